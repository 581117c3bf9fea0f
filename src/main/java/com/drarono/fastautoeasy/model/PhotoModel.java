/*
 * Photo count data: a total, per-car entries with year and id, and per-year color lists with name,
 * value and id, each bound by field name.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class PhotoModel  {
    public int count;
    public List<CarlistBean> carlist;
    public List<ListBean> list;
    
    public static class CarlistBean {
        public int Count;
        public int CarYear;
        public int CarID;
    }

    public static class ListBean {
        public int Count;
        public List<ColorsBean> Colors;
        public int CarYear;

        public static class ColorsBean {
            public int Count;
            public String ColorValue;
            public int ColorID;
            public String ColorName;
        }
    }
}
