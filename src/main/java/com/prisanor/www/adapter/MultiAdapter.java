/*
 * Binds a list of FthMsg chat messages to eleven row layouts for an Android ListView. The layout
 * for each row comes from the message's type relative to StoreModule.mUid, and rows are reused
 * through per-layout view holders. Each row shows a Glide-loaded avatar, a time header shown only
 * when the message is at least 180 seconds after the previous one, and either text with smileys,
 * an image or video preview, a GIF drawable or a voice clip. Voice taps go through
 * playVoiceSend/playVoiceRece, which share playingVoicePos, map and bigMap with stopAnim so the
 * previous clip's animation is reset before a new one starts. Long presses open a popup whose
 * copy, delete and reSend actions use the clipboard or report to the JavaScript side, and image
 * and video taps are posted as Messages to mHandler.
 */
package com.prisanor.www.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisanor.www.entity.CircleImageView;
import com.prisanor.www.entity.FthMsg;
import com.prisanor.www.ui.StoreModule;
import com.prisanor.www.util.DateUtil;
import com.prisanor.www.util.FaceUtil;
import com.prisanor.www.util.MediaPlayerManager;
import com.prisanor.www.util.NetUtil;
import com.prisanor.www.util.PopwindowUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class MultiAdapter extends BaseAdapter {
	public static final int MESSAGE_SHOW_BIG_IMG = 10002;
	public static final int MESSAGE_PLAY_VIDEO = 10003;
	/**
	 * Adapter position of the last voice row started. It stays -1 only until the first play;
	 * stopAnim and closeVoice never reset it.
	 */
	private int playingVoicePos = -1; // 默认为-1，表示当前没有语音文件在播放
	protected boolean isPlaying; // 标识是否正在播放语音文件
	/**
	 * Maps a position to that row's voice ImageView. playVoiceSend and playVoiceRece both put this
	 * same instance into bigMap and clear it before recording a new clip.
	 */
	private Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();
	/**
	 * Key 0 holds the map for a clip started by playVoiceSend and key 1 for one started by
	 * playVoiceRece. stopAnim checks both keys to choose which idle frame to restore.
	 */
	private Map<Integer, Map<Integer, ImageView>> bigMap = new HashMap<Integer, Map<Integer, ImageView>>();
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_IMG = 2;
	public static final int TYPE_VOICE = 3;
	public static final int TYPE_VIDEO = 4;
	/**
	 * Receives the JSON events built by delMethod and reSendMethod.
	 */
	private UZModuleContext mJsCallback;

	@SuppressLint("UseSparseArrays")
	private Context mContext;
	private List<FthMsg> mData;
	/**
	 * Base unit for voice bubble widths, set to 15% of the screen width in the constructor.
	 */
	private int mMinItemWidth;
	private LayoutInflater mInflate;
	/**
	 * Set from outside. startImg and playVideo drop their Message when this is still null.
	 */
	public Handler mHandler;
	public static long len = 0;
	public static final int POPWINDOW_SHOW_IN_LEFT = 10005;
	public static final int POPWINDOW_SHOW_IN_RIGHT = 10006;
	/**
	 * These three ids are looked up again on every showPopwindow call and are only read there.
	 */
	private int copyID;
	private int deleteID;
	private int reSendID;

	public MultiAdapter(Context context, List<FthMsg> datas,
			UZModuleContext moduleContext) {
		mJsCallback = moduleContext;
		this.mContext = context;
		mInflate = LayoutInflater.from(mContext);
		// A null list is replaced by an empty one so getCount, getItem and getItemViewType work
		// before data arrives.
		this.mData = datas != null ? datas : new ArrayList<FthMsg>();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// For example, a 1080-pixel-wide screen gives (int)(1080 * 0.15) = 162 pixels.
		mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);// 屏幕宽度的0.15
	}

	/**
	 * Stops the current clip and resets its icon through stopAnim. playingVoicePos is left
	 * unchanged.
	 */
	public void closeVoice() {
		stopAnim();
	}

	@Override
	public int getCount() {
		// A null list from setList counts as zero rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public FthMsg getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Stores the reference as given and does not refresh the view by itself. The caller still has
	 * to notify the adapter.
	 */
	public void setList(List<FthMsg> list) {
		this.mData = list;
	}

	@Override
	public int getItemViewType(int position) {
		// Types 0 to 10 come from FthMsg.getMsgType for the logged-in uid. getView maps each one
		// to a layout and holder class, so a recycled row always matches its position's type.
		return mData.get(position).getMsgType(StoreModule.mUid);
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every returned view type to be below this count. Eleven covers types 0
		// through 10.
		return 11;
	}

	/**
	 * Runs in two passes. The first inflates a layout and holder for a new row, or fetches the
	 * holder from a recycled row's tag. The second binds the message at this position into that
	 * holder. A type outside 0 to 10 leaves convertView null and binds nothing.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder1 holder1;
		ViewHolder2 holder2;
		ViewHolder3 holder3;
		ViewHolder4 holder4;
		ViewHolder0 holder0;
		int type = getItemViewType(position);
		holder0 = null;
		holder1 = null;
		holder2 = null;
		holder3 = null;
		holder4 = null;
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = mInflate.inflate(UZResourcesIDFinder
						.getResLayoutID("store_commom_resend_layout"), null);
				holder0 = new ViewHolder0();
				initHolderResend(holder0, convertView);
				convertView.setTag(holder0);
				break;
			case 1:
				convertView = mInflate.inflate(UZResourcesIDFinder
						.getResLayoutID("store_msg_right"), null);
				holder1 = new ViewHolder1();
				initHolderTxt(holder1, convertView);
				convertView.setTag(holder1);
				break;
			case 2:
				convertView = mInflate
						.inflate(UZResourcesIDFinder
								.getResLayoutID("store_msg_left"), null); // 用于显示非当前登录用户的消息内容的UI布局。
				holder1 = new ViewHolder1();
				initHolderTxt(holder1, convertView);
				convertView.setTag(holder1);
				break;
			// Types 3 and 7 share one layout and holder, as do 4 and 8. Whether the row shows an
			// image or a video is decided later from getContent_type.
			case 3:
			case 7:
				convertView = mInflate
						.inflate(UZResourcesIDFinder
								.getResLayoutID("store_pic_right"), null); // 本人发的图片
				holder2 = new ViewHolder2();
				initHolderImg(holder2, convertView, getItem(position),
						TYPE_VIDEO);
				convertView.setTag(holder2);
				break;
			case 4:
			case 8:
				convertView = mInflate.inflate(UZResourcesIDFinder
						.getResLayoutID("store_pic_left"), null); // 他人发的图片
				holder2 = new ViewHolder2();
				initHolderImg(holder2, convertView, getItem(position),
						TYPE_VIDEO);
				convertView.setTag(holder2);
				break;
			case 5:
				convertView = mInflate
						.inflate(UZResourcesIDFinder
								.getResLayoutID("store_voice_right"), null);
				holder3 = new ViewHolder3();
				initHolderVioce(holder3, convertView);
				convertView.setTag(holder3);
				break;
			case 6:
				convertView = mInflate.inflate(UZResourcesIDFinder
						.getResLayoutID("store_voice_left"), null);
				holder3 = new ViewHolder3();
				initHolderVioce(holder3, convertView);
				convertView.setTag(holder3);
				break;
			case 9:
				convertView = mInflate.inflate(UZResourcesIDFinder
						.getResLayoutID("store_gif_pic_right"), null);
				holder4 = new ViewHolder4();
				initHolderImgGifSend(holder4, convertView);
				convertView.setTag(holder4);
				break;
			case 10:
				convertView = mInflate.inflate(UZResourcesIDFinder
						.getResLayoutID("store_gif_pic_left"), null);
				holder4 = new ViewHolder4();
				initHolderImgGifSend(holder4, convertView);
				convertView.setTag(holder4);
				break;
			}

		} else {
			switch (type) {
			case 0:
				holder0 = (ViewHolder0) convertView.getTag();
				break;
			case 1:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case 2:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case 3:
			case 7:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			case 4:
			case 8:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			case 5:
				holder3 = (ViewHolder3) convertView.getTag();
				break;
			case 6:
				holder3 = (ViewHolder3) convertView.getTag();
				break;
			case 9:
				holder4 = (ViewHolder4) convertView.getTag();
				break;
			case 10:
				holder4 = (ViewHolder4) convertView.getTag();
				break;
			}

		}

		final int currentPosition = position;
		final FthMsg msg = getItem(position);
		switch (type) {
		case 0:
			// getNewAddTime is in seconds and is scaled to milliseconds for DateUtil.
			String date0 = DateUtil.getTime(msg.getNewAddTime() * 1000l);
			if (isOver3(currentPosition)) {
				holder0.resendDate.setVisibility(View.VISIBLE);
				holder0.resendDate.setText(date0);
			} else {
				holder0.resendDate.setVisibility(View.GONE);
			}
			// The logged-in user's own recalled message gets fixed text. Anyone else's is prefixed
			// with the sender's nickname.
			if (msg.getUid() == StoreModule.mUid) {
				holder0.resendMsg.setText("您撤回了一条消息");
			} else {
				holder0.resendMsg.setText(msg.getSend().getNickname() + "撤回了一条消息");
			}
			break;
		case 1:
		case 2:
			// Any exception while binding is printed and swallowed, so the row is returned partly
			// bound instead of failing the whole list.
			try {
				String imgPath = msg.getSend().getImgPath();
				String content = msg.getContent();
				Spannable span = FaceUtil.getSmiledText(mContext, content);
				holder1.content.setText(span, TextView.BufferType.SPANNABLE);
				String date = DateUtil.getTime(getItem(currentPosition)
						.getNewAddTime() * 1000l);
				if (isOver3(currentPosition)) {
					holder1.date.setVisibility(View.VISIBLE);
					holder1.date.setText(date);
				} else {
					holder1.date.setVisibility(View.GONE);
				}
				// An empty avatar path falls back to a bundled drawable instead of a Glide load.
				if (!imgPath.equals("")) {

					Glide.with(mContext).load(imgPath).into(holder1.img);

				} else {
					holder1.img.setImageResource(UZResourcesIDFinder.getResDrawableID("ant"));
				}

				// 自己发的消息使用自己的popwindow样式
				if (StoreModule.mUid == msg.getUid()) {
					holder1.content
							.setOnLongClickListener(new OnShowPopLongClickListener(
									currentPosition, POPWINDOW_SHOW_IN_RIGHT));
				} else {
					holder1.content
							.setOnLongClickListener(new OnShowPopLongClickListener(
									currentPosition, POPWINDOW_SHOW_IN_LEFT));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 3:
		case 4:
		case 7:
		case 8:
			try {
				String imgPath = msg.getSend().getImgPath();
				final String content = msg.getContent();
				String date1 = DateUtil.getTime(getItem(currentPosition)
						.getNewAddTime() * 1000l);
				if (isOver3(currentPosition)) {
					holder2.date.setVisibility(View.VISIBLE);
					holder2.date.setText(date1);
				} else {
					holder2.date.setVisibility(View.GONE);
				}
				if (!imgPath.equals("")) {

					Glide.with(mContext).load(imgPath).into(holder2.img);

				} else {
					holder2.img.setImageResource(UZResourcesIDFinder.getResDrawableID("ant"));
				}
				// Only TYPE_IMG content is loaded as a picture. Every other content type in these
				// four view types is treated as a video URL.
				if (msg.getContent_type() == TYPE_IMG) {

					Glide.with(mContext).load(content)
							.placeholder(UZResourcesIDFinder.getResDrawableID("img_placeholder"))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.fitCenter().dontAnimate().into(holder2.sendImg);
					holder2.sendImg
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startImg(content);
								}
							});
					// 自己发的消息使用自己的popwindow样式
					if (StoreModule.mUid == msg.getUid()) {
						holder2.sendImg
								.setOnLongClickListener(new OnShowPopLongClickListener(
										currentPosition, POPWINDOW_SHOW_IN_RIGHT));
					} else {
						holder2.sendImg
								.setOnLongClickListener(new OnShowPopLongClickListener(
										currentPosition, POPWINDOW_SHOW_IN_LEFT));
					}
				} else {
					// 视频首帧作为预览图
					String showImg = content + "?vframe/jpg/offset/1/w/360/h/480";
					Glide.with(mContext).load(showImg)
							.placeholder(UZResourcesIDFinder.getResDrawableID("img_placeholder"))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.fitCenter().dontAnimate().into(holder2.sendImg);
					holder2.sendImg
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									playVideo(content);
								}
							});
					// 自己发的消息使用自己的popwindow样式
					if (StoreModule.mUid == msg.getUid()) {
						holder2.sendImg
								.setOnLongClickListener(new OnShowPopLongClickListener(
										currentPosition, POPWINDOW_SHOW_IN_RIGHT));
					} else {
						holder2.sendImg
								.setOnLongClickListener(new OnShowPopLongClickListener(
										currentPosition, POPWINDOW_SHOW_IN_LEFT));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 5:
			String imgPath2 = msg.getSend().getImgPath();
			String date2 = DateUtil.getTime(msg.getNewAddTime() * 1000l);
			if (isOver3(currentPosition)) {
				holder3.date.setVisibility(View.VISIBLE);
				holder3.date.setText(date2);
			} else {
				holder3.date.setVisibility(View.GONE);
			}
			if (!imgPath2.equals("")) {

				Glide.with(mContext).load(imgPath2).into(holder3.img);

			} else {
				holder3.img.setImageResource(UZResourcesIDFinder.getResDrawableID("ant"));
			}
			if (holder3.voiceImg != null) {
				holder3.voiceImg.setBackgroundResource(UZResourcesIDFinder.getResDrawableID("send_000"));
			}
			// 内容格式：语音地址;时长
			String content5 = msg.getContent();
			// Voice content must look like "path;seconds". Without a ';', index 1 throws, and a
			// non-integer length throws in Integer.valueOf. This branch has no try/catch, so
			// either exception leaves getView.
			String path5 = content5.split(";")[0];
			String length5 = content5.split(";")[1];
			holder3.voiceLength.setText(length5 + "\"");
			ViewGroup.LayoutParams layoutParams = holder3.voiceBgLen
					.getLayoutParams();
			int length = Integer.valueOf(length5);
			// Width grows with the log of the duration. With mMinItemWidth 162 and a length of 3,
			// the width is (int)(142 * ln 5) = 228. A length of 0 gives (int)(142 * ln 2) = 98.
			layoutParams.width = (int) ((mMinItemWidth - 20) * Math
					.log(length + 2));
			holder3.voiceBgLen
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Playback only starts when NetUtil.isNetNormal returns true. It is
							// given one message for mobile data and one for no network.
							if (NetUtil.isNetNormal(mContext,
									"当前正在使用数据流量播放！", "播放失败！当前无网络，请检查网络设置！")) {
								playVoiceSend(path5, v, currentPosition);
							}
						}
					});
			holder3.voiceBgLen.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The current clip is stopped before the menu opens, so a long press also ends
					// playback.
					stopAnim();
					showPopwindow(v, currentPosition, POPWINDOW_SHOW_IN_RIGHT);
					return true;
				}
			});
			break;
		case 6:
			String imgPath3 = msg.getSend().getImgPath();
			String date3 = DateUtil.getTime(msg.getNewAddTime() * 1000l);
			if (isOver3(currentPosition)) {
				holder3.date.setVisibility(View.VISIBLE);
				holder3.date.setText(date3);
			} else {
				holder3.date.setVisibility(View.GONE);
			}
			if (!imgPath3.equals("")) {

				Glide.with(mContext).load(imgPath3).into(holder3.img);

			} else {
				holder3.img.setImageResource(UZResourcesIDFinder.getResDrawableID("ant"));
			}
			if (holder3.voiceImg != null) {
				// Received clips use the rece_000 idle frame. stopAnim and the completion listener
				// restore this same frame.
				holder3.voiceImg.setBackgroundResource(UZResourcesIDFinder.getResDrawableID("rece_000"));
			}
			String content6 = msg.getContent();
			String path = content6.split(";")[0];
			String length6 = content6.split(";")[1];
			holder3.voiceLength.setText(length6 + "\"");
			ViewGroup.LayoutParams layoutParams6 = holder3.voiceBgLen
					.getLayoutParams();
			int length7 = Integer.valueOf(length6);
			layoutParams6.width = (int) ((mMinItemWidth - 20) * Math
					.log(length7 + 2));
			holder3.voiceBgLen.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (NetUtil.isNetNormal(mContext,
							"当前正在使用数据流量播放！", "播放失败！当前无网络，请检查网络设置！")) {
						playVoiceRece(path, v, currentPosition);
					}
				}
			});
			holder3.voiceBgLen.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					stopAnim();
					showPopwindow(v, currentPosition, POPWINDOW_SHOW_IN_LEFT);
					return true;
				}
			});
			break;
		case 9:
			String imgPath9 = msg.getSend().getImgPath();
			String date9 = DateUtil.getTime(getItem(currentPosition)
					.getNewAddTime() * 1000l);
			if (isOver3(currentPosition)) {
				holder4.date.setVisibility(View.VISIBLE);
				holder4.date.setText(date9);
			} else {
				holder4.date.setVisibility(View.GONE);
			}
			if (!imgPath9.equals("")) {

				Glide.with(mContext).load(imgPath9).into(holder4.img);

			} else {
				holder4.img.setImageResource(UZResourcesIDFinder.getResDrawableID("ant"));
			}
			// The GIF is a bundled drawable whose resource name is the message content, not a
			// downloaded file.
			holder4.gifImg.setImageResource(UZResourcesIDFinder
					.getResDrawableID(msg.getContent()));
			// 自己发的消息使用自己的popwindow样式
			if (StoreModule.mUid == msg.getUid()) {
				holder4.gifImg
						.setOnLongClickListener(new OnShowPopLongClickListener(
								currentPosition, POPWINDOW_SHOW_IN_RIGHT));
			} else {
				holder4.gifImg
						.setOnLongClickListener(new OnShowPopLongClickListener(
								currentPosition, POPWINDOW_SHOW_IN_LEFT));
			}
			break;
		case 10:
			String imgPath10 = msg.getSend().getImgPath();
			String date10 = DateUtil.getTime(getItem(currentPosition)
					.getNewAddTime() * 1000l);
			if (isOver3(currentPosition)) {
				holder4.date.setVisibility(View.VISIBLE);
				holder4.date.setText(date10);
			} else {
				holder4.date.setVisibility(View.GONE);
			}
			if (!imgPath10.equals("")) {

				Glide.with(mContext).load(imgPath10).into(holder4.img);

			} else {
				holder4.img.setImageResource(UZResourcesIDFinder.getResDrawableID("ant"));
			}
			holder4.gifImg.setImageResource(UZResourcesIDFinder
					.getResDrawableID(msg.getContent()));
			// 自己发的消息使用自己的popwindow样式
			if (StoreModule.mUid == msg.getUid()) {
				holder4.gifImg
						.setOnLongClickListener(new OnShowPopLongClickListener(
								currentPosition, POPWINDOW_SHOW_IN_RIGHT));
			} else {
				holder4.gifImg
						.setOnLongClickListener(new OnShowPopLongClickListener(
								currentPosition, POPWINDOW_SHOW_IN_LEFT));
			}
			break;

		default:
			break;

		}
		return convertView;
	}

	/**
	 * 播放当前自己发送的语音
	 * @param voicePath
	 * @param v
	 * @param currentPosition
	 */
	protected void playVoiceSend(String voicePath, View v, int currentPosition) {

		// The first play ever records the row without clearing map. Later plays clear map and
		// bigMap so only the new position is tracked. If the player is still busy, stopAnim resets
		// the old row first, and it must run before the clear because it reads bigMap.
		if (playingVoicePos == -1) { // 当前没有语音在播放
			ImageView voiceImg = v.findViewById(UZResourcesIDFinder
					.getResIdID("iv_voice"));
			map.put(currentPosition, voiceImg);
			bigMap.put(0, map);
			playingVoicePos = currentPosition;
			playSoundWithAnimSend(voicePath, voiceImg);
		} else {
			ImageView voiceImg = v.findViewById(UZResourcesIDFinder
					.getResIdID("iv_voice"));
			if (MediaPlayerManager.isPlayingVoice()) { // 当前有语音在播放
				stopAnim();
				map.clear();
				bigMap.clear();
				map.put(currentPosition, voiceImg);
				bigMap.put(0, map);
				playingVoicePos = currentPosition;
				playSoundWithAnimSend(voicePath, voiceImg);
			} else { // 当前没有语音在播放
				map.clear();
				bigMap.clear();
				map.put(currentPosition, voiceImg);
				bigMap.put(0, map);
				playingVoicePos = currentPosition;
				playSoundWithAnimSend(voicePath, voiceImg);
			}

		}
	}

	/**
	 * 停止播放动画
	 */
	private void stopAnim() {
		if (MediaPlayerManager.isPlayingVoice()) { // 如果有正在播放的语音，停止播放
			MediaPlayerManager.pauseVoice();
		}
		if (bigMap.get(0) != null) {
			// bigMap.get(0) and bigMap.get(1) are the same map object. This lookup can therefore
			// find a received clip's view under key 0, and the check below decides which idle
			// frame is used.
			ImageView imgSend = bigMap.get(0).get(playingVoicePos);
			if (imgSend != null) {
				// getDrawable is cast to AnimationDrawable, so any drawable present must be the
				// animation set by playSoundWithAnimSend or playSoundWithAnimRece.
				if ((AnimationDrawable) imgSend.getDrawable() != null) {
					((AnimationDrawable) imgSend.getDrawable()).stop();
				}
				imgSend.setBackgroundResource(UZResourcesIDFinder.getResDrawableID("send_000"));

			}
		}
		if (bigMap.get(1) != null) {
			ImageView imgRece = bigMap.get(1).get(playingVoicePos);
			if (imgRece != null) {
				if ((AnimationDrawable) imgRece.getDrawable() != null) {
					((AnimationDrawable) imgRece.getDrawable()).stop();
				}
				imgRece.setBackgroundResource(UZResourcesIDFinder.getResDrawableID("rece_000"));
			}
		}
	}
    /**
     * 播放别人发送的消息
     */
	public void playVoiceRece(String voicePath, View v, int currentPosition) {

		if (playingVoicePos == -1) { // 当前没有语音在播放
			ImageView voiceImg = v.findViewById(UZResourcesIDFinder
					.getResIdID("iv_voice"));
			map.put(currentPosition, voiceImg);
			bigMap.put(1, map);
			playingVoicePos = currentPosition;
			playSoundWithAnimRece(voicePath, voiceImg);
		} else {
			ImageView voiceImg = v.findViewById(UZResourcesIDFinder
					.getResIdID("iv_voice"));
			if (MediaPlayerManager.isPlayingVoice()) { // 当前有语音在播放
				stopAnim();
				map.clear();
				bigMap.clear();
				map.put(currentPosition, voiceImg);
				bigMap.put(1, map);
				playingVoicePos = currentPosition;
				playSoundWithAnimRece(voicePath, voiceImg);
			} else { // 当前没有语音在播放
				map.clear();
				bigMap.clear();
				map.put(currentPosition, voiceImg);
				bigMap.put(1, map);
				playingVoicePos = currentPosition;
				playSoundWithAnimRece(voicePath, voiceImg);
			}

		}
	}

	/**
	 * 播放接收到的语音并显示播放动画
	 * 
	 * @param voicePath
	 * @param voiceImg
	 */

	@SuppressLint("NewApi")
	private void playSoundWithAnimRece(String voicePath, final ImageView voiceImg) {
		// The static background is cleared so only the animated image is visible while the clip
		// plays.
		voiceImg.setBackground(null);
		voiceImg.setImageResource(UZResourcesIDFinder
				.getResDrawableID("store_play_voices_anim_left"));
		final AnimationDrawable anim = (AnimationDrawable) voiceImg
				.getDrawable();
		anim.start();
		// The completion listener stops this clip's animation, restores the idle frame and resets
		// the MediaPlayer for the next playSound call.
		MediaPlayerManager.getManagerInstance().playSound(voicePath,
				new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						anim.stop();
						voiceImg.setBackgroundResource(UZResourcesIDFinder.getResDrawableID("rece_000"));
						mp.reset();
					}
				});
	}

	/**
	 * 播放发送的语音并显示播放动画
	 * 
	 * @param voicePath
	 * @param voiceImg
	 */
	@SuppressLint("NewApi")
	private void playSoundWithAnimSend(final String voicePath,
			final ImageView voiceImg) {
		// Mirrors playSoundWithAnimRece with the right-side animation and the send_000 idle frame.
		voiceImg.setBackground(null);
		voiceImg.setImageResource(UZResourcesIDFinder
				.getResDrawableID("store_play_voices_anim_right"));
		final AnimationDrawable anim = (AnimationDrawable) voiceImg
				.getDrawable();
		anim.start();
		MediaPlayerManager.getManagerInstance().playSound(voicePath,
				new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						anim.stop();
						voiceImg.setBackgroundResource(UZResourcesIDFinder.getResDrawableID("send_000"));
						mp.reset();
					}
				});
	}

	private void initHolderResend(ViewHolder0 holder, View convertView) {
		holder.resendDate = (TextView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("tv_resend_date"));
		holder.resendMsg = (TextView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("tv_resend_msg"));
	}

	private void initHolderVioce(ViewHolder3 holder, View convertView) {
		holder.date = convertView.findViewById(UZResourcesIDFinder
				.getResIdID("tv_item_chat_date"));
		holder.img = (CircleImageView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("iv_chat_item_avatar"));
		holder.voiceImg = (ImageView) convertView
				.findViewById(UZResourcesIDFinder.getResIdID("iv_voice"));
		holder.voiceLength = (TextView) convertView
				.findViewById(UZResourcesIDFinder.getResIdID("tv_length"));
		holder.voiceBgLen = (FrameLayout) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("fl_voice_layout"));
	}

	/**
	 * videoIcon visibility is set once, from the item that caused the row to be inflated. It is
	 * passed TYPE_VIDEO for comparison.
	 */
	private void initHolderImg(ViewHolder2 holder, View convertView,
			FthMsg item, int videoType) {
		holder.date = convertView.findViewById(UZResourcesIDFinder
				.getResIdID("tv_item_chat_date"));
		holder.img = (CircleImageView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("iv_chat_item_avatar"));
		holder.sendImg = (ImageView) convertView
				.findViewById(UZResourcesIDFinder.getResIdID("iv_image"));
		holder.videoIcon = (ImageView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("iv_play_video_icon"));
		if (item.getContent_type() == videoType) {
			holder.videoIcon.setVisibility(View.VISIBLE);
		} else {
			holder.videoIcon.setVisibility(View.GONE);
		}
	}

	private void initHolderTxt(ViewHolder1 holder, View convertView) {
		holder.date = convertView.findViewById(UZResourcesIDFinder
				.getResIdID("tv_item_chat_date"));
		holder.img = (CircleImageView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("iv_chat_item_avatar"));
		holder.content = (TextView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("tv_chat_item_content"));
	}

	private void initHolderImgGifSend(ViewHolder4 holder, View convertView) {
		holder.date = convertView.findViewById(UZResourcesIDFinder
				.getResIdID("tv_item_chat_date"));
		holder.img = (CircleImageView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("iv_chat_item_avatar"));
		holder.gifImg = (GifImageView) convertView
				.findViewById(UZResourcesIDFinder
						.getResIdID("iv_gif"));
	}
	/**
	 * Holder for the image and video layouts used by types 3, 4, 7 and 8.
	 */
	class ViewHolder2 {
		CircleImageView img;
		TextView date;
		ImageView sendImg;
		ImageView videoIcon;
	}

	class ViewHolder1 {
		CircleImageView img;
		TextView date;
		TextView content;
	}

	/**
	 * Holder for the type 0 layout, which shows only a notice and a date.
	 */
	class ViewHolder0 {
		TextView resendMsg;
		TextView resendDate;
	}

	/**
	 * Holder for the voice layouts used by types 5 and 6. voiceBgLen receives the tap and
	 * long-press listeners and the computed width.
	 */
	class ViewHolder3 {
		CircleImageView img;
		TextView date;
		ImageView voiceImg;
		TextView voiceLength;
		FrameLayout voiceBgLen;
	}
	
	/**
	 * Holder for the GIF layouts used by types 9 and 10.
	 */
	class ViewHolder4 {
		CircleImageView img;
		TextView date;
		GifImageView gifImg;
	}

	@SuppressLint({"RtlHardcoded", "InlinedApi", "NewApi"})
	protected void showPopwindow(View view, int position, int popShowLoc) {
		// 用于显示PopupWindow的View
		int commonPopwindowTextId = UZResourcesIDFinder
				.getResLayoutID("store_popwindow_text");
		final View contentView = LayoutInflater.from(mContext).inflate(
				commonPopwindowTextId, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		int[] location = PopwindowUtil.calculatePopWindowPos(view, contentView);
		// 10005 is POPWINDOW_SHOW_IN_LEFT. Any other value, including POPWINDOW_SHOW_IN_RIGHT,
		// takes the else branch.
		if (popShowLoc == 10005) {
			int decRightNumber = 400;
			location[0] -= decRightNumber;
		}else{
			int decLeftNumber = 210;
			location[0] -= decLeftNumber;
		}
		popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP,
				location[0], location[1] + 4);

		copyID = UZResourcesIDFinder.getResIdID("menu_item1");
		deleteID = UZResourcesIDFinder.getResIdID("menu_item2");
		reSendID = UZResourcesIDFinder.getResIdID("menu_item3");
		TextView copy = contentView.findViewById(copyID);
		TextView delete = contentView.findViewById(deleteID);
		TextView reSend = contentView.findViewById(reSendID);
		// reSend stays visible only for the logged-in user's own messages, and copy only for
		// TYPE_TEXT content.
		if (mData.get(position).getUid() != StoreModule.mUid) {
			reSend.setVisibility(View.GONE);
		}
		if (mData.get(position).getContent_type() != TYPE_TEXT) { // 只有文本复制
			copy.setVisibility(View.GONE);
		}
		// isShown is true only if the view and all its ancestors are visible, so items hidden
		// above get no listener.
		if (copy.isShown()) {
			copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					copyMethod(position);
					popupWindow.dismiss();
				}
			});
		}

		if (delete.isShown()) {
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delMethod(position);
					popupWindow.dismiss();
				}
			});
		}
		
		// 自己发送且不超过3分钟的消息才可撤回
		long time = mData.get(position).getNewAddTime() * 1000l;
		long currentTime = System.currentTimeMillis();
		// 180000 ms is 180 seconds. For example, a message sent 100 seconds ago gives 100000 ms,
		// which is within the limit, so reSend keeps its listener. After 200 seconds it is hidden.
		if ((currentTime - time <= 180000)&&(!(reSend.getVisibility()==View.GONE))) {
			reSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reSendMethod(position);
					popupWindow.dismiss();
				}
			});
		}else{
			reSend.setVisibility(View.GONE);
		}

	}

	/**
	 * Reports the message id to JavaScript with type "remessage" and code 200. The list is not
	 * changed here.
	 */
	protected void reSendMethod(int position) {
		JSONObject json = new JSONObject();
		int msgId = mData.get(position).getId();
		try {
			json.put("msg", msgId);
			json.put("type", "remessage");
			json.put("code", 200);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		mJsCallback.success(json, false);
	}

	/**
	 * Same payload shape as reSendMethod with type "delmessage". Any change to the list is left to
	 * the receiving side.
	 */
	protected void delMethod(int position) {
		JSONObject json = new JSONObject();
		int msgId = mData.get(position).getId();
		try {
			json.put("msg", msgId);
			json.put("type", "delmessage");
			json.put("code", 200);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		mJsCallback.success(json, false);
	}

	/**
	 * Copies the raw content string, not the smiley-rendered span, to the system clipboard as
	 * plain text, then shows a short confirmation toast.
	 */
	protected void copyMethod(int position) {
		ClipboardManager cm = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// 创建普通字符型ClipData
		ClipData mClipData = ClipData.newPlainText("label", mData.get(position)
				.getContent());
		// 将ClipData内容放到系统剪贴板里。
		cm.setPrimaryClip(mClipData);
		Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hands the image URL to mHandler with MESSAGE_SHOW_BIG_IMG. Showing the image is left to
	 * whoever set the handler.
	 */
	protected void startImg(String locImg) {
		Message msg = Message.obtain();
		msg.what = MESSAGE_SHOW_BIG_IMG;
		msg.obj = locImg;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Hands the video URL to mHandler with MESSAGE_PLAY_VIDEO. Nothing happens if no handler has
	 * been set.
	 */
	protected void playVideo(String locPath) {
		Message msg = Message.obtain();
		msg.what = MESSAGE_PLAY_VIDEO;
		msg.obj = locPath;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Returns whole seconds since the message's send time;
	 * getNewAddTime() is in seconds and is scaled to milliseconds first.
	 */
	public int getSecond(int currentPosition) {
		long currentTime = System.currentTimeMillis();
		long sendTime = getItem(currentPosition).getNewAddTime() * 1000l;
		long subTime = currentTime - sendTime;
		// Integer division truncates, so 2.9 seconds elapsed returns 2.
		return (int) (subTime / 1000);
	}

	/**
	 * Compares the current message with the previous one by their ages. preSecond - curSecond is
	 * how many seconds apart they were sent. For example, with a previous message sent 1000 s ago
	 * and the current one 900 s ago, the gap is 100, which is under 180, so the date is hidden.
	 * Position 0 always shows its date.
	 */
	public boolean isOver3(int currentPosition) {
		boolean isShowDate = true;
		if (currentPosition == 0) {
			return isShowDate;
		} else {
			int curprePosition = currentPosition - 1;
			int curSecond = getSecond(currentPosition);
			int preSecond = getSecond(curprePosition);
			if ((preSecond - curSecond) < 180) {
				isShowDate = false;
			}
			return isShowDate;
		}

	}
	/**
	 * Records the position and popup side when the row is bound. Returning true consumes the long
	 * press, so the row's click listener does not also fire.
	 */
	public class OnShowPopLongClickListener implements View.OnLongClickListener{
       private int position;
       private int popShowLoc;
       
		public OnShowPopLongClickListener(int position,int showPopLoc) {
			this.position = position;
			this.popShowLoc =  showPopLoc;
		}

		@Override
		public boolean onLongClick(View v) {
			showPopwindow(v, position,popShowLoc);
			return true;
		}
		
	}
	public static final int GLIDE_IMG_TO_BASE64 = 5000;
	protected String imgToBase64;
	
}
