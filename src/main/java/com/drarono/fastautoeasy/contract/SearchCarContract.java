package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.db.model.SearchCar;
import com.drarono.fastautoeasy.model.SerialAdModel;

import java.util.List;

/**
 * 选车中心搜索页面
 */
public interface SearchCarContract {

    /**
     * Search results are split by whether a brand matched; the brand variant also carries the
     * brand title, id and car count.
     */
    interface SearchCarView extends DisposableHost<Object> {

        void showHotCarView();

        void showHistoryData(List<SearchCar> list);

        void showHotCar(List<SerialAdModel> list);

        void hideHotCars();

        void showEmptyView();

        void showSearchResultWithoutBrand(List<SearchCar> list);

        void showSearchResultWithBrand(String brandTitle, int brandId, String carCount, List<SearchCar> list);

        void openSearchBrandActivity(String key);

        void openBrandActivity(int serialId, String serialName);
    }

}
