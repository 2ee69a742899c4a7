package com.s296267833.ybs.adapter.personalCenter.personalInfo;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

/**
 * Labels the user has chosen, each with a delete button (child click on iv_delete).
 */
public class ChoosedLabelRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChoosedLabelRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label, item);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
