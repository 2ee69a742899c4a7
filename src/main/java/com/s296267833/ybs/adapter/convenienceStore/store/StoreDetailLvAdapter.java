/*
 * Feeds a ListView with one text row per string and highlights the row whose index was last given
 * to setSelectedItem. getView inflates a row only when no recycled view is offered. It caches that
 * row's TextView in a ViewHolder stored as the view's tag. It then restyles the row on every call,
 * so a recycled view never keeps an old highlight.
 */
package com.s296267833.ybs.adapter.convenienceStore.store;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s296267833.ybs.R;

import java.util.List;

/**
 * 商店详情的二级列表的适配器
 */

public class StoreDetailLvAdapter extends BaseAdapter {
    private List<String> mIndexList;    //数据
    private Context mContext;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedItem is called; an index
     * outside the list highlights nothing.
     */
    private int selectedItem;   //当前选中的位置

    public StoreDetailLvAdapter(Context context, List<String> indexList) {
        mContext = context;
        mIndexList = indexList;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing here.
        return (mIndexList != null) ? mIndexList.size() : 0;
    }

    /**
     * Only stores the index; the caller must refresh the list, for example with
     * notifyDataSetChanged, before the new highlight is drawn.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public String getItem(int position) {
        return mIndexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_store_detail, parent, false);

            mViewHolder.textView = convertView.findViewById(R.id.tv_index);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.textView.setText(mIndexList.get(position));
        // Both branches set every styled property, because a recycled row may arrive still
        // carrying the other state.
        if (selectedItem == position) {
            mViewHolder.textView.setTextColor(Color.parseColor("#fe9600"));
            mViewHolder.textView.setSelected(true);
            mViewHolder.textView.setBackgroundColor(Color.parseColor("#ffe8be"));
            //getDrawable(int, Theme)需要安卓5.0以上系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.store_detail_left_img, null)
                        , null, null, null);
            }
        } else {
            mViewHolder.textView.setSelected(false);
            mViewHolder.textView.setTextColor(Color.parseColor("#666666"));
            mViewHolder.textView.setBackgroundColor(Color.WHITE);
            mViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//删除左边的图片
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
