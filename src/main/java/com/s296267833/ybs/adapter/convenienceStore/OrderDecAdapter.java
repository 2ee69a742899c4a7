/*
 * Binds recommended goods to order-detail rows through BaseQuickAdapter, showing a thumbnail that
 * fits inside its view along with each item's name, amount and price.
 */
package com.s296267833.ybs.adapter.convenienceStore;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.List;

public class OrderDecAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
    public OrderDecAdapter(@LayoutRes int layoutResId, @Nullable List<RecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        ((ImageView) helper.getView(R.id.iv_goods_img)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((ImageView) helper.getView(R.id.iv_goods_img)).setAdjustViewBounds(true);
        // An empty thumbnail string shows the local error image. Any other value, null included,
        // is passed to Glide.
        if ("".equals(item.getThumbnail())) {
            Glide.with(mContext).load(R.mipmap.load_error).into((ImageView) helper.getView(R.id.iv_goods_img));
        } else {
            Glide.with(mContext).load(item.getThumbnail()).into((ImageView) helper.getView(R.id.iv_goods_img));
        }
        helper.setText(R.id.tv_goods_name, item.getName());
        // The amount gets an "x" prefix and the price a "￥" prefix, so an amount of 2 shows as
        // "x2".
        helper.setText(R.id.tv_show_goods_num, "x" + item.getAmount());
        helper.setText(R.id.tv_goods_price, "￥" + item.getPrice());
    }
}
