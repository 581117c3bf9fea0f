/*
 * Turns timestamp strings into short Chinese relative-time labels and decides whether a model's
 * update time is too old. formatDate normalises spacing, picks a parse pattern by string length
 * and hands the Date to formatRelativeTime. The staleness checks read an update time as epoch
 * milliseconds and compare its age with a window of five minutes, ten minutes or one day.
 */
package com.drarono.fastautoeasy.util;

import android.text.TextUtils;

import com.drarono.fastautoeasy.db.model.CachedModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {
    public static String formatDate(String time) {
        if (null == time)
            return null;
        String result = "";
        // Runs of two or more spaces collapse to one, then non-breaking spaces become plain
        // spaces, so the length test below can match a pattern length.
        time = time.replaceAll("  +", " ");
        time = time.replaceAll("\u00a0", " ");
        int length = time.length();
        SimpleDateFormat simpleDateFormat = null;
        // The pattern is chosen by length alone: 19 characters for date and seconds, 16 for date
        // and minutes, 10 for date only. Any other length leaves the format null, the exception
        // from parse is caught below, and an empty string is returned.
        if (length == "yyyy-MM-dd HH:mm:ss".length())
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (length == "yyyy-MM-dd HH:mm".length())
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        if (length == "yyyy-MM-dd".length())
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            result = formatRelativeTime(simpleDateFormat.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Times less than one second old, or in the future, give 刚刚. Otherwise the largest fitting
     * unit wins: an offset of 90000 ms is 90 seconds, not under 60, so 90000 / 60000 = 1 gives
     * 1分钟前. Past 24 hours the result is MM-dd in the current year, or yyyy-MM-dd for other years.
     */
    private static String formatRelativeTime(Date time) {
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int day = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        Date nowData = now.getTime();
        long offset = nowData.getTime() - time.getTime();

        if (offset >= 0 && offset / 1000 >= 1) {
            if (offset / 1000 < 60) {
                return offset / 1000 + "秒前";
            } else if (offset / (60 * 1000) < 60) {
                return offset / (60 * 1000) + "分钟前";
            } else if (offset / (60 * 60 * 1000) < 24) {
                return offset / (60 * 60 * 1000) + "小时前";
            } else if (nowYear == year) {
                return padTwoDigits(month) + "-" + padTwoDigits(day);
            } else if (nowYear != year) {
                return year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
            }
        }

        return "刚刚";
    }
    /**
     * Left-pads to two digits, e.g. 3 becomes 03 and 12 stays 12.
     */
    private static String padTwoDigits(int val) {
        return (val < 10 ? "0" : "") + val;
    }

    /**
     * Only the first element's update time is checked; a null or empty list counts as stale, and
     * the window is five minutes.
     */
    public static boolean isListStale(List<? extends CachedModel> list) {
        return CollectionUtils.isEmpty(list) || isExpired(list.get(0).getUpdateTime(), 5 * 60 * 1000);
    }

    /**
     * time must be epoch milliseconds as decimal text; empty or non-numeric text counts as
     * expired.
     */
    private static boolean isExpired(String time, long delta) {
        boolean isExpired = true;
        if (!TextUtils.isEmpty(time)) {
            try {
                long create = Long.valueOf(time);
                isExpired = isElapsed(create, delta);
            } catch (NumberFormatException e) {
            }
        }
        return isExpired;
    }

    /**
     * An age of exactly delta milliseconds already counts as elapsed.
     */
    public static boolean isElapsed(long create, long delta) {
        return (System.currentTimeMillis()) - create >= delta;
    }

    /**
     * A null model counts as stale; the window is ten minutes.
     */
    public static boolean isStale(CachedModel cachedModel) {

        return null == cachedModel || isExpired(cachedModel.getUpdateTime(), 10 * 60 * 1000);
    }

    /**
     * A null model counts as expired; the window is one day, 86400000 ms.
     */
    public static boolean isExpiredOneDay(CachedModel itemCacheModel) {
        return null == itemCacheModel || isOlderThanOneDay(itemCacheModel.getUpdateTime());
    }

    public static boolean isOlderThanOneDay(String time) {
        return isExpired(time, TimeUnit.DAYS.toMillis(1));
    }
}
