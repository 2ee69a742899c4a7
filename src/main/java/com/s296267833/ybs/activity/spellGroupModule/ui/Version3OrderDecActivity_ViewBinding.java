/*
 * Binds the views of Version3OrderDecActivity's layout, which holds many LinearLayout panels
 * alongside text, image and button views, into fields of the activity, and routes clicks on five
 * views to its onViewClicked method. The constructor resolves every id against one source view and
 * fails fast on any missing or mistyped view. It installs debounced listeners on the clickable
 * views and keeps those views in private fields. unbind must run at most once; it nulls each field
 * set here and then detaches all five listeners, so the views no longer hold the activity.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class Version3OrderDecActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings were already cleared.
   */
  private Version3OrderDecActivity target;

  /**
   * The five click-bound views; tvStateTitleView and tvStateContentView exist only here, because
   * no activity field receives those views.
   */
  private View ivBackView;
  private View ivCallPhoneView;
  private View tvInvitationNeighbourView;
  private View tvStateTitleView;
  private View tvStateContentView;

  /**
   * Uses the window's decor view as the search root, so the content layout must be installed
   * before this runs.
   */
  @UiThread
  public Version3OrderDecActivity_ViewBinding(Version3OrderDecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in the order written; a missing view stops binding at that point with an exception,
   * leaving earlier fields set and later ones untouched.
   */
  @UiThread
  public Version3OrderDecActivity_ViewBinding(final Version3OrderDecActivity target, View source) {
    this.target = target;

    View view;
    // Found as View first, so the same instance can be cast into ivBack and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced: a click arriving before the previous debounced click has been re-enabled is
    // ignored. All five listeners call the same onViewClicked, so the passed view is the only
    // thing that distinguishes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields bound with a type check; the quoted description only appears in the exception
    // message when the id is missing or the view has another class.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvSellTime = Utils.findRequiredViewAsType(source, R.id.tv_sell_time, "field 'tvSellTime'", TextView.class);
    target.tvNeighbourName = Utils.findRequiredViewAsType(source, R.id.tv_neighbour_name, "field 'tvNeighbourName'", TextView.class);
    target.llShowGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_goods_info, "field 'llShowGoodsInfo'", LinearLayout.class);
    target.llActivityModule = Utils.findRequiredViewAsType(source, R.id.ll_activity_module, "field 'llActivityModule'", LinearLayout.class);
    target.tvOrderNote = Utils.findRequiredViewAsType(source, R.id.tv_order_note, "field 'tvOrderNote'", TextView.class);
    // The field name and the resource id are spelled differently; the id, not the field name,
    // decides which view is found.
    target.tvGoodsOrginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_original_price, "field 'tvGoodsOrginalPrice'", TextView.class);
    // Bound without a type argument, so any View class satisfies it and no cast check happens.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvUpOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_up_order_time, "field 'tvUpOrderTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.llRequestFailed = Utils.findRequiredViewAsType(source, R.id.ll_request_failed, "field 'llRequestFailed'", LinearLayout.class);
    // Each panel below is a required binding: removing any one from the layout makes this
    // constructor throw.
    target.llOrdinaryOrderWaitUse = Utils.findRequiredViewAsType(source, R.id.ll_ordinary_order_wait_use, "field 'llOrdinaryOrderWaitUse'", LinearLayout.class);
    target.tvOrdinaryOrderWaitUseDayNum = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_order_wait_use_day_num, "field 'tvOrdinaryOrderWaitUseDayNum'", TextView.class);
    target.llOrdinaryOrderRefundSuccess = Utils.findRequiredViewAsType(source, R.id.ll_ordinary_order_refund_success, "field 'llOrdinaryOrderRefundSuccess'", LinearLayout.class);
    target.llOrdinaryOrderRefunding = Utils.findRequiredViewAsType(source, R.id.ll_ordinary_order_refunding, "field 'llOrdinaryOrderRefunding'", LinearLayout.class);
    target.llOrdinaryOrderRefundFail = Utils.findRequiredViewAsType(source, R.id.ll_ordinary_order_refund_fail, "field 'llOrdinaryOrderRefundFail'", LinearLayout.class);
    target.llOrdinaryOrderComplete = Utils.findRequiredViewAsType(source, R.id.ll_ordinary_order_complete, "field 'llOrdinaryOrderComplete'", LinearLayout.class);
    target.llSpellOrderWaitPay = Utils.findRequiredViewAsType(source, R.id.ll_spell_order_wait_pay, "field 'llSpellOrderWaitPay'", LinearLayout.class);
    target.tvSpellOrderWaitPayTime = Utils.findRequiredViewAsType(source, R.id.tv_spell_order_wait_pay_time, "field 'tvSpellOrderWaitPayTime'", TextView.class);
    target.llSpellingOrderWaitSpell = Utils.findRequiredViewAsType(source, R.id.ll_spelling_order_wait_spell, "field 'llSpellingOrderWaitSpell'", LinearLayout.class);
    target.llSpellOrderWaitUse = Utils.findRequiredViewAsType(source, R.id.ll_spell_order_wait_use, "field 'llSpellOrderWaitUse'", LinearLayout.class);
    target.tvSpellOrderWaitUseDayNum = Utils.findRequiredViewAsType(source, R.id.tv_spell_order_wait_use_day_num, "field 'tvSpellOrderWaitUseDayNum'", TextView.class);
    target.llSpellOrderRefundSuccess = Utils.findRequiredViewAsType(source, R.id.ll_spell_order_refund_success, "field 'llSpellOrderRefundSuccess'", LinearLayout.class);
    target.llSpellOrderRefunding = Utils.findRequiredViewAsType(source, R.id.ll_spell_order_refunding, "field 'llSpellOrderRefunding'", LinearLayout.class);
    target.llSpellOrderRefundFail = Utils.findRequiredViewAsType(source, R.id.ll_spell_order_refund_fail, "field 'llSpellOrderRefundFail'", LinearLayout.class);
    target.llSpellOrderCompletel = Utils.findRequiredViewAsType(source, R.id.ll_spell_order_completel, "field 'llSpellOrderCompletel'", LinearLayout.class);
    target.llOrderClose = Utils.findRequiredViewAsType(source, R.id.ll_order_close, "field 'llOrderClose'", LinearLayout.class);
    target.tvXfm = Utils.findRequiredViewAsType(source, R.id.tv_xfm, "field 'tvXfm'", TextView.class);
    // As with the price field above, the field and id names differ; the id is what is looked up.
    target.ivRrCode = Utils.findRequiredViewAsType(source, R.id.iv_er_code, "field 'ivRrCode'", ImageView.class);
    // Typed as ImageView, so whatever class the layout declares for this id must be an ImageView
    // or a subclass of it.
    target.cvSpellingGroupHeader = Utils.findRequiredViewAsType(source, R.id.cv_spelling_group_header, "field 'cvSpellingGroupHeader'", ImageView.class);
    target.tvSpellingTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_spelling_time_down, "field 'tvSpellingTimeDown'", TextView.class);
    // Third clickable field; its view is also stored in tvInvitationNeighbourView so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_invitation_neighbour, "field 'tvInvitationNeighbour' and method 'onViewClicked'");
    target.tvInvitationNeighbour = Utils.castView(view, R.id.tv_invitation_neighbour, "field 'tvInvitationNeighbour'", TextView.class);
    tvInvitationNeighbourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvSpellSuccessGroupHeader = Utils.findRequiredViewAsType(source, R.id.cv_spell_success_group_header, "field 'cvSpellSuccessGroupHeader'", ImageView.class);
    target.cvSpellScuessMemberHeader = Utils.findRequiredViewAsType(source, R.id.cv_spell_scuess_member_header, "field 'cvSpellScuessMemberHeader'", ImageView.class);
    target.ivSpellSuccessErCodePic = Utils.findRequiredViewAsType(source, R.id.iv_spell_success_er_code_pic, "field 'ivSpellSuccessErCodePic'", ImageView.class);
    target.tvSpellSuccessErCodeNum = Utils.findRequiredViewAsType(source, R.id.tv_spell_success_er_code_num, "field 'tvSpellSuccessErCodeNum'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // btnLeft and btnRight get fields but no listener here, so any click handling for them is set
    // up outside this binding.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    // Click-only binding: the view is not written to the activity, and the description names only
    // the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_state_title, "method 'onViewClicked'");
    tvStateTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_content, "method 'onViewClicked'");
    tvStateContentView = view;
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
    Version3OrderDecActivity target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer references the activity once unbind returns.
    this.target = null;

    // Every field assigned in the constructor is reset, including the click-bound ones that have
    // fields, so the activity drops its view references.
    target.ivBack = null;
    target.ivCallPhone = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvSellTime = null;
    target.tvNeighbourName = null;
    target.llShowGoodsInfo = null;
    target.llActivityModule = null;
    target.tvOrderNote = null;
    target.tvGoodsOrginalPrice = null;
    target.viewLine = null;
    target.tvTotalMoney = null;
    target.tvOrderType = null;
    target.tvOrderNum = null;
    target.tvUpOrderTime = null;
    target.tvPayTime = null;
    target.tvPayWay = null;
    target.llRequestFailed = null;
    target.llOrdinaryOrderWaitUse = null;
    target.tvOrdinaryOrderWaitUseDayNum = null;
    target.llOrdinaryOrderRefundSuccess = null;
    target.llOrdinaryOrderRefunding = null;
    target.llOrdinaryOrderRefundFail = null;
    target.llOrdinaryOrderComplete = null;
    target.llSpellOrderWaitPay = null;
    target.tvSpellOrderWaitPayTime = null;
    target.llSpellingOrderWaitSpell = null;
    target.llSpellOrderWaitUse = null;
    target.tvSpellOrderWaitUseDayNum = null;
    target.llSpellOrderRefundSuccess = null;
    target.llSpellOrderRefunding = null;
    target.llSpellOrderRefundFail = null;
    target.llSpellOrderCompletel = null;
    target.llOrderClose = null;
    target.tvXfm = null;
    target.ivRrCode = null;
    target.cvSpellingGroupHeader = null;
    target.tvSpellingTimeDown = null;
    target.tvInvitationNeighbour = null;
    target.cvSpellSuccessGroupHeader = null;
    target.cvSpellScuessMemberHeader = null;
    target.ivSpellSuccessErCodePic = null;
    target.tvSpellSuccessErCodeNum = null;
    target.llBottom = null;
    target.btnLeft = null;
    target.btnRight = null;

    // Each listener is an anonymous class holding the activity; setting it to null removes that
    // path from the view back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
    tvInvitationNeighbourView.setOnClickListener(null);
    tvInvitationNeighbourView = null;
    tvStateTitleView.setOnClickListener(null);
    tvStateTitleView = null;
    tvStateContentView.setOnClickListener(null);
    tvStateContentView = null;
  }
}
