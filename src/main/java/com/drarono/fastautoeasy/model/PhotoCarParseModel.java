/*
 * Gson targets for photo browsing responses: group counts inside the gallery, position groups with
 * image lists, and cars and colors grouped by year. Fields without SerializedName bind to JSON
 * keys of the same name, so their capitalisation must match the response.
 */
package com.drarono.fastautoeasy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析model统一类
 * 
 */
public class PhotoCarParseModel {

    //-------------------------------图片浏览内部分组解析 start----------------------------------------
    /**
     * 组内列表解析
     * 
     */
    public static class ImagesInGroups {
        public int Count;
        public String GroupName;
        public int GroupId;
        public boolean ShowNew;
    }

    public static class ImagesInGroupsList {
        public ArrayList<ImagesInGroups> list;

    }
    //-------------------------------图片浏览内部分组解析 end------------------------------------------

    //-------------------------------按图片分组浏览 start----------------------------------------------
    /**
     * 图片列表解析
     * 
     */
    public static class PositionGroup {
        public String PositionName;
        public int PositionID;
        public int Count;
    }

    public static class PositionGroupList {
        public int count;
        public ArrayList<SerialImage> list;

    }
    //-------------------------------按图片分组浏览 end------------------------------------------------

    //-------------------------------车系车型图片浏览 start-------------------------------------------
    /**
     * 车型列表解析
     * 
     */
    public static class PhotoFilterCar implements Serializable {
        /**
         * Binds the JSON keys Count, StyleId, StyleName and CarYear to these lower-case names;
         * carId stays a String.
         */
        @SerializedName("Count")
        public int count;
        @SerializedName("StyleId")
        public String carId;
        @SerializedName("StyleName")
        public String carName;
        @SerializedName("CarYear")
        public String carYear;
    }

    public static class PhotoColorList {
        /**
         * Here count is a String, unlike the int counts in the other classes.
         */
        public String count;
        public ArrayList<ColorCarYear> list;

        /**
         * The JSON key styleList fills carlist, while list holds the colors by year.
         */
        @SerializedName("styleList")
        public ArrayList<PhotoFilterCar> carlist;
    }

    /**
     * 车系下的色系按年分类
     * 
     */
    public static class ColorCarYear {
        public int Count;
        public String CarYear;
        /**
         * The JSON key Colors fills colors.
         */
        @SerializedName("Colors")
        public List<ColorCar> colors;
    }

    //-------------------------------车系车型图片浏览 end---------------------------------------------
}
