/*
 * Shows one user's profile card and that user's neighbourhood-circle posts in a single
 * RecyclerView, with the profile as the adapter's header view. On first load getPersonalInfo fills
 * the header and, once the block state resolves to "3", calls getData, which pages posts by an id
 * cursor and fills mDatas with DynamicFirstPageRvItem rows. Row taps store their target in shared
 * fields that the comment-input and comment-delete paths read later, so those fields are set
 * before any dialog opens. Likes, comments and deletions update the local row and post an EventBus
 * event tagged "loading_is_personal_card", and the @Subscribe handlers apply the same changes from
 * other screens while skipping that tag.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.activity.neighborCircle.LookImgBigPicActivity;
import com.s296267833.ybs.activity.neighborCircle.MyCommentActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteDynamicEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteOneLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteTwoLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicAddOneLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicAddTwoLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicCancleLikeEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicLikeEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.ModifyUserMarkEvent;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.fragment.NeighbourCircleFragment;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ShareUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.widget.CircleImageView;
import com.s296267833.ybs.widget.CustomDialog;
import com.s296267833.ybs.widget.CustomPopWindow;
import com.s296267833.ybs.widget.InputBoxDialog;
import com.s296267833.ybs.widget.MyPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.utils.PixelUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCardActivity extends BaseActivity implements View.OnClickListener {
    SmartRefreshLayout smartRefreshLayout;//刷新控件
    private RecyclerView rvShowFriendDyanmcic;//显示数据的RecyclerView
    private PersonalCardRvAdapter personalCardRvAdapter;//自定义adapter
    private LinearLayoutManager personalCardRvManager;//线性布局管理器

    private RelativeLayout magicIndicator;//磁性布局
    /**
     * Overwritten with totalPage by each successful getData response. A value other than 1
     * installs the adapter's load-more listener, and during a load-more a value of 1 ends paging
     * with loadMoreEnd.
     */
    private int TOATOA_PAGE = 1;//动态总页数
    /**
     * Backing list handed to the adapter in setAdaper, so rows change by editing this list and
     * then notifying the adapter. Index i here is adapter position i + 1, because the profile
     * header takes position 0.
     */
    private List<DynamicFirstPageRvItem> mDatas;//数据集合
    /**
     * A fresh list for each load-more page; its rows go to the adapter through one addData call
     * instead of being added to mDatas here.
     */
    private List<DynamicFirstPageRvItem> mMoreData;//更多的数据
    private CircleImageView userHeaderImg;//头像
    private TextView userName;//用户名
    private TextView userMark;//好友的备注名
    private ImageView ivUserSex;//性别
    private TextView userAge;//年龄
    private TextView userSign;//个性签名
    private TextView tvToChat;//跳转到聊天的界面
    /**
     * Text of the comment being sent. The input dialog callback writes it just before sendLoading
     * reads it and Base64-encodes it.
     */
    private String str = "";
    /**
     * Post count taken from allRow in the latest response. deleteDynamic lowers it once per
     * removed post, so it can drop below zero while the label it feeds is clamped at 0.
     */
    private int mDynamicNum;//动态的总数量

    private TextView tvAllDynamicNum;//展示全部的动态数量
    /**
     * Paging cursor sent as minid. A refresh or a blacklist removal resets it to "0". getData
     * overwrites it with the issue_id of each accepted row, so after a page it holds the last
     * row's id: rows 57, 54 and 50 leave "50" for the next request.
     */
    private String MIN_ID = "0";// 最小id

    private String mFriendId;//好友的id
    /**
     * Starts as the intent extra and is replaced by the server's remark when one is present. When
     * it is non-empty and not the text "null", getData uses it as the author name of every row
     * instead of the nickname.
     */
    private String mFriendName;//好友的名字或备注
    private String mFriendImg;//好友的头像
    /**
     * Filled after layout by the Runnable posted in setAdapterClickListener. Until then it is 0,
     * so the sticky-title check in onScrolled keeps the fixed title hidden.
     */
    int toolBarPositionY = 0; //toolbar的高度
    ImageView ivBack;//返回箭头
    ImageView ivRight;
    CircleImageView cvToolBarUserHeader;//头部展示用户头像的地方
    TextView tvToolBarUserName;//头部展示用户名的地方
    Toolbar toolbarFirstPage;//最上面的Toolbar
    /**
     * "1" for a direct comment on a post and "2" for a reply to a first-level comment; sendLoading
     * sends it as the type field.
     */
    private String mLoadingType;//类型
    /**
     * Data index of the post being commented on, or whose comment is being deleted. sendLoading
     * and deleteMyComment read it again when their responses arrive.
     */
    private int mLoadingDynamicPos;//位置
    private String mOneLoadingId;//一级评论ID
    private String mReplyUserId;//被回复人的id
    private String mReplyUserNmae;//被回复人的名字
    ImageView ivUserAlbumBg;//用户相册背景
    ButtonBarLayout buttonBarLayout;//滑动到下面盛放修改备注事件的按钮
    /**
     * Half of the refresh header's pull offset, recomputed on every pull and release callback.
     */
    private int mOffset = 0;
    private TextView tvMyComment;

    /**
     * Last ACTION_DOWN event recorded by touchCopyText. Its raw screen coordinates place the copy
     * popup opened by a later long-press.
     */
    private MotionEvent event;
    private TextView tvDynamicNum;

    /**
     * Like button and icon of the row tapped most recently. The like and unlike callbacks
     * re-enable this shared view, so it always points at the latest tapped row.
     */
    private RelativeLayout rlDynamicLike;
    private ImageView ivLike;
    private int mScrollY = 0;
    private LinearLayout llSetMark;//备注的布局
    private BaseDialog dynamicShareDialog;
    private BaseDialog requireMarkDiaLog;
    private EditText etInPutMark;
    private TextView tvNumber;//备注的动态显示的个数
    private ShareUtils shareUtils;
    /**
     * Id of the comment last tapped. deleteMyComment puts it into the delete URL and matches it
     * against reply loading_id values.
     */
    private String mNowLoadingId;
    RelativeLayout magicIndicatorTitle;
    /**
     * Holds "-1", "1", "2" or "3" once getPersonalInfo succeeds, and null before that. Posts are
     * fetched and chat opens only for "3". States "1" and "2" make the right-hand menu offer
     * removal from the blacklist, and "-1" makes the chat button show a locked toast.
     */
    private String mEachOtherBlackState;//与好友的拉黑状态

    private CustomPopWindow pop;//pop弹窗

    private LinearLayout llRequireMarks;//需要备注的Ll布局
    private CustomDialog loadingDialog;//加载框

    @Override
    @SuppressLint("NewApi")
    protected void initUI() {
        // Registers for EventBus events, which onDestroy unregisters, and reads the target user id
        // and display name from the intent. Comparing the id with the signed-in uid picks the
        // toolbar: your own card shows the my-comment entry, and any other card shows the
        // right-hand menu icon. The id extra must be present, because equals is called on it here
        // and in later requests.
        setContentView(R.layout.activity_personal_card);
        EventBus.getDefault().register(this);
        // One loading dialog is shared by first loads, comment sends and blacklist reloads. Each
        // close checks isShowing first.
        loadingDialog = new CustomDialog(this, R.style.CustomDialog);
        mFriendId = getIntent().getStringExtra("look_personal_card");
        mFriendName = getIntent().getStringExtra("friend_name_or_mark");

        ivRight = findViewById(R.id.iv_person_card_right);
        ivRight.setOnClickListener(this);
        tvMyComment = findViewById(R.id.tv_my_comment);
        tvMyComment.setOnClickListener(this);


        if (mFriendId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
            tvMyComment.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
        } else {
            tvMyComment.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Binds the toolbar and header-related views and applies the immersive status-bar padding.
        // It then wires the refresh layout before setAdaper, which builds the header and starts
        // the first profile request.
        smartRefreshLayout = findViewById(R.id.personal_card_smartRefreshLayout);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        toolbarFirstPage = findViewById(R.id.toolbar);
        cvToolBarUserHeader = findViewById(R.id.toolbar_user_header);
        tvToolBarUserName = findViewById(R.id.toolbar_username);
        ivUserAlbumBg = findViewById(R.id.iv_user_album_bg);
        buttonBarLayout = findViewById(R.id.buttonBarLayout);
        tvAllDynamicNum = findViewById(R.id.tv_dynamic_num);
        magicIndicatorTitle = findViewById(R.id.rl_fix_title);
        rvShowFriendDyanmcic = findViewById(R.id.recycler_view);

        StatusBarUtil.immersive(this, R.color.bg_color);
        StatusBarUtil.setPaddingSmart(this, toolbarFirstPage);
        setSmartRefreshLayout();
        setAdaper();
    }

    //设置适配器
    private void setAdaper() {
        // Created before the adapter, because the adapter is given this same list.
        mDatas = new ArrayList<>();
        personalCardRvManager = new LinearLayoutManager(this);
        personalCardRvManager.setSmoothScrollbarEnabled(true);
        personalCardRvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowFriendDyanmcic.setLayoutManager(personalCardRvManager);
        rvShowFriendDyanmcic.setHasFixedSize(false);
        rvShowFriendDyanmcic.setNestedScrollingEnabled(false);
        // No item animator, so the frequent notifyItemChanged calls redraw rows without change
        // animations.
        rvShowFriendDyanmcic.setItemAnimator(null);
        rvShowFriendDyanmcic.addItemDecoration(new NormalDecoration(getResources().getColor(R.color.three_f4), (int) getResources().getDimension(R.dimen.dp_0_5)));
        personalCardRvAdapter = new PersonalCardRvAdapter(mDatas, new PersonalCardRvAdapter.SomeClikeListener() {
            @Override
            public void like() {

            }

            @Override
            public void copyText() {

            }

            @Override
            public void replyLoadding(int dynamicPos, String oneLoadingId, String replyUserId, String replyUserNmae, String thisLoadingId) {
                // Called when a reply under a first-level comment is tapped. The reply context
                // goes into the shared fields first, because both branches read them later. If the
                // reply's author is the signed-in user, a delete menu opens for that reply;
                // otherwise the input dialog opens to reply to that author.
                mLoadingType = "2";
                mLoadingDynamicPos = dynamicPos;
                mOneLoadingId = oneLoadingId;
                mReplyUserId = replyUserId;
                mReplyUserNmae = replyUserNmae;
                mNowLoadingId = thisLoadingId;
                if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                    // Passes false for a reply delete. The post's first-level comment id becomes
                    // the parent id carried in DeleteTwoLoadingEvent.
                    showDeleteLoadingDialog(false, personalCardRvAdapter.getData().get(dynamicPos).getDynamicId(), personalCardRvAdapter.getData().get(dynamicPos).getOneLoadingId());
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
                // Keeps only ACTION_DOWN. Later move and up events leave the stored event
                // unchanged, so the popup appears where the finger first touched.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        event = e;
                        break;
                }
            }

            @Override
            public void onLongOnClickCopyTextlevel1(View view, int nowPos) {
                // Greys the first-level comment text and opens the copy popup at the last recorded
                // touch point. The trailing colour value is passed through to the popup.
                if (mOnRecyclerViewItemLongClick != null) {
                    TextView textView = view.findViewById(R.id.tv_one_comment_content);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, nowPos, textView, null, 0xfffaf8f3);
                }
            }

            @Override
            public void onLongOnClickCopyTextlevel2(View view, int nowPos) {
                if (mOnRecyclerViewItemLongClick != null) {
                    // The reply text view is found by the id nowPos + 1111, so this relies on the
                    // adapter giving each reply text that id; the reply at index 2 is found under
                    // id 1113.
                    TextView textView = view.findViewById(nowPos + 1111);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, nowPos, textView, null, 0xfff4f4f4);
                }
            }
        });

        // The header is inflated and bound before it is added. initHeadView also fires the first
        // profile request, so the header widgets exist before any callback touches them.
        View headView = View.inflate(getApplicationContext(), R.layout.rv_personal_card_head, null);
        initHeadView(headView);//初始化头部
        personalCardRvAdapter.addHeaderView(headView);
        // Load-more is requested when 9 or fewer items remain below the visible area. It fires
        // only after getData has installed a listener.
        personalCardRvAdapter.setPreLoadNumber(9);//设置预加载 (预先加载)
        personalCardRvAdapter.setLoadMoreView(new CustomLoadMoreView());//设置加载更多视图
        rvShowFriendDyanmcic.setAdapter(personalCardRvAdapter);
        setAdapterClickListener();
    }


    //设置刷新控件
    private void setSmartRefreshLayout() {
        // While the header is pulled or released, the album background follows half the pull
        // distance and the toolbar fades out.
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                // For example, offset 120 gives mOffset 60 and a translation of 60 - mScrollY. A
                // percent of 0.4 gives toolbar alpha 0.6, and any percent of 1 or more gives 0.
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
        smartRefreshLayout.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resets the cursor and reloads the profile without its first-load post
                // fetch. It refetches posts only when the block state is "3"; in any other state
                // the spinner stops at once and the old list stays.
                try {
                    MIN_ID = "0";
                    getPersonalInfo(false);
                    if (mEachOtherBlackState.equals("3")) {
                        getData(false, true);
                    } else {
                        smartRefreshLayout.finishRefresh(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Installs the single long-press handler used by every copy path. It opens a MyPopupWindow
        // at the raw screen coordinates of the recorded touch event.
        setOnRecyclerViewItemLongClick(new OnRecyclerViewItemLongClick() {
            @Override
            public void onItemLongClick(View childView, MotionEvent event, int position, TextView str, String text, int color) {
                MyPopupWindow myPopupWindow = new MyPopupWindow(PersonalCardActivity.this, event.getRawX(), event.getRawY());
                myPopupWindow.initPopWindow(childView, str, text, color);
            }
        });
    }

    //获取更多的数据      //是否加载更多数据       //是否是刷新控件请求数据
    private void getData(boolean isLoadMore, boolean isRefresh) {
        // Shows the remark row only on another user's card. The null checks allow for this running
        // before the header is bound.
        if (mFriendId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
            if (llSetMark != null) {
                llSetMark.setVisibility(View.GONE);
            }
        } else {
            if (llSetMark != null) {
                llSetMark.setVisibility(View.VISIBLE);
            }
        }
        // Always asks for page "1" with 10 items. The position in the list comes from minid: the
        // issue_id of the last row already loaded, or "0" for the start.
        String friendCarUrl = UrlConfig.chatIp + "issue/get_my_issue_248/1";
        int tribeId = RequestField.getTribeId(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", mFriendId);
        map.put("user_id", String.valueOf(MyApplication.getInstanse().getmUid()));
        map.put("buluo_id", tribeId + "");
        map.put("pagesize", String.valueOf(10));
        map.put("page", "1");
        map.put("minid", MIN_ID);
        HttpUtil.sendPostHttp(friendCarUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(final String str) {
                // On a network error only the refresh spinner and the loading dialog are closed. A
                // pending load-more is left as it is.
                if (isRefresh) {
                    smartRefreshLayout.finishRefresh(false);
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(final Object obj) {
                try {
                    final JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        // A refresh empties the list before the new rows are parsed and added.
                        if (isRefresh) {
                            mDatas.clear();
                            personalCardRvAdapter.notifyDataSetChanged();
                        }
                        JSONObject data = jsonObject.getJSONObject("data");
                        TOATOA_PAGE = data.getInt("totalPage");
                        // The listener is set only when there is more than one page. Each request
                        // it triggers re-enters getData in load-more mode.
                        if (TOATOA_PAGE != 1) {
                            personalCardRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    getData(true, false);
                                }
                            });
                        }
                        JSONArray list = data.getJSONArray("list");
                        // An empty list skips every row and count update, but the refresh and the
                        // dialog are still closed below.
                        if (list.length() != 0) {
                            mMoreData = new ArrayList<>();
                            // Both count labels change only for a first page or a refresh; allRow
                            // 12 puts 12 in the label. mDynamicNum is taken from allRow on every
                            // page.
                            if (!isLoadMore) {
                                //设置全部展示的动态的数量
                                tvAllDynamicNum.setText("TA发布的邻居圈（" + data.getString("allRow") + "）");
                                tvDynamicNum.setText("TA发布的邻居圈（" + data.getString("allRow") + "）");
                            }
                            mDynamicNum = Integer.valueOf(data.getString("allRow"));

                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = (JSONObject) list.get(i);
                                DynamicFirstPageRvItem dynamicFirstPageRvItem = new DynamicFirstPageRvItem();
                                // Rows with issue_type 0 are dropped and do not move the cursor.
                                // Types 1 to 5 set the matching adapter item type. Any other
                                // non-zero type keeps its dynamic type but gets no item type here.
                                if (object.getInt("issue_type") != 0) {
                                    dynamicFirstPageRvItem.setDynamicType(object.getInt("issue_type"));
                                    MIN_ID = object.getString("issue_id");
                                    if (object.getInt("issue_type") == 1) {//纯文本
                                        dynamicFirstPageRvItem.setItemType(1);
                                    } else if (object.getInt("issue_type") == 2) {//文字图片
                                        dynamicFirstPageRvItem.setItemType(2);
                                    } else if (object.getInt("issue_type") == 3) {//纯图片
                                        dynamicFirstPageRvItem.setItemType(3);
                                    } else if (object.getInt("issue_type") == 4) {//视频
                                        dynamicFirstPageRvItem.setItemType(4);
                                    } else if (object.getInt("issue_type") == 5) {//语音（长文）
                                        dynamicFirstPageRvItem.setItemType(5);
                                    }
                                    // A non-empty name or remark, other than the text "null",
                                    // replaces the server nickname, so all rows show the same
                                    // author name.
                                    String thisName = "";
                                    if (mFriendName != null && !mFriendName.equals("") && !mFriendName.equals("null")){
                                        thisName = mFriendName;
                                    }else {
                                        thisName = object.getString("nickname");
                                    }
                                    dynamicFirstPageRvItem.setUserName(thisName);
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
                                    JSONArray likeUserArray = object.getJSONArray("like_user");
                                    if (likeUserArray.equals("")) {
                                    } else {
                                        // Copies the like entries into a list, whose size becomes
                                        // the like count; three entries give "3".
                                        List<JSONObject> likeLists = new ArrayList<>();
                                        if (likeUserArray.length() > 0) {
                                            for (int j = 0; j < likeUserArray.length(); j++) {
                                                JSONObject likeObj = (JSONObject) likeUserArray.get(j);
                                                likeLists.add(likeObj);
                                            }
                                        }

                                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(likeLists.size()));
                                        dynamicFirstPageRvItem.setLikeUserList(likeLists);
                                        // The flag turns true at the first entry whose user_id is
                                        // the signed-in uid, and later entries are ignored. With
                                        // no match the last value written is false. An empty array
                                        // leaves the row's default value.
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
                                    // A post whose loading_total is "0" keeps zero reply counts
                                    // and gets no first-level comment id. Otherwise the
                                    // first-level comment shown under the post, and the replies
                                    // sent with it, are copied in.
                                    JSONObject loadingObject = object.getJSONObject("loading");
                                    if (loadingObject != null) {
                                        if (loadingObject.getString("loading_total").equals("0")) {
                                            dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                            dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                            dynamicFirstPageRvItem.setOneLoadingUserId(loadingObject.getString("uid"));
                                            dynamicFirstPageRvItem.setTotalLoadingNum(loadingObject.getString("loading_total"));
                                            dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                        } else {
                                            dynamicFirstPageRvItem.setTotalLoadingNum(loadingObject.getString("loading_total"));
                                            dynamicFirstPageRvItem.setOneLoadingId(loadingObject.getString("loading_id"));
                                            dynamicFirstPageRvItem.setOneLoadingUserId(loadingObject.getString("uid"));
                                            if (loadingObject.getString("uid") == null || loadingObject.getString("uid").equals("0")) {
                                                dynamicFirstPageRvItem.setIfHaveOneLoading(true);
                                            } else {
                                                dynamicFirstPageRvItem.setIfHaveOneLoading(true);
                                            }
                                            dynamicFirstPageRvItem.setOneLoadingUserImg(loadingObject.getString("user_img"));
                                            dynamicFirstPageRvItem.setOneLoadingUserName(loadingObject.getString("nickname"));
                                            dynamicFirstPageRvItem.setOneLoadingContent(loadingObject.getString("loading_content"));
                                            dynamicFirstPageRvItem.setOneLoadingSize(loadingObject.getString("loading_size"));
                                            dynamicFirstPageRvItem.setSubgradeLoadingSize(loadingObject.getString("subgrade_loading_size"));

                                            List<JSONObject> subgradeLoadingList = new ArrayList<>();
                                            // An empty subgrade_loading array, checked as the text
                                            // "[]", sets the shown-reply count to 0. Otherwise the
                                            // count is the array length and each entry is kept as
                                            // a JSONObject.
                                            if (loadingObject.getString("subgrade_loading").equals("[]")) {
                                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                            } else {
                                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(loadingObject.getJSONArray("subgrade_loading").length());
                                                for (int j = 0; j < loadingObject.getJSONArray("subgrade_loading").length(); j++) {
                                                    JSONObject likeObj = (JSONObject) loadingObject.getJSONArray("subgrade_loading").get(j);
                                                    subgradeLoadingList.add(likeObj);
                                                }
                                            }
                                            dynamicFirstPageRvItem.setSybgradeLoadingList(subgradeLoadingList);
                                        }
                                    } else {
                                        dynamicFirstPageRvItem.setTotalLoadingNum("0");
                                        dynamicFirstPageRvItem.setOneLoadingUserId("0");
                                        dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                        dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                    }
                                    // Load-more rows are buffered in mMoreData and added with one
                                    // addData call. First-page and refresh rows go straight into
                                    // mDatas.
                                    if (isLoadMore) {
                                        mMoreData.add(dynamicFirstPageRvItem);
                                    } else {
                                        mDatas.add(dynamicFirstPageRvItem);
                                    }
                                }
                            }
                            // After a load-more page, a totalPage of 1 ends paging. Any other
                            // value tells the adapter this page completed, so it may ask for
                            // another.
                            if (isLoadMore) {
                                personalCardRvAdapter.addData(mMoreData);
                                if (TOATOA_PAGE == 1) {
                                    personalCardRvAdapter.loadMoreEnd();
                                } else {
                                    personalCardRvAdapter.loadMoreComplete();
                                }
                            } else {
                                personalCardRvAdapter.notifyDataSetChanged();
                            }
                        }
                        if (isRefresh) {
                            smartRefreshLayout.finishRefresh(true);
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } else {
                        // Any code other than 200 closes the dialog, fails whichever refresh or
                        // load-more started this request, and shows a query-failed toast.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isRefresh) {
                            smartRefreshLayout.finishRefresh(false);
                        }
                        if (isLoadMore) {
                            personalCardRvAdapter.loadMoreFail();
                        }
                        ToastUtils.show("查询失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sets up the scroll-driven toolbar styling and routes long-presses, row taps and child-view
     * taps from the adapter to this screen's actions. It must run after setAdaper has created the
     * adapter and bound the header.
     */
    private void setAdapterClickListener() {
        //获取toolbar的高度
        toolbarFirstPage.post(new Runnable() {
            @Override
            public void run() {
                // Read inside post so the toolbar has already been measured; reading the height
                // directly would give 0.
                toolBarPositionY = toolbarFirstPage.getHeight();
            }
        });
        rvShowFriendDyanmcic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mDistanceY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //计算magicindicator的坐标
                int[] location = new int[2];
                // Compares the header's indicator row with the toolbar height. Once the row's
                // screen y is less than that height, the fixed copy of the title is shown instead.
                magicIndicator.getLocationOnScreen(location);
                //magicIndicator距离手机顶部的距离
                int yPosition = location[1];
                if (yPosition < toolBarPositionY) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                }

                if (personalCardRvManager != null) {

                    // flag estimates the scroll distance as the first visible position times that
                    // item's height, minus its top. The header at position 0 with top -40 gives
                    // 40. This assumes items of equal height, so past the header it is an
                    // approximation.
                    int position = personalCardRvManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = personalCardRvManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    int flag = (position) * itemHeight - firstVisiableChildView.getTop();
                    //判断是否在150sp以内
                    if (flag <= PixelUtil.sp2px(150, PersonalCardActivity.this)) {
                        rvShowFriendDyanmcic.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        //设置透明度
                        float alpha = (float) flag / toolbarFirstPage.getBottom() * 255;
                        LogUtils.i(" 透明度：" + alpha);
                        // Alpha scales the scroll against the toolbar's bottom edge and is capped
                        // at 255. With the bottom at 200, flag 100 gives 127.5, drawn as 127, and
                        // flag 250 gives an opaque toolbar.
                        if (alpha <= 255) {
                            toolbarFirstPage.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            toolbarFirstPage.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }
                    } else {
                        rvShowFriendDyanmcic.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }

                    //接近顶部时toolbar完全透明
                    if (flag <= PixelUtil.sp2px(2, PersonalCardActivity.this)) {
                        // Runs after the alpha step, so within 2sp of the top the toolbar is fully
                        // transparent whatever alpha was just set.
                        toolbarFirstPage.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Only an offset of exactly 0 switches to the white icons and hides the button
                    // bar. Any scroll at all shows the black icons.
                    if (flag == 0) {
                        buttonBarLayout.setVisibility(View.INVISIBLE);
                        ivBack.setImageResource(R.drawable.personal_card_back_white);
                        ivRight.setImageResource(R.drawable.personal_card_thright_white);
                        tvMyComment.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        buttonBarLayout.setVisibility(View.VISIBLE);
                        ivBack.setImageResource(R.drawable.personal_card_back_black);
                        ivRight.setImageResource(R.drawable.personal_right_black);
                        tvMyComment.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            }
        });
        personalCardRvAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the post text has a long-press copy action. The method returns false, so
                // the long-click is not reported as consumed.
                switch (view.getId()) {
                    case R.id.tv_dynamic_content:
                        if (mOnRecyclerViewItemLongClick != null) {
                            TextView textView = view.findViewById(R.id.tv_dynamic_content);
                            textView.setBackgroundColor(Color.rgb(200, 200, 200));
                            mOnRecyclerViewItemLongClick.onItemLongClick(view, event, position, textView, null, 0xffffffff);
                        }
                        break;
                }
                return false;
            }
        });
        personalCardRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere on a row opens the post detail.
                lookDynamicDec(position);
            }
        });
        personalCardRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_dynamic_pic:
                        // Passes the post's whole picture-address value to the viewer and allows
                        // saving.
                        Intent lookBigPicIntent = new Intent(PersonalCardActivity.this, LookBigPicActivity.class);
                        lookBigPicIntent.putExtra("look_img_big", personalCardRvAdapter.getData().get(position).getDynamicPicAddress());
                        lookBigPicIntent.putExtra("img_big_pic_save", true);
                        startActivity(lookBigPicIntent);
                        break;
                    case R.id.iv_one_comment_user_img:
                        lookPersonalCard(personalCardRvAdapter.getData().get(position).getOneLoadingUserId(), personalCardRvAdapter.getData().get(position).getOneLoadingUserName());
                        break;
                    //小评论
                    case R.id.ll_one_loading_click:
                        // Tapping the first-level comment block sets the reply context to that
                        // comment and its author. mNowLoadingId is the same comment id, so a
                        // delete from here removes the first-level comment itself, with true and
                        // parent id "0".
                        mLoadingType = "2";
                        mLoadingDynamicPos = position;
                        mOneLoadingId = personalCardRvAdapter.getData().get(position).getOneLoadingId();
                        mReplyUserId = personalCardRvAdapter.getData().get(position).getOneLoadingUserId();
                        mReplyUserNmae = personalCardRvAdapter.getData().get(position).getOneLoadingUserName();
                        mNowLoadingId = personalCardRvAdapter.getData().get(position).getOneLoadingId();
                        if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                            showDeleteLoadingDialog(true, personalCardRvAdapter.getData().get(position).getDynamicId(), "0");
                        } else {
                            openKeyBoard();
                        }
                        break;

                    case R.id.rl_dynamic_comment:
                        // A direct comment: f_id and reuser_id are "0", and the empty reply name
                        // gives the input box its default hint. mNowLoadingId keeps its value from
                        // the last tap, since only deletes read it.
                        mLoadingType = "1";
                        mLoadingDynamicPos = position;
                        mOneLoadingId = "0";//表示是直接评论动态
                        mReplyUserId = "0";
                        mReplyUserNmae = "";
                        openKeyBoard();
                        break;
                    case R.id.rl_dynamic_like:
                        //点赞
                        rlDynamicLike = view.findViewById(R.id.rl_dynamic_like);
                        ivLike = view.findViewById(R.id.iv_dynamic_like_state);
                        Boolean ifThisUserHasLike = personalCardRvAdapter.getData().get(position).getIfThisUserHasLike();
                        if (!NetUtils.isConnected(PersonalCardActivity.this)) {
                            if (ivLike.isSelected()) {
                                ivLike.setSelected(false);
                            } else {
                                ivLike.setSelected(true);
                            }
                        } else {
                            if (ifThisUserHasLike) {
                                rlDynamicLike.setEnabled(false);
                                cancleLikeDynamic(position);
                            } else {
                                rlDynamicLike.setEnabled(false);
                                setLikeDynamic(position);
                            }
                        }
                        break;
                    //分享
                    case R.id.rl_dynamic_share:
                        showDynamicShareDialog(position);
                        break;
                    //跳转视频播放界面
                    case R.id.rl_show_video:
                        Intent intent = new Intent(PersonalCardActivity.this, VideoPlayActivity.class);
                        intent.putExtra("dynmaic_video_address", personalCardRvAdapter.getData().get(position).getDynamicPicAddress());
                        startActivity(intent);
                        break;
                    case R.id.rl_user_info:
                        lookPersonalCard(personalCardRvAdapter.getData().get(position).getUserId(), personalCardRvAdapter.getData().get(position).getUserName());
                        break;
                    case R.id.tv_dynamic_content:
                        lookDynamicDec(position);
                        break;
                    case R.id.tv_look_all_text:
                        lookDynamicDec(position);
                        break;
                    case R.id.tv_one_comment_content:
                        // Same handling as the first-level comment block: your own comment opens
                        // the delete menu, and any other author opens a reply box.
                        mLoadingType = "2";
                        mLoadingDynamicPos = position;
                        mOneLoadingId = personalCardRvAdapter.getData().get(position).getOneLoadingId();
                        mReplyUserId = personalCardRvAdapter.getData().get(position).getOneLoadingUserId();
                        mReplyUserNmae = personalCardRvAdapter.getData().get(position).getOneLoadingUserName();
                        mNowLoadingId = personalCardRvAdapter.getData().get(position).getOneLoadingId();
                        if (mReplyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                            showDeleteLoadingDialog(true, personalCardRvAdapter.getData().get(position).getDynamicId(), "0");
                        } else {
                            openKeyBoard();
                        }
                        break;
                    case R.id.tv_show_one_loading_surplus_num:
                        lookDynamicDec(position);
                        break;
                }
            }
        });
    }

    private void lookDynamicDec(int lookPos) {
        // Opens the detail screen for the post at data index lookPos. Text is sent for types 1, 2
        // and 5, and the picture address for types 2 to 5. So a type 1 post carries no address,
        // types 3 and 4 carry no text, and other types get only the common extras.
        Intent lookDecIntent = new Intent(PersonalCardActivity.this, DynamicDetailActivity.class);
        lookDecIntent.putExtra("if_from_loading_to_dec", false);
        lookDecIntent.putExtra("user_img", personalCardRvAdapter.getData().get(lookPos).getUserImg());
        lookDecIntent.putExtra("friend_dynamic_publish_time", personalCardRvAdapter.getData().get(lookPos).getDynamicPublishTime());
        lookDecIntent.putExtra("friend_name_or_mark", personalCardRvAdapter.getData().get(lookPos).getUserName());
        lookDecIntent.putExtra("dynamic_id", personalCardRvAdapter.getData().get(lookPos).getDynamicId());
        lookDecIntent.putExtra("dynamic_publish_user_id", personalCardRvAdapter.getData().get(lookPos).getUserId());
        lookDecIntent.putExtra("dynamic_type", personalCardRvAdapter.getData().get(lookPos).getDynamicType());
        lookDecIntent.putExtra("dynamic_status", personalCardRvAdapter.getData().get(lookPos).getDynamicStatus());
        if (personalCardRvAdapter.getData().get(lookPos).getDynamicType() == 1) {
            lookDecIntent.putExtra("dynamic_text_content", personalCardRvAdapter.getData().get(lookPos).getDynamicTextContent());
        } else if (personalCardRvAdapter.getData().get(lookPos).getDynamicType() == 2 || personalCardRvAdapter.getData().get(lookPos).getDynamicType() == 5) {
            lookDecIntent.putExtra("dynamic_text_content", personalCardRvAdapter.getData().get(lookPos).getDynamicTextContent());
            lookDecIntent.putExtra("dynamic_pic_address", personalCardRvAdapter.getData().get(lookPos).getDynamicPicAddress());
        } else if (personalCardRvAdapter.getData().get(lookPos).getDynamicType() == 3 || personalCardRvAdapter.getData().get(lookPos).getDynamicType() == 4) {
            lookDecIntent.putExtra("dynamic_pic_address", personalCardRvAdapter.getData().get(lookPos).getDynamicPicAddress());
        }
        startActivity(lookDecIntent);
    }

    //头部
    @SuppressLint("SetTextI18n")
    private void initHeadView(View headView) {
        // Binds the header widgets and sets click handlers for the avatar, the remark row and the
        // chat button, then starts the first profile request. getPersonalInfo uses llSetMark and
        // tvToChat, so they are found before that call.
        magicIndicator = headView.findViewById(R.id.magic_indicator_title);
        userHeaderImg = headView.findViewById(R.id.iv_user_header);
        userHeaderImg.setOnClickListener(this);
        userName = headView.findViewById(R.id.tv_username);
        llSetMark = headView.findViewById(R.id.ll_set_mark);
        userMark = headView.findViewById(R.id.tv_user_remark);
        llRequireMarks = headView.findViewById(R.id.ll_require_mark);
        llRequireMarks.setOnClickListener(this);
        userAge = headView.findViewById(R.id.tv_user_age);
        userSign = headView.findViewById(R.id.tv_user_sign);
        tvToChat = headView.findViewById(R.id.btn_to_chat);
        tvToChat.setOnClickListener(this);
        tvDynamicNum = headView.findViewById(R.id.tv_dynamic_total_num);

        ivUserSex = headView.findViewById(R.id.iv_user_sex);
        //获取用户信息
        getPersonalInfo(true);//是否是第一次加载，第一次加载要进行查询数据
    }


    /**
     * Requests the target user's profile and fills the header, toolbar avatar and name from it.
     * With isFirstLoad true it also starts the first post load: directly on a network error, and
     * on success only if the state resolves to "3". Fields are read with getString, so a missing
     * key throws and the outer catch skips the rest of the update.
     */
    private void getPersonalInfo(final boolean isFirstLoad) {
        if (mFriendId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
            llSetMark.setVisibility(View.GONE);
            tvToChat.setVisibility(View.GONE);
        } else {
            llSetMark.setVisibility(View.VISIBLE);
            tvToChat.setVisibility(View.VISIBLE);
        }
        int mTribeId = RequestField.getTribeId(PersonalCardActivity.this);
        String getFriendInfoUrl = UrlConfig.BaseUrl + "userinfo/query_personal_card_user_info_2_4_8/1";
        HashMap map = new HashMap();
        map.put("uid", String.valueOf(MyApplication.getInstanse().getmUid()));
        map.put("tuid", mFriendId);
        map.put("blid", "" + mTribeId);
        HttpUtil.sendGetHttp(getFriendInfoUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                // A failed profile request still loads posts on first load, with
                // mEachOtherBlackState left null.
                if (isFirstLoad) {
                    getData(false, false);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                final JSONObject jsonObject, retvalue;
                try {
                    jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        retvalue = jsonObject.getJSONObject("retvalue");
                        if ((retvalue.getString("bg_img") != null && !retvalue.getString("bg_img").equals("") && !retvalue.getString("bg_img").equals("null"))) {
                            String userAblum = retvalue.getString("bg_img");
                            // Image URLs that contain the text iOS get a format query appended
                            // before Glide loads them.
                            if (userAblum.contains("iOS")) {
                                userAblum = userAblum + "?imageView2/1/format/png";
                            }
                            Glide.with(PersonalCardActivity.this).load(userAblum).into(ivUserAlbumBg);
                        } else {
                            Glide.with(PersonalCardActivity.this).load(getResources().getDrawable(R.drawable.album_bg_empty)).into(ivUserAlbumBg);
                        }
                        // Kept for the avatar viewer and the chat screen. An empty or "null" value
                        // shows the default image in both the header and the toolbar.
                        mFriendImg = retvalue.getString("img");
                        if ((mFriendImg != null && !mFriendImg.equals("") && !mFriendImg.equals("null"))) {
                            Glide.with(PersonalCardActivity.this).load(mFriendImg).into(userHeaderImg);
                            Glide.with(PersonalCardActivity.this).load(mFriendImg).into(cvToolBarUserHeader);
                        } else {
                            Glide.with(PersonalCardActivity.this).load(getResources().getDrawable(R.mipmap.default_img)).into(userHeaderImg);
                            Glide.with(PersonalCardActivity.this).load(getResources().getDrawable(R.mipmap.default_img)).into(cvToolBarUserHeader);
                        }
                        // This has its own try, so a missing nickname skips only the name and the
                        // fields read after it are still applied.
                        try {
                            if (!TextUtils.isEmpty(retvalue.getString("nickname"))) {
                                userName.setText(retvalue.getString("nickname"));
                                tvToolBarUserName.setText(retvalue.getString("nickname"));
                            } else {
                                userName.setText("未知");
                                tvToolBarUserName.setText("未知");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        // A non-blank remark is shown and also becomes mFriendName, which later
                        // getData calls use as each row's author name. A blank remark clears the
                        // text but does not reset mFriendName.
                        if (retvalue.getString("note") != null && !retvalue.getString("note").equals("") && !retvalue.getString("note").equals("null")) {
                            userMark.setVisibility(View.VISIBLE);
                            userMark.setText(retvalue.getString("note"));
                            mFriendName = retvalue.getString("note");
                        } else {
                            userMark.setText("");
                        }

                        // Values "1", "2" and "0" each choose an icon, and a blank value uses the
                        // same icon as "0". Any other value leaves the image unchanged.
                        if (retvalue.getString("sex") == null || retvalue.getString("sex").equals("") || retvalue.getString("sex").equals("null")) {
                            Glide.with(PersonalCardActivity.this).load(getResources().getDrawable(R.mipmap.sex_bm)).into(ivUserSex);
                        } else {
                            if (retvalue.getString("sex").equals("1")) {
                                Glide.with(PersonalCardActivity.this).load(getResources().getDrawable(R.mipmap.sex_male)).into(ivUserSex);
                            } else if (retvalue.getString("sex").equals("2")) {
                                Glide.with(PersonalCardActivity.this).load(getResources().getDrawable(R.mipmap.sex_female)).into(ivUserSex);
                            } else if (retvalue.getString("sex").equals("0")) {
                                Glide.with(PersonalCardActivity.this).load(getResources().getDrawable(R.mipmap.sex_bm)).into(ivUserSex);
                            }
                        }

                        // Builds a half-decade label from the third and fourth characters. If they
                        // are 9 and 6, then 6 is at least 5 and the label is 95 plus the suffix; 9
                        // and 2 give 90. A value shorter than four characters, or a non-digit
                        // fourth character, throws and ends the header update.
                        if (retvalue.getString("birthday") == null || retvalue.getString("birthday").equals("") || retvalue.getString("birthday").equals("null")) {
                            userAge.setText("保密");
                        } else {
                            if (Integer.valueOf(retvalue.getString("birthday").substring(3, 4)) >= 5) {
                                userAge.setText(retvalue.getString("birthday").charAt(2) + "5后");
                            } else {
                                userAge.setText(retvalue.getString("birthday").charAt(2) + "0后");
                            }
                        }

                        if (retvalue.getString("selfsign") == null || retvalue.getString("selfsign").equals("") || retvalue.getString("selfsign").equals("null")) {
                            userSign.setText("这家伙很懒，什么都没有写");
                        } else {
                            userSign.setText(retvalue.getString("selfsign"));
                        }

                        // A server state of "0", or a blank state, becomes "3". "-1", "1" and "2"
                        // are kept as they are, and any other value leaves the previous state.
                        // Only "3" leads to a post load.
                        if (retvalue.getString("state") == null || retvalue.getString("state").equals("") || retvalue.getString("state").equals("null")) {
                            // A blank state is treated as no block. It loads posts only on the
                            // first load. Refreshes fetch posts themselves in onRefresh.
                            mEachOtherBlackState = "3";
                            if (!NetUtils.isConnected(PersonalCardActivity.this)) {
                                ToastUtils.show(getString(R.string.please_look_your_network_setting));
                            } else if (isFirstLoad) {
                                getData(false, false);
                            }
                        } else {
                            if (retvalue.getString("state").equals("-1")) {
                                mEachOtherBlackState = "-1";
                            } else if (retvalue.getString("state").equals("1")) {
                                mEachOtherBlackState = "1";
                            } else if (retvalue.getString("state").equals("2")) {
                                mEachOtherBlackState = "2";
                            } else if (retvalue.getString("state").equals("0")) {
                                mEachOtherBlackState = "3";
                                // For state "0" the first load also shows the loading dialog,
                                // which getData closes. The blank-state path above loads without
                                // the dialog.
                                if (!NetUtils.isConnected(PersonalCardActivity.this)) {
                                    ToastUtils.show(getString(R.string.please_look_your_network_setting));
                                } else {
                                    if (isFirstLoad){
                                        loadingDialog.show();
                                        getData(false, false);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //添加点赞
    private void setLikeDynamic(final int likePos) {
        // The like URL carries the signed-in uid and the post id as path segments. On 200, the
        // server's name for the current user is appended to the row's like list, the count is
        // taken from the list size, and the change is broadcast with this screen's tag.
        final String dynamicId = personalCardRvAdapter.getData().get(likePos).getDynamicId();
        String likeUrl = UrlConfig.chatIp + "like/set_like/" + MyApplication.getInstanse().getmUid() + "/" + dynamicId + "/1";
        HttpUtil.sendGetHttp(likeUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                rlDynamicLike.setEnabled(true);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                        String nowUserName = retvalue.getString("name");
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(likePos);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(true);

                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        JSONObject likeNewJsonObject = new JSONObject();
                        likeNewJsonObject.put("user_id", "" + MyApplication.getInstanse().getmUid());
                        likeNewJsonObject.put("name", nowUserName);
                        like.add(likeNewJsonObject);
                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                        // Adapter position is the data index plus one, because the profile header
                        // sits at position 0; the third post, index 2, is redrawn at position 3.
                        personalCardRvAdapter.notifyItemChanged(likePos + 1);

                        DynamicLikeEvent dynamicLikeEvent = new DynamicLikeEvent("loading_is_personal_card", dynamicId, String.valueOf(MyApplication.getInstanse().getmUid()), nowUserName);
                        EventBus.getDefault().post(dynamicLikeEvent);
                        rlDynamicLike.setEnabled(true);
                    } else if (jsonObject.getString("code").equals("201")) {
                        ToastUtils.show("主人动态已删除");
                        rlDynamicLike.setEnabled(true);
                    } else {

                        ToastUtils.show("服务器出小差了，请稍后哦");
                        rlDynamicLike.setEnabled(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //取消点赞
    private void cancleLikeDynamic(final int cancleLikePos) {
        // The unlike URL puts the post id before the uid, the reverse order of the like URL.
        final String dynamicId = personalCardRvAdapter.getData().get(cancleLikePos).getDynamicId();
        String cancleLikeUrl = UrlConfig.chatIp + "like/del_like/" + dynamicId + "/" + MyApplication.getInstanse().getmUid() + "/1";
        HttpUtil.sendGetHttp(cancleLikeUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                rlDynamicLike.setEnabled(true);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(cancleLikePos);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(false);
                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        // Removes only the first entry whose trimmed user_id matches the signed-in
                        // uid. The break right after the removal stops the for-each before its
                        // iterator moves on over the changed list.
                        for (JSONObject it : like) {
                            if (it.getString("user_id").trim().equals(MyApplication.getInstanse().getmUid() + "".trim())) {
                                like.remove(it);
                                break;
                            }
                        }
                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                        personalCardRvAdapter.notifyItemChanged(cancleLikePos + 1);

                        DynamicCancleLikeEvent dynamicCancleLikeEvent = new DynamicCancleLikeEvent("loading_is_personal_card", dynamicId);
                        EventBus.getDefault().post(dynamicCancleLikeEvent);
                        rlDynamicLike.setEnabled(true);
                    } else {
                        ToastUtils.show("服务器出小差了，请稍后哦");
                        rlDynamicLike.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //打开键盘，评论用户
    private void openKeyBoard() {
        // Opens the comment input dialog for the context held in the shared reply fields. When
        // offline it only shows a network toast.
        if (!NetUtils.isConnected(PersonalCardActivity.this)) {
            ToastUtils.show(getString(R.string.please_look_your_network_setting));
        } else {
            InputBoxDialog.InputBoxI inputBoxI = new InputBoxDialog.InputBoxI() {
                @Override
                public void btnOnClick(String str1) {
                    // Rejects text that is blank after trimming, and untrimmed text longer than
                    // 1000 characters; 1001 characters are refused and 1000 are sent.
                    if (str1.trim().equals("")) {
                        ToastUtils.show("您还没有输入评论");
                    } else {
                        if (str1.length() > 1000) {
                            ToastUtils.show("评论字数应该在1000字以内");
                        } else {
                            str = str1;//设置对话框中输入的数据
                            sendLoading();//发送到服务器
                        }
                    }
                }
            };
            InputBoxDialog inputBoxPopupWindow;
            // An empty reply name gives the default comment hint; otherwise the hint names the
            // person being replied to. mReplyUserNmae must not be null here.
            if (mReplyUserNmae.equals("")) {
                inputBoxPopupWindow = new InputBoxDialog(PersonalCardActivity.this, R.style.dialog_scale_anim_transparent, "留下你的神评论...", inputBoxI);
            } else {
                inputBoxPopupWindow = new InputBoxDialog(PersonalCardActivity.this, R.style.dialog_scale_anim_transparent, "回复" + mReplyUserNmae + "：", inputBoxI);
            }

            final EditText ER = inputBoxPopupWindow.showT();
            final InputBoxDialog dialog = inputBoxPopupWindow;
            // The soft-keyboard request is posted to run 100 ms after the dialog is shown, instead
            // of in the same call.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    dialog.showSoftInputMethod(PersonalCardActivity.this, ER);
                }
            };
            handler.postDelayed(runnable, 100);
        }


    }

    private void hideKeyBoard() {
        if (KeyBoardUtils.isSoftShowing(this)) {
        }
    }


    //发送评论到服务器
    private void sendLoading() {
        // Posts the comment described by the shared fields. mLoadingDynamicPos is read when the
        // request is built and again in the callback, so it must still point at the same row when
        // the response arrives.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The comment text is sent Base64-encoded, using the platform default charset and the
        // Base64.DEFAULT flags.
        String loadingContent = new String(Base64.encode(str.getBytes(), Base64.DEFAULT));//将评论内容转成base64
        String loadingUrl = UrlConfig.chatIp + "loading/set_loading_248/1";
        //类型 自己的id 被回复人id 动态id 父id 内容（base64编码过的）
        HashMap<String, String> map = new HashMap<>();
        map.put("type", mLoadingType);
        map.put("uid", String.valueOf(MyApplication.getInstanse().getmUid()));
        map.put("reuser_id", mReplyUserId);
        map.put("issue_id", personalCardRvAdapter.getData().get(mLoadingDynamicPos).getDynamicId());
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
                        //发送评论成功
                        hideKeyBoard();
                        JSONObject data = jsonObject.getJSONObject("data");
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(mLoadingDynamicPos);
                        // getJSONObject throws on a missing data key, so that case reaches the
                        // catch and its failure toast.
                        if (data != null) {
                            // The total comment count rises by one for either kind of comment; "4"
                            // becomes "5".
                            dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(dynamicFirstPageRvItem.getTotalLoadingNum()) + 1));
                            // reuser_id "0" marks a direct comment. The new comment from the
                            // response replaces the first-level comment shown on the row.
                            if (mReplyUserId.equals("0")) {
                                //头像、名字、id、内容、评论数量、评论id
                                int oneLoadingSize;
                                if (dynamicFirstPageRvItem.getOneLoadingSize() == null || dynamicFirstPageRvItem.getOneLoadingSize().equals("") || dynamicFirstPageRvItem.getOneLoadingSize().equals("null")) {
                                    oneLoadingSize = 0;
                                } else {
                                    oneLoadingSize = Integer.valueOf(dynamicFirstPageRvItem.getOneLoadingSize());
                                }
                                dynamicFirstPageRvItem.setOneLoadingUserImg(data.getString("user_img"));
                                dynamicFirstPageRvItem.setOneLoadingUserId(data.getString("user_id"));
                                dynamicFirstPageRvItem.setOneLoadingUserName(data.getString("name"));
                                dynamicFirstPageRvItem.setOneLoadingId(data.getString("id"));
                                dynamicFirstPageRvItem.setOneLoadingContent(data.getString("content"));

                                // oneLoadingSize advances from its old value, so "2" becomes "3".
                                // A value of 0 or blank becomes 1 only if the row already had a
                                // first-level comment; otherwise it becomes "0".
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
                                // The row shows no replies under the new first-level comment.
                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                personalCardRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);

                                DynamicAddOneLoadingEvent dynamicAddOneLoadingEvent = new DynamicAddOneLoadingEvent("loading_is_personal_card", personalCardRvAdapter.getData().get(mLoadingDynamicPos).getDynamicId(), data.getString("user_img"), data.getString("name"), data.getString("id"), data.getString("content"), data.getString("loadingTime"));
                                EventBus.getDefault().post(dynamicAddOneLoadingEvent);
                                ToastUtils.show("评论成功");
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            } else {
                                // A reply is appended to the visible list only while fewer than 3
                                // are shown. After that the list stays as it is and the subgrade
                                // size grows: 3 shown and size "5" leave the list unchanged and
                                // make the size "6".
                                int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                                int noShowSubgradLoadingNum = Integer.valueOf(dynamicFirstPageRvItem.getSubgradeLoadingSize());
                                if (subgradeLoadingShowNum < 3) {
                                    List<JSONObject> sybgradeLoadingList = dynamicFirstPageRvItem.getSybgradeLoadingList();
                                    JSONObject loadingNewObject = new JSONObject();
                                    // Built from the response fields: uid is the signed-in user,
                                    // and toid and toname are the person replied to.
                                    loadingNewObject.put("uid", "" + MyApplication.getInstanse().getmUid());
                                    loadingNewObject.put("addtime", data.getString("loadingTime"));
                                    loadingNewObject.put("username", data.getString("name"));
                                    loadingNewObject.put("loading_content", data.getString("content"));
                                    loadingNewObject.put("toname", data.getString("to_name"));
                                    loadingNewObject.put("loading_id", data.getString("id"));
                                    loadingNewObject.put("toid", data.getString("reuser_id"));
                                    sybgradeLoadingList.add(loadingNewObject);

                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(subgradeLoadingShowNum + 1);
                                } else {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(noShowSubgradLoadingNum + 1));
                                }
                                personalCardRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);

                                DynamicAddTwoLoadingEvent dynamicAddTwoLoadingEvent = new DynamicAddTwoLoadingEvent("loading_is_personal_card", personalCardRvAdapter.getData().get(mLoadingDynamicPos).getDynamicId(), mOneLoadingId, data.getString("loadingTime"), data.getString("content"), data.getString("id"), data.getString("name"), String.valueOf(MyApplication.getInstanse().getmUid()), data.getString("to_name"), data.getString("reuser_id"));
                                EventBus.getDefault().post(dynamicAddTwoLoadingEvent);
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
                    // A response that cannot be parsed is reported as a failed comment, and the
                    // loading dialog is closed.
                    e.printStackTrace();
                    ToastUtils.show("评论失败");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    //删除自己评论的弹窗
    public void showDeleteLoadingDialog(boolean isDeleteOneLoading, final String dynamicId, final String topDynamicId) {
        // Shows a bottom menu with delete and cancel. Delete checks the network and then calls
        // deleteMyComment with the same arguments. The comment and the row come from mNowLoadingId
        // and mLoadingDynamicPos, which the caller must set first.
        try {
            final CustomPopWindow pop = new CustomPopWindow(PersonalCardActivity.this);
            pop.setmItem1("删除");
            pop.setmItem2("取消");
            pop.setMarginTop(PersonalCardActivity.this, 20);
            // A layout is inflated only to give showAtLocation a view; the popup itself is
            // anchored to the bottom.
            View rootView = LayoutInflater.from(PersonalCardActivity.this).inflate(R.layout.fragment_first, null);
            pop.setBtnItem3Gone();
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            pop.setmListener(new CustomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    switch (view.getId()) {
                        case R.id.btn_item1:
                            pop.dismiss();
                            if (NetUtils.isConnected(PersonalCardActivity.this)) {
                                deleteMyComment(isDeleteOneLoading, dynamicId, topDynamicId);
                            } else {
                                ToastUtils.show(PersonalCardActivity.this.getResources().getString(R.string.please_look_your_network_setting));
                            }
                            break;
                        case R.id.btn_item2:
                            pop.dismiss();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除评论
    private void deleteMyComment(final boolean isDeleteOneLoading, final String dynamicId, final String topDynamicId) {
        try {
            // The delete URL is built from mNowLoadingId when this method is called, not when the
            // response arrives.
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
                            DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(mLoadingDynamicPos);

                            // Deleting a first-level comment clears it from the row and takes it
                            // and its hidden replies off the total. The new total is total minus
                            // subgrade size plus shown count minus one; total 10, size 4 and shown
                            // 3 give 8.
                            if (isDeleteOneLoading) {
                                dynamicFirstPageRvItem.setIfHaveOneLoading(false);
                                String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                                String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                                int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                                dynamicFirstPageRvItem.setOneLoadingUserId("0");
                                dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - Integer.valueOf(subgradeLoadingSize) + subgradeLoadingShowNum - 1));

                                DeleteOneLoadingEvent deleteOneLoadingEvent = new DeleteOneLoadingEvent("loading_is_personal_card", dynamicId, mNowLoadingId);
                                EventBus.getDefault().post(deleteOneLoadingEvent);
                            } else {
                                // Deleting a reply lowers the shown count by one, with a floor of
                                // 0, and removes the first list entry whose loading_id matches. It
                                // lowers the total by one and the subgrade size by one, down to 0:
                                // size "3" becomes "2", and "1" becomes "0".
                                int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                                if (subgradeLoadingShowNum <= 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                } else {
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(subgradeLoadingShowNum - 1);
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
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(Integer.valueOf(subgradeLoadingSize) - 1));
                                }
                                DeleteTwoLoadingEvent deleteTwoLoadingEvent = new DeleteTwoLoadingEvent("loading_is_personal_card", dynamicId, mNowLoadingId, topDynamicId);
                                EventBus.getDefault().post(deleteTwoLoadingEvent);
                            }
                            // Both branches redraw the row at data index plus one.
                            personalCardRvAdapter.notifyItemChanged(mLoadingDynamicPos + 1);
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

    //查看朋友的动态界面
    private void lookPersonalCard(String friendId, String userName) {
        // Starts another instance of this screen for friendId. A remark stored in
        // NeighbourCircleFragment.mMarkNamesMap wins over the given name; an empty remark falls
        // back to that name.
        Intent intentLookFriend = new Intent(PersonalCardActivity.this, PersonalCardActivity.class);
        intentLookFriend.putExtra("look_personal_card", friendId);
        String userNote = NeighbourCircleFragment.mMarkNamesMap.get(friendId);
        if (userNote == null || userNote.equals("")) {
            intentLookFriend.putExtra("friend_name_or_mark", userName);
        } else {
            intentLookFriend.putExtra("friend_name_or_mark", userNote);
        }
        startActivity(intentLookFriend);
    }


    /**
     * Data index of the post chosen for sharing. It is set when the share dialog opens and read by
     * getShareId and getPublishType when a share target is tapped.
     */
    private int contentSharePosition;

    //分享界面
    private void showDynamicShareDialog(int contentSharePosition) {

        this.contentSharePosition = contentSharePosition;

        // Every share target and the cancel button route to this activity's onClick, which closes
        // the dialog and builds the share from contentSharePosition.
        dynamicShareDialog = new BaseDialog.Builder(PersonalCardActivity.this, R.style.dialog_scale_anim)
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


    //提交备注
    private void requireUserMark() {
        // Sends the remark text as typed in the note field. On 200 it closes the dialog and pushes
        // the new name into mFriendName, the header, every loaded row, the shared remark map and a
        // ModifyUserMarkEvent. Any other code, or a network error, only shows a failure toast and
        // keeps the dialog open.
        final int mTribeId = RequestField.getTribeId(PersonalCardActivity.this);
        String mark = new String(Base64.encode(etInPutMark.getText().toString().getBytes(), Base64.DEFAULT));//这里不再用base64格式加密了
        String requireMarkUrl = UrlConfig.BaseUrl + "usernote/set_user_note_2_4_8/1";//备注的发送发送服务器进行操作
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(MyApplication.getInstanse().getmUid()));
        map.put("tuid", mFriendId);
        map.put("blid", mTribeId + "");
        map.put("note", etInPutMark.getText().toString());
        HttpUtil.sendPostHttp(requireMarkUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("修改失败");
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    final JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.show("修改成功");
                        requireMarkDiaLog.dismiss();
                        mFriendName = etInPutMark.getText().toString();
                        userMark.setText(etInPutMark.getText().toString());
                        /**
                         * 更改成功之后同步修改该好友所有动态中的名字、首页的备注，
                         * 并发送EventBus事件通知其他界面
                         */
                        //该朋友的所有动态中的用户名
                        for (int i = 0; i < mDatas.size(); i++) {
                            mDatas.get(i).setUserName(etInPutMark.getText().toString());
                        }
                        personalCardRvAdapter.notifyDataSetChanged();
                        //首页好友信息更改
                        NeighbourCircleFragment.mMarkNamesMap.put(mFriendId, etInPutMark.getText().toString());

                        ModifyUserMarkEvent modifyUserMarkEvent = new ModifyUserMarkEvent(mFriendId, etInPutMark.getText().toString());
                        EventBus.getDefault().post(modifyUserMarkEvent);
                    } else {
                        ToastUtils.show("修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //显示备注的弹窗
    private void showRequireMarkDialog() {
        // Opens the remark dialog, prefilled with the current trimmed remark and its length
        // counter. Its close and confirm buttons are handled in onClick.
        requireMarkDiaLog = new BaseDialog.Builder(PersonalCardActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.require_mark_dialog)
                .show();
        etInPutMark = requireMarkDiaLog.findViewById(R.id.et_input_mark);
        tvNumber = requireMarkDiaLog.findViewById(R.id.tv_number);

        //设置之前填写的对应的备注
        if (userMark != null) {
            String usermark = userMark.getText().toString().trim();
            if (!usermark.equals("")) {
                etInPutMark.setText(usermark);
                etInPutMark.setSelection(usermark.length());//将光标移至文字末尾
            }
        }
        tvNumber.setText(etInPutMark.getText().toString().trim().length() + "/10");
        etInPutMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 10 characters after trimming is cut to its first 10, with the
                // cursor at the end. The setText call fires this callback again, which then takes
                // the else branch; typing an 11th character leaves 10 and shows 10/10.
                if (etInPutMark.getText().toString().trim().length() > 10) {
                    etInPutMark.setText(etInPutMark.getText().toString().trim().substring(0, 10));
                    etInPutMark.setSelection(10);
                    tvNumber.setText("10/10");
                } else {
                    tvNumber.setText(etInPutMark.getText().toString().trim().length() + "/10");
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //设置callback
        requireMarkDiaLog.setOnClickListener(R.id.iv_close, this);
        requireMarkDiaLog.setOnClickListener(R.id.btn_require_mark_ok, this);
    }

    //返回分享的ID
    private String getShareId() {
        //动态id
        return personalCardRvAdapter.getData().get(contentSharePosition).getDynamicId();
    }

    //获取分享出去的网址类型。进行分享的展示，
    private ShareUtils getPublishType() {
        // Builds the ShareUtils for the post at contentSharePosition according to its type. Types
        // 1, 2 and 5 use the Base64-decoded text as the title. Types 2 to 5 use the first
        // comma-separated address as the picture, and types 4 and 5 add a query suffix and pass
        // true last. Type 1 uses a fixed picture address, and any other type returns null.
        String shareText, shareOnePic, title;
        //分为0.文字 1.纯文字 2.文字图片 3，纯图片 4，视频 5.语音（长文）
        int dinamicType = personalCardRvAdapter.getData().get(contentSharePosition).getDynamicType();
        if (dinamicType == 0) {
        } else if (dinamicType == 1) {
            shareText = " ";
            title = new String(Base64.decode(personalCardRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            shareOnePic = "http://cdn.example/20190627195312/IPLWIVJN.jpg";
            return new ShareUtils(this, getShareId(), shareText, shareOnePic, title, false);
        } else if (dinamicType == 2) {
            shareText = " ";
            //显示第一张图片吧
            title = new String(Base64.decode(personalCardRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            // split(",")[0] takes the first entry, so "a.jpg,b.jpg" gives "a.jpg"; a value without
            // a comma is used whole.
            shareOnePic = personalCardRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0];
            return new ShareUtils(this, getShareId(), shareText, shareOnePic, title, false);
        } else if (dinamicType == 3) {
            shareText = "快去看看他发布了什么吧";
            shareOnePic = personalCardRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0];
            return new ShareUtils(this, getShareId(), shareText, shareOnePic);
        } else if (dinamicType == 4) {
            shareText = "快去看看他发布了什么吧";
            shareOnePic = personalCardRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0]+"?vframe/png/offset/1/w/80/h/80";//这里格式转成png格式
            return new ShareUtils(this, getShareId(), shareText, shareOnePic, true);
        } else if (dinamicType == 5) {
            shareText = " ";
            //显示第一张图片吧
            title = new String(Base64.decode(personalCardRvAdapter.getData().get(contentSharePosition).getDynamicTextContent(), Base64.DEFAULT));
            shareOnePic = personalCardRvAdapter.getData().get(contentSharePosition).getDynamicPicAddress().split(",")[0]+"?vframe/png/offset/1/w/80/h/80";
            return new ShareUtils(this, getShareId(), shareText, shareOnePic, title, true);//语音
        }
        return null;
    }

    //右上角三点，加入黑名单或取消黑名单的对话框
    private void showRightDialog(){
        // The first menu entry offers removal from the blacklist for states "1" and "2" and adding
        // to it otherwise. The click handler checks the state again when the entry is tapped.
        try {
            pop = new CustomPopWindow(PersonalCardActivity.this);

            //加入和取消黑名单，在这里设置
            if (mEachOtherBlackState.equals("1") || (mEachOtherBlackState.equals("2"))) {
                pop.setmItem1("取消黑名单");
            } else {
                pop.setmItem1("加入黑名单");
            }
            pop.setmItem2("取消");
            pop.setMarginTop(PersonalCardActivity.this, 20);
            View rootView = LayoutInflater.from(PersonalCardActivity.this).inflate(R.layout.fragment_first, null);
            pop.setBtnItem3Gone();
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            pop.setmListener(new CustomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    switch (view.getId()) {
                        case R.id.btn_item1:
                            pop.dismiss();
                            if (mEachOtherBlackState.equals("1") || (mEachOtherBlackState.equals("2"))) {
                                removeBlackList();
                            } else {
                                addFriendToBlackList();
                            }
                            break;
                        case R.id.btn_item2:
                            pop.dismiss();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //移除黑名单
    private void removeBlackList() {
        try {
            // The last path segment selects the operation: 0 here, and 1 in addFriendToBlackList.
            String url = UrlConfig.blackListOperation + "1/" + MyApplication.getInstanse().getmUid() + "/" + mFriendId + "/0";
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show("移除失败，请稍后重试");
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        final JSONObject jsonObject = new JSONObject(obj.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            // On success "1" becomes "3" and "2" becomes "-1", while "-1" and "3"
                            // are kept. Posts are then fetched again from cursor "0" in first-page
                            // mode, behind the loading dialog.
                            if (mEachOtherBlackState.equals("-1")) {
                                mEachOtherBlackState = "-1";
                            } else if (mEachOtherBlackState.equals("1")) {
                                mEachOtherBlackState = "3";
                            } else if (mEachOtherBlackState.equals("2")) {
                                mEachOtherBlackState = "-1";
                            } else if (mEachOtherBlackState.equals("3")) {
                                mEachOtherBlackState = "3";
                            }
                            loadingDialog.show();
                            MIN_ID = "0";
                            getData(false,false);
                        } else {
                            ToastUtils.show("移除失败，请稍后重试");
                        }

                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    //添加黑名单
    private void addFriendToBlackList() {
        try {
            String url = UrlConfig.blackListOperation + "1/" + MyApplication.getInstanse().getmUid() + "/" + mFriendId + "/1";
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show("加入黑名单失败，请稍后重试");
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        final JSONObject jsonObject = new JSONObject(obj.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            // On success "-1" becomes "2" and "3" becomes "1", while "1" and "2"
                            // are kept. The loaded rows are then cleared from the list, and the
                            // count labels are left as they are.
                            if (mEachOtherBlackState.equals("-1")) {
                                mEachOtherBlackState = "2";
                            } else if (mEachOtherBlackState.equals("1")) {
                                mEachOtherBlackState = "1";
                            } else if (mEachOtherBlackState.equals("2")) {
                                mEachOtherBlackState = "2";
                            } else if (mEachOtherBlackState.equals("3")) {
                                mEachOtherBlackState = "1";
                            }
                            mDatas.clear();
                            personalCardRvAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show("加入黑名单失败，请稍后重试");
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

    //回调的方法
    private OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick;//item的长按

    /**
     * Stores the only long-press handler. setSmartRefreshLayout installs it, and the adapter
     * callbacks check it for null before use.
     */
    public void setOnRecyclerViewItemLongClick(OnRecyclerViewItemLongClick onRecyclerViewItemLongClick) {
        this.mOnRecyclerViewItemLongClick = onRecyclerViewItemLongClick;
    }


    @Override
    public void onClick(View v) {
        // Handles the header, toolbar, remark-dialog and share-dialog views, since all of them
        // register this activity as their listener.
        switch (v.getId()) {
            case R.id.iv_person_card_right:
                showRightDialog();
                break;
            case R.id.iv_user_header://查看头像大图
                Intent intent = new Intent(PersonalCardActivity.this, LookImgBigPicActivity.class);
                // Without a loaded avatar, the viewer starts with no image extra.
                if (mFriendImg != null) {
                    intent.putExtra("look_img_big", mFriendImg);
                }
                startActivity(intent);
                break;
            case R.id.tv_my_comment:
                Intent lookNewMsgIntent = new Intent(PersonalCardActivity.this, MyCommentActivity.class);
                lookNewMsgIntent.putExtra("if_look_new_msg", false);
                startActivity(lookNewMsgIntent);
                break;
            case R.id.ll_require_mark:
                //弹出来备注填写的页面
                showRequireMarkDialog();
                break;
            case R.id.btn_to_chat:
                //跳转到聊天的界面
                if (mEachOtherBlackState != null) {
                    if (mEachOtherBlackState.equals("3")) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("friendName", mFriendName);
                        mBundle.putString("friendUrl", mFriendImg);
                        mBundle.putInt("chat_to_uid", Integer.valueOf(mFriendId));// 需要传参数

                        startActivity(SingleChatActivity.class, mBundle);
                    } else {
                        if (mEachOtherBlackState.equals("-1")) {
                            //已上锁
                            ToastUtils.show("主人已上锁");
                        } else if (mEachOtherBlackState.equals("1") || mEachOtherBlackState.equals("2")) {
                            ToastUtils.show("请将好友移除黑名单后重试");
                        }
                    }
                }
                break;
            case R.id.iv_close:
                requireMarkDiaLog.dismiss();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_require_mark_ok:
                // Blank input after trimming is refused, the length limit counts the untrimmed
                // text, and text containing emoji is rejected before requireUserMark is called.
                if (etInPutMark.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("备注不能为空");
                } else {
                    if (etInPutMark.getText().toString().length() > 10) {
                        ToastUtils.show("最多输入10个字");
                    } else {
                        if (!ComonUtils.containsEmoji(etInPutMark.getText().toString())) {
                            //不包含特殊字符，可以发送了
                            requireUserMark();
                        } else {
                            ToastUtils.show("备注中含有特殊字符");
                        }
                    }
                }
                break;
            case R.id.ll_wx_friend:
                dynamicShareDialog.dismiss();
                // getPublishType returns null for post types it does not handle; the dialog still
                // closes, but no share is sent.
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

    /**
     * Callback that opens the copy popup. It receives the pressed view, the recorded touch event,
     * the row index, the text view to copy from, optional text and a colour for the popup.
     */
    public interface OnRecyclerViewItemLongClick {
        void onItemLongClick(View childView, MotionEvent event, int position, TextView str, String text, int color);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, so no event handler runs on this destroyed screen.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finish();
    }

    //接收删除动态的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDynamic(DeleteDynamicEvent event) {
        // Removes each loaded row whose id matches and lowers the count. The label never shows
        // less than 0: with mDynamicNum 0 it shows 0 while the field becomes -1.
        String deleteDynamicId = event.getDeleteDynamicId();
        for (int j = 0; j < mDatas.size(); j++) {
            if (mDatas.get(j).getDynamicId().equals(deleteDynamicId)) {
                mDatas.remove(j);
                personalCardRvAdapter.notifyDataSetChanged();
                int dynamicNum = mDynamicNum - 1;
                if (dynamicNum >= 0) {
                    tvAllDynamicNum.setText("TA发布的邻居圈（" + dynamicNum + "）");
                    tvDynamicNum.setText("TA发布的邻居圈（" + dynamicNum + "）");
                } else {
                    tvAllDynamicNum.setText("TA发布的邻居圈（" + 0 + "）");
                    tvDynamicNum.setText("TA发布的邻居圈（" + 0 + "）");
                }
                mDynamicNum--;
            }
        }
    }

    //接收到点赞动态的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLikeDynamic(DynamicLikeEvent event) {
        // Events tagged with this screen's own tag were already applied locally and are ignored.
        // For other events, each matching row is marked as liked, the event's user is appended to
        // its like list, and the count is reset from the list size.
        if (!event.getLikeClass().equals("loading_is_personal_card")) {
            String likeDynamicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(likeDynamicId)) {
                    try {
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(j);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(true);

                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        JSONObject likeNewJsonObject = new JSONObject();
                        likeNewJsonObject.put("user_id", event.getLikeUserId());
                        likeNewJsonObject.put("name", event.getLikeUserName());
                        like.add(likeNewJsonObject);
                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                        personalCardRvAdapter.notifyItemChanged(j + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleLikeDynamic(DynamicCancleLikeEvent event) {
        // For events from other screens, each matching row has its liked flag cleared and loses
        // the first like entry of the signed-in uid.
        if (!event.getCancleLikeClass().equals("loading_is_personal_card")) {
            String cancleLikeDynamicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(cancleLikeDynamicId)) {
                    try {
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(j);
                        dynamicFirstPageRvItem.setIfThisUserHasLike(false);
                        List<JSONObject> like = dynamicFirstPageRvItem.getLikeUserList();
                        for (JSONObject it : like) {
                            if (it.getString("user_id").trim().equals(MyApplication.getInstanse().getmUid() + "".trim())) {
                                like.remove(it);
                                break;
                            }
                        }
                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(like.size()));
                        personalCardRvAdapter.notifyItemChanged(j + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOneLoading(DynamicAddOneLoadingEvent event) {
        // Mirrors the direct-comment branch of sendLoading for events from other screens. The
        // total goes up by one, the event's comment becomes the row's first-level comment with the
        // signed-in uid as author, and the same size rule applies: "2" becomes "3".
        if (!event.getLoadingClass().equals("loading_is_personal_card")) {
            String addOneLoadingDynamicId = event.getDynamicId();
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equals(addOneLoadingDynamicId)) {
                    DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(i);
                    int totalLoadingNum = Integer.valueOf(dynamicFirstPageRvItem.getTotalLoadingNum());
                    dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(totalLoadingNum + 1));
                    int oneLoadingSize;
                    if (dynamicFirstPageRvItem.getOneLoadingSize() == null || dynamicFirstPageRvItem.getOneLoadingSize().equals("") || dynamicFirstPageRvItem.getOneLoadingSize().equals("null")) {
                        oneLoadingSize = 0;
                    } else {
                        oneLoadingSize = Integer.valueOf(dynamicFirstPageRvItem.getOneLoadingSize());
                    }
                    dynamicFirstPageRvItem.setOneLoadingUserImg(event.getOneLoadingUserImg());
                    dynamicFirstPageRvItem.setOneLoadingUserId(String.valueOf(MyApplication.getInstanse().getmUid()));
                    dynamicFirstPageRvItem.setOneLoadingUserName(event.getOneLoadingUserName());
                    dynamicFirstPageRvItem.setOneLoadingId(event.getOneLoadingId());
                    dynamicFirstPageRvItem.setOneLoadingContent(event.getOneLoadingContent());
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
                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                    personalCardRvAdapter.notifyItemChanged(i + 1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTwoLoading(DynamicAddTwoLoadingEvent event) {
        // Applies only when the row's first-level comment id equals the event's top id, so a reply
        // to a comment not shown here changes nothing. Otherwise the same three-shown limit as
        // sendLoading decides between appending the reply and raising the hidden size.
        if (!event.getAddTwoLoadingClass().equals("loading_is_personal_card")) {
            String addTwoLoadingDynamicId = event.getDynamicId();
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equals(addTwoLoadingDynamicId)) {
                    DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(i);
                    if (dynamicFirstPageRvItem.getOneLoadingId().equals(event.getTopLoadingId())) {
                        int totalLoadingNum = Integer.valueOf(dynamicFirstPageRvItem.getTotalLoadingNum());
                        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(totalLoadingNum + 1));
                        int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                        int noShowSubgradLoadingNum = Integer.valueOf(dynamicFirstPageRvItem.getSubgradeLoadingSize());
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
                            dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(noShowSubgradLoadingNum + 1));
                        }
                        personalCardRvAdapter.notifyItemChanged(i + 1);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOneDynamic(DeleteOneLoadingEvent event) {
        // Uses the same total formula as deleteMyComment, resets the row's first-level author id
        // to "0", and stops at the first matching row.
        if (!event.getDeleteOneLoadingClass().equals("loading_is_personal_card")) {
            String deleteDynamaicId = event.getDynamicId();
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getDynamicId().equals(deleteDynamaicId)) {
                    try {
                        DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(j);
                        String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                        String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                        int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                        dynamicFirstPageRvItem.setOneLoadingUserId("0");
                        dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - Integer.valueOf(subgradeLoadingSize) + subgradeLoadingShowNum - 1));
                        personalCardRvAdapter.notifyItemChanged(j + 1);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTwoDynamic(DeleteTwoLoadingEvent event) {
        if (!event.getDeleteTwoLoadingClass().equals("loading_is_personal_card")) {
            for (int i = 0; i < mDatas.size(); i++) {
                boolean b = false;
                // b records whether the reply was found. The method returns after the first row
                // where it was removed, and rows without that reply are passed over.
                if (personalCardRvAdapter.getData().get(i).getDynamicId().equals(event.getDynamicId())) {
                    DynamicFirstPageRvItem dynamicFirstPageRvItem = personalCardRvAdapter.getData().get(i);
                    int subgradeLoadingShowNum = dynamicFirstPageRvItem.getSubgradeLoadingShowNum();
                    // A shown count of 0 or 1 is set to 0 even when no reply with the id is in the
                    // list. Higher counts drop by one only when the reply is found.
                    if (subgradeLoadingShowNum <= 1) {
                        dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                    }
                    List<JSONObject> sybgradeLoadingList = personalCardRvAdapter.getData().get(i).getSybgradeLoadingList();
                    for (JSONObject it : sybgradeLoadingList) {
                        try {
                            if (it.getString("loading_id").equals(event.getDeleteTwoLoadingId())) {
                                sybgradeLoadingList.remove(it);
                                b = true;
                                if (subgradeLoadingShowNum > 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingShowNum(subgradeLoadingShowNum - 1);
                                }
                                String totalLoadingNum = dynamicFirstPageRvItem.getTotalLoadingNum();
                                String subgradeLoadingSize = dynamicFirstPageRvItem.getSubgradeLoadingSize();
                                dynamicFirstPageRvItem.setTotalLoadingNum(String.valueOf(Integer.valueOf(totalLoadingNum) - 1));
                                if (Integer.valueOf(subgradeLoadingSize) == 0 || Integer.valueOf(subgradeLoadingSize) == 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                } else if (Integer.valueOf(subgradeLoadingSize) > 1) {
                                    dynamicFirstPageRvItem.setSubgradeLoadingSize(String.valueOf(Integer.valueOf(subgradeLoadingSize) - 1));
                                }
                                personalCardRvAdapter.notifyItemChanged(i + 1);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (b) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for both QQ share request codes go to the Tencent SDK with the listener from
        // shareUtils, which was set when the share target was tapped.
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, shareUtils.qqShareListener);
                HttpLogger.i("qq回调");
            }
        }
    }
}
