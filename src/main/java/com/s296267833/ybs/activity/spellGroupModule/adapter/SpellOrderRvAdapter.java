/*
 * Binds each list entry of an AssembleListBean response to a row showing the goods image, name,
 * group-buy price and regular price, using BaseQuickAdapter's per-item convert hook.
 */
package com.s296267833.ybs.activity.spellGroupModule.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.bean.AssembleListBean;
import com.melbenia.view.widget.XCRoundRectImageView;

import java.util.List;

public class SpellOrderRvAdapter extends BaseQuickAdapter<AssembleListBean.DataBean.ListBean, BaseViewHolder> {

    public SpellOrderRvAdapter(int layoutResId, @Nullable List<AssembleListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The same loading drawable serves as both placeholder and error image, so a failed load keeps
     * showing the loading picture.
     */
    @Override
    protected void convert(BaseViewHolder helper, AssembleListBean.DataBean.ListBean item) {
        // 商品图
        Glide.with(mContext).load(item.getGoods_img()).apply(new RequestOptions().placeholder(R.mipmap.iv_spell_good_pic_loading).error(R.mipmap.iv_spell_good_pic_loading)).into((XCRoundRectImageView) helper.getView(R.id.iv_goods_img));
        // 商品名称
        TextView tvGoodsName = helper.getView(R.id.tv_goods_name);
        tvGoodsName.setText(item.getGoods_name());
        // 拼团价格
        TextView tvSpellGroupPrice = helper.getView(R.id.tv_spell_group_price);
        tvSpellGroupPrice.setText("￥" + item.getPrice());
        // 正常价格
        TextView tvBeforePrice = helper.getView(R.id.tv_before_price);
        // Both prices get the same currency prefix and are shown as the bean returns them, with no
        // decimal formatting here.
        tvBeforePrice.setText("￥" + item.getGoods_price());
    }
}
