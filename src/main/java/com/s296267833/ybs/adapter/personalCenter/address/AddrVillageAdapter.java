/*
 * Binds each VillageBean to a row built from the given layout, showing the estate name in tv_name
 * and its address in tv_addr.
 */
package com.s296267833.ybs.adapter.personalCenter.address;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.personalCenter.address.VillageBean;

import java.util.List;

public class AddrVillageAdapter extends BaseQuickAdapter<VillageBean, BaseViewHolder> {

    public AddrVillageAdapter(int layoutResId, @Nullable List<VillageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VillageBean item) {
        // The layout passed to the constructor must contain both tv_name and tv_addr, because each
        // row writes to those ids.
        helper.setText(R.id.tv_name, item.getEstate());
        helper.setText(R.id.tv_addr, item.getAddress());
    }
}
