/*
 * Connects a DiscountForSaleActivity to its layout by assigning views, looked up by id, to the
 * activity's fields. Five views (back, share, pay, shopping car and clear car) send their clicks
 * to the single target.onViewClicked(View), which must tell them apart by id. The clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after clearing
 * the activity's fields. Binding happens once in a constructor, and unbind may run only once
 * afterwards.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.widget.StoreDiscountToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscountForSaleActivity_ViewBinding implements Unbinder {
  private DiscountForSaleActivity target;

  private View viewIvBack;

  private View viewIvShare;

  private View viewTvPay;

  private View viewRlShopCar;

  private View viewTvClearCar;

  @UiThread
  public DiscountForSaleActivity_ViewBinding(DiscountForSaleActivity target) {
    // The activity form uses the window's decor view as the lookup root, so the content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountForSaleActivity_ViewBinding(final DiscountForSaleActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: findRequiredView fetches it, castView checks its
    // type for the field, and the same reference is saved for unbind.
    View view;
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_discount_bg, "field 'mIvBg'", ImageView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'mRvGoods'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", StoreDiscountToolbar.class);
    target.mTvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscountInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener passes a click to doClick and ignores further clicks until it
    // re-enables itself, so a fast double tap on back or pay reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_present_price, "field 'mTvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_car, "field 'mRlShopCar' and method 'onViewClicked'");
    target.mRlShopCar = Utils.castView(view, R.id.rl_shop_car, "field 'mRlShopCar'", RelativeLayout.class);
    viewRlShopCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlShopCarPop = Utils.findRequiredViewAsType(source, R.id.rl_shopping_car_pop, "field 'mRlShopCarPop'", RelativeLayout.class);
    target.mRvShopCar = Utils.findRequiredViewAsType(source, R.id.rv_shop_car, "field 'mRvShopCar'", RecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.sfl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRoot'", CoordinatorLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // The clear-car view has a click binding but no field on the activity, so the only reference
    // to it is viewTvClearCar here.
    view = Utils.findRequiredView(source, R.id.tv_clear_car, "method 'onViewClicked'");
    viewTvClearCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountForSaleActivity target = this.target;
    // Clearing target first makes any later call fail at the check above instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mRvGoods = null;
    target.mToolBar = null;
    target.mTvDiscountInfo = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mTvSum = null;
    target.mTvTotalMoney = null;
    target.mTvPay = null;
    target.mRlShopCar = null;
    target.mRlShopCarPop = null;
    target.mRvShopCar = null;
    target.mSrlRefresh = null;
    target.mRoot = null;
    target.mAppbar = null;

    // Listeners are removed so the views stop holding anonymous listeners that reference the
    // activity; the view fields are then nulled.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewRlShopCar.setOnClickListener(null);
    viewRlShopCar = null;
    viewTvClearCar.setOnClickListener(null);
    viewTvClearCar = null;
  }
}
