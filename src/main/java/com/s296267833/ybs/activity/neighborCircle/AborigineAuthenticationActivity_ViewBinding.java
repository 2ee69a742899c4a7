/*
 * Wires the screen's two text fields and submit button into the activity's fields and routes
 * button clicks to onViewClicked; unbind undoes all of it.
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

public class AborigineAuthenticationActivity_ViewBinding implements Unbinder {
  private AborigineAuthenticationActivity target;

  private View btnCommitShView;

  @UiThread
  public AborigineAuthenticationActivity_ViewBinding(AborigineAuthenticationActivity target) {
    // This form searches the window's decor view, so it can only find the views after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AborigineAuthenticationActivity_ViewBinding(final AborigineAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etUserRealName = Utils.findRequiredViewAsType(source, R.id.et_user_real_name, "field 'etUserRealName'", EditText.class);
    target.etUserDoorNum = Utils.findRequiredViewAsType(source, R.id.et_user_door_num, "field 'etUserDoorNum'", EditText.class);
    // The button view is also kept in btnCommitShView so that unbind can still remove its listener
    // after the target's field has been cleared.
    view = Utils.findRequiredView(source, R.id.btn_commit_sh, "field 'btnCommitSh' and method 'onViewClicked'");
    target.btnCommitSh = Utils.castView(view, R.id.btn_commit_sh, "field 'btnCommitSh'", Button.class);
    btnCommitShView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a quick double tap runs the validation once.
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
    AborigineAuthenticationActivity target = this.target;
    // The first call sets target to null, so a second unbind fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserRealName = null;
    target.etUserDoorNum = null;
    target.btnCommitSh = null;

    btnCommitShView.setOnClickListener(null);
    btnCommitShView = null;
  }
}
