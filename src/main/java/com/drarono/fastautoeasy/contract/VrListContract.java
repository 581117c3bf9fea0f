/*
 * Pairs a paged VR list view with its presenter. The presenter requests a page by serial and car
 * id and can cancel pending requests. The view shows or appends a list, or shows an empty state.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.VrListModel;

import java.util.List;

/**
 * vr列表
 */
public interface VrListContract {
    interface VrListView extends DisposableHost<VrListPresenter> {

        void showVrList(List<VrListModel.VrBean> list);

        void appendVrList(List<VrListModel.VrBean> list);

        void showEmpty();
    }

    interface VrListPresenter {
        void requestVrList(String serialId, String carId, int page);

        void cancelRequests();
    }
}
