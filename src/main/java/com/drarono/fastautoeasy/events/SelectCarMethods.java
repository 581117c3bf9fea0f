/*
 * Builds attribute maps for select-car analytics events and sends them with Analytics.track, using
 * the BrandCar ids. Each call allocates its own map, and the methods share no state beyond the
 * constant arrays and codes. The ENTRY constants are the values callers pass as the source
 * attribute.
 */
package com.drarono.fastautoeasy.events;

import com.drarono.analytics.Analytics;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 选车页面埋点统计
 */
public class SelectCarMethods {

    /** 车型导航栏名称的字符串资源 */
    public static final int[] SERIAL_NAVIGATION_NAME_INDICES = new int[] {
            R.string.zong_shu, R.string.can_shu, R.string.kou_bei };

    /** 问底价时的入口标志 */
    public static final int ENTRY_SERIAL_SUMMARY = 1;
    /**
     * Each entry code is stored unchanged under source, so the meaning of 1 through 5 is fixed by
     * these constants.
     */
    public static final int ENTRY_SERIAL_SALES = 2;
    public static final int ENTRY_CAR_PRICE = 3;
    public static final int ENTRY_DEALER = 4;
    public static final int ENTRY_PERSONAL = 5;

    /**
     * The ids are stored as given, null included, and the entry int is boxed to Integer in the
     * Object-valued map.
     */
    public static void embedStatisticsForAskPriceClick(String summaryId, String styleId, int entry) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("carmodelid", summaryId);
        map.put("carstyleid", styleId);
        map.put("source", entry);
        Analytics.track(SelectCar.BrandCar.CAR_MODELS_SUMMARY_ASK_PRICE, map);
    }

    public static void embedStatisticsForReplaceClick(String summaryId, String styleId, int entry) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("carmodelid", summaryId);
        map.put("carstyleid", styleId);
        map.put("source", entry);
        Analytics.track(SelectCar.BrandCar.CAR_MODELS_SUMMARY_REPLACE, map);
    }

    public static final int WAY_CHAT = 1;
    public static final int WAY_CALL = 2;
    public static final int WAY_PORTRAIT = 3;

    public static void embedStatisticsForPhoneClick(String summaryId, String styleId, int entry) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("carmodelid", summaryId);
        map.put("carstyleid", styleId);
        map.put("source", entry);
        Analytics.track(SelectCar.BrandCar.CAR_MODELS_SUMMARY_PHONE, map);
    }

    /**
     * Unlike the three entry-taking methods, this one sends no source attribute.
     */
    public static void embedStatisticsForCall(String summaryId, String styleId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("carmodelid", summaryId);
        map.put("carstyleid", styleId);
        Analytics.track(SelectCar.BrandCar.CAR_MODELS_SUMMARY_CALL, map);
    }

    /** 车型导航栏点击 */
    public static void embedStatisticsForSerialNavigationClick(int index) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The index has to be 0, 1 or 2; for example, 1 resolves R.string.can_shu to text when the
        // call is made, and 3 or more throws ArrayIndexOutOfBoundsException.
        map.put("name", UiUtils.getStringRes(SERIAL_NAVIGATION_NAME_INDICES[index]));
        Analytics.track(SelectCar.BrandCar.CAR_MODELS_SUMMARY_NAVIGATION, map);
    }

}
