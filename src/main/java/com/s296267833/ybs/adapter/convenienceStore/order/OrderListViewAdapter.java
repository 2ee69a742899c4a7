/*
 * Reuses the checkout goods adapter, unchanged, for an order's RecommendBean lines; this compiles
 * only because RecommendBean is a GoodsLine.
 */
package com.s296267833.ybs.adapter.convenienceStore.order;

import android.content.Context;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.List;

/**
 * Goods lines of an order's detail, shown as the checkout shows the cart's.
 */
public class OrderListViewAdapter extends ConfimAnOrderGoodsAdapter {

    public OrderListViewAdapter(Context context, List<RecommendBean> goods) {
        super(context, goods);
    }
}
