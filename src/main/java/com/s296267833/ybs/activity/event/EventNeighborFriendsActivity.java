/*
 * Loads the user's neighbour friends through EventBiz and shows them in a letter-indexed list with
 * the passed ids preselected. It keeps selectedFriendslist, a horizontal strip of the chosen
 * friends and a count in step as rows are ticked. The network reply arrives in getNeighborFriends,
 * which builds both adapters, and showSelected is the single place that refreshes the strip, the
 * count and the confirm colour. Search hands both lists to another screen through DataSave and
 * reads the selection back when that screen returns. Confirm returns ids and friend objects in the
 * order they were selected.
 */
package com.s296267833.ybs.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.DataSave;
import com.s296267833.ybs.adapter.event.HListEventNeighborFriendAdapter;
import com.s296267833.ybs.adapter.event.friend.PersonListViewAdapter;
import com.s296267833.ybs.base.NoAactivityBarBaseActivity;
import com.s296267833.ybs.bean.event.DefaultAddress;
import com.s296267833.ybs.bean.event.NeighborFriends;
import com.s296267833.ybs.biz.EventBiz;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.implementation.event.EventViewImp;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.ZzLetterSideBar;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

/**
 * 选择邻居好友：extra "permissions"（部分可见 / 不给谁看）和已选好友 id "friends"（int[]）。
 * 点“确定”返回 permissions、friends（int[]）和 selectedFriendslist（所选 NeighborFriends）。
 */
public class EventNeighborFriendsActivity extends NoAactivityBarBaseActivity implements EventViewImp,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Request code for the search screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_SEARCH = 0;

    private EventBiz eventBiz;
    private CustomDialog customDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mLvFriends;
    private ZzLetterSideBar sideBar;
    private TextView mTvRight, mTvNumber, mDialog;
    private View line, mLlSelectedFriend;
    private RecyclerView mGrid;
    private PersonListViewAdapter adapter;
    private HListEventNeighborFriendAdapter selectedAdapter;
    private List<NeighborFriends> neighborFriends;
    /**
     * Starts empty, is replaced by the adapter's selection once data loads, and is replaced again
     * by DataSave's list after a search; showSelected hands each new list to the strip adapter.
     */
    private List<NeighborFriends> selectedFriendslist = new ArrayList<>();
    /**
     * Ids passed in by the caller, null when the extra is absent; they go to the adapter, which
     * marks the initial ticks from them.
     */
    private int[] friends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_neighbor_friends);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("permissions"));
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setText("确定");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ed_search).setOnClickListener(this);
        mTvNumber = findViewById(R.id.tv_number);
        mDialog = findViewById(R.id.tv_dialog);
        line = findViewById(R.id.line);
        mLlSelectedFriend = findViewById(R.id.ll_selected_friend);
        mGrid = findViewById(R.id.grid);
        mGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLvFriends = findViewById(R.id.listView01);
        sideBar = findViewById(R.id.sidebar);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        // EventBiz reports back through this activity's EventViewImp methods, which use the views,
        // so the request below comes after view setup.
        eventBiz = new EventBiz(this, this);
        friends = getIntent().getIntArrayExtra("friends");
        // The user id is read from preferences, with -1 as the default when none is stored.
        eventBiz.getNeighborFriends(RequestField.getTribeId(this), (int) SPUtils.get(this, "User_Id", -1));
    }

    @Override
    public void getNeighborFriends(List<NeighborFriends> neighborFriends) {
        // The spinner stops on every reply; a null list keeps whatever was shown before.
        mSwipeRefreshLayout.setRefreshing(false);
        if (neighborFriends == null) {
            return;
        }
        this.neighborFriends = neighborFriends;
        adapter = new PersonListViewAdapter(this, neighborFriends, friends);
        // 传入的 friends 在这里标为已选
        selectedFriendslist = adapter.getSelectContacts();
        adapter.setItemRbI(new PersonListViewAdapter.ItemRbI() {
            @Override
            public void itemOnclick(int position, boolean cancel) {
                // Ticking a row sets the friend's permissions to 1 and adds the friend; unticking
                // sets 2 and removes it, matched through equals. The whole list is then redrawn
                // and the strip refreshed.
                NeighborFriends nf = (NeighborFriends) adapter.getItem(position);
                nf.setPermissions(cancel ? 2 : 1);
                if (cancel) {
                    selectedFriendslist.remove(nf);
                } else {
                    selectedFriendslist.add(nf);
                }
                adapter.notifyDataSetChanged();
                showSelected();
            }
        });
        mLvFriends.setAdapter(adapter);
        sideBar.setLetterTouchListener(mLvFriends, adapter, mDialog, new OnLetterTouchListener() {
            @Override
            public void onLetterTouch(String letter, int position) {
            }

            @Override
            public void onActionUp() {
            }
        });
        // Built after the main adapter and on the same pass, so every showSelected call, including
        // those from row clicks, finds it assigned.
        selectedAdapter = new HListEventNeighborFriendAdapter(this, selectedFriendslist, R.layout.item_selected_friend);
        mGrid.setAdapter(selectedAdapter);
        showSelected();
    }

    /** 已选好友栏、人数和“确定”的颜色 */
    private void showSelected() {
        // With nothing chosen, the strip and divider are hidden and confirm uses
        // release_text_color; choosing one friend shows them and switches confirm to
        // release_item_type_yellow_color.
        boolean any = selectedFriendslist.size() > 0;
        mTvRight.setTextColor(getResources().getColor(any ? R.color.release_item_type_yellow_color : R.color.release_text_color));
        line.setVisibility(any ? View.VISIBLE : View.GONE);
        mLlSelectedFriend.setVisibility(any ? View.VISIBLE : View.GONE);
        mTvNumber.setText("共" + selectedFriendslist.size() + "人");
        selectedAdapter.setContacts(selectedFriendslist);
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ed_search:
                // Search is possible only once the list has loaded; both lists are passed through
                // DataSave's static setters rather than as intent extras.
                if (neighborFriends != null) {
                    DataSave.setSelectedFriendsList(selectedFriendslist);
                    DataSave.setNeighborFriends(neighborFriends);
                    startActivityForResult(new Intent(this, FriendsSearchActivity.class), REQUEST_SEARCH);
                }
                break;
            case R.id.tv_right:
                // An empty selection is refused with a toast, and the screen stays open.
                if (selectedFriendslist.size() == 0) {
                    ToastUtils.show(this, "请选择邻居好友！");
                } else {
                    // Ids follow the order of selection: choosing the friends with ids 7 and then
                    // 12 returns {7, 12}.
                    int[] ids = new int[selectedFriendslist.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = selectedFriendslist.get(i).getId();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("permissions", getIntent().getStringExtra("permissions"));
                    intent.putExtra("friends", ids);
                    // Copied into an ArrayList, so the list goes in as a Serializable extra
                    // separate from the field.
                    intent.putExtra("selectedFriendslist", new ArrayList<>(selectedFriendslist));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页直接改 DataSave 里的两个列表
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && adapter != null) {
            // Takes DataSave's selection as the new list; the adapter null check also guarantees
            // that selectedAdapter exists for showSelected.
            selectedFriendslist = DataSave.mSelectedFriendslist;
            adapter.notifyDataSetChanged();
            showSelected();
        }
    }

    /** 列表已加载时下拉只收起，空列表时重新请求 */
    @Override
    public void onRefresh() {
        // A non-empty loaded list means there is nothing to reload, so the three-argument request
        // runs only when the list is missing or empty.
        if (neighborFriends != null && neighborFriends.size() != 0) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            eventBiz.getNeighborFriends(RequestField.getTribeId(this), (int) SPUtils.get(this, "User_Id", -1), true);
        }
    }

    /**
     * Unused EventViewImp callbacks; this screen needs only the friend list and the dialog hooks.
     */
    @Override
    public void getDefaultAddress(DefaultAddress defaultAddress) {
    }

    @Override
    public void launchEvent(boolean success) {
    }

    @Override
    public void showDialog() {
        customDialog.show();
    }

    @Override
    public void dissmissDialog() {
        // Also stops the pull-to-refresh spinner, so it ends together with the progress dialog.
        customDialog.dismiss();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
