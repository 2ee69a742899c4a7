/*
 * Shows one category's goods for a store as a paged vertical list and lets the user change each
 * item's cart count. onCreateView reads the store and category ids, builds the adapter over
 * businessInfoBeans and asks MStoreInfo for page 1. Results come back through setTypeGoods, which
 * replaces or appends items and advances mCurPage, and each load-more gesture requests mCurPage
 * again. Plus and minus taps go to ShopCarListManager and are posted as GoodsOperateEvent.
 * EventBus events received between onResume and onStop redraw the list or zero every count.
 */
package com.s296267833.ybs.surrounding.fragment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.detail.GoodsDetailsAroundActivity;
import com.s296267833.ybs.surrounding.adapter.detail.GoodsListAdapter;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.surrounding.bean.detail.NeighborhoodSpellGroupInfoBean;
import com.s296267833.ybs.surrounding.event.GoodsOperateEvent;
import com.s296267833.ybs.surrounding.event.NotifyListRefreshEvent;
import com.s296267833.ybs.surrounding.event.OrderCleanShopcarEvent;
import com.s296267833.ybs.surrounding.model.MStoreInfo;
import com.s296267833.ybs.surrounding.view.VStoreInfo;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*******
 * 描述：商品列表Fragment
 ******/
public class AroundGoodsListFragment extends Fragment implements VStoreInfo {
    private RecyclerView mMRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GoodsListAdapter mAdapter;
    /**
     * Holds the next page to request; setTypeGoods raises it by one after each non-null result.
     */
    private int mCurPage = 1;
    private MStoreInfo mStoreInfo;
    /**
     * The adapter is built over this same list object, so code that changes it in place only needs
     * a notify call to redraw.
     */
    private LinkedList<GoodsInfoBean> businessInfoBeans = new LinkedList<>();
    private String typeId;
    private String mStoreId;
    private SmartRefreshLayout rlRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be set and carry "typeId" and "mStoreId", or the lines below throw.
        View view = View.inflate(getActivity(), R.layout.frament_shop_list, null);
        mMRecyclerView = view.findViewById(R.id.recyclerview);
        rlRefresh = view.findViewById(R.id.rlRefresh);
        typeId = getArguments().getString("typeId");
        mStoreId = getArguments().getString("mStoreId");
        // initView must run after both views are looked up, because setListener inside it attaches
        // listeners to the adapter and to rlRefresh.
        initView();
        mCurPage = 1;
        mStoreInfo = new MStoreInfo(this);
        mStoreInfo.getTypeGoods(mStoreId, typeId, mCurPage);
        return view;
    }

    public void initView() {
        businessInfoBeans.clear();
        mAdapter = new GoodsListAdapter(R.layout.item_goods_info, businessInfoBeans);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        mAdapter.setEmptyView(view1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mMRecyclerView.setLayoutManager(layoutManager);
        // The cast that follows assumes the default DefaultItemAnimator is still installed;
        // turning off change animations keeps a row from flashing when notifyItemChanged redraws a
        // new count.
        mMRecyclerView.setAdapter(mAdapter);
        ((DefaultItemAnimator) mMRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        setListener();
        //设置事件监听
    }


    @Override
    public void setTypeGoods(LinkedList<GoodsInfoBean> beans) {
        //商品分类列表
        if (beans == null) {
            // A null list counts as a failed request: the load-more spinner stops, a toast appears
            // only when offline, and mCurPage stays put, so the next load-more asks for the same
            // page.
            rlRefresh.finishLoadmore();
            if (!NetUtils.isConnected(getActivity())) {
                ToastUtils.show("网络连接失败,请稍后再试");
            }
        } else {
            // Page 1 replaces the list and later pages append. Trace: the first result moves
            // mCurPage from 1 to 2, a load-more then requests page 2, and success moves it to 3;
            // an empty result still advances the page.
            if (mCurPage == 1) {
                businessInfoBeans.clear();
                businessInfoBeans.addAll(beans);
            } else {
                rlRefresh.finishLoadmore();
                businessInfoBeans.addAll(beans);
            }
            mCurPage++;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_store_plus:
                        doPlus(position);
                        break;
                    case R.id.iv_store_sub:
                        doSub(position);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item whose amount is "0" goes to ShopCarListManager.addSumZeroToList before
                // its detail screen opens; getAmount() must not be null here.
                if (businessInfoBeans.get(position).getAmount().equals("0")) {
                    ShopCarListManager.addSumZeroToList(businessInfoBeans.get(position));
                }
                Intent intent = new Intent(getActivity(), GoodsDetailsAroundActivity.class);
                intent.putExtra("goodsSum", businessInfoBeans.get(position).getAmount());
                // The goods id is sent as an Integer, so a non-numeric id throws
                // NumberFormatException.
                intent.putExtra("id", Integer.valueOf(businessInfoBeans.get(position).getGoodsId()));
                intent.putExtra("enter_flag", 100);
                startActivity(intent);
            }
        });
        rlRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mStoreInfo.getTypeGoods(mStoreId, typeId, mCurPage);
            }
        });
    }

    /**
     * These VStoreInfo callbacks are empty; setTypeGoods is the only one this list acts on.
     */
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
    public void requestFail(String reponse, String where) {

    }

    @Override
    public void setStoreInfo(int businessState, HashMap storeInfo) {

    }

    @Override
    public void setShopSpellGoods(List<NeighborhoodSpellGroupInfoBean> mShopSpellGoodLists) {

    }

    @Override
    public void setGoodsType(HashMap goodsInfo) {

    }

    /**
     * Amounts are numeric strings; at zero the minus tap does nothing, so counts stay at 0 or
     * above. Code 2 is posted from this path and code 1 from doPlus.
     */
    private void doSub(int position) {
        int sum = Integer.valueOf(businessInfoBeans.get(position).getAmount());
        if (sum > 0) {
            ShopCarListManager.subGoodsFromList(businessInfoBeans.get(position));
            mAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new GoodsOperateEvent(2, businessInfoBeans.get(position)));
        }
    }

    private void doPlus(int position) {
        ShopCarListManager.addGoodsToList(businessInfoBeans.get(position));
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new GoodsOperateEvent(1, businessInfoBeans.get(position)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateGoods(NotifyListRefreshEvent event) {
        // Redraws every row so counts changed elsewhere show up; the null check skips this if no
        // adapter exists yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanShoppingCarAndList(OrderCleanShopcarEvent event) {
        //清空购物车事件
        Log.e("FTH", "AroundGoodsListFragment收到清空事件");
        // Only the loaded copies in businessInfoBeans are set to "0" before the redraw.
        for (int i = 0; i < businessInfoBeans.size(); i++) {
            businessInfoBeans.get(i).setAmount("0");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // register throws if this subscriber is already registered; the catch keeps onResume from
        // crashing, though the redraw below is then skipped. Otherwise the redraw shows counts
        // that changed while events were not delivered.
        try {
            Log.e("FTH", "AroundGoodsListFragment 执行了onResume()");
            EventBus.getDefault().register(this);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onResume, so events posted while the fragment is stopped
        // never reach it.
        EventBus.getDefault().unregister(this);
    }
}
