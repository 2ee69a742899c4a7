/*
 * Binds each picture URL in the list straight into iv_good_pic through Glide, using the adapter's
 * context; unlike GoodsPicRvAdapter, it sets no error image.
 */
package com.s296267833.ybs.activity.spellGroupModule.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

/**
 * Strip of goods pictures of an order waiting to be used, one picture URL per item.
 */
public class GoodPicRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodPicRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // This runs on every bind, so a recycled holder gets the new URL loaded into the same
        // view.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_good_pic));
    }
}
