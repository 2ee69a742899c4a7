/*
 * Binds the fragment's list and swipe layout fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor fails if either id is missing or has the wrong
 * type.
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

public class OrderCustomerServiceFragment_ViewBinding implements Unbinder {
  private OrderCustomerServiceFragment target;

  @UiThread
  public OrderCustomerServiceFragment_ViewBinding(OrderCustomerServiceFragment target,
      View source) {
    this.target = target;

    target.rvOrderCustomerService = Utils.findRequiredViewAsType(source, R.id.rv_order_customer_service, "field 'rvOrderCustomerService'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCustomerServiceFragment target = this.target;
    // A second unbind throws, since the first one clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes later calls fail fast instead of nulling the fields twice.
    this.target = null;

    target.rvOrderCustomerService = null;
    target.mSwipeRefreshLayout = null;
  }
}
