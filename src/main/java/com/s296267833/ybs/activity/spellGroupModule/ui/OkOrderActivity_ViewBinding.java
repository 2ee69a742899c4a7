/*
 * Binds OkOrderActivity's annotated fields and click handler to the views under a root view, and
 * releases them again. The constructor looks up each required view by id and stores it on the
 * target. It gives the invite button, the right-hand text and the back icon a debouncing listener
 * that forwards to onViewClicked. Those three views are kept in fields so unbind can remove their
 * listeners. unbind clears every field on the target and may run only once.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class OkOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private OkOrderActivity target;

  /**
   * This and the next two fields hold the invite button, the right-hand text and the back icon, in
   * that order, so unbind can detach their listeners.
   */
  private View view2131232065;

  private View view2131232190;

  private View view2131231114;

  /**
   * Uses the activity's decor view as the root, so lookups cover the whole window.
   */
  @UiThread
  public OkOrderActivity_ViewBinding(OkOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OkOrderActivity_ViewBinding(final OkOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong class; the quoted text
    // names the field in that error.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvDoBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_do_business_time, "field 'tvDoBusinessTime'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
    target.etRemarksContent = Utils.findRequiredViewAsType(source, R.id.et_remarks_content, "field 'etRemarksContent'", EditText.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    target.tvTotalMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_total_money_num, "field 'tvTotalMoneyNum'", TextView.class);
    // Views that are both fields and click targets are looked up once, cast to their type, stored,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_invitation_neighbour_spell_order, "field 'tvInvitationNeighbourSpellOrder' and method 'onViewClicked'");
    target.tvInvitationNeighbourSpellOrder = Utils.castView(view, R.id.tv_invitation_neighbour_spell_order, "field 'tvInvitationNeighbourSpellOrder'", TextView.class);
    view2131232065 = view;
    // The listener filters rapid repeated clicks before forwarding, and onViewClicked then picks
    // the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlOrigin = Utils.findRequiredViewAsType(source, R.id.rl_origin, "field 'rlOrigin'", RelativeLayout.class);
    target.tvGroupPrice = Utils.findRequiredViewAsType(source, R.id.tv_spell_price, "field 'tvGroupPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodssum = Utils.findRequiredViewAsType(source, R.id.tv_goods_sum, "field 'tvGoodssum'", TextView.class);
    target.tvGroupFlag = Utils.findRequiredViewAsType(source, R.id.tv_group_flag, "field 'tvGroupFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131232190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field on the activity, so only its listener is installed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231114 = view;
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
    // The target is cleared before the fields, so a second call reaches the exception.
    OkOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
    target.tvDoBusinessTime = null;
    target.tvReceiveAddress = null;
    target.tvGoodsNum = null;
    target.tvMoneyNum = null;
    target.etRemarksContent = null;
    target.llRemarks = null;
    target.tvTotalMoneyNum = null;
    target.tvInvitationNeighbourSpellOrder = null;
    target.rlOrigin = null;
    target.tvGroupPrice = null;
    target.tvOriginalPrice = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodssum = null;
    target.tvGroupFlag = null;
    target.tvRight = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131232065.setOnClickListener(null);
    view2131232065 = null;
    view2131232190.setOnClickListener(null);
    view2131232190 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
  }
}
