/*
 * Shows visibility choices as single-select rows, each with a title, a description and a round
 * check icon. mSelectedstr holds the chosen position, with -1 meaning none. A row tap stores that
 * position, redraws so that only the chosen row shows the selected icon, and passes the bean to
 * IItem.selected. Callers can read or preset the choice through the getter and setter.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.neighbourCircle.WhoCanSeeBean;

import java.util.List;

public class WhoCanSeeAdapter extends BaseAdapter {
    /**
     * Starts at -1, so no row shows as checked until a tap or setmSelectedstr sets a position.
     */
    private int mSelectedstr = -1;
    private List<WhoCanSeeBean> strs;
    private Context context;
    private int layout;


    public WhoCanSeeAdapter(Context context, List<WhoCanSeeBean> strs, int layout) {
        this.context = context;
        this.strs = strs;
        this.layout = layout;
    }

    public int getmSelectedstr() {
        return mSelectedstr;
    }

    /**
     * Does not redraw by itself, so a preset choice appears only at the next getView pass, such as
     * after notifyDataSetChanged.
     */
    public void setmSelectedstr(int mSelectedstr) {
        this.mSelectedstr = mSelectedstr;
    }

    private IItem iItem;

    public IItem getiItem() {
        return iItem;
    }

    public void setiItem(IItem iItem) {
        this.iItem = iItem;
    }

    public interface IItem {
        void selected(WhoCanSeeBean b);
    }

    @Override
    public int getCount() {
        return strs.size();
    }

    @Override
    public Object getItem(int position) {
        return strs .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final LinearLayout view = (LinearLayout) View.inflate(context, layout, null);


        TextView tv = view.findViewById(R.id.tv);
        final ImageView ivRb = view.findViewById(R.id.iv_rb);

        TextView tvContent = view.findViewById(R.id.tv_content);
        WhoCanSeeBean whoCanSeeBean1 = strs.get(position);
        String title = whoCanSeeBean1.getTitle();

        // Only the three known titles set a description. Any other title leaves tv_content with
        // its layout default, and the title must be non-null or the switch throws.
        switch (title) {

            case "公开":
                tvContent.setText("所有邻居可见");
                break;
            case "部分可见":
                tvContent.setText("选中的邻居可见");
                break;
            case "不给谁看":
                tvContent.setText("选中的邻居不可见");
                break;
        }


        WhoCanSeeBean whoCanSeeBean = strs.get(position);
        String content = whoCanSeeBean.getTitle();
        tv.setText(content);

        // For example, after position 2 is tapped, rows 0 and 1 get the unchecked icon and row 2
        // gets the selected one.
        if (mSelectedstr != -1 && mSelectedstr == position) {
            ivRb.setBackgroundResource(R.mipmap.fth_circle_selected);
        } else {
            ivRb.setBackgroundResource(R.mipmap.fth_circle_uncheck);
        }

        // Tapping the whole row stores the choice and redraws before the callback runs, so the
        // list already shows the new check when the callback is called.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
