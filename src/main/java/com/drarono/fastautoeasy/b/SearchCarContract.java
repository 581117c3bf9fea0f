package com.drarono.fastautoeasy.b;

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
     * brand name, id and the search value.
     */
    interface SearchCarView extends DisposableHost<Object> {

        void showHotCarView();

        void showHistoryData(List<SearchCar> list);

        void showHotCar(List<SerialAdModel> list);

        void getHotCarFail();

        void showEmptyView();

        void showSearchResultWithoutBrand(List<SearchCar> list);

        void showSearchResultWithBrand(String brandName, int brandId, String value, List<SearchCar> list);

        void openSearchBrandActivity(String key);

        void openBrandActivity(int brandId, String brandName);
    }

}
