/*
 * Builds the year-grouped list of car groups and cars for one series, caching it in the local
 * database and refreshing it from the server when the cached copy has expired. Server responses go
 * through buildGroupMap, which stores related cars, drops groups without cars, numbers the groups,
 * saves groups and cars, and groups them by year. loadLocalGroups rebuilds the same shape from the
 * database by joining cars to groups on that number. Both produce a map from year to a flat list
 * in which each run of cars follows its group header, with the newest year first. loadSerial
 * separately fetches the series card, saves it to history and broadcasts it on the event bus.
 */
package com.drarono.fastautoeasy.presenter;

import android.text.TextUtils;

import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseConsumer;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.easy.log.Logger;
import com.drarono.easy.bus.RxBus;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.contract.SerialContract;
import com.drarono.fastautoeasy.db.dao.CarGroupDao;
import com.drarono.fastautoeasy.db.dao.CarSummaryDao;
import com.drarono.fastautoeasy.db.dao.RelatedCarDao;
import com.drarono.fastautoeasy.db.dao.SerialDao;
import com.drarono.fastautoeasy.db.model.CarGroup;
import com.drarono.fastautoeasy.db.model.CarSummary;
import com.drarono.fastautoeasy.db.model.RelatedCar;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.holder.SerialHolder;
import com.drarono.fastautoeasy.item.CarBrandTypeMapper;
import com.drarono.fastautoeasy.model.CarGroupBean;
import com.drarono.fastautoeasy.model.CarGroupModel;
import com.drarono.fastautoeasy.model.CarTypeCard;
import com.drarono.fastautoeasy.service.CarModelService;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 获取车系类型
 */

public class CarGroupPresenter extends BasePresenter {

    private final SerialContract.SerialView view;
    private final CarModelService repository;

    public CarGroupPresenter(SerialContract.SerialView view) {
        this.view = view;
        repository = new CarModelService();
    }

    /**
     * 获取车型数据，本地数据过期时从服务器获取
     *
     * @param serialId
     * @param seriesName
     * @param imgUrl     车型图
     * @param model
     */
    public void loadCarGroups(String serialId, String seriesName, String imgUrl, String model) {

        // The cache path and the network path below both use this callback, so the view can
        // receive data twice: first the cached or empty map, then the server's map. Results are
        // dropped while the view is inactive, but errors are always passed on.
        BaseObserver<Map<String, List<CarBrandTypeMapper.TypedItem>>> callback =
                new BaseObserver<Map<String, List<CarBrandTypeMapper.TypedItem>>>() {
                    @Override
                    public void onSuccess(Map<String, List<CarBrandTypeMapper.TypedItem>> data) {
                        if (CarGroupPresenter.this.view.isActive()) {
                            CarGroupPresenter.this.view.showGroupedParams(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        CarGroupPresenter.this.view.showError(e);
                    }

                };

        // The cache is read here on the calling thread before the stream starts. The first and
        // third steps below both reuse it.
        final Map<String, List<CarBrandTypeMapper.TypedItem>> localGroups = loadLocalGroups(serialId);
        io.reactivex.Observable.just(serialId)
                .map(new Function<String, Map<String, List<CarBrandTypeMapper.TypedItem>>>() {
                    @Override
                    public Map<String, List<CarBrandTypeMapper.TypedItem>> apply(String o) throws Exception {
                        return localGroups;
                    }
                })
                .map(new Function<Map<String, List<CarBrandTypeMapper.TypedItem>>, CarGroup>() {
                    @Override
                    public CarGroup apply(Map<String, List<CarBrandTypeMapper.TypedItem>> stringListMap) throws Exception {
                        // Every list built by groupByYear starts with a group header. So the first
                        // item of the first non-empty list is a CarGroup, and its update time
                        // serves as the timestamp for the whole cache.
                        for (Map.Entry<String, List<CarBrandTypeMapper.TypedItem>> entry : stringListMap.entrySet()) {
                            List<CarBrandTypeMapper.TypedItem> list = entry.getValue();
                            if (!CollectionUtils.isEmpty(list) && list.get(0) != null) {
                                return (CarGroup) list.get(0);
                            }
                        }

                        // With nothing cached, a group with update time "0" is made so that the
                        // expiry check below still has a timestamp to test.
                        CarGroup group = new CarGroup();
                        group.setUpdateTime(String.valueOf(0));
                        return group;
                    }
                })
                .map(new Function<CarGroup, Map<String, List<CarBrandTypeMapper.TypedItem>>>() {
                    @Override
                    public Map<String, List<CarBrandTypeMapper.TypedItem>> apply(CarGroup car) throws Exception {

                        // An unexpired cache is passed on unchanged. When the cache has expired,
                        // the server request starts here as a side effect with its own
                        // subscription to the shared callback, and this step returns an empty map.
                        // The view therefore first shows nothing and then the server's groups.
                        Map<String, List<CarBrandTypeMapper.TypedItem>> map = localGroups;
                        // 过期
                        if (DateUtil.isExpiredOneDay(car)) {
                            repository.getCarGroups(Integer.parseInt(serialId), model)
                                    .map(new Function<HttpResult<CarGroupModel>, Map<String, List<CarBrandTypeMapper.TypedItem>>>() {
                                        @Override
                                        public Map<String, List<CarBrandTypeMapper.TypedItem>> apply(HttpResult<CarGroupModel> model) throws Exception {
                                            return buildGroupMap(model.data, serialId, seriesName, imgUrl);
                                        }

                                    }).compose(SchedulerUtils.applySchedulers()).subscribe(callback);
                            map = new HashMap<>();
                        }

                        return map;
                    }
                })
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(callback);
    }

    /**
     * 拉取其他车系
     *
     * @param serialId
     * @param model
     */
    public void loadOtherCars(String serialId, String seriesName, String model) {
        // serialId must be numeric. parseInt runs before any stream exists, so a bad id throws to
        // the caller instead of reaching onFailure.
        repository.getCarGroups(Integer.parseInt(serialId), model)
                .doOnNext(new Consumer<HttpResult<CarGroupModel>>() {
                    @Override
                    public void accept(HttpResult<CarGroupModel> result) throws Exception {
                        // Related cars are shown as soon as a successful response with data
                        // arrives, on the thread that delivers it and before the groups are built.
                        if (result.isSuccess() && result.data != null) {
                            view.showRelatedCars(result.data.otherCarList);
                        }
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<HttpResult<CarGroupModel>, Map<String, List<CarBrandTypeMapper.TypedItem>>>() {
                    @Override
                    public Map<String, List<CarBrandTypeMapper.TypedItem>> apply(HttpResult<CarGroupModel> model) throws Exception {
                        // No image URL is passed, so fillGroupInfo uses the stored series picture,
                        // if one exists.
                        return buildGroupMap(model.data, serialId, seriesName, null);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Map<String, List<CarBrandTypeMapper.TypedItem>>>(this) {
                    @Override
                    public void onSuccess(Map<String, List<CarBrandTypeMapper.TypedItem>> model) {
                        if (CarGroupPresenter.this.view.isActive()) {
                            CarGroupPresenter.this.view.showGroupedParams(model);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.error(e.toString());
                    }
                });
    }

    public void loadSerial(String serialId) {
        // The card is converted, stored in history and posted on the event bus on the io thread.
        // It is then shown on the main thread only if the view is still active, and errors are
        // only logged.
        repository.getCarTypeCard(serialId)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<HttpResult<CarTypeCard>, Serial>() {
                    @Override
                    public Serial apply(HttpResult<CarTypeCard> carTypeCard) throws Exception {
                        // A null card makes toSerial throw, which ends the stream with an error
                        // that onFailure logs.
                        return toSerial(carTypeCard.data);
                    }
                })
                .doOnNext(new BaseConsumer<Serial>() {
                    @Override
                    protected void consume(Serial serial) {
                        SerialDao.getInstance().insertHistory(serial);
                        RxBus.getInstance().post(new SerialHolder(serial));
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Serial>(this) {

                    @Override
                    public void onSuccess(Serial serial) {
                        if (CarGroupPresenter.this.view.isActive()) {
                            CarGroupPresenter.this.view.showSerial(serial);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.error(e.toString());
                    }
                });
    }

    private Serial toSerial(CarTypeCard data) {
        // Only non-empty text fields are copied, so any missing value keeps the Serial's default.
        // Sale status, image flag and new sale status are always set, as text built by
        // concatenation. The white cover image fills both Picture and coverImageUrl; Picture is
        // the field fillGroupInfo reads from a stored series when it is given no image URL.
        Serial serial = new Serial();
        serial.serialId = data.getCsID();
        serial.serialName = data.getCsName();
        if (!TextUtils.isEmpty(data.getGuidePriceRange())) {
            serial.dealerPrice = data.getGuidePriceRange();
        }
        if (!TextUtils.isEmpty(data.getReferencePriceRange())) {
            serial.referencePriceRange = data.getReferencePriceRange();
        }
        if (!TextUtils.isEmpty(data.getCoverImg())) {
            serial.coverImg = data.getCoverImg();
        }
        if (!TextUtils.isEmpty(data.getImgCount())) {
            serial.imgCount = data.getImgCount();
        }
        if (!TextUtils.isEmpty(data.getCountry())) {
            serial.Country = data.getCountry();
        }
        if (!TextUtils.isEmpty(data.getOil())) {
            serial.OfficialFuel = data.getOil();
        }
        if (!TextUtils.isEmpty(data.getCarType())) {
            serial.Level = data.getCarType();
        }
        if (!TextUtils.isEmpty(data.getShareUrl())) {
            serial.shareUrl = data.getShareUrl();
        }
        if (!TextUtils.isEmpty(data.getSerialLink())) {
            serial.serialLink = data.getSerialLink();
        }
        if (!TextUtils.isEmpty(data.getWhiteCoverImg())) {
            serial.Picture = data.getWhiteCoverImg();
        }
        if (!TextUtils.isEmpty(data.getWhiteCoverImg())) {
            serial.coverImageUrl = data.getWhiteCoverImg();
        }
        if (!TextUtils.isEmpty(data.getBrandId())) {
            serial.BrandId = data.getBrandId();
        }
        if (!TextUtils.isEmpty(data.getMasterd())) {
            serial.masterID = data.getMasterd();
        }
        if (!TextUtils.isEmpty(data.getForumId())) {
            serial.ForumID = data.getForumId();
        }
        serial.saleStatus = data.getSaleStatus() + "";
        if (!TextUtils.isEmpty(data.getFirstCarTimeToMarket())) {
            serial.firstCarTimeToMarket = data.getFirstCarTimeToMarket();
        }
        if (!TextUtils.isEmpty(data.getLastCarTimeToMarket())) {
            serial.lastCarTimeToMarket = data.getLastCarTimeToMarket();
        }
        if (!TextUtils.isEmpty(data.getLastCarTimeToMarketText())) {
            serial.lastCarTimeToMarketText = data.getLastCarTimeToMarketText();
        }
        serial.isHaveImage = data.isHaveImage() + "";
        serial.newSaleStatus = data.getNewSaleStatus() + "";
        return serial;
    }

    /**
     * 解析数据
     *
     * @param model
     * @param imgUrl
     * @return
     */
    private Map<String, List<CarBrandTypeMapper.TypedItem>> buildGroupMap(CarGroupModel model, String serialId, String seriesName, String imgUrl) {
        // Turns a server response into the year map and saves it as a side effect. A null model
        // gives an empty map, and so does an empty car list, although related cars are still
        // stored in that case. The steps depend on their order: empty groups are removed before
        // numbering so that fillGroupInfo never stops early, and the numbers are assigned before
        // saving so that stored cars carry the group id that loadLocalGroups joins on.
        Map<String, List<CarBrandTypeMapper.TypedItem>> map;

        if (model == null) {
            map = new LinkedHashMap<>();
        } else {
            if (!CollectionUtils.isEmpty(model.otherCarList)) {
                // Each related car is tagged with the series id before the batch is saved under
                // that id.
                for (RelatedCar car : model.otherCarList) {
                    car.setSerialId(String.valueOf(serialId));
                }

                RelatedCarDao.getInstance().insertBySerialId(String.valueOf(serialId), model.otherCarList);
            }

            if (!CollectionUtils.isEmpty(model.carList)) {
                // Groups are removed from model.carList itself, which changes the response object.
                removeEmptyGroups(model.carList);
                List<CarGroup> groupList = toCarGroups(model.carList);
                // This must run before saveGroups, because it gives each group its number and
                // stamps that number on the group's cars.
                fillGroupInfo(groupList, serialId, seriesName, imgUrl);
                saveGroups(serialId, groupList);
                map = groupByYear(groupList);
            } else {
                map = new LinkedHashMap<>();
            }
        }

        return map;
    }

    /**
     * 获取数据中的车组信息
     *
     * @param groups
     * @return
     */
    private List<CarGroup> toCarGroups(List<CarGroupBean> groups) {
        List<CarGroup> groupList;
        // Each bean is unwrapped to its CarGroup, keeping the order; an empty input gives an empty
        // list.
        if (CollectionUtils.isEmpty(groups)) {
            groupList = new ArrayList<>();
        } else {
            groupList = new ArrayList<>(groups.size());
            for (int i = 0; i < groups.size(); i++) {
                groupList.add(groups.get(i).carGroup);
            }
        }

        return groupList;
    }

    /**
     * 获取本地车系中的分类
     *
     * @param serialId
     * @return
     */
    public Map<String, List<CarBrandTypeMapper.TypedItem>> loadLocalGroups(String serialId) {
        // Each stored car is appended to every group whose id equals the car's group id, the
        // number that fillGroupInfo assigned. For example, groups 1 and 2 with cars tagged 1, 1
        // and 2 give group 1 two cars and group 2 one car. Groups only get a fresh car list when
        // at least one car is stored, and groupByYear skips any group that is left without cars.
        List<CarGroup> groupList = CarGroupDao.getInstance().findBySerialID(serialId);
        List<CarSummary> summaryList = CarSummaryDao.getInstance().findBySerialId(serialId);
        for (CarSummary s : summaryList) {
            for (CarGroup g : groupList) {
                if (g.carList == null) {
                    g.carList = new ArrayList<>();
                }

                if (TextUtils.equals(s.getGroupId(), g.getmId())) {
                    g.carList.add(s);
                }
            }
        }
        return groupByYear(groupList);
    }

    /**
     * 本地缓存车系分组信息
     *
     * @param serialId
     * @param data
     */
    private void saveGroups(String serialId, List<CarGroup> data) {
        // Nothing is written for an empty list. Otherwise the groups are saved, then all their
        // cars flattened into one list, both keyed by the series id.
        if (!CollectionUtils.isEmpty(data)) {
            CarGroupDao.getInstance().insertBySerialId(String.valueOf(serialId), data);
            List<CarSummary> summaryList = new ArrayList<>();
            for (CarGroup g : data) {
                if (!CollectionUtils.isEmpty(g.carList)) {
                    summaryList.addAll(g.carList);
                }
            }

            CarSummaryDao.getInstance().insertBySerialId(String.valueOf(serialId), summaryList);
        }
    }

    /**
     * 按年份对车组进行分类
     *
     * @param data
     * @return
     */
    private Map<String, List<CarBrandTypeMapper.TypedItem>> groupByYear(List<CarGroup> data) {
        // Each group's cars are walked in order and filed under their year. A group header is
        // added before every run of consecutive same-year cars, so the first item of each list is
        // always a group. For group G with cars from 2020, 2020 and 2021, this gives 2020: [G, a,
        // b] and 2021: [G, c]. Years 2020, 2021, 2020 would add G to the 2020 list twice.
        Map<String, List<CarBrandTypeMapper.TypedItem>> temp = new LinkedHashMap<>();
        if (CollectionUtils.isEmpty(data)) {
            return new LinkedHashMap<>();
        }

        for (CarGroup g : data) {

            if (g == null || CollectionUtils.isEmpty(g.carList)) {
                continue;
            }

            List<CarSummary> summaryList = g.carList;

            // hasAdd is reset for each group, so the first car of every group always gets a
            // header. After that it compares each car's year with the previous car's year.
            boolean hasAdd = false;

            for (int i = 0; i < summaryList.size(); i++) {
                CarSummary summary = summaryList.get(i);
                if (!temp.containsKey(summary.getYear())) {
                    List<CarBrandTypeMapper.TypedItem> clist = new ArrayList<>();
                    temp.put(summary.getYear(), clist);
                }

                if (i > 0) {
                    hasAdd = TextUtils.equals(summary.getYear(), summaryList.get(i - 1).getYear());
                }

                if (!hasAdd) {
                    temp.get(summary.getYear()).add(g);
                    hasAdd = true;
                }

                temp.get(summary.getYear()).add(summary);
            }
        }
        //这里应该按照年份进行排序
        return sortByYear(temp);
    }


    /**
     * 按照key进行降序排序
     *
     * @param years
     * @return
     */
    private Map<String, List<CarBrandTypeMapper.TypedItem>> sortByYear(Map<String, List<CarBrandTypeMapper.TypedItem>> years) {
        // The map is rebuilt with keys in descending numeric order. A key that does not parse as
        // an integer counts as -1, so it comes after real years. For example, keys 2019, 2021 and
        // abc end up in the order 2021, 2019, abc.
        Map<String, List<CarBrandTypeMapper.TypedItem>> map = new LinkedHashMap<>();
        Set<String> keySet = years.keySet();
        List<String> keyList = new ArrayList<String>(keySet);

        Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int year1 = -1;
                int year2 = -1;
                try {
                    year1 = Integer.parseInt(o1);
                } catch (NumberFormatException e) {

                }

                try {
                    year2 = Integer.parseInt(o2);
                } catch (NumberFormatException e) {

                }
                return year1 <= year2 ? 1 : -1;
            }
        });

        for (String key : keyList) {
            List<CarBrandTypeMapper.TypedItem> value = years.get(key);
            map.put(key, value);
        }

        return map;
    }


    /***
     *  给车组对应的车辆列表信息（CarSummary）
     * 添补额外信息，如serialId 等
     *
     * @param data 车组和车辆列表的数据
     * @param imgUrl 车型图，为空时使用本地车系的 Picture 字段
     */
    private void fillGroupInfo(List<CarGroup> data, String serialId, String seriesName, String imgUrl) {
        // Nothing happens for an empty list. Otherwise each group gets the series id and a
        // sequence number, and every car in it gets the image, group id, series id and series
        // name.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        // 如果车型图为空，则从本地车系数据中获取
        if (TextUtils.isEmpty(imgUrl)) {
            Serial serial = SerialDao.getInstance().findById(String.valueOf(serialId));
            if (serial != null) {
                imgUrl = serial.Picture;
            }
        }

        // Groups are numbered 1, 2, 3 in list order, and each number becomes the group id.
        // Numbering restarts at 1 on every call, so the ids only tell groups apart within one
        // series, which is how loadLocalGroups uses them.
        int i = 0;
        for (CarGroup g : data) {
            g.setSerialId(String.valueOf(serialId));
            g.setmId(String.valueOf(++i));
            // A group with no cars ends the whole method, not just this group; buildGroupMap
            // removes such groups beforehand.
            if (CollectionUtils.isEmpty(g.carList)) {
                return;
            }
            for (CarSummary summary : g.carList) {
                // Every car gets the same image: the passed URL, or the stored series picture when
                // the URL was empty and a series is found.
                summary.setCarImg(imgUrl);
                summary.setGroupId(g.getmId());
                summary.setSeriesId(String.valueOf(serialId));
                summary.setSeriesName(seriesName);
            }
        }
    }

    /**
     * 移除不含车型的车组
     *
     * @param groups 车组数据
     */
    private void removeEmptyGroups(List<CarGroupBean> groups) {

        if (CollectionUtils.isEmpty(groups)) {
            return;
        }

        // Groups are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException. The removal changes the caller's list.
        List<CarGroupBean> removeLists = new ArrayList<>();
        for (CarGroupBean v : groups) {
            if (CollectionUtils.isEmpty(v.carGroup.carList)) {
                removeLists.add(v);
            }
        }

        groups.removeAll(removeLists);
    }
}
