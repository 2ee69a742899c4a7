/*
 * Reads and writes single int and string values in the preferences file named by ORDER_SETTING.
 * Key constants are provided for a site id, a phone and a time. Each call opens the file by name,
 * writes go through a synchronous commit, and clear empties the whole file.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpOrderDataUtils {
    public static final String ORDER_SETTING = "OrderData";
    /**
     * Pass these key names as the key argument to the getters and setters below.
     */
    public static final String SITE_ID = "site_id";
    public static final String ZT_PHONE = "zt_phone";
    public static final String ZT_TIME = "zt_time";

    /**
     * defValue is returned when the key is absent; a key stored as a string makes getInt throw
     * ClassCastException.
     */
    public static int getIntValue(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_SETTING, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_SETTING, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void putIntValue(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit blocks until the value is written; its result is ignored.
        editor.commit();
    }

    public static void putStringValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Removes every key in this file, including those named by the constants above, without
     * touching other preference files.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
