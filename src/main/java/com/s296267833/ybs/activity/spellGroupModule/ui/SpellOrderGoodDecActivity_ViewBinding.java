/*
 * Binds views of SpellOrderGoodDecActivity's layout into fields of the activity and routes clicks
 * on five of them to its onViewClicked method, using ButterKnife's runtime helpers. The
 * constructor looks each view up by id and writes it into the activity; for clickable views it
 * also keeps a private reference and installs a debounced listener. unbind reverses this by
 * nulling every field it set and detaching the listeners, and it may run only once per binding.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.myview.CommonTitleView;
import com.s296267833.ybs.widget.MyListView;
import com.youth.banner.Banner;

public class SpellOrderGoodDecActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  private SpellOrderGoodDecActivity target;

  /**
   * Views that carry a listener are kept here so unbind can detach it; for iv_activity_rule this
   * is the only reference, since no activity field receives that view.
   */
  private View seeMoreView;
  private View lookIntroduceDecView;
  private View btnNowBuyView;
  private View btnStartSpellGroupView;
  private View activityRuleView;

  /**
   * Searches the activity's whole window view tree, so the layout must already be set on the
   * window or the required lookups below fail.
   */
  @UiThread
  public SpellOrderGoodDecActivity_ViewBinding(SpellOrderGoodDecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpellOrderGoodDecActivity_ViewBinding(final SpellOrderGoodDecActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted text names the field in that error message.
    target.tvGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_original_price, "field 'tvGoodsOriginalPrice'", TextView.class);
    target.tvGoodsActivityPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_activity_price, "field 'tvGoodsActivityPrice'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.llContainSpellOrder = Utils.findRequiredViewAsType(source, R.id.ll_contain_spell_order, "field 'llContainSpellOrder'", LinearLayout.class);
    target.lvSpellOrder = Utils.findRequiredViewAsType(source, R.id.lv_spell_order, "field 'lvSpellOrder'", MyListView.class);
    // Clickable views are found first as a plain View and then cast, so the same instance serves
    // both the field and the listener; castView fails with the field description if the type does
    // not match.
    view = Utils.findRequiredView(source, R.id.see_more, "field 'tvMoreGroupOrder' and method 'onViewClicked'");
    target.tvMoreGroupOrder = Utils.castView(view, R.id.see_more, "field 'tvMoreGroupOrder'", TextView.class);
    seeMoreView = view;
    // Every listener forwards the clicked view to the same onViewClicked, so the passed view is
    // what tells the sources apart; the debouncing base class drops a click that arrives before
    // the previous debounced click has been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvUserIntroduce = Utils.findRequiredViewAsType(source, R.id.lv_user_introduce, "field 'lvUserIntroduce'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_introduce_dec, "field 'tvLookIntroduceDec' and method 'onViewClicked'");
    target.tvLookIntroduceDec = Utils.castView(view, R.id.tv_look_introduce_dec, "field 'tvLookIntroduceDec'", TextView.class);
    lookIntroduceDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLookIntroduceDec = Utils.findRequiredViewAsType(source, R.id.iv_look_introduce_dec, "field 'ivLookIntroduceDec'", ImageView.class);
    target.tvGoodsDec = Utils.findRequiredViewAsType(source, R.id.tv_goods_dec, "field 'tvGoodsDec'", TextView.class);
    target.rvGoodsPic = Utils.findRequiredViewAsType(source, R.id.rv_goods_pic, "field 'rvGoodsPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_now_buy, "field 'btnNowBuy' and method 'onViewClicked'");
    target.btnNowBuy = Utils.castView(view, R.id.btn_now_buy, "field 'btnNowBuy'", Button.class);
    btnNowBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_spell_group, "field 'btnStartSpellGroup' and method 'onViewClicked'");
    target.btnStartSpellGroup = Utils.castView(view, R.id.btn_start_spell_group, "field 'btnStartSpellGroup'", Button.class);
    btnStartSpellGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTitleView = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitleView'", CommonTitleView.class);
    // Bound only for its click, so this view lives solely in activityRuleView.
    view = Utils.findRequiredView(source, R.id.iv_activity_rule, "method 'onViewClicked'");
    activityRuleView = view;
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
    SpellOrderGoodDecActivity target = this.target;
    // A second call finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsOriginalPrice = null;
    target.tvGoodsActivityPrice = null;
    target.tvGoodsName = null;
    target.mBanner = null;
    target.llContainSpellOrder = null;
    target.lvSpellOrder = null;
    target.tvMoreGroupOrder = null;
    target.lvUserIntroduce = null;
    target.tvLookIntroduceDec = null;
    target.ivLookIntroduceDec = null;
    target.tvGoodsDec = null;
    target.rvGoodsPic = null;
    target.btnNowBuy = null;
    target.btnStartSpellGroup = null;
    target.commonTitleView = null;

    // Removing each listener drops the anonymous class's hold on the activity, which would
    // otherwise stay reachable through the view.
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
    lookIntroduceDecView.setOnClickListener(null);
    lookIntroduceDecView = null;
    btnNowBuyView.setOnClickListener(null);
    btnNowBuyView = null;
    btnStartSpellGroupView.setOnClickListener(null);
    btnStartSpellGroupView = null;
    activityRuleView.setOnClickListener(null);
    activityRuleView = null;
  }
}
