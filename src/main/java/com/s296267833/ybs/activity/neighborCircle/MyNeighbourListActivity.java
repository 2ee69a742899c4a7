/*
 * Hosts a two-page ViewPager: page 0 is the message list fragment and page 1 the neighbour list
 * fragment. Two title views act as tabs and stay in sync both ways: swiping sets their selected
 * state, and tapping a title switches the page without animation. It also registers a receiver for
 * the single-chat action in initUI and unregisters it in onDestroy; that receiver only logs the
 * received extra. Back returns RESULT_OK with an empty intent.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.MainViewPagerAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyNeighbourListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.tv_title_neighbor)
    TextView tvTitleNeighbor;
    @BindView(R.id.vp_my_neighbor)
    ViewPager vpMyNeighbor;

    private MainViewPagerAdapter mAdapter;
    private List<Fragment> mFragmentsList;
    private GetNewChatMegReceiver getNewChatMegReceiver;

    @Override
    protected void initUI() {
        ScreenUtils.setStatusBarBackground(this);
        setContentView(R.layout.activity_my_neighbour_list);
        ButterKnife.bind(this);

        registBroadCastRecevier();
    }

    @Override
    protected void initData() {
        tvTitleMsg.setSelected(true);
        tvTitleNeighbor.setSelected(false);

        mFragmentsList = new ArrayList<>();


        // The order of this list fixes the page indices: 0 for messages and 1 for neighbours.
        // onPageSelected and onViewClicked both rely on those indices.
        mFragmentsList.add(new MyNeighborMsgFragment());
        mFragmentsList.add(new MyNeighborListFragment());

        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mFragmentsList);
        vpMyNeighbor.setAdapter(mAdapter);
        // Passing false jumps straight to the page with no scroll animation. The messages title
        // was already marked selected above to match.
        vpMyNeighbor.setCurrentItem(0, false);
        vpMyNeighbor.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {

                    tvTitleMsg.setSelected(true);
                    tvTitleNeighbor.setSelected(false);

                } else if (position == 1) {

                    tvTitleMsg.setSelected(false);
                    tvTitleNeighbor.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void registBroadCastRecevier() {
        getNewChatMegReceiver = new GetNewChatMegReceiver();
        //注册广播
        IntentFilter getChatMsgFilter = new IntentFilter();
        getChatMsgFilter.addAction("com.prisanor.singlechat");
        AppUtils.registerAppReceiver(this, getNewChatMegReceiver, getChatMsgFilter);
    }


    /**
     * The back button and the two titles share one handler. Each title sets its own selected state
     * before moving the pager.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_msg, R.id.tv_title_neighbor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // An empty result intent still reports RESULT_OK to the caller before the activity
                // closes.
                setResult(RESULT_OK,new Intent());
                finish();
                break;
            case R.id.tv_title_msg:
                tvTitleMsg.setSelected(true);
                tvTitleNeighbor.setSelected(false);
                vpMyNeighbor.setCurrentItem(0, false);
                break;
            case R.id.tv_title_neighbor:

                tvTitleMsg.setSelected(false);
                tvTitleNeighbor.setSelected(true);
                vpMyNeighbor.setCurrentItem(1, false);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initUI through AppUtils.
        unregisterReceiver(getNewChatMegReceiver);
    }


    public class GetNewChatMegReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only logs the "single_chat_quit_msg" extra; the fragment's own receiver is what
                // updates the list.
                Log.i("FTHFTHFTYHDNHKAIWEac", "收到了单聊结束的广播" + intent.getSerializableExtra("single_chat_quit_msg"));

            }
        }
    }

}
