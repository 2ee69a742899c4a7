/*
 * Asks for the payment password and checks it with a GET request before moving on to withdrawal.
 * The password is URL-encoded into the path after "1/" and the user id. A "200" reply, when
 * shouldJumpTo is "takemoney", opens WithdrawDepositActivity with the destination and balance
 * passed through and finishes. A "400" reply shows a wrong-password toast.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.selectorNeighborCircle.WithdrawDepositActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InPutPayPsdActivity extends BaseActivity {
    @BindView(R.id.et_pay_psd)
    EditText etPayPsd;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    private String shouldJumpTo;
    private String userBanlance;
    private String etInputPayPsd;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_input_pay_psd);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both values stay null when the screen is started without extras.
            shouldJumpTo = bundle.getString("shouldJumpTo");
            userBanlance = bundle.getString("userBanlance");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_next_step)
    public void onViewClicked() {
        // Input is trimmed, so a password of only spaces counts as empty and sends no request.
        etInputPayPsd = etPayPsd.getText().toString().trim();
        if (etInputPayPsd.equals("")) {
            ToastUtils.show("请输入支付密码");
        } else {
            requestInPutPayPsd();
        }
    }

    private void requestInPutPayPsd() {
        // Uri.encode escapes characters such as "/" and spaces so the password stays one path
        // segment; for example, "a/b" becomes "a%2Fb".
        HttpUtil.sendGetHttp(UrlConfig.inputPayPsd + "1/" + MyApplication.getInstanse().getmUid() + "/" + Uri.encode(etInputPayPsd),
                new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // Network errors are only logged, and the user sees no message.
                Log.e("", errorMsg);

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        // On success with any other shouldJumpTo value, nothing happens and the
                        // screen stays open.
                        if (shouldJumpTo.equals("takemoney")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("shouldJumpTo", shouldJumpTo);
                            bundle.putString("userBanlance", userBanlance);
                            startActivity(WithdrawDepositActivity.class, bundle);
                            finish();
                        }
                    } else if (jsonObject.getString("code").equals("400")) {
                        ToastUtils.show("支付密码错误，请重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
