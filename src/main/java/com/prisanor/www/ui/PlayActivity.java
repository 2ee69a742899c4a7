/*
 * Previews a recorded video from the URI in the intent and lets the user send it, go back to
 * recording, or discard it. Playback starts by itself once the player is prepared, and the icon
 * toggles between play and pause through play, startVideo and pauseVideo. onPause stores the
 * position in playPostion and onResume seeks back to it, with duration from onPrepared as the
 * upper bound.
 */
package com.prisanor.www.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.s296267833.ybs.activity.im.TakeVideoActivity;
import com.s296267833.ybs.widget.MyVideoView;
import com.prisanor.www.util.FileUtils;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

/**
 * 视频播放界面
 */
public class PlayActivity extends Activity {
	private MyVideoView videoView;
	private ImageView ivPlay;
	private TextView tvSend;
	private TextView tvBack;
	private String uri;
	private long playPostion = -1;
	private long duration = -1;
	/**
	 * Send hands the URI to a receiver by broadcasting this action with the path in the "uri"
	 * extra, then closes.
	 */
	public static final String BOARDCAST_SEND_URI = "0001";//发送uri的广播action
	public static final String DATA = "URL";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = UZResourcesIDFinder
				.getResLayoutID("store_playvideo_activity");
		setContentView(layoutId);

		uri = getIntent().getStringExtra(DATA);
		// 控件
		videoView = findViewById(UZResourcesIDFinder
				.getResIdID("my_videoview"));
		ivPlay = findViewById(UZResourcesIDFinder
				.getResIdID("iv_play"));
		tvSend = findViewById(UZResourcesIDFinder
				.getResIdID("tv_send"));
		tvBack = findViewById(UZResourcesIDFinder
				.getResIdID("tv_back"));

		ivPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				play();
			}
		});
		tvSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(BOARDCAST_SEND_URI);
				intent.putExtra("uri", uri);
				sendBroadcast(intent);
				Toast.makeText(PlayActivity.this, "正在发送中，请稍等~",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back this way returns to TakeVideoActivity without deleting the file; only
				// the system back key discards it.
				Intent intent = new Intent(PlayActivity.this,TakeVideoActivity.class);
				startActivity(intent);
				finish();
			}
		});

		videoView.setVideoURI(Uri.parse(uri));
		// 设置媒体播放事件监听器
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// After completion the player is moved to 1 ms and the icon reset to play, so the
				// next tap starts near the beginning.
				videoView.seekTo(1);
				ivPlay.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), UZResourcesIDFinder
								.getResDrawableID("icon_play222")));
			}
		});

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// 获取视频文件的高度和宽度
				int videoWidth = mp.getVideoWidth();
				int videoHeight = mp.getVideoHeight();

				// 设置控件宽高
				videoView.setSizeH(videoHeight);
				videoView.setSizeW(videoWidth);
				videoView.requestLayout();

				duration = mp.getDuration();
				play();
			}
		});
		// 锁屏时暂停播放
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		boolean screenOn = pm.isScreenOn();
		if (!screenOn) {
			pauseVideo();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A positive playPostion means the activity was paused earlier, so playback stays paused
		// on return.
		if (playPostion > 0) {
			pauseVideo();
		}
		// Seeks to playPostion when it lies strictly between 0 and duration, else to 1 ms; e.g. a
		// pause at 5000 in a 12000 ms video seeks to 5000, while the first start (playPostion -1)
		// seeks to 1.
		videoView
				.seekTo((int) (playPostion > 0 && playPostion < duration ? playPostion
						: 1));

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放视频的播放资源
		videoView.stopPlayback();
	}
	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
		playPostion = videoView.getCurrentPosition();
		pauseVideo();
	}
	@Override
	public void onBackPressed() {
		// The system back key deletes the recorded file at uri before closing, treating back as
		// cancelling the send.
		FileUtils.deleteFile(uri);
		Toast.makeText(PlayActivity.this, "发送取消~", Toast.LENGTH_SHORT).show();
		finish();
	}
	/**
	 * 暂停视频
	 */
	private void pauseVideo() {
		videoView.pause();
		ivPlay.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				UZResourcesIDFinder.getResDrawableID("icon_play222")));
	}
	/**
	 * 播放视频
	 */
	private void startVideo() {
		videoView.start();
		ivPlay.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				UZResourcesIDFinder.getResDrawableID("icon_pause222")));
	}
	/**
	 * 视频播放控制
	 */
	private void play() {
		if (videoView.isPlaying()) {
			pauseVideo();
			// 点击停止进度不清零
		} else {
			// 已播放到结尾时从头开始
			if (videoView.getCurrentPosition() == videoView.getDuration()) {
				videoView.seekTo(0);
			}
			startVideo();
		}
	}
}
