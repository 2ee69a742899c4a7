/*
 * Shows the goods for one store category. onAttach reads the category id and request type from the
 * arguments, initData shows any list passed in and may ask the presenter for data, and
 * requestSuccess sends each response to a JSON parser chosen by its request flag. Parsed
 * second-level labels fill a name-to-id map that drives a grid which can be collapsed; tapping a
 * label requests that label's goods. mRecommendList is the shared list that the adapter shows,
 * that the plus and minus handlers edit, and that every rebuild merges with shopping-cart amounts
 * from the database. A local broadcast receiver, registered only between onResume and onPause,
 * applies amount changes and cart clears sent from elsewhere and records the cart red dot's
 * position.
 */
package com.s296267833.ybs.activity.convenienceStore.store;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.store2.StoreDetailGvAdapter2;
import com.s296267833.ybs.adapter.convenienceStore.store.StoreDetailRvAdapter;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.OperateShoppingCarDb;
import com.s296267833.ybs.present.StorePresenter;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.GoodsAnimUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.MapUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.IStoreView;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the IStoreView of its StorePresenter, so each network result returns through
 * requestSuccess or requestFail with the flag that was passed when the request was made.
 */
public class StoreDetailFragment extends BaseFragment<IStoreView, StorePresenter> implements IStoreView {
    private CustomDialog customDialog;

    /**
     * The presenter hands these flags back unchanged, and requestSuccess picks the parser from
     * them; the goods-list and personal-goods flags share parseGoodsJson but get different
     * label-area layouts.
     */
    private static final int FLAG_REQUEST_GOODS_LIST = 0x102;
    private static final int FLAG_REQUEST_SECOND_AND_GOODS = 0x103;
    private static final int FLAG_REQUEST_PERSONAL_GOODS = 0x104;

    //点击商品卡片加号减号
    public static final int MESSAGE_PLUS_GOODS = 0X100;
    /**
     * Used as Message.what on the host activity's handler, with the changed RecommendBean as
     * Message.obj.
     */
    public static final int MESSAGE_SUB_GOODS = 0X101;
    /**
     * Intent extra holding the red dot's screen position as an int array, x at index 0 and y at
     * index 1.
     */
    public static final String KEY_RED_DOT_LOC = "red_dot_loc";


    private BaseDialog baseDialog;
    public BroadcastReceiver myReceive;
    /**
     * Argument keys read in onAttach; a missing id or type is read as -1.
     */
    public static final String KEY_LEFT_CATEGORY_ID = "left_category_id";  //左侧分类标签id
    public static final String KEY_INDEX_FLAG = "left_category_flag";  //左侧分类标签类型
    public static final String KEY_RECOMMEND_LIST = "recommend_list";  //首页推荐
    @BindView(R.id.gv_second_index)
    public GridView gvSecondIndex;//网格布局二级标签
    @BindView(R.id.rv_goods_detail)
    public RecyclerView rvGoodsDetail;//具体的商品列表
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.rl_recycler)
    public RelativeLayout rlRecycler;
    public StoreDetailRvAdapter mRvAdapter;
    /**
     * Left category id from the arguments; requestData runs only when it is neither -1 nor 0, and
     * its value is the last segment of the request URL.
     */
    public int index;
    /**
     * 4096 means the goods list came in the arguments, 4097 requests labels plus goods, and 4098
     * requests personal goods; any other value sends no request.
     */
    public int indexFlag;
    public StoreDetailGvAdapter2 mGridViewAdapter;//二级标签
    /**
     * All label names, in the key order of mSecondLabelMap; grid click positions are looked up
     * here.
     */
    public List<String> mIndexList;//二级标签列表
    private List<String> list;
    private List<RecommendBean> beans;
    /**
     * The list the grid adapter holds; it is refilled in place with clear and addAll, so the
     * adapter shows the new contents after notifyDataSetChanged without a new adapter.
     */
    public List<String> mHideIndexList;
    /**
     * True while the grid is expanded to show every label.
     */
    public boolean isShow = false;
    private int mCurrentStoreId;
    public List<RecommendBean> mDbBeans = new ArrayList<>();

    public List<RecommendBean> mRecommendList = new ArrayList<>();  //当前展示的商品列表
    /**
     * Label name to label id; names become grid items and ids go into the goods URL. A repeated
     * name keeps the last id, and the map is never cleared, so labels from earlier responses stay.
     */
    public HashMap<String, Integer> mSecondLabelMap = new HashMap<>();
    /**
     * Cart red dot position; 0,0 means it has not been received yet.
     */
    public int[] mRedDotLoc = new int[2];
    @SuppressLint("HandlerLeak")
    public Handler mHandler;

    /**
     * The store id is a segment of every store URL; it stays 0 unless setmCurrentStoreId is called
     * first.
     */
    public int getmCurrentStoreId() {
        return mCurrentStoreId;
    }

    public void setmCurrentStoreId(int mCurrentId) {
        this.mCurrentStoreId = mCurrentId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here, before the view exists, so initData can show a passed-in list
        // straight away.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(KEY_LEFT_CATEGORY_ID, -1);
            indexFlag = bundle.getInt(KEY_INDEX_FLAG, -1);
            // Only the 4096 type carries its goods in the arguments; they are copied into
            // mRecommendList, the list later handed to the adapter.
            if (indexFlag == 4096) {
                beans = bundle.getParcelableArrayList(KEY_RECOMMEND_LIST);
                mRecommendList.clear();
                mRecommendList.addAll(beans);
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_store_detail_right;
    }

    @Override
    protected void initData() {
        // Created here but registered only in onResume.
        myReceive = new MyReceiver();
        mHandler = new Handler(Looper.getMainLooper());
        // Builds the list before any request, so the empty layout shows until data arrives.
        setRecyclerView(mRecommendList);
        // For example, index 12 with type 4097 requests labels and goods, while index 0 or a
        // missing id shows only the list passed in.
        if (index != -1 && index != 0) {
            requestData();
        }
    }

    @Override
    protected StorePresenter createPresenter() {
        return new StorePresenter();
    }

    public StoreDetailFragment() {
        // Required empty public constructor
    }

    /**
     * 网络数据请求
     */
    private void requestData() {
        switch (indexFlag) {
            case 4097:
                // For example, store 5 and category 12 give storeQuerySecondAndGoods/appKey/5/12.
                String url = UrlConfig.storeQuerySecondAndGoods + "/" + UrlConfig.appKey + "/" + getmCurrentStoreId() + "/" + index;
                mPresenter.getStoreData(FLAG_REQUEST_SECOND_AND_GOODS, url);
                break;
            case 4098:
                // The personal-goods URL leaves out the store id.
                String mPersonalUrl = UrlConfig.storeRequestPersonalGoods + "/" + UrlConfig.appKey + "/" + index;
                mPresenter.getStoreData(FLAG_REQUEST_PERSONAL_GOODS, mPersonalUrl);
                break;
        }
    }

    /**
     * Each extra is checked on its own, so one intent can carry several updates.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("activity_plus")) {
                RecommendBean bean = intent.getParcelableExtra("activity_plus");
                for (RecommendBean b : mRecommendList) {
                    // The broadcast amount is absolute and replaces the item's amount instead of
                    // adding to it; matching is by good id.
                    if (b.getGoodId() == bean.getGoodId()) {
                        int sum = bean.getAmount();
                        b.setAmount(sum);
                        mRvAdapter.notifyDataSetChanged();
                    }
                }
                Log.i("FTH", "fragment onResume()===activity_plus=");
            }
            if (intent.hasExtra("activity_sub")) {
                RecommendBean bean = intent.getParcelableExtra("activity_sub");
                for (RecommendBean b : mRecommendList) {
                    if (b.getGoodId() == bean.getGoodId()) {
                        int sum = bean.getAmount();
                        b.setAmount(sum);
                        mRvAdapter.notifyDataSetChanged();
                    }
                }
                Log.i("FTH", "fragment onResume()===activity_sub=");
            }
            // Clearing the cart sets every shown item's amount to zero.
            if (intent.hasExtra("clean_shop_car")) {
                for (RecommendBean bean : mRecommendList) {
                    bean.setAmount(0);
                }
                mRvAdapter.notifyDataSetChanged();
            }
            //得到红点位置
            if (intent.hasExtra(KEY_RED_DOT_LOC)) {
                int[] reds = intent.getIntArrayExtra(KEY_RED_DOT_LOC);
                // Only the first position received is kept; it is saved through SPUtils because
                // onPlusClick reads it back from there instead of from this array.
                if (mRedDotLoc[0] == 0 && mRedDotLoc[1] == 0) {
                    mRedDotLoc[0] = reds[0];
                    mRedDotLoc[1] = reds[1];
                    SPUtils.put(getContext(), "RED_DOT_LOC_0", mRedDotLoc[0]);
                    SPUtils.put(getContext(), "RED_DOT_LOC_1", mRedDotLoc[1]);
                }
            }
        }
    }

    public void setRecyclerView(List<RecommendBean> beans) {
        // Cart rows from the database; their amounts are copied onto the shown goods with the same
        // good id, so quantities survive each rebuild.
        mDbBeans = OperateShoppingCarDb.queryFormDb();
        if (mDbBeans.size() > 0) {
            for (int i = 0; i < mRecommendList.size(); i++) {
                RecommendBean b = mRecommendList.get(i);
                for (int j = 0; j < mDbBeans.size(); j++) {
                    RecommendBean bean = mDbBeans.get(j);
                    if (b.getGoodId() == bean.getGoodId()) {
                        b.setAmount(bean.getAmount());
                    }
                }
            }
        }
        // A new layout manager and adapter are created on every call, so the adapter always wraps
        // the list passed in.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvGoodsDetail.setLayoutManager(manager);
        rvGoodsDetail.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, Color.rgb(249, 246, 240)));
        mRvAdapter = new StoreDetailRvAdapter(beans, getActivity());
        // Every caller passes mRecommendList, so the empty layout follows the current goods count.
        if (beans != null && beans.size() > 0) {
            //列表为空时才显示空布局
            rlRecycler.findViewById(R.id.ll_empty_layout).setVisibility(View.GONE);
        } else {
            rlRecycler.findViewById(R.id.ll_empty_layout).setVisibility(View.VISIBLE);
        }
        rvGoodsDetail.setAdapter(mRvAdapter);
        mRvAdapter.notifyDataSetChanged();
        //防止刷新闪烁
        ((DefaultItemAnimator) rvGoodsDetail.getItemAnimator()).setSupportsChangeAnimations(false);
        // Must follow the adapter's creation because the click listener is attached to the new
        // adapter.
        setListener();
    }

    public void setListener() {
        // Toggles the label grid: collapsing pins the list to the top with a 78dp margin and cuts
        // the labels back to six, and expanding places the list below the grid and shows every
        // label.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    ivMore.setImageResource(R.mipmap.icon_down);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.setMargins(0, DensityUtils.dp2px(getContext(), 78), 0, 0);
                    rlRecycler.setLayoutParams(params);
                    isShow = false;

                    showIndexList();
                    mGridViewAdapter.notifyDataSetChanged();

                } else {


                    ivMore.setImageResource(R.mipmap.icon_up);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, R.id.gv_second_index);
                    rlRecycler.setLayoutParams(params);
                    isShow = true;

                    mHideIndexList.clear();
                    mHideIndexList.addAll(mIndexList);
                    mGridViewAdapter.notifyDataSetChanged();

                }
            }
        });

        mRvAdapter.setmListener(new StoreDetailRvAdapter.OnClickListener() {
            @Override
            public void onPlusClick(StoreDetailRvAdapter.MyViewHolder holder) {
                // The layout position is used as an index into mRecommendList, the list the
                // adapter shows.
                RecommendBean bean = mRecommendList.get(holder.getLayoutPosition());
                int sum = bean.getAmount();
                sum += 1;
                bean.setAmount(sum);
                mRvAdapter.notifyItemChanged(holder.getLayoutPosition());
                Message msg = new Message();
                msg.what = MESSAGE_PLUS_GOODS;
                msg.obj = bean;
                ((StoreDetailActivity) getActivity()).mActivityHandler.sendMessage(msg);
                // The red dot position comes from SPUtils, where the receiver saved it, and the
                // fly-to-cart animation runs only when a non-zero x is stored.
                mRedDotLoc[0] = (int) SPUtils.get(getContext(), "RED_DOT_LOC_0", 0);
                mRedDotLoc[1] = (int) SPUtils.get(getContext(), "RED_DOT_LOC_1", 0);
                if (mRedDotLoc != null && mRedDotLoc.length > 0 && mRedDotLoc[0] != 0)
                    GoodsAnimUtil.setAnim(getActivity(), holder.plus, mRedDotLoc);
                GoodsAnimUtil.setOnEndAnimListener(new GoodsAnimUtil.OnEndAnimListener() {
                    @Override
                    public void onEndAnim() {

                    }
                });
            }

            @Override
            public void onSubClick(StoreDetailRvAdapter.MyViewHolder holder) {
                int sum = mRecommendList.get(holder.getLayoutPosition()).getAmount();
                // Amounts never go below zero; for example, an amount of 1 becomes 0 and the item
                // is still sent to the activity, but at 0 nothing happens.
                if (sum > 0) {
                    sum -= 1;
                    mRecommendList.get(holder.getLayoutPosition()).setAmount(sum);
                    mRvAdapter.notifyItemChanged(holder.getLayoutPosition());
                    if (sum >= 0) {
                        Message msg = new Message();
                        msg.what = MESSAGE_SUB_GOODS;
                        msg.obj = mRecommendList.get(holder.getLayoutPosition());
                        ((StoreDetailActivity) getActivity()).mActivityHandler.sendMessage(msg);
                    }

                }
            }

            @Override
            public void onImageClick(StoreDetailRvAdapter.MyViewHolder holder) {
                // Shows the good's picture, name, comment and price in a dialog from the bottom;
                // tapping the background or the close icon dismisses it.
                RecommendBean bean = mRecommendList.get(holder.getLayoutPosition());
                baseDialog = new BaseDialog.Builder(getContext(), R.style.dialog_scale_anim)
                        .setContentView(R.layout.pop_show_goods_detail)
                        .formBotton(true)
                        .fullWidth()
                        .addDefaultAnimation()
                        .show();
                ImageView ivImg = baseDialog.getView(R.id.imageView);
                TextView tvName = baseDialog.getView(R.id.tv_name);
                TextView tvDetail = baseDialog.getView(R.id.tv_detail);
                TextView tvPrice = baseDialog.getView(R.id.tv_price);
                Glide.with(getContext()).load(bean.getThumbnail())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                        .into(ivImg);
                tvName.setText(bean.getName());
                tvDetail.setText(bean.getComment());
                tvPrice.setText("￥ " + bean.getPrice());
                baseDialog.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog.dismiss();
                        // Clearing the field keeps onPause from dismissing it a second time.
                        baseDialog = null;
                    }
                });
                baseDialog.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog.dismiss();
                        baseDialog = null;
                    }
                });
            }
        });
    }

    /**
     * 收起状态下最多显示前6个二级标签
     */
    public List<String> showIndexList() {
        // Reads from list, which holds the same names in the same order as mIndexList, so grid
        // positions match in both modes. For example, 8 labels show the first 6, and 4 labels show
        // all 4.
        mHideIndexList.clear();
        if (mIndexList.size() > 5) {
            mHideIndexList.add(list.get(0));
            mHideIndexList.add(list.get(1));
            mHideIndexList.add(list.get(2));
            mHideIndexList.add(list.get(3));
            mHideIndexList.add(list.get(4));
            mHideIndexList.add(list.get(5));

        } else {
            mHideIndexList.addAll(list);
        }
        return mHideIndexList;
    }

    /**
     * 设置二级标签网格
     */
    public void setGridView() {
        gvSecondIndex.setVisibility(View.VISIBLE);
        // Lists are built fresh on each call; showIndexList needs them, so it runs after this
        // setup.
        mIndexList = new ArrayList<>();
        list = MapUtil.getKeyList(mSecondLabelMap);
        mHideIndexList = new ArrayList<>();
        mIndexList.addAll(list);
        showIndexList();
        mGridViewAdapter = new StoreDetailGvAdapter2(mHideIndexList, (AppCompatActivity) getActivity());
        gvSecondIndex.setAdapter(mGridViewAdapter);
        // Up to six labels fit without the more button, so the list goes below the grid; with
        // more, the grid starts collapsed and the list gets the same 78dp top margin used when
        // collapsing.
        if (mIndexList.size() <= 6) {
            ivMore.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.gv_second_index);
            rlRecycler.setLayoutParams(params);
        } else {
            ivMore.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(0, DensityUtils.dp2px(getContext(), 78), 0, 0);
            rlRecycler.setLayoutParams(params);

        }
        gvSecondIndex.setChoiceMode(GridView.CHOICE_MODE_SINGLE);//单选
        gvSecondIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped label and loads its goods by name.
                mGridViewAdapter.setCurrentItem(position);
                mGridViewAdapter.notifyDataSetChanged();
                requestGoods(mIndexList.get(position));
            }
        });
    }

    public void requestGoods(String name) {
        // name must be a key of mSecondLabelMap; a missing key unboxes null and throws
        // NullPointerException.
        int secondIndex = mSecondLabelMap.get(name);
        String goodsUrl = UrlConfig.storeQueryGoodsList + "/" + UrlConfig.appKey + "/" + getmCurrentStoreId() + "/" + secondIndex;
        LogUtils.i("根据二级标签获取商品列表:" + goodsUrl);
        mPresenter.getStoreData(FLAG_REQUEST_GOODS_LIST, goodsUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action must match the one the sender uses; registering here and unregistering in
        // onPause means updates only arrive while the fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myReceive,
                new IntentFilter("com.s296267833.ybs.activity.store_detail_activity"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myReceive);

        // 隐藏对话框，并置空
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
            baseDialog = null;
        }
    }

    @Override
    public void showProgress() {
        // A new dialog is made on each call, and hideProgress dismisses only the latest one, so
        // calls must come in pairs.
        customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        customDialog.show();
    }

    @Override
    public void hideProgress() {
        customDialog.dismiss();
    }

    @Override
    public void requestSuccess(String reponse, String where) {

    }

    @Override
    public void requestFail(String errorMsg, String where) {

    }

    @Override
    public void requestFail(String errorMsg, int flag) {
        // Every failed request shows the same toast with the error message.
        ToastUtils.show("请求失败，请稍后重试！msg=" + errorMsg);
    }

    @Override
    public void requestSuccess(String obj, int flag) {
        switch (flag) {
            case FLAG_REQUEST_GOODS_LIST:
                parseGoodsJson(obj, flag);
                break;
            case FLAG_REQUEST_SECOND_AND_GOODS:
                parseSecondAndGoodsJson(obj);
                break;
            case FLAG_REQUEST_PERSONAL_GOODS:
                parseGoodsJson(obj, flag);
                break;
        }
    }

    /**
     * The response holds labels under "list" and goods under "list1"; the labels are parsed first,
     * so the grid and mIndexList exist before any goods-list request can be made from a grid
     * click. Malformed JSON is logged and leaves the list unchanged.
     */
    private void parseSecondAndGoodsJson(String obj) {
        if (obj != null) {
            try {
                JSONObject jsonObj = new JSONObject(obj);
                JSONArray goodsArr = jsonObj.getJSONArray("list1");
                JSONArray labelArr = jsonObj.getJSONArray("list");
                parseJson(labelArr.toString());
                List<RecommendBean> beans = JsonUtil.parseStoreJsonArray(goodsArr.toString(), RecommendBean.class);
                mRecommendList.clear();
                mRecommendList.addAll(beans);
                setRecyclerView(mRecommendList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The body is a bare JSON array of goods. Personal goods only rebuild the list; label goods
     * also adjust the more button and layout using mIndexList, which setGridView has filled before
     * any label click.
     */
    public void parseGoodsJson(String obj, int flagRequestGoodsList) {
        if (obj != null) {
            List<RecommendBean> beans = JsonUtil.parseStoreJsonArray(obj, RecommendBean.class);
            mRecommendList.clear();
            mRecommendList.addAll(beans);
            if (flagRequestGoodsList == FLAG_REQUEST_PERSONAL_GOODS) {
                setRecyclerView(mRecommendList);
            } else {
                // An empty result locks the more button, shows the up icon and puts the list below
                // the grid; the list is rebuilt, showing the empty layout, only when labels exist.
                if (mRecommendList.size() == 0) {
                    if (mIndexList.size() > 0) {
                        ivMore.setClickable(false);
                        if (mIndexList.size() > 6) {

                            ivMore.setVisibility(View.VISIBLE);
                        } else {

                            ivMore.setVisibility(View.GONE);
                        }
                        ivMore.setImageResource(R.mipmap.icon_up);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.BELOW, R.id.gv_second_index);
                        rlRecycler.setLayoutParams(params);
                        setRecyclerView(mRecommendList);
                    } else {
                        ivMore.setClickable(false);
                        if (mIndexList.size() > 6) {

                            ivMore.setVisibility(View.VISIBLE);
                        } else {

                            ivMore.setVisibility(View.GONE);
                        }
                        ivMore.setImageResource(R.mipmap.icon_up);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.BELOW, R.id.gv_second_index);
                        rlRecycler.setLayoutParams(params);
                    }
                } else {
                    // Goods are present, so the more button works again and is shown only with
                    // more than six labels, for example 8 labels show it and 5 hide it.
                    ivMore.setClickable(true);
                    if (mIndexList.size() > 6) {

                        ivMore.setVisibility(View.VISIBLE);
                    } else {

                        ivMore.setVisibility(View.GONE);
                    }
                    setRecyclerView(mRecommendList);
                }
            }
        }
    }

    /**
     * Each array element supplies a "name" and an "id". The grid is rebuilt whenever the map holds
     * any entry, which includes entries from earlier responses.
     */
    public void parseJson(String obj) {
        if (obj != null) {
            try {
                JSONArray arr = new JSONArray(obj);
                if (arr != null && arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        mSecondLabelMap.put(o.getString("name"), o.getInt("id"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mSecondLabelMap.size() > 0) {
            setGridView();
        }

    }
}
