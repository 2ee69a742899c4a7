/*
 * Lays the window out under a coloured status bar, then moves a header view down by the status bar
 * height so its content is not covered. setPaddingSmart only makes up for the overlap that
 * immersive creates.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melbenia.utils.view.WindowUtil;

/**
 * 沉浸式状态栏：内容延伸到状态栏下，状态栏着色；setPaddingSmart 让标题栏让出状态栏的高度。
 */
public class StatusBarUtil {

    /** @param colorRes 状态栏颜色的资源 id */
    public static void immersive(Activity activity, int colorRes) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw its own status bar background, and the colour
        // set next would not show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // LAYOUT_FULLSCREEN lets content start under the status bar; LAYOUT_STABLE keeps the
        // insets unchanged when system bars change.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** view 的高度（固定高度时）和上边距各加一个状态栏高度 */
    public static void setPaddingSmart(Activity activity, View view) {
        int statusBarHeight = WindowUtil.getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows, because MATCH_PARENT and WRAP_CONTENT are negative;
        // e.g. 48 px with a 24 px bar becomes 72.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // The bar height is added to the current padding, so calling this twice on one view moves
        // it down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
