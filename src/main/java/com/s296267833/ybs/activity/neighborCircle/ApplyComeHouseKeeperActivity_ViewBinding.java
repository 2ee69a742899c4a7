/*
 * Looks up the three text fields and the submit button of the apply screen, stores them in the
 * activity's fields and sends button clicks to onViewClicked; unbind reverses this.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class ApplyComeHouseKeeperActivity_ViewBinding implements Unbinder {
  private ApplyComeHouseKeeperActivity target;

  private View btnCommitApplyView;

  @UiThread
  public ApplyComeHouseKeeperActivity_ViewBinding(ApplyComeHouseKeeperActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyComeHouseKeeperActivity_ViewBinding(final ApplyComeHouseKeeperActivity target,
      View source) {
    this.target = target;

    View view;
    target.etUserRealName = Utils.findRequiredViewAsType(source, R.id.et_user_real_name, "field 'etUserRealName'", EditText.class);
    target.etUserRealPhone = Utils.findRequiredViewAsType(source, R.id.et_user_real_phone, "field 'etUserRealPhone'", EditText.class);
    target.etCommunity = Utils.findRequiredViewAsType(source, R.id.et_community, "field 'etCommunity'", EditText.class);
    // If the layout lacks this id, findRequiredView throws an error naming the field and the
    // method, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_commit_apply, "field 'btnCommitApply' and method 'onViewClicked'");
    target.btnCommitApply = Utils.castView(view, R.id.btn_commit_apply, "field 'btnCommitApply'", Button.class);
    btnCommitApplyView = view;
    // Clicks go through the debouncing listener, which ignores a click that arrives right after
    // one it has just handled, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyComeHouseKeeperActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserRealName = null;
    target.etUserRealPhone = null;
    target.etCommunity = null;
    target.btnCommitApply = null;

    // The listener is removed through the kept view reference, because the target's button field
    // has already been set to null.
    btnCommitApplyView.setOnClickListener(null);
    btnCommitApplyView = null;
  }
}
