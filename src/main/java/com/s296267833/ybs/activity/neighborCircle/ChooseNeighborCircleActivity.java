/*
 * Shows the user's neighbour circles in a list, lets them make an approved one the default, and
 * offers a manage mode for viewing, leaving or adding circles. Each onResume fetches the list from
 * the server, rebuilds two lists that run in step (data and allTribeState), and installs a fresh
 * adapter whose pick callback writes circleId. The manage buttons then act on that id. The
 * title-bar toggle flips isShowing, which blocks item clicks and sets the adapter's rbShow flag.
 * Picking an approved circle calls the server, clears the shopping car table, saves the tribe id,
 * sends a broadcast and returns the new circle to the caller.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.personalCenter.login.ChooseAddrDetailActivity;
import com.s296267833.ybs.adapter.neighborCircle.ChooseNeighborCircleRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.OperateShoppingCarDb;
import com.s296267833.ybs.listitem.neighborCiecle.ChooseNeighborCircleRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：选择邻居圈activity
 */

public class ChooseNeighborCircleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the circle detail screen.
     */
    private static final int LOOK_CIRCLE = 0x77;
    @BindView(R.id.tv_title_right)
    TextView mRightTextView;
    @BindView(R.id.rv_neighbor_circle)
    RecyclerView rvNeighborCircle;
    @BindView(R.id.rl_manager_circle)
    RelativeLayout rlManagerCircle;
    @BindView(R.id.btn_look_circle)
    Button btnLookCircle;
    @BindView(R.id.btn_exit_circle)
    Button btnExitCircle;
    @BindView(R.id.btn_add_new_neighbor_circle)
    Button btnAddNewNeighborCircle;
    /**
     * Set in finish() so onStop can tell a closing screen from one that is only covered by another
     * activity.
     */
    private boolean isFinished;
    /**
     * True while manage mode is on: the manage panel is visible and item clicks do nothing.
     */
    private boolean isShowing;
    /**
     * Rows from the latest load; index i here matches index i in allTribeState.
     */
    private List<ChooseNeighborCircleRvItem> data;
    /**
     * Review status of each circle, in the same order as data; "1" counts as approved and any
     * other value as under review.
     */
    private List<String> allTribeState;
    private ChooseNeighborCircleRvAdapter chooseNeighborCircleRvAdapter;
    /**
     * Id of the circle the adapter last reported as picked; the exit and view buttons act on it.
     */
    private String circleId;
    private BaseDialog exitCircleDialog;
    /**
     * Row count of the last parsed response; it stays 0 until a load succeeds, so until then the
     * manage and add buttons only show a toast.
     */
    private int mNeighbourCircleNum;

    @Override
    public void finish() {
        super.finish();
        // onStop runs later in the lifecycle than finish(), so the flag is already set when onStop
        // checks it.
        isFinished = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when covered and not closing: restores the normal title and add-button look and
        // hides the manage panel.
        if (!isFinished) {
            mRightTextView.setText("管理");
            rlManagerCircle.setVisibility(View.GONE);
            btnAddNewNeighborCircle.setTextColor(Color.parseColor("#ffffff"));
            btnAddNewNeighborCircle.setBackground(getResources().getDrawable(R.drawable.input_pay_psd_auth_identity));
        }
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_choose_neighbor_circle);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mRightTextView.setTextColor(this.getResources().getColor(R.color.update_sign_complete));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the add and detail screens, so the
        // list follows server-side changes.
        getNeighborCircleData();
    }

    @OnClick({R.id.tv_title_right, R.id.btn_exit_circle, R.id.btn_look_circle,
            R.id.btn_add_new_neighbor_circle})
    public void onViewClicked(View view) {
        int seleteCirclePosition;
        switch (view.getId()) {

            case R.id.tv_title_right:
                if (!NetUtils.isConnected(ChooseNeighborCircleActivity.this)) {
                    ToastUtils.show("请检查您的网络设置");
                } else {
                    // Manage mode needs at least one circle.
                    if (mNeighbourCircleNum == 0) {
                        ToastUtils.show("您还没有邻居圈");
                    } else {
                        setDisplayAndHide();
                    }
                }
                break;
            case R.id.btn_exit_circle:
                // Looks for the selected circle by id; if circleId matches no row, or is null, the
                // loop ends with no toast and no dialog.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getCircleId().equals(circleId)) {
                        seleteCirclePosition = i;
                        // Leaving needs three things: the circle is approved ("1"), it is not the
                        // only circle, and it is not the default (ison "1"). For example, with two
                        // approved circles and a non-default one selected, the confirm dialog
                        // opens.
                        if (allTribeState.get(seleteCirclePosition).equals("1")) {
                            if (data.size()>1) {
                                if (data.get(i).getCircleIfDefault().equals("1")) {
                                    ToastUtils.show("不能删除当前默认邻居圈");
                                } else {
                                    showClearDialog();
                                }
                            } else {
                                ToastUtils.show("邻居圈仅剩一个，禁止删除！");
                            }
                        } else {
                            ToastUtils.show("该部落正于审核中，暂时无法退出");
                        }
                        break;
                    }
                }
                break;
            case R.id.btn_look_circle:
                Intent intent = new Intent(this, NeighborCircleInfoActivity.class);
                intent.putExtra("circleId", circleId);
                startActivityForResult(intent, LOOK_CIRCLE);
                break;
            case R.id.btn_add_new_neighbor_circle:
                if (!NetUtils.isConnected(ChooseNeighborCircleActivity.this)) {
                    ToastUtils.show("请检查您的网络设置");
                    return;
                }
                if (mNeighbourCircleNum == 0) {
                    ToastUtils.show("您还没有邻居圈");
                    return;
                }

                // When "完成" is showing (manage mode), the add button is disabled after this click;
                // otherwise it stays enabled.
                if (mRightTextView.getText().toString().equals("完成")) {
                    btnAddNewNeighborCircle.setEnabled(false);
                } else {
                    btnAddNewNeighborCircle.setEnabled(true);
                }
                // Five circles is the limit; at exactly five the add screen is not opened.
                if (data.size() == 5) {
                    ToastUtils.show("邻居圈最多添加5个");
                } else {
                    Bundle bundleAddCircle = new Bundle();
                    // Tells the address screen it was opened to add a circle; onActivityResult
                    // checks request code 0x1003 again.
                    bundleAddCircle.putInt("enter from where", 2);
                    startActivityForResult(ChooseAddrDetailActivity.class, bundleAddCircle, 0x1003);
                }
                break;
            default:
                break;
        }
    }

    private void setDisplayAndHide() {
        // Each call switches to the other mode.
        isShowing = !isShowing;
        if (isShowing) {
            mRightTextView.setText("完成");
            rlManagerCircle.setVisibility(View.VISIBLE);
            btnExitCircle.setEnabled(true);
            btnLookCircle.setEnabled(true);
            // The new adapter flag is followed by notifyDataSetChanged below, so rows already on
            // screen are rebound for the new mode.
            chooseNeighborCircleRvAdapter.rbShow = true;
            btnAddNewNeighborCircle.setTextColor(Color.parseColor("#6d6d6d"));
            btnAddNewNeighborCircle.setBackground(getResources().getDrawable(R.drawable.btn_bg_drawable));
        } else {
            mRightTextView.setText("管理");
            rlManagerCircle.setVisibility(View.GONE);
            btnExitCircle.setEnabled(false);
            btnLookCircle.setEnabled(false);
            chooseNeighborCircleRvAdapter.rbShow = false;
            btnAddNewNeighborCircle.setTextColor(Color.parseColor("#ffffff"));
            btnAddNewNeighborCircle.setBackground(getResources().getDrawable(R.drawable.input_pay_psd_auth_identity));
        }
        chooseNeighborCircleRvAdapter.notifyDataSetChanged();
    }

    private void getNeighborCircleData() {
        // The request URL is the list endpoint, then "1/", then the current user id.
        HttpUtil.sendGetHttp(UrlConfig.getMyNeighbourCircle + "1/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("加载错误，请稍后");
            }

            @Override
            public void onSuccess(Object response) {

                try {
                    // Expects a JSON array of circle objects. A parse error, or a missing key
                    // (getString throws JSONException), goes to the catch below and skips
                    // setAdapter, so the screen keeps its previous adapter.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    JSONObject jsonObject;
                    mNeighbourCircleNum = jsonArray.length();
                    data = new ArrayList<>();
                    allTribeState = new ArrayList<>();
                    // When the server returns five circles, the add button gets the same grey look
                    // it has in manage mode.
                    if (mNeighbourCircleNum == 5) {
                        btnAddNewNeighborCircle.setTextColor(Color.parseColor("#6d6d6d"));
                        btnAddNewNeighborCircle.setBackground(getResources().getDrawable(R.drawable.btn_bg_drawable));
                    }
                    ChooseNeighborCircleRvItem chooseNeighborCircleRvItem;
                    for (int index = 0; index < mNeighbourCircleNum; index++) {
                        jsonObject = (JSONObject) jsonArray.get(index);
                        chooseNeighborCircleRvItem = new ChooseNeighborCircleRvItem();
                        // Status is added for every row, so both lists stay aligned by index.
                        allTribeState.add(jsonObject.getString("status"));
                        chooseNeighborCircleRvItem.setCircleId(jsonObject.getString("id"));
                        chooseNeighborCircleRvItem.setCircleIfDefault(jsonObject.getString("ison"));
                        if (jsonObject.getString("img") != null) {
                            chooseNeighborCircleRvItem.setCircleImg(jsonObject.getString("img"));
                        }
                        // An empty estate or msg falls back to placeholder text.
                        if (jsonObject.getString("estate") != null && (!jsonObject.getString("estate").equals(""))) {
                            chooseNeighborCircleRvItem.setCircleName(jsonObject.getString("estate"));
                        } else {
                            chooseNeighborCircleRvItem.setCircleName("未知");
                        }
                        if (jsonObject.getString("msg") != null && (!jsonObject.getString("msg").equals(""))) {
                            chooseNeighborCircleRvItem.setCircleIntroduce(jsonObject.getString("msg"));
                        } else {
                            chooseNeighborCircleRvItem.setCircleIntroduce("暂无简介");
                        }
                        // For the address, the text "null" also counts as missing; that is how a
                        // JSON null reads back through getString.
                        if (jsonObject.getString("address") != null && !jsonObject.getString("address").equals("") && !jsonObject.getString("address").equals("null")) {
                            chooseNeighborCircleRvItem.setCircleAddress(jsonObject.getString("address"));
                        } else {
                            chooseNeighborCircleRvItem.setCircleAddress("未知地址");
                        }
                        data.add(chooseNeighborCircleRvItem);
                    }
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Installs a vertical list over data with a new adapter, an empty placeholder view and the
     * item-click handler.
     */
    private void setAdapter() {
        //设置线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvNeighborCircle.setLayoutManager(manager);
        // The callback stores whichever circle the adapter reports, for the manage buttons to use.
        chooseNeighborCircleRvAdapter = new ChooseNeighborCircleRvAdapter(R.layout.choose_neighbor_circle_rv_item, data, new ChooseNeighborCircleRvAdapter.LookOneCircleDec() {
            @Override
            public void getCircleId(String nowSeleteCircleId) {
                circleId = nowSeleteCircleId;
            }
        });
        // With no rows, the list is stretched to its parent's full size using FrameLayout params,
        // so the empty view fills the area.
        if (data.size() == 0) {
            rvNeighborCircle.setLayoutParams(new FrameLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        View view = LayoutInflater.from(ChooseNeighborCircleActivity.this).inflate(R.layout.all_empty_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        chooseNeighborCircleRvAdapter.setEmptyView(view);
        //设置adapter
        rvNeighborCircle.setAdapter(chooseNeighborCircleRvAdapter);
        // The click handler is attached here because every load replaces the adapter.
        changeTribe();
    }

    private void changeTribe() {
        chooseNeighborCircleRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching circles is disabled in manage mode.
                if (!isShowing) {
                    if (allTribeState.get(position).equals("1")) {
                        //如果邻居圈的id状态为1表示已经通过，否则还是处于审核状态
                        //记录下所选的部落id
                        SPUtils.put(ChooseNeighborCircleActivity.this, "user_addr_id", Integer.valueOf(data.get(position).getCircleId()));
                        // At this point the preferences already hold the new id, whatever the
                        // server answers.
                        setTribeComeDefault(data.get(position).getCircleId(), data.get(position).getCircleName());
                    } else {
                        ToastUtils.show("该部落处于审核中，请耐心等待");
                    }
                }
            }
        });
    }

    /**
     * Asks the server to make addressId the default. Only a "code" of "200" counts as success; any
     * other code shows a toast and keeps the screen open.
     */
    private void setTribeComeDefault(String addressId, final String tribeName) {
        HttpUtil.sendGetHttp(UrlConfig.changeDefaultTrible + MyApplication.getInstanse().getmUid() + "/" + addressId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("切换默认部落失败，请重试");
            }

            @Override
            public void onSuccess(Object response) {
                Log.e("ChooseNeighborCircle","切换邻居圈"+response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        // The cart table is dropped whenever the circle changes.
                        OperateShoppingCarDb.deleteShoppingCarTable();
                        Intent intent = new Intent();
                        // Result extras: the new estate id, the member count and the name passed
                        // in from the list.
                        intent.putExtra("circleId", jsonObject.getJSONObject("retvalue").getString("estateid"));
                        intent.putExtra("circlePeopleCount", jsonObject.getJSONObject("retvalue").getString("count"));
                        intent.putExtra("circleName", tribeName);
                        //将邻居圈的id存入本地
                        String estateid = jsonObject.getJSONObject("retvalue").getString("estateid");
                        // An empty estateid leaves the stored tribe id unchanged; a value that is
                        // not a number stores -1.
                        if (estateid != null && !estateid.equals("")) {
                            try {
                                int estateidInt = Integer.parseInt(estateid);
                                RequestField.setTribeId(ChooseNeighborCircleActivity.this, estateidInt);
                            } catch (Exception e) {
                                e.printStackTrace();
                                RequestField.setTribeId(ChooseNeighborCircleActivity.this, -1);
                            }
                        }
                        Intent intentBroadCast = new Intent();
                        intentBroadCast.setAction("com.change..tribe");
                        // The intent with action "com.change..tribe" is broadcast; the result
                        // intent is only returned to the caller.
                        sendBroadcast(intentBroadCast); //发送广播
                        // The result is set before finish, so the caller gets RESULT_OK with these
                        // extras.
                        ChooseNeighborCircleActivity.this.setResult(RESULT_OK, intent);
                        ChooseNeighborCircleActivity.this.finish();
                    } else {
                        ToastUtils.show("邻居圈切换失败，请稍后重试");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showClearDialog() {
        // Builds and shows the confirm dialog; this activity listens for both of its buttons in
        // onClick below.
        exitCircleDialog = new BaseDialog
                .Builder(ChooseNeighborCircleActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();

        TextView mTVShow = exitCircleDialog.getView(R.id.tv_show_main_msg);
        mTVShow.setText("是否确认退出？");

        exitCircleDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        exitCircleDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_clear:
                exitCircleDialog.dismiss();
                break;
            case R.id.tv_ok_clear:
                exitCircleDialog.dismiss();
                // Leaving is handed to the adapter, which also receives the add button.
                chooseNeighborCircleRvAdapter.exitCircle(btnAddNewNeighborCircle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是返回的邻居圈页面的话就不需要重新获取数据
        if (resultCode == 0x00) {
            // After adding a circle, reload the list and leave manage mode.
            if (requestCode == 0x1003) {
                //添加其他邻居圈后重新获取数据
                getNeighborCircleData();
                // Forcing true first means the toggle below always ends in normal mode, whatever
                // the current state.
                isShowing = true;
                setDisplayAndHide();
            } else if (requestCode == LOOK_CIRCLE) {
                isShowing = true;
                setDisplayAndHide();
            }
        }
    }

}
