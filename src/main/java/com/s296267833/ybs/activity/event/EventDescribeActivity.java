/*
 * Loads the passed description into an edit field. The right title button returns the trimmed text
 * with RESULT_OK, while back finishes without setting a result.
 */
package com.s296267833.ybs.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.NoAactivityBarBaseActivity;

/**
 * 活动描述：编辑 extra "eventDescribe"，点“确定”把它放在同名 extra 里返回。
 */
public class EventDescribeActivity extends NoAactivityBarBaseActivity implements View.OnClickListener {

    private EditText mEtDescribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_describe);
        ((TextView) findViewById(R.id.tv_title)).setText("活动描述");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEtDescribe = findViewById(R.id.et_describe);
        // A missing extra gives null, which the field shows as empty text.
        mEtDescribe.setText(getIntent().getStringExtra("eventDescribe"));
    }

    @Override
    public void onClick(View v) {
        // Both buttons end in finish, and only confirm sets a result, so back leaves the default
        // RESULT_CANCELED.
        if (v.getId() == R.id.tv_right) {
            Intent intent = new Intent();
            intent.putExtra("eventDescribe", mEtDescribe.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
