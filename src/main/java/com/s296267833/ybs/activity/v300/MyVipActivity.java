/*
 * Shows the user's memberships split into tabs, one tab per category plus a leading "全部" (all)
 * tab. initData attaches a presenter and asks it for the category list. Nothing is shown until
 * setTabList receives that list; it then builds one fragment per category and binds the pager to
 * the sliding tab strip. A failed request is shown as a blank no-network page only when the device
 * is offline.
 */
package com.s296267833.ybs.activity.v300;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.utils.SpellGroupUtils;
import com.s296267833.ybs.adapter.v300.MeMyVipPagerAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.v300.VipTabBean;
import com.s296267833.ybs.fragment.ver_300.MyVipFragment;
import com.s296267833.ybs.present.v300.MyVipActivityPresenter;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.view.v300.IMyVipView;
import com.melbenia.view.tablayout.SlidingTabZoomLayout;

import java.util.ArrayList;
import java.util.List;

public class MyVipActivity extends BaseActivity implements IMyVipView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.tablayout)
    SlidingTabZoomLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.rl_blank)
    RelativeLayout rl_blank;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Pages in tab order; each page gets its category name and id.
     */
    private List<MyVipFragment> mFragmentList;
    private ArrayList<String> mTabList;
    private MyVipActivityPresenter myVipPresenter;
    private String[] titles;
    /**
     * Category list from setTabList. initTabView inserts the "全部" entry at index 0 of this same
     * list.
     */
    private List<VipTabBean> vipTabBeans;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_vip);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mTabList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // The view is attached before the request, so the presenter has a view to report results
        // to.
        myVipPresenter = new MyVipActivityPresenter();
        if (myVipPresenter != null) {
            myVipPresenter.attach(this);
            myVipPresenter.getTabList();
        }
    }

    /**
     * 初始化切换标题
     */
    private void initTabView() {
        // A null list still produces a pager with the single "全部" tab (id 0).
        if (vipTabBeans == null) {
            vipTabBeans = new ArrayList<>();
        }
        VipTabBean vipTabBean = new VipTabBean();
        vipTabBean.setId(0);
        vipTabBean.setName("全部");
        // Example: categories A (id 5) and B (id 7) give titles ["全部", "A", "B"] and fragments
        // with ids 0, 5 and 7. Entries are appended to mTabList and mFragmentList, which are not
        // cleared here.
        vipTabBeans.add(0, vipTabBean);
        titles = new String[vipTabBeans.size()];
        for (int i = 0; i < vipTabBeans.size(); i++) {
            VipTabBean vtb = vipTabBeans.get(i);
            mTabList.add(vtb.getName());
            titles[i] = vtb.getName();
            mFragmentList.add(new MyVipFragment(vtb.getName(), vtb.getId()));
        }
        initViewPager();
    }

    private void initViewPager() {
        MeMyVipPagerAdapter adapter = new MeMyVipPagerAdapter(getSupportFragmentManager(), this, mFragmentList, mTabList);
        vp.setAdapter(adapter);
        // The tab strip takes its titles from the titles array filled in initTabView, so that
        // array must be complete first.
        tabs.setViewPager(vp, titles);
        // Marks page 0 as selected so the first tab starts highlighted.
        tabs.onPageSelected(0);
    }

    @OnClick({R.id.iv_back, R.id.iv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_rule:
                SpellGroupUtils.scorRule(this);
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String reponse, String where) {

    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // The blank page with the no-network icon and "暂无网络" appears only when the network is
        // down. Other failures leave the screen unchanged.
        if (!Mutils.isNetworkAvailable()) {
            rl_blank.setVisibility(View.VISIBLE);
            iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
    }

    /**
     * Entry point for building the tabs; until it is called the pager has no adapter.
     */
    @Override
    public void setTabList(List<VipTabBean> tabList) {
        this.vipTabBeans = tabList;
        initTabView();
    }
}
