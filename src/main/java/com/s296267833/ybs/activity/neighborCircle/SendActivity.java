/*
 * Small input screen that returns text to its caller through setResult. The hint comes from the
 * caller, and the screen closes on send or on a tap outside the input box.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.ToastUtils;

/**
 * 评论输入框：extra "etShowContent" 为提示文字，发送时把输入内容放在 "str" 里返回。
 */
public class SendActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_send);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.view_outside).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        etContent.setHint(getIntent().getStringExtra("etShowContent"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            String str = etContent.getText().toString().trim();
            // trim runs first, so input of only spaces counts as empty; the toast shows and the
            // screen stays open.
            if (str.equals("")) {
                ToastUtils.show("请输入内容");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("str", str);
            setResult(RESULT_OK, intent);
        }
        // Reached on a send with text or on a tap on view_outside. The outside tap sets no result,
        // so the caller sees RESULT_CANCELED.
        finish();
    }
}
