/*
 * Connects PaySpellOrderSuccessActivity to its layout: the constructor fills six view fields and
 * sends clicks on the look-order and invite buttons to onViewClicked, while unbind nulls the
 * fields and detaches both listeners.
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
import com.s296267833.ybs.myview.clock.MyClockView;

public class PaySpellOrderSuccessActivity_ViewBinding implements Unbinder {
  private PaySpellOrderSuccessActivity target;

  private View view2131232094;

  private View view2131232065;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public PaySpellOrderSuccessActivity_ViewBinding(PaySpellOrderSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySpellOrderSuccessActivity_ViewBinding(final PaySpellOrderSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.cvSpellGroupHeader = Utils.findRequiredViewAsType(source, R.id.cv_spell_group_header, "field 'cvSpellGroupHeader'", ImageView.class);
    target.myClockView = Utils.findRequiredViewAsType(source, R.id.clockView, "field 'myClockView'", MyClockView.class);
    target.tvLessPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_less_people_num, "field 'tvLessPeopleNum'", TextView.class);
    // These two views are both fields and click targets, so a single lookup is cast into the field
    // and also kept in view2131232094 or view2131232065 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'onViewClicked'");
    target.tvLookOrder = Utils.castView(view, R.id.tv_look_order, "field 'tvLookOrder'", TextView.class);
    view2131232094 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not open two
    // order screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation_neighbour_spell_order, "field 'tvInvitationNeighbourSpellOrder' and method 'onViewClicked'");
    target.tvInvitationNeighbourSpellOrder = Utils.castView(view, R.id.tv_invitation_neighbour_spell_order, "field 'tvInvitationNeighbourSpellOrder'", TextView.class);
    view2131232065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // commonTitleView has no click binding here; its left button is wired in initUI.
    target.commonTitleView = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitleView'", CommonTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySpellOrderSuccessActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvSpellGroupHeader = null;
    target.myClockView = null;
    target.tvLessPeopleNum = null;
    target.tvLookOrder = null;
    target.tvInvitationNeighbourSpellOrder = null;
    target.commonTitleView = null;

    // Removing the listeners stops the kept views from calling back into the released activity.
    view2131232094.setOnClickListener(null);
    view2131232094 = null;
    view2131232065.setOnClickListener(null);
    view2131232065 = null;
  }
}
