/*
 * Wraps a file-based string cache kept in a folder named ageCache, keyed by request URL. Each
 * method builds a new FileCache over that folder, so callers share data only through the files on
 * disk. The read methods return null, and isCacheExpired returns false, when anything throws.
 */
package com.drarono.fastautoeasy.util;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.drarono.fastautoeasy.constant.StoragePaths;

import java.io.File;

public class HttpCacheUtil {

    /**
     * get cache from file cache
     *
     * @param context
     * @param url
     * @return
     */
    public static String getCache(Context context, String url) {
        String result = null;

        try {
            // The base is the app's internal cache directory from getCacheDir.
            String cacheDir = getCacheDir(context) + File.separator + "ageCache";
            File cacheFile = new File(cacheDir);
            FileCache fileCache = new FileCache(cacheFile);
            result = fileCache.get(url);

            Logger.i("HttpCacheUtil", "get chache url==" + url + " reuslt==" + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * If cache is not exist or expired, return null
     */
    public static String getCacheWithMaxAge(Context context, String url, long maxAgeInMills) {
        // Resolves the base folder through StoragePaths.getCachePath rather than the Context cache
        // dir used by the other methods, and returns null when FileCache has no entry fresher than
        // maxAgeInMills.
        String result = null;

        try {
            String cacheDir = StoragePaths.getCachePath(context) + File.separator + "ageCache";
            File cacheFile = new File(cacheDir);
            FileCache fileCache = new FileCache(cacheFile);
            result = fileCache.getIfFresh(url, maxAgeInMills);

            Logger.i("HttpCacheUtil", "get chache url==" + url + " reuslt==" + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * put key and value to file cache
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putCache(Context context, String key, String value) {
        try {
            String cacheDir = getCacheDir(context) + File.separator + "ageCache";
            File cacheFile = new File(cacheDir);
            FileCache fileCache = new FileCache(cacheFile);
            fileCache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断cache文件是否过期
     *
     * @param context
     * @param url
     * @return false:未过期 true:已过期
     */
    public static boolean isCacheExpired(Context context, String url, long cacheTime) {
        // Checks the modification time of the file named by the MD5 hex of url. File.lastModified
        // returns 0 for a missing file, so a missing entry reads as expired for any cacheTime
        // below the current epoch time. For example, cacheTime 60000 and an entry written 90
        // seconds ago gives 90000 > 60000, expired.
        try {
            String cacheDir = getCacheDir(context) + File.separator + "ageCache";
            File cacheFile = new File(cacheDir);
            String key = Md5Util.md5(url);
            File fileFolderName = new File(cacheFile, key);
            Long lastModifyTime = fileFolderName.lastModified();
            Long currentTime = System.currentTimeMillis();

            // 如果当前时间减去cache的最后修改时间大于缓存时间，则说明过期
            if (currentTime - lastModifyTime > cacheTime) {
                return true;
            }
        } catch (Exception execption) {
            execption.printStackTrace();
        }
        return false;
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
