/*
 * Loads the series list, converts the network beans to Serial records, and shows either the list
 * or a no-data state. The first observeOn moves the conversion to an io thread, and the second
 * brings the result back to the main thread before the view is touched. convertToSerials is static
 * and copies fields one to one, turning the two id fields into strings.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.fastautoeasy.contract.SerialSelectContract;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.model.SerialBean;
import com.drarono.fastautoeasy.service.SerialService;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SerialListPresenter implements SerialSelectContract.SerialSelectPresenter {

    private SerialSelectContract.SerialSelectView view;
    private SerialService repository;

    public SerialListPresenter(SerialSelectContract.SerialSelectView view) {
        this.view = view;
        this.repository = new SerialService();
    }

    @Override
    public void loadSerials() {
        repository.getSerials()
                .observeOn(Schedulers.io())
                .map(new Function<HttpResult<List<SerialBean>>, List<Serial>>() {
                    @Override
                    public List<Serial> apply(HttpResult<List<SerialBean>> listHttpResult) throws Exception {
                        return extractSerials(listHttpResult);
                    }

                    public List<Serial> extractSerials(HttpResult<List<SerialBean>> listHttpResult) throws Exception {
                        // A null or empty data list yields an empty list rather than null, because
                        // convertToSerials returns a new list in every case.
                        List<Serial> serials = convertToSerials(listHttpResult.data);
                        return serials;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Serial>>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (view.isActive()) {
                            // The refresh is finished on both failure and success.
                            view.finishRefresh();
                            view.showNoData(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<Serial> serials) {
                        if (view.isActive()) {
                            view.finishRefresh();
                            if (!CollectionUtils.isEmpty(serials)) {
                                view.showSerials(serials);
                            }
                            // showSerials is called only with a non-empty list, while showNoData
                            // runs on every active success: true when the list is empty, false
                            // otherwise.
                            view.showNoData(CollectionUtils.isEmpty(serials));
                        }
                    }
                });
    }

    /**
     * Returns a new list with one Serial per bean, in the same order.
     */
    public static List<Serial> convertToSerials(List<SerialBean> serialBeanList) {
        List<Serial> serials = new ArrayList<>();
        if (!CollectionUtils.isEmpty(serialBeanList)) {
            for (SerialBean serialBean : serialBeanList) {
                Serial serial = new Serial();
                // The id fields become strings by concatenation with "", unlike the other fields,
                // which are copied as they are.
                serial.setSerialID(serialBean.CSId+"");
                serial.setAliasName(serialBean.ShowName);
                serial.setCoverPhoto(serialBean.Img);
                serial.setDealerPrice(serialBean.Price);
                serial.setLevel(serialBean.Level);
                serial.setFullSpelling(serialBean.AllSpell);
                serial.setMasterID(serialBean.MasterBrandId+"");
                serials.add(serial);
            }
        }
        return serials;
    }
}
