/*
 * Resets the payment password. Tapping the get-code label requests a check code for the stored
 * phone number and starts a 60-second countdown. The done button checks the typed code and the
 * numeric password entered twice, then sends the reset. Both requests go through loginPresent, and
 * their replies come back to requestSuccess or requestFail under the tag string passed with each
 * request. The code the server returns is kept in mReqCheckCode and compared with the input, so a
 * code must be received before the done button can succeed.
 */
package com.s296267833.ybs.activity.personalCenter.account;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.personalCenter.login.UserCheckCodeBean;
import com.s296267833.ybs.present.LoginPresent;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.TimeCountDownUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.LoginView;

//修改支付密码界面
public class ModifyPayPwdActivity extends BaseActivity implements LoginView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_checkcode)
    EditText etCheckcode;
    @BindView(R.id.tv_get_checkcode)
    TextView tvGetCheckcode;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_twice)
    EditText etNewPwdTwice;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Built in initData with this activity as its LoginView, so request results arrive in the
     * callbacks below.
     */
    private LoginPresent loginPresent;
    /**
     * These three fields hold trimmed text and are refilled by getUserInPut on every tap of the
     * done button.
     */
    private String mCheckCode;
    private String mNewPwd;
    private String mNewPwdTwice;
    private String mReqCheckCode;//请求到的验证码

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_manage_account_pay_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Number class plus the password variation gives a digit keypad and masks what is typed.
        etNewPwd.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        etNewPwdTwice.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        tvTitle.setText("支付密码");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // The done label starts in the not-complete colour and only changes after a validation
        // attempt.
        tvRight.setTextColor(getResources().getColor(R.color.update_sign_no_complete));

        loginPresent = new LoginPresent(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_get_checkcode, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_checkcode:
                if (NetUtils.isConnected(ModifyPayPwdActivity.this)) {
                    //获取验证码
                    String userPhone = (String) SPUtils.get(this, "User_Phone", "");
                    // The phone number is read from the User_Phone preference and defaults to
                    // empty; getCheckCode is the tag the callbacks compare.
                    loginPresent.requestData("getCheckCode", userPhone, null, null, null, null);
                    // 60000 ms total with 1000 ms ticks gives a 60-second countdown on the
                    // get-code label; it starts whether or not the request later succeeds.
                    TimeCountDownUtil time = new TimeCountDownUtil(60000L, 1000L, tvGetCheckcode, this);
                    time.start();

                } else {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置！");
                }
                break;
            case R.id.tv_right:
                if (NetUtils.isConnected(ModifyPayPwdActivity.this)) {
                    //完成
                    if (getUserInPut()) {
                        tvRight.setTextColor(getResources().getColor(R.color.update_sign_complete));
                        // 请求接口，更改支付密码
                        loginPresent.requestData("resetPayPsd", null, null, mNewPwd, null, "" + MyApplication.getInstanse().getmUid());
                    } else {
                        tvRight.setTextColor(getResources().getColor(R.color.update_sign_no_complete));
                    }

                } else {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户输入
     */
    private boolean getUserInPut() {
        mCheckCode = etCheckcode.getText().toString().trim();
        mNewPwd = etNewPwd.getText().toString().trim();
        mNewPwdTwice = etNewPwdTwice.getText().toString().trim();
        // The checks run in order and stop at the first failure, so at most one toast shows. For
        // example, with a matching code and passwords "1234" and "1243", the mismatch toast
        // appears and false is returned.
        boolean flag = false;
        if (mCheckCode.isEmpty()) {
            ToastUtils.show("请输入验证码");
        } else if (!isCheckCodeRight()) {
            ToastUtils.show("请输入正确的验证码");
        } else if (mNewPwd.isEmpty()) {
            ToastUtils.show("请输入密码");
        } else if (mNewPwdTwice.isEmpty()) {
            ToastUtils.show("请确认密码");
        } else if (!mNewPwd.equals(mNewPwdTwice)) {
            ToastUtils.show("两次输入密码不一致");
        } else {
            flag = true;
        }
        return flag;
    }

    private boolean isCheckCodeRight() {
        // mReqCheckCode stays null until a code reply arrives, and equals with null returns false,
        // so any input is rejected before a code is received.
        return mCheckCode.equals(mReqCheckCode);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String reponse, String where) {
        if (where.equals("getCheckCode")) {
            UserCheckCodeBean userCheckCodeBean = JsonUtil.fastBean(reponse, UserCheckCodeBean.class);
            // Overwrites any earlier code, so only the latest one returned passes
            // isCheckCodeRight.
            mReqCheckCode = userCheckCodeBean.getRetvalue();
            ToastUtils.show("验证码发送成功");
            Log.i("FTH", "获取到验证码");
        } else if (where.equals("resetPayPsd")) {
            // 服务端在返回体的code中告知重置是否成功
            if ("200".equals(JsonUtil.fastBean(reponse, UserCheckCodeBean.class).getCode())) {
                ToastUtils.show("支付密码重置成功");
                // Closes the screen only on code "200"; any other code keeps the user here to try
                // again.
                finish();
            } else {
                ToastUtils.show("支付密码重置密码失败");
            }
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // A failed code request leaves mReqCheckCode unchanged, so a code received earlier still
        // validates.
        if (where.equals("getCheckCode")) {
            ToastUtils.show("获取验证码失败");
        } else if (where.equals("resetPayPsd")) {
            ToastUtils.show("支付密码重置密码失败");
        }
    }


}
