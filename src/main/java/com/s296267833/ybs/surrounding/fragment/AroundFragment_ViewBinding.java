/*
 * Binds AroundFragment's annotated fields to their views and routes clicks on three of them to
 * onViewClicked. The constructor looks up each view in the given root, casts it to the field's
 * type and assigns it to the target; for the search, store-card and no-network views it also keeps
 * the view and installs a debouncing click listener. unbind reverses this by nulling every target
 * field, detaching the three listeners and dropping the target, so a second unbind throws
 * IllegalStateException.
 */
package com.s296267833.ybs.surrounding.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.melbenia.view.tablayout.SlidingTabZoomLayout;

public class AroundFragment_ViewBinding implements Unbinder {
    private AroundFragment target;

    /**
     * Held only so unbind can remove the click listeners installed in the constructor.
     */
    private View searchView;
    private View rlConvenienceStoreRootView;
    private View rlNoNetRootView;

    @UiThread
    public AroundFragment_ViewBinding(final AroundFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.search, "field 'tvSearch'", TextView.class);
        searchView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding the view to the
        // fragment's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivConvinceGo = Utils.findRequiredViewAsType(source, R.id.iv_convince_btn_go, "field 'ivConvinceGo'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'tvShopName'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvOpenTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.side, "field 'tvAddress'", TextView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.slidingTabZoomLayout = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'slidingTabZoomLayout'", SlidingTabZoomLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_convenience_store_root, "field 'rlGoConveniStore' and method 'onViewClicked'");
        target.rlGoConveniStore = Utils.castView(view, R.id.rl_convenience_store_root, "field 'rlGoConveniStore'", RelativeLayout.class);
        rlConvenienceStoreRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_no_net_root, "field 'rlNoNetLayout' and method 'onViewClicked'");
        target.rlNoNetLayout = Utils.castView(view, R.id.rl_no_net_root, "field 'rlNoNetLayout'", RelativeLayout.class);
        rlNoNetRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local and clears the field first, so a repeated call sees null
        // and throws instead of running twice.
        AroundFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.ivConvinceGo = null;
        target.tvShopName = null;
        target.tvOpenTime = null;
        target.tvAddress = null;
        target.vp = null;
        target.slidingTabZoomLayout = null;
        target.rlGoConveniStore = null;
        target.rlNoNetLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
        rlConvenienceStoreRootView.setOnClickListener(null);
        rlConvenienceStoreRootView = null;
        rlNoNetRootView.setOnClickListener(null);
        rlNoNetRootView = null;
    }
}
