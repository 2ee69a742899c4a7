/*
 * Shows the signed-in user's neighbour friends as a list with a letter side bar, plus a horizontal
 * strip and count of the friends marked as selected. onCreate requests the friends through
 * EventBiz, and the reply comes back through the EventViewImp callback getNeighborFriends, which
 * builds both adapters. Search runs in MyNeighbourFriendsSearchActivity: both lists go out through
 * DataSave and come back in onActivityResult, which refreshes the strip and reloads the list. The
 * right-hand button returns the selected ids and list to the caller with setResult, and
 * pull-to-refresh refetches only while no friends are loaded.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.event.ReleaseEventActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.DataSave;
import com.s296267833.ybs.adapter.event.HListEventNeighborFriendAdapter;
import com.s296267833.ybs.adapter.event.friend.PersonListViewAdapter;
import com.s296267833.ybs.bean.event.DefaultAddress;
import com.s296267833.ybs.bean.event.NeighborFriends;
import com.s296267833.ybs.biz.EventBiz;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.implementation.event.EventViewImp;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.widget.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.ZzLetterSideBar;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

public class MyNeighbourFriendListOneActivity extends AppCompatActivity implements EventViewImp, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private CustomDialog customDialog;
    private EventBiz eventBiz;
    private ListView mLvFriends;
    private HListEventNeighborFriendAdapter eventNeighborFriendAdapter;
    private RecyclerView mGrid;
    private ZzLetterSideBar sideBar;
    private TextView mDialog;
    private PersonListViewAdapter adapter;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvBack;
    private LinearLayout mEdSearch, mLlSelectedFriend;
    private View line;
    private TextView mTvNumber;

    /**
     * Starts empty and is replaced, first by the adapter's selected contacts and then by the list
     * returned from search, so it should not be cached elsewhere.
     */
    private List<NeighborFriends> selectedFriendslist = new ArrayList<>();//选中的好友列表
    String biaoji = null;
    private int tribeId;
    private int uid;
    /**
     * The only field filled by ButterKnife; the other views are looked up by hand in assignViews.
     */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView keylsv;
    private List<String> keys;

    private boolean isRightSlide = false;
    private static final int BACKNUMBER_NEIGHORFRIENDS = 0;
    /**
     * Friend ids passed in by the caller under "friends"; null if that extra is absent. They are
     * handed to the list adapter when the response arrives.
     */
    private int[] friends;
    private List<NeighborFriends> neighborFriendsRequest;

    private void assignViews() {
        sideBar = findViewById(R.id.sidebar);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvNumber = findViewById(R.id.tv_number);
        mEdSearch = findViewById(R.id.ed_search);
        mLlSelectedFriend = findViewById(R.id.ll_selected_friend);
        mGrid = findViewById(R.id.grid);
        mLvFriends = findViewById(R.id.listView01);
        line = findViewById(R.id.line);
        mDialog = findViewById(R.id.tv_dialog);
        mTvTitle.setText("我的邻居");
        mTvRight.setVisibility(View.GONE);
        mIvBack.setOnClickListener(this);
        // Pull-to-refresh is allowed only when the list is at its very top, so dragging down
        // inside the list scrolls it instead of starting a refresh.
        mLvFriends.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstView = view.getChildAt(firstVisibleItem);

                // 仅当列表滚动到顶部时才允许下拉刷新
                if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                    mSwipeRefreshLayout.setEnabled(true);
                    LogUtils.d("滑动", "true");
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                    LogUtils.d("滑动", "false");
                }
            }
        });

        // Replaces the activity-wide listener set just above; both paths end in finish().
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With nothing selected the user gets a toast and the screen stays open.
                if (selectedFriendslist.size() == 0) {
                    ToastUtils.show(MyNeighbourFriendListOneActivity.this, "请选择邻居好友！");
                } else {
                    Intent intent = new Intent(MyNeighbourFriendListOneActivity.this, ReleaseEventActivity.class);
                    intent.putExtra("permissions", getIntent().getStringExtra("permissions"));
                    // This local array shadows the field; ids are copied in list order, e.g.
                    // selected friends with ids 5 and 9 give {5, 9}.
                    int[] friends = new int[selectedFriendslist.size()];
                    for (int i = 0; i < selectedFriendslist.size(); i++) {
                        friends[i] = selectedFriendslist.get(i).getId();
                    }
                    intent.putExtra("friends", friends);
                    Bundle bundle = new Bundle();
                    // The cast throws ClassCastException if the current list object does not
                    // implement Serializable.
                    bundle.putSerializable("selectedFriendslist", (Serializable) selectedFriendslist);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        mEdSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyNeighbourFriendListOneActivity.this, MyNeighbourFriendsSearchActivity.class);
                // The lists go to the search screen through DataSave instead of the intent;
                // neighborFriends is still null if the first response has not arrived yet.
                DataSave.setSelectedFriendsList(selectedFriendslist);
                DataSave.setNeighborFriends(neighborFriends);
                // Request code 0 is the only case onActivityResult acts on.
                startActivityForResult(intent, BACKNUMBER_NEIGHORFRIENDS);
            }
        });
    }

    /**
     * Null until the first response; afterwards the full list from the server or the list returned
     * by search, and onRefresh checks it to decide whether to refetch.
     */
    private List<NeighborFriends> neighborFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_neighbor_friends);
        // Must run before the swipe layout is configured on the next line, because binding is what
        // assigns mSwipeRefreshLayout.
        ButterKnife.bind(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        eventBiz = new EventBiz(this, this);
        // Views must exist before the request, since the response callback writes to them.
        assignViews();
        tribeId = RequestField.getTribeId(this);
        // Falls back to -1 when no user id is stored.
        uid = (int) SPUtils.get(this, "User_Id", -1);
        friends = getIntent().getIntArrayExtra("friends");
        //获取邻居好友
        eventBiz.getNeighborFriends(tribeId, uid);
    }


    @Override
    public void getDefaultAddress(DefaultAddress defaultAddress) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getNeighborFriends(final List<NeighborFriends> neighborFriends) {
        // Stops the spinner whether the reply came from the first load or from a pull-to-refresh.
        mSwipeRefreshLayout.setRefreshing(false);
        neighborFriendsRequest = neighborFriends;
        this.neighborFriends = neighborFriends;
        // A null reply leaves the adapters and views as they were.
        if (neighborFriends != null) {
            HttpLogger.i(neighborFriends.size());
            adapter = new PersonListViewAdapter(this, neighborFriends, friends);
            /**设置是否有选择功能，默认有．*/
            adapter.setSelect(false);
            // The selection strip starts from whatever the adapter reports as selected after it is
            // built with the caller's friend ids.
            selectedFriendslist = adapter.getSelectContacts();
           /** 默认邻居好友*/
            mLvFriends.setAdapter(adapter);
            adapter.updateListView(neighborFriends);
            initEvent();
            // E.g. three selected friends give "共3人".
            mTvNumber.setText("共" + selectedFriendslist.size() + "人");
            mLvFriends.setAdapter(adapter);
            // A non-empty selection shows the divider, strip and count and colours the right-hand
            // text yellow; an empty one hides them.
            if (selectedFriendslist != null && selectedFriendslist.size() > 0) {
                mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                line.setVisibility(View.VISIBLE);
                mLlSelectedFriend.setVisibility(View.VISIBLE);
                mTvNumber.setVisibility(View.VISIBLE);
            } else {
                mTvRight.setTextColor(getResources().getColor(R.color.release_text_color));
                line.setVisibility(View.GONE);
                mLlSelectedFriend.setVisibility(View.GONE);
                mTvNumber.setVisibility(View.GONE);
            }
     /*选中邻居好友*/
            eventNeighborFriendAdapter = new HListEventNeighborFriendAdapter(this, selectedFriendslist, R.layout.item_selected_friend);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mGrid.setLayoutManager(layoutManager);
            mGrid.setAdapter(eventNeighborFriendAdapter);
            // Taps open the friend's card, indexing into the list captured from this reply;
            // setAdapter later swaps this for a callback that does nothing.
            adapter.setItemRbI(new PersonListViewAdapter.ItemRbI() {
                @Override
                public void itemOnclick(int position, boolean isChecked) {
                    Intent intentLookFriend = new Intent(MyNeighbourFriendListOneActivity.this, PersonalCardActivity.class);
                    intentLookFriend.putExtra("look_personal_card", String.valueOf(neighborFriends.get(position).getId()));
                    intentLookFriend.putExtra("friend_name_or_mark", neighborFriends.get(position).getName());
                    MyNeighbourFriendListOneActivity.this.startActivity(intentLookFriend);
                }
            });
        }


    }

    @Override
    public void launchEvent(boolean isLaunchOk) {

    }

    @Override
    public void showDialog() {
        customDialog.show();
    }

    @Override
    public void dissmissDialog() {
        // Also stops the refresh spinner, so a finished request clears both indicators.
        customDialog.dismiss();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called after each list load, so the side bar and item listener are re-registered against the
     * current adapter.
     */
    public void initEvent() {

        //设置右侧触摸监听
        sideBar.setLetterTouchListener(mLvFriends, adapter, mDialog, new OnLetterTouchListener() {
            @Override
            public void onLetterTouch(String letter, int position) {
                HttpLogger.i(letter);
            }

            @Override
            public void onActionUp() {
            }
        });

        mLvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on header rows are ignored; list positions count headers first.
                if (position < mLvFriends.getHeaderViewsCount()) {
                    return;
                }
                TextView tvName = view.findViewById(R.id.tv_name);
                String name = tvName.getText().toString().trim();
            }
        });

    }

    /**
     * Reloads the list from search results, showing a toast when they are null or empty before
     * passing them on to the adapter.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setAdapter(List<NeighborFriends> results) {
        if (results == null || results.size() == 0) {
            ToastUtils.show("没有该好友！");
        }
        adapter.updateListView(results);
        initEvent();

        // After a search the item callback is replaced by one that does nothing, so tapping a row
        // no longer opens a card.
        adapter.setItemRbI(new PersonListViewAdapter.ItemRbI() {
            @Override
            public void itemOnclick(int position, boolean isChecked) {
            }
        });
    }


    @Override
    public void onRefresh() {
        // A list that is already loaded and non-empty is not refetched; the spinner is just
        // stopped.
        if (neighborFriends != null && neighborFriends.size() != 0) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            tribeId = RequestField.getTribeId(this);
            uid = (int) SPUtils.get(this, "User_Id", -1);
            // Re-reads tribe and user before calling the three-argument request with true.
            eventBiz.getNeighborFriends(tribeId, uid, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any failure is caught and printed; a null data intent throws before any field changes,
        // so state stays as it was.
        try {
            Bundle budle = data.getExtras();
            // Handling depends only on the request code, not on resultCode.
            switch (requestCode) {
                case BACKNUMBER_NEIGHORFRIENDS:
                    neighborFriends = (List<NeighborFriends>) budle.getSerializable("neighborFriends");
                    selectedFriendslist = (List<NeighborFriends>) budle.getSerializable("selectedFriendslist");
                    // Same visibility rules as after the first load, now applied to the selection
                    // returned by search.
                    if (selectedFriendslist.size() == 0) {
                        mTvRight.setTextColor(getResources().getColor(R.color.release_text_color));
                        line.setVisibility(View.GONE);
                        mLlSelectedFriend.setVisibility(View.GONE);
                        mTvNumber.setVisibility(View.GONE);
                    } else {
                        mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                        line.setVisibility(View.VISIBLE);
                        mLlSelectedFriend.setVisibility(View.VISIBLE);
                        mTvNumber.setVisibility(View.VISIBLE);
                    }
                    mTvNumber.setText("共" + selectedFriendslist.size() + "人");
                    // The strip adapter gets the new list and is redrawn before the main list is
                    // reloaded.
                    eventNeighborFriendAdapter.setContacts(selectedFriendslist);
                    eventNeighborFriendAdapter.notifyDataSetChanged();
                    setAdapter(neighborFriends);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon's id is handled; any other view id falls through.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
