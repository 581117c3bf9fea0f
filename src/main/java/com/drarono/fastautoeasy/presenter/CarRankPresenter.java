package com.drarono.fastautoeasy.presenter;

import android.text.TextUtils;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.fastautoeasy.contract.RankContract;
import com.drarono.fastautoeasy.model.CarsRank;
import com.drarono.fastautoeasy.model.RankItem;
import com.drarono.fastautoeasy.service.CarRankService;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.List;

/**
 * Presenter for the sales rank list. It keeps the month and a page counter that both the
 * network path and the cache path use.
 */
public class CarRankPresenter implements RankContract.RankPresenter {
    private RankContract.RankView view;
    private CarRankService repository;
    private String month;
    private List<RankItem> rankItems;
    private int pageNum;


    public CarRankPresenter(RankContract.RankView view) {
        this.view = view;
        this.repository = new CarRankService();
    }

    @Override
    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public void setPageNum(int page) {
        pageNum = page;
    }

    public String getMonth() {
        return month;
    }

    public boolean hasItems(List<RankItem> rankItems) {
        return !CollectionUtils.isEmpty(rankItems);
    }

    @Override
    public void requestPage() {
        if (TextUtils.isEmpty(getMonth()) && view.isNetworkConnected()) {
            view.finishLoading();
            repository.postRankCacheEvent();

        } else {
            // Asks for page pageNum with a page size of 20. The other arguments go to the service
            // as given.
            repository.getCarsRank(0, view.getCarType(), month, pageNum, 20).subscribe(new BaseObserver<HttpResult<CarsRank>>() {
                @Override
                public void onFailure(Throwable throwable) {
                    if (view.isActive()) {
                        view.showLoadFailure();
                    }
                }

                @Override
                public void onSuccess(HttpResult<CarsRank> carsRankHttpResult) {
                    logResult(carsRankHttpResult);
                    if (view.isActive()) {
                        view.finishLoading();

                        if (carsRankHttpResult != null && carsRankHttpResult.data != null) {
                            // Only the first page is written to the cache, keyed by car type
                            // and month, so the cache always holds the head of the list.
                            if (pageNum == 1) {
                                //cache data
                                repository.writeCachedSaleData(carsRankHttpResult, view.getCarType(), month);
                            }
                            view.setEmptyViewVisible(false);
                            CarsRank carsRank = carsRankHttpResult.data;
                            // The counter moves forward before dispatch, so dispatchResult gets
                            // the next page number. For example, a response for page 1 arrives as
                            // nextPage 2.
                            pageNum++;
                            rankItems = carsRank.list;
                            dispatchResult(false, rankItems, pageNum);
                        }
                    }
                }

                // A null result is not logged.
                private void logResult(HttpResult<CarsRank> carsRankHttpResult) {
                    if (carsRankHttpResult != null) {
                        com.orhanobut.logger.Logger.e("HttpResult", carsRankHttpResult.toString());
                    }
                }
            });
        }
    }

    public void reload() {
        if (!TextUtils.isEmpty(getMonth())) {
            view.autoRefresh();
        } else {
            view.setEmptyViewVisible(true);
        }
    }

    @Override
    public void loadCached() {
        // The cache is only used when a month is set. An empty cache entry falls back to
        // reload().
        String jsonString = repository.readCachedSaleData(view.getCarType(), month);
        if (!TextUtils.isEmpty(month)) {
            if (TextUtils.isEmpty(jsonString)) {
                reload();
            } else {
                showLocalResult(jsonString);
                if (repository.isCacheExpired(view.getCarType(), month)) {
                    if (!TextUtils.isEmpty(getMonth())) {
                        view.autoRefresh();
                    }
                }
            }

        }
    }

    /**
     * Parsed cache data is shown only if it is non-empty and the view is active.
     */
    public void showLocalResult(String jsonString) {
        //get local data
        List<RankItem> rankItems = CarRankService.parseRankItems(jsonString);
        if (!CollectionUtils.isEmpty(rankItems) && view.isActive()) {
            dispatchResult(true, rankItems, pageNum);
        }
    }

    public void dispatchResult(boolean fromCache, List<RankItem> rankItems, int nextPage) {
        if (!fromCache) {
            // nextPage 2 means the first page has just arrived, so the list is replaced and later
            // pages are appended. An empty first page leaves the current list on screen.
            if (nextPage == 2) {
                if (!CollectionUtils.isEmpty(rankItems)) {
                    view.showRankList(rankItems);
                }
            } else {
                view.appendRankList(rankItems);
            }
        } else {
            // Cached data is always page 1, so the counter is reset. The next network request then
            // fetches page 1 again and rewrites the cache.
            pageNum = 1;
            view.showRankList(rankItems);
        }
        view.finishLoading();
        // Load-more is enabled only when items arrived.
        view.setLoadMoreEnabled(hasItems(rankItems));
    }
}
