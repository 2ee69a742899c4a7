/*
 * Connects OrderDecsActivity's view fields and click handling. The one-argument constructor binds
 * against the window's decor view; the two-argument one looks up each required view and gives four
 * of them (back, call, left and right buttons) a debounced listener that forwards to
 * onViewClicked. Those four views are also kept in fields of this class so unbind can remove their
 * listeners after nulling every activity field. Unbinding may happen only once.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class OrderDecsActivity_ViewBinding implements Unbinder {
    private OrderDecsActivity target;

    /**
     * These four fields hold the views bound for iv_back, iv_call_phone, btn_left and btn_right,
     * in that order, kept only so unbind can detach their listeners.
     */
    private View view2131231114;
    private View view2131231117;
    private View view2131230832;
    private View view2131230847;

    @UiThread
    public OrderDecsActivity_ViewBinding(OrderDecsActivity target) {
        // Using the decor view as root lets every lookup search the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDecsActivity_ViewBinding(final OrderDecsActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and reused both for the typed field and for the listener; the
        // description names field and method so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131231114 = view;
        // ButterKnife's debouncing listener ignores repeat clicks arriving in quick succession, so
        // one tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four clickable views call the same onViewClicked with the clicked view, so
                // the activity tells them apart by its id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
        target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
        view2131231117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining views are plain typed lookups with no listeners; each still fails with an
        // exception if its id is missing or of another type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.llShowTuiKuan = Utils.findRequiredViewAsType(source, R.id.ll_show_tuikuan, "field 'llShowTuiKuan'", LinearLayout.class);
        target.rvTimeAxis = Utils.findRequiredViewAsType(source, R.id.rv_time_axis, "field 'rvTimeAxis'", RecyclerView.class);
        target.llOrderState = Utils.findRequiredViewAsType(source, R.id.ll_order_state, "field 'llOrderState'", LinearLayout.class);
        target.llShowGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_goods_info, "field 'llShowGoodsInfo'", LinearLayout.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvSendType = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'tvSendType'", TextView.class);
        target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
        target.rlGetGoods = Utils.findRequiredViewAsType(source, R.id.rl_get_goods, "field 'rlGetGoods'", RelativeLayout.class);
        target.tvTipAddress = Utils.findRequiredViewAsType(source, R.id.tv_tip_address, "field 'tvTipAddress'", TextView.class);
        target.tvGetGoodsAddress = Utils.findRequiredViewAsType(source, R.id.tv_get_goods_address, "field 'tvGetGoodsAddress'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvOrderDownTime = Utils.findRequiredViewAsType(source, R.id.tv_order_down_time, "field 'tvOrderDownTime'", TextView.class);
        target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
        target.rlShowRemarks = Utils.findRequiredViewAsType(source, R.id.rl_show_remarks, "field 'rlShowRemarks'", RelativeLayout.class);
        target.tvOrderRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_remarks, "field 'tvOrderRemarks'", TextView.class);
        target.activityModule = Utils.findRequiredViewAsType(source, R.id.activity_module, "field 'activityModule'", LinearLayout.class);
        target.tvXjje = Utils.findRequiredViewAsType(source, R.id.tv_xjje, "field 'tvXjje'", TextView.class);
        target.tvMjyh = Utils.findRequiredViewAsType(source, R.id.tv_mjyh, "field 'tvMjyh'", TextView.class);
        // rlBottom is looked up as a LinearLayout, so the layout must declare that view type for
        // rl_bottom.
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        view2131230832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
        view2131230847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rlShowTimeDown = Utils.findRequiredViewAsType(source, R.id.rl_show_time_down, "field 'rlShowTimeDown'", RelativeLayout.class);
        target.tvTipTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_tip_time_down, "field 'tvTipTimeDown'", TextView.class);
        target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDecsActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views; any activity code
        // running afterwards sees nulls.
        target.ivBack = null;
        target.ivCallPhone = null;
        target.mSwipeRefreshLayout = null;
        target.llShowTuiKuan = null;
        target.rvTimeAxis = null;
        target.llOrderState = null;
        target.llShowGoodsInfo = null;
        target.tvTotalMoney = null;
        target.tvSendType = null;
        target.tvSendTime = null;
        target.rlGetGoods = null;
        target.tvTipAddress = null;
        target.tvGetGoodsAddress = null;
        target.tvOrderNum = null;
        target.tvOrderDownTime = null;
        target.tvOrderPayType = null;
        target.rlShowRemarks = null;
        target.tvOrderRemarks = null;
        target.activityModule = null;
        target.tvXjje = null;
        target.tvMjyh = null;
        target.rlBottom = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.rlShowTimeDown = null;
        target.tvTipTimeDown = null;
        target.tvTimeDown = null;

        // Listeners are removed through the views kept here, since the activity's own fields are
        // already null at this point.
        view2131231114.setOnClickListener(null);
        view2131231114 = null;
        view2131231117.setOnClickListener(null);
        view2131231117 = null;
        view2131230832.setOnClickListener(null);
        view2131230832 = null;
        view2131230847.setOnClickListener(null);
        view2131230847 = null;
    }
}
