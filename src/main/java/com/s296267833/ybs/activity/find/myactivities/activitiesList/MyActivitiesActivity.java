/*
 * Hosts five tabbed lists of the user's activities in a ViewPager. The type read from the
 * launching intent is passed to every fragment: 1 means joined, other non-zero values mean
 * published. initUI sets the title and links the TabLayout to the pager, and the pager adapter is
 * given fragmentList. initData fills that list with the five fragments in tab order.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.find.MyActivitiesVpAdapter;
import com.s296267833.ybs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyActivitiesActivity extends BaseActivity {
    @BindView(R.id.tv_title_middle)
    TextView mMiddleTextView;
    @BindView(R.id.tl_selector)
    TabLayout tlSelector;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private List<Fragment> fragmentList;//预置数据
    private AllActivitiesFragment allActivitiesFragment;//全部活动
    private EnrolmentFragment enrolmentFragment;//报名中
    private HaveInHandFragment haveInHandFragment;//进行中
    private CompletedFragment completedFragment;//已完成
    private DisbandedFragment disbandedFragment;//已解散
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private TabLayout.Tab three;
    private TabLayout.Tab four;
    private TabLayout.Tab five;
    private MyActivitiesVpAdapter vpAdapter;
    private int mShowActivitiesType;

    /**
     * The list is created in the constructor, so it exists before either initUI or initData runs.
     */
    public MyActivitiesActivity() {
        fragmentList = new ArrayList<Fragment>();
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_activities);
        ButterKnife.bind(this);
        // With the default 0 neither title is set, so the title keeps whatever the layout gives
        // it.
        mShowActivitiesType = getIntent().getIntExtra("activitiesType", 0);//我参与的还是我发布的
        // 1 gets the joined title; any other non-zero value gets the published title.
        if (mShowActivitiesType != 0) {
            if (mShowActivitiesType == 1) {
                mMiddleTextView.setText("我参与的");
            } else {
                mMiddleTextView.setText("我发布的");
            }
        }
        initTableLayout();
    }

    @Override
    protected void initData() {
        allActivitiesFragment = new AllActivitiesFragment(mShowActivitiesType);
        enrolmentFragment = new EnrolmentFragment(mShowActivitiesType);
        haveInHandFragment = new HaveInHandFragment(mShowActivitiesType);
        completedFragment = new CompletedFragment(mShowActivitiesType);
        disbandedFragment = new DisbandedFragment(mShowActivitiesType);
        // The order of adding is the page order in the pager, matched to tab positions 0 to 4.
        fragmentList.add(allActivitiesFragment);
        fragmentList.add(enrolmentFragment);
        fragmentList.add(haveInHandFragment);
        fragmentList.add(completedFragment);
        fragmentList.add(disbandedFragment);
    }

    private void initTableLayout() {
        tlSelector.setTabTextColors(Color.parseColor("#6D6D6D"), Color.parseColor("#000000"));//切换Tab时在TabLayout中TableView的文字颜色变化
        one = tlSelector.getTabAt(0);
        two = tlSelector.getTabAt(1);
        three = tlSelector.getTabAt(2);
        four = tlSelector.getTabAt(3);
        five = tlSelector.getTabAt(4);
        // Links the tab strip to the pager, so selecting a tab switches pages and swiping moves
        // the tab indicator.
        tlSelector.setupWithViewPager(vpContent);
        tlSelector.getSelectedTabPosition();
        setVpAdapter();
    }

    private void setVpAdapter() {
        vpAdapter = new MyActivitiesVpAdapter(fragmentList, getSupportFragmentManager());
        // With five pages, a limit of 4 keeps every other page alive, so each fragment loads its
        // list once and keeps it while tabs are switched.
        vpContent.setOffscreenPageLimit(4);
        vpContent.setAdapter(vpAdapter);
    }

}
