/*
 * Pairs a list of CarGroupBean with a separate list of RelatedCar entries.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.db.model.RelatedCar;

import java.util.List;

public class CarGroupModel {
    private static final String TAG = "CarGroupModel";
    public List<CarGroupBean> carList;
    public List<RelatedCar> otherCarList;
}
