/*
 * Binds AddressShowRvItem entries to rows through BaseQuickAdapter, which inflates the given
 * layout and calls convert for each item; convert fills one detail text and one combined
 * province-city-area text.
 */
package com.s296267833.ybs.adapter.personalCenter.address;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.listitem.personalCenter.address.AddressShowRvItem;

import java.util.List;

public class AddressShowRvAdapter extends BaseQuickAdapter<AddressShowRvItem,BaseViewHolder> {

    public AddressShowRvAdapter(int layoutResId, @Nullable List<AddressShowRvItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressShowRvItem item) {
        // Views are found by id through the helper, so the layout passed to the constructor must
        // contain both ids.
        helper.setText(R.id.tv_address_detail,item.getDetailAddress());
        helper.setText(R.id.tv_address_province,item.getProvinceCityArea());
    }
}
