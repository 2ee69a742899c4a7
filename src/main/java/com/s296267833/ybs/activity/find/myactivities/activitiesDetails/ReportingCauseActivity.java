/*
 * Lets the user pick one of eight fixed report labels, write an explanation and send a report for
 * the activity named by the "id" extra as a GET request. A grid click marks exactly one label as
 * selected in datas and refreshes the adapter. The report type itself is set only by the EventBus
 * subscriber getType, which is registered in initData and unregistered in onDestroy. The submit
 * click needs a type and non-empty trimmed text that passes PatternUtil.hasPunctuation. report()
 * closes the screen when the response code is "200".
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.find.ReportLableBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.PatternUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ReportingCauseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.gv_list)
    GridView gv_list;
    @BindView(R.id.et_report)
    EditText et_report;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.btn_report)
    TextView btn_report;

    private String id;
    /**
     * Set only by getType when a TypeEvent arrives. Submission is blocked while it is null or
     * empty.
     */
    private String type;
    private ReportingCauseAdapter adapter;
    /**
     * Label list shared by the grid adapter and the item click handler. After any click, exactly
     * one entry has its select flag set to true.
     */
    private List<ReportLableBean> datas;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_reporting_cause);
        ButterKnife.bind(this);
        editTextListener();
    }

    private void editTextListener(){
        et_report.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters up to 100. For example, 40 characters show "40/100", while 101
                // or more return early and leave the label unchanged.
                int num=0;
                for (int i=0;i<s.length();i++){
                    num++;
                    if(num>100){
                        return;
                    }
                }
                tv_count.setText(num+"/100");
            }
        });
    }
    @Override
    protected void initData() {
        // Registration has to happen before a TypeEvent is posted, because getType is not sticky
        // and would miss earlier events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        getBiaoQian();
        tv_title.setText("举报原因");
        id=getIntent().getStringExtra("id");
        iv_back.setOnClickListener(this);
        btn_report.setOnClickListener(this);
    }
    private void getBiaoQian(){
        // The list and adapter are rebuilt on each call, so calling this again drops any
        // selection.
        datas=new ArrayList<>();
        datas.add(new ReportLableBean("政治相关",false));
        datas.add(new ReportLableBean("淫秽色情",false));
        datas.add(new ReportLableBean("涉嫌传销",false));
        datas.add(new ReportLableBean("人身攻击",false));
        datas.add(new ReportLableBean("恶意骚扰",false));
        datas.add(new ReportLableBean("虚假信息",false));
        datas.add(new ReportLableBean("涉嫌诈骗",false));
        datas.add(new ReportLableBean("其他",false));
        adapter=new ReportingCauseAdapter(this,datas);
        gv_list.setAdapter(adapter);
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping position 2 sets entry 2 to true and the other seven entries
                // to false.
                for(int i=0;i<datas.size();i++){
                    if (position==i){
                        datas.get(i).setSelect(true);
                    }else {
                        datas.get(i).setSelect(false);
                    }
                }
                // Without this call, the grid would not redraw with the new select flags.
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_report:
                // The checks run in order: type, then non-empty text, then the pattern check. Only
                // the first check that fails shows its toast.
                if(type!=null&&!type.equals("")){
                    if(!et_report.getText().toString().trim().equals("")){
                        if(PatternUtil.hasPunctuation(et_report.getText().toString().trim())){
                            report();
                        }else {
                            ToastUtils.show("只能输入中文，标点符号，数字和字母，请重新的输入");
                        }
                    }else {
                        ToastUtils.show("请输入举报说明");
                    }
                }else {
                    ToastUtils.show("请选择举报类型");
                }
                break;
        }
    }

    private void report(){
        String content=et_report.getText().toString().trim();
        // Nothing is sent when id is missing, even though content has already been read.
        if(id!=null&&!id.equals("")){
            // The type and content go into the query string URL-encoded.
            String url=UrlConfig.reportActivity+"1"+"?activityid="+id+"&type="+Uri.encode(type)+"&content="+Uri.encode(content);
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject json=new JSONObject(response.toString());
                        String code=json.getString("code");
                        // Only code "200" closes the screen. Any other code shows a failure toast
                        // and keeps the input for a retry, and parse exceptions are only printed.
                        if(code.equals("200")){
                            ToastUtils.show("举报成功");
                            finish();
                        }else {
                            ToastUtils.show("举报失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code) {
                    // Request errors are only logged under the tag "hello"; the user sees no
                    // toast.
                    Log.d("hello",code);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getType(TypeEvent event){
        // Runs on the main thread, the same thread as onClick, so the submit check sees the latest
        // type.
        type=event.getType();
        Log.d("hello",type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard skips unregistering when this instance was never registered, for
        // example if initData did not run.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
