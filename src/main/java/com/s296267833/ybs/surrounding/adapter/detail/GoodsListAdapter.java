/*
 * A quick-adapter for a store's goods list that shows each item's title, price, quantity and icon.
 * The icon request options come from DetailHelper. The plus and minus buttons are registered as
 * child-click targets, so quantity changes are handled by the adapter's item-child-click listener.
 */
package com.s296267833.ybs.surrounding.adapter.detail;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.detail.DetailHelper;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {
    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoBean goodsInfoBean) {
        ImageView xrivPic = helper.getView(R.id.iv_goods_img);
        TextView shopTitle = helper.getView(R.id.tv_store_title);
        TextView tvPrice = helper.getView(R.id.tv_store_price);
        TextView tvAmount = helper.getView(R.id.tv_store_sum);
        shopTitle.setText(goodsInfoBean.getContent());
        // The price is shown with a yuan-sign prefix, for example 8 becomes "¥8".
        tvPrice.setText("¥" + goodsInfoBean.getPrice());
        // Unlike the cart adapter, the amount is passed to setText as is, with no string
        // conversion.
        tvAmount.setText(goodsInfoBean.getAmount());

        // The image options (placeholder, corner and size settings) come from DetailHelper with
        // these arguments, and GoodsListAdapter uses them as given.
        RequestOptions opts = DetailHelper.getOptions(mContext, 6, 120, 102);
        Glide.with(mContext)
                .load(goodsInfoBean.getIcoUri())
                .apply(opts)
                .into(xrivPic);

        // These register the row's plus and minus buttons as child-click targets, so taps reach
        // the adapter's item-child-click listener with this row's position.
        helper.addOnClickListener(R.id.iv_store_plus);
        helper.addOnClickListener(R.id.iv_store_sub);
    }
}
