/*
 * Fetches the list of months that have sales data and groups them by year for the view. Each entry
 * is read by fixed character positions, as yyyy-MM: characters 0–4 give the year and 5–7 the
 * month. Years are keys of a TreeMap, so the map the view gets is in ascending year order. The
 * default selection, however, comes from the input order: the last month of the last year first
 * seen, sent as year-month-01.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.fastautoeasy.contract.MapListContract;
import com.drarono.fastautoeasy.model.Months;
import com.drarono.fastautoeasy.service.CarRankService;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MonthListPresenter implements MapListContract.MapListPresenter {
    private MapListContract.MapListView view;
    private CarRankService repository;
    private Map<String, ArrayList<String>> monthMap;


    public MonthListPresenter(MapListContract.MapListView view) {
        this.view = view;
        repository = new CarRankService();
    }

    @Override
    public void onRequest() {
        repository.getSaleMonths().subscribe(new BaseObserver<HttpResult<Months>>() {
            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(HttpResult<Months> monthsHttpResult) {
                logResult(monthsHttpResult);

                // Nothing is shown once the view is inactive. An exception while grouping, for
                // example from an entry shorter than seven characters, is caught and printed, and
                // the view is left unchanged.
                if (monthsHttpResult != null && monthsHttpResult.data != null && view.isActive()) {
                    Months months = monthsHttpResult.data;
                    try {
                        showMonths(months.list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void logResult(HttpResult<Months> monthsHttpResult) {
        if (monthsHttpResult != null) {
            com.orhanobut.logger.Logger.e(monthsHttpResult.toString());
        }
    }

    public void showMonths(List<String> list) {
        if (!CollectionUtils.isEmpty(list)) {
            monthMap = new TreeMap<>();
            List<String> yearList = new ArrayList<>();
            for (String message : list) {
                String yearStr = message.substring(0, 4);
                String monthStr = message.substring(5, 7);
                // yearList records years in the order they first appear, and that order, not the
                // TreeMap's, picks the default year.
                if (!yearList.contains(yearStr)) {
                    yearList.add(yearStr);
                    monthMap.put(yearStr, new ArrayList<String>());
                }
                monthMap.get(yearStr).add(monthStr);
            }
            // Worked example: for input in the order year A month 11, year A month 12, year B
            // month 01, lastYear is B, its list is [01], and the default becomes B-01-01.
            String lastYear = yearList.get(yearList.size() - 1);
            List<String> monthList = monthMap.get(lastYear);
            String lastMonth = monthList.get(monthList.size() - 1);
            String defaultMonth = lastYear + "-" + lastMonth + "-01";
            view.showList(monthMap, defaultMonth);
        }

    }

}
