/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface): the push service is not rebuilt, so the
 * device never registers (empty registration id) and nothing is pushed; the intent action and extra
 * names are the ones the app's receiver and notifications use.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static void init(Context context) {
    }

    /**
     * Does nothing here, whereas JPush's stopPush stops the push service for the app.
     */
    public static void stopPush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
