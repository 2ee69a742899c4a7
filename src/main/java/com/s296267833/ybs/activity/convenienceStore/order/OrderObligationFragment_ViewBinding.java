/*
 * Binds the fragment's two annotated view fields to the views with their ids in the inflated
 * layout, failing if either is missing or of another type, and clears both fields on unbind.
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

public class OrderObligationFragment_ViewBinding implements Unbinder {
  private OrderObligationFragment target;

  @UiThread
  public OrderObligationFragment_ViewBinding(OrderObligationFragment target, View source) {
    this.target = target;

    target.rvOrderCustomerService = Utils.findRequiredViewAsType(source, R.id.rv_order_customer_service, "field 'rvOrderCustomerService'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderObligationFragment target = this.target;
    // The target is cleared on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderCustomerService = null;
    target.mSwipeRefreshLayout = null;
  }
}
