/*
 * Quick search result: one matched Brand with its sale counts and spelling, plus suggested
 * SearchCar entries in suglist.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.db.model.SearchCar;

import java.util.List;

/**
 * 快速搜索车型数据
 */
public class SearchCarModel {

    public Brand brand;

    public List<SearchCar> suglist;

    public static class Brand {
        public int tobasale;
        public int onsale;
        public String stopsale;
        public String spell;
        public int id;
        public String name;
    }

}
