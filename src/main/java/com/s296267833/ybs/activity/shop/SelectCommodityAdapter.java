/*
 * Draws one row of the selected-products list: name, yuan-prefixed price and current amount. It
 * registers the plus and minus buttons as child clicks, so whoever sets an
 * OnItemChildClickListener receives taps with the row position. Amounts shown come straight from
 * each CommunityBean, so a changed bean only appears after the owner notifies the adapter.
 */
package com.s296267833.ybs.activity.shop;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

public class SelectCommodityAdapter extends BaseQuickAdapter<CommunityBean, BaseViewHolder> {
    private List<CommunityBean> data;

    public SelectCommodityAdapter(int layoutResId, @Nullable List<CommunityBean> data) {
        super(layoutResId, data);
        this.data=data;
    }
    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        TextView view = helper.getView(R.id.tv_store_sum);
        helper.setText(R.id.tv_store_title,item.getName());
        helper.setText(R.id.tv_store_price,"¥"+item.getPrice());
        // The "" prefix turns the int amount into text, e.g. 3 shows as "3".
        helper.setText(R.id.tv_store_sum,""+item.getAmount());
        // Both buttons must be registered here for the owner's child-click listener to get plus
        // and minus taps.
        helper.addOnClickListener(R.id.iv_store_plus);
        helper.addOnClickListener(R.id.iv_store_sub);
    }
}
