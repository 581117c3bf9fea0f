/*
 * Holds two SerialAdModel lists, listAd and searchAd, with no logic.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class SearchHotCarModle {
    public List<SerialAdModel> listAd;
    public List<SerialAdModel> searchAd;
}
