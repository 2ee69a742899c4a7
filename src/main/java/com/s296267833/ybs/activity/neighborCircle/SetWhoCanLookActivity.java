/*
 * Lets the user pick who can see a post, public as "0" or only me as "1", and hands the choice
 * back to the caller. initUI binds the views before initData reads the incoming "status" extra and
 * checks the matching radio button. Changes made through the radio group or by tapping either row
 * update status, and the title's right button returns it with RESULT_OK.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;

public class SetWhoCanLookActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView mRightTextView;
    @BindView(R.id.rb_public)
    RadioButton rbPublic;
    @BindView(R.id.rb_only_own)
    RadioButton rbOnlyOwn;
    @BindView(R.id.rg_set_who_can_look)
    RadioGroup rgSetWhoCanLook;
    @BindView(R.id.ll_public)
    LinearLayout llPublic;
    @BindView(R.id.ll_only_me)
    LinearLayout llOnlyMe;
    private String status;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_set_who_can_look);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            status = bundle.getString("status");
            // The bundle must carry a "status" string; any value but "0", for example "2", is
            // stored as "1" and shows only me.
            if (status.equals("0")) {
                status = "0";
                rbPublic.setChecked(true);
                rbOnlyOwn.setChecked(false);
            } else {
                status = "1";
                rbPublic.setChecked(false);
                rbOnlyOwn.setChecked(true);
            }
        }
        // The listener is attached after the first setChecked calls, so the initial state does not
        // go through it.
        rgSetWhoCanLook.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_public:
                        status = "0";
                        break;
                    case R.id.rb_only_own:
                        status = "1";
                        break;
                }
            }
        });
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        // Without an incoming bundle and without any choice, status is still null and is returned
        // as such.
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.ll_public, R.id.ll_only_me})
    public void onViewClicked(View view) {
        // Row taps set status and both buttons directly; checking a button in the group also fires
        // the group listener, which writes the same value.
        switch (view.getId()) {
            case R.id.ll_public:
                status = "0";
                rbPublic.setChecked(true);
                rbOnlyOwn.setChecked(false);
                break;
            case R.id.ll_only_me:
                status = "1";
                rbPublic.setChecked(false);
                rbOnlyOwn.setChecked(true);
                break;
        }
    }
}
