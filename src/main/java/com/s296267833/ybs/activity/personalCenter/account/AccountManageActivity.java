/*
 * Shows the account screen: the login phone number stored under the "User_Phone" preference key,
 * plus entries that open the login-phone, login-password and pay-password editing screens. The
 * number is read in both initData and onResume, so coming back from ModifyLoginPhoneActivity,
 * which writes a new number to the same key, refreshes the text.
 */
package com.s296267833.ybs.activity.personalCenter.account;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.SPUtils;

/*
账号管理页面
 */
public class AccountManageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_login_phone)
    RelativeLayout rlLoginPhone;
    @BindView(R.id.tv_cur_phone)
    TextView tvCurrPhone;
    @BindView(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @BindView(R.id.tv_pay_pwd)
    TextView tvPayPwd;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_manage_account);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示当前用户登录的手机号
        String phone = (String) SPUtils.get(getApplicationContext(), "User_Phone", "");
        Log.i("FTH", "onResume()+phone==" + phone);
        tvCurrPhone.setText(phone);

    }

    @Override
    protected void initData() {
        tvTitle.setText("账号管理");
        //显示当前用户登录的手机号
        String phone = (String) SPUtils.get(getApplicationContext(), "User_Phone", "");
        tvCurrPhone.setText(phone);
    }


    /**
     * One handler serves all four views: the back arrow closes the screen and each other view
     * starts its editing activity with no extras.
     */
    @OnClick({R.id.iv_back, R.id.rl_login_phone, R.id.tv_login_pwd, R.id.tv_pay_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_login_phone:
                startActivity(ModifyLoginPhoneActivity.class, null);
                break;
            case R.id.tv_login_pwd:
                startActivity(ModifyLoginPwdActivity.class, null);
                break;
            case R.id.tv_pay_pwd:
                startActivity(ModifyPayPwdActivity.class, null);
                break;
        }
    }
}
