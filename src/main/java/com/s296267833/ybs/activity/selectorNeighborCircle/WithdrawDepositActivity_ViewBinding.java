/*
 * Binds WithdrawDepositActivity's seven annotated view fields by id from a source view, and unbind
 * nulls them. A missing or wrongly typed view fails at bind time rather than later. The
 * activity-only constructor searches the window's decor view, so it must run after setContentView;
 * initUI calls ButterKnife.bind right after it.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

/**
 * Holds the bound activity until unbind, which makes a second unbind detectable.
 */
public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    // The decor view is the root of the whole window, so every id in the inflated layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not the requested class; the
    // quoted field name appears in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_bank_card = Utils.findRequiredViewAsType(source, R.id.rl_bank_card, "field 'rl_bank_card'", RelativeLayout.class);
    target.tv_where = Utils.findRequiredViewAsType(source, R.id.tv_where, "field 'tv_where'", TextView.class);
    target.et_take_money_num = Utils.findRequiredViewAsType(source, R.id.et_take_money_num, "field 'et_take_money_num'", EditText.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_show_can_user_money_num = Utils.findRequiredViewAsType(source, R.id.tv_show_can_user_money_num, "field 'tv_show_can_user_money_num'", TextView.class);
    target.btn_take_money = Utils.findRequiredViewAsType(source, R.id.btn_take_money, "field 'btn_take_money'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity alive.
    this.target = null;

    // Nulling the views lets them be collected with the layout even while the activity object
    // survives.
    target.iv_back = null;
    target.rl_bank_card = null;
    target.tv_where = null;
    target.et_take_money_num = null;
    target.tv_all = null;
    target.tv_show_can_user_money_num = null;
    target.btn_take_money = null;
  }
}
