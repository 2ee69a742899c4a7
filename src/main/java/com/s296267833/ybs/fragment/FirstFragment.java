/*
 * Runs the neighbourhood-circle home feed: a header with the user's profile and album background,
 * then a paged list of posts with likes, first-level comments and up to three visible replies. A
 * load starts in getFriendMarkName, which fills the shared note map and then always calls getData.
 * getData fetches one page keyed by MIN_ID, or reads ten cached rows through getTenSaveData when
 * offline or when the request fails. After a first load or refresh with at least five posts,
 * MyAsyncTask caches the list and then getAdvertisementData fetches ads, which the handler splices
 * into mDatas. Likes, comments and deletes change items in place, refresh one row (data index plus
 * one for the header) and post EventBus events tagged "loading_is_first_fragment", which the
 * subscribers here ignore. Broadcast receivers drive the new-message badge and the upload progress
 * bar, and the service binder bound in onResume lets a failed post be sent again.
 */
package com.s296267833.ybs.fragment;

import android.annotation.SuppressLint;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.ReleaseParameters;
import com.s296267833.ybs.bean.personalCenter.bankcard.BankCardRelevantBean;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.present.MePresent;
import com.s296267833.ybs.service.NeighbourhoodPostingService;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.BufferKeyValueUtil;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ImageUtils;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.QiniuUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ShareUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.HttpNetworkUtil;
import com.s296267833.ybs.util.http.HttpUtils;
import com.s296267833.ybs.view.ICallback;
import com.s296267833.ybs.view.MeView;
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
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.zhouzhuo.zzletterssidebar.utils.PixelUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class FirstFragment extends BaseFragment<MeView, MePresent> implements View.OnTouchListener, View.OnClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayoutFirstPage;
    @BindView(R.id.float_btn_publish)
    FloatingActionButton floatPublishBtn;
    /**
     * Scrolling list of posts. Its adapter puts one header view at adapter position 0, so row
     * refreshes elsewhere use data index + 1.
     */
    @BindView(R.id.recycler_view)
    XRecyclerView rvShowFriendDyanmcic;
    @BindView(R.id.ll_publish_success)
    LinearLayout llPublishSuccess;
    @BindView(R.id.tv_show_progress)
    TextView tvShowProgress;
    @BindView(R.id.ll_publishing)
    LinearLayout llPublishing;
    @BindView(R.id.pb_publishing)
    ProgressBar pbPublishing;
    @BindView(R.id.rl_publish_fail)
    RelativeLayout rlPublishFail;
    @BindView(R.id.toolbar)
    Toolbar toolbarFirstPage;
    @BindView(R.id.iv_publish_fail_close)
    ImageView ivPublishFailClose;
    @BindView(R.id.iv_publish_again)
    ImageView ivPublishAgain;

    @BindView(R.id.tv_new_msg_num)
    TextView tvNewMsgNum;
    @BindView(R.id.rl_look_new_msg)
    RelativeLayout rlLookNewMsg;
    @BindView(R.id.iv_user_album_bg)
    ImageView ivUserAlbumBg;
    @BindView(R.id.iv_publishing)
    ImageView ivPublishing;


    /**
     * Shows either the empty-feed image or the error image. A tap retries the load only while
     * mDynamicLoadState is -1.
     */
    @BindView(R.id.iv_dynamic_load_error)
    ImageView ivDynamicLoadError;
    /**
     * The header views below are looked up by hand in initRvHeadView, because the header layout is
     * inflated separately from the fragment view that ButterKnife binds.
     */
    private CircleImageView ivUserImg;
    private TextView tvUserName;
    private TextView tvUserSign;
    /**
     * Holds the like button of the row tapped most recently. The like and unlike callbacks
     * re-enable this view, so it always refers to the last tapped row, not to the row a callback
     * belongs to.
     */
    private RelativeLayout rlDynamiclike;
    private ImageView ivLike;
    private RelativeLayout rlLookMeInfo;
    private ImageView ivNewChatMsg;
    private LinearLayout llLookNeighbour;
    /**
     * Posts parsed from a load-more page. They are collected here instead of in mDatas, then ads
     * are inserted and the list is appended to the adapter in one addData call.
     */
    private List<DynamicFirstPageRvItem> mMoreData;
    /**
     * Feed status: 2 = loading or reset, 1 = posts present, 0 = the server reported zero posts, -1
     * = nothing could be loaded from network or cache. Only -1 makes ivDynamicLoadError act as a
     * retry button.
     */
    private int mDynamicLoadState = 2;
    private View rootView;
    /**
     * Page counter used only to pick ads during load more. It goes up once in onLoadMoreRequested
     * and once more in getData's load-more branch. Refresh, retry and circle switch reset it to 1.
     */
    private int NOW_PAGE = 1;
    /**
     * totalPage from the last successful response. A value of 1 makes load more report the end of
     * the list.
     */
    private int TOATOA_PAGE = 1;
    /**
     * Paging cursor sent as "minid" and used as the upper bound of cache reads. "0" means start
     * from the newest post. It becomes the issue_id of the last parsed post, or the dynamicId of
     * the last cached row read.
     */
    private String MIN_ID = "0";
    /**
     * allRow from the last first-load or refresh response. It decides whether the feed is empty
     * and how many ads to request (one per five posts).
     */
    private int TOTAL_DYNAMIC_NUM;

    int toolBarPositionY = 0;
    /**
     * Id of the comment a delete acts on, sent in the del_loading URL and matched against
     * loading_id when a reply is removed from the local list.
     */
    private String mNowLoadingId;
    private int mLoadingDynamicPos;
    /**
     * Comment context written just before the input box or delete dialog opens: mLoadingType is
     * "1" for a new first-level comment and "2" for a reply; mLoadingDynamicPos is the data index
     * of the post; mOneLoadingId is the parent comment id ("0" for a new first-level comment);
     * mReplyUserId/mReplyUserNmae name the user replied to ("0" and "" for a first-level comment).
     */
    private String mLoadingType;
    private String mOneLoadingId;
    private String mReplyUserId;
    private String mReplyUserNmae;
    /**
     * Last ACTION_DOWN event seen by the adapter's touchCopyText callback. Its raw coordinates
     * place the copy popup, so a long press needs an earlier down event on the same text.
     */
    private MotionEvent event;
    /**
     * Half of the pull-to-refresh header offset. It moves the album background down as the header
     * is pulled.
     */
    private int mOffset = 0;
    private int mScrollY = 0;
    /**
     * Parameters of the last post that failed, taken from the publish-progress broadcast with
     * state "-1". The "publish again" button sends them back to the service.
     */
    private ReleaseParameters releaseParameters;
    private CustomDialog loadingDialog;
    /**
     * statusStr extra from the same failure broadcast. It is passed through unchanged on retry.
     */
    private String statusStr;
    /**
     * Tribe id read when the publish button is tapped. The permission-success handler compares it
     * with tribeIdEvent to choose the next screen.
     */
    int tribeId;
    private String mMeUserName;
    /**
     * Tribe id stored under the "tribeIdEvent" preference, read on each publish tap.
     */
    String tribeIdEvent = "";
    private int newMsgCount;
    /**
     * True while the new-message pill is fully on screen. After the first scroll it slides partly
     * off-screen and this becomes false; a tap then slides it back instead of opening the message
     * list.
     */
    private boolean newMsgAllShow = false;
    /**
     * Feed list handed to the adapter. The code uses mDatas.get(i) and
     * firstPageRvAdapter.getData().get(i) as the same item, so both must stay one list.
     */
    private List<DynamicFirstPageRvItem> mDatas;
    private LinearLayoutManager firstRvLayoutManager;
    private DynamicFirstPageRvAdapter firstPageRvAdapter;
    /**
     * JSON "list" array of the last successful page. Its length decides whether ads are added to a
     * load-more page.
     */
    private JSONArray list;
    private GetPublishingDynamicProgress getPublishingDynamicProgress;
    private DynamicNewMsgReceiver dynamicNewMsgReceiver;
    private GetNewChatMegReceiver getNewChatMegReceiver;
    private SystemMsgReceiver systemMsgReceiver;
    private NewChatMsgAreadyReadReceiver newChatMsgAreadyReadReceiver;
    private TextView tvTipChangeAblumBg;

    private BaseDialog dynamicShareDialog;
    /**
     * Data index of the post being shared. showDynamicShareDialog sets it, and getShareId and
     * getPublishType read it.
     */
    private int contentSharePosition;
    private ShareUtils shareUtils;
    private OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick;

    /**
     * Ads from the last ad response. Indexes 0 and 1 go into the first page. On load more, indexes
     * (NOW_PAGE*2)-2 and (NOW_PAGE*2)-1 are used.
     */
    private List<DynamicFirstPageRvItem> mAdvertisementLists;
    private int themeId = R.style.picture_default_style;


    /**
     * 处理广告数据请求的结果
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the thread that created the fragment, so the ad JSON sent from OkHttp's
        // background callback is parsed and applied to the list here, on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Bundle msgData = msg.getData();
                        // Only "reponse" is used below. The other keys travel with the message but
                        // do not change the outcome.
                        boolean isFirstLoad = msgData.getBoolean("isFirstLoad");
                        int requestNum = msgData.getInt("requestNum");
                        String reponse = msgData.getString("reponse");
                        boolean isrefresh = msgData.getBoolean("isrefresh");

                        // 继续显示加载更多，恢复正常
                        firstPageRvAdapter.setEnableLoadMore(true);

                        JSONObject jsonObject = new JSONObject(reponse);
                        // Any code other than "200" takes the else branch: the list is shown
                        // without ads and saved to the cache.
                        if (jsonObject.getString("code").equals("200")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // A new list is built on every response, so load more only uses ads
                            // from the latest first-page or refresh request.
                            mAdvertisementLists = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {

                                JSONObject object = (JSONObject) data.get(i);
                                DynamicFirstPageRvItem dynamicFirstPageRvItem = new DynamicFirstPageRvItem();
                                // Item type 6 marks an ad row for the adapter. Ads keep their own
                                // id, name, message, avatar and image, and have no like or comment
                                // data.
                                dynamicFirstPageRvItem.setItemType(6);
                                dynamicFirstPageRvItem.setDynamicId(object.getString("id"));
                                dynamicFirstPageRvItem.setUserName(object.getString("name"));
                                dynamicFirstPageRvItem.setDynamicTextContent(object.getString("msg"));
                                dynamicFirstPageRvItem.setUserImg(object.getString("head_img_url"));
                                dynamicFirstPageRvItem.setAdvertisementImg(object.getString("img_url"));
                                mAdvertisementLists.add(dynamicFirstPageRvItem);

                            }
                            try {
                                if (mAdvertisementLists != null) {
                                    if (mAdvertisementLists.size() > 0) {
                                        // With one ad, it is inserted at index 5, after the fifth
                                        // post. With exactly five posts this appends it; with
                                        // fewer than five no ad is shown.
                                        if (mAdvertisementLists.size() == 1) {
                                            if (mDatas.size() >= 5) {
                                                mDatas.add(5, mAdvertisementLists.get(0));
                                            }
                                        } else if (mAdvertisementLists.size() >= 2) {
                                            // With two or more ads and ten posts, the first ad
                                            // goes to index 5 (the list grows to 11). The second
                                            // ad then goes to index 11, so it follows the tenth
                                            // post. With six to nine posts only the first ad is
                                            // inserted.
                                            if (mDatas.size() > 5 || mDatas.size() >= 10) {
                                                mDatas.add(5, mAdvertisementLists.get(0));
                                            }
                                            if (mDatas.size() >= 10) {
                                                mDatas.add(11, mAdvertisementLists.get(1));
                                            }
                                        }
                                    }
                                }

                                // Jumps back to the top so a refresh starts at the header and not
                                // at the scroll position of the old list.
                                if (mDatas.size() > 0) {
                                    rvShowFriendDyanmcic.scrollToPosition(0);
                                }
                                firstPageRvAdapter.notifyDataSetChanged();
                                if (smartRefreshLayoutFirstPage != null) {
                                    if (smartRefreshLayoutFirstPage.isRefreshing()) {
                                        smartRefreshLayoutFirstPage.finishRefresh(true);
                                    }
                                }
                                // loadingDialog is created in initData before any load starts, so
                                // it is not null here.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                firstPageRvAdapter.notifyDataSetChanged();
                                if (smartRefreshLayoutFirstPage != null) {
                                    if (smartRefreshLayoutFirstPage.isRefreshing()) {
                                        smartRefreshLayoutFirstPage.finishRefresh(true);
                                    }
                                }
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // Type 2 only saves mDatas to the cache. It does not request ads
                                // again, which would loop.
                                MyAsyncTask myAsyncTask = new MyAsyncTask();
                                myAsyncTask.execute(2, mDatas);
                            }
                        } else {
                            // On a non-200 ad reply the refresh spinner is left as is. The list
                            // from the earlier type-1 task is shown and saved once more.
                            firstPageRvAdapter.notifyDataSetChanged();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            MyAsyncTask myAsyncTask = new MyAsyncTask();
                            myAsyncTask.execute(2, mDatas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Makes sure the upload preview image is set only once per post. It is cleared again when the
     * broadcast reports success (state "2") or failure (state "-1").
     */
    boolean mTipPicShow = false;

    @Override
    protected int provideContentViewId() {
        // Layout that BaseFragment inflates in super.onCreateView before ButterKnife binds to it.
        return R.layout.firstfrgment_layout;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind after the root view exists. The Unbinder is released in
        // onDestroyView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        // Order matters: EventBus and the receivers are registered first, and loadingDialog must
        // exist before setAdaper, because setAdaper shows it and starts the first request.
        StatusBarUtil.immersive(getActivity(), R.color.bg_color);
        StatusBarUtil.setPaddingSmart(getActivity(), toolbarFirstPage);
        mDynamicLoadState = 2;
        EventBus.getDefault().register(this);
        registerBroadcastReceiver();
        /**
         * 等待框
         */
        loadingDialog = new CustomDialog(getActivity(), R.style.CustomDialog, true);
        setAdaper();
        setItenClickListener();
        doubleClikeToTop();

    }

    /**
     * Friend notes keyed by user id (tuid) for the current tribe. The field is static, so every
     * instance shares it. getFriendMarkName clears it and fills it again before each feed load,
     * and post names and personal-card titles look notes up here.
     */
    public static Map<String, String> mMarkNamesMap = new HashMap<>();


    /**
     * Treats null, "" and the literal "null" as no background: it shows the change-background tip
     * and the empty placeholder. Any other value is loaded through Glide with full disk caching.
     */
    private void setUserAblumBg(String albumBgImg) {
        if (albumBgImg != null && !albumBgImg.equals("") && !albumBgImg.equals("null")) {
            tvTipChangeAblumBg.setVisibility(View.GONE);
            String userAblum = albumBgImg;
            // URLs containing "iOS" get an image-processing query appended that asks for PNG
            // output before loading.
            if (userAblum.contains("iOS")) {
                userAblum = userAblum + "?imageView2/1/format/png";
            }
            Glide.with(getActivity())
                    .load(userAblum)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivUserAlbumBg);
        } else {
            tvTipChangeAblumBg.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(getActivity().getResources().getDrawable(R.drawable.album_bg_empty))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivUserAlbumBg);

        }
    }

    /**
     * A double tap on the toolbar scrolls to the top only after the user has scrolled past the
     * tenth adapter position. Single taps do nothing. Any registration error is only logged.
     */
    private void doubleClikeToTop() {
        try {
            DoubleClick.registerDoubleClickListener(toolbarFirstPage, new OnDoubleClickListener() {
                @Override
                public void OnSingleClick(View v) {

                }

                @Override
                public void OnDoubleClick(View v) {
                    // Position 9 counts the header, so this needs more than nine rows seen below
                    // the header before the jump happens.
                    if (firstRvLayoutManager.findLastVisibleItemPosition() > 9) {
                        rvShowFriendDyanmcic.scrollToPosition(0);
                    }
                }
            });
            DoubleClick.registerDoubleClickListener(toolbarFirstPage, new OnDoubleClickListener() {
                @Override
                public void OnSingleClick(View v) {

                }

                @Override
                public void OnDoubleClick(View v) {
                    if (firstRvLayoutManager.findLastVisibleItemPosition() > 9) {
                        rvShowFriendDyanmcic.scrollToPosition(0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the adapter around mDatas, wires its row callbacks, adds the profile header and shows
     * the waiting dialog. It then starts the first load through getFriendMarkName with
     * isFirstRequest set.
     */
    private void setAdaper() {

        setOnRecyclerViewItemLongClick(new OnRecyclerViewItemLongClick() {
            @Override
            public void onItemLongClick(View childView, MotionEvent event, int position, TextView textView, String text, int color) {
                // The popup is placed at the screen coordinates of the last ACTION_DOWN that
                // touchCopyText stored.
                MyPopupWindow myPopupWindow = new MyPopupWindow(getActivity(), event.getRawX(), event.getRawY());
                myPopupWindow.initPopWindow(childView, textView, text, color);
            }
        });
        mDatas = new ArrayList<>();
        firstRvLayoutManager = new LinearLayoutManager(getActivity());
        firstRvLayoutManager.setSmoothScrollbarEnabled(true);
        firstRvLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvShowFriendDyanmcic.setLayoutManager(firstRvLayoutManager);
        rvShowFriendDyanmcic.setHasFixedSize(false);
        rvShowFriendDyanmcic.setNestedScrollingEnabled(false);
        rvShowFriendDyanmcic.setItemAnimator(null);
        rvShowFriendDyanmcic.addItemDecoration(new NormalDecoration(getResources().getColor(R.color.three_f4), (int) getResources().getDimension(R.dimen.dp_0_5)));
        // The adapter reports row actions through SomeClikeListener. dynamicPos and nowPos are
        // data indexes, without the header.
        firstPageRvAdapter = new DynamicFirstPageRvAdapter(mDatas, new DynamicFirstPageRvAdapter.SomeClikeListener() {

            @Override
            public void like() {

            }

            @Override
            public void replyLoadding(int dynamicPos, String oneLoadingId, String replyUserId, String replyUserNmae, String thisLoadingId) {
                // Called when a reply under a post is tapped. If the reply belongs to the current
                // user, the delete dialog opens (second-level delete, with the post's first
                // comment id as parent). Otherwise the input box opens to reply to that user.
                mLoadingType = "2";
                mLoadingDynamicPos = dynamicPos;
                mOneLoadingId = oneLoadingId;
                mReplyUserId = replyUserId;
                mReplyUserNmae = replyUserNmae;
                mNowLoadingId = thisLoadingId;
                // Compares the string form of the current uid with the reply author's id, so both
                // ids must be plain decimal strings for a match.
                if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                    showDeleteLoadingDialog(false,
                            firstPageRvAdapter.getData().get(dynamicPos).getDynamicId(), firstPageRvAdapter.getData().get(dynamicPos).getOneLoadingId());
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
                // Only ACTION_DOWN is kept. Later long-press handlers read its raw X/Y to place
                // the popup.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        event = e;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLongOnClickCopyTextlevel1(View view, int nowPos) {
                // The comment text is tinted grey while the popup is up. 0xFFFAF8F3 is passed as
                // the colour the popup hands back to the text view.
                if (mOnRecyclerViewItemLongClick != null) {
                    TextView textView = view.findViewById(R.id.tv_one_comment_content);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, nowPos, textView, null, 0xFFFAF8F3);
                }
            }

            @Override
            public void onLongOnClickCopyTextlevel2(View view, int nowPos) {
                if (mOnRecyclerViewItemLongClick != null) {
                    // Reply text views are found by the id nowPos + 1111, so the adapter must give
                    // each reply view that id for the lookup to succeed.
                    TextView textView = view.findViewById(nowPos + 1111);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, nowPos, textView, null, 0xFFF4F4F4);
                }
            }

        });
        firstPageRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load more goes straight to getData and skips the friend-note request, so names on later
        // pages use the notes fetched by the last full load.
        firstPageRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This is the first of two increments per load more; getData's load-more branch
                // adds one more before picking ads.
                NOW_PAGE = NOW_PAGE + 1;
                getData(true, false, false);
            }
        });

        // The header is added before initRvHeadView looks up its child views and before the
        // adapter is attached, so position 0 is the header from the first layout pass.
        View headView = View.inflate(getActivity(), R.layout.first_page_header_layout, null);
        firstPageRvAdapter.addHeaderView(headView);
        // Load more is requested when nine rows remain below the visible area.
        firstPageRvAdapter.setPreLoadNumber(9);
        initRvHeadView(headView);
        rvShowFriendDyanmcic.setAdapter(firstPageRvAdapter);
        // The dialog covers the first load. Each success, empty, error and cache path in getData,
        // getTenSaveData and the ad handler dismisses it.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        // 继续显示加载更多，恢复正常
        firstPageRvAdapter.setEnableLoadMore(true);
        // Flags (isLoadMore=false, isRefresh=false, isFirstRequest=true): posts are appended to
        // mDatas without clearing it, and TOTAL_DYNAMIC_NUM and the empty or error state are set
        // from the reply.
        getFriendMarkName(false, false, true);

        setScrollListener();
    }

    /**
     * Offline path. errorState 1 means no network; 2 means the request or its parsing failed. It
     * reads up to ten cached posts for the current user and tribe, newest first, from MIN_ID
     * downward. It appends them on the main looper, moves MIN_ID to the last row read, and marks
     * load more failed when fewer than ten came back, so the user can tap to retry.
     */
    private void getTenSaveData(int errorState) {
        try {
            // 判断有没有对应的数据表
            if (judgeIfHaveTable()) {

                List<DynamicFirstPageRvItem> dynamicFirstPageRvItemList = null;
                // errorState only changes the log line. Both values follow the same path.
                if (errorState == 1) {
                    Log.i("FeedCache", "没网获取下一页最小id为：" + MIN_ID);
                } else if (errorState == 2) {
                    Log.i("FeedCache", "接口请求失败来获取数据库数据下一页最小id为：" + MIN_ID);
                }
                int meUserId = MyApplication.getInstanse().getmUid();
                int tribeId = RequestField.getTribeId(getActivity());
                // MIN_ID "0" means nothing has been read yet, so there is no id bound. If the
                // cache is also empty, the feed shows the error image and sets state -1.
                if (MIN_ID.equals("0")) {
                    dynamicFirstPageRvItemList = DataSupport.where("meUserId = ? and tribeId = ?", "" + meUserId, "" + tribeId)
                            .order("dynamicId desc")
                            .limit(10)
                            .find(DynamicFirstPageRvItem.class);
                    if (dynamicFirstPageRvItemList.size() <= 0) {
                        ToastUtils.show(getString(R.string.please_look_your_network_setting));
                        mDynamicLoadState = -1;
                        ivDynamicLoadError.setImageResource(R.mipmap.dynamic_error_icon);
                        ivDynamicLoadError.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The bound is strict (dynamicId < MIN_ID), so the row that set MIN_ID is not
                    // read again. Example: after rows down to 120 were shown, the next read starts
                    // below 120.
                    dynamicFirstPageRvItemList = DataSupport.where("meUserId = ? and tribeId = ? and dynamicId < ?", "" + meUserId, "" + tribeId, MIN_ID)
                            .order("dynamicId desc")
                            .limit(10)
                            .find(DynamicFirstPageRvItem.class);
                }
                // MIN_ID moves to the last row of this batch (the smallest id, given the
                // descending order), so the next cache read continues after it.
                if (dynamicFirstPageRvItemList.size() >= 1) {
                    MIN_ID = dynamicFirstPageRvItemList.get(dynamicFirstPageRvItemList.size() - 1).getDynamicId();
                }
                if (dynamicFirstPageRvItemList != null && dynamicFirstPageRvItemList.size() > 0) {
                    List<DynamicFirstPageRvItem> list = dynamicFirstPageRvItemList;
                    // The adapter is changed through a Handler post, not directly, so this method
                    // can also be used from network callbacks. The list is captured in a local so
                    // the Runnable sees this batch.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            firstPageRvAdapter.addData(list);
                            firstPageRvAdapter.notifyDataSetChanged();
                            // A short batch means the cache is used up. loadMoreFail shows the
                            // retry footer, not "no more data", because the network may still have
                            // more posts.
                            if (list.size() < 10) {
                                firstPageRvAdapter.loadMoreFail();
                                Log.i("FeedCache", "数据库数据取完，接口数据请求失败，提示仍为失败，点击联网重试");
                            } else {
                                firstPageRvAdapter.loadMoreComplete();
                            }
                            for (int i = 0; i < list.size(); i++) {
                                Log.i("FeedCache", "从数据库获取到的item的动态id为：" + list.get(i).getDynamicId());
                            }

                        }
                    });
                } else {
                    // Even with nothing cached, the footer is put into its failed state so a later
                    // tap can retry.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            firstPageRvAdapter.loadMoreFail();
                            Log.i("FeedCache", "数据库数据取完，接口数据请求失败，提示仍为失败，点击联网重试");
                        }
                    });

                }

                // Runs at once, before the posted Runnable, so the dialog and the refresh spinner
                // close even while the rows are still being added.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (smartRefreshLayoutFirstPage.isRefreshing()) {
                    smartRefreshLayoutFirstPage.finishRefresh(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.please_look_your_network_setting));
            mDynamicLoadState = -1;
            ivDynamicLoadError.setImageResource(R.mipmap.dynamic_error_icon);
            ivDynamicLoadError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the cache near 100 posts for this user and tribe. With more than 100 rows, it deletes
     * every row whose dynamicId is less than or equal to that of the 101st row returned. Example:
     * 130 rows makes dataDiffer 30, and rows up to row index 100's id are deleted. Errors are only
     * logged.
     */
    private void delteDataBase() {
        try {
            int meUserId = MyApplication.getInstanse().getmUid();
            int tribeId = RequestField.getTribeId(getActivity());
            List<DynamicFirstPageRvItem> dynamicFirstPageRvItemList = DataSupport.where("meUserId = ? and tribeId = ?", "" + meUserId, "" + tribeId).find(DynamicFirstPageRvItem.class);
            if (dynamicFirstPageRvItemList != null) {
                int dataDiffer = dynamicFirstPageRvItemList.size() - 100;
                if (dataDiffer > 0) {
                    // 超过100条时，删除动态id不大于第101条的数据
                    DataSupport.deleteAll(DynamicFirstPageRvItem.class, "dynamicId<=?", dynamicFirstPageRvItemList.get(100).getDynamicId());
                }
            }

            // Second query kept only to log how many rows remain after the trim.
            List<DynamicFirstPageRvItem> listA = DataSupport.where("meUserId = ? and tribeId = ?", "" + meUserId, "" + tribeId).find(DynamicFirstPageRvItem.class);
            Log.i("FeedCache", "删除完之后，数据库数据有：" + listA.size() + "条");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds header rows by hand and sends their clicks to onClick. It then loads the profile,
     * which fills these views, so the lookups must come first.
     */
    private void initRvHeadView(View headView) {
        rlLookMeInfo = headView.findViewById(R.id.rl_look_me_info);
        rlLookMeInfo.setOnClickListener(this);
        ivUserImg = headView.findViewById(R.id.iv_user_img);
        tvUserName = headView.findViewById(R.id.tv_user_name);
        tvUserSign = headView.findViewById(R.id.tv_user_sign);
        llLookNeighbour = headView.findViewById(R.id.ll_look_neighbour);
        llLookNeighbour.setOnClickListener(this);
        ivNewChatMsg = headView.findViewById(R.id.iv_new_chat_msg);
        View viewChangeAlbumBg = headView.findViewById(R.id.view_change_album_bg);
        viewChangeAlbumBg.setOnClickListener(this);
        tvTipChangeAblumBg = headView.findViewById(R.id.tv_tip_change_ablum_bg);
        // Runs before the first feed request, so profile name, avatar, background and badge load
        // in parallel with the posts.
        getUserInfoMsg(true);

    }

    /**
     * Shows or hides the chat red dot from the "get_if_have_singlechat_chat_msg" preference. The
     * method is public so it can be called from outside the fragment; errors are only logged.
     */
    public void updateChatMsg() {
        try {
            // 单聊小红点
            boolean showivNewChatMsg = (boolean) SPUtils.get(getContext(), "get_if_have_singlechat_chat_msg", false);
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

    /**
     * Posts the current uid to the user-info endpoint. A successful reply is cached by URL through
     * BufferKeyValueUtil and then parsed. On error the cached reply is parsed instead, and without
     * one the header falls back to the default avatar and placeholder name and sign.
     */
    private void getUserInfoMsg(boolean firstLoad) {
        String userInfoUrl = UrlConfig.BaseUrl + "userinfo/get_user_info_2_4_8";
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(MyApplication.getInstanse().getmUid()));
        Log.e("CircleFeed", "fristFragment 获取信息失败 重新请求id=" + String.valueOf(MyApplication.getInstanse().getmUid()));
        Log.e("CircleFeed", "fristFragment 获取信息失败 重新请求url=" + userInfoUrl);
        HttpUtil.sendPostHttp(userInfoUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                // The cache key is the full request URL, which has no user id in it, so the cached
                // reply is whatever the last successful call returned.
                String value = new BufferKeyValueUtil.Builder(getActivity())
                        .key(userInfoUrl).build().getValue();
                if (value != null && !value.equals("")) {
                    parsingUserInfoMsg(value);
                } else {
                    rlLookNewMsg.setVisibility(View.GONE);
                    newMsgAllShow = false;
                    Glide.with(getActivity()).load(R.mipmap.default_img).into(ivUserImg);
                    tvUserName.setText("未知");
                    tvUserSign.setText("这个人很懒，什么也没写");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // The raw reply is cached before parsing, so even a reply with a non-200 code is
                // stored.
                new BufferKeyValueUtil.Builder(getActivity())
                        .key(userInfoUrl).value(obj.toString())
                        .build().save();
                parsingUserInfoMsg(obj.toString());
            }
        });
    }

    /**
     * Reads a reply with code "200". It stores the area id and address id in preferences for other
     * screens, then fills the background, new-message pill, avatar, nickname and signature.
     * Because getString throws on a missing key, one missing field stops every step after it; the
     * exception is only logged.
     */
    private void parsingUserInfoMsg(String obj) {
        try {
            JSONObject object = new JSONObject(obj.toString());
            if (object.getString("code").equals("200")) {
                // Stored before any UI work, so these preferences are written even if a later
                // field is missing.
                SPUtils.put(getActivity(), "user_current_area_id", object.getJSONObject("retvalue").getJSONObject("address").getString("areaid"));
                SPUtils.put(getActivity(), "user_addr_id", object.getJSONObject("retvalue").getJSONObject("address").getInt("id"));
                JSONObject retvalue = object.getJSONObject("retvalue");
                String neighbourName = retvalue.getJSONObject("address").getString("estate");
                if (neighbourName != null && !neighbourName.equals("") && !neighbourName.equals("null")) {
                }
                String albumBgImg = retvalue.getJSONObject("user").getString("bg_img");
                setUserAblumBg(albumBgImg);
                String newMsgNum = retvalue.getString("newMsgNum");
                // A non-zero count shows the pill in its fully visible state (newMsgAllShow true).
                // A count of "0" hides it. A missing or "null" count leaves the pill as it was.
                if (newMsgNum != null && !newMsgNum.equals("") && !newMsgNum.equals("null")) {
                    if (Integer.valueOf(newMsgNum) != 0) {
                        rlLookNewMsg.setVisibility(View.VISIBLE);
                        tvNewMsgNum.setText(newMsgNum + "条新消息");
                        newMsgAllShow = true;
                    } else {
                        rlLookNewMsg.setVisibility(View.GONE);
                        newMsgAllShow = false;
                    }
                }
                // trim() runs before the null check, so the value from getString is used directly.
                // An empty or "null" avatar loads the default image.
                String userImg = retvalue.getJSONObject("user").getString("img").trim();
                if (userImg != null && !userImg.equals("") && !userImg.equals("null")) {
                    Glide.with(getActivity()).load(userImg).into(ivUserImg);
                } else {
                    Glide.with(getActivity()).load(R.mipmap.default_img).into(ivUserImg);
                }
                mMeUserName = retvalue.getJSONObject("user").getString("nickname");
                if (mMeUserName != null && !mMeUserName.equals("") && !mMeUserName.equals("null")) {
                    tvUserName.setText(mMeUserName);
                } else {
                    tvUserName.setText("未知");
                }
                String userSign = retvalue.getJSONObject("user").getString("selfsign");
                if (userSign != null && !userSign.equals("") && !userSign.equals("null")) {
                    tvUserSign.setText(userSign);
                } else {
                    tvUserSign.setText("这个人很懒，什么也没写");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * First step of every full load. Offline it goes straight to getData, which reads the cache.
     * Online with tribe id 0 it only closes the dialog and spinner and loads nothing. Otherwise it
     * fetches the friend notes for this uid and tribe, rebuilds mMarkNamesMap, and calls getData
     * with the same flags on every outcome: error, non-200 reply, empty list, or parse failure.
     */
    public void getFriendMarkName(boolean isLoadMore, boolean isRefresh, boolean isFirstRequest) {
        if (!NetUtils.isConnected(getActivity())) {
            getData(isLoadMore, isRefresh, isFirstRequest);
        } else {
            int tribeId = RequestField.getTribeId(getActivity());
            Log.e("CircleFeed", "firstFragment 获取好友备注部落id=" + tribeId);
            // Tribe id 0 is treated as "no circle selected". The feed stays as it is and only the
            // waiting indicators are cleared.
            if (tribeId != 0) {
                String url = UrlConfig.requireFriendMark + "1?uid=" +
                        String.valueOf(MyApplication.getInstanse().getmUid()) +
                        "&blid=" + tribeId;
                Log.e("CircleFeed", "firstFragment 获取好友备注url=" + url);
                HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String str) {
                        getData(isLoadMore, isRefresh, isFirstRequest);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONObject object = new JSONObject(obj.toString());
                            if (object.getString("code").equals("200")) {
                                JSONArray retvalue = object.getJSONArray("retvalue");
                                if (retvalue != null) {
                                    // The map is cleared in both branches, so notes from an
                                    // earlier tribe never carry over. An empty list leaves no
                                    // notes.
                                    if (retvalue.length() == 0) {
                                        // 获取是空的
                                        mMarkNamesMap.clear();
                                        getData(isLoadMore, isRefresh, isFirstRequest);
                                    } else {
                                        // 获取是非空
                                        mMarkNamesMap.clear();
                                        // Later entries with the same tuid replace earlier ones.
                                        // Note text is stored as the server sends it.
                                        for (int i = 0; i < retvalue.length(); i++) {
                                            JSONObject jsonObject = (JSONObject) retvalue.get(i);
                                            String tuid = jsonObject.getString("tuid");
                                            String note = jsonObject.getString("note");
                                            mMarkNamesMap.put(tuid, note);
                                        }
                                        getData(isLoadMore, isRefresh, isFirstRequest);
                                    }
                                } else {
                                    // 接口请求数据是空的
                                    getData(isLoadMore, isRefresh, isFirstRequest);
                                }
                            } else {
                                // 接口请求没成功
                                getData(isLoadMore, isRefresh, isFirstRequest);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // 解析出错
                            getData(isLoadMore, isRefresh, isFirstRequest);
                        }
                    }
                });

            } else {
                // Without a tribe no request is made, so the dialog and spinner started by the
                // caller must be closed here.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (smartRefreshLayoutFirstPage.isRefreshing()) {
                    smartRefreshLayoutFirstPage.finishRefresh(true);
                }
            }

        }
    }


    /**
     * Loads one page of posts. Offline it reads the cache. Online it posts uid, tribe, pagesize
     * 10, page "1" and minid=MIN_ID. isRefresh clears mDatas once the reply has code 200.
     * isRefresh or isFirstRequest sets the total and the empty state and may start the ad request.
     * isLoadMore collects posts in mMoreData and appends them. A request error, a non-200 code or
     * a parse error falls back to getTenSaveData(2).
     */
    private void getData(boolean isLoadMore, boolean isRefresh, boolean isFirstRequest) {
        // 没有网络时从本地数据库读取
        if (!NetUtils.isConnected(getActivity())) {
            // Offline the cache is read even on a first load, so a cold start without network
            // still shows the last posts cached for this user and tribe.
            getTenSaveData(1);
        } else {
            Log.i("CircleFeed", "正在请求接口数据过程中");

            int tribeId = RequestField.getTribeId(getActivity());
            String firstPageUrl = UrlConfig.chatIp + "issue/get_issue_248/1";
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(MyApplication.getInstanse().getmUid()));
            map.put("buluo_id", "" + tribeId);
            map.put("pagesize", String.valueOf(10));
            map.put("page", "1");
            // page is always "1", so the position in the feed is carried only by minid. It must be
            // "0" for the newest page and the last id shown for the next one.
            map.put("minid", MIN_ID);
            Log.e("CircleFeed", firstPageUrl + "用户id为：" + String.valueOf(MyApplication.getInstanse().getmUid()
                    + "部落id为：" + tribeId + "最小id为：" + MIN_ID));
            HttpUtil.sendPostHttp(firstPageUrl, map, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    getTenSaveData(2);
                    Log.i("CircleFeed", "接口请求失败，最小id为" + MIN_ID);
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            // The list is cleared only after a 200 reply, so a failed refresh
                            // keeps the posts already on screen.
                            if (isRefresh) {
                                mDatas.clear();
                            }
                            JSONObject data = jsonObject.getJSONObject("data");

                            // Only first loads and refreshes carry the authoritative total.
                            // Example: allRow 0 shows the empty image and sets state 0; allRow 23
                            // hides the image and sets state 1.
                            if (isRefresh || isFirstRequest) {
                                TOTAL_DYNAMIC_NUM = data.getInt("allRow");
                                if (TOTAL_DYNAMIC_NUM == 0) {
                                    mDynamicLoadState = 0;
                                    ivDynamicLoadError.setImageResource(R.mipmap.dynamic_empty_icon);
                                    ivDynamicLoadError.setVisibility(View.VISIBLE);
                                } else {
                                    mDynamicLoadState = 1;
                                    ivDynamicLoadError.setVisibility(View.GONE);
                                }
                            }

                            // totalPage is updated on every page, and the load-more branch uses it
                            // to decide whether to end the list.
                            TOATOA_PAGE = data.getInt("totalPage");
                            list = data.getJSONArray("list");

                            // An empty page only closes the dialog and the refresh spinner. Load
                            // more is not completed or ended here.
                            if (list.length() == 0) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (isRefresh) {
                                    smartRefreshLayoutFirstPage.finishRefresh(true);
                                }
                            } else {
                                // Parsed posts go into mMoreData only when isLoadMore is set;
                                // otherwise they go straight into mDatas.
                                mMoreData = new ArrayList<>();
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject object = (JSONObject) list.get(i);
                                    DynamicFirstPageRvItem dynamicFirstPageRvItem = new DynamicFirstPageRvItem();
                                    // Posts with issue_type 0 are skipped entirely: they do not
                                    // move MIN_ID and are not shown.
                                    if (object.getInt("issue_type") != 0) {
                                        dynamicFirstPageRvItem.setMeUserId(MyApplication.getInstanse().getmUid());
                                        dynamicFirstPageRvItem.setTribeId(tribeId);
                                        dynamicFirstPageRvItem.setDynamicType(object.getInt("issue_type"));
                                        // MIN_ID advances with each parsed post, so after the loop
                                        // it holds the issue_id of the last non-zero-type post on
                                        // the page.
                                        MIN_ID = object.getString("issue_id");
                                        Log.i("FeedCache", "获取接口数据，最小id为：" + MIN_ID);
                                        int issueType = object.getInt("issue_type");
                                        if (issueType == 1) {
                                            dynamicFirstPageRvItem.setItemType(1);
                                        } else if (issueType == 2) {
                                            dynamicFirstPageRvItem.setItemType(2);
                                        } else if (issueType == 3) {
                                            dynamicFirstPageRvItem.setItemType(3);
                                        } else if (issueType == 4) {
                                            dynamicFirstPageRvItem.setItemType(4);
                                        } else if (issueType == 5) {
                                            dynamicFirstPageRvItem.setItemType(5);
                                        }


                                        String uid = object.getString("uid");

                                        dynamicFirstPageRvItem.setUserName(object.getString("nickname"));
                                        // A non-empty friend note replaces the nickname set just
                                        // above.
                                        String userNote = mMarkNamesMap.get(uid);
                                        if (userNote != null && !userNote.equals("")) {
                                            dynamicFirstPageRvItem.setUserName(userNote);
                                        } else {
                                            dynamicFirstPageRvItem.setUserName(object.getString("nickname"));
                                        }

                                        dynamicFirstPageRvItem.setUserId(uid);
                                        dynamicFirstPageRvItem.setUserImg(object.getString("user_img"));
                                        dynamicFirstPageRvItem.setDynamicId(object.getString("issue_id"));
                                        dynamicFirstPageRvItem.setDynamicLable(object.getString("issue_label"));
                                        dynamicFirstPageRvItem.setDynamicPublishTime(object.getString("issue_addtime"));
                                        dynamicFirstPageRvItem.setDynamicTextContent(object.getString("issue_content"));
                                        dynamicFirstPageRvItem.setDynamicStatus(object.getString("issue_status"));
                                        dynamicFirstPageRvItem.setDynamicIsZhiDing(object.getString("issue_iszhiding"));
                                        dynamicFirstPageRvItem.setDynamicJingHuaStatus(object.getString("issue_jhstatus"));
                                        dynamicFirstPageRvItem.setDynamicPicAddress(object.getString("issue_imgaddress"));

                                        /**
                                         * 点赞数据
                                         */
                                        JSONArray likeUserArray = object.getJSONArray("like_user");
                                        // The like list is copied into plain JSONObjects. The
                                        // count shown comes from the list length, not from a
                                        // separate server field.
                                        if (!likeUserArray.equals("")) {
                                            List<JSONObject> likeLists = new ArrayList<>();

                                            if (likeUserArray.length() > 0) {
                                                for (int j = 0; j < likeUserArray.length(); j++) {
                                                    JSONObject likeObj = (JSONObject) likeUserArray.get(j);
                                                    likeLists.add(likeObj);
                                                }
                                            }
                                            dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(likeLists.size()));
                                            dynamicFirstPageRvItem.setLikeUserList(likeLists);
                                            // The flag stops the search once the current uid is
                                            // found, so a later non-matching entry cannot reset
                                            // the item to not-liked. With an empty list the item's
                                            // default like state is left as it is.
                                            boolean ifThisUserHasLike = false;
                                            for (int j = 0; j < likeUserArray.length(); j++) {
                                                JSONObject likeObj = (JSONObject) likeUserArray.get(j);
                                                String likeUserId = likeObj.getString("user_id");
                                                if (!ifThisUserHasLike) {
                                                    if (likeUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                                        dynamicFirstPageRvItem.setIfThisUserHasLike(true);
                                                        ifThisUserHasLike = true;
                                                    } else {
                                                        dynamicFirstPageRvItem.setIfThisUserHasLike(false);
                                                    }
                                                }
                                            }

                                        }
                                        /**
                                         * 评论数据
                                         */
                                        JSONObject loadingObject = object.getJSONObject("loading");

                                        // loading_total "0" marks a post without comments: reply
                                        // counts are zeroed and no first comment is set.
                                        if (loadingObject != null) {
                                            // Sets the reply counts to zero and records the uid
                                            // the server sends for the empty comment slot, so the
                                            // row draws no first comment.
                                            if (loadingObject.getString("loading_total").equals("0")) {
                                                // 一条评论都没有的状态
                                                dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                                dynamicFirstPageRvItem.setOneLoadingUserId(loadingObject.getString("uid"));
                                                dynamicFirstPageRvItem.setTotalLoadingNum(loadingObject.getString("loading_total"));
                                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                            } else {
                                                dynamicFirstPageRvItem.setTotalLoadingNum(loadingObject.getString("loading_total"));

                                                dynamicFirstPageRvItem.setOneLoadingId(loadingObject.getString("loading_id"));
                                                // Any post with a non-zero total is marked as having
                                                // a first comment. The fields below then hold the
                                                // single first-level comment shown in the list.
                                                if (loadingObject.getString("uid") != null && !loadingObject.getString("uid").equals("0")) {
                                                    // 表示该动态有评论
                                                    dynamicFirstPageRvItem.setIfHaveOneLoading(true);
                                                } else {
                                                    dynamicFirstPageRvItem.setIfHaveOneLoading(true);
                                                }
                                                dynamicFirstPageRvItem.setOneLoadingUserId(loadingObject.getString("uid"));
                                                dynamicFirstPageRvItem.setOneLoadingUserImg(loadingObject.getString("user_img"));
                                                dynamicFirstPageRvItem.setOneLoadingUserName(loadingObject.getString("nickname"));
                                                dynamicFirstPageRvItem.setOneLoadingContent(loadingObject.getString("loading_content"));
                                                dynamicFirstPageRvItem.setOneLoadingSize(loadingObject.getString("loading_size"));
                                                dynamicFirstPageRvItem.setSubgradeLoadingSize(loadingObject.getString("subgrade_loading_size"));
                                                List<JSONObject> subgradeLoadingList = new ArrayList<>();
                                                // The replies array is compared by its raw string
                                                // form "[]". A non-empty array sets the shown-reply
                                                // count to its length and copies each reply object.
                                                if (!loadingObject.getString("subgrade_loading").equals("[]")) {
                                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(loadingObject.getJSONArray("subgrade_loading").length());
                                                    for (int j = 0; j < loadingObject.getJSONArray("subgrade_loading").length(); j++) {
                                                        JSONObject likeObj = (JSONObject) loadingObject.getJSONArray("subgrade_loading").get(j);
                                                        subgradeLoadingList.add(likeObj);
                                                    }
                                                } else {
                                                    // 为空的
                                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                                }
                                                dynamicFirstPageRvItem.setSybgradeLoadingList(subgradeLoadingList);
                                            }
                                        } else {
                                            // 为空的
                                            dynamicFirstPageRvItem.setTotalLoadingNum("0");
                                            dynamicFirstPageRvItem.setOneLoadingUserId("0");
                                            dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                            dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                        }

                                        // isLoadMore keeps the new page apart so ads can be
                                        // inserted before it reaches the adapter.
                                        if (isLoadMore) {
                                            mMoreData.add(dynamicFirstPageRvItem);
                                        } else {
                                            mDatas.add(dynamicFirstPageRvItem);
                                        }
                                    }
                                }

                                // Ads are only fetched for a first load or a refresh, at one ad
                                // per five posts. Example: allRow 23 gives 23/5 = 4 in integer
                                // division, so four ads are requested after MyAsyncTask has cached
                                // mDatas.
                                if (isRefresh || isFirstRequest) {
                                    if (TOTAL_DYNAMIC_NUM != 0 && TOTAL_DYNAMIC_NUM >= 5) {
                                        // Math.floor has no effect here because TOTAL_DYNAMIC_NUM
                                        // / 5 is already integer division.
                                        int requestAdvertisementNum = (int) Math.floor((TOTAL_DYNAMIC_NUM / 5));
                                        MyAsyncTask myAsyncTask = new MyAsyncTask();
                                        myAsyncTask.execute(1, mDatas, requestAdvertisementNum, isRefresh,
                                                isLoadMore, isFirstRequest);

                                    } else {
                                        // With fewer than five posts in total there are no ads.
                                        // The list is shown, the refresh spinner is finished with
                                        // success=false, and the list is cached without an ad
                                        // request.
                                        firstPageRvAdapter.notifyDataSetChanged();
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        if (isRefresh) {
                                            smartRefreshLayoutFirstPage.finishRefresh(false);
                                        }
                                        MyAsyncTask myAsyncTask = new MyAsyncTask();
                                        myAsyncTask.execute(2, mDatas);
                                    }
                                } else {
                                    // Second increment per load more. Example: the first load more
                                    // takes NOW_PAGE from 1 to 2 in onLoadMoreRequested and to 3
                                    // here, so ad indexes (3*2)-2 = 4 and (3*2)-1 = 5 are used.
                                    NOW_PAGE = NOW_PAGE + 1;
                                    // Ads go into load-more pages only when more than two ads
                                    // arrived with the last first page.
                                    if (mAdvertisementLists != null) {
                                        if (mAdvertisementLists.size() > 2) {
                                            // When fewer than NOW_PAGE*2 ads exist (or the total
                                            // is 1), at most one ad is added: ad (NOW_PAGE*2)-2 at
                                            // index 5 of a page with 5–10 posts and more than five
                                            // items. Example: 5 ads, NOW_PAGE 3: 5 < 6 and 5 >= 5,
                                            // so ad 4 is inserted.
                                            if (TOTAL_DYNAMIC_NUM == 1 ||
                                                    mAdvertisementLists.size() < NOW_PAGE * 2) {

                                                if (list.length() >= 5 && list.length() <= 10) {
                                                    if (mAdvertisementLists.size() >= (NOW_PAGE * 2) - 1) {
                                                        if (mMoreData.size() > 5) {
                                                            mMoreData.add(5, mAdvertisementLists.get((NOW_PAGE * 2) - 2));
                                                        }
                                                    }
                                                }

                                            } else {
                                                // With enough ads, ad (NOW_PAGE*2)-2 goes after the
                                                // fifth post and ad (NOW_PAGE*2)-1 after the tenth,
                                                // as on the first page.
                                                if (mMoreData.size() > 5) {
                                                    mMoreData.add(5, mAdvertisementLists.get((NOW_PAGE * 2) - 2));
                                                }
                                                if (mMoreData.size() >= 10) {
                                                    mMoreData.add(11, mAdvertisementLists.get((NOW_PAGE * 2) - 1));
                                                }
                                            }
                                        }
                                    }
                                    // The page is appended and then cached in the background. Only
                                    // mMoreData is saved here; earlier rows are already in the
                                    // cache.
                                    firstPageRvAdapter.addData(mMoreData);
                                    MyAsyncTask myAsyncTask = new MyAsyncTask();
                                    myAsyncTask.execute(2, mMoreData);
                                    // A totalPage of 1 tells the adapter no more pages exist,
                                    // which replaces the footer with the end view.
                                    if (TOATOA_PAGE == 1) {
                                        firstPageRvAdapter.loadMoreEnd();
                                    } else {
                                        firstPageRvAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        } else {
                            // A reply other than "200" is handled like a network failure, and the
                            // cache is read from the current MIN_ID.
                            Log.i("CircleFeed", "接口请求成功，但是code为" + jsonObject.getString("code") + "最小id为" + MIN_ID);
                            getTenSaveData(2);
                        }
                    } catch (Exception e) {
                        // A parse error halfway through the page leaves the posts and the MIN_ID
                        // value reached so far, and then the cache read continues from there.
                        e.printStackTrace();
                        getTenSaveData(2);
                        Log.i("FeedCache", "接口请求成功，解析异常");
                    }
                }
            });
        }
    }

    /**
     * Wires the pull-to-refresh visuals, the refresh action, and the list scroll effects that fade
     * the toolbar and move the new-message pill.
     */
    private void setScrollListener() {
        smartRefreshLayoutFirstPage.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                // While the header is pulled, the album image moves down by half the pull
                // distance. Example: offset 120 moves it 60 px (mScrollY is subtracted).
                mOffset = offset / 2;
                ivUserAlbumBg.setTranslationY(mOffset - mScrollY);
                // The toolbar fades as the pull grows. Example: percent 0.4 gives alpha 0.6;
                // percent 1 or more hides it.
                toolbarFirstPage.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                mOffset = offset / 2;
                ivUserAlbumBg.setTranslationY(mOffset - mScrollY);
                toolbarFirstPage.setAlpha(1 - Math.min(percent, 1));
            }
        });
        smartRefreshLayoutFirstPage.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Offline the spinner is stopped at once, and the list and MIN_ID are kept so
                // cached posts stay visible.
                if (!NetUtils.isConnected(getActivity())) {
                    smartRefreshLayoutFirstPage.finishRefresh(true);
                } else {
                    // Reset before reloading: page count back to 1, cursor to the newest post,
                    // state to loading. The profile is refreshed too, and the feed reloads with
                    // isRefresh set so mDatas is cleared when the reply arrives.
                    NOW_PAGE = 1;
                    MIN_ID = "0";
                    mDynamicLoadState = 2;
                    getUserInfoMsg(false);
                    getFriendMarkName(false, true, false);
                }

            }
        });
        /**
         * Toolbar的高
         */
        toolbarFirstPage.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when the toolbar has a real height.
                toolBarPositionY = toolbarFirstPage.getHeight();
            }
        });
        // mDistanceY adds up dy across callbacks, so it tracks how far the list has scrolled since
        // this listener was added.
        rvShowFriendDyanmcic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mDistanceY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state during a refresh ends the refresh and turns load more
                // back on, so scrolling never leaves a spinner waiting on a reply.
                if (smartRefreshLayoutFirstPage.isRefreshing()) {
                    firstPageRvAdapter.setEnableLoadMore(true);
                    smartRefreshLayoutFirstPage.finishRefresh();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The toolbar background goes from clear to white over the toolbar's own height.
                // Example: bottom 200 px, distance 50 gives scale 0.25 and alpha 63.
                mDistanceY += dy;
                int toolbarHeight = toolbarFirstPage.getBottom();
                if (mDistanceY <= toolbarHeight) {
                    float scale = (float) mDistanceY / toolbarFirstPage.getBottom();
                    float alpha = (255 * scale);
                    toolbarFirstPage.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    toolbarFirstPage.setBackgroundColor(getResources().getColor(R.color.white));
                }

                // On the first scroll with the pill fully shown, its margins push it mostly off to
                // the right and newMsgAllShow becomes false, so the next tap slides it back
                // instead of opening messages.
                if (mDistanceY != 0 && rlLookNewMsg.getVisibility() == View.VISIBLE && newMsgAllShow == true) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLookNewMsg.getLayoutParams();
                    layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_265), (int) getResources().getDimension(R.dimen.dp_m_118), 0);
                    rlLookNewMsg.setLayoutParams(layoutParams);
                    newMsgAllShow = false;
                }

                // At the very top the toolbar turns fully clear again, even if the added-up
                // distance is not zero.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (mDistanceY != 0) {
                        toolbarFirstPage.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    }
                }


                if (firstRvLayoutManager != null) {
                    // Scroll offset estimated from the first visible row: its position times its
                    // height, minus its top. Example: position 0 with top -60 gives 60 px;
                    // position 2 with height 400 and top -100 gives 900 px.
                    int position = firstRvLayoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = firstRvLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    int scrollY = position * itemHeight - firstVisiableChildView.getTop();
                    // Within 150 sp of scroll, the list background stays clear so the album image
                    // shows, and the toolbar alpha follows the estimate, capped at 255. Beyond
                    // that the list gets a white background. This block runs after the one above,
                    // so its colour wins.
                    if (scrollY <= PixelUtil.sp2px(150, getActivity())) {
                        rvShowFriendDyanmcic.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        float scale = (float) scrollY / toolbarFirstPage.getBottom();
                        float alpha = (255 * scale);
                        if (alpha <= 255) {
                            toolbarFirstPage.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            toolbarFirstPage.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }

                    } else {
                        rvShowFriendDyanmcic.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                    // Within 2 sp of the top the toolbar background is cleared completely.
                    if (scrollY <= PixelUtil.sp2px(2, getActivity())) {
                        toolbarFirstPage.setBackgroundColor(0);
                    }
                }

            }
        });

    }


    /**
     * Row-level clicks: a tap on a row opens the post detail, a long press on post text opens the
     * copy popup, and child views run the actions in onItemChildClick. Every position here is a
     * data index, without the header.
     */
    private void setItenClickListener() {
        firstPageRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lookDynamicDec(position);
            }
        });

        // Only the post text view reacts to a long press. The text is tinted grey and the popup
        // receives white (0xFFFFFFFF) as the colour for the text view. Returning false leaves the
        // event unconsumed.
        firstPageRvAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_dynamic_content:
                        if (mOnRecyclerViewItemLongClick != null) {
                            TextView textView = view.findViewById(R.id.tv_dynamic_content);
                            textView.setBackgroundColor(Color.rgb(200, 200, 200));
                            mOnRecyclerViewItemLongClick.onItemLongClick(view, event, position, textView, null, 0xFFFFFFFF);
                        }
                    default:
                        break;
                }
                return false;
            }
        });


        // Each case reads the item at the given data index. The comment, reply and like actions
        // check the network and the click rate before doing anything.
        firstPageRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_dynamic_pic:
                        Intent lookBigPicIntent = new Intent(getActivity(), LookBigPicActivity.class);
                        // Pictures are passed as the raw issue_imgaddress string. img_big_pic_save
                        // lets the viewer save the picture.
                        lookBigPicIntent.putExtra("look_img_big", firstPageRvAdapter.getData().get(position).getDynamicPicAddress());
                        lookBigPicIntent.putExtra("img_big_pic_save", true);
                        startActivity(lookBigPicIntent);
                        break;
                    case R.id.iv_one_comment_user_img:
                        lookPersonalCard(firstPageRvAdapter.getData().get(position).getOneLoadingUserId(),
                                firstPageRvAdapter.getData().get(position).getOneLoadingUserName());
                        break;
                    case R.id.ll_one_loading_click:
                        // Comment actions need network because they open an input box or delete
                        // dialog that sends a request.
                        if (!NetUtils.isConnected(getContext())) {
                            ToastUtils.show("当前网络连接断开，请检查网络设置");
                        } else {
                            // isFastClick() rejects rapid repeats here. The break leaves the
                            // switch before any state changes.
                            if (isFastClick()) {
                                ToastUtils.show("点击操作频繁 请稍后重试");
                                break;
                            }
                            // Tapping the shown first comment either deletes it (when it is the
                            // user's own) or replies to it. mNowLoadingId and mOneLoadingId both
                            // become that comment's id.
                            mLoadingType = "2";
                            mLoadingDynamicPos = position;
                            mOneLoadingId = firstPageRvAdapter.getData().get(position).getOneLoadingId();
                            mReplyUserId = firstPageRvAdapter.getData().get(position).getOneLoadingUserId();
                            mReplyUserNmae = firstPageRvAdapter.getData().get(position).getOneLoadingUserName();
                            mNowLoadingId = firstPageRvAdapter.getData().get(position).getOneLoadingId();
                            // Own comment: the dialog is opened as a first-level delete, with
                            // parent id "0".
                            if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                showDeleteLoadingDialog(true,
                                        firstPageRvAdapter.getData().get(position).getDynamicId(), "0");
                            } else {
                                openKeyBoard();
                            }
                        }
                        break;

                    case R.id.rl_dynamic_comment:
                        if (!NetUtils.isConnected(getContext())) {
                            ToastUtils.show("当前网络连接断开，请检查网络设置");
                        } else {
                            if (isFastClick()) {
                                ToastUtils.show("点击操作频繁 请稍后重试");
                                break;
                            }
                            // A new first-level comment on the post: type "1", with reply user "0"
                            // and empty name, so the input box shows the generic hint and
                            // sendLoading takes the first-level branch.
                            mLoadingType = "1";
                            mLoadingDynamicPos = position;
                            mOneLoadingId = "0";
                            mReplyUserId = "0";
                            mReplyUserNmae = "";
                            openKeyBoard();
                        }
                        break;
                    case R.id.rl_dynamic_like:
                        if (!NetUtils.isConnected(getContext())) {
                            ToastUtils.show("当前网络连接断开，请检查网络设置");
                        } else {
                            if (isFastClick()) {
                                ToastUtils.show("点击操作频繁 请稍后重试");
                                break;
                            }
                            // The tapped button is kept in a field and disabled until the request
                            // ends, which blocks double likes on this row.
                            rlDynamiclike = view.findViewById(R.id.rl_dynamic_like);
                            ivLike = rlDynamiclike.findViewById(R.id.iv_dynamic_like_state);
                            rlDynamiclike.setEnabled(false);

                            // The like state is read on a worker thread, and setLikeDynamic or
                            // cancleLikeDynamic is started from there, depending on whether this
                            // user already likes the post.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean ifThisUserHasLike = firstPageRvAdapter.getData().get(position).getIfThisUserHasLike();
                                    if (ifThisUserHasLike) {
                                        cancleLikeDynamic(position);
                                    } else {
                                        setLikeDynamic(position);
                                    }
                                }
                            }).start();
                        }
                        break;
                    case R.id.rl_dynamic_share:
                        // Stores the position and opens the share sheet; the sheet's buttons then
                        // come back through onClick.
                        showDynamicShareDialog(position);
                        break;
                    case R.id.rl_show_video:
                        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                        intent.putExtra("dynmaic_video_address", firstPageRvAdapter.getData()
                                .get(position).getDynamicPicAddress());
                        startActivity(intent);
                        break;
                    case R.id.rl_user_info:
                        lookPersonalCard(firstPageRvAdapter.getData().get(position).getUserId(),
                                firstPageRvAdapter.getData().get(position).getUserName());
                        break;
                    case R.id.tv_dynamic_content:
                        lookDynamicDec(position);

                        break;
                    case R.id.tv_look_all_text:
                        lookDynamicDec(position);

                        break;
                    case R.id.tv_one_comment_content:
                        if (!NetUtils.isConnected(getContext())) {
                            ToastUtils.show("当前网络连接断开，请检查网络设置");
                        } else {
                            if (isFastClick()) {
                                ToastUtils.show("点击操作频繁 请稍后重试");
                                break;
                            }
                            mLoadingType = "2";
                            mLoadingDynamicPos = position;
                            mOneLoadingId = firstPageRvAdapter.getData().get(position).getOneLoadingId();
                            mReplyUserId = firstPageRvAdapter.getData().get(position).getOneLoadingUserId();
                            mReplyUserNmae = firstPageRvAdapter.getData().get(position).getOneLoadingUserName();
                            mNowLoadingId = firstPageRvAdapter.getData().get(position).getOneLoadingId();

                            if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                showDeleteLoadingDialog(true, firstPageRvAdapter.getData().get(position).getDynamicId(), "0");
                            } else {
                                openKeyBoard();
                            }
                        }
                        break;
                    case R.id.tv_show_one_loading_surplus_num:
                        lookDynamicDec(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clicks on the views bound with ButterKnife. FastClickUtil drops rapid repeats before any
     * case runs.
     */
    @OnClick({R.id.float_btn_publish, R.id.rl_look_new_msg, R.id.iv_publish_fail_close, R.id.iv_publish_again, R.id.iv_dynamic_load_error})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.float_btn_publish:

                // Publishing needs a selected tribe and network. tribeIdEvent is read from
                // preferences first so the permission-success handler can compare it with tribeId.
                tribeId = RequestField.getTribeId(getActivity());
                if (tribeId == 0 || HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == HttpNetworkUtil.NETWORK_NONE) {
                    ToastUtils.show("请检查您的网络设置");
                } else {
                    try {
                        tribeIdEvent = SPUtils.getStr(getActivity(), "tribeIdEvent", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getPermissionToPublishDynamic();
                }
                break;
            case R.id.iv_dynamic_load_error:
                // The error image acts as a retry button only in state -1. The retry starts again
                // from the newest post, reloads the profile, and runs a first-request load.
                if (mDynamicLoadState == -1) {
                    if (!NetUtils.isConnected(getActivity())) {
                        ToastUtils.show(getActivity().getResources().getString(R.string.please_look_your_network_setting));
                    } else {
                        MIN_ID = "0";
                        loadingDialog.show();
                        getUserInfoMsg(true);
                        getFriendMarkName(false, false, true);
                    }
                }
                break;
            case R.id.iv_publish_fail_close:
                llPublishing.setVisibility(View.GONE);
                break;
            case R.id.iv_publish_again:
                try {
                    if (!NetUtils.isConnected(getActivity())) {
                        ToastUtils.show("请检查您的网络设置");
                    } else {
                        // Sends the saved failure parameters to the posting service. binder is
                        // null until onServiceConnected runs after setService in onResume, and
                        // then the outer catch only logs the error. The text is passed twice, in
                        // the first and fifteenth argument positions.
                        binder.release(releaseParameters.getmDynamicText(), releaseParameters.getTribeId(),
                                releaseParameters.getStatus(), statusStr, releaseParameters.getImgOrVedio(),
                                releaseParameters.getmVideoUrl(), releaseParameters.getmImgList(),
                                releaseParameters.getmLabelLists(), releaseParameters.getFriends(),
                                releaseParameters.getFriendsRWS(), releaseParameters.getmRelatedContentLists(),
                                releaseParameters.getUrls(), ImageUtils.getVideoThumb(releaseParameters.getmVideoUrl()),
                                releaseParameters.getmShowWhoCanLook(), releaseParameters.getmDynamicText(),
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
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_look_new_msg:
                // The pill has two states: fully shown, where a tap opens the new-comment list and
                // hides the pill, and slid partly off-screen after scrolling, where a tap only
                // slides it back.
                if (newMsgAllShow) {
                    Intent lookNewMsgIntent = new Intent(getActivity(), MyCommentActivity.class);
                    lookNewMsgIntent.putExtra("if_look_new_msg", true);
                    rlLookNewMsg.setVisibility(View.GONE);
                    startActivity(lookNewMsgIntent);
                } else {
                    // Slide back: the right margin is reset to 0 (scrolling had set it to the
                    // negative dp_m_118), and the next tap opens the messages.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLookNewMsg.getLayoutParams();
                    layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_265), 0, 0);
                    rlLookNewMsg.setLayoutParams(layoutParams);
                    newMsgAllShow = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the header views registered in initRvHeadView and the buttons of the share dialog.
     * Share targets close the dialog first and do nothing for post types without share content.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_look_neighbour:
                // The new-message flag is cleared before the chat list opens.
                SPUtils.put(getActivity(), "if_have_new_msg", false);
                Intent lookChatMsg = new Intent(getActivity(), MyNeighbourAndChatListActivity.class);
                startActivity(lookChatMsg);
                break;
            case R.id.rl_look_me_info:
                lookPersonalCard(String.valueOf(MyApplication.getInstanse().getmUid()), mMeUserName);
                break;
            case R.id.view_change_album_bg:
                if (!NetUtils.isConnected(getActivity())) {
                    ToastUtils.show(getActivity().getResources().getString(R.string.please_look_your_network_setting));
                } else {
                    showChangeAlbumDialog();
                }
                break;
            // share2Wx's boolean picks the target: true for ll_wx_friend, false for ll_pyq.
            // shareUtils is kept in a field so onActivityResult can reach its QQ listener.
            case R.id.ll_wx_friend:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if (shareUtils != null) {
                    shareUtils.share2Wx(true);
                }
                break;
            case R.id.ll_pyq:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if (shareUtils != null) {
                    shareUtils.share2Wx(false);
                }
                break;
            case R.id.ll_qq_zone:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if (shareUtils != null) {
                    shareUtils.shareToQQSpace();
                }
                break;
            case R.id.ll_qq:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if (shareUtils != null) {
                    shareUtils.shareToQQ();
                }
                break;
            case R.id.tv_cancel_share:
                dynamicShareDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a profile card. The title uses the friend's note when one exists, otherwise the given
     * name.
     */
    private void lookPersonalCard(String friendId, String userNmae) {
        Intent intentLookFriend = new Intent(getActivity(), PersonalCardActivity.class);
        intentLookFriend.putExtra("look_personal_card", friendId);
        String userNote = mMarkNamesMap.get(friendId);
        if (userNote != null && !userNote.equals("")) {
            intentLookFriend.putExtra("friend_name_or_mark", userNote);
        } else {
            // 没有备注
            intentLookFriend.putExtra("friend_name_or_mark", userNmae);
        }
        startActivity(intentLookFriend);
    }

    /**
     * Opens the detail screen for the post at the given data index. Extras depend on the post
     * type: 1 sends text only, 2 and 5 send text and pictures, 3 and 4 send pictures only. No
     * other type sends content.
     */
    private void lookDynamicDec(int lookPos) {
        Intent lookDecIntent = new Intent(getActivity(), DynamicDetailActivity.class);
        lookDecIntent.putExtra("user_img", firstPageRvAdapter.getData().get(lookPos).getUserImg());
        lookDecIntent.putExtra("if_from_loading_to_dec", false);
        lookDecIntent.putExtra("friend_dynamic_publish_time", firstPageRvAdapter.getData().get(lookPos).getDynamicPublishTime());
        lookDecIntent.putExtra("friend_name_or_mark", firstPageRvAdapter.getData().get(lookPos).getUserName());
        lookDecIntent.putExtra("dynamic_id", firstPageRvAdapter.getData().get(lookPos).getDynamicId());
        lookDecIntent.putExtra("dynamic_publish_user_id", firstPageRvAdapter.getData().get(lookPos).getUserId());
        lookDecIntent.putExtra("dynamic_status", firstPageRvAdapter.getData().get(lookPos).getDynamicStatus());
        lookDecIntent.putExtra("dynamic_type", firstPageRvAdapter.getData().get(lookPos).getDynamicType());
        if (firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 1) {
            lookDecIntent.putExtra("dynamic_text_content", firstPageRvAdapter.getData().get(lookPos).getDynamicTextContent());
        } else if (firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 2 ||
                firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 5) {
            lookDecIntent.putExtra("dynamic_text_content", firstPageRvAdapter.getData().get(lookPos).getDynamicTextContent());
            lookDecIntent.putExtra("dynamic_pic_address", firstPageRvAdapter.getData().get(lookPos).getDynamicPicAddress());
        } else if (firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 3 ||
                firstPageRvAdapter.getData().get(lookPos).getDynamicType() == 4) {
            lookDecIntent.putExtra("dynamic_pic_address", firstPageRvAdapter.getData().get(lookPos).getDynamicPicAddress());
        }
        startActivity(lookDecIntent);
    }

    /**
     * Binds the posting service on every resume. The unbind in onPause must pair with this bind.
     */
    @Override
    public void onResume() {
        super.onResume();
        setService();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinds the connection created by the latest setService call. A new connection object is
        // created on each resume.
        getActivity().unbindService(conn);
    }

    /**
     * 后台服务相关
     */
    public NeighbourhoodPostingService.MyBinder binder;
    /**
     * Connection replaced on each setService call. onServiceConnected stores the binder used by
     * "publish again".
     */
    public ServiceConnection conn;

    /**
     * Returns false so touches are never consumed by this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * No presenter is used; the feed talks to HttpUtil and OkHttp directly.
     */
    @Override
    protected MePresent createPresenter() {
        return null;
    }

    /**
     * Releases everything initData set up: ButterKnife bindings, the EventBus registration and the
     * five receivers. It also closes a dialog still on screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The five receivers created in registerBroadcastReceiver are unregistered from the
        // activity here.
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
     * Starts the posting service if needed (BIND_AUTO_CREATE) and keeps its binder once connected.
     * The disconnect callback does nothing, so binder keeps its last value.
     */
    private void setService() {
        Intent intent = new Intent(getActivity(), NeighbourhoodPostingService.class);
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 获取完binder对象后，表示连接成功
                binder = (NeighbourhoodPostingService.MyBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Id of the post picked for sharing, at contentSharePosition.
     */
    private String getShareId() {
        return firstPageRvAdapter.getData().get(contentSharePosition).getDynamicId();
    }


    /**
     * 分享的内容
     */

    private ShareUtils getPublishType() {
        // Builds share content for the post at contentSharePosition. Types 1, 2 and 5 send the
        // Base64-decoded post text; types 3 and 4 send a fixed prompt. Types 2–5 send the first
        // entry of the comma-separated picture list; type 1 sends a fixed logo image. Type 0 and
        // any other value return null, and the share buttons then do nothing.
        int dinamicType = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicType();
        if (dinamicType == 0) {
        } else if (dinamicType == 1) {// 文字
            // Post text is stored Base64-encoded (sendLoading encodes comments the same way), so
            // it is decoded with the platform's default charset before sharing.
            String shareText = new String(Base64.decode(
                    firstPageRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            String shareOnePic = "http://cdn.example/web/logo/logo.jpg";
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic);

        } else if (dinamicType == 2) {// 图文
            String shareText = new String(Base64.decode(
                    firstPageRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            // Only the first picture is shared. Example: "a.jpg,b.jpg" shares "a.jpg".
            String shareOnePic = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0];
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic);

        } else if (dinamicType == 3) {
            // Types 3 and 4 are shared with a fixed prompt text instead of post text.
            String shareText = "快去看看他发布了什么吧";
            String shareOnePic = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0];
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic);

        } else if (dinamicType == 4) {
            String shareText = "快去看看他发布了什么吧";
            String shareOnePic = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0];
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic);

        } else if (dinamicType == 5) {
            String shareText = new String(Base64.decode(
                    firstPageRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            String shareOnePic = firstPageRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0];
            return new ShareUtils(getActivity(), getShareId(), shareText, shareOnePic);
        }
        return null;
    }

    /**
     * Fetches requestNum ads for the current tribe with a 3-second read timeout. On failure the
     * list is shown without ads and cached, the footer and spinner are finished, and the dialog
     * closes. On success the raw body goes to handler, which merges the ads on the UI thread.
     */
    private void getAdvertisementData(int requestNum, boolean isRefresh, boolean isLoadMore, boolean isFirstLoad) {
        try {
            int userTribeid = RequestField.getTribeId(getActivity());
            // Ads are requested per tribe, and "length" sets how many. Example: tribe 7 and 4 ads
            // gives an Advertisement URL ending in "1/7?length=4".
            String url = UrlConfig.Advertisement + "1" + "/" + userTribeid + "?length=" + requestNum;
            // A new client with a short read timeout is built for each request, so a slow ad
            // server delays the first page by at most about three seconds of reading.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(3, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls back on a background thread, so every adapter and view change
                    // is moved to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            firstPageRvAdapter.notifyDataSetChanged();
                            MyAsyncTask myAsyncTask = new MyAsyncTask();
                            myAsyncTask.execute(2, mDatas);
                            if (TOATOA_PAGE == 1) {
                                firstPageRvAdapter.loadMoreEnd();
                            } else {
                                firstPageRvAdapter.loadMoreComplete();
                            }
                            if (isRefresh) {
                                smartRefreshLayoutFirstPage.finishRefresh(true);
                            }
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response body is read here, on the background thread, and only the
                    // string crosses to the handler.
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFirstLoad", isFirstLoad);
                    bundle.putBoolean("isrefresh", isRefresh);
                    bundle.putInt("requestNum", requestNum);
                    // body().string() reads and closes the body, so it can be read only once.
                    bundle.putString("reponse", response.body().string());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bottom sheet with album, camera and cancel items. The first two request their permissions,
     * and the result comes back through the PermissionGen callbacks. The inflated layout only
     * serves as the anchor for showAtLocation.
     */
    private void showChangeAlbumDialog() {

        /**
         * 点击后弹出navigationPop
         */
        CustomPopWindow pop = new CustomPopWindow(getActivity());
        pop.setmItem1("从手机相册选择");
        pop.setmItem2("拍一张");
        pop.setmItem3("取消");
        pop.setMarginTop(getActivity(), 10);
        // This anchor view is new and not attached; it only supplies a window token source for the
        // bottom placement.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_first, null);
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        pop.setmListener(new CustomPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_item1:
                        pop.dismiss();
                        getOpenAlbumPermissions();
                        break;
                    case R.id.btn_item2:
                        pop.dismiss();
                        getCameraPermissions();
                        break;
                    case R.id.btn_item3:
                        pop.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Single photo from the camera, cropped to 1:1 with a free-style crop frame, and
        // compressed. The result comes back in onActivityResult under CHOOSE_REQUEST.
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
     * 打开相册
     */
    private void openAlbum() {
        // Exactly one gallery image, cropped to 1:1 and compressed. The result comes back under
        // the same CHOOSE_REQUEST code as the camera.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .previewImage(true)
                .isCamera(false)
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)//裁剪比例
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 权限相关
     */

    /**
     * 获取相机权限
     */
    private void getCameraPermissions() {
        // Request code 1 pairs with applyCameraPermissionSuccess and applyCameraPermissionFail
        // through PermissionGen's annotations.
        PermissionGen.with(this)
                .addRequestCode(1)
                .permissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 相机权限获取成功
     */
    @PermissionSuccess(requestCode = 1)
    public void applyCameraPermissionSuccess() {
        // Called by PermissionGen once all three permissions of request 1 are granted.
        openCamera();
    }

    /**
     * 相机权限获取失败
     */
    @PermissionFail(requestCode = 1)
    public void applyCameraPermissionFail() {
        String msg = "缺少相关权限请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    /**
     * 获取打开相册的权限
     */
    private void getOpenAlbumPermissions() {
        // Request code 2 covers the gallery and needs only read access to storage.
        PermissionGen.with(this)
                .addRequestCode(2)
                .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 打开相冊成功
     */
    @PermissionSuccess(requestCode = 2)
    public void applyOepnAbbumPermissionSuccess() {
        openAlbum();
    }

    /**
     * 打开相冊失败
     */
    @PermissionFail(requestCode = 2)
    public void applyOepnAbbumPermissionFail() {
        String msg = "缺少相关权限请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    /**
     * 获取发布动态需要的权限
     */
    private void getPermissionToPublishDynamic() {
        // Request code 3 covers publishing. Camera, microphone and storage access are all needed
        // before the publish screens open.
        PermissionGen.with(this)
                .addRequestCode(3)
                .permissions(android.Manifest.permission.CAMERA,
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 跳转到编辑页面
     */
    @PermissionSuccess(requestCode = 3)
    public void applyPublishDynamicPermissionSuccess() {
        // Opens the capture screen with enter_flag 1 when the tribe stored under "tribeIdEvent"
        // differs from the current one, and the publish editor when they match. Example: tribeId 7
        // with a stored "7" opens PublishDynamicActivity.
        if (!("" + tribeId).equals(tribeIdEvent)) {
            Bundle bundle = new Bundle();
            bundle.putInt("enter_flag", 1);
            startActivity(TakePhotoOrVideoActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            startActivity(PublishDynamicActivity.class, bundle);
        }
    }

    /**
     * 请求权限失败
     */
    @PermissionFail(requestCode = 3)
    public void applyPublishDynamicPermissionFail() {
        String msg = "缺少相关权限请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    /**
     * 请求权限弹出的对话框
     */
    private void showAlert(String msg) {
        // Shared denial dialog. "去授权" opens this app's system settings page so permissions can be
        // granted; the dialog cannot be dismissed by tapping outside.
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so PermissionGen calls the annotated success or fail method for the
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享与QQ空间分享的回调
        switch (requestCode) {
            // QQ and QQ Zone share results are passed to the Tencent SDK with the listener of the
            // ShareUtils built in onClick, so shareUtils must still be the instance that started
            // the share.
            case Constants.REQUEST_QQ_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    Tencent.handleResultData(data, shareUtils.qqShareListener);
                }
                break;
            case Constants.REQUEST_QZONE_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    Tencent.handleResultData(data, shareUtils.qqShareListener);
                }
                break;
            default:
                break;
        }

        // Picture results: the cropped path of the first chosen image is uploaded. Camera and
        // gallery both return CHOOSE_REQUEST.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> newAlbumBgList = PictureSelector.obtainMultipleResult(data);
                    // getCutPath is the cropped file. Both pickers enable cropping, so this path
                    // is set for results from either.
                    String newAlbumBgpath = newAlbumBgList.get(0).getCutPath();
                    uploadAlbumBgToQiNiu(newAlbumBgpath);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads the cropped image through QiniuUtil. doSuccess gets the stored image path, which
     * becomes the new background; on error only a toast is shown.
     */
    private void uploadAlbumBgToQiNiu(String newAlbumBgpath) {
        QiniuUtil.sendToQiniu(newAlbumBgpath, new ICallback() {
            @Override
            public void doSuccess(String sucStr) {
                updateUserAlbumBg(sucStr);
            }

            @Override
            public void doError(String errStr) {
                ToastUtils.show("图片上传失败，请稍后再试");
            }
        });
    }

    /**
     * Saves the uploaded image as this user's background through a GET with a "url" parameter. On
     * code 200 it stores the path under "current_tribe_album_bg_url", shows the image and hides
     * the change tip.
     */
    private void updateUserAlbumBg(String qiNiuBackPicPath) {
        try {
            // The uid is part of the path, so the change applies to the current user only.
            String modifyAlbumBgUrl = UrlConfig.BaseUrl + "uBgImg/add_bgImg/1/" + String.valueOf(MyApplication.getInstanse().getmUid());
            HashMap<String, String> map = new HashMap<>();
            map.put("url", qiNiuBackPicPath);
            HttpUtil.sendGetHttp(modifyAlbumBgUrl, map, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show("修改失败");
                }

                @Override
                public void onSuccess(Object obj) {
                    // The reply is read with BankCardRelevantBean only for its code field.
                    BankCardRelevantBean bankCardRelevantBean =
                            JsonUtil.fastBean(obj.toString(), BankCardRelevantBean.class);
                    if (bankCardRelevantBean.getCode().equals("200")) {
                        ToastUtils.show("修改成功");
                        String userAblum = qiNiuBackPicPath;
                        // The preference holds the path before the "iOS" suffix is added; the
                        // suffix is only used for loading here.
                        SPUtils.put(getActivity(), "current_tribe_album_bg_url", userAblum);
                        if (userAblum.contains("iOS")) {
                            userAblum = userAblum + "?imageView2/1/format/png";
                        }
                        Glide.with(getActivity()).load(userAblum).into(ivUserAlbumBg);
                        if (tvTipChangeAblumBg != null) {
                            tvTipChangeAblumBg.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show("修改失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the long-press handler that setAdaper installs. Every long press checks it for null
     * before use.
     */
    public void setOnRecyclerViewItemLongClick(OnRecyclerViewItemLongClick onRecyclerViewItemLongClick) {
        mOnRecyclerViewItemLongClick = onRecyclerViewItemLongClick;
    }

    /**
     * color is the background the popup applies to textView; setAdaper passes a different value
     * for post text, comments and replies.
     */
    public interface OnRecyclerViewItemLongClick {
        void onItemLongClick(View view, MotionEvent event, int i, TextView textView, String text, int color);
    }

    /**
     * Likes a post (GET set_like/uid/postId/1). On code 200 it marks the item as liked, appends
     * {user_id, name} with the name from the reply, updates the count, re-enables the button, and
     * refreshes the row with payload 1. It then posts DynamicLikeEvent so other screens can
     * update. Code 201 means the post was deleted.
     */
    private void setLikeDynamic(int likePos) {

        String dynamicId = firstPageRvAdapter.getData().get(likePos).getDynamicId();
        // uid comes before the post id in this path; the unlike URL uses the opposite order.
        HttpUtil.sendGetHttp(UrlConfig.chatIp + "like/set_like/" +
                        String.valueOf(MyApplication.getInstanse().getmUid()) +
                        "/" +
                        dynamicId +
                        "/1",
                new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String str) {
                        ToastUtils.show("点赞失败");
                        rlDynamiclike.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            // If parsing throws, the button stays disabled, because
                            // setEnabled(true) is only reached on the handled codes.
                            if (jsonObject.getString("code").equals("200")) {
                                String nowUserName = jsonObject.getJSONObject("retvalue").getString("name");
                                DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(likePos);
                                dynamicFirstPageRvItem.setIfThisUserHasLike(true);
                                List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();

                                // The new like entry has the same keys as the server's like_user
                                // entries (user_id, name), so the adapter draws it like the
                                // others.
                                JSONObject likeNewJsonObject = new JSONObject();
                                likeNewJsonObject.put("user_id", "" + MyApplication.getInstanse().getmUid());
                                likeNewJsonObject.put("name", nowUserName);

                                like.add(likeNewJsonObject);

                                dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                                rlDynamiclike.setEnabled(true);
                                // The success toast appears 300 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show("点赞成功");
                                    }
                                }, 300);

                                // 列表带有头部，位置需要加1
                                firstPageRvAdapter.notifyItemChanged(likePos + 1, 1);

                                // The "loading_is_first_fragment" tag makes this fragment's own
                                // setLikeDynamic(DynamicLikeEvent) skip the event, so the like is
                                // not added twice.
                                EventBus.getDefault().post(new DynamicLikeEvent("loading_is_first_fragment", dynamicId, String.valueOf(MyApplication.getInstanse().getmUid()), nowUserName));
                            } else if (jsonObject.getString("code").equals("201")) {
                                // Code 201 only shows a toast; the post stays in the list.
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


    /**
     * Removes the like (GET del_like/postId/uid/1). On code 200 it clears the liked flag, removes
     * the first like entry whose numeric user_id equals the uid, updates the count, refreshes the
     * row with payload 2, and posts DynamicCancleLikeEvent.
     */
    private void cancleLikeDynamic(int cancleLikePos) {
        String dynamicId = firstPageRvAdapter.getData().get(cancleLikePos).getDynamicId();
        // The post id comes first in this path, the reverse of the like URL.
        HttpUtil.sendGetHttp(UrlConfig.chatIp + "like/del_like/" +
                        dynamicId +
                        "/" +
                        String.valueOf(MyApplication.getInstanse().getmUid()) +
                        "/1",
                new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String str) {
                        rlDynamiclike.setEnabled(true);
                        ToastUtils.show("取消点赞失败");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            if (jsonObject.getString("code").equals("200")) {
                                DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(cancleLikePos);
                                dynamicFirstPageRvItem.setIfThisUserHasLike(false);
                                List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();

                                int uid = MyApplication.getInstanse().getmUid();
                                // getInt parses user_id strings such as "15" as 15, so string ids
                                // from the server and from setLikeDynamic both match. The loop
                                // breaks right after remove, so the list is not iterated again
                                // after the change.
                                for (JSONObject it : like) {
                                    if (it.getInt("user_id") == uid) {
                                        like.remove(it);
                                        break;
                                    }
                                }
                                dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show("取消点赞成功");
                                    }
                                }, 300);
                                // Payload 2 lets the adapter redraw only the like area for an
                                // unlike. The +1 skips the header.
                                firstPageRvAdapter.notifyItemChanged(cancleLikePos + 1, 2);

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
     * Opens the comment input when online. The hint is generic for a first-level comment (empty
     * mReplyUserNmae) or names the user being replied to. On send it checks the text and starts
     * sendLoading; the soft keyboard is shown 100 ms after the dialog.
     */
    private void openKeyBoard() {
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.show(getString(R.string.please_look_your_network_setting));
        } else {
            InputBoxDialog.InputBoxI inputBoxI = new InputBoxDialog.InputBoxI() {
                @Override
                public void btnOnClick(String str) {
                    // Whitespace-only text is rejected. The length limit counts the text before
                    // trimming, so 1000 characters pass and 1001 are rejected.
                    if (str.trim().equals("")) {
                        ToastUtils.show("您还没有输入");
                    } else if (str.length() > 1000) {
                        ToastUtils.show("评论字数应该在1000字以内");
                    } else {
                        // The text is kept in a field because sendLoading reads it; the other
                        // comment context comes from the fields set before the dialog opened.
                        FirstFragment.this.str = str;
                        sendLoading();
                    }
                }
            };
            InputBoxDialog inputBoxPopupWindow;
            // mReplyUserNmae must not be null here; every caller sets it before opening the
            // dialog.
            if (mReplyUserNmae.equals("")) {
                inputBoxPopupWindow = new InputBoxDialog(getActivity(), R.style.dialog_scale_anim_transparent,
                        "留下你的神评论...", inputBoxI);
            } else {
                inputBoxPopupWindow = new InputBoxDialog(getActivity(), R.style.dialog_scale_anim_transparent,
                        "回复" + mReplyUserNmae + "：", inputBoxI);
            }

            // The keyboard request waits 100 ms so the dialog's EditText is attached and can take
            // focus.
            EditText ER = inputBoxPopupWindow.showT();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputBoxPopupWindow.showSoftInputMethod(getActivity(), ER);
                }
            }, 100);
        }
    }

    /**
     * Last comment text accepted by the input box; sendLoading reads it.
     */
    private String str = "";

    /**
     * Posts a comment or reply using the context fields. On code 200 with data, the total comment
     * count goes up by one. A first-level comment replaces the comment shown in the row; a reply
     * is added to the visible replies while fewer than three show, and otherwise only raises the
     * hidden-reply count. Each case posts the matching EventBus event and refreshes the row.
     */
    private void sendLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        // Comment text is Base64-encoded with the default charset and flags, the same encoding the
        // list decodes for display.
        String loadingContent = new String(Base64.encode(str.getBytes(), Base64.DEFAULT));

        String loadingUrl = UrlConfig.chatIp + "loading/set_loading_248/1";
        // type "1"/"2" selects first-level or reply, reuser_id is "0" for a first-level comment,
        // and f_id is the parent comment id ("0" for a first-level comment).
        HashMap<String, String> map = new HashMap<>();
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
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int oneLoadingSize = 0;
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(mLoadingDynamicPos);
                        if (data != null) {
                            // The total is kept as a string and parsed again each time, so a
                            // missing or non-numeric total makes Integer.valueOf throw, and the
                            // catch below only closes the dialog.
                            dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(dynamicFirstPageRvItem.getTotalLoadingNum()) + 1));
                            // mReplyUserId "0" comes only from the comment button
                            // (rl_dynamic_comment), so this branch is the new first-level comment.
                            if (mReplyUserId.equals("0")) {
                                // 一级评论
                                if (dynamicFirstPageRvItem.getOneLoadingSize() != null &&
                                        !dynamicFirstPageRvItem.getOneLoadingSize().equals("") &&
                                        !dynamicFirstPageRvItem.getOneLoadingSize().equals("null")) {
                                    // A missing, empty or "null" size counts as 0.
                                    oneLoadingSize = Integer.valueOf(dynamicFirstPageRvItem.getOneLoadingSize());
                                }
                                dynamicFirstPageRvItem.setOneLoadingUserImg(data.getString("user_img"));
                                dynamicFirstPageRvItem.setOneLoadingUserId(data.getString("user_id"));
                                dynamicFirstPageRvItem.setOneLoadingUserName(data.getString("name"));
                                dynamicFirstPageRvItem.setOneLoadingId(data.getString("id"));
                                dynamicFirstPageRvItem.setOneLoadingContent(data.getString("content"));

                                // Size count after a new first-level comment. Example: size "2"
                                // gives "3". Size 0 on a post already marked as having a comment
                                // gives "1". Size 0 on a post without one stays "0", since the new
                                // comment is now the one shown.
                                if (oneLoadingSize <= 0) {
                                    if (dynamicFirstPageRvItem.getIfHaveOneLoading()) {
                                        dynamicFirstPageRvItem.setOneLoadingSize(String.valueOf(oneLoadingSize + 1));
                                    } else {
                                        dynamicFirstPageRvItem.setOneLoadingSize("0");
                                    }
                                } else {
                                    dynamicFirstPageRvItem.setOneLoadingSize(String.valueOf(oneLoadingSize + 1));
                                }
                                // The row now shows the new comment with no replies under it, so
                                // the visible-reply count starts again at zero.
                                dynamicFirstPageRvItem.setIfHaveOneLoading(true);
                                // 从0开始
                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                firstPageRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);
                                ToastUtils.show("评论成功");

                                // The event carries the server's id, content and time, so other
                                // screens can add the same comment.
                                EventBus.getDefault().post(new DynamicAddOneLoadingEvent("loading_is_first_fragment",
                                        firstPageRvAdapter.getData().get(mLoadingDynamicPos).getDynamicId(),
                                        data.getString("user_img"), data.getString("name"),
                                        data.getString("id"), data.getString("content"),
                                        data.getString("loadingTime")));

                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }

                            } else {
                                // 二级评论
                                int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                                // Reply counts: at most three replies appear inline. Example: two
                                // shown, so the new reply is appended and three show; with three
                                // shown, a subgrade size of "4" becomes "5" and the reply stays
                                // hidden.
                                int noShowSubgradLoadingNum = Integer.valueOf(dynamicFirstPageRvItem.getSubgradeLoadingSize());
                                if (subgradeLoadingShowNum < 3) {
                                    List<JSONObject> sybgradeLoadingList = dynamicFirstPageRvItem.getSybgradeLoadingList();
                                    JSONObject loadingNewObject = new JSONObject();
                                    loadingNewObject.put("uid", "" + MyApplication.getInstanse().getmUid());
                                    loadingNewObject.put("addtime", data.getString("loadingTime"));
                                    loadingNewObject.put("username", data.getString("name"));
                                    loadingNewObject.put("loading_content", data.getString("content"));
                                    loadingNewObject.put("toname", data.getString("to_name"));
                                    loadingNewObject.put("loading_id", data.getString("id"));
                                    loadingNewObject.put("toid", data.getString("reuser_id"));

                                    sybgradeLoadingList.add(loadingNewObject);
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(subgradeLoadingShowNum + 1);
                                    EventBus.getDefault().post(new DynamicAddTwoLoadingEvent("loading_is_first_fragment",
                                            firstPageRvAdapter.getData().get(mLoadingDynamicPos).getDynamicId(),
                                            mOneLoadingId, data.getString("loadingTime"), data.getString("content"),
                                            data.getString("id"), data.getString("name"), String.valueOf(MyApplication.getInstanse().getmUid()),
                                            data.getString("to_name"), data.getString("reuser_id")));
                                } else {
                                    // Replies beyond three are only counted. No event is posted in
                                    // this case.
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(noShowSubgradLoadingNum + 1));
                                }
                                firstPageRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);
                                ToastUtils.show("评论成功");
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else {
                            ToastUtils.show("评论失败");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        ToastUtils.show("评论失败");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Bottom sheet with delete and cancel. Delete runs deleteMyComment only when online.
     * isDeleteOneLoading chooses a first-level or reply delete, and topDynamicId is the parent
     * comment id carried in the reply-delete event. Errors while building the sheet are only
     * logged.
     */
    public void showDeleteLoadingDialog(boolean isDeleteOneLoading, String dynamicId, String topDynamicId) {
        try {
            /**
             * 点击后弹出navigationPop
             */
            CustomPopWindow pop = new CustomPopWindow(getActivity());
            pop.setmItem1("删除");
            pop.setmItem2("取消");
            pop.setMarginTop(getActivity(), 20);
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_first, null);
            pop.setBtnItem3Gone();
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            pop.setmListener(new CustomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    switch (view.getId()) {
                        case R.id.btn_item1:
                            pop.dismiss();
                            // The break inside the if leaves the switch right after the delete
                            // starts; offline only a toast is shown.
                            if (NetUtils.isConnected(getActivity())) {
                                deleteMyComment(isDeleteOneLoading, dynamicId, topDynamicId);
                                break;
                            } else {
                                ToastUtils.show(getResources().getString(R.string.please_look_your_network_setting));
                            }
                            break;
                        case R.id.btn_item2:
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
     * Deletes the comment in mNowLoadingId and updates the post at mLoadingDynamicPos. For a reply
     * it lowers the visible and hidden reply counts and the total; for a first-level comment it
     * removes the shown comment and its replies from the total. It then posts the delete event and
     * refreshes the row. A non-200 code shows a server-error toast.
     */
    private void deleteMyComment(boolean isDeleteOneLoading, String dynamicId, String topDynamicId) {
        try {
            // The delete uses only the comment id; dynamicId and topDynamicId are used only in the
            // events posted afterwards.
            String deleteLoadingUrl = UrlConfig.chatIp + "loading/del_loading/" + mNowLoadingId + "/1";
            HttpUtil.sendGetHttp(deleteLoadingUrl
                    , new HttpUtil.HttpRequestCallback() {
                        @Override
                        public void onError(String str) {
                            ToastUtils.show("请检查您的网络设置");
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            try {
                                JSONObject jsonObject = new JSONObject(obj.toString());
                                if (jsonObject.getString("code").equals("200")) {
                                    DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(mLoadingDynamicPos);
                                    if (!isDeleteOneLoading) {
                                        int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                                        // The visible-reply count is only reset when it is 0 or 1.
                                        // Example: 1 goes to 0; 3 stays 3.
                                        if (subgradeLoadingShowNum <= 1) {
                                            dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                        }
                                        List<JSONObject> sybgradeLoadingList = dynamicFirstPageRvItem.getSybgradeLoadingList();
                                        // The first reply with the matching loading_id is removed,
                                        // and the loop breaks at once so it does not continue over
                                        // the changed list.
                                        for (JSONObject it : sybgradeLoadingList) {
                                            if (it.getString("loading_id").equals(mNowLoadingId)) {
                                                sybgradeLoadingList.remove(it);
                                                break;
                                            }
                                        }
                                        String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                                        String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();

                                        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - 1));
                                        // Example: total "8" and subgrade size "3" become "7" and
                                        // "2"; a subgrade size of "1" or "0" becomes "0".
                                        if (Integer.valueOf(subgradeLoadingSize) == 0 || Integer.valueOf(subgradeLoadingSize) == 1) {
                                            dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                        } else if (Integer.valueOf(subgradeLoadingSize) > 1) {
                                            dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(Integer.valueOf(subgradeLoadingSize) - 1));
                                        }

                                        EventBus.getDefault().post(new DeleteTwoLoadingEvent("loading_is_first_fragment", dynamicId, mNowLoadingId, topDynamicId));

                                    } else {
                                        // 是一级评论
                                        dynamicFirstPageRvItem.setIfHaveOneLoading(false);
                                        String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                                        String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                                        int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                                        dynamicFirstPageRvItem.setOneLoadingUserId("0");
                                        dynamicFirstPageRvItem.setOneLoadingSize("0");
                                        // Removing a first-level comment also removes its replies
                                        // from the total, counting only replies not already shown.
                                        // Example: total 10, subgrade size 4, shown 2: 10 - 4 + 2
                                        // - 1 = 7.
                                        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - Integer.valueOf(subgradeLoadingSize) + subgradeLoadingShowNum - 1));
                                        firstPageRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);
                                        EventBus.getDefault().post(new DeleteOneLoadingEvent("loading_is_first_fragment", dynamicId, mNowLoadingId));
                                    }
                                    // Runs for both kinds of delete, so a first-level delete
                                    // refreshes the row twice.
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
     * Remembers which post is shared, then opens a full-width bottom dialog. Its five buttons are
     * wired to this fragment's onClick, which reads contentSharePosition.
     */
    private void showDynamicShareDialog(int contentSharePosition) {
        // 保存要分享的动态位置
        this.contentSharePosition = contentSharePosition;
        // dynamicShareDialog is kept so each share button in onClick can close it.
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

    /**
     * Registers the five receivers that onDestroyView unregisters: like/comment badge, system
     * messages, single chat, publish progress, and chat-read. An error part way through is only
     * logged, and the receivers not yet registered stay unregistered.
     */
    private void registerBroadcastReceiver() {
        try {
            dynamicNewMsgReceiver = new DynamicNewMsgReceiver();
            IntentFilter filterDynamicMsg = new IntentFilter();
            filterDynamicMsg.addAction("com.prisanor.labor.circle.zan");
            AppUtils.registerAppReceiver(getActivity(), dynamicNewMsgReceiver, filterDynamicMsg);

            systemMsgReceiver = new SystemMsgReceiver();
            IntentFilter systemMsgFilter = new IntentFilter();
            systemMsgFilter.addAction("com.prisanor.global_msg_sys");
            AppUtils.registerAppReceiver(getActivity(), systemMsgReceiver, systemMsgFilter);

            getNewChatMegReceiver = new GetNewChatMegReceiver();
            IntentFilter getChatMsgFilter = new IntentFilter();
            getChatMsgFilter.addAction("com.prisanor.singlechat");
            AppUtils.registerAppReceiver(getActivity(), getNewChatMegReceiver, getChatMsgFilter);

            getPublishingDynamicProgress = new GetPublishingDynamicProgress();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("publishing_dynamic_recevier");
            AppUtils.registerAppReceiver(getActivity(), getPublishingDynamicProgress, intentFilter);

            newChatMsgAreadyReadReceiver = new NewChatMsgAreadyReadReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("channel_single_chat_read_over");
            AppUtils.registerAppReceiver(getActivity(), newChatMsgAreadyReadReceiver, filter);// 注册
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one post by id after the publish service reports success, and inserts it at the top
     * with no likes and no comments. If the first item is pinned (issue_iszhiding "2"), it goes
     * below that item. It also hides the error image and sets state 2. Errors are only logged.
     */
    public void getOneDynamicMsg(String dynamicId) {
        String dynamicDecUrl = UrlConfig.chatIp + "issue/get_issue_id_248/1?issue_id=" + dynamicId;
        HttpUtil.sendGetHttp(dynamicDecUrl
                , new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String str) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            if (jsonObject.getString("code").equals("200")) {
                                // A successful fetch clears any empty or error state, because the
                                // feed now has at least this post.
                                ivDynamicLoadError.setVisibility(View.GONE);
                                rvShowFriendDyanmcic.setVisibility(View.VISIBLE);
                                mDynamicLoadState = 2;
                                JSONObject object = jsonObject.getJSONObject("data");
                                DynamicFirstPageRvItem dynamicFirstPageRvItem = new DynamicFirstPageRvItem();

                                dynamicFirstPageRvItem.setDynamicType(object.getInt("issue_type"));
                                int issueType = object.getInt("issue_type");
                                // Type 0 posts are built but never inserted, as in getData.
                                if (issueType != 0) {
                                    if (issueType == 1) {
                                        dynamicFirstPageRvItem.setItemType(1);
                                    } else if (issueType == 2) {
                                        dynamicFirstPageRvItem.setItemType(2);
                                    } else if (issueType == 3) {
                                        dynamicFirstPageRvItem.setItemType(3);
                                    } else if (issueType == 4) {
                                        dynamicFirstPageRvItem.setItemType(4);
                                    } else if (issueType == 5) {
                                        dynamicFirstPageRvItem.setItemType(5);
                                    }
                                    dynamicFirstPageRvItem.setUserName(object.getString("nickname"));
                                    dynamicFirstPageRvItem.setUserId(object.getString("uid"));
                                    dynamicFirstPageRvItem.setUserImg(object.getString("user_img"));
                                    dynamicFirstPageRvItem.setDynamicId(object.getString("issue_id"));
                                    dynamicFirstPageRvItem.setDynamicLable(object.getString("issue_label"));
                                    dynamicFirstPageRvItem.setDynamicPublishTime(object.getString("issue_addtime"));
                                    dynamicFirstPageRvItem.setDynamicTextContent(object.getString("issue_content"));
                                    dynamicFirstPageRvItem.setDynamicStatus(object.getString("issue_status"));
                                    dynamicFirstPageRvItem.setDynamicIsZhiDing(object.getString("issue_iszhiding"));
                                    dynamicFirstPageRvItem.setDynamicJingHuaStatus(object.getString("issue_jhstatus"));
                                    dynamicFirstPageRvItem.setDynamicPicAddress(object.getString("issue_imgaddress"));
                                    // A new post starts with zero likes and comments, so these
                                    // fields are set directly instead of parsed from the reply.
                                    dynamicFirstPageRvItem.setDynamicLikeSize("0");
                                    List<JSONObject> likeLists = new ArrayList<>();
                                    dynamicFirstPageRvItem.setLikeUserList(likeLists);
                                    dynamicFirstPageRvItem.setIfThisUserHasLike(false);

                                    dynamicFirstPageRvItem.setTotalLoadingNum("0");
                                    dynamicFirstPageRvItem.setOneLoadingUserId("0");
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                    // 第一条动态是不是置顶的
                                    if (mDatas.size() > 0 && mDatas.get(0).getDynamicIsZhiDing().equals("2")) {
                                        // Keeps a pinned first post at the top.
                                        mDatas.add(1, dynamicFirstPageRvItem);
                                    } else {
                                        mDatas.add(0, dynamicFirstPageRvItem);
                                    }
                                    // A full redraw is used because the insert shifts every row
                                    // below it.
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

    /**
     * 接受EventBus相关事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserName(ModifyUserNameAndImgEvent event) {
        // Three subscribers receive the same ModifyUserNameAndImgEvent, and each acts only on its
        // own getModifyWhat value; this one updates the header name.
        if (event.getModifyWhat().equals("modify_user_name")) {
            String userName = event.getUserInfo();
            tvUserName.setText(userName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserSign(ModifyUserNameAndImgEvent event) {
        // Updates the header signature for "modify_user_sign" events.
        if (event.getModifyWhat().equals("modify_user_sign")) {
            String userSign = event.getUserInfo();
            tvUserSign.setText(userSign);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserImg(ModifyUserNameAndImgEvent event) {
        // Updates the header avatar for "modify_user_img" events, loading the new image address
        // through Glide.
        if (event.getModifyWhat().equals("modify_user_img")) {
            String userImg = event.getUserInfo();
            Glide.with(getActivity()).load(event.getUserInfo()).into(ivUserImg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDynamic(DeleteDynamicEvent event) {
        // Removes the post with the given id wherever the delete happened, redrawing the list
        // after each removal.
        String deleteDynamicId = event.getDeleteDynamicId();
        for (int j = 0; j < mDatas.size(); j++) {
            if (mDatas.get(j).getDynamicId().equals(deleteDynamicId)) {
                mDatas.remove(j);
                firstPageRvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLikeDynamic(DynamicLikeEvent event) {
        // Events from this fragment are skipped because setLikeDynamic(int) already applied the
        // change locally.
        if (event.getLikeClass().equals("loading_is_first_fragment")) {

        } else {
            // Another screen liked a post: every matching item is marked liked, gets the event's
            // user id and name added to its like list and count, and is redrawn (index + 1 for the
            // header).
            String likeDynamicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(likeDynamicId)) {
                    try {
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(j);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleLikeDynamic(DynamicCancleLikeEvent event) {
        // Events from this fragment are skipped because cancleLikeDynamic(int) already changed the
        // item.
        if (event.getCancleLikeClass().equals("loading_is_first_fragment")) {

        } else {
            // For each matching post, the like entry whose trimmed user_id equals the current uid
            // is removed, not one named in the event. Only the first match is removed.
            String cancleLikeDynamicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(cancleLikeDynamicId)) {
                    try {
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(j);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(false);
                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        for (JSONObject it : like) {
                            // 去除字符串空格后，再比较两字符串是否相等(防止异常)
                            if (it.getString("user_id").trim().
                                    equals(MyApplication.getInstanse().getmUid() + "".trim())) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOneLoading(DynamicAddOneLoadingEvent event) {
        // Events from this fragment are skipped because sendLoading already applied the new
        // comment.
        if (event.getLoadingClass().equals("loading_is_first_fragment")) {

        } else {
            String addOneLoadingDynamicId = event.getDynamicId();
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equals(addOneLoadingDynamicId)) {
                    // The comment is recorded under the current uid, not a user id taken from the
                    // event.
                    addOneLoading(i, event.getOneLoadingUserImg(), String.valueOf(MyApplication.getInstanse().getmUid()), event.getOneLoadingUserName()
                            , event.getOneLoadingId(), event.getOneLoadingContent());
                }
            }
        }
    }

    /**
     * Applies a first-level comment made on another screen: the total goes up by one, the shown
     * comment becomes the new one, and the size count follows the same rules as in sendLoading.
     * Example: size "2" gives "3". The visible-reply count resets to 0.
     */
    private void addOneLoading(int addPos, String userImg, String userId, String userName, String oneladingId, String oneLoadingContent) {
        DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(addPos);
        // Integer.valueOf throws if the stored total is empty or non-numeric; this method has no
        // catch, so the error reaches the EventBus subscriber.
        int totalLoadingNum = Integer.valueOf(dynamicFirstPageRvItem.getTotalLoadingNum());

        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(totalLoadingNum + 1));

        int oneLoadingSize = 0;

        if (dynamicFirstPageRvItem.getOneLoadingSize() != null &&
                !dynamicFirstPageRvItem.getOneLoadingSize().equals("") &&
                !dynamicFirstPageRvItem.getOneLoadingSize().equals("null")) {
            oneLoadingSize = Integer.valueOf(dynamicFirstPageRvItem.getOneLoadingSize());
        }

        dynamicFirstPageRvItem.setOneLoadingUserImg(userImg);
        dynamicFirstPageRvItem.setOneLoadingUserId(userId);
        dynamicFirstPageRvItem.setOneLoadingUserName(userName);
        dynamicFirstPageRvItem.setOneLoadingId(oneladingId);
        dynamicFirstPageRvItem.setOneLoadingContent(oneLoadingContent);

        // Same size rule as in sendLoading: 0 becomes 1 only if the post already had a shown
        // comment, and otherwise stays 0.
        if (oneLoadingSize <= 0) {
            if (dynamicFirstPageRvItem.getIfHaveOneLoading()) {
                dynamicFirstPageRvItem.setOneLoadingSize(String.valueOf(oneLoadingSize + 1));
            } else {
                dynamicFirstPageRvItem.setOneLoadingSize("0");
            }
        } else {
            dynamicFirstPageRvItem.setOneLoadingSize(String.valueOf(oneLoadingSize + 1));
        }
        dynamicFirstPageRvItem.setIfHaveOneLoading(true);
        // 从0开始
        dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
        firstPageRvAdapter.notifyItemChanged(addPos + 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTwoLoading(DynamicAddTwoLoadingEvent event) {
        // Events from this fragment are skipped because sendLoading already added the reply.
        if (event.getAddTwoLoadingClass().equals("loading_is_first_fragment")) {

        } else {
            String addTwoLoadingDynamicId = event.getDynamicId();
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equals(addTwoLoadingDynamicId)) {
                    DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(i);
                    // The reply counts only if its parent is the first-level comment shown in this
                    // row. Replies to other comments leave the row unchanged.
                    if (dynamicFirstPageRvItem.getOneLoadingId().equals(event.getTopLoadingId())) {


                        int totalLoadingNum = Integer.valueOf(dynamicFirstPageRvItem.getTotalLoadingNum());
                        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(totalLoadingNum + 1));

                        int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                        int noShowSubgradLoadingNum = Integer.valueOf(dynamicFirstPageRvItem.getSubgradeLoadingSize());

                        // Same three-reply limit as in sendLoading. Example: 2 shown gives 3
                        // shown; 3 shown raises the hidden count by one.
                        if (subgradeLoadingShowNum < 3) {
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
                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(subgradeLoadingShowNum + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Beyond three replies the new one is only counted as hidden. The
                            // total was already increased above.
                            dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(noShowSubgradLoadingNum + 1));
                        }
                        firstPageRvAdapter.notifyItemChanged(i + 1);
                    }
                }
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOneDynamic(DeleteOneLoadingEvent event) {
        // Events from this fragment are skipped because deleteMyComment already updated the row.
        if (event.getDeleteOneLoadingClass().equals("loading_is_first_fragment")) {

        } else {
            String deleteDynamaicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(deleteDynamaicId)) {
                    try {
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(j);
                        dynamicFirstPageRvItem.setIfHaveOneLoading(false);
                        String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                        String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                        int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();

                        dynamicFirstPageRvItem.setOneLoadingUserId("0");
                        dynamicFirstPageRvItem.setOneLoadingSize("0");
                        // Same total formula as in deleteMyComment. Example: total 10, subgrade
                        // size 4, shown 2 gives 7. The loop stops after the first matching post.
                        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - Integer.valueOf(subgradeLoadingSize) + subgradeLoadingShowNum - 1));
                        firstPageRvAdapter.notifyItemChanged(j + 1);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTwoDynamic(DeleteTwoLoadingEvent event) {
        // Events from this fragment are skipped because deleteMyComment already removed the reply.
        if (event.getDeleteTwoLoadingClass().equals("loading_is_first_fragment")) {

        } else {
            // jumpOut ends the outer loop once the reply has been found and removed in some post.
            boolean jumpOut = false;
            for (int i = 0; i < mDatas.size(); i++) {
                if (firstPageRvAdapter.getData().get(i).getDynamicId().equals(event.getDynamicId())) {
                    DynamicFirstPageRvItem dynamicFirstPageRvItem = firstPageRvAdapter.getData().get(i);
                    int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                    // The visible-reply count is reset only at 0 or 1, the same rule as in
                    // deleteMyComment.
                    if (subgradeLoadingShowNum <= 1) {
                        dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                    }
                    List<JSONObject> sybgradeLoadingList = firstPageRvAdapter.getData().get(i).getSybgradeLoadingList();
                    for (JSONObject it : sybgradeLoadingList) {
                        try {
                            if (it.getString("loading_id").equals(event.getDeleteTwoLoadingId())) {
                                sybgradeLoadingList.remove(it);
                                jumpOut = true;

                                String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                                String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();

                                dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - 1));
                                if (Integer.valueOf(subgradeLoadingSize) == 0 || Integer.valueOf(subgradeLoadingSize) == 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                } else if (Integer.valueOf(subgradeLoadingSize) > 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(Integer.valueOf(subgradeLoadingSize) - 1));
                                }
                                firstPageRvAdapter.notifyItemChanged(i + 1);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Posts whose replies did not include the id are passed over, and the search
                    // continues with the next post that has the same id.
                    if (jumpOut) {
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNeighbouCircle(SwitchNeighborCircleEvent event) {
        // Switching circles stores the new tribe id, sets the badge from the event, resets the
        // cursor and page, and clears the list. It then reloads the profile and the feed with
        // isRefresh set. The badge shows "99+" only above 99; 99 itself shows as a number.
        RequestField.setTribeId(getActivity(), event.getEstateid());
        int newMsgNum = event.getNewMsgNum();
        if (newMsgNum > 0) {
            rlLookNewMsg.setVisibility(View.VISIBLE);
            // Example: 45 gives "45条新消息" and 150 gives "99+条新消息". Zero or below hides the pill.
            if (newMsgNum <= 99) {
                tvNewMsgNum.setText(newMsgNum + "条新消息");
            } else {
                tvNewMsgNum.setText("99+条新消息");
            }
        } else {
            rlLookNewMsg.setVisibility(View.GONE);
        }
        // Cursor, page and list are reset before the reload so no posts from the old circle
        // remain. The adapter is not notified here, so old rows stay on screen until the reload
        // redraws the list.
        MIN_ID = "0";
        NOW_PAGE = 1;
        mDatas.clear();

        /**
         * 也要去获取备注信息
         */
        loadingDialog.show();
        // The error/empty image stays visible until the refresh reply sets it from allRow.
        ivDynamicLoadError.setVisibility(View.VISIBLE);
        mDynamicLoadState = 2;
        getUserInfoMsg(false);
        getFriendMarkName(false, true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserMark(ModifyUserMarkEvent event) {
        // Shows a changed friend note on every post by that user and redraws each one.
        for (int i = 0; i < mDatas.size(); i++) {
            DynamicFirstPageRvItem dynamicFirstPageRvItem = mDatas.get(i);
            if (dynamicFirstPageRvItem.getUserId().equals(event.getUserId())) {
                dynamicFirstPageRvItem.setUserName(event.getUserMarkName());
                firstPageRvAdapter.notifyItemChanged(i + 1);
            }
        }
    }


    /**
     * 广播相关
     */
    public class DynamicNewMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the count of new likes and comments from a Base64 extra: the decoded text has
            // its quotes removed and is split on commas, and the second field is the count.
            // Example: decoded text "x,3" gives 3 and shows "3条新消息". A missing field or a
            // non-numeric count is caught and only logged.
            try {
                if (intent != null) {
                    String newDynmaicMsg = intent.getStringExtra("global_circle.zan.content");
                    if (newDynmaicMsg != null) {
                        String newMsgContent = new String(Base64.decode(newDynmaicMsg, Base64.DEFAULT));
                        if (rlLookNewMsg != null) {
                            String[] split = newMsgContent.replace("\"", "").split(",");
                            newMsgCount = Integer.valueOf(split[1]);
                            if (newMsgCount > 0) {
                                rlLookNewMsg.setVisibility(View.VISIBLE);
                                // The cap is applied from 99 upward. Example: 98 shows as a number
                                // and 99 shows "99+".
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

    /**
     * Registered for single-chat broadcasts. It reads the sender extra but does not change any
     * state.
     */
    public class GetNewChatMegReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    int whoSendMsg = intent.getIntExtra("who_send_msg", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registered so system-message broadcasts have a receiver; it does nothing on receipt.
     */
    public class SystemMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Follows the posting service's broadcasts. State "1" shows the upload bar with a preview: a
     * count of images for fileType "2", and a percentage for video ("1") and other posts. State
     * "2" hides the bar and loads the new post. State "-1" shows the failure row and keeps the
     * parameters for "publish again". Any other state only re-enables the publish button.
     */
    public class GetPublishingDynamicProgress extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The extra keys " fileType" and " imgUri" include a leading space, so they must
                // match the sender's keys exactly for the type and preview to be read.
                String fileType = intent.getStringExtra(" fileType");
                String upLoadProgress = intent.getStringExtra("progress");
                String publishingState = intent.getStringExtra("state");
                // publishingState and fileType are compared with equals without a null check, so
                // every broadcast on this action must carry both extras.
                if (publishingState.equals("1")) {
                    floatPublishBtn.setEnabled(false);
                    llPublishing.setVisibility(View.VISIBLE);
                    llPublishSuccess.setVisibility(View.VISIBLE);
                    rlPublishFail.setVisibility(View.GONE);
                    if (fileType.equals("2")) {
                        String nowLoadNum = intent.getStringExtra("currentFile");
                        String totalFileNum = intent.getStringExtra("fileSum");
                        // The preview is set on the first progress update of a post only;
                        // mTipPicShow stops it from being decoded again on every update.
                        if (!mTipPicShow) {
                            String imgUrl = intent.getStringExtra(" imgUri");
                            if (imgUrl != null) {
                                ivPublishing.setImageBitmap(ImageUtils.compressImage(getActivity(), imgUrl));
                            }
                            mTipPicShow = true;
                        }
                        pbPublishing.setProgress(Integer.valueOf(upLoadProgress));
                        // currentFile counts from zero, so it is shown plus one. Example:
                        // currentFile "1" and fileSum "4" shows "2/4".
                        tvShowProgress.setText(Integer.valueOf(nowLoadNum) + 1 + "/" + totalFileNum);
                    } else if (fileType.equals("1")) {
                        if (!mTipPicShow) {
                            Glide.with(getActivity()).load(getActivity().getResources().getDrawable(R.drawable.publishing_video)).into(ivPublishing);
                            mTipPicShow = true;
                        }
                        pbPublishing.setProgress(Integer.valueOf(upLoadProgress));
                        tvShowProgress.setText(upLoadProgress + "%");
                    } else {
                        if (!mTipPicShow) {
                            Glide.with(getActivity()).load(getActivity().getResources().getDrawable(R.mipmap.publishing_text)).into(ivPublishing);
                            mTipPicShow = true;
                        }
                        pbPublishing.setProgress(Integer.valueOf(upLoadProgress));
                        tvShowProgress.setText(upLoadProgress + "%");
                    }
                } else if (publishingState.equals("2")) {
                    // Success resets the preview flag for the next post, enables publishing again,
                    // and hides all three upload rows.
                    mTipPicShow = false;
                    floatPublishBtn.setEnabled(true);
                    llPublishing.setVisibility(View.GONE);
                    llPublishSuccess.setVisibility(View.GONE);
                    rlPublishFail.setVisibility(View.GONE);

                    // The new post is fetched by id and inserted at the top instead of reloading
                    // the feed.
                    String dynamicId = intent.getStringExtra("dynamic_id");
                    getOneDynamicMsg(dynamicId);
                } else if (publishingState.equals("-1")) {
                    // Failure keeps the upload row visible, swaps the progress row for the failure
                    // row, and stores the data that "publish again" sends.
                    mTipPicShow = false;
                    floatPublishBtn.setEnabled(true);
                    ToastUtils.show("发布失败");
                    llPublishSuccess.setVisibility(View.GONE);
                    rlPublishFail.setVisibility(View.VISIBLE);
                    // getSerializableExtra returns whatever the service put under
                    // "releaseParameters". A missing extra leaves null, which makes the retry
                    // button's call throw inside its catch.
                    statusStr = intent.getStringExtra("statusStr");
                    releaseParameters = (ReleaseParameters) intent.getSerializableExtra("releaseParameters");

                } else {
                    // Any other state only re-enables the publish button; the upload rows stay as
                    // they are.
                    floatPublishBtn.setEnabled(true);
                }
            }

        }
    }

    /**
     * Background cache writer. Arguments: [type, list, adCount, isRefresh, isLoadMore,
     * isFirstRequest]. It saves the list and trims the cache off the UI thread. For type 1 it
     * requests ads on the UI thread afterwards; type 2 only saves.
     */
    class MyAsyncTask extends AsyncTask<Object, Integer, Integer> {
        int requestAdvertisementNum;
        boolean isRefresh;
        boolean isLoadMore;
        boolean isFirstRequest;

        @Override
        protected Integer doInBackground(Object[] lists) {
            /**
             * 1：保存接口数据后请求广告，2：只保存接口数据
             */
            Integer type = (Integer) lists[0];
            // Type-2 calls pass only two arguments, so reading index 2 throws
            // ArrayIndexOutOfBoundsException. The catch leaves the ad fields at their defaults,
            // which type 2 never uses.
            try {
                requestAdvertisementNum = (int) lists[2];
                isRefresh = (boolean) lists[3];
                isLoadMore = (boolean) lists[4];
                isFirstRequest = (boolean) lists[5];
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without the table nothing is saved, but type 1 still goes on to fetch ads.
            if (judgeIfHaveTable()) {
                saveDynamicListData((List<DynamicFirstPageRvItem>) lists[1]);
                delteDataBase();
            }
            return type;
        }

        /**
         * Runs on the UI thread after the save, so the ad request starts only once the page has
         * been cached.
         */
        @Override
        protected void onPostExecute(Integer type) {
            super.onPostExecute(type);
            if (type == 1) {
                getAdvertisementData(requestAdvertisementNum, isRefresh, isLoadMore, isFirstRequest);
            }
        }
    }

    /**
     * Upsert by post id: for each post, an existing row for this user, tribe and id is deleted,
     * then the item is saved again, so the cache keeps the latest like and comment state. Errors
     * stop the loop and are only logged.
     */
    private void saveDynamicListData(List<DynamicFirstPageRvItem> mSaveDatas) {
        try {
            int meUserId = MyApplication.getInstanse().getmUid();
            int tribeId = RequestField.getTribeId(getActivity());
            for (int i = 0; i < mSaveDatas.size(); i++) {
                DynamicFirstPageRvItem dynamicFirstPageRvItem = mSaveDatas.get(i);
                // The lookup is scoped to user and tribe, but the delete below matches on
                // dynamicId alone.
                List<DynamicFirstPageRvItem> listQuerry = DataSupport.where("meUserId = ? and tribeId = ? and dynamicId = ?", "" + meUserId, "" + tribeId, dynamicFirstPageRvItem.getDynamicId())
                        .find(DynamicFirstPageRvItem.class);
                if (listQuerry != null) {
                    if (listQuerry.size() != 0) {
                        // 数据库已经有这个数据了，删除后保存新的
                        DataSupport.deleteAll(DynamicFirstPageRvItem.class, "dynamicId=?", dynamicFirstPageRvItem.getDynamicId());
                    }
                }
                // save() writes the same object the adapter shows, so fields changed later in the
                // list are only cached at the next save of that page.
                dynamicFirstPageRvItem.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks for the LitePal table of DynamicFirstPageRvItem. Every cache read, write and trim is
     * guarded by this check.
     */
    private boolean judgeIfHaveTable() {
        return ComonUtils.sqlTableIsExist("dynamicfirstpagervitem", getActivity());
    }

    /**
     * Clears the "if_have_new_msg" preference when the chat screen reports messages as read. The
     * red dot in the header is not changed here.
     */
    public class NewChatMsgAreadyReadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SPUtils.put(getActivity(), "if_have_new_msg", false);
        }
    }
}
