/*
 * Fills SystemMsgFragment's rvMsgService from the inflated layout and clears it again on unbind.
 * ButterKnife.bind creates this object in onCreateView, and the fragment calls unbind in
 * onDestroyView.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class SystemMsgFragment_ViewBinding implements Unbinder {
  private SystemMsgFragment target;

  @UiThread
  public SystemMsgFragment_ViewBinding(SystemMsgFragment target, View source) {
    this.target = target;

    target.rvMsgService = Utils.findRequiredViewAsType(source, R.id.rv_msg_service, "field 'rvMsgService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsgService = null;
  }
}
