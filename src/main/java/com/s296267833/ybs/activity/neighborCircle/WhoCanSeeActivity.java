/*
 * Lets the user pick a visibility status and friend lists, keeping the working choice in fields
 * and handing all four values back only when 完成 is tapped. Choosing 公开 applies at once and clears
 * the friend ids and avatars. The other two statuses open EventNeighborFriendsActivity and take
 * effect only when that screen returns RESULT_OK. The remind list is picked separately and is kept
 * whatever the status; back or any other unlisted click finishes without a result.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.event.EventNeighborFriendsActivity;
import com.s296267833.ybs.adapter.neighborCircle.WhoCanSeeAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.event.NeighborFriends;
import com.s296267833.ybs.bean.neighbourCircle.WhoCanSeeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发动态时的“谁可以看”：公开 / 部分可见 / 不给谁看（后两项选邻居好友），以及提醒谁看。
 * extra 与返回值相同："statusStr"、"friends"（int[]）、"urls"（所选好友头像 String[]）、"friendsRWS"（提醒的好友 int[]）。
 */
public class WhoCanSeeActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_FRIENDS = 1;
    private static final int REQUEST_REMIND = 2;
    /**
     * Order matters because the adapter's selected index is the index in this list: 公开 is 0, 部分可见
     * is 1 and 不给谁看 is 2.
     */
    private static final List<String> STATUS = Arrays.asList("公开", "部分可见", "不给谁看");

    private WhoCanSeeAdapter mAdapter;
    private TextView mTvRemind;
    private String statusStr;
    private int[] friends;
    private String[] urls;
    private int[] friendsRWS;
    /** 正在为其选好友的状态，选好后才生效 */
    private String pendingStatus;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_who_can_see);
        ((TextView) findViewById(R.id.tv_title)).setText("谁可以看");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_remind).setOnClickListener(this);
        mTvRemind = findViewById(R.id.tv_remind);
    }

    @Override
    protected void initData() {
        statusStr = getIntent().getStringExtra("statusStr");
        // A missing or unknown status, such as null, falls back to 公开, so indexOf never hands -1
        // to the adapter.
        if (!STATUS.contains(statusStr)) {
            statusStr = STATUS.get(0);
        }
        // These may be null when the caller passes nothing, and they are returned as null on 完成 if
        // nothing was picked.
        friends = getIntent().getIntArrayExtra("friends");
        urls = getIntent().getStringArrayExtra("urls");
        friendsRWS = getIntent().getIntArrayExtra("friendsRWS");
        showRemind();
        List<WhoCanSeeBean> beans = new ArrayList<>();
        for (String s : STATUS) {
            beans.add(new WhoCanSeeBean(s));
        }
        mAdapter = new WhoCanSeeAdapter(this, beans, R.layout.item_who_can_see);
        mAdapter.setmSelectedstr(STATUS.indexOf(statusStr));
        mAdapter.setiItem(new WhoCanSeeAdapter.IItem() {
            @Override
            public void selected(WhoCanSeeBean b) {
                // 公开 needs no friend list, so the old selection is dropped. friendsRWS is left
                // untouched.
                if (b.getTitle().equals("公开")) {
                    statusStr = b.getTitle();
                    friends = null;
                    urls = null;
                } else {
                    pendingStatus = b.getTitle();
                    Intent intent = new Intent(WhoCanSeeActivity.this, EventNeighborFriendsActivity.class);
                    intent.putExtra("permissions", pendingStatus);
                    // Earlier picks are pre-checked only when the same status is reopened. For
                    // example, switching from 部分可见 with friends [3, 7] to 不给谁看 sends no friends to
                    // the picker.
                    if (pendingStatus.equals(statusStr) && friends != null) {
                        intent.putExtra("friends", friends);
                    }
                    startActivityForResult(intent, REQUEST_FRIENDS);
                }
            }
        });
        ((ListView) findViewById(R.id.lv_who_can_see)).setAdapter(mAdapter);
    }

    private void showRemind() {
        // Shows the count followed by 人, so 3 reminded friends read 3人; null or empty clears the
        // text.
        mTvRemind.setText(friendsRWS != null && friendsRWS.length > 0 ? friendsRWS.length + "人" : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_remind:
                Intent remind = new Intent(this, EventNeighborFriendsActivity.class);
                remind.putExtra("permissions", "提醒谁看");
                remind.putExtra("friends", friendsRWS);
                startActivityForResult(remind, REQUEST_REMIND);
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // All four values go back together, null arrays included, exactly as they stand in
                // the fields.
                intent.putExtra("statusStr", statusStr);
                intent.putExtra("friends", friends);
                intent.putExtra("urls", urls);
                intent.putExtra("friendsRWS", friendsRWS);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_FRIENDS) {
            // Only now does the pending status take effect, together with the picked ids and one
            // avatar address per selected friend, in list order.
            statusStr = pendingStatus;
            friends = data.getIntArrayExtra("friends");
            List<NeighborFriends> selected = (List<NeighborFriends>) data.getSerializableExtra("selectedFriendslist");
            urls = new String[selected.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = selected.get(i).getIco();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_REMIND) {
            friendsRWS = data.getIntArrayExtra("friends");
            showRemind();
        }
        // 没选好友时回到原来的状态
        mAdapter.setmSelectedstr(STATUS.indexOf(statusStr));
        // Redraws after either request kind so the highlighted row always matches statusStr.
        mAdapter.notifyDataSetChanged();
    }
}
