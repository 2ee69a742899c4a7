/*
 * Lets the user sign in with QQ through the Tencent SDK and shows who signed in. Tapping the login
 * button creates the Tencent instance and a LogInListener, then starts authorization. The SDK
 * hands the result back through onActivityResult, which forwards it to that same listener. On
 * success, the openid and access token are stored in mTencent, and getUserInfo uses them to fetch
 * the nickname, gender and avatar, which are shown on screen. The second button sends the current
 * openid to a server check whose callbacks ignore the reply, so openid is state shared by both
 * paths: it is empty until an authorization completes.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QQActivity extends BaseActivity {

    @BindView(R.id.btn_qq_login)
    Button btnQqLogin;
    @BindView(R.id.tv_show_qq_back_msg)
    TextView tvShowQqBackMsg;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    /**
     * Replaced on every login tap and read again in onActivityResult, so the SDK result always
     * goes to the listener of the latest login; it stays null until the first tap.
     */
    private LogInListener mListener;
    private Tencent mTencent;
    /**
     * Starts empty, is set from the authorization JSON, and is overwritten in place with its
     * URL-encoded form by checkOpenIdIsBindingPhone.
     */
    private String openid = "";
    private String mUserPhone = "";
    private String mNickname = "";
    private String mGender = "";
    private String mUserHeader;
    @BindView(R.id.btn_check_openid)
    Button btnChecjOpenid;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_qq);
        //绑定
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
    }


    @OnClick({R.id.btn_check_openid,R.id.btn_qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check_openid:
                checkOpenIdIsBindingPhone();
                break;
            case R.id.btn_qq_login:
                //1.在SDK中调用登录授权方法
                //应用申请的APPID
                String APP_ID = "YOUR_QQ_APP_ID";
                //参数1:appid://内部封装了APPID信息
                mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
                // Kept in a field instead of a local because the authorization result arrives
                // later through onActivityResult, which needs the same listener.
                mListener = new LogInListener();
                //参数1:登录的上下文对象
                //参数2:表示授权信息
                //参数3:授权回调IUiListener接口
                // (内部执行了UIListener接口中的onComplete, onCancel, onError方法)
                mTencent.login(this, "all", mListener);
                break;
        }
    }

    class LogInListener implements IUiListener {

        /**
         * 授权请求完成回调方法
         * @param o o是一个json对象
         */
        @Override
        public void onComplete(Object o) {
            // The cast relies on the SDK delivering a JSONObject for a completed login; any other
            // type would throw ClassCastException here.
            JSONObject jsonObject = (JSONObject) o;
            //获取授权码中的openId信息,及对应的对象
            initOpenidAndToken(jsonObject);
            //获取用户信息
            getUserInfo();
        }
        @Override
        public void onError(UiError uiError) {
            QQActivity.this.tvShowQqBackMsg.setText("授权错误"+uiError.toString());
        }
        @Override
        public void onCancel() {
            QQActivity.this.tvShowQqBackMsg.setText("授权取消");
        }
    }
    /**
     * Reads openid, access_token and expires_in in that order; a missing key throws, the catch
     * swallows it, and the two setters below are skipped, leaving mTencent without the new token.
     */
    private void initOpenidAndToken(JSONObject jsonObject){
        try {
            //1.获取openid及token 存进腾讯API对象
            openid = jsonObject.getString("openid");
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            //存进腾讯API对象，为了到时候获取个人信息接口用
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Asynchronous: the request returns at once, and only the listener callbacks update the text
     * and avatar views.
     */
    private void getUserInfo(){
        //2.获取QQToken信息
        QQToken mQQToken = mTencent.getQQToken();
        //3.通过腾讯API接口获取用户个人信息
        UserInfo userInfo = new UserInfo(this,mQQToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                //获取个人信息的json jsonObject
                try {
                    // Re-parses from toString(), so this works whatever concrete JSON type the SDK
                    // passes in.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    mNickname = jsonObject.getString("nickname");
                    mGender = jsonObject.getString("gender");
                    mUserHeader = jsonObject.getString("figureurl_qq_2");
                    QQActivity.this.tvShowQqBackMsg.setText("openId为:"+openid
                            +"用户QQ名称为:"+mNickname+"用户性别"+mGender);
                    // Loads the same avatar URL that was just stored in mUserHeader,
                    // asynchronously into ivHeader.
                    Glide.with(QQActivity.this).load(jsonObject.getString("figureurl_qq_2")).into(ivHeader);
                    Log.e("openid",openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(UiError uiError) {
                QQActivity.this.tvShowQqBackMsg.setText("获取qq用户信息错误");
                ToastUtils.show("");
            }
            @Override
            public void onCancel() {
                QQActivity.this.tvShowQqBackMsg.setText("获取qq用户信息取消");
            }
        });
    }
    /**
     * Sends openid to the server even if no login has happened; in that case it is empty and the
     * request carries "openid=" with no value.
     */
    private void checkOpenIdIsBindingPhone(){
        //检测当前的openid是否已经绑定过手机
        try {
            // Encodes in place, so the field itself now holds the escaped text, and later reads,
            // including the text view below, see that form.
            openid = URLEncoder.encode(openid,"GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvShowQqBackMsg.setText(openid);
        // The query is built by plain concatenation, with appkey fixed at 1 and the encoded openid
        // appended last.
        HttpUtil.sendGetHttp(UrlConfig.checkOpenIdIsBindingPhone + "appkey=1&openid="+openid, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 将QQ登录授权结果交给腾讯SDK处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { //此方法在UI线程运行
        // super runs first, then Tencent parses the login result from the intent and calls back
        // into mListener.
        super.onActivityResult(requestCode, resultCode, data);
        //返回给ui回调接口
        Tencent.onActivityResultData(requestCode,resultCode,data,mListener);
    }

}
