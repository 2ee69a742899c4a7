/*
 * Connects the detail screen's view fields to views found by id, and later releases them. The
 * one-argument constructor searches the activity's window decor view; the two-argument one looks
 * up each id under the given root and assigns it to the matching field on the target. unbind may
 * run only once after binding: it nulls every bound field and the stored target, and a second call
 * fails.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.widget.CircleImageView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and serves as the marker that bindings are still
   * live.
   */
  private DynamicDetailActivity target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so layout and fields must agree.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivDynamicUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_user_header, "field 'ivDynamicUserHeader'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_user_name, "field 'tvUserName'", TextView.class);
    target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'tvDynamicTime'", TextView.class);
    // Plain View fields need no type check, only presence.
    target.viewDivisionTwo = Utils.findRequiredView(source, R.id.view_division_two, "field 'viewDivisionTwo'");
    target.ivSeeInvisiblePerson = Utils.findRequiredViewAsType(source, R.id.iv_see_invisible_person, "field 'ivSeeInvisiblePerson'", ImageView.class);
    target.ivDynamicTypeActivity = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_type_activity, "field 'ivDynamicTypeActivity'", ImageView.class);
    target.ivDynamicTypeAdvert = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_type_advert, "field 'ivDynamicTypeAdvert'", ImageView.class);
    target.ivDynamicTypeJh = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_type_jh, "field 'ivDynamicTypeJh'", ImageView.class);
    target.ivDynamicZd = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_type_zd, "field 'ivDynamicZd'", ImageView.class);
    target.tvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_content, "field 'tvDynamicContent'", TextView.class);
    target.llDynamicPic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_pic, "field 'llDynamicPic'", LinearLayout.class);
    target.rlShowVideo = Utils.findRequiredViewAsType(source, R.id.rl_show_video, "field 'rlShowVideo'", RelativeLayout.class);
    target.ivVideoFirstFrame = Utils.findRequiredViewAsType(source, R.id.iv_video_first_frame, "field 'ivVideoFirstFrame'", ImageView.class);
    target.llHaveLabel = Utils.findRequiredViewAsType(source, R.id.ll_have_label, "field 'llHaveLabel'", LinearLayout.class);
    target.rvShowLabel = Utils.findRequiredViewAsType(source, R.id.rv_show_label, "field 'rvShowLabel'", RecyclerView.class);
    target.llRelatedContent = Utils.findRequiredViewAsType(source, R.id.ll_related_content, "field 'llRelatedContent'", LinearLayout.class);
    target.llShowRelatedContent = Utils.findRequiredViewAsType(source, R.id.ll_show_related_content, "field 'llShowRelatedContent'", LinearLayout.class);
    target.rlShowLike = Utils.findRequiredViewAsType(source, R.id.rl_show_like, "field 'rlShowLike'", RelativeLayout.class);
    target.tvShowLikePeople = Utils.findRequiredViewAsType(source, R.id.tv_show_like_people, "field 'tvShowLikePeople'", TextView.class);
    target.viewNoLikeShow = Utils.findRequiredView(source, R.id.view_no_like_show, "field 'viewNoLikeShow'");
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    target.ivDecLike = Utils.findRequiredViewAsType(source, R.id.iv_dec_like, "field 'ivDecLike'", ImageView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.llShowLoading = Utils.findRequiredViewAsType(source, R.id.ll_show_loading, "field 'llShowLoading'", LinearLayout.class);
    // This field is bound to the rv_loading_list id as a RecyclerView.
    target.llLoadingList = Utils.findRequiredViewAsType(source, R.id.rv_loading_list, "field 'llLoadingList'", RecyclerView.class);
    target.etDecBottomLoading = Utils.findRequiredViewAsType(source, R.id.et_dec_bottom_loading, "field 'etDecBottomLoading'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the check above.
    this.target = null;

    // Nulling every field drops the activity's references to its views; code reading them after
    // unbind gets null.
    target.ivBack = null;
    target.ivRight = null;
    target.ivDynamicUserHeader = null;
    target.tvUserName = null;
    target.tvDynamicTime = null;
    target.viewDivisionTwo = null;
    target.ivSeeInvisiblePerson = null;
    target.ivDynamicTypeActivity = null;
    target.ivDynamicTypeAdvert = null;
    target.ivDynamicTypeJh = null;
    target.ivDynamicZd = null;
    target.tvDynamicContent = null;
    target.llDynamicPic = null;
    target.rlShowVideo = null;
    target.ivVideoFirstFrame = null;
    target.llHaveLabel = null;
    target.rvShowLabel = null;
    target.llRelatedContent = null;
    target.llShowRelatedContent = null;
    target.rlShowLike = null;
    target.tvShowLikePeople = null;
    target.viewNoLikeShow = null;
    target.rlLike = null;
    target.ivDecLike = null;
    target.rlShare = null;
    target.llShowLoading = null;
    target.llLoadingList = null;
    target.etDecBottomLoading = null;
  }
}
