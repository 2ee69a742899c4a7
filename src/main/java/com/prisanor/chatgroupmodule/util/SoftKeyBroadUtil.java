/*
 * Two static helpers over the system InputMethodManager: one tells whether the soft keyboard is up
 * by hiding and then re-showing it, and the other hides it for the focused view of an Activity.
 */
package com.prisanor.chatgroupmodule.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类
 *
 */
public class SoftKeyBroadUtil {

	/**
	 * 判断输入法键盘是否显示并显示出来
	 */
	public static boolean isShowKeyboard(Context context, View scrollView) {
		boolean showSoftInput = false;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow returns true only when it actually hid a keyboard, so true here
		// means one was showing; showSoftInput then brings it back, so the screen ends up as it
		// started.
		if (imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0)) {
			imm.showSoftInput(scrollView, 0);
			showSoftInput = true;
		}
		return showSoftInput;
	}
	
	/**
	 * 隐藏软键盘
	 */
	public static void hideInputWindow(Context context) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow with HIDE_IMPLICIT_ONLY hides only a keyboard that was opened
		// implicitly; one opened explicitly stays visible.
		if (imm.isActive() && context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
	
}
