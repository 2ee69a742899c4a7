/*
 * Fills the fragment's rvNeighborMsg field by looking up rv_neighbor_msg in the inflated view, and
 * sets it back to null on unbind.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class MyNeighborMsgFragment_ViewBinding implements Unbinder {
  private MyNeighborMsgFragment target;

  @UiThread
  public MyNeighborMsgFragment_ViewBinding(MyNeighborMsgFragment target, View source) {
    this.target = target;

    target.rvNeighborMsg = Utils.findRequiredViewAsType(source, R.id.rv_neighbor_msg, "field 'rvNeighborMsg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNeighborMsgFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNeighborMsg = null;
  }
}
