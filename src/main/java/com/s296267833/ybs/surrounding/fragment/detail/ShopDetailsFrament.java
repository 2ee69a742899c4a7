/*
 * Shows a store's goods grouped by category in a tabbed pager, or a single full-page status view
 * when there is nothing to show. `theRefresh` starts a category request for the store id. When
 * `setGoodsType` receives the answer, it either builds one `AroundGoodsListFragment` per category
 * and links the tabs to the pager, or falls back to `setVp` with a status code. `setVp` replaces
 * the pager's adapter with a one-page adapter that holds a freshly inflated status layout, so
 * showing a status always discards any category pages shown before.
 */
package com.s296267833.ybs.surrounding.fragment.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.surrounding.adapter.AroundStoreGoodsListFragVpAdapter;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.surrounding.bean.detail.NeighborhoodSpellGroupInfoBean;
import com.s296267833.ybs.surrounding.model.MStoreInfo;
import com.s296267833.ybs.surrounding.presenter.PStoreInfo;
import com.s296267833.ybs.surrounding.view.VStoreInfo;
import com.s296267833.ybs.util.http.HttpNetworkUtil;
import com.s296267833.ybs.util.http.HttpUtils;
import com.melbenia.view.tablayout.SlidingTabZoomLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 商店信息 深层
 */
@SuppressLint("ValidFragment")
public class ShopDetailsFrament extends BaseFragment<VStoreInfo, PStoreInfo> implements VStoreInfo, View.OnClickListener {
    /**
     * Tab strip whose titles are supplied together with `vp` in `setGoodsType`.
     */
    @BindView(R.id.tl_4)
    SlidingTabZoomLayout slidingTabZoomLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Header holding the tabs. It stays visible for the empty-list and data states and is hidden
     * for the other status codes.
     */
    @BindView(R.id.ll_tilte)
    RelativeLayout mLlTilte;
    private MStoreInfo mStoreInfo;
    /**
     * Set only through the constructor, and passed to each category page and to the category
     * request.
     */
    private String mStoreId;
    private List<AroundGoodsListFragment> fragList;
    private AroundStoreGoodsListFragVpAdapter mVpAdapter;

    @SuppressLint("ValidFragment")
    public ShopDetailsFrament(String storeId) {
        mStoreId = storeId;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_details_shop;
    }

    @Override
    protected PStoreInfo createPresenter() {
        return new PStoreInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }


    /*刷新页面*/
    public void theRefresh() {
        // A new model object is built on every refresh, with this fragment as its view callback.
        mStoreInfo = new MStoreInfo(this);
        mStoreInfo.getGoodsType(mStoreId);
    }

    /**
     * 空页面状态加载
     *
     * @param state 1.空列表 2.店铺打烊 3.店铺关停 4.商家罢工
     */
    public void emptyStoreStatusDisplay(int state) {
        // Accepts the same codes as `setVp`, so values outside 1–4 also reach the pager.
        setVp(state);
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
    public void requestFail(String msg, String where) {

    }

    @Override
    public void setGoodsType(HashMap map) {
        // A null map is read as a failed request. Network state 0 is treated as "no connection"
        // (code 5), and any other state gives the generic failure page (code 6).
        if (map == null) {//数据请求失败
            if (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == 0) {
                setVp(5);//没网
            } else {
                setVp(6);//请求失败
            }
        } else {
            List<String> mGoodsTypeTitleLists = (List<String>) map.get("mGoodsTypeTitleLists");
            List<String> mGoodsTypeIds = (List<String>) map.get("mGoodsTypeIds");
            // Missing or empty titles or ids show the empty-goods page (code 1) instead of tabs.
            if (mGoodsTypeTitleLists == null || mGoodsTypeIds == null || mGoodsTypeTitleLists.size() == 0 || mGoodsTypeIds.size() == 0) {
                setVp(1);
            } else {
                fragList = new ArrayList<>();
                // Titles and ids are read by the same index. The id list must be at least as long
                // as the title list, or `get(i)` throws. Extra ids are ignored.
                for (int i = 0; i < mGoodsTypeTitleLists.size(); i++) {
                    AroundGoodsListFragment classifyFragment = new AroundGoodsListFragment();
                    Bundle bundle = new Bundle();
                    // Each page receives its category id and the store id through arguments rather
                    // than fields, so they are present whenever the page reads its arguments.
                    bundle.putString("typeId", mGoodsTypeIds.get(i));
                    bundle.putString("mStoreId", mStoreId);
                    classifyFragment.setArguments(bundle);
                    fragList.add(classifyFragment);
                }
                mVpAdapter = new AroundStoreGoodsListFragVpAdapter(getChildFragmentManager(), getContext(), fragList, mGoodsTypeTitleLists);
                vp.setAdapter(mVpAdapter);
                mVpAdapter.notifyDataSetChanged();
                // Keeps every category page alive while swiping. With 4 categories the limit is 4,
                // so no page is rebuilt when the user returns to it.
                vp.setOffscreenPageLimit(fragList.size());
                //标题列表转数组
                String[] mTitleArray = mGoodsTypeTitleLists.toArray(new String[mGoodsTypeTitleLists.size()]);
                // The tab strip needs an array that matches the pager's pages one-for-one, which
                // is why the titles come from the same list that sized `fragList`.
                slidingTabZoomLayout.setViewPager(vp, mTitleArray);
                // Marks the first tab as selected, in step with the pager, which starts on page 0.
                slidingTabZoomLayout.onPageSelected(0);
                mLlTilte.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void setTypeGoods(LinkedList<GoodsInfoBean> goodsInfoBeans) {

    }

    @Override
    public void setStoreInfo(int flag, HashMap map) {

    }

    @Override
    public void setShopSpellGoods(List<NeighborhoodSpellGroupInfoBean> neighborhoodSpellGroupInfoBeanList) {

    }

    /**
     * @param state 1.空列表 2.店铺打烊 3.店铺关停 4.商家罢工 5.没网 6.请求失败 7.有数据
     */
    public void setVp(int state) {
        // Always shows exactly one page. For code 7 and unknown codes, the inflated layout keeps
        // its default image and text.
        ArrayList<View> viewList = new ArrayList<>();
        // A new layout is inflated on every call, so repeated status changes never reuse or stack
        // earlier views.
        View emptyLayout = View.inflate(getContext(), R.layout.fragment_empty_layout, null);
        ImageView mIvErr = emptyLayout.findViewById(R.id.iv_err);//空图标
        TextView mTvLoadingErr = emptyLayout.findViewById(R.id.tv_loading_err);//空文字提示
        switch (state) {
            case 1:
                mIvErr.setImageResource(R.mipmap.no_data_icon_gp);
                mLlTilte.setVisibility(View.VISIBLE);
                mTvLoadingErr.setText("暂无商品");
                break;
            case 2:
                mIvErr.setImageResource(R.mipmap.no_data_icon_gp);
                mLlTilte.setVisibility(View.GONE);
                mTvLoadingErr.setText("店铺打烊了");
                break;
            case 3:
                mIvErr.setImageResource(R.mipmap.no_data_icon_gp);
                mLlTilte.setVisibility(View.GONE);
                mTvLoadingErr.setText("店铺关停");
                break;
            case 4:
                mIvErr.setImageResource(R.mipmap.icon_strike);
                mLlTilte.setVisibility(View.GONE);
                mTvLoadingErr.setText("商家已罢工，表示想静静......");
                break;
            case 5:
                mIvErr.setImageResource(R.mipmap.no_wifi_icon_gp);
                mLlTilte.setVisibility(View.GONE);
                mTvLoadingErr.setText("无网络");
                break;
            case 6:
                mIvErr.setImageResource(R.mipmap.no_wifi_icon_gp);
                mLlTilte.setVisibility(View.GONE);
                mTvLoadingErr.setText("请求失败，请稍后再试");
                break;
            case 7:
                mLlTilte.setVisibility(View.VISIBLE);//有数据时
                break;
            default:
                break;
        }


        viewList.add(emptyLayout);

        // Minimal adapter: the page object is the view itself, which is why `isViewFromObject`
        // uses identity, and pages are added to and removed from the container directly.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        };
        // Replacing the adapter detaches the category fragments' adapter from the pager. A later
        // successful `setGoodsType` builds a new one.
        vp.setAdapter(pagerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
