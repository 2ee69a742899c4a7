/*
 * Shows the surroundings screen: a tab strip over a ViewPager with one StoreListFragment per area
 * id, and above it a convenience-store card. startRequestData checks connectivity, then builds a
 * new MAroundShop with this fragment as its view and asks it for titles and store info; results
 * come back through setAroudTitle and setStoreInfo. setStoreInfo records the store's state in
 * mStoreId, and a card tap routes on that value to a toast, a status query or the store screen. An
 * EventBus subscription re-runs the requests whenever the neighbour circle changes, and a
 * no-network layout lets the user retry by tapping it.
 */
package com.s296267833.ybs.surrounding.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.ShopAdmissionActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.SwitchNeighborCircleEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.StoreActivity2;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.OperateShoppingCarDb;
import com.s296267833.ybs.surrounding.activity.search.SearchAroundActivity;
import com.s296267833.ybs.surrounding.adapter.AroundStoreFragVpAdapter;
import com.s296267833.ybs.surrounding.bean.BusinessInfoBean;
import com.s296267833.ybs.surrounding.model.MAroundShop;
import com.s296267833.ybs.surrounding.presenter.PAroundShop;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.surrounding.view.VAroundShop;
import com.s296267833.ybs.util.BufferKeyValueUtil;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.melbenia.view.tablayout.SlidingTabZoomLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 周边
 */

public class AroundFragment extends BaseFragment<VAroundShop,PAroundShop> implements VAroundShop {
    @BindView(R.id.search)
    TextView tvSearch;
    @BindView(R.id.iv_convince_btn_go)
    ImageView ivConvinceGo;
    @BindView(R.id.shop_name)
    TextView tvShopName;
    @BindView(R.id.time)
    TextView tvOpenTime;
    @BindView(R.id.side)
    TextView tvAddress;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tl_4)
    SlidingTabZoomLayout slidingTabZoomLayout;
    @BindView(R.id.rl_convenience_store_root)
    RelativeLayout rlGoConveniStore;
    @BindView(R.id.rl_no_net_root)
    RelativeLayout rlNoNetLayout;
    private AroundStoreFragVpAdapter mAdapter;
    /**
     * Parallel to mAroudTitlesId: index i holds the tab label for the area id at the same index.
     */
    private List<String> mAroudTitles = new ArrayList<>();
    private List<String> mAroudTitlesId = new ArrayList<>();
    private ArrayList<StoreListFragment> mFragList;
    /**
     * Rebuilt on every startRequestData call, so the card click always goes through the model from
     * the latest request.
     */
    private MAroundShop mAroundShop;
    /**
     * Encodes the card state: -3 no store, -1 paused, -2 closed, 0 before any store info arrives,
     * and a positive store id when open.
     */
    private int mStoreId;
    /**
     * Written only in state 3 and passed on as text, so 15.0f is sent as the extra "15.0".
     */
    private float mSendFreePrice; // 满X钱免费配送
    private int storeState; //店铺状态 1、无 2、暂停营业 3、正常 4、打烊了


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_around;
    }

    @Override
    protected void initData() {
        // The request goes out before register, and registration is undone in onDestroyView, so
        // each view creation registers exactly once.
        startRequestData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Retries only when the last attempt found no connection, which is the only case that
        // shows the no-network layout.
        if (isVisibleToUser && rlNoNetLayout.getVisibility() == View.VISIBLE){
            startRequestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * When offline it only swaps the pager for the no-network layout and sends no request; the
     * layout stays until a later call finds a connection.
     */
    private void startRequestData() {
        if (NetUtils.isConnected(getActivity())) {
            vp.setVisibility(View.VISIBLE);
            rlNoNetLayout.setVisibility(View.GONE);
            //标题
            mAroundShop = new MAroundShop(this);

            mAroundShop.getAroudTitles(getActivity());
            mAroundShop.getStoreInfo(getActivity());
        } else {
            vp.setVisibility(View.GONE);
            rlNoNetLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected PAroundShop createPresenter() {
        return new PAroundShop();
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

    }

    /**
     * Expects the map to hold lists under "mAroudTitles" and "mAroudTitlesId"; for example, titles
     * [A, B] with ids [7, 9] produce two pages whose roundId arguments are "7" and "9".
     */
    @Override
    public void setAroudTitle(HashMap map) {
        mAroudTitles = (List<String>) map.get("mAroudTitles");
        mAroudTitlesId = (List<String>) map.get("mAroudTitlesId");
        // 创建Fragment并且给ViewPager设置数据
        mFragList = new ArrayList<>();
        // With no titles it returns before touching the pager, so the adapter from the previous
        // call stays in place.
        if (mAroudTitles == null || mAroudTitles.size() == 0) return;
        // Pages are counted by ids while the tabs use titles, so both lists need the same length
        // for tab i to match page i.
        for (int i = 0; i < mAroudTitlesId.size(); i++) {
            StoreListFragment fragment = new StoreListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("roundId", mAroudTitlesId.get(i));
            fragment.setArguments(bundle);
            mFragList.add(fragment);
        }
        // viewpager加载adapter
        mAdapter = new AroundStoreFragVpAdapter(getChildFragmentManager(), getActivity(), mFragList, mAroudTitles);
        vp.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // 绑定
        String[] mTitleArray = mAroudTitles.toArray(new String[mAroudTitles.size()]);
        slidingTabZoomLayout.setViewPager(vp,
                mTitleArray);
        // Marks the first tab as selected, matching the pager's starting page.
        slidingTabZoomLayout.onPageSelected(0);

    }

    /**
     * 便利蜂模块
     * 1、无
     * 2、暂停营业
     * 3、正常
     * 4、打烊了
     */
    @Override
    public void setStoreInfo(HashMap map) {
        // The map must hold an Integer under "storeState"; a missing value fails on unboxing, and
        // a state other than 1 to 4 leaves the card and mStoreId unchanged.
        storeState = (int) map.get("storeState");
        switch (storeState) {
            case 1:
                ivConvinceGo.setVisibility(View.GONE);
                tvShopName.setText("本社区暂无便利店");
                tvOpenTime.setText("");
                tvAddress.setText("点击申请开通吧");
                mStoreId = -3;
                break;
            case 2:
                ivConvinceGo.setVisibility(View.GONE);
                tvShopName.setText("本店暂停营业");
                tvOpenTime.setText(ComonUtils.judgeStringIfNull((String) map.get("storeOpenTime"), "****--****"));
                tvAddress.setText("");
                mStoreId = -1;
                break;
            case 3:
                // Any cast or unboxing failure here is printed and swallowed, so fields set before
                // the failure keep their new values while mStoreId may still hold the previous
                // state.
                try {
                    ivConvinceGo.setVisibility(View.VISIBLE);
                    tvShopName.setText(ComonUtils.judgeStringIfNull((String) map.get("storeName"), "***"));
                    tvOpenTime.setText(ComonUtils.judgeStringIfNull((String) map.get("storeOpenTime"), "****--****"));
                    tvAddress.setText(ComonUtils.judgeStringIfNull((String) map.get("storeAddress"), "**********"));
                    mStoreId = (int) map.get("storeId");
                    // The presenter puts the price as a Double.
                    mSendFreePrice = ((Number) map.get("storeSendPrice")).floatValue();
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 4:
                ivConvinceGo.setVisibility(View.GONE);
                tvShopName.setText("本店打烊了");
                tvOpenTime.setText(ComonUtils.judgeStringIfNull((String) map.get("storeOpenTime"), "****--****"));
                tvAddress.setText("");
                mStoreId = -2;
                break;
        }

    }

    /**
     * 社区商家列表
     */
    @Override
    public void setStoreList(List<BusinessInfoBean> mLists) {

    }

    @Override
    public void setError(String errorMsg) {

    }

    @OnClick({R.id.search, R.id.rl_convenience_store_root, R.id.rl_no_net_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                //社区商家列表搜索
                startActivity(new Intent(getActivity(), SearchAroundActivity.class));
                break;
            case R.id.rl_no_net_root:
                startRequestData();
                break;
            case R.id.rl_convenience_store_root:
                //便利店列表
                if (FastClickUtil.isFastClick(1500)) {
                    return;
                }

                // Negative values and 0 get a fixed response; any other value is treated as a real
                // store id.
                switch (mStoreId) {
                    case -3:
                        // Asks the model whether the user may apply for a store; its answer
                        // arrives through setConvenienceStatus.
                        mAroundShop.getStoreStatus();
                        break;
                    case -2:
                        ToastUtils.show("本店打烊了，明天再来吧");
                        break;
                    case -1:
                        ToastUtils.show("本店暂停营业");
                        break;
                    case 0:
                        ToastUtils.show("获取店铺信息有误,请稍后重试");
                        break;
                    default:
                        if (Mutils.isNetworkAvailable()) {
                            Intent intent = new Intent(getActivity(), StoreActivity2.class);
                            intent.putExtra("current_store_id", mStoreId);
                            intent.putExtra("sendprice", "" + mSendFreePrice);
                            // Sends the label as currently shown, which in state 3 may be the
                            // "***" placeholder when the name was null.
                            intent.putExtra("storeName", tvShopName.getText().toString());
                            startActivity(intent);
                        } else {
                            ToastUtils.show("当前网络已经断开,请检查您的网络设置");
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void setConvenienceStatus(int flag, int status) {
        // Only flag 100 is handled; a non-zero status blocks the application, and zero continues
        // to the admission screen.
        if (flag == 100) {
            if (status != 0) {
                ToastUtils.show("您已在其他部落已入驻便利店，暂时不能在当前部落申请入驻！");
            } else {
                //删除缓存数据
                int tribeId = RequestField.getTribeId(getActivity());
                // Rebuilds the cache key for the find-shop response of the current tribe, then
                // deletes that entry and the shopping car table before the admission screen opens.
                String url = UrlConfig.getFindShopMsg + "1" + "?buluo_id=" + tribeId;
                new BufferKeyValueUtil.Builder(getActivity()).key(url).build().deletekey();
                OperateShoppingCarDb.deleteShoppingCarTable();
                Intent intent = new Intent(getActivity(), ShopAdmissionActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 切换部落地址,更新数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNeighbouCircle(SwitchNeighborCircleEvent event) {
        // The new tribe id is saved before startRequestData runs, and the method is delivered on
        // the main thread because it updates views.
        RequestField.setTribeId(getActivity(), event.getEstateid());
        startRequestData();
    }
}
