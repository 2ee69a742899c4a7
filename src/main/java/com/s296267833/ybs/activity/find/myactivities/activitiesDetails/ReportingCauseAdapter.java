/*
 * Shows report reasons in a grid, one TextView per ReportLableBean, drawn with that bean's own
 * selected flag. The caller changes the flags on the beans and then calls notifyDataSetChanged,
 * which redraws and posts the name of every selected bean on the default EventBus as a TypeEvent.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.find.ReportLableBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Grid of report reasons. The selected reason is drawn selected and is posted as a TypeEvent, which
 * is how the screen learns the chosen type.
 */
public class ReportingCauseAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReportLableBean> mDatas;

    public ReportingCauseAdapter(Context context, List<ReportLableBean> datas) {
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
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the redraw is requested. With no bean selected nothing is posted, and with
        // two selected two events go out in list order.
        for (ReportLableBean bean : mDatas) {
            if (bean.isSelect()) {
                EventBus.getDefault().post(new TypeEvent(bean.getName()));
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_item_classification, parent, false);
        }
        // The inflated root is cast straight to TextView, so gv_item_classification must be a bare
        // TextView. setSelected lets its selector show the chosen state, and a recycled
        // convertView is reused as is.
        ReportLableBean bean = mDatas.get(position);
        ((TextView) convertView).setText(bean.getName());
        convertView.setSelected(bean.isSelect());
        return convertView;
    }
}
