/*
 * Reads the installed package's version name and version code for this app, returning "" and 0
 * when the lookup fails.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前安装包的版本名和版本号。
 */
public class VersionUtil {

    public static String getCurrentVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getCurrentVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Looks up this app's own package name with flags 0; NameNotFoundException becomes null, which
     * the two getters map to their defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
