/*
 * Shows one user's profile header above a paged list of that user's neighbour-circle posts, with
 * commenting, liking, sharing to WeChat or QQ, a blacklist menu and a start-chat button. Loading
 * runs as a chain of callbacks: initData registers the broadcast receivers, judgeBlackState
 * fetches the blacklist state between the two users, getFriendMsg fetches the profile, and then
 * either getDynimicList or an empty list feeds setAdapter, which builds the header and the empty
 * view. The state string mEachOtherBlackState is set first in that chain. It decides whether posts
 * load, what the empty view says, whether chat opens and which label the blacklist menu shows.
 * Like and comment changes that arrive by broadcast are collected and handed back to the caller as
 * the activity result in setFinishRefresh.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.ShowPopup;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.adapter.neighborCircle.DynamicListRvAdapter;
import com.s296267833.ybs.adapter.neighborCircle.PersonCardLabelRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.neighborCiecle.DynamicListRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.SerializableMap;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomPopWindow;
import com.s296267833.ybs.widget.LoadingDialog;
import com.s296267833.ybs.widget.MyPopupWindow;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the header avatar, which is inflated by hand in setAdapter rather
 * than bound, and as ShowPopup.ShowcallBack, so the share popup can report the chosen target back
 * through showClick.
 */
public class SeeMyFriendNeighbourCircleMsgActivity extends BaseActivity implements View.OnClickListener, ShowPopup.ShowcallBack {

    /**
     * Title-right button that opens the blacklist menu through onViewClicked; initData hides it
     * when the viewed user is the signed-in user.
     */
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.rv_show_dynamic_list)
    RecyclerView rvShowDynamicList;//显示该好友的邻居圈数据

    @BindView(R.id.ll_no_dynamic)
    LinearLayout llNoDynamic;//没有邻居圈说明

    /**
     * Rebuilt by every setAdapter call, so any reference to it is only valid until the next page-1
     * load.
     */
    private DynamicListRvAdapter dynamicListRvAdapter;//邻居圈

    /**
     * etComment, btnSendComment and inputLayer make up the comment bar that the adapter shows and
     * hides through showInputLayout and hideInputLayout.
     */
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_send_comment)
    Button btnSendComment;
    @BindView(R.id.input_layer)
    RelativeLayout inputLayer;

    /**
     * Page-1 posts; replaced by a new list on each page-1 load and handed to the adapter, while
     * later pages are appended through the adapter's addData.
     */
    private List<DynamicListRvItem> mDatas;
    /**
     * Next page to request on load-more. It starts at 2 because the first load always asks for
     * page 1, and setLoadMoreAfaterData raises it only after a page has been appended, so a failed
     * load-more retries the same page.
     */
    private int NOW_PAGE = 2;
    /**
     * Page count taken from totalPage of the first page. It is only set when that page holds at
     * least one post; otherwise it keeps its earlier value, which is 0 on first use.
     */
    private int TOTAL_PAGE;
    /**
     * Post total read from allRow and shown in the header count; it stays 0 when posts are never
     * fetched because of a blacklist state.
     */
    private int TOTAL_DYNAMIC_NUM;
    private LoadingDialog mLoadingDialog;

    //点击评论后的对应数据
    private int mCommentPosition;//评论的item
    /**
     * mCommentDynamicId, replyCommentId and replyPeopleId, together with mCommentPosition, are set
     * either by tapping a post's comment count or by ReplyOtherCommentReceiver, and the send
     * button reads all of them as the target of the next comment.
     */
    private String mCommentDynamicId;//要评论的地态id/要回复的id
    private String replyCommentId;//针对回复时要回复的id
    private String replyPeopleId;//回复的人的id


    //头部数据
    View viewLine;
    /**
     * Header views are looked up in setAdapter from a freshly inflated my_friend_circle_msg
     * layout, so they stay null until the first setAdapter call and are replaced by every later
     * call.
     */
    ImageView ivFriendImg;
    TextView tvFriendName;
    ImageView ivFriendSex;
    TextView tvFriendBirthday;
    TextView tvFriendSign;
    /**
     * Profile values filled by getFriendMsg from the profile response; setFriendMsg renders them
     * and the chat button passes name, image and id to the chat screen.
     */
    private String friendLabel;
    private String friendUserId;
    private String friendImg;
    private String friendName;
    private String friendSex;
    private String friendBirthday;
    private String friendSign;
    private TextView tvShowFriendLabelNum;
    private RecyclerView rvShowFriendLabel;
    private TextView tvShowFriendDynamicNum;


    @BindView(R.id.btn_start_chat)
    Button btnStartChat;

    //登入
    private Tencent mTencent;
    /**
     * shareText and shareOnePic are rewritten by getPublishType right before each share and read
     * by the WeChat and QQ request builders.
     */
    private String shareText;//qq分享给好友的文字
    private String shareOnePic;//qq分享平台的图
    private IWXAPI api;//微信分享
    /**
     * Tribe id read from local storage in initUI and placed in every post-list URL.
     */
    private int mTribeId;


    @Override
    protected void initUI() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_see_my_friend_neighbour_circle_msg);

        ButterKnife.bind(this);

        //获取本地存储的位置id
        mTribeId = RequestField.getTribeId(this);
    }

    /**
     * Creates the QQ and WeChat share clients and registers the receivers before any request, so
     * changes broadcast while the list loads are still recorded. Then it reads publishPeopleId and
     * starts the request chain. The whole body sits in one try, so an exception at any step skips
     * every later step, including judgeBlackState.
     */
    @Override
    protected void initData() {
        try {
            //qq登入
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            //wx登入
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            api.registerApp("YOUR_WX_APP_ID");


            registReceiver();

            if (getIntent() != null) {
                friendUserId = getIntent().getStringExtra("publishPeopleId");
            }

            //如果是自己，则查看不能点击
            if (friendUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                ivTitleRight.setVisibility(View.GONE);
            } else {
                ivTitleRight.setVisibility(View.VISIBLE);
            }

            if (friendUserId != null) {
                judgeBlackState();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //判断双方黑名单状态
    private String mEachOtherBlackState;

    /**
     * Asks the server for the blacklist relation between the signed-in uid and friendUserId, using
     * a URL of the form prefix + "1/" + uid + "/" + friendId. On error nothing happens and the
     * screen stays unfilled, since getFriendMsg is only started from the success path.
     */
    private void judgeBlackState() {
        HttpUtil.sendGetHttp(UrlConfig.friendBlackState + "1/" + MyApplication.getInstanse().getmUid() + "/" + friendUserId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject blackStateObject = new JSONObject(response.toString());
                    String data = blackStateObject.getString("data");

                    // Maps the server value to the state used everywhere else: "-1" the other side
                    // has blocked this user, "1" this user has blocked the other, "2" both, and
                    // "0" becomes "3", so all later checks test "3" for the unblocked case. A
                    // value outside these four leaves the field unchanged.
                    if (data.equals("-1")) {
                        //被对方拉黑
                        mEachOtherBlackState = "-1";
                    } else if (data.equals("1")) {
                        //拉黑了对方
                        mEachOtherBlackState = "1";
                    } else if (data.equals("2")) {
                        //互相拉黑
                        mEachOtherBlackState = "2";
                    } else if (data.equals("0")) {
                        //双方都不是黑名单
                        mEachOtherBlackState = "3";
                    }
                    // The profile request starts only after the state is stored, because
                    // getFriendMsg and setAdapter both read mEachOtherBlackState.
                    getFriendMsg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Every call creates a new LoadingDialog and stores it in mLoadingDialog, replacing any
     * reference held before.
     */
    private void showLoadingDialog() {
        try {
            mLoadingDialog = new LoadingDialog(SeeMyFriendNeighbourCircleMsgActivity.this);
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides and dismisses the dialog only while it is showing, then clears the reference so the
     * next show creates a new one; a dialog that exists but is not showing is left in place.
     */
    private void diamissLoadingDialog() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide();
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the profile for friendUserId, stores image, nickname, sex, birthday, signature and
     * label, and then picks the list path. Each getString throws when its key is absent, so a
     * missing field ends the callback in the catch before any list or header work is done.
     */
    private void getFriendMsg() {
        try {
            HttpUtil.sendGetHttp(UrlConfig.getFriendMsg + friendUserId, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        friendImg = jsonObject.getString("img");
                        friendName = jsonObject.getString("nickname");
                        friendSex = jsonObject.getString("sex");
                        //生日
                        friendBirthday = jsonObject.getString("birthday");

                        //个性签名
                        friendSign = jsonObject.getString("selfsign");
                        //标签
                        friendLabel = jsonObject.getString("label");


                        //获取该好友的动态信息
                        if (!mEachOtherBlackState.equals("-1") && !mEachOtherBlackState.equals("1") && !mEachOtherBlackState.equals("2")) {
                            getDynimicList(1, false);
                        } else {
                            mDatas = new ArrayList<>();
                            setAdapter();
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
     * Held as fields so onDestroy can unregister the very instances registered here.
     */
    private ReplyOtherCommentReceiver replyOtherCommentReceiver;
    private ChangeLikeReceiver changeLikeReceiver;
    private ChangeCommentReceiver changeCommentReceiver;

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Registers four dynamic receivers that live only as long as this activity: three for app
     * actions named in Constant (comment reply or delete, like changes, comment changes) and one
     * for ACTION_CLOSE_SYSTEM_DIALOGS, which Android sends with a "reason" extra when Home or
     * recent apps is pressed. All four share one try, so a failure midway leaves the later ones
     * unregistered.
     */
    private void registReceiver() {
        try {
            //注册监听动态回复评论的广播
            replyOtherCommentReceiver = new ReplyOtherCommentReceiver();
            IntentFilter filterReplyComment = new IntentFilter();
            filterReplyComment.addAction(Constant.NeighbourCircleComment);
            registerReceiver(replyOtherCommentReceiver, filterReplyComment);

            //注册动态点赞状态改变的广播
            changeLikeReceiver = new ChangeLikeReceiver();
            IntentFilter filterChangeLike = new IntentFilter();
            filterChangeLike.addAction(Constant.DynamicLike);
            registerReceiver(changeLikeReceiver, filterChangeLike);

            //注册动态评论发生改变的时的广播
            changeCommentReceiver = new ChangeCommentReceiver();
            IntentFilter filterChangeComment = new IntentFilter();
            filterChangeComment.addAction(Constant.DynamicComment);
            registerReceiver(changeCommentReceiver, filterChangeComment);


            homeReceiver = new HomeReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the header avatar is wired to this listener, in setAdapter. It opens
     * LookImgBigPicActivity and passes the avatar URL under look_img_big when one is known;
     * without a URL the extra is simply absent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_friend_img:
                //查看头像大图
                Intent intent = new Intent(this, LookImgBigPicActivity.class);

                if (friendImg != null) {
                    intent.putExtra("look_img_big", friendImg);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * @param showPage
     * @param isrefresh false为初始化时的情况，true为刷新时的情况
     */
    private void getDynimicList(int showPage, boolean isrefresh) {
        try {
            HttpUtil.sendGetHttp(UrlConfig.querryMyNeighbourCircleDynamic + friendUserId + "/" + MyApplication.getInstanse().getmUid() + "/" + mTribeId + "/10" + "/" + showPage + "/" + 1, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    if (!isrefresh) {
                        diamissLoadingDialog();
                    }
                }

                @Override
                public void onSuccess(Object response) {

                    if (!isrefresh) {
                        diamissLoadingDialog();
                    } else {
                        //刷新后需要注意的事项
                        dynamicListRvAdapter.setEnableLoadMore(true);

                        btnStartChat.setVisibility(View.VISIBLE);

                        NOW_PAGE = 2;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());

                        String code = jsonObject.getString("code");

                        if (code.equals("200")) {
                            JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                            // allRow is read even when the page is empty, so the header count
                            // matches the server total.
                            TOTAL_DYNAMIC_NUM = retvalue.getInt("allRow");

                            int dynamicSize = retvalue.getJSONArray("list").length();

                            // A new list on every call makes a page-1 reload replace the posts
                            // instead of appending to them.
                            mDatas = new ArrayList<>();
                            if (dynamicSize != 0) {
                                // totalPage is only read when posts exist; with an empty page
                                // TOTAL_PAGE keeps its old value.
                                TOTAL_PAGE = retvalue.getInt("totalPage");

                                rvShowDynamicList.setVisibility(View.VISIBLE);

                                for (int i = 0; i < dynamicSize; i++) {
                                    DynamicListRvItem dynamicListRvItem = new DynamicListRvItem();
                                    // Every parsed post uses item type 1, the only type this
                                    // screen creates.
                                    dynamicListRvItem.setItemType(1);

                                    // Each element carries a user object, a type object, an entity
                                    // object and like and loading arrays, which are copied onto
                                    // one DynamicListRvItem.
                                    JSONObject object = (JSONObject) retvalue.getJSONArray("list").get(i);
                                    if (object.getJSONObject("user") != null) {
                                        JSONObject user = object.getJSONObject("user");
                                        //发布动态人的头像
                                        dynamicListRvItem.setUserHeader(user.getString("img"));
                                        //发布动态人的昵称
                                        dynamicListRvItem.setUserNickName(user.getString("nickname"));
                                        //发布动态人的性别
                                        dynamicListRvItem.setUserSex(user.getString("sex"));
                                        //发布动态人的生日
                                        dynamicListRvItem.setUserBirthday(user.getString("birthday"));

                                        //发布动态人的个性签名
                                        dynamicListRvItem.setUserSign(user.getString("selfsign"));

                                        // 发布人id
                                        dynamicListRvItem.setPublishDynamicPeopleId(user.getString("id"));
                                        //用户标签
                                        dynamicListRvItem.setUserLabel(user.getString("label"));
                                    }
                                    // type.type is the post kind that getPublishType branches on
                                    // ("1" to "5"), and pvAddress is a comma-separated address
                                    // list whose first entry becomes the share image.
                                    if (object.getJSONObject("type") != null) {
                                        JSONObject type = object.getJSONObject("type");
                                        //此条动态是否有图或者视频
                                        dynamicListRvItem.setDinamicType(type.getString("type"));

                                        //图片或视频地址
                                        dynamicListRvItem.setImgOrVedioAddress(type.getString("pvAddress"));
                                    }
                                    // entity.content is stored as received; getPublishType
                                    // Base64-decodes it for sharing, so the list keeps the encoded
                                    // form.
                                    if (object.getJSONObject("entity") != null) {
                                        JSONObject entity = null;
                                        try {
                                            entity = object.getJSONObject("entity");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        //动态id
                                        dynamicListRvItem.setDynamicId(entity.getString("id"));
                                        // 动态发布时间
                                        dynamicListRvItem.setDynamicPublishTime(entity.getString("issueTime"));
                                        //动态文字内容
                                        dynamicListRvItem.setDynamicTextContent(entity.getString("content"));
                                        //动态标签
                                        dynamicListRvItem.setDynamicLable(entity.getString("label"));
                                        //动态是否精华 1:精华   0:非精华
                                        dynamicListRvItem.setIsJhState(entity.getString("jhStatus"));
                                    }
                                    // org.json returns a JSON null as the text "null" from
                                    // getString, so such posts take the empty-likes branch.
                                    // Example: likes from id 5 named Ann and id 7 named Bo, with
                                    // current uid 7, give size 2, liked true and names "Ann,Bo".
                                    if (object.getString("like") != null && !object.getString("like").equals("null")) {
                                        JSONArray jsonArray = new JSONArray(object.getJSONArray("like").toString());

                                        List<JSONObject> likeLists = new ArrayList<>();
                                        if (jsonArray.length() > 0) {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                JSONObject likeObj = (JSONObject) jsonArray.get(j);
                                                likeLists.add(likeObj);
                                            }
                                        }
                                        dynamicListRvItem.setLike(likeLists);
                                        //点赞数量
                                        int liskSize = likeLists.size();
                                        dynamicListRvItem.setDynamicHeartSize(liskSize);
                                        //点赞人的名字
                                        String names = "";
                                        // Before a match, each non-matching entry writes false;
                                        // after the first match the flag stops further writes, so
                                        // the post ends up liked when any entry carries the
                                        // current uid.
                                        boolean ifHaveUserLike = false;//标志是否找到了改变该用户点赞状态的标记

                                        for (int j = 0; j < liskSize; j++) {
                                            JSONObject likeObject = likeLists.get(j);
                                            //用户id
                                            String likeUserId = likeObject.getString("user_id");

                                            if (!ifHaveUserLike) {
                                                if (likeUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                                    //改变该动态item点赞状态
                                                    dynamicListRvItem.setThisUserIsHeart(true);
                                                    ifHaveUserLike = true;
                                                } else {
                                                    dynamicListRvItem.setThisUserIsHeart(false);
                                                }
                                            }
                                            //用户名
                                            if (j == 0) {
                                                names += likeObject.getString("name");
                                            } else {
                                                names = names + "," + likeObject.getString("name");
                                            }
                                        }
                                        dynamicListRvItem.setDynamicHeartPeopleName(names);
                                    } else {
                                        List<JSONObject> emptyList = new ArrayList<>();
                                        dynamicListRvItem.setLike(emptyList);
                                        dynamicListRvItem.setDynamicHeartSize(0);
                                        dynamicListRvItem.setThisUserIsHeart(false);
                                    }
                                    //点赞和评论的信息
                                    if (object.getJSONArray("loading").length() != 0) {
                                        loading = new ArrayList<>();
                                        JSONArray jsonArray = new JSONArray(object.getJSONArray("loading").toString());
                                        if (jsonArray.length() > 0) {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                JSONObject likeObj = (JSONObject) jsonArray.get(j);
                                                loading.add(likeObj);
                                            }
                                        }
                                        dynamicListRvItem.setmLoadingList(loading);
                                    } else {
                                        List<JSONObject> emptyList = new ArrayList<>();
                                        dynamicListRvItem.setmLoadingList(emptyList);
                                    }

                                    mDatas.add(dynamicListRvItem);
                                }
                            }
                            // Called even when the page is empty, so the header and the empty view
                            // are built either way.
                            setAdapter();
                        } else {
                            ToastUtils.show("系统繁忙，请稍后重试");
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
     * Text view of the empty view built by setAdapter; addFriendToBlackList rewrites it in place
     * after a successful block.
     */
    private TextView tvTipEmpty;
    /**
     * Working list reused by both parse loops; each post gets a new instance, so items never share
     * it.
     */
    private List<JSONObject> loading;

    /**
     * Builds the whole list from scratch: layout manager, adapter around mDatas, empty view,
     * header, load-more, item listeners, scroll listener and long-press popup. It runs after every
     * page-1 result, including the reload that follows removeBlackList, and for blocked states
     * straight from getFriendMsg. The header is refilled each time from the stored profile fields
     * by setFriendMsg.
     */
    private void setAdapter() {
        try {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvShowDynamicList.setLayoutManager(manager);
            rvShowDynamicList.setHasFixedSize(true);
            // The list does not scroll nested and its size does not follow its content, so adapter
            // updates do not trigger a full relayout of the list view.
            rvShowDynamicList.setNestedScrollingEnabled(false);
            DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) rvShowDynamicList.getItemAnimator();
            // Turning off change animations makes notifyItemChanged after a like or comment redraw
            // the row in place instead of cross-fading it; the cast relies on the list still using
            // a DefaultItemAnimator.
            defaultItemAnimator.setSupportsChangeAnimations(false);

            // The 4 passed here is the same value the receivers require in mFromWhere before they
            // record or act on a broadcast.
            dynamicListRvAdapter = new DynamicListRvAdapter(mDatas, 4);

            // Lets the header stay visible while the empty view is shown, so a user with no posts,
            // or a blocked one, still shows the profile.
            dynamicListRvAdapter.setHeaderAndEmpty(true);
            //配置头部数据(该用户的基本信息)
            View headerView = LayoutInflater.from(this).inflate(R.layout.my_friend_circle_msg, null);

            viewLine = headerView.findViewById(R.id.view_line);
            ivFriendImg = headerView.findViewById(R.id.iv_friend_img);
            ivFriendImg.setOnClickListener(this);
            tvFriendName = headerView.findViewById(R.id.tv_friend_name);
            ivFriendSex = headerView.findViewById(R.id.iv_friend_sex);
            tvFriendBirthday = headerView.findViewById(R.id.tv_friend_birthday);
            tvFriendSign = headerView.findViewById(R.id.tv_friend_sign);
            tvShowFriendLabelNum = headerView.findViewById(R.id.tv_show_friend_label_num);
            rvShowFriendLabel = headerView.findViewById(R.id.rv_show_friend_label);
            tvShowFriendDynamicNum = headerView.findViewById(R.id.tv_show_friend_dynamic_num);

            View view = LayoutInflater.from(this).inflate(R.layout.neigbour_circle_no_dynamic_layout, null);
            tvTipEmpty = view.findViewById(R.id.tv_tip_empty);

            //如果接受到黑名单则改变为黑名单的样式
            if (mEachOtherBlackState.equals("-1")) {
                tvTipEmpty.setText("主人已上锁");
                tvTipEmpty.setTextColor(getResources().getColor(R.color.red));
            } else if (mEachOtherBlackState.equals("1") || mEachOtherBlackState.equals("2")) {
                tvTipEmpty.setText("您已将对方加入黑名单");
                tvTipEmpty.setTextColor(getResources().getColor(R.color.red));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            dynamicListRvAdapter.setEmptyView(view);

            //设置头部的数据
            setFriendMsg();
            dynamicListRvAdapter.addHeaderView(headerView);
            //设置加载的动画
            dynamicListRvAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
            dynamicListRvAdapter.isFirstOnly(false);
            //将适配器和布局管理加入到邻居圈中
            rvShowDynamicList.setAdapter(dynamicListRvAdapter);

            //设置点击加载更多时的布局
            dynamicListRvAdapter.setLoadMoreView(new CustomLoadMoreView());

            //设置加载更多的监听
            if (TOTAL_PAGE != 1) {//如果开始只有一页则不需要监听加载更多
                loadMoreData();
            }

            setItemListener();

            //滑动时隐藏输入框并显示聊天按钮
            rvShowDynamicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    //如果滑动时输入框显示则隐藏输入框
                    boolean softInputShow = KeyBoardUtils.isSoftShowing(SeeMyFriendNeighbourCircleMsgActivity.this);

                    if (softInputShow) {
                        dynamicListRvAdapter.hideInputLayout(etComment, inputLayer);
                    }

                    btnStartChat.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Registered outside the try on the adapter created just above. The popup is placed at the
        // touch's screen coordinates and is given the pressed TextView, so that text can be
        // copied.
        dynamicListRvAdapter.setOnRecyclerViewItemLongClick(new DynamicListRvAdapter.OnRecyclerViewItemLongClick() {
            @Override
            public void onItemLongClick(View childView, MotionEvent event, int position, TextView textView) {
                //需要有一个popwindow显示中间的复制按钮，并且将点击的这个文字内容回传
                MyPopupWindow myPopupWindow = new MyPopupWindow(SeeMyFriendNeighbourCircleMsgActivity.this, event.getRawX(), event.getRawY());
                myPopupWindow.initPopWindow(childView, textView);
            }
        });

    }

    /**
     * Routes clicks on child views of a post by view id; position indexes adapter.getData(). The
     * post body and its text both open DynamicDecActivity, the share icon opens the share popup,
     * the heart toggles the like and the comment count opens the comment bar.
     */
    private void setItemListener() {
        try {
            dynamicListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_dynamic_item:
                            //跳转到发布动态的详情界面
                            startOtherActivityCloseKeyBoard();
                            //查看此动态详情
                            Intent intent = new Intent(SeeMyFriendNeighbourCircleMsgActivity.this, DynamicDecActivity.class);
                            //表示从全部里进入动态详情
                            intent.putExtra("from", "all");
                            // DynamicDecActivity receives from="all", the list position, the
                            // publisher's id, name and image, and the post id.
                            intent.putExtra("lookDynamicPosition", position);
                            //发布人id
                            intent.putExtra("publishPeopleId", dynamicListRvAdapter.getData().get(position).getPublishDynamicPeopleId());
                            intent.putExtra("publishPeopleName", dynamicListRvAdapter.getData().get(position).getUserNickName());
                            intent.putExtra("publishPeopleImg", dynamicListRvAdapter.getData().get(position).getUserHeader());
                            intent.putExtra("dynamicId", dynamicListRvAdapter.getData().get(position).getDynamicId());
                            startActivity(intent);
                            break;
                        //转发或者是一系列动作，需要弹出对话框
                        case R.id.iv_share:
                            // The position is stored before the popup opens, because the share
                            // target arrives later through showClick and getShareId reads it from
                            // here.
                            sharePosition = position;
                            showShareDialog();
                            break;
                        //点赞
                        case R.id.ll_heart:
                            LinearLayout llHeart = view.findViewById(R.id.ll_heart);
                            // The current liked flag is passed so the adapter can send the
                            // opposite state for this post and update the row at position.
                            dynamicListRvAdapter.setThisUserLikeState(llHeart, dynamicListRvAdapter.getData().get(position).getDynamicId(), dynamicListRvAdapter.getData().get(position).isThisUserIsHeart(), position);
                            break;
                        //弹出评论信息
                        case R.id.tv_show_comment_num:
                            mCommentPosition = position;

                            //动态的id
                            mCommentDynamicId = dynamicListRvAdapter.getData().get(position).getDynamicId();

                            // A direct comment on the post uses replyPeopleId "0", while
                            // ReplyOtherCommentReceiver sets a real person id for replies;
                            // replyCommentId is not touched here.
                            replyPeopleId = "0";
                            //显示评论框
                            dynamicListRvAdapter.showInputLayout(etComment, inputLayer);
                            // The chat button is hidden while the comment bar is open; scrolling
                            // or sending brings it back.
                            btnStartChat.setVisibility(View.GONE);
                            break;
                        //文字内容
                        case R.id.tv_show_dynamic_content:
                            //跳转到发布动态的详情界面
                            startOtherActivityCloseKeyBoard();
                            //查看此动态详情

                            Intent intent1 = new Intent(SeeMyFriendNeighbourCircleMsgActivity.this, DynamicDecActivity.class);
                            //表示从全部里进入动态详情
                            intent1.putExtra("from", "all");
                            intent1.putExtra("lookDynamicPosition", position);
                            //发布人id
                            intent1.putExtra("publishPeopleId", dynamicListRvAdapter.getData().get(position).getPublishDynamicPeopleId());
                            intent1.putExtra("publishPeopleName", dynamicListRvAdapter.getData().get(position).getUserNickName());
                            intent1.putExtra("publishPeopleImg", dynamicListRvAdapter.getData().get(position).getUserHeader());
                            intent1.putExtra("dynamicId", dynamicListRvAdapter.getData().get(position).getDynamicId());
                            startActivity(intent1);
                            break;

                        //点击视频第一张图片播放视频
                        case R.id.iv_show_video_first_frame:
                            //跳转到播放页面播放视频
                            startOtherActivityCloseKeyBoard();
                            Intent intentPlayVideo = new Intent(SeeMyFriendNeighbourCircleMsgActivity.this, PlayVedioActivity.class);
                            // The stored address string is passed as it is to PlayVedioActivity.
                            intentPlayVideo.putExtra("dynamicVideoAddress", dynamicListRvAdapter.getData().get(position).getImgOrVedioAddress());
                            startActivity(intentPlayVideo);
                            break;

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ShowPopup reports the chosen target back through showClick, since this activity registers
     * itself as the callback.
     */
    private void showShareDialog() {
        ShowPopup popup = new ShowPopup(this);
        popup.setShowallClick(this);
        popup.showPopupWindow();
    }

    /**
     * Tags 0 and 1 share to WeChat chat and WeChat moments, 2 to a QQ friend, 3 to Qzone; any
     * other tag does nothing.
     */
    @Override
    public void showClick(int showTag) {
        if (showTag == 0) {
            //微信好友
            share2Wx(true);
        } else if (showTag == 1) {
            //微信朋友圈
            share2Wx(false);
        } else if (showTag == 2) {
            //qq好友
            shareToQQ();
        } else if (showTag == 3) {
            //qq空间
            shareToQQSpace();
        }
    }

    /**
     * Looks up the post id at sharePosition in the adapter's current data, so the position must
     * still be valid when the share target is chosen.
     */
    private String getShareId() {
        return dynamicListRvAdapter.getData().get(sharePosition).getDynamicId();
    }

    private int sharePosition;

    //获取不同类别的动态的图文以分享内容
    private void getPublishType() {
        String dinamicType = dynamicListRvAdapter.getData().get(sharePosition).getDinamicType();//获取是那种发布类型

        if (dinamicType != null) {
            if (dinamicType.equals("1")) {//文字
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                shareOnePic = "http://web.example/web/logo/share_logo.jpg";
            } else if (dinamicType.equals("2")) {//图文
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (dinamicType.equals("3")) {
                //全是图片
                shareText = "快去看看他发布了什么吧";
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (dinamicType.equals("4")) {
                //视频
                shareText = "快去看看他发布了什么吧";
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (dinamicType.equals("5")) {
                //图文+视频
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
                //只需要分享第一张视频的封面图
            }
        }

    }


    //微信分享
    private void share2Wx(boolean isShareFriend) {
        // An id that is null, empty or the text "null" shows a failure toast instead of sharing.
        if (getShareId() != null && !getShareId().equals("") && !getShareId().equals("null")) {
            //获取分享的内容
            getPublishType();

            // The shared link is the share prefix plus the post id; WeChat opens it as a web page.
            String url = UrlConfig.shareDynamic + getShareId();
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;

            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title = shareText;
            wxMediaMessage.description = "快去看看吧";

            Bitmap thumb = BitmapFactory.decodeFile("http://web.example/web/logo/share_logo.jpg");
            wxMediaMessage.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond timestamp gives each request its own transaction string, which
            // WeChat echoes back in its response.
            req.transaction = "" + System.currentTimeMillis();
            req.message = wxMediaMessage;
            // true sends to a chat session and false to the moments timeline.
            req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // 调用api接口发送数据到微信
            IWXAPI api = WXAPIFactory.createWXAPI(ToastUtils.context, "YOUR_WX_APP_ID", true);

            api.sendReq(req);
        } else {
            ToastUtils.show("分享失败");
        }
    }


    //qq分享到好友
    private void shareToQQ() {
        // Same id check as share2Wx, but an invalid id returns without a toast.
        if (getShareId() != null && !getShareId().equals("") && !getShareId().equals("null")) {
            //获取分享的内容
            getPublishType();
            Bundle params = new Bundle();
            // Default type shares a link card: title, summary, target URL, a single image URL and
            // the app name.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareText);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快去看看吧");


            String url = UrlConfig.shareDynamic + getShareId();
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);

            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareOnePic);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "蚂蚁邻居");

            // The result comes back to qqShareListener, either directly or through
            // onActivityResult.
            mTencent.shareToQQ(this, params, qqShareListener);
        }
    }

    //qq空间分享
    private void shareToQQSpace() {
        // Qzone sharing expects a list of image URLs under the image key, so the single share
        // image is wrapped in an ArrayList.
        if (getShareId() != null && !getShareId().equals("") && !getShareId().equals("null")) {
            //获取分享的内容
            getPublishType();
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareText);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快去看看吧");

            String url = UrlConfig.shareDynamic + getShareId();
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);

            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(shareOnePic);
            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, arrayList);
            mTencent.shareToQzone(this, params, qqShareListener);
        }
    }

    /**
     * One listener instance serves both QQ share calls and onActivityResult, so every QQ share
     * result ends in the same toasts.
     */
    private QQShareListener qqShareListener = new QQShareListener();

    //qq分享监听
    private class QQShareListener implements IUiListener {
        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
        }

        /**
         * Every completed QQ share shows the success toast; the returned values are not inspected.
         */
        protected void doComplete(JSONObject values) {

            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }
    }

    /**
     * The QQ SDK reports share results through the activity result under these two request codes;
     * handleResultData forwards a RESULT_OK result to qqShareListener, and other result codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理qq分享的回调结果
        if (requestCode == Constants.REQUEST_QZONE_SHARE || requestCode == Constants.REQUEST_QQ_SHARE) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }

        }
    }

    private void refreshData() {

    }

    /**
     * Registers the adapter's load-more callback, which starts getMoreData once the user reaches
     * the end of the list.
     */
    private void loadMoreData() {
        try {
            dynamicListRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getMoreData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载更多时需要的网络请求
    private void getMoreData() {
        try {
            HttpUtil.sendGetHttp(UrlConfig.querryMyNeighbourCircleDynamic + friendUserId + "/" + MyApplication.getInstanse().getmUid() + "/" + mTribeId + "/10" + "/" + NOW_PAGE + "/" + 1, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    ToastUtils.show(message);
                    dynamicListRvAdapter.loadMoreFail();
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());

                        String code = jsonObject.getString("code");

                        if (code.equals("200")) {
                            JSONObject retvalue = jsonObject.getJSONObject("retvalue");

                            int dynamicSize = retvalue.getJSONArray("list").length();

                            List<DynamicListRvItem> mDynamicMoreList = new ArrayList<>();

                            for (int i = 0; i < dynamicSize; i++) {
                                DynamicListRvItem dynamicListRvItem = new DynamicListRvItem();
                                dynamicListRvItem.setItemType(1);

                                JSONObject object = (JSONObject) retvalue.getJSONArray("list").get(i);
                                if (object.getJSONObject("user") != null) {
                                    JSONObject user = object.getJSONObject("user");
                                    //发布动态人的头像
                                    dynamicListRvItem.setUserHeader(user.getString("img"));
                                    //发布动态人的昵称
                                    dynamicListRvItem.setUserNickName(user.getString("nickname"));
                                    //发布动态人的性别
                                    dynamicListRvItem.setUserSex(user.getString("sex"));
                                    //发布动态人的生日
                                    dynamicListRvItem.setUserBirthday(user.getString("birthday"));

                                    //发布动态人的个性签名
                                    dynamicListRvItem.setUserSign(user.getString("selfsign"));

                                    // 发布人id
                                    dynamicListRvItem.setPublishDynamicPeopleId(user.getString("id"));

                                    //用户标签
                                    dynamicListRvItem.setUserLabel(user.getString("label"));
                                }
                                if (object.getJSONObject("type") != null) {
                                    JSONObject type = object.getJSONObject("type");
                                    //此条动态是否有图或者视频
                                    dynamicListRvItem.setDinamicType(type.getString("type"));

                                    //图片或视频地址
                                    dynamicListRvItem.setImgOrVedioAddress(type.getString("pvAddress"));
                                }
                                if (object.getJSONObject("entity") != null) {
                                    JSONObject entity = null;
                                    try {
                                        entity = object.getJSONObject("entity");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //动态id
                                    dynamicListRvItem.setDynamicId(entity.getString("id"));
                                    // 动态发布时间
                                    dynamicListRvItem.setDynamicPublishTime(entity.getString("issueTime"));
                                    //动态文字内容
                                    dynamicListRvItem.setDynamicTextContent(entity.getString("content"));
                                    //动态标签
                                    dynamicListRvItem.setDynamicLable(entity.getString("label"));
                                    //动态是否精华 1:精华   0:非精华
                                    dynamicListRvItem.setIsJhState(entity.getString("jhStatus"));
                                }
                                if (object.getString("like") != null && !object.getString("like").equals("null")) {
                                    JSONArray jsonArray = new JSONArray(object.getJSONArray("like").toString());

                                    List<JSONObject> likeLists = new ArrayList<>();
                                    if (jsonArray.length() > 0) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject likeObj = (JSONObject) jsonArray.get(j);
                                            likeLists.add(likeObj);
                                        }
                                    }
                                    dynamicListRvItem.setLike(likeLists);
                                    //点赞数量
                                    int liskSize = likeLists.size();
                                    dynamicListRvItem.setDynamicHeartSize(liskSize);
                                    //点赞人的名字
                                    String names = "";
                                    boolean ifHaveUserLike = false;//标志是否找到了改变该用户点赞状态的标记

                                    for (int j = 0; j < liskSize; j++) {
                                        JSONObject likeObject = likeLists.get(j);
                                        //用户id
                                        String likeUserId = likeObject.getString("user_id");

                                        if (!ifHaveUserLike) {
                                            if (likeUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                                //改变该动态item点赞状态
                                                dynamicListRvItem.setThisUserIsHeart(true);
                                                ifHaveUserLike = true;
                                            } else {
                                                dynamicListRvItem.setThisUserIsHeart(false);
                                            }
                                        }
                                        //用户名
                                        if (j == 0) {
                                            names += likeObject.getString("name");
                                        } else {
                                            names = names + "," + likeObject.getString("name");
                                        }
                                    }
                                    dynamicListRvItem.setDynamicHeartPeopleName(names);
                                } else {
                                    List<JSONObject> emptyList = new ArrayList<>();
                                    dynamicListRvItem.setLike(emptyList);
                                    dynamicListRvItem.setDynamicHeartSize(0);
                                    dynamicListRvItem.setThisUserIsHeart(false);
                                }
                                //点赞和评论的信息
                                if (object.getJSONArray("loading").length() != 0) {
                                    loading = new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray(object.getJSONArray("loading").toString());
                                    if (jsonArray.length() > 0) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject likeObj = (JSONObject) jsonArray.get(j);
                                            loading.add(likeObj);
                                        }
                                    }
                                    dynamicListRvItem.setmLoadingList(loading);
                                } else {
                                    List<JSONObject> emptyList = new ArrayList<>();
                                    dynamicListRvItem.setmLoadingList(emptyList);
                                }
                                mDynamicMoreList.add(dynamicListRvItem);
                            }
                            // Success passes the parsed page on for appending, even when it is
                            // empty.
                            setLoadMoreAfaterData(mDynamicMoreList);
                        } else {
                            ToastUtils.show("系统繁忙，请稍后重试");
                            dynamicListRvAdapter.loadMoreFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dynamicListRvAdapter.loadMoreFail();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Raises the page counter, appends the items and ends load-more once the page just appended
     * was the last one. Example with TOTAL_PAGE 3: appending page 2 makes NOW_PAGE 3, and 2 is not
     * 3, so loading continues; appending page 3 makes NOW_PAGE 4, 3 equals 3, so loadMoreEnd stops
     * further requests.
     */
    private void setLoadMoreAfaterData(List<DynamicListRvItem> mDynamicMoreList) {
        try {
            NOW_PAGE++;

            dynamicListRvAdapter.addData(mDynamicMoreList);
            if (NOW_PAGE - 1 == TOTAL_PAGE) {//已加载到最后一页
                dynamicListRvAdapter.loadMoreEnd();
            } else {
                dynamicListRvAdapter.loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the header from the stored profile fields. Every step runs inside one try, so an
     * exception in any step, such as the birthday parse, skips all the header fields after it.
     */
    private void setFriendMsg() {
        try {
            if (friendImg != null) {
                // The remote avatar is circle-cropped, with the small default icon while it loads
                // and on error; without a URL the default icon is shown, also cropped.
                Glide.with(this).load(friendImg).apply(new RequestOptions().placeholder(R.mipmap.icon_img_small).error(R.mipmap.icon_img_small).circleCrop()).into(ivFriendImg);
            } else {
                Glide.with(this).load(R.mipmap.icon_img_small).apply(new RequestOptions().circleCrop()).into(ivFriendImg);
            }


            if (friendName != null) {
                tvFriendName.setText(friendName);
            } else {
                tvFriendName.setText("未知");
            }

            if (ivFriendSex != null) {
                // Sex "1" shows the male icon, "2" the female icon and "0" the third icon; any
                // other value leaves the image view unchanged.
                if (friendSex.equals("1")) {
                    Glide.with(this).load(getResources().getDrawable(R.mipmap.sex_male)).into(ivFriendSex);
                } else if (friendSex.equals("2")) {
                    Glide.with(this).load(getResources().getDrawable(R.mipmap.sex_female)).into(ivFriendSex);
                } else if (friendSex.equals("0")) {
                    Glide.with(this).load(getResources().getDrawable(R.mipmap.sex_bm)).into(ivFriendSex);
                }
            } else {
                Glide.with(this).load(getResources().getDrawable(R.mipmap.sex_bm)).into(ivFriendSex);
            }


            // 生日
            if (friendBirthday != null && !friendBirthday.equals("") && !friendBirthday.equals("null")) {
                // Shows a half-decade label from the year's third and fourth characters.
                // "1996-05-01": the fourth character 6 is at least 5, so the text is '9' + "5后";
                // "1992-..." gives '9' + "0后". The birthday must have at least four characters
                // with a digit fourth; otherwise the parse throws.
                if (Integer.valueOf(friendBirthday.substring(3, 4)) >= 5) {
                    tvFriendBirthday.setText((friendBirthday.charAt(2)) + "5后");
                } else {
                    tvFriendBirthday.setText((friendBirthday.charAt(2)) + "0后");
                }
            } else {
                tvFriendBirthday.setText("保密");
            }


            // An empty signature, or the text "null", falls back to the default line.
            if (friendSign == null || friendSign.equals("") || friendSign.equals("null")) {
                tvFriendSign.setText("这个人很懒，什么都没有写");
            } else {
                tvFriendSign.setText(friendSign);
            }

            if (tvShowFriendDynamicNum != null) {
                // Shows TOTAL_DYNAMIC_NUM as it stands when setAdapter runs, which is the allRow
                // from the latest page-1 load, or 0 when posts were never fetched.
                tvShowFriendDynamicNum.setText("TA发布的邻居圈(" + TOTAL_DYNAMIC_NUM + ")");
            } else {
                tvShowFriendDynamicNum.setText("TA发布的邻居圈");
            }


            if (friendLabel != null && !friendLabel.equals("") && !friendLabel.equals("null")) {
                viewLine.setVisibility(View.VISIBLE);
                rvShowFriendLabel.setVisibility(View.VISIBLE);

                // Labels are comma-separated: "a,b,c" shows a count of 3 and three grid cells.
                // Without labels the count shows 0 and both the label list and its divider are
                // hidden.
                String[] labelSplit = friendLabel.split(",");
                tvShowFriendLabelNum.setText("TA的标签（" + labelSplit.length + "）");

                List<String> labelList = new ArrayList<>();
                for (int i = 0; i < labelSplit.length; i++) {
                    labelList.add(labelSplit[i]);
                }
                setFriendLabelAdapter(labelList);
            } else {
                tvShowFriendLabelNum.setText("TA的标签（0）");
                rvShowFriendLabel.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setFriendLabelAdapter(List<String> labelList) {
        try {
            // Labels are laid out four per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            rvShowFriendLabel.setLayoutManager(gridLayoutManager);

            PersonCardLabelRvAdapter personCardLabelRvAdapter = new PersonCardLabelRvAdapter(R.layout.person_card_label_rv_item, labelList);
            rvShowFriendLabel.setAdapter(personCardLabelRvAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the views bound by ButterKnife: sending a comment, opening chat, and the title bar's
     * back and menu buttons.
     */
    @OnClick({R.id.btn_send_comment, R.id.btn_start_chat, R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_send_comment:
                    btnStartChat.setVisibility(View.GONE);
                    // Sends the comment or reply built from the target fields set by the
                    // comment-count click or by ReplyOtherCommentReceiver; the chat button is
                    // passed along with the input views.
                    dynamicListRvAdapter.sendComment(btnSendComment, replyCommentId, mCommentPosition, mCommentDynamicId, replyPeopleId, etComment.getText().toString(), inputLayer, etComment, null, btnStartChat);
                    break;
                case R.id.btn_start_chat:
                    // Chat opens only in the unblocked state "3"; friendUserId is parsed with
                    // Integer.valueOf, so it must be numeric. The blocked states show a toast that
                    // fits their case.
                    if (mEachOtherBlackState.equals("3")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("friendName", friendName);
                        bundle.putString("friendUrl", friendImg);
                        bundle.putInt("chat_to_uid", Integer.valueOf(friendUserId));
                        startActivity(SingleChatActivity.class, bundle);
                    } else if (mEachOtherBlackState.equals("-1")) {
                        ToastUtils.show("主人已上锁");
                    } else if (mEachOtherBlackState.equals("1") || mEachOtherBlackState.equals("2")) {
                        ToastUtils.show("请将好友移除黑名单后重试");
                    }

                    break;

                case R.id.iv_title_left:
                    // The back arrow finishes through setFinishRefresh, so the caller still
                    // receives the collected like and comment changes.
                    setFinishRefresh();
                    break;
                case R.id.iv_title_right:
                    showDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A first back press, with no repeat, finishes through setFinishRefresh; the method returns
     * false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                setFinishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 加入黑名单/在黑名单中取消
     */
    private CustomPopWindow pop;

    /**
     * Shows a bottom popup whose first item adds or removes the blacklist entry depending on the
     * current state: "1" and "2" offer removal, "-1" and "3" offer adding. The inflated root view
     * is only the anchor passed to showAtLocation.
     */
    private void showDialog() {
        try {
            pop = new CustomPopWindow(SeeMyFriendNeighbourCircleMsgActivity.this);
            if (mEachOtherBlackState.equals("1") || mEachOtherBlackState.equals("2")) {
                pop.setmItem1("取消黑名单");
            } else {
                pop.setmItem1("加入黑名单");
            }

            pop.setmItem2("取消");
            pop.setMarginTop(this, 20);
            View rootView = LayoutInflater.from(SeeMyFriendNeighbourCircleMsgActivity.this).inflate(R.layout.fragment_first, null);

            pop.setBtnItem3Gone();

            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

            pop.setmListener(new CustomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    switch (view.getId()) {
                        case R.id.btn_item1:
                            pop.dismiss();

                            //判断是加入黑名单还是取消黑名单
                            if (mEachOtherBlackState.equals("1") || mEachOtherBlackState.equals("2")) {
                                //从黑名单中取消
                                removeBlackList();
                            } else {
                                //加入黑名单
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

    /**
     * Sends a block request whose last URL segment is 1. On a "200" code it moves the state: "-1"
     * becomes "2", "3" becomes "1", and "1" and "2" stay as they are. It then relabels the menu,
     * shows the blacklisted text in red and empties the list. Other codes and network errors only
     * show a failure toast.
     */
    private void addFriendToBlackList() {
        try {
            String url = UrlConfig.blackListOperation + "1" + "/" + MyApplication.getInstanse().getmUid() + "/" + friendUserId + "/" + 1;

            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    ToastUtils.show("加入黑名单失败，请稍后重试");
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());

                        String code = jsonObject.getString("code");

                        if (code.equals("200")) {
                            if (mEachOtherBlackState.equals("-1")) {
                                mEachOtherBlackState = "2";
                            } else if (mEachOtherBlackState.equals("1")) {
                                mEachOtherBlackState = "1";
                            } else if (mEachOtherBlackState.equals("2")) {
                                mEachOtherBlackState = "2";
                            } else if (mEachOtherBlackState.equals("3")) {
                                mEachOtherBlackState = "1";
                            }

                            pop.setmItem1("取消黑名单");

                            //显示没有邻居圈说明的颜色和内容
                            tvTipEmpty.setText("您已将对方加入黑名单");
                            tvTipEmpty.setTextColor(getResources().getColor(R.color.red));

                            //加入黑名单后自己的邻居圈数据清空
                            mDatas.clear();
                            dynamicListRvAdapter.notifyDataSetChanged();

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

    //从黑名单中移除
    private void removeBlackList() {
        try {
            String url = UrlConfig.blackListOperation + "1" + "/" + MyApplication.getInstanse().getmUid() + "/" + friendUserId + "/" + 0;

            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    ToastUtils.show("移除失败，请稍后重试");
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());

                        String code = jsonObject.getString("code");

                        if (code.equals("200")) {
                            if (mEachOtherBlackState.equals("-1")) {
                                mEachOtherBlackState = "-1";
                            } else if (mEachOtherBlackState.equals("1")) {
                                mEachOtherBlackState = "3";
                            } else if (mEachOtherBlackState.equals("2")) {
                                mEachOtherBlackState = "-1";
                            } else if (mEachOtherBlackState.equals("3")) {
                                mEachOtherBlackState = "3";
                            }
                            pop.setmItem1("加入黑名单");

                            //如果邻居圈里边没有数据则默认显示没有邻居圈说明，去掉没有数据时的说明
                            getDynimicList(1, false);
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


    /**
     * Calls setFinishRefresh after the default back handling, so the result with the collected
     * changes is attached on every back press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            setFinishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回给上一页面的点赞和评论改变类型
    private int likeAndCommentChange = 0;

    /**
     * Reports to the caller which kinds of change happened while this screen was open, in
     * likeAndCommentChange: 1 none, 2 likes only, 3 comments only, 4 both. The changed lists go in
     * as extras only when non-empty; for example two like maps and no comment maps give code 2
     * with changeLikes. isDeleteDynamic is always included, then the result is set to RESULT_OK
     * and the activity finishes.
     */
    private void setFinishRefresh() {
        try {
            Intent intent = new Intent();
            if (mChangeLikes.size() == 0 && mChangeComments.size() == 0) {
                likeAndCommentChange = 1;//代表不需要任何操作

            } else if (mChangeLikes.size() != 0 && mChangeComments.size() == 0) {
                likeAndCommentChange = 2;//代表只需要改变点赞
                intent.putExtra("changeLikes", (Serializable) mChangeLikes);
            } else if (mChangeLikes.size() == 0 && mChangeComments.size() != 0) {
                likeAndCommentChange = 3;//代表只需要改变评论
                intent.putExtra("changeComments", (Serializable) mChangeComments);
            } else if (mChangeLikes.size() != 0 && mChangeComments.size() != 0) {
                likeAndCommentChange = 4;//代表两者都需要改变
                intent.putExtra("changeLikes", (Serializable) mChangeLikes);
                intent.putExtra("changeComments", (Serializable) mChangeComments);

            }
            intent.putStringArrayListExtra("isDeleteDynamic", (ArrayList<String>) mChangeDeleteDynamics);
            intent.putExtra("likeAndCommentChange", likeAndCommentChange);
            //设置返回数据
            this.setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //如果键盘显示则隐藏，不显示则不做任何操作
    public void startOtherActivityCloseKeyBoard() {
        try {
            boolean softInputShow = KeyBoardUtils.isSoftShowing(SeeMyFriendNeighbourCircleMsgActivity.this);

            if (softInputShow) {
                dynamicListRvAdapter.hideInputLayout(etComment, inputLayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters all four receivers registered in registReceiver; one try covers them, so if the
     * first unregister throws the later ones are skipped. Then it closes a loading dialog that is
     * still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(replyOtherCommentReceiver);
            unregisterReceiver(changeLikeReceiver);
            unregisterReceiver(changeCommentReceiver);
            unregisterReceiver(homeReceiver);

            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.hide();
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * These lists fill while the screen is open and are returned by setFinishRefresh: like maps
     * from ChangeLikeReceiver, comment maps from ChangeCommentReceiver and deleted post ids.
     */
    private List<Map> mChangeLikes = new ArrayList<>();//装配改变点赞状态的List
    private List<Map> mChangeComments = new ArrayList<>();//装配改变评论数的List
    private List<String> mChangeDeleteDynamics = new ArrayList<>();//删除的动态id

    /**
     * 广播接收器，记录动态评论的改变
     */
    public class ChangeCommentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    // A broadcast without mFromWhere reads as -2 and is ignored; only 4, the value
                    // this screen gives its adapter, is recorded.
                    int mFromWhere = intent.getIntExtra("mFromWhere", -2);
                    if (mFromWhere == 4) {
                        // The comment change arrives as a SerializableMap under commentMap; its
                        // inner map is queued for the result, and duplicates are kept as separate
                        // entries.
                        SerializableMap serializableMap = (SerializableMap) intent.getExtras().get("commentMap");

                        mChangeComments.add(serializableMap.getMap());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广播接收器，记录动态点赞状态的改变
     */
    public class ChangeLikeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    // Same filter as the comment receiver; the like change comes as a
                    // SerializableMap under likeMap and its inner map is queued for the result.
                    int mFromWhere = intent.getIntExtra("mFromWhere", -2);
                    if (mFromWhere == 4) {
                        SerializableMap serializableMap = (SerializableMap) intent.getExtras().get("likeMap");

                        mChangeLikes.add(serializableMap.getMap());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广播接收器，处理删除评论和回复评论
     */
    public class ReplyOtherCommentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Acts only on mFromWhere 4. The used extra selects the action: 0 asks the adapter
                // to confirm deleting the user's own comment, 1 opens the comment bar as a reply;
                // any other value does nothing.
                int mFromWhere = intent.getIntExtra("mFromWhere", 0);
                if (mFromWhere == 4) {
                    if (intent.getIntExtra("used", -1) == 0) {//删除评论
                        startOtherActivityCloseKeyBoard();

                        String dynamicId = intent.getStringExtra("dynamicId");
                        int dynamicPos = intent.getIntExtra("dynamicPos", -2);
                        String commentId = intent.getStringExtra("commentId");

                        // The deleting dialog is shown with the position, comment id and post id
                        // from the broadcast.
                        dynamicListRvAdapter.showDeleteMyCommentDialog(dynamicPos, commentId, dynamicId);
                    } else if (intent.getIntExtra("used", -1) == 1) {//回复别人评论
                        btnStartChat.setVisibility(View.GONE);

                        replyCommentId = intent.getStringExtra("commentId");
                        // The reply target is built from the broadcast. The missing-position
                        // default -2 makes getData().get throw, and the catch then skips the rest
                        // of the reply setup.
                        mCommentPosition = intent.getIntExtra("dynamicPos", -2);
                        //动态的id
                        mCommentDynamicId = dynamicListRvAdapter.getData().get(mCommentPosition).getDynamicId();
                        replyPeopleId = intent.getStringExtra("replyPeopleId");
                        String commentToPeopleNmae = intent.getStringExtra("commentToPeopleNmae");

                        dynamicListRvAdapter.showInputLayout(etComment, inputLayer);
                        // The hint names the person being replied to, and the send button later
                        // uses replyCommentId and replyPeopleId set here.
                        etComment.setHint("回复" + commentToPeopleNmae + ":");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在onDestroy方法中解绑的广播接收器
     */
    private HomeReceiver homeReceiver;

    /**
     * 监听Home键的广播接收器
     */
    public class HomeReceiver extends BroadcastReceiver {
        /**
         * Values of the "reason" extra that Android puts in ACTION_CLOSE_SYSTEM_DIALOGS: "homekey"
         * for the Home button, "recentapps" for the recent-apps button.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    // On Home, a showing keyboard is closed through the focused view's window
                    // token; without a focused view nothing is hidden, and recent apps is left
                    // alone.
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        try {
                            boolean softInputShow = KeyBoardUtils.isSoftShowing(SeeMyFriendNeighbourCircleMsgActivity.this);

                            if (softInputShow) {
                                View view = getCurrentFocus();
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 自带系统按键
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // 长按Home键 或者 activity切换键
                    }
                }
            }
        }

    }
}
