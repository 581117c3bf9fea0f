/*
 * Pairs a paged photo-group view with its presenter. The view has separate callbacks to show or
 * append position groups, and separate failures for a load and a load-more. These match the page
 * argument carried by both presenter requests.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;

/**
 * 图库分组
 */
public interface PhotoGroupContract {

    interface PhotoGroupView  extends DisposableHost<PhotoGroupPresenter> {

        void showPositionGroups(PhotoCarParseModel.PositionGroupList model);

        void appendPositionGroups(PhotoCarParseModel.PositionGroupList model);

        void showLoadFailure();

        void showLoadMoreFailure();
    }

    /**
     * Both requests take a page number; the ByCar variant adds a car filter.
     */
    interface PhotoGroupPresenter {

        void requestPositionGroups(String serialId, String groupId, String colorId, String yearId, int page);

        void requestPositionGroupsByCar(String serialId, String carId, String groupId, String colorId, String yearId, int page);

        void cancelRequests();
    }

}
