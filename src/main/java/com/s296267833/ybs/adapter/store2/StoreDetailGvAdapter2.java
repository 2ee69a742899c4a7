/*
 * Grid adapter for a list of strings where at most one cell, chosen through setCurrentItem, is
 * drawn in orange with the selected background. Every other cell is drawn grey with the normal
 * background. Views are recycled through a ViewHolder kept in each view's tag.
 */
package com.s296267833.ybs.adapter.store2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s296267833.ybs.R;

import java.util.List;

public class StoreDetailGvAdapter2 extends BaseAdapter {

    private List<String> mContents;

    private Context mContext;

    /**
     * Index of the highlighted cell; -1 matches no position, so nothing is highlighted until
     * setCurrentItem is called.
     */
    private int mCurrentItem = -1;

    public StoreDetailGvAdapter2(List<String> mContents, Context mContext) {
        this.mContents = mContents;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mContents.size();
    }

    @Override
    public String getItem(int position) {
        return mContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new view has its TextView looked up once and stored as the tag; recycled views reuse
        // it and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_item_store_index, parent, false);
            holder = new ViewHolder();
            holder.content = convertView.findViewById(R.id.tv_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.content.setText(mContents.get(position));
        holder.content.setSelected(true);

        // Both branches set the background and text color, because a recycled view may still carry
        // the highlighted look from another position.
        if (mCurrentItem == position) {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.store_detail_gv_item_index_selected2));
            holder.content.setTextColor(Color.parseColor("#ffa400"));
        } else {
            holder.content.setTextColor(Color.parseColor("#666666"));
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.store_detail_gv_item_index_normal2));
        }

        return convertView;
    }

    /**
     * Only stores the index; cells restyle on their next getView, so the caller must refresh the
     * grid to see the change.
     */
    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
    }

    class ViewHolder {
        TextView content;
    }
}
