/*
 * Shows the signed-in user's own neighbour-circle posts as a paged list with pull-to-refresh and
 * load-more, and lets the user like, comment, reply, share to QQ or WeChat, and open a post's
 * detail or video. getDynimicList fetches page 1 and parses each JSON post into a
 * DynamicListRvItem. setAdapter then rebuilds the adapter and wires the refresh, load-more,
 * child-click, scroll and long-press handlers; getMoreData appends later pages, tracked by
 * NOW_PAGE and TOTAL_PAGE. Broadcast receivers registered in initData collect like and comment
 * changes and reply or delete requests into shared fields. setFinishRefresh packs the collected
 * changes into the result intent when the screen closes.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.ShowPopup;
import com.s296267833.ybs.adapter.neighborCircle.DynamicListRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.neighbourCircle.DynamicListRvBean;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.neighborCiecle.DynamicListRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.SerializableMap;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.LoadingDialog;
import com.s296267833.ybs.widget.MyPopupWindow;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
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
 * 我的邻居圈动态列表界面
 */
public class MyNeighbourCircleActivity extends BaseActivity implements View.OnClickListener, ShowPopup.ShowcallBack {


    /**
     * Title-bar views bound by ButterKnife in initUI; they stay null until ButterKnife.bind has
     * run after setContentView.
     */
    @BindView(R.id.iv_title_left)
    ImageView mLeftImageView;
    @BindView(R.id.tv_title_right)
    TextView mRightTextView;

    /**
     * Post list and its pull-to-refresh container; the list's layout manager and adapter are
     * replaced on every successful first-page load.
     */
    @BindView(R.id.rv_show_dynamic_list)
    RecyclerView rvShowDynamicList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Comment input overlay, shown and hidden through the adapter's showInputLayout and
     * hideInputLayout; the send button reads the text and the reply fields below.
     */
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_send_comment)
    Button btnSendComment;
    @BindView(R.id.input_layer)
    RelativeLayout inputLayer;
    /**
     * Scratch holder for the comment array of the post being parsed. Each post that has comments
     * gets a new list assigned here, so items parsed earlier keep their own lists.
     */
    private List<JSONObject> loading;

    /**
     * Created anew in setAdapter each time page 1 loads; handlers and receivers that touch it
     * before the first successful load would find it null.
     */
    private DynamicListRvAdapter dynamicListRvAdapter;
    /**
     * Backing list for the first page, replaced on every successful page-1 load;
     * deleteMyOneDynamic removes rows from it by index.
     */
    private List<DynamicListRvItem> mDatas;
    /**
     * Page count reported by the server as totalPage; setAdapter uses it to decide whether
     * load-more is wired, and setLoadMoreAfaterData uses it to decide when paging ends.
     */
    private int TOTAL_PAGE;
    /**
     * Next page number to request when loading more. It is reset to 2 after any successful page-1
     * load and raised by one after each appended page. With totalPage 3: page 2 loads and NOW_PAGE
     * becomes 3, then page 3 loads and NOW_PAGE becomes 4, which ends paging.
     */
    private int NOW_PAGE = 2;
    /**
     * Delete-confirmation dialog built by showDeleteDialog; onClick dismisses it through this
     * reference.
     */
    private BaseDialog baseDialog;
    /**
     * Row index and post id that deleteMyOneDynamic uses to build its request and to drop the row
     * on success.
     */
    private int mDeleteDynamicPos;
    private String mDeleteDynamicId;
    /**
     * Tribe id read in initUI; it becomes one path segment of every list request.
     */
    private int mTribeId;


    /**
     * Change maps gathered by ChangeLikeReceiver and ChangeCommentReceiver in arrival order,
     * duplicates included; setFinishRefresh hands them back to the calling screen.
     */
    private List<Map> mChangeLikes = new ArrayList<>();
    private List<Map> mChangeComments = new ArrayList<>();

    /**
     * Result code built in setFinishRefresh: 1 means nothing changed, 2 likes only, 3 comments
     * only, 4 both.
     */
    private int likeAndCommentChange;
    private ChangeLikeReceiver changeLikeReceiver;
    private ChangeCommentReceiver changeCommentReceiver;

    private DynamicListRvBean.ListBean listBean;

    /**
     * Comment-target state: set by a plain comment tap (replyPeopleId "0") or by a reply
     * broadcast, and read when the send button is pressed.
     */
    private ReplyOtherCommentReceiver replyOtherCommentReceiver;
    private String replyCommentId;
    private int mCommentPosition;
    private String mCommentDynamicId;
    private String replyPeopleId;
    /**
     * Loading dialog for the first load; set back to null once hidden, so a second dismiss does
     * nothing.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Ids of posts deleted here. They are always returned in the result intent, even when the list
     * is empty.
     */
    private List<String> mChangeDeleteDynamics = new ArrayList<>();
    private boolean isDeleteMyDynamic = false;

    private HomeReceiver homeReceiver;

    /**
     * QQ SDK handle plus one listener shared by both QQ share calls and by result handling in
     * onActivityResult.
     */
    private Tencent mTencent; //分享到QQ需要
    private QQShareListener qqShareListener = new QQShareListener();
    private IWXAPI api;//分享到微信需要
    /**
     * sharePosition is stored when the share icon is tapped; getPublishType fills shareText and
     * shareOnePic from that row before each share call.
     */
    private int sharePosition;
    private String shareText;
    private String shareOnePic;
    /**
     * Request code for MyCommentActivity; an OK result for it triggers a full page-1 reload in
     * onActivityResult.
     */
    private static final int REFRESH_MY_DYNAMIC = 9991;
    /**
     * Keeps the soft keyboard hidden on entry and pans the window rather than resizing it, so the
     * bottom comment overlay can slide above the keyboard. It then inflates the layout and binds
     * views; any exception is only printed.
     */
    @Override
    protected void initUI() {


        try {
            //解决输入框的问题
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // setContentView must come before ButterKnife.bind, otherwise the bound fields cannot
            // be found and stay null.
            setContentView(R.layout.activity_my_neighbour_circle);
            ButterKnife.bind(this);

            // Read once here; later list and load-more requests reuse this value without
            // re-reading it.
            mTribeId = RequestField.getTribeId(MyNeighbourCircleActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the QQ and WeChat share handles, registers the four broadcast receivers, styles the
     * title text, then shows the loading dialog and requests page 1 as a first load. Only
     * Resources.NotFoundException is caught here; any other exception leaves the method.
     */
    @Override
    protected void initData() {

        try {
            //分享相关-------------------
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

            // The WeChat API object is registered with the app id; share2Wx builds its own
            // separate instance when it sends.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            api.registerApp("YOUR_WX_APP_ID");
            //分享相关-------------------

            /**----------------------------------------------*/
            registReceiver();
            /**----------------------------------------------*/
            //顶部布局设置
            mRightTextView.setTextSize(14);
            mRightTextView.setTextColor(getResources().getColor(R.color.my_circle));
            // The dialog shown here is hidden only by the non-refresh branches of the page-1
            // callback.
            showLoadingDialog();
            getDynimicList(1, false);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    //显示等待dialog
    private void showLoadingDialog() {
        // Creates a fresh LoadingDialog on every call and keeps it in mLoadingDialog so
        // diamissLoadingDialog can find it.
        try {
            mLoadingDialog = new LoadingDialog(MyNeighbourCircleActivity.this);
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the dialog only when it is showing, then drops the reference; later calls, such as the
     * non-refresh callback after onActivityResult, do nothing.
     */
    private void diamissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册广播事件
     */
    private void registReceiver() {
        // Registers the four receivers; onDestroy unregisters the same four.
        // ACTION_CLOSE_SYSTEM_DIALOGS is sent by the system when Home or Recents is pressed, and
        // HomeReceiver uses its reason extra to tell them apart.
        try {
            replyOtherCommentReceiver = new ReplyOtherCommentReceiver();
            IntentFilter filterReplyComment = new IntentFilter();
            filterReplyComment.addAction(Constant.NeighbourCircleComment);
            registerReceiver(replyOtherCommentReceiver, filterReplyComment);

            changeLikeReceiver = new ChangeLikeReceiver();
            IntentFilter filterChangeLike = new IntentFilter();
            filterChangeLike.addAction(Constant.DynamicLike);
            registerReceiver(changeLikeReceiver, filterChangeLike);

            //改变评论数量
            changeCommentReceiver = new ChangeCommentReceiver();
            IntentFilter filterChangeComment = new IntentFilter();
            filterChangeComment.addAction(Constant.DynamicComment);
            registerReceiver(changeCommentReceiver, filterChangeComment);

            //监听Home事件的广播接收者
            homeReceiver = new HomeReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取动态列表
     *
     * @param showPage
     * @param isrefresh 是否是刷新
     */
    private void getDynimicList(int showPage, final boolean isrefresh) {
        // Requests one page of the user's posts and, on a "200" reply, rebuilds mDatas and the
        // whole adapter from it. isrefresh picks which progress UI to clear: the loading dialog
        // for a first load, or the swipe spinner for a pull.
        try {
            // Path is uid/uid/tribeId/10/page/1, with 10 the page size. For uid 42, tribe 7 and
            // page 1 the suffix is "42/42/7/10/1/1".
            HttpUtil.sendGetHttp(UrlConfig.querryMyNeighbourCircleDynamic + MyApplication.getInstanse().getmUid() + "/"+MyApplication.getInstanse().getmUid() +"/"+mTribeId + "/10/" + showPage + "/1", new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    // A first load has the blocking dialog to remove; a refresh only shows a
                    // toast.
                    if (!isrefresh) {
                        diamissLoadingDialog();
                        ToastUtils.show("获取失败，请稍后重试");
                    } else {
                        ToastUtils.show("刷新失败，请稍后重试");
                    }

                }

                @Override
                public void onSuccess(Object response) {
                    // Both branches reset NOW_PAGE to 2 because page 1 has just arrived, so the
                    // next load-more asks for page 2.
                    if (!isrefresh) {
                        diamissLoadingDialog();
                        NOW_PAGE = 2;
                    } else {
                        NOW_PAGE = 2;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // The code is compared as text; any value other than "200" goes to the
                        // failure branch, which shows a busy toast.
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                            // Only the length is taken here; the loop below reads each post from
                            // the same "list" array by index.
                            int dynamicSize = retvalue.getJSONArray("list").length();
                            TOTAL_PAGE = retvalue.getInt("totalPage");
                            // A new list replaces the old one rather than being cleared, and
                            // setAdapter wraps it in a new adapter.
                            mDatas = new ArrayList<>();
                            rvShowDynamicList.setVisibility(View.VISIBLE);
                            for (int i = 0; i < dynamicSize; i++) {
                                DynamicListRvItem dynamicListRvItem = new DynamicListRvItem();
                                dynamicListRvItem.setItemType(1);
                                JSONObject object = (JSONObject) retvalue.getJSONArray("list").get(i);

                                /**设置用户相关数据*/
                                if (object.getJSONObject("user") != null) {
                                    // org.json's getJSONObject throws on a missing key, so a post
                                    // without "user" aborts the whole parse in the outer catch and
                                    // leaves the screen as it was.
                                    JSONObject user = object.getJSONObject("user");
                                    String img = user.getString("img");
                                    dynamicListRvItem.setUserHeader(img);

                                    String nickName = user.getString("nickname");
                                    dynamicListRvItem.setUserNickName(nickName);

                                    String sex = user.getString("sex");
                                    dynamicListRvItem.setUserSex(sex);

                                    String birthday = user.getString("birthday");
                                    dynamicListRvItem.setUserBirthday(birthday);

                                    String sign = user.getString("selfsign");
                                    dynamicListRvItem.setUserSign(sign);

                                    String id = user.getString("id");
                                    dynamicListRvItem.setPublishDynamicPeopleId(id);

                                    String label = user.getString("label");
                                    dynamicListRvItem.setUserLabel(label);
                                }
                                /**设置用户相关数据*/


                                /**设置动态相关数据
                                 */
                                if (object.getJSONObject("type") != null) {
                                    // pvAddress may hold several addresses joined by commas;
                                    // getPublishType takes the part before the first comma.
                                    JSONObject type = object.getJSONObject("type");
                                    String dynamicType = type.getString("type");
                                    dynamicListRvItem.setDinamicType(dynamicType);
                                    String images = type.getString("pvAddress");
                                    dynamicListRvItem.setImgOrVedioAddress(images);
                                }
                                // Post id, publish time, Base64 content, label and jhStatus are
                                // all stored as text. getPublishType decodes the content later
                                // when sharing.
                                if (object.getJSONObject("entity") != null) {
                                    JSONObject entity = null;
                                    try {
                                        entity = object.getJSONObject("entity");
                                    } catch (JSONException parseException) {
                                        parseException.printStackTrace();
                                    }
                                    String dynamicId = entity.getString("id");
                                    dynamicListRvItem.setDynamicId(dynamicId);

                                    String dynamicPublishTime = entity.getString("issueTime");
                                    dynamicListRvItem.setDynamicPublishTime(dynamicPublishTime);

                                    String dynamicTextContent = entity.getString("content");
                                    dynamicListRvItem.setDynamicTextContent(dynamicTextContent);

                                    String userLable = entity.getString("label");
                                    dynamicListRvItem.setDynamicLable(userLable);

                                    // jhStatus is kept as the raw string from the server.
                                    String isJhState = entity.getString("jhStatus");
                                    dynamicListRvItem.setIsJhState(isJhState);
                                }
                                /***设置动态相关数据*/

                                /**点赞信息*/
                                if (object.getString("like")==null||object.getString("like").equals("null")){
                                    // A JSON null "like" reads as the text "null" through
                                    // getString, which selects this branch: an empty list, zero
                                    // likes, and not liked by the current user.
                                    List<JSONObject> list = new ArrayList<>();
                                    dynamicListRvItem.setLike(list);
                                    dynamicListRvItem.setDynamicHeartSize(0);
                                    dynamicListRvItem.setThisUserIsHeart(false);
                                }else {
                                    // Copies the array into a list of JSONObjects; the item keeps
                                    // this list, and the count and names below are derived from
                                    // it.
                                    JSONArray jsonArray = new JSONArray(object.getJSONArray("like").toString());
                                    List<JSONObject> likeLists = new ArrayList<>();
                                    if (jsonArray.length() > 0) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject likeObj = (JSONObject) jsonArray.get(j);
                                            likeLists.add(likeObj);
                                        }
                                    }
                                    dynamicListRvItem.setLike(likeLists);
                                    int liskSize = likeLists.size();
                                    dynamicListRvItem.setDynamicHeartSize(liskSize);
                                    String names = "";
                                    boolean ifHaveUserLike = false;
                                    //判断说否有点过赞
                                    for (int j = 0; j < liskSize; j++) {
                                        // Until a match is found, each entry sets the liked flag
                                        // to match its own id; the first match sets it true and
                                        // locks it. With like user ids 5, 42, 9 and current uid 42
                                        // the flag goes false, true, and stays true.
                                        JSONObject likeObject = likeLists.get(j);
                                        String likeUserId = likeObject.getString("user_id");
                                        if (!ifHaveUserLike) {
                                            // The uid is turned into text because "user_id" is
                                            // read with getString.
                                            if (likeUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                                dynamicListRvItem.setThisUserIsHeart(true);
                                                ifHaveUserLike = true;
                                            } else {
                                                dynamicListRvItem.setThisUserIsHeart(false);
                                            }
                                        }


                                        /**设置点赞人的姓名*/
                                        if (j ==0) {
                                            // Names are joined by commas with none before the
                                            // first: "Li" then "Wang" gives "Li,Wang".
                                            names += likeObject.getString("name");
                                        } else {
                                            names += "," + likeObject.getString("name");
                                        }
                                    }
                                    dynamicListRvItem.setDynamicHeartPeopleName(names);
                                }
                                /**点赞信息*/
                                /**评论信息*/
                                if (object.getJSONArray("loading").length() != 0) {
                                    // "loading" holds the post's comments; it must be a JSON
                                    // array, because getJSONArray throws on null or a missing key.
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
                                    List<JSONObject> list = new ArrayList<>();
                                    dynamicListRvItem.setmLoadingList(list);
                                }
                                /**评论信息*/

                                mDatas.add(dynamicListRvItem);
                            }


                            // The refresh flags are reset on the current adapter before setAdapter
                            // replaces it.
                            if (isrefresh) {
                                dynamicListRvAdapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // Runs for both first load and refresh, so every page-1 success
                            // rebuilds the adapter and its listeners.
                            setAdapter();
                        } else {//请求失败
                            // Stops the spinner and re-enables paging on the current adapter so a
                            // failed refresh does not leave the list stuck.
                            if (isrefresh) {
                                dynamicListRvAdapter.setEnableLoadMore(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            ToastUtils.show("系统繁忙，请稍后重试");
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed; mDatas and the adapter keep their
                        // previous contents.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets up the list from mDatas: a vertical layout manager, a new adapter with a header and an
     * empty view, scale-in animation on every bind, and then the refresh, load-more, click, scroll
     * and long-press handlers. The long-press hook is set after the try block, so it depends on
     * the adapter having been created inside it.
     */
    private void setAdapter() {

        try {
            LinearLayoutManager manager = new LinearLayoutManager(MyNeighbourCircleActivity.this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvShowDynamicList.setLayoutManager(manager);
            rvShowDynamicList.setHasFixedSize(true);
            rvShowDynamicList.setNestedScrollingEnabled(false);
            ((DefaultItemAnimator) rvShowDynamicList.getItemAnimator()).setSupportsChangeAnimations(false);
            // Disabling change animations keeps rows that are updated in place, such as a like
            // toggle, from cross-fading.
            dynamicListRvAdapter = new DynamicListRvAdapter(mDatas, 3);

            /**设置头部和尾部*/
            View headerView = LayoutInflater.from(MyNeighbourCircleActivity.this).inflate(R.layout.my_neighbour_header, null);
            // The header view is inflated with no parent and added as the adapter's first row.
            dynamicListRvAdapter.addHeaderView(headerView);
            dynamicListRvAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
            dynamicListRvAdapter.isFirstOnly(false);
            // With no posts, the list is stretched to fill its parent so the empty view below
            // covers the rest of the screen.
            if (mDatas.size() == 0) {
                //设置为-1的原因是想让高度铺满剩下的屏幕 matchparent是知道父view大小 占全屏
                rvShowDynamicList.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            // The empty view is told to match its parent so it fills the stretched list.
            View view = LayoutInflater.from(MyNeighbourCircleActivity.this).inflate(R.layout.all_empty_layout, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dynamicListRvAdapter.setEmptyView(view);
            // Keeps the header visible together with the empty view instead of hiding it.
            dynamicListRvAdapter.setHeaderAndEmpty(true);
            rvShowDynamicList.setAdapter(dynamicListRvAdapter);
            /**设置头部和尾部*/

            refreshData();
            // Load-more is wired only when the server reports more than one page. Any other value,
            // including 0, attaches the listener.
            dynamicListRvAdapter.setLoadMoreView(new CustomLoadMoreView());
            if (TOTAL_PAGE != 1) {
                loadMoreData();
            }

            // Child clicks are wired after the adapter is attached, so they always target the
            // adapter created just above.
            setItemListener();


            //检测到listView滑动判定键盘能否关闭
            rvShowDynamicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Any change in scroll state closes the comment overlay, but only when the
                // keyboard is currently showing.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    boolean softInputShow = KeyBoardUtils.isSoftShowing(MyNeighbourCircleActivity.this);
                    if (softInputShow) {
                        dynamicListRvAdapter.hideInputLayout(etComment, inputLayer);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        dynamicListRvAdapter.setOnRecyclerViewItemLongClick(new DynamicListRvAdapter.OnRecyclerViewItemLongClick() {
            @Override
            public void onItemLongClick(View v, MotionEvent motionEvents, int postion, TextView tvShowText) {
                //在长按位置显示弹窗
                MyPopupWindow popupWindow = new  MyPopupWindow(MyNeighbourCircleActivity.this,motionEvents.getRawX(), motionEvents.getRawY());
                // The popup is placed at the raw screen coordinates of the touch, next to the
                // pressed text.
                popupWindow.initPopWindow(v,tvShowText);

            }
        });
    }


    /**
     * Routes taps on child views by id. The position is used directly as an index into the
     * adapter's data, to open details or video, toggle a like, start a comment, or start a share.
     */
    private void setItemListener() {
        try {
            dynamicListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_show_dynamic_content://动态文字内容
                            //隐藏键盘
                            startOtherActivityCloseKeyBoard();



                            // DynamicDecActivity receives the row position, publisher id, name and
                            // avatar, and the post id; the whole-item tap below sends the same
                            // extras.
                            Intent intent = new Intent(MyNeighbourCircleActivity.this, DynamicDecActivity.class);
                            intent.putExtra("from", "all");
                            intent.putExtra("lookDynamicPosition", position);
                            intent.putExtra("publishPeopleId", dynamicListRvAdapter.getData().get(position).getPublishDynamicPeopleId());
                            intent.putExtra("publishPeopleName", dynamicListRvAdapter.getData().get(position).getUserNickName());
                            intent.putExtra("publishPeopleImg", dynamicListRvAdapter.getData().get(position).getUserHeader());
                            intent.putExtra("dynamicId", dynamicListRvAdapter.getData().get(position).getDynamicId());
                            startActivity(intent);
                            break;
                        case R.id.ll_heart://点赞
                            // The adapter flips the like state using the row's current
                            // isThisUserIsHeart value and the post id.
                            LinearLayout llHeart = view.findViewById(R.id.ll_heart);
                            dynamicListRvAdapter.setThisUserLikeState(llHeart, dynamicListRvAdapter.getData().get(position).getDynamicId(), dynamicListRvAdapter.getData().get(position).isThisUserIsHeart(), position);
                            break;
                        case R.id.tv_show_comment_num://评论
                            // Records which post the comment is for; the send button later passes
                            // these fields to sendComment.
                            mCommentPosition = position;
                            mCommentDynamicId = dynamicListRvAdapter.getData().get(position).getDynamicId();
                            // "0" is the value used for a comment on the post itself; a reply
                            // broadcast sets a real person id instead.
                            replyPeopleId = "0";
                            dynamicListRvAdapter.showInputLayout(etComment, inputLayer);
                            break;
                        case R.id.iv_share:
                            // Only the row index is stored here; the share text and image are
                            // taken from that row when a target is chosen in showClick.
                            sharePosition = position;
                            showShareDialog();
                            break;
                        case R.id.iv_show_video_first_frame://播放视频
                            // Closes the keyboard before leaving, then passes the post's stored
                            // address to PlayVedioActivity.
                            startOtherActivityCloseKeyBoard();
                            Intent intentPlayVideo = new Intent(MyNeighbourCircleActivity.this, PlayVedioActivity.class);
                            intentPlayVideo.putExtra("dynamicVideoAddress", dynamicListRvAdapter.getData().get(position).getImgOrVedioAddress());
                            startActivity(intentPlayVideo);
                            break;
                        // A tap anywhere on the item opens the same detail screen, with the same
                        // extras, as a tap on the text.
                        case R.id.ll_dynamic_item://点击进入详情
                            startOtherActivityCloseKeyBoard();
                            Intent intent1 = new Intent(MyNeighbourCircleActivity.this, DynamicDecActivity.class);
                            intent1.putExtra("from", "all");
                            intent1.putExtra("lookDynamicPosition", position);
                            intent1.putExtra("publishPeopleId", dynamicListRvAdapter.getData().get(position).getPublishDynamicPeopleId());
                            intent1.putExtra("publishPeopleName", dynamicListRvAdapter.getData().get(position).getUserNickName());
                            intent1.putExtra("publishPeopleImg", dynamicListRvAdapter.getData().get(position).getUserHeader());
                            intent1.putExtra("dynamicId", dynamicListRvAdapter.getData().get(position).getDynamicId());
                            startActivity(intent1);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the share target picker with this activity as its callback, so the chosen target
     * arrives in showClick.
     */
    private void showShareDialog() {
        ShowPopup popup = new ShowPopup(MyNeighbourCircleActivity.this);
        popup.setShowallClick(MyNeighbourCircleActivity.this);
        popup.showPopupWindow();
    }

    /**
     * Maps picker tags to targets: 0 WeChat chat, 1 WeChat timeline, 2 QQ friend, 3 Qzone. Any
     * other tag does nothing.
     */
    @Override
    public void showClick(int showTag) {
        if (showTag == 0) {  //微信好友
            share2Wx(true);
        } else if (showTag == 1) {  //微信朋友圈
            share2Wx(false);
        } else if (showTag == 2) {  //QQ好友
            shareToQQ();
        } else if (showTag == 3) {  //QQ空间
            shareToQQSpace();
        }
    }

    /**
     * Reads the post id at sharePosition from the adapter's current data each time it is called.
     */
    private String getShareId() {
        return dynamicListRvAdapter.getData().get(sharePosition).getDynamicId();

    }

    /**
     * Fills shareText and shareOnePic from the row at sharePosition. Types "1", "2" and "5" use
     * the Base64-decoded content as text; "3" and "4" use a fixed prompt. Type "1" uses a fixed
     * logo; the others use the first comma-separated address. A null or unknown type leaves the
     * previous values unchanged.
     */
    private void getPublishType() {
        String dynamicType = dynamicListRvAdapter.getData().get(sharePosition).getDinamicType();
        if (dynamicType != null) {
            if (dynamicType.equals("1")) {  //纯文字
                // new String(byte[]) decodes the bytes with the platform's default charset.
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                shareOnePic = "http://static.example/web/logo/share_logo.jpg";
            } else if (dynamicType.equals("2")) {  //文字加图片
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                // For "a.jpg,b.jpg" this yields "a.jpg"; a single address without commas is used
                // whole.
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (dynamicType.equals("3")) {
                shareText = "快去看看他发布了什么吧";
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (dynamicType.equals("4")) {
                shareText = "快去看看他发布了什么吧";
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (dynamicType.equals("5")) {
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            }
        }
    }

    //消息分享给微信好友/朋友圈
    private void share2Wx(boolean isShareFriend) {
        // Rejects a null or empty id and the text "null", which is how a JSON null id reads
        // through getString; in that case only a failure toast appears.
        if (getShareId() != null && !getShareId().equals("") && !getShareId().equals("null")) {
            getPublishType();
            String url = UrlConfig.shareDynamic + getShareId();
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = url;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);//此处是正文消息内容
            localWXMediaMessage.title = shareText;//主标题
            localWXMediaMessage.description = "快去看看吧";//副标题
            // The thumbnail comes from BitmapFactory.decodeFile, which reads a local file path.
            Bitmap thumb = BitmapFactory.decodeFile("http://static.example/web/logo/share_logo.jpg");
            localWXMediaMessage.setThumbImage(thumb);
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            // The transaction string is the current time in milliseconds, which gives each request
            // its own tag.
            localReq.transaction = String.valueOf(System.currentTimeMillis());
            localReq.message = localWXMediaMessage;
            // true sends to a chat session, false to the timeline.
            localReq.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // This send goes through a new API instance built with ToastUtils.context, not through
            // the api field created in initData.
            IWXAPI api = WXAPIFactory.createWXAPI(ToastUtils.context, "YOUR_WX_APP_ID", true);
            api.sendReq(localReq);
        } else {
            ToastUtils.show("分享失败");
        }
    }

    //分享消息到QQ好友
    private void shareToQQ() {
        // Same id check as the WeChat path, but an invalid id here ends silently with no toast.
        if (getShareId() != null && !getShareId().equals("") && !getShareId().equals("null")) {
            getPublishType();
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                    QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareText);//主标题
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快去看看吧");//副标题
            String url = UrlConfig.shareDynamic + getShareId();
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);//消息链接
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareOnePic);
            // App name shown by QQ with the shared link.
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
            mTencent.shareToQQ(MyNeighbourCircleActivity.this, params, qqShareListener);
        }
    }

    //消息分享给QQ空间
    private void shareToQQSpace() {
        // Qzone takes its image as a list, so the single chosen image is wrapped in an ArrayList;
        // title, summary and link are built as for QQ.
        if (getShareId() != null && !getShareId().equals("") && !getShareId().equals("null")) {
            getPublishType();
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                    QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareText);//主标题
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快去看看吧");//副标题
            String url = UrlConfig.shareDynamic + getShareId();
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);//消息链接
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(shareOnePic);
            params.putStringArrayList(QzoneShare.SHARE_TO_QZONE_KEY_IMAGE_URL, arrayList);
            mTencent.shareToQzone(MyNeighbourCircleActivity.this, params, qqShareListener);
        }
    }


    /**
     * Receives QQ and Qzone share outcomes, both from the direct share calls and from
     * Tencent.handleResultData in onActivityResult, and shows one toast for each outcome.
     */
    private class QQShareListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The response is cast to JSONObject; doComplete ignores its contents and shows the
            // success toast.
            doComplete((JSONObject) response);
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
        }

        protected void doComplete(JSONObject values) {
            ToastUtils.show("分享成功");
        }
    }


    /**
     * 显示删除自己动态的dialog
     */
    private void showDeleteDialog() {
        // Shows a scale-animated confirmation dialog; both buttons are routed to this activity's
        // onClick.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();

        TextView tvShowMsg = baseDialog.findViewById(R.id.tv_show_main_msg);
        tvShowMsg.setText("确认删除此动态？");
        // The activity is the click listener, so the button ids must match the cases in onClick.
        baseDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        baseDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Cancel only dismisses the dialog. Confirm dismisses it first and then sends the delete
        // request.
        switch (v.getId()) {
            case R.id.tv_cancel_clear:
                baseDialog.dismiss();
                break;
            case R.id.tv_ok_clear:
                baseDialog.dismiss();
                deleteMyOneDynamic();
                break;
        }
    }

    /**
     * 删除自己的一条动态
     */
    private void deleteMyOneDynamic() {
        // Sends the delete request for mDeleteDynamicId. On "200" it drops row mDeleteDynamicPos
        // from mDatas, refreshes the list and records the id for the result intent. Network errors
        // are only logged, and other codes show a failure toast.
        HttpUtil.sendGetHttp(UrlConfig.deleteMyDynamic + mDeleteDynamicId + "/" + 1, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                Log.e("aaa", message);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        ToastUtils.show("删除成功");
                        // Removal is by index, so mDeleteDynamicPos must still point at the
                        // deleted post when the reply arrives.
                        mDatas.remove(mDeleteDynamicPos);
                        dynamicListRvAdapter.notifyDataSetChanged();
                        // Recorded so setFinishRefresh can report the deletion under
                        // "isDeleteDynamic".
                        mChangeDeleteDynamics.add(mDeleteDynamicId);
                    } else {
                        ToastUtils.show("删除失败，请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Called from setAdapter on every rebuild: it turns paging off on the new adapter while
        // wiring, sets the spinner colour and hooks pull-to-refresh to a page-1 reload in refresh
        // mode.
        try {
            dynamicListRvAdapter.setEnableLoadMore(false);
            //设置顶部刷新进度条的颜色
            mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
            // Each pull calls getDynimicList(1, true), which ends by building a new adapter.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getDynimicList(1, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        try {
            // Attaches the adapter's load-more hook; each request from the adapter fetches page
            // NOW_PAGE.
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

    /**
     * 获取加载更多数据
     */
    private void getMoreData() {
        try {
            // Same URL as the first page but with NOW_PAGE as the page segment. For example, after
            // page 1 it asks for ".../10/2/1".
            HttpUtil.sendGetHttp(UrlConfig.querryMyNeighbourCircleDynamic + MyApplication.getInstanse().getmUid() + "/"+MyApplication.getInstanse().getmUid()+"/"+mTribeId + "/10/" + NOW_PAGE + "/1", new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    ToastUtils.show(message);
                    // loadMoreFail lets the adapter show its retry footer instead of waiting
                    // forever.
                    dynamicListRvAdapter.loadMoreFail();
                }

                @Override
                public void onSuccess(Object response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String code = jsonObject.getString("code");
                        // Parsing below mirrors getDynimicList field for field, but the items go
                        // into a separate list that is appended rather than replacing mDatas.
                        if (code.equals("200")) {
                            JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                            int dynamicSize = retvalue.getJSONArray("list").length();
                            List<DynamicListRvItem> mDynamicMoreList = new ArrayList<>();
                            for (int i = 0; i < dynamicSize; i++) {
                                DynamicListRvItem dynamicListRvItem = new DynamicListRvItem();
                                dynamicListRvItem.setItemType(1);
                                // Each post object is fetched from the "list" array by index, as
                                // on the first page.
                                JSONObject object = (JSONObject) retvalue.getJSONArray("list").get(i);

                                /**设置用户相关数据*/
                                if (object.getJSONObject("user") != null) {
                                    // The same user fields as on the first page; a missing "user"
                                    // throws and is handled by the JSONException catch, which
                                    // fails the load-more.
                                    JSONObject user = object.getJSONObject("user");
                                    String img = user.getString("img");
                                    dynamicListRvItem.setUserHeader(img);

                                    String nickName = user.getString("nickname");
                                    dynamicListRvItem.setUserNickName(nickName);

                                    String sex = user.getString("sex");
                                    dynamicListRvItem.setUserSex(sex);

                                    String birthday = user.getString("birthday");
                                    dynamicListRvItem.setUserBirthday(birthday);

                                    String sign = user.getString("selfsign");
                                    dynamicListRvItem.setUserSign(sign);

                                    String id = user.getString("id");
                                    dynamicListRvItem.setPublishDynamicPeopleId(id);

                                    String label = user.getString("label");
                                    dynamicListRvItem.setUserLabel(label);
                                }
                                /**设置用户相关数据*/

                                /**设置动态相关数据*/

                                if (object.getJSONObject("type") != null) {
                                    // Type and address are stored for the detail, video and share
                                    // handlers.
                                    JSONObject type = object.getJSONObject("type");
                                    String dynamicType = type.getString("type");
                                    dynamicListRvItem.setDinamicType(dynamicType);
                                    String images = type.getString("pvAddress");
                                    dynamicListRvItem.setImgOrVedioAddress(images);
                                }
                                if (object.getJSONObject("entity") != null) {
                                    JSONObject entity = null;
                                    try {
                                        entity = object.getJSONObject("entity");
                                    } catch (JSONException parseException) {
                                        parseException.printStackTrace();
                                    }
                                    String dynamicId = entity.getString("id");
                                    dynamicListRvItem.setDynamicId(dynamicId);
                                    String dynamicPublishTime = entity.getString("issueTime");
                                    dynamicListRvItem.setDynamicPublishTime(dynamicPublishTime);

                                    String dynamicTextContent = entity.getString("content");
                                    dynamicListRvItem.setDynamicTextContent(dynamicTextContent);

                                    String userLable = entity.getString("label");
                                    dynamicListRvItem.setDynamicLable(userLable);

                                    String isJhState = entity.getString("jhStatus");
                                    dynamicListRvItem.setIsJhState(isJhState);
                                }
                                /***设置动态相关数据*/

                                /**点赞信息*/
                                if (object.getString("like")==null||object.getString("like").equals("null")){
                                    // A JSON null "like" reads as "null" and gives an empty like
                                    // list and zero count.
                                    List<JSONObject> list = new ArrayList<>();
                                    dynamicListRvItem.setLike(list);
                                    dynamicListRvItem.setDynamicHeartSize(0);
                                    dynamicListRvItem.setThisUserIsHeart(false);
                                }else {
                                    // The array is copied into the item's like list; count, liked
                                    // flag and names are derived from it as on the first page.
                                    JSONArray jsonArray = new JSONArray(object.getJSONArray("like").toString());
                                    List<JSONObject> likeLists = new ArrayList<>();
                                    if (jsonArray.length() > 0) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject likeObj = (JSONObject) jsonArray.get(j);
                                            likeLists.add(likeObj);
                                        }
                                    }
                                    dynamicListRvItem.setLike(likeLists);
                                    int liskSize = likeLists.size();
                                    dynamicListRvItem.setDynamicHeartSize(liskSize);
                                    String names = "";
                                    boolean ifHaveUserLike = false;
                                    //判断说否有点过赞
                                    for (int j = 0; j < liskSize; j++) {
                                        // The liked flag locks to true at the first like whose
                                        // user_id equals the current uid.
                                        JSONObject likeObject = likeLists.get(j);
                                        String likeUserId = likeObject.getString("user_id");
                                        if (!ifHaveUserLike) {
                                            if (likeUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                                dynamicListRvItem.setThisUserIsHeart(true);
                                                ifHaveUserLike = true;
                                            } else {
                                                dynamicListRvItem.setThisUserIsHeart(false);
                                            }
                                        }
                                        // Names are joined with commas, with no leading comma.
                                        if (j==0) {
                                            names += likeObject.getString("name");
                                        } else {
                                            names += "," + likeObject.getString("name");
                                        }
                                    }
                                    dynamicListRvItem.setDynamicHeartPeopleName(names);
                                }
                                /**点赞信息*/

                                /**评论信息*/
                                if (object.getJSONArray("loading").length() != 0) {
                                    // Comments from "loading" go into a new list for each post, so
                                    // items do not share lists.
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
                                    List<JSONObject> list = new ArrayList<>();
                                    dynamicListRvItem.setmLoadingList(list);
                                }
                                /**评论信息*/


                                mDynamicMoreList.add(dynamicListRvItem);
                            }
                            // Only a "200" reply reaches here, so NOW_PAGE advances only after a
                            // successful page.
                            setLoadMoreAfaterData(mDynamicMoreList);
                        } else {//请求失败
                            ToastUtils.show("系统繁忙，请稍后重试");
                            // A non-"200" code marks the load as failed without advancing
                            // NOW_PAGE, so a retry asks for the same page.
                            dynamicListRvAdapter.loadMoreFail();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is reported the same way, so the footer can retry the
                        // same page.
                        dynamicListRvAdapter.loadMoreFail();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据加载完毕设置数据
     *
     * @param mDynamicMoreList
     */
    private void setLoadMoreAfaterData(List<DynamicListRvItem> mDynamicMoreList) {
        // Advances the page counter, appends the new items, then ends paging once the page just
        // loaded equals TOTAL_PAGE. With TOTAL_PAGE 2: page 2 loads, NOW_PAGE becomes 3, and 3 − 1
        // == 2 calls loadMoreEnd; otherwise loadMoreComplete allows another request.
        try {
            NOW_PAGE++;
            dynamicListRvAdapter.addData(mDynamicMoreList);
            // The check is for equality only, so a page count that never matches leaves paging
            // open.
            if ((NOW_PAGE - 1) == TOTAL_PAGE) {
                dynamicListRvAdapter.loadMoreEnd();
            } else {
                dynamicListRvAdapter.loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Title right opens MyCommentActivity for a result, the back arrow closes with the change
     * result, and the send button hands the current comment or reply state to the adapter.
     */
    @OnClick({R.id.tv_title_right,R.id.iv_title_left, R.id.btn_send_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                Intent intent = new Intent(this, MyCommentActivity.class);
                intent.putExtra("lookNewMsg", true);
                // An OK result for this request code makes onActivityResult reload page 1.
                startActivityForResult(intent, REFRESH_MY_DYNAMIC);
                break;
            case R.id.iv_title_left:
                setFinishRefresh();
                break;
            // Sends the typed text with replyCommentId, row position, post id and replyPeopleId as
            // last set by a comment tap or a reply broadcast.
            case R.id.btn_send_comment:
                /**
                 * 发表评论或回复
                 */
                dynamicListRvAdapter.sendComment(btnSendComment, replyCommentId, mCommentPosition, mCommentDynamicId, replyPeopleId, etComment.getText().toString(), inputLayer, etComment,
                        null, null);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The base call runs first; setFinishRefresh then attaches the change result and finishes.
        super.onBackPressed();
        try {
            setFinishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back press counts (repeat count 0). It sets the result and finishes
            // here; returning false leaves the event unconsumed, so normal back handling still
            // runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                setFinishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 点完返回箭头或者返回传递信息
     */
    private void setFinishRefresh() {
        // Chooses result code 1–4 from whether likes and comments were collected, and attaches
        // only the non-empty lists. For example, two like maps and no comments give code 2 with
        // "changeLikes" only. Deleted ids are always attached, then the result is set and the
        // activity finishes.
        try {
            Intent intent = new Intent();
            if (mChangeLikes.size() == 0 && mChangeComments.size() == 0) {
                likeAndCommentChange = 1;
            } else if (mChangeLikes.size() != 0 && mChangeComments.size() == 0) {
                likeAndCommentChange = 2;
                intent.putExtra("changeLikes", (Serializable) mChangeLikes);
            } else if (mChangeLikes.size() == 0 && mChangeComments.size() != 0) {
                likeAndCommentChange = 3;
                intent.putExtra("changeComments", (Serializable) mChangeComments);
            } else if (mChangeLikes.size() != 0 && mChangeComments.size() != 0) {
                likeAndCommentChange = 4;
                intent.putExtra("changeLikes", (Serializable) mChangeLikes);
                intent.putExtra("changeComments", (Serializable) mChangeComments);
            }
            // The cast holds because the field is created as an ArrayList.
            intent.putStringArrayListExtra("isDeleteDynamic", (ArrayList<String>) mChangeDeleteDynamics);
            intent.putExtra("likeAndCommentChange", likeAndCommentChange);

            // setResult comes before finish so the caller receives the result.
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //所有跳转前关闭键盘
    public void startOtherActivityCloseKeyBoard() {
        // Closes the comment overlay only while the keyboard is showing. It runs before every jump
        // to another screen and on a Home press.
        try {
            boolean softInputShow = KeyBoardUtils.isSoftShowing(MyNeighbourCircleActivity.this);
            if (softInputShow) {
                dynamicListRvAdapter.hideInputLayout(etComment, inputLayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class HomeReceiver extends BroadcastReceiver {
        /**
         * Extra key and reason values carried by ACTION_CLOSE_SYSTEM_DIALOGS; a null reason is
         * ignored.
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
                    // A Home press closes the overlay; a Recents press is matched but triggers
                    // nothing.
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {               //短按home健
                        try {
                            startOtherActivityCloseKeyBoard();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {        //按最近运行的应用
                    }
                }
            }
        }

    }

    /**
     * 修改点赞人数
     */
    public class ChangeLikeReceiver extends BroadcastReceiver {

        /**
         * Keeps a like-change map only when mFromWhere is 3. A missing extra reads as -2 and is
         * ignored, and a wrong or missing "likeMap" only prints an exception.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    // The filter value 3 is the same one checked by the comment and reply
                    // receivers.
                    int mType = intent.getIntExtra("mFromWhere", -2);
                    if (mType == 3) {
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
     * 修改评论条数
     */
    public class ChangeCommentReceiver extends BroadcastReceiver {

        /**
         * Same filter as the like receiver, but it stores the "commentMap" extra in
         * mChangeComments.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    int mType = intent.getIntExtra("mFromWhere", -2);
                    if (mType == 3) {
                        SerializableMap serializableMap = (SerializableMap) intent.getExtras().get("commentMap");
                        mChangeComments.add(serializableMap.getMap());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //动态评论
    public class ReplyOtherCommentReceiver extends BroadcastReceiver {

        /**
         * Acts only when mFromWhere is 3 (missing reads as 0). used 0 closes the keyboard and asks
         * the adapter to confirm deleting a comment. used 1 stores the reply target and opens the
         * input with a "回复name:" hint. Any other used value is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int mFromWhere = intent.getIntExtra("mFromWhere", 0);
            if (mFromWhere == 3) {
                //used==0时delete 1是评论别人
                int used = intent.getIntExtra("used", -1);
                // The post id, row and comment id from the broadcast are passed straight to the
                // adapter's delete dialog.
                if (used == 0) {
                    startOtherActivityCloseKeyBoard();
                    String mDeleteMyCommentId = intent.getStringExtra("dynamicId");
                    int dynamicPos = intent.getIntExtra("dynamicPos", -2);
                    String deleteCommentId = intent.getStringExtra("commentId");
                    dynamicListRvAdapter.showDeleteMyCommentDialog(dynamicPos, deleteCommentId, mDeleteMyCommentId);
                } else if (used == 1) {
                    // The reply post id is looked up from the adapter row given by "dynamicPos",
                    // not taken from the broadcast.
                    replyCommentId = intent.getStringExtra("commentId");
                    mCommentPosition = intent.getIntExtra("dynamicPos", -2);
                    mCommentDynamicId = dynamicListRvAdapter.getData().get(mCommentPosition).getDynamicId();
                    replyPeopleId = intent.getStringExtra("replyPeopleId");
                    String commentToPeopleNmae = intent.getStringExtra("commentToPeopleNmae");
                    dynamicListRvAdapter.showInputLayout(etComment, inputLayer);

                    // The hint shows whose comment is being answered, for example "回复Li:".
                    etComment.setHint("回复" + commentToPeopleNmae+":");
                }
            }
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // All four receivers are unregistered inside one try block, so an exception on one
            // skips the ones after it.
            unregisterReceiver(replyOtherCommentReceiver);
            unregisterReceiver(changeLikeReceiver);
            unregisterReceiver(changeCommentReceiver);
            unregisterReceiver(homeReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base call, QQ and Qzone results are passed to the SDK with the shared
        // listener, but only when resultCode is OK.
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        if((requestCode == Constants.REQUEST_QQ_SHARE||requestCode == Constants.REQUEST_QZONE_SHARE) && resultCode == RESULT_OK)
            Tencent.handleResultData(data, qqShareListener);
        // Reloads page 1 in first-load mode without showing the loading dialog, so the later
        // dismiss call does nothing.
        if( resultCode == RESULT_OK && requestCode == REFRESH_MY_DYNAMIC){
            try {
                getDynimicList(1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
