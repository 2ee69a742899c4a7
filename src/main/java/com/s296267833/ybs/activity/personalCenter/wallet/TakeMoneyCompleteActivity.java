/*
 * Confirmation screen after a withdrawal request. initUI builds the view and wires both buttons,
 * then initData shows the amount passed in by the caller followed by the yuan sign.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;

/**
 * 提现申请已提交（extra "takeMoneyNum" 为提现金额）。
 */
public class TakeMoneyCompleteActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_take_money_complete);
        ((TextView) findViewById(R.id.tv_title)).setText("提现");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_take_money_num)).setText(getIntent().getStringExtra("takeMoneyNum") + "元");
    }

    @Override
    public void onClick(View v) {
        // Back and the complete button share this listener, and both only close the screen without
        // returning a result.
        finish();
    }
}
