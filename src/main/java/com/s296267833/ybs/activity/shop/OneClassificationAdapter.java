/*
 * Adapts a list of plain strings to a grid and reports taps by position through
 * IitemClickListener. getView binds the name and a fresh click listener to each cell. The listener
 * from setmClickListener is read at tap time, so it can be set after the grid is shown.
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
 * Grid of the top-level category names in the side drawer; a tap reports the category's position.
 */
public class OneClassificationAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mNames;
    private IitemClickListener mClickListener;

    public interface IitemClickListener {
        void onItemClick(int pos);
    }

    public OneClassificationAdapter(Context context, List<String> names) {
        this.mContext = context;
        this.mNames = names;
    }

    public void setmClickListener(IitemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the grid then asks for no cells.
        return mNames == null ? 0 : mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root view is cast to TextView below, so gv_item_classification must
            // have a TextView as its root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_item_classification, parent, false);
        }
        ((TextView) convertView).setText(mNames.get(position));
        // A new listener is set on every bind, so a recycled cell reports the position it now
        // shows, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
