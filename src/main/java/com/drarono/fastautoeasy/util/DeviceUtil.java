/*
 * Gathers device and network facts for the app: an identifier, model, OS and app version,
 * manufacturer, network class and MAC address. A lazily built single instance holds the
 * application Context and TelephonyManager used by the instance methods. Identifiers are stored
 * through PrefsUtil so later calls return the same value, and a UUID file in internal storage
 * serves as a late fallback identifier. PrefsUtil must be initialised before getUniqueId or
 * getAndroidId runs.
 */
package com.drarono.fastautoeasy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drarono.fastautoeasy.FastAutoEasyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Title: DeviceUtil <br>
 * Description: 获取手机设备信息 <br>
 */
@SuppressLint("NewApi")
public class DeviceUtil {
    /**
     * Holds the version name after the first getAppVersion call, or an empty string if the package
     * lookup failed.
     */
    private String cachedVersion;
    private static DeviceUtil instance;
    private TelephonyManager telephonyManager = null;

    private Context context;

    /**
     * The system service may come back null; getDeviceId checks for that before using it.
     */
    private DeviceUtil(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Built on the first call from the application instance, so the held Context lives as long as
     * the process.
     */
    public static DeviceUtil getInstance() {
        if (instance == null) {
            instance = new DeviceUtil(FastAutoEasyApplication.getInstance());
        }
        return instance;
    }

    /**
     * 手机设备唯一标识码
     *
     * @return String
     */
    public String getDeviceId() {
        // Tries sources in order and returns the first usable one: telephony device id, SIM
        // serial, Build.SERIAL, the secure ANDROID_ID setting, the installation UUID file, and
        // finally the current time in milliseconds. A value is rejected when empty, made only of
        // zeros, or containing a space; Build.SERIAL is also rejected when it reads unknown. The
        // time fallback differs on every call, and getUniqueId stores the first result so later
        // calls repeat it.
        String ID = "";
        if (telephonyManager != null) {
            ID = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(ID) && !isZeroString(ID) && !containsSpace(ID)) {
                return ID;
            }
            ID = telephonyManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(ID) && !isZeroString(ID) && !containsSpace(ID)) {
                return ID;
            }
        }

        ID = Build.SERIAL;
        if (TextUtils.isEmpty(ID) || "unknown".equals(ID) || isZeroString(ID) || containsSpace(ID)) {
            ID = Settings.Secure.getString(this.context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(ID) || isZeroString(ID) || containsSpace(ID)) {
                ID = getInstallationId(this.context);
                if (TextUtils.isEmpty(ID) || isZeroString(ID) || containsSpace(ID))
                    ID = String.valueOf(System.currentTimeMillis());
            }
        }
        return ID;
    }

    /**
     * Null or empty input counts as having no space.
     */
    private boolean containsSpace(String string) {
        if(!TextUtils.isEmpty(string)){
            return string.contains(" ");
        }
        return false;
    }

    /**
     * Synchronized on the class so two callers cannot both find the file missing and write
     * different UUIDs. On first use a random UUID is written to INSTALLATION in the internal files
     * directory, and every later call reads that same text back. Any I/O error is rethrown as a
     * RuntimeException.
     */
    public synchronized static String getInstallationId(Context context) {
        File installation = new File(context.getFilesDir(), "INSTALLATION");
        try {
            if (!installation.exists()) {
                writeInstallationFile(installation);
            }
            return readInstallationFile(installation);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String readInstallationFile(File installation)
            throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read into one buffer sized by its length, which holds the UUID text
        // written by writeInstallationFile.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes, "UTF-8");
    }

    private static void writeInstallationFile(File installation)
            throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }


    /**
     * True only when the whole string is one or more '0' characters, e.g. 000000; null or empty
     * input returns false.
     */
    private boolean isZeroString(String IDStr) {
        if (!TextUtils.isEmpty(IDStr)) {
            Pattern pattern = Pattern.compile("[0]+");
            return pattern.matcher(IDStr).matches();

        }
        return false;
    }

    /**
     * 获取设备ID
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public String getUniqueId() {
        // Returns the identifier stored under sp_device_id; when it is missing or all zeros,
        // computes one with getDeviceId, stages it on PrefsUtil's shared editor and commits, so
        // later calls, including after restarts, return the same value.
        String DEVICEID_SHARED_KEY = "sp_device_id";
        String ID = PrefsUtil.getString(DEVICEID_SHARED_KEY, "");

        if (TextUtils.isEmpty(ID) || isZeroString(ID)) {
            ID = getDeviceId();
            PrefsUtil.putString2(DEVICEID_SHARED_KEY, ID);
            PrefsUtil.commit2();
        }
        return ID;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public String getModel() {
        // Falls back to UnknowModel only if reading Build.MODEL throws.
        try {
            return Build.MODEL;
        } catch (Exception e) {
        }
        return "UnknowModel";
    }

    /**
     * Looks up versionName once and caches it; a failed lookup caches an empty string, so the
     * lookup is not retried.
     */
    public String getAppVersion() {
        if (cachedVersion == null) {
            try {
                cachedVersion = String.valueOf(FastAutoEasyApplication.getInstance().getPackageManager().getPackageInfo(FastAutoEasyApplication.getInstance().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                cachedVersion = "";
            }

        }
        return cachedVersion;
    }

    /**
     * Returns the value cached under Android_id in preferences; when that is empty it reads the
     * setting, stores and commits it. If an exception is thrown, nothing is stored, and the next
     * call reads the setting again.
     */
    public String getAndroidId() {
        String android_id = PrefsUtil.getString("Android_id", "");
        if (TextUtils.isEmpty(android_id)) {
            try {
                android_id =
                    Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                PrefsUtil.putString2("Android_id", android_id);
                PrefsUtil.commit2();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return android_id;
    }

    /**
     * 获取Android系统版本
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机制造商
     *
     * @return
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return 1、2：移动网络；3：wifi；4：未联网或其他类型
     */
    public static int getNetworkType() {
        // Returns 3 for Wi-Fi, 1 for GPRS, EDGE and EVDO 0/A/B, 2 for UMTS, HSDPA and CDMA, and 4
        // for any other subtype or when there is no active network. For example, a mobile
        // connection whose subtype is none of the listed cases yields 4.
        int ret = 4;

        NetworkInfo networkInfo = ((ConnectivityManager) FastAutoEasyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
               ret = 3;
            } else {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        ret = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        ret = 2;
                        break;
                    default:
                        ret = 4;
                        break;
                }
            }
        } else {
            ret = 4;
        }
        return ret;
    }

    /**
     * 获取当前手机的 MAC 地址
     *
     * @return
     */
    public static String getMacAddress() {

        // 获得当前的MAC地址
        String macAddress = DeviceUtil.getWifiMacAddress();
        // The fixed value 02:00:00:00:00:00 is treated as no usable address: both lookups return
        // it on failure, so the Wi-Fi service is tried first, then the wlan0 interface, and an
        // empty string is returned if both give it.
        if ("02:00:00:00:00:00".equals(macAddress)) { // 兼容处理
            macAddress = DeviceUtil.getWlanMacAddress();
            if ("02:00:00:00:00:00".equals(macAddress)) {
                macAddress = "";
            }
        }

        return macAddress;
    }

    /**
     * 获取 Wifi 的 MAC 地址
     *
     * @return Wifi 的 MAC 地址
     */
    private static String getWifiMacAddress() {
        // Returns whatever WifiInfo reports, or the 02:00:00:00:00:00 marker when the service or
        // the connection info is missing or any error is thrown.
        try {
            final WifiManager wifi = (WifiManager) FastAutoEasyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    /**
     * 获取 WLAN 的 MAC 地址
     *
     * @return WLAN 的 MAC 地址
     */
    private static String getWlanMacAddress() {

        // Scans network interfaces for one named wlan0, ignoring case, and formats its hardware
        // address as lowercase hex pairs joined by colons.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                String interfaceName = networkInterface.getName();
                if (interfaceName.equalsIgnoreCase("wlan0")) {
                    byte[] data = networkInterface.getHardwareAddress();
                    if (data != null && data.length > 0) {
                        StringBuilder sbSn = new StringBuilder();
                        for (byte b : data) {
                            // Each byte is written with a trailing colon, e.g. bytes 0x1a and 0xb2
                            // give 1a:b2:, and the last colon is removed below.
                            sbSn.append(String.format("%02x:", b));
                        }
                        // The length check above guarantees at least one character here to delete.
                        sbSn.deleteCharAt(sbSn.length() - 1);
                        return sbSn.toString();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }


}
