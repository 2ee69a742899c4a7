/*
 * Shows the detail of a single neighbour-circle post. It reads the post id and publisher info from
 * the launching Intent, fetches the post once over HTTP, builds one DynamicListRvItem and shows it
 * through DynamicListRvAdapter in the RecyclerView. Taps on like, comment, share and video go
 * through the adapter's child-click listener; comment text comes back from SendActivity in
 * onActivityResult, while like and comment changes arrive as broadcasts and pile up in lists. On
 * leaving, setFinishRefresh packs those changes and any deleted post id into the result Intent for
 * the caller. The title-bar menu lets the publisher delete the post, or anyone else report it by
 * picking a reason from two radio groups that act as one choice.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.s296267833.ybs.adapter.neighborCircle.DynamicListRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.Constant;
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
 * 动态详情Activity
 */

public class DynamicDecActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ShowPopup.ShowcallBack {

    @Override
    protected void initUI() {
        //相应布局的软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_dynamic_dec);
        ButterKnife.bind(this);

    }

    /**
     * Builds the sharing SDK handles and registers the receivers first. It then copies the Intent
     * extras into fields, works out ownership, and sends the detail request. The loading dialog is
     * shown after the request has been sent, and it is closed from the request callback through
     * diamissLoadingDialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        // mTencent is the handle that shareToQQ and shareToQQSpace call later. registerApp tells
        // the WeChat client which app id this instance sends requests for.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The receivers are registered once per activity instance, and onDestroy unregisters each
        // one. Keep the two places paired when adding or removing a receiver.
        registReceiver();
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            dynamicId = getIntent().getStringExtra("dynamicId");
            publishPeopleId = getIntent().getStringExtra("publishPeopleId");
            // If the extra is missing, getIntExtra falls back to 0.
            lookDynamicPosition = getIntent().getIntExtra("lookDynamicPosition", 0);
            // The publisher avatar and name from the caller are only read in the code-201 branch
            // of querryDynamicDec. There they fill the deleted-post placeholder, because the
            // server no longer returns the user in that case.
            mPeopleImg = getIntent().getStringExtra("publishPeopleImg");
            mPeopleName = getIntent().getStringExtra("publishPeopleName");
        }
        // Compares the publisher id string with the current uid turned into a string. A uid of 42
        // matches "42" but not "042". When publishPeopleId is null the flag stays false, so
        // showDialog offers report instead of delete.
        if (publishPeopleId != null) {
            isMeDynamic = publishPeopleId.equals(String.valueOf(MyApplication.getInstanse().getmUid()));
        }
        // With no dynamicId no request is sent. The dialog opened on the next line is then only
        // closed by onPause or onDestroy.
        if (dynamicId != null) {
            querryDynamicDec(false);
        }
        showLoadingDialog();

    }

    //正在加载对话框
    private void showLoadingDialog() {
        // Creates a new LoadingDialog on every call and replaces whatever mLoadingDialog held. Any
        // exception from building or showing it is printed and swallowed, which leaves the screen
        // without a dialog.
        try {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //关闭对话框
    private void diamissLoadingDialog() {
        // Acts only while the dialog is showing, and nulls the field afterwards. A second call,
        // such as the repeated one inside the success callback, therefore does nothing.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册广播接收者
     */
    private void registReceiver() {
        //回复评论广播
        replyOtherCommentReceiver = new ReplyOtherCommentReceiver();
        // Catches reply and delete-comment requests raised from the comment rows.
        // ReplyOtherCommentReceiver then filters them further on the mFromWhere and used extras.
        IntentFilter filterReplyComment = new IntentFilter();
        filterReplyComment.addAction(Constant.NeighbourCircleComment);
        registerReceiver(replyOtherCommentReceiver, filterReplyComment);

        //更改点赞广播
        changeLikeReceiver = new ChangeLikeReceiver();
        IntentFilter filterChangeLike = new IntentFilter();
        // Every like change broadcast for this screen is appended to mChangeLikes, which is later
        // returned to the caller.
        filterChangeLike.addAction(Constant.DynamicLike);
        registerReceiver(changeLikeReceiver, filterChangeLike);

        //更改评论广播
        changeCommentReceiver = new ChangeCommentReceiver();
        IntentFilter filterChangeComment = new IntentFilter();
        // Comment change broadcasts are appended to mChangeComments, which is returned with the
        // result in the same way as likes.
        filterChangeComment.addAction(Constant.DynamicComment);
        registerReceiver(changeCommentReceiver, filterChangeComment);

        //home键广播
        homeReceiver = new HomeReceiver();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when Home or the recent-apps key is
        // pressed. HomeReceiver uses it to close the soft keyboard and the input layer.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, intentFilter);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //设置显示图片和隐藏
    private void setShowAndHide(boolean isShowRight) {
        // When the screen was opened with from equal to "comment", the right-hand menu icon is
        // always hidden; otherwise isShowRight decides. If the from extra was absent, from.equals
        // throws. The catch below then swallows it and leaves the icon as it was.
        try {
            if (from.equals("comment")) {
                mRightImageView.setVisibility(View.GONE);
            } else {
                if (!isShowRight) {
                    mRightImageView.setVisibility(View.GONE);
                } else {
                    mRightImageView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Dismisses without nulling the field. A later diamissLoadingDialog call sees isShowing
        // false and skips the dialog.
        super.onPause();
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询用户动态查看详情
     */
    private void querryDynamicDec(final boolean isrefresh) {
        // Loads the post with a GET request and rebuilds the list from the reply. isrefresh false
        // is the first-load or retry mode, which closes the loading dialog. isrefresh true is the
        // refresh mode, which instead re-enables load-more on the existing adapter. Every caller
        // in this class passes false.
        try {
            // The URL is the base path, then the id, then "/1". A dynamicId of "57" gives
            // querreyDynamicDec + "57/1".
            HttpUtil.sendGetHttp(UrlConfig.querreyDynamicDec + dynamicId + "/1", new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    //显示加载失败控件
                    rlDynamicAlreadyDelete.setVisibility(View.GONE);
                    // A network failure shows only the load-fail panel. Its retry button
                    // (tv_load_fail_try_again) calls this method again with false.
                    llLoadFail.setVisibility(View.VISIBLE);
                    rvShowDynamicList.setVisibility(View.GONE);
                    setShowAndHide(false);
                    if (!isrefresh) {
                        diamissLoadingDialog();
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    // The dialog is closed before parsing starts, so it goes away even if the JSON
                    // below throws.
                    if (!isrefresh) {
                        diamissLoadingDialog();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // The server code picks one of three screens. "200" shows the post, "201"
                        // shows the deleted-post placeholder, and any other code shows the empty
                        // list without the menu icon.
                        if (jsonObject.getString("code").equals("200")) {
                            rlDynamicAlreadyDelete.setVisibility(View.GONE);
                            llLoadFail.setVisibility(View.GONE);
                            rvShowDynamicList.setVisibility(View.VISIBLE);
                            setShowAndHide(true);
                            // retvalue carries the user, type, entity, like and loading sections,
                            // and each is read into the same DynamicListRvItem.
                            JSONObject object = jsonObject.getJSONObject("retvalue");
                            // mDatas is rebuilt on every successful load and always holds exactly
                            // one item, the post itself.
                            mDatas = new ArrayList<>();
                            DynamicListRvItem dynamicListRvItem = new DynamicListRvItem();
                            //用于判断是否有图文视频
                            dynamicListRvItem.setItemType(1);
                            //获取用户信息，并添加到对象中
                            if (object.getJSONObject("user") != null) {
                                // Copies the publisher fields the adapter row displays. The id
                                // stored here is the publisher's user id, not the post id.
                                JSONObject user = object.getJSONObject("user");
                                dynamicListRvItem.setUserHeader(user.getString("img"));
                                dynamicListRvItem.setUserNickName(user.getString("nickname"));
                                dynamicListRvItem.setUserSex(user.getString("sex"));
                                dynamicListRvItem.setUserBirthday(user.getString("birthday"));
                                dynamicListRvItem.setUserSign(user.getString("selfsign"));
                                dynamicListRvItem.setPublishDynamicPeopleId(user.getString("id"));
                                dynamicListRvItem.setUserLabel(user.getString("label"));
                            }

                            //获取图文或视频，并添加到相应的对象
                            if (object.getJSONObject("type") != null) {
                                // The type string ("1" to "5") and the comma-separated pvAddress
                                // list are what getPublishType later reads to build share text and
                                // picture.
                                JSONObject type = object.getJSONObject("type");
                                dynamicListRvItem.setDinamicType(type.getString("type"));
                                dynamicListRvItem.setImgOrVedioAddress(type.getString("pvAddress"));
                            }

                            //获取动态内容信息，并添加到相应的对象
                            if (object.getJSONObject("entity") != null) {
                                JSONObject entity = null;
                                try {
                                    entity = object.getJSONObject("entity");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The content stored here is Base64 text. getPublishType decodes
                                // it with Base64.decode for post types 1, 2 and 5.
                                dynamicListRvItem.setDynamicId(entity.getString("id"));
                                dynamicListRvItem.setDynamicPublishTime(entity.getString("issueTime"));
                                dynamicListRvItem.setDynamicTextContent(entity.getString("content"));

                                dynamicListRvItem.setDynamicLable(entity.getString("label"));


                                dynamicListRvItem.setIsJhState(entity.getString("jhStatus"));
                            }
                            //需要判断是否别人已经对此动态点过赞
                            //获取当前用户是否已经对动态点过赞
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
                                // Walks the likes once to do three things: count them, join the
                                // liker names with commas, and detect whether the current user is
                                // among them. With likes [{user_id "7", name "A"}, {user_id "42",
                                // name "B"}] and uid 42, the result is heart size 2, names "A,B"
                                // and thisUserIsHeart true. The first pass sets false and the
                                // second sets true, after which ifHaveUserLike stops further
                                // updates.
                                int liskSize = likeLists.size();

                                dynamicListRvItem.setDynamicHeartSize(liskSize);
                                String names = "";
                                boolean ifHaveUserLike = false;
                                for (int j = 0; j < liskSize; j++) {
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
                                    if (j == 0) {
                                        names = names + likeObject.getString("name");
                                    } else {
                                        names = names + "," + likeObject.getString("name");
                                    }
                                }
                                dynamicListRvItem.setDynamicHeartPeopleName(names);

                            } else {
                                // No likes means an empty list, zero count and not liked. The
                                // liker-name string is left unset in this case.
                                List<JSONObject> list1 = new ArrayList<>();
                                dynamicListRvItem.setLike(list1);
                                dynamicListRvItem.setDynamicHeartSize(0);
                                dynamicListRvItem.setThisUserIsHeart(false);
                            }
                            //首次获取评论，添加到列表中
                            if (object.getJSONArray("loading").length() != 0) {
                                // The field is replaced on each load, so comments from an earlier
                                // load never carry over.
                                DynamicDecActivity.this.loading = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(object.getJSONArray("loading").toString());
                                if (jsonArray.length() > 0) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject likeObj = (JSONObject) jsonArray.get(j);
                                        loading.add(likeObj);
                                    }
                                }
                                dynamicListRvItem.setmLoadingList(DynamicDecActivity.this.loading);
                            } else {
                                List<JSONObject> list1 = new ArrayList<>();
                                dynamicListRvItem.setmLoadingList(list1);
                            }
                            mDatas.add(dynamicListRvItem);
                            // In first-load mode this second dismiss is a no-op because the field
                            // was nulled above. In refresh mode it assumes an adapter already
                            // exists from an earlier setAdapter call.
                            if (!isrefresh) {
                                diamissLoadingDialog();
                            } else {
                                dynamicListRvAdapter.setEnableLoadMore(true);
                            }

                            // Each successful load creates a fresh adapter and re-attaches
                            // listeners rather than updating the old adapter's data.
                            setAdapter();
                        } else if (jsonObject.getString("code").equals("201")) {
                            //动态被删除显示控件
                            rlDynamicAlreadyDelete.setVisibility(View.VISIBLE);
                            //加载状态消失
                            llLoadFail.setVisibility(View.GONE);
                            // Deleted post: the list and the failure panel are hidden. The
                            // placeholder shows the caller-supplied avatar, circle-cropped, or the
                            // default image when none was passed, plus the name if one was given.
                            rvShowDynamicList.setVisibility(View.GONE);
                            setShowAndHide(false);
                            if (mPeopleImg != null && !mPeopleImg.equals("")) {
                                Glide.with(DynamicDecActivity.this).load(mPeopleImg).apply(new RequestOptions().circleCrop()).into(ivDeleteImg);
                            } else {
                                Glide.with(DynamicDecActivity.this).load(R.mipmap.default_img).apply(new RequestOptions().circleCrop()).into(ivDeleteImg);
                            }
                            if (mPeopleName != null && !mPeopleName.equals("")) {
                                tvShowUserDelete.setText(mPeopleName);
                            }
                        } else {
                            // Any other code keeps the list visible but empty of new data and
                            // hides the menu icon.
                            if (isrefresh) {
                                dynamicListRvAdapter.setEnableLoadMore(true);
                            }
                            //动态被删除控件隐藏
                            rlDynamicAlreadyDelete.setVisibility(View.GONE);
                            //加载状态消失
                            llLoadFail.setVisibility(View.GONE);
                            rvShowDynamicList.setVisibility(View.VISIBLE);
                            setShowAndHide(false);

                        }

                    } catch (Exception e) {
                        // Parse errors are only printed. Whatever visibility was already set above
                        // stays as it is.
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // Only covers exceptions thrown while starting the request; failures inside the
            // callbacks are handled there.
            e.printStackTrace();
        }

    }

    /**
     * 为界面设置适配器
     */
    @SuppressLint("NewApi")
    private void setAdapter() {
        // Uses a vertical linear list with fixed size and nested scrolling turned off. Change
        // animations are disabled so the row does not flash when the adapter refreshes it.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowDynamicList.setLayoutManager(manager);
        rvShowDynamicList.setHasFixedSize(true);
        rvShowDynamicList.setNestedScrollingEnabled(false);
        ((DefaultItemAnimator) rvShowDynamicList.getItemAnimator()).setSupportsChangeAnimations(false);//关闭刷新时的闪烁动画
        //设置适配器
        dynamicListRvAdapter = new DynamicListRvAdapter(mDatas, 2);
        // The header view is added so the adapter has one, but it is hidden right away and never
        // shown by this class.
        View headerView = LayoutInflater.from(this).inflate(R.layout.my_neighbour_header, null);
        dynamicListRvAdapter.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        // Must run after the adapter is created, because it registers the child-click listener on
        // dynamicListRvAdapter.
        setItemListener();
        rvShowDynamicList.setAdapter(dynamicListRvAdapter);
        // Any change in scroll state while the keyboard is up closes the comment input layer
        // through the adapter.
        rvShowDynamicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean softInputShow = KeyBoardUtils.isSoftShowing(DynamicDecActivity.this);
                if (softInputShow) {
                    dynamicListRvAdapter.hideInputLayout(etComment, inputLayer);
                }
            }

        });
        //设置长按监听
        dynamicListRvAdapter.setOnRecyclerViewItemLongClick(new DynamicListRvAdapter.OnRecyclerViewItemLongClick() {
            @Override
            public void onItemLongClick(View childView, MotionEvent event, int position, TextView textView) {
                // The popup is placed at the raw screen coordinates of the long-press touch, and
                // the pressed TextView is passed for its text.
                MyPopupWindow myPopupWindow = new MyPopupWindow(DynamicDecActivity.this, event.getRawX(), event.getRawY());
                myPopupWindow.initPopWindow(childView, textView);
            }
        });

    }

    /**
     * 设置适配器item子控件点击事件
     */
    private void setItemListener() {
        // Routes clicks on the row's child views by view id. Like toggles through the adapter, the
        // comment count opens SendActivity, share opens the target picker, and the video frame
        // starts the player.
        dynamicListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_heart:
                        LinearLayout llHeart = view.findViewById(R.id.ll_heart);
                        // Passes the row's current liked state so the adapter can flip it for that
                        // post id and position.
                        dynamicListRvAdapter.setThisUserLikeState(llHeart, dynamicListRvAdapter.getData().get(position).getDynamicId(), dynamicListRvAdapter.getData().get(position).isThisUserIsHeart(), position);
                        break;
                    case R.id.tv_show_comment_num:
                        // Remembers which row and post the new comment targets. replyPeopleId "0"
                        // is what a plain comment on the post sends, in place of a person id taken
                        // from a reply broadcast.
                        mCommentPosition = position;
                        mCommentDynamicId = dynamicListRvAdapter.getData().get(position).getDynamicId();
                        replyPeopleId = "0";
                        Intent intent = new Intent(DynamicDecActivity.this, SendActivity.class);
                        intent.putExtra("etShowContent", "请输入内容");
                        // Request code 0 is the one onActivityResult matches. It reads the typed
                        // text from the "str" extra.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.iv_share:
                        // sharePosition is stored here, and getShareId and getPublishType read it
                        // after the user picks a share target in showClick.
                        sharePosition = position;
                        showShareDialog();
                        break;
                    case R.id.iv_show_video_first_frame:
                        // Closes the keyboard and input layer before the player activity covers
                        // this screen.
                        startOtherActivityCloseKeyBoard();
                        Intent intentPlayVideo = new Intent(DynamicDecActivity.this, PlayVedioActivity.class);
                        intentPlayVideo.putExtra("dynamicVideoAddress", dynamicListRvAdapter.getData().get(position).getImgOrVedioAddress());
                        startActivity(intentPlayVideo);
                        break;
                }
            }
        });
    }

    /**
     * 显示分享到弹窗
     */
    private void showShareDialog() {
        // ShowPopup calls back into showClick with the tag of the chosen target.
        ShowPopup popup = new ShowPopup(this);
        popup.setShowallClick(this);
        popup.showPopupWindow();
    }

    @Override
    public void showClick(int showTag) {
        // Tag 0 shares to a WeChat chat and 1 to WeChat Timeline; 2 shares to QQ and 3 to Qzone.
        // Any other tag does nothing.
        if (showTag == 0) {
            share2Wx(true);
        } else if (showTag == 1) {
            share2Wx(false);
        } else if (showTag == 2) {
            shareToQQ();
        } else if (showTag == 3) {
            shareToQQSpace();
        }
    }

    //获取分享的内容id
    private String getShareId() {
        // Reads the row at sharePosition from the adapter's data, so it requires that an adapter
        // has been set.
        return dynamicListRvAdapter.getData().get(sharePosition).getDynamicId();
    }

    //根据分享的内容判断，分享时显示的内容文字，第一条图片
    private void getPublishType() {
        // Fills shareText and shareOnePic from the post type. Types 1, 2 and 5 use the
        // Base64-decoded content as text, while 3 and 4 use a fixed prompt. Type 1 uses a fixed
        // logo as the picture, and the others use the first entry of the address list:
        // "a.jpg,b.jpg" gives "a.jpg". An unknown or null type leaves both fields as they were
        // from the previous share, or null. Decoding uses the platform default charset.
        String publishType = dynamicListRvAdapter.getData().get(sharePosition).getDinamicType();
        if (publishType != null) {
            if (publishType.equals("1")) {
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                shareOnePic = "http://web.logo-host.example/web/logo/share_logo.jpg";
            } else if (publishType.equals("2")) {
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (publishType.equals("3")) {
                shareText = "快去看看他发布了什么吧";
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (publishType.equals("4")) {
                shareText = "快去看看他发布了什么吧";
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            } else if (publishType.equals("5")) {
                shareText = new String(Base64.decode(dynamicListRvAdapter.getData().get(sharePosition).getDynamicTextContent(), Base64.DEFAULT));
                shareOnePic = dynamicListRvAdapter.getData().get(sharePosition).getImgOrVedioAddress().split(",")[0];
            }

        }
    }

    /**
     * 分享到微信好友或微信朋友圈
     */
    private void share2Wx(boolean isShareFriend) {
        // A post id that is null, empty, or the text "null" ends the share with a failure toast.
        // getShareId is re-read from the adapter on each check.
        if (getShareId() == null || getShareId().equals("") || getShareId().equals("null")) {
            ToastUtils.show("分享失败");
            return;
        }
        getPublishType();
        // The shared link is the shareDynamic base followed by the post id, for example
        // shareDynamic + "57".
        String linkUrl = UrlConfig.shareDynamic + getShareId();
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = linkUrl;

        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = shareText;
        localWXMediaMessage.description = "快去看看吧";
        //该bitmap不能太大，否则无法分享
        Bitmap thumb = BitmapFactory.decodeFile("http://web.logo-host.example/web/logo/share_logo.jpg");
        localWXMediaMessage.setThumbImage(thumb);
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the request's transaction string.
        localReq.transaction = String.valueOf(System.currentTimeMillis());
        localReq.message = localWXMediaMessage;
        // true sends to a single chat session and false posts to Timeline.
        localReq.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        IWXAPI api = WXAPIFactory.createWXAPI(ToastUtils.context, "YOUR_WECHAT_APP_ID", true);
        api.sendReq(localReq);
    }

    /**
     * 分享到qq
     */
    private void shareToQQ() {
        // Unlike the WeChat path, an invalid id here returns silently without a toast.
        if (getShareId() == null || getShareId().equals("") || getShareId().equals("null")) {
            return;
        }

        getPublishType();
        Bundle params = new Bundle();
        // A default QQ share is a link card with title, summary, target URL and one image URL. The
        // result comes back through onActivityResult to qqShareListener.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareText);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快去看看吧");
        String linkUrl = UrlConfig.shareDynamic + getShareId();
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, linkUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareOnePic);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "蚂蚁邻居");
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    /**
     * 分享到qq空间
     */
    private void shareToQQSpace() {
        // Same id check as shareToQQ, also without a toast.
        if (getShareId() == null || getShareId().equals("") || getShareId().equals("null")) {
            return;
        }
        getPublishType();
        Bundle params = new Bundle();
        // Qzone image-text shares take a list of image URLs; only the single picture chosen by
        // getPublishType is put into it.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        // 标题
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareText);
        // 摘要
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "快去看看吧");
        // 内容地址。
        String linkUrl = UrlConfig.shareDynamic + getShareId();
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, linkUrl);
        // 图片链接列表， 只传第一张图片链接
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(shareOnePic);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        // The outcome reaches the same qqShareListener instance through onActivityResult.
        mTencent.shareToQzone(this, params, qqShareListener);
    }

    @Override
    public void onBackPressed() {
        // Both back paths end in setFinishRefresh, which sets RESULT_OK with the collected changes
        // and finishes.
        super.onBackPressed();
        setFinishRefresh();
        inputLayer.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated BACK press builds the result. Returning false reports the
        // key event as not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setFinishRefresh();
        }
        return false;
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right, R.id.tv_enter_card, R.id.tv_load_fail_try_again, R.id.btn_send_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                //结束时刷新动态
                setFinishRefresh();
                break;
            case R.id.iv_title_right:
                // Opens the delete-or-report menu, chosen by isMeDynamic.
                showDialog();
                break;
            //进入用户名片主页界面
            case R.id.tv_enter_card:
                Intent intentLookFriend = new Intent(this, SeeMyFriendNeighbourCircleMsgActivity.class);
                // The card screen receives the same publisher id this screen was opened with.
                intentLookFriend.putExtra("publishPeopleId", publishPeopleId);
                startActivity(intentLookFriend);
                break;
            case R.id.btn_send_comment:

                // Sends the text typed in the inline input together with the current reply
                // context. The adapter handles posting and updating the row.
                dynamicListRvAdapter.sendComment(btnSendComment, replyCommentId, mCommentPosition, mCommentDynamicId, replyPeopleId, etComment.getText().toString(), inputLayer, etComment, null, null);
                break;
            case R.id.tv_load_fail_try_again:
                // Retry runs in first-load mode, but no new loading dialog is shown for it.
                querryDynamicDec(false);
                break;
        }
    }

    //结束动态详情
    private void setFinishRefresh() {
        // Encodes which change lists are non-empty into likeAndCommentChange. 1 means none, 2
        // likes only, 3 comments only and 4 both, and only the non-empty lists are attached. For
        // example, two like maps and no comment maps give 2 with only a changeLikes extra.
        // isDeleteDynamic is always attached; it is empty unless a delete succeeded.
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
        intent.putStringArrayListExtra("isDeleteDynamic", (ArrayList) mChangeDeleteDynamics);
        intent.putExtra("likeAndCommentChange", likeAndCommentChange);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 点击右边对话框
     */
    private void showDialog() {
        //自定义弹框
        final CustomPopWindow pop = new CustomPopWindow(this);
        // The first item is delete for the publisher and report for everyone else. The second item
        // is cancel, and the third button is hidden.
        if (isMeDynamic) {
            pop.setmItem1("删除");
        } else {
            pop.setmItem1("举报");
        }
        pop.setmItem2("取消");
        pop.setMarginTop(this, 20);
        // A freshly inflated view that is never attached serves as the parent argument for
        // showAtLocation at the bottom of the screen.
        View rootView = LayoutInflater.from(this).inflate(R.layout.fragment_first, null);
        pop.setBtnItem3Gone();
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        pop.setmListener(new CustomPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_item1:
                        pop.dismiss();
                        // Report state is cleared before a report dialog opens, so an earlier
                        // choice cannot carry over.
                        seleteReportContent = "";
                        selcteGroup = 0;
                        if (isMeDynamic) {
                            shoeDeleteMyDynamicDialog();
                        } else {
                            reportOtherDynamic();
                        }
                        break;
                    case R.id.btn_item2:
                        pop.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 删除我的动态对话框
     */
    private void shoeDeleteMyDynamicDialog() {

        // A 234 by 143 confirm dialog. Both of its buttons route to this activity's onClick
        // through the tv_cancel_clear and tv_ok_clear ids.
        deelteMyDynamicDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim).
                setContentView(R.layout.clear_comment).setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        TextView tvShwoMainMsg = deelteMyDynamicDialog.getView(R.id.tv_show_main_msg);
        tvShwoMainMsg.setText("确认删除该动态？");
        deelteMyDynamicDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        deelteMyDynamicDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    /**
     * 对对话框进行点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One handler serves two dialogs. tv_cancle and tv_ok belong to the report sheet;
        // tv_cancel_clear and tv_ok_clear belong to the delete confirmation.
        switch (v.getId()) {
            case R.id.tv_cancle:
                baseDialog.dismiss();
                break;
            case R.id.tv_ok:
                seleteReportContent = "";
                // Starts from rv_one and is then replaced by the checked button of whichever group
                // selcteGroup names.
                int seltedId = R.id.rv_one;
                // With nothing chosen (group 0), the user gets a toast and the dialog stays open.
                // Otherwise the dialog closes and the checked id is read. If rv_five was checked,
                // group 2 is read, rgSeletedTypeTwo returns rv_five, and rbFive's text becomes the
                // report content.
                if (selcteGroup == 1) {
                    baseDialog.dismiss();
                    seltedId = rgSeletedTypeOne.getCheckedRadioButtonId();
                } else if (selcteGroup == 2) {
                    baseDialog.dismiss();
                    seltedId = rgSeletedTypeTwo.getCheckedRadioButtonId();
                } else if (selcteGroup == 0) {
                    ToastUtils.show("您还没有选择举报内容");
                    break;
                }
                switch (seltedId) {
                    case R.id.rv_one:
                        seleteReportContent = rbOne.getText().toString();
                        break;
                    case R.id.rv_two:
                        seleteReportContent = rbTwo.getText().toString();
                        break;
                    case R.id.rv_three:
                        seleteReportContent = rbThree.getText().toString();
                        break;
                    case R.id.rv_four:

                        seleteReportContent = rbFour.getText().toString();
                        break;
                    case R.id.rv_five:
                        seleteReportContent = rbFive.getText().toString();
                        break;
                    case R.id.rv_six:
                        seleteReportContent = rbSix.getText().toString();
                        break;
                }
                // The group is reset after submitting, so the next report starts with no choice.
                selcteGroup = 0;
                reportDynamic(seleteReportContent);
                break;
            case R.id.tv_cancel_clear:
                deelteMyDynamicDialog.dismiss();
                break;
            // Closes the confirmation and sends the delete; nothing changes on screen until the
            // server replies.
            case R.id.tv_ok_clear:
                deelteMyDynamicDialog.dismiss();
                //点击确定后，删除动态
                deleteMyDynamic();
                break;
        }
    }

    /**
     * 举报动态
     */
    private void reportDynamic(String seleteReportContent) {
        // Builds the query string by concatenation. For id "57", uid 42 and reason X, it appends
        // "id=57&user_id=42&content=X&appkey=1" to reportDynamic.
        String url = UrlConfig.reportDynamic + "id=" + dynamicId + "&" + "user_id=" + MyApplication.getInstanse().getmUid() + "&" + "content=" + seleteReportContent + "&" + "appkey=" + "1";
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("举报失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Only code "200" counts as success. Any other code, or a network error, shows
                    // the same retry message.
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.show("举报成功");
                    } else {
                        ToastUtils.show("举报失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除我的动态
     */
    private void deleteMyDynamic() {
        // Sends a GET to deleteMyDynamic + id + "/1". A network error leaves the screen unchanged
        // and shows no message.
        HttpUtil.sendGetHttp(UrlConfig.deleteMyDynamic + dynamicId + "/1", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        // On success the post id is recorded and the activity finishes at once.
                        // The result carries only isDeleteDynamic, without the like and comment
                        // extras that setFinishRefresh would add.
                        mChangeDeleteDynamics.add(dynamicId);
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("isDeleteDynamic", (ArrayList) mChangeDeleteDynamics);
                        setResult(RESULT_OK, intent);
                        finish();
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
     * 举报对方动态
     */
    private void reportOtherDynamic() {
        // Shows the report sheet full width at the bottom. It keeps its two radio groups and six
        // buttons in fields so onClick and onCheckedChanged can read them, and all six buttons
        // share this activity's listener.
        baseDialog = new BaseDialog.Builder(DynamicDecActivity.this, R.style.dialog_scale_anim).setContentView(R.layout.dialog_report_dynamic)
                .formBotton(true)//显示在屏幕下方
                .fullWidth()//填充屏幕宽度
                .addDefaultAnimation()//缩放动画
                .show();
        TextView tvCancle = baseDialog.getView(R.id.tv_cancle);
        tvCancle.setOnClickListener(this);
        TextView tvOk = baseDialog.getView(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        rgSeletedTypeOne = baseDialog.getView(R.id.rg_seleted_type_one);
        rgSeletedTypeTwo = baseDialog.getView(R.id.rg_seleted_type_two);
        rbOne = baseDialog.findViewById(R.id.rv_one);
        rbTwo = baseDialog.findViewById(R.id.rv_two);
        rbThree = baseDialog.findViewById(R.id.rv_three);
        rbFour = baseDialog.findViewById(R.id.rv_four);
        rbFive = baseDialog.findViewById(R.id.rv_five);
        rbSix = baseDialog.findViewById(R.id.rv_six);
        rbOne.setOnCheckedChangeListener(this);
        rbTwo.setOnCheckedChangeListener(this);
        rbThree.setOnCheckedChangeListener(this);
        rbFour.setOnCheckedChangeListener(this);
        rbFive.setOnCheckedChangeListener(this);
        rbSix.setOnCheckedChangeListener(this);
    }

    //对弹框选择文本进行监听
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events return early. That includes the ones fired by clearCheck below, so
        // clearing one group cannot change selcteGroup.
        if (!isChecked) {
            return;
        }
        // rv_one to rv_three live in group one and rv_four to rv_six in group two. Checking in one
        // group clears the other, so the two RadioGroups behave as a single choice. selcteGroup
        // records which group holds it.
        switch (buttonView.getId()) {
            case R.id.rv_one:
                //当点击第一组时
                selcteGroup = 1;
                rgSeletedTypeTwo.clearCheck();
                break;
            case R.id.rv_two:
                selcteGroup = 1;
                rgSeletedTypeTwo.clearCheck();
                break;
            case R.id.rv_three:
                selcteGroup = 1;
                rgSeletedTypeTwo.clearCheck();
                break;
            case R.id.rv_four:
                selcteGroup = 2;
                rgSeletedTypeOne.clearCheck();
                break;
            case R.id.rv_five:
                selcteGroup = 2;
                rgSeletedTypeOne.clearCheck();
                break;
            case R.id.rv_six:
                selcteGroup = 2;
                rgSeletedTypeOne.clearCheck();
                break;
        }
    }

    /**
     * 关闭软键盘，用于跳转其他activity时
     */
    public void startOtherActivityCloseKeyBoard() {
        // Called before leaving the screen: from the video tap, the Home key broadcast and the
        // delete-comment broadcast. The catch also covers the case where no adapter exists yet.
        try {
            boolean softInputShow = KeyBoardUtils.isSoftShowing(this);
            if (softInputShow) {
                dynamicListRvAdapter.hideInputLayout(etComment, inputLayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁广播接收者，关闭对话框
     */
    @Override
    protected void onDestroy() {
        // Unregisters exactly the four receivers that initData registered. Unregistering one that
        // was never registered would throw IllegalArgumentException.
        super.onDestroy();
        diamissLoadingDialog();
        unregisterReceiver(replyOtherCommentReceiver);
        unregisterReceiver(changeLikeReceiver);
        unregisterReceiver(changeCommentReceiver);
        unregisterReceiver(homeReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ and Qzone results are handed to the Tencent SDK so qqShareListener gets the outcome.
        // Request code 0 is the SendActivity result.
        super.onActivityResult(requestCode, resultCode, data);
        //分享到qq
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }

        }
        switch (requestCode) {
            case 0:
                try {
                    // When SendActivity returns without data, the NullPointerException lands in
                    // the catch and no comment is sent.
                    String commentContent = data.getExtras().getString("str");
                    dynamicListRvAdapter.sendComment(btnSendComment, replyCommentId, mCommentPosition, mCommentDynamicId, replyPeopleId, commentContent, inputLayer, etComment, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 自定义qq分享监听接口
     */
    private class QQShareListener implements IUiListener {

        /**
         * Success only shows a toast; the returned values are not read.
         */
        protected void doComplete(JSONObject values) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onComplete(Object response) {
            // The SDK's completion object is cast to JSONObject before being passed on.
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
    }

    /**
     * Report choice state: 0 means nothing chosen, 1 the first radio group and 2 the second. It is
     * written by onCheckedChanged and read in onClick.
     */
    int selcteGroup = 0;

    /**
     * The target of the next comment: the post id, plus the adapter position filled by the comment
     * tap or a reply broadcast.
     */
    private String mCommentDynamicId;
    /**
     * "0" for a plain comment, or the replied-to person's id taken from a reply broadcast.
     */
    private String replyPeopleId;
    private String replyCommentId;
    private int mCommentPosition;
    /**
     * The report sheet. It is only valid after reportOtherDynamic has shown it.
     */
    private BaseDialog baseDialog;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbThree;
    private RadioButton rbFour;
    private RadioButton rbFive;
    private RadioButton rbSix;
    /**
     * The two radio groups that together make up one report choice.
     */
    private RadioGroup rgSeletedTypeOne;
    private RadioGroup rgSeletedTypeTwo;
    /**
     * The text of the chosen report reason, sent as the content query parameter.
     */
    private String seleteReportContent;
    private Tencent mTencent;
    private IWXAPI api;
    /**
     * The delete confirmation dialog. Its buttons are handled in onClick.
     */
    private BaseDialog deelteMyDynamicDialog;
    //判断是否是自己的动态
    private boolean isMeDynamic;
    @BindView(R.id.iv_title_right)
    ImageView mRightImageView;
    @BindView(R.id.iv_title_left)
    ImageView mLeftImageView;
    @BindView(R.id.rv_show_dynamic_list)
    RecyclerView rvShowDynamicList;
    /**
     * Stays null until the first successful load, and is replaced on every load after that.
     */
    private DynamicListRvAdapter dynamicListRvAdapter;
    private static final int intentCoding = 0;
    private String dynamicId;
    private String publishPeopleId;
    @BindView(R.id.input_layer)
    RelativeLayout inputLayer;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_send_comment)
    Button btnSendComment;

    /**
     * Always holds exactly one item after a successful load: the post being shown.
     */
    private List<DynamicListRvItem> mDatas;
    private List<JSONObject> loading;
    private ChangeLikeReceiver changeLikeReceiver;
    private ChangeCommentReceiver changeCommentReceiver;
    /**
     * Like and comment maps received by broadcast, in arrival order with duplicates kept. They are
     * passed back as Serializable extras.
     */
    private List<Map> mChangeLikes = new ArrayList<Map>();
    private List<Map> mChangeComments = new ArrayList<Map>();
    private List<String> mDeleteDynamicIdLists = new ArrayList<>();
    private ReplyOtherCommentReceiver replyOtherCommentReceiver;
    /**
     * Holds this post's id after a successful delete, and is empty otherwise.
     */
    private List<String> mChangeDeleteDynamics = new ArrayList<String>();
    /**
     * The adapter position of the row being shared, set on the share tap.
     */
    private int sharePosition;
    /**
     * One listener instance serves both the share calls and handleResultData in onActivityResult.
     */
    private QQShareListener qqShareListener = new QQShareListener();
    /**
     * Filled by getPublishType just before each share. It keeps its old value when the post type
     * is not recognised.
     */
    private String shareText;
    private String shareOnePic;
    private LoadingDialog mLoadingDialog;
    /**
     * Result code from 1 to 4, computed in setFinishRefresh.
     */
    private int likeAndCommentChange;
    /**
     * The from extra; the value "comment" hides the menu icon.
     */
    private String from;
    private HomeReceiver homeReceiver;
    private int lookDynamicPosition;
    //动态已删除时显示的用户头像
    @BindView(R.id.iv_delete_img)
    ImageView ivDeleteImg;
    //动态已删除时显示的用户名
    @BindView(R.id.tv_show_user_name_delete)
    TextView tvShowUserDelete;
    //进入名片
    @BindView(R.id.tv_enter_card)
    TextView tvEnterCard;
    //用户名片头像
    private String mPeopleImg;
    /**
     * The publisher name from the caller, shown on the deleted-post placeholder.
     */
    private String mPeopleName;
    /**
     * Shown only when the server answers "201" for the post.
     */
    @BindView(R.id.rl_dynamic_already_delete)
    RelativeLayout rlDynamicAlreadyDelete;
    /**
     * Shown only when the detail request fails at the network level.
     */
    @BindView(R.id.ll_load_fail)
    LinearLayout llLoadFail;
    @BindView(R.id.tv_load_fail_try_again)
    TextView tvLoadFailTyrAgain;

    /**
     * home按键广播接收者
     */
    public class HomeReceiver extends BroadcastReceiver {
        /**
         * Keys and values of the reason extra that comes with ACTION_CLOSE_SYSTEM_DIALOGS.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //按下Home键或多任务键时会发送Intent.ACTION_CLOSE_SYSTEM_DIALOGS
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // A broadcast without a reason is ignored.
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    // Home closes the keyboard and input layer. The recent-apps reason is
                    // recognised but does nothing.
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        //短按Home键
                        try {
                            startOtherActivityCloseKeyBoard();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (reason.

                            equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // 长按Home键 或者 activity切换键
                    }
                }
            }
        }
    }

    /**
     * 回复其他评论广播
     */
    public class ReplyOtherCommentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with mFromWhere 2 are handled; any other value is ignored. used 0
            // opens the adapter's delete-my-comment dialog. used 1 sets up a reply and opens
            // SendActivity.
            if (intent.getIntExtra("mFromWhere", 0) == 2) {
                if (intent.getIntExtra("used", -1) == 0) {
                    startOtherActivityCloseKeyBoard();
                    String dynamicId = intent.getStringExtra("dynamicId");
                    // -2 is the fallback when the position extra is missing.
                    int dynamicPos = intent.getIntExtra("dynamicPos", -2);
                    String commentId = intent.getStringExtra("commentId");
                    dynamicListRvAdapter.showDeleteMyCommentDialog(dynamicPos, commentId, dynamicId);
                } else if (intent.getIntExtra("used", -1) == 1) {
                    // Stores the reply context that onActivityResult and the send button later
                    // hand to sendComment. For dynamicPos 0, the post id comes from adapter item
                    // 0.
                    replyCommentId = intent.getStringExtra("commentId");
                    mCommentPosition = intent.getIntExtra("dynamicPos", -2);
                    mCommentDynamicId = dynamicListRvAdapter.getData().get(mCommentPosition).getDynamicId();
                    replyPeopleId = intent.getStringExtra("replyPeopleId");
                    String commentToPeopleNmae = intent.getStringExtra("commentToPeopleNmae");
                    // The hint becomes "回复" plus the name plus a colon, and the same text is shown
                    // in SendActivity.
                    etComment.setHint("回复" + commentToPeopleNmae + ":");
                    Intent intent1 = new Intent(DynamicDecActivity.this, SendActivity.class);
                    intent1.putExtra("etShowContent", "回复" + commentToPeopleNmae + ":");
                    // Request code 0, the same as a plain comment, so onActivityResult treats both
                    // alike.
                    startActivityForResult(intent1, 0);
                }

            }

        }
    }

    /**
     * 更改评论广播
     */
    public class ChangeCommentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The -2 default differs from 2, so a broadcast without mFromWhere is ignored.
                // Each accepted broadcast appends its map, even when it repeats an earlier one.
                if (intent.getIntExtra("mFromWhere", -2) == 2) {
                    SerializableMap serializableMap = (SerializableMap) intent.getExtras().get("commentMap");
                    mChangeComments.add(serializableMap.getMap());
                }
            }
        }
    }

    /**
     * 更改点赞广播
     */
    public class ChangeLikeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Same filtering as the comment receiver. Each accepted like map is appended to
                // mChangeLikes for the result Intent.
                if (intent.getIntExtra("mFromWhere", -2) == 2) {
                    SerializableMap serializableMap = (SerializableMap) intent.getExtras().get("likeMap");
                    mChangeLikes.add(serializableMap.getMap());
                }
            }
        }
    }


}
