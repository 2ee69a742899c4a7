/*
 * Binds the views of NeighborCircleInfoActivity to its annotated fields and links btn_tip's clicks
 * to onViewClicked. The constructor looks up each view under the source view, which defaults to
 * the window's decor view, so it must run after the layout is set. unbind clears every field and
 * the button's listener, and it may be called only once.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class NeighborCircleInfoActivity_ViewBinding implements Unbinder {
  private NeighborCircleInfoActivity target;

  /**
   * Kept so unbind can remove the click listener it added.
   */
  private View btnTipView;

  @UiThread
  public NeighborCircleInfoActivity_ViewBinding(NeighborCircleInfoActivity target) {
    // Uses the decor view, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeighborCircleInfoActivity_ViewBinding(final NeighborCircleInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivCircleHead = Utils.findRequiredViewAsType(source, R.id.iv_circle_head, "field 'ivCircleHead'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvCirclePeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_circle_people_num, "field 'tvCirclePeopleNum'", TextView.class);
    target.tvCircleIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_circle_introduce, "field 'tvCircleIntroduce'", TextView.class);
    target.tvCircleAddress = Utils.findRequiredViewAsType(source, R.id.tv_circle_address, "field 'tvCircleAddress'", TextView.class);
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // method that need it.
    view = Utils.findRequiredView(source, R.id.btn_tip, "field 'btnTip' and method 'onViewClicked'");
    target.btnTip = Utils.castView(view, R.id.btn_tip, "field 'btnTip'", Button.class);
    btnTipView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighborCircleInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircleHead = null;
    target.tvCircleName = null;
    target.tvCirclePeopleNum = null;
    target.tvCircleIntroduce = null;
    target.tvCircleAddress = null;
    target.btnTip = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_right = null;

    // Removing the listener drops the reference its inner class holds to the activity.
    btnTipView.setOnClickListener(null);
    btnTipView = null;
  }
}
