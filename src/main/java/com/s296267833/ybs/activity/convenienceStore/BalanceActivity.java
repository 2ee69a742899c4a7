/*
 * Screen with empty UI and data setup hooks.
 */
package com.s296267833.ybs.activity.convenienceStore;

import com.s296267833.ybs.base.BaseActivity;

public class BalanceActivity extends BaseActivity {

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }
}
