/*
 * Shows the current user's activity group chats as a list built from the local badge table, with
 * each row carrying its unread count, and opens the chat when a row is tapped. initUI sets up the
 * views and registers a receiver for the "com.ybs.group" broadcast, and initData opens the badge
 * database. Each onResume or pull-to-refresh asks MessageBiz to fetch unread messages using that
 * helper, database and user id. The rows themselves are rebuilt only in refreshMessageList, which
 * that broadcast triggers. MessageBiz reports back through the MessageViewImp callbacks, where
 * dissmissDialog stops the refresh spinner.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.groupchat.RvMsgListAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.conFirmAnOrder.BadgeBean;
import com.s296267833.ybs.bean.groupchat.GroupChatMsgListBean;
import com.s296267833.ybs.biz.MessageBiz;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.implementation.confirmAnOrder.MessageViewImp;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupChatMsgListActivity extends BaseActivity implements MessageViewImp, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_back) ImageView ivBack;
    /**
     * Rows shown by mAdapter. refreshMessageList clears and refills this same list in place rather
     * than replacing it, then notifies the adapter that was built over it in initRecyclerView.
     */
    private ArrayList<GroupChatMsgListBean> mData;
    private RvMsgListAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.rv_msg_list) RecyclerView rvMsgList;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The helper and db are opened once in initData and reused for every fetch and query. getData
     * and refreshMessageList both depend on initData having run first.
     */
    private BadgeSQLiteOpenHelper openHelper;
    private SQLiteDatabase db;
    private BroadcastReceivers broadcastReceivers;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_chat_group_chatmsg_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Every broadcast with this action rebuilds
        // the list from the database.
        broadcastReceivers=new BroadcastReceivers();
        registerReceiver(broadcastReceivers,new IntentFilter("com.ybs.group"));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        rvMsgList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first visible child's top is at or
                // below the top of the list, so a downward drag in mid-list scrolls instead of
                // refreshing. An empty list yields 0, which keeps refresh enabled.
                int topRowVerticalPosition=(recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0:recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void initData() {
        openHelper=new BadgeSQLiteOpenHelper(getBaseContext());
        db=openHelper.getWritableDatabase();
        tvTitle.setText("活动群聊");
        // initRecyclerView creates mAdapter, so it must run before setListener attaches the click
        // listener to it.
        initRecyclerView();
        setListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume brings the unread counts up to date after returning from a
        // chat. The visible rows change only when refreshMessageList runs.
        getData();
    }
    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The tapped row's id and name are handed to GroupChatActivity under the keys
                // "groupId" and "activity_name". position indexes mData directly.
                bundle.putString("groupId",mData.get(position).getId());
                bundle.putString("activity_name",mData.get(position).getActivity_name());
                startActivity(GroupChatActivity.class,bundle);

            }
        });
    }

    private void getData() {
        MessageBiz messageBiz=new MessageBiz(this,this);
        // Passes the shared helper, the database and the current user id. This activity serves as
        // both the context and the MessageViewImp that receives the callbacks.
        messageBiz.getsAnUnreadMessage(openHelper,db, MyApplication.getInstanse().getmUid());
    }



    private void initRecyclerView() {
        mData=new ArrayList<>();
        LinearLayoutManager mManager= new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        rvMsgList.setLayoutManager(mManager);
        mAdapter=new RvMsgListAdapter(R.layout.rv_item_group_chat_msg_list,mData);
        rvMsgList.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
    @Override
    public void showDialog() {

    }
    @Override
    public void dissmissDialog() {
        // Called when a fetch ends, so the spinner that onRefresh or the swipe gesture started
        // stops here.
        mSwipeRefreshLayout.setRefreshing(false);
        
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initUI. Leaving it registered would leak the
        // receiver beyond the activity's life.
        unregisterReceiver(broadcastReceivers);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hideLoading();
            mLoadingDialog = null;
        }
    }


    private void refreshMessageList() {
        // On a rebuild, the old rows are cleared and an empty-state view is attached before the
        // new rows are read. As a result, a query with no group rows leaves the empty layout
        // showing.
        if (mData==null){
            mData=new ArrayList<>();
        }else {
            mData.clear();
            View emptyView=LayoutInflater.from(this).inflate(R.layout.all_empty_layout,null);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            mAdapter.setEmptyView(emptyView);
            mAdapter.notifyDataSetChanged();
        }
        // Reads every badge row for the current user. Only rows of type 1 become group chat rows;
        // rows of any other type are skipped.
        List<BadgeBean> badgeBeans=openHelper.queryReturnList(db,MyApplication.getInstanse().getmUid());
        int unReadSizeSum=0;
        for (int i = 0; i <badgeBeans.size() ; i++) {
            BadgeBean badgeBean =badgeBeans.get(i);
            if (badgeBean.getType()==1){
                GroupChatMsgListBean bean=new GroupChatMsgListBean();
                // The numeric ids and content types are stored as text in the row bean, which is
                // the form the adapter and the click handler read back.
                bean.setId(""+badgeBean.getOtherid());
                bean.setActivity_name(badgeBean.getNickname());
                bean.setNewaddtime(badgeBean.getAddtime());
                bean.setContent(badgeBean.getContent());
                bean.setContent_type(""+badgeBean.getContentType());
                bean.setImg(badgeBean.getImgurl());
                // Unread counts are summed across the kept rows. For example, amounts of 3 and 2
                // give unReadSizeSum 5, while rows that all have 0 give 0.
                int unReadSize=Integer.valueOf(badgeBean.getAmount());
                unReadSizeSum=unReadSizeSum+unReadSize;
                bean.setIsread_size(""+unReadSize);
                mData.add(bean);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Only when some row has unread messages is the empty view set again and the adapter
        // reattached to the RecyclerView.
        if (unReadSizeSum!=0){
            View emptyView=LayoutInflater.from(this).inflate(R.layout.all_empty_layout,null);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            mAdapter.setEmptyView(emptyView);
            rvMsgList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onRefresh() {
        // Performs the same fetch as getData; dissmissDialog ends the spinner that this gesture
        // started.
        MessageBiz messageBiz=new MessageBiz(this,this);
        messageBiz.getsAnUnreadMessage(openHelper,db, MyApplication.getInstanse().getmUid());
    }



    /**
     * Declared as an inner class so onReceive can call refreshMessageList on the enclosing
     * activity directly.
     */
    class BroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            HttpLogger.i("收到广播");
            refreshMessageList();
        }
    }


}
