/*
 * Receives WeChat SDK callbacks. Each delivered intent is handed to the shared API object, which
 * calls onReq or onResp, and the screen then closes at once. After a successful authorisation it
 * swaps the code for a token and an openid over HTTP. It then either broadcasts the openid alone
 * for binding, or fetches the user's profile and broadcasts that for login. The HTTP replies reach
 * the rest of the app only through broadcasts and toasts, never through this screen.
 */
package com.s296267833.ybs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.bean.personalCenter.login.UserWxLoginBean;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

/**
 * 微信登录授权、分享的回调页（微信 SDK 按包名找到本类）。
 * 授权成功后用 code 向微信换 access_token 和 openid：
 * 登录（state "fth_app_login"）再取用户信息，广播 "com.prisanor.login.wx.info"（LoginActivity 接收）；
 * 绑定（state "fth_app_bind"）广播 "com.prisanor.bind.wx.get.openid"，extra "wx_openid"（CommuicationBindActivity 接收）。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是微信发来的 Intent 时没有回调，直接关闭
        if (!MyApplication.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() matches the one being handled when the
        // screen is reused.
        setIntent(intent);
        MyApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorisation replies are acted on; any other reply, such as one for sharing, falls
        // through to finish().
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                getAccessToken((SendAuth.Resp) resp);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("已取消授权");
            } else {
                ToastUtils.show("微信授权失败");
            }
        }
        // Finishes straight away, without waiting for a reply to the token request; the callbacks
        // below never touch this screen.
        finish();
    }

    private void getAccessToken(final SendAuth.Resp resp) {
        // The code from the reply is used once here, together with the app id and secret in the
        // query string.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                + "&code=" + resp.code + "&grant_type=authorization_code";
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // getString throws if the reply has no openid, and the catch turns that into a
                    // failure toast.
                    String openid = json.getString("openid");
                    // Only the bind state is checked; any other state, including the login one,
                    // goes on to fetch the profile.
                    if ("fth_app_bind".equals(resp.state)) {
                        Intent intent = new Intent("com.prisanor.bind.wx.get.openid");
                        intent.putExtra("wx_openid", openid);
                        // Sent through the application instance rather than through this activity,
                        // which onResp has already finished.
                        MyApplication.getInstanse().sendBroadcast(intent);
                    } else {
                        // The token is used only for this profile request and is not passed on.
                        getUserInfo(json.getString("access_token"), openid);
                    }
                } catch (Exception e) {
                    ToastUtils.show("微信授权失败");
                }
            }
        });
    }

    private void getUserInfo(String accessToken, String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                UserWxLoginBean bean;
                try {
                    bean = JsonUtil.fastBean(response.toString(), UserWxLoginBean.class);
                } catch (Exception e) {
                    // A reply that cannot be parsed is handled like one without an openid.
                    bean = null;
                }
                // An openid is required; the other fields may be null and are put into the intent
                // as they come.
                if (bean == null || bean.getOpenid() == null) {
                    ToastUtils.show("微信授权失败");
                    return;
                }
                Intent intent = new Intent("com.prisanor.login.wx.info");
                intent.putExtra("nickname", bean.getNickname());
                intent.putExtra("sex", bean.getSex());
                intent.putExtra("openid", bean.getOpenid());
                intent.putExtra("headimgurl", bean.getHeadimgurl());
                intent.putExtra("unionid", bean.getUnionid());
                MyApplication.getInstanse().sendBroadcast(intent);
            }
        });
    }
}
