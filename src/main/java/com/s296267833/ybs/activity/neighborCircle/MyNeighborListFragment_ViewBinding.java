/*
 * Looks up the fragment's four views by id in the inflated layout and stores them in its fields,
 * then nulls those fields again on unbind.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.myview.SideBar;

public class MyNeighborListFragment_ViewBinding implements Unbinder {
  private MyNeighborListFragment target;

  @UiThread
  public MyNeighborListFragment_ViewBinding(MyNeighborListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.llSearchFriend = Utils.findRequiredViewAsType(source, R.id.tv_search_neighbour, "field 'llSearchFriend'", TextView.class);
    target.rvNeighborList = Utils.findRequiredViewAsType(source, R.id.rv_show_neighbour_list, "field 'rvNeighborList'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.tvShowSeleteZm = Utils.findRequiredViewAsType(source, R.id.tv_show_selete_zm, "field 'tvShowSeleteZm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNeighborListFragment target = this.target;
    // Unbind works only once. The target is nulled on the first call, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchFriend = null;
    target.rvNeighborList = null;
    target.sideBar = null;
    target.tvShowSeleteZm = null;
  }
}
