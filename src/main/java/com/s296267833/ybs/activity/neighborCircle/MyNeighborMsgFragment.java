/*
 * Shows the current user's chat conversations as a list, newest first. On every resume it reads
 * the locally stored chat rows for the current uid, turns each into a NeighborMsgRvItem and
 * rebuilds the adapter over the shared mDatas list. The list item has a Base64-decoded name, a
 * content summary chosen by message type, and a normalised time. A receiver registered in
 * onCreateView and unregistered in onDestroyView edits that same list when a single-chat broadcast
 * arrives: it drops the peer's old entry and puts a fresh summary on top. Tapping a row opens
 * SingleChatActivity for that peer.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.bean.im.ChatMsgBean;
import com.s296267833.ybs.bean.litepal.UserChatListLitePal;
import com.s296267833.ybs.listitem.neighborCiecle.NeighborMsgRvItem;
import com.s296267833.ybs.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * 消息fragment  附近的人 站内消息
 */
public class MyNeighborMsgFragment extends Fragment {


    @BindView(R.id.rv_neighbor_msg)
    RecyclerView rvNeighborMsg;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view is only valid between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Shared by the adapter, the click listener and the receiver. It is replaced by a new list on
     * each resume, and the adapter is rebuilt at the same time so both hold the same reference.
     */
    private List<NeighborMsgRvItem> mDatas;
    private NeighborMsgRvAdapter neighborMsgRvAdapter;
    private GetNewChatMegReceiver getNewChatMegReceiver;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is bound here before onResume calls setAdapter, which touches rvNeighborMsg.
        View view = inflater.inflate(R.layout.fragment_my_neighbor_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered once per view; onDestroyView unregisters the same instance.
        registBroadCastRecevier();

        return view;
    }

    private void registBroadCastRecevier() {
        getNewChatMegReceiver = new GetNewChatMegReceiver();
        //注册广播
        IntentFilter getChatMsgFilter = new IntentFilter();
        getChatMsgFilter.addAction("com.prisanor.singlechat");
        AppUtils.registerAppReceiver(getActivity(), getNewChatMegReceiver, getChatMsgFilter);
    }

    /**
     * Called from onResume, so the list is rebuilt from storage each time the fragment becomes
     * visible again.
     */
    private void initData() {
        setHistoryData();

    }

    private void setHistoryData() {
        mDatas = new ArrayList<>();
        // Only rows whose myId equals the logged-in uid are loaded, newest msgTime first, so index
        // 0 is the latest conversation.
        List<UserChatListLitePal> userChatListLitePals = DataSupport.where("myId = ?", String.valueOf(MyApplication.getInstanse().getmUid())).order("msgTime desc").find(UserChatListLitePal.class);
        for (int i = 0; i < userChatListLitePals.size(); i++) {
            NeighborMsgRvItem neighborMsgRvItem = setChatList(userChatListLitePals.get(i));
            mDatas.add(neighborMsgRvItem);
        }
        setAdapter();
    }

    /**
     * Maps one stored row to a list item. A content type outside 1 to 5 leaves the content unset,
     * and an unparseable time leaves the time unset.
     */
    private NeighborMsgRvItem setChatList(UserChatListLitePal chatMsgBean) {

        NeighborMsgRvItem neighborMsgRvItem = new NeighborMsgRvItem();

        neighborMsgRvItem.setUserId(chatMsgBean.getUserId());
        neighborMsgRvItem.setUserHeader(chatMsgBean.getUserHeader());
        // The unread count is always blank here.
        neighborMsgRvItem.setMsgNum("");
        // The stored nickname is Base64 text and is decoded into a String with the platform
        // default charset.
        neighborMsgRvItem.setUserName(new String(Base64.decode(chatMsgBean.getUserName(), Base64.DEFAULT)));


            /*
             * 消息类型：1=paper文本消息， 2=img图片消息
             *               3=audio 音频消息 ， 4=video 视讯消息
             *              5=撤回消息
             *
             * */
        int content_type=chatMsgBean.getMsgContentType();
        if (content_type == 1) {//1=paper文本消息
            neighborMsgRvItem.setMsgContent(new String(Base64.decode(chatMsgBean.getMsgContent(), Base64.DEFAULT)));
        }else if(content_type==2){//2=img图片消息
            neighborMsgRvItem.setMsgContent("[图片]");
        }
        else if(content_type==3){//3=audio 音频消息
            neighborMsgRvItem.setMsgContent("[语音]");
        }
        else if(content_type==4){//4=video 视讯消息
            neighborMsgRvItem.setMsgContent("[视频]");
        }
        else if(content_type==5){//5=撤回消息
            // For a retracted message, whether the row's user id equals the own uid picks between
            // the two retraction texts.
            if(chatMsgBean.getUserId() == MyApplication.getInstanse().getmUid()){
                neighborMsgRvItem.setMsgContent("你撤回了一条消息");
            }
            else if(chatMsgBean.getUserId() != MyApplication.getInstanse().getmUid()){
                neighborMsgRvItem.setMsgContent("对方撤回了一条消息");
            }
        }

        // Any ASCII letter marks the time as Date.toString-style text with day and month names,
        // which goes to the first branch. A purely numeric "yyyy-MM-dd HH:mm:ss" string goes to
        // the second branch.
        Pattern p = Pattern.compile("[a-zA-Z]");
        if(p.matcher(chatMsgBean.getMsgTime()).find()) {

            // Locale.US lets English day and month names parse on any device locale. CST is
            // matched as literal text, so any other zone text fails, d stays null and no time is
            // set.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
            Date d = null;
            try {
                d = sdf.parse(chatMsgBean.getMsgTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (d != null) {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                neighborMsgRvItem.setMsgTime(sdf2.format(d));
            }
        }else {
            // The time is parsed and reformatted with the same pattern. Lenient parsing normalises
            // out-of-range fields, for example minute 61 becomes the next hour plus one minute. A
            // parse failure leaves the time unset.
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                neighborMsgRvItem.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sdf3.parse(chatMsgBean.getMsgTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }




        return neighborMsgRvItem;


    }


    /**
     * Reloading here makes the list reflect chats saved while another screen, such as
     * SingleChatActivity, was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Each call creates a new layout manager, adapter, empty view and click listener over the
     * current mDatas.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNeighborMsg.setLayoutManager(manager);
        neighborMsgRvAdapter = new NeighborMsgRvAdapter(R.layout.neighbor_msg_rv_item, mDatas);
        // With no rows, the recycler is stretched to fill its parent so the empty view below can
        // show at full size.
        if (mDatas.size() == 0) {
            rvNeighborMsg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.all_empty_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The adapter shows this view in place of rows while its list is empty.
        neighborMsgRvAdapter.setEmptyView(view);
        rvNeighborMsg.setAdapter(neighborMsgRvAdapter);

        neighborMsgRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), SingleChatActivity.class);
                Bundle bundle = new Bundle();
                // The click reads mDatas by position. This matches the adapter because the adapter
                // was built on this same list and the receiver edits that same list.
                bundle.putString("friendName", mDatas.get(position).getUserName());
                bundle.putString("friendUrl", mDatas.get(position).getUserHeader());
                bundle.putInt("chat_to_uid", Integer.valueOf(mDatas.get(position).getUserId()));
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This unregisters the receiver registered in onCreateView through AppUtils.
        getActivity().unregisterReceiver(getNewChatMegReceiver);
    }

    /**
     * Keeps the visible list current without waiting for the next resume. The intent must carry a
     * ChatMsgBean under "single_chat_quit_msg".
     */
    public class GetNewChatMegReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                ChatMsgBean chatMsgBean =(ChatMsgBean)
                intent.getSerializableExtra("single_chat_quit_msg");

                //先删除重复项数据
                for (int i = 0; i < mDatas.size(); i++) {
                    if( chatMsgBean.getUid() == mDatas.get(i).getUserId()){
                        mDatas.remove(i);
                        break;
                    }
                }



                NeighborMsgRvItem neighborMsgRvItem = new NeighborMsgRvItem();
                neighborMsgRvItem.setUserId(chatMsgBean.getUid());
                neighborMsgRvItem.setUserHeader(chatMsgBean.getImgUrl());
                neighborMsgRvItem.setMsgNum("");
                neighborMsgRvItem.setUserName(new String(Base64.decode(chatMsgBean.getNickname(), Base64.DEFAULT)));


            /*
             * 消息类型：1=paper文本消息， 2=img图片消息
             *               3=audio 音频消息 ， 4=video 视讯消息
             *              5=撤回消息
             *
             * */
                int content_type=chatMsgBean.getStatus()==0?5:chatMsgBean.getContent_type();
                if (content_type == 1) {//1=paper文本消息
                    neighborMsgRvItem.setMsgContent(new String(Base64.decode(chatMsgBean.getContent(), Base64.DEFAULT)));
                }else if(content_type==2){//2=img图片消息
                    neighborMsgRvItem.setMsgContent("[图片]");
                }
                else if(content_type==3){//3=audio 音频消息
                    neighborMsgRvItem.setMsgContent("[语音]");
                }
                else if(content_type==4){//4=video 视讯消息
                    neighborMsgRvItem.setMsgContent("[视频]");
                }
                else if(content_type==5){//5=撤回消息
                    if(chatMsgBean.getUid() == MyApplication.getInstanse().getmUid()){
                        neighborMsgRvItem.setMsgContent("你撤回了一条消息");
                    }
                    else if(chatMsgBean.getUid() != MyApplication.getInstanse().getmUid()){
                        neighborMsgRvItem.setMsgContent("对方撤回了一条消息");
                    }
                }

                // The time is normalised the same way as in setChatList, here applied to addtime.
                Pattern p = Pattern.compile("[a-zA-Z]");
                if(p.matcher(chatMsgBean.getAddtime()).find()) {

                    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
                    Date d = null;
                    try {
                        d = sdf.parse(chatMsgBean.getAddtime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (d != null) {
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        neighborMsgRvItem.setMsgTime(sdf2.format(d));
                    }
                }else {
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        neighborMsgRvItem.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sdf3.parse(chatMsgBean.getAddtime())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }




                // The new summary goes to index 0, matching the newest-first order of the loaded
                // history. The whole list is then redrawn.
                mDatas.add(0,neighborMsgRvItem);
                neighborMsgRvAdapter.notifyDataSetChanged();


            }
        }
    }


}
