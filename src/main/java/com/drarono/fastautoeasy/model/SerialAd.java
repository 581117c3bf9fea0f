/*
 * Holds two lists of SerialAdModel entries, hotSerial and hotMaster, with no logic.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class SerialAd {
    public List<SerialAdModel> hotSerial;
    public List<SerialAdModel> hotMaster;
}
