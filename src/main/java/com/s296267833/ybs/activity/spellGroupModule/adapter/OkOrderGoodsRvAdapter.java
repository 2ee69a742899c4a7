/*
 * Binds each OkOrderGoodsRvBean to a list row through BaseQuickAdapter, loading the goods image
 * with Glide and filling name, original price, group price and count.
 */
package com.s296267833.ybs.activity.spellGroupModule.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.bean.OkOrderGoodsRvBean;

import java.util.List;

public class OkOrderGoodsRvAdapter extends BaseQuickAdapter<OkOrderGoodsRvBean, BaseViewHolder> {

    public OkOrderGoodsRvAdapter(int layoutResId, @Nullable List<OkOrderGoodsRvBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OkOrderGoodsRvBean item) {
        // No request options are applied here, so no error drawable or size override is set for
        // this image.
        Glide.with(mContext).load(item.getGoodsImg()).into((ImageView) helper.getView(R.id.iv_goods_pic));

        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        // Prices and count are written as the bean returns them, with no prefix added here.
        helper.setText(R.id.tv_goods_original_price, item.getGoodsOriginalPrice());
        helper.setText(R.id.tv_spell_price, item.getGoodsSpellPrice());
        helper.setText(R.id.tv_goods_num, item.getGoodsNum());
    }
}
