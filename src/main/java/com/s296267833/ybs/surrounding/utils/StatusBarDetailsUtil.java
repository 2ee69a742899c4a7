/*
 * Thin wrappers over StatusBarUtil: immersive passes a transparent colour to
 * StatusBarUtil.immersive, and setHeightAndPadding hands the given title bar to setPaddingSmart.
 */
package com.s296267833.ybs.surrounding.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.s296267833.ybs.activity.newNeighbourCircle.StatusBarUtil;

/**
 * 详情页沉浸式状态栏：内容延伸到透明状态栏下，标题栏让出状态栏的高度。
 */
public class StatusBarDetailsUtil {

    public static void immersive(Activity activity) {
        StatusBarUtil.immersive(activity, android.R.color.transparent);
    }

    public static void setHeightAndPadding(Activity activity, FrameLayout view) {
        StatusBarUtil.setPaddingSmart(activity, view);
    }
}
