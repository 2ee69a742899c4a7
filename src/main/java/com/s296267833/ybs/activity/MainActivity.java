package com.s296267833.ybs.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.myactivities.groupChat.groupEvent.GroupReadEvent;
import com.s296267833.ybs.activity.neighborCircle.IRefreshDynamic;
import com.s296267833.ybs.activity.personalCenter.login.LoginActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.SpellGroupFragment;
import com.s296267833.ybs.adapter.MainViewPagerAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.conFirmAnOrder.BadgeBean;
import com.s296267833.ybs.bean.im.ChatMsgBean;
import com.s296267833.ybs.biz.MessageBiz;
import com.s296267833.ybs.broadcast.NetBroadcastReceiver;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.fragment.NeighbourCircleFragment;
import com.s296267833.ybs.fragment.ver_300.MeFragmentV300;
import com.s296267833.ybs.implementation.confirmAnOrder.MessageViewImp;
import com.s296267833.ybs.listitem.neighborCiecle.NeighborMsgRvItem;
import com.s296267833.ybs.surrounding.fragment.AroundFragment;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.BadgeUtil;
import com.s296267833.ybs.util.ExampleUtil;
import com.s296267833.ybs.util.ForegroundCallbacks;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.Logger;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.NetUtils2;
import com.s296267833.ybs.util.NotWorkListener;
import com.s296267833.ybs.util.NotificationManagerUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ScreenListener;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.WsManager;
import com.s296267833.ybs.util.WsStatus;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.HttpNetworkUtil;
import com.s296267833.ybs.util.http.HttpUtils;
import com.s296267833.ybs.util.update.AllDialogShowStrategy;
import com.s296267833.ybs.util.update.NotificationDownloadCreator;
import com.s296267833.ybs.util.update.NotificationUpdateCreator;
import com.s296267833.ybs.util.update.OkhttpCheckWorker;
import com.s296267833.ybs.util.update.OkhttpDownloadWorker;
import com.s296267833.ybs.util.update.ToastCallback;
import com.s296267833.ybs.widget.NoScrollViewPager;
import com.tencent.connect.common.Constants;
import com.zero.lv.pca_module.util.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements NetBroadcastReceiver.INetEvent,
        MessageViewImp {


    public interface IGroupChatNewMsg {
        void haveNewMsg(boolean hasNewMsg);
    }

    public static IGroupChatNewMsg mIGroupChatNewMsg;

    private static final int GET_UNKNOWN_APP_SOURCES = 2000;

    @BindView(R.id.vp_content)
    NoScrollViewPager mViewPager;
    @BindView(R.id.bbl)
    BottomBarLayout mBblLayout;
    private List<Fragment> mFragmentsList;
    private BadgeSQLiteOpenHelper openHelper;
    private SQLiteDatabase db;

    private boolean  mFirstTime =true;
    private long exitTime = 0;
    private BroadcastReceivers broadcastReceivers;
    public int network = 0;
    private ScreenListener screenListener;
    private NotWorkListener notWorkListener;
    private WsStatus mWsState;
    private int mUid;
    private int mCurNetState;
    private NetConnChangedReceiver mAndroid8NetWorkChangeReceiver; //网络变化广播
    private boolean isFirst = true; //是否是第一次执行 onResume 方法

    private String mCurVersionName;
    private int mCurVersionCode;
    private int mflag;


    @Override
    protected void initUI() {
        //软键盘的弹出模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //注册首页的广播接收器
        broadcastReceivers = new BroadcastReceivers();
        registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.main_activity"));

        //注册极光推送
        ExampleUtil.getImei(getApplicationContext(), "");
        String appKey = ExampleUtil.getAppKey(getApplicationContext());
        if(appKey==null){
            appKey ="AppKey异常";
        }
        Logger.i("推送","AppKey: "+ appKey);


        String packageName = getPackageName();
        Logger.i("推送","PackageName: "+ packageName);

        String deviceId = ExampleUtil.getDeviceId(getApplicationContext());
        Logger.i("推送", "deviceId:" + deviceId);
        String versionName = ExampleUtil.GetVersion(getApplicationContext());
        Logger.i("推送","Version: "+ versionName);


        JPushInterface.init(getApplicationContext());
        messageBiz = new MessageBiz(this,this);
        // The device is registered with the JPush id after JPush.init, since the id is requested
        // from JPush.
        messageBiz.addDevice(MyApplication.getInstanse().getmUid(), JPushInterface.getRegistrationID(getApplicationContext()));

    }

    @Override
    protected void initData() {
        openHelper = new BadgeSQLiteOpenHelper(getBaseContext());
        // The database is opened once here and used for all badge writes while the activity lives.
        db = openHelper.getWritableDatabase();
        //刷新未读徽标
        messageBiz.getsAnUnreadMessage(openHelper,db, MyApplication.getInstanse().getmUid());
        // The Constant.closeByWho reset to 0 below re-enables automatic reconnect after a previous
        // logout.
        mBaseEvent = this;

        //这里默认为0这个值。
        Constant.closeByWho = 0;

        //home键
        homeReceiver = new HomeReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, intentFilter);

        //初始化Fragment
        spellGroupFragment = new SpellGroupFragment();
        aroundFragment= new AroundFragment();
        neighbourCircleFragment = new NeighbourCircleFragment();
        mFragmentsList = new ArrayList<>();
        // The list order sets the tab positions: 0 group buy, 1 around, 2 neighbour circle, 3 me;
        // the badge indexes below depend on this order.
        mFragmentsList.add(spellGroupFragment);
        mFragmentsList.add(aroundFragment);
        mFragmentsList.add(neighbourCircleFragment);
        mFragmentsList.add(new MeFragmentV300());

        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mFragmentsList);
        mViewPager.setAdapter(mAdapter);
        // With four pages a limit of 3 keeps every tab fragment alive, so switching tabs never
        // recreates one.
        mViewPager.setOffscreenPageLimit(3);

        //要与ViewPager进行绑定下
        mBblLayout.setViewPager(mViewPager);
        //开启页面滑动切换效果
        mBblLayout.setSmoothScroll(true);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        addListener();


        //初始化Websocket
        mUid = MyApplication.getInstanse().getmUid();
        // A uid of -1 means nobody is logged in, so no socket is opened.
        if (mUid!=-1&& !WsStatus.CONNECT_SUCCESS.equals(mWsState)){
            mWsState = initWebsocket(mUid);

        }
        EventBus.getDefault().register(this);



        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                HttpLogger.i("解锁");
            }

            @Override
            public void onScreenOn() {
                messageBiz.getUserOnlineStatus(MyApplication.getInstanse().getmUid());
                HttpLogger.i("亮屏");

            }

            @Override
            public void onScreenOff() {
                HttpLogger.i("暗屏");


            }
        });

        notWorkListener = new NotWorkListener(this);
        notWorkListener.begin(new NotWorkListener.NetWorkStateListener() {
            @Override
            public void onNetWorkState() {
                int current = HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext());
                // The online-status refresh only runs on a change
                // from none to some network.
                if (current == HttpNetworkUtil.NETWORK_NONE) {
                    network = HttpNetworkUtil.NETWORK_NONE;
                } else {
                    //网络从无到有时刷新在线状态
                    if (network == HttpNetworkUtil.NETWORK_NONE) {
                        messageBiz.getUserOnlineStatus(MyApplication.getInstanse().getmUid());
                    }
                    network = HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext());
                }
            }
        });

        // 判断是否有新的行政区域文件
        hasNewPca();


    }

    /**
     * 判断是否有新的pca文件
     */
    private void hasNewPca() {
        String hasNewUrl = UrlConfig.hasNewPcaUrl;
        HttpUtil.sendGetHttp(hasNewUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String msg) {
                Log.d("zero", "MainActivity onError: str=" + msg);
            }

            @Override
            public void onSuccess(Object str) {
                if (str != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(str.toString());
                        if (200 == jsonObject.getInt("code")) {
                            String serverDate = jsonObject.getString("data");
                            // 第一次
                            if (!SPUtils.getBoolean(MainActivity.this, "pca_false", false)) {
                                // 保存服务器上的时间 下次比较
                                SPUtils.put(MainActivity.this,"saved_date",serverDate);
                                // 获取行政区域文件
                                getPca();
                                // The flag is set only after the request is started, so a failed
                                // download is not tried again unless the server date changes.
                                SPUtils.putBoolean(MainActivity.this, "pca_false", true);
                            } else {
                                String savedPcaDate = SPUtils.getStr(MainActivity.this, "saved_date", "");
                                SPUtils.putBoolean(MainActivity.this, "pca_false", true);
                                // 如果不相等只能表示是新的
                                if (savedPcaDate.equals(serverDate)) {
                                    Log.d("zero", "MainActivity onSuccess: 不需要重新获取");
                                } else {
                                    // 保存最新的时间
                                    SPUtils.put(MainActivity.this,"saved_date",serverDate);
                                    getPca();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /***
     * 获取最新的行政区域文件
     */
    private void getPca() {
        String url = UrlConfig.requestNewPca;
        OkHttpUtil.sendGetStreamHttp(this, url, new OkHttpUtil.HttpRequestStreamCallback() {
            @Override
            public void onSuccess(File file) {
                Log.d("zero", "MainActivity onSuccess: file=" + file.getAbsolutePath());
            }

            @Override
            public void onError(String msg) {
                Log.d("zero", "MainActivity onError: 获取失败");
            }
        });
    }


    private WsStatus initWebsocket(int uid) {
        //获取设备唯一标识
        String androId_ID = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        WsStatus wsStatus = WsManager.getInstance().initWs(UrlConfig.wsGlobalMsg, uid, androId_ID);

        // The foreground/background listener is added only on the first connect, so reconnects do
        // not add the same listener again.
        if (mFirstTime) {
            initAppStatusListener();
            mFirstTime = false;
        }

        // The callback is set again on every connect, so pushes always reach this activity's
        // parseJson.
        WsManager.getInstance().setmCallback(new WsManager.IReceiverMsgCallback() {
            @Override
            public void receMsg(String msg) {
                parseJson(msg);
            }
        });
        return wsStatus;
    }











    @Override
    public void onNetChange(int netMobile) {
        mCurNetState = netMobile;
        // Values 0 and 1 are treated as having a network; any other value shows the no-network
        // toast.
        if (netMobile == 0 || netMobile == 1){
            Intent intent = new Intent();
            intent.setAction("com.prisanor.net.is.ok");
            intent.putExtra("flag", "net_is_ok");
            sendBroadcast(intent);
            //通知其他页面网络已恢复后，检查WebSocket是否需要重连
            mWsState = WsManager.getInstance().getStatus();
            // The stored state is refreshed first so an existing live connection is not opened a
            // second time.
            if (!WsStatus.CONNECT_SUCCESS.equals(mWsState)){
                initWebsocket(mUid);
            }

        } else {
            ToastUtils.show("当前没有网络，请检查您的网络设置");
        }
    }





    private static final int REQUEST_CODE = 108;

    @Override
    public void showDialog() {

    }

    @Override
    public void dissmissDialog() {

    }

    //定义事件的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupReadEvent(GroupReadEvent messageEvent) {
        // Only flag 1 clears the badge on tab 1.
        if (messageEvent.getmFlag()==1){
            mBblLayout.setUnread(1, 0);
        }

    }

    /**
     * 申请读写存储权限
     */
    private void getReadAndWritePermisson() {
        PermissionGen.with(this).addRequestCode(REQUEST_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @PermissionSuccess(requestCode = REQUEST_CODE)
    public void getWriteStorage() {
        // The update check only starts after storage permission is granted, using the stored
        // version name and code.
        showDialogUpdate(mCurVersionName, mCurVersionCode);
    }

    @PermissionFail(requestCode = REQUEST_CODE)
    public void getWriteStorageError() {
            String msg="发现新版本，更新版本需要读写本地存储的权限，请点击【去授权】打开相应权限！";
            showAlert(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to PermissionGen is what makes the methods marked
        // PermissionSuccess and PermissionFail run.
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    private void showAlert(String msg) {
        // The dialog cannot be cancelled, so the user has to go to the app's settings page.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This opens the system details page for this package, where permissions
                        // can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void showDialogUpdate( String str, final int currVer) {
        ToastCallback callback = new ToastCallback(this, new ToastCallback.ToastCallbackI() {
            @Override
            public void Failure(int flag, String msg) {


            }

            @Override
            public void succeed(int flag, String msg) {


            }
        });

        UpdateBuilder builder = UpdateBuilder.create();

        builder.setDownloadCallback(callback);         //设置下载回调
        builder.setCheckCallback(callback);            //设置数据检查回调
        builder.setCheckWorker(OkhttpCheckWorker.class);            //设置数据检查worker
        builder.setUpdateStrategy(new AllDialogShowStrategy());     //设置版本升级策略
        builder.setDownloadNotifier(new NotificationDownloadCreator());     //设置下载中的通知样式
        builder.setCheckNotifier(new NotificationUpdateCreator(builder,str,currVer,new NotificationUpdateCreator.NotificationUpdateCreatorI() {
            @Override
            public void onClick(int flag) {

            }

            @Override
            public void isNotMandatory() {

            }

        }));      //设置检查升级时的通知样式
        builder.setDownloadWorker(OkhttpDownloadWorker.class);      //设置数据下载worker
        // check() starts the update check; each setter before it must be called first or the
        // default is used.
        builder.check();
    }

    //定义广播接收器
    class BroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int anInt = intent.getIntExtra("key", -1);
            // Key 2 switches to the neighbour-circle tab, 10 updates its group-chat badge, 11
            // reconnects the WebSocket; -1 (missing key) and other values do nothing.
            switch (anInt) {
                case 2:
                    mViewPager.setCurrentItem(anInt, false);
                    break;
                case 10:
                    //显示总的未读消息
                    int qunliaoSum = intent.getIntExtra("qunliaoSum", -1);
                    // A count of zero or less, including the -1 default, hides the badge.
                    if (qunliaoSum > 0) {
                        mBblLayout.showNotify(2);
                        mBblLayout.setUnread(2, qunliaoSum);
                    } else {
                        mBblLayout.hideMsg(2);
                        mBblLayout.setUnread(2, 0);
                    }
                    neighbourCircleFragment.updateChatMsg();
                    break;
                case 11:
                    //重新连接WebSocket
                    initWebsocket(MyApplication.getInstanse().getmUid());
                    break;
                default:
                    break;

            }


        }
    }


    private AroundFragment aroundFragment;
    private NeighbourCircleFragment neighbourCircleFragment;
    //用来实时监听home事件的广播接收者
    HomeReceiver homeReceiver;
    private MessageBiz messageBiz;
    private SpellGroupFragment spellGroupFragment;
    private MainViewPagerAdapter mAdapter;
    private IRefreshDynamic iRefreshDynamic;
    private NotificationManager mNotificationManager;

    /**
     * 解析全局WebSocket推送消息
     */
    private void parseJson(String str) {
        try {
            JSONObject json = new JSONObject(str);
            HttpLogger.i("全局json：" + str);
            if ("danliao".equals(json.getString("type"))) {

                // The "msg" field of a single-chat push is Base64 text holding the ChatMsgBean
                // JSON, so it is decoded before parsing.
                String str1 = new String(Base64.decode(json.getString("msg"), Base64.DEFAULT));

                ChatMsgBean chatmsg = JsonUtil.fastBean(str1, ChatMsgBean.class);
                int unReadMsgNum = 0;
                //单聊类型

                int sendUid = chatmsg.getUid();

                // A sender uid of 0 is ignored, and so is a message whose sender is the logged-in
                // user, so no conversation row or badge is made for it.
                if (sendUid!=0){

                    int curUid = MyApplication.getInstanse().getmUid();

                    if (sendUid!=curUid) {
                        // At most one conversation row is kept per (current user, sender) pair;
                        // the old row is read for its unread count and then deleted so the new row
                        // replaces it.
                        List<NeighborMsgRvItem> beans = DataSupport.where("userid=? and senduid=?", "" + curUid, "" + sendUid).find(NeighborMsgRvItem.class);

                        if (beans != null && beans.size() > 0) {
                            // The stored count is a string; a non-numeric value here throws
                            // NumberFormatException, which the JSONException catch below does not
                            // handle.
                            unReadMsgNum = Integer.valueOf(beans.get(0).getMsgNum());
                            beans.get(0).delete();
                        }
                        NeighborMsgRvItem userChatListLitePal = new NeighborMsgRvItem();
                        userChatListLitePal.setUserId(MyApplication.getInstanse().getmUid());
                        userChatListLitePal.setSendUid(chatmsg.getUid());
                        userChatListLitePal.setUserHeader(chatmsg.getImgUrl());
                        userChatListLitePal.setUserName(chatmsg.getNickname());
                        userChatListLitePal.setMsgContent(chatmsg.getContent());
                        int contentType;
                        // Status 0 marks a recalled message: the row gets content type 5 and a
                        // placeholder text.
                        if (chatmsg.getStatus() == 0) {
                            HttpLogger.i("撤回" + chatmsg.getStatus());
                            contentType = 5;
                            String con = "此消息已被撤回";
                            // The placeholder is Base64-encoded because stored message content is
                            // kept in the same encoded form as the pushed content.
                            con = new String(Base64.encode(con.getBytes(), Base64.DEFAULT));
                            userChatListLitePal.setMsgContent(con);
                        } else {
                            contentType = chatmsg.getContent_type();
                        }

                        userChatListLitePal.setConType(contentType);
                        // The server time is in seconds and the row stores milliseconds as text,
                        // e.g. 1500000000 becomes "1500000000000".
                        userChatListLitePal.setMsgTime("" + chatmsg.getNewaddtime() * 1000L);
                        // The unread count grows by one per message, e.g. a previous row with "3"
                        // is replaced by one with "4"; with no previous row it starts at "1".
                        userChatListLitePal.setMsgNum("" + (unReadMsgNum + 1));
                        userChatListLitePal.save();
                        //把单聊的红点标记存储到数据库
                        openHelper.singleChatTagsNumberAddUpOrSave(db, new BadgeBean(MyApplication.getInstanse().getmUid(), 0, chatmsg.getUid(),
                                chatmsg.getImgUrl(), chatmsg.getNickname(), contentType, userChatListLitePal.getMsgContent(), chatmsg.getAddtime()));
                        BadgeUtil.showBubble(getApplicationContext(), openHelper.query(db, MyApplication.getInstanse().getmUid()));
                        Intent intent1 = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(JPushInterface.EXTRA_EXTRA, json.toString());
                        intent1.putExtras(bundle);
                        NotificationManagerUtils.setNotificationManager(this, intent1, chatmsg.getUid(), chatmsg.getNickname(), chatmsg.getContent(),
                                chatmsg.getAddtime(), chatmsg.getStatus(),contentType,"danliao");


                        //发送单聊消息的广播
                        Intent intent = new Intent();
                        // Open chat screens listen for this action to reload their conversation
                        // list.
                        intent.setAction("com.ybs.singleChat");
                        sendBroadcast(intent);
                    }
                }
            } else if ("dianzan".equals(json.getString("type"))
                    || "pinglun".equals(json.get("type")) || "tixing".equals(json.get("type"))) {
                Intent intent = new Intent();
                intent.setAction("com.prisanor.labor.circle.zan");
                intent.putExtra("global_circle.zan.content", json.getString("msg"));
                sendBroadcast(intent);
            } else if ("sys_msg".equals(json.getString("type"))) {
                //如果是系统消息
                Intent intent = new Intent();
                intent.setAction("com.prisanor.global_msg_sys");
                intent.putExtra("global_msg_content", json.getString("msg"));
                sendBroadcast(intent);
            } else if ("login_out".equals(json.get("type"))) {
                // Only a "msg" of "1" forces logout; any other value of this type is ignored.
                String flag = json.getString("msg");
                if ("1".equals(flag)) {
                    ToastUtils.show("检测到您的账号已在其他地方登录，请重新登录");
                    // User_Id is set to -1, the same value that makes initData skip opening the
                    // WebSocket.
                    SPUtils.put(MainActivity.this, "User_Id", -1);
                    SPUtils.put(MainActivity.this, "get_if_have_group_chat_msg", false);

                    SPUtils.put(MainActivity.this, "User_Phone", "");
                    SPUtils.put(MainActivity.this, "has_bind_wx", "");
                    SPUtils.put(MainActivity.this, "has_bind_qq", "");
                    //标记为已退出登录，不再断线重连
                    Constant.closeByWho = 100;
                    //断开WebSocket连接
                    WsManager.getInstance().disconnect();
                    startActivity(LoginActivity.class, null);
                    finish();
                }


            } else if ("qunliao".equals(json.get("type")) && json.getString("msg") != null) {
                //如果是群聊的推送
                String str1 = new String(Base64.decode(json.getString("msg"), Base64.DEFAULT));
                JSONObject obj = new JSONObject(str1);
                HttpLogger.i("群聊：" + obj.toString());
                // A group message with status 1 produces no badge, notification or callback.
                if (obj.getInt("status")!=1) {
                    int qbid = JsonUtil.getInt(obj, "qbid");
                    String img = JsonUtil.getString(obj, "img");
                    String content = JsonUtil.getString(obj, "content");
                    String addtime = JsonUtil.getString(obj, "addtime");
                    String activityName = JsonUtil.getString(obj, "activity_name");
                    int content_type = JsonUtil.getInt(obj, "content_type");

                    // The activity name is decoded for the badge row, while the notification below
                    // receives the still-encoded value.
                    String atyName = new String(Base64.decode(activityName, Base64.DEFAULT));
                    // A qbid of -1 skips the badge and notification, but the group-chat listener
                    // is still told there is a new message.
                    if (qbid != -1) {
                        openHelper.groupTagsNumberAddUpOrSave(db, new BadgeBean(MyApplication.getInstanse().getmUid(), 1, qbid, img, atyName, content_type, content, addtime));
                        BadgeUtil.showBubble(getApplicationContext(), openHelper.query(db, MyApplication.getInstanse().getmUid()));
                        Intent intent1 = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(JPushInterface.EXTRA_EXTRA, json.toString());
                        intent1.putExtras(bundle);
                        NotificationManagerUtils.setNotificationManager(this, intent1, qbid, activityName, content, addtime, 2,content_type,"qunliao");
                    }
                    // The neighbour-circle tab shows its dot, as for group messages from the
                    // unread list (key 10); selecting the tab hides it.
                    mBblLayout.showNotify(2);


                    // This is a static field that another screen sets while it is showing; it is
                    // null otherwise.
                    if (mIGroupChatNewMsg != null) {
                        mIGroupChatNewMsg.haveNewMsg(true);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /** 前后台切换的监听，页面销毁时移除 */
    private ForegroundCallbacks.Listener mAppStatusListener;

    /**
     * 判断WebSocket重连状况
     */
    private void initAppStatusListener() {
        ForegroundCallbacks.init(MyApplication.getInstanse()).addListener(mAppStatusListener = new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // The status is read again on each foreground or background switch, and the socket
                // is reopened unless the user logged out.
                WsManager.getInstance().getWs();
                mWsState = WsManager.getInstance().getStatus();
                if (Constant.closeByWho!=100){//是否已经退出
                    if (!WsStatus.CONNECT_SUCCESS.equals(mWsState)){
                        initWebsocket(mUid);
                    }
                }
            }
            @Override
            public void onBecameBackground() {
                mWsState = WsManager.getInstance().getStatus();

                //退出登录的话就不会重连
                if (Constant.closeByWho!=100){//是否退出
                    if (!WsStatus.CONNECT_SUCCESS.equals(mWsState)){
                        initWebsocket(mUid);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes right after initData has already connected, so the reconnect
        // check only runs on later resumes.
        if (!isFirst&&Constant.closeByWho!=100){
            if(!WsStatus.CONNECT_SUCCESS.equals(mWsState)) {
                initWebsocket(mUid);
            }
        }
        isFirst = false;
        // These receivers are registered on every resume and unregistered in onPause, so the two
        // calls must stay paired.
        mSingleChatBroadcast = new SingleChatDestroyBroadcastReceivers();
        AppUtils.registerAppReceiver(this, mSingleChatBroadcast,new IntentFilter("com.prisanor.singlechat"));

        /**
         * 网络变化广播
         */
        mAndroid8NetWorkChangeReceiver = new NetConnChangedReceiver();
        /**
         * 网络变化广播注册
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mAndroid8NetWorkChangeReceiver, filter);

    }


    private void addListener() {
        mBblLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                HttpLogger.i("点击事件" + currentPosition);
                // Selecting tab 0 clears its count, and tab 2 hides its dot; tab 1 leaves its
                // badge alone.
                if (currentPosition == 0) {
                    mBblLayout.setUnread(0, 0);
                } else if (currentPosition == 1) {

                } else if (currentPosition == 2) {
                    mBblLayout.hideMsg(2);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A second back press within 2000 ms closes the app; a slower one only shows the toast
            // again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finishAll();
            }
            // Back presses are always consumed here, so the activity is never finished by the
            // default back handling.
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceivers);
        unregisterReceiver(homeReceiver);
        ForegroundCallbacks.init(MyApplication.getInstanse()).removeListener(mAppStatusListener);
        screenListener.unregisterListener();
        notWorkListener.unregisterListener();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }



    private SingleChatDestroyBroadcastReceivers mSingleChatBroadcast;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only QQ and Qzone share results that succeeded are forwarded to the neighbour-circle
            // fragment.
            if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
                if (resultCode == RESULT_OK) {
                    //把返回的data传递给邻里圈Fragment
                    neighbourCircleFragment.onActivityResult(requestCode, resultCode, data);
                }
            }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks only matter before the first onResume; after that both receivers are
        // always registered when this runs.
        if (mSingleChatBroadcast != null) {
            unregisterReceiver(mSingleChatBroadcast);
        }
        if (mAndroid8NetWorkChangeReceiver != null) {
            unregisterReceiver(mAndroid8NetWorkChangeReceiver);
        }
    }

    class NetConnChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetUtils2.init(context);
                int netWorkState = NetUtils2.getNetWorkState();
                mWsState = WsManager.getInstance().getStatus();
                // Network states 0 and 1 count as connected, the same as in onNetChange.
                if (!WsStatus.CONNECT_SUCCESS.equals(mWsState) && (netWorkState == 0 || netWorkState == 1)) {
                    initWebsocket(mUid);
                } else if (!NetUtils.isConnected(context)) {
                    ToastUtils.show("当前网络已经断开，请检查您的网络设置");
                }

            }
        }
    }

    //定义广播接收器
    class SingleChatDestroyBroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null&&intent.hasExtra("single_chat_quit_msg")){
            }
        }
    }


    public class HomeReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    // On the home key an open soft keyboard is hidden so it is not still showing
                    // when the app returns.
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        try {
                            boolean softInputShow = KeyBoardUtils.isSoftShowing(MainActivity.this);
                            if (softInputShow) {
                                /**
                                 * 隐藏键盘
                                 */
                                View view = getCurrentFocus();
                                // With no focused view there is no window token to hide the
                                // keyboard with, so nothing is done.
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {

                    }
                }
            }
        }
    }


}
