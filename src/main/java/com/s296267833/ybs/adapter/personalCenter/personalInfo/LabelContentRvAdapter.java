package com.s296267833.ybs.adapter.personalCenter.personalInfo;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Labels of one category; the item view is the label's TextView. Checked labels are drawn
 * selected in white, the others in grey.
 */
public class LabelContentRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private SparseBooleanArray mChecked = new SparseBooleanArray();

    public LabelContentRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView label = (TextView) helper.itemView;
        boolean checked = isItemChecked(helper.getLayoutPosition());
        label.setText(item);
        label.setSelected(checked);
        label.setTextColor(checked ? Color.WHITE : Color.parseColor("#666666"));
    }

    public boolean isItemChecked(int position) {
        return mChecked.get(position);
    }

    /**
     * Only stores the state; the caller's click also marks the view itself.
     */
    public void setItemChecked(int position, boolean checked) {
        mChecked.put(position, checked);
    }
}
