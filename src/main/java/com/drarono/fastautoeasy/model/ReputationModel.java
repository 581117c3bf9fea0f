/*
 * A page of reviews with a total record count. Each KouBeiDetail pairs a TopicInfoBean with a
 * UserMsg and can turn the comma-separated topicImages into a list, cached in the topic's
 * processedPics. isFullKoubei sorts entries by dataType.
 */
package com.drarono.fastautoeasy.model;

import android.text.TextUtils;

import com.drarono.fastautoeasy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ReputationModel{
    public int recordCount;
    public ArrayList<KouBeiDetail> result;

    public static class KouBeiDetail{
        public TopicInfoBean topicInfo;
        public UserMsg user;

        /**
         * Example: "a.jpg,,b.jpg" gives [a.jpg, b.jpg], with empty pieces dropped. The first
         * result is cached, so a later change to topicImages is not seen. Returns null when
         * topicInfo is null, when topicImages is blank per UiUtils.isBlank, or when the split
         * yields nothing.
         */
        public List<String> processPicsNew() {
            if (topicInfo != null && !UiUtils.isBlank(topicInfo.topicImages)) {
                if(topicInfo.processedPics!=null)
                    return topicInfo.processedPics;
                String[] topicImages = topicInfo.topicImages.split(",");
                // String.split does not return null. A string of only commas gives length 0,
                // because trailing empty strings are removed.
                if (topicImages != null && topicImages.length != 0) {
                    topicInfo.processedPics = new ArrayList<>();
                    for (int i = 0; i < topicImages.length; i++) {
                        if (!TextUtils.isEmpty(topicImages[i])) {
                            topicInfo.processedPics.add(topicImages[i]);
                        }
                    }
                    return topicInfo.processedPics;
                }
            }
            return null;
        }
        
        public boolean isFullKoubei(){
            // True only when topicInfo exists and dataType is 0.
            return topicInfo!=null && topicInfo.dataType == 0;
        }

    }

    public static class TopicInfoBean{
        public List<String> repulatnIiomageList;
        public String content;
        public int masterID;
        public String masterName;
        public int category;
        public String unionKey;
        public int dataType;
        public int postCount;
        public float fuel;
        public int serialId;
        public String topicImage;
        public int id;
        public int trimId;
        public String trimName;
        public int strtus;
        public String title;
        public String createTime;
        public int quality;
        public float mileage;
        public String serialName;
        public List<TopicItem> topicItems;
        public float rating;
        public int trimYear;
        public String topicImages;
        /**
         * Set only by KouBeiDetail.processPicsNew and null until that runs.
         */
        private List<String> processedPics;
        public String appSupportVersion;

        public List<String> getProcessedPics() {
            return processedPics;
        }
    }

    public static class TopicItem{
        public String name;
        public String itemValue;
        public int id;
        public int strtus;
        public int topicId;
        public int rating;
    }


}
