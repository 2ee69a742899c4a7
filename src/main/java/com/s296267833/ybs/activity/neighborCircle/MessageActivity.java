/*
 * Message centre with two tabs, service messages and system messages, held as fragments in a
 * ViewPager. Page swipes and header clicks both keep nowShowType and the two underline views in
 * step with the visible page. The title-right button posts a DeleteMsgEvent on the default
 * EventBus, with a code chosen from nowShowType, for whichever subscriber handles deletion.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteMsgEvent;
import com.s296267833.ybs.adapter.MainViewPagerAdapter;
import com.s296267833.ybs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.tv_bmfw)
    TextView tvBmfw;

    @BindView(R.id.view_one)
    View viewOne;

    @BindView(R.id.tv_xtxx)
    TextView tvXtxx;

    @BindView(R.id.view_two)
    View viewTwo;

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private MainViewPagerAdapter mAdapter;

    private List<Fragment> mFragmentsList;

    // 1 = service messages tab, 2 = system messages tab
    private int nowShowType = 1;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void initData() {

        mFragmentsList = new ArrayList<>();
        // The order of adding sets the page indices: 0 is PeopleServiceFragment and 1 is
        // SystemMsgFragment. onPageSelected and onViewClicked both depend on this mapping.
        mFragmentsList.add(new PeopleServiceFragment());
        mFragmentsList.add(new SystemMsgFragment());

        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager(),mFragmentsList);
        vpContent.setAdapter(mAdapter);
        // Opens on the service tab without a scroll animation, which matches the initial
        // nowShowType of 1.
        vpContent.setCurrentItem(0, false);

        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    viewOne.setVisibility(View.VISIBLE);
                    viewTwo.setVisibility(View.INVISIBLE);
                    nowShowType = 1;
                }else if(position == 1){
                    viewOne.setVisibility(View.INVISIBLE);
                    viewTwo.setVisibility(View.VISIBLE);
                    nowShowType = 2;
                }
            }
        });
    }

    @OnClick({R.id.rl_fwxx, R.id.rl_xtxx, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_fwxx:
                vpContent.setCurrentItem(0, false);
                // nowShowType is also set here rather than left to the listener, so it stays
                // correct when the pager is already on this page and no selection callback fires.
                nowShowType = 1;
                break;
            case R.id.rl_xtxx:
                vpContent.setCurrentItem(1, false);
                nowShowType = 2;
                break;
            case R.id.tv_title_right:
                // The event code is the reverse of the tab number. The service tab (1) posts 2,
                // and any other value, in practice the system tab (2), posts 1.
                if(nowShowType == 1){
                    EventBus.getDefault().post(new DeleteMsgEvent(2));
                }else{
                    EventBus.getDefault().post(new DeleteMsgEvent(1));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration check keeps unregister from running for an activity that never
        // subscribed to EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
