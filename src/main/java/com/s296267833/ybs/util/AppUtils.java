/*
 * Decides whether the app's process is in the foreground, and registers broadcast receivers so
 * that, from API 33 on, only the app's own broadcasts reach them. Both are stateless static
 * helpers over the given Context.
 */
package com.s296267833.ybs.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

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
                // An exact match on the package name picks the app's main process, and only
                // IMPORTANCE_FOREGROUND gives false.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list, or no process with that name, falls through to true, so an unknown
        // state counts as background.
        return true;
    }

    /**
     * 注册只收本应用广播的接收者：API 33 起以不导出的方式注册，别的应用发的同名广播收不到；更早的版本没有这个参数
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
