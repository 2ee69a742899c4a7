package com.s296267833.ybs.adapter.neighborCircle;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

/**
 * Labels of a neighbour in the neighbour list, one text per label.
 */
public class MyNeighbourLabelRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyNeighbourLabelRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label, item);
    }
}
