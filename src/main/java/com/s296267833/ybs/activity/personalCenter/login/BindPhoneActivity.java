/*
 * Binds a phone number to an account that arrived from a QQ, WeChat or Weibo sign-in, using the
 * profile data passed in through the launching Intent. initData copies that profile into fields
 * and wires the input watchers, and the user then requests an SMS code and submits. The code the
 * server returns is kept and compared locally before the bind request is sent through
 * LoginPresent. Results come back through the LoginView callbacks, tagged by a string. A new
 * account continues to neighbour-circle selection; an existing account has its session saved to
 * SharedPreferences and opens the main page.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.present.LoginPresent;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.TimeCountDownUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

//绑定手机号page
public class BindPhoneActivity extends BaseActivity implements LoginView {
    @BindView(R.id.tv_user_detail)
    TextView tvDeal;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_checkcode)
    EditText etCheckcode;
    @BindView(R.id.tv_checkcode)
    TextView tvCheckcode;
    @BindView(R.id.btn_change_bg)
    TextView tvBack;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.cb_checkbox)
    CheckBox cbCheckbox;

    /**
     * Presenter for both the code request and the bind request; its answers arrive in
     * requestSuccess or requestFail with the same tag that was passed in.
     */
    private LoginPresent mPresenter;
    /**
     * mRealCheckcode is the code reported by the server and mCodePhone is the number it was sent
     * to; both stay null until a code request succeeds.
     */
    private String mUserPhone, mUserCheckcode, mRealCheckcode, mCodePhone;

    //微信部分
    private String wxOpenid, wxUnionid, wxImgUrl, wxNickname, mGender;
    /**
     * Raw gender from the WeChat bundle; getInt gives 0 when the key is absent, which later maps
     * to 女.
     */
    private int wxGender;

    //qq部分
    private String qqOpenid, qqNickname, qqImgUrl, qqGender;
    //微博部分
    private String wbId, wbNickname, wbGender, wbImgUrl;
    //0->qq登录进来，1->微信登录进来
    private int mFromWhich;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_bind_phone2);
        ButterKnife.bind(this);

        // The 40 by 40 bounds are in pixels, so the checkbox icon does not scale with screen
        // density.
        Drawable drawable = getResources().getDrawable(R.drawable.register_checkbox_selected);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, 40, 40);
        // 当设置setCompoundDrawables(left, top, right, bottom)中心点位置，
        // 哪边为null, 该边就不显示出来.  比如以下设置就不显示右边的图
        cbCheckbox.setCompoundDrawables(drawable, null, null, null);

    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresent(this);
        // The three bundles are read in order WeChat, QQ, Weibo, and each one overwrites
        // mFromWhich. If several are present, the last one wins, and the WeChat and Weibo branches
        // also share mGender.
        Bundle bundle = getIntent().getBundleExtra("fromWx");
        if (bundle != null) {
            wxNickname = bundle.getString("nickname");
            wxImgUrl = bundle.getString("imgUrl");
            wxOpenid = bundle.getString("openid");
            wxUnionid = bundle.getString("unionid");
            wxGender = bundle.getInt("gender");
            // Only 1 becomes 男; 0, 2 or a missing value all become 女.
            if (wxGender == 1) {
                mGender = "男";
            } else {
                mGender = "女";
            }
            mFromWhich = bundle.getInt("flag");
        }
        Bundle qqBundle = getIntent().getBundleExtra("fromQQ");
        if (qqBundle != null) {
            qqOpenid = qqBundle.getString("openid");
            qqNickname = qqBundle.getString("nickname");
            qqImgUrl = qqBundle.getString("imgUrl");
            qqGender = qqBundle.getString("gender");
            mFromWhich = qqBundle.getInt("flag");
        }
        Bundle wbBundle = getIntent().getBundleExtra("fromWb");
        if (wbBundle != null) {
            wbNickname = wbBundle.getString("nickname");
            wbId = wbBundle.getString("wbId");
            wbGender = wbBundle.getString("gender");
            // Weibo gender is a string, so only "m" becomes 男; null or anything else becomes 女.
            if ("m".equals(wbGender)) {
                mGender = "男";
            } else {
                mGender = "女";
            }

            wbImgUrl = wbBundle.getString("imgUrl");
            mFromWhich = wbBundle.getInt("flag");

        }
        addListener();
    }

    private void addListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disables the button as soon as the phone field is emptied; afterTextChanged then
                // runs the full two-field check.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when both fields are non-empty; the same rule is repeated
                // in the checkcode watcher so that either field can switch the button.
                if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etCheckcode.getText())) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }
        });
        etCheckcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etCheckcode.getText())) {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etCheckcode.getText())) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_user_detail, R.id.tv_checkcode, R.id.btn_change_bg, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_detail:
                // Opens the user agreement screen without finishing, so back returns here.
                startActivity(RegisterDealActivity.class, null);
                break;
            case R.id.tv_checkcode://获取验证码
                getCheckcode();
                break;
            case R.id.btn_change_bg:
                // Leaves the bind flow entirely; the activity is finished and is not kept on the
                // stack.
                startActivity(LoginActivity.class, null);
                finish();
                break;
            case R.id.btn_submit://授权登录
                // The agreement box is checked only here, so the button can be enabled while the
                // box is still unchecked.
                if (cbCheckbox.isChecked()) {
                    login();
                } else {
                    ToastUtils.show("请阅读并同意《蚂蚁邻居APP用户服务协议》");
                }
                break;
            default:
                break;
        }
    }

    private void getCheckcode() {
        if (getPhoneAndCheck()) {
            // Remembers which number the code went to, so a later edit of the phone field makes
            // getCheckcodeAndCheck reject the code.
            mCodePhone = mUserPhone;
            mPresenter.requestData("getCheckCode", mUserPhone, null, null, null, null);
            //点击之后开始倒计时
            TimeCountDownUtil time = new TimeCountDownUtil(60 * 1000, 1000, tvCheckcode, this);
            time.start();//开始计时
        }
    }

    /**
     * Trims the phone field and stores it in mUserPhone as a side effect; later steps read that
     * field instead of the EditText.
     */
    private boolean getPhoneAndCheck() {
        boolean isOk = true;
        mUserPhone = etPhone.getText().toString().trim();
        if (mUserPhone.isEmpty()) {
            ToastUtils.show("请输入手机号");
            isOk = false;
        } else {
            // Format checking is delegated to ComonUtils.isMobileNO and is reached only for
            // non-empty input.
            if (!ComonUtils.isMobileNO(mUserPhone)) {
                ToastUtils.show("请输入正确的手机号");
                isOk = false;
            }
        }
        return isOk;
    }

    /**
     * Fails early when the phone is invalid. The check code is not trimmed, so surrounding spaces
     * make it fail.
     */
    private boolean getCheckcodeAndCheck() {
        boolean isOk = false;
        if (getPhoneAndCheck()) {
            isOk = true;
            mUserCheckcode = etCheckcode.getText().toString();
            if (mUserCheckcode.isEmpty()) {
                ToastUtils.show("请输入验证码");
                isOk = false;
            } else if (!mUserCheckcode.equals(mRealCheckcode) || !mUserPhone.equals(mCodePhone)) {
                ToastUtils.show("您输入的验证码有误，请重新输入");
                isOk = false;
            }
        }
        return isOk;
    }

    private void login() {
        // Only 0 (QQ) and 1 (WeChat) send a request; any other flag value makes submit do nothing.
        switch (mFromWhich) {
            case 0://从QQ登录进来
                if (getCheckcodeAndCheck()) {
                    // Query values are appended as-is, with no URL encoding, and a null field
                    // becomes the text "null". The response comes back under tag "qq".
                    String wxUrl = UrlConfig.thirdLoginBindPhoneQQ + "openid=" + qqOpenid + "&tel=" + mUserPhone
                            + "&nickname=" + qqNickname + "&figureurl=" + qqImgUrl + "&gender=" + qqGender;
                    mPresenter.requestData("qq", wxUrl);
                }
                break;
            case 1://从微信登录进来
                if (getCheckcodeAndCheck()) {
                    // Sends the mapped 男/女 string rather than the raw wxGender, plus the unionid,
                    // under tag "wx".
                    String wxUrl = UrlConfig.thirdLoginBindPhoneWx + "openid=" + wxOpenid + "&tel=" + mUserPhone
                            + "&nickname=" + wxNickname + "&figureurl=" + wxImgUrl + "&gender=" + mGender
                            + "&unionid=" + wxUnionid;
                    mPresenter.requestData("wx", wxUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String response, String where) {
        if ("getCheckCode".equals(where)) {
            // The request is sent with tag "getCheckCode". On code "200", retvalue holds the SMS
            // code itself, which is stored for the local comparison; on any other code, retvalue
            // is shown as the error text.
            UserCheckCodeBean userCheckCodeBean = JsonUtil.fastBean(response, UserCheckCodeBean.class);
            String code = userCheckCodeBean.getCode();
            if ("200".equals(code)) {
                ToastUtils.show("验证码发送成功");
                mRealCheckcode = userCheckCodeBean.getRetvalue();
            } else {
                ToastUtils.show(userCheckCodeBean.getRetvalue());
            }
        }

        if ("wx".equals(where)) {

            Log.i("FTH", "绑定手机号返回wx=" + response);
            JSONObject obj;
            try {
                obj = new JSONObject(response);
                // Code "200" means a new account was created and retvalue is its integer id, which
                // is passed on as phone_id with flag 1 so the user can pick a neighbour circle.
                // This activity is not finished here.
                if ("200".equals(obj.getString("code"))) {
                    ToastUtils.show("请选择邻居圈");
                    int id = obj.getInt("retvalue");
                    Bundle bundle = new Bundle();
                    bundle.putInt("phone_id", id);
                    bundle.putInt("flag", 1);
                    startActivity(AddNeighborCircleActivity.class, bundle);
                } else if ("201".equals(obj.getString("code"))) {
                    ToastUtils.show("该手机号已经存在！请更换其他手机号");
                } else if ("203".equals(obj.getString("code"))) {
                    //请求表示wx登陆成功且直接跳转主页。
                    UserLoginBean userLoginBean = JsonUtil.fastBean(response, UserLoginBean.class);
                    // Code "203" carries a full login payload, which is parsed again as
                    // UserLoginBean and turned into a session.
                    getUidAndGoActivity(userLoginBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("qq".equals(where)) {
            Log.i("FTH", "绑定手机号QQ返回=" + response);

            JSONObject obj;
            try {
                obj = new JSONObject(response);
                if ("200".equals(obj.getString("code"))) {
                    int id = obj.getInt("retvalue");
                    Bundle bundle = new Bundle();
                    bundle.putInt("phone_id", id);
                    bundle.putInt("flag", 1);
                    startActivity(AddNeighborCircleActivity.class, bundle);
                } else if ("201".equals(obj.getString("code"))) {
                    ToastUtils.show("该手机号已经存在！请更换新手机号");
                } else if ("203".equals(obj.getString("code"))) {
                    //请求表示qq登陆成功且直接跳转主页。
                    UserLoginBean userLoginBean = JsonUtil.fastBean(response, UserLoginBean.class);
                    getUidAndGoActivity(userLoginBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The "wb" tag has only the 200 and 201 cases; a 203 reply under this tag opens no
        // session.
        if ("wb".equals(where)) {
            JSONObject obj;
            try {
                obj = new JSONObject(response);
                if ("200".equals(obj.getString("code"))) {
                    ToastUtils.show("请选择邻居圈");
                    int id = obj.getInt("retvalue");
                    Bundle bundle = new Bundle();
                    bundle.putInt("phone_id", id);
                    bundle.putInt("flag", 1);
                    startActivity(AddNeighborCircleActivity.class, bundle);
                } else if ("201".equals(obj.getString("code"))) {
                    ToastUtils.show("该手机号已经存在！请更换新手机号或选择其他");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getUidAndGoActivity(UserLoginBean userLoginBean) {
        // Assumes retvalue, user and address are all present; a missing one throws a
        // NullPointerException here.
        int uid = userLoginBean.getRetvalue().getUser().getId();
        // The uid is set in memory on the application object and also persisted as User_Id, so
        // later reads of either source agree.
        MyApplication.getInstanse().setmUid(uid);
        //id保存在SP中
        SPUtils.put(this, "User_Id", uid);
        SPUtils.put(this, "get_if_have_group_chat_msg", false);
        SPUtils.put(this, "User_Phone", userLoginBean.getRetvalue().getUser().getTel());
        //  保存是否绑定微信，qq等信息到sp中
        SPUtils.put(BindPhoneActivity.this, "has_bind_wx", userLoginBean.getRetvalue().getUser().getWx());
        SPUtils.put(BindPhoneActivity.this, "has_bind_qq", userLoginBean.getRetvalue().getUser().getQq());

        ToastUtils.show("登录成功");
        //地址id保存在SP中
        SPUtils.put(this, "user_addr_id", userLoginBean.getRetvalue().getAddress().getId());
        //estateid配置在RequestField里
        RequestField.setTribeId(this, userLoginBean.getRetvalue().getAddress().getEstateid());
        SPUtils.put(this, "if_have_new_msg", false);
        UserLoginBean.RetvalueBean retvalueBean = userLoginBean.getRetvalue();
        UserLoginBean.RetvalueBean.UserBean user = retvalueBean.getUser();
        String bgUrl = user.getBg_img();
        // An empty or null background URL is saved as the literal string "null", so readers
        // compare against that text and never receive a null.
        if (TextUtils.isEmpty(bgUrl)) {
            bgUrl = "null";
        }
        SPUtils.put(this, "current_tribe_album_bg_url", bgUrl);
        SPUtils.put(this, "user_img_url", userLoginBean.getRetvalue().getUser().getImg());
        SPUtils.put(this, "user_nickname", userLoginBean.getRetvalue().getUser().getNickname());
        //发送广播通知已登录用户的uid
        Intent intent = new Intent();
        // Broadcasts the new uid to other app components once all preferences are written, and
        // before the main page opens.
        intent.setAction("com.prisanor.send.uid.to.app");
        intent.putExtra("key_send_uid", uid);
        sendBroadcast(intent);
        startActivity(MainActivity.class, null);
        // Finishing here removes the bind screen, so back from the main page does not return to
        // it.
        finish();
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // The same message is shown for every tag, and errorMsg is not used.
        ToastUtils.show("请求失败，请稍后重试！");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always returns to the login screen and finishes this one; super.onKeyDown still
            // runs afterwards on the finishing activity.
            startActivity(LoginActivity.class, null);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
