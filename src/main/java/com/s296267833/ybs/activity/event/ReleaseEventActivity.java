/*
 * Runs a screen for composing and publishing an event: title and head count are typed, the type is
 * picked from a grid, and three times come from chained pop-up pickers. Address, description and
 * visibility come back from child activities via startActivityForResult. The draft is mirrored
 * into SPUtils storage keyed by tribeId: getInfo restores or resets it in onCreate, savaInfo
 * writes it after each child result and in onDestroy, and clearInfo wipes storage and views
 * together. The publish button validates fields in order, packs them into a string map for
 * EventBiz.launchEvent, and the outcome returns through the EventViewImp callbacks at the end of
 * the class.
 */
package com.s296267833.ybs.activity.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentero.datepicker.TimeFixedSelectionWindow;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.event.ImageAdapter;
import com.s296267833.ybs.base.NoAactivityBarBaseActivity;
import com.s296267833.ybs.bean.event.DefaultAddress;
import com.s296267833.ybs.bean.event.NeighborFriends;
import com.s296267833.ybs.biz.EventBiz;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.implementation.event.EventViewImp;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.SPUtils;
import com.melbenia.utils.app.StreamTool;
import com.s296267833.ybs.util.SystemUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.widget.CustomDialog;
import com.s296267833.ybs.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 发布活动
 */

public class ReleaseEventActivity extends NoAactivityBarBaseActivity implements View.OnClickListener, EventViewImp {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private LinearLayout mLlEventAddress;
    private LinearLayout mLlEventDescribe;
    private LinearLayout mLlPermissions;
    private TextView mTvEventAddress;
    private TextView mTvDetailsAddress;
    private TextView mTvEventDescribe;
    private TextView mTvPermissions;
    private EditText mEdTitle;
    private EditText mEdNumber;
    private TextView mTvDeadline;
    private LinearLayout mLlDeadline;
    private ImageView mIvType;
    private TextView mTvType;
    private LinearLayout mllType;
    private LinearLayout mLlEventStarttime;
    private TextView mTvEventStarttime;
    private LinearLayout mLlEventFinishTime;
    private TextView mTvEventFinishTime;
    private NoScrollGridView mNsGridView;

    private Context mContext;
    /**
     * Three ints written to the province, city and area keys in that order; filled from the
     * address child, stored draft or intent extras, and publishing is refused while it is null.
     */
    private int[] pca;
    /**
     * Ids returned by the permissions child; at publish they are joined into the users value and
     * compared with uid.
     */
    private int[] friends;
    /**
     * Read once in onCreate; sent as blid and also used as the draft's owner key, so a draft saved
     * under another tribeId is discarded.
     */
    private int tribeId;
    /**
     * Re-read from SPUtils (key User_Id, default 0) on every publish attempt rather than kept from
     * onCreate.
     */
    private int uid;
    /**
     * Raw, unencoded description text; null means none yet, and readers substitute an empty
     * string.
     */
    private String strEventDescribe;
    private EventBiz eventBiz;
    private CustomDialog customDialog;
    /**
     * Set each time the deadline picker opens; the start and finish pickers derive their end
     * bounds from it.
     */
    private String releaseTime;
    /**
     * Request codes sent with startActivityForResult and matched again in onActivityResult.
     */
    private static final int BACKNUMBER_ADDRESS = 0;
    private static final int BACKNUMBER_EVENTDESCRIVBE = 1;
    private static final int BACKNUMBER_PERMISSIONS = 2;
    /**
     * Type labels added in onCreate and shown by ImageAdapter; a tapped label becomes the type
     * text.
     */
    List<String> strs = new ArrayList<>();
    /**
     * Binds views and installs the input filters and publish handler; must run after
     * setContentView and before getInfo and onViewClick, which use these fields.
     */
    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mIvType = findViewById(R.id.iv_type);
        mllType = findViewById(R.id.ll_type);
        mNsGridView = findViewById(R.id.ns_grid_view);
        mLlDeadline = findViewById(R.id.ll_deadline);
        mEdTitle = findViewById(R.id.ed_title);
        mEdNumber = findViewById(R.id.ed_number);
        mTvDeadline = findViewById(R.id.tv_deadline);
        mTvType = findViewById(R.id.tv_type);
        mLlEventStarttime = findViewById(R.id.ll_event_starttime);
        mTvEventStarttime = findViewById(R.id.tv_event_starttime);
        mLlEventFinishTime = findViewById(R.id.ll_event_finish_time);
        mTvEventFinishTime = findViewById(R.id.tv_event_finish_time);
        mLlEventAddress = findViewById(R.id.ll_event_address);
        mTvEventAddress = findViewById(R.id.tv_event_address);
        mTvDetailsAddress = findViewById(R.id.tv_details_address);
        mLlEventDescribe = findViewById(R.id.ll_event_describe);
        mTvEventDescribe = findViewById(R.id.tv_event_describe);
        mLlPermissions = findViewById(R.id.ll_permissions);
        mTvPermissions = findViewById(R.id.tv_permissions);
        // These three time rows go to this activity's onClick, which switches on the view id.
        mLlDeadline.setOnClickListener(this);
        mLlEventStarttime.setOnClickListener(this);
        mLlEventFinishTime.setOnClickListener(this);
        mTvTitle.setText("发布活动");
        mTvRight.setText("发布");
        // 返回
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 标题
        mEdTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // setText below fires this watcher again; the equality check lets that nested call
                // return without rewriting once the helper hands back its input unchanged, and
                // moving the selection to the end keeps typing after the last character.
                String editable = mEdTitle.getText().toString();
                String str = StreamTool.fthTitle(editable);
                if (!editable.equals(str)) {
                    mEdTitle.setText(str);
                    // 新字符串的长度
                    mEdTitle.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Only the keyboard type changes here; the watcher below still passes every edit through
        // fthNumber.
        mEdNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String editable = mEdNumber.getText().toString();
                    String str = StreamTool.fthNumber(editable);
                    if (!editable.equals(str)) {
                        mEdNumber.setText(str);
                        // 新字符串的长度
                        mEdNumber.setSelection(str.length());
                    }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and only the first empty field gets a toast; the head
                // count is the one field that may stay empty.
                if (mEdTitle.getText().toString().trim().equals("")){
                    ToastUtils.show("请输入活动标题！");
                }else if (mTvType.getText().toString().trim().equals("")){
                    ToastUtils.show("请选择活动类型！");
                }
                else if (mTvDeadline.getText().toString().trim().equals("")){
                    ToastUtils.show("请选择报名截止时间！");
                }
                else if (mTvEventStarttime.getText().toString().trim().equals("")){
                    ToastUtils.show("请选择活动开始时间！");
                }
                else if (mTvEventFinishTime.getText().toString().trim().equals("")){
                    ToastUtils.show("请选择活动结束时间！");
                }
                else if (mTvEventAddress.getText().toString().trim().equals("")){
                    ToastUtils.show("请输入活动地址！");
                }
                else if (mTvEventDescribe.getText().toString().trim().equals("")){
                    ToastUtils.show("请输入活动描述！");
                }else if (mTvPermissions.getText().toString().trim().equals("")){
                    ToastUtils.show("请选择谁可以看！");
                }else {
                    uid = (int) SPUtils.get(ReleaseEventActivity.this,"User_Id",0);
                    // The address label can hold text while pca is null, so this is checked
                    // separately after the label checks pass.
                    if (pca==null){
                        ToastUtils.show("地址信息异常，请重新选择地址!");
                        return;
                    }
                   HashMap<String, String> map = new HashMap<>();
                    map.put("blid", "" + tribeId);
                    map.put("userid", "" + uid);
                    map.put("title", mEdTitle.getText().toString().trim());
                    map.put("type", mTvType.getText().toString().trim());
                    // An empty head count is sent as "0", and getInfo leaves the field blank when
                    // it prefills a count of "0".
                    map.put("count", mEdNumber.getText().toString().trim().equals("")?"0":mEdNumber.getText().toString().trim());
                    map.put("begin", mTvEventStarttime.getText().toString().trim());
                    map.put("end", mTvEventFinishTime.getText().toString().trim());
                    map.put("deadline", mTvDeadline.getText().toString().trim());
                    map.put("province", "" + pca[0]);
                    map.put("city", "" + pca[1]);
                    map.put("area", "" + pca[2]);
                    map.put("address", mTvDetailsAddress.getText().toString().trim());
                    // The description is Base64-encoded from its bytes in the platform charset;
                    // DEFAULT adds line breaks to the output, and getInfo decodes with the same
                    // flag.
                    map.put("content", new String(Base64.encode(mTvEventDescribe.getText().toString().trim().getBytes(),Base64.DEFAULT)));
                    HttpLogger.i(new String(Base64.encode(mTvEventDescribe.getText().toString().trim().getBytes(),Base64.DEFAULT)));
                    // Builds a comma-joined id list and notes whether the poster is already in it;
                    // for example friends {5, 9} with uid 7 gives "5,9" and isAdd stays false.
                    boolean isAdd=false;
                    StringBuffer stringBuffer =  new StringBuffer();
                    try {
                        if (friends != null) {
                            for (int i = 0;i<friends.length;i++) {
                                if (friends[i]==uid){
                                    isAdd=true;
                                }
                                if (i!=friends.length-1){
                                    stringBuffer.append(friends[i]+",");
                                }else {
                                    stringBuffer.append(friends[i]);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The visibility label picks the status code 0, 1 or 2; a label matching none
                    // of the three cases leaves status and users out of the map.
                    switch (mTvPermissions.getText().toString().trim()){
                        case "公开":
                            map.put("status", "0");
                            map.put("users", "");
                            break;
                        case "部分可见":
                            // For partial visibility the poster's own id is appended unless
                            // already present: "5,9" becomes "5,9,7", and a null friends array
                            // gives just "7".
                            if (friends==null){
                                if (!isAdd){
                                    stringBuffer.append(uid);
                                }
                            }else {
                                if (!isAdd){
                                    stringBuffer.append(","+uid);
                                }
                            }
                            map.put("status", "1");
                            map.put("users", stringBuffer.toString());
                            break;
                        case "不给谁看":
                            map.put("status", "2");
                            map.put("users", stringBuffer.toString());
                            break;
                    }
                   // The result is not read here; it arrives through launchEvent(boolean) further
                   // down.
                   eventBiz.launchEvent(map);
                }
            }
        });

    }

    /**
     * Prefills the form from one of two sources: intent extras when tag is 1, otherwise the stored
     * draft, provided it belongs to the current tribeId.
     */
    private void getInfo() {
        // This path first clears the stored draft and then fills from extras; permissions stay at
        // the public default set by clearInfo, and friends is not touched.
        if (getIntent().getIntExtra("tag", -1) == 1) {
            clearInfo();
            String title = getIntent().getStringExtra("title");
            String type = getIntent().getStringExtra("type");
            String content = getIntent().getStringExtra("content");
            String address = getIntent().getStringExtra("address");
            String count = getIntent().getStringExtra("count");
            String area = getIntent().getStringExtra("area");
            String provinceid = getIntent().getStringExtra("provinceid");
            String cityid = getIntent().getStringExtra("cityid");
            String areaid = getIntent().getStringExtra("areaid");
           // Each id extra must be a decimal integer string, since Integer.valueOf throws on null
           // or other text.
           pca = new int[]{Integer.valueOf(provinceid), Integer.valueOf(cityid), Integer.valueOf(areaid)};
            mEdTitle.setText(title);
            mTvType.setText(type);
            // count and address must be present, because equals is called on them directly.
            if(!count.equals("0")){
                mEdNumber.setText(count);
            }
            if (!address.equals("")) {
                mTvDetailsAddress.setVisibility(View.VISIBLE);
            } else {
                mTvDetailsAddress.setVisibility(View.GONE);
            }
            mTvEventAddress.setText(area);
            mTvDetailsAddress.setText(address);
            // The content extra is Base64, the same form the publish handler sends, so it is
            // decoded before display.
            strEventDescribe = new String(Base64.decode(content,Base64.DEFAULT));
            mTvEventDescribe.setText(new String(Base64.decode(content,Base64.DEFAULT)));
        } else {
            // The stored owner key is compared as text with the current tribeId; a mismatch resets
            // storage and views instead of showing another tribe's draft.
            if (!(""+tribeId).equals(SPUtils.getStr(this, "tribeIdEvent", ""))) {
                clearInfo();
            } else {
                String title = SPUtils.getStr(this, "Title","");
                String type = SPUtils.getStr(this, "Type","");
                String number = SPUtils.getStr(this, "Number","");
                String eventAddress = SPUtils.getStr(this, "EventAddress","");
                String detailsAddress = SPUtils.getStr(this, "DetailsAddress","");
                String eventDescribe = SPUtils.getStr(this, "EventDescribe","");
                String permissions = SPUtils.getStr(this, "Permissions","公开");

                    // The arrays are read as stored; times are not part of the draft, so the three
                    // time labels are not restored.
                    pca = SPUtils.getIntArray(this, "pca");
                friends = SPUtils.getIntArray(this, "friends");

                mEdTitle.setText(title);
                mTvType.setText(type);
                mEdNumber.setText(number);
                mTvEventAddress.setText(eventAddress);
                if (!detailsAddress.equals("")) {
                    mTvDetailsAddress.setVisibility(View.VISIBLE);
                } else {
                    mTvDetailsAddress.setVisibility(View.GONE);
                }
                mTvDetailsAddress.setText(detailsAddress);
                strEventDescribe = eventDescribe;
                mTvEventDescribe.setText(strEventDescribe);
                mTvPermissions.setText(permissions);
            }
        }

    }

    /**
     * Saves the draft fields as trimmed text; pca and friends are written only when non-null, so a
     * null here leaves any earlier stored array in place.
     */
    private void savaInfo() {
            SPUtils.put(this, "tribeIdEvent", tribeId);
            SPUtils.put(this, "Title", mEdTitle.getText().toString().trim());
            SPUtils.put(this, "Type", mTvType.getText().toString().trim());
            SPUtils.put(this, "Number", mEdNumber.getText().toString().trim());
            SPUtils.put(this, "EventAddress", mTvEventAddress.getText().toString().trim());
            SPUtils.put(this, "DetailsAddress", mTvDetailsAddress.getText().toString().trim());
            // The description is stored raw, not Base64, which matches how the restore branch
            // reads it back.
            SPUtils.put(this, "EventDescribe", strEventDescribe==null?"":strEventDescribe);
            SPUtils.put(this, "Permissions", mTvPermissions.getText().toString().trim());
            if (pca != null) {
                SPUtils.saveIntArray(this, "pca", pca);
            }
            if (friends != null) {
                SPUtils.saveIntArray(this, "friends", friends);
            }
    }

    /**
     * Resets both storage and views to an empty form with public visibility; it also clears the
     * three time labels, which savaInfo never stores.
     */
    private void clearInfo() {
        SPUtils.put(this, "tribeIdEvent", "");
        SPUtils.put(this, "Title", "");
        SPUtils.put(this, "Type", "");
        SPUtils.put(this, "Number", "");
        SPUtils.put(this, "EventAddress", "");
        SPUtils.put(this, "DetailsAddress", "");
        SPUtils.put(this, "EventDescribe", "");
        SPUtils.put(this, "Permissions", "公开");
        SPUtils.clerIntArray(this, "pca");
        SPUtils.clerIntArray(this, "friends");
        mEdTitle.setText("");
        mTvType.setText("");
        mEdNumber.setText("");
        mTvEventAddress.setText("");
        mTvDetailsAddress.setVisibility(View.GONE);
        mTvDetailsAddress.setText("");
        strEventDescribe =null;
        mTvEventDescribe.setText("");
        mTvPermissions.setText("公开");
        mTvDeadline.setText("");
        mTvEventStarttime.setText("");
        mTvEventFinishTime.setText("");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_event_release);
        // tribeId must be set before getInfo, which compares it with the stored owner key.
        tribeId = RequestField.getTribeId(this);
        customDialog = new CustomDialog(this,R.style.CustomDialog);
        // assignViews comes before onViewClick and getInfo because both use the view fields it
        // assigns.
        assignViews();
        onViewClick();
        strs.add("运动类");
        strs.add("文娱类");
        strs.add("游戏类");
        strs.add("团购类");
        strs.add("公益类");
        strs.add("选秀类");
        strs.add("教育类");
        strs.add("竞赛类");
        strs.add("科技类");
        strs.add("调查类");
        strs.add("投票");
        strs.add("其他");
        final ImageAdapter imageAdapter = new ImageAdapter(this, strs,R.layout.item_event_type);
        mNsGridView.setAdapter(imageAdapter);
        // Tapping the type row runs the grid's animation with the arrow icon; choosing an item
        // runs it again after setting the label.
        mllType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNsGridView.optionAnimation(ReleaseEventActivity.this,mNsGridView,mIvType);
            }
        });
        imageAdapter.setiItem(new ImageAdapter.IItem() {
            @Override
            public void selected(String str) {
                mTvType.setText(str);
                mNsGridView.optionAnimation(ReleaseEventActivity.this,mNsGridView,mIvType);
            }
        });
        eventBiz = new EventBiz(this, this);
        // Runs last so the restored values land on views whose watchers and listeners are already
        // in place.
        getInfo();
    }

    /**
     * Wires the three rows that open child activities, plus touch handling that brings the text
     * cursors back.
     */
    private void onViewClick() {
        mLlEventAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding both cursors and the keyboard happens before the fast-click check, so
                // even a rejected repeat tap does it.
                mEdTitle.setCursorVisible(false);
                mEdNumber.setCursorVisible(false);
                if (!FastClickUtil.isFastClick()) {
                    SystemUtil.closeSoftKeyboard(ReleaseEventActivity.this);
                    Intent intent = new Intent(mContext, EventsAddressActivity.class);
                    intent.putExtra("address", mTvEventAddress.getText()
                            .toString().trim());
                    intent.putExtra("detailsAddress", mTvDetailsAddress.getText()
                            .toString().trim());
                    // Current address texts are passed in; the child's answer is handled in the
                    // BACKNUMBER_ADDRESS branch of onActivityResult.
                    startActivityForResult(intent, BACKNUMBER_ADDRESS);
                }
            }
        });

        mLlEventDescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdTitle.setCursorVisible(false);
                mEdNumber.setCursorVisible(false);
                if (!FastClickUtil.isFastClick()) {
                    SystemUtil.closeSoftKeyboard(ReleaseEventActivity.this);
                    Intent intent = new Intent(mContext, EventDescribeActivity.class);
                    intent.putExtra("eventDescribe", strEventDescribe==null?"":strEventDescribe);
                    startActivityForResult(intent, BACKNUMBER_EVENTDESCRIVBE);
                }
            }
        });
        mLlPermissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdTitle.setCursorVisible(false);
                mEdNumber.setCursorVisible(false);
                if (!FastClickUtil.isFastClick()) {
                    SystemUtil.closeSoftKeyboard(ReleaseEventActivity.this);
                    Intent intent = new Intent(mContext, EventPermissionsActivity.class);
                    intent.putExtra("permissions", mTvPermissions.getText()
                            .toString().trim());
                    // friends is sent only when already set, so a first visit to the permissions
                    // screen gets no list.
                    if (friends != null) {
                        intent.putExtra("friends", friends);
                    }
                    startActivityForResult(intent, BACKNUMBER_PERMISSIONS);
                }
            }
        });
        // Returning false leaves normal EditText touch handling in place; ACTION_DOWN only
        // restores the cursor that the row clicks hid.
        mEdTitle.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mEdTitle.setCursorVisible(true);
                }
                return false;
            }
        });

        mEdNumber.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mEdNumber.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * Required by EventViewImp; this screen does nothing with these callbacks.
     */
    @Override
    public void getNeighborFriends(List<NeighborFriends> neighborFriends) {

    }

    @Override
    public void getDefaultAddress(DefaultAddress defaultAddress) {

    }
    /**
     * Handles the three time rows, which must be picked in order: deadline, then start, then
     * finish.
     */
    @Override
    public void onClick(View view) {
        mEdTitle.setCursorVisible(false);
        mEdNumber.setCursorVisible(false);
        SystemUtil.closeSoftKeyboard(ReleaseEventActivity.this);
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.ll_deadline:
                   {
                        // releaseTime is derived from the current minute and built with the same
                        // expression the picker below uses as its start value.
                        releaseTime = DateUtil.getDateToCalendarOne(DateUtil
                                .getDateToCalendarTwo(
                                        DateUtil.getFormatDateTime(
                                                new Date(), "yyyy-MM-dd HH:mm"), 29), 0);
                        LogUtils.i(DateUtil
                                .getDateToCalendar(
                                        DateUtil.getFormatDateTime(
                                                new Date(), "yyyy-MM-dd HH:mm"), 29));

                    // Arguments are a start value from the current time and an end bound from
                    // releaseTime with offset -4; the start and finish pickers use -3 and -2.
                    TimeFixedSelectionWindow  menuWindowone = new TimeFixedSelectionWindow(this,
                            DateUtil.getDateToCalendarOne(
                                    DateUtil.getDateToCalendarTwo(DateUtil
                                                    .getFormatDateTime(
                                                            new Date(), "yyyy-MM-dd HH:mm"),
                                            29), 0),
                            DateUtil.getDateToCalendar(releaseTime,-4),null,-1,true, new TimeFixedSelectionWindow.SelectPic() {
                        @Override
                        public void getData(String string) {
                            // The picker returns "date H:M"; hour and minute values below 10 get a
                            // leading zero, so a time of 9:5 becomes 09:05 with the date part
                            // unchanged.
                            String[] dates1 = string.split(" ");
                            String[] dates = dates1[1].split(":");
                            String s1 = dates1[0] + " " + (Integer.valueOf(dates[0]) < 10 ? "0" + dates[0] : dates[0]) + ":" + (Integer.valueOf(dates[1]) < 10 ? "0" + dates[1] : dates[1]);
                            int diff = DateUtil.getDiff(s1, DateUtil.getFormatDateTime(new Date(), "yyyy-MM-dd HH:mm"));
                            LogUtils.i(""+diff);
                            Log.i("DATASELECTION",s1);
                            Log.i("DATASELECTION",DateUtil.getDateToCalendarTwo(
                                    DateUtil.getFormatDateTime(
                                            new Date(), "yyyy-MM-dd HH:mm"), 29));
                            // A new deadline always invalidates the start and finish, so both are
                            // cleared before the check.
                            mTvEventStarttime.setText("");
                            mTvEventFinishTime.setText("");
                                // When DateUtil.compare returns true for the chosen time against
                                // the derived bound, the choice is rejected and all three labels
                                // are cleared; otherwise it becomes the deadline text.
                                if (DateUtil.compare(s1,DateUtil.getDateToCalendarTwo(
                                        DateUtil.getFormatDateTime(
                                                new Date(), "yyyy-MM-dd HH:mm"), 29))){
                                ToastUtils.show(mContext, "报名截止时间，半小时之后！");
                                mTvDeadline.setText("");
                                mTvEventStarttime.setText("");
                                mTvEventFinishTime.setText("");
                            } else {
                                mTvDeadline.setText(s1);
                            }
                        }
                    });
                    menuWindowone.show();}
                    break;

                case R.id.ll_event_starttime:
                  {
                      // Without a deadline this shows a toast, clears start and finish, and leaves
                      // deadline empty so no picker opens.
                      String s = mTvDeadline.getText().toString().trim();
                      String star = mTvEventStarttime.getText().toString().trim();
                      String deadline="";
                      if (s.equals("")){
                          ToastUtils.show(mContext, "请选择报名截止时间！");
                          mTvEventStarttime.setText("");
                          mTvEventFinishTime.setText("");
                      }else {
                          // The deadline, passed through getDateToCalendarTwo with 0, becomes the
                          // picker's start value; its date part is kept for the range check.
                          deadline = DateUtil.getDateToCalendarTwo(s, 0);
                      }
                      if (!deadline.equals("")){
                          String[] dates = deadline.split(" ");
                          LogUtils.i("日期1"+DateUtil.getDateToCalendar(mTvDeadline.getText().toString().trim(), -2));
                          TimeFixedSelectionWindow  menuWindowone = new TimeFixedSelectionWindow(this,
                                  deadline,
                                  DateUtil.getDateToCalendar(releaseTime,-3),null,-1,true, new TimeFixedSelectionWindow.SelectPic() {
                              @Override
                              public void getData(String string) {
                                  String[] dates1 = string.split(" ");
                                  // The chosen day is accepted only when getIntervalDays, measured
                                  // from the deadline's date, returns 0 through 31; for example 40
                                  // is rejected and clears start and finish, while 10 is accepted
                                  // and clears only the finish.
                                  long diff = DateUtil.getIntervalDays(dates[0], dates1[0]);
                                  if (diff > 31||diff<0) {
                                      ToastUtils.show(mContext, "选择周期为1个月，报名截止时间为开始时间！");
                                      mTvEventStarttime.setText("");
                                      mTvEventFinishTime.setText("");

                                  } else {
                                      String[] dates2 = dates1[1].split(":");
                                      mTvEventStarttime.setText(dates1[0] + " " + (Integer.valueOf(dates2[0]) < 10 ? "0" + dates2[0] : dates2[0]) + ":" + (Integer.valueOf(dates2[1]) < 10 ? "0" + dates2[1] : dates2[1]));
                                      mTvEventFinishTime.setText("");
                                  }
                              }
                          });
                          menuWindowone.show();}
                  }
                    break;
                case R.id.ll_event_finish_time:
                    {
                        // Requires both a deadline and a start; the picker opens at the start
                        // time, but the day range is still measured from the deadline's date.
                        String deadline = mTvDeadline.getText().toString().trim();
                        String eventStarttime = mTvEventStarttime.getText().toString().trim();
                        if (deadline.equals("")){
                            ToastUtils.show(mContext, "请选择报名截止时间！");
                        }else if (eventStarttime.equals("")){
                            ToastUtils.show(mContext, "请选择活动开始时间！");
                        }else {
                            eventStarttime =DateUtil
                                    .getDateToCalendarTwo(eventStarttime
                                            , 0);
                        String[] dates = deadline.split(" ");

                        new TimeFixedSelectionWindow(this,
                                eventStarttime,
                                DateUtil.getDateToCalendar(releaseTime,-2),null,-1,true, new TimeFixedSelectionWindow.SelectPic() {
                            @Override
                            public void getData(String string) {
                                String[] dates1 = string.split(" ");
                                long diff = DateUtil.getIntervalDays(dates[0], dates1[0]);
                                LogUtils.i("天数"+diff);
                                Log.i("DATASELECTION","ddd"+DateUtil.getDateToCalendar(mTvEventStarttime.getText().toString().trim(), 0));
                                Log.i("DATASELECTION","eee"+string);
                                // Same 0-to-31-day rule as the start picker; a rejection clears
                                // only the finish label.
                                if (diff > 31||diff<0) {
                                    ToastUtils.show(mContext, "选择周期为1个月，报名截止时间为开始时间！");
                                    mTvEventFinishTime.setText("");
                                } else {
                                    String[] dates2 = dates1[1].split(":");
                                    String s = dates1[0] + " " + (Integer.valueOf(dates2[0]) < 10 ? "0" + dates2[0] : dates2[0]) + ":" + (Integer.valueOf(dates2[1]) < 10 ? "0" + dates2[1] : dates2[1]);
                                    mTvEventFinishTime.setText(s);
                                }
                            }
                        }).show();}

                    }

                    break;
            }
        }

    }

    /**
     * Saving here keeps the draft when the screen closes; after a successful publish clearInfo has
     * already run, so blank fields are what get written.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        savaInfo();
    }

    /**
     * resultCode is not checked, so any return that carries extras updates the form; a null intent
     * makes getExtras throw, and the catch leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       try {
           Bundle budle = data.getExtras();
           switch (requestCode) {
               case BACKNUMBER_ADDRESS:
                   String address = budle.getString("address");
                   String detailsAddress = budle.getString("detailsAddress");
                   pca = budle.getIntArray("pca");
                   mTvEventAddress.setText(address);
                   mTvDetailsAddress.setText(detailsAddress);
                   // A missing detailsAddress makes this equals throw after the labels are set;
                   // the catch skips visibility and savaInfo.
                   if (detailsAddress.equals("")) {
                       mTvDetailsAddress.setVisibility(View.GONE);
                   } else {
                       mTvDetailsAddress.setVisibility(View.VISIBLE);
                   }
                   // Each branch saves right away, so storage matches the screen as soon as a
                   // child screen returns.
                   savaInfo();
                   break;
               case BACKNUMBER_EVENTDESCRIVBE:
                   strEventDescribe = budle.getString("eventDescribe");
                   mTvEventDescribe.setText(strEventDescribe);
                   savaInfo();
                   break;
               case BACKNUMBER_PERMISSIONS:
                   String permissions = budle.getString("permissions");
                   // friends is replaced by whatever comes back, including null when the child
                   // sends no array.
                   friends = budle.getIntArray("friends");
                   HttpLogger.i(Arrays.toString(friends));
                   mTvPermissions.setText(permissions);
                   savaInfo();
                   break;
           }

       }catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * On success this sends the broadcast, wipes the draft and closes the screen; on failure
     * nothing changes and the form stays as filled in.
     */
    @Override
    public void launchEvent(boolean isLaunchOk) {
        if (isLaunchOk) {
            Intent intent = new Intent();
            intent.setAction("com.prisanor.publish.activity");
            sendBroadcast(intent);
            clearInfo();
            finish();
        }
    }

    /**
     * EventViewImp hooks that show and hide the CustomDialog created in onCreate.
     */
    @Override
    public void showDialog() {
        customDialog.show();
    }

    @Override
    public void dissmissDialog() {
        customDialog.dismiss();
    }
}
