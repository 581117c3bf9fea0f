/*
 * Fetches master brands and series through the inherited service for MasterBrandApi, and stores
 * brands through MasterBrandDao. loadBrands applies the shared schedulers and unwraps the
 * HttpResult with HttpResultFunction. On each subscription it hands the Disposable to the host,
 * which can then dispose it, and also keeps the latest one in a public field. loadSeriesByBrand
 * returns the still-wrapped HttpResult.
 */
package com.drarono.fastautoeasy.example;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.api.MasterBrandApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.db.dao.MasterBrandDao;
import com.drarono.fastautoeasy.example.model.MasterBrand;
import com.drarono.fastautoeasy.model.SerialByBrand;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;

public class BrandRepository extends BaseModel<MasterBrandApi> {
    /**
     * The Disposable from the most recent subscription to loadBrands; each new subscription
     * overwrites it.
     */
    public io.reactivex.disposables.Disposable disposable;

    public BrandRepository() {
        super(MasterBrandApi.class);
    }

    /**
     * isReload goes straight to fetchMasterBrands. Nothing runs until someone subscribes, and the
     * doOnSubscribe step runs once per subscription.
     */
    public Observable<List<MasterBrand>> loadBrands(boolean isReload, final DisposableHost host) {

        return service.fetchMasterBrands(isReload)
                      .compose(SchedulerUtils.applySchedulers())
                      .map(new com.drarono.easy.base.rx.HttpResultFunction())
                      .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                          @Override
                          public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                              BrandRepository.this.disposable = disposable;
                              host.addDisponsable(disposable);
                          }
                      });
    }

    public void saveBrands(List<MasterBrand> brands) {
        // BrandListPresenter calls this from doOnNext on the io scheduler, before the view
        // receives the list.
        MasterBrandDao.getInstance().insertAndDelete(brands);
    }


    @Override
    public void dispose(io.reactivex.disposables.Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public Observable<HttpResult<List<SerialByBrand>>> loadSeriesByBrand(String brandId) {
        // Always passes true as the second argument. The result is left wrapped in HttpResult, so
        // the caller has to inspect it.
        return service.fetchSerialsByBrand(brandId, true)
                      .compose(SchedulerUtils.applySchedulers());
    }
}
