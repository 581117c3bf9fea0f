package com.drarono.fastautoeasy.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps files on the device.
 */
public class StoragePaths {

    /**
     * Saved pictures: a folder of the public Pictures directory (created on first save).
     */
    public static String imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "FastAutoEasy";

    /**
     * The app's cache directory, the same one context.getCacheDir() gives.
     */
    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
