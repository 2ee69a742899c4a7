/*
 * Looks up the five views of MyNeighbourFriendListActivity by id in a source view and stores them
 * in the activity's fields. unbind sets those fields back to null.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.myview.SideBar;

public class MyNeighbourFriendListActivity_ViewBinding implements Unbinder {
  private MyNeighbourFriendListActivity target;

  @UiThread
  public MyNeighbourFriendListActivity_ViewBinding(MyNeighbourFriendListActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set when
    // this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNeighbourFriendListActivity_ViewBinding(MyNeighbourFriendListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // field name is used in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llSearchFriend = Utils.findRequiredViewAsType(source, R.id.tv_search_neighbour, "field 'llSearchFriend'", TextView.class);
    target.rvNeighborList = Utils.findRequiredViewAsType(source, R.id.rv_show_neighbour_list, "field 'rvNeighborList'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.tvShowSeleteZm = Utils.findRequiredViewAsType(source, R.id.tv_show_selete_zm, "field 'tvShowSeleteZm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNeighbourFriendListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is released before the fields are nulled, so the activity is no longer referenced
    // from here.
    this.target = null;

    target.ivBack = null;
    target.llSearchFriend = null;
    target.rvNeighborList = null;
    target.sideBar = null;
    target.tvShowSeleteZm = null;
  }
}
