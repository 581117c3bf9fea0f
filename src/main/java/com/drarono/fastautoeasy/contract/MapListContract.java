package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;

import java.util.ArrayList;
import java.util.Map;

/**
 * 地图列表
 */
public interface MapListContract {
    interface MapListPresenter {
        void onRequest();
    }

    /**
     * The view gets a map of string lists together with the current month.
     */
    interface MapListView extends DisposableHost<MapListPresenter> {
        void showList(Map<String, ArrayList<String>> listMap, String currentMonth);
    }
}
