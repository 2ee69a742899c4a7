/*
 * Supplies rows of text for a spinner-style drop-down from a list of strings. Each row is inflated
 * from spiner_item_layout, filled with the string at its position, and aligned by the gravity set
 * through setGravity, which defaults to left.
 */
package com.s296267833.ybs.adapter.convenienceStore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s296267833.ybs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Spiner适配器
 */
public class AbstractSpinerAdapter extends BaseAdapter {
    private Context mContext;
    public List<String> mObjects = new ArrayList<String>();
    private LayoutInflater mInflater;


    public AbstractSpinerAdapter(Context context, List<String> itemlist) {
        this.mContext = context;
        this.mObjects = itemlist;
        // The inflater is fetched once from the given context, so the context must be non-null
        // when the adapter is built.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int mSelectItem = 0;

    private int pos = Gravity.LEFT;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.spiner_item_layout, null);
        ViewHolder mHolder = new ViewHolder();
        mHolder.mTextView = (TextView) view
                .findViewById(R.id.textView);
        mHolder.mTextView.setText(this.getItem(position).toString());
        mHolder.mTextView.setGravity(pos);
        // The holder is stored as the view's tag so its text view can be fetched from the row
        // later.
        view.setTag(mHolder);
        return view;
    }

    public static class ViewHolder {
        public TextView mTextView;
    }

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    /**
     * Takes a Gravity constant. Rows already drawn keep their old alignment until the list asks
     * for them again.
     */
    public void setGravity(int pos) {
        this.pos = pos;
    }

}
