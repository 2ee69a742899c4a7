/*
 * Shows a list of image URLs as thumbnails, one row per URL, loading each image into the row's
 * iv_img view with Glide. MyOrderV300RvAdapter creates one of these for the image strip of each
 * multi-goods order.
 */
package com.s296267833.ybs.adapter.v300;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.detail.DetailHelper;

import java.util.List;

public class MyOrderMultiGoodsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyOrderMultiGoodsImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_my_order_multi_image_v300, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        // A fresh options object comes from DetailHelper on every bind; its arguments are defined
        // by that helper.
        RequestOptions opts = DetailHelper.getOptions(mContext, 6, 57, 57);
        Glide.with(mContext).load(url).apply(opts).into((ImageView) helper.getView(R.id.iv_img));
    }
}
