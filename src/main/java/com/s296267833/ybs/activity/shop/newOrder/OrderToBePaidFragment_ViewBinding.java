/*
 * Fills the five bound view fields of OrderToBePaidFragment from the inflated layout and clears
 * them again on unbind. Each id is looked up with findRequiredViewAsType, which fails when the
 * view is absent or of another type.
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

public class OrderToBePaidFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null means the bindings are already cleared.
   */
  private OrderToBePaidFragment target;

  @UiThread
  public OrderToBePaidFragment_ViewBinding(OrderToBePaidFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    target.rlException = Utils.findRequiredViewAsType(source, R.id.rl_exception, "field 'rlException'", RelativeLayout.class);
    target.ivException = Utils.findRequiredViewAsType(source, R.id.iv_exception, "field 'ivException'", ImageView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderToBePaidFragment target = this.target;
    // A second unbind throws, because the first one nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.rvOrderList = null;
    target.rlException = null;
    target.ivException = null;
    target.tvException = null;
  }
}
