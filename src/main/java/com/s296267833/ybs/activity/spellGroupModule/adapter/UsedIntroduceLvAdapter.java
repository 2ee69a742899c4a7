/*
 * Shows a list of strings in a ListView with one TextView row each, but caps the number of visible
 * rows at maxShowNum, which starts at 2. showAllNumItem changes the cap, so the host can expand or
 * collapse the list.
 */
package com.s296267833.ybs.activity.spellGroupModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s296267833.ybs.R;

import java.util.List;

public class UsedIntroduceLvAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mUsedIntroduceLists;
    /**
     * Upper bound on visible rows; it is public, so it can also be set directly.
     */
    public int maxShowNum;

    public UsedIntroduceLvAdapter(Context mContext, List<String> mUsedIntroduceLists) {
        maxShowNum = 2;
        this.mContext = mContext;
        this.mUsedIntroduceLists = mUsedIntroduceLists;
    }

    @Override
    public int getCount() {
        // Returns the smaller of the list size and the cap, so 5 strings with a cap of 2 show 2
        // rows and 1 string shows 1; the list must not be null.
        return mUsedIntroduceLists.size() > maxShowNum ? maxShowNum : mUsedIntroduceLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsedIntroduceLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.used_introduce_lv_item, parent, false);
            holder = new ViewHolder();
            holder.tvUsedIntroduce = convertView.findViewById(R.id.tv_used_introduce);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvUsedIntroduce.setText(mUsedIntroduceLists.get(position));
        return convertView;
    }

    /**
     * 设置想要显示的item长度
     *
     * @param number
     */
    public void showAllNumItem(int number) {
        // Only the cap changes here; the ListView shows the new row count after
        // notifyDataSetChanged is called on this adapter.
        maxShowNum = number;
    }

    private class ViewHolder {
        TextView tvUsedIntroduce;
    }
}
