/*
 * Shows the current user's membership entries for one tab in a list. initData asks the presenter
 * for the entries of the tab id given to the constructor. setUserMember builds a new adapter over
 * the returned list, and requestFail builds one over null so that only the empty view appears. In
 * both cases the empty view's icon and text depend on whether the network is available at that
 * moment.
 */
package com.s296267833.ybs.fragment.ver_300;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.v300.MyVipFragmentAdapter;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.bean.v300.netBean.NetUserMemberBean;
import com.s296267833.ybs.present.v300.MyVipFragmentPresenter;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.view.v300.IMyVipFragmentView;

import java.util.List;

public class MyVipFragment extends BaseFragment<IMyVipFragmentView, MyVipFragmentPresenter> implements IMyVipFragmentView {

    /**
     * Passed to the presenter as the tab to load; it stays 0 when the no-argument constructor is
     * used.
     */
    private int tabId;
    private MyVipFragmentAdapter mAdapter;

    @SuppressLint("ValidFragment")
    public MyVipFragment(String mStrName, int tabId) {
        this.tabId = tabId;
    }

    public MyVipFragment() {
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected MyVipFragmentPresenter createPresenter() {
        return new MyVipFragmentPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.f_me_vip;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {
        // Uses the uid held by the application singleton; the result arrives in setUserMember or
        // requestFail.
        int uid = MyApplication.getInstanse().getmUid();
        mPresenter.getUserMemberInfo(uid, tabId);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String response, String where) {

    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // A null data list leaves the adapter without rows, so the empty view is shown.
        mAdapter = new MyVipFragmentAdapter(R.layout.item_my_vip, null);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = view1.findViewById(R.id.iv_empty);
        TextView tvEmpty = view1.findViewById(R.id.tvEmpty);
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("暂无数据");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
        mAdapter.setEmptyView(view1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setUserMember(List<NetUserMemberBean.DataBean> userMembers) {
        // Each reply replaces the adapter and layout manager rather than updating the old adapter.
        mAdapter = new MyVipFragmentAdapter(R.layout.item_my_vip, userMembers);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = view1.findViewById(R.id.iv_empty);
        TextView tvEmpty = view1.findViewById(R.id.tvEmpty);
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("暂无数据");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
        mAdapter.setEmptyView(view1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }
}
