/*
 * Lets the user report a post whose id arrives in the intent as "dynamic_id". Eight reason buttons
 * sit in two radio groups: onCheckedChanged records which group holds the choice and clears the
 * other, so only one reason is chosen across both. The report button reads that choice into
 * seleteReportContent, and report() posts it with the user id and the typed reason. A TextWatcher
 * keeps the reason at 100 characters or fewer and updates a counter. A response code of "200"
 * closes the screen.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportDynamicActivity extends BaseActivity implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener,TextWatcher {
    private ImageView ivBack;
    private RadioGroup rgSeletedTypeOne,rgSeletedTypeTwo;
    private RadioButton rbOne,rbTwo,rbThree,rbFour,rbFive,rbSix,rbSeven,rbEight;
    private EditText etInputReportReason;
    /**
     * Set in beforeTextChanged and read in afterTextChanged, where its length drives the counter
     * and the 100-character limit.
     */
    private CharSequence temp;
    private TextView tvInputNum;
    private Button btnReport;
    private String mDynamicId;
    /**
     * Set by onCheckedChanged and read then reset to 0 by reportDynamic, so each report needs a
     * choice made since the last tap.
     */
    private int selcteGroup =0;//选中第一组为1  第二组为2
    private String seleteReportContent ="";
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_report_dynamic);
        // Sent as issue_id; null if the intent has no "dynamic_id" extra.
        mDynamicId = getIntent().getStringExtra("dynamic_id");
    }

    @Override
    protected void initData() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        rgSeletedTypeOne=findViewById(R.id.rg_seleted_type_one);
        rgSeletedTypeTwo=findViewById(R.id.rg_seleted_type_two);
        rbOne=findViewById(R.id.rb_one);
        rbTwo=findViewById(R.id.rb_two);
        rbThree=findViewById(R.id.rb_three);
        rbFour=findViewById(R.id.rb_four);
        rbFive=findViewById(R.id.rb_five);
        rbSix=findViewById(R.id.rb_six);
        rbSeven=findViewById(R.id.rb_seven);
        rbEight=findViewById(R.id.rb_eight);
        rbOne.setOnCheckedChangeListener(this);
        rbTwo.setOnCheckedChangeListener(this);
        rbThree.setOnCheckedChangeListener(this);
        rbFour.setOnCheckedChangeListener(this);
        rbFive.setOnCheckedChangeListener(this);
        rbSix.setOnCheckedChangeListener(this);
        rbSeven.setOnCheckedChangeListener(this);
        rbEight.setOnCheckedChangeListener(this);
        etInputReportReason=findViewById(R.id.et_input_report_reason);
        etInputReportReason.addTextChangedListener(this);
        tvInputNum=findViewById(R.id.tv_input_num);
        btnReport=findViewById(R.id.btn_report_dynamic);
        btnReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_report_dynamic:
                reportDynamic();
                break;
        }
    }

    /**
     * 举报帖子
     */
    private void reportDynamic() {
        int selctedRbId=R.id.rb_one;
        // Cleared on every tap so a failed lookup leaves an empty reason rather than the previous
        // one.
        seleteReportContent="";
            // Only the group named by selcteGroup is asked for its checked id, because the other
            // group has been cleared. With no choice, a toast is shown and nothing is sent.
            if(selcteGroup==1){
                selctedRbId=  rgSeletedTypeOne.getCheckedRadioButtonId();
            }else if(selcteGroup ==2){
                selctedRbId      = rgSeletedTypeTwo.getCheckedRadioButtonId();
            }else{
                ToastUtils.show("您还没有选择举报内容");
                return;
            }
        // Maps the checked button id back to its label, which is sent as the report type.
        switch (selctedRbId) {
            case R.id.rb_one:
                seleteReportContent = rbOne.getText().toString();
                break;
            case R.id.rb_two:
                seleteReportContent = rbTwo.getText().toString();
                break;
            case R.id.rb_three:
                seleteReportContent = rbThree.getText().toString();
                break;
            case R.id.rb_four:
                seleteReportContent = rbFour.getText().toString();
                break;
            case R.id.rb_five:
                seleteReportContent = rbFive.getText().toString();
                break;
            case R.id.rb_six:
                seleteReportContent = rbSix.getText().toString();
                break;
            case R.id.rb_seven:
                seleteReportContent = rbSeven.getText().toString();
                break;
            case R.id.rb_eight:
                seleteReportContent = rbEight.getText().toString();
                break;
        }
        // Reset before sending. A second tap with no new selection hits the toast branch above.
        // Example: pick rb_six, tap (sends it), tap again (toast).
        selcteGroup=0;
        report();
    }

    /**
     * 请求服务接口
     */
    private void report() {
        final String reporDynamiclUrl = UrlConfig.reportDynamic+1;
        Map<String,String> map = new HashMap();
        map.put("issue_id",mDynamicId);
        // The uid is turned into a string by concatenating it with "".
        map.put("uid",MyApplication.getInstanse().getmUid()+"");
        map.put("jb_type",seleteReportContent);
        // The typed reason may be empty; it is sent as is.
        map.put("content",etInputReportReason.getText().toString());
        HttpUtil.sendPostHttp(reporDynamiclUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtils.show("举报失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object message) {
                // The body must be a JSON object with a "code" field. A parse error is only
                // printed, and the screen stays open with no toast.
                try {
                    JSONObject jsonObject = new JSONObject(message.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        ToastUtils.show("举报成功");
                        finish();
                    }else {
                        ToastUtils.show("举报失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // clearCheck on the other group fires this listener with isChecked false for the button it
        // unchecks. Returning here keeps that from changing selcteGroup.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()){
            // rb_one to rb_four make up the first group and rb_five to rb_eight the second. Each
            // choice clears the opposite group.
            case R.id.rb_one:
                selcteGroup=1;
                rgSeletedTypeTwo.clearCheck();
                break;
            case R.id.rb_two:
                selcteGroup=1;
                rgSeletedTypeTwo.clearCheck();
                break;
            case R.id.rb_three:
                selcteGroup=1;
                rgSeletedTypeTwo.clearCheck();
                break;
            case R.id.rb_four:
                selcteGroup=1;
                rgSeletedTypeTwo.clearCheck();
                break;
            case R.id.rb_five:
                selcteGroup=2;
                rgSeletedTypeOne.clearCheck();
                break;
            case R.id.rb_six:
                selcteGroup=2;
                rgSeletedTypeOne.clearCheck();
                break;
            case R.id.rb_seven:
                selcteGroup=2;
                rgSeletedTypeOne.clearCheck();
                break;
            case R.id.rb_eight:
                selcteGroup=2;
                rgSeletedTypeOne.clearCheck();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp=s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // Example: pasting until there are 101 characters shows "101/100", then the text is cut to
        // its first 100. setText runs the watcher again, so the counter ends at "100/100", and the
        // cursor is moved to the end.
        int num = temp.length();
        tvInputNum.setText(num+"/100");
        if (temp.length() > 100) {
            ToastUtils.show("最多输入100字");
            etInputReportReason.setText(s.toString().substring(0,100));
            etInputReportReason.setSelection(100);
        }
    }
}
