/*
 * Static helpers for UI work: unit conversion, screen and status bar sizes, resource lookups that
 * fall back to default values on failure, guarded dialog show and dismiss, keyboard hiding, query
 * building with signing, and network type mapping. Most methods reach resources and system
 * services through FastAutoEasyApplication.getInstance(), so the application object must already
 * exist. The one piece of state these methods touch is cachedPixelsPerDp, filled by the first
 * dpToPxCached call and kept afterwards.
 */
package com.drarono.fastautoeasy.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.FastAutoEasyApplication;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 通用工具类
 */
public class UiUtils {

    public static ProgressDialog progressDialog = null;
    private static int cachedSize = -1;

    /**
     * An id of exactly "0" yields an empty string; any other id, including null (appended as
     * "null"), goes between a fixed prefix and ".png".
     */
    public static String buildImageUrl(String id) {
        StringBuilder sImageBuilder = new StringBuilder();
        if (!"0".equals(id)) {
            sImageBuilder.append("http://image.carimg.example/wap/car/1/")
                    .append(id).append(".png");
        }
        return sImageBuilder.toString();
    }

    /**
     * Dismisses only a showing dialog whose activity is non-null and not finishing; any exception
     * from dismiss is caught and printed.
     */
    public static void dismissDialog(Activity activity, Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()
                    && activity != null
                    && !activity.isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of dismissDialog: shows only a hidden dialog for an activity that isn't finishing,
     * swallowing exceptions.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()
                    && activity != null
                    && !activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A blank source gives ""; otherwise every "{0}" is replaced, so "{0} km" with "5" gives "5
     * km". Other placeholders such as "{1}" are left untouched.
     */
    public static String formatString(String src, String param) {
        return isBlank(src) ? "" : src.replace("{0}", param);
    }

    /**
     * 根据手机的分辨率从dp-pixel
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the default display's metrics and truncates, so 10 dp at 2.75 gives 27 here but 28 from
     * the Context overload.
     */
    public static int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getDisplayMetrics2());
    }

    /**
     * 缓存的像素密度，供频繁把尺寸转换为像素时使用
     */
    private static float cachedPixelsPerDp = -1f;

    /**
     * Density is read once, with -1 as the not-yet-read marker, and reused on all later calls, so
     * a density change after the first call is not seen; the product is truncated.
     */
    public static int dpToPxCached(float dpValue) {
        if (cachedPixelsPerDp == -1f) {
            cachedPixelsPerDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getDisplayMetrics2());
        }
        return (int) (cachedPixelsPerDp * dpValue);
    }

    /**
     * Builds fresh metrics on every call from the application's WindowManager default display.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) FastAutoEasyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
    
    /**
	 * 根据手机的分辨率从spx-pixel
	 */
	public static int spToPx(Context context, float spValue) {
		// Same rounding as dpToPx(Context) but with scaledDensity, which includes the user's font
		// scale.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // Queried fresh on each call; getScreenHeight does the same for heightPixels.
        WindowManager systemService = (WindowManager) FastAutoEasyApplication.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager systemService = (WindowManager) FastAutoEasyApplication.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * Below API 15 the top of the decor view's visible frame is used; from 15 up the height comes
     * by reflection from the internal status_bar_height dimension, and any failure there leaves 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (Build.VERSION.SDK_INT < 15) {
            Rect outRect1 = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
            statusBarHeight = outRect1.top;
        } else {
            try {
                // 状态栏高度
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                // 得到类对象实例
                Object obj = dimenClass.newInstance();
                // 获取字段
                Field temp = dimenClass.getField("status_bar_height");
                // 取出字段的值
                int statusBarResId = Integer.parseInt(temp.get(obj).toString());
                // 读取状态栏高度
                statusBarHeight = getResources2().getDimensionPixelSize(statusBarResId);
            } catch (Exception e) {
                Log.e("fail", "get status bar height fail");
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static LayoutInflater getLayoutInflater() {
        Context context = FastAutoEasyApplication.getInstance();
        // Returns null if the application instance is not yet set.
        return (context != null) ? (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null;
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        // Falls back to the application-wide inflater when context is null.
        return (context != null) ? (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) : getLayoutInflater();
    }

    /**
     * 判断SD卡是否挂载
     * 
     * @return true表示挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Activity mActivity) {
        // Does nothing without an activity or a focused view; HIDE_NOT_ALWAYS keeps a keyboard
        // that was shown with SHOW_FORCED.
        if (mActivity != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (mActivity.getCurrentFocus() != null) {
                IBinder windowToken = mActivity.getCurrentFocus().getWindowToken();
                if (imm != null && windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public static int getColorRes(int id) {
        // White is returned when the lookup throws, so a bad id shows as white instead of
        // crashing.
        int color = Color.WHITE;
        try {
            color = FastAutoEasyApplication.getInstance().getResources().getColor(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    public static Drawable getDrawableRes(int id) {
        Drawable drawable;

        // On failure returns a ColorDrawable parsed from a fixed color string instead of null, so
        // callers need no null check.
        try {
            drawable = FastAutoEasyApplication.getInstance().getResources().getDrawable(id);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = new ColorDrawable(Color.parseColor("#00000000"));
        }
        return drawable;
    }

    /**
     * get string from resource with the id
     * 
     * @param resId the resource id
     * @return String
     */
    public static String getStringRes(int resId) {
        // An empty string is returned when the lookup throws; the varargs overload below does the
        // same while formatting with formatArgs.
        String string = "";
        try {
            string = FastAutoEasyApplication.getInstance().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public static String getStringRes(int resId, Object... formatArgs) {
        String string = "";
        try {
            string = FastAutoEasyApplication.getInstance().getResources().getString(resId, formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public static String[] getStringArrayRes(int id) {
        // Unlike the other resource helpers, this one has no catch, so a missing id throws to the
        // caller.
        return FastAutoEasyApplication.getInstance().getResources().getStringArray(id);
    }

    /**
     * 为空或只有一个空格时返回true
     */
    public static boolean isBlank(String url) {
        // Two spaces or a tab are not blank.
        return TextUtils.isEmpty(url) || " ".equals(url);
    }

    public static boolean isEmptyArray(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static View inflateView(int resource, ViewGroup root, boolean attachToRoot) {
        // Uses the application instance as the inflater's context; the overloads below take the
        // caller's context.
        return LayoutInflater.from(FastAutoEasyApplication.getInstance()).inflate(resource, root, attachToRoot);
    }

    public static View inflateView(Context context, int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
    }

    public static View inflateView(Context context, int resource, ViewGroup root) {
        return LayoutInflater.from(context).inflate(resource, root);
    }

    public static Resources getResources2() {
        return FastAutoEasyApplication.getInstance().getResources();
    }

    public static String formatNumber(double d) {
        // Rounds to a whole number and groups digits by the default locale, e.g. 1234567.6 gives
        // "1,234,568" where comma is the grouping separator; width 1 with the zero flag adds no
        // padding.
        return String.format(Locale.getDefault(), "%1$,01d", Math.round(d));
    }

    public static boolean isPortrait() {
        // Square or undefined orientation also gives false.
        return FastAutoEasyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 创建带签名字段的url地址
     */
    public static String buildQueryString(LinkedHashMap<String, Object> tempParams) {
        // A null or empty map gives ""; otherwise entries are joined in insertion order as
        // ?k1=v1&k2=v2, with values through String.valueOf and no URL encoding, then logged and
        // passed to signQuery, whose result is returned in place of the query text. {a=1, b=x}
        // builds "?a=1&b=x".
        if (tempParams == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        Set<Map.Entry<String, Object>> entrys = tempParams.entrySet();
        if (CollectionUtils.isEmpty(entrys)) {
            return "";
        }
        boolean start = true;
        result.append("?");
        for (Map.Entry<String, Object> param : entrys) {
            if (!start) {
                result.append("&");
            }
            result.append(param.getKey()).append("=").append(param.getValue());
            start = false;
        }
        Logger.d(result.toString());
        return result.length() > 0 ? signQuery(result.toString()) : result
                .toString();
    }

    /**
     * 对url进行签名
     */
    private static String signQuery(String query) {
        // Appends a fixed suffix to the query and returns whatever Md5Util.md5 gives for the
        // combined text.
        query += "YOUR_SIGN_SALT";
        return Md5Util.md5(query);
    }

    /**
     * 返回连接状态 0:no connection<br/>
     * 1:wifi<br/>
     * 2:2g<br/>
     * 3:3g<br/>
     * 4:wap<br/>
     */
    public static int getConnectionType() {
        // Maps DeviceUtil codes 1→2, 2→3, 3→1, 4→4 and anything else to 0; an exception from
        // getNetworkType also leaves 0.
        int connectionType = 0;
        try {
            int netType = DeviceUtil.getNetworkType();
            switch (netType) {
                case 1:
                    connectionType = 2;// "2G";
                    break;
                case 2:
                    connectionType = 3;// "3G";
                    break;
                case 3:
                    connectionType = 1;// "WIFI";
                    break;
                case 4:
                    connectionType = 4;// "WAP";
                    break;
                default:
                    connectionType = 0;// "no network";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionType;
    }

}
