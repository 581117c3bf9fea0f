/*
 * Sets up process-wide state as the app starts, in a fixed order inside onCreate: it stores a
 * static reference to itself and a main-looper handler, then initialises preferences, LitePal,
 * MobclickAgent and Analytics, and finally requests the loan config. getInstance, getContext and
 * getDisplayParams read that static reference. getChannelId reads the channel from manifest
 * meta-data once and then caches it.
 */
package com.drarono.fastautoeasy;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.drarono.analytics.Analytics;
import com.drarono.analytics.AnalyticsConfig;
import com.drarono.fastautoeasy.presenter.AppConfigPresenter;
import com.drarono.fastautoeasy.util.DeviceUtil;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import org.litepal.LitePal;

/**
 * Application: holds the static app context and main-thread handler, and initialises the
 * preferences, the database, Umeng, the app's own analytics and the loan settings.
 */
public class FastAutoEasyApplication extends Application {
    /** Events buffered before they are uploaded together. */
    private static final int ANALYTICS_FLUSH_SIZE = 10;

    /**
     * Null until onCreate assigns it, so getDisplayParams would throw before then.
     */
    private static FastAutoEasyApplication instance;
    public static Handler commonHandler;

    private String channelId;

    public static FastAutoEasyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static DisplayMetrics getDisplayParams() {
        return instance.getResources().getDisplayMetrics();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: static initializers (ImageBoxViewMVP) read getInstance().
        instance = this;
        // Bound to the main looper, so anything posted through it runs on the UI thread, whichever
        // thread posts it.
        commonHandler = new Handler(Looper.getMainLooper());
        PrefsUtil.init(this);
        LitePal.initialize(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        DeviceUtil device = DeviceUtil.getInstance();
        // Built from the flush size of 10, the channel from getChannelId, the fixed platform name
        // "Android" and the DeviceUtil values.
        AnalyticsConfig config = new AnalyticsConfig(this, ANALYTICS_FLUSH_SIZE, device.getUniqueId(),
                getChannelId(), device.getAppVersion(), device.getManufacturer(), device.getModel(),
                "Android", DeviceUtil.getOsVersion(), device.getDeviceId());
        // Of these callbacks only getNt reads a live value, the current network type; the others
        // return fixed values.
        config.immediateData = new AnalyticsConfig.DataProvider() {
            @Override
            public int getUid() {
                return 0;
            }

            @Override
            public String getCyid() {
                return "201";
            }

            @Override
            public double getLou() {
                return 0;
            }

            @Override
            public double getLau() {
                return 0;
            }

            @Override
            public int getNt() {
                return DeviceUtil.getNetworkType();
            }

            @Override
            public int getNo() {
                return 0;
            }
        };
        Analytics.init(config);
        // The loan config is requested last, after every earlier initialisation step in this
        // method has run.
        new AppConfigPresenter().loadLoanConfig();
    }

    /**
     * The distribution channel, from the manifest's UMENG_CHANNEL meta-data.
     */
    public String getChannelId() {
        // Looked up once; later calls return the cached value.
        if (channelId == null) {
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                // With no meta-data bundle the channel is empty. A bundle without the key gives
                // the text null, because String.valueOf of a null Object returns "null".
                channelId = info.metaData == null ? "" : String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package name also falls back to the empty channel.
                channelId = "";
            }
        }
        return channelId;
    }
}
