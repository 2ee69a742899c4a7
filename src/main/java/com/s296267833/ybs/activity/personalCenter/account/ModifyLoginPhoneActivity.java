/*
 * Changes the login phone number in two verification rounds: a code sent to the current number,
 * then a code sent to a new number, each compared on the device with the code the server returned
 * before the change request goes out. The first code is requested through LoginPresent and its
 * answer handled in requestSuccess under the "getCheckCode" tag, while the second is fetched
 * directly in getCheckCodeAgain through HttpUtil. Before every check, getUserInPut re-reads the
 * input fields into member strings. A "resetPhone" answer with code "200" saves the new number to
 * preferences and closes the screen.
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
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.present.LoginPresent;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.TimeCountDownUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录手机号页面
 */
public class ModifyLoginPhoneActivity extends BaseActivity implements LoginView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_checkcode)
    EditText etCheckcode;
    @BindView(R.id.tv_get_checkcode)
    TextView tvGetCheckcode;
    @BindView(R.id.et_checkcode_twice)
    EditText etCheckcodeTwice;
    @BindView(R.id.tv_get_checkcode_twice)
    TextView tvGetCheckcodeTwice;
    private String mOldPhone;
    private String mNewPhone;
    private String mCheckCodeBefore;//第一次输入的验证码（原手机号）
    /**
     * Null until the first code request succeeds, so isBeforeCheckCodeRight fails before then.
     */
    private String mReqCheckCodeBefore;//第一次请求到的验证码

    private String mCheckCodeAfater;//第二次输入的验证码（新手机号）
    private String mReqCheckCodeAfater;//第二次请求到的验证码（新手机号）
    /**
     * Kept with the second code so that editing the number afterwards is caught: a code requested
     * for number A fails the check once the field holds B, even if the code is right.
     */
    private String mReqPhoneAfater;//第二次请求验证码时使用的新手机号
    private LoginPresent loginPresent;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_manage_account_phone);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        tvTitle.setText("登录手机");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        //显示当前用户登录的手机号
        mOldPhone = (String) SPUtils.get(getApplicationContext(), "User_Phone", "");
        tvOldPhone.setText(mOldPhone);
        //网络请求
        loginPresent = new LoginPresent(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_get_checkcode, R.id.tv_get_checkcode_twice})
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
                //1.获取旧有手机号，并请求获取验证码
                loginPresent.requestData("getCheckCode", mOldPhone, null, null, null, null);
                //启动倒计时
                TimeCountDownUtil timeBefore = new TimeCountDownUtil(60 * 1000, 1000, tvGetCheckcode, this);
                timeBefore.start();
                break;
            case R.id.tv_get_checkcode_twice://获取验证码
                if (!NetUtils.isConnected(this)) {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置！");
                    return;
                }
                // Must run first because the checks below read mNewPhone.
                getUserInPut();//获取用户的输入
                if (mNewPhone.isEmpty()) {
                    ToastUtils.show("请输入新手机号");
                    return;
                }
                //2.如果用户输入的手机号是原手机号，则不允许更改
                if (mOldPhone.equals(mNewPhone)) {
                    ToastUtils.show("新手机号不得与原手机号相同，请重新输入");
                    etNewPhone.setText("");
                    return;
                }
                //3.用户输入的手机号格式是否正确
                if (!ComonUtils.isMobileNO(mNewPhone)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                //4.请求新的手机验证码
                getCheckCodeAgain(mNewPhone);
                //启动倒计时
                TimeCountDownUtil timeAfater = new TimeCountDownUtil(60 * 1000, 1000, tvGetCheckcodeTwice, this);
                timeAfater.start();
                break;
            case R.id.tv_right://完成就得拿到两次输入的验证码
                if (!NetUtils.isConnected(this)) {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置！");
                    return;
                }
                //用户输入操作
                getUserInPut();//获取用户的输入
                //1.1 验证码是否正确
                if (mCheckCodeBefore.isEmpty()) {
                    ToastUtils.show("请输入验证码(旧手机号)");
                    return;
                }
                if (!isBeforeCheckCodeRight()) {
                    ToastUtils.show("请输入正确的验证码(旧手机号)");
                    return;
                }
                //2.新手机号
                if (mNewPhone.isEmpty()) {
                    ToastUtils.show("请输入新手机号");
                    return;
                }
                if (!ComonUtils.isMobileNO(mNewPhone)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                //2.1 请输入新手机收到的验证码
                if (mCheckCodeAfater.isEmpty()) {
                    ToastUtils.show("请输入验证码(新手机号)");
                    return;
                }
                //2.1 验证码是否正确
                if (!isAfaterCheckCodeRight()) {
                    ToastUtils.show("请确认正确的验证码(新手机号)");
                    return;
                }

                //加载请求联网
                loginPresent.requestData("resetPhone", null, null, mNewPhone, null, MyApplication.getInstanse().getmUid()+"");
                break;
        }
    }

    /*
     *获取用户的操作输入
     */
    private void getUserInPut() {
        //新手机号输入,第一次原手机号的验证码，第二次新手机的验证码
        mNewPhone = etNewPhone.getText().toString().trim();
        // Trimming means stray spaces around a typed code never cause a mismatch.
        mCheckCodeBefore = etCheckcode.getText().toString().trim();
        mCheckCodeAfater = etCheckcodeTwice.getText().toString().trim();

    }

    //原手机号的校验码是否正确
    private boolean isBeforeCheckCodeRight() {
        if (mCheckCodeBefore.equals(mReqCheckCodeBefore)) {
            return true;
        }
        return false;
    }

    //新手机号的校验码是否正确
    private boolean isAfaterCheckCodeRight() {
        // Both the code and the number it was sent to must match.
        if (mCheckCodeAfater.equals(mReqCheckCodeAfater) && mNewPhone.equals(mReqPhoneAfater)) {
            return true;
        }
        return false;
    }

    //请求获取验证码
    private void getCheckCodeAgain(final String newNum) {
        // The path is the getCheckCode base, then "1", a slash and the number; for number N it
        // ends in "1/N".
        String url = UrlConfig.getCheckCode + "1" + "/" + newNum;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object obj) {
                UserCheckCodeBean userCheckCodeBean = JsonUtil.fastBean(obj.toString(), UserCheckCodeBean.class);
                // The bean's retvalue becomes the code the user must type.
                mReqCheckCodeAfater = userCheckCodeBean.getRetvalue();
                // Uses the number passed in, not the field, so later edits to the field are
                // detected.
                mReqPhoneAfater = newNum;
                Log.i("FTH", "新手机号的验证码已获取");
                ToastUtils.show("验证码发送成功");
            }
        });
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
            mReqCheckCodeBefore = userCheckCodeBean.getRetvalue();
            Log.i("FTH", "第一次获取验证码成功");
            ToastUtils.show("验证码发送成功");
        } else if (where.equals("resetPhone")) {
            //重置登录手机号

            try {
                JSONObject obj = new JSONObject(reponse);
                String code = obj.getString("code");
                //重置成功
                if (("200").equals(code)) {
                    //保存手机号
                    SPUtils.put(getApplicationContext(), "User_Phone", mNewPhone);
                    ToastUtils.show("重置登录手机号成功");
                    finish();
                } else if (("300").equals(code)) {
                    ToastUtils.show("新手机号已经存在，请更换其他手机号");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // errorMsg is not shown; each tag gets its own fixed message.
        if (where.equals("getCheckCode")) {//获取验证码
            ToastUtils.show("获取验证码失败");
        } else if (where.equals("resetPhone")) {
            //重置登录手机号
            ToastUtils.show("重置手机号失败");
        }
    }
}
