/*
 * Binds each GoodsInfoBean to one row of a BaseQuickAdapter list, loading its picture through
 * Glide and writing name, price and amount into fixed view ids of the row layout passed to the
 * constructor.
 */
package com.s296267833.ybs.activity.spellGroupModule.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.util.DensityUtil;

import java.util.List;

public class ConfirmOrderGoodsRvAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {


    public ConfirmOrderGoodsRvAdapter(int layoutResId, @Nullable List<GoodsInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoBean item) {

        // The image is resized to 85 by 93 dp, converted to pixels for the screen density, and the
        // error drawable is shown when loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.pic_load_error_icon)
                .override(DensityUtil.dip2px(mContext, 85), DensityUtil.dip2px(mContext, 93));
        Glide.with(mContext).load(item.getIcoUri()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_goods_pic));

        helper.setText(R.id.tv_goods_name, item.getContent());
        // The price gets a currency prefix and the amount an "x " prefix, so an amount of 3 reads
        // as "x 3".
        helper.setText(R.id.tv_spell_price, "¥"+item.getPrice());
        helper.setText(R.id.tv_goods_sum,"x "+item.getAmount());
    }
}
