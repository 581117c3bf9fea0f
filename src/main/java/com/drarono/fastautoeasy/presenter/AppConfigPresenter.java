/*
 * Fetches the app configuration and, when the response carries a loan-calculation block,
 * serializes that block to JSON with Gson and stores it in preferences under a fixed key,
 * committing at once. Failures are only logged.
 */
package com.drarono.fastautoeasy.presenter;

import com.google.gson.Gson;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.model.AppConfig;
import com.drarono.fastautoeasy.service.AppConfigService;
import com.drarono.fastautoeasy.util.PrefsUtil;

public class AppConfigPresenter {
    private AppConfigService repository = new AppConfigService();

    public void loadLoanConfig() {
        repository.getAppConfig().subscribe(new BaseObserver<HttpResult<AppConfig>>() {
            @Override
            public void onFailure(Throwable throwable) {
                Logger.error(throwable.toString());
            }

            @Override
            public void onSuccess(HttpResult<AppConfig> config) {
                // A null anywhere along response, data or loan block skips the write, so whatever
                // value was stored earlier stays in place.
                if (config != null && config.data != null && config.data.getLoanCalc() != null) {
                    Gson gson = new Gson();
                    String object = gson.toJson(config.data.getLoanCalc());
                    PrefsUtil.putString2("gou_che_ji_suanqi_config", object);
                    PrefsUtil.commit2();
                }
            }
        });
    }


}
