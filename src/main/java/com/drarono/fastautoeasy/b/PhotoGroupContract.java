package com.drarono.fastautoeasy.b;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;

/**
 * 图库分组
 */
public interface PhotoGroupContract {

    /**
     * showPositionGroups replaces the list, while appendPositionGroups adds a further page of
     * groups.
     */
    interface PhotoGroupView  extends DisposableHost<PhotoGroupPresenter> {

        void showPositionGroups(PhotoCarParseModel.PositionGroupList model);

        void appendPositionGroups(PhotoCarParseModel.PositionGroupList model);

        void showLoading();

        void hideLoading();
    }

    /**
     * Both requests take a page number; the ByType variant adds a type filter.
     */
    interface PhotoGroupPresenter {

        void requestPositionGroups(String requestUrl, String serialId, String cityId, String carId, int page);

        void requestPositionGroupsByType(String requestUrl, String serialId, String cityId, String carId, String type, int page);

        void cancelRequests();
    }

}
