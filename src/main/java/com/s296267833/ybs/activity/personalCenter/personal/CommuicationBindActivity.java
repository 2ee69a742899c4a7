/*
 * Shows and changes whether the signed-in user's account is linked to WeChat and QQ. initData
 * reads the stored openids through SPUtils and sets each row's label and icon. Tapping a row opens
 * a CustomPopWindow2 confirmation, and its OK text decides between unbinding and binding.
 * Unbinding sends an HTTP GET to UrlConfig.unbindThird. QQ binding runs through Tencent.login and
 * BaseUiListener. WeChat binding sends a SendAuth request and waits for a broadcast with the
 * openid, which WxGetOpenidBroadcast forwards to mHandler. Both bind paths call
 * UrlConfig.bindThird and, on code "200", save the openid under "has_bind_wx" or "has_bind_qq".
 * Unbinding resets that key to "".
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomPopWindow2;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text on mTvIsBindWx and mTvIsBindQQ is also the binding state that onViewClicked reads, so
 * every path that changes a binding must set the label to exactly the same strings used here.
 */
public class CommuicationBindActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_qq)
    ImageView ivQQ;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.tv_is_bind_qq)
    TextView mTvIsBindQQ;
    @BindView(R.id.tv_is_bind_wx)
    TextView mTvIsBindWx;



    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    /**
     * Openids read once in initData, where an empty string means not bound. They only choose the
     * first labels; later changes go to SPUtils and the labels, not back into these fields.
     */
    private String mHasBindWxOpenid;
    private String mHasBindQQOpenid;
    private WxGetOpenidBroadcast mBroadcast;
    /**
     * Set in BaseUiListener.onComplete before the QQ bind request and read again in that request's
     * success callback, which saves it.
     */
    private String mQQopenId;
    /**
     * Static and replaced by a new instance each time initData runs; loginQq logs in through it.
     */
    public static Tencent mTencent;
    /**
     * Null until loginQq runs. It is passed to Tencent.onActivityResultData so the login result
     * reaches the same listener that started the login.
     */
    private IUiListener mQQLoginListener;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_bind_communication);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
       tvTitle.setText("社交账号绑定");

        mHasBindWxOpenid= (String) SPUtils.get(this,"has_bind_wx","");
        mHasBindQQOpenid= (String) SPUtils.get(this,"has_bind_qq","");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);

       // A missing key gives the default "", so a user who never bound WeChat sees the unbound
       // label and the icon_wx_no image.
       if (TextUtils.isEmpty(mHasBindWxOpenid)){
           mTvIsBindWx.setText("未绑定");
           ivWx.setImageResource(R.mipmap.icon_wx_no);
       }else{
           mTvIsBindWx.setText("已绑定");
           ivWx.setImageResource(R.mipmap.icon_wx_yes);
       }

        if (TextUtils.isEmpty(mHasBindQQOpenid)){
            mTvIsBindQQ.setText("未绑定");
            ivQQ.setImageResource(R.mipmap.icon_qq_no);
        }else{
            mTvIsBindQQ.setText("已绑定");
            ivQQ.setImageResource(R.mipmap.icon_qq_yes);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // register only once; onDestroy unregisters this single receiver
        if (mBroadcast == null) {
            mBroadcast = new WxGetOpenidBroadcast();
            // The receiver only fires for intents with exactly this action string, so whatever
            // delivers the WeChat openid must broadcast with the same action.
            AppUtils.registerAppReceiver(this, mBroadcast, new IntentFilter("com.prisanor.bind.wx.get.openid"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the single receiver registered in onResume.
        unregisterReceiver(mBroadcast);
    }


    @OnClick({R.id.iv_back, R.id.rl_qq,R.id.rl_wx})
    public void onViewClicked(View view) {
        String strOk;
        String strQQ;
        String str;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_wx:
                // The current label picks the dialog. If it shows the bound text, the dialog
                // offers unbinding with OK text "解除绑定"; otherwise it offers binding with "绑定".
                // setListener later reads that OK text back to choose the action.
                if ("已绑定".equals(mTvIsBindWx.getText())) {
                    str = "要解除微信的绑定吗？";
                    strOk = "解除绑定";
                } else {
                    str = "确定要绑定微信吗?";
                    strOk = "绑定";
                }
                // The flag "wx" or "qq" tells the dialog listener which service the confirmation
                // is for.
                showPopWindow(str, strOk, "wx");
                break;
            case R.id.rl_qq:
                if ("已绑定".equals(mTvIsBindQQ.getText())) {
                    strQQ = "要解除QQ的绑定吗？";
                    strOk = "解除绑定";
                } else {
                    strQQ = "确定要绑定QQ吗?";
                    strOk = "绑定";
                }
                showPopWindow(strQQ, strOk, "qq");
                break;

        }
    }

    private void showPopWindow(String str, String strOk, final String flag) {
        final CustomPopWindow2 pop = new CustomPopWindow2(this);
        pop.setmText(str);
        pop.setmOk(strOk);
        // The popup is placed in the centre with zero x and y offsets, relative to a freshly
        // inflated copy of another layout.
        View rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_me_personal_center, null);
        pop.showAtLocation(rootView, Gravity.CENTER,0,0);
        // An IllegalStateException while attaching the listener is only printed, so the popup
        // stays shown.
        try {
            setListener(pop, flag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void setListener(final CustomPopWindow2 pop, final String flag) {
        if (pop != null) {
            pop.setmListener(new CustomPopWindow2.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_ok:
                            // The dialog is dismissed before the action starts, so the action runs
                            // with the popup already closed.
                            if (pop != null && pop.isShowing()) {
                                pop.dismiss();
                            }
                            if ("wx".equals(flag)) {
                                // The action depends on pop.getmOk(), the OK text set in
                                // showPopWindow, so these literals must match onViewClicked's
                                // strings exactly or nothing happens.
                                if ("解除绑定".equals(pop.getmOk())) {
                                    // -1 is the default when no "User_Id" is stored. The URL is
                                    // unbindThird + appKey + "/" + uid + "/wx/", so uid 42 gives
                                    // ".../42/wx/".
                                    int uid = (int) SPUtils.get(CommuicationBindActivity.this, "User_Id", -1);
                                    String url = UrlConfig.unbindThird + UrlConfig.appKey + "/" + uid + "/wx/";
                                    sendRequest(url, "wx", pop);
                                } else if ("绑定".equals(pop.getmOk())) {
                                    // Only starts WeChat authorisation. The openid arrives later
                                    // through WxGetOpenidBroadcast and mHandler, not as a return
                                    // value.
                                    loginWx();
                                }


                            } else if ("qq".equals(flag)) {
                                if ("解除绑定".equals(pop.getmOk())) {
                                    int uid = (int) SPUtils.get(CommuicationBindActivity.this, "User_Id", -1);
                                    String url = UrlConfig.unbindThird + UrlConfig.appKey + "/" + uid + "/qq/";
                                    sendRequest(url, "qq", pop);
                                } else if ("绑定".equals(pop.getmOk())) {
                                    // Starts the QQ login. Its result is delivered to
                                    // BaseUiListener.onComplete, through onActivityResult.
                                    loginQq();
                                }
                            }
                            break;
                        case R.id.tv_cancel:
                            pop.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    private void loginQq() {
        mQQLoginListener = new BaseUiListener();
        // Asks for the "all" scope. mQQLoginListener is kept in a field so onActivityResult can
        // forward the SDK result to this listener.
        mTencent.login(this, "all", mQQLoginListener);
    }

    private void loginWx() {
        // If the WeChat client is missing, the user only sees a toast and no request is sent.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信客户端,请选择其他登录方式");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // This state value goes with the request and marks it as a bind attempt rather than a
            // sign-in.
            req.state = "fth_app_bind"; // 自定义
            MyApplication.mWxApi.sendReq(req);
        }
    }

    private void sendRequest(String url, final String flag, CustomPopWindow2 pop) {
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("解绑失败：" + message);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    // Only code "200" clears the binding. Any other code leaves the row showing
                    // bound with no message, and malformed JSON is only printed.
                    if ("200".equals(code)) {
                        if ("wx".equals(flag)) {
                            mTvIsBindWx.setText("未绑定");
                            ivWx.setImageResource(R.mipmap.icon_wx_no);
                            // Storing "" makes initData show the row as unbound the next time the
                            // screen opens.
                            SPUtils.put(CommuicationBindActivity.this,"has_bind_wx","");
                        } else if ("qq".equals(flag)) {
                            mTvIsBindQQ.setText("未绑定");
                            ivQQ.setImageResource(R.mipmap.icon_qq_no);
                            SPUtils.put(CommuicationBindActivity.this,"has_bind_qq","");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the login activity result back to the Tencent SDK, which calls mQQLoginListener's
        // onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
        // For a REQUEST_API request that comes back with REQUEST_LOGIN, the data is also passed to
        // handleResultData with a new BaseUiListener.
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_LOGIN) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        String openId = (String) msg.obj;
                        int uid = (int) SPUtils.get(CommuicationBindActivity.this, "User_Id", -1);
                        // -1 means no user id is stored. The bind fails with a toast before any
                        // request is sent.
                        if (uid == -1) {
                            ToastUtils.show("绑定失败，请稍后重试");
                        } else {
                            // With uid 42 and openid "abc", the URL is bindThird + appKey +
                            // "/42/wx/abc".
                            String url = UrlConfig.bindThird + UrlConfig.appKey + "/" + uid + "/wx/" + openId;
                            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                                @Override
                                public void onError(String message) {
                                    ToastUtils.show("绑定失败" + message);
                                }

                                @Override
                                public void onSuccess(Object response) {
                                    if (response == null) {
                                        ToastUtils.show("绑定失败，请稍后重试");
                                    } else {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.toString());
                                            if (jsonObject != null) {
                                                String code = jsonObject.getString("code");
                                                // "300" means the WeChat account is already bound to
                                                // another user, and "200" marks success. Other codes
                                                // change nothing and show no message.
                                                if ("300".equals(code)) {
                                                    ToastUtils.show("绑定失败！该微信已经被其他账号绑定");
                                                } else if ("200".equals(code)) {
                                                    mTvIsBindWx.setText("已绑定");
                                                    ivWx.setImageResource(R.mipmap.icon_wx_yes);
                                                    // Saves the openid, so a later initData shows WeChat
                                                    // as bound.
                                                    SPUtils.put(CommuicationBindActivity.this, "has_bind_wx", openId);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // A null result or an empty JSON object ends the flow with no message.
            if (o == null) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) o;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                return;
            } else {
                try {
                    // A response without "openid" throws JSONException here. The catch below only
                    // prints it.
                    mQQopenId = jsonResponse.getString("openid");
                    int uid = (int) SPUtils.get(CommuicationBindActivity.this, "User_Id", -1);
                    if (uid == -1) {
                        ToastUtils.show("绑定失败，请稍后重试");
                    } else {
                        // Same form as the WeChat bind URL, with "/qq/" and the QQ openid in place
                        // of "/wx/" and the WeChat openid.
                        final String url = UrlConfig.bindThird + UrlConfig.appKey + "/" + uid + "/qq/" + mQQopenId;
                        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                            @Override
                            public void onError(String message) {
                                ToastUtils.show("绑定失败" + message);
                            }

                            @Override
                            public void onSuccess(Object response) {
                                try {
                                    // A null response yields a null code, which falls through to
                                    // the generic failure toast.
                                    String code = response == null ? null : new JSONObject(response.toString()).getString("code");
                                    if ("200".equals(code)) {
                                        mTvIsBindQQ.setText("已绑定");
                                        ivQQ.setImageResource(R.mipmap.icon_qq_yes);
                                        SPUtils.put(CommuicationBindActivity.this, "has_bind_qq", mQQopenId);
                                    } else if ("300".equals(code)) {
                                        ToastUtils.show("绑定失败！该QQ已经被其他账号绑定");
                                    } else {
                                        ToastUtils.show("绑定失败，请稍后重试");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show("绑定失败，请稍后重试");
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Receives the WeChat openid that the authorisation flow broadcasts after loginWx.
     */
    public class WxGetOpenidBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Reads the "wx_openid" extra and forwards it to mHandler as message 1, which
                // sends the bind request.
                String wxOpenid = intent.getExtras().getString("wx_openid");
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = wxOpenid;
                mHandler.sendMessage(msg);
            }
        }
    }
}
