/*
 * Connects SetWhoCanLookActivity's annotated fields to views found under a root view and sends
 * clicks to its two onViewClicked overloads. The title's right button calls the no-argument
 * overload, which returns the result, and the two rows call the overload taking the view. The
 * clicked views are kept in fields so unbind can remove their listeners and null every bound
 * field, and unbind may run only once.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class SetWhoCanLookActivity_ViewBinding implements Unbinder {
  private SetWhoCanLookActivity target;

  private View viewTitleRight;
  private View viewPublic;
  private View viewOnlyMe;

  @UiThread
  public SetWhoCanLookActivity_ViewBinding(SetWhoCanLookActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as initUI does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWhoCanLookActivity_ViewBinding(final SetWhoCanLookActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears in the exception thrown when the id is not found under the
    // source view.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mRightTextView' and method 'onViewClicked'");
    target.mRightTextView = Utils.castView(view, R.id.tv_title_right, "field 'mRightTextView'", TextView.class);
    viewTitleRight = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.rbPublic = Utils.findRequiredViewAsType(source, R.id.rb_public, "field 'rbPublic'", RadioButton.class);
    target.rbOnlyOwn = Utils.findRequiredViewAsType(source, R.id.rb_only_own, "field 'rbOnlyOwn'", RadioButton.class);
    target.rgSetWhoCanLook = Utils.findRequiredViewAsType(source, R.id.rg_set_who_can_look, "field 'rgSetWhoCanLook'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_public, "field 'llPublic' and method 'onViewClicked'");
    target.llPublic = Utils.castView(view, R.id.ll_public, "field 'llPublic'", LinearLayout.class);
    viewPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_only_me, "field 'llOnlyMe' and method 'onViewClicked'");
    target.llOnlyMe = Utils.castView(view, R.id.ll_only_me, "field 'llOnlyMe'", LinearLayout.class);
    viewOnlyMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWhoCanLookActivity target = this.target;
    // A second unbind finds target already null and throws, which makes the once-only rule strict.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightTextView = null;
    target.rbPublic = null;
    target.rbOnlyOwn = null;
    target.rgSetWhoCanLook = null;
    target.llPublic = null;
    target.llOnlyMe = null;

    // Removing the listeners stops the views from keeping callbacks that refer to the activity
    // after unbinding.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewPublic.setOnClickListener(null);
    viewPublic = null;
    viewOnlyMe.setOnClickListener(null);
    viewOnlyMe = null;
  }
}
