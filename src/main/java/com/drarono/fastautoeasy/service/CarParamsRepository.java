/*
 * Builds car parameter comparison tables by combining remote requests with locally stored car
 * records through RxJava. Each public load method first assembles a car list, either from the
 * series car-group request or from local summaries. It caps that list at 30 cars, requests
 * parameter details for those ids and pairs the answer with the cars in a CarWithParams. That pair
 * is zipped with the parameter-group key request (and, for a whole series, the package request),
 * or mapped alone when the caller supplies the groups, and CarParamsBuilder then fills the lines
 * of a ParamsResult. Remote calls run on remoteSchedulers and database reads on localSchedulers.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.api.CarParamsApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.db.dao.CarSummaryDao;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.db.model.CarSummary;
import com.drarono.fastautoeasy.model.CarGroupBean;
import com.drarono.fastautoeasy.model.CarGroupModel;
import com.drarono.fastautoeasy.model.CarPamasNetModel;
import com.drarono.fastautoeasy.model.CarParamsKeyParseModel;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.model.CarParamsLineColorData;
import com.drarono.fastautoeasy.model.CarParamsNetDetailModel;
import com.drarono.fastautoeasy.model.NetCarParamsChoosePacModel;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class CarParamsRepository extends BaseModel<CarParamsApi> {
    public CarParamsRepository() {
        super(CarParamsApi.class);
    }

    /**
     * Runs three requests side by side: the parameter keys, the series packages, and the chain car
     * group, then car list, then parameter details. zip emits one ParamsResult once each of them
     * has produced a value, and an error in any of them ends the stream.
     */
    public io.reactivex.Observable<ParamsResult> loadCarParams(final String seriesId, final String seriesName, String cityId) {
        final io.reactivex.Observable<HttpResult<CarParamsKeyParseModel>> keyParse = requestParamsKeys();
        final io.reactivex.Observable<HttpResult<NetCarParamsChoosePacModel>> choosePac = requestChoosePac(seriesId);
        final io.reactivex.Observable<CarWithParams> carParams = requestCarGroup(seriesId, cityId)
                .map(new io.reactivex.functions.Function<HttpResult<CarGroupModel>, List<CarInfo>>() {
                    @Override
                    public List<CarInfo> apply(final HttpResult<CarGroupModel> result) throws Exception {
                        final ArrayList<CarInfo> array = new ArrayList<>();
                        // A failed car-group response yields an empty list, so the details request
                        // below is still made with an empty id string and the result holds no
                        // cars.
                        if (result.isSuccess()) {
                            collectSeriesCars(array, seriesId, seriesName, result.data);
                        }
                        return array;
                    }
                })
                .flatMap(new io.reactivex.functions.Function<List<CarInfo>, io.reactivex.Observable<CarWithParams>>() {
                    @Override
                    public io.reactivex.Observable<CarWithParams> apply(final List<CarInfo> carInfos) throws Exception {
                        // The capped list is used both for the id string and for attachParams, so
                        // the ids requested and the cars to match against are the same set.
                        final List<CarInfo> list = limitCarCount(carInfos);
                        return attachParams(list, requestParamsNet(joinCarIds(list)));
                    }
                });
        return io.reactivex.Observable.zip(keyParse, carParams, choosePac,
                new io.reactivex.functions.Function3<HttpResult<CarParamsKeyParseModel>, CarWithParams, HttpResult<NetCarParamsChoosePacModel>, ParamsResult>() {
                    @Override
                    public ParamsResult apply(final HttpResult<CarParamsKeyParseModel> paramKeys, final CarWithParams params, final HttpResult<NetCarParamsChoosePacModel> packageResult) throws Exception {
                        return buildParams(paramKeys, params, packageResult);
                    }
                });
    }

    /**
     * Loads the lines for one locally stored car and splits off its colour line; an id with no
     * stored summary gives an empty car list.
     */
    public io.reactivex.Observable<LineResult> loadLinesForCar(final String carId) {
        final ArrayList<String> list = new ArrayList<String>();
        list.add(carId);
        final io.reactivex.Observable<HttpResult<CarParamsKeyParseModel>> keyParse = requestParamsKeys();
        final io.reactivex.Observable<CarWithParams> carParams = queryCarInfos(list).flatMap(new io.reactivex.functions.Function<List<CarInfo>, io.reactivex.Observable<CarWithParams>>() {
            @Override
            public io.reactivex.Observable<CarWithParams> apply(final List<CarInfo> carInfos) throws Exception {
                final List<CarInfo> list = limitCarCount(carInfos);
                return attachParams(list, requestParamsNet(joinCarIds(list)));
            }
        });
        return io.reactivex.Observable.zip(keyParse, carParams,
                new io.reactivex.functions.BiFunction<HttpResult<CarParamsKeyParseModel>, CarWithParams, LineResult>() {
                    @Override
                    public LineResult apply(final HttpResult<CarParamsKeyParseModel> paramsKeys, final CarWithParams params) throws Exception {
                        return buildLineColors(paramsKeys, params);
                    }
                });
    }

    /**
     * Builds the ordinary lines, then moves the first colour line out of them and keeps only the
     * colour strings of its first cell. result.lines is the same list object as buildParams.lines,
     * so the removal also applies to the result. With no colour line, colors stays null; with a
     * colour line that has no cells, colors is an empty list.
     */
    private LineResult buildLineColors(final HttpResult<CarParamsKeyParseModel> paramKeys, final CarWithParams params) {
        final ParamsResult buildParams = buildParams(paramKeys, params, null);
        final LineResult result = new LineResult();
        result.lines = buildParams.lines;
        final int size = result.lines.size();
        int index = -1;
        for (int i = 0; i < size; ++i) {
            if (result.lines.get(i) instanceof CarParamsLineColorData) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            final CarParamsLineColorData lineColorData = (CarParamsLineColorData) buildParams.lines.remove(index);
            if (!CollectionUtils.isEmpty(lineColorData.mLineCells)) {
                result.colors = lineColorData.mLineCells.get(0).colors;
            } else {
                result.colors = new ArrayList<String>();
            }
        }
        return result;
    }

    /**
     * Loads parameters for cars picked by id, reading their summaries from the local database;
     * order follows the details response, not the input.
     */
    public io.reactivex.Observable<ParamsResult> loadParamsForCars(final List<String> carIds) {
        final io.reactivex.Observable<HttpResult<CarParamsKeyParseModel>> keyParse = requestParamsKeys();
        final io.reactivex.Observable<CarWithParams> carParams = queryCarInfos(carIds).flatMap(new io.reactivex.functions.Function<List<CarInfo>, io.reactivex.Observable<CarWithParams>>() {
            @Override
            public io.reactivex.Observable<CarWithParams> apply(final List<CarInfo> carInfos) throws Exception {
                final List<CarInfo> list = limitCarCount(carInfos);
                return attachParams(list, requestParamsNet(joinCarIds(list)));
            }
        });
        return io.reactivex.Observable.zip(keyParse, carParams,
                new io.reactivex.functions.BiFunction<HttpResult<CarParamsKeyParseModel>, CarWithParams, ParamsResult>() {
                    @Override
                    public ParamsResult apply(final HttpResult<CarParamsKeyParseModel> paramsKeys, final CarWithParams params) throws Exception {
                        final ParamsResult buildParams = buildParams(paramsKeys, params, null);
                        // Only when there are lines: a FAKE_ADD_CAR_SUMMARY entry is appended
                        // after the real cars if fewer than MAX_SELECTED are shown. Every line and
                        // colour line then gets addEmptyOne, whether or not that entry was
                        // appended.
                        if (!CollectionUtils.isEmpty(buildParams.lines)) {
                            if (buildParams.carList.size() < CarInfo.MAX_SELECTED) {
                                buildParams.carList.add(CarInfo.FAKE_ADD_CAR_SUMMARY);
                            }
                            for (int size = buildParams.lines.size(), i = 0; i < size; ++i) {
                                buildParams.lines.get(i).addEmptyOne();
                            }
                            for (int size2 = buildParams.colorLines.size(), j = 0; j < size2; ++j) {
                                buildParams.colorLines.get(j).addEmptyOne();
                            }
                        }
                        return buildParams;
                    }
                });
    }

    /**
     * Works like loadParamsForCars but skips the key request and builds lines from the group list
     * the caller passes, such as the groupProperties of an earlier ParamsResult.
     */
    public io.reactivex.Observable<ParamsResult> loadParamsWithGroups(final List<String> carIds, final List<CarParamsKeyParseModel.GroupProperty> groupProperties) {
        final io.reactivex.Observable<CarWithParams> carParams = queryCarInfos(carIds).flatMap(new io.reactivex.functions.Function<List<CarInfo>, io.reactivex.Observable<CarWithParams>>() {
            @Override
            public io.reactivex.Observable<CarWithParams> apply(final List<CarInfo> carInfos) throws Exception {
                final List<CarInfo> list = limitCarCount(carInfos);
                return attachParams(list, requestParamsNet(joinCarIds(list)));
            }
        });
        return carParams.map(new io.reactivex.functions.Function<CarWithParams, ParamsResult>() {
            @Override
            public ParamsResult apply(final CarWithParams params) throws Exception {
                final ParamsResult buildParams = buildParamsFromGroups(groupProperties, params, null);
                if (!CollectionUtils.isEmpty(buildParams.lines)) {
                    if (buildParams.carList.size() < CarInfo.MAX_SELECTED) {
                        buildParams.carList.add(CarInfo.FAKE_ADD_CAR_SUMMARY);
                    }
                    for (int size = buildParams.lines.size(), i = 0; i < size; ++i) {
                        buildParams.lines.get(i).addEmptyOne();
                    }
                    for (int size2 = buildParams.colorLines.size(), j = 0; j < size2; ++j) {
                        buildParams.colorLines.get(j).addEmptyOne();
                    }
                }
                return buildParams;
            }
        });
    }

    /**
     * The DAO lookups run inside subscribe, so they happen on the thread localSchedulers
     * subscribes on. Ids with no stored summary are skipped, the rest keep input order, and one
     * list (empty for empty input) is emitted before completion.
     */
    private io.reactivex.Observable<List<CarInfo>> queryCarInfos(final List<String> carIds) {
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<CarInfo>>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<List<CarInfo>> emitter) throws Exception {
                final int size = carIds.size();
                final List<CarInfo> list = new ArrayList<CarInfo>(size);
                for (int i = 0; i < size; ++i) {
                    final CarSummary carSummary = CarSummaryDao.getInstance().queryByCarId(carIds.get(i));
                    if (carSummary != null) {
                        list.add(carSummary.trans2CarInfo());
                    }
                }
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).compose(SchedulerUtils.localSchedulers());
    }

    private ParamsResult buildParams(final HttpResult<CarParamsKeyParseModel> paramKeys,
                                     final CarWithParams params, final HttpResult<NetCarParamsChoosePacModel> packageResult) {
        return buildParamsFromGroups(paramKeys.data.groupList, params, packageResult);
    }

    /**
     * result.carList is the very list held by params, and CarParamsBuilder fills result.lines and
     * result.colorLines in place. A null packageResult, or one without data, passes null as the
     * package list.
     */
    private ParamsResult buildParamsFromGroups(final List<CarParamsKeyParseModel.GroupProperty> groupProperties,
                                               final CarWithParams params, final HttpResult<NetCarParamsChoosePacModel> packageResult) {
        final ParamsResult result = new ParamsResult();
        result.groupProperties = groupProperties;
        result.carList = params.carList;
        CarParamsBuilder.buildParamLines(result.groupProperties, params.netDetails, (packageResult == null || packageResult.data == null) ? null : packageResult.data.result, result.carList, result.lines, result.colorLines);
        return result;
    }

    /**
     * On success netDetails is the returned paramList; otherwise it stays null. In both cases
     * carList is reduced by filterCarsByParams.
     */
    private io.reactivex.Observable<CarWithParams> attachParams(final List<CarInfo> carList,
                                                       final io.reactivex.Observable<HttpResult<CarPamasNetModel>> observable) {
        return observable.map(new io.reactivex.functions.Function<HttpResult<CarPamasNetModel>, CarWithParams>() {
            @Override
            public CarWithParams apply(final HttpResult<CarPamasNetModel> result) throws Exception {
                final CarWithParams carWithParams = new CarWithParams();
                if (result.isSuccess()) {
                    carWithParams.netDetails = result.data.paramList;
                }
                carWithParams.carList = filterCarsByParams(carList, carWithParams.netDetails);
                return carWithParams;
            }
        });
    }

    /**
     * Orders cars by the details list: for each detail, in response order, the first car with the
     * same numeric id is taken. Example: cars 101, 102, 103 with details for 103 and 101 give
     * [103, 101]. Cars without details are dropped, a repeated detail id adds its car again, and
     * null or empty details give an empty list.
     */
    private List<CarInfo> filterCarsByParams(final List<CarInfo> carList, final List<CarParamsNetDetailModel> list) {
        final List<CarInfo> filteredCarList = new ArrayList<CarInfo>();
        if (!CollectionUtils.isEmpty(list)) {
            for (int size = list.size(), i = 0; i < size; ++i) {
                final int carId = list.get(i).carId;
                int j = 0;
                for (int size2 = carList.size(); j < size2; ++j) {
                    final CarInfo carInfo = carList.get(j);
                    if (Integer.valueOf(carInfo.carId) == carId) {
                        filteredCarList.add(carInfo);
                        break;
                    }
                }
            }
        }
        return filteredCarList;
    }

    /**
     * For 45 cars the result is a subList view of the first 30, backed by the input list; lists of
     * 30 or fewer, and null, come back unchanged.
     */
    private List<CarInfo> limitCarCount(final List<CarInfo> carInfos) {
        if (!CollectionUtils.isEmpty(carInfos) && carInfos.size() > 30) {
            return carInfos.subList(0, 30);
        }
        return carInfos;
    }

    /**
     * Example: ids 101, 102, 103 become "101,102,103" once the trailing comma is removed; an empty
     * list gives an empty string.
     */
    private String joinCarIds(final List<CarInfo> carList) {
        final StringBuilder builder = new StringBuilder();
        for (final CarInfo carInfo : carList) {
            builder.append(carInfo.carId);
            builder.append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Every CarSummary of every group becomes a CarInfo stamped with the given series id and name
     * and is appended to outList, which is also returned. A null result, an empty car list or a
     * group without cars adds nothing.
     */
    private List<CarInfo> collectSeriesCars(final ArrayList<CarInfo> outList, final String seriesId, final String seriesName, final CarGroupModel result) {
        if (result != null && !CollectionUtils.isEmpty(result.carList)) {
            for (final CarGroupBean carGroupBean : result.carList) {
                if (carGroupBean.carGroup != null && !CollectionUtils.isEmpty(carGroupBean.carGroup.carList)) {
                    for (final CarSummary carSummary : carGroupBean.carGroup.carList) {
                        final CarInfo car = carSummary.trans2CarInfo();
                        car.setSeriesId(seriesId);
                        car.setSeriesName(seriesName);
                        outList.add(car);
                    }
                }
            }
        }
        return outList;
    }

    private io.reactivex.Observable<HttpResult<CarParamsKeyParseModel>> requestParamsKeys() {
        return this.service.fetchCarParameterGroup().compose(SchedulerUtils.remoteSchedulers());
    }

    /**
     * Sends the comma-joined ids together with the device's unique id and the constant 1.
     */
    private io.reactivex.Observable<HttpResult<CarPamasNetModel>> requestParamsNet(final String ids) {
        return this.service.fetchCarStyleProperties(ids, DeviceUtil.getInstance().getUniqueId(), 1).compose(SchedulerUtils.remoteSchedulers());
    }

    /**
     * Integer.valueOf runs when this method is called, so a non-numeric seriesId throws
     * NumberFormatException before any Observable is returned.
     */
    public io.reactivex.Observable<HttpResult<CarGroupModel>> requestCarGroup(final String seriesId, final String cityId) {
        return this.service.fetchCarList(Integer.valueOf(seriesId), cityId).compose(SchedulerUtils.remoteSchedulers());
    }

    private io.reactivex.Observable<HttpResult<NetCarParamsChoosePacModel>> requestChoosePac(final String seriesId) {
        return this.service.fetchSerialPackages(seriesId).compose(SchedulerUtils.remoteSchedulers());
    }

    /**
     * colors stays null unless buildLineColors finds a colour line.
     */
    public static class LineResult {
        public List<String> colors;
        public List<CarParamsLineBaseData> lines;

        public LineResult() {
            this.lines = new ArrayList<CarParamsLineBaseData>();
        }
    }

    /**
     * carList may end with the add-car placeholder; the capacities 30 and 20 are only initial
     * sizes.
     */
    public static class ParamsResult {
        public final List<CarParamsLineBaseData> colorLines;
        public List<CarParamsKeyParseModel.GroupProperty> groupProperties;
        public final List<CarParamsLineBaseData> lines;
        public List<CarInfo> carList;

        public ParamsResult() {
            this.lines = new ArrayList<CarParamsLineBaseData>(30);
            this.colorLines = new ArrayList<CarParamsLineBaseData>(20);
        }
    }

    /**
     * netDetails is null when the details request did not succeed, and carList is then empty.
     */
    public static class CarWithParams {
        public List<CarInfo> carList;
        public List<CarParamsNetDetailModel> netDetails;

        public CarWithParams() {
        }
    }
}
