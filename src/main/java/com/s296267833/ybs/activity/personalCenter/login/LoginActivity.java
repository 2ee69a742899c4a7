/*
 * Signs a user in by phone plus SMS code, by phone plus a six-character password, or through QQ,
 * WeChat or Weibo authorization. A toggle button switches between code and password mode with a
 * circular reveal animation, and mFlag records which mode login() validates and submits. Code-mode
 * requests go through LoginPresent and come back to requestSuccess or requestFail with a "where"
 * tag. Password login and every third-party binding check call HttpUtil directly. Each "200"
 * response ends in getUidAndGoActivity, which stores the profile in preferences, broadcasts the
 * uid and opens MainActivity; code 203 leads to choosing a neighbor circle, and 204 leads to
 * registration or phone binding.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.AddNeighborCircleActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.personalCenter.login.UserCheckCodeBean;
import com.s296267833.ybs.bean.personalCenter.login.UserLoginBean;
import com.s296267833.ybs.bean.personalCenter.login.UserWxLoginBean;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.present.LoginPresent;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ScreenUtils;
import com.s296267833.ybs.util.TimeCountDownUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.LoginView;
import com.s296267833.ybs.widget.LoadingDialog;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆注册界面（包括验证码登录和账号密码登录两种方式的设置）
 */
public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_del_phone)
    ImageView mIvDelPhone;
    /**
     * Tapping this view requests an SMS code, and TimeCountDownUtil then runs its 60-second
     * countdown on this same view.
     */
    @BindView(R.id.tv_checkcode)
    TextView tvCheckcode;
    @BindView(R.id.et_checkcode)
    EditText etCheckCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_see_pwd)
    ImageView mIvSeePwdOrNot;
    @BindView(R.id.btn_login2)
    Button mBtnLogin;
    /**
     * The label on this button decides the switch direction: "切换为账号登录" means code mode is showing
     * and the next tap moves to password mode.
     */
    @BindView(R.id.btn_change_bg)
    TextView btnChangeBg;
    @BindView(R.id.rl_goto_reg)
    RelativeLayout rlGotoRegister;
    @BindView(R.id.tv_goto_register)
    TextView tvGotoRegister;
    @BindView(R.id.cb_checkbox)
    CheckBox mCbApplyDeal;
    /**
     * Both background images stay stacked; the reveal always animates mIvCheckCodeBg, and
     * showPwdUi swaps the images between the two views so each direction reveals or hides the
     * right picture.
     */
    @BindView(R.id.iv_pwd_bg)
    ImageView mIvPwdBg;
    @BindView(R.id.iv_checkcode_bg)
    ImageView mIvCheckCodeBg;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.line2)
    View mViewLine2;
    @BindView(R.id.rl_detail)
    RelativeLayout mRlDetail;
    @BindView(R.id.tv_user_detail)
    TextView mTvdeal;

    /**
     * Last touch-down point on btnChangeBg, taken from getX/getY and used as the reveal center;
     * 0,0 means no touch was recorded, and onViewClicked then falls back to the button's center.
     */
    private int mDownX;
    private int mDownY;
    /**
     * Login mode read by login(): 1 is phone plus code (the default) and 2 is phone plus password.
     * On animated switches it changes only when the animation ends, so a login tap during the
     * second-long animation uses the previous mode.
     */
    private int mFlag = 1;
    private LoginPresent mPresent;
    private String mUserPhone;
    private String mUserPsd;
    /**
     * Code returned by a successful getCheckCode response. getCheckcodeAndCheck compares the typed
     * code with it locally, so while it is still null every typed code is rejected.
     */
    private String mRealCheckcode;
    private String mUserCheckcode;
    /**
     * 0 (the default) means the password is masked and 1 means it is shown in plain text;
     * iv_see_pwd flips it.
     */
    private int mSeePwdFlag ;
    private LoadingDialog mLoadingDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; onKeyDown compares
     * against it for the two-press exit.
     */
    private long exitTime = 0;
    private ServiceConnection conn;

    //微博-start-----
    // 其中静态的只需要创建一次
    public static Tencent mTencent;               //登录qq
    private String mQQopenId;
    private UserInfo mInfo;                       //qq信息类
    private Bitmap mUserQQlogo;                   //qq微信头像
    private String mUserQQname;
    /**
     * Kept so onActivityResult can hand the QQ activity result to the same listener that loginByQQ
     * passed to login.
     */
    private IUiListener mQQLoginListener;         //接受监听登录回调

    private static final int MESSAGE_WX_USER_INFO = 1;
    /**
     * Stays null until the first onResume; being non-null stops a second registration and tells
     * onDestroy there is a receiver to unregister.
     */
    private WxLoginBroadcast mWxLoingBroadcast;
    private String mWxNickname;
    private int mWxSex;
    private String mWxOpenid;
    private String mWxHeadimgurl;
    private String mWxUnionid;

    private SsoHandler mSsoHandler;
    private AuthInfo mAuthInfo;
    /**
     * Weibo token, loaded from SharedPreferences in initData and replaced by SelfWbAuthListener
     * after a new authorization.
     */
    private Oauth2AccessToken mAccessToken;

    //微博-end-----

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because the bound views only exist in the inflated
        // layout, and setListener below uses those fields.
        ButterKnife.bind(this);
        // Clears any stored tribe id before a new login; getUidAndGoActivity stores the new
        // account's estate id on success.
        RequestField.removeTribeId(this);
        tvGotoRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Drawable drawable = getResources().getDrawable(R.drawable.register_checkbox_selected);
        // setCompoundDrawables draws nothing without bounds, so the checkbox icon gets a fixed
        // 40x40 pixel box; showCheckCodeUi and showPwdUi repeat this when they swap icons.
        drawable.setBounds(0,0,40,40);
        mCbApplyDeal.setCompoundDrawables(drawable,null,null,null);
        setListener();
    }

    /**
     * Installs three text watchers that enable the login button only when the phone field and the
     * visible second field both have text, plus a touch listener that records the press point for
     * the reveal animation.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit, so an empty phone
                // field at this point keeps the button disabled while the first characters go in.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted; any insertion shows the clear
                // icon, and afterTextChanged hides it again once the field is empty.
                if (count > 0) {
                    mIvDelPhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etPhone.getText())) {
                    mIvDelPhone.setVisibility(View.GONE);
                }
                // Only one of the code and password fields is visible at a time, so only the
                // branch for the current mode decides the button state. Example: phone "138" in
                // code mode with the code field empty disables the button.
                if (!TextUtils.isEmpty(etPhone.getText())) {//1.手机号
                    if (etCheckCode.getVisibility() == View.VISIBLE) {//2.手机号+验证码
                        if (!TextUtils.isEmpty(etCheckCode.getText())) {
                            mBtnLogin.setEnabled(true);
                        }else{
                            mBtnLogin.setEnabled(false);
                        }
                    }
                    if (etPwd.getVisibility() == View.VISIBLE){//手机号+密码
                        if (!TextUtils.isEmpty(etPwd.getText())) {
                            mBtnLogin.setEnabled(true);
                        }else{
                            mBtnLogin.setEnabled(false);
                        }
                    }
                }
            }
        });
        //切换登录方式的按钮的点击点（只设置点击点给动画提供参数）在其点击之前设置其touch监听
        btnChangeBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is recorded. Returning false leaves the event unconsumed, so
                // the normal click still fires and onViewClicked reads the stored point.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = (int) event.getX();
                        mDownY = (int) event.getY();
            }
                return false;
            }
        });

        etCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Code-mode rule: the button is enabled only when both phone and code are
                // non-empty, checked again after every edit of the code field.
                if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etCheckCode.getText())) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password-mode counterpart of the rule above; the six-character length is
                // enforced only later in getPwdAndCheck.
                if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etPwd.getText())) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Creates the presenter, the QQ SDK instance and the saved Weibo token. An exception is
        // only printed, which leaves any field not yet assigned at that point unset.
        try {
            mPresent = new LoginPresent(this);
            mTencent = Tencent.createInstance("1105923171", this);

            //---微博sdk----
            //从 SharedPreferences 中读取上次已保存好的 AccessToken 等信息
            mAccessToken = AccessTokenKeeper.readAccessToken(this);
            // A stored Weibo token that is still valid is reported through updateTokenView with
            // hasExisted true.
            if (mAccessToken.isSessionValid()) {
                updateTokenView(true);
            }
            //---微博sdk----
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只注册一次，避免每次回到界面重复注册接收器
        if (mWxLoingBroadcast == null) {
            mWxLoingBroadcast = new WxLoginBroadcast();
            // WxLoginBroadcast listens for this action and receives the WeChat user data after
            // loginByWx.
            AppUtils.registerAppReceiver(this, mWxLoingBroadcast,new IntentFilter("com.prisanor.login.wx.info"));
        }
    }

    @Override
    protected void onDestroy() {
        if (mWxLoingBroadcast != null){
            // Unregisters the receiver only if onResume registered one, because unregistering a
            // receiver that was never registered throws.
            unregisterReceiver(mWxLoingBroadcast);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.btn_change_bg, R.id.btn_login2, R.id.rl_goto_reg, R.id.tv_checkcode, R.id.iv_del_phone,
            R.id.iv_login_qq, R.id.iv_login_wx, R.id.iv_see_pwd,R.id.rl_detail})
    public void onViewClicked(View view) {
        // One handler for all bound click targets; the toggle branch calls showPwdUi or
        // showCheckCodeUi at the start of the animation but updates mFlag only at its end.
        switch (view.getId()) {
            //切换登录方式（动画）
            case R.id.btn_change_bg:
                if (mDownX == 0 && mDownY == 0) {
                    // Fallback reveal center when no touch was recorded: the middle of the
                    // button's bounds, e.g. left 100 and right 300 give x 200.
                    mDownX = (view.getLeft() + view.getRight()) / 2;
                    mDownY = (view.getTop() + view.getBottom()) / 2;
                }
                //获取屏幕高度，作为点击动画的半径
                int h = ScreenUtils.getScreenHeight(LoginActivity.this);
                // This label means code mode is showing, so this branch switches to password mode.
                if (btnChangeBg.getText().equals("切换为账号登录")) {
                    {
                        // The check is strictly greater than LOLLIPOP, so API 21 also takes the
                        // plain branch without animation.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//5.0以上有动画
                            // Grows a circle from radius 0 to h over mIvCheckCodeBg, which
                            // showPwdUi has just given the password background.
                            Animator mCircularReveal = ViewAnimationUtils.createCircularReveal(mIvCheckCodeBg, mDownX, mDownY, 0, h);
                            mCircularReveal.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Blocks the toggle for the second the animation runs so two
                                    // reveals cannot overlap; onAnimationEnd enables it again.
                                    btnChangeBg.setClickable(false);
                                    mCbApplyDeal.setTextColor(Color.WHITE);
                                    mTvdeal.setTextColor(Color.WHITE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    btnChangeBg.setClickable(true);
                                    mFlag = 2;
                                }
                            });
                            mCircularReveal.setDuration(1000).start();
                            // The field layout changes right away, so the password field appears
                            // while the circle is still growing.
                            showPwdUi();
                        } else {//android5.0以下无动画
                            // Without animation the two backgrounds swap visibility instead, and
                            // the plain branch sets mFlag and the colors at once.
                            mIvPwdBg.setVisibility(View.VISIBLE);
                            mIvCheckCodeBg.setVisibility(View.GONE);
                            showPwdUi();
                            btnChangeBg.setClickable(true);
                            mFlag = 2;
                            mCbApplyDeal.setTextColor(Color.WHITE);
                            mTvdeal.setTextColor(Color.WHITE);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        // Reverse reveal from radius h down to 0 hides mIvCheckCodeBg (showing the
                        // password picture) and uncovers mIvPwdBg, which showPwdUi gave the code
                        // picture.
                        Animator mCircularReveal = ViewAnimationUtils.createCircularReveal(mIvCheckCodeBg, mDownX, mDownY, h, 0);
                        mCircularReveal.setDuration(1000);
                        mCircularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
                        mCircularReveal.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                btnChangeBg.setClickable(false);
                                mCbApplyDeal.setTextColor(Color.parseColor("#999999"));
                                mTvdeal.setTextColor(Color.parseColor("#999999"));
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // When the circle has closed, the label is restored and both
                                // images go back to their own pictures, leaving the view stack
                                // ready for the next forward reveal.
                                btnChangeBg.setClickable(true);
                                mFlag = 1;
                                btnChangeBg.setText("切换为账号登录");
                                mIvCheckCodeBg.setImageResource(R.mipmap.img_login_checkcode);
                                mIvPwdBg.setImageResource(R.mipmap.img_login_pwd);
                            }
                        });
                        mCircularReveal.start();
                        showCheckCodeUi();
                    } else {//android5.0以下无动画
                        // Non-animated return to code mode: swaps visibility back and restores the
                        // label and grey text in one step.
                        showCheckCodeUi();
                        mIvPwdBg.setVisibility(View.GONE);
                        mIvCheckCodeBg.setVisibility(View.VISIBLE);
                        btnChangeBg.setClickable(true);
                        mFlag = 1;
                        btnChangeBg.setText("切换为账号登录");
                        mCbApplyDeal.setTextColor(Color.parseColor("#999999"));
                        mTvdeal.setTextColor(Color.parseColor("#999999"));
                    }
                }
                break;
            case R.id.btn_login2:
                // Login needs a connection, and FastClickUtil.isFastClick with 1000 is checked
                // before login() so repeated taps do not send duplicate requests.
                if (NetUtils.isConnected(this)) {
                    if (FastClickUtil.isFastClick(1000)){
                        return;
                    }
                    login();
                } else {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置");
                }
                break;
            case R.id.rl_goto_reg:
                // The register screen scales up from the tapped view's center with zero start
                // size; a 300x80 view starts the animation at (150, 40).
                ActivityOptionsCompat gotoRegOptions = ActivityOptionsCompat.makeScaleUpAnimation(view,
                        (int) (view.getWidth() / 2.0f), (int) (view.getHeight() / 2.0f), 0, 0);
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                ActivityCompat.startActivity(LoginActivity.this, intent, gotoRegOptions.toBundle());
                break;
            case R.id.iv_del_phone:
                // Clearing the text also fires the phone watcher, but the icon is hidden here
                // directly as well.
                etPhone.getText().clear();
                mIvDelPhone.setVisibility(View.GONE);
                break;
            case R.id.tv_checkcode:
                if (NetUtils.isConnected(this)) {
                    // Only checks the connection here; phone validation and the countdown happen
                    // in getCheckcode.
                    getCheckcode();
                } else {
                    ToastUtils.show("当前网络连接断开，请检查您的网络设置！");
                }
                break;
            case R.id.iv_login_qq:
                loginByQQ();
                break;
            case R.id.iv_login_wx:
                loginByWx();
                break;
            case R.id.iv_see_pwd:
                // mSeePwdFlag toggles between masked (0) and plain text (1), and the eye icon
                // follows it.
                if (mSeePwdFlag == 0) {//不可见情况下点击变可见
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//输入框中的密码以明文显示出来
                    // Moves the cursor to the end of the text after switching the transformation
                    // method, so typing continues at the end.
                    etPwd.setSelection(etPwd.getText().length());
                    mIvSeePwdOrNot.setImageResource(R.mipmap.icon_eye_open);
                    mSeePwdFlag = 1;
                } else if (mSeePwdFlag == 1) {//可见情况下点击不可见
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//输入框中的密码不显示出来，以*号显示密码
                    etPwd.setSelection(etPwd.getText().length());
                    mIvSeePwdOrNot.setImageResource(R.mipmap.icon_eye_close);
                    mSeePwdFlag = 0;
                }
                break;
            case R.id.rl_detail:
                startActivity(RegisterDealActivity.class,null);
                break;
        }
    }

    /**
     * Shows the code input, its send button and the divider, and restores the grey checkbox icon
     * and dark QQ and WeChat icons. The toggle label and background images are restored by the
     * caller or by the animation's end.
     */
    private void showCheckCodeUi() {
        etPwd.setVisibility(View.GONE);
        mIvSeePwdOrNot.setVisibility(View.GONE);
        etCheckCode.setVisibility(View.VISIBLE);
        tvCheckcode.setVisibility(View.VISIBLE);
        mViewLine2.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.register_checkbox_selected);
        drawable.setBounds(0,0,40,40);
        mCbApplyDeal.setCompoundDrawables(drawable,null,null,null);
        ivLoginQq.setImageResource(R.mipmap.icon_qq2);
        ivLoginWx.setImageResource(R.mipmap.icon_wx2);
    }

    /**
     * Sets the label back to code mode, swaps the background pictures between the two image views
     * and switches to white icons before showing the password field and eye icon.
     */
    private void showPwdUi() {
        btnChangeBg.setText("切换为验证码登录");
        ivLoginQq.setImageResource(R.mipmap.icon_qq2_white);
        ivLoginWx.setImageResource(R.mipmap.icon_wx2_white);
        mIvCheckCodeBg.setImageResource(R.mipmap.img_login_pwd);
        mIvPwdBg.setImageResource(R.mipmap.img_login_checkcode);
        Drawable drawable = getResources().getDrawable(R.drawable.register_checkbox_selected_white);
        drawable.setBounds(0,0,40,40);
        mCbApplyDeal.setCompoundDrawables(drawable,null,null,null);
        etPwd.setVisibility(View.VISIBLE);
        mIvSeePwdOrNot.setVisibility(View.VISIBLE);
        etCheckCode.setVisibility(View.GONE);
        tvCheckcode.setVisibility(View.GONE);
        mViewLine2.setVisibility(View.GONE);
    }

    /**
     * 1.请求QQ登录权限信息 2.实现Tencent.LoginListener接口来监听请求回调
     */
    private void loginByQQ() {
        /* 通过SDK调起手机QQ 需要2个参数scope和listener这里的scope字符串用于标识您的应用需要获取的权限信息，字符串里各个权限用","隔开。
            "all"表示客户端目前可获取的所有权限。*/
        //1.所有相关业务类都需要添加一个唯一的事件监听对象
        mQQLoginListener = new BaseUiListener();
        //2.调用Tencent实例的login方法实现登录。
        mTencent.login(LoginActivity.this, "all", mQQLoginListener);
    }

    private void loginByWx() {
        // MyApplication.mWxApi is the shared WeChat API object; without the client installed a
        // toast is shown instead of the request.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信客户端,请选择其他登录方式");
        } else {
            //发送请求到微信，调取微信APP
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for profile access, and state is a value WeChat returns
            // with the result. This method only sends the request; the user data reaches the
            // activity through WxLoginBroadcast.
            req.scope = "snsapi_userinfo";
            req.state = "fth_app_login";
            MyApplication.mWxApi.sendReq(req);
        }
    }

    private void getCheckcode() {
        // getPhoneAndCheck also stores the trimmed phone in mUserPhone, which the request below
        // uses.
        boolean isOk = getPhoneAndCheck();
        if (isOk) {
            etCheckCode.requestFocus();
            // The "getCheckCode" tag routes the response to the matching branch of requestSuccess,
            // which stores the server code in mRealCheckcode.
            mPresent.requestData("getCheckCode", mUserPhone, null, null, null, null);
            // Counts down 60000 ms in 1000 ms steps on tvCheckcode; it starts without waiting for
            // the server response.
            TimeCountDownUtil time = new TimeCountDownUtil(60000, 1000, tvCheckcode, this);
            time.start();
        }
    }

    private void login() {//两种登录方式的网络请求，一种是验证码登录，一种是密码登录
        // mFlag 2 posts phone and password directly through HttpUtil; mFlag 1 checks the code
        // locally and then goes through the presenter.
        if (mFlag == 2) {
            boolean isPwdOk = getPwdAndCheck();
            if (isPwdOk) {
                mLoadingDialog = new LoadingDialog(LoginActivity.this, "登录中...");
                mLoadingDialog.showLoading();
                // The phone goes into the path after a fixed "1/" segment, e.g. 13800000000 gives
                // userLogin + "1/13800000000"; the password is sent as a POST parameter.
                String url = UrlConfig.userLogin+ "1/"  + mUserPhone;
                Map<String,String> params = new HashMap<>();
                params.put("password",mUserPsd);
                HttpUtil.sendPostHttp(url, params, new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String message) {
                        // Both callbacks close the loading dialog first, so it closes whether the
                        // request fails or succeeds.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
                            mLoadingDialog.hideLoading();
                        }
                        ToastUtils.show("登录错误："+message);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
                            mLoadingDialog.hideLoading();
                        }
                        parseResponse(response.toString());
                    }
                });

            }
        } else if (mFlag == 1) {
            boolean isOk = getCheckcodeAndCheck();
            if (isOk) {
                /**动画弹出框**/
                mLoadingDialog = new LoadingDialog(LoginActivity.this, "登录中...");
                mLoadingDialog.showLoading();
                // The "loginByCheckCode" tag makes requestSuccess handle the reply in its
                // code-login branch rather than in parseResponse.
                mPresent.requestData("loginByCheckCode", mUserPhone, null, null, mUserCheckcode, null);
            }
        }
    }

    private boolean getPhoneAndCheck() {
        // Trims the phone and stores it in mUserPhone as a side effect that getCheckcode and login
        // depend on, then checks that it is non-empty and passes ComonUtils.isMobileNO.
        mUserPhone = etPhone.getText().toString().trim();
        boolean isOk;
        if (mUserPhone.isEmpty()) {
            ToastUtils.show("请输入手机号");
            isOk = false;
        } else if (!ComonUtils.isMobileNO(mUserPhone)) {
            ToastUtils.show("请输入正确的手机号");
            isOk = false;
        } else {
            isOk = true;
        }
        return isOk;
    }

    //校验手机号和密码是否合法
    private boolean getPwdAndCheck() {
        // Runs phone validation first; if it fails, its own toast has already shown and isOk stays
        // false.
        boolean isPhoneOk = getPhoneAndCheck();
        boolean isOk = false;
        if (!isPhoneOk) {
        } else {
            // The password is not trimmed, so spaces count toward its length.
            mUserPsd = etPwd.getText().toString();
            if (mUserPsd.isEmpty()) {
                ToastUtils.show("请输入密码");
                isOk = false;
            } else if (mUserPsd.length() != 6) {
                ToastUtils.show("密码长度为6位字符");
                isOk = false;
            } else {
                // The agreement checkbox is checked last, so its toast appears only when phone and
                // password are both valid.
                if (!mCbApplyDeal.isChecked()){
                    ToastUtils.show("请阅读并同意《蚂蚁邻居APP用户服务协议》");
                    isOk = false;
                }else{
                    isOk = true;
                }
            }
        }
        return isOk;
    }

    private boolean getCheckcodeAndCheck() {
        boolean isPhoneOk = getPhoneAndCheck();
        boolean isOk = false;
        if (!isPhoneOk) {

        } else {
            // Like the password, the typed code is used without trimming.
            mUserCheckcode = etCheckCode.getText().toString();
            if (mUserCheckcode.isEmpty()) {
                ToastUtils.show("请输入验证码");
                isOk = false;
            } else if (!mUserCheckcode.equals(mRealCheckcode)) {
                ToastUtils.show("您输入的验证码有误，请重新输入");
                isOk = false;
            } else {
                if (!mCbApplyDeal.isChecked()) {
                    ToastUtils.show("请阅读并同意《蚂蚁邻居APP用户服务协议》");
                    isOk = false;
                } else {
                    isOk = true;
                }
            }
        }

        return isOk;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void requestSuccess(String reponse, String where) {
        // The dialog closes for every tag, including code requests that never opened it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {//关闭动画的dialog
            mLoadingDialog.hideLoading();
        }
        if (where != null && "login".equals(where)) {
            parseResponse(reponse);
        } else if ("getCheckCode".equals(where)) {//获取验证码请求
            UserCheckCodeBean userCheckCodeBean = JsonUtil.fastBean(reponse, UserCheckCodeBean.class);
            String code = userCheckCodeBean.getCode();
            // Only "200" stores the code the server returned; for any other result the toast shows
            // the code value itself.
            if ("200".equals(code)) {
                ToastUtils.show("验证码发送成功");
                mRealCheckcode = userCheckCodeBean.getRetvalue();
            } else {
                ToastUtils.show(userCheckCodeBean.getCode());
            }
        } else if ("loginByCheckCode".equals(where)) {//验证码登录请求
            try {
                JSONObject obj = new JSONObject(reponse);
                String code = obj.getString("code");
                // 203 means the account has no neighbor circle: the retvalue id goes to
                // AddNeighborCircleActivity as phone_id with flag 1.
                if("203".equals(code)){
                    ToastUtils.show("请选择邻居圈");
                    JSONObject retObj = obj.getJSONObject("retvalue");
                    Bundle bundle = new Bundle();
                    bundle.putInt("phone_id",retObj.getInt("id"));
                    bundle.putInt("flag",1);
                    startActivity(AddNeighborCircleActivity.class,bundle);
                }else{
                // Code login reuses getUidAndGoActivity for "200", sends 204 (unregistered phone)
                // to registration and reports 205 as a disabled account.
                if ("200".equals(code)) {//验证码正确
                        UserLoginBean userLoginBean = JsonUtil.fastBean(reponse, UserLoginBean.class);
                        getUidAndGoActivity(userLoginBean);
                        int userId = userLoginBean.getRetvalue().getUser().getId();
                        } else if ("204".equals(code)) {
                        ToastUtils.show("您的手机号未注册，正在为您跳转注册界面！");
                    startActivity(RegisterActivity.class, null);
                        } else if ("205".equals(code)) {
                        ToastUtils.show("您的账号已被禁用,请更换其他手机号登陆");
                        }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseResponse(String reponse) {
        // Shared handler for login replies: 200 completes login, 203 asks for a neighbor circle,
        // 204 opens registration, 205 and 206 show fixed messages, 207 shows the server's errdes
        // and any other code shows code and errdes together.
        try {
            JSONObject obj = new JSONObject(reponse);
            String code = obj.getString("code");
            if ("200".equals(code)) {//登录成功
                UserLoginBean userLoginBean = JsonUtil.fastBean(reponse, UserLoginBean.class);
                getUidAndGoActivity(userLoginBean);
                userLoginBean.getRetvalue().getUser().getId();
            } else if ("203".equals(code)) {
                ToastUtils.show("请选择邻居圈");
                JSONObject retObj = obj.getJSONObject("retvalue");
                Bundle bundle = new Bundle();
                bundle.putInt("phone_id",retObj.getInt("id"));
                bundle.putInt("flag",1);
                startActivity(AddNeighborCircleActivity.class,bundle);
            } else if ("204".equals(code)) {
                ToastUtils.show("您的手机号未注册，正在为您跳转到注册界面！");
                startActivity(RegisterActivity.class, null);
            } else if ("207".equals(code)){
                ToastUtils.show(obj.getString("errdes"));
            } else if ("206".equals(obj.getString("code"))) {
                ToastUtils.show("您的账号未设置密码，请选择第三方登录方式");
            } else if ("205".equals(code)) {
                ToastUtils.show("您的账号已被禁用,请更换其他手机号登陆");
            } else {
                ToastUtils.show("登录错误码" + obj.getString("code") + "错误信息" + obj.getString("errdes"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通过获取userLoginBean对象来获取用户id
    private void getUidAndGoActivity(UserLoginBean userLoginBean) {
        // Stores the user id in the application object and in preferences before anything else,
        // then writes the other profile fields that later screens read.
        int uid = userLoginBean.getRetvalue().getUser().getId();
        MyApplication.getInstanse().setmUid(uid);
        SPUtils.put(this, "User_Id", uid);
        SPUtils.put(this, "get_if_have_group_chat_msg", false );
        SPUtils.put(this, "User_Phone",userLoginBean.getRetvalue().getUser().getTel() );
        SPUtils.put(this,"has_bind_wx",userLoginBean.getRetvalue().getUser().getWx());
        SPUtils.put(this,"has_bind_qq",userLoginBean.getRetvalue().getUser().getQq());
        SPUtils.put(this, "user_addr_id",userLoginBean.getRetvalue().getAddress().getId());
        // The address's estate id becomes the current tribe id, replacing the one removed in
        // initUI.
        RequestField.setTribeId(this,userLoginBean.getRetvalue().getAddress().getEstateid());
        SPUtils.put(LoginActivity.this, "if_have_new_msg", false);
        UserLoginBean.RetvalueBean.UserBean user = userLoginBean.getRetvalue().getUser();
        String bgUrl = user.getBg_img();
        // An empty background URL is stored as the text "null", so the preference always holds a
        // string.
        if (TextUtils.isEmpty(bgUrl)){
            bgUrl="null";
        }
        SPUtils.put(LoginActivity.this,"current_tribe_album_bg_url",bgUrl);
        SPUtils.put(LoginActivity.this, "user_img_url", userLoginBean.getRetvalue().getUser().getImg());
        SPUtils.put(LoginActivity.this, "user_nickname", userLoginBean.getRetvalue().getUser().getNickname());
        //发送广播传递user_id
        Intent intent = new Intent();
        // Broadcasts the new user id under key_send_uid to any receiver registered for this
        // action.
        intent.setAction("com.prisanor.send.uid.to.app");
        intent.putExtra("key_send_uid", uid);
        sendBroadcast(intent);
        ToastUtils.show("登录成功");
        startActivity(MainActivity.class, null);
        // Finishing after starting MainActivity keeps the login screen out of the back stack.
        this.finish();
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hideLoading();
        }
        ToastUtils.show("请求失败：" + errorMsg);
    }

    /**
     * 实现IUiListener接口就是为了拿到JSONObject对象，得到openid
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // Runs before the null check; initOpenidAndToken catches every exception, so a null
            // response is swallowed there before the return below.
            initOpenidAndToken((JSONObject) response);
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // An empty JSON object means authorization returned nothing usable, so no profile
            // request is made.
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            try {
                // If openid is missing, the exception is printed and getQQuserInfo still runs with
                // the field's earlier value.
                mQQopenId = jsonResponse.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getQQuserInfo(mQQopenId);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(("错误信息为:" + uiError.errorDetail));
        }

        @Override
        public void onCancel() {
            ToastUtils.show(("授权取消"));
        }
    }

    //调用SDK已经封装好的接口时
    public static void initOpenidAndToken(JSONObject jsonObject) {
        // Token and openid are applied only when access_token, expires_in and openid are all
        // non-empty; a missing key throws and the catch ignores it.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the QQ profile with the token stored on mTencent, then passes gender, figureurl_1
     * and nickname to checkQQopenId with the openid.
     */
    private void getQQuserInfo(final String mQQopenId) {
        //获取用户信息时需要QQToken
        QQToken qqToken = mTencent.getQQToken();
        // The application context is used for the profile request instead of the activity.
        UserInfo info = new UserInfo(getApplicationContext(), qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject object = null;
                try {
                    // A profile missing any of the three keys throws, so the binding check is
                    // skipped.
                    object = new JSONObject(response.toString());
                    String sex = object.getString("gender");
                    String imgUrl = object.getString("figureurl_1");
                    String nickname = object.getString("nickname");
                    checkQQopenId(mQQopenId,sex,imgUrl,nickname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void checkQQopenId(String mQQopenId, final String sex, final String imgUrl, final String nickname) {
        // Backend binding check for a third-party id: loginCheckIsOpenidBindPhone, then appKey,
        // then "&openid=" and the id. Weibo and WeChat build the same URL.
        String url = UrlConfig.loginCheckIsOpenidBindPhone+ UrlConfig.appKey +"&openid="+mQQopenId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object response) {
                // close decides whether this screen finishes afterwards: it stays true for 203,
                // 204 and 200 and turns false for unknown codes or parse errors, so the user can
                // try again.
                boolean close = true;
                try {
                    JSONObject json = new JSONObject(response.toString());
                    if ("203".equals(json.getString("code"))){
                        ToastUtils.show("请选择邻居圈");
                        JSONObject retObj = json.getJSONObject("retvalue");
                        Bundle bundle = new Bundle();
                        bundle.putInt("phone_id",retObj.getInt("id"));
                        bundle.putInt("flag",1);
                        startActivity(AddNeighborCircleActivity.class,bundle);
                    }else if ("204".equals(json.get("code"))){
                        Intent intent = new Intent(LoginActivity.this,BindPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nickname",nickname);
                        bundle.putString("imgUrl",imgUrl);
                        bundle.putString("openid",mQQopenId);
                        bundle.putString("gender",sex);
                        // flag tells BindPhoneActivity the source: 0 here for QQ, 1 for WeChat and
                        // 2 for Weibo, each under its own extra key.
                        bundle.putInt("flag",0);
                        intent.putExtra("fromQQ",bundle);
                        startActivity(intent);
                    }else if ("200".equals(json.getString("code"))){
                        UserLoginBean userLoginBean = JsonUtil.fastBean(response.toString(), UserLoginBean.class);
                        getUidAndGoActivity(userLoginBean);
                    }else{
                        close = false;
                        ToastUtils.show("登录错误码" + json.getString("code") + "错误信息" + json.optString("errdes"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    close = false;
                    ToastUtils.show("登录错误，请稍后重试");
                } finally {
                    if (close) {
                        // Runs in finally, so the activity closes after it has started the next
                        // screen.
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //qq登录回调
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);//单独处理qq登录回调，调用SDK已经封装好的方法，回调信息进入自己实现的IUiListener
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_API) {
            // A REQUEST_API result coded REQUEST_LOGIN is passed again to a new BaseUiListener
            // through handleResultData.
            if (resultCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
                Tencent.handleResultData(data, new BaseUiListener());//回调信息进入自己实现的IUiListener
            }
        }

        // Weibo SSO results are forwarded only when an SsoHandler has been set.
        if (mSsoHandler != null) {//微博登录回调
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * Calls the Weibo users/show endpoint with the token and uid and hands id, name, avatar URL
     * and gender to checkWbId.
     */
    private void getUserInfo(Oauth2AccessToken token) {
        try {
            String access_token = token.getToken();
            String uid = token.getUid();
            String url = "https://api.weibo.com/2/users/show.json?"+"access_token=" + access_token + "&uid=" + uid;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    ToastUtils.show("请求错误，请稍后重试");
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        // The Weibo id is read as an int and turned into a string so it can go
                        // into the binding URL.
                        String wbId = json.getInt("id") + "";
                        String gender = json.getString("gender");//f，m，n(未知)
                        checkWbId(wbId,json.getString("name"),json.getString("profile_image_url"),gender);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查微博id在后台是否绑定，根据 不同的返回码 做不同的跳转动作
     * @param wbId：微博id
     */
    private void checkWbId(String wbId, final String nickname, final String imgUrl, final String sex) {
        String url = UrlConfig.loginCheckIsOpenidBindPhone+ UrlConfig.appKey +"&openid="+wbId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    if ("203".equals(json.getString("code"))){
                        ToastUtils.show("请选择邻居圈");
                        JSONObject retObj = json.getJSONObject("retvalue");
                        Bundle bundle = new Bundle();
                        bundle.putInt("phone_id",retObj.getInt("id"));
                        bundle.putInt("flag",1);
                        startActivity(AddNeighborCircleActivity.class,bundle);
                    }else if ("204".equals(json.get("code"))){
                        //去绑定手机界面
                        Intent intent = new Intent(LoginActivity.this,BindPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nickname",nickname);
                        bundle.putString("imgUrl",imgUrl);
                        bundle.putString("wbId",wbId);
                        bundle.putString("gender",sex);
                        bundle.putInt("flag",2);
                        intent.putExtra("fromWb",bundle);
                        startActivity(intent);
                    }else if ("200".equals(json.getString("code"))){
                        UserLoginBean userLoginBean = JsonUtil.fastBean(response.toString(), UserLoginBean.class);
                        getUidAndGoActivity(userLoginBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so this screen finishes after every server reply, including
                    // unknown codes and parse errors.
                    finish();
                }
            }
        });

    }

    /**
     * 更新 Token 信息。
     *
     * @param hasExisted 配置文件中原来是否已经存在 Token 信息。
     */
    private void updateTokenView(boolean hasExisted) {
        // Formats the token's expiry time in milliseconds as yyyy/MM/dd HH:mm:ss and inserts it
        // with the token into a string resource; hasExisted adds another resource line in front.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(
                mAccessToken.getExpiresTime()));
        String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
        String message = String.format(format, mAccessToken.getToken(), date);
        if (hasExisted) {
            message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Two back presses within 2000 ms close the app through finishAll. Example: a press at
        // 10000 ms shows the toast, one at 11500 ms exits, and one at 12500 ms shows the toast
        // again.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if((System.currentTimeMillis() - exitTime) > 2000){
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
        } else {
                finishAll();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        // Returning true for back consumes it, so a single press does not finish the activity.
        return flag;
    }


    /**
     * 检查微信id在后台是否绑定，根据 不同的返回码 做不同的跳转动作
     * @param wxInfo：微信信息
     */
    private void checkWxOpenid(UserWxLoginBean wxInfo) {
        // Local final copy, shadowing the field, so the callback below can read it.
        final String mWxOpenid = wxInfo.getOpenid();
        String url = UrlConfig.loginCheckIsOpenidBindPhone+ UrlConfig.appKey +"&openid="+mWxOpenid;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // Unlike the QQ and Weibo checks, 203 here opens the circle screen without a
                    // toast.
                    if ("203".equals(json.getString("code"))){
                        JSONObject retObj = json.getJSONObject("retvalue");
                        Bundle bundle = new Bundle();
                        bundle.putInt("phone_id",retObj.getInt("id"));
                        bundle.putInt("flag",1);
                        startActivity(AddNeighborCircleActivity.class,bundle);
                    }else if ("204".equals(json.get("code"))){
                        //去微信信息填充界面
                        Intent intent = new Intent(LoginActivity.this,BindPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nickname",wxInfo.getNickname());
                        bundle.putString("imgUrl",wxInfo.getHeadimgurl());
                        bundle.putString("openid",mWxOpenid);
                        bundle.putString("unionid",wxInfo.getUnionid());
                        // WeChat sends sex as an int, so gender is stored as an int here, while
                        // the QQ and Weibo bundles store it as a string.
                        bundle.putInt("gender",wxInfo.getSex());
                        bundle.putInt("flag",1);
                        intent.putExtra("fromWx",bundle);
                        startActivity(intent);
                    }else if ("200".equals(json.getString("code"))){
                        UserLoginBean userLoginBean = JsonUtil.fastBean(response.toString(), UserLoginBean.class);
                        getUidAndGoActivity(userLoginBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The screen finishes in finally whatever the reply was.
                    finish();
                }
            }
        });
    }

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            //在主线程中执行，所有主线程能做的操作都可以在这里进行
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    // An invalid session is silently ignored; a valid one is saved with
                    // AccessTokenKeeper so initData can read it on the next launch.
                    if (mAccessToken.isSessionValid()) {
                        // 显示 Token
                        updateTokenView(false);
                        // 保存 Token 到 SharedPreferences
                        AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
                        ToastUtils.show("授权成功");
                        //获取用户的信息
                        getUserInfo(token);
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(LoginActivity.this,
                    "用户取消授权~", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(LoginActivity.this,
                    errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //接收微信授权后的用户信息
    public class WxLoginBroadcast extends BroadcastReceiver{
        /**
         * Reads the WeChat profile from the intent extras into fields, then runs the same binding
         * check and code dispatch as checkWxOpenid.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){//微信用户信息
                mWxNickname = intent.getExtras().getString("nickname");
                mWxSex = intent.getExtras().getInt("sex");
                mWxOpenid =  intent.getExtras().getString("openid");
                mWxHeadimgurl = intent.getExtras().getString("headimgurl");
                mWxUnionid = intent.getExtras().getString("unionid");
                //判断该微信号在后台是否已绑定，根据返回码做不同的跳转
                String url = UrlConfig.loginCheckIsOpenidBindPhone+ UrlConfig.appKey +"&openid="+mWxOpenid;
                HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            if ("203".equals(json.getString("code"))){
                                ToastUtils.show("请选择邻居圈");
                                JSONObject retObj = json.getJSONObject("retvalue");
                                Bundle bundle = new Bundle();
                                bundle.putInt("phone_id",retObj.getInt("id"));
                                bundle.putInt("flag",1);
                                startActivity(AddNeighborCircleActivity.class,bundle);
                            }else if ("204".equals(json.get("code"))){
                                //去微信信息填充界面
                                Intent intent = new Intent(LoginActivity.this,BindPhoneActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("nickname",mWxNickname);
                                bundle.putString("imgUrl",mWxHeadimgurl);
                                bundle.putString("openid",mWxOpenid);
                                bundle.putString("unionid",mWxUnionid);
                                bundle.putInt("gender",mWxSex);
                                bundle.putInt("flag",1);
                                intent.putExtra("fromWx",bundle);
                                startActivity(intent);
                            }else if ("200".equals(json.getString("code"))){
                                UserLoginBean userLoginBean = JsonUtil.fastBean(response.toString(), UserLoginBean.class);
                                getUidAndGoActivity(userLoginBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Finishes in finally, so a reply with any code closes the screen
                            // after the follow-up screen has started.
                            finish();
                        }
                    }
                });


             }
        }
    }
}
