/*
 * Shows the details of one activity, picked by the "id" extra, and offers the actions that fit the
 * viewer's role and the activity's state. initUI builds the views and share clients, then initData
 * reads the user id and extras and calls getDetailInfo, whose callback fills the screen and sets
 * flag. flag is the shared state that later decides which menu showPopWindow builds and what
 * btn_signUup does in onClick. Sign-up and sign-out send GET requests, update the local badge
 * database and post EventBus events. The share panel calls back into showClick, which hands off to
 * the WeChat or QQ SDK.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.event.ReleaseEventActivity;
import com.s296267833.ybs.activity.find.myactivities.groupChat.GroupChatActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.conFirmAnOrder.BadgeBean;
import com.s296267833.ybs.bean.find.FindActivityDetailBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.widget.CircleImageView;
import com.s296267833.ybs.widget.CustomDialog;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * * 功能：我参与的活动 || 发起的活动 || 参加的活动    详情页面
 */

public class DetailsActivity extends BaseActivity implements View.OnClickListener ,ShowPopup.ShowcallBack{
    /**
     * Views injected by ButterKnife.bind in initUI. ButterKnife needs these fields to be
     * non-private, so they keep package access. iv_img1 to iv_img5 receive up to five participant
     * avatars, and tv_renshu and tv_count show the headcount.
     */
    @BindView(R.id.tv_renshu)
    TextView tv_renshu;
    @BindView(R.id.iv_img1)
    CircleImageView iv_img1;
    @BindView(R.id.iv_img2)
    CircleImageView iv_img2;
    @BindView(R.id.iv_img3)
    CircleImageView iv_img3;
    @BindView(R.id.iv_img4)
    CircleImageView iv_img4;
    @BindView(R.id.iv_img5)
    CircleImageView iv_img5;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_activity_type)
    TextView tv_activity_type;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;
    @BindView(R.id.tv_activity_start_time)
    TextView tv_activity_start_time;
    @BindView(R.id.tv_activity_end_time)
    TextView tv_activity_end_time;
    @BindView(R.id.tv_activity_address)
    TextView tv_activity_address;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_reason)
    RelativeLayout rl_reason;
    @BindView(R.id.tv_reason_content)
    TextView tv_reason_content;
    @BindView(R.id.tv_baoming_count)
    TextView tv_baoming_count;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;
    @BindView(R.id.btn_signUup)
    TextView btn_signUup;
    /**
     * Group chat icon. onClick matches it by its view id iv_img_ren, not by this field's name.
     */
    @BindView(R.id.iv_img_ren)
    ImageView mIvGroupChat;
    /**
     * Index passed in by the caller under "position", or -1 when absent. It is only sent back
     * inside AddActivityEvent after a successful sign-up.
     */
    private int position;
    /**
     * User id read from the preferences key "User_Id", or -1 when missing. It goes into every
     * request URL and is compared with the activity's creator id.
     */
    private int uid;
    /**
     * Writable database from openHelper, opened in initData. The sign-up and sign-out callbacks
     * use it to save or delete badge rows.
     */
    private SQLiteDatabase db;
    /**
     * Activity id from the "id" extra. It keys every request, the report and dissolve screens, the
     * group chat and the share links.
     */
    private String id;
    /**
     * Popup menu most recently built by showPopWindow. Several onClick cases dismiss it, so those
     * cases expect the menu to have been opened first.
     */
    private PopupWindow window;
    /**
     * Role and state code set by getDetailInfo. 1 to 4 mean the viewer created the activity and
     * its status is 报名中, 进行中, 已完成 or 已解散. 5 to 8 mean a joined viewer with the same four statuses.
     * 9 means the viewer can still sign up. 0 means no match yet. It selects the popup layout and
     * the sign-up button's action.
     */
    private int flag = 0;
    /**
     * Whichever dialog was shown last, the quit confirmation or the result dialog. onClick
     * dismisses it for tv_sure, tv_cancel and tv_ok.
     */
    private BaseDialog baseDialog;
    /**
     * Latest parsed detail response, null until the first request succeeds. Republish, group chat
     * and all share methods read the activity from it.
     */
    private FindActivityDetailBean findActivityDetailBean;
    private BadgeSQLiteOpenHelper openHelper;
    /**
     * Loading dialog shown for each detail request and dismissed in both the success and error
     * callbacks.
     */
    private CustomDialog customDialog;
    /**
     * WeChat API registered with the app id in initUI. share2Wx sends through its own instance
     * instead.
     */
    private IWXAPI api;
    /**
     * QQ SDK client used by shareToQQ and shareToQQSpace.
     */
    private Tencent mTencent;
    /**
     * One listener shared by both QQ share calls and by onActivityResult, which forwards SDK
     * results to it.
     */
    private QQShareListener qqShareListener = new QQShareListener();
    /**
     * Fixed image location used as the WeChat thumbnail source and as the QQ and Qzone share
     * image.
     */
    String shareOnePic = "http://images.example/20186221059879488.249477619330";

    /**
     * The layout must be set before ButterKnife.bind, or the bound views cannot be found. The QQ
     * client and the registered WeChat API are created here so they exist before any share is
     * triggered.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");


    }

    /**
     * Runs after initUI. It collects the ids and starts the detail request, then wires the title
     * bar and group chat clicks and opens the badge database.
     */
    @Override
    protected void initData() {
        // SPUtils.get returns an Object that is cast to int. The default -1 marks a missing user
        // id.
        uid = (int) SPUtils.get(this, "User_Id", -1);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        position = intent.getIntExtra("position", -1);
        // The request is sent before the listeners and database are set up. db is only touched by
        // sign-up and sign-out, which start from later clicks, so it is open by then.
        getDetailInfo(id);
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        mIvGroupChat.setOnClickListener(this);
        openHelper = new BadgeSQLiteOpenHelper(getBaseContext());
        db = openHelper.getWritableDatabase();
    }


    /**
     * Loads the activity with a GET request and, on code "200", fills every field. It then chooses
     * the buttons and flag from the viewer's role and the activity status. It runs once from
     * initData and again each time the result dialog's OK button is pressed.
     */
    private void getDetailInfo(String id) {
        customDialog.show();
        if (uid != -1 || id != null || !id.equals("")) {
            // For id "42" and uid 7 the query part reads "1?activityid=42&uid=7", appended to the
            // configured base URL.
            String url = UrlConfig.getDetaisInfo + "1?activityid=" + id + "&uid=" + uid;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    customDialog.dismiss();
                    // Any code other than "200" leaves the screen as it was, with the loading
                    // dialog already dismissed.
                    findActivityDetailBean = JsonUtil.fastBean(response.toString(), FindActivityDetailBean.class);
                    if (findActivityDetailBean.getCode().equals("200")) {
                        tv_title.setText(findActivityDetailBean.getRetvalue().getActivity().getTitle());
                        // The content arrives Base64 encoded. It is decoded with Base64.DEFAULT
                        // and turned into text with the platform default charset.
                        String content = new String(
                                Base64.decode(
                                        findActivityDetailBean.getRetvalue().getActivity().getContent().getBytes(), Base64.DEFAULT));
                        tv_content.setText(content);
                        tv_activity_type.setText(findActivityDetailBean.getRetvalue().getActivity().getType());
                        // acount is the size limit, and 0 means unlimited. With count 3 and acount
                        // 10, tv_count reads "10人" and tv_renshu reads "3/10".
                        if (findActivityDetailBean.getRetvalue().getActivity().getAcount() == 0) {
                            tv_count.setText("不限制人数");
                            tv_renshu.setText("不限制人数");
                        } else {
                            tv_count.setText(findActivityDetailBean.getRetvalue().getActivity().getAcount() + "人");
                            tv_renshu.setText(findActivityDetailBean.getRetvalue().getActivity().getCount() + "/" + findActivityDetailBean.getRetvalue().getActivity().getAcount());
                        }
                        tv_time_end.setText(findActivityDetailBean.getRetvalue().getActivity().getDeadline_time());
                        tv_activity_start_time.setText(findActivityDetailBean.getRetvalue().getActivity().getBegin());
                        tv_activity_end_time.setText(findActivityDetailBean.getRetvalue().getActivity().getEnd());
                        tv_activity_address.setText(findActivityDetailBean.getRetvalue().getActivity().getAddress());
                        tv_baoming_count.setText("已有" + findActivityDetailBean.getRetvalue().getActivity().getCount() + "人报名");
                        // Avatar URLs come as one comma-separated string. For example, "a,b,c"
                        // yields three entries.
                        String[] temp = findActivityDetailBean.getRetvalue().getActivity().getUrl().split(",");
                        // The number of avatars shown is the smaller of count and the number of
                        // comma-separated avatar URLs, capped at 5. A count of 0 shows none.
                        int shown = Math.min(findActivityDetailBean.getRetvalue().getActivity().getCount(), temp.length);
                        // Each branch loads the first shown URLs into iv_img1 onward, with
                        // icon_img_small as placeholder and error image. Slots 2 to 5 are made
                        // visible only as needed, and iv_img1 relies on its layout visibility.
                        // Count 7 with three URLs gives shown 3, so only the first three slots are
                        // loaded.
                        if (shown == 1) {
                            Glide.with(DetailsActivity.this).load(temp[0]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img1);
                        } else if (shown == 2) {
                            iv_img2.setVisibility(View.VISIBLE);
                            Glide.with(DetailsActivity.this).load(temp[0]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img1);
                            Glide.with(DetailsActivity.this).load(temp[1]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img2);
                        } else if (shown == 3) {
                            iv_img2.setVisibility(View.VISIBLE);
                            iv_img3.setVisibility(View.VISIBLE);
                            Glide.with(DetailsActivity.this).load(temp[0]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img1);
                            Glide.with(DetailsActivity.this).load(temp[1]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img2);
                            Glide.with(DetailsActivity.this).load(temp[2]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img3);
                        } else if (shown == 4) {
                            iv_img2.setVisibility(View.VISIBLE);
                            iv_img3.setVisibility(View.VISIBLE);
                            iv_img4.setVisibility(View.VISIBLE);
                            Glide.with(DetailsActivity.this).load(temp[0]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img1);
                            Glide.with(DetailsActivity.this).load(temp[1]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img2);
                            Glide.with(DetailsActivity.this).load(temp[2]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img3);
                            Glide.with(DetailsActivity.this).load(temp[3]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img4);
                        } else if (shown >= 5) {
                            iv_img2.setVisibility(View.VISIBLE);
                            iv_img3.setVisibility(View.VISIBLE);
                            iv_img4.setVisibility(View.VISIBLE);
                            iv_img5.setVisibility(View.VISIBLE);
                            Glide.with(DetailsActivity.this).load(temp[0]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img1);
                            Glide.with(DetailsActivity.this).load(temp[1]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img2);
                            Glide.with(DetailsActivity.this).load(temp[2]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img3);
                            Glide.with(DetailsActivity.this).load(temp[3]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img4);
                            Glide.with(DetailsActivity.this).load(temp[4]).apply(new RequestOptions()
                                    .error(R.mipmap.icon_img_small)
                                    .placeholder(R.mipmap.icon_img_small)).into(iv_img5);
                        }
                        // Creator branch. Status is matched by exact Chinese text, and any other
                        // status leaves the button and flag unchanged.
                        if (findActivityDetailBean.getRetvalue().getActivity().getUser_id() == uid) {
                            if (findActivityDetailBean.getRetvalue().getActivity().getStatus().equals("报名中")) {
                                btn_signUup.setVisibility(View.GONE);
                                mIvGroupChat.setVisibility(View.VISIBLE);
                                flag = 1;
                            } else if (findActivityDetailBean.getRetvalue().getActivity().getStatus().equals("进行中")) {
                                btn_signUup.setVisibility(View.GONE);
                                mIvGroupChat.setVisibility(View.VISIBLE);
                                flag = 2;
                            } else if (findActivityDetailBean.getRetvalue().getActivity().getStatus().equals("已完成")) {
                                btn_signUup.setVisibility(View.VISIBLE);
                                btn_signUup.setText("再次发布");
                                // This callback registers a click listener on btn_signUup only for
                                // flag 3 here and flag 9 below. onClick checks flag again before
                                // acting.
                                btn_signUup.setOnClickListener(DetailsActivity.this);

                                flag = 3;
                            } else if (findActivityDetailBean.getRetvalue().getActivity().getStatus().equals("已解散")) {
                                // A dissolved activity hides the menu button iv_right, so no popup
                                // can be opened, and it shows the dissolve reason instead.
                                flag = 4;
                                btn_signUup.setVisibility(View.GONE);
                                rl_reason.setVisibility(View.VISIBLE);
                                iv_right.setVisibility(View.GONE);
                                tv_reason_content.setText(findActivityDetailBean.getRetvalue().getActivity().getDissvloe_content());
                            }
                        } else {
                            // Non-creator branch. Flags 5 to 8 repeat the creator's four status
                            // checks for a viewer who has already joined.
                            if (findActivityDetailBean.getRetvalue().getStatus() == 0) { //="已报名"
                                if (findActivityDetailBean.getRetvalue().getActivity().getStatus().equals("报名中")) {
                                    btn_signUup.setText("已参加");
                                    flag = 5;
                                    // The joined state is shown as a gray, non-clickable "已参加"
                                    // button. The group chat icon stays available.
                                    btn_signUup.setClickable(false);
                                    btn_signUup.setBackgroundResource(R.drawable.btn_bg_gray);
                                    btn_signUup.setVisibility(View.VISIBLE);
                                    mIvGroupChat.setVisibility(View.VISIBLE);
                                } else if (findActivityDetailBean.getRetvalue().getActivity().getStatus().equals("进行中")) {
                                    btn_signUup.setText("已参加");
                                    btn_signUup.setClickable(false);
                                    flag = 6;
                                    btn_signUup.setBackgroundResource(R.drawable.btn_bg_gray);
                                    btn_signUup.setVisibility(View.VISIBLE);
                                    mIvGroupChat.setVisibility(View.VISIBLE);
                                } else if (findActivityDetailBean.getRetvalue().getActivity().getStatus().equals("已完成")) {
                                    btn_signUup.setVisibility(View.GONE);
                                    flag = 7;
                                } else if (findActivityDetailBean.getRetvalue().getActivity().getStatus().equals("已解散")) {
                                    btn_signUup.setVisibility(View.GONE);
                                    iv_right.setVisibility(View.GONE);
                                    flag = 8;
                                    rl_reason.setVisibility(View.VISIBLE);
                                    tv_reason_content.setText(findActivityDetailBean.getRetvalue().getActivity().getDissvloe_content());
                                }
                                //="未报名"
                            } else {
                                // This branch is reached only by a viewer who is not the creator
                                // and whose status is not 0. An acount of 0 stands for an
                                // unlimited size and never reads as full. The "人数已满" button is
                                // not clickable and leaves flag at its prior value.
                                if (findActivityDetailBean.getRetvalue().getActivity().getAcount() != 0 && findActivityDetailBean.getRetvalue().getActivity().getCount() == findActivityDetailBean.getRetvalue().getActivity().getAcount()) {
                                    btn_signUup.setBackgroundResource(R.drawable.btn_bg_gray);
                                    btn_signUup.setVisibility(View.VISIBLE);
                                    btn_signUup.setText("人数已满");
                                    btn_signUup.setClickable(false);
                                } else {
                                    // Flag 9 is the only value for which the button click reaches
                                    // immediatelySignUp.
                                    flag = 9;
                                    btn_signUup.setText("立即报名");
                                    btn_signUup.setOnClickListener(DetailsActivity.this);
                                    btn_signUup.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }

                // A failed request only hides the loading dialog, and the fields keep their
                // previous values.
                @Override
                public void onError(String msg) {
                    customDialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds the top-right menu from flag. Flag 1 offers share and dissolve, flags 2 and 3 offer
     * share only, and flag 5 offers share, report and quit. Every other value, including 0, 6 and
     * 9, offers share and report. Each item is routed to onClick by its view id.
     */
    private void showPopWindow() {
        // 设置布局文件
        View view;
        if (flag == 1) {
            view = LayoutInflater.from(this).inflate(R.layout.activities_detail_two, null, false);
            TextView tv_fenxiang = view.findViewById(R.id.tv_fenxiang);
            TextView tv_jubao = view.findViewById(R.id.tv_jubao);
            tv_fenxiang.setText("分享");
            tv_jubao.setText("解散活动");
            tv_fenxiang.setOnClickListener(this);
            tv_jubao.setOnClickListener(this);
        } else if (flag == 2 || flag == 3) {
            view = LayoutInflater.from(this).inflate(R.layout.activities_detail_one, null, false);
            TextView tv_my_part_in = view.findViewById(R.id.tv_share);
            tv_my_part_in.setText("分享");
            tv_my_part_in.setOnClickListener(this);
        } else if (flag == 5) {
            view = LayoutInflater.from(this).inflate(R.layout.find_activities_opoupwindow, null, false);
            TextView tvMyPartIn = view.findViewById(R.id.tv_my_part_in);
            TextView tvMyPublish = view.findViewById(R.id.tv_my_publish);
            TextView tvGroupChat = view.findViewById(R.id.tv_group_chat);
            tvMyPartIn.setText("分享");
            tvMyPublish.setText("举报");
            tvGroupChat.setText("退出活动");
            tvMyPartIn.setOnClickListener(this);
            tvMyPublish.setOnClickListener(this);
            tvGroupChat.setOnClickListener(this);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.activities_detail_two, null, false);
            TextView tv_fenxiang = view.findViewById(R.id.tv_fenxiang);
            TextView tv_jubao = view.findViewById(R.id.tv_jubao);
            tv_fenxiang.setText("分享");
            tv_jubao.setText("举报");
            tv_fenxiang.setOnClickListener(this);
            tv_jubao.setOnClickListener(this);
        }
        // The last argument makes the popup focusable. Together with the transparent background
        // and outside touchability, a tap outside the popup closes it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        // Anchored at the top-right of llDetails, 24 pixels from the right edge and pushed down by
        // the title bar's current height.
        window.showAtLocation(llDetails, Gravity.TOP | Gravity.RIGHT, 30 - 6, rlTitle.getHeight());
    }


    /**
     * Single handler for the bound views, the popup items and the dialog buttons, all told apart
     * by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_my_part_in exists only in the flag 5 menu, where it is relabelled as share.
            case R.id.tv_my_part_in:
                window.dismiss();
                // 工具类显示分享面板
                showPopup();
                break;
            // tv_my_publish is the report item of the flag 5 menu and opens the reporting screen
            // for this activity.
            case R.id.tv_my_publish:
                window.dismiss();
                // 跳转到举报的界面
                Intent reportingIntent = new Intent(this, ReportingCauseActivity.class);
                reportingIntent.putExtra("id", id);
                startActivity(reportingIntent);
                break;
            // Quitting goes through a confirmation dialog, and the request is only sent from
            // tv_sure.
            case R.id.tv_group_chat:
                window.dismiss();
                showNoVillageDialog();
                break;
            case R.id.iv_right:
                showPopWindow();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Confirmed quit. Both the dialog and the popup are closed before the request is sent.
            case R.id.tv_sure:
                baseDialog.dismiss();
                window.dismiss();
                signOutActivity();
                break;
            case R.id.tv_cancel:
                window.dismiss();
                baseDialog.dismiss();
                break;
            // tv_ok exists only in the result dialog from showDialog. Reloading lets flag and the
            // buttons follow the new server state.
            case R.id.tv_ok:
                baseDialog.dismiss();
                getDetailInfo(id);
                break;
            // For flag 3 the activity is republished. Its fields are passed to
            // ReleaseEventActivity with tag 1, and the content is passed still Base64 encoded as
            // received. "area" is the province, city and area names joined with no separator.
            case R.id.btn_signUup:
                if (flag == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", findActivityDetailBean.getRetvalue().getActivity().getTitle());
                    bundle.putString("type", findActivityDetailBean.getRetvalue().getActivity().getType());
                    bundle.putString("content", findActivityDetailBean.getRetvalue().getActivity().getContent());
                    bundle.putString("address", findActivityDetailBean.getRetvalue().getActivity().getAddress());
                    bundle.putString("count", findActivityDetailBean.getRetvalue().getActivity().getAcount() + "");
                    bundle.putString("area", findActivityDetailBean.getRetvalue().getActivity().getProvince() + findActivityDetailBean.getRetvalue().getActivity().getCity() + findActivityDetailBean.getRetvalue().getActivity().getArea());
                    bundle.putString("provinceid", findActivityDetailBean.getRetvalue().getActivity().getProvinceid());
                    bundle.putSerializable("cityid", findActivityDetailBean.getRetvalue().getActivity().getCityid());
                    bundle.putString("areaid", findActivityDetailBean.getRetvalue().getActivity().getAreaid());
                    bundle.putInt("tag", 1);
                    startActivity(ReleaseEventActivity.class, bundle);
                } else if (flag == 9) {
                    immediatelySignUp();
                }
                break;
            case R.id.tv_fenxiang:
            case R.id.tv_share:
                window.dismiss();
                // 工具类显示分享面板
                showPopup();
                break;
            // The same item means dissolve when flag is 1 and report otherwise, matching the label
            // set in showPopWindow.
            case R.id.tv_jubao:
                if (flag == 1) {
                    window.dismiss();

                    // 跳转到解散的界面
                    Intent disbandageIntent = new Intent(this, DisbandageCauseActivity.class);
                    disbandageIntent.putExtra("id", id);
                    startActivity(disbandageIntent);
                } else {
                    window.dismiss();
                    Intent reportIntent = new Intent(this, ReportingCauseActivity.class);
                    reportIntent.putExtra("id", id);
                    startActivity(reportIntent);
                }
                break;
            // Opens the group chat keyed by the activity id. With no break, the case falls through
            // to default, which only breaks.
            case R.id.iv_img_ren:
                // 跳转到群聊界面
                Bundle bundle = new Bundle();
                bundle.putString("groupId", id);
                bundle.putString("activity_name", findActivityDetailBean.getRetvalue().getActivity().getTitle());
                startActivity(GroupChatActivity.class, bundle);

            default:
                break;

        }
    }

    /**
     * Shows the quit confirmation dialog. Its cancel and confirm buttons are routed back to
     * onClick as tv_cancel and tv_sure.
     */
    private void showNoVillageDialog() {
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_sign_out)
                .setWidthAndHeight(256, 188)
                .addDefaultAnimation()
                .show();
        baseDialog.setOnClickListener(R.id.tv_cancel, this);
        baseDialog.setOnClickListener(R.id.tv_sure, this);
    }



    /**
     * Sends the quit request. On code "200" it removes the local badge row, tells listeners and
     * closes the screen. Any other code shows a failure toast.
     */
    private void signOutActivity() {
        // 退出活动
        if (id != null || !id.equals("") || uid != -1) {
            String url = UrlConfig.signOutActivity + "1?activityid=" + id + "&uid=" + uid;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    AddActivityBean signOutBean = JsonUtil.fastBean(response.toString(), AddActivityBean.class);
                    if (signOutBean.getCode().equals("200")) {
                        // The badge row is deleted using the app-level uid from MyApplication, not
                        // the uid field, with the server-returned activity id and type 1.
                        openHelper.deletebyOtherid(db, MyApplication.getInstanse().getmUid(), signOutBean.getRetvalue().getId(), 1);
                        ToastUtils.show("退出成功");
                        // SignOutEvent carries the returned id as a string, plus count, status and
                        // avatar URLs, so other screens can update before this one finishes.
                        EventBus.getDefault().post(new SignOutEvent(String.valueOf(signOutBean.getRetvalue().getId()), signOutBean.getRetvalue().getCount(), signOutBean.getRetvalue().getStatus(), signOutBean.getRetvalue().getUrl()));
                        finish();
                    } else {
                        ToastUtils.show("退出失败");
                    }
                }

                // Network errors are dropped without a toast, and the screen stays open.
                @Override
                public void onError(String msg) {

                }
            });

        }
    }

    /**
     * Sends the sign-up request and maps the result code to a dialog. "200" means success, "201"
     * means full and "202" means dissolved. Any other code shows a failure toast.
     */
    private void immediatelySignUp() {
        if (id != null || !id.equals("") || uid != -1) {
            String url = UrlConfig.immediatelySignUp + "1?activityid=" + id + "&uid=" + uid;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {

                @Override
                public void onError(String msg) {
                }

                @Override
                public void onSuccess(Object response) {
                    HttpLogger.i("立即报名" + response.toString());
                    try {
                        AddActivityBean addActivityBean = JsonUtil.fastBean(response.toString(), AddActivityBean.class);
                        if (addActivityBean.getCode().equals("200")) { // 报名成功
                            // The success dialog's OK button reloads the details. If the server
                            // then reports status 0, flag becomes 5 or 6.
                            showDialog("报名成功");
                            //聚邻圈消息
                            openHelper.groupSave(db, new BadgeBean(MyApplication.getInstanse().getmUid(), 1, addActivityBean.getRetvalue().getId()
                                    , addActivityBean.getRetvalue().getImg(), findActivityDetailBean.getRetvalue().getActivity().getTitle(), 0, "", DateUtil.getCurrentTime()));
                            // position lets the listener find the row that opened this screen. It
                            // is -1 when the caller gave none.
                            EventBus.getDefault().post(new AddActivityEvent(position, addActivityBean.getRetvalue().getCount(), addActivityBean.getRetvalue().getStatus(), addActivityBean.getRetvalue().getUrl()));

                        } else if (addActivityBean.getCode().equals("201")) {
                            showDialog("人数已满\n\n看看其他活动吧");
                            // 人数已满
                        } else if (addActivityBean.getCode().equals("202")) {
                            // 该活动已解散
                            showDialog("活动已解散");
                        } else {
                            ToastUtils.show("报名失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Result dialog that cannot be cancelled, so tv_ok is its only exit, and pressing it also
     * reloads the details.
     */
    private void showDialog(String txt) {
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_count_full)
                .setWidthAndHeight(256, 150)
                .addDefaultAnimation()
                .setCancelable(false)
                .show();
        baseDialog.setText(R.id.tv_txt, txt);
        baseDialog.setOnClickListener(R.id.tv_ok, this);
    }
    /**
     * Only delegates to the superclass. The database opened in initData is not closed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback from the share panel. 0 sends to a WeChat chat, 1 to the WeChat timeline, 2 to QQ
     * and 3 to Qzone. Any other tag does nothing.
     */
    @Override
    public void showClick(int showTag) {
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
    /**
     * The share panel opens only after details have loaded, because every share method reads the
     * title from findActivityDetailBean.
     */
    private void showPopup() {
        if (findActivityDetailBean == null || findActivityDetailBean.getRetvalue() == null) return;
        ShowPopup showPopup = new ShowPopup(this);
        showPopup.setShowallClick(this);
        showPopup.showPopupWindow();
    }
    /**
     * Shares the activity page link. For id "42" the link is the configured web base followed by
     * "1?activityid=42".
     */
    private void share2Wx(boolean isShareFriend) {
        String url = UrlConfig.webCommunity + "1?activityid=" + id;

        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = url;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        // 分享的标题
        localWXMediaMessage.title = findActivityDetailBean.getRetvalue().getActivity().getTitle();
        localWXMediaMessage.description = "我参加了“"+findActivityDetailBean.getRetvalue().getActivity().getTitle()+"”活动，快来参加吧。";

        // The thumbnail is decoded with BitmapFactory.decodeFile from shareOnePic.
        Bitmap thumb = BitmapFactory.decodeFile(shareOnePic);
        localWXMediaMessage.setThumbImage(thumb);

        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = "分享文字";
        localReq.message = localWXMediaMessage;

        // true targets a chat session and false targets the timeline.
        localReq.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The message is sent through a newly created IWXAPI built from ToastUtils.context, not
        // through the api field registered in initUI.
        IWXAPI api = WXAPIFactory.createWXAPI(ToastUtils.context, "YOUR_WX_APP_ID", true);
        api.sendReq(localReq);
    }
    /**
     * 与qq互动的类
     */
    private class QQShareListener implements IUiListener {
        /**
         * Each QQ outcome is reported only as a toast.
         */
        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
        }
        @Override
        public void onComplete(Object response) {
            // The SDK response is cast to JSONObject before being handed on.
            doComplete((JSONObject)response);
        }

        /**
         * The returned values are not read, and only the success toast is shown.
         */
        protected void doComplete(JSONObject values) {
            ToastUtils.show("分享成功");
        }
        @Override
        public void onError(UiError e) {
            ToastUtils.show("分享失败");
        }
    }
    /**
     * Shares to QQ with the default type: a title, summary, image and click-through link.
     */
    private void shareToQQ(){
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        //分享的标题
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "我参加了“"+findActivityDetailBean.getRetvalue().getActivity().getTitle()+"”活动，快来参加吧。");
        //分享的图片URL
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareOnePic);
        //分享的消息摘要
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快去看看吧");
        //这条分享消息被好友点击后的跳转URL
        String url = UrlConfig.webCommunity + "1?activityid=" + id;
        // The click-through link is the same activity page used by share2Wx.
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        //标识该消息的来源应用
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "蚂蚁邻居");
        mTencent.shareToQQ(this, params, qqShareListener);
    }
    /**
     * Shares to Qzone as image and text. Qzone takes its images as an ArrayList of URLs, here
     * holding only shareOnePic.
     */
    private void shareToQQSpace(){

        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);

        //分享的标题
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "我参加了“"+findActivityDetailBean.getRetvalue().getActivity().getTitle()+"”活动，快来参加吧。");
        //分享的消息摘要
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,  "快去看看吧");
        //分享跳转URL
        String url = UrlConfig.webCommunity + "1?activityid=" + id;
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL,url);
        //分享的图片, 以ArrayList<String>的类型传入
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(shareOnePic);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        // Results come back through onActivityResult and then qqShareListener.
        mTencent.shareToQzone(this, params, qqShareListener);
    }

    /**
     * Routes activity results so the QQ SDK can deliver share outcomes to qqShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            // Request code 100 is consumed here without any action.
            case 100:
                break;
            default:
                // All other codes are handed to the Tencent SDK together with the shared listener.
                Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
                break;
        }
    }
}
