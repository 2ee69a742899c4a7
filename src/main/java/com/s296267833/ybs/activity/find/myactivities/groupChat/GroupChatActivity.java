/*
 * Runs the chat screen for a single group. Older messages come from an HTTP history call that
 * pages backwards by the smallest loaded id. Live messages arrive through a bound
 * ConnectWebsocketService, whose callback feeds parseJson. Outgoing text, image, voice and video
 * messages are appended to mMsgList at once under a random six-character onlyid, then POSTed; the
 * server reply is matched back to the row by that code. Unread counts and each conversation's
 * last-message summary are kept in a local SQLite database through BadgeSQLiteOpenHelper. The rest
 * of the class swaps the bottom input area between keyboard, emoji pages, GIF pages, the extras
 * panel and press-to-talk recording.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.im.PlayingVideoActivity;
import com.s296267833.ybs.activity.im.ShowChatImagesActivity;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.activity.im.SingleChatUtil;
import com.s296267833.ybs.activity.im.TakeVideoActivity;
import com.s296267833.ybs.adapter.groupchat.GroupChatRvAdapter;
import com.s296267833.ybs.adapter.im.FaceViewPagerAdapter;
import com.prisanor.www.adapter.GifGridViewAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.conFirmAnOrder.BadgeBean;
import com.s296267833.ybs.bean.groupchat.GroupChatMsgBean;
import com.prisanor.www.entity.GifFaceBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.service.ConnectWebsocketService;
import com.s296267833.ybs.service.ISingleChatServiceActivityConn;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.BadgeUtil;
import com.s296267833.ybs.util.CheckAudioPermission;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.NetUtils2;
import com.s296267833.ybs.util.NotificationManagerUtils;
import com.s296267833.ybs.util.QiniuUtil;
import com.s296267833.ybs.util.RandomUtil;
import com.s296267833.ybs.util.RecordUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.WsManager;
import com.s296267833.ybs.util.WsStatus;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.view.ICallback;
import com.s296267833.ybs.widget.ExpandGridView;
import com.s296267833.ybs.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

/**
 * mMsgList is the adapter's backing list, so any change to it must be followed by a notify call on
 * mGroupChatAdapter. mGroupId decides which incoming websocket messages are shown here and which
 * ones only update badges and notifications.
 */
public class GroupChatActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_icon)
    ImageView ibIcon;
    @BindView(R.id.pull_to_refresh)
    SwipeRefreshLayout pullToRefresh;
    @BindView(R.id.rv_chat_content)
    RecyclerView rvChatContent;
    @BindView(R.id.et_send_msg)
    EditText etSendMsg;
    @BindView(R.id.image_face)
    ImageView ivFace;
    @BindView(R.id.send_sms)
    TextView sendSms;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.tv_press_to_say)
    TextView tvPressToSay;
    @BindView(R.id.chat_face_container)
    LinearLayout chatFaceContainer;
    @BindView(R.id.chat_add_container)
    LinearLayout chatAddContainer;
    @BindView(R.id.image_add)
    ImageView imageAdd;
    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;
    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_take_video)
    TextView tvTakeVideo;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.ll_root_layout)
    LinearLayout llRootLayout;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.recording_text)
    TextView recordingText;
    @BindView(R.id.recording_container)
    RelativeLayout recordingContainer;
    @BindView(R.id.iv_img_png)
    ImageButton ivImgPng;
    @BindView(R.id.iv_img_gif)
    ImageButton ivImgGif;
    @BindView(R.id.vPager_gif)
    ViewPager vPagerGif;
    @BindView(R.id.ll_face_choose)
    LinearLayout llFaceChoose;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.view_line)
    View viewLine;

    private ArrayList<ImageView> mGifFaceDotList;
    /**
     * Stays true until the end of the first onResume. That first load asks for the newest page and
     * scrolls to the bottom. Pull-to-refresh later passes false, so loading older pages keeps the
     * current scroll position.
     */
    private boolean isFirstTime = true;
    /**
     * Both values are written only by the SoftKeybroadListenerManager callback. The height keeps
     * the last non-zero keyboard height and stays 0 until one is reported. The face and extras
     * panels are sized from it, so swapping the keyboard for a panel does not resize the list.
     */
    private boolean isKeyboardShow;
    private int mSoftKeyBoardHeight;
    private ArrayList<ImageView> mDotList;
    private Unbinder mBind;
    private EtTextWatchManager mEtManager;
    private GroupChatRvAdapter mGroupChatAdapter;
    private SoftKeybroadListenerManager mManager;
    /**
     * Ordered oldest first. History pages are inserted at index 0, while sent and received
     * messages are appended at the end.
     */
    private ArrayList<GroupChatMsgBean> mMsgList;
    /**
     * Parsed with Integer.valueOf from the "groupId" string extra, so a non-numeric value throws
     * NumberFormatException. It is sent as part of every group URL.
     */
    private int mGroupId;
    private SQLiteDatabase db;
    private LinearLayoutManager mLinearLayoutManager;
    private BadgeSQLiteOpenHelper openHelper;
    /**
     * Holds the onlyid of the most recent send or resend and is overwritten each time. The resend
     * callbacks compare the reply against this field, not a captured copy.
     */
    private String mUniCode;
    /**
     * Row index of the message being resent from its error icon; the resend callbacks read it back
     * to find the bean.
     */
    private int mResendMsgPos;
    private LoadingDialog mLoadingDialog;
    private PressToSpeakListen mPressToSayListener;
    private RecordUtil mRecordUtil;
    /**
     * mVoiceFileName is the millisecond timestamp taken on ACTION_DOWN and names the recorded .aac
     * file. mRecordTime is the duration returned by stopRecording and is appended to the uploaded
     * URL after a ";".
     */
    private String mVoiceFileName;
    private long mStartTime;
    private long mRecordTime;
    /**
     * Set while the finger is above the top edge of the talk button (cancel gesture). While set,
     * RecorderTask stops changing the microphone level image.
     */
    private boolean isStopUpdate;
    private Timer mTimer;
    /**
     * mLastPlayingVoiceLoc is the row whose icon stopVoiceWhileIsPlaying resets.
     * mCurrPlayingVoiceLoc is the row notified when playback completes. Both are set to the same
     * position whenever playback starts.
     */
    private int mLastPlayingVoiceLoc;
    private int mCurrPlayingVoiceLoc;
    /**
     * Keyed by adapter position. sparseArray holds the voice ImageView that was animated;
     * sparseArray2 holds that row's sender uid, which picks the send or receive idle icon when
     * playback is stopped.
     */
    private SparseArray<ImageView> sparseArray = new SparseArray<>();
    private SparseArray<Integer> sparseArray2 = new SparseArray<>();
    private int mSendUserid;
    /**
     * For an album batch, mChoosedImgSize is the number picked and mImgList collects the uploaded
     * URLs in the order uploads finish.
     */
    private ArrayList<String> mImgList;
    private int mChoosedImgSize;
    private String mVideoUrl;
    private BroadcastReceivers broadcastReceivers;
    /**
     * Index 0 is the voice row tapped most recently; it lets a second tap on the same row stop
     * playback instead of restarting it.
     */
    private List<Integer> mVoicePosList = new ArrayList<>();
    private boolean theBackgroundToPush = false;//标记后台是否推送消息过来
    private boolean mIsSendingVoice = false;
    private WsStatus mStatus;
    private MyServiceConnection mConn;
    private ConnectWebsocketService.MyWsBind bind;
    private Intent mWsServiceIntent;
    private NetConnChangedReceiver mAndroid8NetWorkChangeReceiver;
    /**
     * True from onResume and false after back is pressed. NetConnChangedReceiver reconnects the
     * websocket only while it is true.
     */
    private boolean isActivityVisiable;
    private MyVideoReceiver mMyVideoReceiver;
    private boolean isSendMsgSuc;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_chat_group);
        MyApplication.getInstanse().imAppManager.addActivity(this);
        try {
            MyApplication.getInstanse().imAppManager.removeActivity(SingleChatActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBind = ButterKnife.bind(this);
    }

    /**
     * The order matters. initRecyclerView creates mGroupChatAdapter, and setListener immediately
     * attaches click listeners to it, so the two calls cannot be swapped. The
     * "com.ybs.messageBarGroupChat" receiver lives until onDestroy. The video receiver is only
     * created here and is registered in onResume.
     */
    @Override
    protected void initData() {
        openHelper = new BadgeSQLiteOpenHelper(getBaseContext());
        db = openHelper.getWritableDatabase();
        broadcastReceivers = new BroadcastReceivers();
        // Extra "key" 0 switches this screen to another group in place; 200 re-initialises the
        // websocket and its callback (see BroadcastReceivers).
        registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.messageBarGroupChat"));
        if (getIntent() != null) {
            String id = getIntent().getExtras().getString("groupId");
            String title = getIntent().getExtras().getString("activity_name");
            tvTitle.setText(title);
            mGroupId = Integer.valueOf(id);
        }
        getSoftKeybroadHeight();
        setEdittextWatchListener();
        initRecyclerView();
        setListener();
        mMyVideoReceiver = new MyVideoReceiver();
        mRecordUtil = new RecordUtil();
        mPressToSayListener = new PressToSpeakListen();
        tvPressToSay.setOnTouchListener(mPressToSayListener);
    }

    /**
     * Attaches pull-to-refresh, touch-to-dismiss and the item click and long-click handlers.
     * mGroupChatAdapter must already exist when this runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks for messages older than the first loaded one. For example, if index 0 has
                // id 120, the request carries minid=120 and the result is inserted before it. An
                // empty list requests minid 0, the same as the first load.
                int mMinMsgId;
                if (mMsgList != null && mMsgList.size() > 0) {
                    mMinMsgId = mMsgList.get(0).getId();
                    getHistoryData(mMinMsgId, isFirstTime);
                } else if (mMsgList != null && mMsgList.size() == 0) {
                    getHistoryData(0, isFirstTime);
                }
            }
        });

        // A touch on the list hides both panels and the keyboard. Returning false lets the
        // RecyclerView still scroll and handle clicks.
        rvChatContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (chatAddContainer.isShown()) {
                        chatAddContainer.setVisibility(View.GONE);
                    }
                    if (chatFaceContainer.isShown()) {
                        chatFaceContainer.setVisibility(View.GONE);
                    }
                    KeyBoardUtils.closeKeybord(etSendMsg, GroupChatActivity.this);
                }
                return false;
            }
        });


        // Every branch first requires a network connection and skips repeated fast taps through
        // isFastClick. Positions are adapter positions and index mMsgList directly.
        mGroupChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_image:
                        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                            ToastUtils.show("当前无网络，请检查您的网络设置");
                            return;
                        }
                        if (!isFastClick()) {
                            // Collects the image URLs from the whole list so the viewer can page
                            // through them, starting at the tapped message's content.
                            ArrayList<String> imgUrls = ImageUrlManager.getInstance().getImgUrlsFormMsgList(mMsgList);
                            Bundle b = new Bundle();
                            b.putString("current_image", mMsgList.get(position).getContent());
                            b.putStringArrayList("all_images_urls", imgUrls);
                            startActivity(ShowChatImagesActivity.class, b);
                        }
                        break;
                    case R.id.fl_layout:
                        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                            ToastUtils.show("当前无网络，请检查您的网络设置");
                            return;
                        }
                        if (!isFastClick()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("video_url", mMsgList.get(position).getContent());
                            startActivity(PlayingVideoActivity.class, bundle);
                        }
                        break;
                    case R.id.fl_voice_layout:
                        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                            ToastUtils.show("当前无网络，请检查您的网络设置");
                            return;
                        }
                        if (!isFastClick()) {
                            // Toggle logic for voice rows. If the same row is tapped again while
                            // it plays, playback stops, the list is cleared and the idle icon is
                            // restored. If it is tapped again after it finished, it plays again. A
                            // different row is pushed to the front and played. For example,
                            // tapping row 5 and then row 5 again while it plays leaves nothing
                            // playing.
                            if (!mVoicePosList.isEmpty() && mVoicePosList.get(0) == position) {
                                if (mRecordUtil.isPlayState()) {
                                    mRecordUtil.stopPlaying();
                                    mVoicePosList.clear();
                                    ImageView img = view.findViewById(R.id.iv_voice);
                                    // The idle icon depends on direction: send_000 for the current
                                    // user's own message, rece_000 for everyone else's.
                                    if (MyApplication.getInstanse().getmUid() == mMsgList.get(position).getUid()) {
                                        img.setImageResource(R.mipmap.send_000);
                                    } else {
                                        img.setImageResource(R.mipmap.rece_000);
                                    }
                                    return;
                                } else {
                                    playVoiceWithAnimation(position, view);
                                }
                            } else {
                                mVoicePosList.add(0, position);
                                playVoiceWithAnimation(position, view);
                            }

                        }
                        break;
                    // Resend from the error icon. It reuses the existing bean and its already
                    // Base64-encoded content, gives it a fresh onlyid, and POSTs it to the same
                    // send URL as sendMsg.
                    case R.id.iv_error:
                        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                            ToastUtils.show("当前无网络，请检查您的网络设置");
                            return;
                        }
                        if (!isFastClick()) {
                            mLoadingDialog = new LoadingDialog(GroupChatActivity.this, "发送中...");
                            mLoadingDialog.show();
                            GroupChatMsgBean mResendMsg = mMsgList.get(position);
                            mResendMsgPos = position;
                            // This overwrites mUniCode, which any sendMsg in flight does not
                            // depend on, since sendMsg captures its own copy.
                            mUniCode = RandomUtil.getRandomCode(6);
                            mResendMsg.setOnlyid(mUniCode);
                            String con = mResendMsg.getContent();
                            final int msgType = mResendMsg.getContent_type();
                            int uid = MyApplication.getInstanse().getmUid();
                            String url = UrlConfig.groupChatSendMsg + mGroupId + "&uid=" + uid + "&content_type=" + msgType;
                            Map<String, String> params = new HashMap<>();
                            params.put("content", con);
                            params.put("onlyid", mUniCode);
                            etSendMsg.setClickable(false);
                            HttpUtil.sendPostHttp(url, params, new HttpUtil.HttpRequestCallback() {
                                @Override
                                public void onError(String str) {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                        mLoadingDialog.dismiss();
                                    }
                                    ToastUtils.show("发送失败:" + str);
                                    GroupChatMsgBean b = mMsgList.get(mResendMsgPos);
                                    // The failed row is marked only if its onlyid still equals the
                                    // latest mUniCode. It gets a fixed addtime literal and is
                                    // redrawn.
                                    if (mUniCode != null && b.getOnlyid().equals(mUniCode)) {
                                        b.setAddtime("2018-11-16 16:30");
                                        mGroupChatAdapter.notifyItemChanged(mResendMsgPos);
                                    }
                                    etSendMsg.setClickable(true);
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    isSendMsgSuc = true;
                                    try {
                                        if (obj != null) {
                                            JSONObject object = new JSONObject(obj.toString());
                                            // On code 200 the server's copy supplies id, toids,
                                            // status and addtime; they are copied only when its
                                            // onlyid matches this resend. The "500" branch shows
                                            // an error only for text, and the input is made
                                            // clickable again in either case.
                                            if ("200".equals(object.getString("code"))) {
                                                GroupChatMsgBean msg = JsonUtil.fastBean(object.getJSONObject("retvalue").toString(),
                                                        GroupChatMsgBean.class);
                                                GroupChatMsgBean bean = mMsgList.get(mResendMsgPos);
                                                if (mUniCode != null && mUniCode.equals(msg.getOnlyid())) {
                                                    bean.setToids(msg.getToids());
                                                    bean.setId(msg.getId());
                                                    bean.setStatus(msg.getStatus());
                                                    bean.setAddtime(msg.getAddtime());
                                                }
                                                rvChatContent.scrollToPosition(mResendMsgPos);
                                                updateBadge();
                                                mGroupChatAdapter.notifyItemChanged(mResendMsgPos);
                                                if (msgType == 1) {
                                                    etSendMsg.setText("");
                                                }
                                            } else if ("500".equals(object.getString("code"))) {
                                                if (msgType == 1) {
                                                    ToastUtils.show("发送失败！系统异常");
                                                }
                                            }
                                            etSendMsg.setClickable(true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // The finally block dismisses the sending dialog even when
                                        // the reply is not valid JSON.
                                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                            mLoadingDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });

        // Chooses the popup variant. Type 1 is the user's own text and type 2 is someone else's
        // text. Type 3 is the user's own media (image, GIF, video or voice) and type 4 is someone
        // else's media. Returning false means the long click is not marked as consumed.
        mGroupChatAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                mSendUserid = mMsgList.get(position).getUid();
                switch (view.getId()) {
                    case R.id.fl_layout:
                    case R.id.iv_gif:
                    case R.id.iv_image:
                    case R.id.fl_voice_layout:
                        if (mSendUserid == MyApplication.getInstanse().getmUid()) {
                            showPopWindows(3, position, view);
                        } else {
                            showPopWindows(4, position, view);
                        }
                        break;
                    case R.id.tv_chat_item_content:
                        if (mSendUserid == MyApplication.getInstanse().getmUid()) {
                            showPopWindows(1, position, view);
                        } else {
                            showPopWindows(2, position, view);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the copy, delete and recall menu around the pressed view. Copy appears only for text
     * types 1 and 2, and recall only for the user's own messages (types 1 and 3). Recall is
     * offered only when newaddtime, parsed as epoch milliseconds, is at most three minutes old.
     * For example, with newaddtime 1,000,000 and a current time of 1,150,000, the 150,000 ms gap
     * is within the 180,000 ms limit and recall is shown. A non-numeric newaddtime makes
     * Long.valueOf throw.
     */
    private void showPopWindows(int type, final int position, View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_layout_three, null);
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvCopy = popView.findViewById(R.id.menu_item1);
        View line1 = popView.findViewById(R.id.view_line1);
        TextView tvDel = popView.findViewById(R.id.menu_item2);
        View line2 = popView.findViewById(R.id.view_line2);
        TextView tvReMsg = popView.findViewById(R.id.menu_item3);
        if (type == 1) {
            popupWindow.showAsDropDown(view, -90, 6);
            // Long.valueOf requires newaddtime to hold a numeric millisecond timestamp.
            long time = Long.valueOf(mMsgList.get(position).getNewaddtime());
            long currentTime = System.currentTimeMillis();
            if (currentTime - time <= 3 * 60 * 1000) {
                line2.setVisibility(View.VISIBLE);
                tvReMsg.setVisibility(View.VISIBLE);
                tvReMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reMsgMethod(position);
                        popupWindow.dismiss();
                    }
                });
            } else {
                line2.setVisibility(View.GONE);
                tvReMsg.setVisibility(View.GONE);
                // With recall hidden, delete becomes the last visible item, so it is given a
                // different background selector.
                tvDel.setBackgroundResource(R.drawable.singlechat_pop_item3_selector);
            }
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyMethod(position);
                    popupWindow.dismiss();
                }
            });
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delMethod(position);
                    popupWindow.dismiss();
                }
            });
        } else if (type == 2) {
            line2.setVisibility(View.GONE);
            tvReMsg.setVisibility(View.GONE);
            tvDel.setBackgroundResource(R.drawable.singlechat_pop_item3_selector);
            popupWindow.showAsDropDown(view, 90, 6);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyMethod(position);
                    popupWindow.dismiss();
                }
            });
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delMethod(position);
                    popupWindow.dismiss();
                }
            });
        } else if (type == 3) {
            popupWindow.showAsDropDown(view, -90, 6);
            // Media cannot be copied, so the copy item and its divider are hidden before the
            // recall check.
            tvCopy.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            long time = Long.valueOf(mMsgList.get(position).getNewaddtime());
            long currentTime = System.currentTimeMillis();
            if (currentTime - time <= 3 * 60 * 1000) {
                line2.setVisibility(View.VISIBLE);
                tvReMsg.setVisibility(View.VISIBLE);
                tvDel.setBackgroundResource(R.drawable.singlechat_pop_item4_selector);
                tvReMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reMsgMethod(position);
                        popupWindow.dismiss();
                    }
                });
            } else {
                line2.setVisibility(View.GONE);
                tvReMsg.setVisibility(View.GONE);
                tvDel.setBackgroundResource(R.drawable.singlechat_pop_item4_selector);
            }
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delMethod(position);
                    popupWindow.dismiss();
                }
            });
        } else if (type == 4) {
            tvCopy.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            tvReMsg.setVisibility(View.GONE);
            tvDel.setBackgroundResource(R.drawable.singlechat_pop_item4_selector);
            popupWindow.showAsDropDown(view, 90, 6);
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delMethod(position);
                    popupWindow.dismiss();
                }
            });
        }

    }

    /**
     * Every call creates a new list and a new adapter, so a group switch from the broadcast
     * receiver starts from an empty screen. Turning off change animations stops rows from
     * cross-fading on each notifyItemChanged, which this class calls often.
     */
    private void initRecyclerView() {
        mMsgList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvChatContent.setLayoutManager(mLinearLayoutManager);
        mGroupChatAdapter = new GroupChatRvAdapter(this, mMsgList);
        rvChatContent.setAdapter(mGroupChatAdapter);
        ((DefaultItemAnimator) rvChatContent.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Only the first resume loads history and shows the spinner. On API levels above N, the
     * websocket service is bound from NetConnChangedReceiver when it sees a connectivity
     * broadcast; on older levels it is bound directly. Both receivers are registered on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisiable = true;
        pullToRefresh.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        if (isFirstTime) {
            getHistoryData(0, isFirstTime);
            pullToRefresh.setRefreshing(true);
        }
        isFirstTime = false;
        registerReceiver(mMyVideoReceiver, new IntentFilter("com.s296267833.ybs.activity.im.PreviewVideoActivity"));

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            mAndroid8NetWorkChangeReceiver = new NetConnChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mAndroid8NetWorkChangeReceiver, filter);
        } else {
            startWsService();
        }
    }

    /**
     * minId 0 asks for the newest page; any other value asks for messages older than that id.
     * Parsed beans are inserted at index 0 in server order. An empty page is reported with a toast
     * only when something is already loaded, so a brand-new group shows no toast. The parameter is
     * the caller's value, not the field. Clearing the spinner on both paths ends the refresh
     * gesture.
     */
    private void getHistoryData(int minId, final boolean isFirstTime) {
        int uid = MyApplication.getInstanse().getmUid();
        String url = UrlConfig.groupChatGetHistoryMsg + mGroupId + "&uid=" + uid + "&minid=" + minId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object obj) {
                pullToRefresh.setRefreshing(false);
                ArrayList<GroupChatMsgBean> beans = new ArrayList<>();
                try {
                    if (obj != null) {
                        JSONObject object = new JSONObject(obj.toString());
                        if ("200".equals(object.getString("code"))) {
                            JSONArray arr = object.getJSONArray("retvalue");
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    GroupChatMsgBean bean = JsonUtil.fastBean(arr.get(i).toString(), GroupChatMsgBean.class);
                                    beans.add(bean);
                                }
                                mMsgList.addAll(0, beans);
                                mGroupChatAdapter.notifyDataSetChanged();
                                if (isFirstTime) {
                                    // Only on the first load is the view jumped to the newest
                                    // message; older pages keep the user where they were.
                                    mLinearLayoutManager.scrollToPositionWithOffset(mMsgList.size() - 1, 0);
                                }
                            } else if (mMsgList.size() > 0) {
                                ToastUtils.show("没有更多消息了~");
                            }
                            // Opening or refreshing this group clears its unread count.
                            updateBadge();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The new connection is bound before the old one is unbound. If it happened the other way
     * round, the service could lose its last binding and be destroyed between the two calls. The
     * websocket URL carries the current uid.
     */
    private void startWsService() {
        mWsServiceIntent = new Intent(this, ConnectWebsocketService.class);
        MyServiceConnection oldConn = mConn;
        mConn = new MyServiceConnection();
        int uid = MyApplication.getInstanse().getmUid();
        String wsUrl = UrlConfig.groupChatServiceAddress + uid;
        mWsServiceIntent.putExtra("wsUrl", wsUrl);
        bindService(mWsServiceIntent, mConn, Context.BIND_AUTO_CREATE);
        if (oldConn != null) {
            unbindService(oldConn);
        }
    }

    /**
     * An empty input shows the "+" button and hides send; any text shows send instead.
     */
    private void setEdittextWatchListener() {
        mEtManager = new EtTextWatchManager(etSendMsg);
        mEtManager.addListener();
        mEtManager.setmListener(new EtTextWatchManager.EtTextListener() {
            @Override
            public void isEtNull(boolean b) {
                if (b) {
                    sendSms.setVisibility(View.GONE);
                    imageAdd.setVisibility(View.VISIBLE);
                } else {
                    sendSms.setVisibility(View.VISIBLE);
                    imageAdd.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A reported height of 0 means the keyboard is hidden. A non-zero height is stored for sizing
     * the face and extras panels.
     */
    private void getSoftKeybroadHeight() {
        mManager = new SoftKeybroadListenerManager(this);
        mManager.register();
        mManager.setmListener(new SoftKeybroadListenerManager.KeyBroadHeightListener() {
            @Override
            public void setHeight(int h) {
                if (h != 0) {
                    isKeyboardShow = true;
                    mSoftKeyBoardHeight = h;
                } else {
                    isKeyboardShow = false;
                }
            }
        });
    }

    /**
     * Returns the input area to text mode and hides both panels. It also cancels the amplitude
     * timer, ends any recording in progress and stops voice playback, so none of them keep running
     * in the background. The network receiver is unregistered because onResume registers a new
     * one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        showEditText();
        if (chatAddContainer.isShown()) {
            chatAddContainer.setVisibility(View.GONE);
        }
        if (chatFaceContainer.isShown()) {
            chatFaceContainer.setVisibility(View.GONE);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mRecordUtil.isRecoding()) {
            mRecordUtil.stopRecording();
        }
        stopVoiceWhileIsPlaying();
        if (mAndroid8NetWorkChangeReceiver != null) {
            unregisterReceiver(mAndroid8NetWorkChangeReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes everything set up in initData and onResume: view bindings, keyboard and text
        // listeners, both receivers, the service binding and the imAppManager entry.
        mBind.unbind();
        if (mManager != null) {
            mManager.unRegister();
        }
        if (mEtManager != null) {
            mEtManager.setRemoveListener();
        }
        if (mMyVideoReceiver != null) {
            unregisterReceiver(mMyVideoReceiver);
        }
        if (mConn != null) {
            unbindService(mConn);
        }
        if (broadcastReceivers != null) {
            unregisterReceiver(broadcastReceivers);
        }
        MyApplication.getInstanse().imAppManager.removeActivity(this);
    }

    /**
     * The GIF tab and the face button both open the GIF pane through showFaceContainer; only
     * iv_img_png switches to the static emoji pages.
     */
    @OnClick({R.id.ib_back, R.id.ib_icon, R.id.image_add, R.id.image_face, R.id.send_sms, R.id.iv_keyboard,
            R.id.iv_voice, R.id.et_send_msg, R.id.tv_take_photo, R.id.tv_album, R.id.tv_take_video
            , R.id.iv_img_png, R.id.iv_img_gif})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img_png:
                showPng();
                break;
            case R.id.iv_img_gif:
                showFaceContainer(isKeyboardShow);
                break;
            case R.id.et_send_msg:
                showKeyBoard(chatFaceContainer.isShown());
                break;
            case R.id.ib_back:
                isActivityVisiable = false;
                finish();
                break;
            case R.id.ib_icon:
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", mGroupId);
                startActivity(GroupChatMemberActivity.class, bundle);
                break;
            case R.id.image_add:
                showAddContainer(isKeyboardShow);
                break;
            case R.id.image_face:
                showFaceContainer(isKeyboardShow);
                break;
            case R.id.send_sms:
                // Whitespace is trimmed before the empty check, so a message of only spaces is
                // rejected.
                String str = etSendMsg.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.show("发送内容不得为空！");
                    return;
                }
                if (!isFastClick()) {
                    sendMsg(1, str);
                }
                break;
            case R.id.iv_keyboard:
                prepareSendMsg();
                break;
            case R.id.iv_voice:
                getVoicePermissions();
                break;
            case R.id.tv_take_photo:
                getCameraPermission();
                break;
            case R.id.tv_album:
                getAlbumPermission();
                break;
            case R.id.tv_take_video:
                requestVideoPermisson();
                break;
        }

    }

    /**
     * Request codes tie each PermissionGen request to its annotated callbacks: 100 is voice, 101
     * is album, 102 is camera and 103 is video.
     */
    private void requestVideoPermisson() {
        PermissionGen.with(this)
                .addRequestCode(103)
                .permissions(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * The "group_chat" flag travels to TakeVideoActivity. MyVideoReceiver accepts only broadcasts
     * carrying this flag, so recordings made for other screens are ignored.
     */
    @PermissionSuccess(requestCode = 103)
    public void doStartVideo() {
        Bundle bundle = new Bundle();
        bundle.putString("txt", "发送");
        bundle.putString("flag", "group_chat");
        startActivity(TakeVideoActivity.class, bundle);
    }

    @PermissionFail(requestCode = 103)
    public void doVideoFailSomething() {
        String msg = "发送短视频消息需要打开相机、录音和读写本地存储的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    private void getAlbumPermission() {
        PermissionGen.with(this)
                .addRequestCode(101)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @PermissionSuccess(requestCode = 101)
    public void doOpenAlbum() {
        openAlbum();
    }

    @PermissionFail(requestCode = 101)
    public void doFailOpenAlbum() {
        String msg = "发送图片需要读取本地存储的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    private void getCameraPermission() {
        PermissionGen.with(this)
                .addRequestCode(102)
                .permissions(
                        Manifest.permission.CAMERA)
                .request();
    }

    @PermissionSuccess(requestCode = 102)
    public void doOpenCamera() {
        openCamera();
    }

    @PermissionFail(requestCode = 102)
    public void doFailOpenCamera() {
        String msg = "拍摄照片需要打开相机的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    /**
     * Lets the user pick 1 to 9 compressed images. The result returns under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void openAlbum() {
        PictureSelector.create(GroupChatActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)//最少选几个
                .previewImage(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Takes a single photo; the result returns under request code 2, which onActivityResult checks
     * separately.
     */
    private void openCamera() {
        PictureSelector.create(GroupChatActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(2);
    }

    /**
     * Every chosen image is compressed and uploaded separately, and each success adds its URL to
     * mImgList. The whole batch is sent only when the count reaches mChoosedImgSize, in
     * upload-completion order rather than selection order. For example, if three images finish
     * uploading as 2, 1, 3, the messages go out in that order. If any upload fails the count is
     * never reached, and none of the batch is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST)) {
            if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                ToastUtils.show("发送消息失败！当前网络连接断开，请检查网络设置！");
                return;
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            mChoosedImgSize = selectList.size();
            mImgList = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                File oldFile = new File(selectList.get(i).getPath());
                File newFile = CompressHelper.getDefault(this).compressToFile(oldFile);
                QiniuUtil.sendToQiniu(newFile.getAbsolutePath(), new ICallback() {
                    @Override
                    public void doSuccess(String sucStr) {
                        mImgList.add(sucStr);
                        if (mImgList.size() == mChoosedImgSize) {
                            for (int i = 0; i < mImgList.size(); i++) {
                                sendMsg(2, mImgList.get(i));
                            }
                        }
                    }

                    @Override
                    public void doError(String errStr) {
                        ToastUtils.show("发送失败:" + errStr);
                    }
                });
            }
        }
        // The camera path sends its single image as soon as its upload finishes, subject to
        // isFastClick.
        if (resultCode == RESULT_OK && (requestCode == 2)) {
            if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                ToastUtils.show("发送消息失败！当前网络连接断开，请检查网络设置！");
            } else {
                String path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                File oldFile = new File(path);
                File newFile = CompressHelper.getDefault(this).compressToFile(oldFile);
                QiniuUtil.sendToQiniu(newFile.getAbsolutePath(), new ICallback() {
                    @Override
                    public void doSuccess(String sucStr) {
                        if (!isFastClick()) {
                            sendMsg(2, sucStr);
                        }
                    }

                    @Override
                    public void doError(String errStr) {
                        ToastUtils.show("发送失败=" + errStr);
                    }
                });
            }
        }
    }

    //联网拿到消息代码和消息添加时间
    private void sendMsg(int msgType, final String content) {
        // Content is Base64-encoded once and used for both the local row and the POST, so every
        // stored message body is encoded. Readers such as copyMethod and playVoiceWithAnimation
        // decode it again.
        String con = new String(Base64.encode(content.getBytes(), Base64.DEFAULT));
        mUniCode = RandomUtil.getRandomCode(6);

        String imgUrl = SPUtils.getStr(this, "user_img_url", null);
        GroupChatMsgBean bean = SingleChatUtil.generateGroupMsgBean
                (this, mGroupId, con, msgType, mUniCode, imgUrl);
        // The message is shown at once with a local bean; the server reply later fills in its id,
        // status and time.
        mMsgList.add(bean);
        // A final copy of this send's onlyid. The callbacks compare against it rather than
        // mUniCode, which a later send may overwrite before this reply arrives.
        final String uniCode = mUniCode;
        rvChatContent.scrollToPosition(mMsgList.size() - 1);
        updateBadge();
        // The redraw of the last row is posted 200 ms later, after the scroll. It uses whatever
        // row is last at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroupChatAdapter.notifyItemChanged(mMsgList.size() - 1);
            }
        }, 200);
        if (msgType == 1) {
            etSendMsg.setText("");
        }
        try {
            int uid = MyApplication.getInstanse().getmUid();
            String url = UrlConfig.groupChatSendMsg + mGroupId + "&uid=" + uid + "&content_type=" + msgType;
            Map<String, String> params = new HashMap<>();
            params.put("content", con);
            params.put("onlyid", mUniCode);
            // The input is non-clickable until the server answers; both callbacks restore it.
            etSendMsg.setClickable(false);
            HttpUtil.sendPostHttp(url, params, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show("发送失败:" + str);
                    // indexOf finds the row by identity, so the right row is marked even if older
                    // history was inserted in front of it in the meantime.
                    int pos = mMsgList.indexOf(bean);
                    if (pos != -1 && uniCode.equals(bean.getOnlyid())) {
                        bean.setAddtime("2018-11-16 16:30");
                        mGroupChatAdapter.notifyItemChanged(pos);
                    }
                    etSendMsg.setClickable(true);
                }

                @Override
                public void onSuccess(Object obj) {
                    // Builds the summary text for the local conversation record. Text keeps the
                    // encoded body; image, voice and video use fixed placeholder labels.
                    String str = "";
                    switch (msgType) {
                        case 1:
                            str = con;
                            break;
                        case 2:
                            str = "[图片]";
                            break;
                        case 3:
                            str = "[语音]";
                            break;
                        case 4:
                            str = "[视频]";
                            break;
                    }
                    // Writes this group (type 1) as the latest conversation entry in the local
                    // database, with the current time.
                    openHelper.groupModifyTheMessage
                            (db, new BadgeBean(MyApplication.getInstanse().getmUid(), 1, mGroupId,
                                    imgUrl, tvTitle.getText().toString().trim(), msgType, str, DateUtil.getCurrentTime()));
                    etSendMsg.setClickable(true);
                    isSendMsgSuc = true;
                    if (obj != null) {
                        try {
                            JSONObject object = new JSONObject(obj.toString());
                            if ("200".equals(object.getString("code"))) {
                                GroupChatMsgBean msg = JsonUtil.fastBean(object.getJSONObject("retvalue").toString(),
                                        GroupChatMsgBean.class);
                                // Copies the server id onto the local bean. Recall and delete both
                                // send getId(), so this is what lets them reach the server's row.
                                if (uniCode.equals(msg.getOnlyid())) {
                                    bean.setToids(msg.getToids());
                                    bean.setId(msg.getId());
                                    bean.setStatus(msg.getStatus());
                                    bean.setAddtime(msg.getAddtime());
                                }
                                rvChatContent.scrollToPosition(mMsgList.size() - 1);
                                updateBadge();
                                if (msgType == 1) {
                                    etSendMsg.setText("");
                                }
                            } else if ("500".equals(object.getString("code"))) {
                                if (msgType == 1) {
                                    ToastUtils.show("发送失败！系统异常");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches from voice mode back to text mode and raises the keyboard.
     */
    private void prepareSendMsg() {
        etSendMsg.setVisibility(View.VISIBLE);
        showKeyBoard(chatFaceContainer.isShown());
        ivVoice.setVisibility(View.VISIBLE);
        tvPressToSay.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.GONE);
    }

    /**
     * Voice mode needs RECORD_AUDIO and WRITE_EXTERNAL_STORAGE granted and also the
     * CheckAudioPermission probe to pass. Otherwise a request is made on Android M and above;
     * below M nothing happens.
     */
    private void getVoicePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            boolean isHasAudioPermission = CheckAudioPermission.isHasPermission(this);
            if (isHasAudioPermission) {
                prepareSendVoice();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initPermission();
            }
        }
    }

    /**
     * Swaps the text field for the press-to-talk button and closes the keyboard and both panels,
     * leaving only the talk button active.
     */
    private void prepareSendVoice() {
        etSendMsg.setVisibility(View.GONE);
        ivVoice.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.VISIBLE);
        tvPressToSay.setVisibility(View.VISIBLE);
        if (isKeyboardShow) {
            KeyBoardUtils.closeKeybord(etSendMsg, GroupChatActivity.this);
        }
        if (chatFaceContainer.isShown()) {
            chatFaceContainer.setVisibility(View.GONE);
        }
        if (chatAddContainer.isShown()) {
            chatAddContainer.setVisibility(View.GONE);
        }
    }

    private void initPermission() {
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK)
                .request();
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        prepareSendVoice();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        String msg = "发送语音消息需要录音和读写本地存储的权限，请点击【去授权】打开录音权限！";
        showAlert(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The extras panel takes the keyboard's stored height. If the keyboard was up, the content
     * height is frozen while it closes and released 200 ms later, so the list does not jump
     * between the two layouts.
     */
    private void showAddContainer(boolean isSoftShow) {
        if (isSoftShow) {
            KeyBoardUtils.closeKeybord(etSendMsg, GroupChatActivity.this);
        }
        chatFaceContainer.setVisibility(View.GONE);
        chatAddContainer.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.height = mSoftKeyBoardHeight;
        chatAddContainer.setLayoutParams(p);

        if (mMsgList != null && mMsgList.size() > 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(mMsgList.size() - 1, 0);
        }

        if (isSoftShow) {
            lockContentHeight();
            imageAdd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockContentHeightDelayed();
                }
            }, 200L);
        }
    }

    /**
     * The positive button opens this app's system settings page so the user can grant the denied
     * permission by hand; the dialog cannot be dismissed by tapping outside it.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(GroupChatActivity.this)
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * When a panel is open, the content height is locked before the panel closes and released 200
     * ms later, once the keyboard has taken its place. Focus and the scroll to the last message
     * happen in every case.
     */
    private void showKeyBoard(boolean faceIsShow) {
        if (faceIsShow || chatAddContainer.isShown()) {
            lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
            if (faceIsShow) {
                hideEmotionLayout(true);//隐藏表情布局，显示软键盘
            }
            if (chatAddContainer.isShown()) {
                chatAddContainer.setVisibility(View.GONE);
            }
            etSendMsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockContentHeightDelayed();//软件盘显示后，释放内容高度
                }
            }, 200L);
        }
        etSendMsg.requestFocus();
        if (mMsgList != null && mMsgList.size() > 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(mMsgList.size() - 1, 0);
        }
    }

    /**
     * Raises the keyboard only if the face panel was actually open; otherwise the call changes
     * nothing.
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        if (chatFaceContainer.isShown()) {
            chatFaceContainer.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void showSoftInput() {
        etSendMsg.requestFocus();
        etSendMsg.post(new Runnable() {
            @Override
            public void run() {
                showSoftKeyBoard(etSendMsg);
            }
        });
    }

    /**
     * The showSoftInput call is posted so it runs after requestFocus has taken effect on the view.
     */
    public void showSoftKeyBoard(View paramEditText) {
        paramEditText.requestFocus();
        paramEditText.post(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .showSoftInput(paramEditText, 0);
            }
        });
    }

    /**
     * Switches the face panel to the static emoji pager and back to text mode. The dots container
     * is cleared before six new dots are added.
     */
    private void showPng() {
        vPager.setVisibility(View.VISIBLE);
        tvPressToSay.setVisibility(View.GONE);
        chatFaceContainer.setVisibility(View.VISIBLE);
        vPagerGif.setVisibility(View.GONE);
        ivVoice.setVisibility(View.VISIBLE);
        etSendMsg.setVisibility(View.VISIBLE);
        ivImgPng.setBackgroundColor(Color.parseColor("#ebebeb"));
        ivImgGif.setBackgroundColor(Color.parseColor("#ffffff"));
        llDots.removeAllViews();
        addFace();
        setCarouselDots(6);
    }

    /**
     * Adds exactly two dots, matching the two GIF pages that addGifFace builds.
     */
    private void setGifCarouseDots() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 6),
                DensityUtils.dp2px(this, 6));
        mGifFaceDotList = new ArrayList<>();
        params.rightMargin = DensityUtils.dp2px(this, 6);
        for (int i = 0; i < 2; i++) {
            ImageView imageViewDot = new ImageView(LitePalApplication.getContext());
            imageViewDot.setLayoutParams(params);
            imageViewDot.setBackgroundResource(R.drawable.face_circle_dot_nor);
            llDots.addView(imageViewDot);
            mGifFaceDotList.add(imageViewDot);
        }
        mGifFaceDotList.get(0).setBackgroundResource(R.drawable.face_circle_dot_selected);
    }

    /**
     * Builds the two GIF pages. Each call also adds another page-change listener to vPagerGif,
     * which indexes mGifFaceDotList by page position.
     */
    private void addGifFace() {
        final List<View> views = new ArrayList<>();
        View gv1 = getGifGridChildView(1);
        View gv2 = getGifGridChildView(2);
        views.add(gv1);
        views.add(gv2);
        vPagerGif.setAdapter(new FaceViewPagerAdapter(views));
        vPagerGif.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < 2; i++) {
                    mGifFaceDotList.get(i).setImageResource(R.drawable.face_circle_dot_nor);
                }
                mGifFaceDotList.get(position).setImageResource(R.drawable.face_circle_dot_selected);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * gifPage 1 and 2 each supply eight fixed GIF entries. Any other value produces an empty grid.
     */
    private View getGifGridChildView(int gifPage) {
        View view = View.inflate(this, R.layout.gv_item_gif_faces, null);
        ExpandGridView gv = view.findViewById(R.id.gv_gif);
        final List<GifFaceBean> mDatas = new ArrayList<>();
        if (gifPage == 1) {
            mDatas.add(new GifFaceBean(R.mipmap.bq_1, "比心", "bq_1"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_2, "大哭", "bq_2"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_3, "嗯嗯", "bq_3"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_4, "跪下", "bq_4"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_5, "哈哈", "bq_5"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_6, "好的", "bq_6"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_7, "开会了", "bq_7"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_8, "不要脸", "bq_8"));
        }
        if (gifPage == 2) {
            mDatas.add(new GifFaceBean(R.mipmap.bq_9, "人呢", "bq_9"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_10, "生气", "bq_10"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_11, "晚安", "bq_11"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_12, "我来了", "bq_12"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_13, "息怒", "bq_13"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_14, "谢谢", "bq_14"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_15, "赞", "bq_15"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_16, "早上好", "bq_16"));
        }
        GifGridViewAdapter giftAdapter = new GifGridViewAdapter(GroupChatActivity.this, mDatas, gifPage);
        gv.setAdapter(giftAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isFastClick()) {
                    // A GIF is sent as content_type 2, with the bean's getGifNickName() value as
                    // the content.
                    sendMsg(2, mDatas.get(position).getGifNickName());
                }
            }
        });
        return view;
    }

    /**
     * Returns early when the GIF pane is already showing. Otherwise it opens the face panel at the
     * keyboard's height and always lands on the GIF pager. If the keyboard was up, the keyboard is
     * closed and the content height stays locked for 200 ms; if not, the input is first returned
     * to text mode.
     */
    private void showFaceContainer(boolean isShow) {
        if (chatFaceContainer.getVisibility() == View.VISIBLE && vPagerGif.getVisibility() == View.VISIBLE) {
            return;
        }
        ivImgPng.setBackgroundColor(Color.parseColor("#ffffff"));
        ivImgGif.setBackgroundColor(Color.parseColor("#ebebeb"));
        chatAddContainer.setVisibility(View.GONE);
        chatFaceContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.height = mSoftKeyBoardHeight;
        chatFaceContainer.setLayoutParams(p);
        etSendMsg.requestFocus();
        if (mMsgList != null && mMsgList.size() > 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(mMsgList.size() - 1, 0);
        }

        if (isShow) {
            KeyBoardUtils.closeKeybord(etSendMsg, GroupChatActivity.this);
            lockContentHeight();//显示表情，隐藏软件盘，锁定内容
            vPager.setVisibility(View.GONE);
            vPagerGif.setVisibility(View.VISIBLE);
            llDots.removeAllViews();
            addGifFace();
            setGifCarouseDots();
            ivFace.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockContentHeightDelayed();
                }
            }, 200L);
        } else {
            vPager.setVisibility(View.GONE);
            vPagerGif.setVisibility(View.VISIBLE);
            showEditText();
            llDots.removeAllViews();
            addGifFace();
            setGifCarouseDots();
        }
    }

    /**
     * Restores text mode only where voice mode is showing, so calling it while already in text
     * mode changes nothing.
     */
    private void showEditText() {
        if (tvPressToSay.isShown()) {
            tvPressToSay.setVisibility(View.GONE);
            etSendMsg.setVisibility(View.VISIBLE);
        }
        if (ivKeyboard.isShown()) {
            ivKeyboard.setVisibility(View.GONE);
            ivVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always creates six dots, and the dotNum argument does not change that. The static face pager
     * must therefore not have more than six pages, because onPageSelected indexes mDotList by page
     * number.
     */
    protected void setCarouselDots(int dotNum) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 6),
                DensityUtils.dp2px(this, 6));
        mDotList = new ArrayList<>();
        params.rightMargin = 20;
        params.topMargin = 10;
        for (int i = 0; i < 6; i++) {
            ImageView imageViewDot = new ImageView(LitePalApplication.getContext());
            imageViewDot.setLayoutParams(params);
            imageViewDot.setImageResource(R.drawable.face_circle_dot_nor);
            llDots.addView(imageViewDot);
            mDotList.add(imageViewDot);
        }
        mDotList.get(0).setImageResource(R.drawable.face_circle_dot_selected);
    }

    /**
     * Splits 108 face names into pages of 20. The resulting page views write into etSendMsg.
     */
    private void addFace() {
        FaceManager faceManager = new FaceManager(this);
        ArrayList<String> pngFaceNameList = faceManager.getFaceNameList(108);
        int pages = faceManager.getAllFacesPages(pngFaceNameList, 20);
        List<View> views = faceManager.getAllPageFaceViewsList(pngFaceNameList, 20, pages, etSendMsg);
        vPager.setAdapter(new FaceViewPagerAdapter(views));
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < 6; i++) {
                    mDotList.get(i).setImageResource(R.drawable.face_circle_dot_nor);
                }
                mDotList.get(position).setImageResource(R.drawable.face_circle_dot_selected);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Restores weight 1 so rlContent again fills the space left by the keyboard or panel. It is
     * posted so it runs after the pending layout.
     */
    private void unlockContentHeightDelayed() {
        etSendMsg.post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) rlContent.getLayoutParams()).weight = 1.0F;
            }
        });
    }

    /**
     * Freezes rlContent at its current pixel height and sets weight 0. Showing or hiding the
     * keyboard or a panel then cannot stretch or shrink the list until the unlock runs.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        params.height = rlContent.getHeight();
        params.weight = 0.0F;
    }

    /**
     * Handles one websocket payload. The bean is filled from required keys, each of which throws
     * if missing. Badge data is read again through JsonUtil, and a qbid of -1 skips the badge and
     * notification work. Messages for another group only update the local database, the app badge
     * and a system notification. Messages for this group are shown, or mark an earlier one as
     * recalled.
     */
    private void parseJson(String msg) {
        if (TextUtils.isEmpty(msg) || msg==null) return;
        GroupChatMsgBean chatmsg = new GroupChatMsgBean();
        try {
            JSONObject o = new JSONObject(msg);
            chatmsg.setContent(o.getString("content"));
            chatmsg.setContent_type(o.getInt("content_type"));
            chatmsg.setId(o.getInt("id"));
            chatmsg.setImg(o.getString("img"));
            chatmsg.setNewaddtime(o.getString("newaddtime"));
            chatmsg.setNickname(o.getString("nickname"));
            chatmsg.setQbid(o.getInt("qbid"));
            chatmsg.setStatus(o.getInt("status"));

            int qbid = JsonUtil.getInt(o, "qbid");
            String img = JsonUtil.getString(o, "img");
            String content = JsonUtil.getString(o, "content");
            String addtime = JsonUtil.getString(o, "addtime");
            String activityName = JsonUtil.getString(o, "activity_name");
            int content_type = JsonUtil.getInt(o, "content_type");
            // activity_name arrives Base64-encoded. The decoded form goes into the local database,
            // while the notification call below receives the encoded value.
            String atyName = new String(Base64.decode(activityName, Base64.DEFAULT));

            if (qbid != -1) {
                openHelper.groupTagsNumberAddUpOrSave(db,
                        new BadgeBean(MyApplication.getInstanse().getmUid(), 1, qbid, img, atyName,
                                content_type, content, addtime));
                BadgeUtil.showBubble(getApplicationContext(), openHelper.query(db, MyApplication.getInstanse().getmUid()));
                // For another group, the raw payload is Base64-encoded and wrapped with type
                // "qunliao" under JPushInterface.EXTRA_EXTRA. The notification's intent then
                // carries the same extras layout as a push.
                if (qbid != mGroupId) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg", new String(Base64.encode(msg.getBytes(), Base64.DEFAULT)));
                    jsonObject.put("type", "qunliao");
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(JPushInterface.EXTRA_EXTRA, jsonObject.toString());
                    intent1.putExtras(bundle);
                    NotificationManagerUtils.setNotificationManager(GroupChatActivity.this, intent1, qbid, activityName,
                            content, addtime, 2, content_type, "qunliao");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mGroupId == chatmsg.getQbid()) {
            // Status 1 marks a recall. The existing row with the same id is flagged rather than a
            // new row being added, and a recall for a message not loaded here is ignored.
            if (chatmsg.getStatus() == 1) {
                int position = isRemsgOrNot(chatmsg, mMsgList);
                if (position != -1) {
                    mMsgList.get(position).setStatus(1);
                    mGroupChatAdapter.notifyItemChanged(position);
                }
            } else {
                mMsgList.add(chatmsg);
                rvChatContent.scrollToPosition(mMsgList.size() - 1);
                mGroupChatAdapter.notifyItemChanged(mMsgList.size() - 1);
                // Each new message shown here is reported to the server as read for this user.
                changeIsReadStatus(chatmsg.getId());
            }
            if (!AppUtils.isBackgrounder(GroupChatActivity.this)) {//前台直接更新角标
                updateBadge();
            } else {
                theBackgroundToPush = true;//后台收到消息
            }
            HttpLogger.i("后台运行1：" + AppUtils.isBackgrounder(this));
        }
    }

    /**
     * Reports a message as read without handling the reply; both callbacks do nothing.
     */
    private void changeIsReadStatus(int id) {
        int uid = MyApplication.getInstanse().getmUid();
        String url = UrlConfig.groupChatChangeReadStatus + "/" + mGroupId + "/" + id + "/" + uid;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
            }

            @Override
            public void onSuccess(Object obj) {
            }
        });
    }

    /**
     * Linear search by server id, returning -1 when no loaded row has it. Rows that were never
     * confirmed by the server can still match if their id happens to equal the id searched for.
     */
    private int isRemsgOrNot(GroupChatMsgBean chatmsg, ArrayList<GroupChatMsgBean> mMsgList) {
        int res = -1;
        for (int i = 0; i < mMsgList.size(); i++) {
            if (mMsgList.get(i).getId() == chatmsg.getId()) {
                res = i;
                break;
            }
        }
        return res;
    }

    /**
     * Asks the server to recall the message. Only after a 200 code does the row get status 1 and
     * get redrawn; otherwise the server's errdes text is shown.
     */
    private void reMsgMethod(final int position) {
        int msgId = mMsgList.get(position).getId();
        String url = UrlConfig.groupChatBackMsg + mGroupId + "&chat_id=" + msgId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    if ("200".equals(json.getString("code"))) {
                        mMsgList.get(position).setStatus(1);
                        mGroupChatAdapter.notifyItemChanged(position);
                    } else {
                        ToastUtils.show("撤回失败：" + json.getString("errdes"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes the message on the server and then removes it from the list. The index removed is
     * the position captured when the popup opened.
     */
    private void delMethod(final int position) {
        int msgId = mMsgList.get(position).getId();
        int uid = MyApplication.getInstanse().getmUid();
        String url = UrlConfig.groupChatDelMsg + mGroupId + "&uid=" + uid + "&chat_id=" + msgId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    if ("200".equals(json.getString("code"))) {
                        mMsgList.remove(position);
                        mGroupChatAdapter.notifyDataSetChanged();
                        ToastUtils.show("删除成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message bodies are stored Base64-encoded, so the text is decoded before it goes to the
     * clipboard.
     */
    protected void copyMethod(int position) {
        ClipboardManager cm = (ClipboardManager) this
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String content = mMsgList.get(position).getContent();
        String con = new String(Base64.decode(content, Base64.DEFAULT));
        ClipData mClipData = ClipData.newPlainText("label", con);
        cm.setPrimaryClip(mClipData);
        ToastUtils.show("复制成功");
    }

    /**
     * On ACTION_DOWN, stops any playback and starts recording to a timestamp-named file, then
     * updates the level image every 200 ms. On ACTION_MOVE, a finger above the button's top edge
     * (y < 0) switches to cancel mode. ACTION_UP and every other action, including cancel, end the
     * gesture through touchUp. Returning true keeps the following events of the gesture coming to
     * this listener.
     */
    class PressToSpeakListen implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartTime = System.currentTimeMillis();
                    stopVoiceWhileIsPlaying();
                    mVoiceFileName = System.currentTimeMillis() + "";
                    mRecordUtil.setFileName(mVoiceFileName);
                    mRecordUtil.startRecording();
                    mTimer = new Timer();
                    mTimer.scheduleAtFixedRate(new RecorderTask(mRecordUtil.getmRecorder()), 0, 200);
                    v.setPressed(true);
                    recordingContainer.setVisibility(View.VISIBLE);
                    micImage.setImageResource(R.mipmap.speak_1);
                    tvPressToSay.setText("松开 发送");

                    recordingText.setText("手指上滑 取消发送");
                    recordingText.setTextColor(Color.WHITE);
                    recordingText.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < 0) {
                        isStopUpdate = true;
                        micImage.setImageResource(R.mipmap.speak_cancel);
                        recordingText.setText("松开手指 取消发送");
                        recordingText.setTextColor(Color.WHITE);
                        recordingText.setBackgroundResource(R.drawable.voice_send_cancel_txt_bg);
                    } else {
                        isStopUpdate = false;
                        micImage.setImageResource(R.mipmap.speak_1);
                        recordingText.setText("手指上滑 取消发送");
                        recordingText.setBackgroundColor(Color.TRANSPARENT);
                        recordingText.setTextColor(Color.WHITE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    touchUp(v, event);
                    break;
            }
            return true;
        }
    }

    /**
     * A finger released above the button discards the recording. Otherwise the recording is
     * stopped and its duration checked; anything under 1, in the unit stopRecording returns, is
     * discarded as too short. Longer recordings are uploaded.
     */
    private void touchUp(View v, MotionEvent event) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (event.getY() < 0) {
            mRecordUtil.cancelRecording();
            ToastUtils.show("录音已取消");
            recordingContainer.setVisibility(View.INVISIBLE);
            v.setPressed(false);
            tvPressToSay.setText("按住 说话");
        } else {
            recordingContainer.setVisibility(View.INVISIBLE);
            v.setPressed(false);
            tvPressToSay.setText("按住 说话");
            mRecordTime = mRecordUtil.stopRecording();
            if (mRecordTime < 1) {
                mRecordUtil.cancelRecording();
                ToastUtils.show("录音时长过短，请重新录制");
            } else {
                mIsSendingVoice = true;
                sendVoiceToQiNiu();
            }
        }
    }

    /**
     * Stops playback only while RecordUtil reports playing. It resets the last played row's icon
     * according to its stored sender, then redraws that row.
     */
    private void stopVoiceWhileIsPlaying() {
        if (mRecordUtil.isPlayState()) {
            if (mLastPlayingVoiceLoc == -1) {
                return;
            }
            mRecordUtil.stopPlaying();
            ImageView img = sparseArray.get(mLastPlayingVoiceLoc);
            int lastSendUid = sparseArray2.get(mLastPlayingVoiceLoc);
            if (lastSendUid == MyApplication.getInstanse().getmUid()) {
                img.setImageResource(R.mipmap.send_000);
            } else {
                img.setImageResource(R.mipmap.rece_000);
            }
            mGroupChatAdapter.notifyItemChanged(mLastPlayingVoiceLoc);
        }
    }

    /**
     * Voice bodies decode to "url;duration", the format sendVoiceToQiNiu builds, and only the URL
     * part is played. The previous clip is stopped before the position fields are overwritten, so
     * its icon reset uses the old row. The row's ImageView and sender are stored for a later stop.
     */
    private void playVoiceWithAnimation(final int position, final View view) {
        mSendUserid = mMsgList.get(position).getUid();
        sparseArray2.put(position, mSendUserid);
        String url = new String(Base64.decode(mMsgList.get(position).getContent(), Base64.DEFAULT)).split(";")[0];
        stopVoiceWhileIsPlaying();
        mLastPlayingVoiceLoc = position;
        mCurrPlayingVoiceLoc = position;
        ImageView img = view.findViewById(R.id.iv_voice);
        img.setBackground(null);
        if (MyApplication.getInstanse().getmUid() == mSendUserid) {
            img.setImageResource(R.drawable.play_voices_anim_send_to);
        } else {
            img.setImageResource(R.drawable.play_voices_anim_receive);
        }
        AnimationDrawable anim = (AnimationDrawable) img.getDrawable();
        anim.start();
        sparseArray.put(position, img);
        mGroupChatAdapter.notifyItemChanged(position);
        mRecordUtil.startPlaying(url,
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the icon of the view captured at start is reset. Its
                        // colour is chosen from mSendUserid, which later taps may have changed.
                        ImageView img = view.findViewById(R.id.iv_voice);
                        if (mSendUserid == MyApplication.getInstanse().getmUid()) {
                            img.setImageResource(R.mipmap.send_000);
                        } else {
                            img.setImageResource(R.mipmap.rece_000);
                        }
                        mGroupChatAdapter.notifyItemChanged(mCurrPlayingVoiceLoc);
                        mRecordUtil.playingFinish();
                    }
                });
    }

    /**
     * Runs on the timer thread and posts to the UI thread. The peak amplitude is turned into
     * decibels with 20·log10. Below 40 shows speak_1, 40–60 shows speak_2, 60–80 shows speak_3,
     * and 80 or more shows speak_4.
     */
    private class RecorderTask extends TimerTask {
        private MediaRecorder recorder;

        public RecorderTask(MediaRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //录音上滑停止更新音浪图片
                        if (!isStopUpdate) {
                            int amplitude = 0;
                            try {
                                if (recorder != null) {
                                    amplitude = recorder.getMaxAmplitude();
                                } else {
                                    amplitude = 0;
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // A zero, negative or unreadable amplitude becomes 30, which keeps
                            // log10 away from 0 and shows the lowest image. For example, 30 gives
                            // about 29.5 dB (speak_1), 1000 gives 60 dB (speak_3) and 10000 gives
                            // 80 dB (speak_4).
                            if (amplitude <= 0) {
                                amplitude = 30;
                            }
                            double amplitudeDb = 20 * Math.log10(Math.abs(amplitude));
                            if (amplitudeDb < 40) {
                                micImage.setImageResource(R.mipmap.speak_1);
                            } else if (40 <= amplitudeDb && amplitudeDb < 60) {
                                micImage.setImageResource(R.mipmap.speak_2);
                            } else if (60 <= amplitudeDb && amplitudeDb < 80) {
                                micImage.setImageResource(R.mipmap.speak_3);
                            } else if (amplitudeDb >= 80) {
                                micImage.setImageResource(R.mipmap.speak_4);
                            }
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Uploads the recorded .aac file from the path built from mVoiceFileName. On success it sends
     * a type 3 message whose content is the uploaded URL, ";" and the duration. mIsSendingVoice is
     * cleared on every path.
     */
    private void sendVoiceToQiNiu() {
        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
            ToastUtils.show("发送消息失败！当前网络连接断开，请检查网络设置！");
            mIsSendingVoice = false;
        } else {
            String voiceFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/fth/voices/" + mVoiceFileName + ".aac";
            QiniuUtil.sendToQiniu(voiceFilePath, new ICallback() {
                @Override
                public void doSuccess(String sucStr) {
                    sendMsg(3, sucStr + ";" + mRecordTime);
                    mRecordUtil.cancelRecording();
                    mIsSendingVoice = false;
                }

                @Override
                public void doError(String errStr) {
                    ToastUtils.show("上传失败！" + errStr);
                    mIsSendingVoice = false;
                }
            });
        }
    }

    /**
     * Badges for messages that arrived while the app was in the background are refreshed when the
     * screen comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (theBackgroundToPush) {
            theBackgroundToPush = false;
            updateBadge();
        }
    }

    /**
     * Clears this group's unread count in the local database, then shows the total count that
     * remains for the user on the app badge.
     */
    public void updateBadge() {
        openHelper.queryEmpty(db, new BadgeBean(MyApplication.getInstanse().getmUid(), mGroupId, 1));
        BadgeUtil.showBubble(this, openHelper.query(db, MyApplication.getInstanse().getmUid()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isActivityVisiable = false;
        finish();
    }

    /**
     * A missing "key" extra defaults to 0 and is handled as a group switch. That path reads
     * groupId and activity_name from the broadcast, rebuilds the list and adapter, adds the
     * listeners again and loads the newest page. Any exception on that path is only printed. Key
     * 200 reinitialises the websocket and attaches a fresh parseJson callback, but only after the
     * service is bound.
     */
    class BroadcastReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HttpLogger.i("收到广播");
            switch (intent.getIntExtra("key", 0)) {
                case 0:
                    try {
                        if (intent != null) {
                            String id = intent.getExtras().getString("groupId");
                            String title = intent.getExtras().getString("activity_name");
                            tvTitle.setText(title);
                            mGroupId = Integer.valueOf(id);
                        }
                        initRecyclerView();
                        setListener();
                        getHistoryData(0, true);
                        pullToRefresh.setRefreshing(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 200:
                    if (bind!=null) {
                        bind.initWs();
                        bind.getService().setmICommunity(new ISingleChatServiceActivityConn() {
                            @Override
                            public void sendMsg(String msg) {
                                parseJson(msg);
                            }
                        });
                    }
                    break;
            }

        }
    }

    /**
     * Accepts only broadcasts flagged "group_chat", the flag doStartVideo passes on. A non-empty
     * key_video_uri is sent as a type 4 message.
     */
    public class MyVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("group_chat".equals(intent.getStringExtra("flag"))) {
                mVideoUrl = intent.getStringExtra("key_video_uri");
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    if (!isFastClick()) {
                        sendMsg(4, mVideoUrl);
                    }
                }
            }
        }
    }

    /**
     * Stores the binder for later reconnects and starts the websocket; the returned status is kept
     * in mStatus. Every message the service delivers is routed to parseJson.
     */
    class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bind = (ConnectWebsocketService.MyWsBind) service;
            mStatus = bind.initWs();
            bind.getService().setmICommunity(new ISingleChatServiceActivityConn() {
                @Override
                public void sendMsg(String msg) {
                    parseJson(msg);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Reconnects only on CONNECTIVITY_ACTION. It does so only when the socket is not at
     * CONNECT_SUCCESS (also when there is no binder, since the status is then null), the screen is
     * visible, and NetUtils2 reports a state of 0 or 1.
     */
    class NetConnChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetUtils2.init(context);
                int netWorkState = NetUtils2.getNetWorkState();
                mStatus = bind == null ? null : bind.getService().getStatus();
                if (!WsStatus.CONNECT_SUCCESS.equals(mStatus) && isActivityVisiable && (netWorkState == 0
                        || netWorkState == 1)) {
                    startWsService();
                }
            }
        }
    }
}
