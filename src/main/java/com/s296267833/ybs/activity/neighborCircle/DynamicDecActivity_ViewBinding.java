/*
 * Connects DynamicDecActivity's view fields to the inflated layout. Each view is found by id in
 * the source view (the window decor view by default) and cast to the field's type; if it is
 * absent, an error naming the quoted field is thrown. Five clickable views send their clicks
 * through a debouncing listener to the activity's single onViewClicked method. They are also kept
 * here so that unbind can detach them. unbind nulls every bound field and listener and can run
 * only once.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class DynamicDecActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private DynamicDecActivity target;

  /**
   * These five are kept only so that unbind can remove their click listeners.
   */
  private View titleLeftView;
  private View titleRightView;
  private View loadFailTryAgainView;
  private View enterCardView;
  private View sendCommentView;

  @UiThread
  public DynamicDecActivity_ViewBinding(DynamicDecActivity target) {
    // Binds against the whole window content, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDecActivity_ViewBinding(final DynamicDecActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'mLeftImageView' and method 'onViewClicked'");
    target.mLeftImageView = Utils.castView(view, R.id.iv_title_left, "field 'mLeftImageView'", ImageView.class);
    titleLeftView = view;
    // Every clickable view forwards to the same handler, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'mRightImageView' and method 'onViewClicked'");
    target.mRightImageView = Utils.castView(view, R.id.iv_title_right, "field 'mRightImageView'", ImageView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in a single step.
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_load_fail_try_again, "field 'tvLoadFailTyrAgain' and method 'onViewClicked'");
    target.tvLoadFailTyrAgain = Utils.castView(view, R.id.tv_load_fail_try_again, "field 'tvLoadFailTyrAgain'", TextView.class);
    loadFailTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlDynamicAlreadyDelete = Utils.findRequiredViewAsType(source, R.id.rl_dynamic_already_delete, "field 'rlDynamicAlreadyDelete'", RelativeLayout.class);
    target.ivDeleteImg = Utils.findRequiredViewAsType(source, R.id.iv_delete_img, "field 'ivDeleteImg'", ImageView.class);
    target.tvShowUserDelete = Utils.findRequiredViewAsType(source, R.id.tv_show_user_name_delete, "field 'tvShowUserDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter_card, "field 'tvEnterCard' and method 'onViewClicked'");
    target.tvEnterCard = Utils.castView(view, R.id.tv_enter_card, "field 'tvEnterCard'", TextView.class);
    enterCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvShowDynamicList = Utils.findRequiredViewAsType(source, R.id.rv_show_dynamic_list, "field 'rvShowDynamicList'", RecyclerView.class);
    target.inputLayer = Utils.findRequiredViewAsType(source, R.id.input_layer, "field 'inputLayer'", RelativeLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "field 'btnSendComment' and method 'onViewClicked'");
    target.btnSendComment = Utils.castView(view, R.id.btn_send_comment, "field 'btnSendComment'", Button.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDecActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImageView = null;
    target.mRightImageView = null;
    target.llLoadFail = null;
    target.tvLoadFailTyrAgain = null;
    target.rlDynamicAlreadyDelete = null;
    target.ivDeleteImg = null;
    target.tvShowUserDelete = null;
    target.tvEnterCard = null;
    target.rvShowDynamicList = null;
    target.inputLayer = null;
    target.etComment = null;
    target.btnSendComment = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    loadFailTryAgainView.setOnClickListener(null);
    loadFailTryAgainView = null;
    enterCardView.setOnClickListener(null);
    enterCardView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
