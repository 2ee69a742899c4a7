/*
 * Binds each label string to tv_label in the item layout passed to the constructor, so any layout
 * given must contain that id. The data list is marked nullable.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

/**
 * Labels of a post, one text per label.
 */
public class LabelRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LabelRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label, item);
    }
}
