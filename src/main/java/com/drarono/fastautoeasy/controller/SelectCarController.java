/*
 * Persists car-selection filter choices to preferences and turns them into a short-keyed map for
 * analytics. ParameterHolder carries one set of choices in memory. saveParams writes all of them
 * in one commit, and the single-field save/get pairs use the same preference keys, so values
 * written by either path are read back by the other. Every save method queues its writes through
 * the PrefsUtil put...2 calls and ends with commit2. reportParams builds the map through
 * fillParams and sends its string form to Analytics; fillParams also refills the static cache as a
 * side effect.
 */
package com.drarono.fastautoeasy.controller;

import android.text.TextUtils;

import com.drarono.analytics.Analytics;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.PrefsUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SelectCarController {
    
    /**
     * Mutable holder for one set of filter choices. Its defaults are what fillParams reports when
     * nothing was picked: price 0-9999, body and travel "0", drive and fuel 0, empty emission and
     * empty sets. The sets start as TreeSets, so TextUtils.join lists their values in string
     * order, for example "10" before "2".
     */
    public static class ParameterHolder implements Serializable {

        public static class ListOfParamIds {
            public final static String[] values = {"262", "263_264", "265", "266", "267"};
        }

        public static class ManufacturerOptions {

            public final static String[] values = {"2", "4", "1", "4", "16", "8", "484", "2",};
        }

        public static class CountryOptions {

            public final static String[] firstValues = {"1", "2", "3", "5", "4", "6", "7", "8", "9", "11", "12", "1000"};

            public final static String[] secondValues = {"8", "13", "14", "15", "16", "17"};
        }

        public static class TransmissionOptions {

            public final static String[] firstValues = {"1", "126"};

            public final static String[] secondValues = {"126", "32", "4", "8", "16"};
        }

        public static class FuelOptions {

            public final static int[] values = {7, 8, 16, 2, 128};

        }

        public static class DriveOptions {

            public final static int[] firstValues = {1, 2, 252};
            public final static int[] secondValues = {252, 4, 8, 16};
        }

        public static class LevelOptions {
            public final static String[] values = {"1", "2", "1"};
        }

        public static class PriceRanges {
            public final static String[] values = {"0-1.3", "1.3-1.6", "1.7-2.0", "2.1-3.0", "3.1-5.0", "5.0-9999"};
        }

        public static final int CHEAP = 2;
        public static final int EXPENSIVE = 3;
        public static final int POPULAR = 4;
        
        /**
         * Bounds reported by getPrice. saveParams persists them clamped to the 0..101 range that
         * the thumb getters default to, so the default maxP of 9999 is saved as 101.
         */
        public int minP = 0, maxP = 9999;
        public Set<String> levels = new TreeSet<String>();
        /**
         * Extra single level value that fillParams merges into the level list for reporting; a
         * null or empty value is skipped there.
         */
        public String suvLevel;
        public Set<String> manufacturers = new TreeSet<String>();
        public Set<String> countries = new TreeSet<String>();
        public String body = "0";
        public String travel = "0";
        public Set<String> transmissions = new TreeSet<String>();
        /**
         * Extra transmission value that fillParams merges into the transmission list; a null or
         * empty value is skipped.
         */
        public String transmissionAuto;
        public String emission = "";
        public int drive = 0;
        public int fuel = 0;
        public Set<String> seats = new TreeSet<String>();
        public Set<String> moreParams = new TreeSet<String>();

        public static String[] FULL_MORE_PARAMS = {"207_208_209", "287", "197_198", "101", "226", "255", "170",
                "200", "182", "244_245_247_248", "179", "191", "235", "242", "257", "181"};

        /**
         * Text form "min-max"; for example minP 3 and maxP 20 give "3-20".
         */
        public String getPrice() {
            return minP + "-" + maxP;
        }

        public String getDrive() {
            return String.valueOf(drive);
        }

        /**
         * Joins each set with commas; a null suvLevel or transmissionAuto prints as "null" through
         * string concatenation.
         */
        @Override
        public String toString() {
            return ParameterHolder.class.getSimpleName() + "[minP=" + minP + ", maxP=" + maxP + ", level=["
                    + TextUtils.join(",", levels) + "], suvLevel="+suvLevel+", manufacturer=["
                    + TextUtils.join(",", manufacturers) + "], country=[" + TextUtils.join(",", countries)
                    + "], body=" + body + ", travel=" + travel + ", transmission=[" + TextUtils.join(",", transmissions)
                    + "], transmissionAuto=" + transmissionAuto +", emission=" + emission + ", drive=" + drive + ", fuel="
                    + fuel + ", seat=" + TextUtils.join(",", seats) + "], more="
                    + TextUtils.join(",", moreParams) + "]";
        }
    }

    /**
     * Snapshot of the most recent fillParams result. Each call clears it and refills it, so it
     * only ever reflects the last holder passed in.
     */
    public static Map<String, Object> cache = new HashMap<>();

    /**
     * Stores both bounds as given, without the clamping that saveParams applies, and commits them
     * together.
     */
    public static void savePriceRange(int minP, int maxP) {
        PrefsUtil.putInt2("key_select_car_left_thumb_price", minP);
        PrefsUtil.putInt2("key_select_car_right_thumb_price", maxP);
        PrefsUtil.commit2();
    }

    /**
     * Returns 0 when no left bound has been stored.
     */
    public static int getLeftThumbPrice() {
        return PrefsUtil.getInt("key_select_car_left_thumb_price", 0);
    }

    /**
     * Returns 101 when no right bound has been stored, which matches the upper clamp in
     * saveParams.
     */
    public static int getRightThumbPrice() {
        return PrefsUtil.getInt("key_select_car_right_thumb_price", 101);
    }

    /**
     * Writes every field under the keys that the single-field savers use and commits once, so
     * getLevels, getFuel and the other getters see these values afterwards.
     */
    public static void saveParams(ParameterHolder ph) {
        // Clamps only the outer ends: minP -5 is stored as 0 and maxP 9999 as 101, while values
        // inside 0..101 pass unchanged.
        PrefsUtil.putInt2("key_select_car_left_thumb_price", ph.minP < 0 ? 0 : ph.minP);
        PrefsUtil.putInt2("key_select_car_right_thumb_price", ph.maxP > 101 ? 101 : ph.maxP);

        PrefsUtil.putStringSet2("key_select_car_levels", ph.levels);
        PrefsUtil.putString2("key_select_car_level_suv", ph.suvLevel);
        PrefsUtil.putStringSet2("key_select_car_manufacturers", ph.manufacturers);
        PrefsUtil.putStringSet2("key_select_car_countries", ph.countries);
        PrefsUtil.putString2("key_body", ph.body);
        PrefsUtil.putString2("key_travel", ph.travel);
        PrefsUtil.putStringSet2("key_select_car_transmissions", ph.transmissions);
        PrefsUtil.putString2("key_select_car_transmission_auto", ph.transmissionAuto);
        PrefsUtil.putString2("key_emission", ph.emission);
        PrefsUtil.putInt2("key_drive", ph.drive);
        PrefsUtil.putInt2("key_fuel", ph.fuel);
        PrefsUtil.putStringSet2("key_select_car_seats", ph.seats);
        PrefsUtil.putStringSet2("key_select_car_more", ph.moreParams);
        PrefsUtil.commit2();
    }

    public static void saveSeats(Set<String> seats) {
        PrefsUtil.putStringSet2("key_select_car_seats", seats);
        PrefsUtil.commit2();
    }

    /**
     * A fresh empty TreeSet is passed as the default for when no seats have been stored.
     */
    public static Set<String> getSeats() {
        return PrefsUtil.getStringSet("key_select_car_seats", new TreeSet<String>());
    }

    public static void saveMoreParams(Set<String> moreParams) {
        PrefsUtil.putStringSet2("key_select_car_more", moreParams);
        PrefsUtil.commit2();
    }

    public static Set<String> getMoreParams() {
        return PrefsUtil.getStringSet("key_select_car_more", new TreeSet<String>());
    }

    public static void saveFuel(int fuel) {
        PrefsUtil.putInt2("key_fuel", fuel);
        PrefsUtil.commit2();
    }

    public static int getFuel() {
        return PrefsUtil.getInt("key_fuel", 0);
    }

    public static void saveDrive(int drive) {
        PrefsUtil.putInt2("key_drive", drive);
        PrefsUtil.commit2();
    }

    public static int getDrive() {
        return PrefsUtil.getInt("key_drive", 0);
    }

    public static void saveEmission(String emission) {
        PrefsUtil.putString2("key_emission", emission);
        PrefsUtil.commit2();
    }

    public static String getEmission() {
        return PrefsUtil.getString("key_emission", "");
    }

    public static void saveTransmissions(Set<String> transmissions) {
        PrefsUtil.putStringSet2("key_select_car_transmissions", transmissions);
        PrefsUtil.commit2();
    }

    public static Set<String> getTransmissions() {
        return PrefsUtil.getStringSet("key_select_car_transmissions", new TreeSet<String>());
    }

    public static void saveTransmissionAuto(String transmissionAuto) {
        PrefsUtil.putString2("key_select_car_transmission_auto", transmissionAuto);
        PrefsUtil.commit2();
    }

    public static String getTransmissionAuto() {
        return PrefsUtil.getString("key_select_car_transmission_auto");
    }

    public static void saveBody(String body) {
        PrefsUtil.putString2("key_body", body);
        PrefsUtil.commit2();
    }

    public static String getBody() {
        return PrefsUtil.getString("key_body", "0");
    }

    public static void saveTravel(String travel) {
        PrefsUtil.putString2("key_travel", travel);
        PrefsUtil.commit2();
    }

    public static String getTravel() {
        return PrefsUtil.getString("key_travel", "0");
    }

    public static void saveMoreState(boolean state) {
        PrefsUtil.putBoolean2("select_car_more_state", state);
        PrefsUtil.commit2();
    }

    public static void saveLevels(Set<String> levels) {
        PrefsUtil.putStringSet2("key_select_car_levels", levels);
        PrefsUtil.commit2();
    }

    public static Set<String> getLevels(){
        return PrefsUtil.getStringSet("key_select_car_levels", new TreeSet<String>());
    }

    public static void saveLevelSuv(String suv) {
        PrefsUtil.putString2("key_select_car_level_suv", suv);
        PrefsUtil.commit2();
    }

    public  static String getLevelSuv(){
       return PrefsUtil.getString("key_select_car_level_suv");
    }

    public static void saveManufacturers(Set<String> manufacturers) {
        PrefsUtil.putStringSet2("key_select_car_manufacturers", manufacturers);
        PrefsUtil.commit2();
    }

    public static Set<String> getManufacturers(){
        return PrefsUtil.getStringSet("key_select_car_manufacturers", new TreeSet<String>());
    }

    public static void saveCountries(Set<String> countries) {
        PrefsUtil.putStringSet2("key_select_car_countries", countries);
        PrefsUtil.commit2();
    }

    public static Set<String> getCountries() {
        return PrefsUtil.getStringSet("key_select_car_countries", new TreeSet<String>());
    }

    /**
     * Appends the set's values joined by delimiter, with one extra delimiter first when the
     * builder already holds text, so the two sets merge into a single run. For example seats {5,7}
     * then more {101} give "5_7_101", and empty seats with more {101} give just "101".
     */
    private static void appendJoined(StringBuilder builder, Set<String> set, String delimiter){
        if (!CollectionUtils.isEmpty(set)){
            if (builder.length() != 0) {
                builder.append(delimiter);
            }
            builder.append(TextUtils.join(delimiter, set));
        }
    }

    /**
     * A null holder sends nothing. Otherwise the filled map's toString, in HashMap order, becomes
     * the single "keys" value passed to Analytics.trackAction, and cache is refreshed as a side
     * effect of fillParams.
     */
    public static void reportParams(ParameterHolder parameter) {
        if (parameter != null) {
            Map<String, Object> params = new HashMap<>();
            fillParams(params, parameter);
            HashMap<String, Object> $keys = new HashMap<>();
            $keys.put("keys", params.toString());
            Analytics.trackAction(13, 12, $keys);
        }
    }

    /**
     * Puts one short key per filter into params, overwriting any equal keys the caller's map
     * already held, and then rebuilds cache from the result.
     */
    public static void fillParams(Map<String, Object> params, ParameterHolder parameter) { // 空值也记录到布码中
        // Works on a copy, so merging suvLevel and removing "1000" never change the holder's own
        // set.
        Set<String> vs = new TreeSet<String>(parameter.levels);
        if (!TextUtils.isEmpty(parameter.suvLevel)){
            vs.add(parameter.suvLevel);
        }
        // dd is set only when "1000" is the sole level after the merge. Levels {"1000"} give dd
        // "1000" and l "", while {"1000","3"} give dd "" and l "3".
        String dd = "";
        if (vs.contains("1000") && vs.size() == 1)
            dd = "1000";
        // "1000" is dropped from the level list in every case, whether or not dd took it.
        vs.remove("1000");

        // Copy of transmissions plus transmissionAuto. For example {"32"} with auto "126" reports
        // t as "126,32", because the TreeSet sorts the strings.
        Set<String> transmissionSet = new TreeSet<String>(parameter.transmissions);
        if (!TextUtils.isEmpty(parameter.transmissionAuto)){
            transmissionSet.add(parameter.transmissionAuto);
        }

        // Collects seats first and then moreParams into the single "more" value.
        StringBuilder builder = new StringBuilder();
        appendJoined(builder, parameter.seats, "_");
        appendJoined(builder, parameter.moreParams, "_");

        // price range
        params.put("p",  parameter.getPrice());
        // level
        params.put("l", TextUtils.join(",", vs));
        // Always present, as "" when the condition above was not met, so the report carries the
        // key even when it is empty.
        params.put("dd", dd);
        // manufacturer
        params.put("g", TextUtils.join(",", parameter.manufacturers));
        // country
        params.put("c", TextUtils.join(",", parameter.countries));
        // body
        params.put("b", parameter.body);
        // drive
        params.put("dt", parameter.getDrive());
        // travel
        params.put("lv", parameter.travel);
        // transmission
        params.put("t", TextUtils.join(",", transmissionSet));
        // emission
        params.put("d", parameter.emission);

        // fuel
        params.put("f", parameter.fuel);
        // seats and more params
        params.put("more", builder.toString());

        // the cached copy stores the drive under "dr" instead of "dt"
        cache.clear();
        // The copy is taken after all the puts, so cache also holds any entries the caller's map
        // contained beforehand.
        cache.putAll(params);
        Object object = cache.get("dt");
        cache.remove("dt");
        cache.put("dr", object);
    }
}
