/*
 * Binds PlayingVideoActivity's vpVideo field to the R.id.vpVideo view found in the activity's
 * decor view, and fails if that view is absent or not a StandardGSYVideoPlayer. unbind nulls both
 * the field and the target, so it works once; a second call throws IllegalStateException.
 */
package com.s296267833.ybs.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayingVideoActivity_ViewBinding implements Unbinder {
  private PlayingVideoActivity target;

  @UiThread
  public PlayingVideoActivity_ViewBinding(PlayingVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayingVideoActivity_ViewBinding(PlayingVideoActivity target, View source) {
    this.target = target;

    target.vpVideo = Utils.findRequiredViewAsType(source, R.id.vpVideo, "field 'vpVideo'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayingVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpVideo = null;
  }
}
