/*
 * Runs a store's shopping page: a promotion banner, one goods tab per label or top category, a
 * side drawer of category shortcuts, a cart popup and a bottom bar with item count, total and a
 * pay button. On start it reads the store id, minimum order price and name from the intent. It
 * then loads the banner, the spend-and-save promotion, and the personal labels followed by the top
 * categories. Quantity changes come from the popup buttons, from StoreGoodsManager through the
 * IGoodsInfo callbacks, from EventBus events and from search or discount pages returning results.
 * Each path updates the shared running totals (normal goods, promotion goods, grand total, count),
 * and the bottom bar is redrawn from those totals.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.event.OrderStatus;
import com.s296267833.ybs.activity.find.FindBannerHolder;
import com.s296267833.ybs.activity.shop.MyGridView;
import com.s296267833.ybs.activity.shop.OneClassificationAdapter;
import com.s296267833.ybs.activity.shop.confirmAnOrder.ConfirmAnOrderActivity;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.IGoodsInfo;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.IRefreshList;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.CleanShoppingCarEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.ClearListEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.RefreshEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.ResetBottomPayState;
import com.s296267833.ybs.adapter.store2.ShoppingCarRvAdapter;
import com.s296267833.ybs.adapter.store2.Store2PagerAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.convenienceStore.ConfirmOrderGoogsBean;
import com.s296267833.ybs.bean.convenienceStore.PersonalBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.bean.store2.StoreFirstLabel;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.DensityUtil;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.StoreSearchToolbar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every bottom-bar update rebuilds mPrice from mPriceNormal and mPriceDiscount, subtracting
 * mReduce once mPriceDiscount reaches mFull2.
 */
public class StoreActivity2 extends BaseActivity implements IGoodsInfo {

    public static final String BROADCAST_STORE2_ACTIVITY = "red_dot_broadcast";
    /**
     * Intent extra key under which the caller passes the store id, read as an int in initData.
     */
    public static final String CURRENT_STORE_ID = "current_store_id";

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_shopping_car_pop)
    RelativeLayout mRlShopCarPop;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rv_shop_car)
    RecyclerView rvShoppingCar;
    @BindView(R.id.toolbar)
    StoreSearchToolbar toolbar;
    @BindView(R.id.tv_clear_car)
    TextView mTvClearCar;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.rl_shop_car)
    RelativeLayout mRlShopCar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.btn_pay)
    TextView mTvPay;

    ImageView mNavBack;
    MyGridView myGridView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_discount)
    TextView tvDiscountInfo;
    @BindView(R.id.tv_sum)
    TextView tvGoodsSum;
    @BindView(R.id.tv_present_price)
    TextView tvPresentPrice;
    @BindView(R.id.rl_shopping_car_bottom)
    RelativeLayout rlShoppingCarBottom;

    private ShoppingCarRvAdapter mShopCarRvAdapter;
    /**
     * Backs the cart popup's RecyclerView. It holds only entries with amount above zero, rebuilt
     * from StoreGoodsManager's list whenever the popup opens or pay is pressed.
     */
    private ArrayList<RecommendBean> mShoppingCarBeansList = new ArrayList<>();//购物车商品列表
    private int mSum = 0;                         //总商品数量
    /**
     * Amount payable after the promotion. For example, with mFull2 = 30, mReduce = 5,
     * mPriceDiscount = 32 and mPriceNormal = 10, it is 10 + 32 - 5 = 37.
     */
    private double mPrice = 0;                      //总价格
    /**
     * Running sum for goods whose activity id is 0. After each change it is rounded to two places
     * through BigDecimal and stored back via float.
     */
    private double mPriceNormal = 0;                //正常活动商品价格
    /**
     * Running sum for goods with a non-zero activity id. Only this sum is compared with mFull2 to
     * decide whether mReduce applies.
     */
    private double mPriceDiscount = 0;            //折扣商品价格
    private int mStoreId;                           //店铺id
    private String mStoreName; //店铺名称
    private List<String> mLabels;                 //标签
    //标签属性
    private HashMap<String, Integer> mPersonalLabelMap;
    private HashMap<String, Integer> mFirstLabelMap;
    private Store2PagerAdapter adapter;
    /**
     * Parallel to mLabels: index i holds the page for label i, and the tabs and drawer grid use
     * the same order.
     */
    private List<CommonGoodsDetailFragment> mFragmentList; //用来存放各个分类商品的集合
    private int mSaleId;
    private ArrayList<String> bannerImages = new ArrayList<>();

    private float mMoveY;
    private float mStartY;
    /**
     * Promotion threshold as received, used only for the first banner text in isHaveDetail. mFull2
     * gets the same value and drives every later calculation.
     */
    private float mFull = 0.0f;   //满多少
    private float mFull2;   //满多少
    /**
     * Amount taken off once the threshold is reached. It stays 0 until isHaveDetail finds a
     * promotion.
     */
    private float mReduce = 0.0f; //减多少
    private int mBgHeight;
    /**
     * True only after isHaveDetail sees a non-zero promotion id. It decides whether the discount
     * hint is shown and what a banner tap does.
     */
    private boolean isHaveDiscountSale;     //是否拥有活动
    private IRefreshList mRefreshCallback; //刷新接口回调
    /**
     * Minimum order price from the "sendprice" extra. setPayButtonState enables paying only when
     * the total reaches it.
     */
    private double mMinPrice;      //起送价格
    private Handler mHandler;
    /**
     * Window position of the cart icon, x then y, saved to shared preferences by postDotLoc.
     */
    private int[] mRedDotloc;


    @Override
    protected void initUI() {
        // Keeps the keyboard closed on entry and pans the window instead of resizing it when the
        // keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_shop2);
        ButterKnife.bind(this);
        // Registration happens here so the @Subscribe handlers below receive events. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        // The extras must hold the store id and "sendprice" as a numeric string. A missing or
        // non-numeric price makes Float.valueOf throw before anything loads.
        mStoreId = getIntent().getExtras().getInt(CURRENT_STORE_ID);
        Float sendFreePrice = Float.valueOf(getIntent().getExtras().getString("sendprice"));
        mStoreName = getIntent().getExtras().getString("storeName");
        mMinPrice = sendFreePrice;

        // Both network requests run only when connected. Offline, the bottom bar is drawn once
        // from the zero totals with the promotion hint hidden.
        if (NetUtils.isConnected(this)) {
            getBannerData();
            isHaveDetail(false);
        } else {
            ToastUtils.show("网络连接已经断开，请检查网络设置");
            updateBottomData(mFull, mReduce, mPrice, mSum, false);
        }

        MyApplication.getInstanse().orderAppManager.addActivity(this);
        mLabels = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());

        // Registers this activity as the IGoodsInfo receiver in StoreGoodsManager, so
        // plusSumAndPrice and subSumAndPrice are called from there.
        StoreGoodsManager.getInstance().setmIGoodsInfo(this);

        initNavView();
        //开始请求数据
        getPersonalLabels();
        initShopCarRv();
        setShopCarRvListener();
        postDotLoc();

        // Zeroes the amount of every entry already held by the manager, matching the zero totals
        // that resetBottomData sets just after.
        ArrayList<RecommendBean> list = StoreGoodsManager.getInstance().getShopCarList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setAmount(0);
            }
        }

        // Must run after the views are bound. It zeroes mSum and all price totals and greys the
        // pay button.
        resetBottomData();
        setViewPagerScrollListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag set elsewhere in the application asks this page to clear its totals when it comes
        // back to the front. It is cleared right after use so the reset happens once.
        if (MyApplication.getInstanse().clearShopCar) {
            resetBottomData();
            MyApplication.getInstanse().clearShopCar = false;
        }
    }

    /**
     * 动态更新底部信息
     *
     * @param mFull1
     * @param mReduce1
     * @param mPrice1
     * @param mSum1
     * @param b
     */
    private void updateBottomData(float mFull1, float mReduce1, double mPrice1, int mSum1, boolean b) {
        // When b is true, the hint shows the whole threshold as the amount still to spend, because
        // totals are zero at load. Both branches set the count, the total and the pay button
        // state.
        if (b) {
            tvDiscountInfo.setVisibility(View.VISIBLE);
            // Rounds half-up to two places before building the HTML. For example, a threshold of
            // 29.999 shows as 30.0.
            BigDecimal fu = new BigDecimal(mFull1).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal re = new BigDecimal(mReduce1).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Html.fromHtml renders the font tags, so the two amounts appear in orange inside the
            // hint text.
            String str = "再消费" + "<font color='#ffa400'>" + fu.floatValue() + "元</font>" + "可减" + "<font color='#ffa400'>" + re.floatValue() + "元</font>";
            // Html.fromHtml with a flag argument exists from API 24 (N). Older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvDiscountInfo.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvDiscountInfo.setText(Html.fromHtml(str));
            }

            tvGoodsSum.setText("" + mSum1);
            String str2 = MathUtil.return2PointStr(mPrice1);
            tvPresentPrice.setText("合计:\u00A5" + str2);
        } else {
            tvDiscountInfo.setVisibility(View.GONE);
            tvGoodsSum.setText("" + mSum1);
            String str = MathUtil.return2PointStr(mPrice1);
            tvPresentPrice.setText("合计:\u00A5" + str);
        }
        // The pay button follows the shown total against mMinPrice.
        setPayButtonState(mPrice1);
    }

    /**
     * 获取轮播图
     */
    private void getBannerData() {
        int curTribeId = RequestField.getTribeId(this);
        // With no tribe id the banner request is skipped, and the banner stays empty until
        // rl_blank retries with no images loaded.
        if (curTribeId == 0) {
            return;
        }
        String url = UrlConfig.storeDiscountBanner + "?shop_id=" + mStoreId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show("获取轮播图失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.toString());
                    String code = json.getString("code");
                    // The status code is compared as a string. Responses with any other code are
                    // ignored without a message.
                    if ("200".equals(code)) {
                        JSONArray jsonArr = json.getJSONArray("data");
                        // An empty data array shows a toast and leaves any previously loaded
                        // images untouched.
                        if (jsonArr.length() == 0) {
                            ToastUtils.show("没有轮播图");
                            return;
                        }
                        bannerImages.clear();
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject j = jsonArr.getJSONObject(i);
                            bannerImages.add(j.getString("img"));
                        }
                        // With one image, looping and the page dots are turned off. With more than
                        // one, looping is turned on.
                        if (bannerImages.size() == 1) {
                            convenientBanner.setCanLoop(false);
                            convenientBanner.setPointViewVisible(false);
                        } else {
                            convenientBanner.setCanLoop(true);
                        }
                        setBannerImg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置图片数据
     */
    private void setBannerImg() {
        // Shows bannerImages through FindBannerHolder, turning pages every 3000 ms, with dot
        // indicators centred below.
        convenientBanner.setPages(new CBViewHolderCreator<FindBannerHolder>() {
            @Override
            public FindBannerHolder createHolder() {
                return new FindBannerHolder();
            }
        }, bannerImages)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.mipmap.banner_not_select, R.mipmap.banner_isselect})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Taps within 1000 ms of the previous one are ignored.
                        if (!FastClickUtil.isFastClick(1000)) {
                            // If a promotion is already known, the tap opens the discount page at
                            // once. Otherwise the promotion is requested again with isClickImg
                            // set, so the page opens only if the reply has a non-zero id.
                            if (isHaveDiscountSale) {
                                goDiscountActivity();
                            } else {
                                if (NetUtils.isConnected(StoreActivity2.this)) {
                                    isHaveDetail(true);
                                } else {
                                    ToastUtils.show("当前网络连接已经断开，请检查网络设置");
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the current cart totals and promotion terms to DiscountForSaleActivity. The result
     * comes back in onActivityResult under FROM_FIRST_PAGE_BANNER.
     */
    private void goDiscountActivity() {
        Intent intent = new Intent(this, DiscountForSaleActivity.class);
        intent.putExtra("store_id", mStoreId);
        intent.putExtra("key", mSaleId);

        intent.putExtra("total", mFull2);
        intent.putExtra("reduce", mReduce);
        intent.putExtra("min_free_send", (float) mMinPrice);
        intent.putExtra("sum", mSum);
        intent.putExtra("total_money", mPrice);
        intent.putExtra("store_name", mStoreName);
        // mPriceDiscount is rounded to two places and stored back before sending, so this page and
        // the discount page start from the same figure.
        BigDecimal bg = new BigDecimal(mPriceDiscount).setScale(2, BigDecimal.ROUND_HALF_UP);
        mPriceDiscount = bg.floatValue();
        intent.putExtra("total_discount_money", mPriceDiscount);
        intent.putExtra("total_normal_money", mPriceNormal);
        intent.putExtra("can_discount_money", mReduce);
        intent.putExtra("enter_flag", 101);
        startActivityForResult(intent, DiscountForSaleActivity.FROM_FIRST_PAGE_BANNER);
    }

    /**
     * Fetches the store's spend-and-save promotion. isClickImg is true only when called from a
     * banner tap, and then the discount page opens once the promotion is confirmed.
     */
    private void isHaveDetail(boolean isClickImg) {
        String url = UrlConfig.storeDiscountDetailUrl + mStoreId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.toString());
                    if (object != null) {
                        if (object.getInt("code") == 200) {
                            JSONObject dataObj = object.getJSONObject("data");
                            // A promotion id of 0 means the store has none. mFull2 and mReduce
                            // then keep their previous values, 0 on first load.
                            if (dataObj.getInt("id") != 0) {
                                isHaveDiscountSale = true;
                                mSaleId = dataObj.getInt("id");
                                mFull = (float) dataObj.getDouble("full");
                                mFull2 = mFull;
                                mReduce = (float) dataObj.getDouble("reduce");
                                updateBottomData(mFull, mReduce, mPrice, mSum, true);

                                // Opening the page here, after the fields are set, makes sure the
                                // intent carries the threshold and reduction from this reply.
                                if(isClickImg){
                                    goDiscountActivity();
                                }
                            } else {
                                // Drawn before isHaveDiscountSale is set to false. That order does
                                // not matter here, because updateBottomData reads only its
                                // arguments.
                                updateBottomData(mFull, mReduce, mPrice, mSum, false);
                                isHaveDiscountSale = false;
                            }
                        } else {
                            ToastUtils.show(object.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setViewPagerScrollListener() {

    }


    /**
     * Handles the plus and minus buttons inside the cart popup. Each change updates the row,
     * recomputes the totals and posts an EventBus event so the goods pages can update the same
     * item.
     */
    private void setShopCarRvListener() {
        mShopCarRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.iv_store_plus: //加号
                        // Presses within 500 ms of the previous one are ignored, so a double tap
                        // changes the amount once.
                        if (!FastClickUtil.isFastClick(500)) {
                            RecommendBean b2 = mShoppingCarBeansList.get(position);
                            b2.setAmount(b2.getAmount() + 1);
                            mShopCarRvAdapter.notifyItemChanged(position);

                            // popCarPlus rebuilds mPrice from the split totals, so this addition
                            // is replaced right after.
                            mPrice += b2.getPrice();
                            popCarPlus(b2);
                            EventBus.getDefault().post(b2);
                        }
                        break;
                    case R.id.iv_store_sub: //减号
                        if (!FastClickUtil.isFastClick(500)) {
                            RecommendBean b = mShoppingCarBeansList.get(position);
                            // Above 1, the amount simply drops by one. At 1 the item is removed
                            // from the popup list instead.
                            if (((b.getAmount()) - 1) > 0) {
                                b.setAmount(b.getAmount() - 1);
                                mShopCarRvAdapter.notifyItemChanged(position);
                                mPrice -= b.getPrice();
                                popCarSub(b);
                                //发通知到第一个页面
                                EventBus.getDefault().post(b);
                            } else {
                                // The amount reaches 0 first so that subToList can find the item
                                // and drop it.
                                b.setAmount(b.getAmount() - 1);
                                subToList(b);//list中数值为0的剔除掉
                                // If other goods remain, the totals shrink by one unit and
                                // ClearListEvent(2, b) is posted. If the cart is now empty,
                                // everything is reset and ClearListEvent(1, b) is posted.
                                if (mShoppingCarBeansList.size() > 0) {
                                    mPrice -= b.getPrice();
                                    popCarSub(b);
                                    //发通知到第一个页面
                                    EventBus.getDefault().post(new ClearListEvent(2, b));
                                } else {
                                    resetBottomData();
                                    //发通知到第一个页面
                                    EventBus.getDefault().post(new ClearListEvent(1, b));
                                }
                                // The list has shrunk, so a full refresh is needed rather than a
                                // single item change.
                                mShopCarRvAdapter.notifyDataSetChanged();
                            }

                        }
                        break;
                }
            }
        });
    }

    /**
     * 加的时候根据活动价计算总额
     *
     * @param b
     */
    private void popCarPlus(RecommendBean b) {
        // getActivityId is parsed as an int. Any non-zero id counts toward the promotion sum, and
        // 0 counts as a normal good.
        int discountId = Integer.valueOf(b.getActivityId());
        if (discountId != 0) { //活动商品
            mPriceDiscount += b.getPrice();

            BigDecimal bg = new BigDecimal(mPriceDiscount).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceDiscount = bg.floatValue();

            // Once the promotion sum reaches the threshold, the hint switches to the reached form
            // (flag 1) and mReduce comes off the total. For example, with mFull2 = 30, mReduce =
            // 5, mPriceDiscount = 30 and mPriceNormal = 8, the total is 33.
            if (mPriceDiscount >= mFull2) {
                setDiscountInfo(mFull2, mReduce, 1);

                double mTotal_minus = mPriceDiscount - mReduce;
                mPrice = mPriceNormal + mTotal_minus;

                changeSumAndPricePlus(mPrice);

            } else {
                // Below the threshold nothing is taken off, and the hint shows how much is still
                // needed. For example, 30 - 22 = 8 more.
                mPrice = mPriceDiscount + mPriceNormal;
                changeSumAndPricePlus(mPrice);
                setDiscountInfo(mFull2 - mPriceDiscount, mReduce, 0);
            }

        } else {
            // Normal goods never change whether the threshold is met, so only the total is
            // recomputed.
            mPriceNormal += b.getPrice();
            BigDecimal bg = new BigDecimal(mPriceNormal).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceNormal = bg.floatValue();

            // With no promotion loaded, mFull2 and mReduce are 0, so this test passes for any
            // non-negative promotion sum and the total is just the sum of both parts.
            if (mPriceDiscount >= mFull2) {
                double mTotal_minus = mPriceDiscount - mReduce;
                mPrice = mPriceNormal + mTotal_minus;

                changeSumAndPricePlus(mPrice);

            } else {

                mPrice = mPriceDiscount + mPriceNormal;

                changeSumAndPricePlus(mPrice);
            }
        }

    }

    /**
     * 减的时候根据活动价计算总额
     *
     * @param b
     */
    private void popCarSub(RecommendBean b) {
        // Mirror of popCarPlus for removing one unit. After the split total is adjusted and
        // rounded, doSub recomputes mPrice and the hint.
        int discountId = Integer.valueOf(b.getActivityId());
        if (discountId != 0) {
            mPriceDiscount -= b.getPrice();
            BigDecimal bg = new BigDecimal(mPriceDiscount).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceDiscount = bg.floatValue();
            doSub();
        } else {
            mPriceNormal -= b.getPrice();
            BigDecimal bg = new BigDecimal(mPriceNormal).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceNormal = bg.floatValue();
            doSub();
        }
    }

    /**
     * 详细减的方法
     */
    private void doSub() {
        // Same threshold rule as when adding. Here the hint is shown only when a promotion exists,
        // and mPrice is rounded to two places before display.
        if (mPriceDiscount >= mFull2) {
            if (isHaveDiscountSale) {
                tvDiscountInfo.setVisibility(View.VISIBLE);
                setDiscountInfo(mFull2, mReduce, 1);
            } else {
                tvDiscountInfo.setVisibility(View.GONE);
            }
            double mTotal_minus = mPriceDiscount - mReduce;
            mPrice = mPriceNormal + mTotal_minus;

            // BigDecimal on the raw double rounds half-up. For example, 12.345000001 becomes
            // 12.35.
            BigDecimal bg = new BigDecimal(mPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPrice = bg.floatValue();

            changeSumAndPriceSub(mPrice);
        } else {
            // Below the threshold no reduction applies. The hint tells how far the promotion sum
            // is from mFull2.
            mPrice = mPriceDiscount + mPriceNormal;

            BigDecimal bg = new BigDecimal(mPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPrice = bg.floatValue();

            if (isHaveDiscountSale) {
                tvDiscountInfo.setVisibility(View.VISIBLE);
                setDiscountInfo(mFull2 - mPriceDiscount, mReduce, 0);
            } else {
                tvDiscountInfo.setVisibility(View.GONE);
            }

            changeSumAndPriceSub(mPrice);
        }
    }

    /**
     * Removes every entry whose amount is 0, not only bean. It does nothing unless bean itself has
     * reached 0.
     */
    private void subToList(RecommendBean bean) {
        if (bean.getAmount() == 0) {
            if (mShoppingCarBeansList.size() > 0) {
                // An explicit Iterator is used because removing through the list inside a for-each
                // loop would throw ConcurrentModificationException.
                for (Iterator<RecommendBean> iterator = mShoppingCarBeansList.iterator(); iterator.hasNext(); ) {
                    RecommendBean b = iterator.next();
                    if (b.getAmount() == 0) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Records where the cart icon sits in the window and stores both coordinates in shared
     * preferences under the two keys below.
     */
    private void postDotLoc() {
        mRedDotloc = new int[2];
        mRlShopCar.getLocationInWindow(mRedDotloc);

        // Before layout has finished, the position can come back as 0. Each zero coordinate is
        // replaced with a fallback value.
        if (mRedDotloc[0] == 0) {
            mRedDotloc[0] = DensityUtils.dp2px(this, 10);
        }
        if (mRedDotloc[1] == 0) {
            int height = DensityUtil.getScreenHeight(this) - DensityUtils.dp2px(this, 270);
            mRedDotloc[1] = DensityUtils.dp2px(this, height);
        }
        SPUtils.put(this, "RED_DOT_LOC2_0", mRedDotloc[0]);
        SPUtils.put(this, "RED_DOT_LOC2_1", mRedDotloc[1]);
    }

    /**
     * The drawer header holds the close arrow and the category grid. Both are looked up here
     * because ButterKnife binds only views in the activity layout.
     */
    private void initNavView() {
        View view = navView.getHeaderView(0);
        mNavBack = view.findViewById(R.id.iv_right);
        myGridView = view.findViewById(R.id.gv_two);

        mNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            }
        });
    }

    /**
     * First of two chained requests. Personal labels become the first tabs, with fragment type 1,
     * and getOneClassification then appends the top categories.
     */
    private void getPersonalLabels() {
        String url = UrlConfig.storePersonal + "/" + UrlConfig.appKey + "/" + mStoreId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                // On failure the blank placeholder replaces the pager, and tapping it (rl_blank)
                // retries.
                rlBlank.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object responseInfo) {
                rlBlank.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
                //代表店铺标签的实体类
                List<PersonalBean> mPersonalList = JsonUtil.parseStoreJsonArray(responseInfo.toString(), PersonalBean.class);

                // An empty or unparsable reply adds no personal tabs, but the category request
                // still runs.
                if (mPersonalList != null && mPersonalList.size() > 0) {
                    mPersonalLabelMap = new HashMap<>();
                    for (int i = 0; i < mPersonalList.size(); i++) {
                        int id = mPersonalList.get(i).getId();
                        String name = mPersonalList.get(i).getTname();
                        mPersonalLabelMap.put(name, mPersonalList.get(i).getId());

                        //每一个标签对应一个页面
                        CommonGoodsDetailFragment fr = new CommonGoodsDetailFragment(name, id, mStoreId,1);
                        // Inserted at index i so personal labels come first, in server order. A
                        // label name that repeats overwrites its id in mPersonalLabelMap but still
                        // gets its own tab.
                        mLabels.add(i, name);
                        mFragmentList.add(i, fr);
                    }
                }
                //个性标签结束，然后开始一级类请求数据
                getOneClassification();
            }
        });
    }

    /**
     * Second request. Each top category becomes a tab with fragment type 2, added after the
     * personal labels. On error it does nothing, so no pager is built.
     */
    private void getOneClassification() {
        String url = UrlConfig.storeTopCategory + "/" + UrlConfig.appKey + "/" + mStoreId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(Object responseInfo) {
                try {
                    // Rebuilt on every successful reply. Any parse error is caught below, and then
                    // neither the pager nor the drawer grid is set up.
                    mFirstLabelMap = new HashMap<>();
                    JSONArray arr = new JSONArray(responseInfo.toString());
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObj = arr.getJSONObject(i);
                            StoreFirstLabel label = new StoreFirstLabel();
                            int id = jsonObj.getInt("id");
                            label.setId(id);
                            String name = jsonObj.getString("name");
                            label.setName(jsonObj.getString("name"));
                            mFirstLabelMap.put(name, id);

                            // The last argument, 2, marks a category page, where personal label
                            // pages pass 1.
                            CommonGoodsDetailFragment fr = new CommonGoodsDetailFragment(name, id, mStoreId, 2);
                            mLabels.add(name);
                            mFragmentList.add(fr);
                        }
                    }

                    // The pager and drawer grid are built only when at least one page exists from
                    // either request.
                    if (mFragmentList != null && mFragmentList.size() > 0) {
                        initViewPager();
                        initNavigationView();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the drawer grid with the same mLabels list as the tabs, so grid position pos matches
     * tab pos.
     */
    private void initNavigationView() {
        OneClassificationAdapter oneClassificationAdapter = new OneClassificationAdapter(this, mLabels);
        myGridView.setAdapter(oneClassificationAdapter);
        oneClassificationAdapter.setmClickListener(new OneClassificationAdapter.IitemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //切换到对应分类的标签页
                tabs.getTabAt(pos).select();
                // Closing the drawer 200 ms after the tab switch lets the tab change start before
                // the drawer closes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟执行关闭侧滑
                        mDrawerLayout.closeDrawer(GravityCompat.END);
                    }
                }, 200);

            }
        });
    }

    /**
     * Builds the tabs from mFragmentList and mLabels. Each tab gets a custom view, and selected
     * and unselected tabs are restyled through the listener below.
     */
    private void initViewPager() {
        adapter = new Store2PagerAdapter(getSupportFragmentManager(), this, mFragmentList, mLabels);
        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);

        adapter.notifyDataSetChanged();

        // The custom views can only be set once setupWithViewPager has created one tab per adapter
        // page.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }

        // The selection listener is added only later, so the first tab's selected style (20sp,
        // black, selected background) is applied here by hand.
        TabLayout.Tab firstTab = tabs.getTabAt(0);
        View firstTabView = firstTab.getCustomView();
        if (firstTabView != null && firstTabView instanceof TextView) {
            ((TextView) firstTabView).setTextSize(20);
            ((TextView) firstTabView).setTextColor(ContextCompat.getColor(this, R.color.color_black));
            ((TextView) firstTabView).setTextAppearance(this, R.style.TabLayoutTextStyle2);
            firstTabView.setBackground(getResources().getDrawable(R.drawable.store_shape_tab_layout_select));
        }
        // Keeps the tab strip in step with swipes. The tab listener below keeps the pager in step
        // with taps.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition(), true);
                View v = tab.getCustomView();

                if (v != null && v instanceof TextView) {
                    ((TextView) v).setTextSize(20);
                    ((TextView) v).setTextColor(ContextCompat.getColor(StoreActivity2.this, R.color.color_black));
                    ((TextView) v).setTextAppearance(StoreActivity2.this, R.style.TabLayoutTextStyle2);
                    v.setBackground(getResources().getDrawable(R.drawable.store_shape_tab_layout_select));
                }

                // About 1 s after a tab switch, the refresh callback reloads the list, but only if
                // a callback is set and the popup list holds at least one item.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshCallback != null && mShoppingCarBeansList.size() > 0) {
                            mRefreshCallback.refreshListData();
                        }
                    }
                }, 1000);

            }

            // Returns the tab to the unselected look: 14sp, grey and the unselected background.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null && v instanceof TextView) {
                    ((TextView) v).setTextSize(14);
                    ((TextView) v).setTextColor(ContextCompat.getColor(StoreActivity2.this, R.color.color_gray));
                    ((TextView) v).setTextAppearance(StoreActivity2.this, R.style.TabLayoutTextStyle2);
                    v.setBackground(getResources().getDrawable(R.drawable.store_shape_tab_layout_unselect));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shared click handler for the cart icon, drawer toggle, clear cart, back, search, pay and
     * retry placeholder.
     */
    @OnClick({R.id.rl_shop_car, R.id.iv_more, R.id.tv_clear_car, R.id.iv_back, R.id.rl_search, R.id.btn_pay, R.id.rl_blank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_shop_car:
                //只保留购物车中个数大于0的商品
                ArrayList<RecommendBean> list = StoreGoodsManager.getInstance().getShopCarList();


                // The list is refilled in place rather than replaced, because this same object was
                // passed to the adapter in initShopCarRv. A second tap on the cart icon hides the
                // popup.
                mShoppingCarBeansList.clear();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getAmount() > 0) {
                            mShoppingCarBeansList.add(list.get(i));
                        }
                    }


                    if (mShoppingCarBeansList != null && mShoppingCarBeansList.size() > 0) {
                        if (mRlShopCarPop.getVisibility() == View.VISIBLE) {
                            mRlShopCarPop.setVisibility(View.GONE);
                        } else {
                            mRlShopCarPop.setVisibility(View.VISIBLE);
                            mShopCarRvAdapter.notifyDataSetChanged();
                            // The touch listener is set each time the popup opens. It hides the
                            // popup when the user taps above its panel.
                            outsideHide();
                        }
                    } else {
                        ToastUtils.show("购物车空空如也，快去选购商品吧！");
                    }
                } else {
                    ToastUtils.show("购物车空空如也，快去选购商品吧！");
                }
                break;
            case R.id.iv_more:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                    mDrawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.END);
                }
                break;

            case R.id.tv_clear_car:
                // Clears the popup list, the manager's list and map, and the totals.
                // ClearListEvent(1, null) tells the goods pages to clear their counts.
                if (mShoppingCarBeansList != null && mShoppingCarBeansList.size() > 0) {
                    mShoppingCarBeansList.clear();
                    mShopCarRvAdapter.notifyDataSetChanged();

                    //清空第一个页面上的方块, 发通知到第一个页面
                    EventBus.getDefault().post(new ClearListEvent(1, null));
                    // Both the list and the map are cleared, keeping the manager's two stores of
                    // the cart in step.
                    StoreGoodsManager.getInstance().clearList();
                    StoreGoodsManager.getInstance().clearMap();
                    resetBottomData();
                } else {
                    ToastUtils.show("购物车已经空空如也了~");
                }
                break;
            case R.id.iv_back:
                // Leaving by the back icon drops the cart. orderAppManager finishes the page.
                StoreGoodsManager.getInstance().clearList();
                StoreGoodsManager.getInstance().clearMap();
                //销毁当前页面的所有实例
                MyApplication.getInstanse().orderAppManager.removeActivity(this);
                break;
            case R.id.rl_search:
                // Passes the store id and all running totals so the search page can keep adding to
                // the same cart. The new totals come back in onActivityResult.
                Intent intent = new Intent(this, SearchGoodsActivity2.class);

                //查询商品的时候查询要结合当前选中的那一家店的id
                intent.putExtra("cur_storeId", mStoreId);
                intent.putExtra("min_free_send", mMinPrice);
                intent.putExtra("sum", mSum);
                intent.putExtra("total_money", mPrice);
                intent.putExtra("total", mFull2);
                intent.putExtra("can_discount_money", mReduce);
                intent.putExtra("total_discount_money", mPriceDiscount);
                intent.putExtra("total_normal_money", mPriceNormal);
                intent.putExtra("have_discount_sale", isHaveDiscountSale);
                startActivityForResult(intent, SearchGoodsActivity2.FROM_FIRST_PAGE_SEARCH);
                break;
            case R.id.btn_pay:

                // The popup closes first, even if the pay check below then stops with a toast.
                if (mRlShopCarPop.isShown()) {
                    mRlShopCarPop.setVisibility(View.GONE);
                }

                // With no items, a toast is shown and the switch is left without opening the order
                // page.
                if (mSum == 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("您还没有选购商品，快去选购商品吧!");
                    ToastUtils.show(sb.toString());
                    break;
                }

                //只保留购物车中个数大于0的商品
                ArrayList<RecommendBean> list3 = StoreGoodsManager.getInstance().getShopCarList();

                // Only goods with amount above 0 go into the order.
                mShoppingCarBeansList.clear();
                if (list3.size() > 0) {
                    for (int i = 0; i < list3.size(); i++) {
                        if (list3.get(i).getAmount() > 0) {
                            mShoppingCarBeansList.add(list3.get(i));
                        }
                    }
                }

                // Tells later payment handling that this order comes from the convenience store.
                MyApplication.getInstanse().payFrom = "ORDER_TYPE_convenience_store";
                //跳转到提交订单页面
                float preferentialTotal = 0;//特价活动额
                boolean isThereAnyActivity = false;//是否有特价活动商品

                Intent intent2 = new Intent(this, ConfirmAnOrderActivity.class);

                //商品信息
                List<ConfirmOrderGoogsBean> list2 = new ArrayList<>();
                for (int i = 0; i < mShoppingCarBeansList.size(); i++) {
                    RecommendBean goodsBeanList = mShoppingCarBeansList.get(i);
                    ConfirmOrderGoogsBean confirmOrderGoogsBean = new ConfirmOrderGoogsBean();
                    confirmOrderGoogsBean.setAmount(goodsBeanList.getAmount());
                    confirmOrderGoogsBean.setGoodId(goodsBeanList.getGoodId());

                    BigDecimal bg = new BigDecimal(goodsBeanList.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    confirmOrderGoogsBean.setPrice(bg.doubleValue());

                    confirmOrderGoogsBean.setThumbnail(goodsBeanList.getThumbnail());
                    confirmOrderGoogsBean.setDetaile(goodsBeanList.getDetaile());
                    confirmOrderGoogsBean.setSpecification(goodsBeanList.getSpecification());
                    confirmOrderGoogsBean.setComment(goodsBeanList.getComment());
                    confirmOrderGoogsBean.setCqlszx(goodsBeanList.getCqlszx());
                    confirmOrderGoogsBean.setDic_id(goodsBeanList.getDic_id());
                    confirmOrderGoogsBean.setElite(goodsBeanList.getElite());
                    confirmOrderGoogsBean.setName(goodsBeanList.getName());
                    list2.add(confirmOrderGoogsBean);

                    // Builds the pre-discount subtotal as the sum of price × amount. For example,
                    // 2 × 3.50 + 1 × 4.00 gives 11.00.
                    preferentialTotal += (goodsBeanList.getPrice() * goodsBeanList.getAmount());

                    // Any single promotion good marks the whole order as having an activity.
                    if (goodsBeanList.getActivityId() != 0) {
                        isThereAnyActivity = true;
                    }
                }

                // Locale.US forces a dot as the decimal separator, so Float.valueOf can parse the
                // formatted text on devices whose locale uses a comma.
                String str = String.format(Locale.US, "%.2f", preferentialTotal);
                preferentialTotal = Float.valueOf(str);

                Bundle bundle = new Bundle();
                bundle.putInt("store_id", mStoreId);
                // The payable amount is sent as the string form of mPrice, with the reduction
                // already taken off.
                bundle.putString("should_pay_money", "" + mPrice);
                bundle.putBoolean("is_there_any_activity", isThereAnyActivity);

                // The promotion sum is rounded first, so the threshold check matches what the
                // bottom bar showed.
                BigDecimal bg = new BigDecimal(mPriceDiscount).setScale(2, BigDecimal.ROUND_HALF_UP);
                mPriceDiscount = bg.floatValue();
                // preferentialTotal carries the reduction only when the threshold is met.
                // Otherwise it is 0.
                if (mPriceDiscount >= mFull2) {
                    bundle.putFloat("preferentialTotal", mReduce);
                } else {
                    bundle.putFloat("preferentialTotal", 0);
                }

                // subtotal is the pre-discount total worked out above, separate from
                // should_pay_money.
                bundle.putFloat("subtotal", preferentialTotal);
                intent2.putExtra("shopping_car_goods_list", (Serializable) list2);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;

            case R.id.rl_blank:
                //点击重新加载数据
                if (NetUtils.isConnected(this)) {
                    // Uses FastClickUtil's default interval to block repeated reloads. It requests
                    // the labels again, and the banner only if no images were loaded.
                    if (!FastClickUtil.isFastClick()) {
                        getPersonalLabels();
                        if (bannerImages.size() == 0) {
                            getBannerData();
                        }
                    }
                } else {
                    ToastUtils.show("当前没有网络，请检查网络设置");
                    return;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Both result paths take the totals back from the child page, recompute the payable amount and
     * post RefreshEvent so the goods pages redraw their counts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search page returns the totals as double extras.
        if (requestCode == SearchGoodsActivity2.FROM_FIRST_PAGE_SEARCH && resultCode == SearchGoodsActivity2.FROM_FIRST_PAGE_SEARCH_RESULT) {
            mSum = data.getIntExtra("sum", 0);
            mPrice = data.getDoubleExtra("total_money", 0);
            mPriceNormal = data.getDoubleExtra("total_normal_money", 0);
            mPriceDiscount = data.getDoubleExtra("total_discount_money", 0);
            mReduce = (float) data.getDoubleExtra("can_discount_money", 0);
            updateResultActivity();

            // Posted after the bottom bar is updated, so pages reacting to RefreshEvent see the
            // new totals.
            EventBus.getDefault().post(new RefreshEvent());
        }

        // The discount page returns float extras and the promotion sum is rounded to two places.
        // mFull2 is not returned, so the threshold stays as loaded.
        if (requestCode == DiscountForSaleActivity.FROM_FIRST_PAGE_BANNER && resultCode == DiscountForSaleActivity.FROM_FIRST_PAGE_BANNER_RESULT) {
            mSum = data.getIntExtra("sum", 0);
            mPrice = data.getFloatExtra("total_money", 0);
            mPriceNormal = data.getFloatExtra("total_normal_money", 0);
            mPriceDiscount = data.getFloatExtra("total_discount_money", 0);
            mReduce = data.getFloatExtra("can_discount_money", 0);

            BigDecimal bg = new BigDecimal(mPriceDiscount).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceDiscount = bg.floatValue();

            updateResultActivity();

            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    /**
     * Redraws the hint and total from the split totals without changing mSum, which the caller has
     * already set.
     */
    private void updateResultActivity() {
        if (mPriceDiscount >= mFull2) {
            setDiscountInfo(mFull2, mReduce, 1);

            double mTotal_minus = mPriceDiscount - mReduce;
            mPrice = mPriceNormal + mTotal_minus;

            changeSumAndPrice(mPrice);

        } else {
            mPrice = mPriceDiscount + mPriceNormal;

            setDiscountInfo(mFull2 - mPriceDiscount, mReduce, 0);
            changeSumAndPrice(mPrice);

        }
    }

    /**
     * Shows mSum, switching to a smaller "99+" label above 99. For example, 100 items show "99+"
     * at 10sp. The price shown is clamped at 0.
     */
    private void changeSumAndPrice(double mPrice) {
        if (mSum > 99) {
            tvGoodsSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            tvGoodsSum.setText("99+");
        } else {
            tvGoodsSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            tvGoodsSum.setText("" + mSum);
        }

        // Only the parameter is clamped, so a negative amount shows as 0 and the field mPrice
        // keeps its value.
        if (mPrice <= 0) {
            mPrice = 0;
        }

        String str = MathUtil.return2PointStr(mPrice);
        tvPresentPrice.setText("合计:\u00A5" + str);

        setPayButtonState(mPrice);

    }

    /**
     * Zeroes the count and all totals but keeps the promotion terms, so after a reset the hint
     * again asks for the full threshold.
     */
    private void resetBottomData() {
        mSum = 0;
        mPrice = 0;
        mPriceDiscount = 0;
        mPriceNormal = 0;
        tvGoodsSum.setText("0");

        String str = MathUtil.return2PointStr(mPrice);
        tvPresentPrice.setText("合计:\u00A5" + str);


        // Greyed and not clickable directly, without comparing against mMinPrice.
        mTvPay.setBackgroundResource(R.drawable.button_bg_gray);
        mTvPay.setClickable(false);
        //恢复满减原样
        if (isHaveDiscountSale) {
            // Flag 0 with mFull2 produces the "spend mFull2 more to save mReduce" wording.
            tvDiscountInfo.setVisibility(View.VISIBLE);
            setDiscountInfo(mFull2, mReduce, 0);
        } else {
            tvDiscountInfo.setVisibility(View.GONE);
        }

    }

    /**
     * A vertical list bound to mShoppingCarBeansList. Change animations are turned off so a
     * quantity change redraws the row without a cross-fade.
     */
    private void initShopCarRv() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        rvShoppingCar.setLayoutManager(manager);
        mShopCarRvAdapter = new ShoppingCarRvAdapter(R.layout.rv_item_store_shopping_car2, mShoppingCarBeansList);
        rvShoppingCar.setAdapter(mShopCarRvAdapter);
        ((DefaultItemAnimator) rvShoppingCar.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    //添加外部隐藏点击事件
    @SuppressLint("ClickableViewAccessibility")
    private void outsideHide() {
        // The listener covers the whole overlay: only a finger lifted above the 310dp panel hides
        // it.
        mRlShopCarPop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //弹窗高度
                int popHeight = DensityUtil.dip2px(StoreActivity2.this, 310);
                //值等于屏幕高度减去popHeight
                int screenH = DensityUtil.getScreenHeight(StoreActivity2.this);
                // Taps with y below this value fall outside the panel. For example, on a 2000px
                // screen with a 930px panel, a tap at y = 800 closes the popup.
                int distance = screenH - popHeight;

                int touchY = (int) event.getY();

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (touchY < distance) {
                        //需要隐藏
                        mRlShopCarPop.setVisibility(View.GONE);
                    }
                }
                // Returning true consumes every touch on the overlay, so touches never reach the
                // content behind it.
                return true;
            }
        });
    }

    /**
     * 根据不同的要求来定制html
     *
     * @param s1
     * @param s2
     * @param flag
     */
    private void setDiscountInfo(double s1, float s2, int flag) {
        // flag 0 gives "spend s1 more, save s2" and flag 1 gives "spent mFull2, saved s2". Both
        // amounts are rounded half-up to two places, but flag 1 prints mFull2 unrounded.
        String str = null;
        BigDecimal fu = new BigDecimal(s1).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal re = new BigDecimal(s2).setScale(2, BigDecimal.ROUND_HALF_UP);

        if (flag == 0) {
            str = "再消费" + "<font color='#ffa400'>" + fu.floatValue() + "元</font>" + "可减" + "<font color='#ffa400'>" + re.floatValue() + "元</font>";
        } else if (flag == 1) {
            str = "满\u00A5" + "<font color='#ffa400'>" + mFull2 + "元</font>" + "已减免\u00A5" + "<font color='#ffa400'>" + re.floatValue() + "元</font>";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDiscountInfo.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDiscountInfo.setText(Html.fromHtml(str));
        }
    }

    /**
     * 增加的时候调用
     *
     * @param b
     */
    @Override
    public void plusSumAndPrice(RecommendBean b) {
        // Called through IGoodsInfo when a goods page adds one unit. It follows popCarPlus but
        // also shows or hides the hint according to isHaveDiscountSale.
        int discountId = Integer.valueOf(b.getActivityId());
        if (discountId != 0) {
            mPriceDiscount += b.getPrice();
            BigDecimal bg = new BigDecimal(mPriceDiscount).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceDiscount = bg.floatValue();

            // Promotion goods: the threshold is checked after this unit is added. For example, 28
            // + 3 = 31 against mFull2 = 30 turns the reduction on.
            if (mPriceDiscount >= mFull2) {
                if (isHaveDiscountSale) {
                    tvDiscountInfo.setVisibility(View.VISIBLE);
                    setDiscountInfo(mFull2, mReduce, 1);
                } else {
                    tvDiscountInfo.setVisibility(View.GONE);
                }

                double mTotal_minus = mPriceDiscount - mReduce;
                mPrice = mPriceNormal + mTotal_minus;

                changeSumAndPricePlus(mPrice);
            } else {
                mPrice = mPriceDiscount + mPriceNormal;
                changeSumAndPricePlus(mPrice);

                if (isHaveDiscountSale) {
                    tvDiscountInfo.setVisibility(View.VISIBLE);
                    setDiscountInfo(mFull2 - mPriceDiscount, mReduce, 0);
                } else {
                    tvDiscountInfo.setVisibility(View.GONE);
                }
            }
        } else {
            // A normal good: mPriceNormal grows, and the reduction depends only on the unchanged
            // promotion sum.
            mPriceNormal += b.getPrice();

            BigDecimal bg = new BigDecimal(mPriceNormal).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceNormal = bg.floatValue();

            if (mPriceDiscount >= mFull2) {
                if (isHaveDiscountSale) {
                    tvDiscountInfo.setVisibility(View.VISIBLE);
                    setDiscountInfo(mFull2, mReduce, 1);
                } else {
                    tvDiscountInfo.setVisibility(View.GONE);
                }
                double mTotal_minus = mPriceDiscount - mReduce;
                mPrice = mPriceNormal + mTotal_minus;

                changeSumAndPricePlus(mPrice);
            } else {
                mPrice = mPriceDiscount + mPriceNormal;

                changeSumAndPricePlus(mPrice);

                if (isHaveDiscountSale) {
                    tvDiscountInfo.setVisibility(View.VISIBLE);
                    setDiscountInfo(mFull2 - mPriceDiscount, mReduce, 0);
                } else {
                    tvDiscountInfo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 减少的时候调用
     *
     * @param b
     */
    @Override
    public void subSumAndPrice(RecommendBean b) {
        // Called through IGoodsInfo when a goods page removes one unit. It subtracts the price
        // from the right split total, rounds it, then lets doSub recompute everything.
        int discountId = Integer.valueOf(b.getActivityId());
        if (discountId != 0) {
            mPriceDiscount -= b.getPrice();
            BigDecimal bg = new BigDecimal(mPriceDiscount).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceDiscount = bg.floatValue();

            doSub();
        } else {
            mPriceNormal -= b.getPrice();
            BigDecimal bg = new BigDecimal(mPriceNormal).setScale(2, BigDecimal.ROUND_HALF_UP);
            mPriceNormal = bg.floatValue();

            doSub();
        }
    }

    /**
     * 根据付款金额动态设置去结算的状态
     *
     * @param mPrice
     */
    private void setPayButtonState(double mPrice) {
        // Enabled only when the total reaches the minimum order price. For example, with a minimum
        // of 20, a total of 19.99 stays grey and not clickable.
        if (mPrice >= mMinPrice) {
            mTvPay.setBackgroundResource(R.drawable.button_bg_yellow);
            mTvPay.setClickable(true);
        } else {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            df.setRoundingMode(RoundingMode.HALF_UP);
            mTvPay.setBackgroundResource(R.drawable.button_bg_gray);
            mTvPay.setClickable(false);
        }
    }

    /**
     * 根据触发的事件, 动态改变底部控件状态
     *
     * @param mTotal_minus
     */
    private void changeSumAndPricePlus(double mTotal_minus) {
        // Each call counts exactly one more unit. The price passed in is the already recomputed
        // total.
        mSum++;

        if (mSum > 99) {
            tvGoodsSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            tvGoodsSum.setText("99+");
        } else {
            tvGoodsSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            tvGoodsSum.setText("" + mSum);
        }

        String str = MathUtil.return2PointStr(mTotal_minus);
        tvPresentPrice.setText("合计:\u00A5" + str);

        setPayButtonState(mTotal_minus);
    }

    /**
     * 根据触发的事件, 动态改变底部控件状态
     *
     * @param price
     */
    private void changeSumAndPriceSub(double price) {
        // Each call removes exactly one unit. The price is formatted to two places with Locale.US
        // and read back, so the dot separator always parses.
        mSum--;
        tvGoodsSum.setText("" + mSum);

        String str = String.format(Locale.US, "%.2f", price);
        double d = Float.valueOf(str);

        if (d == -0) {
            d = 0;
        }

        // At or below zero the display is clamped to 0 and the hint goes back to the full
        // threshold.
        if (d <= 0) {
            d = 0;
            setDiscountInfo(mFull2, mReduce, 0);
        }

        String str2 = MathUtil.return2PointStr(d);
        tvPresentPrice.setText("合计:\u00A5" + str2);

        setPayButtonState(d);
    }

    /**
     * EventBus事件接收处理, 重置底部信息状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBottomPayInfo(ResetBottomPayState bean) {
        // A null flag resets everything. "plus" and "sub" adjust the count by one using the total
        // carried by the event. Any other flag is ignored.
        if (bean.getmFlag() == null) {
            resetBottomData();
        } else if (bean.getmFlag().equals("plus")) {
            changeSumAndPricePlus(bean.getmTotalMoney());
        } else if (bean.getmFlag().equals("sub")) {
            changeSumAndPriceSub(bean.getmTotalMoney());
        }
    }

    /**
     * Same cleanup as clearShoppingCar: empties the manager's list and map, the popup list and the
     * totals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearShopcarAndBottomData() {
        StoreGoodsManager.getInstance().clearList();
        StoreGoodsManager.getInstance().clearMap();

        mShoppingCarBeansList.clear();
        mShopCarRvAdapter.notifyDataSetChanged();

        resetBottomData();

    }

    /**
     * On CleanShoppingCarEvent the whole cart is emptied here and in StoreGoodsManager, and the
     * bottom bar is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearShoppingCar(CleanShoppingCarEvent event) {
        StoreGoodsManager.getInstance().clearList();
        StoreGoodsManager.getInstance().clearMap();

        mShoppingCarBeansList.clear();
        mShopCarRvAdapter.notifyDataSetChanged();

        resetBottomData();
    }


    /**
     * EventBus is unregistered first so no handler runs against the views and lists released
     * below.
     */
    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        mShoppingCarBeansList.clear();
        mShoppingCarBeansList = null;
        viewpager.removeAllViews();
        adapter = null;
        mShopCarRvAdapter = null;
        MyApplication.getInstanse().orderAppManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * The first back press only closes an open cart popup. The next one drops the cart from
     * StoreGoodsManager and finishes.
     */
    @Override
    public void onBackPressed() {
        if (mRlShopCarPop.isShown()) {
            mRlShopCarPop.setVisibility(View.GONE);
        } else {
            StoreGoodsManager.getInstance().clearList();
            StoreGoodsManager.getInstance().clearMap();
            finish();
        }
    }

    /**
     * Any OrderStatus event empties the manager's cart and resets the totals. The popup list is
     * refilled from the manager the next time it opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderStatus(OrderStatus orderStatus) {
        StoreGoodsManager.getInstance().clearList();
        StoreGoodsManager.getInstance().clearMap();
        resetBottomData();
    }
}
