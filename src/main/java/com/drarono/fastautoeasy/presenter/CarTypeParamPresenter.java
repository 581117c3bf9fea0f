/*
 * Drives the car comparison screen. It loads parameter lines for a list of car ids and keeps both
 * the full set of lines and the set of differing lines, switching the fragment between them. After
 * the car chooser returns, a car is added or replaced using an id left in preferences, and every
 * such reload goes through the same loadObserver, which replaces the stored lists. A car is
 * removed by the position of its column, so carInfos and each line's cells have to stay in the
 * same order.
 */
package com.drarono.fastautoeasy.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.contract.CarParamsContract;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.fragment.CarTypeParamFragment;
import com.drarono.fastautoeasy.model.CarParamsKeyParseModel;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.service.CarParamsRepository;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.drarono.fastautoeasy.util.ToastUtil;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.List;

public class CarTypeParamPresenter implements CarParamsContract.CarParamsPresenter {

    private CarTypeParamFragment view;

    /**
     * The list passed in is stored without copying, so adding, replacing and removing ids also
     * changes the caller's list.
     */
    private List<String> carIds;

    private List<CarInfo> carInfos;

    //车型参数信息
    private List<CarParamsLineBaseData> allLines;
    //车型差异信息
    private List<CarParamsLineBaseData> diffLines;
    //当前车型参数信息
    private List<CarParamsLineBaseData> currentLines;

    private List<CarParamsKeyParseModel.GroupProperty> groupProperties;

    /**
     * Tracks whether the head images are showing, so that showHeadImages and showHeadText only
     * post to the view when the state actually changes.
     */
    private boolean visible = true;

    /**
     * Computed only in setCarIds; removing cars later does not update it.
     */
    private boolean carIdsEmpty;

    private CarParamsRepository paramRepository;

    public CarTypeParamPresenter(CarTypeParamFragment view, List<String> carIds) {
        this.view = view;
        view.setPresenter(this);
        setCarIds(carIds);
    }

    public void setCarIds(List<String> carIds) {
        this.carIds = carIds;
        carIdsEmpty = CollectionUtils.isEmpty(carIds);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 加载所选车型的参数
     */
    @Override
    public void loadParams() {
        // paramRepository is created only in this method, so onActivityResult and onResult need
        // loadParams to have run first.
        if (carIdsEmpty) {
            // With no ids, nothing is requested and the repository stays unset.
            view.showMessage("初始车型数据有误");
            return;
        }
        view.onStartLoading();
        if (paramRepository == null) {
            paramRepository = new CarParamsRepository();
        }

        view.showMessage("加载中...");
        paramRepository.loadParamsForCars(carIds).subscribe(loadObserver);
    }

    @Override
    public void onCarSelected(int position, CarInfo car) {
        view.onHeadCarClick(position, car);
    }

    @Override
    public void onAddCarClick() {
        view.openMainActivity();
    }

    @Override
    public void showHeadImages() {
        if (!visible) {
            visible = true;
            // The change is posted through the application's shared handler rather than applied
            // directly. Note that showHeadImages passes false and showHeadText passes true.
            FastAutoEasyApplication.commonHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showHeadTextOrImg(false);
                }
            });
        }
    }

    @Override
    public void showHeadText() {
        if (visible) {
            visible = false;
            FastAutoEasyApplication.commonHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showHeadTextOrImg(true);
                }
            });
        }
    }


    @Override
    public void onVisibleAgain() {

    }

    @Override
    public void onFirstVisible() {

    }

    /**
     * Used by the first load and by every reload after a car is added or replaced. An empty result
     * only shows a message and keeps the previous lists; otherwise the full line set becomes the
     * current set, whatever was shown before.
     */
    BaseObserver<CarParamsRepository.ParamsResult> loadObserver = new BaseObserver<CarParamsRepository.ParamsResult>() {
        @Override
        public void onSuccess(CarParamsRepository.ParamsResult result) {
            if (CollectionUtils.isEmpty(result.lines)) {
                view.showMessage("暂无数据~");
                return;
            }
            carInfos = result.carList;

            allLines = result.lines;
            diffLines = result.colorLines;
            currentLines = result.lines;

            view.refreshHeadCars(result.carList);
            view.showParams(result.lines);
            view.notifyNoCarLeft2(false);
        }

        @Override
        public void onFailure(Throwable e) {
            view.showMessage("网络异常,请稍候再试");
        }
    };

    @Override
    public int getCarCount() {
        return CollectionUtils.isEmpty(carIds) ? 0 : carIds.size();
    }

    /**
     * 处理从选车中返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen id is read from the compare_carid preference, then cleared and committed so
        // that a later return does not handle the same choice again.
        if (TextUtils.isEmpty(PrefsUtil.getString("compare_carid"))) {
            return;
        }

        String carId = PrefsUtil.getString("compare_carid");
        PrefsUtil.putString2("compare_carid", "");
        PrefsUtil.commit2();

        // A car that is already in the list is rejected with a toast, and nothing is reloaded.
        if (carIds.contains(carId)) {
            ToastUtil.showToast(UiUtils.getStringRes(R.string.modelcompare_addrepeat));
            return;
        }

        // The id is appended and every car is reloaded, not just the new one.
        carIds.add(carId);

        paramRepository.loadParamsWithGroups(carIds, groupProperties)
                .subscribe(loadObserver);
    }

    @Override
    public void onResult(int position, int resultCode, Intent data) {

        if (TextUtils.isEmpty(PrefsUtil.getString("compare_carid"))) {
            return;
        }

        String carId = PrefsUtil.getString("compare_carid");
        PrefsUtil.putString2("compare_carid", "");
        PrefsUtil.commit2();

        if (carIds.contains(carId)) {
            ToastUtil.showToast(UiUtils.getStringRes(R.string.modelcompare_addrepeat));
            return;
        }
        // Replaces the car at position instead of appending, so position must be a valid index in
        // carIds.
        carIds.set(position, carId);
        paramRepository.loadParamsWithGroups(carIds, groupProperties).subscribe(loadObserver);
    }

    @Override
    public void showDiffLines() {
        view.resetLines();
        currentLines = diffLines;
        view.showParams(diffLines);
    }

    @Override
    public void showAllLines() {
        view.resetLines();
        currentLines = allLines;
        view.showParams(allLines);
    }

    @Override
    public void onCarRemoved(CarInfo car) {
        // A car that is not in carInfos is ignored. Otherwise its index is the column dropped from
        // every line in allLines.
        int index = carInfos.indexOf(car);

        String carId = car.carId;
        if (index >= 0) {
            //更新数据库数据
            CarInfoDao.getInstance().selectCompare(carId, false);
            //carId
            carIds.remove(carId);
            //carInfos
            carInfos.remove(index);
            view.removeHeadCar(index);

            int size = allLines.size();
            for (int i = 0; i < size; i++) {
                allLines.get(i).mLineCells.remove(index);
            }
            view.notifyParamsChanged();

            view.notifyCompareCarsCount(carIds.size());
            // Only the add placeholder is left, so no real cars remain.
            if (carInfos.size() == 1 && (carInfos.get(0) == CarInfo.FAKE_ADD_CAR_SUMMARY)) {
                view.showMessage(UiUtils.getStringRes(R.string.net_error_param));
                view.notifyNoCarLeft2(true);
                return;
            }

            //车型数目少于10且最后一个不是"+"时,把"+"移到最后
            if (carInfos.size() < CarInfo.MAX_SELECTED && carInfos.get(carInfos.size() - 1) != CarInfo.FAKE_ADD_CAR_SUMMARY) {
                //在最后添加+
                carInfos.remove(CarInfo.FAKE_ADD_CAR_SUMMARY);
                // The placeholder is removed and appended so that exactly one stays at the end.
                // Example: [A, B] with no placeholder becomes [B] after removing A, then [B, +],
                // and every line in both sets gets one empty cell to match.
                carInfos.add(CarInfo.FAKE_ADD_CAR_SUMMARY);
                //在每个车型的数据中添加空数据
                int carParamSize = allLines.size();
                for (int i = 0; i < carParamSize; i++) {
                    allLines.get(i).addEmptyOne();
                }

                carParamSize = diffLines.size();
                for (int i = 0; i < carParamSize; i++) {
                    diffLines.get(i).addEmptyOne();
                }
                view.addAddCarView();
                view.notifyParamsChanged();
            }
        }
    }

}
