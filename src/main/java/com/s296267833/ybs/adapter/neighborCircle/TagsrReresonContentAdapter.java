/*
 * Lists reason beans as text chips labelled with each bean's title, with an optional delete mode.
 * A tap stores the position, redraws the list and passes the bean to IItem.selected. With
 * isDeleteShow on, chips use the highlighted background, and a long press flips isDeleteFunction,
 * which shows or hides the red dot on every chip at once. A tap on a dot reports that bean through
 * OnClickListenerRedPoint. Every view is rebuilt from these flags after each notifyDataSetChanged.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.neighbourCircle.TagsReresonContentBean;

import java.util.List;

public class TagsrReresonContentAdapter extends BaseAdapter {
    private int mSelectedstr = -1;
    private List<TagsReresonContentBean> strs;
    private Context context;
    private int layout;
    private boolean isDeleteFunction = false;
    /**
     * isDeleteShow allows delete mode and picks the background. isDeleteFunction toggles the red
     * dots and is flipped by a long press.
     */
    private boolean isDeleteShow = false;


    /**
     * The three-argument form leaves isDeleteShow false, so long press does nothing and the grey
     * background is used.
     */
    public TagsrReresonContentAdapter(Context context, List<TagsReresonContentBean> strs, int layout) {
        this.context = context;
        this.strs = strs;
        this.layout = layout;
    }

    public TagsrReresonContentAdapter(Context context, List<TagsReresonContentBean> strs, int layout, boolean isDeleteShow) {
        this.context = context;
        this.strs = strs;
        this.layout = layout;
        this.isDeleteShow = isDeleteShow;
    }

    public boolean isDeleteShow() {
        return isDeleteShow;
    }

    public void setDeleteShow(boolean deleteShow) {
        isDeleteShow = deleteShow;
    }

    public boolean isDeleteFunction() {
        return isDeleteFunction;
    }

    public void setDeleteFunction(boolean deleteFunction) {
        isDeleteFunction = deleteFunction;
    }

    private IItem iItem;

    public IItem getiItem() {
        return iItem;
    }

    public void setiItem(IItem iItem) {
        this.iItem = iItem;
    }

    public interface IItem {
        void selected(TagsReresonContentBean t);

        void OnClickListenerRedPoint(TagsReresonContentBean b);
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


        // Rows are never recycled. The layout root must be a RelativeLayout that holds the tv and
        // tv_red_point views.
        final RelativeLayout view = (RelativeLayout) View.inflate(context, layout, null);


        TextView tv = view.findViewById(R.id.tv);
        TextView tvRedPoint = view.findViewById(R.id.tv_red_point);
        TagsReresonContentBean tagsBean = strs.get(position);
        // The chip shows the bean's title, not a content field.
        String title = tagsBean.getTitle();

        tv.setText(title);

        // The position is stored and the list redrawn first, and then the bean at the captured
        // position is passed to the callback.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedstr = position;
                notifyDataSetChanged();
                if (iItem != null) {
                    iItem.selected(strs.get(position));

                }

            }
        });

        // The dot visibility comes from the shared flag, so every chip changes together after a
        // toggle.
        if (isDeleteFunction) {
            tvRedPoint.setVisibility(View.VISIBLE);
        } else
            tvRedPoint.setVisibility(View.GONE);
        
        if (isDeleteShow) {
            tv.setBackgroundResource(R.drawable.yellow_light_circle_btn);
        } else {
            tv.setBackgroundResource(R.drawable.grey_black_rame_btn_small);
        }

        // Returning false leaves the long press unconsumed, after the flag is flipped and the list
        // is redrawn.
        if (isDeleteShow) {
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    isDeleteFunction = !isDeleteFunction;
                    notifyDataSetChanged();
                    return false;
                }
            });
        }

        // Dots in rows built before iItem was set get no handler until the list redraws.
        if (iItem != null) {
            tvRedPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iItem.OnClickListenerRedPoint(strs.get(position));
                }
            });
        }

        // Every chip's text is marked selected, whether or not it is the tapped one.
        tv.setSelected(true);

        return view;

    }
}
