/*
 * Loads master brands and the series of one brand, filters them by sale status, stores what passes
 * and hands it to the view on the main thread. loadBrands fetches brand lists from
 * BrandRepository, drops brands whose sale status is -1, saves a non-empty result and shows it
 * while the view is active. loadSerials fetches series grouped by brand for one master id and
 * flattens them into Serial items stamped with that id. It filters those items by the all and
 * hasno flags, writes them to SerialDao and shows them. Both pipelines filter and store on the io
 * scheduler and call finishRefresh when the stream fails.
 */
package com.drarono.fastautoeasy.presenter;

import android.text.TextUtils;

import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.PresenterSubscriber;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.contract.MasterBrandContract.MasterBrandView;
import com.drarono.fastautoeasy.db.dao.SerialDao;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.example.BrandRepository;
import com.drarono.fastautoeasy.example.model.MasterBrand;
import com.drarono.fastautoeasy.model.SerialByBrand;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class BrandSerialPresenter extends BasePresenter {

    private final MasterBrandView view;
    private final BrandRepository repository;

    public BrandSerialPresenter(MasterBrandView view) {
        this.view = view;
        repository = new BrandRepository();
    }

    /**
     * Holds the subscription of the latest loadBrands call, captured in doOnSubscribe as soon as
     * the stream is subscribed.
     */
    private Disposable disposable;

    public void loadBrands() {
        repository.loadBrands(true, view)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        BrandSerialPresenter.this.disposable = disposable;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<MasterBrand>, ObservableSource<MasterBrand>>() {

                    @Override
                    public ObservableSource<MasterBrand> apply(List<MasterBrand> masterBrands) throws Exception {
                        // Each emitted list is split into single brands so the filter can judge
                        // them one at a time. toList then collects the survivors into one list
                        // when the source completes, so several list emissions from the repository
                        // would end up merged into one list.
                        return Observable.fromIterable(masterBrands);
                    }
                })
                .filter(new Predicate<MasterBrand>() {
                    @Override
                    public boolean test(MasterBrand masterBrand) throws Exception {
                        // Only a sale status of exactly -1 is dropped; any other value passes.
                        return masterBrand.getSaleStatus() != -1;
                    }
                })
                .toList()
                .doOnSuccess(new Consumer<List<MasterBrand>>() {
                    @Override
                    public void accept(List<MasterBrand> masterBrands) throws Exception {
                        // A null or empty result is not saved, but the view is still shown the
                        // empty list below.
                        if (!CollectionUtils.isEmpty(masterBrands)) {
                            repository.saveBrands(masterBrands);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterSubscriber<List<MasterBrand>>() {
                    @Override
                    protected void onSuccess(List<MasterBrand> masterBrands) {
                        // The active check keeps a view that has gone away from receiving data
                        // after a slow request.
                        if (view.isActive()) {
                            view.showBrands(masterBrands);
                        }
                    }
                }, new PresenterSubscriber<Throwable>() {

                    @Override
                    protected void onSuccess(Throwable throwable) {
                        // The error path ends the refresh without checking isActive.
                        Logger.e(throwable.getMessage());
                        view.finishRefresh();
                    }
                });
    }

    /*查询子品牌*/
    public void loadSerials(final String masterId, final boolean all, final boolean hasno) {
        repository.loadSeriesByBrand(masterId)
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpResult<List<SerialByBrand>>, ObservableSource<SerialByBrand>>() {
                    @Override
                    public ObservableSource<SerialByBrand> apply(HttpResult<List<SerialByBrand>> listHttpResult) throws Exception {
                        // In RxJava a null data list fails the stream with a NullPointerException,
                        // which ends in finishRefresh.
                        return Observable.fromIterable(listHttpResult.data);
                    }
                })
                .flatMap(new Function<SerialByBrand, ObservableSource<Serial>>() {
                    @Override
                    public ObservableSource<Serial> apply(SerialByBrand item) throws Exception {
                        // Only the first serial of each group gets the group's brand name, and
                        // every serial is stamped with the requested masterId before being emitted
                        // singly.
                        List<Serial> serialList = item.serialList;
                        if (CollectionUtils.isEmpty(serialList)) {
                            // A group with a null or empty serial list adds nothing instead of
                            // failing the whole stream.
                            return Observable.<Serial>empty();
                        }
                        for (int i = 0; i < serialList.size(); i++) {
                            Serial item2 = serialList.get(i);
                            if (i == 0) {
                                item2.BrandName = item.brandName;
                            }
                            item2.masterID = masterId;
                        }
                        return Observable.fromIterable(serialList);
                    }
                }).filter(new Predicate<Serial>() {
            @Override
            public boolean test(Serial item2) throws Exception {
                // Example: with all=false and hasno=false, saleStatus "-1" and "0" are both
                // dropped and "1" is kept; with both flags true every serial passes. The
                // non-short-circuit & gives the same result here because both operands are plain
                // booleans.
                boolean enable = true;
                if (!all) {
                    enable = enable & !TextUtils.equals(item2.saleStatus, "-1");
                }
                if (!hasno) {
                    enable = enable & !TextUtils.equals(item2.saleStatus, "0");
                }
                return enable;
            }
        })
                .toList()
                .toObservable()
                .doOnNext(new Consumer<List<Serial>>() {
                    @Override
                    public void accept(List<Serial> serials) throws Exception {
                        // This runs before the switch to the main thread, so the database write
                        // stays on the io scheduler; an empty list is written too.
                        SerialDao.getInstance().insertOrUpdate(masterId, serials);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterSubscriber<List<Serial>>() {
                    @Override
                    protected void onSuccess(List<Serial> serials) {
                        if (view.isActive()) {
                            view.showSerials(serials);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.toString());
                        // Unlike the success path, this error handler is a plain Consumer and ends
                        // the refresh whether or not the view is active.
                        view.finishRefresh();
                    }
                });
    }


}
