/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): Weibo sign-in is not
 * rebuilt, so no authorisation is ever pending and a returning result has nobody to go to.
 */
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
