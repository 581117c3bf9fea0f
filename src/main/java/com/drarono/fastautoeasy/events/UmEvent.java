/*
 * Holds the fixed string names used for analytics. The nested ID class gives the event IDs,
 * grouped by screen, that are handed to the UmEventUtil onEvent and onEventValue methods. The
 * nested Params class gives the keys of the attribute map that can travel with an event. Both
 * nested classes are public, but every constant has package access, so only code in the events
 * package can read them. Each value is sent verbatim as a name, so changing a string changes the
 * name under which that event is recorded.
 */
package com.drarono.fastautoeasy.events;

/**
 * @desc 友盟事件，在此类中统一管理
 */
public class UmEvent {
    /**
     * 事件ID
     */
    public static class ID {

        // =============================================================================
        // 首页
        // =============================================================================
        static final String HOME_PAGE_SHOW = "home-staytime";//首页停留时间
        /**
         * Each home-screen ID is sent exactly as written. A constant's name and its string do not
         * always share a prefix; HOME_LATEST_BROWSE_CLICK, for example, maps to a "car-" string.
         * When matching a report back to code, search by the string value rather than the constant
         * name.
         */
        static final String HOME_QUICK_SELECT_CLICK = "home-fastchoice-click";//快速选车
        static final String HOME_IPO_CLICK = "home-newcar-click";//IPO车型
        static final String HOME_RANK_CLICK = "home-salesvolume-click";// 销量榜
        static final String HOME_COLLECTION_CLICK = "home-collectcar-click";//点击进入收藏
        static final String HOME_LATEST_BROWSE_CLICK = "car-recentlyseen-click";//最近浏览
        static final String HOME_BRAND_INTRODUCTION_CLICK = "home-brand-Introduction";//品牌列表
        /**
         * The nine hot-search IDs below differ only in a two-digit suffix, from 01 to 09. No
         * constant exists for a tenth slot, so another hot entry would need a new ID here.
         */
        static final String HOME_SEARCH_CLICK = "search-buttun-click";//搜索
        static final String HOME_SEARCH_HOT01_CLICK = "search-hotcar01-click";//车型热搜01
        static final String HOME_SEARCH_HOT02_CLICK = "search-hotcar02-click";
        static final String HOME_SEARCH_HOT03_CLICK = "search-hotcar03-click";
        static final String HOME_SEARCH_HOT04_CLICK = "search-hotcar04-click";
        static final String HOME_SEARCH_HOT05_CLICK = "search-hotcar05-click";
        static final String HOME_SEARCH_HOT06_CLICK = "search-hotcar06-click";
        static final String HOME_SEARCH_HOT07_CLICK = "search-hotcar07-click";
        static final String HOME_SEARCH_HOT08_CLICK = "search-hotcar08-click";
        static final String HOME_SEARCH_HOT09_CLICK = "search-hotcar09-click";
        /**
         * These IDs record a pick inside a list: a collection entry, a brand, a series, a
         * search-history row or a search result. The IDs above record the entry click that opens
         * each list.
         */
        static final String HOME_COLLECTION_ITEM_CLICK = "home-collectcar-item-click";//进入收藏
        static final String HOME_BRAND_ITEM_CLICK = "home-brand-click";//选择的品牌
        static final String HOME_SERIES_ITEM_CLICK = "home-brand-subbrand-click";//系列点击
        static final String HOME_SEARCH_HISTORY_ITEM_CLICK = "home-search_history_click";//搜索历史
        static final String HOME_SEARCH_ITEM_CLICK = "home-search_jieguo_click";//搜索的条目

        // =============================================================================
        // 快速选车
        // =============================================================================
        static final String SELECT_BY_CONDITION_BOTTOM_CLICK = "car-tiaojian-button-click";//按条件找车
        static final String SELECT_PRICE1_CLICK = "home-price1-click";	//10万以内
        static final String SELECT_PRICE2_CLICK = "home-price2-click";	//10-15万
        static final String SELECT_SUV_CLICK = "home-classsuv-click";	//suv
        static final String SELECT_MORE_CHOICE_CLICK = "home-choicemore-click";	//选择更多


        // =============================================================================
        // 条件筛选
        // =============================================================================
        static final String SELECT_RESULT_FILTER_TAB_CLICK = "car-tiaojian-choice-click"; // 条件筛选Tab
        static final String SELECT_RESULT_PRICE_TAB_CLICK = "car-tiaojian-price-click"; // 价格Tab
        static final String SELECT_RESULT_SERIES_ITEM_CLICK = "car-tiaojian-chexing"; // 代表车型
        static final String SELECT_RESULT_SUMMARY_ITEM_CLICK = "car-tiaojian-car-click"; // 筛选后车款

        // =============================================================================
        // 图库
        // =============================================================================
        static final String IMG_TITLE_RIGHT_COLOR_CLICK = "car-model-tupianyanse-click"; // 颜色选择按钮
        static final String IMG_TITLE_SERIES_CLICK = "car-model-photocar-click";//	当前车型
        static final String IMG_LEFT_TITLE_CLOSE_CLICK = "car-model-photo-close-click"; // 关闭当前界面
        static final String IMG_RIGHT_TITLE_SAVE_CLICK = "car-model-photo-saving-click"; // 保存当前图片

        /**
         * The six tab IDs map one-to-one to the gallery tabs named in their comments.
         */
        static final String IMG_OFFICIAL_TAB_CLICK = "car-model-guanfang-click";//	官方Tab
        static final String IMG_FRONT_TAB_CLICK = "car-model-qianpai-click";//	前排Tab
        static final String IMG_BACK_TAB_CLICK = "car-model-houpai-click";//	后排Tab
        static final String IMG_PANORAMA_TAB_CLICK = "car-model-quanjing-click";//	全景Tab
        static final String IMG_GRAPHIC_TAB_CLICK = "car-model-tujie-click";//	图解Tab
        static final String IMG_SURFICE_TAB_CLICK = "car-model-waiguan-click";//	外观Tab

        static final String IMG_SUMMARY_ITEM_CLICK = "car-model-photocarclass-click";//	条目_各车款
        /**
         * Portrait swipes get one ID per screen area, and landscape swipes get separate IDs. The
         * two orientations are therefore counted apart, and each needs its own ID sent.
         */
        static final String IMG_PORTRAIT_LEFT_SLIDE = "car-model-shuping-zuohua"; // 滑动左边保存按钮区域
        static final String IMG_PORTRAIT_RIGHT_SLIDE = "car-model-shuping-youhua"; // 滑动右边保存按钮区域
        static final String IMG_PORTRAIT_DOWN_SLIDE = "car-model-shuping-xiahua"; // 滑动中间图片区域
        static final String IMG_LANDSCAPE_LEFT_SLIDE = "car-model-hengping-zuohua"; // 横屏左滑动
        static final String IMG_LANDSCAPE_RIGHT_SLIDE = "car-model-hengping-youhua"; // 横屏右滑
        // =============================================================================
        // 车款详情
        // =============================================================================

        static final String MULTIPLE_PARAMS_TAB_CLICK = "car-model-canshu-click";	//参数Tab
        static final String MULTIPLE_CAR_ITEM_CALCULATOR_CLICK = "car-model-carCalculator_click"; // 点击进入车辆计算器
        static final String MULTIPLE_REMOVE_COLLECTION_CLICK = "car-model-cancelcollect_click"; // 点击取消收藏
        static final String MULTIPLE_ADD_COLLECTION_CLICK = "car-model-collect_clickOK"; // 点击加入收藏
        static final String MULTIPLE_RANK_MONTH_CLICK = "home-salesvolumeyear-click";// 点击进入月份选择
        static final String MULTIPLE_RANK_ITEM_CLICK = "home-salesvolumecar-click";// 热销车款item点击
        static final String MULTIPLE_TOP_IMAGE_CLICK = "car-model-photo-click";// 跳转图库

        /**
         * The second half of the car-detail IDs: year tab, fuel use, compare, reviews, items and
         * the per-tab count.
         */
        static final String MULTIPLE_YEAR_TAB_CLICK = "car-model-year-click";//年式Tab
        static final String MULTIPLE_BURN_OIL_CLICK = "car-model-youhao-click";//油耗
        static final String MULTIPLE_COMPARE_CLICK = "car-model-pk-click";//PK点击
        static final String MULTIPLE_KOUBEI_TAB_CLICK = "car-model-koubei-click";//口碑Tab
        static final String MULTIPLE_CAR_ITEM_CLICK = "car-model-chekuan-exhibition";	//各车款条目
        static final String MULTIPLE_TAB_SHOW = "car-model-zongshu-exhibition";	//各Tab数量
        static final String MULTIPLE_KOUBEI_ITEM_CLICK = "car-model-koubeidianping-click";	//口碑点评
        static final String MULTIPLE_CAR_ITEM_ADD_TO_COMPARE_CLICK = "car-model-addContrast-click";	//PK组
        // =============================================================================
        // 车型对比
        // =============================================================================
        static final String COMPARE_PK_CLICK = "PK-start-click"; // PK！
        static final String COMPARE_ADD_TO_PK_CLICK = "car-model-PK-add-click"; // 添加车型到PK组
        static final String COMPARE_SHOW_COMMON_CLICK = "PK-xianshi-click"; // 仅显示相同项
        static final String COMPARE_HIDE_COMMON_CLICK = "PK-yincang-click"; // 隐藏相同项

    }

    /**
     * 参数类
     */
    public static class Params {
        /**
         * These keys go into the Map<String, String> passed to UmEventUtil. Values must therefore
         * be strings, so a number such as count has to be converted first, e.g. String.valueOf(3).
         */
        static final String id_str = "id_str"; // 参数ID
        static final String name = "name"; // 车的名称
        static final String count = "count"; // 次数
        static final String image = "image"; // 图片类型

        /**
         * series_name and brand_name are further map keys. Their values are sent as text, like the
         * keys above.
         */
        static final String series_name = "series_name"; // 车的名称
        static final String brand_name = "brand_name"; // 品牌名称
    }
}
