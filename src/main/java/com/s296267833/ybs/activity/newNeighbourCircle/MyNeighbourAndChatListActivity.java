/*
 * Shows the current user's stored chat conversations in a pull-to-refresh list, and lets the user
 * open one or delete one. setHistoryData appends local LitePal rows to mDatas. initData calls it
 * once. onResume and the "com.ybs.singleChat" broadcast clear mDatas first and then call it again,
 * so each reload replaces the rows instead of duplicating them. A pull-down hands a fetch to
 * MessageBiz, passing the shared badge database, and MessageBiz's dissmissDialog callback stops
 * the spinner. Tapping a row opens SingleChatActivity, and long-pressing a row shows a popup whose
 * button deletes that conversation from the database and from the list.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.activity.neighborCircle.NeighborMsgRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.biz.MessageBiz;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.implementation.confirmAnOrder.MessageViewImp;
import com.s296267833.ybs.listitem.neighborCiecle.NeighborMsgRvItem;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.util.DensityUtil;
import com.s296267833.ybs.util.http.HttpLogger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Serves as its own click, refresh and MessageViewImp listener. setAdapter, run from initData,
 * uses rvShowMyMsgList, which is bound in initUI.
 */
public class MyNeighbourAndChatListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MessageViewImp {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_look_my_friend)
    RelativeLayout rlLookMyFriend;
    @BindView(R.id.rv_show_my_msg_list)
    RecyclerView rvShowMyMsgList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private List<NeighborMsgRvItem> mDatas;
    /**
     * Skips the reload on the first onResume because initData has just loaded the list. It is set
     * to false after every resume.
     */
    private boolean isTheFirstTime = true;
    private NeighborMsgRvAdapter neighborMsgRvAdapter;
    /**
     * The helper and its writable database are opened once in initData and reused by
     * deleteChatFriend and by each MessageBiz refresh.
     */
    private BadgeSQLiteOpenHelper openHelper;
    private SQLiteDatabase db;
    /**
     * Kept so that onDestroy can unregister the receiver. It stays null if initData never ran.
     */
    private BroadcastReceivers broadcastReceivers;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_neighbour_and_chat_list);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(this);
        rlLookMyFriend.setOnClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Checks the top offset of the first visible child on every scroll to decide whether a
        // swipe may start a refresh.
        rvShowMyMsgList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh only while the list is scrolled to the top
                int i = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                // A negative top means the first child is partly off screen, so swipe is disabled.
                // An empty list gives 0, which leaves it enabled.
                mSwipeRefreshLayout.setEnabled(i >= 0);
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
        registBroadCastRecevier();
        // mDatas must exist before setAdapter, which passes it to the adapter and checks its size.
        mDatas = new ArrayList<>();
        // setAdapter must run before setHistoryData, because setHistoryData calls
        // notifyDataSetChanged on the adapter.
        setAdapter();
        setHistoryData(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isTheFirstTime) {
            // Clearing is required because setHistoryData appends. Without it, every return to
            // this screen would repeat every row.
            mDatas.clear();
            setHistoryData(0);
        }
        isTheFirstTime = false;
    }

    private void registBroadCastRecevier() {
        broadcastReceivers = new BroadcastReceivers();
        // Only intents with this exact action string trigger a reload.
        registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.singleChat"));
    }

    class BroadcastReceivers extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            HttpLogger.i("收到广播");
            Log.d("zero", "onReceive: intent="+intent);
            // Clears and reloads on each broadcast, in the same way as onResume.
            if(mDatas!=null){
            mDatas.clear();}
            setHistoryData(0);
        }
    }

    /**
     * Appends the stored rows for the current user id, newest msgtime first. The flag argument is
     * never read. The adapter is notified after every load, even when no rows are found.
     */
    private void setHistoryData(int flag) {
        // Matches userid against the current uid in string form. For example, uid 345 selects rows
        // where userid = "345", sorted newest first.
        List<NeighborMsgRvItem> unReadList = DataSupport.where("userid = ?", String.valueOf(MyApplication.getInstanse().getmUid())).order("msgtime desc").find(NeighborMsgRvItem.class);
        if (unReadList != null && unReadList.size() > 0) {
            mDatas.addAll(unReadList);
        }
        neighborMsgRvAdapter.notifyDataSetChanged();
    }

    private PopupWindow deleteMsgPopupWindow;

    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowMyMsgList.setLayoutManager(manager);
        neighborMsgRvAdapter = new NeighborMsgRvAdapter(R.layout.neighbor_msg_rv_item, mDatas);
        // mDatas is always empty here, since setAdapter runs only from initData right after mDatas
        // is created. The list is therefore stretched to fill its parent, which gives the empty
        // view the full area.
        if (mDatas.size() == 0) {
            rvShowMyMsgList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        // The empty view's icon and text are picked once, from the network state at creation time.
        // They are not updated if the connection changes later.
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_info_icon_gp));
            tvEmpty.setText("暂无聊天记录");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
        neighborMsgRvAdapter.setEmptyView(emptyView);
        rvShowMyMsgList.setAdapter(neighborMsgRvAdapter);
        setListener();
    }

    private void setListener() {
        neighborMsgRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The stored row is found by the pair (userid, senduid) rather than by list
                // position. Only the first match has msgNum set to "0" and saved.
                int sendUid = mDatas.get(position).getSendUid();
                int curUid = mDatas.get(position).getUserId();
                List<NeighborMsgRvItem> beans = DataSupport.where("userid=? and senduid=?", "" + curUid, "" + sendUid).find(NeighborMsgRvItem.class);
                if (beans != null && beans.size() > 0) {
                    beans.get(0).setMsgNum("0");
                    beans.get(0).save();
                }
                Intent intent = new Intent(MyNeighbourAndChatListActivity.this, SingleChatActivity.class);
                Bundle bundle = new Bundle();
                // Stored user names are Base64 encoded. They are decoded here, and the bytes are
                // turned into a String with the platform default charset.
                String name = new String(Base64.decode(mDatas.get(position).getUserName(), Base64.DEFAULT));
                bundle.putString("friendName",name);
                bundle.putString("friendUrl",mDatas.get(position).getUserHeader());
                bundle.putInt("chat_to_uid",Integer.valueOf(mDatas.get(position).getSendUid()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        neighborMsgRvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                int viewHeight = view.getHeight();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                float locationY = location[1];
                View contentView = LayoutInflater.from(MyNeighbourAndChatListActivity.this).inflate(R.layout.delete_chat_msg_popupwindow, null);
                ImageView imageView = contentView.findViewById(R.id.iv_delete_msg);
                // The delete button captures the long-pressed position, and deleteChatFriend
                // removes that index.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteChatFriend(position);
                    }
                });
                // Passing true makes the popup focusable, so it takes touches and the back key
                // while it is shown.
                deleteMsgPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                deleteMsgPopupWindow.setTouchable(true);
                deleteMsgPopupWindow.setOutsideTouchable(true);
                // A background drawable is set together with outside-touchable so that a touch
                // outside the popup dismisses it.
                deleteMsgPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // showAsDropDown places the popup below the row. The x offset is half the screen
                // width minus dp_40. The y offset is -dp_70 - dp_70/2 - dp_7, which lifts it back
                // over the row. For example, with dp_70 = 140px and dp_7 = 14px, y = -140 - 70 -
                // 14 = -224px.
                deleteMsgPopupWindow.showAsDropDown(view, DensityUtil.getScreenWidth(MyNeighbourAndChatListActivity.this) / 2 - getResources().getDimensionPixelSize(R.dimen.dp_40), -getResources().getDimensionPixelSize(R.dimen.dp_70) + (-getResources().getDimensionPixelSize(R.dimen.dp_70) / 2) + (-getResources().getDimensionPixelSize(R.dimen.dp_7)));
                return true;
            }
        });
    }

    private void deleteChatFriend(int position) {
        // Deletes the stored rows for the current uid and this row's sender uid before the row is
        // dropped from the adapter.
        openHelper.deletebyOtherid(db, MyApplication.getInstanse().getmUid(), neighborMsgRvAdapter.getData().get(position).getSendUid(), 0);
        neighborMsgRvAdapter.getData().remove(position);
        neighborMsgRvAdapter.notifyDataSetChanged();
        // After the last row is removed, the list is stretched so that the empty view fills the
        // screen.
        if (neighborMsgRvAdapter.getData().size() <= 0) {
            rvShowMyMsgList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Dismisses the popup that belongs to this long-press. Each long-press replaces
        // deleteMsgPopupWindow with a new popup.
        deleteMsgPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_look_my_friend:
                Intent intent = new Intent(this, MyNeighbourFriendListOneActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where initData never ran and so the receiver was never registered.
        if (broadcastReceivers != null) {
            unregisterReceiver(broadcastReceivers);
        }
    }

    @Override
    public void onRefresh() {
        // A new MessageBiz is made on each pull, with this activity as both the context and the
        // view. The spinner keeps running until MessageBiz calls dissmissDialog.
        MessageBiz messageBiz = new MessageBiz(this, this);
        messageBiz.getsAnUnreadMessage(openHelper, db, MyApplication.getInstanse().getmUid());
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dissmissDialog() {
        // Ends the pull-to-refresh spinner that onRefresh started.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
