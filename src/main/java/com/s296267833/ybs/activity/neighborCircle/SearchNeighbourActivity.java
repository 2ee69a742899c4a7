/*
 * Lets the user search the neighbour friend list by typed text and open a one-to-one chat with a
 * result. initUI takes the full list from the static MyNeighbourFriendListActivity.mDatas and gets
 * the input method service, and only then builds the views, because the adapter and the key
 * listener use both. The adapter gets an empty result list and the full list, and its filter fills
 * the results on every text change and again on the keyboard's Enter key. Tapping a result starts
 * SingleChatActivity with the friend's name, image and numeric id, except for entries whose user
 * id is "0".
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.MyNeighbourFriendListActivity;
import com.s296267833.ybs.adapter.neighborCircle.SearchNeighbourRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.listitem.neighborCiecle.NeighbourFriendItem;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchNeighbourActivity extends BaseActivity implements View.OnClickListener {
    private EditText ev_search_friend;
    private RecyclerView rv_search_user;
    private TextView btnSearch;
    private ImageView ivBack;
    private SearchNeighbourRvAdapter searchNeighbourRvAdapter;
    private List<NeighbourFriendItem> mSearchNeighbourFriendItemList = new ArrayList<>();
    private List<NeighbourFriendItem> mNeighbourFriendItemTotalList;
    private InputMethodManager inputMethodManager;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_search);
        try {
            // The list is shared by reference with the friend list screen, not loaded again, and
            // must be assigned before initView because setAdapter passes it to the adapter.
            mNeighbourFriendItemTotalList = MyNeighbourFriendListActivity.mDatas;
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            initView();
        } catch (Exception e) {
        }

    }


    @Override
    protected void initData() {
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        btnSearch = findViewById(R.id.btn_search_cancle);
        ivBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        ev_search_friend = findViewById(R.id.ev_search_friend);
        rv_search_user = findViewById(R.id.rv_search_user);
        setAdapter();
        // 当键盘弹起键盘的时候，会有各种各样的监听来监听对应的事件，在这里我监听的是键盘上的搜索按钮
        ev_search_friend.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The network check runs for every key event, so while offline each key press and
                // release shows this toast and the Enter search is skipped.
                if (!NetUtils.isConnected(SearchNeighbourActivity.this)) {
                    ToastUtils.show("当前网络连接已经断开，请检查您的网络设置");
                } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(ev_search_friend.getApplicationWindowToken(), 0);
                    }
                    // Runs the same filter as the text watcher, so pressing Enter re-applies the
                    // current query after the keyboard is hidden.
                    searchNeighbourRvAdapter.getFilter().filter(ev_search_friend.getText().toString());
                }
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // key itself.
                return false;

            }
        });

        ev_search_friend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each edit, so results follow the text as it is typed; deleting all
                // text filters with an empty query.
                searchNeighbourRvAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search_user.setLayoutManager(manager);
        //设置adapter
        searchNeighbourRvAdapter = new SearchNeighbourRvAdapter(R.layout.letter_list, mSearchNeighbourFriendItemList, mNeighbourFriendItemTotalList);
        rv_search_user.setAdapter(searchNeighbourRvAdapter);
        //创建空布局
        View view = LayoutInflater.from(this).inflate(R.layout.empty_search_friend_laayout, null);
        // MATCH_PARENT makes the empty-search layout fill the RecyclerView while the result list
        // is empty.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        searchNeighbourRvAdapter.setEmptyView(view);
        searchNeighbourRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items whose user id is "0" do nothing on tap; any other id must be a decimal
                // integer string, since Integer.valueOf below throws otherwise.
                if (!searchNeighbourRvAdapter.getData().get(position).getUserId().equals("0")) {
                    Intent intent = new Intent(SearchNeighbourActivity.this, SingleChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("friendName", mSearchNeighbourFriendItemList.get(position).getUserName());
                    bundle.putString("friendUrl", mSearchNeighbourFriendItemList.get(position).getUserImg());
                    bundle.putInt("chat_to_uid", Integer.valueOf(mSearchNeighbourFriendItemList.get(position).getUserId()));
                    intent.putExtras(bundle);
                    SearchNeighbourActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero for both animation resources turns off the transition when this screen is left.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // The cancel button and the back arrow both just close the screen and set no result.
        switch (v.getId()) {
            case R.id.btn_search_cancle:
                finish();
                break;
            case R.id.iv_back:
                finish();
        }
    }
}
