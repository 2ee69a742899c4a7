/*
 * Stand-in for the QQ SDK (com.tencent.tauth.Tencent): QQ is not installed here, so every login and
 * share request ends at once in the listener's onError ("QQ not installed"), and no result data ever
 * comes back through onActivityResult.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private String accessToken;
    private String expires;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        // Each call gives a new instance with no token or openId, whereas the QQ SDK keeps one
        // shared instance per app id, so values set on an earlier instance are not carried over.
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** QQ never hands back a result here, so there is nothing to hand on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expires) {
        this.accessToken = accessToken;
        this.expires = expires;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(accessToken, expires, openId);
    }

    /** Answers on the main thread after the caller returns, as the SDK's callbacks do. */
    public static void notInstalled(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError("QQ not installed"));
            }
        });
    }
}
