/*
 * Each AppManager holds its own list in insertion order. Adding the same activity twice stores two
 * entries, and removeActivity(Activity) takes out only the first.
 */
package com.s296267833.ybs.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组页面的管理（如订单流程、聊天页）：页面创建时 addActivity，销毁时 removeActivity(this)，
 * 需要时按页面或按类关闭。
 */
public class AppManager {

    private final List<Activity> activityList = new ArrayList<>();

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /** 关闭并从列表中移除该页面（页面在 onDestroy 中调用时只移除） */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
        if (!activity.isDestroyed()) {
            activity.finish();
        }
    }

    /** 关闭并移除列表中该类的页面 */
    public void removeActivity(Class<?> cls) {
        // Iterates over a copy so that removing from activityList inside the loop cannot throw
        // ConcurrentModificationException. The match is on the exact class, so subclasses are left
        // open.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass() == cls) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /** 列表中是否有该类的页面 */
    public boolean isContainsActivity(Class<?> cls) {
        for (Activity activity : activityList) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
