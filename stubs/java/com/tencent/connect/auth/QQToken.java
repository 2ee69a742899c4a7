/* Stand-in for the QQ SDK (com.tencent.connect.auth.QQToken): the session a login left. */
package com.tencent.connect.auth;

public class QQToken {
    final String accessToken;
    final String expires;
    final String openId;

    public QQToken(String accessToken, String expires, String openId) {
        this.accessToken = accessToken;
        this.expires = expires;
        this.openId = openId;
    }
}
