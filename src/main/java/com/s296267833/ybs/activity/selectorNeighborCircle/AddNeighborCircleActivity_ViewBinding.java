/*
 * Binds eleven views of the neighbor-circle screen to fields of AddNeighborCircleActivity, and
 * later clears them. The one-argument constructor passes the activity window's decor view to the
 * two-argument constructor as the search root. Each lookup there goes through
 * Utils.findRequiredViewAsType, so an absent id or a view of another type fails at bind time.
 * unbind may run only once, after binding.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.s296267833.ybs.R;

public class AddNeighborCircleActivity_ViewBinding implements Unbinder {
  private AddNeighborCircleActivity target;

  @UiThread
  public AddNeighborCircleActivity_ViewBinding(AddNeighborCircleActivity target) {
    // The decor view is the search root, so every id must exist somewhere in the activity's
    // window, not just in one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNeighborCircleActivity_ViewBinding(AddNeighborCircleActivity target, View source) {
    this.target = target;

    // Each lookup is required: the quoted string names the field in the exception thrown when the
    // id is absent or the view has a different type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_add_neighbor_circles = Utils.findRequiredViewAsType(source, R.id.tv_add_neighbor_circles, "field 'tv_add_neighbor_circles'", TextView.class);
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rl_contact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rl_contact'", RelativeLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.rl_location_fail = Utils.findRequiredViewAsType(source, R.id.rl_location_fail, "field 'rl_location_fail'", RelativeLayout.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    target.iv_city = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'iv_city'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNeighborCircleActivity target = this.target;
    // Reading target and then nulling it makes this the state check: a second unbind finds null
    // and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, every bound field on the activity is null, so activity code that touches
    // these views after unbind sees null.
    target.iv_back = null;
    target.tv_add_neighbor_circles = null;
    target.map_view = null;
    target.rv_list = null;
    target.rl_contact = null;
    target.tv_state = null;
    target.tv_city = null;
    target.rl_search = null;
    target.rl_location_fail = null;
    target.tv_refresh = null;
    target.iv_city = null;
  }
}
