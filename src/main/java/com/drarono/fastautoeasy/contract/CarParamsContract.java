/*
 * Pairs a view and a presenter for car comparison. The view shows compared cars, parameter lines,
 * messages and compare state. The presenter handles lifecycle events, car selection, removal and
 * adding, and activity results, and chooses whether all lines or only differing lines are shown.
 */
package com.drarono.fastautoeasy.contract;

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
     * selected car ids.
     */
    interface CarParamsView extends DisposableHost<CarParamsPresenter> {
        void showMessage(String message);

        void refreshCompareState(List<String> compareIds);

        void notifyParamsChanged();

        void showParams(List<CarParamsLineBaseData> params);

        void hideMessage();

        void setCompareFlagVisible(boolean visible);

        void showCarsAndNames(List<CarInfo> carInfos, List<String> compareIds);

        void removeHeadCar(int index);
    }

    interface CarParamsPresenter {
        void onStart();

        /**
         * Takes the same request code, result code and Intent as onActivityResult.
         */
        void onResult(int requestCode, int resultCode, Intent data);

        void onCarSelected(int position, CarInfo car);

        void onCarRemoved(CarInfo carInfo);

        /**
         * 同车型比较
         */
        void showDiffLines();

        void onAddCarClick();

        void showHeadImages();

        void onVisibleAgain();

        void loadParams();

        void onFirstVisible();

        void showHeadText();

        void showAllLines();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroy();

        int getCarCount();
    }

}
