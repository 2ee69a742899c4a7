/*
 * Shows the user's delivery addresses in a RecyclerView and reloads them from the server each time
 * the screen resumes. The adapter's callbacks send set-default, edit, delete and pick actions back
 * into this activity. A delete first stores the chosen id, then waits for a confirmation dialog,
 * sends a GET request and reloads the whole list. Picking an address broadcasts its details to the
 * action "com.ybs.balance_activity" and closes the screen. Closing also broadcasts to that action,
 * with an empty editAddressId when the id passed in as "mAddrId" is no longer in the list.
 */
package com.s296267833.ybs.activity.convenienceStore.goodsaddress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.convenienceStore.goodsaddress.GoodsAddressManagerRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.convenienceStore.GetAllGoodsAddressBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.convenienceStore.GoodsAddressManagerRvIrem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.rv_address_manager)
    RecyclerView rvAddressManager;
    @BindView(R.id.btn_add_address)
    Button btnAddAddress;
    /**
     * Loading dialog, shown for the length of each network request.
     */
    private CustomDialog customDialog;
    private GoodsAddressManagerRvAdapter goodsAddressManagerRvAdapter;
    /**
     * Display rows built from the server beans, in the same order as list, so index i in one
     * matches index i in the other.
     */
    private List<GoodsAddressManagerRvIrem> data;
    /**
     * Beans from the last successful fetch; it stays null until a fetch succeeds, and
     * closeActivity uses that null to skip its broadcast.
     */
    private List<GetAllGoodsAddressBean.DataBean.ListBean> list;
    /**
     * Id waiting for delete confirmation: the adapter's delete callback sets it and the dialog's
     * OK button reads it.
     */
    private String mDeleteAddressId;
    private int mDeleteItemPosition;
    private BaseDialog baseDialog;
    /**
     * Id of the entry whose tab is "1"; if several match, the last one wins, and it is never
     * cleared, so a fetch with no flagged entry keeps the old value.
     */
    private String mDefaultAddressId;
    private String address;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
    }

    @Override
    protected void initData() {

    }

    /**
     * Reloading here makes additions or edits made in AddNewAddressActivity show up when the user
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGoodsAddress();
    }

    @OnClick(R.id.btn_add_address)
    public void onViewClicked() {
        // Passes no extras, unlike the edit callback, which sends the address fields in a bundle.
        startActivity(AddNewAddressActivity.class, null);
    }

    /**
     * 获取用户所有的收货地址
     */
    private void getGoodsAddress() {
        customDialog.show();
        // A new list is made before the request, and onSuccess appends one row per bean to it.
        data = new ArrayList<>();
        // The path is the base URL, then "1/", then the user id, so a uid of "42" gives ...1/42.
        HttpUtil.sendGetHttp(UrlConfig.getUserAllGoodsAddress + "1" + "/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("您的网络不给力，请稍后再试！");
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                customDialog.dismiss();
                GetAllGoodsAddressBean getAllGoodsAddressBean = JsonUtil.fastBean(response.toString(), GetAllGoodsAddressBean.class);
                // For any code other than "200", list and the adapter are left as they were.
                if (getAllGoodsAddressBean.getCode().equals("200")) {
                    list = getAllGoodsAddressBean.getData().getList();
                    int addressSize = list.size();
                    for (int i = 0; i < addressSize; i++) {
                        GoodsAddressManagerRvIrem goodsAddressManagerRvIrem = new GoodsAddressManagerRvIrem();
                        GetAllGoodsAddressBean.DataBean.ListBean listBean = list.get(i);
                        goodsAddressManagerRvIrem.setBuyerName(listBean.getName());
                        goodsAddressManagerRvIrem.setBuyerPhoneNum(listBean.getPhone());
                        goodsAddressManagerRvIrem.setBuyerAddress(listBean.getAddress());
                        data.add(goodsAddressManagerRvIrem);
                        // A tab value of "1" marks the default address.
                        if (listBean.getTab().equals("1")) {
                            mDefaultAddressId = listBean.getId();
                        }
                    }
                    // Builds a new adapter on every fetch instead of notifying the old one.
                    setAdapter(list);
                }
            }
        });
    }

    /**
     * 删除收货地址
     */
    private void deleteAddress(String deleteAddressId) {
        customDialog.show();
        // Uses the same "1/" prefix scheme as the fetch, followed by the address id.
        HttpUtil.sendGetHttp(UrlConfig.deleteGoodsAddress + "1" + "/" + deleteAddressId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                customDialog.dismiss();
                try {
                    if (new JSONObject(response.toString()).getString("code").equals("200")) {
                        ToastUtils.show("收货地址删除成功");
                        // After a successful delete, the full list is fetched again, so the server
                        // stays the source of truth.
                        data.clear();
                        getGoodsAddress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void setDefault(String id) {
        customDialog.show();
        // A successful call does not reload the list, so mDefaultAddressId keeps its old value
        // until the next fetch.
        HttpUtil.sendGetHttp(UrlConfig.setDefaultGoodsAddress + "1" + "/" + id, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                customDialog.dismiss();
                try {
                    if (new JSONObject(response.toString()).getString("code").equals("200")) {
                        ToastUtils.show("默认地址设置成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setAdapter(final List<GetAllGoodsAddressBean.DataBean.ListBean> list) {
        // Each call sets up a new layout manager and adapter; it runs once per successful fetch.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddressManager.setLayoutManager(layoutManager);
        rvAddressManager.setHasFixedSize(true);
        rvAddressManager.setNestedScrollingEnabled(false);
        // The adapter gets the default id, the display rows and the raw beans, and reports user
        // actions through the callback below.
        goodsAddressManagerRvAdapter = new GoodsAddressManagerRvAdapter(R.layout.goods_address_manager_rv_item,
                mDefaultAddressId, data, list, new GoodsAddressManagerRvAdapter.AddressoOperation() {
            @Override
            public void setDefaultAddress(String id) {
                setDefault(id);
            }

            @Override
            public void editAddress(String editAddressId, String userName, String userSex, String userPhone, String userDecAddress) {
                // The bundle keys here must match the ones the edit screen reads.
                Bundle bundle = new Bundle();
                bundle.putString("editAddressId", editAddressId);
                bundle.putString("userName", userName);
                bundle.putString("userSex", userSex);
                bundle.putString("userPhone", userPhone);
                bundle.putString("userDecAddress", userDecAddress);
                startActivity(AddNewAddressActivity.class, bundle);
            }

            @Override
            public void deleteAddress(String deleteAddressid, int deleteItemPosition) {
                mDeleteAddressId = deleteAddressid;
                mDeleteItemPosition = deleteItemPosition;
                showDeleteDialog();
            }

            @Override
            public void itemClick(String editAddressId, String userName, String userSex, String userPhone, String userDecAddress) {
                // The broadcast carries the chosen address; setPackage keeps it inside this app,
                // and finish closes the screen after sending.
                Intent networkIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("editAddressId", editAddressId);
                bundle.putString("userName", userName);
                bundle.putString("userSex", userSex);
                bundle.putString("userPhone", userPhone);
                bundle.putString("userDecAddress", userDecAddress);
                networkIntent.putExtras(bundle);
                networkIntent.setAction("com.ybs.balance_activity");
                networkIntent.setPackage(getPackageName());
                sendBroadcast(networkIntent);
                finish();
            }
        });
        rvAddressManager.setAdapter(goodsAddressManagerRvAdapter);

        // The back arrow only gets its listener here, so it does nothing until the first fetch
        // succeeds.
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * 提示是否删除
     */
    private void showDeleteDialog() {
        // A new dialog is built for each delete request, and baseDialog always points to the
        // latest one.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        ((TextView) baseDialog.getView(R.id.tv_show_main_msg)).setText("是否确认删除？");
        baseDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        baseDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    /**
     * Handles only the two buttons of the delete dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_clear:
                baseDialog.dismiss();
                break;
            case R.id.tv_ok_clear:
                baseDialog.dismiss();
                deleteAddress(mDeleteAddressId);
                break;
        }
    }

    /**
     * 点击回退按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on ACTION_DOWN so the close broadcast is sent; all other keys go to the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                closeActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: if mAddrId is "7" and the ids are 3 and 7, the match is found and the bundle is
     * sent without editAddressId. If 7 was deleted, or the extra is missing (null never equals an
     * id), editAddressId is sent as "".
     */
    public void closeActivity() {
        Intent networkIntent;
        Bundle bundle;
        boolean defaultAddressIsHasUsered = false;
        // When no fetch has succeeded, no broadcast is sent and the activity just finishes.
        if (list != null) {
            for (GetAllGoodsAddressBean.DataBean.ListBean listBean : list) {
                if (listBean.getId().equals(getIntent().getStringExtra("mAddrId"))) {
                    defaultAddressIsHasUsered = true;
                    break;
                }
            }
            networkIntent = new Intent();
            bundle = new Bundle();
            if (!defaultAddressIsHasUsered) {
                bundle.putString("editAddressId", "");
            }
            networkIntent.putExtras(bundle);
            networkIntent.setAction("com.ybs.balance_activity");
            networkIntent.setPackage(getPackageName());
            sendBroadcast(networkIntent);
        }
        finish();
    }
}
