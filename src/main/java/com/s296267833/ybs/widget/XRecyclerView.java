/*
 * A plain RecyclerView subclass with only the two standard constructors; it adds no behaviour of
 * its own.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The feed's RecyclerView.
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
