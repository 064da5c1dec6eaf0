package com.cynovia.app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class DeviceInfo {
    public static String getCpuAbi() {
        // Returns "unknown" when the property is unset and an empty string only when the
        // reflective lookup throws.
        return getProp("ro.product.cpu.abi", "");
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Only NameNotFoundException is caught here, and it yields an empty name.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return (String) pm.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Reads a system property through the hidden SystemProperties class; defaultValue is only used when the lookup fails.
    public static String getProp(String key, String defaultValue) {
        String value = defaultValue;
        try {
            @SuppressLint("PrivateApi") Class<?> classType = Class.forName("android.os.SystemProperties");
            // A property that is missing or empty comes back as "unknown", not as defaultValue,
            // because "unknown" is the default handed to the hidden getter.
            value = (String) classType.getMethod("get", String.class, String.class).invoke(classType, key, "unknown");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // Falls back to the Android ID when the permission is missing or no device id is available.
    public static String getDeviceId(Context c) {
        String deviceId = "";
        if (ContextCompat.checkSelfPermission(c, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O onward the IMEI getter replaces getDeviceId; on M and N the id of slot 0
                // is read, and older releases have only the slot-less call. From Q onward the IMEI
                // is refused to ordinary apps, which then fall back to the Android ID.
                try {
                    deviceId = tm.getImei();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deviceId = tm.getDeviceId(0);
            } else {
                deviceId = tm.getDeviceId();
            }
        }
        // Catches both null and empty, so a granted permission that yields no id still falls back.
        return TextUtils.isEmpty(deviceId) ? getAndroidId(c) : deviceId;
    }

    public static String getPackageName(Context context) {
        // Each getPackageInfo call queries the package manager again, so these getters do two
        // lookups each.
        if (getPackageInfo(context) != null) {
            return getPackageInfo(context).packageName;
        } else {
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        if (getPackageInfo(context) != null) {
            return String.valueOf(getPackageInfo(context).versionCode);
        } else {
            // A failed lookup reads as version code "0".
            return "0";
        }
    }

    public static String getVersionName(Context context) {
        if (getPackageInfo(context) != null) {
            return getPackageInfo(context).versionName;
        } else {
            return "";
        }
    }

    public static String getAndroidId(Context c) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays empty when the settings lookup throws.
        return androidId;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
}
