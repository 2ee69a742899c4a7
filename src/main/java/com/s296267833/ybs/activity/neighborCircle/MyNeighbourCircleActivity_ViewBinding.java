/*
 * Binds the activity's title controls, dynamic list, refresh layout and comment input to its
 * fields. Clicks on the left title icon, the right title text and the send button are all routed
 * to the activity's onViewClicked. The three clickable views are kept in this object so unbind can
 * detach their listeners after the activity's fields are cleared.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class MyNeighbourCircleActivity_ViewBinding implements Unbinder {
  private MyNeighbourCircleActivity target;

  private View titleLeftView;
  private View titleRightView;
  private View sendCommentView;

  @UiThread
  public MyNeighbourCircleActivity_ViewBinding(MyNeighbourCircleActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNeighbourCircleActivity_ViewBinding(final MyNeighbourCircleActivity target, View source) {
    this.target = target;

    View view;
    // The view is found as a plain View first because the same view gets both the field and a
    // click listener. castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'mLeftImageView' and method 'onViewClicked'");
    target.mLeftImageView = Utils.castView(view, R.id.iv_title_left, "field 'mLeftImageView'", ImageView.class);
    titleLeftView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. It passes the
    // clicked view through, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mRightTextView' and method 'onViewClicked'");
    target.mRightTextView = Utils.castView(view, R.id.tv_title_right, "field 'mRightTextView'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listeners, so only the fields are set.
    target.rvShowDynamicList = Utils.findRequiredViewAsType(source, R.id.rv_show_dynamic_list, "field 'rvShowDynamicList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.inputLayer = Utils.findRequiredViewAsType(source, R.id.input_layer, "field 'inputLayer'", RelativeLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "field 'btnSendComment' and method 'onViewClicked'");
    target.btnSendComment = Utils.castView(view, R.id.btn_send_comment, "field 'btnSendComment'", Button.class);
    sendCommentView = view;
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
    MyNeighbourCircleActivity target = this.target;
    // The same one-shot rule applies: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImageView = null;
    target.mRightTextView = null;
    target.rvShowDynamicList = null;
    target.mSwipeRefreshLayout = null;
    target.inputLayer = null;
    target.etComment = null;
    target.btnSendComment = null;

    // Detaching the listeners stops the views from holding the activity through them. This uses
    // the saved views because the activity's fields were already nulled above.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
