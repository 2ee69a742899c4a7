/*
 * A quick-adapter for community group-buy items that shows a name, two prices and an icon. The
 * icon options come from DetailHelper. One of the two price views is drawn with a line through it.
 * The Context argument is accepted but not kept; BaseQuickAdapter's own mContext is used for image
 * loading.
 */
package com.s296267833.ybs.surrounding.adapter.detail;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.detail.DetailHelper;
import com.s296267833.ybs.surrounding.bean.detail.NeighborhoodSpellGroupInfoBean;

import java.util.List;

/**
 * 社区拼团适配器
 **/
public class NeighborhoodSpellGroupAdapter extends BaseQuickAdapter<NeighborhoodSpellGroupInfoBean, BaseViewHolder> {

    public NeighborhoodSpellGroupAdapter(Context context, List<NeighborhoodSpellGroupInfoBean> datas, int layout) {
        // The arguments are reordered for the base class: the layout resource comes first, then
        // the data list.
        super(layout, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeighborhoodSpellGroupInfoBean businessInfoBean) {
        ImageView xrivPic = helper.getView(R.id.xriv_pic);
        TextView tvGoodsName = helper.getView(R.id.tv_goods_name);
        TextView tvSpellGroupPrice = helper.getView(R.id.tv_spell_group_price);
        TextView tvPrice = helper.getView(R.id.tv_price);
        tvGoodsName.setText(businessInfoBean.getGoodsName());
        // tv_spell_group_price is given getPrice and tv_price is given getSpellGroupPrice. Check
        // which getter maps to which view before changing either one.
        tvSpellGroupPrice.setText(businessInfoBean.getPrice());
        tvPrice.setText(businessInfoBean.getSpellGroupPrice());

        // The image options come from DetailHelper with these arguments, passed as given.
        RequestOptions options = DetailHelper.getOptions(mContext,8,122,100);
        Glide.with(mContext)
                .load(businessInfoBean.getIcoUri())
                .apply(options)
                .into(xrivPic);

        // setFlags replaces the paint's whole flag set with strike-through alone, rather than
        // adding it to the existing flags. It runs on every bind of tv_price.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
