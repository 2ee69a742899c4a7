/*
 * Shows second-level category beans in a grid, one text cell each, and marks a cell selected from
 * the bean's own flag. Selection lives in the beans, not in the adapter, so changing it means
 * updating the flags and redrawing the grid.
 */
package com.s296267833.ybs.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s296267833.ybs.R;

import java.util.List;

/**
 * Grid of a category's second-level names; the selected one is drawn selected.
 */
public class TwoClassificationAdapter extends BaseAdapter {

    private Context mContext;
    private List<TwoClassificationBean> mDatas;

    public TwoClassificationAdapter(Context context, List<TwoClassificationBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Same cell layout as the top-level grid, and its root is likewise cast to TextView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_item_classification, parent, false);
        }
        TwoClassificationBean bean = mDatas.get(position);
        ((TextView) convertView).setText(bean.getName());
        // Set on every bind, so a recycled cell never keeps an earlier item's selected state.
        convertView.setSelected(bean.isSelect());
        return convertView;
    }
}
