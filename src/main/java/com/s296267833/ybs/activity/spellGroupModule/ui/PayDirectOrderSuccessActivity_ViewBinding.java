/*
 * Connects PayDirectOrderSuccessActivity to its layout: the constructor looks up three views into
 * the activity's fields and sends clicks on the look button to onViewClicked, and unbind undoes
 * both so the activity no longer holds its views.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.myview.CommonTitleView;

public class PayDirectOrderSuccessActivity_ViewBinding implements Unbinder {
  private PayDirectOrderSuccessActivity target;

  private View view2131231517;

  /**
   * Searches from the window's decor view, so it only works once setContentView has built the
   * layout.
   */
  @UiThread
  public PayDirectOrderSuccessActivity_ViewBinding(PayDirectOrderSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDirectOrderSuccessActivity_ViewBinding(final PayDirectOrderSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivErCode = Utils.findRequiredViewAsType(source, R.id.iv_er_code, "field 'ivErCode'", ImageView.class);
    target.tvXFM = Utils.findRequiredViewAsType(source, R.id.tv_xfm, "field 'tvXFM'", TextView.class);
    target.commonTitleView = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitleView'", CommonTitleView.class);
    // Only this view is kept, in view2131231517, because unbind needs it to detach the click
    // handler; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.pay_direct_order_success_look, "method 'onViewClicked'");
    view2131231517 = view;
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
    PayDirectOrderSuccessActivity target = this.target;
    // A second call throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivErCode = null;
    target.tvXFM = null;
    target.commonTitleView = null;

    // Removing the listener stops the kept view from calling back into the released activity.
    view2131231517.setOnClickListener(null);
    view2131231517 = null;
  }
}
