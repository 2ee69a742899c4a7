/* Stand-in for the QQ SDK (com.tencent.connect.UserInfo): QQ is not installed here, so there is no profile to fetch. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.notInstalled(listener);
    }
}
