/*
 * Binds one goods line of an order into a row showing the product name and quantity, and marks
 * lines whose product info is missing as offline. Like the inline rows built in OrderAllRvAdapter,
 * it cuts the list short by position: the first three lines appear in full, the fourth becomes an
 * ellipsis and later lines are hidden.
 */
package com.s296267833.ybs.adapter.convenienceStore.order;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.QuerryOrderListBean;

import java.util.List;

public class OrderGoodsRvAdapter extends BaseQuickAdapter<QuerryOrderListBean.DataBean.ListBean.OrderDetailBean, BaseViewHolder> {

    public OrderGoodsRvAdapter(int layoutResId, @Nullable List<QuerryOrderListBean.DataBean.ListBean.OrderDetailBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuerryOrderListBean.DataBean.ListBean.OrderDetailBean item) {
        if (item.getEshopLib() != null) {
            helper.setText(R.id.tv_goods_name, item.getEshopLib().getName());
        } else {
            helper.setText(R.id.tv_goods_name, "已下线");
        }
        // Without count info the count view keeps whatever text the layout or an earlier bind gave
        // it.
        if (item.getDetails() != null) {
            helper.setText(R.id.tv_goods_num, "x " + item.getDetails().getCount());
        }

        // Position 3 is the fourth line, and its text is overwritten after the normal values are
        // set, so the ellipsis wins; with 5 lines, positions 0 to 2 show goods, 3 shows "......"
        // and 4 is hidden.
        if (helper.getPosition() == 3) {
            helper.setText(R.id.tv_goods_name, "......");
            helper.setText(R.id.tv_goods_num, "");
        }
        // Views are hidden here for positions past the ellipsis and shown again for lower positions,
        // so a recycled holder does not stay hidden.
        if (helper.getPosition() > 3) {
            helper.getView(R.id.tv_goods_name).setVisibility(View.GONE);
            helper.getView(R.id.tv_goods_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_goods_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_goods_num).setVisibility(View.VISIBLE);
        }
    }
}
