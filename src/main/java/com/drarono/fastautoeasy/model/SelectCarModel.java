/*
 * Holds series and car counts as strings plus a list of Car rows with id, picture, name and dealer
 * price.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class SelectCarModel {

    public String serialCount;
    public String carCount;
    public List<Car> list;

    public static class Car{
        public int serialID;
        public String picture;
        public String name;
        public String dealerPrice;
        public String carIdList;
    }
}
