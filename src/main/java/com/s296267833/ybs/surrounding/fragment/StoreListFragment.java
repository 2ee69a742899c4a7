/*
 * Shows one page of area businesses in a RecyclerView, backed by pull-to-refresh. onCreateView
 * reads roundId from the arguments, creates an MAroundShop with this fragment as its view and
 * requests the list; a refresh issues the same request. Results arrive in setStoreList, which
 * fills the list or shows an empty state, and failures arrive in setError, which shows a
 * no-network state only when the device is offline. The other VAroundShop callbacks do nothing
 * here.
 */
package com.s296267833.ybs.surrounding.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.detail.BusinessDetailsActivity;
import com.s296267833.ybs.surrounding.adapter.BusinessInfoAdapter;
import com.s296267833.ybs.surrounding.bean.BusinessInfoBean;
import com.s296267833.ybs.surrounding.model.MAroundShop;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.surrounding.view.VAroundShop;
import com.s296267833.ybs.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class StoreListFragment extends Fragment implements VAroundShop {
    private MAroundShop mAroundShop;
    private RecyclerView mMRecyclerView;
    private RelativeLayout rl_blank;
    private ImageView iv_empty;
    private TextView tvEmpty;
    /**
     * Starts empty and is replaced in onCreateView by the value under "roundId"; the refresh
     * listener reuses that value.
     */
    String roundId = "";
    private SmartRefreshLayout rlRefresh;
    private BusinessInfoAdapter businessInfoAdapter;

    public StoreListFragment(){

    }
    /**
     * Accepts an argument but ignores it, leaving the instance the same as one built by the no-arg
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public StoreListFragment(@Nullable Integer integer) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against a container.
        View view = View.inflate(getActivity(), R.layout.fragment_store_list, null);
        // Requires an arguments bundle; AroundFragment.setAroudTitle supplies one holding the
        // page's area id under "roundId".
        roundId = getArguments().getString("roundId");
        rl_blank = view.findViewById(R.id.rl_blank);
        iv_empty = view.findViewById(R.id.iv_empty);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        mMRecyclerView = view.findViewById(R.id.recyclerview);
        rlRefresh = view.findViewById(R.id.rlRefresh);
        // A new model is made on each view creation, and the same instance serves later refreshes.
        mAroundShop = new MAroundShop(this);
        mAroundShop.getAroudStore(getActivity(), roundId);
        initRefreshLoad();
        return view;
    }

    private void initRefreshLoad() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mAroundShop.getAroudStore(getActivity(), roundId);
            }
        });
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

    }

    @Override
    public void setAroudTitle(HashMap map) {

    }

    @Override
    public void setStoreInfo(HashMap map) {

    }

    @Override
    public void setStoreList(final List<BusinessInfoBean> mLists) {
        // The refresh indicator stops before the null check, so even a null result ends a
        // pull-to-refresh.
        rlRefresh.finishRefresh();
        // A null list leaves the current list or empty state on screen unchanged.
        if (mLists == null) return;
        if (mLists.size()>0) {
            mMRecyclerView.setVisibility(View.VISIBLE);
            rl_blank.setVisibility(View.GONE);
            // Each call builds a fresh layout manager and adapter, so a refresh replaces the whole
            // list instead of appending to it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mMRecyclerView.setLayoutManager(layoutManager);
            businessInfoAdapter = new BusinessInfoAdapter(getContext(), mLists, R.layout.item_business_info);
            mMRecyclerView.setAdapter(businessInfoAdapter);
            businessInfoAdapter.setOnItemClickListener(new BusinessInfoAdapter.OnItemClickListener() {
                @Override
                public void onItemclick(int pos) {
                    if (Mutils.isNetworkAvailable()) {
                        Intent intent = new Intent(getActivity(), BusinessDetailsActivity.class);
                        intent.putExtra("store_id", mLists.get(pos).getStoreId());
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请检查您当前的网路状态");
                    }
                }
            });

        } else {
            // An empty, non-null list hides the recycler and shows the empty image with a
            // no-businesses message.
            mMRecyclerView.setVisibility(View.GONE);
            rl_blank.setVisibility(View.VISIBLE);
            iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("暂无商家");
        }

    }

    @Override
    public void setError(String errorMsg) {
        rlRefresh.finishRefresh();
        // When a network is available, the error changes nothing on screen apart from stopping the
        // refresh.
        if (!Mutils.isNetworkAvailable()){
            mMRecyclerView.setVisibility(View.GONE);
            rl_blank.setVisibility(View.VISIBLE);
            iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
    }

    @Override
    public void setConvenienceStatus(int flag, int status) {

    }
}
