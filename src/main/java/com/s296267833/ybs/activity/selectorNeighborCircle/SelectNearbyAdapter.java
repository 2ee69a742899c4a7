/*
 * Binds each PoiItem to one row by writing its title and snippet into two text views. The list
 * passed in becomes the adapter's data, so positions the caller holds match the rows.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.support.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

/**
 * Places found near the user: the place's name above its address.
 */
public class SelectNearbyAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public SelectNearbyAdapter(int layoutResId, @Nullable List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_addr, item.getSnippet());
    }
}
