/*
 * Collects the user's name and ID number, checks them, and sends them in a GET request for
 * real-name verification. The "shouldJumpTo" and "userBanlance" extras decide where a "200" reply
 * leads. "takemoney" goes on to the pay-password screen if the balance is above 1; otherwise it
 * closes with a toast. "bankcard" opens MyBankCardActivity as if entered from the wallet. Other
 * reply codes and network errors only show a failure toast.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class RealNameAuthenticationActivity extends BaseActivity {
    @BindView(R.id.tv_title_right)
    TextView mRightTextView;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_id_numer)
    EditText etIdNumer;

    private String userName, userCardNum;
    /**
     * Both come from the launching intent and are forwarded unchanged to the next screen.
     */
    private String shouldJumpTo, userBanlance;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_real_name_authentication);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shouldJumpTo = bundle.getString("shouldJumpTo");
            userBanlance = bundle.getString("userBanlance");
        }
    }

    @Override
    protected void initData() {
        mRightTextView.setTextColor(getResources().getColor(R.color.complete_order));
    }

    private void getInPutMsg() {
        // Trimming makes whitespace-only input count as empty in the checks below.
        userName = etUserName.getText().toString().trim();
        userCardNum = etIdNumer.getText().toString().trim();
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        getInPutMsg();
        // Checks run in order, and the first failure shows its toast and stops, so the request is
        // sent only when every check passes.
        if (userName.equals("")) {
            ToastUtils.show("请输入姓名");
        } else if (userCardNum.equals("")) {
            ToastUtils.show("请输入您的身份证号");
        } else if (!ComonUtils.isRealCardNum(userCardNum)) {
            ToastUtils.show("请输入正确的身份证号");
        } else {
            realName();
        }
    }

    private void realName() {
        // The URL is the base address, then "1/" and the uid, then a query string. The name goes
        // through Uri.encode so spaces and non-ASCII characters are percent-encoded; the ID number
        // is added as typed.
        HttpUtil.sendGetHttp(UrlConfig.realName+"1/"+
                        MyApplication.getInstanse().getmUid()+"?num=" +
                        userCardNum + "&name=" +
                        Uri.encode(userName),
                new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        Log.e("realError", errorMsg);
                        ToastUtils.show("实名认证失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            if (jsonObject.getString("code").equals("200")) {
                                if(shouldJumpTo.equals("takemoney")){
                                    // The balance string is parsed here: "1" or "0.50" closes the
                                    // screen with a toast, while "1.01" continues to the password
                                    // screen.
                                    if (Double.valueOf(userBanlance)<=1) {//用户余额不足以提现
                                        finish();
                                        ToastUtils.show("当前余额不足以提现");
                                    } else{
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shouldJumpTo", shouldJumpTo);
                                        bundle.putString("userBanlance", userBanlance);
                                        startActivity(InPutPayPsdActivity.class, bundle);
                                        finish();
                                    }
                                }else if(shouldJumpTo.equals("bankcard")){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("fromWhere","WalletActivity");
                                    startActivity(MyBankCardActivity.class,bundle);
                                    finish();
                                }

                            } else {
                                ToastUtils.show("认证失败,请稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
