/*
 * Provides a search screen over the neighbour friend list that is shared through DataSave.
 * assignViews takes the friend list and the selected-friend list from DataSave's static fields,
 * and getNeighborFriends then shows the selected count and a horizontal strip of selected friends.
 * Typing, or the keyboard search action, runs search, which keeps friends whose name contains the
 * typed text and hands the matches to setAdapter. setAdapter either fills the result list, where
 * tapping a row opens PersonalCardActivity, or shows the no-result message. assignViews must run
 * before getNeighborFriends, because it binds the views and fills both lists.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.DataSave;
import com.s296267833.ybs.adapter.event.FriendSearchAdapter;
import com.s296267833.ybs.adapter.event.HListEventNeighborFriendAdapter;
import com.s296267833.ybs.bean.event.NeighborFriends;
import com.s296267833.ybs.biz.EventBiz;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.melbenia.utils.app.StreamTool;
import com.s296267833.ybs.util.SystemUtil;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhouzhuo.zzletterssidebar.utils.PixelUtil;

public class MyNeighbourFriendsSearchActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mTvNumber;
    private EditText mEdSearch;
    private TextView mTvResultMsg;
    private LinearLayout mLlSelectedFriend;
    private RecyclerView mGrid;
    private RecyclerView mLvFriends;
    private View line;
    private int[] friends;
    private List<String> keys;
    /**
     * Every query searches this full list. After assignViews runs, it is the same object as
     * DataSave.mNeighborFriends.
     */
    private List<NeighborFriends> neighborFriends;
    /**
     * The empty list set here is replaced in assignViews by the list held in
     * DataSave.mSelectedFriendslist, so clearing or adding here changes that shared list.
     */
    private List<NeighborFriends> selectedFriendslist=new ArrayList<>();
    private HListEventNeighborFriendAdapter eventNeighborFriendAdapter;
    private FriendSearchAdapter adapter;
    private String tribeId;
    private CustomDialog customDialog;
    private EventBiz eventBiz;
    private int uid;

    @SuppressLint("WrongViewCast")
    private void assignViews(){
        mIvBack=findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle=findViewById(R.id.tv_title);
        mTvRight=findViewById(R.id.tv_right);
        // The Done label gets text but stays hidden on this screen; getNeighborFriends and
        // rBOnclick still recolour it according to the selection.
        mTvRight.setVisibility(View.GONE);
        mTvNumber=findViewById(R.id.tv_number);
        mEdSearch=findViewById(R.id.ed_search);
        mTvResultMsg=findViewById(R.id.tv_resul_msg);
        mLlSelectedFriend=findViewById(R.id.ll_selected_friend);
        mGrid=findViewById(R.id.grid);
        mLvFriends=findViewById(R.id.listView01);


        line=findViewById(R.id.line);

        mTvTitle.setText("搜索");
        mTvRight.setText("完成");

        // These are plain reference assignments, not copies, so this screen works on the lists
        // DataSave holds.
        neighborFriends= DataSave.mNeighborFriends;
        selectedFriendslist= DataSave.mSelectedFriendslist;

        mLvFriends.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1sp divider in a light beige between result rows.
        mLvFriends.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, PixelUtil.sp2px(1, this), Color.rgb(249,246,240)));

        //返回按钮的点击事件
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean softInputShow = KeyBoardUtils.isSoftShowing(MyNeighbourFriendsSearchActivity.this);
                if (softInputShow) {
                    //关闭软键盘
                    KeyBoardUtils.closeKeybord(mEdSearch, MyNeighbourFriendsSearchActivity.this);
                }
                finish();
            }
        });
        //输入框完成
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // KeyEvent.ACTION_DOWN is 0, so any action id of 0 also passes this test, as does
                // the search action.
                if (actionId==KeyEvent.ACTION_DOWN||actionId==EditorInfo.IME_ACTION_SEARCH){
                    // The search only runs when a key event comes with the action. Every path
                    // returns false, so the editor still does its default handling.
                    if ((event!=null)){
                        //隐藏软键盘
                        SystemUtil.closeSoftKeyboard(MyNeighbourFriendsSearchActivity.this);
                        //若文本框无数据，则显示全部好友
                        if (mEdSearch.getText().toString().trim().length()==0){
                            // Text that is blank after trimming shows the whole friend list
                            // instead of an empty result.
                            setAdapter(neighborFriends);
                        }else {
                            search(mEdSearch.getText().toString().trim(),neighborFriends);
                        }
                    }else {
                        return false;
                    }
                }
                return false;
            }
        });
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If StreamTool.fthSearch returns a different string, the field is rewritten with
                // it and the cursor is moved to the end.
                String str = mEdSearch.getText().toString();
                String trim = StreamTool.fthSearch(str);
                if (!str.equals(trim)) {
                    // setText fires this watcher again, so the check runs on the rewritten text
                    // too.
                    mEdSearch.setText(trim);
                    mEdSearch.setSelection(trim.length());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // This path searches the untrimmed text. Empty text clears the list but does not
                // show the no-result message.
                if (!mEdSearch.getText().toString().equals("")) {
                    search(mEdSearch.getText().toString(),neighborFriends);
                }else {
                    mLvFriends.setAdapter(null);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_search);
        customDialog=new CustomDialog(this,R.style.CustomDialog);
        assignViews();
        // Passes the field to itself, so this call only refreshes the selected-friend views.
        getNeighborFriends(neighborFriends);
    }

    public void getNeighborFriends(List<NeighborFriends> neighborFriends) {
        this.neighborFriends = neighborFriends;
        // Shows "共N人", for example "共3人" when three friends are selected.
        mTvNumber.setText("共" + selectedFriendslist.size() + "人");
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

        // Shows the selected friends in a horizontal strip, separate from the vertical result
        // list.
        eventNeighborFriendAdapter = new HListEventNeighborFriendAdapter(MyNeighbourFriendsSearchActivity.this, selectedFriendslist, R.layout.item_selected_friend);
        LinearLayoutManager layoutManager=  new LinearLayoutManager(MyNeighbourFriendsSearchActivity.this,LinearLayoutManager.HORIZONTAL,false);
        mGrid.setLayoutManager(layoutManager);
        mGrid.setAdapter(eventNeighborFriendAdapter);
    }
    /**
     * Holds the latest matches. It is replaced on each search, and the row click handler reads it
     * by position.
     */
    private List<NeighborFriends> results;
    //搜索功能
    public List search(String s,List<NeighborFriends> list){

        if (list!=null){

            results=new ArrayList<NeighborFriends>();
            // 输入按普通文本匹配
            Pattern p=Pattern.compile(Pattern.quote(s));
            for (int i=0;i<list.size();i++){
                Matcher matcher=p.matcher(list.get(i).getName());
                // find() accepts a match anywhere in the name, so any name containing the text is
                // kept. Case must match exactly.
                if (matcher.find()){
                    results.add(list.get(i));
                }
            }
            // The result is shown even when no name matches; setAdapter then shows the no-result
            // message.
            setAdapter(results);
            return results;
        }
        // With a null list, the display is left as it was and a new empty list is returned.
        return new ArrayList<NeighborFriends>();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setAdapter(final List<NeighborFriends> results) {

        if (results!=null && results.size()!=0) {
            mTvResultMsg.setVisibility(View.GONE);
            // A new adapter is built on every call. Selection controls are turned off, so rows
            // only open a friend's card.
            adapter = new FriendSearchAdapter(this, R.layout.item_friend, results);
            adapter.setSelect(false);
            mLvFriends.setAdapter(adapter);
            adapter.setItemRbI(new FriendSearchAdapter.ItemRbI() {
                @Override
                public void itemOnclick(int pos, boolean allSelect) {
                    // pos indexes the results list captured by this call, which matches the rows
                    // this adapter shows.
                    Intent intentLookFriend = new Intent(MyNeighbourFriendsSearchActivity.this, PersonalCardActivity.class);
                    intentLookFriend.putExtra("look_personal_card", String.valueOf(results.get(pos).getId()));
                    intentLookFriend.putExtra("friend_name_or_mark", results.get(pos).getName());
                    startActivity(intentLookFriend);
                }

                @Override
                public void rbOnclick(int pos, boolean allSelect) {
                }
            });
        }else {
            mTvResultMsg.setVisibility(View.VISIBLE);
            mLvFriends.setAdapter(null);
        }
    }

    /**
     * Sets the tapped friend's permission in the result list, writes that friend back into the
     * full list by id, and rebuilds the shared selected list from entries whose permission is 1.
     */
    private void rBOnclick(List<NeighborFriends> results,int pos, boolean allSelect) {
        NeighborFriends c = results.get(pos);
        // allSelect gives permission 2 and otherwise permission 1. Only 1 counts as selected in
        // the rebuild below.
        if (allSelect) {
            c.setPermissions(2);
        } else {
            c.setPermissions(1);
        }
        results.set(pos, c);
        adapter.notifyDataSetChanged();

        // Clearing the list and refilling it keeps the shared selected list equal to the full
        // list's permission-1 entries, without duplicates.
        selectedFriendslist.clear();
        for (int z = 0; z < neighborFriends.size(); z++) {
            NeighborFriends c1 = neighborFriends.get(z);
            if (c1.getId() == c.getId()) {
                neighborFriends.set(z, c);
            }
            // This checks c1, the element read before the set above. For the tapped friend, that
            // can be a different object from c.
            if (c1.getPermissions() == 1) {
                selectedFriendslist.add(c1);
            }
        }
        // With no selection, the strip, line and count are hidden. Otherwise the count text and
        // strip are refreshed.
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
            mTvNumber.setText("共" + selectedFriendslist.size() + "人");
            eventNeighborFriendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // On back key down, the first press only closes an open keyboard; finish runs when no
            // keyboard is showing.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                boolean softInputShow = KeyBoardUtils.isSoftShowing(this);
                if (softInputShow) {
                    KeyBoardUtils.closeKeybord(mEdSearch, this);
                } else {
                    finish();
                }
            }
        }
        // super still receives every key, including the back key that was just handled.
        return super.onKeyDown(keyCode, event);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Only iv_back is handled; other views routed here do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

}
