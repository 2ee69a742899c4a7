/*
 * Previews a recorded video before it is sent. initData reads the video URI, the send button's
 * label and a flag from the Intent, and setListener loads the URI into MyVideoView, which resizes
 * to the video and starts playing once prepared. startVideo and pauseVideo keep the play icon in
 * step with the player. Sending uploads the file through QiniuUtil and broadcasts the result. The
 * top back button reopens TakeVideoActivity, the system back key deletes the file, and onPause
 * saves the position that onResume seeks back to.
 */
package com.s296267833.ybs.activity.im;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.QiniuUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.ICallback;
import com.s296267833.ybs.widget.MyVideoView;
import com.prisanor.www.util.FileUtils;

public class PreviewVideoActivity extends BaseActivity{


    public static final String KEY_SINGLE_OR_GROUP_CHAT_FLAG = "flag";
    public static final String KEY_VIDEO_BUTTON = "send or ensure";
    public static final String KEY_VIDEO_URL = "video_uri";
    @BindView(R.id.my_videoview)
    MyVideoView myVideoview;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.activity_play)
    FrameLayout activityPlay;
    private String mUri;
    private String mTxt;
    private String mFlag;
    /**
     * Both start at -1 meaning not known yet: onPause stores the position, onPrepared stores the
     * duration in ms, and onResume uses the two together to pick a seek target.
     */
    private long playPostion = -1;
    private long duration = -1;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_preview_video);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mUri = getIntent().getStringExtra(KEY_VIDEO_URL);
        mTxt = getIntent().getStringExtra(KEY_VIDEO_BUTTON);
        mFlag = getIntent().getStringExtra(KEY_SINGLE_OR_GROUP_CHAT_FLAG);
        tvSend.setText(mTxt);
        Log.i("FTH", "预览视频界面uri=" + mUri);
        setListener();


    }

    private void setListener() {
        myVideoview.setVideoURI(Uri.parse(mUri));
        // 播放完后，回到开头并显示播放图标
        myVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                myVideoview.seekTo(1);
                ivPlay.setImageResource(R.mipmap.icon_play222);
            }
        });
        myVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int width = mp.getVideoWidth();
                int height = mp.getVideoHeight();
                // Giving MyVideoView the real video size and requesting layout lets it re-measure
                // to that size; playback then starts by itself once prepared.
                myVideoview.setSizeH(height);
                myVideoview.setSizeW(width);
                myVideoview.requestLayout();
                duration = mp.getDuration();
                playVideo();
            }
        });
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        // If the screen is already off during setup, the view is paused and the icon set to play.
        if (!isScreenOn) {
            pauseVideo();
        }
    }


    @OnClick({R.id.tv_back, R.id.tv_send, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Reopens TakeVideoActivity, passing the button label under "txt" and the flag
                // under "flag", and closes this preview without deleting the file, unlike the
                // system back key.
                Intent intent = new Intent(this, TakeVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("txt", mTxt);
                bundle.putString("flag", mFlag);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_send:
                sendVideo();
                break;
            case R.id.iv_play:
                playVideo();
                break;
        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Serves both the play icon and the prepared callback as a toggle; a position equal to the
        // duration counts as finished, e.g. 8000 of 8000 ms seeks to 0 before starting.
        if (myVideoview.isPlaying()) {
            pauseVideo();
        } else {
            // 播放完后，再点击播放按钮时从头播放
            if (myVideoview.getCurrentPosition() == myVideoview.getDuration()) {
                myVideoview.seekTo(0);
            }
            startVideo();
        }
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        myVideoview.pause();
        ivPlay.setImageResource(R.mipmap.icon_play222);
    }

    /**
     * 开始视频
     */
    private void startVideo() {
        myVideoview.start();
        ivPlay.setImageResource(R.mipmap.icon_pause222);
    }

    /**
     * 发送视频，上传成功后推送广播
     */
    private void sendVideo() {
        // Offline, the user is told and the preview closes with nothing uploaded.
        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
            ToastUtils.show("发送消息失败！当前网络连接断开，请检查网络设置！");
            finish();
        } else {
            // The upload is asynchronous and finish() follows right away, so its callbacks run
            // after the screen has closed; on success the broadcast action is this class's full
            // name, with sucStr under "key_video_uri" and the flag under "flag", so a receiver
            // must register for that exact action.
            QiniuUtil.sendToQiniu(mUri, new ICallback() {
                @Override
                public void doSuccess(String sucStr) {
                    Intent intent = new Intent();
                    intent.setAction("com.s296267833.ybs.activity.im.PreviewVideoActivity");
                    intent.putExtra("key_video_uri", sucStr);
                    intent.putExtra("flag", mFlag);
                    sendBroadcast(intent);
                }

                @Override
                public void doError(String errStr) {
                    ToastUtils.show("发送失败=" + errStr);
                }
            });
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return playback stays paused, and the view seeks to the saved position only if it
        // lies strictly between 0 and the duration, else to 1 ms; e.g. 3000 with duration 10000
        // seeks to 3000, while -1, or a duration still at -1, seeks to 1.
        if (playPostion > 0) {
            pauseVideo();
        }
        myVideoview.seekTo(playPostion > 0 && playPostion < duration ? ((int) playPostion) : 1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myVideoview.stopPlayback();

    }

    @Override
    protected void onPause() {
        super.onPause();
        myVideoview.pause();
        // The position is read after pausing so onResume can return to it; pauseVideo then shows
        // the play icon.
        playPostion = myVideoview.getCurrentPosition();
        pauseVideo();
    }

    /**
     * 物理返回键表示取消发送，则返回时删除掉这个文件
     */
    @Override
    public void onBackPressed() {
        //删除文件
        FileUtils.deleteFile(mUri);
        ToastUtils.show("取消发送");
        finish();
    }
}
