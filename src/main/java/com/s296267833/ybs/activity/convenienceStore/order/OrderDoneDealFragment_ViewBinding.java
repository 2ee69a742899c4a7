/*
 * Binds OrderDoneDealFragment's list and swipe-refresh views by id when constructed, and clears
 * both fields on unbind. The fragment relies on these nulled fields to ignore late network
 * callbacks. A second unbind call throws because target has already been cleared.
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

public class OrderDoneDealFragment_ViewBinding implements Unbinder {
  private OrderDoneDealFragment target;

  @UiThread
  public OrderDoneDealFragment_ViewBinding(OrderDoneDealFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.rvOrderCustomerService = Utils.findRequiredViewAsType(source, R.id.rv_order_customer_service, "field 'rvOrderCustomerService'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDoneDealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderCustomerService = null;
    target.mSwipeRefreshLayout = null;
  }
}
