/*
 * Finds the fragment's views by resource id in a given source view, casts each one to its declared
 * type and stores it in the matching field of the fragment. Three of those views also get
 * debounced click listeners that all forward to the fragment's single onViewClicked method. The
 * binding keeps the fragment and those three views so that unbind can later null every field and
 * detach the listeners. The constructor has to run before the fragment touches any bound field,
 * and unbind works only once.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.myview.MyScrollView;
import com.s296267833.ybs.activity.spellGroupModule.myview.VerticalPlayTextView;
import com.wikikii.bannerlib.banner.LoopLayout;
import com.wikikii.bannerlib.banner.view.BannerBgContainer;

public class SpellGroupFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private SpellGroupFragment target;

  /**
   * Only the three clickable views are kept, because unbind still needs them to remove their
   * listeners after the fragment's own fields have been nulled.
   */
  private View ivMsgWhiteView;
  private View rlActivityMjView;
  private View llXfmView;

  @UiThread
  public SpellGroupFragment_ViewBinding(final SpellGroupFragment target, View source) {
    this.target = target;

    // Looks up the id under source and casts the result to the given class. The quoted text names
    // the field and appears in the error raised when the id is missing or the view has another
    // type.
    target.ivAllUiLoading = Utils.findRequiredViewAsType(source, R.id.iv_all_ui_loading, "field 'ivAllUiLoading'", ImageView.class);
    target.rlTitleWhite = Utils.findRequiredViewAsType(source, R.id.rl_title_white, "field 'rlTitleWhite'", RelativeLayout.class);
    target.tvFirstPage = Utils.findRequiredViewAsType(source, R.id.tv_first_page, "field 'tvFirstPage'", TextView.class);
    View view;
    // Lookup and cast are split here because the same view must go into the fragment's field, into
    // ivMsgWhiteView and to setOnClickListener.
    view = Utils.findRequiredView(source, R.id.iv_msg_white, "field 'ivMsgWhite' and method 'onViewClicked'");
    target.ivMsgWhite = Utils.castView(view, R.id.iv_msg_white, "field 'ivMsgWhite'", ImageView.class);
    ivMsgWhiteView = view;
    // The debouncing listener ignores a second click that arrives before the first one's reset has
    // run, so a quick double tap calls onViewClicked once. The handler has to tell the three
    // sources apart through p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myScrollview = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'myScrollview'", MyScrollView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.bannerBgContainer = Utils.findRequiredViewAsType(source, R.id.banner_bg_container, "field 'bannerBgContainer'", BannerBgContainer.class);
    target.loopLayout = Utils.findRequiredViewAsType(source, R.id.loop_layout, "field 'loopLayout'", LoopLayout.class);
    target.ivNoBanner = Utils.findRequiredViewAsType(source, R.id.iv_no_banner, "field 'ivNoBanner'", ImageView.class);
    // Same pattern as ivMsgWhite, kept in rlActivityMjView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_activity_mj, "field 'rlActivityMj' and method 'onViewClicked'");
    target.rlActivityMj = Utils.castView(view, R.id.rl_activity_mj, "field 'rlActivityMj'", RelativeLayout.class);
    rlActivityMjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivActivityMj = Utils.findRequiredViewAsType(source, R.id.iv_activity_mj, "field 'ivActivityMj'", ImageView.class);
    target.llShowReduceMoney = Utils.findRequiredViewAsType(source, R.id.ll_show_reduce_money, "field 'llShowReduceMoney'", LinearLayout.class);
    target.tvFullMoney = Utils.findRequiredViewAsType(source, R.id.tv_full_money, "field 'tvFullMoney'", TextView.class);
    target.tvReduceMoney = Utils.findRequiredViewAsType(source, R.id.tv_reduce_money, "field 'tvReduceMoney'", TextView.class);
    target.rlErCode = Utils.findRequiredViewAsType(source, R.id.rl_er_code, "field 'rlErCode'", RelativeLayout.class);
    target.llWaitUseXfm = Utils.findRequiredViewAsType(source, R.id.ll_wait_use_xfm, "field 'llWaitUseXfm'", LinearLayout.class);
    target.llTabTopView = Utils.findRequiredViewAsType(source, R.id.ll_tabTopView, "field 'llTabTopView'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Same pattern again, kept in llXfmView.
    view = Utils.findRequiredView(source, R.id.ll_xfm, "field 'llXfm' and method 'onViewClicked'");
    target.llXfm = Utils.castView(view, R.id.ll_xfm, "field 'llXfm'", LinearLayout.class);
    llXfmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWaitUseOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_use_order_num, "field 'tvWaitUseOrderNum'", TextView.class);
    // The layout element must really be a VerticalPlayTextView, or the cast check fails when the
    // view is bound.
    target.tvPlayText = Utils.findRequiredViewAsType(source, R.id.tv_play_text, "field 'tvPlayText'", VerticalPlayTextView.class);
    target.rvSpellOrder = Utils.findRequiredViewAsType(source, R.id.rv_spell_order, "field 'rvSpellOrder'", RecyclerView.class);
    target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'llTopLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpellGroupFragment target = this.target;
    // A second unbind call throws here instead of failing later on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a call that fails partway through still counts as unbound.
    this.target = null;

    target.ivAllUiLoading = null;
    target.rlTitleWhite = null;
    target.tvFirstPage = null;
    target.ivMsgWhite = null;
    target.myScrollview = null;
    target.rlBanner = null;
    target.bannerBgContainer = null;
    target.loopLayout = null;
    target.ivNoBanner = null;
    target.rlActivityMj = null;
    target.ivActivityMj = null;
    target.llShowReduceMoney = null;
    target.tvFullMoney = null;
    target.tvReduceMoney = null;
    target.rlErCode = null;
    target.llWaitUseXfm = null;
    target.llTabTopView = null;
    target.llAll = null;
    target.llContent = null;
    target.llXfm = null;
    target.tvWaitUseOrderNum = null;
    target.tvPlayText = null;
    target.rvSpellOrder = null;
    target.llTopLayout = null;

    // The anonymous listeners capture target, so removing them lets the views stop referencing the
    // fragment.
    ivMsgWhiteView.setOnClickListener(null);
    ivMsgWhiteView = null;
    rlActivityMjView.setOnClickListener(null);
    rlActivityMjView = null;
    llXfmView.setOnClickListener(null);
    llXfmView = null;
  }
}
