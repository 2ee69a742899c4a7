package com.s296267833.ybs.adapter.neighborCircle.grouping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat list of categories: each category is a title row (bound by convertTitleView), followed
 * by its children's rows while it is expanded.
 */
public abstract class ChildCategoryAdapter extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CHILD = 1;

    private Context mContext;
    private int mTitleLayoutId;
    private List<RelatedContentBaseAdapter<?>> mCategories = new ArrayList<>();
    private List<Boolean> mExpanded = new ArrayList<>();

    public ChildCategoryAdapter(Context context, int titleLayoutId) {
        this.mContext = context;
        this.mTitleLayoutId = titleLayoutId;
    }

    /**
     * Adds a category; it starts expanded.
     */
    public void addCategory(RelatedContentBaseAdapter<?> adapter) {
        mCategories.add(adapter);
        mExpanded.add(true);
        notifyDataSetChanged();
    }

    public boolean isExpand(int categoryIndex) {
        return mExpanded.get(categoryIndex);
    }

    public void setExpand(int categoryIndex, boolean expand) {
        mExpanded.set(categoryIndex, expand);
        notifyDataSetChanged();
    }

    private int shownChildren(int categoryIndex) {
        return mExpanded.get(categoryIndex) ? mCategories.get(categoryIndex).getCount() : 0;
    }

    /**
     * The category of a flat position and the child's index in it, -1 for the title row.
     */
    int[] locate(int position) {
        for (int i = 0; i < mCategories.size(); i++) {
            int size = 1 + shownChildren(i);
            if (position < size) {
                return new int[]{i, position - 1};
            }
            position -= size;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < mCategories.size(); i++) {
            count += 1 + shownChildren(i);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : mCategories.get(at[0]).getItem(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_TITLE : TYPE_CHILD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] >= 0) {
            return mCategories.get(at[0]).getView(at[1], convertView, parent);
        }
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mTitleLayoutId);
        convertTitleView(holder.getConvertView(), holder, at[0]);
        return holder.getConvertView();
    }

    /**
     * Binds the title row of the category at position (the category index).
     */
    protected abstract void convertTitleView(View convertView, ViewHolder holder, int position);

    /**
     * Item click of the list, told apart into a title click and a child click.
     */
    public abstract static class CategoryListClickListener implements AdapterView.OnItemClickListener {

        private ChildCategoryAdapter mAdapter;

        public void setAdapter(ChildCategoryAdapter adapter) {
            this.mAdapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int[] at = mAdapter.locate(position);
            if (at[1] < 0) {
                onTitleClick(parent, view, at[0]);
            } else {
                onItemClick(parent, view, at[0], at[1]);
            }
        }

        public abstract void onTitleClick(AdapterView<?> parent, View view, int categoryIndex);

        public abstract void onItemClick(AdapterView<?> parent, View view, int categoryIndex, int position);
    }
}
