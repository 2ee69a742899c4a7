/*
 * Links PlayVedioActivity's vpVideo field to the R.id.vpVideo view, then clears it on unbind.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayVedioActivity_ViewBinding implements Unbinder {
  private PlayVedioActivity target;

  @UiThread
  public PlayVedioActivity_ViewBinding(PlayVedioActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVedioActivity_ViewBinding(PlayVedioActivity target, View source) {
    this.target = target;

    // Throws if the view is absent or not a StandardGSYVideoPlayer; the string names the field in
    // that error.
    target.vpVideo = Utils.findRequiredViewAsType(source, R.id.vpVideo, "field 'vpVideo'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVedioActivity target = this.target;
    // target is cleared below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpVideo = null;
  }
}
