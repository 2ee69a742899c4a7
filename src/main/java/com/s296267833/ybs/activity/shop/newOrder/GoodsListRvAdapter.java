/*
 * Binds a row of order goods pictures: each item is an image URL loaded with Glide, with a default
 * picture for missing values, and every picture after the first gets a left margin.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

/**
 * 订单商品图片列表适配器
 */

public class GoodsListRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsListRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView ivGoodsImgDec = helper.getView(R.id.iv_goods_img_dec);

        // Null, an empty string and the literal text "null" all count as no image and show
        // default_img.
        if (item == null || item.equals("") || item.equals("null")) {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.default_img)).into(ivGoodsImgDec);
        } else {
            Glide.with(mContext).load(item).into(ivGoodsImgDec);
        }

        // 第一个没有左边距  之后的有边距
        if (helper.getPosition() != 0) {
            // The new params copy width and height from the current ones; the dp_16 dimension is
            // truncated to whole pixels by the int cast.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ivGoodsImgDec.getLayoutParams());
            lp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_16), 0, 0, 0);
            ivGoodsImgDec.setLayoutParams(lp);
        }
    }
}
