/*
 * Runs a one-to-one chat screen. It loads message history over HTTP one page at a time, receives
 * live messages from a bound WebSocket service, and sends text, emoji, stickers, images, voice
 * clips and videos; media is first uploaded through QiniuUtil and the resulting address is then
 * posted as the message. mMsgList is the one list shared by the RecyclerView adapter, the send and
 * resend paths, the incoming-message handler parseJson and the long-press copy, delete and recall
 * menu. An outgoing message is appended locally before the server replies, and it is patched in
 * place when the reply's onlyid still matches. The bottom input bar switches between keyboard,
 * voice recording, emoji and add panels, and it locks the content height while switching. Badge
 * counts and the conversation list are kept in step through BadgeSQLiteOpenHelper, LitePal and
 * broadcasts, with addMsgListData run on exit.
 */
package com.s296267833.ybs.activity.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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

import cn.jpush.android.api.JPushInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.find.myactivities.groupChat.GroupChatActivity;
import com.s296267833.ybs.adapter.im.ExpressionAdapter;
import com.s296267833.ybs.adapter.im.FaceViewPagerAdapter;
import com.prisanor.www.adapter.GifGridViewAdapter;
import com.s296267833.ybs.adapter.im.SingleChatRvAdapter;
import com.s296267833.ybs.bean.conFirmAnOrder.BadgeBean;
import com.s296267833.ybs.bean.im.ChatMsgBean;
import com.prisanor.www.entity.GifFaceBean;
import com.s296267833.ybs.biz.MessageBiz;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.implementation.confirmAnOrder.MessageViewImp;
import com.s296267833.ybs.listitem.neighborCiecle.NeighborMsgRvItem;
import com.s296267833.ybs.service.ConnectWebsocketService;
import com.s296267833.ybs.service.ISingleChatServiceActivityConn;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.BadgeUtil;
import com.s296267833.ybs.util.CheckAudioPermission;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.FaceUtil;
import com.s296267833.ybs.util.ForegroundCallbacks;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.NetUtils2;
import com.s296267833.ybs.util.NotificationManagerUtils;
import com.s296267833.ybs.util.NotificationUtils;
import com.s296267833.ybs.util.PermissionsUtils;
import com.s296267833.ybs.util.QiniuUtil;
import com.s296267833.ybs.util.RandomUtil;
import com.s296267833.ybs.util.RecordUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ScreenUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.WsManager;
import com.s296267833.ybs.util.WsStatus;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.view.ICallback;
import com.s296267833.ybs.widget.ExpandGridView;
import com.s296267833.ybs.widget.LoadingDialog;

import java.io.File;
import java.lang.reflect.Field;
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
import org.litepal.crud.DataSupport;

/**
 * Extends PermissionsUtils and overrides its initUI and initData hooks, as well as its
 * permissionSuccess and checkPermissions. initData uses the views bound in initUI, so initUI has
 * to run first. Request codes 100 to 103 route PermissionGen results to the annotated voice,
 * album, camera and video handlers further down.
 */
public class SingleChatActivity extends PermissionsUtils {

    private static final int MSG_RECEIVE_NEW = 1;
    /**
     * Intent and broadcast extra key for the peer's user id. It is read in initData and in
     * BroadcastReceivers, and written by getDefalutIntent.
     */
    public static final String KEY_CHAT_TO_UID = "chat_to_uid";
    /**
     * Extra key under which MyVideoReceiver reads the uploaded video address, which it then sends
     * as a type 4 message.
     */
    public static final String KEY_VIDEO_URI = "key_video_uri";
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pull_to_refresh)
    SwipeRefreshLayout pullToRefreshView;

    @BindView(R.id.rv_chat_content)
    RecyclerView rvChatContent;
    @BindView(R.id.et_send_msg)
    EditText etSendMsg;
    @BindView(R.id.image_face)
    ImageView ivFace;
    @BindView(R.id.image_add)
    ImageView ivAdd;
    @BindView(R.id.send_sms)
    TextView sendSms;
    @BindView(R.id.vPager)
    ViewPager vPager;

    @BindView(R.id.ll_dots)
    LinearLayout llDots;
    @BindView(R.id.ll_face_choose)
    LinearLayout llFaceChoose;
    @BindView(R.id.chat_face_container)
    LinearLayout chatFaceContainer;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_root_layout)
    LinearLayout llRootLayout;

    @BindView(R.id.vPager_gif)
    ViewPager vPagerGif;
    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;
    @BindView(R.id.tv_take_video)
    TextView tvTakeVideo;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.chat_add_container)
    LinearLayout chatAddContainer;
    @BindView(R.id.tv_press_to_say)
    TextView tvPressToSay;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.iv_img_png)
    ImageButton ivImgPng;
    @BindView(R.id.iv_img_gif)
    ImageButton ivImgGif;
    @BindView(R.id.bottom)
    LinearLayout llBottom;
    @BindView(R.id.recording_container)
    RelativeLayout recordingContainer;
    @BindView(R.id.recording_text)
    TextView recordingText;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    /**
     * Set while the finger has slid above the press-to-talk button. RecorderTask then skips its
     * amplitude update, so the cancel icon stays shown.
     */
    private boolean stopUpdate = false;

    private boolean mIsSoftKeyboardShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Last measured keyboard height in pixels, reused as the height of the emoji and add panels.
     * It stays 0 until the global layout listener has seen the keyboard open at least once.
     */
    private int mSoftKeyBoardHeight;
    private ArrayList<ImageView> mDotList;
    private ArrayList<ImageView> mGifFaceDotList;
    private CountDownTimer mTimer;
    private RecordUtil mRecordUtil;
    // 最后播放语音的索引
    private int mLastPlayingVoiceLoc = -1;
    //记录当前播放的语音索引
    private int mCurrPlayingVoiceLoc = -1;
    /**
     * Maps a list position to the voice icon view being animated there, so stopVoiceWhileIsPlaying
     * can reset the icon of the previous clip.
     */
    private SparseArray<ImageView> sparseArray = new SparseArray<ImageView>();
    /**
     * Maps a list position to the sender uid of the voice clip played there. It is used to pick
     * the sent or received static icon when playback stops.
     */
    private SparseArray<Integer> sparseArray2 = new SparseArray<Integer>();
    private ConnectWebsocketService.MyWsBind bind;
    private PressToSpeakListen mPressToSayListener;
    private Intent mWsServiceIntent;
    private ServiceConnection mConn;
    private LoadingDialog mLoadingDialog;
    /**
     * True until the first onResume has loaded history. The key 0 broadcast sets it again when the
     * screen switches to another peer.
     */
    private boolean isFirstTime = true;
    private String mVoiceFileName;
    //判断in onResume() 是否被调用 ,是否激活
    private boolean isActivityVisiable;
    private long startTime;
    private WsStatus mStatus;
    /**
     * Set after a send or resend reply has been parsed. addMsgListData writes the conversation
     * summary only when this is true.
     */
    private boolean isSendMsgSuc = false;
    private boolean isActivityClosed = false;
    private BroadcastReceivers broadcastReceivers;
    /**
     * Positions of tapped voice bubbles, newest first. A second tap on the head position while a
     * clip is playing stops playback and clears the list.
     */
    private List<Integer> mVoicePosList = new ArrayList<>();
    private BadgeSQLiteOpenHelper openHelper;
    private SQLiteDatabase db;
    /**
     * onlyid of the most recent send or resend, made of six random characters. Each new send
     * overwrites it, so a server reply can only be matched against the newest pending bubble.
     */
    private String mUniCode;
    private boolean theBackgroundToPush = false;
    private BroadcastReceiver myReceive;
    /**
     * True from the end of a long enough recording until its upload callback returns. While it is
     * set, prepareSendVoice does not rearm the press-to-talk listener.
     */
    private boolean mIsSendingVoice = false;
    private String mVideoUrl;
    private NetConnChangedReceiver mAndroid8NetWorkChangeReceiver;
    private int mSendUserid;
    /**
     * Message being resent from the error icon, together with its list position in mResendMsgPos.
     * The resend callbacks read the position from the field, not from the click.
     */
    private ChatMsgBean mResendMsg;
    private Timer timer;
    private long mRecordTime;
    private int type;
    private int mResendMsgPos;
    private float mCurPosX;
    private float mCurPosY;
    private float mPosX;
    private float mPosY;
    private List<String> mFaceList;
    private String mSendUserImgUrl;
    private int mChatToUid;
    private String mChatToNickname;
    private String mChatToUrl;
    private SingleChatRvAdapter mSingleChatRvAdapter;
    private ArrayList<ChatMsgBean> mMsgList;
    private ArrayList<String> mImgList;
    private int mChoosedImgSize;
    /**
     * msgId of the oldest loaded message. It is sent as minid to fetch the next older page.
     */
    private int mMinMsgId;
    private WsStatus mWsStatus;
    private ArrayList<ChatMsgBean> mDisConnectMsg;
    /**
     * Set by moveToPosition when the target lies below the visible range. RecyclerViewListener
     * consumes it on the next scroll callback.
     */
    private boolean move;
    private int mIndex;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Flag from the intent that says where the screen was entered from. A value of 100 makes
     * onBackPressed open MainActivity before finishing.
     */
    private int mEnterFlag;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_single_chat);
        MyApplication.getInstanse().imAppManager.addActivity(this);
        //IMAPP把聊天群的Activity给关闭了
        try {
            MyApplication.getInstanse().imAppManager.removeActivity(GroupChatActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);

    }

    /**
     * Opens the badge database, registers the chat-switch receiver, reads the peer from the intent
     * extras and wires up the input area. The extras bundle must be present, because getExtras()
     * is dereferenced directly. initRecyclerView has to run before setListener, since setListener
     * attaches its listeners to the adapter that initRecyclerView creates.
     */
    @Override
    protected void initData() {
        new MessageBiz(this, new MessageViewImp() {
            @Override
            public void showDialog() {

            }

            @Override
            public void dissmissDialog() {

            }
        });

        // db stays open for the life of the activity and is passed to every openHelper call for
        // badges and the conversation summary.
        openHelper = new BadgeSQLiteOpenHelper(getBaseContext());
        db = openHelper.getWritableDatabase();

        // Listens for com.ybs.singleChatMessageBar. That broadcast either reloads the screen for
        // another peer (key 0) or reattaches the WebSocket callback (key 200). The receiver is
        // unregistered in onDestroy.
        broadcastReceivers = new BroadcastReceivers();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.ybs.singleChatMessageBar");
        registerReceiver(broadcastReceivers, intentFilter2);
        //发送方图像（就是登陆用户的图像）
        mSendUserImgUrl = SPUtils.getStr(this, "user_img_url", null);
        // The peer uid, name and avatar URL come from the launching intent. getDefalutIntent and
        // the key 0 broadcast supply the same keys.
        mChatToUid = getIntent().getExtras().getInt(KEY_CHAT_TO_UID);
        mChatToNickname = getIntent().getExtras().getString("friendName");
        mChatToUrl = getIntent().getExtras().getString("friendUrl");
        //判断是否有跟个场景进入的标志位
        if (getIntent().hasExtra("enterFlag")) {
            // enterFlag is optional; when it is absent, mEnterFlag keeps its default of 0.
            mEnterFlag = getIntent().getIntExtra("enterFlag", 0);
        }
        tvTitle.setText(mChatToNickname);
        // Created here but registered only between onResume and onPause, so video results arrive
        // only while the screen is in front.
        myReceive = new MyVideoReceiver();
        //语音工具类
        mRecordUtil = new RecordUtil();
        //监听应用前后台切换
        initAppStatusListener();

        //设置焦点依赖关系
        addInputTextWatcher();
        //获得软键盘高度
        getSoftKeyboardHeight();
        //初始化RecyclerView
        initRecyclerView();
        //各种监听
        setListener();

    }

    /*
    启动WebSocketService
     */
    private void startWsService() {
        // Any previous binding is released first, so only one MyServiceConnection is bound at a
        // time. The WebSocket URL is the service address followed by the logged-in uid, and it is
        // passed both as an extra and as the intent data. BIND_AUTO_CREATE creates the service if
        // it is not running; onServiceConnected then opens the socket.
        mWsServiceIntent = new Intent(this, ConnectWebsocketService.class);
        if (mConn != null) {
            unbindService(mConn);
        }
        mConn = new MyServiceConnection();
        int uid = MyApplication.getInstanse().getmUid();
        String wsUrl = UrlConfig.singleChatServiceAddress + uid;
        mWsServiceIntent.putExtra("wsUrl", wsUrl);
        mWsServiceIntent.setData(Uri.parse(wsUrl));
        bindService(mWsServiceIntent,mConn,BIND_AUTO_CREATE);
    }


    /** 前后台切换的监听，页面销毁时移除 */
    private ForegroundCallbacks.Listener mAppStatusListener;

    /**
     * Keeps isActivityVisiable in step with the whole app moving between foreground and
     * background. The listener is held in mAppStatusListener so onDestroy can remove it.
     */
    private void initAppStatusListener() {
        //监听应用前后台切换
        ForegroundCallbacks.init(MyApplication.getInstanse()).addListener(mAppStatusListener = new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                isActivityVisiable = true;
            }

            @Override
            public void onBecameBackground() {
                isActivityVisiable = false;
            }

        });

    }

    //发送通知到通知栏
    private void sendNotification(ChatMsgBean chatmsg) {
        // Builds a short notification from a message. The nickname and text content are Base64
        // decoded, and content types 2 to 4 get fixed placeholders; any other type leaves the text
        // null.
        String text = null;
        int type = chatmsg.getContent_type();
        String nickname = chatmsg.getNickname();
        String nick = new String(Base64.decode(nickname, Base64.DEFAULT));
        switch (type) {
            case 1:
                String txt = chatmsg.getContent();
                text = new String(Base64.decode(txt, Base64.DEFAULT));
                // Text longer than 10 characters is cut to its first 10 and followed by "...". For
                // example, a 14-character message shows its first 10 characters and then the
                // ellipsis.
                if (text.length() > 10) {
                    text = text.substring(0, 10);
                    text = text + "...";
                }
                break;
            case 2:
                text = "[图片]";
                break;
            case 3:
                text = "[语音]";
                break;
            case 4:
                text = "[视频]";
                break;
        }
        // Tapping the notification reopens this screen for the message's sender.
        PendingIntent pd = getDefalutIntent(Intent.FLAG_ACTIVITY_NEW_TASK, chatmsg);

        NotificationUtils notificationUtils = new NotificationUtils(this);
        notificationUtils.sendNotification(nick, text, pd);
    }

    /* 获得点击通知栏后的意图 */
    public PendingIntent getDefalutIntent(int flags, ChatMsgBean chatmsg) {
        // Packs the sender's uid, decoded nickname and avatar into the same extras that initData
        // reads, so the reopened screen chats with that sender. Request code 1 is used for every
        // sender.
        Intent intent = new Intent(this, SingleChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CHAT_TO_UID, chatmsg.getUid());
        bundle.putString("friendName", new String(Base64.decode(chatmsg.getNickname(), Base64.DEFAULT)));
        bundle.putString("friendUrl", chatmsg.getImgUrl());
        intent.putExtras(bundle);
        return PendingIntent.getActivity(this, 1, intent, flags);
    }


    //获取没有网络的时候产生的漏掉的消息，追加到消息列表末尾
    private void getDurationDisconnectMsg() {
        // Fetches messages missed while offline. The URL path is the user's own uid, then the peer
        // uid, then the app key.
        String url = UrlConfig.singleChatGetLostMsgDuringNoNet + MyApplication.getInstanse().getmUid() + "/" + mChatToUid + "/" + UrlConfig.appKey;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    if ("200".equals(json.getString("code"))) {
                        JSONArray jsonarr = json.getJSONArray("retvalue");
                        if (jsonarr != null) {
                            // An empty array leaves the list untouched. Otherwise every item is
                            // parsed and appended after the existing messages, and the view
                            // scrolls to the new last item.
                            if (jsonarr.length() == 0) {
                                return;
                            }
                            if (jsonarr.length() > 0) {
                                mDisConnectMsg = new ArrayList<ChatMsgBean>();
                                for (int i = 0; i < jsonarr.length(); i++) {
                                    String jsonObj = jsonarr.get(i).toString();
                                    ChatMsgBean chatmsg = JsonUtil.fastBean(jsonObj, ChatMsgBean.class);
                                    mDisConnectMsg.add(chatmsg);
                                }
                                mMsgList.addAll(mMsgList.size(), mDisConnectMsg);
                                mSingleChatRvAdapter.notifyItemChanged(mMsgList.size() - 1);
                                rvChatContent.scrollToPosition(mSingleChatRvAdapter.getItemCount() - 1);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Linear search by msgId. It returns the index of the first list entry with the same msgId, or
     * -1 when the loop runs off the end. For ids [7, 9, 12] and a recall of 9, it returns 1.
     */
    private int isRemsgOrNot(ChatMsgBean chatmsg, ArrayList<ChatMsgBean> mMsgList) {
        int i;
        for (i = 0; i < mMsgList.size(); i++) {
            if (mMsgList.get(i).getMsgId() == chatmsg.getMsgId()) {
                break;
            }
        }
        return i == mMsgList.size() ? -1 : i;
    }


    private void initCountDown() {
        mTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ToastUtils.show("最大录音时长60秒！");
                mRecordUtil.stopRecording();
                mRecordTime = 60;
                //发送语音，调用接口
                sendVoiceToQiNiu();
                recordingContainer.setVisibility(View.INVISIBLE);
                tvPressToSay.setPressed(false);
                tvPressToSay.setText("按住 说话");
            }
        };
    }


    /**
     * History is loaded only on the first resume, or after a key 0 broadcast, and the refresh
     * spinner shows until the request returns. The video receiver is registered on every resume
     * and unregistered in onPause. Above API level 24, the socket is started by
     * NetConnChangedReceiver once a connectivity broadcast arrives; on older versions,
     * startWsService binds straight away.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isActivityVisiable = true;
        pullToRefreshView.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        if (isFirstTime) {

            getHistoryData(0);
            pullToRefreshView.setRefreshing(true);
        }
        isFirstTime = false;
        //使用广播发送视频
        registerReceiver(myReceive, new IntentFilter(PreviewVideoActivity.class.getName()));

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            mAndroid8NetWorkChangeReceiver = new NetConnChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mAndroid8NetWorkChangeReceiver, filter);
        } else {     //开启服务
            startWsService();
        }

    }

    /**
     * Requests a page of history older than minId, where 0 asks for the newest page. Parsed
     * messages are inserted at the front of mMsgList. moveToPosition(beans.size() - 1) then brings
     * the last item of the new page into view, so a page of 20 targets position 19, just above the
     * previously oldest message. An empty page shows a no-more-messages toast only when messages
     * are already loaded. The badge is refreshed whenever a JSON array parses.
     */
    private void getHistoryData(final int minId) {
        String url = UrlConfig.singleChatGetHistoryRecord + MyApplication.getInstanse().getmUid() + "&toid=" +
                mChatToUid + "&minid=" + minId + "&appkey=" + UrlConfig.appKey;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                pullToRefreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object obj) {
                // The spinner is stopped before parsing, so it also stops when the body is not a
                // JSON array.
                pullToRefreshView.setRefreshing(false);
                ArrayList<ChatMsgBean> beans = new ArrayList<>();
                try {
                    if (obj != null) {
                        JSONArray arr = new JSONArray(obj.toString());
                        if (arr != null) {
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    ChatMsgBean bean = JsonUtil.fastBean(arr.get(i).toString(), ChatMsgBean.class);
                                    beans.add(bean);
                                }

                                mMsgList.addAll(0, beans);
                                mSingleChatRvAdapter.notifyDataSetChanged();
                                moveToPosition(beans.size() - 1);
                            } else if (mMsgList.size() > 0) {
                                ToastUtils.show("没有更多消息了~");
                            }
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
     * Leaves the input bar in text mode with both panels closed, stops any playing clip, and
     * unregisters the receivers registered in onResume. mAndroid8NetWorkChangeReceiver is non-null
     * only on the API levels that registered it.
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
        /*当发起不同程序调用时，停止语音播放*/
        stopVoiceWhileIsPlaying();
        unregisterReceiver(myReceive);
        if (mAndroid8NetWorkChangeReceiver != null) {
            unregisterReceiver(mAndroid8NetWorkChangeReceiver);
        }
    }


    /**
     * Registers the item-child click and long-click handlers on the adapter, pull-to-refresh
     * paging, and the tap-to-dismiss behavior of the list. The adapter must already exist when
     * this runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {

        /**
         * 当用户点击重发或者视频的时候进行监听
         */
        mSingleChatRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_voice_layout:
                        // Each tap target first requires a network connection; without one it
                        // shows a toast and returns.
                        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                            ToastUtils.show("当前无网络，请检查您的网络设置");
                            return;
                        }
                        /*点击语音播放*/
                        if (!isFastClick()) {
                            // 再次点击正在播放的语音则停止播放
                            if (mVoicePosList.isEmpty()) {
                                // A tap on a new position is pushed to the head of the list and
                                // played. A tap on the head position while a clip is playing stops
                                // it, clears the history, resets the icon and breaks before
                                // playVoiceWithAnimation. If nothing is playing, the same clip
                                // plays again.
                                mVoicePosList.add(0, position);
                            } else if (mVoicePosList.get(0) != position) {
                                mVoicePosList.add(0, position);
                            } else {
                                if (mRecordUtil.isPlayState()) {
                                    mRecordUtil.stopPlaying();
                                    mVoicePosList.clear();
                                    ImageView img = view.findViewById(R.id.iv_voice);
                                    // The static icon is chosen from mSendUserid, which holds the
                                    // sender of the last clip played or the last item
                                    // long-pressed.
                                    if (mSendUserid == MyApplication.getInstanse().getmUid()) {
                                        img.setImageResource(R.mipmap.send_000);
                                    } else {
                                        img.setImageResource(R.mipmap.rece_000);
                                    }
                                    break;
                                }
                            }
                            playVoiceWithAnimation(position, view);
                        }
                        break;
                    case R.id.fl_layout:
                        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                            ToastUtils.show("当前无网络，请检查您的网络设置");
                            return;
                        }
                        // 视频播放（视频预览界面），点击事件需通过viewHolder进行监听
                        if (!isFastClick()) {
                            Bundle bundle = new Bundle();
                            //获取聊天内容七牛云地址
                            bundle.putString("video_url", mMsgList.get(position).getContent());
                            startActivity(PlayingVideoActivity.class, bundle);
                        }
                        break;
                    case R.id.iv_image:
                        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                            ToastUtils.show("当前无网络，请检查您的网络设置");
                            return;
                        }
                        /*查看大图*/
                        if (!isFastClick()) {
                            // The image viewer gets the tapped message content as current_image
                            // and the list from getImgUrlsFormMsgList as all_images_urls.
                            ArrayList<String> imgUrls = getImgUrlsFormMsgList(mMsgList);
                            Bundle b = new Bundle();
                            String imgUrl = mMsgList.get(position).getContent();
                            b.putString("current_image", imgUrl);
                            b.putStringArrayList("all_images_urls", imgUrls);
                            startActivity(ShowChatImagesActivity.class, b);
                        }
                        break;
                    case R.id.iv_error:
                        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                            ToastUtils.show("当前无网络，请检查您的网络设置");
                            return;
                        }
                        /*重新组装消息map*/
                        mLoadingDialog = new LoadingDialog(SingleChatActivity.this, "发送中...");
                        mLoadingDialog.show();
                        if (!isFastClick()) {
                            mResendMsg = mMsgList.get(position);
                            mResendMsgPos = position;
                            // The reply is matched against mUniCode, so the bubble takes the same
                            // new code as the request. The id of the failed attempt is dropped.
                            mUniCode = RandomUtil.getRandomCode(6);
                            mResendMsg.setOnlyid(mUniCode);
                            String con = mResendMsg.getContent();
                            type = mResendMsg.getContent_type();
                            String url = UrlConfig.singleChatSendMsg + "userid=" + MyApplication.getInstanse().getmUid() +
                                    "&toid=" + mChatToUid + "&content_type=" + type + "&appkey=" + UrlConfig.appKey;
                            Map<String, String> params = new HashMap<>();
                            params.put("msg", con);//消息内容
                            params.put("onlyid", mUniCode);//消息唯一id
                            //单聊消息点击发送之后禁止点击状态
                            etSendMsg.setClickable(false);
                            HttpUtil.sendPostHttp(url, params, new HttpUtil.HttpRequestCallback() {
                                @Override
                                public void onError(String str) {

                                    if (mLoadingDialog != null) {
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.dismiss();
                                        }
                                    }
                                    ToastUtils.show("发送失败:" + str);
                                    // On failure, the bubble at mResendMsgPos is marked type 4
                                    // again only if it still carries this attempt's onlyid.
                                    ChatMsgBean b = mMsgList.get(mResendMsgPos);
                                    if (mUniCode != null && b.getOnlyid().equals(mUniCode)) {
                                        //标记为发送失败
                                        b.setType(4);
                                        mSingleChatRvAdapter.notifyItemChanged(mResendMsgPos);
                                    }

                                    etSendMsg.setClickable(true);
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    if (mLoadingDialog != null) {
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.dismiss();
                                        }
                                    }
                                    try {
                                        if (obj != null) {
                                            JSONObject object = new JSONObject(obj.toString());
                                            if ("200".equals(object.getString("code"))) {
                                                ChatMsgBean msg = JsonUtil.fastBean(object.getJSONObject("retvalue").toString(), ChatMsgBean.class);
                                                // The reply's retvalue supplies the server's avatar,
                                                // time, msgId, nickname and type. These are copied
                                                // into the local bubble only when its onlyid still
                                                // matches. A reply type of 2 is reported to the user
                                                // as a blacklist block.
                                                ChatMsgBean bean = mMsgList.get(mResendMsgPos);
                                                //设置时间
                                                if (mUniCode != null && mUniCode.equals(bean.getOnlyid())) {
                                                    bean.setImgUrl(msg.getImgUrl());
                                                    bean.setAddtime(msg.getAddtime());
                                                    bean.setMsgId(msg.getMsgId());
                                                    bean.setNickname(msg.getNickname());
                                                    bean.setType(msg.getType());
                                                }

                                                rvChatContent.scrollToPosition(mResendMsgPos);
                                                if (bean.getType() == 2) {
                                                    ToastUtils.show("你将对方加入了黑名单；或者对方将你加入了黑名单");
                                                }
                                                mSingleChatRvAdapter.notifyItemChanged(mResendMsgPos);
                                                if (type == 1) {
                                                    etSendMsg.setText("");
                                                }

                                            } else if ("500".equals(object.getString("code"))) {
                                                if (type == 1) {
                                                    ToastUtils.show("发送失败！系统异常");
                                                }
                                            }

                                        }
                                        // Reached for any parsed reply, including code 500, so
                                        // addMsgListData will later write the summary.
                                        isSendMsgSuc = true;
                                        etSendMsg.setClickable(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                        }
                        break;
                }
            }
        });

        /**
         * 长按消息，按发送者和消息类型弹出不同的操作菜单
         */
        mSingleChatRvAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                //拿到发送的uid
                mSendUserid = mMsgList.get(position).getUid();
                // Media bubbles (voice, video, image, sticker) get menu 3 or 4, which have no copy
                // item. Text bubbles get menu 1 or 2, which include copy.
                switch (view.getId()) {
                    case R.id.fl_voice_layout:
                    case R.id.fl_layout:
                    case R.id.iv_image:
                    case R.id.iv_gif:
                        if (mSendUserid == MyApplication.getInstanse().getmUid()) {
                            //对自己发的图片视频进行长按点击
                            showPopWindows(3, position, view);
                        } else {
                            showPopWindows(4, position, view);
                        }
                        break;
                    case R.id.tv_chat_item_content:

                        if (mSendUserid == MyApplication.getInstanse().getmUid()) { //对自己发的信息的操作
                            showPopWindows(1, position, view);
                        } else { //对对象发的信息的操作
                            showPopWindows(2, position, view);
                        }
                        break;
                }
                // Returning false leaves the long press unconsumed by this handler.
                return false;
            }
        });


        // Pulling down pages backwards: the msgId of the first, oldest loaded message becomes
        // minid. An empty list reloads the newest page with minid 0.
        pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //获得最小的msgid，加载更早的消息
                if (mMsgList != null && mMsgList.size() > 0) {
                    mMinMsgId = mMsgList.get(0).getMsgId();
                    getHistoryData(mMinMsgId);
                } else if (mMsgList != null && mMsgList.size() == 0) {
                    getHistoryData(0);
                }
            }
        });

        //监听消息列表的点击事件
        rvChatContent.setOnTouchListener(new View.OnTouchListener() {

            // Touching the list closes the keyboard and both panels. Returning false lets the
            // RecyclerView still scroll and deliver clicks.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                if (mIsSoftKeyboardShowing) {
                    hideKeyboard();
                }
                //消失表情
                if (chatFaceContainer.isShown() == true) {
                    chatFaceContainer.setVisibility(View.GONE);
                }
                //消失添加
                if (chatAddContainer.isShown() == true) {
                    chatAddContainer.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * 用户点击播放语音，效果动画，同时将上一条语音播放结束
     *
     * @param position
     * @param view
     */
    private void playVoiceWithAnimation(int position, final View view) {

        // 播放语音，通过viewHolder添加监听，播放与停止状态自己维护
        mSendUserid = mMsgList.get(position).getUid();
        // The clip's sender is stored for this position first, because stopVoiceWhileIsPlaying
        // later reads sparseArray2 by position.
        sparseArray2.put(position, mSendUserid);

        // Content is decoded from Base64 and cut at the first semicolon. For voice sent from this
        // screen, the decoded text has the form "<address>;<length>" built in sendVoiceToQiNiu, so
        // "<address>;7" yields "<address>".
        String url = new String(Base64.decode(mMsgList.get(position).getContent(), Base64.DEFAULT)).split(";")[0];
        //当点击其他语音消息的时候把前者停掉
        stopVoiceWhileIsPlaying();
        mLastPlayingVoiceLoc = position;
        mCurrPlayingVoiceLoc = position;

        ImageView img = view.findViewById(R.id.iv_voice);
        img.setBackground(null);

        if (mSendUserid == MyApplication.getInstanse().getmUid()) {
            img.setImageResource(R.drawable.play_voices_anim_send_to);
        } else {
            img.setImageResource(R.drawable.play_voices_anim_receive);
        }

        // The animated drawable is cast to AnimationDrawable and started. The icon view is kept in
        // sparseArray so a later clip can reset it.
        AnimationDrawable anim = (AnimationDrawable) img.getDrawable();
        anim.start();
        sparseArray.put(position, img);
        //刷新RecyclerView
        mSingleChatRvAdapter.notifyItemChanged(position);

        // On completion, the static icon is restored according to the current mSendUserid, and
        // RecordUtil is told that playback has finished.
        mRecordUtil.startPlaying(url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ImageView img = view.findViewById(R.id.iv_voice);

                if (mSendUserid == MyApplication.getInstanse().getmUid()) {
                    img.setImageResource(R.mipmap.send_000);
                } else {
                    img.setImageResource(R.mipmap.rece_000);
                }

                mSingleChatRvAdapter.notifyItemChanged(mCurrPlayingVoiceLoc);
                mRecordUtil.playingFinish();
            }
        });

    }

    /**
     * 长按消息弹出操作菜单
     */
    private void showPopWindows(final int menuType, final int position, final View view) {
        // Inflates the three-item menu (copy, delete, recall) and shows it under the pressed view.
        // menuType picks the visible items: 1 is own text, 2 is peer text, 3 is own media and 4 is
        // peer media. Menus for own messages open at x offset -90, and menus for peer messages at
        // 90.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_layout_three, null);
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvCopy = popView.findViewById(R.id.menu_item1);
        View line1 = popView.findViewById(R.id.view_line1);
        TextView tvDel = popView.findViewById(R.id.menu_item2);
        View line2 = popView.findViewById(R.id.view_line2);
        TextView tvReMsg = popView.findViewById(R.id.menu_item3);
        if (menuType == 1) { //对自己发的信息的操作
            popupWindow.showAsDropDown(view, -90, 6);
            // getNewaddtime is in seconds, so it is scaled to milliseconds before being compared
            // with the clock. Recall is offered while the difference is at most 180000 ms. A
            // message sent 120 s ago gives 120000 and shows recall; one sent 200 s ago hides
            // recall and restyles delete as the last row.
            long time = mMsgList.get(position).getNewaddtime() * 1000L;
            long currentTime = System.currentTimeMillis();
            // 三分钟内可以撤回
            if ((currentTime - time) <= 3 * 60 * 1000) {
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
                tvDel.setBackgroundResource(R.drawable.singlechat_pop_item3_selector);
            }
            //点击复制文本消息
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyMethod(position);
                    popupWindow.dismiss();
                }
            });

            //点击删除文本消息
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delMethod(position);
                    popupWindow.dismiss();
                }
            });
        } else if (menuType == 2) {//对对象发的信息的操作
            line2.setVisibility(View.GONE);
            tvReMsg.setVisibility(View.GONE);
            tvDel.setBackgroundResource(R.drawable.singlechat_pop_item3_selector);
            popupWindow.showAsDropDown(view, 90, 6);
            //点击复制文本消息
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyMethod(position);
                    popupWindow.dismiss();
                }
            });

            //点击删除文本消息
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delMethod(position);
                    popupWindow.dismiss();
                }
            });

        } else if (menuType == 3) {////对自己发的视频图片语音等操作进行长按
            popupWindow.showAsDropDown(view, -90, 6);
            tvCopy.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            // Uses the same three-minute recall window as menu 1. Copy and its divider are hidden
            // because a media bubble has no text to copy.
            long time = mMsgList.get(position).getNewaddtime() * 1000L;
            long currentTime = System.currentTimeMillis();
            // 三分钟内可以撤回
            if ((currentTime - time) <= 3 * 60 * 1000) {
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

            //点击删除文本消息
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delMethod(position);
                    popupWindow.dismiss();
                }
            });
        } else if (menuType == 4) {
            //给气泡加上对对方的语音图片等消息的长按
            tvCopy.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            tvReMsg.setVisibility(View.GONE);
            tvDel.setBackgroundResource(R.drawable.singlechat_pop_item4_selector);
            popupWindow.showAsDropDown(view, 90, 6);
            //点击删除文本消息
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
     * Asks the server to recall the message by msgId. On code 200, the local entry gets status 0,
     * which getImgUrlsFormMsgList and addMsgListData treat as recalled. When the recalled item is
     * the last in the list, the stored conversation summary is rewritten as content type 5, with a
     * Base64 nickname and a Base64 recalled notice. addMsgListData then pushes the last message to
     * the conversation list.
     */
    private void reMsgMethod(final int position) {
        int msgId = mMsgList.get(position).getMsgId();
        String url = UrlConfig.singleChatBackMsg + msgId + "&appkey=" + UrlConfig.appKey;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject objJson = new JSONObject(obj.toString());
                    String code = objJson.getString("code");
                    if ("200".equals(code)) {
                        mMsgList.get(position).setStatus(0);
                        mSingleChatRvAdapter.notifyItemChanged(position);
                        if (mMsgList.size() == position + 1) {
                            //撤回的是最后一条消息时更新会话记录
                            String nickname = new String(Base64.encode(mChatToNickname.getBytes(), Base64.DEFAULT));
                            String content = new String(Base64.encode("你撤回了一条消息".getBytes(), Base64.DEFAULT));
                            openHelper.singleChatModifyTheMessage(db, new BadgeBean(MyApplication.getInstanse().getmUid(), 0,
                                    mChatToUid, mChatToUrl, nickname, 5, content, DateUtil.getCurrentTime()));
                        }
                        addMsgListData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Deletes the message on the server for this user. On code 200, the entry at position is
     * removed and the whole list is redrawn, because every later position shifts down by one.
     */
    private void delMethod(final int position) {
        int msgId = mMsgList.get(position).getMsgId();
        String url = UrlConfig.singleChatDeleteMsg + msgId + "&appkey=" + UrlConfig.appKey + "&uid=" + MyApplication.getInstanse().getmUid();
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject objJson = new JSONObject(obj.toString());
                    String code = objJson.getString("code");
                    if ("200".equals(code)) {
                        mMsgList.remove(position);
                        mSingleChatRvAdapter.notifyDataSetChanged();
                        ToastUtils.show("删除成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Text content is stored Base64 encoded, so it is decoded before being placed on the clipboard
     * as plain text.
     */
    protected void copyMethod(int position) {

        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。

        final String content = mMsgList.get(position).getContent();
        final String con = new String(Base64.decode(content, Base64.DEFAULT));

        ClipData mClipData = ClipData.newPlainText("label", con);
        cm.setPrimaryClip(mClipData);
        ToastUtils.show("复制成功");
    }

    /**
     * Collects decoded image URLs of non-recalled type 2 messages, in list order. Content starting
     * with "bq" is left out; this matches the form of sticker codes such as bq_1 listed in
     * getGifGridChildView.
     */
    private ArrayList<String> getImgUrlsFormMsgList(List<ChatMsgBean> mMsgList2) {
        ArrayList<String> urls = new ArrayList<>();
        //mMsgList 包含图片和正常信息status 0：撤回 1：为正常信息
        for (int i = 0; i < mMsgList2.size(); i++) {
            int type = mMsgList2.get(i).getContent_type();
            int status = mMsgList2.get(i).getStatus();
            if (type == 2 && status == 1) {
                String content = mMsgList2.get(i).getContent();
                String url = new String(Base64.decode(content, Base64.DEFAULT));
                if (url != null) {
                    if (!url.startsWith("bq")) {
                        urls.add(url);
                    }
                }

            }
        }
        return urls;
    }

    /**
     * Creates the shared mMsgList and hands it to the adapter, so every later change to the list
     * must be followed by a notify call. The layout is vertical and not reversed, so position 0 is
     * the oldest message at the top.
     */
    private void initRecyclerView() {
        mMsgList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvChatContent.setLayoutManager(mLinearLayoutManager);
        mSingleChatRvAdapter = new SingleChatRvAdapter(this, mMsgList);
        rvChatContent.setAdapter(mSingleChatRvAdapter);

        //滚动监听，用于定位到指定项
        rvChatContent.addOnScrollListener(new RecyclerViewListener());
        //解决RecycleView中Item刷新的时候闪烁问题
        ((DefaultItemAnimator) rvChatContent.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * 功能：获取键盘的高度
     */
    private void getSoftKeyboardHeight() {
        // On every global layout, the gap between the screen height and the bottom of the visible
        // window frame counts as keyboard height when it exceeds a third of the screen. On a 1920
        // px screen with the frame ending at 1100, the gap of 820 exceeds 640, so the keyboard
        // counts as shown and mSoftKeyBoardHeight becomes 820. A gap of 100 marks it hidden and
        // keeps the last stored height.
        mIsSoftKeyboardShowing = false;
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = ScreenUtils.getScreenHeight(SingleChatActivity.this);
                //计算出键盘的高度
                int heightDifference = screenHeight - r.bottom;
                int keyboardThreshold = screenHeight / 3;
                // 一般高度大于屏幕的三分之一可以认为是软键盘弹出
                boolean mIsSoftKeyboardShowingTmp = heightDifference > keyboardThreshold;
                if (mIsSoftKeyboardShowingTmp) {
                    mSoftKeyBoardHeight = heightDifference;
                }
                if (mIsSoftKeyboardShowing && !mIsSoftKeyboardShowingTmp) {
                    //软键盘处于隐藏
                    mIsSoftKeyboardShowing = mIsSoftKeyboardShowingTmp;
                } else if (!mIsSoftKeyboardShowing && mIsSoftKeyboardShowingTmp) {
                    //软键盘处于可见
                    mIsSoftKeyboardShowing = mIsSoftKeyboardShowingTmp;
                }
            }
        };
        //监听软键盘的变化
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    /**
     * 监听etSendMsg的变化
     * 来确定send_sms与图片的添加
     * 以及设置记下来输入框的高度
     */
    private void addInputTextWatcher() {
        // The input's original fixed height is captured once, before any text change switches the
        // field to WRAP_CONTENT.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) etSendMsg.getLayoutParams();
        final int inputHeight = lp.height;
        etSendMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text swaps the add button for the send button and lets the field grow
                // to four lines. Clearing the text swaps the buttons back.
                if (!TextUtils.isEmpty(s)) {
                    ivAdd.setVisibility(View.GONE);
                    sendSms.setVisibility(View.VISIBLE);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    etSendMsg.setLayoutParams(lp);
                    etSendMsg.setMaxLines(4);

                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                    sendSms.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The captured height is set as a minimum, so the field, now wrap-content, does not
            // shrink below its original size.
            @Override
            public void afterTextChanged(Editable s) {
                // 动态调节 高度
                etSendMsg.setMinHeight(inputHeight);
            }
        });
    }


    /**
     * Single dispatcher for the ButterKnife-bound clicks of the header, input bar and add panel.
     * Back writes the conversation summary before finishing. Sending text requires a non-blank
     * trimmed string and is throttled by isFastClick. Photo, video, album and voice each go
     * through a permission request first.
     */
    @SuppressLint("ClickableViewAccessibility")
    @OnClick({R.id.ib_back, R.id.image_face, R.id.image_add, R.id.iv_img_png, R.id.iv_img_gif,
            R.id.send_sms, R.id.tv_take_photo, R.id.tv_take_video, R.id.tv_album, R.id.iv_keyboard,
            R.id.iv_voice, R.id.et_send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                //返回
                addMsgListData();
                isActivityVisiable = false;
                finish();
                break;
            case R.id.image_face:
                //对话框判断是否显示表情
                showFaceContainer(mIsSoftKeyboardShowing);
                break;
            case R.id.image_add:
                //加号的消息
                showAddContainer(mIsSoftKeyboardShowing);
                break;
            case R.id.iv_img_png:
                //表情图，展示的
                showPng();
                break;
            case R.id.iv_img_gif:
                //展示gif图
                showFaceContainer(mIsSoftKeyboardShowing);
                break;
            case R.id.send_sms:
                //文本消息发送
                String str = etSendMsg.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.show("发送内容不得为空！");
                } else {
                    if (!isFastClick()) {
                        sendMsg(1, str);
                    }
                }
                break;
            case R.id.tv_take_photo:
                getCameraPermission();
                break;
            case R.id.et_send_msg:
                // Tapping the text field closes an open panel and brings up the keyboard; with no
                // panel open, it scrolls to the newest message.
                showKeyBoard(chatFaceContainer.isShown());
                break;
            case R.id.tv_take_video:
                requestVideoPermisson();
                break;
            case R.id.tv_album:
                getAlbumPermission();
                break;
            case R.id.iv_keyboard:
                prepareSendMsg();
                break;
            case R.id.iv_voice:
                getVoicePermissions();
                break;
        }
    }
    // 发送小视频

    private void requestVideoPermisson() {
        // Request code 103 routes the result to doStartVideo on success or doVideoFailSomething on
        // denial.
        PermissionGen.with(SingleChatActivity.this)
                .addRequestCode(103)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).request();
    }

    @PermissionSuccess(requestCode = 103)
    public void doStartVideo() {
        // The flag singleChat matches the flag MyVideoReceiver checks, so a video broadcast
        // carrying it is sent from this screen as a type 4 message.
        Bundle bundle = new Bundle();
        bundle.putString("txt", "发送");
        bundle.putString("flag", "singleChat");
        startActivity(TakeVideoActivity.class, bundle);
    }

    @PermissionFail(requestCode = 103)
    public void doVideoFailSomething() {
        String msg = "发送短视频消息需要打开相机、录音和读写本地存储的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    //获取录音权限
    private void getVoicePermissions() {
        // Without the record permission, a runtime request with code 100 is made on Android 6.0
        // and later; below that version nothing happens. With the permission granted,
        // CheckAudioPermission is also consulted before switching to voice mode.
        int status = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (status != PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                initPermission();
            }
        } else {
            boolean isHasAudioPermission = CheckAudioPermission.isHasPermission(SingleChatActivity.this);
            if (isHasAudioPermission) {
                prepareSendVoice();
            }

        }
    }

    /**
     * Below Android 6.0 this returns true at once. Otherwise it returns false at the first
     * permission that is not granted, and true when all are granted, including for an empty array.
     */
    @Override
    public boolean checkPermissions(String[] permissions) {
        //Android 版本低于6.0，不需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @SuppressLint("MissingPermission")
    @Override
    public void permissionSuccess(int requestCode) {
        // Code 0 switches to voice input; any other code is ignored here.
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 0:
                prepareSendVoice();
                break;
            default:
                break;
        }
    }

    // Android机型适配
    private void initPermission() {
        // Code 100 routes to doSomething on success and doFailSomething on denial.
        PermissionGen.with(SingleChatActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WAKE_LOCK
                ).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the @PermissionSuccess or @PermissionFail method
        // whose requestCode matches.
        PermissionGen.onRequestPermissionsResult(SingleChatActivity.this, requestCode, permissions, grantResults);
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

    /**
     * Non-cancelable dialog whose positive button opens this app's system settings page, addressed
     * by a package: URI.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(this)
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
                }).setCancelable(false).show();
    }

    /**
     * 获取相册权限之后打开相册选择图片
     */
    @PermissionSuccess(requestCode = 101)
    public void doOpenAlbum() {
        openAlbum();
    }

    @PermissionFail(requestCode = 101)
    public void doFailOpenAlbum() {
        String msg = "发送图片需要读取本地存储的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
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
     * 选取相册权限
     */
    private void getAlbumPermission() {
        // Code 101 leads to doOpenAlbum on success or doFailOpenAlbum on denial.
        PermissionGen.with(SingleChatActivity.this)
                .addRequestCode(101)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).request();
    }

    /**
     * 获取相机权限
     */
    private void getCameraPermission() {
        // Code 102 leads to doOpenCamera on success or doFailOpenCamera on denial.
        PermissionGen.with(SingleChatActivity.this)
                .addRequestCode(102)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).request();
    }


    private void openCamera() {
        // Single-shot camera capture with compression and no cropping. The result comes back to
        // onActivityResult with request code 2.
        PictureSelector.create(SingleChatActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(1)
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

    //打开相册
    private void openAlbum() {
        // Gallery picker for 1 to 9 images, compressed and not cropped. Results return under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(SingleChatActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Album result: each selected file is compressed and uploaded on its own. Uploads finish
        // in any order; once the number of returned URLs equals the selection count, all of them
        // are sent as type 2 messages in completion order. If any upload fails, that count is not
        // reached, so none of that batch is sent.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //选中的图片需先压缩再上传七牛云
            mChoosedImgSize = selectList.size();
            if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                ToastUtils.show("发送消息失败！当前网络连接断开，请检查网络设置！");
                return;
            }
            mImgList = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                //先进行七牛上传（先压缩，然后上传获取url地址）
                final File oldFile = new File(selectList.get(i).getPath());
                File newFile = CompressHelper.getDefault(this).compressToFile(oldFile);
                QiniuUtil.sendToQiniu(newFile.getAbsolutePath(), new ICallback() {
                    @Override
                    public void doSuccess(String sucStr) {
                        mImgList.add(sucStr);
                        if (mImgList.size() == mChoosedImgSize) {
                            for (String url : mImgList) {
                                sendMsg(2, url);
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

        // Camera result: the single captured photo is compressed, uploaded, and sent as one type 2
        // message once the upload returns.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (!NetUtils.isConnected(MyApplication.getInstanse())) {
                ToastUtils.show("发送消息失败！当前网络连接断开，请检查网络设置！");
                return;
            }
            // 拍照结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //压缩
            String path = selectList.get(0).getPath();
            final File oldFile = new File(path);
            File newFile = CompressHelper.getDefault(this).compressToFile(oldFile);
            //上传七牛云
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

    /**
     * 展示静态表情
     */
    private void showPng() {
        // Switches the emoji panel to the static emoji pager in text mode and highlights its tab.
        // The pages and dots are rebuilt on every call.
        vPager.setVisibility(View.VISIBLE);
        tvPressToSay.setVisibility(View.GONE);
        chatFaceContainer.setVisibility(View.VISIBLE);
        vPagerGif.setVisibility(View.GONE);
        ivVoice.setVisibility(View.VISIBLE);
        etSendMsg.setVisibility(View.VISIBLE);
        ivImgPng.setBackgroundColor(Color.parseColor("#ebebeb"));
        ivImgGif.setBackgroundColor(Color.parseColor("#ffffff"));
        llDots.removeAllViews();
        //每次点击表情按钮的时候都会刷新所有的表情，这里需要优化
        addFace();
        setCarouselDots();
    }


    /**
     * 设置gif轮播的小圆点
     */
    private void setGifCarouseDots() {

        // Creates two 6 dp indicator dots for the two sticker pages, with the first marked
        // selected. llDots has to be emptied beforehand.
        mGifFaceDotList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 6), DensityUtils.dp2px(this, 6));
        params.rightMargin = DensityUtils.dp2px(this, 6);
        for (int i = 0, size = 2; i < size; i++) {
            //创建底部指示器(小圆点)
            ImageView imageViewDot = new ImageView(LitePalApplication.getContext());
            //设置布局参数
            imageViewDot.setLayoutParams(params);
            //动态设置小圆点顺序
            imageViewDot.setBackgroundResource(R.drawable.face_circle_dot_nor);
            llDots.addView(imageViewDot);
            mGifFaceDotList.add(imageViewDot);
        }
        mGifFaceDotList.get(0).setBackgroundResource(R.drawable.face_circle_dot_selected);
    }

    /**
     * 展示gif图片
     */
    private void addGifFace() {
        // Two sticker grids go into vPagerGif. On a page change, every dot is reset and the dot
        // for the new page is selected, which requires mGifFaceDotList to hold two dots.
        List<View> views = new ArrayList<View>();
        View gv1 = getGifGridChildView(1);
        View gv2 = getGifGridChildView(2);
        //这之间只能这么进行添加操作。否则界面空白闪现
        views.add(gv1);
        views.add(gv2);
        vPagerGif.setAdapter(new FaceViewPagerAdapter(views));
        vPagerGif.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //循环遍历所有的数据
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
     * gif
     *
     * @param gridIndex
     * @return
     */
    private View getGifGridChildView(int gridIndex) {

        // Builds one page of eight stickers: page 1 holds bq_1 to bq_8, and page 2 holds bq_9 to
        // bq_16. Tapping a sticker sends its getGifNickName value as a type 2 message, throttled
        // by isFastClick.
        View view = View.inflate(this, R.layout.gv_item_gif_faces, null);
        ExpandGridView gv = view.findViewById(R.id.gv_gif);
        final List<GifFaceBean> mDatas = new ArrayList<GifFaceBean>();
        if (gridIndex == 1) {
            mDatas.add(new GifFaceBean(R.mipmap.bq_1, "比心", "bq_1"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_2, "大哭", "bq_2"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_3, "嗯嗯", "bq_3"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_4, "跪下", "bq_4"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_5, "哈哈", "bq_5"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_6, "好的", "bq_6"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_7, "开会了", "bq_7"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_8, "不要脸", "bq_8"));

        }
        if (gridIndex == 2) {
            mDatas.add(new GifFaceBean(R.mipmap.bq_9, "人呢", "bq_9"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_10, "生气", "bq_10"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_11, "晚安", "bq_11"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_12, "我来了", "bq_12"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_13, "息怒", "bq_13"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_14, "谢谢", "bq_14"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_15, "赞", "bq_15"));
            mDatas.add(new GifFaceBean(R.mipmap.bq_16, "早上好", "bq_16"));

        }
        GifGridViewAdapter giftAdapter = new GifGridViewAdapter(this, mDatas, gridIndex);
        gv.setAdapter(giftAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isFastClick()) {
                    sendMsg(2, mDatas.get(position).getGifNickName());
                }
            }
        });
        return view;
    }

    /**
     * 表情或加号面板显示时，收起面板并弹出软键盘；否则输入框直接获取焦点
     */
    private void showKeyBoard(boolean faceIsShow) {
        // When the emoji or add panel is open, the content height is frozen, the panels close, and
        // the keyboard is requested. The freeze is lifted later: the 200 ms post plus the 200 ms
        // inside unlockContentHeightDelayed release it about 400 ms after the tap. With no panel
        // open, the field just takes focus and the list scrolls to the newest message.
        if (faceIsShow || chatAddContainer.isShown()) {
            lockContentHeight();
            hideEmotionLayout(true);
            if (chatAddContainer.isShown()) {
                chatAddContainer.setVisibility(View.GONE);
            }
            // 软件盘弹起后所占高度阀值
            etSendMsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockContentHeightDelayed();
                }
            }, 200L);
        } else {
            // 请求焦点
            etSendMsg.requestFocus();
            if (mMsgList != null && mMsgList.size() > 0) {
                moveToPosition(mMsgList.size() - 1);
            }
        }
    }

    /**
     * 隐藏表情布局
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        if (chatFaceContainer.isShown()) {
            chatFaceContainer.setVisibility(View.GONE);

            if (showSoftInput) {
                // 显示软件盘
                showSoftInput();
            }
        }
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        //软件盘优先从最上面可见的EditText来取,所以获得焦点
        etSendMsg.requestFocus();
        // The keyboard request is posted so it runs after the focus change has been handled.
        etSendMsg.post(new Runnable() {
            @Override
            public void run() {
                showSoftKeyBoard(etSendMsg);
            }
        });
    }

    /**
     * Sends one message whose msgType is 1 for text, 2 for image or sticker, 3 for voice or 4 for
     * video. With no network it only shows a toast. Otherwise the content is Base64 encoded and a
     * bubble with a fresh six-character onlyid is appended at once. The POST then carries the
     * encoded content and the onlyid.
     */
    private void sendMsg(final int msgType, final String content) {
        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
            ToastUtils.show("发送消息失败！当前网络连接断开，请检查网络设置！");
            return;
        }

        //文本需要base64处理,特殊符号处理
        final String con = new String(Base64.encode(content.getBytes(), Base64.DEFAULT));
        mUniCode = RandomUtil.getRandomCode(6);
        ChatMsgBean bean = SingleChatUtil.generateMsgBean(this, msgType, mChatToUid, con, mUniCode, mSendUserImgUrl);

        mMsgList.add(bean);
        rvChatContent.scrollToPosition(mMsgList.size() - 1);
        // The new last item is refreshed 200 ms after the scroll request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSingleChatRvAdapter.notifyItemChanged(mMsgList.size() - 1);
            }
        }, 200);
        //调用接口，发送消息
        String url = UrlConfig.singleChatSendMsg + "userid=" + MyApplication.getInstanse().getmUid() +
                "&toid=" + mChatToUid + "&content_type=" + msgType + "&appkey=" + UrlConfig.appKey;
        // The text field is cleared before the request is made, and again on a 200 reply.
        if (msgType == 1) {
            etSendMsg.setText("");
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("msg", con);//消息内容
            params.put("onlyid", mUniCode);//消息唯一id
            //单聊消息点击发送之后禁止点击状态
            etSendMsg.setClickable(false);

            HttpUtil.sendPostHttp(url, params, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show("发送失败:" + str);
                    ChatMsgBean b = mMsgList.get(mMsgList.size() - 1);
                    if (b.getOnlyid() == mUniCode) {
                        //标记为发送失败
                        b.setType(4);
                        mSingleChatRvAdapter.notifyItemChanged(mMsgList.size() - 1);
                    }
                    etSendMsg.setClickable(true);
                }

                @Override
                public void onSuccess(Object obj) {
                    // The summary stored for the conversation list is the encoded text for type 1
                    // and a fixed placeholder for the other types; the peer nickname is stored
                    // Base64 encoded. This record is written on any successful HTTP response,
                    // before the response code is checked.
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

                    String newMsgContent = new String(Base64.encode(mChatToNickname.getBytes(), Base64.DEFAULT));
                    openHelper.singleChatModifyTheMessage(db, new BadgeBean(MyApplication.getInstanse().getmUid(), 0,
                            mChatToUid, mChatToUrl, newMsgContent, msgType, str, DateUtil.getCurrentTime()));
                    etSendMsg.setClickable(true);
                    try {
                        if (obj != null) {
                            JSONObject object = new JSONObject(obj.toString());
                            if ("200".equals(object.getString("code"))) {
                                ChatMsgBean msg = JsonUtil.fastBean(object.getJSONObject("retvalue").toString(), ChatMsgBean.class);
                                // Only the newest bubble is patched, and only when its onlyid
                                // still equals mUniCode; a reply that arrives after a newer send
                                // has started leaves the list as it is. The server's time, msgId
                                // and type replace the local values.
                                ChatMsgBean bean = mMsgList.get(mMsgList.size() - 1);
                                //设置时间
                                if (mUniCode != null && mUniCode.equals(bean.getOnlyid())) {
                                    bean.setAddtime(msg.getAddtime());
                                    bean.setMsgId(msg.getMsgId());
                                    bean.setType(msg.getType());
                                }

                                rvChatContent.scrollToPosition(mMsgList.size() - 1);
                                // A reply type of 2 is shown to the user as a blacklist block, and
                                // the bubble is redrawn.
                                if (bean.getType() == 2) {
                                    ToastUtils.show("你将对方加入了黑名单；或者对方将你加入了黑名单");
                                    mSingleChatRvAdapter.notifyItemChanged(mMsgList.size() - 1);
                                }
                                if (msgType == 1) {
                                    etSendMsg.setText("");
                                }

                            } else if ("500".equals(object.getString("code"))) {
                                if (msgType == 1) {
                                    ToastUtils.show("发送失败！系统异常");
                                }

                            }
                        }
                        // Set after any parsed reply, including code 500, which enables
                        // addMsgListData on exit.
                        isSendMsgSuc = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 实现当表情键盘下面的plus方法
     *
     * @param isSoftShow 软键盘是否被显示
     */
    private void showAddContainer(boolean isSoftShow) {

        //隐藏软键盘
        if (mIsSoftKeyboardShowing) {
            hideKeyboard();
        }
        //隐藏表情框
        chatFaceContainer.setVisibility(View.GONE);
        //隐藏表情，显示加号消息
        chatAddContainer.setVisibility(View.VISIBLE);
        //手动改变高度
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The add panel takes the last measured keyboard height, so it fills the space the
        // keyboard used. Before the keyboard has ever opened, that height is 0.
        p.height = mSoftKeyBoardHeight;
        chatAddContainer.setLayoutParams(p);
        // When coming from the keyboard, the content height is locked while the keyboard closes
        // and released after the two 200 ms delays. Otherwise the bar returns to text mode and the
        // list scrolls to the end.
        if (isSoftShow) {
            //监听
            lockContentHeight();
            ivAdd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockContentHeightDelayed();
                }
            }, 200L);

        } else {
            showEditText();
            if (mMsgList != null && mMsgList.size() > 0) {
                moveToPosition(mMsgList.size() - 1);
            }
        }
    }

    /**
     * 实现当表情键盘下面的face方法
     *
     * @param isShow 软键盘是否被显示
     */
    private void showFaceContainer(boolean isShow) {
        // Does nothing when the panel already shows the sticker pager. Otherwise it closes the add
        // panel, sizes the emoji panel to the keyboard height, selects the GIF tab, and rebuilds
        // the sticker pages and dots. If the keyboard was open, it is hidden and the content
        // height stays locked until the delayed release.
        if (!(chatFaceContainer.getVisibility() == View.VISIBLE && vPagerGif.getVisibility() == View.VISIBLE)) {
            ivImgPng.setBackgroundColor(Color.parseColor("#ffffff"));
            ivImgGif.setBackgroundColor(Color.parseColor("#ebebeb"));
            chatAddContainer.setVisibility(View.GONE);
            chatFaceContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.height = mSoftKeyBoardHeight;
            chatFaceContainer.setLayoutParams(p);
            if (isShow) {
                hideKeyboard();
                lockContentHeight();
                vPager.setVisibility(View.GONE);
                vPagerGif.setVisibility(View.VISIBLE);
                llDots.removeAllViews();
                addGifFace();
                setGifCarouseDots();
                //延迟释放锁定的内容高度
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

                if (mMsgList != null && mMsgList.size() > 0) {
                    moveToPosition(mMsgList.size() - 1);
                }

            }
        }

    }

    //如果隐藏语音输入
    private void showEditText() {
        // Leaves voice mode if it is active: it hides press-to-talk, shows the text field with
        // focus, and swaps the keyboard icon back to the voice icon.
        if (tvPressToSay.isShown()) {
            tvPressToSay.setVisibility(View.GONE);
            etSendMsg.setVisibility(View.VISIBLE);
            etSendMsg.requestFocus();
        }
        if (ivKeyboard.isShown()) {
            ivKeyboard.setVisibility(View.GONE);
            ivVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置轮播的小圆点
     */
    protected void setCarouselDots() {
        // Creates six dots for the six emoji pages, with the first selected. addFace's page
        // listener indexes mDotList from 0 to 5, so the count has to match.
        mDotList = new ArrayList<>();
        //调整每个表情之间的距离
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 6), DensityUtils.dp2px(this, 6));
        params.rightMargin = 20;
        params.topMargin = 10;
        for (int i = 0, size = 6; i < size; i++) {
            //创建底部指示器(小圆点)
            ImageView imageViewDot = new ImageView(LitePalApplication.getContext());
            //设置布局参数

            imageViewDot.setLayoutParams(params);
            //动态设置小圆点顺序
            imageViewDot.setImageResource(R.drawable.face_circle_dot_nor);
            llDots.addView(imageViewDot);
            mDotList.add(imageViewDot);
        }
        mDotList.get(0).setImageResource(R.drawable.face_circle_dot_selected);
    }


    private void addFace() {

        // The 108 names em_1 to em_108 fill six pages of 20, with the last page holding the
        // remaining 8.
        mFaceList = getExpressionRes(108);

        List<View> views = new ArrayList<View>();
        /**
         * 里面是一个gridLayout
         */
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        View gv3 = getGridChildView(3);
        View gv4 = getGridChildView(4);
        View gv5 = getGridChildView(5);
        View gv6 = getGridChildView(6);
        //这之间只能这么进行添加操作。否则界面空白闪现
        views.add(gv1);
        views.add(gv2);
        views.add(gv3);
        views.add(gv4);
        views.add(gv5);
        views.add(gv6);
        vPager.setAdapter(new FaceViewPagerAdapter(views));
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //循环遍历所有的数据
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

    private View getGridChildView(int pageIndex) {

        // Page n shows names 20(n-1) to 20n-1, and page 6 shows the tail from index 100; for
        // example, page 3 takes indexes 40 to 59. Each page ends with a del entry that acts as
        // backspace.
        View view = View.inflate(this, R.layout.gv_item_faces, null);
        ExpandGridView gv = view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (pageIndex == 1) {
            List<String> list1 = mFaceList.subList(0, 20);
            list.addAll(list1);
        } else if (pageIndex == 2) {
            list.addAll(mFaceList.subList(20, 40));
        } else if (pageIndex == 3) {
            list.addAll(mFaceList.subList(40, 60));
        } else if (pageIndex == 4) {
            list.addAll(mFaceList.subList(60, 80));
        } else if (pageIndex == 5) {
            list.addAll(mFaceList.subList(80, 100));
        } else if (pageIndex == 6) {
            list.addAll(mFaceList.subList(100, mFaceList.size()));
        }

        list.add("del");//添加一个删除按钮
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);

                if (filename != "del") {// 不是删除键，显示表情
                    try {
                        // 这里用的反射，所以混淆的时候不要混淆FaceUtil这个类
                        Class<?> clz = Class.forName("com.s296267833.ybs.util.FaceUtil");
                        Field field = clz.getField(filename);
                        Spannable insertFace = FaceUtil.getSmiledText(SingleChatActivity.this, (String) field.get(null));
                        int index = etSendMsg.getSelectionStart();
                        Editable edit = etSendMsg.getEditableText();
                        // 光标不在文本中间时追加到末尾
                        if (index < 0 || index >= edit.length()) {
                            edit.append(insertFace);// 直接添加
                        } else { // 在光标位置插入
                            edit.insert(index, insertFace);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Backspace: when the text before the cursor contains a "[" and the substring
                    // from the last "[" to the cursor is a FaceUtil key, the whole face token is
                    // removed. Otherwise the one character before the cursor is deleted. Nothing
                    // happens when the cursor is at position 0.
                    if (!TextUtils.isEmpty(etSendMsg.getText())) {
                        int selectionStart = etSendMsg.getSelectionStart();// 获取光标的位置
                        if (selectionStart > 0) {
                            String tempStr = etSendMsg.getText().toString().substring(0, selectionStart);
                            int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                            if (i != -1) {
                                CharSequence cs = tempStr.substring(i, selectionStart);
                                if (FaceUtil.containsKey(cs.toString()))
                                    etSendMsg.getEditableText().delete(i, selectionStart);
                                else
                                    etSendMsg.getEditableText().delete(selectionStart - 1, selectionStart);
                            } else {
                                etSendMsg.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Builds names em_1 to em_sum in order; for example, sum 3 gives em_1, em_2, em_3.
     */
    private List<String> getExpressionRes(int sum) {
        List<String> reslist = new ArrayList<String>();

        for (int x = 1; x <= sum; x++) {
            String filename = "em_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Switches from voice mode back to text input and opens the keyboard, closing the emoji panel
     * first if it is shown.
     */
    private void prepareSendMsg() {
        etSendMsg.setVisibility(View.VISIBLE);
        //显示输入框
        showKeyBoard(chatFaceContainer.isShown());
        ivVoice.setVisibility(View.VISIBLE);
        tvPressToSay.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.GONE);
    }

    /**
     * Shows the press-to-talk bar in place of the text field and closes the keyboard and panels. A
     * new touch listener is attached only when no clip is being uploaded; otherwise the earlier
     * listener stays and a toast asks the user to wait.
     */
    private void prepareSendVoice() {
        etSendMsg.setVisibility(View.GONE);
        ivVoice.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.VISIBLE);
        tvPressToSay.setVisibility(View.VISIBLE);
        if (!mIsSendingVoice) {
            mPressToSayListener = new PressToSpeakListen();
            tvPressToSay.setOnTouchListener(mPressToSayListener);
        } else {
            ToastUtils.show("正在发送语音，请稍后");
        }

        //隐藏软键盘
        if (mIsSoftKeyboardShowing) {
            hideKeyboard();
        }

        //隐藏表情框
        if (chatFaceContainer.isShown()) {
            chatFaceContainer.setVisibility(View.GONE);
        }
        //隐藏加号消息
        if (chatAddContainer.isShown()) {
            chatAddContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    private void lockContentHeight() {
        // Fixes the content area to its current pixel height and drops its weight to 0, so the
        // message list keeps its size while the keyboard and a panel swap places.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        //获得总的布局高度
        params.height = rlContent.getHeight();
        //整体界面的高度
        params.weight = 0.0F;
    }

    /**
     * 释放被锁定的内容高度
     */
    private void unlockContentHeightDelayed() {
        // After 200 ms, restores weight 1 so the content area again fills the space left by the
        // input bar, then scrolls to the newest message.
        etSendMsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) rlContent.getLayoutParams()).weight = 1.0F;
                if (mMsgList != null && mMsgList.size() > 0) {
                    moveToPosition(mMsgList.size() - 1);
                }
            }
        }, 200L);

    }


    /**
     * Focuses the view and posts the show request, so the input method acts on the view once it
     * holds focus.
     */
    public void showSoftKeyBoard(final View paramEditText) {
        paramEditText.requestFocus();
        //开启线程打开键盘
        paramEditText.post(new Runnable() {
            public void run() {
                ((InputMethodManager) SingleChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(paramEditText, 0);
            }
        });
    }

    /**
     * 功能：隐藏键盘
     */

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Acts only while RecordUtil reports playback and a clip has been played before. It stops
     * playback, sets the stored icon of the last clip back to the sent or received static image
     * using the uid saved for that position, and refreshes that row.
     */
    private void stopVoiceWhileIsPlaying() {
        if (mRecordUtil.isPlayState() && mLastPlayingVoiceLoc != -1) {
            mRecordUtil.stopPlaying();
            //得到一开始放进去的那个图片
            ImageView img = sparseArray.get(mLastPlayingVoiceLoc);
            int lastSendUid = sparseArray2.get(mLastPlayingVoiceLoc);
            if (lastSendUid == MyApplication.getInstanse().getmUid()) {
                img.setImageResource(R.mipmap.send_000);
            } else {
                img.setImageResource(R.mipmap.rece_000);
            }

            mSingleChatRvAdapter.notifyItemChanged(mLastPlayingVoiceLoc);
        }
    }

    /**
     * Press-to-talk handling: ACTION_DOWN starts recording. ACTION_MOVE toggles the cancel hint
     * depending on whether the finger is above the button's top edge, that is, at negative y.
     * Every other action, such as up or cancel, ends the recording through touchUp. Returning true
     * keeps the rest of the gesture coming to this listener.
     */
    class PressToSpeakListen implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    connroller(v, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < 0) {
                        stopUpdate = true;
                        micImage.setImageResource(R.mipmap.speak_cancel);
                        recordingText.setText("松开手指 取消发送");
                        recordingText.setTextColor(Color.WHITE);
                        recordingText.setBackgroundResource(R.drawable.voice_send_cancel_txt_bg);
                    } else {
                        stopUpdate = false;
                        micImage.setImageResource(R.mipmap.speak_1);
                        recordingText.setText("手指上滑 取消发送");
                        recordingText.setBackgroundColor(Color.TRANSPARENT);
                        recordingText.setTextColor(Color.WHITE);
                    }
                    break;

                default:
                    touchUp(v, event);
                    break;
            }
            return true;
        }
    }

    /**
     * Stops any playing clip, then starts a recording named after the current time in
     * milliseconds. RecorderTask is scheduled every 200 ms to update the microphone level image,
     * and startTime records the moment of the press.
     */
    private void connroller(View v, MotionEvent event) {
        //记录开始时间
        startTime = System.currentTimeMillis();
        //如果有语音在播放就停掉
        stopVoiceWhileIsPlaying();
        mVoiceFileName = System.currentTimeMillis() + "";
        //开始录音
        mRecordUtil.setFileName(mVoiceFileName);
        mRecordUtil.startRecording();
        //显示颤动的录音图片，并且开始录音
        timer = new Timer();
        timer.scheduleAtFixedRate(new RecorderTask(mRecordUtil.getmRecorder()), 0, 200);
        v.setPressed(true);
        recordingContainer.setVisibility(View.VISIBLE);
        micImage.setImageResource(R.mipmap.speak_1);
        tvPressToSay.setText("松开 发送");
        recordingText.setText("手指上滑 取消发送");
        recordingText.setTextColor(Color.WHITE);
        recordingText.setBackgroundColor(Color.TRANSPARENT);
    }

    //抬起时发送录音；上滑取消或录音时间不足1s时取消录音
    private void touchUp(View v, MotionEvent event) {
        // The level timer is cancelled on every path. The stop result is compared with 1, so a
        // clip whose reported length is 0 is discarded. A kept clip sets mIsSendingVoice until the
        // upload callback clears it.
        if (timer != null) {
            timer.cancel();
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
            //录音的时间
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
     * 发送语音
     */
    private void sendVoiceToQiNiu() {
        // Uploads the clip from external storage under fth/voices, named by the mVoiceFileName set
        // in connroller, with an .aac suffix. On success it sends a type 3 message whose content
        // is the uploaded address, a semicolon and mRecordTime, such as "<address>;7" when
        // mRecordTime is 7, and then calls cancelRecording. Either outcome clears mIsSendingVoice.
        if (!NetUtils.isConnected(MyApplication.getInstanse())) {
            ToastUtils.show("发送消息失败！当前网络连接断开，请检查网络设置！");
            mIsSendingVoice = false;
            return;
        }
        String voiceFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/fth/voices/" + mVoiceFileName + ".aac";
        //语音
        QiniuUtil.sendToQiniu(voiceFilePath, new ICallback() {
            @Override
            public void doSuccess(String sucStr) {
                sendMsg(3, sucStr + ";" + String.valueOf(mRecordTime));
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

    /**
     * Undoes the setup in turn: it removes the layout listener, marks the screen closed, unbinds
     * the service, deregisters from imAppManager, unregisters the chat-switch receiver, and
     * removes the foreground listener.
     */
    @Override
    protected void onDestroy() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        isActivityClosed = true;
        if (mConn != null) {
            unbindService(mConn);
        }
        MyApplication.getInstanse().imAppManager.removeActivity(this);
        unregisterReceiver(broadcastReceivers);
        ForegroundCallbacks.init(MyApplication.getInstanse()).removeListener(mAppStatusListener);
        super.onDestroy();

    }


    /**
     * 退出时把最后一条消息广播给会话列表，并更新本地会话记录
     */
    private void addMsgListData() {
        // Runs on exit and after a recall, but only when the list is not empty and a send reply
        // has been parsed. It rewrites the last message in place to describe the conversation:
        // peer avatar, Base64 peer nickname and peer uid. It then broadcasts the message as
        // com.prisanor.singlechat with who_send_msg 2. Finally it updates or inserts the LitePal
        // conversation row for this user and peer with zero unread.
        if (mMsgList.size() > 0 && isSendMsgSuc) {
            ChatMsgBean chatMsgBean = mMsgList.get(mMsgList.size() - 1);
            chatMsgBean.setImgUrl(mChatToUrl);
            chatMsgBean.setNickname(mChatToNickname);

            // For a recalled message, the uid becomes the receiver when the user sent it, and is
            // kept otherwise. Any other last message gets the peer uid.
            if (chatMsgBean.getStatus() == 0) {
                if (chatMsgBean.getUid() == MyApplication.getInstanse().getmUid()) {
                    chatMsgBean.setUid(chatMsgBean.getToid());
                } else {
                    chatMsgBean.setUid(chatMsgBean.getUid());
                }

            } else {
                chatMsgBean.setUid(mChatToUid);
            }
            chatMsgBean.setNickname(new String(Base64.encode(chatMsgBean.getNickname().getBytes(), Base64.DEFAULT)));
            Intent intent = new Intent();
            intent.setAction("com.prisanor.singlechat");
            intent.putExtra("who_send_msg", 2);
            intent.putExtra("single_chat_quit_msg", chatMsgBean);
            sendBroadcast(intent);
            int uid = chatMsgBean.getUid();
            int curUid = MyApplication.getInstanse().getmUid();
            int contentType = 0;
            String msgcont = null;
            String date = null;
            // Recalled messages are summarized as content type 5 with a Base64 recalled notice;
            // other messages keep their own type and content. The time is newaddtime scaled from
            // seconds to milliseconds, so 1000 becomes "1000000".
            if (chatMsgBean.getStatus() == 0) {
                contentType = 5;
                msgcont = new String(Base64.encode("此消息已被撤回".getBytes(), Base64.DEFAULT));
            } else {
                contentType = chatMsgBean.getContent_type();
                msgcont = chatMsgBean.getContent();
            }
            date = String.valueOf(chatMsgBean.getNewaddtime() * 1000L);
            // Rows are written only for a nonzero uid other than the user's own. An existing row
            // for this user and sender is updated; otherwise a new row is saved.
            if(uid != 0){
                if(uid != MyApplication.getInstanse().getmUid()){
                    List<NeighborMsgRvItem> userChatListLitePals = DataSupport.where("userid = ? and senduid=?", "" + curUid, "" + uid).find(NeighborMsgRvItem.class);
                    if(userChatListLitePals != null && userChatListLitePals.size() > 0){
                        //更新
                        ContentValues values = new ContentValues();
                        values.put("contype",""+contentType);
                        values.put("msgcontent",msgcont);
                        values.put("msgnum","0");
                        values.put("msgtime",date);
                        DataSupport.updateAll(NeighborMsgRvItem.class,values,"userid=? and senduid=?",""+curUid,""+uid);
                    }else {
                        //新增会话记录
                        NeighborMsgRvItem userChatListLitePal = new NeighborMsgRvItem();
                        userChatListLitePal.setUserId(MyApplication.getInstanse().getmUid());
                        userChatListLitePal.setSendUid(uid);
                        userChatListLitePal.setUserHeader(chatMsgBean.getImgUrl());
                        userChatListLitePal.setUserName(chatMsgBean.getNickname());
                        userChatListLitePal.setConType(contentType);
                        userChatListLitePal.setMsgContent(msgcont);
                        userChatListLitePal.setMsgTime(date);
                        userChatListLitePal.setMsgNum("0");
                        userChatListLitePal.setMsgIfNoSee(false);
                        userChatListLitePal.save();
                    }
                }
            }
        }
    }

    //点击回退退出
    @Override
    public void onBackPressed() {
        // The summary is written after the default back handling. With enter flag 100, the main
        // screen is started before finishing.
        super.onBackPressed();
        addMsgListData();
        isActivityVisiable = false;
        if (mEnterFlag == 100) {
            startActivity(MainActivity.class, null);
        }
        finish();

    }

    /**
     * Timer task that posts to the UI thread on each run, reads the MediaRecorder amplitude, and
     * turns it into a level image.
     */
    private class RecorderTask extends TimerTask {
        private MediaRecorder recorder;

        public RecorderTask(MediaRecorder recorder) {
            this.recorder = recorder;
        }

        // 每次录音结束后timer停止
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {

                    try {
                        if (stopUpdate) {
                            return;
                        }
                        int ratio = 0;
                        try {
                            ratio = recorder.getMaxAmplitude();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // 保证没有因为录音错误crash的情况
                        if (ratio <= 0) {
                            ratio = 30;
                        }
                        double dbValue = 20 * Math.log10(Math.abs(ratio));
                        if (dbValue < 40) {
                            micImage.setImageResource(R.mipmap.speak_1);
                        } else if (40 <= dbValue && dbValue < 60) {
                            micImage.setImageResource(R.mipmap.speak_2);
                        } else if (60 <= dbValue && dbValue < 80) {
                            micImage.setImageResource(R.mipmap.speak_3);

                        } else if (dbValue >= 80) {
                            micImage.setImageResource(R.mipmap.speak_1);

                        }

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    /**
     * Registered on API levels above 24. On a connectivity change, it restarts the WebSocket
     * service when three conditions hold: the bound service does not report CONNECT_SUCCESS or
     * nothing is bound yet, isActivityVisiable is set, and NetUtils2 reports state 0 or 1.
     */
    class NetConnChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetUtils2.init(context);
                int netWorkState = NetUtils2.getNetWorkState();
                mStatus = bind == null ? null : bind.getService().getStatus();
                // 接口回调传过来的状态判断
                if (!(WsStatus.CONNECT_SUCCESS.equals(mStatus)) && isActivityVisiable && (netWorkState == 0
                        || netWorkState == 1)) {
                    startWsService();
                }

            }
        }
    }

    /**
     * Keeps the binder, opens the socket with initWs, and routes every message the service pushes
     * to parseJson.
     */
    class MyServiceConnection implements ServiceConnection{


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bind = (ConnectWebsocketService.MyWsBind) service;
            // 连接WebSocket
            mWsStatus = bind.initWs();
            //得到服务发来的消息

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
     * Brings item n toward the top. Above the visible range it scrolls straight to n. Inside the
     * range it scrolls by that child's top offset; for example, with items 3 to 9 visible and n of
     * 5, it uses child 2. Below the range it scrolls to n and sets move for the scroll listener.
     * The badge is refreshed afterwards.
     */
    private void moveToPosition(int n) {
        // 先从RecyclerView的LayoutManager中获取可见项的范围
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // 然后区分情况
        if (n <= firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            rvChatContent.scrollToPosition(n);
        } else if (n <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时
            int top = rvChatContent.getChildAt(n - firstItem).getTop();
            rvChatContent.scrollBy(0, top);
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            rvChatContent.scrollToPosition(n);
            // 这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
        updateBadge();
    }

    /**
     * Handles one raw message from the WebSocket service. Every message first updates the badge
     * database and the app icon bubble, with status 0 (recalled) counted as content type 5.
     */
    private void parseJson(String msg) {

        try {
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            ChatMsgBean chatmsg = JsonUtil.fastBean(msg, ChatMsgBean.class);
            int contentType = 0;
            if (chatmsg.getStatus() == 0){
                contentType = 5;
            }else {
                contentType = chatmsg.getContent_type();
            }
            openHelper.singleChatTagsNumberAddUpOrSave(db, new BadgeBean(MyApplication.getInstanse().getmUid(), 0,
                    chatmsg.getUid(), chatmsg.getImgUrl(), chatmsg.getNickname(), contentType, chatmsg.getContent(), chatmsg.getAddtime()));
            BadgeUtil.showBubble(getApplicationContext(), openHelper.query(db, MyApplication.getInstanse().getmUid()));
            //获得消息的用户与正在聊天的用户相同，而且透传过来的id是我
            if (chatmsg.getToid() == MyApplication.getInstanse().getmUid() && chatmsg.getUid() == mChatToUid) {
                //消息已被撤回时更新列表中对应消息的状态，否则追加新消息
                if (chatmsg.getStatus() == 0) {
                    // A recall only updates a message that is already loaded, found by msgId; a
                    // recall for a message not in the list is ignored.
                    int position = isRemsgOrNot(chatmsg, mMsgList);
                    if (position != -1) {
                        mMsgList.get(position).setStatus(0);
                        mSingleChatRvAdapter.notifyItemChanged(position);
                    }
                } else {//正常信息
                    if (chatmsg.getUid() == chatmsg.getToid()) return; //相同
                    mMsgList.add(chatmsg);
                    rvChatContent.scrollToPosition(mMsgList.size() - 1);
                    mSingleChatRvAdapter.notifyItemChanged(mMsgList.size() - 1);
                }
                // With the app in the foreground the badge is cleared for this chat at once; in
                // the background, theBackgroundToPush is set instead.
                if (AppUtils.isBackgrounder(this) == false) {
                    updateBadge();
                } else {
                    theBackgroundToPush = true;
                }
                HttpLogger.i("后台运行1：" + AppUtils.isBackgrounder(this));
            } else if (chatmsg.getToid() != chatmsg.getUid()) {    //其他用户发送给自己的消息，发通知
                // A message from another peer becomes a system notification. Its extras carry the
                // raw JSON, Base64 encoded under msg with type danliao, in the JPush extra field.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", new String(Base64.encode(msg.getBytes(), Base64.DEFAULT)));
                jsonObject.put("type", "danliao");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(JPushInterface.EXTRA_EXTRA, jsonObject.toString());
                intent.putExtras(bundle);
                NotificationManagerUtils.setNotificationManager(this, intent, chatmsg.getUid(), chatmsg.getNickname(), chatmsg.getContent(), chatmsg.getAddtime(), chatmsg.getStatus(), contentType, "danliao");
            }
        } catch (Exception e) {
            // Any parse or database exception is only printed, so a malformed message is skipped.
            e.printStackTrace();
        }

    }

    /**
     * Completes a moveToPosition jump to an item that was below the screen. On the first scroll
     * callback after move is set, it clears the flag and, if the item at mIndex is among the
     * laid-out children, scrolls by its top offset.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                //获取要置顶的项在当期显示的位置，从0开始。
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < rvChatContent.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = rvChatContent.getChildAt(n).getTop();
                    //移动到你需要的地方。
                    rvChatContent.scrollBy(0, top);
                }
            }
        }
    }

    /**
     * Key 0 turns this screen into a chat with the peer named in the broadcast's extras: the list
     * is cleared, the peer fields and title are replaced, and the newest history page is reloaded.
     * Key 200 reopens the socket on the existing binding and reattaches the parseJson callback; it
     * does nothing before the service is bound. A missing key counts as 0.
     */
    class BroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            HttpLogger.i("收到广播");
            int key = intent.getIntExtra("key", 0);
            switch (key) {
                case 0:
                    try {
                        isFirstTime = true;
                        mMsgList.clear();

                        mSendUserImgUrl = SPUtils.getStr(context, "user_img_url", null);
                        mChatToUid = intent.getExtras().getInt(KEY_CHAT_TO_UID);
                        mChatToNickname = intent.getExtras().getString("friendName");
                        mChatToUrl = intent.getExtras().getString("friendUrl");
                        //判断是否有跟个场景进入的标志位
                        if (intent.hasExtra("enterFlag")) {
                            mEnterFlag = intent.getIntExtra("enterFlag", 0);
                        }
                        tvTitle.setText(mChatToNickname);
                        getHistoryData(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 200: //服务通讯
                    if (bind != null) {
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
     * Accepts only broadcasts flagged singleChat, the same flag doStartVideo passes on. It sends a
     * non-empty video address as a type 4 message, throttled by isFastClick.
     */
    public class MyVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("singleChat".equals(intent.getStringExtra("flag"))) {
                mVideoUrl = intent.getStringExtra(KEY_VIDEO_URI);
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    //当点击连续点击小视频，只需要显示一条
                    if (!isFastClick()) {
                        sendMsg(4, mVideoUrl);
                    }
                }
            }

        }
    }

    /**
     * Passes a BadgeBean for this user and peer to openHelper.queryEmpty, then refreshes the app
     * icon bubble from openHelper.query for the user.
     */
    public void updateBadge() {
        openHelper.queryEmpty(db,new BadgeBean(MyApplication.getInstanse().getmUid(), mChatToUid,0));
        BadgeUtil.showBubble(this, openHelper.query(db, MyApplication.getInstanse().getmUid()));
    }
}
