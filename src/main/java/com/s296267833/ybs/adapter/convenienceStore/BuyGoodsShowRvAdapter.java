/*
 * Binds searched goods to the rows of a BaseQuickAdapter list, showing each item's thumbnail,
 * name, comment, amount and price.
 */
package com.s296267833.ybs.adapter.convenienceStore;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.SearchGoodsBean;

import java.util.List;

public class BuyGoodsShowRvAdapter extends BaseQuickAdapter<SearchGoodsBean, BaseViewHolder> {
    public BuyGoodsShowRvAdapter(@LayoutRes int layoutResId, @Nullable List<SearchGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGoodsBean item) {
        // Only an empty thumbnail string loads the local error image. A null thumbnail fails this
        // equals check and is passed to Glide as the image source.
        if ("".equals(item.getThumbnail())) {
            Glide.with(mContext).load(R.mipmap.load_error).into((ImageView) helper.getView(R.id.iv_goods_img));
        } else {
            Glide.with(mContext).load(item.getThumbnail()).into((ImageView) helper.getView(R.id.iv_goods_img));//imgurl
        }

        helper.setText(R.id.tv_goods_name, item.getName());
        helper.setText(R.id.tv_goods_introduce, item.getComment());
        // The amount gets an "x" prefix and the price a "￥" prefix, so an amount of 3 shows as
        // "x3".
        helper.setText(R.id.tv_show_goods_num, "x" + item.getAmount());
        helper.setText(R.id.tv_goods_price, "￥" + item.getPrice());
    }
}
