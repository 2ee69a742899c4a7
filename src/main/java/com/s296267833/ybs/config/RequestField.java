package com.s296267833.ybs.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前小区（邻居圈）id 的存取，保存在 SharedPreferences 里；没有时为 0
 */
public class RequestField {

    private static final String SP_NAME = "request_field";
    private static final String KEY_TRIBE_ID = "tribe_id";

    public static int getTribeId(Context context) {
        return sp(context).getInt(KEY_TRIBE_ID, 0);
    }

    public static void setTribeId(Context context, int tribeId) {
        sp(context).edit().putInt(KEY_TRIBE_ID, tribeId).apply();
    }

    public static void removeTribeId(Context context) {
        sp(context).edit().remove(KEY_TRIBE_ID).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
