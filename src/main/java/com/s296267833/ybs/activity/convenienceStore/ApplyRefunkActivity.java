/*
 * Collects a refund reason and remarks for one order and submits them to the server. The order id
 * and list position arrive as intent extras in initData. The reason is picked from a fixed
 * four-entry drop-down into tvReason, and the submit button is enabled only while the remarks
 * field holds text. On a "200" response it broadcasts the order's new state and position to action
 * "com.ybs.order_manager_activity" and closes; any other code shows the server's "msg".
 */
package com.s296267833.ybs.activity.convenienceStore;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.convenienceStore.AbstractSpinerAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.MyPopUpWindow;
import com.s296267833.ybs.util.StreamTool;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ApplyRefunkActivity extends BaseActivity {

    @BindView(R.id.rl_buy_error)
    RelativeLayout rlBuyError;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.btn_ok_refunk)
    Button btnOkRefunk;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    /**
     * Rebuilt on every tap of the reason row, so no earlier selection listener is kept.
     */
    private MyPopUpWindow mypw;
    private String mOrderId;
    private LoadingDialog mLoadingDialog;
    /**
     * List index supplied by the caller, -1 when the extra is absent; it is only echoed back in
     * the success broadcast.
     */
    private int position;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_apply_refunk);
        ButterKnife.bind(this);
        // Starts disabled because the remarks field is empty at first; the watcher below enables
        // it.
        btnOkRefunk.setEnabled(false);
        mLoadingDialog = new LoadingDialog(this);
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below fires this listener again, but the re-run sees already filtered
                // text, so the equality check ends the loop and the cursor is moved to the end.
                String string = etRemarks.getText().toString();
                String string2 = StreamTool.stringFilter2(string);
                if (!string.equals(string2)) {
                    etRemarks.setText(string2);
                    etRemarks.setSelection(string2.length());
                }
                // Enablement depends only on the remarks length; the reason is not checked, so a
                // request sends whatever text tvReason currently shows.
                if (string.length() == 0){
                    btnOkRefunk.setBackground(getResources().getDrawable(R.drawable.btn_bg_gray));
                    btnOkRefunk.setEnabled(false);
                }else{
                    btnOkRefunk.setBackground(getResources().getDrawable(R.drawable.btn_bg_yellow));
                    btnOkRefunk.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        mOrderId = getIntent().getStringExtra("mOrderId");
        position = getIntent().getIntExtra("position", -1);
    }

    @OnClick({R.id.btn_ok_refunk, R.id.rl_buy_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_refunk:
                orderUpdate(mOrderId);
                break;
            case R.id.rl_buy_error:
                List<String> textlist = new ArrayList<>();
                textlist.add("已经购买了");
                textlist.add("不想要了");
                textlist.add("太贵了");
                textlist.add("买错了");
                showSpinWindow(textlist, tvReason);
                break;
        }
    }
    /**
     * 申请退款
     * @param mOrderId
     */
    private void orderUpdate(String mOrderId) {
        // The dialog is shown before the request, and both callbacks hide it before doing anything
        // else.
        mLoadingDialog.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("reason", tvReason.getText().toString().trim());
        map.put("explain", etRemarks.getText().toString().trim());
        // The path is orderUpdateUri + "1/" + order id + "/4" (id "A1" gives "...1/A1/4"); reason
        // and explain travel in the POST body.
        HttpUtil.sendPostHttp(UrlConfig.orderUpdateUri + "1/" + mOrderId + "/4", map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                mLoadingDialog.hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                mLoadingDialog.hideLoading();
                try {
                    // A parse failure or missing "code"/"msg" key lands in the catch, where it is
                    // only printed; the dialog is already hidden.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.show("退款申请成功！");
                        Intent networkIntent = new Intent();
                        networkIntent.putExtra("currentStateOrderId",4);
                        networkIntent.putExtra("position",position);
                        networkIntent.setAction("com.ybs.order_manager_activity");
                        sendBroadcast(networkIntent);
                        finish();
                    } else {
                        ToastUtils.show(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Spin Window
     *
     * @param namelist
     * @param tv
     *            TextView
     */
    private void showSpinWindow(final List<String> namelist, final TextView tv) {
        // The popup shows namelist, and a selection writes namelist.get(pos) into the given
        // TextView.
        mypw = new MyPopUpWindow(this, namelist);
        mypw.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                tv.setText(namelist.get(pos));
            }
        });

        // The popup width is matched to the anchor so the drop-down lines up under it.
        mypw.setWidth(tv.getWidth());
        mypw.showAsDropDown(tv);
    }
}
