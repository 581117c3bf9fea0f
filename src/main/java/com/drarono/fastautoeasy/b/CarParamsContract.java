package com.drarono.fastautoeasy.b;

import android.content.Intent;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;

import java.util.List;

/**
 * 特色对比MVP V层P层一览
 */
public interface CarParamsContract {

    /**
     * View typed with CarParamsPresenter; showCarsAndNames passes the cars together with the
     * selected car names.
     */
    interface CarParamsView extends DisposableHost<CarParamsPresenter> {
        void showMessage(String message);

        void showNames(List<String> carNames);

        void showEmpty();

        void showParams(List<CarParamsLineBaseData> params);

        void hideLoading();

        void setLoading(boolean show);

        void showCarsAndNames(List<CarInfo> carInfos, List<String> selectedCarNames);

        void showPage(int page);
    }

    /**
     * getCarCount is the only query here; every other method is an event from the view, and
     * onResult and onActivityResult take the same arguments.
     */
    interface CarParamsPresenter {
        void onStart();

        void onResult(int requestCode, int resultCode, Intent data);

        void onCarSelected(int compareType, CarInfo car);

        void onCarRemoved(CarInfo carInfo);

        /**
         * 同车型比较
         */
        void onCompare();

        void onSearch();

        void onReset();

        void onEdit();

        void onShare();

        void onSave();

        void onLoad();

        void onClear();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroy();

        int getCarCount();
    }

}
