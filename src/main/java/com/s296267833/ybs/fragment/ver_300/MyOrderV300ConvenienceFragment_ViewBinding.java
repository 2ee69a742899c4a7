/*
 * Connects MyOrderV300ConvenienceFragment's five annotated view fields to views in an inflated
 * layout, in the ButterKnife binding style. The constructor finds each required view by ID and
 * casts it to the field's type. unbind sets those fields to null and drops the target, so the
 * binding can be cleared only once.
 */
package com.s296267833.ybs.fragment.ver_300;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderV300ConvenienceFragment_ViewBinding implements Unbinder {
  private MyOrderV300ConvenienceFragment target;

  @UiThread
  public MyOrderV300ConvenienceFragment_ViewBinding(MyOrderV300ConvenienceFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or the view has another type, and its
    // error message names the quoted field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rlException = Utils.findRequiredViewAsType(source, R.id.rl_exception, "field 'rlException'", RelativeLayout.class);
    target.ivException = Utils.findRequiredViewAsType(source, R.id.iv_exception, "field 'ivException'", ImageView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderV300ConvenienceFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the object no longer holds the fragment once
    // unbinding starts.
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.rlException = null;
    target.ivException = null;
    target.tvException = null;
  }
}
