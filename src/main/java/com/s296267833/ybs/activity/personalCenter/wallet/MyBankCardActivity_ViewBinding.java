/*
 * Binds MyBankCardActivity's annotated fields to views found by id under a root view. It routes
 * taps on the empty-state panel and the title icon to onViewClicked. unbind clears those fields
 * and listeners, and may run only once.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  /**
   * Keeps the clickable views so unbind can detach their listeners after the activity fields are
   * cleared.
   */
  private View rlNoBankCardView;

  private View ivTitleRightView;

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.rl_no_bank_card, "field 'rlNoBankCard' and method 'onViewClicked'");
    target.rlNoBankCard = Utils.castView(view, R.id.rl_no_bank_card, "field 'rlNoBankCard'", RelativeLayout.class);
    rlNoBankCardView = view;
    // DebouncingOnClickListener ignores a tap that follows another in quick succession, so one tap
    // opens the add-card screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvShowBankCard = Utils.findRequiredViewAsType(source, R.id.rv_show_bank_card, "field 'rvShowBankCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'mRightTextView' and method 'onViewClicked'");
    target.mRightTextView = Utils.castView(view, R.id.iv_title_right, "field 'mRightTextView'", ImageView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMiddleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'mMiddleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoBankCard = null;
    target.rvShowBankCard = null;
    target.mRightTextView = null;
    target.mMiddleTextView = null;

    rlNoBankCardView.setOnClickListener(null);
    rlNoBankCardView = null;
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
  }
}
