/*
 * Shows one tab of a store's goods list in a RecyclerView and keeps each item's amount in step
 * with the shopping cart held by StoreGoodsManager. mFlag picks the first request: 1 loads paged
 * "personal" goods by tag id, and 2 loads second-level labels with their goods. Those labels then
 * fill a grid whose clicks load goods per label. Each response goes through parseGoodsJson or
 * JsonUtil into setRecyclerView. That method copies cart amounts onto the new beans, replaces or
 * appends mGoodsList, re-attaches the plus/minus/image handlers and installs the next load-more
 * listener. EventBus events, the StoreGoodsManager callbacks, onResume and setUserVisibleHint all
 * rewrite amounts in mGoodsList by good id and then notify the adapter.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.ILabelCallback;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.IRefreshCallback;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.IRefreshList;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.ClearListEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.RefreshEvent;
import com.s296267833.ybs.adapter.store2.StoreDetailGvAdapter2;
import com.s296267833.ybs.adapter.store2.StoreDetailRvAdapter2;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.MapUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店详情右半部分tab下的公共fragment(包括私房货 商品二级联动)
 */

public class CommonGoodsDetailFragment extends Fragment implements IRefreshCallback,IRefreshList {
    /**
     * Container of the goods RecyclerView; its layout params are swapped to sit below the label
     * grid or at a fixed top margin.
     */
    @BindView(R.id.rl_recycler)
    RelativeLayout rlRecycler;
    Unbinder unbinder;
    @BindView(R.id.rv_goods_detail)
    RecyclerView rvGoodsDetail;
    /**
     * Set to false in onDestroyView.
     */
    private boolean isVisible;
    private boolean isReflesh;
    private BaseDialog baseDialog;
    /**
     * Built once in initRecyclerView over mGoodsList; later code changes that list in place and
     * never replaces the adapter.
     */
    private StoreDetailRvAdapter2 mRvAdapter;
    /**
     * Backing list of the RecyclerView, shared with the item click handlers; amounts in it are
     * overwritten whenever the cart changes.
     */
    private List<RecommendBean> mGoodsList = new ArrayList<>();
    private ViewGroup mViewGroup;
    /**
     * Chooses the first request in onCreateView: 1 for personal goods, 2 for labels and goods; any
     * other value, including 0 after the no-arg constructor, sends no request.
     */
    private int mFlag;
    /**
     * Request kinds passed to parseGoodsJson and setRecyclerView; they are separate from the 1/2
     * values of mFlag.
     */
    public static final int FLAG_REQUEST_SECOND_AND_GOODS = 101;
    private static final int FLAG_REQUEST_GOODS = 102;
    private static final int FLAG_REQUEST_PERSONAL_GOODS = 100;
    private View mView;
    /**
     * Next page to request for personal goods; setRecyclerView advances it after each response.
     */
    private int mCurPage = 1;
    /**
     * Tag id for personal goods or class id for labels, depending on mFlag.
     */
    private int mId;
    private int mStoreId;
    private String mName;
    /**
     * Next page for the labels-and-goods request.
     */
    private int mCurPage2 = 1;//当前的页数
    /**
     * Next page for the goods of the selected label; reset to 1 when a different label is clicked.
     */
    private int mCurPage3 = 1;
    /**
     * Label name used by the load-more listener of the per-label request.
     */
    private String mCurSecondLabelName;//记录最新点击的二级标签

    @BindView(R.id.gv_second_index)
    MyGridView gvSecondIndex;
    private IRefreshList mRefreshCallback;
    private StoreDetailGvAdapter2 mGridViewAdapter;
    public List<String> mIndexList;
    private boolean isShow;
    /**
     * Maps a label name to its server id, as needed by requestGoods; a repeated name overwrites
     * the earlier id.
     */
    private HashMap<String, Integer> mSecondLabelMap;
    private List<String> mLabels;
    private List<String> list2;
    /**
     * Holds either the first eight labels or all of them, depending on the expand state toggled by
     * ivMore.
     */
    public List<String> mHideIndexList;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.sfl_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds -1 at first, so the first click on any label sends a request.
     */
    private int mCurClickPos;//记录当前点击的右侧gridview的位置
    private String nCurSecondLabelName;
    @BindView(R.id.ll_empty_layout)
    RelativeLayout llEmptyLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    //存放小红点的位置
    private int[] mRedDotLoc=new int[2];
    private int mPersonalTotalPages;//私房货的总页数
    private int mSecondGoodsPages;
    private int mSecondTotalPages;
    private int mLastClickPos=-1;
    public BroadcastReceiver myReceive;

    /**
     * Empty constructor used when the framework recreates the fragment; then mFlag stays 0 and no
     * request is made.
     */
    public CommonGoodsDetailFragment() {
    }

    /**
     * The argument constructor only stores fields, so they are lost if the framework recreates the
     * fragment with the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public CommonGoodsDetailFragment(String name, int id, int storeId , int flag) {
        this.mName = name;
        this.mId = id;
        this.mStoreId = storeId;
        this.mFlag = flag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, creates mLabels and mSecondLabelMap and sets up the adapter before any
        // request goes out, because the response handlers write into them. It then registers with
        // EventBus and StoreGoodsManager so cart changes elsewhere reach refreshDataList and
        // refreshList.
        this.mViewGroup = container;
        mView = inflater.inflate(R.layout.fragment_store_detail2, container, false);
        unbinder = ButterKnife.bind(this, mView);
        mLabels = new ArrayList<>();
        mSecondLabelMap = new HashMap<>();
        initRecyclerView(mGoodsList);
        // Page counters and total pages are set to 1 so that a new view starts from the first
        // page.
        if (mFlag == 1) {
            mCurPage = 1;
            mPersonalTotalPages=1;
            reqPersonalGoods(false);
        }
        if (mFlag == 2) {
            mCurPage2=1;
            mCurPage3=1;
            mSecondTotalPages = 1;
            reqSecondLabelsAndGoods(false,1);
        }
        initRefreshLayout();
        EventBus.getDefault().register(this);
        StoreGoodsManager.getInstance().setmIRefreshListener(this);
        StoreGoodsManager.getInstance().setmIRefreshList(this);
        mRefreshCallback=this;
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings amounts up to date after returning from another screen where the cart may have
        // changed.
        refreshDataList();
    }

    /**
     * viewpager中fragment每次显示时被调用
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can run before onCreateView; mGoodsList is still empty then, so neither branch of
        // refreshDataList reaches mRvAdapter.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshDataList();
        }
    }

    //刷新列表数据(与购物详情列表同步)
    private void refreshDataList() {

        // Two cases. An empty cart sets every shown amount to 0. A non-empty cart copies each cart
        // amount onto the list items with the same good id, for example cart good 7 with amount 3
        // sets list good 7 to 3. In the second case, items absent from the cart keep their current
        // amount.
        List<RecommendBean> goodsList = StoreGoodsManager.getInstance().getShopCarList();
        //清空购物列表时，mGoodsList也要同步
        if (goodsList.size()==0&&mGoodsList.size()>0){
            for (int i = 0; i < mGoodsList.size(); i++) {
                mGoodsList.get(i).setAmount(0);
            }
            mRvAdapter.notifyDataSetChanged();
        }
        if (goodsList != null && goodsList.size() > 0 && mGoodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                for (int j = 0; j < mGoodsList.size(); j++) {
                    if (goodsList.get(i).getGoodId() == mGoodsList.get(j).getGoodId()) {
                        mGoodsList.get(j).setAmount(goodsList.get(i).getAmount());
                    }
                }
            }
            mRvAdapter.notifyDataSetChanged();
        }
    }

    private void initRefreshLayout() {
        // Sets the classic header and footer; only the footer is used, through the load-more
        // listeners set in setRecyclerView.
        refreshLayout.getLayout().setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.getLayout().setRefreshFooter(new ClassicsFooter(getContext()));
    }

    /**
     * EventBus handler for RefreshEvent; it resynchronises with the cart the same way onResume
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void regfreshList(RefreshEvent event) {
        refreshDataList();
    }

    /**
     * EventBus handler for any posted ArrayList<RecommendBean>: copies amounts from matching good
     * ids, and items not in the posted list are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGoodsListData(ArrayList<RecommendBean> beans) {
        for (int i = 0; i < mGoodsList.size(); i++) {
            for (int j = 0; j < beans.size(); j++) {
                if (mGoodsList.get(i).getGoodId() == beans.get(j).getGoodId()) {
                    mGoodsList.get(i).setAmount(beans.get(j).getAmount());
                }
            }
        }
        mRvAdapter.notifyDataSetChanged();
    }

    //初始化各类recyclerview
    private void initRecyclerView(List<RecommendBean> list) {
        // The empty view and the custom load-more view are attached to the adapter before it is
        // set on the RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoodsDetail.setLayoutManager(manager);
        mRvAdapter = new StoreDetailRvAdapter2(list, getContext());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        mRvAdapter.setEmptyView(view);
        mRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvGoodsDetail.setAdapter(mRvAdapter);
        ((DefaultItemAnimator) rvGoodsDetail.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    //请求私房货数据
    private void reqPersonalGoods(boolean loadMore) {
        // Posts the tag id and mCurPage with a page size of 10. On success the total page count is
        // read first, so setRecyclerView can decide on load-more.
        String url = UrlConfig.storePersonal_paging + UrlConfig.appKey;
        HashMap<String, String> map = new HashMap<>();
        map.put("tagsid", "" + mId);
        map.put("page", "" + mCurPage);
        map.put("pagesize", "10");
        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                // Returns early once the views are unbound; otherwise it stops the load-more
                // footer and shows the error text.
                if (refreshLayout == null) {
                    return;
                }
                // Stops the footer before parsing, so a parse failure does not leave it spinning.
                refreshLayout.finishLoadmore();
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObj = new JSONObject(obj.toString());
                    // Any code other than "200" leaves mPersonalTotalPages unchanged, but the body
                    // is still handed to parseGoodsJson.
                    if ("200".equals(jsonObj.getString("code"))) {
                        JSONObject retJson = jsonObj.getJSONObject("retvalue");
                        mPersonalTotalPages  = retJson.getInt("totalPage");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parseGoodsJson(obj.toString(), FLAG_REQUEST_PERSONAL_GOODS,loadMore);
            }
        });
    }

    //请求二级标签数据和相应的商品数据
    private void reqSecondLabelsAndGoods(boolean loadMore,int curPage) {
        // Posts class id, store id and the given page with a page size of 10; on the first load
        // curPage is 1, and load-more passes mCurPage2.
        String url = UrlConfig.storeQuerySecondAndGoods_paging + UrlConfig.appKey;
        HashMap<String, String> map = new HashMap<>();
        map.put("classid", "" + mId);
        map.put("storeid", "" + mStoreId);
        map.put("page", ""+curPage);
        map.put("pagesize", "10");
        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadmore();
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadmore();
                parseGoodsJson(obj.toString(), FLAG_REQUEST_SECOND_AND_GOODS,loadMore);
            }
        });
    }

    //解析服务器传回的商品数据
    private void parseGoodsJson(String obj, int flag,boolean loadMore) {
        // Personal goods go through JsonUtil.parsePersonalLabelList, which delivers the beans
        // through ILabelCallback.
        if (flag == FLAG_REQUEST_PERSONAL_GOODS) {
            JsonUtil.parsePersonalLabelList(obj, new ILabelCallback() {
                @Override
                public void setList(List<RecommendBean> beans) {
                    setRecyclerView(flag,beans,loadMore);
                }
            });
        }

        // Reads retvalue.list as labels and retvalue.pagebean for totalPage and the goods. The
        // goods are shown only when at least one label comes back, so an empty label array leaves
        // the list and grid unchanged. A JSON error is only printed.
        if (flag == FLAG_REQUEST_SECOND_AND_GOODS) {
            try {
                JSONObject json = new JSONObject(obj);
                if ("200".equals(json.getString("code"))) {
                    JSONObject retJson = json.getJSONObject("retvalue");
                    JSONArray secondLabelArr = retJson.getJSONArray("list");
                    JSONObject pageJson = retJson.getJSONObject("pagebean");
                    mSecondTotalPages = pageJson.getInt("totalPage");
                    JSONArray goodsBean = pageJson.getJSONArray("list");
                    List<RecommendBean> beans = JsonUtil.getBeans(goodsBean);
                    if (secondLabelArr != null && secondLabelArr.length() > 0) {
                        //展示二级标签数据
                        for (int i = 0; i < secondLabelArr.length(); i++) {
                            JSONObject o = secondLabelArr.getJSONObject(i);
                            String name = o.getString("name");
                            mSecondLabelMap.put(name, o.getInt("id"));
                            mLabels.add(name);
                        }
                        initSecondLabelsGv(loadMore);
                        setRecyclerView(flag,beans,loadMore);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //展示二级标签列表
    private void initSecondLabelsGv(boolean loadMore) {
        // Builds mIndexList and list2 with the same contents from the map keys, so positions in
        // the grid match both lists. It then places the goods list below the grid in the expanded
        // state.
        gvSecondIndex.setVisibility(View.VISIBLE);
        mIndexList = new ArrayList<>();
        list2 = MapUtil.getKeyList(mSecondLabelMap);
        mHideIndexList = new ArrayList<>();
        mIndexList.addAll(list2);
        showIndexList();
        mGridViewAdapter = new StoreDetailGvAdapter2(mIndexList, getActivity());
        gvSecondIndex.setAdapter(mGridViewAdapter);
        ivMore.setVisibility(View.VISIBLE);
        isShow = true;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.gv_second_index);
        rlRecycler.setLayoutParams(params);

        // Single choice mode keeps one label highlighted at a time.
        gvSecondIndex.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);//设置gridview的子项只能单选
        gvSecondIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //重复点击同一个分类时不重新请求
                if (mLastClickPos!=position){
                    // A new label restarts its paging at page 1 and asks for a fresh list
                    // (loadMore false), replacing the goods shown. mLastClickPos is not reset when
                    // the grid is rebuilt, so a click on the same position afterwards still does
                    // nothing.
                    mCurPage3=1;
                    mGridViewAdapter.setCurrentItem(position);
                    mGridViewAdapter.notifyDataSetChanged();
                    mCurSecondLabelName=list2.get(position);
                    requestGoods(mIndexList.get(position),false);
                    mLastClickPos = position;
                }
            }
        });
        setMoreListener();
    }

    /**
     * Toggles between two states. Collapsed puts the goods list at the top with a 78dp margin and
     * trims mHideIndexList to eight names. Expanded puts the list below the grid and fills
     * mHideIndexList with every name. Both then notify the grid adapter.
     */
    private void setMoreListener() {
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    ivMore.setImageResource(R.mipmap.icon_down);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.setMargins(0, DensityUtils.dp2px(getContext(), 78), 0, 0);
                    rlRecycler.setLayoutParams(params);
                    isShow = false;
                    showIndexList();
                    //解决重叠问题
                    mGridViewAdapter.notifyDataSetChanged();
                } else {
                    ivMore.setImageResource(R.mipmap.icon_up);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, R.id.gv_second_index);
                    rlRecycler.setLayoutParams(params);
                    isShow = true;
                    mHideIndexList.clear();
                    mHideIndexList.addAll(mIndexList);
                    //解决重叠问题
                    mGridViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //二级标签对应商品的请求
    private void requestGoods(String name,boolean loadMore) {
        // The name must be a key of mSecondLabelMap; the int unboxing of a missing id throws
        // NullPointerException.
        nCurSecondLabelName=name;
        int secondIndex = mSecondLabelMap.get(name);
        // Store id and label id go into the URL path, with only the page and page size in the
        // body.
        String url = UrlConfig.storeRequestPersonalGoods_paging + UrlConfig.appKey + "/" + mStoreId + "/" + secondIndex;
        HashMap<String, String> map = new HashMap<>();
        map.put("page",""+mCurPage3);
        map.put("pagesize", "10");
        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
            // Errors are ignored here: no toast and no finishLoadmore, which is why the load-more
            // listener for this request stops the footer itself.
            @Override
            public void onError(String str) {

            }

            @Override
            public void onSuccess(Object obj) {
                if (refreshLayout == null) {
                    return;
                }
                JsonUtil.parsePersonalLabelList(obj.toString(), new ILabelCallback() {
                    @Override
                    public void setList(List<RecommendBean> beans) {
                        // Stores the label's total pages before setRecyclerView so it can decide
                        // whether to offer another page.
                        try {
                            JSONObject jsonObj = new JSONObject(obj.toString());
                            if ("200".equals(jsonObj.getString("code"))) {
                                JSONObject retJson = jsonObj.getJSONObject("retvalue");
                                mSecondGoodsPages = retJson.getInt("totalPage");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setRecyclerView(FLAG_REQUEST_GOODS,beans,loadMore);
                    }
                });
            }
        });
    }

    /**
     * Caps the list at the first eight names of list2. For example, 10 labels give 8 and 5 labels
     * give all 5. The size is read from mIndexList, which initSecondLabelsGv fills with the same
     * entries as list2.
     */
    public List<String> showIndexList() {
        mHideIndexList.clear();
        if (mIndexList.size() > 8) {
            mHideIndexList.add(list2.get(0));
            mHideIndexList.add(list2.get(1));
            mHideIndexList.add(list2.get(2));
            mHideIndexList.add(list2.get(3));
            mHideIndexList.add(list2.get(4));
            mHideIndexList.add(list2.get(5));
            mHideIndexList.add(list2.get(6));
            mHideIndexList.add(list2.get(7));
        } else {
            mHideIndexList.addAll(list2);
        }
        return mHideIndexList;
    }

    //设置商品列表
    private void setRecyclerView(int flag,List<RecommendBean> beans,boolean loadMore) {
        // Copies cart amounts onto the incoming beans by good id before they are shown, so a newly
        // loaded page already shows cart counts.
        List<RecommendBean> goodsList = StoreGoodsManager.getInstance().getShopCarList();
        //详情列表和下面的购物列表同步
        if (goodsList != null && goodsList.size() > 0 && beans.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                for (int j = 0; j < beans.size(); j++) {
                    if (goodsList.get(i).getGoodId() == beans.get(j).getGoodId()) {
                        beans.get(j).setAmount(goodsList.get(i).getAmount());
                    }
                }
            }
        }
        // Load-more appends the beans; any other call clears mGoodsList and refills it. In both
        // cases the click handlers are set again over the same list.
        if (loadMore) {
            mGoodsList.addAll(beans);
            mRvAdapter.notifyDataSetChanged();
            setItemListener(mGoodsList);
        }else {
            mGoodsList.clear();
            mGoodsList.addAll(beans);
            mRvAdapter.notifyDataSetChanged();
            setItemListener(mGoodsList);
        }
        // Installs a load-more listener while the page counter is within the total and then
        // advances the counter. For example, with totalPage 2 the first response sees page 1,
        // installs the listener and moves to 2. The load-more response then sees 2, installs it
        // again and moves to 3.
        if(flag==FLAG_REQUEST_PERSONAL_GOODS){
            if (mPersonalTotalPages > 0&&mCurPage<=mPersonalTotalPages) {
                refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        reqPersonalGoods(true);
                    }
                });
            }
            mCurPage++;
        }else if(flag==FLAG_REQUEST_SECOND_AND_GOODS){
            if (mSecondTotalPages>0&&mCurPage<=mSecondTotalPages){
                refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        reqSecondLabelsAndGoods(true,mCurPage2);
                    }
                });
            }
            mCurPage2++;
        }else if(flag==FLAG_REQUEST_GOODS){
            if (mSecondGoodsPages>0&&mCurPage3<=mSecondGoodsPages){
                refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        // This request's callbacks never call finishLoadmore, so the footer is
                        // stopped right after the request is sent.
                        requestGoods(mCurSecondLabelName,true);
                        refreshlayout.finishLoadmore();
                    }
                });
            }
            mCurPage3++;
        }

    }

    /**
     * The handlers index the given list by layout position, which matches mGoodsList because the
     * adapter was built over that list.
     */
    private void setItemListener(List<RecommendBean> beans) {
        mRvAdapter.setmListener(new StoreDetailRvAdapter2.OnClickListener() {
            @Override
            public void onPlusClick(StoreDetailRvAdapter2.MyViewHolder holder) {
                // Plus adds one to the row's amount, adds one unit to the cart and redraws only
                // that row. It then reads the stored red-dot position into mRedDotLoc, which is
                // not used further in this class, and tells StoreGoodsManager to update the bottom
                // cart view.
                RecommendBean bean = beans.get(holder.getLayoutPosition());
                int sum = bean.getAmount();
                sum++;
                bean.setAmount(sum);
                //点击某一列的商品时，往购物车里存入数据
                StoreGoodsManager.getInstance().addGoods(bean.getGoodId(), bean, 1);
                //让数据源的数据和rv的数据同步起来
                mRvAdapter.notifyItemChanged(holder.getLayoutPosition());
                //获取小红点的位置
                mRedDotLoc[0]=(int)SPUtils.get(getContext(),"RED_DOT_LOC2_0",0);
                mRedDotLoc[1]=(int)SPUtils.get(getContext(),"RED_DOT_LOC2_1",0);
                StoreGoodsManager.getInstance().changeBottomDataPlus(bean);
            }

            @Override
            public void onSubClick(StoreDetailRvAdapter2.MyViewHolder holder) {
                // Minus subtracts one from the amount here, removes it through subGoods, redraws
                // the row and updates the bottom cart view.
                RecommendBean bean = beans.get(holder.getLayoutPosition());
                int sum = bean.getAmount();
                sum--;
                bean.setAmount(sum);
                StoreGoodsManager.getInstance().subGoods(bean.getGoodId(), bean);
                mRvAdapter.notifyItemChanged(holder.getLayoutPosition());
                StoreGoodsManager.getInstance().changeBottomDataSub(bean);
            }

            @Override
            public void onImageClick(StoreDetailRvAdapter2.MyViewHolder holder) {
                // Opens a centred, full-width dialog for the tapped item; pos is fixed when the
                // dialog opens and is used to redraw that row from the dialog's buttons.
                RecommendBean bean = mGoodsList.get(holder.getLayoutPosition());
                int pos = holder.getLayoutPosition();
                //弹出商品详情并加载商品数据
                baseDialog = new BaseDialog.Builder(getContext(), R.style.dialog_scale_anim)
                        .setContentView(R.layout.pop_show_goods_detail2)
                        .formBotton(true)
                        .fullWidth()
                        .addDefaultAnimation()
                        .show();
                Window window = baseDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(wlp);
                ImageView ivImg = baseDialog.getView(R.id.imageView);
                TextView tvName = baseDialog.getView(R.id.tv_name);
                TextView tvDetail = baseDialog.getView(R.id.tv_detail);
                TextView tvPrice = baseDialog.getView(R.id.tv_price);
                TextView tvSize = baseDialog.getView(R.id.tv_size);
                ImageView ivPlus = baseDialog.getView(R.id.iv_plus);
                TextView tvNum = baseDialog.getView(R.id.tv_num);
                ImageView ivSub = baseDialog.getView(R.id.iv_sub);
                TextView tvDiscount = baseDialog.getView(R.id.tv_discount);
                // activityId must be a numeric string, or Integer.valueOf throws; a positive value
                // shows the item's label as a discount tag.
                int i = Integer.valueOf(bean.getActivityId());
                if (i > 0) {
                    tvDiscount.setVisibility(View.VISIBLE);
                    tvDiscount.setText(bean.getLabel());
                } else {
                    tvDiscount.setVisibility(View.GONE);
                }
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true);
                Glide.with(getContext())
                        .load(bean.getThumbnail())
                        .apply(options)
                        .into(ivImg);
                tvName.setText(bean.getName());
                //判断备注,为空时不设置
                if (!TextUtils.isEmpty(bean.getComment())) {
                    // Both an empty comment and the literal text "null" show as blank.
                    if ("null".equals(bean.getComment())) {
                        tvDetail.setText("");
                    } else {
                        tvDetail.setText(bean.getComment());
                    }
                } else {
                    tvDetail.setText("");
                }
                String str = bean.getSpecificationname();
                // Both ';' and ',' separators become three spaces; for example "500g;red,large"
                // shows as "500g   red   large".
                if (str.contains(";")) {
                    str = str.replace(";", "   ");
                    tvSize.setText(str);
                } else {
                    tvSize.setText(str);
                }
                if (str.contains(",")) {
                    str = str.replace(",", "   ");
                    tvSize.setText(str);
                } else {
                    tvSize.setText(str);
                }
                tvPrice.setText("￥ " + bean.getPrice());
                // The minus button and count are made visible only when the item is already in the
                // cart.
                if (bean.getAmount() > 0) {
                    ivSub.setVisibility(View.VISIBLE);
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText("" + bean.getAmount());
                }
                baseDialog.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseDialog.dismiss();
                        baseDialog = null;
                    }
                });
                ivPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dialog plus does the same as the row plus, and the row at pos is redrawn
                        // so the list behind the dialog agrees.
                        bean.setAmount(bean.getAmount()+1);
                        ivSub.setVisibility(View.VISIBLE);
                        tvNum.setVisibility(View.VISIBLE);
                        tvNum.setText("" + bean.getAmount());
                        mRvAdapter.notifyItemChanged(pos);
                        //点击某一列的商品时，往购物车里存入数据
                        StoreGoodsManager.getInstance().addGoods(bean.getGoodId(), bean, 1);
                        StoreGoodsManager.getInstance().changeBottomDataPlus(bean);
                    }
                });
                ivSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dialog minus hides the count and minus button when the amount reaches 0,
                        // then updates the cart, the row and the bottom view.
                        bean.setAmount(bean.getAmount()-1);
                        tvNum.setText("" + bean.getAmount());
                        if (bean.getAmount() == 0) {
                            tvNum.setVisibility(View.GONE);
                            ivSub.setVisibility(View.GONE);
                        }
                        StoreGoodsManager.getInstance().subGoods(bean.getGoodId(), bean);
                        mRvAdapter.notifyItemChanged(pos);
                        StoreGoodsManager.getInstance().changeBottomDataSub(bean);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisible = false;
        // Views are unbound here; the network callbacks above find refreshLayout null then and
        // return at once.
        unbinder.unbind();
        // Unregisters the EventBus subscription made in onCreateView, so each registration is
        // paired with one view lifetime.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus handler for a single RecommendBean: copies its amount onto list items with the same
     * good id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeListPlus(RecommendBean bean) {
        for (RecommendBean b : mGoodsList) {
            if (b.getGoodId() == bean.getGoodId()) {
                b.setAmount(bean.getAmount());
                mRvAdapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearList(ClearListEvent event) {
        // Flag 1 sets every amount to 0, as when the whole cart is emptied; flag 2 sets only the
        // item matching the event's good id to 0. Other flags do nothing.
        if (event.getFlag() == 1) {
            for (RecommendBean b : mGoodsList) {
                b.setAmount(0);
                mRvAdapter.notifyDataSetChanged();
            }
        } else if (event.getFlag() == 2) {
            RecommendBean b2 = event.getBean();
            for (RecommendBean b : mGoodsList) {
                if (b.getGoodId() == b2.getGoodId()) {
                    b.setAmount(0);
                    mRvAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void refreshList() {
        for (int j = 0; j < mGoodsList.size(); j++) {
            mGoodsList.get(j).setAmount(0);
        }
        mRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshListData() {
        refreshDataList();
    }
}
