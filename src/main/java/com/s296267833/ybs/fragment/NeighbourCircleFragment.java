/*
 * Runs the neighbourhood-circle feed screen as the view side of an MVP pair with PNeighbourCircle.
 * It asks the presenter for friend remark names, and that answer starts the paged feed requests.
 * Advertisement items are spliced into each page, pages are cached through LitePal, and the cache
 * is used when a request fails. A RecyclerView with a user header shows the feed, and its
 * callbacks handle likes, comments, replies, deletions, sharing and navigation. The cursor, page
 * counter and comment-target fields are state shared by these callbacks, and EventBus subscribers
 * and broadcast receivers keep items, the new-message badge and the publish-progress panel
 * current.
 */
package com.s296267833.ybs.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.h5.H5OfficalShopActivity;
import com.s296267833.ybs.activity.h5.H5WashingCarActivity;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.activity.neighborCircle.DoubleClick;
import com.s296267833.ybs.activity.neighborCircle.MyCommentActivity;
import com.s296267833.ybs.activity.neighborCircle.OnDoubleClickListener;
import com.s296267833.ybs.activity.neighborCircle.PublishDynamicActivity;
import com.s296267833.ybs.activity.neighborCircle.publishCircle.TakePhotoOrVideoActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.DynamicDetailActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.DynamicFirstPageRvAdapter;
import com.s296267833.ybs.activity.newNeighbourCircle.DynamicFirstPageRvItem;
import com.s296267833.ybs.activity.newNeighbourCircle.LookBigPicActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.MyNeighbourAndChatListActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.NormalDecoration;
import com.s296267833.ybs.activity.newNeighbourCircle.PersonalCardActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.StatusBarUtil;
import com.s296267833.ybs.activity.newNeighbourCircle.VideoPlayActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteDynamicEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteOneLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteTwoLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicAddOneLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicAddTwoLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicCancleLikeEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicLikeEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.ModifyUserMarkEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.ModifyUserNameAndImgEvent;
import com.s296267833.ybs.activity.selectorNeighborCircle.SwitchNeighborCircleEvent;
import com.s296267833.ybs.activity.spellGroupModule.presenter.PNeighbourCircle;
import com.s296267833.ybs.activity.spellGroupModule.ui.ActivityAreaActivity;
import com.s296267833.ybs.activity.spellGroupModule.view.VNeighbourCircle;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.ReleaseParameters;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.service.NeighbourhoodPostingService;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ImageUtils;
import com.s296267833.ybs.util.NeighborCircleHelper;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ShareUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.HttpNetworkUtil;
import com.s296267833.ybs.util.http.HttpUtils;
import com.s296267833.ybs.widget.CircleImageView;
import com.s296267833.ybs.widget.CustomDialog;
import com.s296267833.ybs.widget.CustomPopWindow;
import com.s296267833.ybs.widget.InputBoxDialog;
import com.s296267833.ybs.widget.MyPopupWindow;
import com.s296267833.ybs.widget.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.zhouzhuo.zzletterssidebar.utils.PixelUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Implements VNeighbourCircle so the presenter can push user info, remark names, feed pages,
 * advertisement lists and album changes back through the overrides below. The fragment is also the
 * click listener for header rows and share-dialog buttons, dispatching by view id in onClick.
 * onTouch returns false, so any view given this listener keeps its normal touch handling.
 */
public class NeighbourCircleFragment extends BaseFragment<VNeighbourCircle, PNeighbourCircle> implements View.OnTouchListener, View.OnClickListener, VNeighbourCircle {
    /**
     * Maps a friend id to that friend's remark name. It is static, so it outlives this instance.
     * setFriendReMarks replaces it with the presenter's map, each feed request passes it back to
     * the presenter, and lookPersonalCard prefers an entry here over the plain user name when
     * opening a card.
     */
    public static Map<String, String> mMarkNamesMap = new HashMap<>();// 好友备注名
    /**
     * The load-error image reacts only when this is -1. initData, pull-to-refresh, switching
     * circle and a successfully fetched new dynamic all set it back to 2.
     */
    private int mDynamicLoadState = 2;// 加载动态的状态 -1 加载失败 2 正在加载
    /**
     * Advertisement items for the whole feed, filled by setAdvertisementLists. Each page takes two
     * of them, at indexes 2*NOW_PAGE-2 and 2*NOW_PAGE-1. So page 1 uses 0 and 1, and page 3 uses 4
     * and 5. A page whose indexes fall past the list end gets no advertisement.
     */
    private List<DynamicFirstPageRvItem> mAdvertisementLists = new ArrayList<>();// 一页动态广告的集合
    private int TOTAL_DYNAMIC_NUM;// 小区动态总数
    /**
     * One-based page counter. The load-more listener raises it before each request, and refresh or
     * a circle switch sets it back to 1. Because it picks which advertisements a page receives, it
     * must stay in step with the pages actually appended.
     */
    private int NOW_PAGE = 1;// 当前页数
    private int TOATOA_PAGE = 1;// 总页数
    /**
     * Paging cursor: the dynamicId of the last real item received. It is sent with each feed
     * request and used to read the local cache, and "0" asks for the first page. Every full reload
     * resets it before calling the presenter; an empty page leaves it unchanged.
     */
    private String MIN_ID = "0";// 当前页尾部id
    @BindView(R.id.toolbar)
    Toolbar toolbarFirstPage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayoutFirstPage;
    @BindView(R.id.recycler_view)
    XRecyclerView rvShowFriendDyanmcic;
    @BindView(R.id.float_btn_publish)
    FloatingActionButton floatPublishBtn;
    @BindView(R.id.iv_dynamic_load_error)
    ImageView ivDynamicLoadError;
    /**
     * List handed to the adapter when it is built. The event subscribers search it by index and
     * then update getData() at that same index. showErrorLayout and the offline refresh test it
     * for emptiness before replacing the list with an error view.
     */
    private List<DynamicFirstPageRvItem> mDatas;// 朋友圈动态数据集合（置顶在集合最前面）

    @BindView(R.id.iv_user_album_bg)
    ImageView ivUserAlbumBg;
    private CircleImageView ivUserImg;
    private TextView tvUserName;
    private TextView tvUserSign;
    private RelativeLayout rlLookMeInfo;
    private LinearLayout llLookNeighbour;
    @BindView(R.id.tv_neighbour_circle)
    TextView tvNeighbourCircle;
    /**
     * Toolbar height, filled in by a post() after the first layout in setScrollListener.
     */
    int toolBarPositionY = 0;
    /**
     * Half the refresh header's pull offset. While the header is pulled or released, the album
     * background is translated by this value minus mScrollY, so the image moves at half the
     * finger's distance.
     */
    private int mOffset = 0;
    private int mScrollY = 0;
    private LinearLayoutManager firstRvLayoutManager;
    String tribeIdEvent = "";
    private CustomDialog loadingDialog;
    /**
     * True while the new-message badge is shown in its full position. The first scroll away from
     * the top moves it by changing its margins and clears this flag. After that, a tap restores
     * the margins instead of opening the message list, and only the next tap opens it.
     */
    private boolean newMsgAllShow = false;// 是否显示全新消息
    private ShareUtils shareUtils;
    private TextView tvTipChangeAblumBg;

    /**
     * Id of the comment or reply last tapped. deleteMyComment builds its request from it and also
     * matches it against the loading_id of reply entries when removing one locally.
     */
    private String mNowLoadingId;// 当前回复的id
    private DynamicFirstPageRvAdapter firstPageRvAdapter;
    private List<DynamicFirstPageRvItem> mMoreData;
    private String mMeUserName;
    private DynamicNewMsgReceiver dynamicNewMsgReceiver;
    private SystemMsgReceiver systemMsgReceiver;
    private GetNewChatMegReceiver getNewChatMegReceiver;
    private GetPublishingDynamicProgress getPublishingDynamicProgress;

    private RelativeLayout rlDynamiclike;
    private ImageView ivLike;
    private BaseDialog dynamicShareDialog;
    /**
     * Data index of the item whose share dialog is open. getShareId and getPublishType read it
     * when a share button is pressed.
     */
    private int contentSharePosition;
    private int themeId = R.style.picture_default_style;
    /**
     * Comment text accepted from the input dialog. It is held here until sendLoading encodes and
     * posts it.
     */
    private String str = "";
    /**
     * "1" is a comment on the dynamic itself and "2" a reply to a comment. sendLoading sends it as
     * the type field.
     */
    private String mLoadingType;
    /**
     * Data index of the item being commented on or replied to. sendLoading and deleteMyComment
     * read and update that item, then notify adapter position index + 1 to skip the header.
     */
    private int mLoadingDynamicPos;
    @BindView(R.id.tv_show_progress)
    TextView tvShowProgress;
    @BindView(R.id.pb_publishing)
    ProgressBar pbPublishing;
    @BindView(R.id.iv_publishing)
    ImageView ivPublishing;
    @BindView(R.id.ll_publishing)
    LinearLayout llPublishing;
    @BindView(R.id.rl_look_new_msg)
    RelativeLayout rlLookNewMsg;
    @BindView(R.id.ll_publish_success)
    LinearLayout llPublishSuccess;
    @BindView(R.id.rl_publish_fail)
    RelativeLayout rlPublishFail;
    @BindView(R.id.iv_publish_fail_close)
    ImageView ivPublishFailClose;
    @BindView(R.id.iv_publish_again)
    ImageView ivPublishAgain;
    @BindView(R.id.tv_new_msg_num)
    TextView tvNewMsgNum;
    private int newMsgCount;
    /**
     * Status string and release parameters taken from the last publish-failure broadcast. The
     * publish-again tap reuses them to resend the same post.
     */
    private String statusStr;
    private ReleaseParameters releaseParameters;
    /**
     * A new connection is created and bound in each onResume and unbound in onPause. binder is
     * assigned once the posting service connects, and the publish-again tap calls release on it.
     */
    public ServiceConnection conn;
    public NeighbourhoodPostingService.MyBinder binder;
    /**
     * Target of the next comment: the parent comment id (sent as f_id), the user being replied to
     * (sent as reuser_id, "0" for a comment on the dynamic) and that user's name, which picks the
     * input hint. The tap handlers set all three before openKeyBoard.
     */
    private String mOneLoadingId;
    private String mReplyUserId;
    private String mReplyUserNmae;
    private NewChatMsgAreadyReadReceiver newChatMsgAreadyReadReceiver;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_neighbour_circle;
    }

    @Override
    protected void initData() {
        // Lets the page draw under the status bar, then pads the toolbar so its content clears it.
        StatusBarUtil.immersive(getActivity(),R.color.bg_color);
        StatusBarUtil.setPaddingSmart(getActivity(), toolbarFirstPage);
        // Start in the loading state, so the load-error image ignores taps until a load has
        // failed.
        mDynamicLoadState = 2;
        // 注册EventBus
        EventBus.getDefault().register(this);

        // Every receiver registered here is unregistered in onDestroyView, alongside the EventBus
        // registration just above.
        registerBroadcastReceiver();

        // The dialog must exist before setAdaper(), which shows it while the first page loads.
        // setAdaper() in turn must run before setItenClickListener() and doubleClickToTop(),
        // because those attach to the adapter and layout manager it creates.
        loadingDialog = new CustomDialog(getActivity(), R.style.CustomDialog, true);
        // 设置适配器
        setAdaper();

        // 设置条目点击监听
        setItenClickListener();

        // 双击回到顶部
        doubleClickToTop();
    }

    /**
     * Shows the dialog only when it exists and is hidden, so repeated calls do nothing.
     * dissmissLoadingDialog mirrors the check in reverse.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dissmissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 初始化RV的头View
    private void initRvHeadView(View headView) {
        // 点击看自己的信息
        rlLookMeInfo = headView.findViewById(R.id.rl_look_me_info);
        // Binds header views by id to fields. Calling this again with another view
        // (showErrorLayout passes its error layout) points ivUserImg, tvUserName, tvUserSign,
        // tvTipChangeAblumBg and the unread dot at that view. The method ends by asking the
        // presenter for user info again, which fills whichever views are bound.
        rlLookMeInfo.setOnClickListener(this);
        // 头像
        ivUserImg = headView.findViewById(R.id.iv_user_img);
        // 名字
        tvUserName = headView.findViewById(R.id.tv_user_name);
        // 签名
        tvUserSign = headView.findViewById(R.id.tv_user_sign);
        // 点击看小区好友
        llLookNeighbour = headView.findViewById(R.id.ll_look_neighbour);
        llLookNeighbour.setOnClickListener(this);
        // 我的聊天消息是否有新的
        ivNewChatMsg = headView.findViewById(R.id.iv_new_chat_msg);
        // 点击换用户背景图
        View viewChangeAlbumBg = headView.findViewById(R.id.view_change_album_bg);
        // These three header views route to onClick in this class, which dispatches by view id.
        viewChangeAlbumBg.setOnClickListener(this);

        tvTipChangeAblumBg = headView.findViewById(R.id.tv_tip_change_ablum_bg);

        headView.findViewById(R.id.ll_gjxd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop page needs a connection; offline, only a toast is shown and nothing
                // opens.
                if(!NetUtils.isConnected(getContext())){
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置");
                } else {
                    // 先判断是否安装了微信
                    int wxIsExist = MyApplication.mWxApi.isWXAppInstalled() ? 1 : 0;
                    // 用户id
                    int uid = MyApplication.getInstanse().getmUid();
                    // 小区id
                    int blid = RequestField.getTribeId(getActivity());
                    // 小区名称
                    String name = SPUtils.getStr(getContext(), "user_tribe_name", "正在加载中");
                    // 拼接网址
                    String str = "http://web.host.example/app-gjxd/static/app/index.html#/home?uid=" + uid + "&blid=" + blid + "&blname=" + name + "&wx=" + wxIsExist +  "&test=1";
                    // The page address carries the user id, the circle id and the circle name,
                    // which falls back to the loading text when none is saved. It also carries 1
                    // or 0 for whether the WX app is installed and a test flag. It is passed to
                    // H5OfficalShopActivity as the url extra.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", str);
                    startActivity(H5OfficalShopActivity.class, bundle);
                }
            }
        });
        // 活动专区
        headView.findViewById(R.id.ll_hdzq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityAreaActivity.class, null);
            }
        });
        // 洗车
        headView.findViewById(R.id.ll_wsxc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtils.isConnected(getContext())){
                    startActivity(H5WashingCarActivity.class, null);
                }else {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置");
                }
            }
        });
        headView.findViewById(R.id.ll_sqwf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // This entry only shows a coming-soon toast.
               ToastUtils.show("敬请期待");
            }
        });

        // 通过用户id获取用户的信息
        mPresenter.getUserInfoMsg(getActivity());
    }

    // 将用户信息显示在界面上
    @Override
    public void setUserInfo(Map<String, String> mUserInfoMap) {

        // 请求相册背景图的参数
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.album_bg_empty)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .error(R.mipmap.album_bg_empty);
        // 相册背景
        String bg_img = mUserInfoMap.get("bg_img");
        // A background counts as absent when it is null, empty or the literal text "null". In that
        // case the placeholder drawable is loaded and the tap-to-change hint shown.
        if (bg_img != null && !bg_img.equals("") && !bg_img.equals("null")) {
            // 隐藏点击修改相册的View
            tvTipChangeAblumBg.setVisibility(View.GONE);
            String userAblum = bg_img;
            // Addresses containing "iOS" get an image-processing suffix asking for PNG output
            // before loading.
            if (userAblum.contains("iOS")) {
                userAblum = userAblum + "?imageView2/1/format/png";
            }
            // Both branches reuse options, so a pending or failed load shows album_bg_empty and
            // loaded images are cached on disk.
            Glide.with(getActivity())
                    .asBitmap()
                    .apply(options)
                    .load(userAblum)
                    .into(ivUserAlbumBg);
        } else {
            // 显示点击修改相册的View
            tvTipChangeAblumBg.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .asBitmap()
                    .apply(options)
                    .load(getActivity().getResources().getDrawable(R.drawable.album_bg_empty))
                    .into(ivUserAlbumBg);
        }

        // 全新消息的view
        String newMsgNum = mUserInfoMap.get("newMsgNum");
        // newMsgNum is compared as text. Exactly "0" hides the badge; any other value shows
        // "<value>条新消息" in the full position, with newMsgAllShow true.
        if (!newMsgNum.equals("0")) {
            rlLookNewMsg.setVisibility(View.VISIBLE);
            tvNewMsgNum.setText(newMsgNum + "条新消息");
            newMsgAllShow = true;
        } else {
            rlLookNewMsg.setVisibility(View.GONE);
            newMsgAllShow = false;
        }

        // 头像
        Glide.with(getActivity()).load(mUserInfoMap.get("userimg")).into(ivUserImg);
        // 名称
        tvUserName.setText(mUserInfoMap.get("nickname"));
        // 个性签名
        tvUserSign.setText(mUserInfoMap.get("selfsign"));
    }

    // 拿到好友备注名
    @Override
    public void setFriendReMarks(final Map<String, String> markNamesMap) {
        // The old map is cleared, then mMarkNamesMap is pointed at the presenter's map, so it
        // refers to markNamesMap from here on.
        mMarkNamesMap.clear();
        mMarkNamesMap = markNamesMap;
        // 请求好友动态
        MIN_ID = "0";
        // Receiving remark names starts the first-page feed request with the cursor at "0".
        // Refresh, retry and circle switch therefore reach the feed through getFriendMarkName.
        mPresenter.getDynamicList(getActivity(), true, MIN_ID, mMarkNamesMap);
    }

    /**
     * Receives a page from the presenter. For a first page the list is cleared, and when the
     * circle has at least 5 dynamics, one advertisement per 5 dynamics is requested first. For
     * example, 23 dynamics gives 23 / 5 = 4. The page is then shown only when
     * setAdvertisementLists returns. With fewer than 5 dynamics, or for later pages, the page goes
     * straight to setNewPageDynamicData using the advertisements already held.
     */
    @Override
    public void setDynamicListData(boolean requestOnePage, int thisTribeTotalDyanmicNum, int nowTotalPageNum, List<DynamicFirstPageRvItem> mThisPageDatas) {

        if (requestOnePage) {

            mDatas.clear();

            if (thisTribeTotalDyanmicNum >= 5) {

                // Integer division already truncates, so Math.floor changes nothing: 14 dynamics
                // gives 2 advertisements.
                int requestAdvertisementNum = (int) Math.floor(thisTribeTotalDyanmicNum / 5);

                // 小区id
                int tribeId = RequestField.getTribeId(getActivity());

                // 直接拿到广告的集合
                mPresenter.getAdvertisementData(requestOnePage, tribeId, requestAdvertisementNum, mThisPageDatas, nowTotalPageNum);

            } else {

                setNewPageDynamicData(requestOnePage, mThisPageDatas, nowTotalPageNum);
            }
        } else {
            setNewPageDynamicData(requestOnePage, mThisPageDatas, nowTotalPageNum);
        }
    }

    /**
     * Presenter callback after the advertisement request. It stores the list for this and later
     * pages, then shows the page that was waiting for it.
     */
    @Override
    public void setAdvertisementLists(boolean requestOnePage, List<DynamicFirstPageRvItem> mAdvertisementLists, List<DynamicFirstPageRvItem> mOnePageDatas, int nowTotalPageNum) {
        this.mAdvertisementLists = mAdvertisementLists;
        setNewPageDynamicData(requestOnePage, mOnePageDatas, nowTotalPageNum);
    }

    /**
     * Appends one page to the adapter. The cursor and the local cache are updated from the raw
     * page before advertisements are spliced in, so an advertisement never becomes MIN_ID or a
     * cached row.
     */
    private void setNewPageDynamicData(boolean requestOnePage, List<DynamicFirstPageRvItem> mNewDynamicData, int nowTotalPageNum) {

        // 获取当前页最后动态的id
        MIN_ID = mNewDynamicData.isEmpty() ? MIN_ID : mNewDynamicData.get(mNewDynamicData.size() - 1).getDynamicId();

        saveDynamicListData(mNewDynamicData);
        NeighborCircleHelper.deleteBd(mPresenter.getDefaultTribeId(getActivity()));

        // Advertisements go in at list index 5 and then at 11, counted after the first insert. add
        // throws when the index exceeds the current size or the advertisement is missing, and each
        // catch drops only its own insert. A 10-item page yields items 0-4, an ad, items 5-9 and
        // an ad at the end. A 6-item page gets only the first ad, and a 4-item page gets neither.
        try {
            mNewDynamicData.add(5, mAdvertisementLists.get((2 * NOW_PAGE) - 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mNewDynamicData.add(11, mAdvertisementLists.get((2 * NOW_PAGE) - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestOnePage) {
            // For a first page, entries equal to those in mDatas are removed from the adapter's
            // list before the new page is added. Later pages only append.
            firstPageRvAdapter.getData().removeAll(mDatas);
        }
        firstPageRvAdapter.addData(mNewDynamicData);

        // When the presenter reports nowTotalPageNum as 1, load-more is ended and the footer stops
        // requesting. Any other value marks this load complete, so scrolling near the end can ask
        // for the next page.
        if (nowTotalPageNum != 1) {
            firstPageRvAdapter.loadMoreComplete();
        } else {
            firstPageRvAdapter.loadMoreEnd();
        }
        // 更新数据
        firstPageRvAdapter.notifyDataSetChanged();

        // 结束刷新动画
        smartRefreshLayoutFirstPage.finishRefresh(true);
        // 隐藏progressBar
        dissmissLoadingDialog();
    }

    /**
     * Caches each item under the current user and default circle with LitePal. If a row for that
     * user, circle and dynamicId exists, rows with that dynamicId are deleted before save(). An
     * exception stops the loop and is only logged, so items after the failing one are not cached.
     */
    private void saveDynamicListData(List<DynamicFirstPageRvItem> mSaveDatas) {
        try {
            // 存储该用户的数据到本地
            int meUserId = MyApplication.getInstanse().getmUid();

            for (int i = 0; i < mSaveDatas.size(); i++) {
                DynamicFirstPageRvItem dynamicFirstPageRvItem = mSaveDatas.get(i);
                List<DynamicFirstPageRvItem> listQuerry = DataSupport
                        .where("meUserId = ? and tribeId = ? and dynamicId = ?", "" + meUserId, "" + mPresenter.getDefaultTribeId(getActivity()), dynamicFirstPageRvItem.getDynamicId())
                        .find(DynamicFirstPageRvItem.class);
                // 表里已有则先删除，再存储
                if (listQuerry != null && listQuerry.size() != 0) {
                    DataSupport.deleteAll(DynamicFirstPageRvItem.class,
                            "dynamicId=?",
                            dynamicFirstPageRvItem.getDynamicId()
                    );
                }
                dynamicFirstPageRvItem.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载本地的10条数据
    private void getTenSaveData() {
        // Fallback used by requestFail. It reads cached items after MIN_ID for the default circle,
        // appends them and moves MIN_ID to the last one read. Fewer than 10 items sets load-more
        // to failed rather than complete. An empty result shows the error layout and stops the
        // refresh animation. When the table check returns false, nothing happens.
        try {
            if (NeighborCircleHelper.judgeIfHaveTable(getActivity())) {

                List<DynamicFirstPageRvItem> dynamicFirstPageRvItemList = NeighborCircleHelper.getTenSavedData(MIN_ID, mPresenter.getDefaultTribeId(getActivity()));

                if (dynamicFirstPageRvItemList != null && dynamicFirstPageRvItemList.size() > 0) {

                    try {
                        MIN_ID = dynamicFirstPageRvItemList.get(dynamicFirstPageRvItemList.size() - 1).getDynamicId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Cached items are appended after whatever the adapter already holds,
                    // continuing from the cursor rather than replacing the list.
                    firstPageRvAdapter.addData(dynamicFirstPageRvItemList);
                    // 更新数据
                    firstPageRvAdapter.notifyDataSetChanged();

                    if (dynamicFirstPageRvItemList.size() < 10) {
                        firstPageRvAdapter.loadMoreFail();
                    } else {
                        firstPageRvAdapter.loadMoreComplete();
                    }

                    // 隐藏progressBar
                    dissmissLoadingDialog();

                } else {
                    showErrorLayout();
                    firstPageRvAdapter.loadMoreFail();
                    smartRefreshLayoutFirstPage.finishRefresh(true);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the cache shows the error layout and the network toast.
            e.printStackTrace();
            showErrorLayout();
            ToastUtils.show(getString(R.string.please_look_your_network_setting));
        }
    }

    // 显示错误界面
    private void showErrorLayout() {
        // The error view replaces the list only when nothing is loaded; with items already
        // showing, only the dialog is dismissed.
        dissmissLoadingDialog();
        if (mDatas == null || mDatas.size() <= 0) {
            View emptyView = null;
            // 断网时加载网络有问题的界面
            if (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == HttpNetworkUtil.NETWORK_NONE) {
                emptyView = getLayoutInflater().inflate(R.layout.layout_neighbors_circleloading_err_wifi_gp, null);
            } else {
                emptyView = getLayoutInflater().inflate(R.layout.layout_neighbors_circleloading_err_gp, null);
                //设置头部
                initRvHeadView(emptyView);
            }
            // 设置空布局
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            firstPageRvAdapter.setEmptyView(emptyView);
            // 更新数据
            mDatas.clear();
            // The adapter shows the empty view once its data is empty, which the clear guarantees.
            firstPageRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestSuccess(String reponse, String where) {

    }

    /**
     * Every presenter failure falls back to the local cache through getTenSaveData, whatever
     * request where names.
     */
    @Override
    public void requestFail(String errorMsg, String where) {
        getTenSaveData();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dissmissLoadingDialog();
    }

    // 双击回到顶部
    private void doubleClickToTop() {
        try {
            // Single taps on the toolbar are ignored; only double taps act.
            DoubleClick.registerDoubleClickListener(toolbarFirstPage, new OnDoubleClickListener() {
                @Override
                public void OnSingleClick(View v) {}

                @Override
                public void OnDoubleClick(View v) {
                    // 最后一个可见的位置
                    int mFirstPos = firstRvLayoutManager.findLastVisibleItemPosition();
                    // The jump happens only when the last visible position is above 9 (3 * 3);
                    // closer to the top a double tap does nothing. After the jump the title colour
                    // is set to transparent, matching how the title looks at the top of the list.
                    int firstToTopTime = 3;
                    if (mFirstPos > firstToTopTime * 3) {
                        rvShowFriendDyanmcic.scrollToPosition(0);
                        tvNeighbourCircle.setTextColor(getResources().getColor(R.color.transparent));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long-press support. mOnRecyclerViewItemLongClick is set in setAdaper, and event is the last
     * ACTION_DOWN on comment text, whose raw coordinates place the copy popup. ivNewChatMsg is the
     * header's unread-chat dot.
     */
    private OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick;
    private MotionEvent event;
    private ImageView ivNewChatMsg;

    // 设置RV的适配器
    private void setAdaper() {

        // The long-press handler opens a MyPopupWindow at the raw coordinates of the recorded
        // touch and passes it the pressed view, its TextView, the optional text and the colour
        // each caller picks.
        setOnRecyclerViewItemLongClick(
                new OnRecyclerViewItemLongClick() {
                    @Override
                    public void onItemLongClick(View childView, MotionEvent event, int position, TextView textView,String text, int color) {

                        MyPopupWindow myPopupWindow = new MyPopupWindow(getActivity(), event.getRawX(), event.getRawY());
                        myPopupWindow.initPopWindow(childView, textView,text,color);
                    }
                }
        );

        // 朋友圈数据集合（置顶在集合最前面）
        mDatas = new ArrayList<>();

        //List
        firstRvLayoutManager = new LinearLayoutManager(getActivity());
        firstRvLayoutManager.setSmoothScrollbarEnabled(true);
        //设置RecyclerView 布局
        firstRvLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowFriendDyanmcic.setLayoutManager(firstRvLayoutManager);
        // RV的优化
        rvShowFriendDyanmcic.setHasFixedSize(false);
        rvShowFriendDyanmcic.setNestedScrollingEnabled(false);
        // 解决调用 notifyItemChanged 闪烁的问题
        rvShowFriendDyanmcic.setItemAnimator(null);
        //添加分割线
        rvShowFriendDyanmcic.addItemDecoration(new NormalDecoration(getResources().getColor(R.color.three_f4), (int) getResources().getDimension(R.dimen.dp_0_5)));
        // 设置适配器数据
        firstPageRvAdapter = new DynamicFirstPageRvAdapter(mDatas, new DynamicFirstPageRvAdapter.SomeClikeListener() {
            @Override
            public void like() {

            }
            // 回复
            @Override
            public void replyLoadding(int dynamicPos, String oneLoadingId, String replyUserId, String replyUserNmae, String thisLoadingId) {
                // 评论类型－ 1是点击那个“评论” 2是点击了一级评论或者二级评论
                mLoadingType = "2";
                // 要回复的是第几个条目的数据
                mLoadingDynamicPos = dynamicPos ;
                // 回复所属的一级评论的id
                mOneLoadingId = oneLoadingId;
                // 回复的人的id
                mReplyUserId = replyUserId;
                // 回复的人的名字
                mReplyUserNmae = replyUserNmae;
                // 记录当前回复的id
                mNowLoadingId = thisLoadingId;
                // 如果当前要回复的是自己的话，弹出是否删除的dialog
                if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                    // Tapping one's own reply offers deletion instead of replying. false marks a
                    // reply delete, and the item's current first-level comment id goes along as
                    // topDynamicId for the DeleteTwoLoadingEvent. Other people's replies open the
                    // input box with the target fields set above.
                    showDeleteLoadingDialog(false, firstPageRvAdapter.getData().get(dynamicPos).getDynamicId(), firstPageRvAdapter.getData().get(dynamicPos).getOneLoadingId());
                } else {
                    openKeyBoard();
                }
            }

            @Override
            public void lookDyanmicDec(int lookPos) {
                lookDynamicDec(lookPos);
            }

            @Override
            public void lookUserCard(String friendId, String userName) {
                lookPersonalCard(friendId, userName);
            }

            @Override
            public void touchCopyText(View view, MotionEvent e) {
                // Only the down event is kept. The long-press callbacks that follow read it to
                // place the copy popup at the finger.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指接触屏幕
                        event = e;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLongOnClickCopyTextlevel1(View view, int nowPos) {
                // The comment TextView is greyed to 200,200,200 as the press highlight. 0xfffaf8f3
                // is handed on to MyPopupWindow as the colour argument.
                if (mOnRecyclerViewItemLongClick != null) {
                    TextView textView = view.findViewById(R.id.tv_one_comment_content);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, nowPos, textView,null,0xfffaf8f3);

                }
            }

            @Override
            public void onLongOnClickCopyTextlevel2(View view, int nowPos) {
                // Reply TextViews are found by the id nowPos + 1111 rather than a resource id, so
                // nowPos 2 looks up id 1113. The popup gets 0xfff4f4f4 as its colour argument.
                if (mOnRecyclerViewItemLongClick != null) {
                    // 二级回复的TextView的id为 nowPos + 1111
                    TextView textView = view.findViewById(nowPos + 1111);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, nowPos, textView,null,0xfff4f4f4);
                }
            }
        });

        // 设置加载更多的动画
        firstPageRvAdapter.setLoadMoreView(new CustomLoadMoreView());

        // 设置加载更多监听
        firstPageRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Raises the page counter before requesting with the current MIN_ID as cursor. The new
            // counter then selects this page's advertisements when setNewPageDynamicData runs.
            @Override
            public void onLoadMoreRequested() {
                // 加载下一页
                NOW_PAGE = NOW_PAGE + 1;
                // false marks this as a later page, so setDynamicListData appends without clearing
                // or fetching advertisements.
                mPresenter.getDynamicList(getActivity(), false, MIN_ID, mMarkNamesMap);
            }
        });

        // 将头View加载到 RV
        final View headView = View.inflate(getActivity(), R.layout.first_page_header_layout, null);
        // The header occupies adapter position 0, which is why item notifications elsewhere use
        // data index + 1.
        firstPageRvAdapter.addHeaderView(headView);
        // 预加载的item数量
        firstPageRvAdapter.setPreLoadNumber(9);
        // Header fields must be bound before user info arrives, because initRvHeadView itself
        // calls getUserInfoMsg and setUserInfo writes into those fields.
        initRvHeadView(headView);
        // 设置适配器
        rvShowFriendDyanmcic.setAdapter(firstPageRvAdapter);

        // 显示progressBar
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // 开启加载更多
        firstPageRvAdapter.setEnableLoadMore(true);

        // 请求朋友的名字
        mPresenter.getFriendMarkName("" + mPresenter.getDefaultTribeId(getActivity()));

        // 设置滑动监听该改变一些UI
        setScrollListener();
    }

    /**
     * Shows the header's unread-chat dot from the stored flag, treating a missing flag as false.
     * Any exception, for example when the header is not yet bound, is logged and the dot left as
     * it was.
     */
    public void updateChatMsg() {
        try {
            boolean showivNewChatMsg = (Boolean) SPUtils.get(getContext(), "get_if_have_singlechat_chat_msg", false);
            HttpLogger.i("单聊小红点：" + showivNewChatMsg);
            if (showivNewChatMsg) {
                ivNewChatMsg.setVisibility(View.VISIBLE);
            } else {
                ivNewChatMsg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置滑动的监听
    private void setScrollListener() {

        // While the refresh header is pulled or released, the album image follows at half the
        // offset and the toolbar fades. A percent of 0.4 gives alpha 0.6, and any percent of 1 or
        // more gives 0.
        smartRefreshLayoutFirstPage.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                mOffset = offset / 2;
                ivUserAlbumBg.setTranslationY(mOffset - mScrollY);
                toolbarFirstPage.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                mOffset = offset / 2;
                ivUserAlbumBg.setTranslationY(mOffset - mScrollY);
                toolbarFirstPage.setAlpha(1 - Math.min(percent, 1));
            }
        });

        // Only onRefresh does work here; loading more is handled by the adapter's own listener.
        smartRefreshLayoutFirstPage.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // An online refresh resets paging and runs the start-up chain again: user info,
                // then remark names, which requests page one.
                if (NetUtils.isConnected(getActivity())) {
                    // 重新加载数据
                    NOW_PAGE = 1;
                    MIN_ID = "0";
                    mDynamicLoadState = 2;
                    // 通过用户id获取用户的信息
                    mPresenter.getUserInfoMsg(getActivity());
                    mPresenter.getFriendMarkName("" + mPresenter.getDefaultTribeId(getActivity()));
                } else {
                    // Offline with nothing loaded, the Wi-Fi error view is shown. Either way,
                    // load-more is set to failed and the refresh spinner stopped, so the header
                    // does not stay open.
                    HttpLogger.i("下拉刷新");
                    View emptyView = null;
                    if (mDatas == null || mDatas.size() <= 0) {
                        emptyView = getLayoutInflater().inflate(R.layout.layout_neighbors_circleloading_err_wifi_gp, null);
                        // 设置空布局
                        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        firstPageRvAdapter.setEmptyView(emptyView);
                        // 更新数据
                        mDatas.clear();
                        firstPageRvAdapter.notifyDataSetChanged();
                    }
                    firstPageRvAdapter.loadMoreFail();
                    smartRefreshLayoutFirstPage.finishRefresh(true);
                }
            }
        });

        toolbarFirstPage.post(new Runnable() {
            @Override
            public void run() {
                // Read after layout, when getHeight() returns the measured size instead of 0.
                toolBarPositionY = toolbarFirstPage.getHeight();
            }
        });

        rvShowFriendDyanmcic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A scroll while a refresh is still running closes the refresh and re-enables
                // load-more.
                if (smartRefreshLayoutFirstPage.isRefreshing()) {
                    firstPageRvAdapter.setEnableLoadMore(true);
                    smartRefreshLayoutFirstPage.finishRefresh();
                }
            }

            // Running total of dy since this listener was attached, used as the distance scrolled
            // from the top.
            int mDistanceY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                mDistanceY += dy;
                // toolbar的高度
                int toolbarHeight = toolbarFirstPage.getBottom();
                // Within the toolbar's height, the title and toolbar background fade in together.
                // With a bottom of 200 px and 50 px scrolled, scale is 0.25 and alpha 63 (255 *
                // 0.25 = 63.75, truncated). Past that height, both reset to solid black text on
                // white.
                if (mDistanceY <= toolbarHeight) {
                    //当滑动的距离 <= toolbar高度的时候，改变Toolbar背景色的透明度，达到渐变的效果
                    float scale = (float) mDistanceY / toolbarFirstPage.getBottom();
                    float alpha = (255 * scale);
                    tvNeighbourCircle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    toolbarFirstPage.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    // 将标题文字颜色重置为黑色
                    tvNeighbourCircle.setTextColor(getResources().getColor(R.color.black));
                    // 将标题栏的颜色重置为白色
                    toolbarFirstPage.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // The first scroll while the badge sits in full view gives it the dp_265 top
                // margin and dp_m_118 right margin, then clears newMsgAllShow. A later tap on the
                // badge restores the margins.
                if (mDistanceY != 0) {
                    // 显示全新消息的定位
                    if (rlLookNewMsg.getVisibility() == View.VISIBLE && newMsgAllShow) {
                        // 更改距离
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLookNewMsg.getLayoutParams();
                        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_265), (int) getResources().getDimension(R.dimen.dp_m_118), 0);
                        rlLookNewMsg.setLayoutParams(layoutParams);
                        newMsgAllShow = false;
                    }
                }
                // Back at the top after any scrolling, the toolbar background is cleared to
                // transparent.
                if (!recyclerView.canScrollVertically(-1) && mDistanceY != 0) {
                    //滚动到顶部，toolbar颜色为透明色
                    toolbarFirstPage.setBackgroundColor(Color.argb(0, 255, 255, 255));
                }

                // Second estimate of the offset, from the layout manager: position * itemHeight -
                // top of the first visible view. Position 0 with top -60 gives 60; position 2 with
                // height 300 and top -40 gives 640. It runs after the mDistanceY colouring, so the
                // toolbar colour set here is the one that stays.
                if (firstRvLayoutManager != null) {
                    //第一个可见的位置
                    int position = firstRvLayoutManager.findFirstVisibleItemPosition();
                    //第一个可见的ITEM
                    View firstVisiableChildView = firstRvLayoutManager.findViewByPosition(position);
                    //获取itemHeight高度
                    int itemHeight = firstVisiableChildView.getHeight();
                    //ScrollY 偏移
                    int scrollY = position * itemHeight - firstVisiableChildView.getTop();
                    //判断背景并改变透明度
                    if (scrollY <= PixelUtil.sp2px(150, getActivity())) {
                        // Up to 150 sp of offset, the list background stays transparent and the
                        // toolbar alpha is scrollY / toolbar bottom * 255, capped at 255. Beyond
                        // that, the list background turns white and the toolbar keeps the colour
                        // set above.
                        rvShowFriendDyanmcic.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        //设置toolbar颜色的透明度跟随ITEM滑动距离变化
                        float alpha = ((float) scrollY / toolbarFirstPage.getBottom()) * 255;
                        if (alpha <= 255) {
                            //设置toolbar颜色
                            toolbarFirstPage.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            toolbarFirstPage.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }
                    } else {
                        rvShowFriendDyanmcic.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                    //接近顶部时toolbar完全透明
                    if (scrollY <= PixelUtil.sp2px(2, getActivity())) {
                        toolbarFirstPage.setBackgroundColor(0);
                    }
                }
            }
        });
    }

    // 设置RV接口的条目监听
    private void setItenClickListener() {

        // The position passed to this listener is used directly as an index into getData() by
        // lookDynamicDec.
        firstPageRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 动态条目的点击，那么执行查看动态的详情的方法
                lookDynamicDec(position);
            }
        });

        // Long-pressing a dynamic's text greys it and opens the copy popup with 0xffffffff as the
        // colour argument. Returning false leaves the long press unconsumed.
        firstPageRvAdapter.setOnItemChildLongClickListener(
                new BaseQuickAdapter.OnItemChildLongClickListener() {
                    @Override
                    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.tv_dynamic_content:
                                if (mOnRecyclerViewItemLongClick != null) {
                                    TextView textView = view.findViewById(R.id.tv_dynamic_content);
                                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, position, textView,null,0xffffffff);

                                }
                                break;
                        }
                        return false;
                    }
                }
        );

        // Child views dispatch by id. Tapping the text, "full text" or the collapsed-comment count
        // opens the detail screen.
        firstPageRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // 点击查看全文
                    case R.id.tv_look_all_text:
                    case R.id.tv_dynamic_content:
                        // 动态条目的点击，那么执行查看动态的详情的方法
                        lookDynamicDec(position);
                        break;
                    // 展开
                    case R.id.tv_show_one_loading_surplus_num:
                        // 动态条目的点击，那么执行查看动态的详情的方法
                        lookDynamicDec(position);
                        break;
                    // 动态分享
                    case R.id.rl_dynamic_share:
                        showDynamicShareDialog(position);
                        break;
                    // 点击了点赞
                    case R.id.rl_dynamic_like:
                        // Like toggle. With no network or a fast repeat, a toast is shown instead.
                        // Otherwise the tapped row's like button is disabled until the request
                        // callback re-enables it. A worker thread then reads the item's liked flag
                        // to choose between cancelling and setting the like.
                        if (!NetUtils.isConnected(getContext())) {
                            ToastUtils.show("当前网络连接断开，请检查网络设置");
                        } else if (isFastClick()) {
                            ToastUtils.show("点击操作频繁 请稍后重试");
                        } else {
                            rlDynamiclike = view.findViewById(R.id.rl_dynamic_like);
                            ivLike = rlDynamiclike.findViewById(R.id.iv_dynamic_like_state);
                            rlDynamiclike.setEnabled(false);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 判断该用户是否点过赞
                                    boolean ifThisUserHasLike = firstPageRvAdapter.getData().get(position).getIfThisUserHasLike();
                                    // 如果已经点过赞，即为取消点赞，那么执行删除赞的动作
                                    if (ifThisUserHasLike) {
                                        cancleLikeDynamic(position);
                                    } else {
                                        setLikeDynamic(position);
                                    }
                                }
                            }).start();
                        }
                        break;
                    // 点击了留言
                    case R.id.rl_dynamic_comment:
                        if (!NetUtils.isConnected(getContext())) {
                            ToastUtils.show("当前网络连接断开，请检查网络设置");
                        } else if (isFastClick()) {
                            ToastUtils.show("点击操作频繁 请稍后重试");
                        } else {
                            // 点击了那个“评论”的类型
                            mLoadingType = "1";
                            mLoadingDynamicPos = position;
                            mOneLoadingId = "0";
                            mReplyUserId = "0";
                            mReplyUserNmae = "";
                            // 打开键盘
                            openKeyBoard();
                        }
                        break;
                    case R.id.iv_dynamic_pic:
                        Intent lookBigPicIntent = new Intent(getActivity(), LookBigPicActivity.class);
                        // The comma-joined image address string is passed to the viewer as is,
                        // with saving enabled.
                        lookBigPicIntent.putExtra("look_img_big", firstPageRvAdapter.getData().get(position).getDynamicPicAddress());
                        lookBigPicIntent.putExtra("img_big_pic_save", true);
                        startActivity(lookBigPicIntent);
                        break;
                    case R.id.ll_one_loading_click:
                        if (!NetUtils.isConnected(getContext())) {
                            ToastUtils.show("当前网络连接断开，请检查网络设置");
                        } else if (isFastClick()) {
                            ToastUtils.show("点击操作频繁 请稍后重试");
                        } else {
                            // 点击了那个回复评论的类型
                            mLoadingType = "2";
                            mLoadingDynamicPos = position;
                            mOneLoadingId = firstPageRvAdapter.getData().get(position).getOneLoadingId();
                            mReplyUserId = firstPageRvAdapter.getData().get(position).getOneLoadingUserId();
                            mReplyUserNmae = firstPageRvAdapter.getData().get(position).getOneLoadingUserName();
                            mNowLoadingId = firstPageRvAdapter.getData().get(position).getOneLoadingId();
                            // 如果当前要回复的是自己的话，弹出是否删除的dialog
                            if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                showDeleteLoadingDialog(true, firstPageRvAdapter.getData().get(position).getDynamicId(), "0");
                            } else {
                                // 如果都不是自己的评论，那么打开键盘回复评论
                                // 打开键盘
                                openKeyBoard();
                            }
                        }
                        break;
                    // Same handling as tapping the first-level comment row above.
                    case R.id.tv_one_comment_content:
                        if (!NetUtils.isConnected(getContext())) {
                            ToastUtils.show("当前网络连接断开，请检查网络设置");
                        } else if (isFastClick()) {
                            ToastUtils.show("点击操作频繁 请稍后重试");
                        } else {
                            // 点击了那个回复评论的类型
                            mLoadingType = "2";
                            mLoadingDynamicPos = position;
                            mOneLoadingId = firstPageRvAdapter.getData().get(position).getOneLoadingId();
                            mReplyUserId = firstPageRvAdapter.getData().get(position).getOneLoadingUserId();
                            mReplyUserNmae = firstPageRvAdapter.getData().get(position).getOneLoadingUserName();
                            mNowLoadingId = firstPageRvAdapter.getData().get(position).getOneLoadingId();
                            // 如果当前要回复的是自己的话，弹出是否删除的dialog
                            if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                showDeleteLoadingDialog(true, firstPageRvAdapter.getData().get(position).getDynamicId(), "0");
                            } else {
                                // 如果都不是自己的评论，那么打开键盘回复评论
                                // 打开键盘
                                openKeyBoard();
                            }
                        }
                        break;
                    // The first-level commenter's avatar and the poster's row both open a personal
                    // card, which prefers a remark name.
                    case R.id.iv_one_comment_user_img:
                        lookPersonalCard(firstPageRvAdapter.getData().get(position).getOneLoadingUserId(), firstPageRvAdapter.getData().get(position).getOneLoadingUserName());
                        break;
                    case R.id.rl_user_info:
                        lookPersonalCard(firstPageRvAdapter.getData().get(position).getUserId(), firstPageRvAdapter.getData().get(position).getUserName());
                        break;
                    case R.id.rl_show_video:
                        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                        // Videos use the same address field as images, passed under the video
                        // address extra.
                        intent.putExtra("dynmaic_video_address", firstPageRvAdapter.getData().get(position).getDynamicPicAddress());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * ButterKnife binds this method to the listed views. A tap for which
     * FastClickUtil.isFastClick() returns true is dropped entirely.
     */
    @OnClick({R.id.float_btn_publish, R.id.iv_dynamic_load_error, R.id.iv_publish_fail_close, R.id.iv_publish_again,R.id.rl_look_new_msg})
    public void onViewClicked(View view) {
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.rl_look_new_msg:
                    // Two-step badge. In its full position, a tap hides it and opens
                    // MyCommentActivity in new-message mode. After a scroll has moved it, the
                    // first tap restores the dp_265 top margin with no right margin and sets
                    // newMsgAllShow, so the next tap opens the list.
                    if(newMsgAllShow){
                        Intent lookNewMsgIntent = new Intent(getActivity(),MyCommentActivity.class);
                        lookNewMsgIntent.putExtra("if_look_new_msg", true);
                        rlLookNewMsg.setVisibility(View.GONE);
                        startActivity(lookNewMsgIntent);
                    } else {
                        // 更改距离
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLookNewMsg.getLayoutParams();
                        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_265), 0, 0);
                        rlLookNewMsg.setLayoutParams(layoutParams);
                        newMsgAllShow = true;
                    }
                    break;
                case R.id.float_btn_publish:
                    // 获取小区id
                    tribeId = RequestField.getTribeId(getActivity());
                    // Publishing needs a saved circle id other than 0 and a network connection.
                    if (tribeId == 0 || HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == HttpNetworkUtil.NETWORK_NONE) {
                        ToastUtils.show("请检查您的网络设置");
                    } else {
                        try {
                            // The circle id last stored under tribeIdEvent.
                            // applyPublishDynamicPermissionSuccess compares it with tribeId as
                            // text to choose which screen opens.
                            tribeIdEvent = SPUtils.getStr(getActivity(), "tribeIdEvent", "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // 申请权限后跳转发布动态
                        getPermissionToPublishDynamic();
                    }
                    break;
                // 加载失败
                case R.id.iv_dynamic_load_error:
                    // The error image acts only after a failed load (state -1); otherwise taps are
                    // ignored.
                    if (mDynamicLoadState == -1) {
                        if (!NetUtils.isConnected(getActivity())) {
                            ToastUtils.show(getActivity().getResources().getString(R.string.please_look_your_network_setting));
                        } else {
                            // Resets the cursor, shows the dialog and reloads through user info.
                            MIN_ID = "0";
                            loadingDialog.show();
                            // 通过用户id获取用户的信息
                            mPresenter.getUserInfoMsg(getActivity());
                        }
                    }
                    break;
                case R.id.iv_publish_fail_close:
                    // 关闭显示发布状态的view
                    llPublishing.setVisibility(View.GONE);
                    break;
                case R.id.iv_publish_again:
                    try {
                        if (NetUtils.isConnected(getActivity())) {
                            // Resends the failed post through the bound service, using the
                            // parameters and status string saved from the failure broadcast. The
                            // video thumbnail is rebuilt from the video URL. The callback only
                            // logs progress and success. Any exception, such as nothing having
                            // been saved yet, is logged.
                            binder.release(
                                    releaseParameters.getmDynamicText(),
                                    releaseParameters.getTribeId(),
                                    releaseParameters.getStatus(),
                                    statusStr,
                                    releaseParameters.getImgOrVedio(),
                                    releaseParameters.getmVideoUrl(),
                                    releaseParameters.getmImgList(),
                                    releaseParameters.getmLabelLists(),
                                    releaseParameters.getFriends(),
                                    releaseParameters.getFriendsRWS(),
                                    releaseParameters.getmRelatedContentLists(),
                                    releaseParameters.getUrls(),
                                    ImageUtils.getVideoThumb(releaseParameters.getmVideoUrl()),
                                    releaseParameters.getmShowWhoCanLook(),
                                    releaseParameters.getmDynamicText(),
                                    new NeighbourhoodPostingService.NeighbourhoodPostingI() {
                                        @Override
                                        public void progress(int totalProgress) {
                                            HttpLogger.i("" + totalProgress);
                                        }

                                        @Override
                                        public void succeed() {
                                            HttpLogger.i("再次发布-成功");
                                        }

                                        @Override
                                        public void failure() {

                                        }
                                    }
                            );
                        } else {
                            ToastUtils.show("请检查您的网络设置");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the header taps wired in initRvHeadView and the share-dialog buttons wired in
        // showDynamicShareDialog.
        switch (v.getId()) {
            // 配置相册背景图
            case R.id.view_change_album_bg:
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.show(getActivity().getResources().getString(R.string.please_look_your_network_setting));
                } else {
                    // Changing the background needs a network connection, because the chosen image
                    // is uploaded.
                    showChangeAlbumDialog();
                }
                break;
            // 看自己的信息
            case R.id.rl_look_me_info:
                lookPersonalCard(String.valueOf(MyApplication.getInstanse().getmUid()), mMeUserName);
                break;


            // Opening the neighbour and chat list hides the unread dot and clears the
            // if_have_new_msg flag, the same flag NewChatMsgAreadyReadReceiver clears.
            case R.id.ll_look_neighbour:
                // 当进入聊天界面时，更改此时的小红点状态
                ivNewChatMsg.setVisibility(View.GONE);

                SPUtils.put(getActivity(), "if_have_new_msg", false);
                // 跳到小区邻居及聊天列表
                Intent lookChatMsg = new Intent(getActivity(), MyNeighbourAndChatListActivity.class);
                startActivity(lookChatMsg);
                break;
            // 微信好友
             case R.id.ll_wx_friend:
                 // Each share button closes the dialog and builds a ShareUtils for the item at
                 // contentSharePosition. The ShareUtils is kept in shareUtils because
                 // onActivityResult needs its QQ listener. A null result, for type 0 or an unknown
                 // type, shares nothing.
                 dynamicShareDialog.dismiss();
                 shareUtils = getPublishType();
                 if (shareUtils != null) {
                     shareUtils.shareLaborCircle2Wx(true);
                 }
                 break;
            // Same as the WX friend button, but calls share2Wx(false).
            case R.id.ll_pyq:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if (shareUtils != null) {
                    shareUtils.share2Wx(false);
                }
                break;
            case R.id.ll_qq:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if (shareUtils != null) {
                    shareUtils.shareToQQ();
                }
                break;
            case R.id.ll_qq_zone:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if (shareUtils != null) {
                    shareUtils.shareToQQSpace();
                }
                break;
            case R.id.tv_cancel_share:
                dynamicShareDialog.dismiss();
                break;
            default:
                break;
        }
    }

    // 查看自己或者好友的名片
    private void lookPersonalCard(String friendId, String userNmae) {
        Intent intentLookFriend = new Intent(getActivity(), PersonalCardActivity.class);
        intentLookFriend.putExtra("look_personal_card", friendId);

        // A non-empty remark name from mMarkNamesMap replaces the given name. For example, a
        // friend with remark "Neighbour" opens a card titled with that remark rather than the
        // nickname.
        String userNote = mMarkNamesMap.get(friendId);
        if (userNote != null && !userNote.equals("")) {
            intentLookFriend.putExtra("friend_name_or_mark", userNote);
        } else {
            intentLookFriend.putExtra("friend_name_or_mark", userNmae);
        }

        startActivity(intentLookFriend);
    }

    // 查看动态详情的方法
    private void lookDynamicDec(int lookPos) {
        // Extras depend on the dynamic type. Type 1 sends text only, 2 and 5 send text and the
        // media address, and 3 and 4 send the media address only. Other types send neither.
        Intent lookDecIntent = new Intent(getActivity(), DynamicDetailActivity.class);

        lookDecIntent.putExtra("user_img", firstPageRvAdapter.getData().get(lookPos).getUserImg());
        lookDecIntent.putExtra("if_from_loading_to_dec", false);
        lookDecIntent.putExtra("friend_dynamic_publish_time", firstPageRvAdapter.getData().get(lookPos).getDynamicPublishTime());
        lookDecIntent.putExtra("friend_name_or_mark", firstPageRvAdapter.getData().get(lookPos).getUserName());
        lookDecIntent.putExtra("dynamic_id", firstPageRvAdapter.getData().get(lookPos).getDynamicId());
        lookDecIntent.putExtra("dynamic_publish_user_id", firstPageRvAdapter.getData().get(lookPos).getUserId());
        lookDecIntent.putExtra("dynamic_status", firstPageRvAdapter.getData().get(lookPos).getDynamicStatus());
        lookDecIntent.putExtra("dynamic_type", firstPageRvAdapter.getData().get(lookPos).getDynamicType());
        if (firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 1) {// 文本
            lookDecIntent.putExtra("dynamic_text_content", firstPageRvAdapter.getData().get(lookPos).getDynamicTextContent());
        } else if (firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 2 || firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 5) {// 文本图片或文本视频
            lookDecIntent.putExtra("dynamic_text_content", firstPageRvAdapter.getData().get(lookPos).getDynamicTextContent());
            lookDecIntent.putExtra("dynamic_pic_address", firstPageRvAdapter.getData().get(lookPos).getDynamicPicAddress());
        } else if (firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 3 || firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 4) {// 图片或者视频
            lookDecIntent.putExtra("dynamic_pic_address", firstPageRvAdapter.getData().get(lookPos).getDynamicPicAddress());
        }

        startActivity(lookDecIntent);
    }

    /**
     * Circle id read when the publish button is tapped and compared after permission is granted.
     */
    int tribeId;

    /**
     * setService runs on every resume and onPause unbinds whatever conn holds. The binding
     * therefore lasts only while the fragment is resumed, and the two calls stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 设置服务
        setService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unbindService(conn);
    }

    /**
     * Creates a fresh connection for each bind. BIND_AUTO_CREATE starts the service if it is not
     * running, and binder is assigned when the connection arrives.
     */
    private void setService() {
        Intent intent = new Intent(getActivity(), NeighbourhoodPostingService.class);
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                binder = (NeighbourhoodPostingService.MyBinder) iBinder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reads contentSharePosition, so it is only meaningful after showDynamicShareDialog has stored
     * a position.
     */
    private String getShareId() {
        return firstPageRvAdapter.getData().get(contentSharePosition).getDynamicId();
    }

    // 获取发布类型
    private ShareUtils getPublishType() {

        // Builds the share payload by dynamic type. Text types (1, 2, 5) use the Base64-decoded
        // text as the title with a blank share text. Picture-only and video types use a fixed
        // prompt instead. The image is the first comma-separated address, except type 1, which
        // uses a fixed image. Video types (4, 5) add the query suffix their log lines call the
        // snapshot. Types 0 and unknown return null.
        int dinamicType = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicType();

        if (dinamicType == 0) {
            return null;
        } else if (dinamicType == 1) {// 文本
            String shareText = " ";
            String title = new String(Base64.decode(firstPageRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            String shareOnePic = "http://cdn.host.example/20190627195312/IPLWIVJN.jpg";
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic, title, false);
        } else if (dinamicType == 2) {// 文本图片
            String shareText = " ";
            String title = new String(Base64.decode(firstPageRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            String shareOnePic = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0];
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic, title, false);
        } else if (dinamicType == 3) {// 图片
            String shareText = "快去看看他发布了什么吧";
            String shareOnePic = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0];
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic);
        } else if (dinamicType == 4) {// 视频
            String shareText = "快去看看他发布了什么吧";
            String shareOnePic = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0] + "?vframe/png/offset/1/w/80/h/80";
            Log.d("zero", "NeighbourCircleFragment getPublishType: 分享单视频截图=" + shareOnePic);
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic, true);
        } else if (dinamicType == 5) {// 文本视频
            String shareText = " ";
            String title = new String(Base64.decode(firstPageRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            String shareOnePic = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0] + "?vframe/png/offset/1/w/80/h/80";
            Log.d("zero", "NeighbourCircleFragment getPublishType: 分享文本视频截图=" + shareOnePic);
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic, title, true);
        }
        return null;
    }

    /**
     * Offers album, camera or cancel. Each choice first dismisses the popup; album goes through
     * permission request 2 and camera through request 1.
     */
    private void showChangeAlbumDialog() {
        final CustomPopWindow pop = new CustomPopWindow(getActivity());
        pop.setmItem1("从手机相册选择");
        pop.setmItem2("拍一张");
        pop.setmItem3("取消");
        pop.setMarginTop(getActivity(), 10);

        // 获取当前Activity的根View
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_first, null);
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        pop.setmListener(new CustomPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_item1:
                        // 从手机相册中选择操作
                        pop.dismiss();
                        // 申请读外部内存的权限
                        getOpenAlbumPermissions();
                        break;
                    case R.id.btn_item2:
                        // 拍照操作
                        pop.dismiss();
                        // 申请拍照的权限
                        getCameraPermissions();
                        break;
                    case R.id.btn_item3:
                        // 取消操作
                        pop.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Both pickers take one image, crop it to 1:1 and compress it. They return through
     * onActivityResult with CHOOSE_REQUEST, which uploads the crop result.
     */
    private void openCamera() {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Gallery path: exactly one image with the camera tile hidden. Unlike the camera path,
     * free-style cropping is not enabled.
     */
    private void openAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    // 申请拍照的权限函数
    private void getCameraPermissions() {
        // Request code 1 links this request to the camera success and fail handlers below. Results
        // reach PermissionGen through onRequestPermissionsResult.
        PermissionGen.with(this)
                .addRequestCode(1)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
    }

    // 第1个requestCode的方法申请权限成功的时候调用
    @PermissionSuccess(requestCode = 1)
    public void applyCameraPermissionSuccess() {
        // 进行拍照操作
        openCamera();
    }

    // 第1个requestCode的方法申请权限失败的时候调用
    @PermissionFail(requestCode = 1)
    public void applyCameraPermissionFail() {
        String msg = "缺少相关权限请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    // 申请读相册的权限函数
    private void getOpenAlbumPermissions() {
        // Request code 2 links this read-storage request to the album handlers below.
        PermissionGen.with(this)
                .addRequestCode(2)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
    }

    // 第2个requestCode的方法申请权限成功的时候调用
    @PermissionSuccess(requestCode = 2)
    public void applyOepnAbbumPermissionSuccess() {
        // 进行打开相册操作
        openAlbum();
    }

    // 第2个requestCode的方法申请权限失败的时候调用
    @PermissionFail(requestCode = 2)
    public void applyOepnAbbumPermissionFail() {
        String msg = "缺少相关权限请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    // 调用申请权限——发布动态
    private void getPermissionToPublishDynamic() {
        // Request code 3: publishing may record video, so camera, audio and storage are all
        // requested.
        PermissionGen.with(this)
                .addRequestCode(3)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
    }

    // 第3个requestCode的方法申请权限成功的时候调用
    @PermissionSuccess(requestCode = 3)
    public void applyPublishDynamicPermissionSuccess() {
        // When the stored circle id matches tribeId as text, the publish editor opens directly.
        // Otherwise the capture screen opens with enter_flag 1.
        if (("" + tribeId).equals(tribeIdEvent)) {
            // 直接发布动态
            startActivity(PublishDynamicActivity.class, new Bundle());
        } else {
            // 跳转到拍摄页面
            Bundle bundle = new Bundle();
            bundle.putInt("enter_flag", 1);
            startActivity(TakePhotoOrVideoActivity.class, bundle);
        }
    }

    // 第3个requestCode的方法申请权限失败的时候调用
    @PermissionFail(requestCode = 3)
    public void applyPublishDynamicPermissionFail() {
        String msg = "缺少相关权限请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    /**
     * Shared by all three permission failures. "去授权" opens this app's details page in system
     * settings, and the dialog cannot be dismissed by back or an outside tap.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到应用详情的界面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding here is what lets PermissionGen call this fragment's @PermissionSuccess and
        // @PermissionFail methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //qq分享
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_QZONE_SHARE || requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {
            // QQ share results go to the listener of the ShareUtils built by the last share tap.
            // The picture result below is checked separately.
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, shareUtils.qqShareListener);
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selection is used, and only its cut path, the cropped file
                    // both pickers produce. The presenter uploads it and later calls
                    // modifyAlbumBg.
                    String newAlbumBgpath = selectList.get(0).getCutPath();
                    // 上传到七牛云
                    mPresenter.upLoadPicToQiNiu(getActivity(), newAlbumBgpath);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void modifyAlbumBg(String album) {
        // Shows the uploaded background, hides the hint if it is bound and closes the loading
        // dialog.
        Glide.with(getActivity()).load(album).into(ivUserAlbumBg);
        if (tvTipChangeAblumBg != null) {
            tvTipChangeAblumBg.setVisibility(View.GONE);
        }
        dissmissLoadingDialog();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected PNeighbourCircle createPresenter() {
        return new PNeighbourCircle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes initData's EventBus and receiver registrations.
        EventBus.getDefault().unregister(this);

        getActivity().unregisterReceiver(dynamicNewMsgReceiver);
        getActivity().unregisterReceiver(getNewChatMegReceiver);
        getActivity().unregisterReceiver(getPublishingDynamicProgress);
        getActivity().unregisterReceiver(newChatMsgAreadyReadReceiver);
        getActivity().unregisterReceiver(systemMsgReceiver);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 长按
     *
     * @param onRecyclerViewItemLongClick
     */
    public void setOnRecyclerViewItemLongClick(OnRecyclerViewItemLongClick onRecyclerViewItemLongClick) {
        mOnRecyclerViewItemLongClick = onRecyclerViewItemLongClick;
    }

    /**
     * Callback that opens the copy popup for a long-pressed text. It receives the pressed view,
     * the recorded touch event, the position, the TextView, an optional text and a colour.
     */
    public interface OnRecyclerViewItemLongClick {
        void onItemLongClick(View childView, MotionEvent event, int position, TextView textView, String text, int color);
    }

    // 显示分享布局
    private void showDynamicShareDialog(int contentSharePosition) {

        // Position stored for the share buttons handled in onClick.
        this.contentSharePosition = contentSharePosition;

        // Full-width dialog shown from the bottom. Each of its buttons calls this fragment's
        // onClick.
        dynamicShareDialog = new BaseDialog.Builder(getActivity(), R.style.dialog_scale_anim)
                .setContentView(R.layout.dynamic_share)
                .fullWidth()
                .setCancelable(true)
                .formBotton(true)
                .show();
        dynamicShareDialog.setOnClickListener(R.id.ll_wx_friend, this);
        dynamicShareDialog.setOnClickListener(R.id.ll_pyq, this);
        dynamicShareDialog.setOnClickListener(R.id.ll_qq, this);
        dynamicShareDialog.setOnClickListener(R.id.ll_qq_zone, this);
        dynamicShareDialog.setOnClickListener(R.id.tv_cancel_share, this);
    }

    // 点赞
    private void setLikeDynamic(final int likePos) {

        // Runs on the worker thread started by the like tap. It sends a GET with the current user
        // id and the item's dynamic id.
        final String dynamicId = firstPageRvAdapter.getData().get(likePos).getDynamicId();

        // 我点赞动作的接口
        final String commentLikeUrl = UrlConfig.chatIp + "like/set_like/" + String.valueOf(MyApplication.getInstanse().getmUid()) + "/" + dynamicId + "/1";

        HttpUtil.sendGetHttp(commentLikeUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("点赞失败");
                // Each branch that reaches a result re-enables the button disabled at the tap.
                rlDynamiclike.setEnabled(true);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());

                    // On code 200 the item is updated in place instead of being reloaded. The
                    // liked flag is set, the current user is added to the like list under the
                    // server-returned name, and the count is set from the list size, so 4 likes
                    // become 5.
                    if (jsonObject.getString("code").equals("200")) {// 当点赞成功的时候

                        String nowUserName = jsonObject.getJSONObject("retvalue").getString("name");

                        final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(likePos);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(true);
                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        JSONObject likeNewJsonObject = new JSONObject();
                        likeNewJsonObject.put("user_id", "" + String.valueOf(MyApplication.getInstanse().getmUid()));
                        likeNewJsonObject.put("name", nowUserName);
                        like.add(likeNewJsonObject);
                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                        rlDynamiclike.setEnabled(true);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ToastUtils.show("点赞成功");
                            }
                        }, 300);
                        // Payload 1 goes with a like, so the adapter can redraw only part of the
                        // row; +1 skips the header. The event carries this fragment's source tag,
                        // so this fragment's own subscriber skips it.
                        firstPageRvAdapter.notifyItemChanged(likePos + 1, 1);
                        // 通知其他页面更新点赞的消息
                        EventBus.getDefault().post(new DynamicLikeEvent("loading_is_first_fragment", dynamicId, String.valueOf(MyApplication.getInstanse().getmUid()), nowUserName));
                    } else if (jsonObject.getString("code").equals("201")) {
                        // 主人动态已删除
                        ToastUtils.show("主人动态已删除");
                        rlDynamiclike.setEnabled(true);
                    } else {
                        rlDynamiclike.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 取消点赞
    private void cancleLikeDynamic(final int cancleLikePos) {

        // Cancel request. Its path puts the dynamic id before the user id, the reverse order of
        // the set request.
        final String dynamicId = firstPageRvAdapter.getData().get(cancleLikePos).getDynamicId();

        // 删除动态赞的接口
        final String commentCancleLikeUrl = UrlConfig.chatIp + "like/del_like/" + dynamicId + "/" + String.valueOf(MyApplication.getInstanse().getmUid()) + "/1";

        HttpUtil.sendGetHttp(commentCancleLikeUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                rlDynamiclike.setEnabled(true);
                ToastUtils.show("取消点赞失败");
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());

                    if (jsonObject.getString("code").equals("200")) {// 当取消点赞成功的时候
                        final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(cancleLikePos);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(false);
                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        int uid = MyApplication.getInstanse().getmUid();
                        // Removes the first entry whose user_id, read as an int, equals the
                        // current uid. Breaking right after the removal stops the loop before it
                        // touches the changed list.
                        for (JSONObject it : like) {
                            if (it.getInt("user_id") == uid) {
                                like.remove(it);
                                break;
                            }
                        }
                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ToastUtils.show("取消点赞成功");
                            }
                        }, 300);
                        // Payload 2 goes with an unlike, for a partial redraw of the row at index
                        // + 1.
                        firstPageRvAdapter.notifyItemChanged(cancleLikePos + 1, 2);
                        // 通知其他页面更新点赞的消息
                        EventBus.getDefault().post(new DynamicCancleLikeEvent("loading_is_first_fragment", dynamicId));
                        rlDynamiclike.setEnabled(true);
                    } else {
                        ToastUtils.show("取消点赞失败");
                        rlDynamiclike.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the comment box for the target chosen by the tap handlers. Input must be non-blank and
     * at most 1000 characters before sendLoading runs. A 1001-character entry only shows the limit
     * toast, and nothing is stored.
     */
    private void openKeyBoard() {
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.show(getString(R.string.please_look_your_network_setting));
        } else {
            InputBoxDialog.InputBoxI inputBoxI = new InputBoxDialog.InputBoxI() {
                @Override
                public void btnOnClick(String str1) {
                    if (str1.trim().equals("")) {
                        ToastUtils.show("您还没有输入");
                    } else if (str1.length() > 1000) {
                        ToastUtils.show("评论字数应该在1000字以内");
                    } else {
                        str = str1;
                        // 发布loading
                        sendLoading();
                    }
                }
            };
            InputBoxDialog inputBoxPopupWindow;
            // An empty reply-to name means a comment on the dynamic and gets the generic hint.
            // Otherwise the hint names the user being replied to.
            if (mReplyUserNmae.equals("")) {
                inputBoxPopupWindow = new InputBoxDialog(getActivity(), R.style.dialog_scale_anim_transparent, "留下你的神评论...", inputBoxI);
            } else {
                inputBoxPopupWindow = new InputBoxDialog(getActivity(), R.style.dialog_scale_anim_transparent, "回复" + mReplyUserNmae + "：", inputBoxI);
            }
            final EditText ER = inputBoxPopupWindow.showT();
            final InputBoxDialog dialog1 = inputBoxPopupWindow;
            // 主动显示键盘
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    dialog1.showSoftInputMethod(getActivity(), ER);
                }
            };
            // The soft keyboard is requested 100 ms later, after showT() has shown the dialog and
            // returned its EditText.
            handler.postDelayed(runnable, 100);
        }
    }

    // 发布loading
    private void sendLoading() {
        // 显示progressBar
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Content is sent Base64-encoded, from the String's bytes in the default charset.
        String loadingContent = new String(Base64.encode(str.getBytes(), Base64.DEFAULT));

        String loadingUrl = UrlConfig.chatIp + "loading/set_loading_248/1";
        HashMap<String, String> map = new HashMap<>();
        // Type "1" with reuser_id and f_id "0" comments on the dynamic. Type "2" replies to
        // reuser_id under the first-level comment f_id.
        map.put("type", mLoadingType);
        map.put("uid", String.valueOf(MyApplication.getInstanse().getmUid()));
        map.put("reuser_id", mReplyUserId);
        map.put("issue_id", firstPageRvAdapter.getData().get(mLoadingDynamicPos).getDynamicId());
        map.put("f_id", mOneLoadingId);
        map.put("content", loadingContent);

        HttpUtil.sendPostHttp(loadingUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("评论失败");
                // 隐藏progressBar
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());

                    // A 200 reply with a data object updates the item in place: total comments +1,
                    // then either the first-level branch or the reply branch.
                    if (jsonObject.getString("code").equals("200")) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(mLoadingDynamicPos);
                        if (data != null) {
                            // 总评论数＋1
                            String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                            int totalNum = Integer.valueOf(totalLoadingNum);
                            totalNum = totalNum + 1;
                            dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(totalNum));
                            // 说明这是一个一级评论
                            if (mReplyUserId.equals("0")) {

                                String oneLoadingSize = dynamicFirstPageRvItem.getOneLoadingSize();
                                int oneLoadingSizeNum = 0;
                                if (oneLoadingSize != null && !oneLoadingSize.equals("") && !oneLoadingSize.equals("null")) {
                                    oneLoadingSizeNum = Integer.valueOf(oneLoadingSize);
                                }

                                // 一级loading的信息
                                dynamicFirstPageRvItem.setOneLoadingUserImg(data.getString("user_img"));
                                dynamicFirstPageRvItem.setOneLoadingUserId(data.getString("user_id"));
                                dynamicFirstPageRvItem.setOneLoadingUserName(data.getString("name"));
                                dynamicFirstPageRvItem.setOneLoadingId(data.getString("id"));
                                dynamicFirstPageRvItem.setOneLoadingContent(data.getString("content"));

                                // A positive oneLoadingSize goes up by one (3 → 4). A zero or
                                // missing size becomes 1 only if the item already showed a
                                // first-level comment; otherwise it stays "0".
                                if (oneLoadingSizeNum <= 0) {
                                    if (dynamicFirstPageRvItem.getIfHaveOneLoading()) {
                                        dynamicFirstPageRvItem.setOneLoadingSize(String.valueOf(oneLoadingSizeNum + 1));
                                    } else {
                                        dynamicFirstPageRvItem.setOneLoadingSize("0");
                                    }
                                } else {
                                    dynamicFirstPageRvItem.setOneLoadingSize(String.valueOf(oneLoadingSizeNum + 1));
                                }

                                dynamicFirstPageRvItem.setIfHaveOneLoading(true);
                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                firstPageRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);

                                ToastUtils.show("评论成功");
                                // 一级回复成功，将点击的是哪一条动态的id以及该一级loading的全部信息发送出去
                                EventBus.getDefault().post(new DynamicAddOneLoadingEvent("loading_is_first_fragment", firstPageRvAdapter.getData().get(mLoadingDynamicPos).getDynamicId(), data.getString("user_img"), data.getString("name"), data.getString("id"), data.getString("content"), data.getString("loadingTime")));
                                // 隐藏progressBar
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            } else {// 回复二级评论
                                // Replies: while fewer than 3 are shown, the new reply is appended
                                // to the list, the shown count raised and a
                                // DynamicAddTwoLoadingEvent posted. With 3 shown, only
                                // subgradeLoadingSize grows (5 → 6), and no event is posted.
                                int nowHaveTwoLoading = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                                int subgradeLoadingSize = Integer.valueOf(dynamicFirstPageRvItem.getSubgradeLoadingSize());
                                if (nowHaveTwoLoading < 3) {
                                    List<JSONObject> sybgradeLoadingList = dynamicFirstPageRvItem.getSybgradeLoadingList();
                                    JSONObject loadingNewObject = new JSONObject();
                                    loadingNewObject.put("uid", "" + String.valueOf(MyApplication.getInstanse().getmUid()));
                                    loadingNewObject.put("addtime", data.getString("loadingTime"));
                                    loadingNewObject.put("username", data.getString("name"));
                                    loadingNewObject.put("loading_content", data.getString("content"));
                                    loadingNewObject.put("toname", data.getString("to_name"));
                                    loadingNewObject.put("loading_id", data.getString("id"));
                                    loadingNewObject.put("toid", data.getString("reuser_id"));
                                    sybgradeLoadingList.add(loadingNewObject);
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(nowHaveTwoLoading + 1);
                                    EventBus.getDefault().post(new DynamicAddTwoLoadingEvent("loading_is_first_fragment", firstPageRvAdapter.getData().get(mLoadingDynamicPos).getDynamicId(), mOneLoadingId, data.getString("loadingTime"), data.getString("content"), data.getString("id"), data.getString("name"), String.valueOf(MyApplication.getInstanse().getmUid()), data.getString("to_name"), data.getString("reuser_id")));
                                } else {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(subgradeLoadingSize + 1));
                                }
                                // 通知更新评论的条目
                                firstPageRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);
                                ToastUtils.show("评论成功");
                                // 隐藏progressBar
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else {
                            ToastUtils.show("评论失败");
                            // 隐藏progressBar
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        ToastUtils.show("评论失败");
                        // 隐藏progressBar
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or missing field is only logged, and the dialog closed.
                    e.printStackTrace();
                    // 隐藏progressBar
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Confirmation before deleting one's own comment. The arguments pass unchanged to
     * deleteMyComment, which deletes the comment in mNowLoadingId.
     */
    public void showDeleteLoadingDialog(final boolean isDeleteOneLoading, final String dynamicId, final String topDynamicId) {
        try {
            final CustomPopWindow pop = new CustomPopWindow(getActivity());
            pop.setmItem1("删除");
            pop.setmItem2("取消");
            pop.setMarginTop(getActivity(), 20);

            // 获取当前Activity的根View
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_first, null);
            // Only two choices are offered, so the third button is hidden.
            pop.setBtnItem3Gone();
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            pop.setmListener(new CustomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    switch (view.getId()) {
                        case R.id.btn_item1:
                            // 删除操作
                            pop.dismiss();
                            if (NetUtils.isConnected(getActivity())) {
                                deleteMyComment(isDeleteOneLoading, dynamicId, topDynamicId);
                            } else {
                                ToastUtils.show(getResources().getString(R.string.please_look_your_network_setting));
                            }
                            break;
                        case R.id.btn_item2:
                            // 取消操作
                            pop.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes mNowLoadingId on the server, then edits the item at mLoadingDynamicPos. The tap
     * handler must therefore have set both before showing the dialog.
     */
    private void deleteMyComment(final boolean isDeleteOneLoading, final String dynamicId, final String topDynamicId) {
        try {
            String deleteLoadingUrl = UrlConfig.chatIp + "loading/del_loading/" + mNowLoadingId + "/1";

            HttpUtil.sendGetHttp(deleteLoadingUrl, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show("请检查您的网络设置");
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());

                        if (jsonObject.getString("code").equals("200")) {
                            final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(mLoadingDynamicPos);
                            // 当删除的是二级回复的时候
                            if (!isDeleteOneLoading) {
                                // Reply removed: the shown count drops by one with a floor of 0 (3
                                // → 2, 1 → 0), and the matching entry leaves the list. The total
                                // drops by 1, and subgradeLoadingSize drops by one with a floor of
                                // 0 (1 → 0, 4 → 3).
                                int nowHaveTwoLoading = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                                // 展示的二级评论不多于1条时置为0，否则减1
                                if (nowHaveTwoLoading <= 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                } else {
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(nowHaveTwoLoading - 1);
                                }
                                List<JSONObject> sybgradeLoadingList = dynamicFirstPageRvItem.getSybgradeLoadingList();
                                for (JSONObject it : sybgradeLoadingList) {
                                    if (it.getString("loading_id").equals(mNowLoadingId)) {
                                        sybgradeLoadingList.remove(it);
                                        break;
                                    }
                                }
                                String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                                String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                                dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - 1));
                                if (Integer.valueOf(subgradeLoadingSize) == 0 || Integer.valueOf(subgradeLoadingSize) == 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                } else if (Integer.valueOf(subgradeLoadingSize) > 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf((Integer.valueOf(subgradeLoadingSize) - 1)));
                                }

                                // 通过订阅的方式回调，删除二级评论成功
                                EventBus.getDefault().post(new DeleteTwoLoadingEvent("loading_is_first_fragment", dynamicId, mNowLoadingId, topDynamicId));
                            } else { // 当删除的是一级回复的时候
                                // First-level comment removed: the item stops showing one. The
                                // total becomes total - subgradeLoadingSize + shown replies - 1.
                                // For total 8, size 1 and 3 shown, that gives 8 - 1 + 3 - 1 = 9.
                                dynamicFirstPageRvItem.setIfHaveOneLoading(false);

                                String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                                String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                                int nowHaveTwoLoading = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();

                                dynamicFirstPageRvItem.setOneLoadingUserId("0");
                                dynamicFirstPageRvItem.setOneLoadingSize("0");
                                dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - Integer.valueOf(subgradeLoadingSize) + nowHaveTwoLoading - 1));
                                firstPageRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);

                                // 通过订阅的方式回调，删除一级评论成功
                                EventBus.getDefault().post(new DeleteOneLoadingEvent("loading_is_first_fragment", dynamicId, mNowLoadingId));
                            }
                            // Both branches end by redrawing the row at index + 1.
                            firstPageRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);
                        } else {
                            ToastUtils.show("服务器出小差了，请稍后哦");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers five receivers: new-message counts, system messages, single-chat messages, publish
     * progress and chat read. They share one try, so an exception stops the registrations that
     * follow it.
     */
    private void registerBroadcastReceiver() {

        try {
            dynamicNewMsgReceiver = new DynamicNewMsgReceiver();
            IntentFilter filterDynamicMsg = new IntentFilter();
            filterDynamicMsg.addAction("com.prisanor.labor.circle.zan"); // 只有持有相同的action的接受者才能接收此广播
            AppUtils.registerAppReceiver(getActivity(), dynamicNewMsgReceiver, filterDynamicMsg);

            systemMsgReceiver = new SystemMsgReceiver();
            IntentFilter systemMsgFilter = new IntentFilter();
            systemMsgFilter.addAction("com.prisanor.global_msg_sys"); // 只有持有相同的action的接受者才能接收此广播
            AppUtils.registerAppReceiver(getActivity(), systemMsgReceiver, systemMsgFilter);

            getNewChatMegReceiver = new GetNewChatMegReceiver();
            IntentFilter getChatMsgFilter = new IntentFilter();
            getChatMsgFilter.addAction("com.prisanor.singlechat"); // 只有持有相同的action的接受者才能接收此广播
            AppUtils.registerAppReceiver(getActivity(), getNewChatMegReceiver, getChatMsgFilter);

            getPublishingDynamicProgress = new GetPublishingDynamicProgress();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("publishing_dynamic_recevier");
            AppUtils.registerAppReceiver(getActivity(), getPublishingDynamicProgress, intentFilter);

            newChatMsgAreadyReadReceiver = new NewChatMsgAreadyReadReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("channel_single_chat_read_over");
            AppUtils.registerAppReceiver(getActivity(), newChatMsgAreadyReadReceiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once a publish's thumbnail is drawn, so later progress broadcasts only update the bar
     * and text. Cleared on success or failure so the next publish draws its own thumbnail.
     */
    boolean mTipPicShow = false;

    // 发布动态的进度
    public class GetPublishingDynamicProgress extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // state "1" is progress, "2" success and "-1" failure. Any other state only re-enables
            // the publish button. During progress the button stays disabled, so a second publish
            // cannot start from here.
            if (intent != null) {
                // 要显示的类型 1 视频 2 图片 其他为文本
                String fileType = intent.getStringExtra(" fileType");
                // 进度
                String upLoadProgress = intent.getStringExtra("progress");
                // 开始／成功／失败
                String publishingState = intent.getStringExtra("state");

                // 显示进度
                if (publishingState.equals("1")) {
                    // 发布过程中置为false
                    floatPublishBtn.setEnabled(false);
                    llPublishing.setVisibility(View.VISIBLE);
                    llPublishSuccess.setVisibility(View.VISIBLE);
                    rlPublishFail.setVisibility(View.GONE);
                    // Image uploads show the current file index + 1 over the total, so currentFile
                    // "0" and fileSum "3" give 1/3. Video and text uploads show the progress as a
                    // percent.
                    if (fileType.equals("2")) {
                        String nowLoadNum = intent.getStringExtra("currentFile");
                        String totalFileNum = intent.getStringExtra("fileSum");
                        if (!mTipPicShow) {
                            String imgUri = intent.getStringExtra(" imgUri");
                            if (imgUri != null) {
                                ivPublishing.setImageBitmap(ImageUtils.compressImage(getActivity(), imgUri));
                            }
                            mTipPicShow = true;
                        }
                        pbPublishing.setProgress(Integer.valueOf(upLoadProgress));
                        tvShowProgress.setText((Integer.valueOf(nowLoadNum) + 1) + "/" + totalFileNum);
                    } else if (fileType.equals("1")) {
                        if (!mTipPicShow) {
                            Glide.with(getActivity())
                                    .load(getActivity().getResources().getDrawable(R.drawable.publishing_video))
                                    .into(ivPublishing);
                            mTipPicShow = true;
                        }
                        pbPublishing.setProgress(Integer.valueOf(upLoadProgress));
                        tvShowProgress.setText(upLoadProgress + "%");
                    } else {
                        if (!mTipPicShow) {
                            Glide.with(getActivity())
                                    .load(getActivity().getResources().getDrawable(R.mipmap.publishing_text))
                                    .into(ivPublishing);
                            mTipPicShow = true;
                        }
                        pbPublishing.setProgress(Integer.valueOf(upLoadProgress));
                        tvShowProgress.setText(upLoadProgress + "%");
                    }
                } else if (publishingState.equals("2")) { // 发布成功
                    mTipPicShow = false;
                    floatPublishBtn.setEnabled(true);
                    llPublishing.setVisibility(View.GONE);
                    llPublishSuccess.setVisibility(View.GONE);
                    rlPublishFail.setVisibility(View.GONE);
                    // 请求刚发布的动态
                    String dynamicId = intent.getStringExtra("dynamic_id");
                    // The new dynamic is fetched by id and inserted locally instead of reloading
                    // the feed.
                    getOneDynamicMsg(dynamicId);
                } else if (publishingState.equals("-1")) {// 发布失败
                    mTipPicShow = false;
                    floatPublishBtn.setEnabled(true);
                    ToastUtils.show("发布失败");
                    llPublishSuccess.setVisibility(View.GONE);
                    rlPublishFail.setVisibility(View.VISIBLE);
                    // Kept for the publish-again tap, which resends through the bound service.
                    statusStr = intent.getStringExtra("statusStr");
                    releaseParameters = (ReleaseParameters) intent.getSerializableExtra("releaseParameters");
                } else {
                    floatPublishBtn.setEnabled(true);
                }
            }
        }
    }

    // 获取单个动态的内容
    public void getOneDynamicMsg(final String dynamicId) {
        // Fetches one dynamic and inserts it near the top with zero likes and comments. Network
        // errors are ignored.
        final String dynamicDecUrl = UrlConfig.chatIp + "issue/get_issue_id_248/1?issue_id=" + dynamicId;

        HttpUtil.sendGetHttp(dynamicDecUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {

            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());

                    if (jsonObject.getString("code").equals("200")) {

                        // A successful fetch also clears the load-error state and makes the list
                        // visible.
                        ivDynamicLoadError.setVisibility(View.GONE);
                        rvShowFriendDyanmcic.setVisibility(View.VISIBLE);
                        mDynamicLoadState = 2;

                        JSONObject object = jsonObject.getJSONObject("data");

                        DynamicFirstPageRvItem dynamicFirstPageRvItem = new DynamicFirstPageRvItem();

                        dynamicFirstPageRvItem.setDynamicType(object.getInt("issue_type"));

                        int issueType = object.getInt("issue_type");
                        // 类型为0的动态不显示
                        if (issueType != 0) {
                            // Item type is set equal to the issue type for 1 to 5; other non-zero
                            // types get no item type here.
                            switch (issueType) {
                                case 1: // 文字
                                    dynamicFirstPageRvItem.setItemType(1);
                                    break;
                                case 2: // 文字图片
                                    dynamicFirstPageRvItem.setItemType(2);
                                    break;
                                case 3: // 图片
                                    dynamicFirstPageRvItem.setItemType(3);
                                    break;
                                case 4: // 视频
                                    dynamicFirstPageRvItem.setItemType(4);
                                    break;
                                case 5: // 文本视频
                                    dynamicFirstPageRvItem.setItemType(5);
                                    break;
                            }
                            // 用户的名字
                            dynamicFirstPageRvItem.setUserName(object.getString("nickname"));

                            // 发动态的用户id
                            dynamicFirstPageRvItem.setUserId(object.getString("uid"));

                            // 用户的图像
                            dynamicFirstPageRvItem.setUserImg(object.getString("user_img"));

                            // 动态id
                            dynamicFirstPageRvItem.setDynamicId(object.getString("issue_id"));

                            // 标签
                            dynamicFirstPageRvItem.setDynamicLable(object.getString("issue_label"));

                            // 发布的时间
                            dynamicFirstPageRvItem.setDynamicPublishTime(object.getString("issue_addtime"));

                            // 文本内容
                            dynamicFirstPageRvItem.setDynamicTextContent(object.getString("issue_content"));

                            // 公开状态
                            dynamicFirstPageRvItem.setDynamicStatus(object.getString("issue_status"));

                            // 是否是置顶状态 2 是置顶 其余不置顶
                            dynamicFirstPageRvItem.setDynamicIsZhiDing(object.getString("issue_iszhiding"));

                            // 是否是精华状态
                            dynamicFirstPageRvItem.setDynamicJingHuaStatus(object.getString("issue_jhstatus"));

                            // 文本对应的图片
                            dynamicFirstPageRvItem.setDynamicPicAddress(object.getString("issue_imgaddress"));

                            // 赞的数量
                            dynamicFirstPageRvItem.setDynamicLikeSize("0");

                            List<JSONObject> likeLists = new ArrayList<>();
                            dynamicFirstPageRvItem.setLikeUserList(likeLists);
                            // 当前用户是否对这条动态点过赞
                            dynamicFirstPageRvItem.setIfThisUserHasLike(false);

                            // 总评论的数量
                            dynamicFirstPageRvItem.setTotalLoadingNum("0");
                            // 一级评论的用户id
                            dynamicFirstPageRvItem.setOneLoadingUserId("0");
                            // 二级评论的数量
                            dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                            // 二级评论的展示的条目数
                            dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);

                            // 如果第一条是置顶动态则添加到第二条，否则添加到第一条
                            if (mDatas.get(0).getDynamicIsZhiDing().equals("2")) {
                                // A pinned first item ("2") keeps the top slot, so the new dynamic
                                // goes second. With mDatas empty, get(0) throws, the catch logs
                                // it, and no success toast is shown.
                                mDatas.add(1, dynamicFirstPageRvItem);
                            } else {
                                mDatas.add(0, dynamicFirstPageRvItem);
                            }
                            // 更新数据
                            firstPageRvAdapter.notifyDataSetChanged();

                            ToastUtils.show("发布成功");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 接受到修改用户的信息后，修改后立即更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserName(ModifyUserNameAndImgEvent event) {
        // Each of the three ModifyUserNameAndImgEvent subscribers receives every such event and
        // acts only on its own getModifyWhat value.
        if (event.getModifyWhat().equals("modify_user_name")) {
            String userName = event.getUserInfo();
            tvUserName.setText(userName);
        }
    }

    // 接受到修改用户的信息后，修改后立即更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserSign(ModifyUserNameAndImgEvent event) {
        if (event.getModifyWhat().equals("modify_user_sign")) {
            String userSign = event.getUserInfo();
            tvUserSign.setText(userSign);
        }
    }

    // 接受到修改用户的信息后，修改后立即更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserImg(ModifyUserNameAndImgEvent event) {
        if (event.getModifyWhat().equals("modify_user_img")) {
            String userImg = event.getUserInfo();
            Glide.with(getActivity()).load(event.getUserInfo()).into(ivUserImg);
        }
    }

    // 接受到删除动态的时候，onEvent方法将会被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDynamic(DeleteDynamicEvent event) {
        // Removes items with the deleted dynamic's id from mDatas and redraws the whole list after
        // each removal.
        String deleteDynamicId = event.getDeleteDynamicId();
        for (int j = 0; j < mDatas.size(); j++) {
            if (mDatas.get(j).getDynamicId().equals(deleteDynamicId)) {
                mDatas.remove(j);
                firstPageRvAdapter.notifyDataSetChanged();
            }
        }
    }

    // 接受到点赞时，onEvent方法将会被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLikeDynamic(DynamicLikeEvent event) {
        // Events this fragment posted itself carry "loading_is_first_fragment" and are skipped,
        // because the tap handler already updated the item. Others are applied to each matching
        // item at adapter position j + 1.
        if (!event.getLikeClass().equals("loading_is_first_fragment")) {
            String likeDynamicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(likeDynamicId)) {
                    try {
                        final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(j);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(true);
                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        JSONObject likeNewJsonObject = new JSONObject();
                        likeNewJsonObject.put("user_id", event.getLikeUserId());
                        likeNewJsonObject.put("name", event.getLikeUserName());
                        like.add(likeNewJsonObject);
                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                        firstPageRvAdapter.notifyItemChanged(j + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 接受到取消点赞，onEvent方法将会被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleLikeDynamic(DynamicCancleLikeEvent event) {
        // Removes the current user's like entry, comparing user_id as trimmed text with the uid.
        // The count is reset from the list size.
        if (!event.getCancleLikeClass().equals("loading_is_first_fragment")) {
            String cancleLikeDynamicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(cancleLikeDynamicId)) {
                    try {
                        final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(j);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(false);
                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        for (JSONObject it : like) {
                            if (it.getString("user_id").trim().equals(MyApplication.getInstanse().getmUid() + "".trim())) {
                                like.remove(it);
                                break;
                            }
                        }
                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                        firstPageRvAdapter.notifyItemChanged(j + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 接受到添加一级评论，onEvent方法将会被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOneLoading(DynamicAddOneLoadingEvent event) {
        // Applies a first-level comment made on another screen. The current user's id is used with
        // the event's name and avatar for every item with that dynamic id.
        if (!event.getLoadingClass().equals("loading_is_first_fragment")) {
            String addOneLoadingDynamicId = event.getDynamicId();

            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equals(addOneLoadingDynamicId)) {
                    addOneLoading(i, event.getOneLoadingUserImg(), String.valueOf(MyApplication.getInstanse().getmUid()), event.getOneLoadingUserName(), event.getOneLoadingId(), event.getOneLoadingContent());
                }
            }
        }
    }

    /**
     * Same update as the first-level branch of sendLoading. Total comments +1, and the shown
     * first-level comment is replaced. oneLoadingSize goes up by one when positive, and becomes 1
     * from zero only if a comment was already shown. Shown replies reset to 0.
     */
    private void addOneLoading(int addPos, String userImg, String userId, String userName, String oneladingId, String oneLoadingContent) {
        DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(addPos);
        // 总评论数＋1
        String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
        int totalNum = Integer.valueOf(totalLoadingNum);
        totalNum = totalNum + 1;
        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(totalNum));

        String oneLoadingSize = dynamicFirstPageRvItem.getOneLoadingSize();
        int oneLoadingSizeNum = 0;
        if (oneLoadingSize != null && !oneLoadingSize.equals("") && !oneLoadingSize.equals("null")) {
            oneLoadingSizeNum = Integer.valueOf(oneLoadingSize);
        }

        // 一级loading的信息
        dynamicFirstPageRvItem.setOneLoadingUserImg(userImg);
        dynamicFirstPageRvItem.setOneLoadingUserId(userId);
        dynamicFirstPageRvItem.setOneLoadingUserName(userName);
        dynamicFirstPageRvItem.setOneLoadingId(oneladingId);
        dynamicFirstPageRvItem.setOneLoadingContent(oneLoadingContent);

        if (oneLoadingSizeNum <= 0) {
            if (dynamicFirstPageRvItem.getIfHaveOneLoading()) {
                dynamicFirstPageRvItem.setOneLoadingSize(String.valueOf(oneLoadingSizeNum + 1));
            } else {
                dynamicFirstPageRvItem.setOneLoadingSize("0");
            }
        } else {
            dynamicFirstPageRvItem.setOneLoadingSize(String.valueOf(oneLoadingSizeNum + 1));
        }

        dynamicFirstPageRvItem.setIfHaveOneLoading(true);
        dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
        firstPageRvAdapter.notifyItemChanged(addPos + 1);
    }

    // 接受到添加二级评论，onEvent方法将会被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTwoLoading(DynamicAddTwoLoadingEvent event) {
        // A reply from elsewhere is applied only when it belongs to the first-level comment this
        // item shows. The same 3-reply limit as sendLoading chooses between appending it and
        // raising the hidden count.
        if (!event.getAddTwoLoadingClass().equals("loading_is_first_fragment")) {
            // 要添加二级评论的动态Id
            final String addTwoLoadingDynamicId = event.getDynamicId();
            // 该二级评论对应的最上级评论的id
            String topLoadingId = event.getTopLoadingId();

            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equals(addTwoLoadingDynamicId)) {
                    final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(i);

                    // 该二级评论所属的一级评论是这条动态显示的一级评论时，才更新
                    if (dynamicFirstPageRvItem.getOneLoadingId().equals(event.getTopLoadingId())) {
                        // 总评论数＋1
                        String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                        int totalNum = Integer.valueOf(totalLoadingNum);
                        totalNum = totalNum + 1;
                        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(totalNum));
                        int nowHaveTwoLoading = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                        int subgradeLoadingSize = Integer.valueOf(dynamicFirstPageRvItem.getSubgradeLoadingSize());

                        if (nowHaveTwoLoading < 3) {
                            List<JSONObject> sybgradeLoadingList = dynamicFirstPageRvItem.getSybgradeLoadingList();
                            JSONObject loadingNewObject = new JSONObject();
                            try {
                                loadingNewObject.put("uid", "" + MyApplication.getInstanse().getmUid());
                                loadingNewObject.put("addtime", event.getTwoLoadingAddTime());
                                loadingNewObject.put("username", event.getUserName());
                                loadingNewObject.put("loading_content", event.getTwoLoadingContent());
                                loadingNewObject.put("toname", event.getToUserName());
                                loadingNewObject.put("loading_id", event.getThisTwoLoadingId());
                                loadingNewObject.put("toid", event.getToUserId());
                                sybgradeLoadingList.add(loadingNewObject);
                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(nowHaveTwoLoading + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(subgradeLoadingSize + 1));
                        }
                        firstPageRvAdapter.notifyItemChanged(i + 1);
                    }
                }
            }

        }
    }

    // 接受到删除一级评论的时候，onEvent方法将会被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOneDynamic(DeleteOneLoadingEvent event) {
        // Same count update as the first-level branch of deleteMyComment. The handler returns
        // after the first matching item.
        if (!event.getDeleteOneLoadingClass().equals("loading_is_first_fragment")) {
            String deleteDynamaicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(deleteDynamaicId)) {
                    try {
                        final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(j);
                        dynamicFirstPageRvItem.setIfHaveOneLoading(false);

                        String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                        String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                        int nowHaveTwoLoading = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();

                        dynamicFirstPageRvItem.setOneLoadingUserId("0");
                        dynamicFirstPageRvItem.setOneLoadingSize("0");
                        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - Integer.valueOf(subgradeLoadingSize) + nowHaveTwoLoading - 1));
                        firstPageRvAdapter.notifyItemChanged(j + 1);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 接受到删除二级评论的时候，onEvent方法将会被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTwoDynamic(DeleteTwoLoadingEvent event) {
        // Matches by getData() ids while looping up to mDatas.size(). The shown count is set to 0
        // at once when it is 1 or less, and lowered by one only when a matching reply is removed.
        // b ends the outer loop after a removal.
        if (!event.getDeleteTwoLoadingClass().equals("loading_is_first_fragment")) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (firstPageRvAdapter.getData().get(i).getDynamicId().equals(event.getDynamicId())) {

                    boolean b = false;

                    final DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(i);
                    int nowHaveTwoLoading = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                    // 展示的二级评论不多于1条时置为0
                    if (nowHaveTwoLoading <= 1) {
                        dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                    }
                    List<JSONObject> sybgradeLoadingList = firstPageRvAdapter.getData().get(i).getSybgradeLoadingList();
                    for (JSONObject it : sybgradeLoadingList) {
                        try {
                            if (it.getString("loading_id").equals(event.getDeleteTwoLoadingId())) {
                                sybgradeLoadingList.remove(it);
                                b = true;
                                if (nowHaveTwoLoading > 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(nowHaveTwoLoading - 1);
                                }

                                String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                                String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                                dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - 1));
                                // Same floor-at-zero rule as deleteMyComment: a size of 1 becomes
                                // 0 and a size of 4 becomes 3.
                                if (Integer.valueOf(subgradeLoadingSize) == 0 || Integer.valueOf(subgradeLoadingSize) == 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                } else if (Integer.valueOf(subgradeLoadingSize) > 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf((Integer.valueOf(subgradeLoadingSize) - 1)));
                                }
                                firstPageRvAdapter.notifyItemChanged(i + 1);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (b) {
                        break;
                    }
                }
            }
        }
    }

    // 当修改用户备注之后
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserMark(ModifyUserMarkEvent event) {
        // 更改用户的名字
        for (int i = 0; i < mDatas.size(); i++) {
            // Renames every item posted by that user to the new remark and redraws each one.
            DynamicFirstPageRvItem dynamicFirstPageRvItem = mDatas.get(i);
            if (dynamicFirstPageRvItem.getUserId().equals(event.getUserId())) {
                dynamicFirstPageRvItem.setUserName(event.getUserMarkName());
                firstPageRvAdapter.notifyItemChanged(i + 1);
            }
        }
    }

    // 消息通知
    public class DynamicNewMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    // The extra is Base64 text. After decoding and removing double quotes it is
                    // split on commas, and the second field is read as the count, so "a,5" gives
                    // 5. Counts 1 to 98 show as a number and 99 or more as "99+条新消息". A count of 0
                    // or less only clears newMsgAllShow. A malformed value is logged.
                    final String newDynmaicMsg = intent.getStringExtra("global_circle.zan.content");
                    if (newDynmaicMsg != null) {
                        String newMsgContent = new String(Base64.decode(newDynmaicMsg, Base64.DEFAULT));
                        if (rlLookNewMsg != null) {
                            String[] split = newMsgContent.replace("\"", "").split(",");
                            newMsgCount = Integer.valueOf(split[1]);
                            if (newMsgCount > 0) {
                                rlLookNewMsg.setVisibility(View.VISIBLE);
                                if (Integer.valueOf(newMsgCount) < 99) {
                                    tvNewMsgNum.setText(newMsgCount + "条新消息");
                                } else {
                                    tvNewMsgNum.setText("99+条新消息");
                                }
                                newMsgAllShow = true;
                            } else {
                                newMsgAllShow = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // 切换小区时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNeighbouCircle(SwitchNeighborCircleEvent event) {

        // 修改保存的默认小区id
        RequestField.setTribeId(getActivity(), event.getEstateid());

        // 显示或隐藏新消息的view
        int newMsgNum = event.getNewMsgNum();
        // Switching circle saves the new id and shows the badge, as a number up to 99 and as 99+
        // above that. Online, it reloads like a pull-to-refresh; offline, only a toast is shown
        // and the current list stays.
        if (newMsgNum > 0) {
            rlLookNewMsg.setVisibility(View.VISIBLE);
            if (newMsgNum <= 99) {
                tvNewMsgNum.setText(newMsgNum + "条新消息");
            } else {
                tvNewMsgNum.setText("99+条新消息");
            }
        } else {
            rlLookNewMsg.setVisibility(View.GONE);
        }

        // 请求用户信息
        if (NetUtils.isConnected(getActivity())) {
            // 重新加载数据
            NOW_PAGE = 1;
            MIN_ID = "0";
            mDynamicLoadState = 2;
            // 通过用户id获取用户的信息
            mPresenter.getUserInfoMsg(getActivity());
            mPresenter.getFriendMarkName("" + mPresenter.getDefaultTribeId(getActivity()));
        } else {
            ToastUtils.show("请检查网络设置");
        }
    }

    // 单聊消息已读
    public class NewChatMsgAreadyReadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the same if_have_new_msg flag that opening the chat list clears.
            SPUtils.put(getActivity(), "if_have_new_msg", false);
        }
    }

    public class GetNewChatMegReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    int isFromMeFromFriend = 0;
                    isFromMeFromFriend = intent.getIntExtra("who_send_msg", 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 系统消息通知
    public class SystemMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
