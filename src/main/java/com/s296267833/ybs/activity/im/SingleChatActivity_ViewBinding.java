/*
 * Binds the views of SingleChatActivity's layout to the activity's fields and routes clicks on
 * twelve of them to the activity's single onViewClicked handler. The constructor looks up every
 * view by id, casts it to the field's type and, for clickable views, keeps a reference in one of
 * the view fields so the listener can be removed later. unbind reverses this by nulling the
 * activity's fields and detaching each listener. It must be constructed once after the layout
 * exists and unbound at most once.
 */
package com.s296267833.ybs.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;

public class SingleChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private SingleChatActivity target;

  /**
   * Each view field like this one holds a clickable view only so that unbind can detach its
   * listener; the activity's own fields are nulled separately.
   */
  private View view2131231075;

  private View view2131231268;

  private View view2131230994;

  private View view2131231180;

  private View view2131231089;

  private View view2131231088;

  private View view2131231803;

  private View view2131231178;

  private View view2131231177;

  private View view2131231930;

  private View view2131232291;

  private View view2131232292;

  @UiThread
  public SingleChatActivity_ViewBinding(SingleChatActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatActivity_ViewBinding(final SingleChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is absent or the view
    // has another type, so a layout change that drops or retypes a view fails here at bind time
    // rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View first so the same instance can be both cast into the field and
    // kept for listener removal; the description names the method too for the error message.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    view2131231075 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the handler must tell the views apart by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvChatContent = Utils.findRequiredViewAsType(source, R.id.rv_chat_content, "field 'rvChatContent'", RecyclerView.class);
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.recordingText = Utils.findRequiredViewAsType(source, R.id.recording_text, "field 'recordingText'", TextView.class);
    target.recordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'recordingContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text input also gets a click listener, so tapping the field routes through onViewClicked
    // like the buttons do.
    view = Utils.findRequiredView(source, R.id.et_send_msg, "field 'etSendMsg' and method 'onViewClicked'");
    target.etSendMsg = Utils.castView(view, R.id.et_send_msg, "field 'etSendMsg'", EditText.class);
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard' and method 'onViewClicked'");
    target.ivKeyboard = Utils.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPressToSay = Utils.findRequiredViewAsType(source, R.id.tv_press_to_say, "field 'tvPressToSay'", TextView.class);
    // The id and field names differ here (image_face into ivFace); renaming either side must keep
    // this mapping.
    view = Utils.findRequiredView(source, R.id.image_face, "field 'ivFace' and method 'onViewClicked'");
    target.ivFace = Utils.castView(view, R.id.image_face, "field 'ivFace'", ImageView.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.image_add, "field 'ivAdd'", ImageView.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_sms, "field 'sendSms' and method 'onViewClicked'");
    target.sendSms = Utils.castView(view, R.id.send_sms, "field 'sendSms'", TextView.class);
    view2131231803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two pagers and the dots container are bound without listeners; any interaction with them
    // is set up by the activity itself.
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    target.vPagerGif = Utils.findRequiredViewAsType(source, R.id.vPager_gif, "field 'vPagerGif'", ViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_img_png, "field 'ivImgPng' and method 'onViewClicked'");
    // Cast to ImageButton, unlike the ImageView buttons above, so the layout element must be an
    // ImageButton or binding throws.
    target.ivImgPng = Utils.castView(view, R.id.iv_img_png, "field 'ivImgPng'", ImageButton.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_gif, "field 'ivImgGif' and method 'onViewClicked'");
    target.ivImgGif = Utils.castView(view, R.id.iv_img_gif, "field 'ivImgGif'", ImageButton.class);
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFaceChoose = Utils.findRequiredViewAsType(source, R.id.ll_face_choose, "field 'llFaceChoose'", LinearLayout.class);
    target.chatFaceContainer = Utils.findRequiredViewAsType(source, R.id.chat_face_container, "field 'chatFaceContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    view2131231930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onViewClicked'");
    target.tvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    view2131232291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_video, "field 'tvTakeVideo' and method 'onViewClicked'");
    target.tvTakeVideo = Utils.castView(view, R.id.tv_take_video, "field 'tvTakeVideo'", TextView.class);
    view2131232292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatAddContainer = Utils.findRequiredViewAsType(source, R.id.chat_add_container, "field 'chatAddContainer'", LinearLayout.class);
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'llRootLayout'", LinearLayout.class);
    // The view with id bottom is bound to llBottom and must be a LinearLayout.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'llBottom'", LinearLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // The refresh layout is bound last; the order of lookups does not matter, but every one of
    // them must succeed or the activity cannot be bound.
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatActivity target = this.target;
    // A second unbind call throws, so callers must unbind exactly once, typically when the
    // activity is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity even if a later
    // step fails.
    this.target = null;

    // Nulling the activity's view fields keeps it from holding the view hierarchy after unbind;
    // code in the activity that runs afterwards sees null here.
    target.tvTitle = null;
    target.ibBack = null;
    target.rvChatContent = null;
    target.micImage = null;
    target.recordingText = null;
    target.recordingContainer = null;
    target.ivVoice = null;
    target.etSendMsg = null;
    target.ivKeyboard = null;
    target.tvPressToSay = null;
    target.ivFace = null;
    target.ivAdd = null;
    target.sendSms = null;
    target.vPager = null;
    target.vPagerGif = null;
    target.llDots = null;
    target.ivImgPng = null;
    target.ivImgGif = null;
    target.llFaceChoose = null;
    target.chatFaceContainer = null;
    target.tvAlbum = null;
    target.tvTakePhoto = null;
    target.tvTakeVideo = null;
    target.chatAddContainer = null;
    target.llRootLayout = null;
    target.llBottom = null;
    target.flRoot = null;
    target.rlContent = null;
    target.pullToRefreshView = null;

    // Each anonymous listener captures the final target, so removing it drops the view's reference
    // to the activity; the view field is then nulled as well.
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131231803.setOnClickListener(null);
    view2131231803 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231930.setOnClickListener(null);
    view2131231930 = null;
    view2131232291.setOnClickListener(null);
    view2131232291 = null;
    view2131232292.setOnClickListener(null);
    view2131232292 = null;
  }
}
