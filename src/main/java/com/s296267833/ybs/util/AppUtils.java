/*
 * Finds this app's own process among the running processes by package name and treats any
 * importance other than foreground as background.
 */
package com.s296267833.ybs.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用状态
 */
public class AppUtils {

    /** 应用是否在后台（本进程不是前台进程） */
    public static boolean isBackgrounder(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null list, or no matching process, also counts as background.
        return true;
    }
}
