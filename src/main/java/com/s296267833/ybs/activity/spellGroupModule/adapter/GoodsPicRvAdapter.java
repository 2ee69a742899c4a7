/*
 * Binds each description picture URL into iv_goods_pic through Glide. When a load fails, the
 * pic_load_error_icon mipmap is shown in its place.
 */
package com.s296267833.ybs.activity.spellGroupModule.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

/**
 * Description pictures of a group-buy goods, one full-width picture URL per item.
 */
public class GoodsPicRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodsPicRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A fresh RequestOptions is built on each bind and carries only the error image; no
        // placeholder is set.
        Glide.with(mContext).load(item).apply(new RequestOptions().error(R.mipmap.pic_load_error_icon))
                .into((ImageView) helper.getView(R.id.iv_goods_pic));
    }
}
