/*
 * Loads one withdrawal record by its id and fills four text views with its amount, destination,
 * reason and time. The request starts in initData, after initUI has set the layout, because the
 * callback looks the views up with findViewById.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import org.json.JSONObject;

/**
 * 提现详情（交易明细里提现失败的一行，extra "traId"）：金额、去向、失败原因和时间。
 */
public class TakeMoneyDetailsActivity extends BaseActivity {

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_take_money_details);
        ((TextView) findViewById(R.id.tv_title)).setText("提现详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The path is UrlConfig.takeMoneyDec, then "1/", then the record id from the intent extra.
        HttpUtil.sendGetHttp(UrlConfig.takeMoneyDec + "1/" + getIntent().getStringExtra("traId"), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // The code is compared as a string, so any other value leaves the views
                    // unchanged and shows no message.
                    if ("200".equals(json.getString("code"))) {
                        JSONObject data = json.getJSONObject("data");
                        ((TextView) findViewById(R.id.tv_money)).setText(data.optString("money") + "元");
                        ((TextView) findViewById(R.id.tv_detail)).setText(data.optString("detail"));
                        ((TextView) findViewById(R.id.tv_reason)).setText(data.optString("reason"));
                        ((TextView) findViewById(R.id.tv_time)).setText(data.optString("time"));
                    }
                } catch (Exception e) {
                    // A malformed body is only logged, and the views keep what the layout set.
                    e.printStackTrace();
                }
            }
        });
    }
}
