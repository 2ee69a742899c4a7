/*
 * Lets the user search a neighbor-friend list by name and set one friend's permission, then
 * returns to the caller. The full list and the selected list come from DataSave's static fields in
 * assignViews, so changes made here land in lists that DataSave holds. Typing or the search key
 * runs search, which regex-matches names and passes the hits to setAdapter. A tap on a result goes
 * through rBOnclick, which sets the friend's permission to 1 or 2 and rebuilds the selected list
 * from every friend whose permission is 1. The tap then stores both lists in DataSave and finishes
 * with RESULT_OK.
 */
package com.s296267833.ybs.activity.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.s296267833.ybs.base.NoAactivityBarBaseActivity;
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

public class FriendsSearchActivity extends NoAactivityBarBaseActivity {


    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mTvNumber;
    private EditText mEdSearch;
    private TextView mTvResultMsg;
    private LinearLayout mLlSelectedFriend;
    private RecyclerView mGrid;
    private HListEventNeighborFriendAdapter eventNeighborFriendAdapter;
    /**
     * Full friend list taken from DataSave.mNeighborFriends; search results hold the same element
     * objects, so a permission change made on a result is also seen through this list.
     */
    private List<NeighborFriends> neighborFriends;

    /**
     * Friends whose permission is 1; assignViews replaces this empty list with
     * DataSave.mSelectedFriendslist, and rBOnclick clears and refills it in place.
     */
    private List<NeighborFriends> selectedFriendslist = new ArrayList<NeighborFriends>();

    private RecyclerView mLvFriends;
    private CustomDialog customDialog;
    private String tribeId;
    private EventBiz eventBiz;
    private int[] friends;
    private FriendSearchAdapter adapter;
    private List<String> keys;
    private View line;
    private int uid;

    @SuppressLint("WrongViewCast")
    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setVisibility(View.GONE);
        mTvNumber = findViewById(R.id.tv_number);

        mEdSearch = findViewById(R.id.ed_search);
        mTvResultMsg = findViewById(R.id.tv_resul_msg);
        mLlSelectedFriend = findViewById(R.id.ll_selected_friend);
        mGrid = findViewById(R.id.grid);
        mLvFriends = findViewById(R.id.listView01);
        line = findViewById(R.id.line);
        mTvTitle.setText("邻居好友");
        mTvRight.setText("完成");
        // These assign references to DataSave's lists rather than copies, so later edits to either
        // list here change what DataSave holds.
        neighborFriends = DataSave.mNeighborFriends;
        selectedFriendslist = DataSave.mSelectedFriendslist;
        mLvFriends.setLayoutManager(new LinearLayoutManager(this));
        mLvFriends.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, PixelUtil.sp2px(1, this),
                Color.rgb(249, 246, 240)));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean softInputShow = KeyBoardUtils.isSoftShowing(FriendsSearchActivity.this);
                if (softInputShow) {
                    KeyBoardUtils.closeKeybord(mEdSearch, FriendsSearchActivity.this);
                }
                finish();
            }
        });
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the search action or a hardware Enter (IME_NULL); because of the
                // non-null event check, an action delivered without a KeyEvent does nothing. An
                // empty trimmed query shows the whole list instead of filtering it.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //处理事件
                    if (event != null) {
                        SystemUtil.closeSoftKeyboard(FriendsSearchActivity.this);
                        if (mEdSearch.getText().toString().trim().length()==0) {
                            setAdapter(neighborFriends);
                        } else {
                            search(mEdSearch.getText().toString().trim(), neighborFriends);
                        }
                    }
                }


                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //过滤特殊符号
                String tempStr = mEdSearch.getText().toString();
                String strFilter = StreamTool.fthSearch(tempStr);
                // Writing the filtered text back re-enters this watcher; on that pass the strings
                // are equal, so it does not loop. The selection call keeps the cursor at the end
                // of the rewritten text.
                if (!tempStr.equals(strFilter)) {
                    mEdSearch.setText(strFilter);
                    mEdSearch.setSelection(strFilter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the editor action, this path searches the untrimmed text, and an empty
                // box clears the list without touching the no-result message.
                if (!mEdSearch.getText().toString().equals("")) {
                    search(mEdSearch.getText().toString(), neighborFriends);
                } else {
                    mLvFriends.setAdapter(null);
                }
            }
        });

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_search);

        customDialog = new CustomDialog(this,
                R.style.CustomDialog);
        assignViews();
        // The list passed in is the one assignViews already stored, so the assignment inside has
        // no effect here; the call sets up the count and the selected-friends strip.
        getNeighborFriends(neighborFriends);

    }

    /**
     * Writes the "共N人" count, sets the right text colour, and shows the divider, strip and count
     * only when at least one friend is selected. It then builds a horizontal adapter over
     * selectedFriendslist for the strip.
     */
    public void getNeighborFriends(List<NeighborFriends> neighborFriends) {
       this.neighborFriends=neighborFriends;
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
        eventNeighborFriendAdapter = new HListEventNeighborFriendAdapter(this,
                selectedFriendslist,
                R.layout.item_selected_friend);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mGrid.setLayoutManager(gridLayoutManager);
        mGrid.setAdapter(eventNeighborFriendAdapter);
    }

    //根据关键字过滤
    public List search(String key, List<NeighborFriends> keyword) {
        List result;
        if (keyword != null) {
            result = new ArrayList();
            // The key is compiled as a regular expression and tested with find, so it can match
            // anywhere in a name: key "明" keeps both "小明" and "明华". Input from the text box passes
            // through StreamTool.fthSearch before it reaches this point.
            Pattern pattern = Pattern.compile(key);
            Matcher matcher;
            for (int i = 0; i < keyword.size(); i++) {
                matcher = pattern.matcher(keyword.get(i).getName());
                if (matcher.find()) {
                    result.add(keyword.get(i));
                }
            }
            // Matches are shown here as a side effect. With a null source list nothing is
            // displayed, and an empty list is returned.
            setAdapter(result);
        } else {
            result = new ArrayList();
        }

        return result;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setAdapter(final List<NeighborFriends> results) {
        // Null or empty results show the no-result message and clear the list.
        if (results == null || results.size() == 0) {
            mTvResultMsg.setVisibility(View.VISIBLE);
            mLvFriends.setAdapter(null);
        } else {
            mTvResultMsg.setVisibility(View.GONE);
            adapter = new FriendSearchAdapter(FriendsSearchActivity.this, R.layout.item_friend, results);

            mLvFriends.setAdapter(adapter);
            // Both callbacks do the same work: apply the choice, store both lists in DataSave and
            // finish with RESULT_OK, so a single tap ends the search screen. The Intent is only
            // handed back as result data and does not start its target.
            adapter.setItemRbI(new FriendSearchAdapter.ItemRbI() {
                @Override
                public void itemOnclick(int position, boolean rb) {
                    SystemUtil.closeSoftKeyboard(FriendsSearchActivity.this);
                    rBOnclick(results, position, rb);

                    Intent intent=new Intent(FriendsSearchActivity.this, EventPermissionsActivity.class);
                    //保存数据
                    DataSave.setSelectedFriendsList(selectedFriendslist);
                    DataSave.setNeighborFriends(neighborFriends);
                    setResult(RESULT_OK,intent);
                    finish();
                }

                @Override
                public void rbOnclick(int position, boolean rb) {
                    SystemUtil.closeSoftKeyboard(FriendsSearchActivity.this);
                    rBOnclick(results, position, rb);

                    Intent intent=new Intent(FriendsSearchActivity.this, EventPermissionsActivity.class);
                    //保存数据
                    DataSave.setSelectedFriendsList(selectedFriendslist);
                    DataSave.setNeighborFriends(neighborFriends);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }



    /**
     * rbChoose true sets permission 2 and false sets 1. Example: with friends A(1), B(2), C(1),
     * choosing A makes A=2; the rebuilt selected list is [C] and the header reads "共1人". Because
     * results and neighborFriends share element objects, the loop already sees A's new permission.
     */
    private void rBOnclick(List<NeighborFriends> keyword, final int position, boolean rbChoose) {
        NeighborFriends nf = keyword.get(position);
        if (rbChoose) {
            nf.setPermissions(2);
        } else {
            nf.setPermissions(1);
        }
        keyword.set(position, nf);
        adapter.notifyDataSetChanged();
        // The selected list is rebuilt from scratch over all friends, not only the visible
        // results, so it matches the full list.
        selectedFriendslist.clear();
        for (int i = 0; i < neighborFriends.size(); i++) {
            NeighborFriends s = neighborFriends.get(i);
            if (s.getId() == nf.getId()) {
                neighborFriends.set(i, nf);
            }
            if (s.getPermissions() == 1) {
                selectedFriendslist.add(s);
            }
        }
        // When nothing is selected the strip is hidden, but the count text is not updated and the
        // strip adapter is not notified.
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
        // Back closes the keyboard if it is open and finishes, then still passes the event to
        // super. No result is set on this path.
        if (KeyEvent.KEYCODE_BACK == keyCode
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            boolean softInputShow = KeyBoardUtils.isSoftShowing(FriendsSearchActivity.this);
            if (softInputShow) {
                KeyBoardUtils.closeKeybord(mEdSearch, FriendsSearchActivity.this);
            }

            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

}
