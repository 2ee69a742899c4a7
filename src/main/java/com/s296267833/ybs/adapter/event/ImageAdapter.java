/*
 * Shows a list of text options of which at most one is highlighted, and reports the picked string
 * through IItem. The chosen index is kept in mSelectedstr. A tap stores the row's position,
 * redraws the list so every row recomputes its colours, then passes the string to the listener.
 */
package com.s296267833.ybs.adapter.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;

import java.util.List;

/**
 * 文字选项列表的适配器
 */

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> strs; //数据源
    private int layout;
    /**
     * -1 means nothing is selected; otherwise this is the position of the highlighted option.
     */
    private int mSelectedstr = -1;

    public ImageAdapter(Context context, List<String> strs, int layout) {
        this.context = context;
        this.strs = strs;
        this.layout = layout;
    }

    public static interface IItem {
        void selected(String str);
    }

    private IItem iItem;

    public IItem getiItem() {
        return iItem;
    }

    public void setiItem(IItem iItem) {
        this.iItem = iItem;
    }

    @Override
    public int getCount() {
        return strs.size();
    }

    @Override
    public Object getItem(int position) {
        return strs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RelativeLayout view = (RelativeLayout) View.inflate(context, layout, null);
        TextView tv = view.findViewById(R.id.tv);
        final String str = strs.get(position);
        tv.setText(str);

        // Example: after row 2 is tapped, mSelectedstr is 2, so row 2 gets the yellow frame and
        // text colour and every other row the grey one.
        if (mSelectedstr != -1 && mSelectedstr == position) {// 当前选中的position就设置一个颜色
            tv.setBackgroundResource(R.drawable.yellow_rame_btn);
            tv.setTextColor(context.getResources().getColor(R.color.release_item_type_yellow_color));
        } else {
            tv.setBackgroundResource(R.drawable.grey_black_rame_btn);
            tv.setTextColor(context.getResources().getColor(R.color.release_item_type_frey_black_color));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before notifyDataSetChanged so the redraw already sees the new choice;
                // the listener gets the string read from the list at tap time.
                mSelectedstr = position;
                notifyDataSetChanged();
                if (iItem != null) {
                    iItem.selected(strs.get(position));
                }
            }
        });

        return view;
    }
}
