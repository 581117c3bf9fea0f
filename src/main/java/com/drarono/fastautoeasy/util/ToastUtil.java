package com.drarono.fastautoeasy.util;

import android.content.Context;
import android.widget.Toast;

import com.drarono.fastautoeasy.FastAutoEasyApplication;

/**
 * The static enabled switch silences every overload at once. Each call shows a new Toast and must
 * run on a thread with a Looper, normally the main thread.
 */
public class ToastUtil {

    public static boolean enabled = true;

    public static void showToast(Context context, CharSequence text) {
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(CharSequence text) {
        if (enabled) {
            // Uses the application context, so this overload works without an Activity.
            Toast.makeText(FastAutoEasyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示Toast。
     * 
     * @param context The context to use. Usually your
     *            {@link android.app.Application} or {@link android.app.Activity}
     *            object.
     * @param resourceId The resource id of the string resource to use. Can be
     *            formatted text.
     */
    public static void showToast(Context context, int resourceId) {
        if (enabled) {
            Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, CharSequence s, int duration) {
        if (enabled) {
            Toast.makeText(context, s, duration).show();
        }
    }
}
