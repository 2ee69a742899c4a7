/*
 * Draws one product row for CommodityFragment's list: thumbnail, name, comment, price and the
 * chosen amount. It also registers the plus and minus buttons as child clicks, so taps reach the
 * fragment's OnItemChildClickListener with the row position. The amounts shown are whatever the
 * fragment has written into each CommunityBean before calling notifyItemChanged.
 */
package com.s296267833.ybs.activity.shop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

public class CommodityAdapter extends BaseQuickAdapter<CommunityBean, BaseViewHolder> {
    private List<CommunityBean> mBeans;

    public CommodityAdapter(int layoutResId, @Nullable List<CommunityBean> data) {
        super(layoutResId, data);
        mBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        // Glide loads the thumbnail cropped to a circle, and shows the small icon both while
        // loading and when loading fails.
        Glide.with(mContext).load(item.getThumbnail()).apply(new RequestOptions().placeholder(R.mipmap.icon_img_small).error(R.mipmap.icon_img_small).circleCrop()).into((ImageView) helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_store_title,item.getName());
        helper.setText(R.id.tv_store_subtitle,item.getComment());
        // Price is prefixed with the yuan sign, e.g. 5.5 shows as "¥5.5".
        helper.setText(R.id.tv_present_price,"¥"+item.getPrice());
        // Concatenating with "" turns the int amount into text, so it is shown as a number rather
        // than passed where a resource id is expected.
        helper.setText(R.id.tv_text,""+item.getAmount());
        // Without these registrations the fragment's plus and minus handler would never receive
        // taps.
        helper.addOnClickListener(R.id.iv_store_plus);
        helper.addOnClickListener(R.id.iv_store_sub);
    }
}
