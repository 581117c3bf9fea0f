/*
 * String event ids for the analytics tracker, grouped into nested holder classes by screen or
 * feature. The classes hold only static final String constants and carry no behaviour.
 * SelectCarMethods reads the BrandCar ids and passes them to Analytics.track along with an
 * attribute map. Other callers refer to the constants directly.
 */
package com.drarono.fastautoeasy.events;

/**
 * Serves only as a namespace for the nested constant classes; it has no fields or methods of its
 * own.
 */
public class SelectCar {

    /**
     * Ids for the select-car tab: recommendations, condition filters, navigation, brand list,
     * sales ranking, selected cars and history.
     */
    public static class SelectCarTab {

        /** 热门推荐 */
        public static final String SELECT_CAR_POPULAR_RECOMMEND = "car_popular_recommend";
        /** 条件选车 */
        public static final String SELECT_CAR_SELECTCAR = "car_condition_selectcar";
        /** 车型视频播放 */
        public static final String SELECT_CAR_PLAY_VIDEO = "car_models_video_videoplay";
        /** 导航 */
        public static final String SELECT_CAR_NAVIGATION = "car_navigation";
        /** 图标 */
        public static final String SELECT_CAR_ICON = "car_icon";
        /** 条件选车通用 */
        public static final String SELECT_CAR_CONDITION = "car_condition_selectcar_common";
        /** 视频详情 */
        public static final String SELECT_CAR_VIDEO_DETAIl = "";
        /** 品牌列表 */
        public static final String SELECT_CAR_MASTERID = "car_brandlist";
        /** 销量排行车型点击 */
        public static final String SALES_RANK_CLICK_SERIAL = "car_salesrank_models";
        /** 销量排行导航点击 */
        public static final String SALES_RANK_NAVIGATION_CLICK = "car_salesrank_nav";
        /** 已选车款点击 */
        public static final String CONDITION_CAR_CLICK = "car_selected_carstyles";
        /** 已选车款入口点击 */
        public static final String CONDITION_CARS_CLICK = "car_selected_carstyle_entry";
        /** 浏览历史 */
        public static final String CAR_BROWSEHISTORY = "car_browsehistory";
        /** 选车历史 */
        public static final String CAR_CARSELECTION_HISTORY = "car_carselection_history";

    }

    /**
     * 销售顾问统计数据
     */
    public static class SalesConsultantEntry {

        /** 页面曝光 */
        public static final String EXPOSURE = "car_models_summary_salesconsultant";
        /** 点击顾问头像进入个人主页 */
        public static final String PERSONAL_ADDRESS = "car_models_seller_address";
        /** 咨询按钮点击 */
        public static final String CLICK = "car_models_summary_salesconsultant_click";
        /** 电话点击 */
        public static final String CALL = "car_models_summary_salesconsultant_call";
        /** 车款页停留时长 */
        public static final String CAR_PRICE_STAY_PERIOD = "car_models_summary_carstyle_staytime";
        /** 经销商页停留时长 */
        public static final String DEALER_STAY_PERIOD = "car_models_summary_cardealer_staytime";
        /** 车型页停留时长 */
        public static final String SERIAL_SUMMARY_STAY_PERIOD = "car_models_summary_staytime";
        /** 车系销量页 */
        public static final String SERIAL_SALES_STAY_PERIOD = "car_models_sales_staytime";
    }

    /**
     * 车型车款页统计所需常量
     */
    public static class BrandCar {

        /** 点击图片统计 */
        public static final String SERIAL_ALBUM_VIEW = "caralbum";

        /** 车款tab点击 */
        public static final String CAR_MODELS_SUMMARY_CAR = "car_models_summary_carstyle";

        /** 专家测评点击 */
        public static final String CAR_MODELS_SUMMARY_EXPERT_CLICK = "car_models_summary_expert";

        /** 专家测评停留时长 */
        public static final String CAR_MODELS_SUMMARY_EXPERT_PERIOD = "car_models_summary_expert_ts";

        /** 降价车款点击 */
        public static final String CAR_MODELS_PROMOTION_CAR = "car_models_discount_carstyle";
        /** 置换提交成功 */
        public static final String CAR_MODELS_SUMMARY_REPLACE_OK = "car_models_summary_replace_ok";
        /** 买新车提交成功 */
        public static final String SERIAL_SUMMARY_BUY_NEW_CAR_SUBMIT_SUCCESS = "car_models_summary_buycar_ok";
        /** 相关文章曝光 */
        public static final String SERIAL_SUMMARY_RELATIVE_ARTICLES_EXPOSURE = "car_models_summary_news";
        /** 询底价/提交成功 */
        public static final String SERIAL_SUMMARY_ASK_PRICE_SUBMIT_SUCCESS = "car_models_summary_askpriceok";
        /** 参数分享成功 */
        public static final String CAR_MODELS_PARAMS_SHARE_SUCCESS = "car_models_param_share";
        /**
         * The remaining BrandCar ids have no doc comments; of them, SelectCarMethods uses the
         * ask-price, replace, phone, call and navigation ids.
         */
        public static final String CAR_MODELS_PARAMS_TLSC = "car_params_tlsc";
        public static final String CAR_PHOTOS_TLSC = "car_photos_tlsc";
        public static final String CAR_MODELS_SUMMARY_CALCULATE = "car_models_summary_calculate";
        public static final String CAR_MODELS_SUMMARY_BIG_PICTURE = "car_models_summary_bigpicture";
        public static final String CAR_MODELS_SUMMARY_DEALER = "car_models_summary_deallist";
        public static final String CAR_MODELS_SUMMARY_USED_CAR = "car_models_summary_secondcar";
        public static final String CAR_MODELS_SUMMARY_BUY_NEW_CAR = "car_models_summary_buynewcar";
        public static final String CAR_MODELS_SUMMARY_CONTRAST = "car_models_summary_contrast";
        /**
         * This value and the RELATEDMODELS value use the spelling sumary; since ids are matched as
         * strings, the exact spelling decides which report an event lands in.
         */
        public static final String CAR_MODELS_SUMARY_SHARE = "car_models_sumary_share";
        public static final String CAR_MODELS_SUMMARY_REPLACE = "car_models_summary_replace";
        public static final String CAR_MODELS_SUMARY_RELATEDMODELS = "car_models_sumary_relatedmodels";
        public static final String CAR_MODELS_SUMMARY_NAVIGATION = "car_models_summary_navigation";
        /**
         * These two constants differ only in summary versus sumary, both in name and in value, so
         * they are two separate ids and callers must choose deliberately.
         */
        public static final String CAR_MODELS_SUMMARY_LOAN = "car_models_summary_loan";
        public static final String CAR_MODELS_SUMARY_LOAN = "car_models_sumary_loan";
        public static final String CAR_MODELS_SUMMARY_LOAN_OK = "car_models_summary_loan_ok";
        public static final String CAR_MODELS_SUMMARY_SALESCONSULTANT_IM = "car_models_summary_salesconsultant_IM";
        /**
         * The initialiser is split across two lines, but it is a single constant string.
         */
        public static final String CAR_MODELS_SUMMARY_SALESCONSULTANT_IM_STAYTIME =
                "car_models_summary_salesconsultant_IM_staytime";
        /**
         * Sent by embedStatisticsForAskPriceClick together with carmodelid, carstyleid and source.
         */
        public static final String CAR_MODELS_SUMMARY_ASK_PRICE = "car_models_summary_askprice";
        /**
         * Sent by embedStatisticsForPhoneClick with a source entry code.
         */
        public static final String CAR_MODELS_SUMMARY_PHONE = "car_models_summary_phone";
        /**
         * Sent by embedStatisticsForCall with only carmodelid and carstyleid, and no source.
         */
        public static final String CAR_MODELS_SUMMARY_CALL = "car_models_summary_phone_call";

    }

    /**
     * Reputation (review) ids: some are full screen-prefixed ids, while others are short words
     * such as click, follow and evaluation.
     */
    public static class Reputation {
        public static final String CAR_MODELS_REPUTATION_CLICK = "car_models_evaluation_click";
        public static final String REPUTATION_COMMENT_CLICK = "car_evaluation_comment_click";
        public static final String TYPE_REPULATION_LIST_STAY_PERIOD = "car_models_evaluation_staytime";
        public static final String TYPE_CAR_EVALUATION = "car_evaluation";
        public static final String TYPE_COMMENT_CLICK_BAR = "car_models_evaluation_comment";
        public static final String TYPE_REPULATION_LIST_IMAGE_CLICK = "car_models_evaluation_photo_click";
        public static final String TYPE_COMMENT_LIKE = "car_models_evaluation_comment_like";
        public static final String TYPE_COMMENT_POST_SUCCESS = "car_models_evaluation_comment_submitok";
        /**
         * A short id, evaluation, unlike the prefixed ids around it.
         */
        public static final String REPUTATION_DETAIL_SCAN = "evaluation";
        /**
         * This value, click, is shared by three constants, so the event id alone cannot tell
         * serial clicks, more-reputation clicks and portrait clicks apart.
         */
        public static final String TYPE_DETAIL_CLICK_SERIAL = "click";
        public static final String TYPE_DETAIL_CLICK_MORE_REPUTATIONS = "click";
        /**
         * The short id follow is used for the detail-page follow action.
         */
        public static final String TYPE_DETAIL_CLICK_FOLLOW = "follow";
        public static final String TYPE_CLICK_USER_PORTRAIT = "click";
        public static final String TYPE_DETAIL_STAY_PERIOD = "car_models_evaluation_detail_staytime";
        public static final String TYPE_DETAIL_MORE_COMMENTS = "car_evaluation_detail_more";
        public static final String TYPE_CAR_EVALUATION_OK = "car_evaluation_ok";

    }

}
