/*
 * Runs car searches for a search screen. search and searchSuggest both query CarSearchService with
 * a keyword and show either a brand-headed result or a plain suggestion list, remembering the
 * matched brand name for openSearchBrandPage. loadHotCars fills the hot-car area, loadHistory
 * shows stored searches in reverse order, and cancelSearch asks the service to dispose the latest
 * search subscription. brandName and disposable are shared by these methods and overwritten by
 * each search.
 */
package com.drarono.fastautoeasy.presenter;

import android.text.TextUtils;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.RxObserver;
import com.drarono.fastautoeasy.contract.SearchCarContract;
import com.drarono.fastautoeasy.db.dao.SearchCarDao;
import com.drarono.fastautoeasy.db.model.SearchCar;
import com.drarono.fastautoeasy.model.SearchCarModel;
import com.drarono.fastautoeasy.model.SearchHotCarModle;
import com.drarono.fastautoeasy.service.CarSearchService;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SearchPresenter {

    private CarSearchService repository;
    private SearchCarContract.SearchCarView view;
    /**
     * Null before any search and "" after a result without a brand; in both cases
     * openSearchBrandPage does nothing.
     */
    private String brandName;
    /**
     * Holds the most recent search or suggest subscription, which cancelSearch hands to the
     * service.
     */
    private Disposable disposable;

    public SearchPresenter(SearchCarContract.SearchCarView view) {
        this.view = view;
        repository = new CarSearchService();
    }

    public void search(String keyword) {
        repository.searchCars(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<SearchCarModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(SearchCarModel model) {
                        // A response for an inactive view is dropped, and brandName keeps its
                        // earlier value.
                        if (!view.isActive()) {
                            return;
                        }
                        if (model == null || CollectionUtils.isEmpty(model.suglist)) {
                            view.showEmptyView();
                            return;
                        }
                        // A brand header needs a non-null brand, a non-empty name and a positive
                        // id; a brand with id 0 falls back to the plain list.
                        if (model.brand != null && !TextUtils.isEmpty(model.brand.name) && model.brand.id > 0) {
                            brandName = model.brand.name;
                            // If onsale and tobasale are numbers, they are added before the unit
                            // text is appended because + runs left to right, so 12 and 3 give "15"
                            // followed by the unit.
                            view.showSearchResultWithBrand("查看所有“" + model.brand.name + "”品牌车型", model.brand.id,
                                    model.brand.onsale + model.brand.tobasale + "辆", model.suglist);
                        } else {
                            brandName = "";
                            view.showSearchResultWithoutBrand(model.suglist);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        view.showEmptyView();
                    }
                });
    }

    public void searchSuggest(String keyWord) {
        // Follows the same steps as search and shares brandName and disposable with it, so
        // whichever response arrives last sets the brand.
        repository.searchCars(keyWord)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<SearchCarModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(SearchCarModel model) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (model == null || CollectionUtils.isEmpty(model.suglist)) {
                            view.showEmptyView();
                            return;
                        }
                        if (model.brand != null && !TextUtils.isEmpty(model.brand.name) && model.brand.id > 0) {
                            brandName = model.brand.name;
                            view.showSearchResultWithBrand("查看所有“" + model.brand.name + "”品牌车型", model.brand.id,
                                    model.brand.onsale + model.brand.tobasale + "辆", model.suglist);
                        } else {
                            brandName = "";
                            view.showSearchResultWithoutBrand(model.suglist);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        view.showEmptyView();
                    }
                });
    }

    public void openBrandPage(SearchCar searchCar) {
        if (searchCar == null) {
            return;
        }
        // Opens the brand page when either name is present and prefers showname: with showname
        // empty and name set, name is passed.
        if (!TextUtils.isEmpty(searchCar.name) || !TextUtils.isEmpty(searchCar.showname)) {
            view.openBrandActivity(searchCar.serialId, !TextUtils.isEmpty(searchCar.showname) ? searchCar.showname : searchCar.name);
        }
    }

    public void openSearchBrandPage() {
        if (!TextUtils.isEmpty(brandName)) {
            view.openSearchBrandActivity(brandName);
        }
    }

    public void loadHotCars() {
        repository.getHotCars()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<HttpResult<SearchHotCarModle>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchHotCarModle> result) {
                        // The view is left untouched unless it is active.
                        if (view.isActive()) {
                            // A null result, null data and an empty ad list all lead
                            // to hideHotCars.
                            if (result == null || result.data == null || CollectionUtils.isEmpty(result.data.listAd)) {
                                view.hideHotCars();
                            } else {
                                view.showHotCar(result.data.listAd);
                            }
                        }
                    }

                    // A failed hot-car load changes nothing on screen.
                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    public void cancelSearch() {
        repository.dispose(disposable);
    }

    public void loadHistory() {
        // The list from findAll is reversed in place before display, so its last entry is shown
        // first. A null or empty history shows the hot-car view instead.
        List<SearchCar> carList = SearchCarDao.getInstance().findAll();
        if (!CollectionUtils.isEmpty(carList)) {
            Collections.reverse(carList);
            view.showHistoryData(carList);
        } else {
            view.showHotCarView();
        }
    }
}
