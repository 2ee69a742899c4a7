/*
 * Resets the login password with a verification code. Tapping "get code" asks LoginPresent for a
 * code for the stored phone number and starts a 60-second countdown on that button. requestSuccess
 * then saves the code returned by the server in mReqCheckCode. Tapping "done" reads and checks the
 * fields, comparing the entered code with the saved one locally, and only then sends "resetPsd"
 * with the new password and the user id. The same tag strings route each response back to the
 * matching branch of requestSuccess or requestFail.
 */
package com.s296267833.ybs.activity.personalCenter.account;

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

/*
重置登录密码
 */
public class ModifyLoginPwdActivity extends BaseActivity implements LoginView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_checkcode)
    EditText etCheckcode;

    @BindView(R.id.tv_get_checkcode)
    TextView tvGetCheckcode;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_twice)
    EditText etNewPwdTwice;
    /**
     * The three input fields are refilled by getUserInPut on every "done" tap. mReqCheckCode stays
     * null until a code response arrives.
     */
    private String mCheckCode;
    private String mNewPwd;
    private String mNewPwdTwice;
    private String mReqCheckCode;
    private LoginPresent loginPresent;

    @Override
    protected void initUI() {

        setContentView(R.layout.activity_me_manage_account_pay_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("登录密码");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");

        //联网请求
        loginPresent = new LoginPresent(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_get_checkcode, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_checkcode://获取验证码
                if (!NetUtils.isConnected(this)) {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置！");
                    return;
                }
                // The phone number defaults to "" if none is stored. The tag "getCheckCode" must
                // match the branches in requestSuccess and requestFail.
                loginPresent.requestData("getCheckCode", (String) SPUtils.get(this, "User_Phone", ""), null, null, null, null);
                //启动倒计时
                TimeCountDownUtil time = new TimeCountDownUtil(60 * 1000, 1000, tvGetCheckcode, this);
                time.start();
                break;
            case R.id.tv_right:
                if (!NetUtils.isConnected(this)) {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置！");
                    return;
                }
                // This must run before the checks below, otherwise they would test null or stale
                // values.
                getUserInPut();
                if (mCheckCode.isEmpty()) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // If no code has arrived yet, mReqCheckCode is null and the comparison is false,
                // so every entry is rejected.
                if (!isCheckCodeRight()) {
                    ToastUtils.show("请输入正确的验证码");
                    return;
                }
                if (mNewPwd.isEmpty()) {
                    ToastUtils.show("密码不得为空");
                    return;
                }
                // Only these four characters are refused. For example, "abc!1" is rejected while
                // "abc#1" passes.
                if (mNewPwd.contains("&") || mNewPwd.contains("?") || mNewPwd.contains("~") || mNewPwd.contains("!")) {
                    ToastUtils.show("密码不得包含特殊字符?.&.~!");
                    return;
                }

                if (mNewPwdTwice.isEmpty()) {
                    ToastUtils.show("密码不得为空");
                    return;
                }
                if (!mNewPwd.equals(mNewPwdTwice)) {
                    ToastUtils.show("两次输入密码不一致");
                    return;
                }
                // The uid is turned into a string by concatenating it with "".
                loginPresent.requestData("resetPsd", null, null, mNewPwd, null, MyApplication.getInstanse().getmUid()+"");//登录密码


                break;
        }
    }

    /*
     *获取用户的操作输入
     */
    private void getUserInPut() {
        // Trimming means a field that holds only spaces becomes empty and fails the isEmpty
        // checks.
        mCheckCode = etCheckcode.getText().toString().trim();
        mNewPwd = etNewPwd.getText().toString().trim();
        mNewPwdTwice = etNewPwdTwice.getText().toString().trim();
    }

    //请求到的校验码是否正确
    private boolean isCheckCodeRight() {
        // mCheckCode is non-null after getUserInPut, so calling equals on it works even while
        // mReqCheckCode is null.
        if (mCheckCode.equals(mReqCheckCode)) {
            return true;
        }
        return false;
    }

    //设置网络接口状态显示
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String reponse, String where) {
        if (where.equals("getCheckCode")) {//获取验证码
            UserCheckCodeBean userCheckCodeBean = JsonUtil.fastBean(reponse, UserCheckCodeBean.class);
            // A later code request overwrites this value, so only the newest code passes
            // isCheckCodeRight.
            mReqCheckCode = userCheckCodeBean.getRetvalue();
            Log.i("FTH", "发送验证码成功");
            ToastUtils.show("发送验证码成功");
        } else if (where.equals("resetPsd")) {
            // 服务端在返回体的code中告知重置是否成功
            if ("200".equals(JsonUtil.fastBean(reponse, UserCheckCodeBean.class).getCode())) {
                ToastUtils.show("重置登录密码成功");
                finish();
            } else {
                ToastUtils.show("重置登录密码失败");
            }
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // On failure mReqCheckCode is left as it was, so a code received earlier is still
        // accepted.
        if (where.equals("getCheckCode")) {//获取验证码
            ToastUtils.show("获取验证码失败");

        } else if (where.equals("resetPsd")) {
            ToastUtils.show("重置登录密码失败");
        }
    }
}
