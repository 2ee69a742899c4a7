/*
 * Fetches the current user's neighbour friends for the current tribe and shows them as a list
 * grouped by letter, with a side bar for jumping between letters. Offline, initData shows an empty
 * layout over an adapter on the still-empty mFriendList. Online, it shows a loading dialog and
 * calls getNeighbourList. The JSON response is flattened into mDatas as one header row (type 1)
 * per "index" group, each followed by that group's friend rows (type 2). setAdapter then binds
 * mDatas, adds a footer with the contact count and wires the side bar. Tapping a friend row opens
 * SingleChatActivity, while header rows carry user id "0" and do nothing when tapped.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.activity.neighborCircle.SearchNeighbourActivity;
import com.s296267833.ybs.adapter.neighborCircle.FriendListRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.neighborCiecle.NeighbourFriendItem;
import com.s296267833.ybs.myview.SideBar;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyNeighbourFriendListActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_search_neighbour)
    TextView llSearchFriend;
    @BindView(R.id.rv_show_neighbour_list)
    RecyclerView rvNeighborList;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_show_selete_zm)
    TextView tvShowSeleteZm;
    /**
     * Holds the header and friend rows. It is replaced on each successful response, and the
     * adapter, the side bar scan and the click handler all read it.
     */
    public static List<NeighbourFriendItem> mDatas;
    private FriendListRvAdapter friendListRvAdapter;
    /**
     * Holds only the friend rows, without headers. Its size becomes the footer count.
     */
    private List<NeighbourFriendItem> mFriendList=new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    private int mFriendNum;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_neighbour_friend_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mDatas=new ArrayList<>();
        ivBack.setOnClickListener(this);
        llSearchFriend.setOnClickListener(this);
        // Connectivity is checked once. Offline, no request is made and nothing retries later.
        if(NetUtils.isConnected(this)){
            showLoadingDialog();
            getNeighbourList();
        }else{
            // The empty layout is given match-parent size so that it fills the list area.
            View view= LayoutInflater.from(this).inflate(R.layout.all_empty_layout,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayoutManager manager=new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvNeighborList.setLayoutManager(manager);
            friendListRvAdapter = new FriendListRvAdapter(mFriendList);
            friendListRvAdapter.setEmptyView(view);
            rvNeighborList.setAdapter(friendListRvAdapter);
        }
    }

    private void showLoadingDialog(){
        // Any exception from creating or showing the dialog is printed and ignored, so loading
        // continues without the dialog.
        try {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void diamissLoadingDialog(){
        try {
            // Only a dialog that is showing is hidden and dismissed. Setting it to null makes
            // later calls do nothing.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getNeighbourList(){
        int tribeId = RequestField.getTribeId(this);
        // The URL is built as getNeighbourGroupList + "1/" + tribeId + "/" + uid. For example,
        // tribe 12 and uid 345 give getNeighbourGroupList + "1/12/345".
        HttpUtil.sendGetHttp(UrlConfig.getNeighbourGroupList+"1/" + tribeId + "/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // On error the dialog is closed, and no adapter or empty view is set.
                diamissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                try{
                    mDatas = new ArrayList<>();
                    // The response must be a JSON array of objects, each holding a string "index"
                    // and an array "list". If either key is missing, getString or getJSONArray
                    // throws and the whole parse stops in the catch below.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // Letter section header row
                        NeighbourFriendItem headerItem=new NeighbourFriendItem();
                        // Header rows get blank display fields and user id "0", which the click
                        // handler uses to skip them.
                        headerItem.setItemType(1);
                        headerItem.setUserNmaeFirstLetter(jsonObject.getString("index"));
                        headerItem.setUserImg("");
                        headerItem.setUserName("");
                        headerItem.setUserSign("");
                        headerItem.setUserId("0");
                        mDatas.add(headerItem);
                        JSONArray list=jsonObject.getJSONArray("list");
                        for (int j = 0; j <list.length() ; j++) {
                            JSONObject object= (JSONObject) list.get(j);
                            NeighbourFriendItem neighbourFriendItem=new NeighbourFriendItem();
                            neighbourFriendItem.setItemType(2);
                            // Friend rows carry their group's letter too. Because the header is
                            // added first, the side bar's scan finds the header before any friend.
                            neighbourFriendItem.setUserNmaeFirstLetter(jsonObject.getString("index"));
                            // A Java null, an empty string and the literal text "null" are all
                            // treated as missing, and the image then falls back to "".
                            if(object.getString("img")!=null&&!object.getString("img").equals("")&&!object.getString("img").equals("null")){
                                neighbourFriendItem.setUserImg(object.getString("img").trim());
                            }else{
                                neighbourFriendItem.setUserImg("");
                            }
                            if(object.getString("msg")!=null&&!object.getString("msg").equals("")&&!object.getString("msg").equals("null")){
                                neighbourFriendItem.setUserSign(object.getString("msg"));
                            }else{
                                // A placeholder signature is used when "msg" is missing.
                                neighbourFriendItem.setUserSign("这个人很懒什么都没有写");
                            }
                            if(object.getString("nickname")!=null&&!object.getString("nickname").equals("")&&!object.getString("nickname").equals("null")){
                                neighbourFriendItem.setUserName(object.getString("nickname"));
                            }else{
                                // A placeholder name is used when "nickname" is missing.
                                neighbourFriendItem.setUserName("未知");
                            }
                            neighbourFriendItem.setUserId(object.getString("id"));
                            mDatas.add(neighbourFriendItem);
                            mFriendList.add(neighbourFriendItem);
                        }
                    }
                    // The dialog is closed and the adapter set only after the whole response
                    // parses. If parsing throws, the catch only prints the error, so the dialog
                    // stays up and no adapter is attached.
                    diamissLoadingDialog();
                    setAdapter();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void setAdapter(){
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNeighborList.setLayoutManager(manager);
        // Each call builds a new adapter over the current mDatas.
        friendListRvAdapter = new FriendListRvAdapter(mDatas);
        rvNeighborList.setAdapter(friendListRvAdapter);
        setListener();
        mFriendNum = mFriendList.size();
        // The footer is added only when at least one friend exists. Its height is 80 pixels, not
        // dp. For example, 3 friends give the text "3位联系人".
        if (mFriendNum != 0) {
            View footView = View.inflate(getApplicationContext(), R.layout.friend_list_footer_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
            footView.setLayoutParams(layoutParams);
            TextView tvFriendTotalNum = footView.findViewById(R.id.tv_friend_total_num);
            tvFriendTotalNum.setText(mFriendNum + "位联系人");
            friendListRvAdapter.addFooterView(footView);
        }

        friendListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are recognised by user id "0", and a tap on them is ignored.
                if(!friendListRvAdapter.getData().get(position).getUserId().equals("0")){
                    Intent intent = new Intent(MyNeighbourFriendListActivity.this, SingleChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("friendName",mDatas.get(position).getUserName());
                    bundle.putString("friendUrl",mDatas.get(position).getUserImg());
                    // The friend's id string is parsed as an int. A non-numeric id would throw
                    // NumberFormatException here.
                    bundle.putInt("chat_to_uid",Integer.valueOf(mDatas.get(position).getUserId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                tvShowSeleteZm.setVisibility(View.VISIBLE);
                tvShowSeleteZm.setText(s);
                // Scans mDatas in order, and the first row with the touched letter is that group's
                // header. scrollToPositionWithOffset(i, 0) puts it at the top. If no group has the
                // letter, the list does not move.
                for (int i = 0; i <mDatas.size() ; i++) {
                    if(mDatas.get(i).getUserNmaeFirstLetter().equals(s)){
                        ((LinearLayoutManager) rvNeighborList.getLayoutManager()).scrollToPositionWithOffset(i,0);
                        break;
                    }
                }
            }

            @Override
            public void noTouchLetter() {
                // Hides the large letter overlay when the finger leaves the side bar.
                tvShowSeleteZm.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_neighbour:
                // Any exception from starting the search screen is swallowed, so a tap that fails
                // does nothing.
                try{
                    Intent intent=new Intent(this,SearchNeighbourActivity.class);
                    startActivity(intent);
                }catch (Exception e){

                }
                break;
        }
    }
}
