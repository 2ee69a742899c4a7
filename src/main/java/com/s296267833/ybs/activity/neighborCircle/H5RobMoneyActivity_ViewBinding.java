/*
 * Connects H5RobMoneyActivity's web view, dialog container and progress bar fields to views found
 * by id, and nulls them again on unbind; none of these views gets a click handler.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class H5RobMoneyActivity_ViewBinding implements Unbinder {
  private H5RobMoneyActivity target;

  @UiThread
  public H5RobMoneyActivity_ViewBinding(H5RobMoneyActivity target) {
    // Uses the window decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5RobMoneyActivity_ViewBinding(H5RobMoneyActivity target, View source) {
    this.target = target;

    target.webviewRobMoney = Utils.findRequiredViewAsType(source, R.id.webview_rob_money, "field 'webviewRobMoney'", WebView.class);
    target.rlDialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pbLoad'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5RobMoneyActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewRobMoney = null;
    target.rlDialog = null;
    target.pbLoad = null;
  }
}
