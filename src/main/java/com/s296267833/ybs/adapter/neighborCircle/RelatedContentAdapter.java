/*
 * Builds one text row per related-content bean, showing its content string, and hands the tapped
 * bean to an optional IItem callback.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.neighbourCircle.RelatedContentBean;

import java.util.List;

public class RelatedContentAdapter extends BaseAdapter {
    private int mSelectedstr = -1;
    private List<RelatedContentBean> strs;
    private Context context;
    private int layout;

    public RelatedContentAdapter(Context context, List<RelatedContentBean> strs, int layout) {
        this.context = context;
        this.strs = strs;
        this.layout = layout;
    }

    private IItem iItem;

    public IItem getiItem() {
        return iItem;
    }

    public void setiItem(IItem iItem) {
        this.iItem = iItem;
    }

    public interface IItem {
        void selected(RelatedContentBean b);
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


        // A new row is inflated on every call and convertView is ignored. The layout root must be
        // a LinearLayout that contains a TextView with id tv, or the cast or setText fails.
        final LinearLayout view = (LinearLayout) View.inflate(context, layout, null);


        TextView tv = view.findViewById(R.id.tv);
        RelatedContentBean relatedContentBean = strs.get(position);
        String content = relatedContentBean.getContent();
        tv.setText(content);

        // The bean is looked up at click time with the position captured at bind time, and the
        // callback only fires if iItem was set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iItem != null) {
                    iItem.selected(strs.get(position));
                }

            }
        });

        // Every row's text is put in the selected state, so state-dependent styling in the row
        // layout always shows its selected form.
        tv.setSelected(true);

        return view;

    }
}
