/*
 * Reads the device and app identity values used for push registration: the push AppKey from
 * manifest meta-data, IMEI, ANDROID_ID and the version name. Each lookup handles its own failure
 * and returns null, the caller's fallback value, or "Unknown" instead of throwing.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 推送注册时用到的设备与应用信息
 */
public class ExampleUtil {

    /** 推送的 AppKey（清单 meta-data "JPUSH_APPKEY"），没有时为 null */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data entries, so it is checked
            // before getString.
            return info.metaData == null ? null : info.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 设备的 IMEI，取不到时为传入的 imei */
    public static String getImei(Context context, String imei) {
        try {
            // getDeviceId requires phone-state permission. Without it the call throws
            // SecurityException, which the catch below turns into the caller's fallback.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = manager == null ? null : manager.getDeviceId();
            return deviceId == null ? imei : deviceId;
        } catch (SecurityException e) {
            return imei;
        }
    }

    /** 设备 id（ANDROID_ID） */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 应用版本名 */
    public static String GetVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returned instead of throwing when the package lookup fails.
            return "Unknown";
        }
    }
}
