/*
 * Wallet home that shows the balance and routes to withdrawal, bank cards or the record list. The
 * balance first comes from the launching intent and is fetched again in onResume. showBalance
 * keeps the formatted string in userBanlance. The withdrawal and bank card entries first ask the
 * server whether the user has passed real-name checks, then open a different screen for each
 * answer and pass userBanlance along.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.model.MeModel;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import org.json.JSONObject;

import java.util.Locale;

/**
 * 我的钱包：显示余额（extra "money"，每次回到本页时重新获取），进入提现、银行卡和交易明细。
 * 提现和银行卡先查是否已实名认证，未认证时先去实名认证页。
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    /** 余额，两位小数的字符串，后面的页面都按这个格式读 */
    private String userBanlance;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_wallet);
        ((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_take_money).setOnClickListener(this);
        findViewById(R.id.rl_bank_card).setOnClickListener(this);
        findViewById(R.id.rl_transaction_dec).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, so the screen shows 0.00 until the onResume request returns.
        showBalance(getIntent().getDoubleExtra("money", 0));
    }

    /** 回到钱包时（如提现之后）重新取余额 */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so the balance reflects withdrawals
        // made on later screens. A failed request keeps the value already shown.
        MeModel.getPersonalInfo(MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    // The balance is read from the top-level "money" field, and a missing or
                    // non-numeric field is only logged.
                    showBalance(new JSONObject(response.toString()).getDouble("money"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showBalance(double money) {
        // Locale.US forces a dot as the decimal separator, so Double.valueOf in checkRealName can
        // parse the string back; e.g. 1.5 becomes "1.50" and 0 becomes "0.00".
        userBanlance = String.format(Locale.US, "%.2f", money);
        ((TextView) findViewById(R.id.tv_balance)).setText(userBanlance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_take_money:
                checkRealName("takemoney");
                break;
            case R.id.rl_bank_card:
                checkRealName("bankcard");
                break;
            case R.id.rl_transaction_dec:
                startActivity(TransactionDetailsActivity.class, null);
                break;
        }
    }

    /** code "200" 表示已实名认证 */
    private void checkRealName(final String shouldJumpTo) {
        HttpUtil.sendGetHttp(UrlConfig.checkIsRealName + "1/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                boolean isRealName;
                try {
                    // Any parse error counts as not verified, so the user is sent to the
                    // verification screen rather than past it.
                    isRealName = "200".equals(new JSONObject(response.toString()).getString("code"));
                } catch (Exception e) {
                    isRealName = false;
                }
                Bundle bundle = new Bundle();
                // Unverified users get the target and the balance, so the verification screen can
                // continue where they were going.
                if (!isRealName) {
                    bundle.putString("shouldJumpTo", shouldJumpTo);
                    bundle.putString("userBanlance", userBanlance);
                    startActivity(RealNameAuthenticationActivity.class, bundle);
                } else if (shouldJumpTo.equals("takemoney")) {
                    // 与实名认证页相同：余额不超过 1 元不能提现
                    if (Double.valueOf(userBanlance) <= 1) {
                        ToastUtils.show("当前余额不足以提现");
                    } else {
                        bundle.putString("shouldJumpTo", shouldJumpTo);
                        bundle.putString("userBanlance", userBanlance);
                        startActivity(InPutPayPsdActivity.class, bundle);
                    }
                } else {
                    // The bank card screen is told it was opened from the wallet.
                    bundle.putString("fromWhere", "WalletActivity");
                    startActivity(MyBankCardActivity.class, bundle);
                }
            }
        });
    }
}
