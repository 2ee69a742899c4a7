/*
 * A quick-adapter for shopping-cart rows that shows each goods item's content, price and quantity.
 * It leaves quantity changes to the caller: the plus and minus buttons are registered as
 * child-click targets, so the adapter's item-child-click listener receives them with the row
 * position.
 */
package com.s296267833.ybs.surrounding.adapter.detail;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;

import java.util.List;

public class AroundShoppingCarRvAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {
    public AroundShoppingCarRvAdapter(int layoutResId, @Nullable List<GoodsInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoBean item) {
        helper.setText(R.id.tv_store_title, item.getContent());
        // The price is prefixed with the yuan sign. For example, a price of 12.5 is shown as
        // "¥12.5".
        helper.setText(R.id.tv_store_price, "¥" + item.getPrice());
        // The amount is turned into a string before it is set, so the TextView shows the number
        // itself.
        helper.setText(R.id.tv_store_sum, (item.getAmount() + ""));

        helper.addOnClickListener(R.id.iv_store_plus);
        helper.addOnClickListener(R.id.iv_store_sub);
    }
}
