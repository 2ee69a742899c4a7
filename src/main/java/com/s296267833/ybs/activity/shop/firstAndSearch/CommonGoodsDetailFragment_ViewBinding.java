/*
 * Connects the views of a CommonGoodsDetailFragment's layout to its fields and later disconnects
 * them. The constructor looks up each view by id under the given root and assigns it to the
 * fragment. unbind nulls the same fields and may be called only once.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.widget.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonGoodsDetailFragment_ViewBinding implements Unbinder {
  private CommonGoodsDetailFragment target;

  @UiThread
  public CommonGoodsDetailFragment_ViewBinding(CommonGoodsDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the stated type;
    // the quoted text names the field in that error.
    target.gvSecondIndex = Utils.findRequiredViewAsType(source, R.id.gv_second_index, "field 'gvSecondIndex'", MyGridView.class);
    target.rvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rv_goods_detail, "field 'rvGoodsDetail'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'llEmptyLayout'", RelativeLayout.class);
    target.rlRecycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rlRecycler'", RelativeLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonGoodsDetailFragment target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvSecondIndex = null;
    target.rvGoodsDetail = null;
    target.ivEmpty = null;
    target.llEmptyLayout = null;
    target.rlRecycler = null;
    target.ivMore = null;
    target.refreshLayout = null;
  }
}
