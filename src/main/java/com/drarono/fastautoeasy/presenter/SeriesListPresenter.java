/*
 * Pages through series search results 20 at a time. loadFirstPage resets the page counter to 1,
 * and loadNextPage requests whatever page the counter holds. The counter moves forward only after
 * a non-empty page arrives, so a failed or empty page is asked for again on the next call.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.rx.RxObserver;
import com.drarono.fastautoeasy.contract.SearchSeriesContract;
import com.drarono.fastautoeasy.model.SearchCarSeriesModel;
import com.drarono.fastautoeasy.service.CarSeriesSearchService;
import com.drarono.fastautoeasy.util.CollectionUtils;

public class SeriesListPresenter {
    private CarSeriesSearchService repository;
    private SearchSeriesContract.SearchSeriesView view;
    /**
     * The next page to request, counted from 1 and shared by both load methods.
     */
    private int page = 1;

    public SeriesListPresenter(SearchSeriesContract.SearchSeriesView view) {
        this.view = view;
        this.repository = new CarSeriesSearchService();
    }

    public void loadFirstPage(String keyWord) {
        page = 1;
        loadPage(keyWord, page, 20);
    }

    public void loadNextPage(String keyWord) {
        loadPage(keyWord, page, 20);
    }

    private void loadPage(String keyWord, final int pageIndex, final int pageSize) {
        repository.searchCarSeries(keyWord, pageIndex, pageSize)
                .subscribe(new RxObserver<SearchCarSeriesModel>() {
                    @Override
                    public void onSuccess(SearchCarSeriesModel model) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (model == null || CollectionUtils.isEmpty(model.CarList)) {
                            // An empty page counts as a failure and passes the unchanged counter,
                            // the page that was just asked for.
                            view.getDataFail(page);
                            return;
                        }
                        if (pageIndex == 1) {
                            view.setList(model.CarList);
                        } else {
                            view.setMoreList(model.CarList);
                        }
                        // Example: a full page of 20 items moves the counter from 1 to 2 and keeps
                        // load-more on; a page of 7 moves it and turns load-more off.
                        page += 1;
                        view.setEnableLoadmore(hasMoreData(model.CarList.size()));
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        view.getDataFail(page);
                    }
                });
    }

    private boolean hasMoreData(int size) {
        // Only a full page of 20 signals more data, so a last page of exactly 20 enables one more
        // request.
        return size >= 20;
    }
}
