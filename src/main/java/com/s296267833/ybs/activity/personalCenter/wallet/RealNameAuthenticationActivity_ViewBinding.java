/*
 * Binds RealNameAuthenticationActivity's title text and its two input fields by id, and sends taps
 * on the title text to onViewClicked. unbind clears them and the listener, and may run only once.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View tvTitleRightView;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // Uses the decor view as the root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mRightTextView' and method 'onViewClicked'");
    target.mRightTextView = Utils.castView(view, R.id.tv_title_right, "field 'mRightTextView'", TextView.class);
    tvTitleRightView = view;
    // Debouncing drops a tap that closely follows another, which keeps one tap from sending the
    // verification request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, since the activity does not need the clicked view.
        target.onViewClicked();
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdNumer = Utils.findRequiredViewAsType(source, R.id.et_id_numer, "field 'etIdNumer'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightTextView = null;
    target.etUserName = null;
    target.etIdNumer = null;

    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
