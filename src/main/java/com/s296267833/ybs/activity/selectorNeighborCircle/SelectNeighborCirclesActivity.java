/*
 * Shows the neighbor circles the current user has joined and lets the user switch the default
 * circle, open a circle's details, or go on to add a new one. Each onResume runs
 * getNeighborCircleData. It fills the index-parallel lists data and allTribeState, sets the header
 * card from entry 0, then calls setAdapter to rebuild the RecyclerView. Tapping a row whose status
 * is "1" stores its id and calls setTribeComeDefault; on success that posts a
 * SwitchNeighborCircleEvent on EventBus and closes the screen. Adding a circle needs storage
 * permission, and onRequestPermissionsResult repeats the same count and network checks as the
 * click path.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.NeighborCircleInfoActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.neighborCiecle.ChooseNeighborCircleRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CircleImageView;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity registers itself as the click listener for the buttons and as the item and
 * item-child listener of each adapter it builds.
 */
public class SelectNeighborCirclesActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_add_neighbor_circles)
    TextView tv_add_neighbor_circles;
    @BindView(R.id.rv_neighbor_circle)
    RecyclerView rv_neighbor_circle;
    /**
     * Replaced by a new instance every time setAdapter runs.
     */
    private NeighborCirclesAdapter neighborCirclesAdapter;
    /**
     * Shown at the start of each HTTP request and dismissed in both its error and success
     * callbacks.
     */
    private CustomDialog customDialog;
    /**
     * Rows in server order, rebuilt on each load and null until the first successful one; entry 0
     * also feeds the header card and tv_data.
     */
    private List<ChooseNeighborCircleRvItem> data;
    /**
     * Status string for each row, kept at the same index as data; only "1" lets onItemClick switch
     * to that circle.
     */
    private List<String> allTribeState;
    /**
     * Length of the last loaded array; a value of exactly 5 blocks the add-circle paths.
     */
    private int mNeighbourCircleNum;
    @BindView(R.id.ll_neighbor_circles)
    LinearLayout ll_neighbor_circles;
    @BindView(R.id.iv_circle_img)
    CircleImageView iv_circle_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_data)
    TextView tv_data;


    /**
     * Layout params the list had before an empty load replaced them; null while not replaced.
     */
    private ViewGroup.LayoutParams mListLayoutParams;

    /**
     * These five fields hold the last successful switch reply and are copied into the posted
     * SwitchNeighborCircleEvent.
     */
    private String mUrl;
    private int newMsgNum;
    private String estatename;
    private int count;
    private int estateid;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_select_neighbor_circles);
        // Binding must come after setContentView so that every @BindView field finds its view in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        iv_back.setOnClickListener(this);
        // Created once here and reused by getNeighborCircleData and setTribeComeDefault.
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        tv_add_neighbor_circles.setOnClickListener(this);
        tv_data.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the list is fetched again whenever the screen returns
        // to the foreground, for example after AddNeighborCircleActivity closes.
        if (NetUtils.isConnected(this)) {
            getNeighborCircleData();
        } else {
            ToastUtils.show("请检查您的网络状态");
        }
    }

    /**
     * Fetches the joined circles as a JSON array and turns each element into a
     * ChooseNeighborCircleRvItem, filling placeholder text for fields that are empty.
     */
    public void getNeighborCircleData() {
        customDialog.show();
        // The URL is the base plus "1/" plus the user id, so uid 42 gives base + "1/42".
        HttpUtil.sendGetHttp(UrlConfig.getMyNeighbourCircle + "1/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                customDialog.dismiss();
                ToastUtils.show("加载错误，请稍后");
            }

            @Override
            public void onSuccess(Object response) {
                Log.e("FTH", "获取加入的邻居圈列表 obj=" + response);
                try {
                    // Dismissed before parsing so the dialog still closes if the parse below
                    // throws into the catch.
                    customDialog.dismiss();
                    JSONArray jsonArray = new JSONArray(response.toString());
                    mNeighbourCircleNum = jsonArray.length();
                    // New lists on each load keep rows from an earlier load from piling up.
                    data = new ArrayList<>();
                    allTribeState = new ArrayList<>();
                    for (int i = 0; i < mNeighbourCircleNum; i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        ChooseNeighborCircleRvItem chooseNeighborCircleRvItem = new ChooseNeighborCircleRvItem();
                        allTribeState.add(object.getString("status"));
                        chooseNeighborCircleRvItem.setCircleId(object.getString("id"));
                        chooseNeighborCircleRvItem.setCircleIfDefault(object.getString("ison"));
                        if (object.getString("img") != null) {
                            chooseNeighborCircleRvItem.setCircleImg(object.getString("img"));
                        }
                        // An empty estate falls back to a placeholder name; msg and address follow
                        // the same pattern below.
                        if (object.getString("estate") != null && !object.getString("estate").equals("")) {
                            chooseNeighborCircleRvItem.setCircleName(object.getString("estate"));
                        } else {
                            chooseNeighborCircleRvItem.setCircleName("未知");
                        }
                        if (object.getString("msg") != null && !object.getString("msg").equals("")) {
                            chooseNeighborCircleRvItem.setCircleIntroduce(object.getString("msg"));
                        } else {
                            chooseNeighborCircleRvItem.setCircleIntroduce("暂无简介");
                        }
                        if (object.getString("address") != null
                                && !object.getString("address").equals("")
                                && !object.getString("address").equals("null")) {
                            chooseNeighborCircleRvItem.setCircleAddress(object.getString("address"));
                        } else {
                            chooseNeighborCircleRvItem.setCircleAddress("未知地址");
                        }

                        data.add(chooseNeighborCircleRvItem);
                        // The header card always shows entry 0, the first circle in the response,
                        // whatever the loop index is.
                        Glide.with(SelectNeighborCirclesActivity.this)
                                .load(data.get(0).getCircleImg())
                                .apply(new RequestOptions()
                                        .error(R.mipmap.icon_img_small)
                                        .placeholder(R.mipmap.icon_img_small))
                                .into(iv_circle_img);
                        tv_name.setText(data.get(0).getCircleName());
                        tv_address.setText(data.get(0).getCircleAddress());
                    }
                    // Runs only after the loop has finished, so the adapter receives the complete
                    // list.
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh layout manager and adapter over data, and resizes the list when the load came
     * back empty.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_neighbor_circle.setLayoutManager(manager);
        neighborCirclesAdapter = new NeighborCirclesAdapter(R.layout.item_neighbor_circles, data);
        // For an empty list, the list's own params are saved once and replaced with full-size
        // params, and the header is hidden. The null check keeps a second empty load from
        // overwriting the saved params with the full-size ones.
        if (data.size() == 0) {
            if (mListLayoutParams == null) {
                mListLayoutParams = rv_neighbor_circle.getLayoutParams();
            }
            rv_neighbor_circle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll_neighbor_circles.setVisibility(View.GONE);
        } else if (mListLayoutParams != null) {
            rv_neighbor_circle.setLayoutParams(mListLayoutParams);
            mListLayoutParams = null;
            ll_neighbor_circles.setVisibility(View.VISIBLE);
        }
        // Inflated with no parent, so explicit params are set; the adapter shows this view while
        // data is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.all_empty_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        neighborCirclesAdapter.setEmptyView(view);
        rv_neighbor_circle.setAdapter(neighborCirclesAdapter);
        // Listeners are attached again each time because the adapter is recreated on every load.
        neighborCirclesAdapter.setOnItemClickListener(this);
        neighborCirclesAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_add_neighbor_circles://添加邻居圈
                // Without write-storage permission, a toast is shown when the rationale applies
                // and the request goes out with code 1000; the result then arrives in
                // onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
                    }
                    getPermission();
                } else {
                    if (NetUtils.isConnected(this)) {
                        // Counts from the last load, so a list of exactly 5 blocks the add screen.
                        if (mNeighbourCircleNum == 5) {
                            ToastUtils.show("邻居圈最多添加5个");
                            return;
                        }
                        Intent intent = new Intent(this, AddNeighborCircleActivity.class);
                        Bundle bundle1 = new Bundle();
                        // AddNeighborCircleActivity receives flag 2 and the user id under
                        // phone_id.
                        bundle1.putInt("flag", 2);
                        bundle1.putInt("phone_id", MyApplication.getInstanse().getmUid());
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请检查网络状态");
                    }
                }
                break;

            // Opens details for the first circle with isSelect 1, the same as tapping row 0; it
            // does nothing until data holds at least one entry.
            case R.id.tv_data:
                if (data == null || data.isEmpty()) {
                    break;
                }
                if (NetUtils.isConnected(this)) {
                    Intent intent = new Intent(this, NeighborCircleInfoActivity.class);
                    intent.putExtra("circleId", data.get(0).getCircleId());
                    intent.putExtra("isSelect", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请检查网络状态");
                }
                break;
            default:
                break;
        }
    }

    private void getPermission() {
        // Request code 1000 must match the check in onRequestPermissionsResult; write storage
        // comes first, so grantResults[0] belongs to it.
        PermissionGen.with(this)
                .addRequestCode(1000)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1000) {
            // Only the first result is checked, and an empty result array counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                // Same count and network checks and the same intent as the add branch of onClick.
                if (NetUtils.isConnected(this)) {
                    if (mNeighbourCircleNum == 5) {
                        ToastUtils.show("邻居圈最多添加5个");
                        return;
                    }
                    Intent intent = new Intent(this, AddNeighborCircleActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("flag", 2);
                    bundle1.putInt("phone_id", MyApplication.getInstanse().getmUid());
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请检查网络状态");
                }
            } else {
                String msg = "缺少相关权限请点击【去授权】打开相应权限！";
                showAlert(msg);
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user must pick a button; "去授权" opens this
     * app's system settings page through a package: URI.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("去授权",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext()
                                .getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (NetUtils.isConnected(this)) {
            if (allTribeState.get(position).equals("1")) {//审核成功
                SPUtils.put(this, "user_addr_id", Integer.valueOf(data.get(position).getCircleId()));
                setTribeComeDefault(data.get(position).getCircleId());//设置邻居圈默认
            } else {
                ToastUtils.show("该部落处于审核中，请耐心等待");
            }
        } else {
            ToastUtils.show("请检查网络状态");
        }
    }

    /**
     * Asks the server to make this circle the default. With uid 42 and id "7", the URL is the base
     * plus "42&id=7".
     */
    private void setTribeComeDefault(String addressId) {
        customDialog.show();
        int uid = MyApplication.getInstanse().getmUid();
        String url = UrlConfig.setDeaflutTribe + uid + "&id=" + addressId;
        Log.d("zero", "SelectNeighborCirclesActivity setTribeComeDefault: url=" + url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                customDialog.dismiss();
                ToastUtils.show("切换失败");
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    customDialog.dismiss();
                    SwitchNeighborCircleBean switchNeighborCircleBean = JsonUtil.fastBean(response.toString(), SwitchNeighborCircleBean.class);
                    // Only a code equal to the string "200" counts as success; any other code
                    // shows a failure toast and keeps the screen open.
                    if (switchNeighborCircleBean.getCode().equals("200")) {
                        newMsgNum = switchNeighborCircleBean.getRetvalue().getNewMsgNum();
                        estatename = switchNeighborCircleBean.getRetvalue().getEstatename();
                        count = switchNeighborCircleBean.getRetvalue().getCount();
                        estateid = switchNeighborCircleBean.getRetvalue().getEstateid();
                        mUrl = switchNeighborCircleBean.getRetvalue().getUrl();
                        // Subscribers receive the new circle's values, and finish then closes the
                        // selector.
                        EventBus.getDefault().post(new SwitchNeighborCircleEvent(newMsgNum, estatename, count, estateid, mUrl));
                        finish();
                    } else {
                        ToastUtils.show("切换失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (NetUtils.isConnected(this)) {
            if (position == 0) {
                Intent intent = new Intent(this, NeighborCircleInfoActivity.class);
                intent.putExtra("circleId", data.get(position).getCircleId());
                intent.putExtra("isSelect", 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, NeighborCircleInfoActivity.class);
                intent.putExtra("circleId", data.get(position).getCircleId());
                intent.putExtra("isSelect", 2);
                startActivity(intent);
            }
        } else {
            ToastUtils.show("请检查网络状态");
        }
    }
}
