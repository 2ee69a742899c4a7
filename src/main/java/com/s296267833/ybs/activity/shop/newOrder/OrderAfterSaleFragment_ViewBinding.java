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

/**
 * Wires an OrderAfterSaleFragment's five view fields to views found by id in a root view, and
 * clears them on unbind, which the fragment calls from onDestroyView.
 */
public class OrderAfterSaleFragment_ViewBinding implements Unbinder {
  private OrderAfterSaleFragment target;

  @UiThread
  public OrderAfterSaleFragment_ViewBinding(OrderAfterSaleFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes construction throw,
    // and the quoted field name identifies the failing binding.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    target.rlException = Utils.findRequiredViewAsType(source, R.id.rl_exception, "field 'rlException'", RelativeLayout.class);
    target.ivException = Utils.findRequiredViewAsType(source, R.id.iv_exception, "field 'ivException'", ImageView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAfterSaleFragment target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the fragment re-finds its views from its stored root view if
    // a response still arrives.
    target.mSwipeRefreshLayout = null;
    target.rvOrderList = null;
    target.rlException = null;
    target.ivException = null;
    target.tvException = null;
  }
}
