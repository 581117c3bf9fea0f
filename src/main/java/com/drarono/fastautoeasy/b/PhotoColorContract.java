package com.drarono.fastautoeasy.b;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;

/**
 * 图片颜色
 */
public interface PhotoColorContract {

    /**
     * View typed with PhotoColorPresenter; groups and colors arrive through separate callbacks.
     */
    interface PhotoColorView extends DisposableHost<PhotoColorPresenter> {

        void showImagesInGroupsError();

        void initTabAndFragment(PhotoCarParseModel.ImagesInGroupsList model);

        void showPhotoColorParamSuccess(PhotoCarParseModel.PhotoColorList photoColorModel);
    }

    /**
     * All ids, including serial, city, car and color, are passed as strings.
     */
    interface PhotoColorPresenter {
        void cancelRequests();

        void requestParams(boolean isShared, String mSerialId, String cityId, String carId, String colorId);

        void requestPhotoColor(String serialId);
    }

}
