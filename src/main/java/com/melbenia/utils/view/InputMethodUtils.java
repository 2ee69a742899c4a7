/*
 * Static helpers that show, hide or toggle the soft keyboard through the system
 * InputMethodManager. Some helpers target a given View. The Activity helpers use the activity's
 * currently focused view. Each show or hide helper returns the manager's boolean result, or false
 * when there is no focused view.
 */
package com.melbenia.utils.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理器
 */

@TargetApi(3)
public class InputMethodUtils {

    /**
     * 强制显示或者关闭系统键盘
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Show flags are 0 and hide flags HIDE_NOT_ALWAYS, so the manager decides which way to
        // toggle from the keyboard's current state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 强制弹出软键盘, 指定的view必须拥有焦点
     *
     * @param view
     */
    public static boolean showSoftInput(View view) {
        boolean flag = false;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The returned flag is whatever InputMethodManager.showSoftInput reports; per the method's
        // own note the view must already hold focus.
        flag = imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
        return flag;
    }

    /**
     * 强制弹出软键盘
     *
     * @param activity
     *            必须当前activity具有焦点view
     */
    public static boolean showSoftInput(Activity activity) {
        boolean flag = false;
        View view = activity.getCurrentFocus();
        // With no focused view in the activity nothing is requested and false is returned.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            flag = imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return flag;
    }


    /**
     * 强制键盘隐藏
     *
     * @param view
     */
    public static boolean hideSoftInput(View view) {
        boolean flag = false;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works by the view's window token, so the view must belong to the window whose
        // keyboard should close.
        flag = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return flag;
    }

    /**
     * 强制键盘隐藏
     *
     * @param activity
     */
    public static boolean hideSoftInput(Activity activity) {
        boolean flag = false;
        // getCurrentFocus is read twice; a null check first avoids calling getWindowToken on null,
        // returning false instead.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            flag = imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        return flag;
    }

    /**
     * 检测键盘显示状态
     */
    public static boolean isActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the no-argument isActive(), so the answer is not tied to any particular view.
        return imm.isActive();
    }
}
