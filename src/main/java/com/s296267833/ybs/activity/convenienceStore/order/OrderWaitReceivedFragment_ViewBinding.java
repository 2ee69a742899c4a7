/*
 * Connects OrderWaitReceivedFragment's two view fields to views in its inflated layout and clears
 * them again. The constructor looks up each field by id in the given root and casts it, and fails
 * if a view is missing. unbind sets both fields to null and works only once: a second call throws
 * because target is already cleared.
 */
package com.s296267833.ybs.activity.convenienceStore.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class OrderWaitReceivedFragment_ViewBinding implements Unbinder {
  private OrderWaitReceivedFragment target;

  @UiThread
  public OrderWaitReceivedFragment_ViewBinding(OrderWaitReceivedFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent.
    target.rvOrderWaitReceive = Utils.findRequiredViewAsType(source, R.id.rv_order_wait_receive, "field 'rvOrderWaitReceive'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWaitReceivedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderWaitReceive = null;
    target.mSwipeRefreshLayout = null;
  }
}
