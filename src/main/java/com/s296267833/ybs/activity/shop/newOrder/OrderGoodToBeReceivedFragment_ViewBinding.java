/*
 * Sets the fragment's five view fields from its inflated layout and clears them again. The
 * constructor looks up each id in the given root view with findRequiredViewAsType, which fails if
 * a view is missing or has the wrong type. unbind nulls every field and may be called only once
 * per binding.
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

public class OrderGoodToBeReceivedFragment_ViewBinding implements Unbinder {
  private OrderGoodToBeReceivedFragment target;

  @UiThread
  public OrderGoodToBeReceivedFragment_ViewBinding(OrderGoodToBeReceivedFragment target,
      View source) {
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
    OrderGoodToBeReceivedFragment target = this.target;
    // target is nulled before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.mSwipeRefreshLayout = null;
    target.rvOrderList = null;
    target.rlException = null;
    target.ivException = null;
    target.tvException = null;
  }
}
