/*
 * Binds OrderBean rows in two layouts chosen by each bean's item type. Type 200 shows a single
 * goods item with its image and name, and type 201 shows a horizontal strip of every item's image
 * through MyOrderMultiGoodsImageAdapter. Both then fill the shared store header and the pay-status
 * area, taking the label and button text from AdapterHelp.getOrderPayState. The state button is
 * registered as a child click for the hosting screen to handle.
 */
package com.s296267833.ybs.adapter.v300;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.v300.OrderBean;
import com.s296267833.ybs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderV300RvAdapter extends BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * The keys 200 and 201 must equal the item type each OrderBean reports; a bean with any other
     * type has no registered layout.
     */
    public MyOrderV300RvAdapter(List<OrderBean> data) {
        super(data);
        addItemType(200, R.layout.item_my_order_v300);
        addItemType(201, R.layout.item_my_order_multi_v300);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        switch (helper.getItemViewType()) {
            case 200:
                // Only index 0 is read, so a type-200 order must carry at least one item in its
                // list.
                String goodsImg = item.getList().get(0).getShopimg();//商品的图片
                String goodsName = item.getList().get(0).getShopname();//商品的名字
                helper.setText(R.id.tv_goods_title, goodsName);

                RequestOptions ops2 = new RequestOptions()
                        .override(DensityUtil.dip2px(mContext, 65));

                Glide.with(mContext).load(goodsImg).apply(ops2).into((ImageView) helper.getView(R.id.iv_goods_img));

                StringBuffer sb = new StringBuffer();
                int sum = item.getCount();
                double totalPrice;
                // Type 2 matches AdapterHelp's group-buy branch and shows the unit price; all
                // other types show getPrice.
                if (item.getType() == 2) {
                    //拼团
                    totalPrice = item.getUnitPrice();
                } else {
                    totalPrice = item.getPrice();//商品的总计
                }
                sb.append("共").append(sum).append("件商品").append("　").append("合计:¥").append(totalPrice);
                helper.setText(R.id.tv_sum_and_price, sb.toString());
                break;
            case 201:
                RecyclerView rvMultiGoods = helper.getView(R.id.rv_multi_goods);
                // A new layout manager and inner adapter are built on every bind, replacing
                // whatever a recycled holder had.
                RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                rvMultiGoods.setLayoutManager(manager);
                List<OrderBean.ListBean> list = item.getList();
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    imgList.add(list.get(i).getShopimg());
                }
                MyOrderMultiGoodsImageAdapter adapter = new MyOrderMultiGoodsImageAdapter(imgList);
                rvMultiGoods.setAdapter(adapter);

                //将多商品的item转发给父的item处理点击事件
                rvMultiGoods.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Hands each touch to rl_multi_root's onTouchEvent and returns its result,
                        // so taps on the thumbnails reach the row's own click handling.
                        return helper.getView(R.id.rl_multi_root).onTouchEvent(event);
                    }
                });
                StringBuffer sb2 = new StringBuffer();
                int sum2 = item.getCount();
                // This branch shows getPrice for every type, including type 2.
                double totalPrice2 = item.getPrice();//商品的总计
                sb2.append("共").append(sum2).append("件商品").append("　").append("合计:¥").append(totalPrice2);
                helper.setText(R.id.tv_sum_and_price, sb2.toString());
                break;
        }

        String storeImg = item.getStoreimg();
        String storeName = item.getStorename();
        String storeAddr = item.getStoread();
        int status = item.getStatus();
        int type = item.getType();

        helper.setText(R.id.tv_store_name, storeName);
        helper.setText(R.id.tv_store_addr, storeAddr);

        RequestOptions ops1 = new RequestOptions()
                .circleCrop()
                .override(DensityUtil.dip2px(mContext, 35));

        Glide.with(mContext).load(storeImg).apply(ops1).into((ImageView) helper.getView(R.id.iv_store_img));

        // For a status and type pair that AdapterHelp does not map, both strings are null and the
        // button branch below is taken.
        String[] payStatus = AdapterHelp.getOrderPayState(status, type);
        helper.setText(R.id.tv_pay_state, payStatus[0]);
        Button button = helper.getView(R.id.btn_state);
        // "OK" is AdapterHelp's marker for states with no action; GONE removes the button so it
        // takes no layout space.
        if ("OK".equals(payStatus[1])) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);

            button.setText(payStatus[1]);
            // The child-click registration happens only when the button is visible, so hidden
            // buttons never report clicks.
            helper.addOnClickListener(R.id.btn_state);
        }
    }
}
