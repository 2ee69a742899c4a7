/*
 * Connects OrderComoletedFragment's five @BindView fields to views under a given root, and clears
 * them again in unbind.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class OrderComoletedFragment_ViewBinding implements Unbinder {
    private OrderComoletedFragment target;

    @UiThread
    public OrderComoletedFragment_ViewBinding(OrderComoletedFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or has a different view type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
        target.rlException = Utils.findRequiredViewAsType(source, R.id.rl_exception, "field 'rlException'", RelativeLayout.class);
        target.ivException = Utils.findRequiredViewAsType(source, R.id.iv_exception, "field 'ivException'", ImageView.class);
        target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderComoletedFragment target = this.target;
        // Unbinding may happen only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code touching them must
        // check or re-find them.
        target.mSwipeRefreshLayout = null;
        target.rvOrderList = null;
        target.rlException = null;
        target.ivException = null;
        target.tvException = null;
    }
}
