/*
 * A review detail response in which topicInfo pairs the review Topic with its author's UserMsg. A
 * Topic holds the text, good and bad points, rated items, mileage, fuel figures, purchase data,
 * place, and the car series and trim.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class ReputationDetail
{

    public TopicInfo topicInfo;

    public static class TopicInfo
    {
        public Topic topic; // 口碑
        public UserMsg user; // 用户
    }

    public static class Topic
    {
        /**
         * Named value 4 for fuelType.
         */
        public static final int TYPE_FUEL_ELECTRICITY = 4;

        public String content;
        public String goodContent;
        public String badContent;
        public List<Characteristic> topicItems;
        public float mileage;
        public float fuel; // 燃油
        public int fuelType; // 燃油类型
        public float rating;
        public String purchaseDate;
        public float purchasePrice;
        public String dealerName;
        public String provinceName;
        public String cityName;
        public String createTime; // 时间
        public String title; // 标题

        // 车型信息
        public String serialName; // 车系名称
        public int serialId; // 车系id
        /**
         * Kept as a single string, not as a list.
         */
        public String topicImages; // 图片列表
        public String trimName;
        public String trimYear;
    }

    public static class Characteristic
    {
        public String itemValue;
        public String name;
        public float rating;

    }

}
