/*
 * Stores a chosen car's name, image, show name, series id, reference price and car id in
 * preferences under fixed keys, then calls PrefsUtil.commit2 once.
 */
package com.drarono.fastautoeasy.util;

public class CalculatorStats {

    public static void logCalculatorCar(String showName, String serialId, String carName, String carImg, long referPrice, String carId) {
        PrefsUtil.putString2("spcarcaulatorrecarname", carName);
        PrefsUtil.putString2("carcaculator_img", carImg);
        PrefsUtil.putString2("spcarcaulatorreshowname", showName);
        PrefsUtil.putString2("carcaculator_serialid", serialId);
        PrefsUtil.putLong2("spcarcaulatorreferpricenew", referPrice);
        PrefsUtil.putString2("carcaculator_carid", carId);
        PrefsUtil.commit2();
    }

}
