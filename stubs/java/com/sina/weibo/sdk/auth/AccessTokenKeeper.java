/* Stand-in for the old Weibo SDK (com.sina.weibo.sdk.auth.AccessTokenKeeper): keeps the Weibo session in SharedPreferences. */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenKeeper {
    private static final String PREFS = "weibo_access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token throws here; the Weibo SDK's keeper returns without writing.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("token", token.getToken())
                .putString("uid", token.getUid())
                .putLong("expires", token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new Oauth2AccessToken(sp.getString("token", ""), sp.getString("uid", ""), sp.getLong("expires", 0));
    }
}
