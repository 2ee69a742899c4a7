/*
 * Binds rvWaitUseOrder in WaitUsedOrderActivity to the view with id rv_wait_use_order, and clears
 * that field again on unbind.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class WaitUsedOrderActivity_ViewBinding implements Unbinder {
  private WaitUsedOrderActivity target;

  @UiThread
  public WaitUsedOrderActivity_ViewBinding(WaitUsedOrderActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitUsedOrderActivity_ViewBinding(WaitUsedOrderActivity target, View source) {
    this.target = target;

    target.rvWaitUseOrder = Utils.findRequiredViewAsType(source, R.id.rv_wait_use_order, "field 'rvWaitUseOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitUsedOrderActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWaitUseOrder = null;
  }
}
