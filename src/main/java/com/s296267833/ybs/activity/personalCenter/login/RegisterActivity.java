/*
 * Registration screen: the user enters a phone number, an SMS code and a 6-character password,
 * accepts the terms, and submits. Network calls go through LoginPresent, which reports back
 * through the LoginView methods requestSuccess and requestFail, tagged with a "where" string of
 * "getCheckCode" or "register" that selects the branch. The code the server returns when sending
 * the SMS is kept in mRealCheckcode and compared locally before any register request is sent. Text
 * watchers enable the register button only while all three fields are non-empty. The register
 * response code then decides the next screen: 200 goes on to neighbour-circle selection, 203 goes
 * to login, and 204 only shows a warning.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.selectorNeighborCircle.AddNeighborCircleActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.personalCenter.login.UserCheckCodeBean;
import com.s296267833.ybs.present.LoginPresent;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.TimeCountDownUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.LoginView;
import com.s296267833.ybs.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements LoginView {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_del_phone)
    ImageView ivDelPhone;
    @BindView(R.id.et_checkcode)
    EditText etCheckcode;
    @BindView(R.id.tv_checkcode)
    TextView tvSendCheckcode;
    @BindView(R.id.rl_checkcode)
    RelativeLayout rlCheckcode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_see_pwd)
    ImageView ivSeePwd;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.cb_checkbox)
    CheckBox cbCheckbox;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_user_detail)
    TextView tvUserDetail;
    @BindView(R.id.btn_change_bg)
    TextView tvBack;


    /**
     * Created in initData with this activity as its view, so it is null if a click ever arrives
     * before initData has run.
     */
    private LoginPresent mLoginPresent;
    private String mUserPhone;
    private String mUserPwd;
    private LoadingDialog mLoadingDialog;
    /**
     * 0 means the password is hidden (the int default) and 1 means it is shown; only the
     * iv_see_pwd click flips it.
     */
    private int mSeePwdFlag;
    private boolean mIsChecked;
    /**
     * The code the user typed, taken untrimmed when register runs.
     */
    private String mCheckcode;
    /**
     * The code returned by the server's getCheckCode reply; it stays null until that reply
     * arrives, so no registration can pass the code check before then.
     */
    private String mRealCheckcode;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_reg2);
        ButterKnife.bind(this);

        //4.设置复选按钮点中变化的图标
        Drawable drawable = getResources().getDrawable(R.drawable.register_checkbox_selected);
        //5.设置图片的宽,高
        drawable.setBounds(0, 0, 40, 40);
        //6.给相应位置:左上右下,添加图片
        cbCheckbox.setCompoundDrawables(drawable, null, null, null);

    }

    @Override
    protected void initData() {
        mLoginPresent = new LoginPresent(this);
        cbCheckbox.setOnCheckedChangeListener(new MyCheckBoxListener());
        // Runs after the presenter exists, though the watchers only touch views.
        setListener();
    }

    //设置editext相关监听
    private void setListener() {
        // The password watcher re-checks only after the edit; unlike the other two, it has no
        // early disable in onTextChanged.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //手机号码非空,验证码非空,密码非空
                if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etCheckcode.getText()) && !TextUtils.isEmpty(etPwd.getText())) {
                    btnReg.setEnabled(true);
                } else {
                    btnReg.setEnabled(false);
                }
            }
        });

        etCheckcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证码栏为空，注册按钮不可用
                if (TextUtils.isEmpty(etCheckcode.getText())) {
                    btnReg.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //手机号码栏非空， 验证码栏非空， 密码栏非空，能点击注册按钮
                if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etCheckcode.getText()) && !TextUtils.isEmpty(etPwd.getText())) {
                    btnReg.setEnabled(true);
                } else {
                    btnReg.setEnabled(false);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //手机号码栏为空，注册按钮不可用
                if (TextUtils.isEmpty(etPhone.getText())) {
                    btnReg.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //手机号码栏非空， 验证码栏非空， 密码栏非空，能点击注册按钮
                if (!TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etCheckcode.getText()) && !TextUtils.isEmpty(etPwd.getText())) {
                    btnReg.setEnabled(true);
                } else {
                    btnReg.setEnabled(false);
                }
            }
        });

    }
    @Override
    public void showProgress() {

    }
    @Override
    public void hideProgress() {
    }
    @Override
    public void requestSuccess(String reponse, String where) {
        // Branches on the where tag passed to requestData; a getCheckCode reply fills
        // mRealCheckcode, which register() compares against.
        if (where != null && where.equals("getCheckCode")) {
            ToastUtils.show("验证码发送成功");
            UserCheckCodeBean userCheckCodeBean = JsonUtil.fastBean(reponse,UserCheckCodeBean.class);
            // retvalue of the send-code reply is the code the user must type.
            mRealCheckcode = userCheckCodeBean.getRetvalue();

        } else if (where.equals("register")) {

            //隐藏loadingdialog
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hideLoading();
            }

            // Re-enables the button that register() made unclickable while the request was in
            // flight.
            btnReg.setClickable(true);

            //判断注册情况
            String registCode = null;
            // If the reply has no "code" key, registCode stays null, none of the branches below
            // match, and nothing is shown.
            try {
                registCode = new JSONObject(reponse).getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Compared as strings; getString turns a numeric JSON 200 into "200", so both forms
            // match.
            if ("200".equals(registCode)) {
                //注册成功
                ToastUtils.show("注册成功，请选择邻居圈");
                //将服务器返回的retvalue传给邻居圈选择页面
                try {
                    JSONObject retObj = new JSONObject(reponse);
                    Bundle bundle = new Bundle();
                    // retvalue must be an integer here; otherwise getInt throws, the catch
                    // swallows it, and no navigation happens.
                    bundle.putInt("phone_id", retObj.getInt("retvalue"));
                    bundle.putInt("flag", 1);
                    startActivity(AddNeighborCircleActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("203".equals(registCode)) {
                ToastUtils.show("该账号已存在,请直接登录");
                startActivity(LoginActivity.class, null);
                // Finishing this screen means Back from the login screen does not return to
                // registration.
                finish();
            } else if ("204".equals(registCode)) {
                ToastUtils.show("该手机号已被禁用，请更换新的手机号");
            }
        }
    }

    /**
     * Shared by both request types, so a failed send-code request also hides any dialog and resets
     * the button; the 60-second countdown already started is not stopped.
     */
    @Override
    public void requestFail(String errorMsg, String where) {
        //隐藏loadingdialog
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hideLoading();
        }
        //重置按钮
        btnReg.setClickable(true);

        ToastUtils.show(errorMsg);

    }

    @OnClick({R.id.btn_change_bg, R.id.btn_reg, R.id.iv_see_pwd, R.id.rl_detail, R.id.tv_checkcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Goes to login and finishes this screen, the same way an existing account (203) is
            // handled.
            case R.id.btn_change_bg://返回界面
                startActivity(LoginActivity.class, null);
                finish();
                break;

            case R.id.btn_reg://注册

                if (NetUtils.isConnected(this)) {
                    //注册
                    if (!FastClickUtil.isFastClick(1000)) {
                        register();
                    }
                } else {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置");
                }

                break;
            case R.id.iv_see_pwd: //设置密码显示、隐藏

                //默认关闭
                if (mSeePwdFlag == 0) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //设置输入框密码显示样式
                    // Changing the transformation method resets the cursor, so it is moved back to
                    // the end of the text.
                    etPwd.setSelection(etPwd.getText().length());
                    ivSeePwd.setImageResource(R.mipmap.icon_eye_open);
                    mSeePwdFlag = 1;
                } else if (mSeePwdFlag == 1) { //打开
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                    ivSeePwd.setImageResource(R.mipmap.icon_eye_close);
                    mSeePwdFlag = 0;

                }

                break;
            case R.id.rl_detail: //用户条款

                startActivity(RegisterDealActivity.class, null);
                break;
            case R.id.tv_checkcode: //发送验证码

                sendCheckcode();
                break;
        }
    }

    //检查密码
    private boolean getPwdAndCheck() {
        //1.检查手机号
        if (!getPhoneAndCheck()) {
            return false;
        }
        //2.检查密码合理性
        mUserPwd = etPwd.getText().toString().trim();
        if (mUserPwd.isEmpty()) {
            ToastUtils.show("密码不能为空");
            return false;
        }
        if (mUserPwd.length() != 6) {
            ToastUtils.show("密码必须为6位");
            return false;
        }
        return true;
    }

    //检查手机号
    private boolean getPhoneAndCheck() {
        //1.获取手机号
        mUserPhone = etPhone.getText().toString().trim();
        //2.检查是否为空
        if (mUserPhone.isEmpty()) {
            ToastUtils.show("请输入手机号");
            return false;
        }
        //3.检查手机号是否合理
        if (!ComonUtils.isMobileNO(mUserPhone)) {
            ToastUtils.show("请输入正确的手机号");
            return false;
        }
        return true;
    }
    //发送验证码
    private void sendCheckcode() {
        //有效的手机号
        if (getPhoneAndCheck()) {
            //发送验证码
            mLoginPresent.requestData("getCheckCode",mUserPhone,null,null,null,null);
            //开始60秒倒计时
            TimeCountDownUtil time = new TimeCountDownUtil(60 * 1000, 1000, tvSendCheckcode,this);
            time.start();
        }

    }

    private void register() {
        //1.获取验证码
        mCheckcode = etCheckcode.getText().toString();
        //2.手机号、密码合理
        if (getPwdAndCheck()) {

            // Comparing against a null mRealCheckcode is always false, so the wrong-code toast is
            // shown if no code has been received yet.
            if(mCheckcode != null && mCheckcode.equals(mRealCheckcode)){

            //3.查看用户是否同意条款
            if (cbCheckbox.isChecked()) {
                // 填写完手机号和密码，点击注册，弹出"注册中......"的对话框
                mLoadingDialog = new LoadingDialog(this, "注册中...");
                mLoadingDialog.showLoading();
                // Blocks resubmission until a response handler restores clickability.
                btnReg.setClickable(false);
                //4.向服务器提交注册信息
                mLoginPresent.requestData("register", mUserPhone, mUserPwd, null, mCheckcode ,null );
            }else {
                    ToastUtils.show("请阅读并同意《蚂蚁邻居APP用户服务协议》");
                }
            } else {
                ToastUtils.show("验证码输入错误，请重新输入！");
            }
        }
    }

    class MyCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
        //选择框状态改变时，执行
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Records the box state on every toggle.
            mIsChecked = isChecked;
        }
    }


    @OnClick(R.id.iv_del_phone)
    public void onViewClicked() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(RegisterActivity.this);
    }
}
