/*
 * Plays one video: initData takes a Base64-encoded URL from the launching Intent, decodes it, sets
 * up the GSY player with it, hides the fullscreen, back and title controls and starts playback at
 * once. onDestroy releases all GSY videos so playback stops when this screen goes away.
 */
package com.s296267833.ybs.activity.im;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayingVideoActivity extends BaseActivity {

    public static final String KEY_VIDEO_URL = "video_url";
    @BindView(R.id.vpVideo)
    StandardGSYVideoPlayer vpVideo;
    String mVideoUrl;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_single_chat_play_video);
        ButterKnife.bind(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        try {
            // A missing extras bundle, a missing URL or text that is not valid Base64 throws here;
            // the catch below only logs it, and the player is then never started.
            String url = getIntent().getExtras().getString(KEY_VIDEO_URL);
            mVideoUrl = new String(Base64.decode(url, Base64.DEFAULT));
            vpVideo.setUp(mVideoUrl,true,"");
            vpVideo.getFullscreenButton().setVisibility(View.GONE);
            vpVideo.getBackButton().setVisibility(View.GONE);
            vpVideo.getTitleTextView().setVisibility(View.GONE);
            vpVideo.startPlayLogic();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

}
