/*
 * Declares one static method, showPayDialog, whose body performs no action when called.
 */
package com.s296267833.ybs.surrounding.utils;

import android.content.Context;

public class DialogUtil {
    public static void showPayDialog(Context context) {
    }

}
