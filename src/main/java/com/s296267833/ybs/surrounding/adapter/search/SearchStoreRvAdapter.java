/*
 * Fills store search-result rows from BusinessInfoBean. The name, opening time and address go
 * straight into their text views, and Glide loads the store image into xciv_logo with options from
 * DetailHelper.getOptions.
 */
package com.s296267833.ybs.surrounding.adapter.search;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.detail.DetailHelper;
import com.s296267833.ybs.surrounding.bean.BusinessInfoBean;

import java.util.List;

/**
 * 店铺
 */

public class SearchStoreRvAdapter extends BaseQuickAdapter<BusinessInfoBean, BaseViewHolder> {

    public SearchStoreRvAdapter(int layoutResId, @Nullable List<BusinessInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessInfoBean item) {
        helper.setText(R.id.shop_name, item.getStoreName());
        helper.setText(R.id.time, item.getStoreOpenTime());
        helper.setText(R.id.site, item.getStoreAddress());
        // Uses the same helper as the goods search adapter but with 6 as the first number instead
        // of 8. The options are rebuilt on each bind.
        RequestOptions opts = DetailHelper.getOptions(mContext, 6, 118, 103);
        ImageView img = helper.getView(R.id.xciv_logo);
        Glide.with(mContext).load(item.getStoreImg()).apply(opts).into(img);
    }
}
