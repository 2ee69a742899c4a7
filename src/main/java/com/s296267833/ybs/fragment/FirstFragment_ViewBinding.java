/*
 * Connects FirstFragment to its layout. The constructor looks up each view by id inside the given
 * root, stores it in a field of the fragment, and routes clicks on five of those views to the
 * fragment's onViewClicked. The five clickable views are also kept here, so unbind can later
 * detach their listeners and drop every reference, after which all of the fragment's view fields
 * are null. The constructor must run first and unbind at most once, both on the UI thread, and the
 * root view must contain every id used.
 */
package com.s296267833.ybs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.widget.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FirstFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private FirstFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners, because unbind
   * clears the fragment's own fields first.
   */
  private View ivDynamicLoadErrorView;

  private View floatPublishBtnView;

  private View rlLookNewMsgView;

  private View ivPublishAgainView;

  private View ivPublishFailCloseView;

  @UiThread
  public FirstFragment_ViewBinding(final FirstFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, holding it through lookup, cast and
    // listener setup.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type, and the quoted text names the field in that message.
    target.smartRefreshLayoutFirstPage = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayoutFirstPage'", SmartRefreshLayout.class);
    target.rvShowFriendDyanmcic = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvShowFriendDyanmcic'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_dynamic_load_error, "field 'ivDynamicLoadError' and method 'onViewClicked'");
    target.ivDynamicLoadError = Utils.castView(view, R.id.iv_dynamic_load_error, "field 'ivDynamicLoadError'", ImageView.class);
    ivDynamicLoadErrorView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click's
    // re-enable step has run on the main thread. It then passes the clicked view to onViewClicked,
    // so one shared method receives all five clicks with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarFirstPage = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarFirstPage'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.float_btn_publish, "field 'floatPublishBtn' and method 'onViewClicked'");
    target.floatPublishBtn = Utils.castView(view, R.id.float_btn_publish, "field 'floatPublishBtn'", FloatingActionButton.class);
    floatPublishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserAlbumBg = Utils.findRequiredViewAsType(source, R.id.iv_user_album_bg, "field 'ivUserAlbumBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_look_new_msg, "field 'rlLookNewMsg' and method 'onViewClicked'");
    target.rlLookNewMsg = Utils.castView(view, R.id.rl_look_new_msg, "field 'rlLookNewMsg'", RelativeLayout.class);
    rlLookNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_num, "field 'tvNewMsgNum'", TextView.class);
    // The progress and result views below are only bound and are not made clickable; of this
    // group, only ivPublishAgain and ivPublishFailClose get listeners.
    target.llPublishing = Utils.findRequiredViewAsType(source, R.id.ll_publishing, "field 'llPublishing'", LinearLayout.class);
    target.tvShowProgress = Utils.findRequiredViewAsType(source, R.id.tv_show_progress, "field 'tvShowProgress'", TextView.class);
    target.pbPublishing = Utils.findRequiredViewAsType(source, R.id.pb_publishing, "field 'pbPublishing'", ProgressBar.class);
    target.ivPublishing = Utils.findRequiredViewAsType(source, R.id.iv_publishing, "field 'ivPublishing'", ImageView.class);
    target.llPublishSuccess = Utils.findRequiredViewAsType(source, R.id.ll_publish_success, "field 'llPublishSuccess'", LinearLayout.class);
    target.rlPublishFail = Utils.findRequiredViewAsType(source, R.id.rl_publish_fail, "field 'rlPublishFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_publish_again, "field 'ivPublishAgain' and method 'onViewClicked'");
    target.ivPublishAgain = Utils.castView(view, R.id.iv_publish_again, "field 'ivPublishAgain'", ImageView.class);
    ivPublishAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish_fail_close, "field 'ivPublishFailClose' and method 'onViewClicked'");
    target.ivPublishFailClose = Utils.castView(view, R.id.iv_publish_fail_close, "field 'ivPublishFailClose'", ImageView.class);
    ivPublishFailCloseView = view;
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
    // Copied to a local so the field can be cleared before the fragment's views are released.
    FirstFragment target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the layout's views.
    target.smartRefreshLayoutFirstPage = null;
    target.rvShowFriendDyanmcic = null;
    target.ivDynamicLoadError = null;
    target.toolbarFirstPage = null;
    target.floatPublishBtn = null;
    target.ivUserAlbumBg = null;
    target.rlLookNewMsg = null;
    target.tvNewMsgNum = null;
    target.llPublishing = null;
    target.tvShowProgress = null;
    target.pbPublishing = null;
    target.ivPublishing = null;
    target.llPublishSuccess = null;
    target.rlPublishFail = null;
    target.ivPublishAgain = null;
    target.ivPublishFailClose = null;

    // Removing the listeners breaks the link from each view back to the fragment, which the
    // anonymous listener classes hold.
    ivDynamicLoadErrorView.setOnClickListener(null);
    ivDynamicLoadErrorView = null;
    floatPublishBtnView.setOnClickListener(null);
    floatPublishBtnView = null;
    rlLookNewMsgView.setOnClickListener(null);
    rlLookNewMsgView = null;
    ivPublishAgainView.setOnClickListener(null);
    ivPublishAgainView = null;
    ivPublishFailCloseView.setOnClickListener(null);
    ivPublishFailCloseView = null;
  }
}
