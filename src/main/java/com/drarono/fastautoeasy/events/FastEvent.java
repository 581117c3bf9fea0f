/*
 * Static helpers that each forward one fixed event id to UmEventUtil, grouped into nested classes
 * by screen. Most send only the id. A few build a fresh HashMap of string attributes per call and
 * send it with the id, either alone or with an int value that is the DURATION constant or a
 * caller-supplied duration narrowed from long. The only shared state is that constant, so the
 * methods can be called in any order and from any caller.
 */
package com.drarono.fastautoeasy.events;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so callers reach the nested groups directly (for example
 * FastEvent.Img.surfaceTabClick()) without an instance.
 */
public class FastEvent {

    // 标记时长
    private static final int DURATION = 0;

    /**
     * Every method in this group sends one fixed id with no attributes; the slide methods are
     * split by image orientation and direction, so a gesture handler has to pick the one matching
     * both.
     */
    public static class Img {

        // Tab点击-外观
        public static void surfaceTabClick() {
            UmEventUtil.onEvent("car-model-waiguan-click");
        }

        // Tab点击-前排
        public static void frontTabClick() {
            UmEventUtil.onEvent("car-model-qianpai-click");
        }

        // Tab点击-后排
        public static void backTabClick() {
            UmEventUtil.onEvent("car-model-houpai-click");
        }

        // Tab点击-图解
        public static void graphicTabClick() {
            UmEventUtil.onEvent("car-model-tujie-click");
        }

        // Tab点击-全景
        public static void panoramaTabClick() {
            UmEventUtil.onEvent("car-model-quanjing-click");
        }

        // Tab点击-官方
        public static void officialTabClick() {
            UmEventUtil.onEvent("car-model-guanfang-click");
        }

        // 标题栏_颜色点击
        public static void titleRightColorClick() {
            UmEventUtil.onEvent("car-model-tupianyanse-click");
        }

        // 标题栏_车系选择点击
        public static void titleSeriesClick() {
            UmEventUtil.onEvent("car-model-photocar-click");
        }

        // 车款列表item点击
        public static void summaryItemClick() {
            UmEventUtil.onEvent("car-model-photocarclass-click");
        }

        // 图片点击_关闭
        public static void leftTitleCloseClick() {
            UmEventUtil.onEvent("car-model-photo-close-click");
        }

        // 图片点击_保存
        public static void rightTitleSaveClick() {
            UmEventUtil.onEvent("car-model-photo-saving-click");
        }

        // 横图向右滑
        public static void landscapeRightSlide() {
            UmEventUtil.onEvent("car-model-hengping-youhua");
        }

        // 竖图向右滑
        public static void portraitRightSlide() {
            UmEventUtil.onEvent("car-model-shuping-youhua");
        }

        // 横图向左滑
        public static void landscapeLeftSlide() {
            UmEventUtil.onEvent("car-model-hengping-zuohua");
        }

        // 竖图向左滑
        public static void portraitLeftSlide() {
            UmEventUtil.onEvent("car-model-shuping-zuohua");
        }

        // 竖图向下滑
        public static void downSlide() {
            UmEventUtil.onEvent("car-model-shuping-xiahua");
        }

    }

    /**
     * Mixes plain click ids with events that carry attribute maps; the map-carrying methods
     * allocate their own map each time, so nothing leaks between calls.
     */
    public static class Multiple {

        // PK
        public static void compareClick() {
            UmEventUtil.onEvent("car-model-pk-click");
        }

        // 车款展示
        public static void summaryItemClick(String serialId) {
            // The serial id goes under the key id_str and the numeric value is DURATION, which is
            // 0.
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("id_str", serialId);
            UmEventUtil.onEventValue("car-model-chekuan-exhibition", eventMap, DURATION);
        }

        // 参数
        public static void paramsTabClick() {
            UmEventUtil.onEvent("car-model-canshu-click");
        }

        // 口碑
        public static void koubeiTabClick() {
            UmEventUtil.onEvent("car-model-koubei-click");
        }

        // 年
        public static void yearTabClick() {
            UmEventUtil.onEvent("car-model-year-click");
        }

        // 车款详情页
        public static void multiplePageTime(String serialId, long duration) {
            // Here the serial id is stored under the key name rather than id_str, so a report
            // grouping by attribute has to use a different key for each of the two Multiple
            // events.
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("name", serialId);
            // The cast keeps only the low 32 bits, so a duration above Integer.MAX_VALUE wraps;
            // for example 2147483648 becomes -2147483648.
            UmEventUtil.onEventValue("car-model-zongshu-exhibition", eventMap, (int) duration);
        }

        // 加入对比按钮点击
        public static void itemAddCompareClick() {
            UmEventUtil.onEvent("car-model-addContrast-click");
        }

        // 计算器按钮点击
        public static void itemCalculatorClick() {
            UmEventUtil.onEvent("car-model-carCalculator_click");
        }

        // 收藏成功
        public static void addCollectionClick() {
            UmEventUtil.onEvent("car-model-collect_clickOK");
        }

        // 取消收藏
        public static void removeCollectionClick() {
            UmEventUtil.onEvent("car-model-cancelcollect_click");
        }

        // 顶部图片点击
        public static void topImageClick(String value, String count) {
            // Both values are put in as given, including null, which HashMap accepts; this event
            // uses the map-only onEvent overload, with no numeric value.
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("image", value);
            eventMap.put("count", count);
            UmEventUtil.onEvent("car-model-photo-click", eventMap);
        }

        // 参数-油耗详情按钮
        public static void burnOilClick() {
            UmEventUtil.onEvent("car-model-youhao-click");
        }

        // 口碑点评列表-详情按钮
        public static void koubeiItemClick() {
            UmEventUtil.onEvent("car-model-koubeidianping-click");
        }

        // 月销量排名年月切换
        public static void rankMonthClick() {
            // These two rank events sit in Multiple, but their ids use the home- prefix, so they
            // appear among home-screen events in reports.
            UmEventUtil.onEvent("home-salesvolumeyear-click");
        }

        // 月销量排名列表点击
        public static void rankItemClick() {
            UmEventUtil.onEvent("home-salesvolumecar-click");
        }

    }

    /**
     * Comparison-screen events, all attribute-free; the add-car id here differs from the PK id
     * sent by Multiple.compareClick, so the two clicks are counted separately.
     */
    public static class Compare {

        // PK添加车型点击
        public static void addCompareClick() {
            UmEventUtil.onEvent("car-model-PK-add-click");
        }

        // PK开始点击
        public static void compareClick() {
            UmEventUtil.onEvent("PK-start-click");
        }

        // PK显示共同点
        public static void showCommonClick() {
            UmEventUtil.onEvent("PK-xianshi-click");
        }

        // PK隐藏共同点
        public static void hideCommonClick() {
            UmEventUtil.onEvent("PK-yincang-click");
        }

    }

    /**
     * Select-car entry and result events with no attributes; method names are numbered, but the
     * ids sent decide what is counted.
     */
    public static class Select {

        // 首页价格区间1点击
        public static void price1Click() {
            UmEventUtil.onEvent("home-price1-click");
        }

        // 首页价格区间2点击
        public static void price2Click() {
            UmEventUtil.onEvent("home-price2-click");
        }

        // 首页SUV级别点击
        public static void price3Click() {
            // Sends the SUV-class id, not a price-range id.
            UmEventUtil.onEvent("home-classsuv-click");
        }

        // 首页更多选择点击
        public static void price4Click() {
            // Sends the more-choices id.
            UmEventUtil.onEvent("home-choicemore-click");
        }

        // 按条件选车首页底部点击
        public static void byConditionBottomClick() {
            UmEventUtil.onEvent("car-tiaojian-button-click");
        }

        // 价位结果页点击
        public static void resultPriceTabClick() {
            UmEventUtil.onEvent("car-tiaojian-price-click");
        }

        // 按条件结果页点击
        public static void resultFilterTabClick() {
            UmEventUtil.onEvent("car-tiaojian-choice-click");
        }

        // 按条件列表车型item
        public static void seriesItemClick() {
            UmEventUtil.onEvent("car-tiaojian-chexing");
        }

        // 按条件列表车款item
        public static void summaryItemClick() {
            UmEventUtil.onEvent("car-tiaojian-car-click");
        }

    }

    /**
     * Home-screen events; three of them attach a name map and the stay-time event sends a value
     * with no map.
     */
    public static class Home {

        // 收藏车型列表点击
        public static void favItemClick() {
            UmEventUtil.onEvent("home-collectcar-item-click");
        }

        // 子品牌最近浏览点击
        public static void latestBrowseItemClick(String serialName) {
            // The serial name goes under the key name, with DURATION 0 as the value.
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("name", serialName);
            UmEventUtil.onEventValue("car-recentlyseen-click", eventMap, DURATION);
        }

        // 品牌列表页品牌介绍按钮点击
        public static void brandIntrodutionClick() {
            UmEventUtil.onEvent("home-brand-Introduction");
        }

        // 选车首页品牌按钮点击
        public static void brandItemClick(String brandName) {
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("name", brandName);
            UmEventUtil.onEventValue("home-brand-click", eventMap, DURATION);
        }

        // 品牌二级页点击
        public static void seriesItemClick(String brandName, String serialName) {
            // Two attributes are sent together, brand_name and series_name, so the brand and the
            // series can be correlated in one event.
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("brand_name", brandName);
            eventMap.put("series_name", serialName);
            UmEventUtil.onEventValue("home-brand-subbrand-click", eventMap, DURATION);
        }

        // 点击快速选择入口
        public static void quickSelectClick() {
            UmEventUtil.onEvent("home-fastchoice-click");
        }

        // 点击收藏车型入口主界面
        public static void collectionClick() {
            UmEventUtil.onEvent("home-collectcar-click");
        }

        // 点击销量排名入口
        public static void rankClick() {
            UmEventUtil.onEvent("home-salesvolume-click");
        }

        // 点击新车上市入口
        public static void ipoClick() {
            UmEventUtil.onEvent("home-newcar-click");
        }

        // 选车首页停留时间
        public static void homePageShowTime(long duration) {
            // Uses the value-only overload, with no attribute map; the long is cast to int with
            // the same wraparound as multiplePageTime.
            UmEventUtil.onEventValue("home-staytime", (int) duration);
        }

        // 搜索点击
        public static void searchClick() {

            UmEventUtil.onEvent("search-buttun-click");

        }

        // 搜索结果的点击
        public static void searchItemClick() {
            UmEventUtil.onEvent("home-search_jieguo_click");
        }

        // 搜索历史的点击
        public static void searchHistoryItemClick() {
            UmEventUtil.onEvent("home-search_history_click");
        }

        // 热门搜索的点击
        public static void hotSearchClick(int index) {

            // Maps a 1-based hot-search position to a two-digit id; for example index 3 sends
            // search-hotcar03-click.
            switch (index) {

                case 1:
                    UmEventUtil.onEvent("search-hotcar01-click");
                    break;

                case 2:
                    UmEventUtil.onEvent("search-hotcar02-click");

                    break;
                case 3:
                    UmEventUtil.onEvent("search-hotcar03-click");

                    break;

                case 4:
                    UmEventUtil.onEvent("search-hotcar04-click");

                    break;

                case 5:
                    UmEventUtil.onEvent("search-hotcar05-click");

                    break;

                case 6:
                    UmEventUtil.onEvent("search-hotcar06-click");

                    break;

                case 7:
                    UmEventUtil.onEvent("search-hotcar07-click");

                    break;

                case 8:
                    UmEventUtil.onEvent("search-hotcar08-click");

                    break;

                case 9:
                    UmEventUtil.onEvent("search-hotcar09-click");

                    break;

                // Any index outside 1 to 9, including 0 and 10, sends nothing and raises no error.
                default:
                    break;
            }

        }

    }

}
