/*
 * Lists tag beans as text chips with an optional delete mode. A tap marks the tag as selected and
 * reports it through IItem.selected. When isDeleteShow is on, chips get a different background,
 * and a long press toggles isDeleteFunction, which shows or hides the red delete dot on every
 * chip. A tap on a dot reports that tag through OnClickListenerRedPoint. Each toggle calls
 * notifyDataSetChanged, so getView rebuilds all rows from the two flags.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.neighbourCircle.TagsBean;

import java.util.List;

public class TagsAdapter extends BaseAdapter {
    private int mSelectedstr = -1;
    private List<TagsBean> strs;
    private Context context;
    private int layout;
    /**
     * isDeleteShow enables the delete styling and the long-press toggle. isDeleteFunction decides
     * whether the red dots are currently visible.
     */
    private boolean isDeleteFunction = false;
    private boolean isDeleteShow = false;


    /**
     * With this constructor the delete mode is off until setDeleteShow(true) is called.
     */
    public TagsAdapter(Context context, List<TagsBean> strs, int layout) {
        this.context = context;
        this.strs = strs;
        this.layout = layout;
    }

    public TagsAdapter(Context context, List<TagsBean> strs, int layout, boolean isDeleteShow) {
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
        void selected(TagsBean t);

        void OnClickListenerRedPoint(TagsBean b);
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


        // A new row is inflated on every call. The layout root must be a RelativeLayout that
        // contains the tv and tv_red_point TextViews.
        final RelativeLayout view = (RelativeLayout) View.inflate(context, layout, null);


        TextView tv = view.findViewById(R.id.tv);
        TextView tvRedPoint = view.findViewById(R.id.tv_red_point);
        TagsBean tagsBean = strs.get(position);
        String content = tagsBean.getContent();
        tv.setText(content);

        // The selection is stored and the list redrawn before the callback runs, so the callback
        // sees a refreshed list.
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

        // One flag shared by all rows, so the dots appear or disappear on every chip together.
        if (isDeleteFunction) {
            tvRedPoint.setVisibility(View.VISIBLE);
        } else
            tvRedPoint.setVisibility(View.GONE);

        if (isDeleteShow) {
            tv.setBackgroundResource(R.drawable.yellow_light_circle_btn);
        } else {
            tv.setBackgroundResource(R.drawable.grey_black_rame_btn_small);
        }

        // The listener is only attached when delete mode is allowed. It returns false, so the long
        // press is not consumed.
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

        tv.setSelected(true);

        // The dot gets a click handler only if iItem was set before this row was built. Rows built
        // earlier stay without one until they are rebuilt.
        if (iItem != null) {
            tvRedPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iItem.OnClickListenerRedPoint(strs.get(position));
                }
            });
        }

        return view;

    }
}
