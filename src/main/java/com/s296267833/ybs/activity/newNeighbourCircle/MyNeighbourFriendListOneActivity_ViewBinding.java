/*
 * Binds the activity's one annotated field by looking up the swipe layout by id in the given root,
 * the window's decor view by default, and fails if it is missing or of another type; unbind clears
 * that field again.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class MyNeighbourFriendListOneActivity_ViewBinding implements Unbinder {
  private MyNeighbourFriendListOneActivity target;

  @UiThread
  public MyNeighbourFriendListOneActivity_ViewBinding(MyNeighbourFriendListOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNeighbourFriendListOneActivity_ViewBinding(MyNeighbourFriendListOneActivity target,
      View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNeighbourFriendListOneActivity target = this.target;
    // Unbinding works once: the target is cleared, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
  }
}
