package com.drarono.fastautoeasy.model;

import java.util.List;

/**
 * 选配包: an optional equipment package of a series. An empty carIds list means every car offers it.
 */
public class CarParamsChooseBag {

    private String packageName;
    private String packageDescription;
    private int packagePrice;
    private List<Integer> carIds;

    public String getPackageName() {
        return packageName;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public int getPackagePrice() {
        return packagePrice;
    }

    public List<Integer> getCarIds() {
        return carIds;
    }
}
