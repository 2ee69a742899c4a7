/*
 * Wraps another RecyclerView adapter so that its rows sit between a run of header views and a run
 * of footer views. Headers and footers are kept in two sparse arrays keyed by view type.
 * getItemViewType maps a position to one of those keys or to the inner adapter's own type, and
 * onCreateViewHolder uses that key to decide who builds the holder. Inner positions are shifted by
 * the header count before they are passed on.
 */
package com.s296267833.ybs.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.s296267833.ybs.adapter.holder.HyViewHolder;

/**
 * <p>
 *     满足自己需求的一个Adapter包装类，可添加头部和底部
 * </p>
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    /**
     * The inner adapter's item count and view types are read on every call, so changes to its data
     * show up in the wrapper's counts.
     */
    private RecyclerView.Adapter mInnerAdpter;
    /**
     * Header keys start here and footer keys start at 20000. The inner adapter's view types must
     * stay outside these ranges, or onCreateViewHolder would return a header or footer holder for
     * them.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 10000;
    private static final int BASE_ITEM_TYPE_FOOTER = 20000;
    //用来存储Adapter的头部视图 key为整形 头部和底部
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFooderViews = new SparseArrayCompat<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdpter=adapter;
    }


    private boolean isHeaderViewPos(int position) {
        return position < getHeaderCounts();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeaderCounts() + getRealItemCounts();
    }

    /**
     * 动态添加头布局
     * @param view
     */
    public void addHeaderView(View view) {
        // Keys grow with each add: the first header gets 10000 and the second 10001. Because the
        // sparse array sorts by key, keyAt(i) returns the headers in the order they were added.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    /**
     * 动态添加底部布局
     * @param view
     */
    public void addFooterView(View view) {
        mFooderViews.put(mFooderViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }


    /**
     * 内部Adapter的数据数量
     * @return
     */
    public int getRealItemCounts() {
        return mInnerAdpter.getItemCount();
    }


    /**
     * 返回底部数量
     * @return
     */
    public int getFooterCounts() {
        return mFooderViews.size();
    }

    public int getHeaderCounts(){
        return mHeaderViews.size();
    }

    /**
     * 创建 viewholder 就是实例化 布局 findViewByid
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderViews.get(viewType) != null) {
            return HyViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType));
        } else if (mFooderViews.get(viewType) != null) {
            return HyViewHolder.createViewHolder(parent.getContext(), mFooderViews.get(viewType));
        }
        RecyclerView.ViewHolder holder= mInnerAdpter.onCreateViewHolder(parent, viewType);
        return holder;
    }

    /**
     * ViewHolder bind 数据 绑定视图 传进来的数据在这里使用
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders only wrap the fixed view taken from the map, so there is
        // nothing to bind for them.
        if (isHeaderViewPos(position)) {
            //直接返回，因为已经在onCreateViewHolder中处理过
            return;
        }
        if (isFooterViewPos(position)) {
            //直接返回，会在onCreateViewholder中处理
            return;
        }
        int adapterPos = position - getHeaderCounts();

        mInnerAdpter.onBindViewHolder(holder, adapterPos);
    }

    /**
     * 得到ViewType
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // With two headers, three inner items and one footer, the count is 6. Position 1 gives
            // 10001, and positions 2 to 4 ask the inner adapter for its types at 0 to 2. Position
            // 5 gives footer keyAt(5-2-3=0), which is 20000.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {

            return mFooderViews.keyAt(position - getHeaderCounts() - getRealItemCounts());
        }
        return mInnerAdpter.getItemViewType(position - getHeaderCounts());
    }

    @Override
    public int getItemCount() {
        return getHeaderCounts() + getFooterCounts() + getRealItemCounts();
    }

}
