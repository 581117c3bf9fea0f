/*
 * Pairs a presenter that loads serials with a view that shows them, shows a no-data state or ends
 * a refresh.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.db.model.Serial;

import java.util.List;

/**
 * 品牌
 */
public interface SerialSelectContract {

    interface SerialSelectPresenter {
        void loadSerials();
    }

    interface SerialSelectView extends DisposableHost {
        void showNoData(boolean isEmpty);

        void finishRefresh();

        void showSerials(List<Serial> items);
    }

}
