/*
 * A quick-adapter that shows a list of image URL strings, one picture per row. Each URL is logged
 * through HttpLogger and then loaded as a bitmap. A default goods image is shown while it loads or
 * if the load fails.
 */
package com.s296267833.ybs.surrounding.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.util.http.HttpLogger;

import java.util.List;

public class StoreInfoSinglePicRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StoreInfoSinglePicRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Logs every bound URL, so this runs again each time a row is rebound while scrolling.
        HttpLogger.i("tupian" + item);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.goods_default_gp)
                .error(R.mipmap.goods_default_gp);
        Glide.with(mContext)
                .asBitmap()
                .apply(options)
                .load(item)
                .into((ImageView) helper.getView(R.id.xriv_pic));
    }
}
