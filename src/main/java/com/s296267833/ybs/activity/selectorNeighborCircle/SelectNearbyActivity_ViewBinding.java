/*
 * Binds the six views of SelectNearbyActivity to its fields by id, and clears them again on
 * unbind. Each lookup is required, so a view that is missing or of another type fails at bind time
 * with a message naming the field.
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

public class SelectNearbyActivity_ViewBinding
        implements Unbinder {
    private SelectNearbyActivity target;

    @UiThread
    public SelectNearbyActivity_ViewBinding(SelectNearbyActivity target) {
        // Without an explicit root view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectNearbyActivity_ViewBinding(SelectNearbyActivity target, View source) {
        this.target = target;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_local, "field 'mapView'", MapView.class);
        target.rv_recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rv_recyclerview'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.rl_location_fail = Utils.findRequiredViewAsType(source, R.id.rl_location_fail, "field 'rl_location_fail'", RelativeLayout.class);
        target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectNearbyActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target and every view field releases the views, so the activity no longer holds
        // them after unbind.
        this.target = null;
        target.mapView = null;
        target.rv_recyclerview = null;
        target.iv_back = null;
        target.tv_search = null;
        target.rl_location_fail = null;
        target.tv_refresh = null;
    }
}
