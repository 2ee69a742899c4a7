/*
 * Screen that only shows the activity_report_dynamic_dec layout and loads no data.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;

public class ReportDynamicDecActivity extends BaseActivity {

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_report_dynamic_dec);
    }

    @Override
    protected void initData() {

    }

}
