/*
 * Binds GoodsDetailBean search results into goods cells. The name comes from the bean's shop
 * object and the image is loaded by Glide with options from DetailHelper.getOptions. The price
 * views are then chosen by the item's status.
 */
package com.s296267833.ybs.surrounding.adapter.search;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.detail.DetailHelper;
import com.s296267833.ybs.surrounding.bean.GoodsDetailBean;

import java.util.List;

/**
 * 店铺商品
 */

public class SearchGoodsRvAdapter extends BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> {

    public SearchGoodsRvAdapter(int layoutResId, @Nullable List<GoodsDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailBean item) {
        helper.setText(R.id.tv_goods_name, item.getFthShop().getName());
        ImageView img = helper.getView(R.id.xriv_pic);
        // A new RequestOptions object is built for each bound row.
        RequestOptions opts = DetailHelper.getOptions(mContext, 8, 118, 103);
        // A status other than 1 or 2 sets no visibility and no price text, so tv_price and
        // ll_group keep whatever the recycled row last held.
        Glide.with(mContext).load(item.getImgUrl()).apply(opts).into(img);
        //判断status是否为拼团1为正常商品  2为拼团商品
        if (item.getStatus() == 1) {
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_price, "¥" + item.getFthShop().getPrice());
            helper.getView(R.id.ll_group).setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
            // Example: with status 2, ll_group is shown with "¥" plus getSpellprice() as the group
            // price and "¥" plus the shop price in the crossed-out view, and tv_price is hidden.
            helper.getView(R.id.ll_group).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_spell_group_price, "¥" + item.getSpellprice());
            helper.setText(R.id.tv_delete_line_price, "¥" + item.getFthShop().getPrice());
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
        }
    }
}
