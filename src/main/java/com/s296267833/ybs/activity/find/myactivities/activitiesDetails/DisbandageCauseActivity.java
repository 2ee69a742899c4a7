/*
 * Collects a free-text reason for disbanding the activity named by the "id" intent extra, checks
 * it, and sends it to the server with a GET request. initUI binds the views and attaches the
 * character counter, and initData reads the id and wires the two clicks. The submit click runs the
 * checks and then disbandage(). On a "200" code, disbandage() posts a DissolutionEvent, sets
 * RESULT_OK and closes the screen.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.PatternUtil;
import com.s296267833.ybs.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DisbandageCauseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_disbandage)
    TextView btn_disbandage;
    @BindView(R.id.et_disbandage)
    EditText et_disbandage;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Activity id read from the intent extra "id". disbandage() sends nothing while it is null or
     * empty.
     */
    String id;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_disbandage_cause);
        // Views must be bound here, before editTextListener attaches to et_disbandage and before
        // initData touches tv_title, iv_back and btn_disbandage.
        ButterKnife.bind(this);
        editTextListener();
    }

    @Override
    protected void initData() {
        id=getIntent().getStringExtra("id");
        tv_title.setText("解散原因");
        iv_back.setOnClickListener(this);
        btn_disbandage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_disbandage:
                // The text is trimmed before both checks, so input made only of whitespace counts
                // as empty and shows the prompt toast.
                if(et_disbandage.getText().toString().trim().equals("")){
                    ToastUtils.show("请输入解散原因");
                }else {
                    // The request is sent only when PatternUtil.hasPunctuation returns true for
                    // the trimmed text; otherwise a toast asks the user to enter it again.
                    if(PatternUtil.hasPunctuation(et_disbandage.getText().toString().trim())){
                        disbandage();
                    }else {
                        ToastUtils.show("只能输入中文，标点符号，数字和字母，请重新的输入");
                    }
                }
                break;
        }
    }
    private void editTextListener(){
        et_disbandage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The loop counts characters and stops at 200. For example, 150 characters set the
                // label to "150/200", while 201 or more return before setText, so the label keeps
                // its previous value.
                int num=0;
                for (int i=0;i<s.length();i++){
                    num++;
                    if(num>200){
                        return;
                    }
                }
                tv_count.setText(num+"/200");
            }
        });
    }

    private void disbandage(){
        // When id is missing, the method returns without a request and without any feedback to the
        // user.
        if(id!=null&&!id.equals("")){
            String value=et_disbandage.getText().toString().trim();
            // The reason is URL encoded before it is added to the query string.
            String url=UrlConfig.disbandaageActivity+"1"+"?activityid="+id+"&content="+Uri.encode(value);
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        // The response is parsed as JSON. A non-JSON body or a missing "code" key
                        // throws, the exception is only printed, and the screen stays open.
                        JSONObject json = new JSONObject(response.toString());
                        String code = json.getString("code");
                        if (code.equals("200")) {
                            ToastUtils.show("解散成功");
                            // The event is posted and the result is set before finish(), so the
                            // calling screen receives RESULT_OK after this one closes.
                            EventBus.getDefault().post(new DissolutionEvent(id,"已解散"));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show("解散失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code) {

                }
            });
        }
    }
}
