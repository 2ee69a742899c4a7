/*
 * Returns MyApplication.getInstanse() typed as a Context.
 */
package com.melbenia.utils.app;

import android.content.Context;

import com.s296267833.ybs.MyApplication;

public class AppUtils {

    /** 应用的 Context */
    public static Context getAppContext() {
        return MyApplication.getInstanse();
    }
}
