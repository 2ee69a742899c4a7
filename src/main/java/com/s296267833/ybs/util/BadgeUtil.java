/*
 * Sends a broadcast that names the app's launcher activity and the count. Launchers that listen
 * for this action update the icon badge, and others ignore it.
 */
package com.s296267833.ybs.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标上的未读数角标（通过启动器的角标广播）
 */
public class BadgeUtil {

    /** 显示未读数，0 为清除 */
    public static void showBubble(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launchIntent == null ? null : launchIntent.getComponent();
        // Without a launcher activity there is no component to name, so nothing is sent.
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
