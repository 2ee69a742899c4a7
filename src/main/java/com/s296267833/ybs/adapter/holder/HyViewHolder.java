/*
 * Wraps an already built view as a RecyclerView holder; createViewHolder ignores its context and
 * simply calls the constructor.
 */
package com.s296267833.ybs.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a ready-made view (a header or footer of HeaderAndFooterWrapper).
 */
public class HyViewHolder extends RecyclerView.ViewHolder {

    public HyViewHolder(View itemView) {
        super(itemView);
    }

    public static HyViewHolder createViewHolder(Context context, View itemView) {
        return new HyViewHolder(itemView);
    }
}
