/*
 * Drives a car parameter comparison screen. onFirstVisible loads cars, group properties and two
 * sets of parameter lines for a brand, series and car type, and keeps them in fields. showAllLines
 * and showDiffLines switch the view between those two line sets, and onCarRemoved drops one car's
 * column from the header and from the main lines. onStart and onVisibleAgain refresh the
 * compare-flag state from CarInfoDao. Several contract methods have empty bodies.
 */
package com.drarono.fastautoeasy.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.drarono.easy.base.rx.RxObserver;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.contract.CarParamsContract;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.model.CarParamsKeyParseModel;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.service.CarParamsRepository;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.List;

public class CarParamsPresenter implements CarParamsContract.CarParamsPresenter {
    private final CarParamsContract.CarParamsView view;
    private String carTypeId;
    private String serialId;
    private String brandId;
    private CarParamsRepository repository;
    /**
     * Fixed in the constructor: brandId and serialId must both be non-empty, while carTypeId may
     * be empty.
     */
    private final boolean invalidParams;
    private List<CarInfo> carInfos;
    private List<CarParamsKeyParseModel.GroupProperty> groupProperties;
    /**
     * Each line holds one cell per car in mLineCells, in the same order as carInfos.
     */
    private List<CarParamsLineBaseData> lineDataList;
    private List<CarParamsLineBaseData> extraLineDataList;

    public CarParamsPresenter(CarParamsContract.CarParamsView view, String brandId, String serialId, String carTypeId) {
        this.view = view;
        this.brandId = brandId;
        this.carTypeId = carTypeId;
        this.serialId = serialId;
        this.repository = new CarParamsRepository();
        invalidParams = TextUtils.isEmpty(brandId) || TextUtils.isEmpty(serialId);
    }

    @Override
    public void onStart() {
        // The compare flag is shown only when CarInfoDao returns at least one compare id, so
        // onStart can also hide it.
        List<String> compareIds = getCompareIds();
        view.setCompareFlagVisible(!CollectionUtils.isEmpty(compareIds));
        view.refreshCompareState(compareIds);
    }

    public List<String> getCompareIds() {
        return CarInfoDao.getInstance().queryAllCompareIds(false);
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void onCarRemoved(CarInfo info) {
        // The car's index is also used as the cell index in every line, so cells must stay in the
        // same order as carInfos. carInfos is set only in onFirstVisible's success path, and info
        // must be in it.
        int index = carInfos.indexOf(info);
        carInfos.remove(index);
        if (carInfos.isEmpty()) {
            // When the last car is removed, only a message is shown; the header and the lines are
            // left untouched.
            view.showMessage(UiUtils.getStringRes(R.string.net_error_param));
        } else {
            // Example: with cars A, B and C, removing B gives index 1, so header slot 1 and cell 1
            // of every main line are removed and C's cells move to index 1 beside C.
            view.removeHeadCar(index);
            int size = lineDataList.size();
            for (int i = 0; i < size; i++) {
                lineDataList.get(i).mLineCells.remove(index);
            }
            view.notifyParamsChanged();
        }
    }


    @Override
    public void onFirstVisible() {
        // Missing ids stop here with a message and no request is sent.
        if (invalidParams) {
            view.showMessage("初始车型数据有误");
            return;
        }
        // This can only turn the flag on; turning it off is left to onStart.
        if (!CollectionUtils.isEmpty(getCompareIds())) {
            view.setCompareFlagVisible(true);
        }
        // The loading message stays until the view hides it, for example through showAllLines or
        // showDiffLines.
        view.showMessage("加载中...");
        repository.loadCarParams(brandId, serialId, carTypeId)
                .subscribe(new RxObserver<CarParamsRepository.ParamsResult>() {
                    @Override
                    public void onSuccess(CarParamsRepository.ParamsResult result) {
                        // All four lists are replaced together from one result. showDiffLines and
                        // showAllLines show whichever set was loaded last.
                        carInfos = result.carList;
                        groupProperties = result.groupProperties;
                        lineDataList = result.lines;
                        extraLineDataList = result.colorLines;
                        List<String> compareIds = getCompareIds();
                        view.showCarsAndNames(carInfos, compareIds);
                        view.showParams(lineDataList);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        view.showMessage("数据错误，服务器异常");
                    }
                });
    }

    @Override
    public void showDiffLines() {
        // The current message is cleared first, then the view is given the color lines kept from
        // the last successful load.
        view.hideMessage();
        view.showParams(extraLineDataList);
    }

    @Override
    public void showAllLines() {
        view.hideMessage();
        view.showParams(lineDataList);
    }

    @Override
    public void onVisibleAgain() {
        // Re-reads the compare ids, so compare changes made on another screen show when this one
        // returns.
        onStart();
    }

    @Override
    public void loadParams() {

    }

    @Override
    public void onCarSelected(int position, CarInfo carInfo) {

    }

    @Override
    public void onAddCarClick() {

    }

    @Override
    public void showHeadImages() {

    }

    @Override
    public void showHeadText() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getCarCount() {
        // Returns 0 before the first successful load, when carInfos is still null.
        return CollectionUtils.isEmpty(carInfos) ? 0 : carInfos.size();
    }
}
