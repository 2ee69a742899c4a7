/*
 * Binds the search-goods screen's views to fields of the activity and sends clicks on the back,
 * cart, pay and clear-cart views to its onViewClicked handler. The constructor looks up each view
 * by id under the source view, casts it and assigns it to the matching activity field. It also
 * keeps the four clickable views so that unbind can later null the activity fields and remove
 * those listeners. unbind may run only once, because the first call clears target and a second
 * call throws IllegalStateException.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchGoodsActivity2_ViewBinding implements Unbinder {
    /**
     * Held until unbind, and also the marker for whether the bindings are still live; null here
     * means they were already released.
     */
    private SearchGoodsActivity2 target;

    /**
     * The four clickable views are kept only so unbind can detach their listeners; the clear-car
     * view has no matching activity field at all.
     */
    private View ivBackView;
    private View rlShopCarView;
    private View btnPayView;
    private View tvClearCarView;

    @UiThread
    public SearchGoodsActivity2_ViewBinding(SearchGoodsActivity2 target) {
        // Uses the window's decor view as the lookup root, so the content layout must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchGoodsActivity2_ViewBinding(final SearchGoodsActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent under source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener suppresses rapid repeated taps, so onViewClicked runs once for a
        // quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in one call, and nothing else is
        // stored for them.
        target.etSearchGoods = Utils.findRequiredViewAsType(source, R.id.et_search_goods, "field 'etSearchGoods'", EditText.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.rvShoppingCar = Utils.findRequiredViewAsType(source, R.id.rv_shop_car, "field 'rvShoppingCar'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_shop_car, "field 'mRlShopCar' and method 'onViewClicked'");
        target.mRlShopCar = Utils.castView(view, R.id.rl_shop_car, "field 'mRlShopCar'", RelativeLayout.class);
        rlShopCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlShopCarPop = Utils.findRequiredViewAsType(source, R.id.rl_shopping_car_pop, "field 'mRlShopCarPop'", RelativeLayout.class);
        target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvGoodsSum'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_present_price, "field 'tvTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.btn_pay, "field 'tvPay'", TextView.class);
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRlShopcarBottom = Utils.findRequiredViewAsType(source, R.id.rl_shopping_car_bottom, "field 'mRlShopcarBottom'", RelativeLayout.class);
        target.mTvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscountInfo'", TextView.class);
        // Only a listener is attached here; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_clear_car, "method 'onViewClicked'");
        tvClearCarView = view;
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
        SearchGoodsActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etSearchGoods = null;
        target.rvHistory = null;
        target.rvGoods = null;
        target.rvShoppingCar = null;
        target.mRlShopCar = null;
        target.mRlShopCarPop = null;
        target.tvGoodsSum = null;
        target.tvTotalMoney = null;
        target.tvPay = null;
        target.mRefreshLayout = null;
        target.mRlShopcarBottom = null;
        target.mTvDiscountInfo = null;

        // Each anonymous listener captures target, so clearing them keeps the views from holding
        // the activity after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlShopCarView.setOnClickListener(null);
        rlShopCarView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        tvClearCarView.setOnClickListener(null);
        tvClearCarView = null;
    }
}
