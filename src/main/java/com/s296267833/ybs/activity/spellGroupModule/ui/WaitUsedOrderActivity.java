/*
 * Lists orders waiting to be used and, for a chosen row, opens a dialog with its consume code as a
 * QR image. initUI sets the layout, binds views, creates the model with this activity as its view,
 * requests the orders and builds the adapter. setWaitUsedOrder turns a JSON array into row beans
 * inside mLists, the list the adapter shares, and then refreshes it. Of the view callbacks, only
 * setWaitUsedOrder has a body here.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.BaseLastActivity;
import com.s296267833.ybs.activity.spellGroupModule.adapter.WaitUsedOrderRvAdapter;
import com.s296267833.ybs.activity.spellGroupModule.bean.AssembleListBean;
import com.s296267833.ybs.activity.spellGroupModule.bean.SpellGroupBannerPicBean;
import com.s296267833.ybs.activity.spellGroupModule.bean.WaitUsedOrderRvBean;
import com.s296267833.ybs.activity.spellGroupModule.model.MSpellGroupFirstPage;
import com.s296267833.ybs.activity.spellGroupModule.utils.WaitUsedOrderItemType;
import com.s296267833.ybs.activity.spellGroupModule.view.VSpellGroupFirstPage;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.util.ComonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitUsedOrderActivity extends BaseLastActivity implements VSpellGroupFirstPage {

    @BindView(R.id.rv_wait_use_order)
    RecyclerView rvWaitUseOrder;

    private WaitUsedOrderRvAdapter waitUsedOrderRvAdapter;
    /**
     * The adapter keeps this same instance, so setWaitUsedOrder must add to it rather than replace
     * it, or new rows would never appear.
     */
    private List<WaitUsedOrderRvBean> mLists = new ArrayList<>();
    private MSpellGroupFirstPage mSpellGroupFirstPage;
    private BaseDialog showErCodeDialog;

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_wait_used_order);
        // The layout must be set first, because binding looks up rvWaitUseOrder inside it.
        ButterKnife.bind(this);
        mSpellGroupFirstPage = new MSpellGroupFirstPage(this);
        // The request is made before setAdapter runs; setWaitUsedOrder calls
        // waitUsedOrderRvAdapter, so it needs setAdapter to have finished first.
        mSpellGroupFirstPage.getWaitUsedPrder();
        setAdapter();
    }

    @Override
    public void setPCA(int[] ints) {

    }

    @Override
    public void setErrorMsg() {

    }

    @Override
    public void setBannerPic(List<SpellGroupBannerPicBean> bannerPic) {

    }

    @Override
    public void setShopActivity(HashMap map) {

    }

    @Override
    public void setWheelText(JSONArray wheelTextArray) {

    }

    /**
     * Makes one row bean per JSON object, from its storename, endtime, consume and storebl strings
     * and its inner list array. Rows are appended and never cleared, so each call adds to what is
     * shown. Any exception, such as a non-object element or a missing list array, ends the loop;
     * rows added before it stay and the adapter is still refreshed.
     */
    @Override
    public void setWaitUsedOrder(JSONArray list) {
        WaitUsedOrderRvBean waitUsedOrderRvBean;
        JSONArray jsonArray;
        int type;
        JSONObject jsonObject;
        try {
            for (int i = 0; i < list.length(); i++) {
                jsonObject = (JSONObject) (list.get(i));
                jsonArray = jsonObject.optJSONArray("list");
                // The row type follows the inner list size: 1 entry gives WAIT_ORDER_ORDER_SINGLE
                // (1); any other size, such as 0 or 3, gives WAIT_ORDER_ORDER_MORE (2).
                if (jsonArray.length() == 1) {
                    type = WaitUsedOrderItemType.WAIT_ORDER_ORDER_SINGLE;
                } else {
                    type = WaitUsedOrderItemType.WAIT_ORDER_ORDER_MORE;
                }
                waitUsedOrderRvBean = new WaitUsedOrderRvBean(jsonObject.optString("storename"), jsonObject.optString("endtime"),
                        jsonObject.optString("consume"), jsonObject.optString("storebl"), jsonArray, type);

                mLists.add(waitUsedOrderRvBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        waitUsedOrderRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSpellGoodsList(List<AssembleListBean.DataBean.ListBean> listBean) {

    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void setConvenienceInfo(HashMap hashMap) {

    }

    private void setAdapter() {
        waitUsedOrderRvAdapter = new WaitUsedOrderRvAdapter(mLists, new WaitUsedOrderRvAdapter.ClikeListenerI() {
            @Override
            public void nowUseErCode(int position, String endTime, String consume) {
                showErCodeDialog(endTime, consume);
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tvEmpty);
        // The empty view's icon and text depend on network availability at setup time and are not
        // updated later.
        if (Mutils.isNetworkAvailable()) {
            iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("暂无数据");
        } else {
            iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");

        }
        waitUsedOrderRvAdapter.setEmptyView(view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWaitUseOrder.setLayoutManager(manager);
        rvWaitUseOrder.setAdapter(waitUsedOrderRvAdapter);
        waitUsedOrderRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    /**
     * Each call builds a new dialog and stores it in the field, then fills in the consume code and
     * end time labels.
     */
    private void showErCodeDialog(String endTime, String consume) {
        showErCodeDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_show_er_code)
                .setCancelable(true)
                .show();
        showErCodeDialog.setText(R.id.tv_yhm, "消费码：" + consume);
        showErCodeDialog.setText(R.id.tv_end_time, "到期时间：" + endTime);
        ImageView imageView = showErCodeDialog.getView(R.id.iv_er_code);
        // Width and height come from the same dimension, so the image is square; getDimension
        // returns pixels as a float, and the cast drops the fraction.
        int w = (int) getResources().getDimension(R.dimen.dp_312);
        int h = (int) getResources().getDimension(R.dimen.dp_312);
        ComonUtils.createQRcodeImage(imageView, w, h, consume);
        showErCodeDialog.setOnClickListener(R.id.rl_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErCodeDialog.dismiss();
            }
        });
    }
}
