/*
 * Lists orders waiting to be used and picks one of two row layouts for each item from its item
 * type. The single-goods layout shows the first goods entry's image and name, and the multi-goods
 * layout shows a nested horizontal RecyclerView of goods images. Goods arrive as a JSONArray of
 * objects read by their shopimg and shopname keys. Tapping the use button passes the row position,
 * end time and consume value to the ClikeListenerI given at construction.
 */
package com.s296267833.ybs.activity.spellGroupModule.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.bean.WaitUsedOrderRvBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitUsedOrderRvAdapter extends BaseMultiItemQuickAdapter<WaitUsedOrderRvBean, BaseViewHolder> {

    private ClikeListenerI clikeListenerI;

    public WaitUsedOrderRvAdapter(List<WaitUsedOrderRvBean> data, ClikeListenerI clikeListenerI) {
        super(data);
        this.clikeListenerI = clikeListenerI;
        // Each item's type must be one of these two constants, because the base adapter chooses
        // the row layout by it.
        addItemType(WaitUsedOrderRvBean.WAIT_ORDER_ORDER_SINGLE, R.layout.rv_item_wait_used_order_single);
        addItemType(WaitUsedOrderRvBean.WAIT_ORDER_ORDER_MORE, R.layout.rv_item_wait_used_order_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitUsedOrderRvBean item) {
        helper.setText(R.id.tv_shop_name, item.getShopName());
        helper.setText(R.id.tv_end_time, item.getEndTime());
        helper.setText(R.id.tvAddress, item.getStoretel());
        // 立即使用
        helper.getView(R.id.tv_now_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position, end time and consume are read when the button is tapped, from the
                // holder and item captured at this bind.
                clikeListenerI.nowUseErCode(helper.getPosition(), item.getEndTime(), item.getConsume());
            }
        });
        // 商品列表
        JSONArray picArray = item.getmGoodsLists();
        switch (helper.getItemViewType()) {
            case WaitUsedOrderRvBean.WAIT_ORDER_ORDER_SINGLE:
                // 取出第一个数据
                try {
                    // Only the first entry is shown; an empty array or a missing key throws and is
                    // caught, and the row's image and name are then not set.
                    JSONObject jsonObject = (JSONObject) picArray.get(0);
                    Glide.with(mContext).load(jsonObject.getString("shopimg")).into((ImageView) helper.getView(R.id.iv_good_pic));
                    helper.setText(R.id.tv_goods_name, jsonObject.getString("shopname"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case WaitUsedOrderRvBean.WAIT_ORDER_ORDER_MORE:
                RecyclerView rvGoods = helper.getView(R.id.rv_goods);
                // A new layout manager and a new image adapter are built on every bind of a
                // multi-goods row.
                setPicRvAdapter(rvGoods, picArray);
                break;
            default:
                break;
        }
    }

    private void setPicRvAdapter(RecyclerView rvGoods, JSONArray picArray) {
        //大图list
        List<String> picLists = new ArrayList<>();
        for (int i = 0; i < picArray.length(); i++) {
            try {
                // Entries that fail to read are skipped, so the image list can be shorter than the
                // array.
                picLists.add(((JSONObject) picArray.get(i)).getString("shopimg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoods.setLayoutManager(manager);
        GoodPicRvAdapter goodPicRvAdapter = new GoodPicRvAdapter(R.layout.rv_item_goods_pic, picLists);
        rvGoods.setAdapter(goodPicRvAdapter);
    }

    public interface ClikeListenerI {
        void nowUseErCode(int position, String endTime, String consume);
    }
}
