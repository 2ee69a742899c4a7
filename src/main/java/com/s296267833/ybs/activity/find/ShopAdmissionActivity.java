/*
 * Collects a name and a phone number for a shop admission request, checks them and sends them to
 * the server as a GET request. The screen can close through the title back button, the hardware
 * back key or a successful submit. Each of these goes through setFinish, which returns RESULT_OK
 * with the boolean extra "subitApplyIsSuccess". That extra is true only after the server answers
 * with code "200".
 */
package com.s296267833.ybs.activity.find;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.personalCenter.login.CheckPhoneIsExitBean;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;

/**
 * 商店入驻申请页面
 */
public class ShopAdmissionActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.et_user_real_name)
    EditText etUserRealName;
    @BindView(R.id.et_user_real_phone)
    EditText etUserRealPhone;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private String mUserRealName;
    private String mUserRealPhone;
    /**
     * Set to true only on a "200" response and read by setFinish.
     */
    boolean subitApplyIsSuccess = false; //记录用户是否提交申请


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_shop_admission);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

    }

    private void getUserMsg() {
        mUserRealName = etUserRealName.getText().toString().trim();
        mUserRealPhone = etUserRealPhone.getText().toString().trim();
    }


    @OnClick({R.id.btn_commit, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                //回退
                setFinish();
                break;
            case R.id.btn_commit:
                getUserMsg();
                // Checks run in order and stop at the first failure: empty name, empty phone, then
                // the ComonUtils.isMobileNO format check. Only input that passes all three is
                // submitted.
                if (mUserRealName.equals("")) {
                    ToastUtils.show("请输入用户名");
                } else if (mUserRealPhone.equals("")) {
                    ToastUtils.show("请输入手机号");
                } else if (!ComonUtils.isMobileNO(mUserRealPhone)) {
                    ToastUtils.show("请输入正确的手机号");
                } else {
                    submitApply();
                }
                break;
        }
    }

    private void setFinish() {
        Intent intent = new Intent();
        intent.putExtra("subitApplyIsSuccess", subitApplyIsSuccess);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // A repeat count of 0 limits this to the first press. The method returns false for
            // every key, including back.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                //回退
                setFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提交申请，商家申请
     */
    private void submitApply() {
        int tribeId = RequestField.getTribeId(this);

        // With a tribe id of 0 nothing is sent and the user sees no message.
        if (tribeId!=0) {
            // The values become path segments in this order: uid, tribe id, name, phone, then a
            // fixed 1.
            HttpUtil.sendGetHttp(UrlConfig.shopApply+ MyApplication.getInstanse().getmUid()+"/"+
                    tribeId+"/"+mUserRealName+"/"+mUserRealPhone+"/"+1, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String error) {
                    ToastUtils.show("服务器出小差了，请稍后哦");
                }

                @Override
                public void onSuccess(Object result) {
                    CheckPhoneIsExitBean checkPhoneIsExitBean = JsonUtil.fastBean(result.toString(), CheckPhoneIsExitBean.class);
                    // Only "200" and "500" give the user feedback; any other code leaves the
                    // screen open with no message.
                    if(checkPhoneIsExitBean.getCode().equals("200")) {
                        //申请提交成功
                        ToastUtils.show("商店入驻申请成功");
                        subitApplyIsSuccess = true;
                        setFinish();
                    }else if(checkPhoneIsExitBean.getCode().equals("500")) {
                        //服务器错误
                        ToastUtils.show("服务器出小差了，请稍后哦");
                    }
                }
            });


        }

    }


}
