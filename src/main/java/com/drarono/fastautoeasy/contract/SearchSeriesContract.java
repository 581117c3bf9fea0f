/*
 * Declares only a paged series-search view. setList and setMoreList deliver results,
 * setEnableLoadmore toggles paging, and getDataFail reports a failure with an int tag.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.SearchCarSeriesModel;

import java.util.List;

public interface SearchSeriesContract {

    interface SearchSeriesView extends DisposableHost<Object> {

        void setList(List<SearchCarSeriesModel.Item> list);

        void setEnableLoadmore(boolean isEnable);

        void setMoreList(List<SearchCarSeriesModel.Item> list);

        void getDataFail(int tag);
    }

}
