/*
 * Binds the fragment's four annotated view fields to views found by id in the inflated layout,
 * failing at once if a view is missing or has the wrong type. unbind clears those fields and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.s296267833.ybs.activity.convenienceStore.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class StoreDetailFragment_ViewBinding implements Unbinder {
    private StoreDetailFragment target;

    @UiThread
    public StoreDetailFragment_ViewBinding(StoreDetailFragment target, View source) {
        this.target = target;

        // Each message names the field, so a failed lookup shows which binding broke.
        target.gvSecondIndex = Utils.findRequiredViewAsType(source, R.id.gv_second_index, "field 'gvSecondIndex'", GridView.class);
        target.rvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rv_goods_detail, "field 'rvGoodsDetail'", RecyclerView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.rlRecycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rlRecycler'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreDetailFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvSecondIndex = null;
        target.rvGoodsDetail = null;
        target.ivMore = null;
        target.rlRecycler = null;
    }
}
