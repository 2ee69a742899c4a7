/* Stand-in for the old Weibo SDK (com.sina.weibo.sdk.auth.WbAuthListener): the answer to a sign-in. */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
