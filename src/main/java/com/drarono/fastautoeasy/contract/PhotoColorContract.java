/*
 * Pairs a photo-color view with its presenter. The presenter requests grouped images, with
 * optional color and year, or a serial's color list. The view receives either result, or an error
 * for the grouped images.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;

/**
 * 图片颜色
 */
public interface PhotoColorContract {

    interface PhotoColorView extends DisposableHost<PhotoColorPresenter> {

        void showImagesInGroupsError();

        void initTabAndFragment(PhotoCarParseModel.ImagesInGroupsList model);

        void showPhotoColorParamSuccess(PhotoCarParseModel.PhotoColorList photoColorModel);
    }

    /**
     * All ids, including serial, car and color, are passed as strings.
     */
    interface PhotoColorPresenter {
        void cancelRequests();

        void requestImagesInGroups(boolean hasColor, String serialId, String carId, String colorId, String year);

        void requestPhotoColor(String serialId);
    }

}
