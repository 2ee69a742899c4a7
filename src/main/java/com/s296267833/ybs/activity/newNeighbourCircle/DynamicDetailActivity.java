/*
 * Shows one dynamic, identified by the dynamic_id extra. It renders the body by issue_type and
 * shows the like names, labels, related-content rows and a two-level list of loadings, and it lets
 * the user like, share, delete or report the dynamic and add or delete loadings. initUI must run
 * before initData, because it binds the views, creates loadingDialog and reads the ids that
 * initData's requests use. The detail request and the loading-list request share loadingDialog and
 * close it only once both progress flags are cleared. Changes made here are posted on EventBus
 * tagged "loading_is_dynamic_dec", and the subscribers near the end apply other senders' events
 * while skipping that tag.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;
import com.s296267833.ybs.activity.find.myactivities.activitiesList.H5CityDetailsActivity;
import com.s296267833.ybs.activity.neighborCircle.H5RobMoneyActivity;
import com.s296267833.ybs.activity.neighborCircle.LabelRvAdapter;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteDynamicEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteOneLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteTwoLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicAddOneLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicAddTwoLoadingEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicCancleLikeEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DynamicLikeEvent;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.ModifyUserMarkEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.StoreActivity2;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.OperateShoppingCarDb;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ShareUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.widget.CircleImageView;
import com.s296267833.ybs.widget.CustomDialog;
import com.s296267833.ybs.widget.CustomPopWindow;
import com.s296267833.ybs.widget.InputBoxDialog;
import com.s296267833.ybs.widget.MyPopupWindow;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for a single dynamic. It acts as the click listener for its own views and also for the
 * delete-confirm and share dialogs, which register this instance, so onClick receives ids from all
 * three layouts.
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Last ACTION_DOWN seen on the dynamic text or on a loading's text. The long-click popups read
     * its raw X and Y, so a touch must be recorded before any long click can position the popup.
     */
    private MotionEvent event;
    @BindView(R.id.iv_dynamic_user_header)
    CircleImageView ivDynamicUserHeader;
    @BindView(R.id.tv_dynamic_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_dynamic_time)
    TextView tvDynamicTime;
    @BindView(R.id.tv_dynamic_content)
    TextView tvDynamicContent;
    @BindView(R.id.rv_show_label)
    RecyclerView rvShowLabel;
    @BindView(R.id.ll_dynamic_pic)
    LinearLayout llDynamicPic;
    @BindView(R.id.iv_dynamic_type_activity)
    ImageView ivDynamicTypeActivity;
    @BindView(R.id.iv_dynamic_type_advert)
    ImageView ivDynamicTypeAdvert;
    @BindView(R.id.iv_dynamic_type_jh)
    ImageView ivDynamicTypeJh;
    @BindView(R.id.iv_dynamic_type_zd)
    ImageView ivDynamicZd;
    @BindView(R.id.ll_have_label)
    LinearLayout llHaveLabel;
    @BindView(R.id.tv_show_like_people)
    TextView tvShowLikePeople;
    @BindView(R.id.view_no_like_show)
    View viewNoLikeShow;
    @BindView(R.id.et_dec_bottom_loading)
    EditText etDecBottomLoading;
    @BindView(R.id.rl_show_like)
    RelativeLayout rlShowLike;
    @BindView(R.id.rv_loading_list)
    RecyclerView llLoadingList;
    @BindView(R.id.iv_video_first_frame)
    ImageView ivVideoFirstFrame;
    @BindView(R.id.rl_show_video)
    RelativeLayout rlShowVideo;
    @BindView(R.id.ll_related_content)
    LinearLayout llRelatedContent;
    @BindView(R.id.ll_show_related_content)
    LinearLayout llShowRelatedContent;
    @BindView(R.id.iv_see_invisible_person)
    ImageView ivSeeInvisiblePerson;
    @BindView(R.id.view_division_two)
    View viewDivisionTwo;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.iv_dec_like)
    ImageView ivDecLike;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.ll_show_loading)
    LinearLayout llShowLoading;
    private CustomDialog loadingDialog;
    /**
     * Body and publisher strings. They are filled either from Intent extras in initUI or from the
     * detail response in getDynamicDec, and the share, delete and visibility paths read them
     * later; mUserId is set only by a successful detail response.
     */
    private String mDynamicId,issueContent,dynamicPicAddress,dynamicVideoAddress,mDynamicPublishUserId,
            mDynamicPublishUserName,mDynamicPublishUserImg,mDynamicPublishTime,mDynamicStatus,mUserId;
    /**
     * Type code from the detail response, 1 to 5. It stays 0 until getDynamicDec succeeds, and
     * getPublishType, the picture clicks and the video click all check it, so those actions do
     * nothing before the detail arrives.
     */
    private int dynamicType;
    /**
     * Whether the current user is in the like list. It picks between setLikeDynamic and
     * cancleLikeDynamic when the like button is tapped, and it is changed by those calls and by
     * the like events.
     */
    private boolean thisUserIfLike = false;
    /**
     * Dialogs kept in fields because onClick must dismiss them when it receives their button ids.
     */
    private BaseDialog deelteMyDynamicDialog,dynamicShareDialog,noVisiblePersonDialog;
    private RecyclerView rvShowNoVisiblePeople;
    private List<NoVisibilePeopleBean> mNoVisiblePeopleLists;
    /**
     * Raw rows from the invisible-person request. Non-null and non-empty only after that request
     * returned a non-empty array; the dialog is built from them on demand.
     */
    private List<JSONObject> mNoVisiblePersonObjs;
    private DynamicDecOneLoadingRvAdapter dynamicDecOneLoadingRvAdapter;
    /**
     * Backing data for the first-level loading adapter. The event handlers index this list and the
     * adapter's getData() with the same position, so the two are expected to hold the same entries
     * in the same order.
     */
    private List<DynamicDecLoadingLisrBean> mOneLoadingListData = new ArrayList<>();
    /**
     * Both flags start true. Each of the detail and loading-list requests clears its own flag, and
     * loadingDialog is dismissed only when the flag of the other request is already false, so
     * whichever finishes second closes it.
     */
    private boolean dynamicInfoIsLoading = true,dynamicCommentIsLoading = true;
    /**
     * Like entries, in the same order as the names in sbLike. addClickPart maps the i-th
     * comma-separated name to the i-th entry here, so both must be appended and removed together.
     */
    private List<JSONObject> likeLists = new ArrayList<>();
    /**
     * Like names, each followed by a comma, for example "Ann,Bo,". The trailing comma is cut off
     * before display.
     */
    private StringBuilder sbLike = new StringBuilder();
    /**
     * Type strings of the related-content rows, in row order. A row's click handler recovers its
     * index from the view id and reads the type from here.
     */
    private List<String> mAboutContentTypes = new ArrayList<>();
    /**
     * Result of the last shop lookup: 0 when retvalue is empty, 1 when show_status is not 1 or
     * either field reads -1, 2 when show_status is 1 and ystatus is 2 (the store opens), and 3
     * when ystatus is 1.
     */
    private int shopStatus;
    /**
     * Related-content array kept for the row click handlers, which read biz_id at the clicked
     * index.
     */
    private JSONArray data;
    /**
     * Share helper built on each share tap. onActivityResult reads its qqShareListener, so it must
     * hold the instance from the last share.
     */
    private ShareUtils shareUtils;
    private OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick;

    /**
     * Item的监听接口
     */
    public interface OnRecyclerViewItemLongClick {
        /**
         * Receives the view, the down event for positioning, the position, the text view to
         * highlight and a background colour value. The implementation in initUI passes all but
         * nowPos to MyPopupWindow.
         */
        void onItemLongClick(View childView, MotionEvent event, int nowPos, TextView mTextView, String copyContent,int copyBgColor);

    }
    /**
     * Binds the views, creates loadingDialog and reads the extras. It then fills the header either
     * entirely from the detail request or first from extras, and it wires the click, touch and
     * long-click listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the @Subscribe methods below rely on this
        // registration.
        EventBus.getDefault().register(this);
        // Created before any request starts, because initData shows it and every callback may
        // dismiss it.
        loadingDialog = new CustomDialog(this, R.style.CustomDialog);
        mDynamicId = getIntent().getStringExtra("dynamic_id");
        // Defaults to true. When true, only the server detail fills the header; when false, extras
        // prefill it first.
        boolean ifFromLoadingToDec = getIntent().getBooleanExtra("if_from_loading_to_dec", true);
        mDynamicPublishUserId = getIntent().getStringExtra("dynamic_publish_user_id");
        if(ifFromLoadingToDec){
           getDynamicDec();
        }else{
            mDynamicPublishUserName = getIntent().getStringExtra("friend_name_or_mark");
            // Each extra is used only when it is non-null, not empty and not the literal text
            // "null". Otherwise getDynamicDec later falls back to the response value.
            if(mDynamicPublishUserName!=null&&!mDynamicPublishUserName.equals("")&&!mDynamicPublishUserName.equals("null")){
                tvUserName.setText(mDynamicPublishUserName);
            }
            mDynamicPublishUserImg = getIntent().getStringExtra("user_img");
            if(mDynamicPublishUserImg!=null&&!mDynamicPublishUserImg.equals("")&&!mDynamicPublishUserImg.equals("null")){
                Glide.with(this).load(mDynamicPublishUserImg).into(ivDynamicUserHeader);
            }
            mDynamicPublishTime = getIntent().getStringExtra("friend_dynamic_publish_time");
            if(mDynamicPublishTime!=null&&!mDynamicPublishTime.equals("")&&!mDynamicPublishTime.equals("null")){
                tvDynamicTime.setText(mDynamicPublishTime);
            }
            // A local variable that shadows the dynamicType field. The field therefore keeps 0
            // until getDynamicDec sets it, even when the extras already rendered the body.
            int dynamicType = getIntent().getIntExtra("dynamic_type",1);
            mDynamicStatus = getIntent().getStringExtra("dynamic_status");
            // Same type-to-extra mapping as in getDynamicDec. Types 4 and 5 read their video
            // address from the "dynamic_pic_address" extra, and unknown types render nothing here.
            if(dynamicType==1){
                issueContent = getIntent().getStringExtra("dynamic_text_content");
                setDynamicType(dynamicType,issueContent,"","");
            }else if(dynamicType==2){
                issueContent = getIntent().getStringExtra("dynamic_text_content");
                dynamicPicAddress = getIntent().getStringExtra("dynamic_pic_address");
                setDynamicType(dynamicType,issueContent,dynamicPicAddress,"");
            }else if(dynamicType==3){
                dynamicPicAddress = getIntent().getStringExtra("dynamic_pic_address");
                setDynamicType(dynamicType,"",dynamicPicAddress,"");
            }else if(dynamicType==4){
                dynamicVideoAddress = getIntent().getStringExtra("dynamic_pic_address");
                setDynamicType(dynamicType,"","",dynamicVideoAddress);
            }else if(dynamicType==5){
                issueContent = getIntent().getStringExtra("dynamic_text_content");
                dynamicVideoAddress = getIntent().getStringExtra("dynamic_pic_address");
                setDynamicType(dynamicType,issueContent,"",dynamicVideoAddress);
            }
            // Still requested after prefilling, so that the type field, uid, status, likes, labels
            // and badges come from the server. The prefilled name, image and time take precedence
            // there.
            getDynamicDec();
        }
        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvShowLikePeople.setOnClickListener(this);
        etDecBottomLoading.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        ivSeeInvisiblePerson.setOnClickListener(this);
        rlShowVideo.setOnClickListener(this);
        // Shows MyPopupWindow at the raw screen coordinates of the recorded down event. It is used
        // by both the dynamic text and the loading texts below.
        setOnRecyclerViewItemLongClick(new OnRecyclerViewItemLongClick() {
            @Override
            public void onItemLongClick(View childView, MotionEvent event, int nowPos, TextView mTextView, String copyContent, int copyBgColor) {
                MyPopupWindow myPopupWindow = new MyPopupWindow(DynamicDetailActivity.this,event.getRawX(),event.getRawY());
                myPopupWindow.initPopWindow(childView,mTextView,copyContent,copyBgColor);
            }
        });
        // Records the down event and returns false, so the touch is not consumed and the
        // long-click listener still fires.
        tvDynamicContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        event = e;
                        break;
                }
                return false;
            }
        });
        // When the long click fires, the text is greyed and the popup is opened with a fixed
        // background colour value. The method returns false, leaving the long click unconsumed.
        tvDynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnRecyclerViewItemLongClick != null) {
                    // The listener is attached to tv_dynamic_content itself, so findViewById
                    // returns that same view.
                    TextView textView = view.findViewById(R.id.tv_dynamic_content);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, 0, textView,null,-329485);
                }
                return false;
            }
        });
    }
    /**
     * Maps a type to the visibility of the text, pictures and video, in that order: 1 text, 2 text
     * with pictures, 3 pictures, 4 video, 5 text with video. For other values, visibility and
     * content are left as they were.
     */
    private void setDynamicType(int dynamicType,String content,String imgStr,String videoStr){
        if(dynamicType==1){
            setDifferenceTypeVisible(View.VISIBLE,View.GONE,View.GONE);
            setDynamicTextContent(content);
        }else if(dynamicType==2){
            setDifferenceTypeVisible(View.VISIBLE,View.VISIBLE,View.GONE);
            setDynamicTextContent(content);
            setDynamicPic(imgStr);
        }else if(dynamicType==3){
            setDifferenceTypeVisible(View.GONE,View.VISIBLE,View.GONE);
            setDynamicPic(imgStr);
        }else if(dynamicType==4){
            setDifferenceTypeVisible(View.GONE,View.GONE,View.VISIBLE);
            setDynamicVideo(videoStr);
        }else if(dynamicType==5){
            setDifferenceTypeVisible(View.VISIBLE,View.GONE,View.VISIBLE);
            setDynamicTextContent(content);
            setDynamicVideo(videoStr);
        }
    }
    public void setOnRecyclerViewItemLongClick(OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick) {
        this.mOnRecyclerViewItemLongClick = mOnRecyclerViewItemLongClick;
    }
    /**
     * Runs after initUI, because it uses loadingDialog and mDynamicPublishUserId. It shows the
     * dialog and starts the independent requests; only the detail and loading-list requests take
     * part in closing the dialog.
     */
    @Override
    protected void initData() {
        loadingDialog.show();
        getAboutContent();
        getLoadingList();
        // Only the publisher fetches the invisible-person list. The dynamic_publish_user_id extra
        // must be present, since equals is called on it.
        if(mDynamicPublishUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))){
            getNoVisiblePerson();
        }
    }
    /**
     * Builds a new dialog and adapter on every call from mNoVisiblePersonObjs. A row missing
     * user_img, nickname or uid throws in getString and is skipped by the catch, so the list can
     * be shorter than the source.
     */
    private void showNoVisiblePsersonDialog(){
        mNoVisiblePeopleLists = new ArrayList<>();
        for (int i = 0; i < mNoVisiblePersonObjs.size(); i++) {
            try {
                JSONObject jsonObject = mNoVisiblePersonObjs.get(i);
                NoVisibilePeopleBean noVisibilePeopleBean = new NoVisibilePeopleBean();
                noVisibilePeopleBean.setUserImg(jsonObject.getString("user_img"));
                noVisibilePeopleBean.setUserName(jsonObject.getString("nickname"));
                noVisibilePeopleBean.setUserId(jsonObject.getString("uid"));
                mNoVisiblePeopleLists.add(noVisibilePeopleBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        noVisiblePersonDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.no_visible_person_layout)
                .setWidthAndHeight(277, 370)
                .setCancelable(true)
                .show();
        rvShowNoVisiblePeople = noVisiblePersonDialog.findViewById(R.id.rv_show_no_see_people);
        TextView tvShowPermission = noVisiblePersonDialog.findViewById(R.id.tv_show_permission);
        // The title depends on the status from the detail or the extras. "3" and "2" each set
        // their own text, and any other status keeps the layout's default.
        if(mDynamicStatus.equals("3")){
            tvShowPermission.setText("可见的邻居");
        }else if(mDynamicStatus.equals("2")){
            tvShowPermission.setText("不可见的邻居");
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowNoVisiblePeople.setLayoutManager(manager);
        // The decoration is added to a RecyclerView from the newly built dialog, so it is added
        // once per dialog and never stacks.
        rvShowNoVisiblePeople.addItemDecoration(new NormalDecoration(getResources().getColor(R.color.three_f4),(int) getResources().getDimension(R.dimen.dp_0_5)));
        NoVisiblePersonRvAdapter noVisiblePersonRvAdapter = new NoVisiblePersonRvAdapter(R.layout.no_visible_people_rv_item,mNoVisiblePeopleLists);
        rvShowNoVisiblePeople.setAdapter(noVisiblePersonRvAdapter);
    }
    /**
     * Fetches the users tied to this dynamic's visibility setting. A failure is ignored, so the
     * eye icon keeps its layout visibility.
     */
    private void getNoVisiblePerson(){
        String lookNoBisiblePersonUrl = UrlConfig.chatIp + "issue/get_issue_static_users_248/1?issue_id=" + mDynamicId;
        HttpUtil.sendGetHttp(lookNoBisiblePersonUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // A non-empty array shows the icon and divider and stores the rows; an
                        // empty array hides both. The click handler checks the list again before
                        // opening the dialog.
                        if(data!=null&&data.length()>0){
                            ivSeeInvisiblePerson.setVisibility(View.VISIBLE);
                            viewDivisionTwo.setVisibility(View.VISIBLE);
                            mNoVisiblePersonObjs = new ArrayList<>();
                            for (int j = 0; j < data.length(); j++) {
                                JSONObject noVisibleObj = (JSONObject) data.get(j);
                                mNoVisiblePersonObjs.add(noVisibleObj);
                            }
                        }else{
                            ivSeeInvisiblePerson.setVisibility(View.GONE);
                            viewDivisionTwo.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Loads the dynamic's detail. It sets the type, uid and status fields, renders the body,
     * header, badges, like names, like state and labels, and then clears dynamicInfoIsLoading.
     */
    private void getDynamicDec(){
        String dynamicDecUrl = UrlConfig.chatIp + "issue/get_issue_id_248/1?issue_id=" + mDynamicId;
        HttpUtil.sendGetHttp(dynamicDecUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                // On a network error, dynamicInfoIsLoading is cleared first, so the check that
                // follows always passes and the dialog closes at once.
                ToastUtils.show("加载失败");
                dynamicInfoIsLoading = false;
                if (loadingDialog.isShowing() && !dynamicInfoIsLoading) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A non-200 code renders nothing, but it still clears the flag so the dialog
                    // can close once the loading list has finished.
                    if(!jsonObject.getString("code").equals("200")){
                        dynamicInfoIsLoading = false;
                        if (loadingDialog.isShowing() && !dynamicCommentIsLoading) {
                            loadingDialog.dismiss();
                        }
                    }else{
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data!=null){
                            dynamicType = data.getInt("issue_type");
                            mUserId = data.getString("uid");
                            mDynamicStatus = data.getString("issue_status");
                            // Each branch stores the raw, still Base64-encoded text in
                            // issueContent so that getPublishType can decode it for the share
                            // title. Types 4 and 5 read their video address from issue_imgaddress.
                            if(dynamicType==1){
                                String text = data.getString("issue_content");
                                issueContent = text;
                                setDynamicType(dynamicType,text,"","");
                            }else if(dynamicType==2){
                                String text = data.getString("issue_content");
                                issueContent = text;
                                dynamicPicAddress = data.getString("issue_imgaddress");
                                setDynamicType(dynamicType,text,dynamicPicAddress,"");
                            }else if(dynamicType==3){
                                dynamicPicAddress = data.getString("issue_imgaddress");
                                setDynamicType(dynamicType,"",dynamicPicAddress,"");
                            }else if(dynamicType==4){
                                dynamicVideoAddress = data.getString("issue_imgaddress");
                                setDynamicType(dynamicType,"","",dynamicVideoAddress);
                            }else if(dynamicType==5){
                                String text = data.getString("issue_content");
                                issueContent = text;
                                dynamicVideoAddress = data.getString("issue_imgaddress");
                                setDynamicType(dynamicType,text,"",dynamicVideoAddress);
                            }
                            // Header fallback order: the prefilled extra, then the response's
                            // user_img, then the bundled default image. The name and time below
                            // follow the same order with fixed fallback texts.
                            if(mDynamicPublishUserImg!=null&&!mDynamicPublishUserImg.equals("")&&!mDynamicPublishUserImg.equals("null")){
                                Glide.with(DynamicDetailActivity.this).load(mDynamicPublishUserImg).into(ivDynamicUserHeader);
                            }else{
                                if(data.getString("user_img")!=null&&!data.getString("user_img").equals("")&&!data.getString("user_img").equals("null")){
                                    Glide.with(DynamicDetailActivity.this).load(data.getString("user_img")).into(ivDynamicUserHeader);
                                }else{
                                    Glide.with(DynamicDetailActivity.this).load(getResources().getDrawable(R.mipmap.default_img)).into(ivDynamicUserHeader);
                                }
                            }
                            if(mDynamicPublishUserName!=null&&!mDynamicPublishUserName.equals("")&&!mDynamicPublishUserName.equals("null")){
                                tvUserName.setText(mDynamicPublishUserName);
                            }else{
                                if(data.getString("nickname")!=null&&!data.getString("nickname").equals("")&&!data.getString("nickname").equals("null")){
                                    tvUserName.setText(data.getString("nickname"));
                                }else{
                                    tvUserName.setText("未知");
                                }
                            }
                            if(mDynamicPublishTime!=null&&!mDynamicPublishTime.equals("")&&!mDynamicPublishTime.equals("null")){
                                tvDynamicTime.setText(mDynamicPublishTime);
                            }else{
                                if(data.getString("issue_addtime")!=null&&!data.getString("issue_addtime").equals("")&&!data.getString("issue_addtime").equals("null")){
                                    tvDynamicTime.setText(data.getString("issue_addtime"));
                                }else{
                                    tvDynamicTime.setText("未知时间");
                                }
                            }
                            // Set to 1 when issue_iszhiding is "2". That shows the zd badge and
                            // skips the jh check, so this code makes at most one of the two badges
                            // visible. For example, zhiding "1" with jhstatus "2" shows only the
                            // jh badge.
                            int zdVaule = 0;
                            if(data.getString("issue_iszhiding")!=null&&!data.getString("issue_iszhiding").equals("")&&!data.getString("issue_iszhiding").equals("null")){
                                if(data.getString("issue_iszhiding").equals("2")){//置顶
                                    ivDynamicZd.setVisibility(View.VISIBLE);
                                    zdVaule=1;
                                }else {
                                    ivDynamicZd.setVisibility(View.GONE);
                                }
                            }
                            if(zdVaule==0){
                                if(data.getString("issue_jhstatus")!=null&&!data.getString("issue_jhstatus").equals("")&&!data.getString("issue_jhstatus").equals("null")){
                                    if(data.getString("issue_jhstatus").equals("2")){//精华
                                        ivDynamicTypeJh.setVisibility(View.VISIBLE);
                                    }else {
                                        ivDynamicTypeJh.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // A missing like_user key throws, and the catch then only dismisses
                            // the dialog, so the likes, like state and labels below are not
                            // applied.
                            JSONArray likeUserArray = data.getJSONArray("like_user");
                            if(likeUserArray!=null&&likeUserArray.length()>0){
                                rlShowLike.setVisibility(View.VISIBLE);
                                viewNoLikeShow.setVisibility(View.VISIBLE);
                                // Stops at the first entry whose user_id equals the current uid,
                                // which sets the initial like state.
                                for (int i = 0; i < likeUserArray.length(); i++) {
                                    String userId = ((JSONObject)likeUserArray.get(i)).getString("user_id");
                                    if(String.valueOf(MyApplication.getInstanse().getmUid()).equals(userId)){
                                        thisUserIfLike = true;
                                        break;
                                    }
                                }
                                if (likeUserArray.length() > 0) {
                                    // Appends every entry and name, so likeLists and sbLike start
                                    // in the same order as the response array.
                                    for (int j = 0; j < likeUserArray.length(); j++) {
                                        JSONObject likeObj = (JSONObject) likeUserArray.get(j);
                                        likeLists.add(likeObj);
                                        sbLike.append(likeObj.getString("name") + ",");
                                    }
                                }
                                // Drops the trailing comma. For example, names Ann and Bo build
                                // "Ann,Bo," and display as "Ann,Bo".
                                String users = sbLike.substring(0,sbLike.lastIndexOf(","));
                                tvShowLikePeople.setText(addClickPart(users,likeLists),TextView.BufferType.SPANNABLE);

                            }else {
                                rlShowLike.setVisibility(View.GONE);
                                viewNoLikeShow.setVisibility(View.GONE);
                            }
                            if(!thisUserIfLike){
                                ivDecLike.setSelected(false);
                            }else{
                                ivDecLike.setSelected(true);
                            }
                            if(data.getString("issue_label")!=null&&!data.getString("issue_label").equals("")&&!data.getString("issue_label").equals("null")){
                                llHaveLabel.setVisibility(View.VISIBLE);
                                // The label field is Base64 text. It is decoded with the platform
                                // default charset and then split on commas into chips.
                                String label = new String(Base64.decode(data.getString("issue_label"),Base64.DEFAULT));
                                setLabelAdapter(label);
                            }else{
                                llHaveLabel.setVisibility(View.GONE);
                            }
                        }
                        // Reached for every 200 response, including one without data, so the
                        // dialog closes once the loading list has also finished.
                        dynamicInfoIsLoading = false;
                        if (loadingDialog.isShowing() && !dynamicCommentIsLoading) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure closes the dialog regardless of the loading list's flag.
                    e.printStackTrace();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }
    /**
     * Builds one row per related item. The row index is stored as view id i + 1000, and the click
     * handler uses it to read the type and biz_id of that row.
     */
    private void getAboutContent(){
        String aboutContentUrl = UrlConfig.chatIp + "issue/get_related_activities_248/1?issue_id=" + mDynamicId;
        HttpUtil.sendGetHttp(aboutContentUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if(jsonObject.getString("code").equals("200")){
                        data = jsonObject.getJSONArray("data");
                        if(data!=null&&data.length()!=0){
                            llRelatedContent.setVisibility(View.VISIBLE);
                            // Clears earlier rows, so a new response replaces the list instead of
                            // adding to it.
                            llShowRelatedContent.removeAllViews();
                            for (int i = 0; i < data.length(); i++) {
                                final View aboutContentView = View.inflate(DynamicDetailActivity.this, R.layout.dynamic_dec_about_content, null);
                                // For example, the third row gets id 1002, and a click reads index
                                // 2 from both mAboutContentTypes and data.
                                aboutContentView.setId(i + 1000);
                                ImageView ivActivityImg =  aboutContentView.findViewById(R.id.iv_activity_img);
                                TextView tvActivityTitle =  aboutContentView.findViewById(R.id.tv_activity_title);
                                TextView tvActivityReduce =  aboutContentView.findViewById(R.id.tv_activity_reduce);
                                View viewDivider = aboutContentView.findViewById(R.id.view_divider);
                                JSONObject object = (JSONObject) data.get(i);
                                String type = object.getString("type");
                                mAboutContentTypes.add(type);
                                // Types 0 to 5 each set an icon and texts. Types 3 to 5 use fixed
                                // titles instead of the item's title, and an unknown type keeps
                                // the layout's defaults.
                                if (type!=null) {
                                    if(type.equals("0")){
                                        Glide.with(DynamicDetailActivity.this).load(getResources().getDrawable(R.mipmap.dynamic_dec_activity)).into(ivActivityImg);
                                        tvActivityReduce.setText("快来认识你志同道合的小伙伴吧！");
                                        if(object.getString("title")!=null){
                                            tvActivityTitle.setText(object.getString("title"));
                                        }else {
                                            tvActivityTitle.setText("");
                                        }
                                    }else if(type.equals("1")){
                                        Glide.with(DynamicDetailActivity.this).load(getResources().getDrawable(R.mipmap.dynamic_dec_activity)).into(ivActivityImg);
                                        tvActivityReduce.setText("快来认识你志同道合的小伙伴吧！");
                                        if(object.getString("title")!=null) {
                                            tvActivityTitle.setText(object.getString("title"));
                                        }else {
                                            tvActivityTitle.setText("");
                                        }
                                    }else if(type.equals("2")){
                                        Glide.with(DynamicDetailActivity.this).load(getResources().getDrawable(R.mipmap.dyanmci_dec_ad)).into(ivActivityImg);
                                        tvActivityReduce.setText("看广告也能挣钱啦！随时随地想看就看。");
                                        if(object.getString("title")!=null) {
                                            tvActivityTitle.setText(object.getString("title"));
                                        }else {
                                            tvActivityTitle.setText("");
                                        }
                                    }else if(type.equals("3")){
                                        Glide.with(DynamicDetailActivity.this).load(getResources().getDrawable(R.mipmap.dyanmci_dec_shop)).into(ivActivityImg);
                                        tvActivityReduce.setText("邻居们，蚂蚁邻居便利店特有福利活动来啦！");
                                        tvActivityTitle.setText("便利店");
                                    }else if(type.equals("4")){
                                        Glide.with(DynamicDetailActivity.this).load(getResources().getDrawable(R.mipmap.dynamic_dec_gjxd)).into(ivActivityImg);
                                        tvActivityReduce.setText("亲爱的，管家亲手为您送上的福利，请接收");
                                        tvActivityTitle.setText("你身边的贴心管家，为你的生活保驾护航。");
                                    }else if(type.equals("5")){
                                        Glide.with(DynamicDetailActivity.this).load(getResources().getDrawable(R.mipmap.dyanmci_dec_zb)).into(ivActivityImg);
                                        tvActivityReduce.setText("周边商家");
                                        tvActivityTitle.setText("");
                                    }
                                }
                                // Hides the divider only under the last row. With 3 rows, i = 2
                                // gives 3 == 3.
                                if(i+1==data.length()){
                                    viewDivider.setVisibility(View.GONE);
                                }else {
                                    viewDivider.setVisibility(View.VISIBLE);
                                }
                                llShowRelatedContent.addView(aboutContentView);
                                // Dispatches on the row type. 0 opens DetailsActivity for result
                                // code 98, 1 looks up the city activity link, 2 opens
                                // H5RobMoneyActivity with the biz_id, 3 opens the shop at most
                                // once per 1500 ms, and 4 and 5 do nothing.
                                aboutContentView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        int nowClickPos = aboutContentView.getId() - 1000;
                                        String nowClickPosType = mAboutContentTypes.get(nowClickPos);
                                        try {
                                            String biz_id = ((JSONObject) data.get(nowClickPos)).getString("biz_id");
                                            if (nowClickPosType.equals("0")) {
                                                Intent intent = new Intent(DynamicDetailActivity.this, DetailsActivity.class);
                                                intent.putExtra("id", biz_id);
                                                intent.putExtra("position", 0);
                                                startActivityForResult(intent, 98);
                                            } else if (nowClickPosType.equals("1")) {//同城活动
                                                getCityActivityDec(biz_id);
                                            } else if (nowClickPosType.equals("2")) {//金币广告
                                                Intent intent = new Intent(DynamicDetailActivity.this, H5RobMoneyActivity.class);
                                                intent.putExtra("adId", biz_id);
                                                startActivity(intent);
                                            } else if (nowClickPosType.equals("3")) {//便利店
                                                if (!FastClickUtil.isFastClick(1500)) {
                                                    getShopInfo();
                                                }
                                            } else if (nowClickPosType.equals("4")) {//管家

                                            } else if (nowClickPosType.equals("5")) {//周边商家

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }else{
                            llRelatedContent.setVisibility(View.GONE);
                        }
                    }else{
                        llRelatedContent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求同城活动详情并打开其链接
     */
    private void getCityActivityDec(String cityActivityId) {
        HttpUtil.sendGetHttp(UrlConfig.getCityActivityDec + cityActivityId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                        if (retvalue != null) {
                            JSONObject activityCity = retvalue.getJSONObject("activityCity");
                            if (activityCity != null) {
                                String link = activityCity.getString("link");
                                if (link != null) {
                                    Intent intent = new Intent(DynamicDetailActivity.this, H5CityDetailsActivity.class);
                                    intent.putExtra("link", link);
                                    startActivity(intent);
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
    /**
     * 获取店铺信息
     */
    private void getShopInfo() {
        int tribeId = RequestField.getTribeId(this);
        // With no tribe id set, nothing is requested and no loading dialog is shown.
        if (tribeId != 0) {
            loadingDialog.show();
            // The tribe id from RequestField goes into the buluo_id query of the shop lookup.
            String url = UrlConfig.getFindShopMsg + "1?buluo_id=" + tribeId;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    // Closes the dialog opened above, then shows a timeout toast.
                    DynamicDetailActivity.this.loadingDialog.dismiss();
                    com.s296267833.ybs.util.ToastUtils.show("连接服务器超时，请稍后重试！");
                }

                @Override
                public void onSuccess(Object response) {
                    // Dismissed before parsing, so the dialog closes even when the parse below
                    // throws.
                    DynamicDetailActivity.this.loadingDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray retvalue = jsonObject.getJSONArray("retvalue");
                        if (retvalue.length() != 0) {
                            JSONObject object = (JSONObject) retvalue.get(0);
                            // Only the first store in retvalue is used. A -1 from either field,
                            // which the code treats as absent, leads to status 1.
                            int show_status = JsonUtil.getInt(object, "show_status");
                            int ystatus = JsonUtil.getInt(object, "ystatus");
                            if (show_status != -1 && ystatus != -1) {
                                if (show_status == 1) {//显示
                                    if (ystatus == 2) {//营业
                                        shopStatus = 2;
                                        // The shopping-car table is emptied before entering the
                                        // store, so items from an earlier store are not carried
                                        // over.
                                        OperateShoppingCarDb.deleteShoppingCarTable();//清空购物车

                                        Intent intent = new Intent(DynamicDetailActivity.this, StoreActivity2.class);
                                        intent.putExtra("phone", object.getString("phone"));
                                        //传递参数跳转
                                        Bundle bundle = new Bundle();
                                        // A non-numeric id makes Integer.valueOf throw. The catch
                                        // then only logs it, and no store is opened and no toast
                                        // is shown.
                                        bundle.putInt("current_store_id", Integer.valueOf(object.getString("id")));
                                        bundle.putString("sendprice", object.getString("sendprice"));//起送价
                                        bundle.putString("storeName", object.getString("name"));//店铺名称
                                        intent.putExtras(bundle);
                                        // The same bundle is kept on the application object, where
                                        // the store screen can read it beyond the Intent.
                                        MyApplication.getInstanse().shopInfopBundle = bundle;
                                        startActivity(intent);
                                    } else if (ystatus == 1) {//打烊
                                        shopStatus = 3;
                                    }
                                } else {//不显示
                                    shopStatus = 1;
                                }
                            } else {
                                shopStatus = 1;
                            }
                        } else {
                            shopStatus = 0;
                        }
                        // Status 2 has no case because the store was already opened. For example,
                        // show_status 1 with ystatus 1 gives 3 and that case's toast.
                        switch (shopStatus) {
                            case 0:
                                com.s296267833.ybs.util.ToastUtils.show("没有店铺！");
                                break;
                            case 1:
                                com.s296267833.ybs.util.ToastUtils.show("暂停营业！");
                                break;
                            case 3:
                                com.s296267833.ybs.util.ToastUtils.show("店铺打烊！");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Splits the decoded label text on commas and shows the pieces in a horizontal list. For
     * example, "a,b" becomes two chips, and a trailing comma adds no empty piece because
     * String.split drops trailing empty strings.
     */
    private void setLabelAdapter(String label){
        try{
            String[] dynamicLable = label.split(",");
            List<String> dynamicList = new ArrayList<>();
            for (int i = 0; i < dynamicLable.length; i++) {
                dynamicList.add(dynamicLable[i]);
            }
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShowLabel.setLayoutManager(manager);
            LabelRvAdapter labelRvAdapter = new LabelRvAdapter(R.layout.rv_label_item, dynamicList);
            rvShowLabel.setAdapter(labelRvAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The text is stored as Base64 and decoded with the platform default charset. A null value
     * leaves the previous text in place.
     */
    private void setDynamicTextContent(String dynamicTextContent) {
        if(dynamicTextContent!=null){
            tvDynamicContent.setText(new String(Base64.decode(dynamicTextContent, Base64.DEFAULT)));
        }
    }
    /**
     * Rebuilds the picture column from a comma-separated address list. Each ImageView gets id i +
     * 1000 so its click can pass the picture's index to LookBigPicActivity.
     */
    private void setDynamicPic(String dynamicPicAddress){
        llDynamicPic.removeAllViews();
        if(dynamicPicAddress!=null) {
            String[] picAddressArray = dynamicPicAddress.split(",");
            for (int i = 0; i < picAddressArray.length; i++) {
                final ImageView imageView = new ImageView(this);
                imageView.setId(i + 1000);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                String picAds = picAddressArray[i];
                // Addresses containing "iOS" get a fixed query suffix before loading; other
                // addresses load unchanged.
                if(picAds.contains("iOS")){
                    picAds = picAds + "?imageView2/1/format/png";
                }
                Glide.with(this).load(picAds).into(imageView);
                // Only the first picture has no top padding. Each later one is spaced by dp_10.
                if (i == 0) {
                    imageView.setPadding(0, 0, 0, 0);
                } else {
                    imageView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
                }
                llDynamicPic.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the dynamicType field, so pictures prefilled from extras stay
                        // inert until the detail response sets the type. The whole comma list and
                        // the tapped index are passed along.
                        if (dynamicType == 2 || dynamicType == 3) {
                            int pos = imageView.getId() - 1000;
                            Intent lookBigPicIntent = new Intent(DynamicDetailActivity.this, LookBigPicActivity.class);
                            lookBigPicIntent.putExtra("look_img_big", dynamicPicAddress);
                            lookBigPicIntent.putExtra("img_big_pic_subscript", pos);
                            lookBigPicIntent.putExtra("img_big_pic_save", true);
                            startActivity(lookBigPicIntent);
                        }
                    }
                });
            }
        }
    }
    /**
     * Loads a frame of the video by appending a fixed query suffix to the address, with
     * placeholder and error icons while it loads or fails. A null address leaves the view
     * untouched.
     */
    private void setDynamicVideo(String videoAddress) {
        if(videoAddress!=null){
            Glide.with(this).load(videoAddress + "?vframe/png/offset/1")
                    .apply(new RequestOptions().placeholder(R.mipmap.video_loading_icon).error(R.mipmap.video_load_error_icon))
                    .into(ivVideoFirstFrame);
        }
    }
    /**
     * Turns the comma-joined names into a spannable in which each name is a ClickableSpan opening
     * the personal card of the entry at the same index in likeUserList.
     */
    private SpannableStringBuilder addClickPart(String users,List likeUserList) {
        SpannableString spanStr = new SpannableString("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        ssb.append(users);
        String[] users_array = users.split(",");
        if(users_array.length>0){
            for (int i = 0; i < users_array.length; i++) {
                String user_name = users_array[i];
                // spanStr is empty, so the offset is just indexOf. For "Ann,Bo", Ann spans 0 to 3
                // and Bo spans 4 to 6. A repeated name matches its first occurrence, so both spans
                // land on the first copy.
                int start = users.indexOf(user_name) + spanStr.length();
                final int finalI = i;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            interFriendCard(((JSONObject)likeUserList.get(finalI)).getString("user_id"),((JSONObject)likeUserList.get(finalI)).getString("name"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws names in col_576B95 without underline, overriding the default link
                        // style.
                        ds.setColor(getResources().getColor(R.color.col_576B95));
                        ds.setUnderlineText(false);
                    }
                }, start, start + user_name.length(), 0);
            }
        }
        return ssb;
    }
    /**
     * Arguments apply in order to the text, the picture column and the video box.
     */
    private void setDifferenceTypeVisible(int visi1, int visi2, int visi3){
        tvDynamicContent.setVisibility(visi1);
        llDynamicPic.setVisibility(visi2);
        rlShowVideo.setVisibility(visi3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                showRightDialog();
                break;
            case R.id.et_dec_bottom_loading:
                // A first-level loading: position 0, no reply name, type "1", reply user "0" and
                // top id "0". sendLoading treats reply user "0" as first-level.
                showKeyBoard(0, "", "1", "0","0");
                break;
            case R.id.tv_show_like_people:
                // The movement method is installed when the like-name view is tapped; the two
                // colour values are passed as given.
                tvShowLikePeople.setMovementMethod(new CircleMovementMethod(0xffcccccc, 0xffcccccc));
                break;
            case R.id.iv_see_invisible_person:
                // Opens the dialog only after getNoVisiblePerson stored a non-empty list.
                if(mNoVisiblePersonObjs!=null&&mNoVisiblePersonObjs.size()>0){
                    showNoVisiblePsersonDialog();
                }
                break;
            case R.id.rl_like:
                // Toggles according to thisUserIfLike. Both calls disable rlLike until their
                // response arrives, which blocks double requests.
                if(thisUserIfLike){
                    cancleLikeDynamic();
                }else{
                    setLikeDynamic();
                }
                break;
            case R.id.rl_share:
                showDynamicShareDialog();
                break;
            case R.id.tv_cancel_clear:
                deelteMyDynamicDialog.dismiss();
                break;
            case R.id.tv_ok_clear:
                deelteMyDynamicDialog.dismiss();
                deleteMyDynamic();
                break;
            case R.id.ll_wx_friend:
                dynamicShareDialog.dismiss();
                // Rebuilt on every share tap. It returns null while dynamicType is still 0, and in
                // that case nothing is shared.
                shareUtils = getPublishType();
                if(shareUtils!=null){
                    shareUtils.share2Wx(true);
                }

                break;
            case R.id.ll_pyq:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if(shareUtils!=null){
                    shareUtils.share2Wx(false);
                }
                break;
            case R.id.ll_qq:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if(shareUtils!=null){
                    shareUtils.shareToQQ();
                }
                break;
            case R.id.ll_qq_zone:
                dynamicShareDialog.dismiss();
                shareUtils = getPublishType();
                if(shareUtils!=null){
                    shareUtils.shareToQQSpace();
                }
                break;
            case R.id.tv_cancel_share:
                dynamicShareDialog.dismiss();
                break;
            case R.id.rl_show_video:
                // Only types 4 and 5 open the player, using the address stored from the detail or
                // the extras.
                if (dynamicType == 4 ||dynamicType == 5 ) {
                    Intent intent = new Intent(this, VideoPlayActivity.class);
                    intent.putExtra("dynmaic_video_address", dynamicVideoAddress);
                    startActivity(intent);
                }
                break;
        }
    }

    private String getShareId(){
        return mDynamicId;
    }
    /**
     * Builds the share content by type. Types 1, 2 and 5 use the decoded issueContent as title
     * with a blank text and the extra true argument; types 3 and 4 use a fixed text with no title.
     * Types 2 and 3 share the first picture, and the others a fixed image address.
     */
    private ShareUtils getPublishType(){
        if (dynamicType==0) {
            return null;
        }
        ShareUtils shareUtils;
        if(dynamicType == 1){
            String shareText = " ";
            String title = new String(Base64.decode(issueContent, Base64.DEFAULT));
            String shareOnePic = "http://img.share.example/20190627195312/IPLWIVJN.jpg";
            shareUtils = new ShareUtils(this,getShareId(),shareText,shareOnePic,title,true);
        }else if(dynamicType == 2){
            String shareText = " ";
            String title = new String(Base64.decode(issueContent, Base64.DEFAULT));
            // The first address of the list. For example, "a.jpg,b.jpg" gives "a.jpg".
            String shareOnePic = dynamicPicAddress.split(",")[0];
            shareUtils = new ShareUtils(this,getShareId(),shareText,shareOnePic,title,true);
        }else if(dynamicType == 3){
            String shareText = "快去看看他发布了什么吧";
            String shareOnePic = dynamicPicAddress.split(",")[0];
            shareUtils = new ShareUtils(this,getShareId(),shareText,shareOnePic);
        }else if(dynamicType == 4){
            String shareText = "快去看看他发布了什么吧";
            String shareOnePic = "http://img.share.example/20190627195312/IPLWIVJN.jpg";
            shareUtils = new ShareUtils(this,getShareId(),shareText,shareOnePic);
        }else if(dynamicType == 5){
            String shareText = " ";
            String title = new String(Base64.decode(issueContent, Base64.DEFAULT));
            String shareOnePic = "http://img.share.example/20190627195312/IPLWIVJN.jpg";
            shareUtils = new ShareUtils(this,getShareId(),shareText,shareOnePic,title,true);
        }
        else{
            shareUtils = null;
        }
        return shareUtils;
    }

    /**
     * Deletes the dynamic on the server. On code 200 it posts DeleteDynamicEvent with the id so
     * other subscribers can drop it, then closes this screen; a parse failure is only logged.
     */
    private void deleteMyDynamic() {
        String deleteUrl = UrlConfig.chatIp + "issue/del_issue/"+ mDynamicId + "/1";
        HttpUtil.sendGetHttp(deleteUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("删除失败，请稍后再试");
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    if(new JSONObject(response.toString()).getString("code").equals("200")){
                        EventBus.getDefault().post(new DeleteDynamicEvent(mDynamicId));
                        finish();
                    }else{
                        ToastUtils.show("删除失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first item reads as delete for the publisher and as report for anyone else. The click
     * handler repeats the same uid comparison to choose between the confirm dialog and
     * ReportDynamicActivity.
     */
    private void showRightDialog() {
        final CustomPopWindow pop = new CustomPopWindow(this);
        if(mDynamicPublishUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))){
            pop.setmItem1("删除");
        }else{
            pop.setmItem1("举报");
        }
        pop.setmItem2("取消");
        pop.setMarginTop(this, 20);
        // A freshly inflated fragment_first view serves only as the anchor passed to
        // showAtLocation.
        View rootView = LayoutInflater.from(this).inflate(R.layout.fragment_first, null);
        pop.setBtnItem3Gone();
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        pop.setmListener(new CustomPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_item1:
                        pop.dismiss();
                        if(mDynamicPublishUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))){
                            shoeDeleteMyDynamicDialog();
                        }else{
                            Intent reportIntent = new Intent(DynamicDetailActivity.this, ReportDynamicActivity.class);
                            reportIntent.putExtra("dynamic_id",mDynamicId);
                            startActivity(reportIntent);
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
     * Confirm dialog whose two buttons are routed to onClick, which dismisses it and, for
     * tv_ok_clear, calls deleteMyDynamic.
     */
    private void shoeDeleteMyDynamicDialog() {
        deelteMyDynamicDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        TextView tvMainShow = deelteMyDynamicDialog.getView(R.id.tv_show_main_msg);
        tvMainShow.setText("确认删除该动态？");
        deelteMyDynamicDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        deelteMyDynamicDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    /**
     * Loads the first-level loadings with their nested second-level lists. The current uid is
     * sent, and each entry's this_like_status is stored as its like state.
     */
    private void getLoadingList() {
        String dynamicLoadingListUrl = UrlConfig.chatIp + "loading/get_loadings_248/1?issue_id=" + mDynamicId + "&uid=" + MyApplication.getInstanse().getmUid();
        HttpUtil.sendGetHttp(dynamicLoadingListUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                // On error the adapter is never built. Only the flag is cleared, and the dialog is
                // dismissed when the detail is already done.
                dynamicCommentIsLoading = false;
                if (loadingDialog.isShowing() && !dynamicInfoIsLoading) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The code field is not checked. A response without data throws, and the catch
                    // still builds the adapter from what has been parsed.
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data != null && data.length() != 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = (JSONObject) data.get(i);
                            DynamicDecLoadingLisrBean dynamicDecLoadingLisrBean = new DynamicDecLoadingLisrBean();
                            dynamicDecLoadingLisrBean.setOneLoadingId(object.getString("loading_id"));
                            dynamicDecLoadingLisrBean.setOneLoadingUserId(object.getString("uid"));
                            dynamicDecLoadingLisrBean.setOneLoadingUserHeader(object.getString("user_img"));
                            dynamicDecLoadingLisrBean.setOneLoadingUserName(object.getString("nickname"));
                            dynamicDecLoadingLisrBean.setOneLoadingUserContent(object.getString("loading_content"));
                            dynamicDecLoadingLisrBean.setOneLoadingTime(object.getString("loading_time"));
                            dynamicDecLoadingLisrBean.setOneLoadingLikeSize(object.getString("like_size"));
                            dynamicDecLoadingLisrBean.setOneLoadingIfLike(object.getString("this_like_status"));
                            dynamicDecLoadingLisrBean.setTwoLoadingTopLoadingId(object.getString("loading_id"));
                            // Records each entry's index in the original response order.
                            dynamicDecLoadingLisrBean.setTwoLoadingInTotalPos(i);
                            List<JSONObject> twoLoadingList = new ArrayList<>();
                            String subgrade_loading = object.getString("subgrade_loading");
                            // subgrade_loading is read as a string first, so empty or "null"
                            // values leave an empty nested list instead of throwing in
                            // getJSONArray.
                            if(subgrade_loading!=null&&!subgrade_loading.equals("")&&!subgrade_loading.equals("null")){
                                JSONArray twoLoadingArray = object.getJSONArray("subgrade_loading");
                                for (int j = 0; j < twoLoadingArray.length(); j++) {
                                    JSONObject likeObj = (JSONObject) twoLoadingArray.get(j);
                                    twoLoadingList.add(likeObj);
                                }
                            }
                            dynamicDecLoadingLisrBean.setTwoLoadingList(twoLoadingList);
                            mOneLoadingListData.add(dynamicDecLoadingLisrBean);
                        }

                    }
                    // Built on success and in the catch, so after any parsed response the list
                    // appears, showing the empty view when no entry was added.
                    setOneLoadingAdapter();
                    dynamicCommentIsLoading = false;
                    if (loadingDialog.isShowing() && !dynamicInfoIsLoading) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setOneLoadingAdapter();
                    dynamicCommentIsLoading = false;
                    if (loadingDialog.isShowing() && !dynamicInfoIsLoading) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Installs the adapter on mOneLoadingListData with callbacks for names, replies, copy popups
     * and child clicks. The layout manager refuses vertical scrolling, so the list does not scroll
     * by itself.
     */
    private void setOneLoadingAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        llLoadingList.setLayoutManager(manager);
        dynamicDecOneLoadingRvAdapter = new DynamicDecOneLoadingRvAdapter(R.layout.one_loading, mOneLoadingListData, new DynamicDecOneLoadingRvAdapter.DynamicDecClickListener() {
            @Override
            public void interPersonalCard(String userId, String userName) {
                interFriendCard(userId, userName);
            }

            // A tap on a second-level loading: the author gets the delete dialog for that nested
            // item, and anyone else gets a reply box typed "2" under the same top loading.
            @Override
            public void twoloadingOperation(int twoInOnePos, int twoInTwoListPos, String replyUserId, String replyUserName, String type, String topLoadingId, String thisLoadingId) {
                if (replyUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                    showDeleteLoadingDialog(false, twoInOnePos, twoInTwoListPos, thisLoadingId, topLoadingId);
                } else {
                    showKeyBoard(twoInOnePos, replyUserName, "2", replyUserId, topLoadingId);
                }
            }
        }, new DynamicDecOneLoadingRvAdapter.SomeClikeListener() {
            @Override
            public void touchCopyText(View view, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        event = e;
                        break;
                }
            }

            // Uses the down event recorded by touchCopyText to place the popup, and greys the
            // first-level text first; -1 is passed as the colour value.
            @Override
            public void onLongOnClickCopyTextlevel1(View childView, int nowPos) {
                if (mOnRecyclerViewItemLongClick != null) {
                    TextView textView = childView.findViewById(R.id.tv_one_comment_content);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(childView, event, nowPos, textView,null,-1);
                }
            }

            @Override
            public void onLongOnClickCopyTextlevel2(View childView, int nowPos) {
                if (mOnRecyclerViewItemLongClick != null) {
                    // Second-level text views are found by id nowPos + 1111. For example, nowPos 2
                    // looks up id 1113.
                    TextView textView = childView.findViewById(nowPos + 1111);
                    textView.setBackgroundColor(Color.rgb(200, 200, 200));
                    mOnRecyclerViewItemLongClick.onItemLongClick(childView, event, nowPos, textView,null,-723724);
                }
            }

            @Override
            public void copyText() {

            }
        });
        // Shown by the adapter when it holds no entries.
        View view = LayoutInflater.from(this).inflate(R.layout.loading_empty, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        dynamicDecOneLoadingRvAdapter.setEmptyView(view);
        llLoadingList.setAdapter(dynamicDecOneLoadingRvAdapter);
        dynamicDecOneLoadingRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The row, text and time children share one rule: the author gets the
                    // first-level delete dialog with second position 0 and top id "0", and anyone
                    // else gets a reply box whose top id is the tapped loading's own id. The first
                    // two cases also check the position against the data size.
                    case R.id.ll_one_loading:
                        if (dynamicDecOneLoadingRvAdapter.getData().size() > position) {
                            if (dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserId().equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                showDeleteLoadingDialog(true, position, 0, dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingId(), "0");
                            } else {
                                showKeyBoard(position, dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserName(), "2", dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserId(), dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingId());
                            }
                        }
                        break;
                    case R.id.iv_one_comment_user_img:
                        interFriendCard(dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserId(), dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserName());
                        break;
                    case R.id.tv_one_comment_content:
                        if (dynamicDecOneLoadingRvAdapter.getData().size() > position) {
                            if (dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserId().equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                showDeleteLoadingDialog(true, position, 0, dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingId(), "0");
                            } else {
                                showKeyBoard(position, dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserName(), "2", dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserId(), dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingId());
                            }

                        }
                        break;
                    case R.id.tv_one_loading_time:
                        if (dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserId().equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                            showDeleteLoadingDialog(true, position, 0, dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingId(), "0");
                        } else {
                            showKeyBoard(position, dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserName(), "2", dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingUserId(), dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingId());
                        }
                        break;
                    case R.id.rl_two_loading_like:
                        RelativeLayout rlTwoLoadingLike = view.findViewById(R.id.rl_two_loading_like);
                        ImageView ivOneLoadingLike = view.findViewById(R.id.iv_dynamic_like_state);
                        TextView tvDynamicLikeNum = view.findViewById(R.id.tv_dynamic_like_num);
                        // Like state "0" sends type "1" to like; any other state sends "2" to
                        // unlike.
                        if (dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingIfLike().equals("0")) {
                            oneLoadingsetLike(dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingId(), "1", position, ivOneLoadingLike, tvDynamicLikeNum, rlTwoLoadingLike);
                        } else {
                            oneLoadingsetLike(dynamicDecOneLoadingRvAdapter.getData().get(position).getOneLoadingId(), "2", position, ivOneLoadingLike, tvDynamicLikeNum, rlTwoLoadingLike);
                        }
                        break;
                }
            }
        });

    }

    private void interFriendCard(String userId, String userNmae) {
        Intent intentLookFriend = new Intent(this, PersonalCardActivity.class);
        intentLookFriend.putExtra("look_personal_card", userId);
        intentLookFriend.putExtra("friend_name_or_mark", userNmae);
        startActivity(intentLookFriend);
    }

    /**
     * Sets or clears a like on one first-level loading. The button stays disabled until the
     * response arrives, and on code 200 the stored count and state change and the adapter redraws,
     * not the passed views.
     */
    private void oneLoadingsetLike(String likeDynamicId, final String type, final int likePos, final ImageView ivLikeStatus, final TextView tvLikeNum, final RelativeLayout rlClickLike) {
        rlClickLike.setEnabled(false);
        String oneLoadingLikeUrl = UrlConfig.chatIp + "loading/set_loading_like_248/1?loading_id=" + likeDynamicId + "&uid=" + String.valueOf(MyApplication.getInstanse().getmUid()) + "&type=" + type;
        HttpUtil.sendGetHttp(oneLoadingLikeUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                rlClickLike.setEnabled(true);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        String oneLoadingLikeSize = dynamicDecOneLoadingRvAdapter.getData().get(likePos).getOneLoadingLikeSize();
                        if (type.equals("1")) {
                            // The count is parsed as an int. For example, "4" with type "1"
                            // becomes "5" with state "1", and with type "2" it becomes "3" with
                            // state "0". A non-numeric count throws, and the button then stays
                            // disabled.
                            dynamicDecOneLoadingRvAdapter.getData().get(likePos).setOneLoadingLikeSize(String.valueOf(Integer.valueOf(oneLoadingLikeSize) + 1));
                            dynamicDecOneLoadingRvAdapter.getData().get(likePos).setOneLoadingIfLike("1");
                            dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
                        } else {
                            dynamicDecOneLoadingRvAdapter.getData().get(likePos).setOneLoadingLikeSize(String.valueOf(Integer.valueOf(oneLoadingLikeSize) - 1));
                            dynamicDecOneLoadingRvAdapter.getData().get(likePos).setOneLoadingIfLike("0");
                            dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
                        }
                        rlClickLike.setEnabled(true);
                    } else {
                        rlClickLike.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Asks for confirmation and deletes only when a network is connected; otherwise a toast shows
     * the please_look_your_network_setting text.
     */
    public void showDeleteLoadingDialog(final boolean isDeleteOneLoading, final int deleteOneLoadingInListPos, final int deleteTwoLoadingInListPos, final String deleteLoadingId, final String topLoadingId) {
        try {
            final CustomPopWindow pop = new CustomPopWindow(this);
            pop.setmItem1("删除");
            pop.setmItem2("取消");
            pop.setMarginTop(this, 20);
            View rootView = LayoutInflater.from(this).inflate(R.layout.fragment_first, null);
            pop.setBtnItem3Gone();
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            pop.setmListener(new CustomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_item1:
                            pop.dismiss();
                            if (NetUtils.isConnected(DynamicDetailActivity.this)) {
                                deleteMyComment(isDeleteOneLoading, deleteOneLoadingInListPos, deleteTwoLoadingInListPos, deleteLoadingId, topLoadingId);
                            } else {
                                ToastUtils.show(getResources().getString(R.string.please_look_your_network_setting));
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
     * Deletes one loading on the server. On code 200 it removes the entry locally and posts the
     * matching delete event tagged with this screen's origin.
     */
    private void deleteMyComment(final boolean isDeleteOneLoading, final int deleteLoadingInListPos, final int deleteTwoLoadingInListPos, String mDeleteLoadingId,final String topLoadingId) {
        try {
            String deleteLoadingUrl = UrlConfig.chatIp + "loading/del_loading/" + mDeleteLoadingId + "/1";
            HttpUtil.sendGetHttp(deleteLoadingUrl, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    ToastUtils.show("请检查您的网络设置");
                }

                @Override
                public void onSuccess(Object response) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            // Positions were captured when the dialog opened, so they must still
                            // point at the same entries when the response arrives.
                            if (isDeleteOneLoading) {
                                int rvSize = dynamicDecOneLoadingRvAdapter.getData().size();
                                dynamicDecOneLoadingRvAdapter.remove(deleteLoadingInListPos);
                                dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new DeleteOneLoadingEvent("loading_is_dynamic_dec",mDynamicId,mDeleteLoadingId));
                            } else {
                                // A second-level delete removes by index from the parent's nested
                                // list, and the event carries the top id so other screens can find
                                // that parent.
                                List<JSONObject> twoLoadingList = dynamicDecOneLoadingRvAdapter.getData().get(deleteLoadingInListPos).getTwoLoadingList();
                                twoLoadingList.remove(deleteTwoLoadingInListPos);
                                dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new DeleteTwoLoadingEvent("loading_is_dynamic_dec",mDynamicId,mDeleteLoadingId,topLoadingId));
                            }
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
     * @param oneloadingPos   所有oneloading的总位置，如果是用户发表新资讯的话，直接传入0
     * @param replyUserName   回复的人的名字
     * @param loadingType     如果是用户第一次评论的话 loadingType为1 ，如果回复人的话loadingType为2
     * @param replyUserId     被回复评论人的id
     * @param replyTopLoadingId 最初的评论id
     */
    private void showKeyBoard(final int oneloadingPos, String replyUserName, final String loadingType, final String replyUserId,final String replyTopLoadingId) {
        InputBoxDialog.InputBoxI inputBoxI = new InputBoxDialog.InputBoxI() {
            @Override
            public void btnOnClick(String text) {
                // Blank or whitespace-only input is rejected with a toast and keeps the box open.
                // Input longer than 1000 chars, counted as Java chars, is also rejected.
                if (text.trim().equals("")) {
                    com.s296267833.ybs.util.ToastUtils.show("您还没有输入评论");
                    return;
                }
                if (text.length() > 1000) {
                    com.s296267833.ybs.util.ToastUtils.show("评论字数应该在1000字以内");
                } else {
                    sendLoading(oneloadingPos, text, loadingType, replyUserId, replyUserName,replyTopLoadingId);//发布评论
                }
            }
        };
        InputBoxDialog inputBoxPopupWindow;
        // An empty reply name means a first-level loading and uses the generic hint; otherwise the
        // hint names the user being answered.
        if (replyUserName.equals("")) {
            inputBoxPopupWindow = new InputBoxDialog(this, R.style.dialog_scale_anim_transparent, "留下你的神评论...", inputBoxI);
        } else {
            inputBoxPopupWindow = new InputBoxDialog(this, R.style.dialog_scale_anim_transparent, "回复" + replyUserName + "：", inputBoxI);
        }

        final EditText ER = inputBoxPopupWindow.showT();
        final InputBoxDialog dialog = inputBoxPopupWindow;
        // The soft keyboard is requested 100 ms after showT returns the EditText, through a
        // Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.showSoftInputMethod(DynamicDetailActivity.this, ER);
            }
        }, 100);
    }

    /**
     * @param oneloadingPos     讨论最原始的position，如果是用户发表讨论的话，直接默认值为0，如果有二级回复，则传入原始评论位置
     * @param loadingContent    讨论的真实内容
     * @param laodingType       如果是用户第一次评论的话 loadingType为1 ，如果回复人的话loadingType为2
     * @param replyUserId       被回复评论人的id
     * @param replyUserName     被回复人的名字（直接传入被回复的名字即可，不用拼接回复）
     * @param topLoadingId      最原始的评论id，第一次评论的话传入0
     */
    private void sendLoading(final int oneloadingPos, String loadingContent, final String laodingType,final String replyUserId, final String replyUserName,final String topLoadingId) {
        // The text is encoded with the platform default charset. Base64.DEFAULT wraps lines every
        // 76 output chars, so long encoded texts contain line breaks.
        final String loadingText = new String(Base64.encode(loadingContent.getBytes(), Base64.DEFAULT));
        String loadingUrl = UrlConfig.chatIp + "loading/set_loading_248/1";
        HashMap<String, String> map = new HashMap<>();
        map.put("type", laodingType);
        map.put("uid", String.valueOf(MyApplication.getInstanse().getmUid()));
        map.put("reuser_id", replyUserId);
        map.put("issue_id", mDynamicId);
        map.put("f_id", topLoadingId);
        map.put("content", loadingText);
        // Posts the type, author, reply target, dynamic id, top id f_id and the encoded text. A
        // failure toast depends on whether a network is connected.
        HttpUtil.sendPostHttp(loadingUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                if (NetUtils.isConnected(DynamicDetailActivity.this)) {
                    ToastUtils.show("评论失败");
                } else {
                    ToastUtils.show("请检查您的网络设置");
                }
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.show("评论成功");
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            String newLoadingId = data.getString("id");
                            String newLoadingName = data.getString("name");
                            String newLoadingUserId = data.getString("user_id");
                            String newLoadingTime =  data.getString("loadingTime");
                            String newLoadingUserImg = data.getString("user_img");
                            String content = data.getString("content");
                            // The level is decided by replyUserId rather than laodingType.
                            // First-level entries are inserted at position 0 with like size "0"
                            // and an empty nested list.
                            if (replyUserId.equals("0")) {//一级讨论
                                DynamicDecLoadingLisrBean dynamicDecLoadingLisrBean = new DynamicDecLoadingLisrBean();
                                dynamicDecLoadingLisrBean.setOneLoadingId(newLoadingId);
                                dynamicDecLoadingLisrBean.setOneLoadingUserId(newLoadingUserId);
                                dynamicDecLoadingLisrBean.setOneLoadingUserHeader(newLoadingUserImg);
                                dynamicDecLoadingLisrBean.setOneLoadingUserName(newLoadingName);
                                dynamicDecLoadingLisrBean.setOneLoadingUserContent(content);
                                dynamicDecLoadingLisrBean.setOneLoadingTime(newLoadingTime);
                                dynamicDecLoadingLisrBean.setOneLoadingLikeSize("0");
                                dynamicDecLoadingLisrBean.setOneLoadingIfLike("0");
                                dynamicDecLoadingLisrBean.setTwoLoadingTopLoadingId(newLoadingId);
                                dynamicDecLoadingLisrBean.setTwoLoadingInTotalPos(0);
                                List<JSONObject> twoLoadingList = new ArrayList<>();
                                dynamicDecLoadingLisrBean.setTwoLoadingList(twoLoadingList);
                                dynamicDecOneLoadingRvAdapter.getData().add(0, dynamicDecLoadingLisrBean);
                                dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new DynamicAddOneLoadingEvent("loading_is_dynamic_dec",mDynamicId,newLoadingUserImg,newLoadingName,newLoadingId,content,newLoadingTime));
                            } else {//二级讨论
                                // Appended to the parent at oneloadingPos. The keys written here
                                // (loading_id, uid, username, toid, toname and loading_content)
                                // are the same ones addTwoLoading writes and deleteTwoDynamic
                                // matches on loading_id.
                                List<JSONObject> twoLoadingList = dynamicDecOneLoadingRvAdapter.getData().get(oneloadingPos).getTwoLoadingList();
                                JSONObject object = new JSONObject();
                                dynamicDecOneLoadingRvAdapter.getData().get(oneloadingPos).setTwoLoadingTopLoadingId(dynamicDecOneLoadingRvAdapter.getData().get(oneloadingPos).getOneLoadingId());
                                object.put("loading_id",newLoadingId);
                                object.put("uid",String.valueOf(MyApplication.getInstanse().getmUid()));
                                object.put("username",newLoadingName);
                                object.put("toid",replyUserId);
                                object.put("toname",replyUserName);
                                object.put("loading_content",content);
                                twoLoadingList.add(object);
                                dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
                                // Tagged with this screen's origin, so the subscriber here skips
                                // it and only other subscribers apply it.
                                EventBus.getDefault().post(new DynamicAddTwoLoadingEvent("loading_is_dynamic_dec", mDynamicId, topLoadingId, data.getString("loadingTime"), data.getString("content"), newLoadingId,newLoadingName,String.valueOf(MyApplication.getInstanse().getmUid()),replyUserName,replyUserId));

                            }
                        }
                    } else {
                        if (NetUtils.isConnected(DynamicDetailActivity.this)) {
                            ToastUtils.show("评论失败");
                        } else {
                            ToastUtils.show("请检查您的网络设置");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bottom sheet whose four targets and cancel are routed to onClick, which dismisses it and
     * shares through getPublishType.
     */
    private void showDynamicShareDialog(){
        dynamicShareDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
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
     * Likes the dynamic. On code 200 it flips the icon, appends the current user's entry to
     * likeLists and sbLike, and re-renders the names; code "201" and other codes show toasts and
     * re-enable the button.
     */
    private void setLikeDynamic(){
        rlLike.setEnabled(false);
        HttpUtil.sendGetHttp(UrlConfig.chatIp + "like/set_like/"+MyApplication.getInstanse().getmUid()+"/"+mDynamicId+"/1", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                rlLike.setEnabled(true);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        rlShowLike.setVisibility(View.VISIBLE);
                        viewNoLikeShow.setVisibility(View.VISIBLE);
                        JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                        // The event carries retvalue's user_id and name, while the local entry
                        // stores the current uid with retvalue's name.
                        EventBus.getDefault().post(new DynamicLikeEvent("loading_is_dynamic_dec",mDynamicId, retvalue.getString("user_id"),retvalue.getString("name")));
                        thisUserIfLike = true;
                        ivDecLike.setSelected(true);
                        rlLike.setEnabled(true);
                        JSONObject likeObj = new JSONObject();
                        likeObj.put("user_id",String.valueOf(MyApplication.getInstanse().getmUid()));
                        likeObj.put("name",retvalue.getString("name"));
                        likeLists.add(likeObj);
                        sbLike.append(likeObj.getString("name") + ",");
                        // For example, "Ann," plus a new name "Bo" gives "Ann,Bo," and displays
                        // "Ann,Bo".
                        String users = sbLike.substring(0,sbLike.lastIndexOf(","));
                        tvShowLikePeople.setText(addClickPart(users,likeLists),TextView.BufferType.SPANNABLE);
                    } else if(jsonObject.getString("code").equals("201")){
                        ToastUtils.show("主人动态已删除");
                        rlLike.setEnabled(true);
                    } else{
                        ToastUtils.show("服务器出小差了，请稍后哦");
                        rlLike.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the current user's like. On code 200 it deletes the first entry with the current uid
     * and rebuilds sbLike from what remains, so names and entries stay in the same order.
     */
    private void cancleLikeDynamic(){
        rlLike.setEnabled(false);
        HttpUtil.sendGetHttp(UrlConfig.chatIp + "like/del_like/"+mDynamicId+"/"+MyApplication.getInstanse().getmUid()+"/1", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                rlLike.setEnabled(true);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        EventBus.getDefault().post(new DynamicCancleLikeEvent("loading_is_dynamic_dec",mDynamicId));
                        thisUserIfLike = false;
                        rlLike.setEnabled(true);
                        ivDecLike.setSelected(false);
                        for (int i = 0; i < likeLists.size(); i++) {
                            if (likeLists.get(i).getString("user_id").equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                likeLists.remove(i);
                                break;
                            }
                        }
                        sbLike.delete(0,sbLike.length());
                        for (int j = 0; j < likeLists.size(); j++) {
                            JSONObject likeObj = likeLists.get(j);
                            sbLike.append(likeObj.getString("name") + ",");
                        }
                        // For example, [me, Bo] leaves "Bo,", shown as "Bo"; when no entry remains
                        // the like row and its divider are hidden.
                        if(sbLike!=null&&!sbLike.toString().equals("")){
                            String users = sbLike.substring(0,sbLike.lastIndexOf(","));
                            tvShowLikePeople.setText(addClickPart(users,likeLists),TextView.BufferType.SPANNABLE);
                        }else{
                            rlShowLike.setVisibility(View.GONE);
                            viewNoLikeShow.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show("服务器出小差了，请稍后哦");
                        rlLike.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an instance that is not registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Applies likes made elsewhere on this dynamic. Only the icon state and button change here;
     * the like-name list is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLikeDynamic(DynamicLikeEvent event){
        if(!event.getLikeClass().equals("loading_is_dynamic_dec")){
            String likeDynamicId = event.getDynamicId();
            if(mDynamicId.equals(likeDynamicId)){
                ivDecLike.setSelected(true);
                thisUserIfLike = true;
                rlLike.setEnabled(true);
            }
        }
    }

    /**
     * Mirrors the like handler for cancelled likes from other senders on the same dynamic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleLikeDynamic(DynamicCancleLikeEvent event){
        if(!event.getCancleLikeClass().equals("loading_is_dynamic_dec")){
            String cancleLikeDynamicId = event.getDynamicId();
            if(mDynamicId.equals(cancleLikeDynamicId)){
                rlLike.setEnabled(true);
                thisUserIfLike = false;
                ivDecLike.setSelected(false);
            }
        }
    }


    /**
     * Inserts another sender's first-level loading at position 0. The author id is taken from the
     * current uid, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOneLoading(DynamicAddOneLoadingEvent event){
        if(!event.getLoadingClass().equals("loading_is_dynamic_dec")){
            String addOneLoadingDynamicId = event.getDynamicId();
            if(mDynamicId.equals(addOneLoadingDynamicId)){
                DynamicDecLoadingLisrBean dynamicDecLoadingLisrBean = new DynamicDecLoadingLisrBean();
                dynamicDecLoadingLisrBean.setOneLoadingId(event.getOneLoadingId());
                dynamicDecLoadingLisrBean.setOneLoadingUserId(String.valueOf(MyApplication.getInstanse().getmUid()));
                dynamicDecLoadingLisrBean.setOneLoadingUserHeader(event.getOneLoadingUserImg());
                dynamicDecLoadingLisrBean.setOneLoadingUserName(event.getOneLoadingUserName());
                dynamicDecLoadingLisrBean.setOneLoadingUserContent(event.getOneLoadingContent());
                dynamicDecLoadingLisrBean.setOneLoadingTime(event.getOneLoadingTime());
                dynamicDecLoadingLisrBean.setOneLoadingLikeSize("0");
                dynamicDecLoadingLisrBean.setOneLoadingIfLike("0");
                dynamicDecLoadingLisrBean.setTwoLoadingTopLoadingId(event.getOneLoadingId());
                dynamicDecLoadingLisrBean.setTwoLoadingInTotalPos(0);
                List<JSONObject> twoLoadingList = new ArrayList<>();
                dynamicDecLoadingLisrBean.setTwoLoadingList(twoLoadingList);
                dynamicDecOneLoadingRvAdapter.getData().add(0, dynamicDecLoadingLisrBean);
                dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTwoLoading(DynamicAddTwoLoadingEvent event){
        if(!event.getAddTwoLoadingClass().equals("loading_is_dynamic_dec")){
            String addTwoLoadingDynamicId = event.getDynamicId();
            if(mDynamicId.equals(addTwoLoadingDynamicId)){
                // Finds the parent comment by the top comment's id and appends the reply to it,
                // stored under the reply's own id as its loading_id.
                for (int i = 0; i < mOneLoadingListData.size(); i++) {
                    if(mOneLoadingListData.get(i).getOneLoadingId().equals(event.getTopLoadingId())){
                        try{
                            List<JSONObject> twoLoadingList = dynamicDecOneLoadingRvAdapter.getData().get(i).getTwoLoadingList();
                            JSONObject object = new JSONObject();
                            dynamicDecOneLoadingRvAdapter.getData().get(i).setTwoLoadingTopLoadingId(dynamicDecOneLoadingRvAdapter.getData().get(i).getOneLoadingId());
                            object.put("loading_id",event.getThisTwoLoadingId());
                            object.put("uid",String.valueOf(MyApplication.getInstanse().getmUid()));
                            object.put("username",event.getUserName());
                            object.put("toid",event.getToUserId());
                            object.put("toname",event.getToUserName());
                            object.put("loading_content",event.getTwoLoadingContent());
                            twoLoadingList.add(object);
                            dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Removes every first-level entry whose id matches. The bound is re-read after each removal,
     * so the index stays inside the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOneDynamic(DeleteOneLoadingEvent event){
        if(!event.getDeleteOneLoadingClass().equals("loading_is_dynamic_dec")){
            String deleteDynamaicId = event.getDynamicId();
            if(mDynamicId.equals(deleteDynamaicId)){
                try{
                    for (int i = 0; i <mOneLoadingListData.size(); i++) {
                        if(dynamicDecOneLoadingRvAdapter.getData().get(i).getOneLoadingId().equals(event.getDeleteOneLoadingId())){
                            int rvSize = dynamicDecOneLoadingRvAdapter.getData().size();
                            dynamicDecOneLoadingRvAdapter.remove(i);
                            dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Within the parent matched by top id, removes the nested entry whose loading_id matches;
     * entries missing loading_id are skipped by the catch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTwoDynamic(DeleteTwoLoadingEvent event){
        if(!event.getDeleteTwoLoadingClass().equals("loading_is_dynamic_dec")){
            String deleteDynamaicId = event.getDynamicId();
            if(mDynamicId.equals(deleteDynamaicId)){
                for (int i = 0; i < mOneLoadingListData.size(); i++) {
                    if(mOneLoadingListData.get(i).getOneLoadingId().equals(event.getTopLoadingId())){
                        List<JSONObject> twoLoadingList = dynamicDecOneLoadingRvAdapter.getData().get(i).getTwoLoadingList();
                        for (int j = 0; j < twoLoadingList.size(); j++) {
                            try{
                                if(twoLoadingList.get(j).getString("loading_id").equals(event.getDeleteTwoLoadingId())){
                                    twoLoadingList.remove(j);
                                    dynamicDecOneLoadingRvAdapter.notifyDataSetChanged();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Renames the header when the marked user is the publisher. mUserId is set only after a
     * successful detail response, so the comparison needs that response first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserMark(ModifyUserMarkEvent event){
        if(mUserId.equals(event.getUserId())){
            tvUserName.setText(event.getUserMarkName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Tencent SDK share request codes with RESULT_OK are handled, passing the data to
        // the listener of the last built shareUtils.
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, shareUtils.qqShareListener);
                HttpLogger.i("qq回调");
            }
        }
    }
}
