/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager. It infers whether
 * the keyboard is visible by comparing the window's visible frame with the decor view height.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开、关闭与状态
 */
public class KeyBoardUtils {

    /** 打开软键盘 */
    public static void openKeybord(EditText editText, Context context) {
        // showSoftInput acts only on the view that currently has focus, so focus is requested
        // first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 关闭软键盘 */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 软键盘是否显示：窗口可见区域比屏幕矮出一截即为显示 */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when more than a quarter of the height lies below the
        // visible frame. With height 2000 and visible bottom 1200, 800 > 500 gives true. A 150 px
        // navigation bar alone gives false.
        return screenHeight - rect.bottom > screenHeight / 4;
    }
}
