/*
 * Runs a store's spend-a-threshold-and-save discount page: it loads the campaign's goods page by
 * page and lets the user change quantities from the list, from a detail dialog or from a cart
 * overlay. Every path updates the same running state: the count `mSum`, the discount-eligible sum
 * `mTotalDiscountMoney`, the other-goods sum `mTotalNormalMoney` and the payable `mTotalMoney`,
 * which then feed the bottom bar and the discount banner. The `StoreGoodsManager` singleton holds
 * the cart across screens, and `mShoppingCarList` is rebuilt from it, keeping amounts above zero,
 * whenever the overlay opens or checkout starts. `initUI` binds views and registers for EventBus
 * before `initData` reads the intent totals, restores cart amounts and requests the first page.
 * Leaving returns totals through `setResultData`, while checkout hands a goods list to
 * `ConfirmAnOrderActivity`, and sharing sends the campaign link to WeChat or QQ.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.activity.shop.confirmAnOrder.ConfirmAnOrderActivity;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.CleanShoppingCarEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.ClearListEvent;
import com.s296267833.ybs.adapter.store2.ShoppingCarRvAdapter;
import com.s296267833.ybs.adapter.store2.StoreDetailRvAdapter2;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.convenienceStore.ConfirmOrderGoogsBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.DensityUtil;
import com.s296267833.ybs.util.HttpStreamUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.widget.StoreDiscountToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Receives row callbacks from `StoreDetailRvAdapter2` (`onPlusClick`, `onSubClick`,
 * `onImageClick`) and share-dialog clicks through `View.OnClickListener.onClick`, alongside the
 * ButterKnife-bound bottom bar handlers.
 */
public class DiscountForSaleActivity extends BaseActivity implements StoreDetailRvAdapter2.OnClickListener, View.OnClickListener {

    //1.首页
    public static final int FROM_FIRST_PAGE_BANNER = 1000;

    /**
     * Result code that `setResultData` passes to `setResult`, so the caller can tell this screen's
     * totals apart from other results.
     */
    public static final int FROM_FIRST_PAGE_BANNER_RESULT = 1001;

    @BindView(R.id.tv_title1)
    TextView mTvTitle1;
    @BindView(R.id.tv_title2)
    TextView mTvTitle2;
    /**
     * Holds the HTML banner built by `setDiscountInfo`; its plain text, with styling dropped by
     * `toString`, is also returned to the caller in `setResultData`.
     */
    @BindView(R.id.tv_discount)
    TextView mTvDiscountInfo;
    @BindView(R.id.rl_goods)
    RecyclerView mRvGoods;
    @BindView(R.id.rl_shop_car)
    RelativeLayout mRlShopCar;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.tv_present_price)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    /**
     * Cart overlay; whether it is shown decides if back only hides it, and showing it locks the
     * AppBar from scrolling.
     */
    @BindView(R.id.rl_shopping_car_pop)
    RelativeLayout mRlShopCarPop;
    @BindView(R.id.rv_shop_car)
    RecyclerView mRvShopCar;
    @BindView(R.id.sfl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.cl_root)
    CoordinatorLayout mRoot;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.iv_discount_bg)
    ImageView mIvBg;
    @BindView(R.id.toolbar)
    StoreDiscountToolbar mToolBar;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Appended to both the detail request URL and the share URL; -1 when the caller passes no
     * "key" extra.
     */
    private int mKey;//活动ID
    /**
     * Threshold compared against `mTotalDiscountMoney`; at or above it the reduction applies.
     */
    private float mDiscountTotal;//满减门槛
    /**
     * Amount subtracted from the discount-eligible sum once the threshold is reached.
     */
    private float mDiscountReduce;//优惠金额
    /**
     * `setPayButtonState` enables the pay button only when the payable total is at least this
     * value.
     */
    private float mMinSendPrice;//起送价
    /**
     * Overwritten by every `setDiscountInfo` call with the reduction rounded to two places, and
     * sent back to the caller as "can_discount_money".
     */
    private float mCanDiscountMoney;//去凑单，xx加购买相应商品。

    /**
     * Shared by reference with `mRvAdapter`; pages are appended to it, so it must be changed in
     * place rather than reassigned.
     */
    private List<RecommendBean> mGoodsList = new ArrayList<>();
    /**
     * Badge count; `updateBottomPayInfo` caps its display at "99+" but the field keeps the real
     * count.
     */
    private int mSum = 0;//数量
    private float mTotalMoney = 0;//合计
    private BaseDialog mBaseDialog;
    private StoreDetailRvAdapter2 mRvAdapter;
    /**
     * Shared by reference with `mShopCarRvAdapter`, so `showShopcarDialog` and `gotoPayActivity`
     * clear and refill it instead of replacing it.
     */
    private List<RecommendBean> mShoppingCarList = new ArrayList<>();
    private ShoppingCarRvAdapter mShopCarRvAdapter;
    /**
     * List and dialog plus/minus always adjust this sum; the cart overlay adjusts it only for
     * items with a nonzero `activityId`.
     */
    private float mTotalDiscountMoney;//优惠商品总额
    /**
     * Changed only by the cart overlay for items whose `activityId` is 0, and zeroed by
     * `resetBottomData`.
     */
    private float mTotalNormalMoney;//非优惠商品总额
    /**
     * One-based page number sent to the server; each load-more increments it before requesting.
     */
    private int mCurPage = 1;
    private BaseDialog mShareDialog;
    private int mStoreId;
    private String mStoreName;
    /**
     * Compared against 100 in the back-icon handler, `onBackPressed`, `clearShopCar` and
     * `onDestroy`, which choose between returning a result and clearing the cart.
     */
    private int flag;//标识是否是直接生成的购物车，还是从列表过来的数据
    private Tencent mTencent;
    private QQShareListener mQQShareListener;
    /**
     * Snapshot of the manager's cart taken once in `initData`; `requestData` uses it to copy saved
     * quantities onto every page of goods as it arrives.
     */
    private ArrayList<RecommendBean> mRefreshData;

    /**
     * Views must be bound here because `initData` writes to them straight away, and this
     * registration is matched by the unregister in `onDestroy`.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_store2_discount_for_sale);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the caller's totals from the intent; the money totals must be put as doubles, because
     * `getDoubleExtra` falls back to 0 for a missing or differently typed extra.
     */
    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("enter_flag", 0);
        mStoreName = getIntent().getStringExtra("store_name");
        mStoreId = getIntent().getIntExtra("store_id", 0);
        mKey = getIntent().getIntExtra("key", -1);
        mDiscountTotal = getIntent().getFloatExtra("total", 0);
        mDiscountReduce = getIntent().getFloatExtra("reduce", 0);
        mMinSendPrice = getIntent().getFloatExtra("min_free_send", 0f);
        mCanDiscountMoney = getIntent().getFloatExtra("can_discount_money", 0f);
        mSum = getIntent().getIntExtra("sum", 0);
        mTotalMoney = (float)getIntent().getDoubleExtra("total_money", 0);
        mTotalDiscountMoney = (float)getIntent().getDoubleExtra(
                                                    "total_discount_money", 0);
        mTotalNormalMoney = (float)getIntent().getDoubleExtra("total_normal_money", 0);
        // `doSub` recomputes `mTotalMoney` from the two split sums, so the "total_money" extra
        // read above is replaced here.
        doSub();//计算底部金额
        //处理购物车数据
        mRefreshData = StoreGoodsManager.getInstance().getShopCarList();
        if(mRefreshData!=null&&mRefreshData.size()>0){
            for(int i=0;i<mRefreshData.size();i++){
                if(mRefreshData.get(i).getAmount()>0){
                    mShoppingCarList.add(mRefreshData.get(i));
                }
            }
        }
        // The goods adapter is created before the request because the response callback notifies
        // `mRvAdapter`.
        initRv(mGoodsList);
        requestData(false);
        initShoppingCarAdapter(mShoppingCarList);
        initRefreshLayout();
    }

    /**
     * Installs the classic header and footer, then the load-more listener; no pull-to-refresh
     * listener is set here.
     */
    private void initRefreshLayout(){
        //设置SmartRefreshLayout的Header
        mSrlRefresh.getLayout().setRefreshHeader(new ClassicsHeader(LitePalApplication.getContext()));
        //设置SmartRefreshLayout的Footer
        mSrlRefresh.getLayout().setRefreshFooter(new ClassicsFooter(LitePalApplication.getContext()));
        setSrlRefreshListener();
    }

    private void setSrlRefreshListener() {
        mSrlRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented first, so the second load asks for page 2.
                // `isLoadMore=true` keeps the header image and titles from being reloaded.
                mCurPage++;
                requestData(true);
                // The footer is closed right after the request is issued, not from the response
                // callback.
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * Splits the total by whether the threshold is met. With threshold 50, reduction 10, discount
     * sum 60 and normal 20, the banner says the reduction applied and the total is 20 + (60 - 10)
     * = 70. With a discount sum of 30, the total is 50 and the banner asks for 20 more.
     */
    private void doSub() {
        if(mTotalDiscountMoney>=mDiscountTotal){
            setDiscountInfo(mDiscountTotal, mDiscountReduce, 1);
            float total2= mTotalDiscountMoney- mDiscountReduce;
            mTotalMoney = mTotalNormalMoney+total2;
            udateSumAndTotalMoney();
        }else{
            mTotalMoney = mTotalNormalMoney+mTotalDiscountMoney;
            udateSumAndTotalMoney();
            setDiscountInfo(mDiscountTotal - mTotalDiscountMoney, mDiscountReduce, 0);
        }
        // Writes the raw count without the "99+" cap that `updateBottomPayInfo` applies.
        mTvSum.setText(""+mSum);
    }

    private void udateSumAndTotalMoney() {
        // Rounds to two places and parses back, so tiny negative drift such as -0.001 becomes
        // "-0.00", is not greater than 0 and is shown as 0.00.
        String s = String.format("%.2f",mTotalMoney);
        if(Float.valueOf(s)>0){
            mTvTotalMoney.setText("合计:¥" + s);
        }else{
            mTvTotalMoney.setText("合计:¥0.00");
        }
        // The button state uses the unrounded float, not the formatted string.
        setPayButtonState(mTotalMoney);
    }

    /**
     * With a minimum of 20, a total of 19.99 grays out the button and makes it unclickable, so the
     * `tv_pay` click never reaches `gotoPayActivity`.
     */
    private void setPayButtonState(double mPrice) {
        if(mPrice >= mMinSendPrice){
            mTvPay.setBackgroundResource(R.drawable.button_bg_yellow);
            mTvPay.setClickable(true);
        }else{
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            mTvPay.setBackgroundResource(R.drawable.button_bg_gray);
            mTvPay.setClickable(false);
        }
    }

    @OnClick({R.id.rl_shop_car, R.id.tv_clear_car, R.id.tv_pay,
              R.id.iv_share,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_back:
                // Flag other than 100 returns totals to the caller; flag 100 empties the list and
                // the cart instead, and no toast appears on an empty cart. The screen then
                // finishes even if the cart overlay is open.
                if(flag!=100){
                    setResultData();
                }else if(flag==100){
                    mGoodsList.clear();
                    mRvAdapter.notifyDataSetChanged();
                    clearShopCar();
                }
                finish();
                break;
            case R.id.rl_shop_car://打开或关闭购物车
                showShopcarDialog();
                break;
            case R.id.tv_clear_car://清空购物车
                clearShopCar();
                break;
            case R.id.tv_pay://结算
                gotoPayActivity();
                break;
        }
    }

    //清空购物车
    private void clearShopCar(){
        // Acts only when the local cart has entries, resetting list quantities, bottom totals and
        // the manager's list and map, and posts `ClearListEvent(1)` for other subscribers.
        if(mShoppingCarList!=null&&mShoppingCarList.size()>0){
            mShoppingCarList.clear();
            mShopCarRvAdapter.notifyDataSetChanged();
            for (RecommendBean bean :
                    mGoodsList) {
                bean.setAmount(0);
            }
            mRvAdapter.notifyDataSetChanged();
            resetBottomData();
            StoreGoodsManager.getInstance().clearList();
            StoreGoodsManager.getInstance().clearMap();
            EventBus.getDefault().post(new ClearListEvent(1));
        }else{
            // With flag 100 an empty cart is cleared silently, because both back paths call this
            // method on exit.
            if(flag!=100){//当不是直接从首页里面过来时
                ToastUtils.show("购物车已经空空如也了~");
            }
        }
    }

    /**
     * Zeroes all four totals and disables pay, then shows the full threshold still to spend with
     * `mCanDiscountMoney` as the reduction; `setDiscountInfo` stores that value back rounded.
     */
    private void resetBottomData(){
        mSum=0;
        mTotalMoney=0;
        mTotalDiscountMoney=0;
        mTotalNormalMoney=0;
        mTvSum.setText("0");
        mTvTotalMoney.setText("合计:¥0.00");
        mTvPay.setBackgroundResource(R.drawable.button_bg_gray);
        mTvPay.setClickable(false);
        setDiscountInfo(mDiscountTotal,mCanDiscountMoney,0);
    }

    @Override
    public void onBackPressed() {
        // The cart is cleared before `setResultData`, so with flag 100 the returned totals are the
        // zeroed ones.
        if(flag==100){
            clearShopCar();//当是直接从首页里面过来时
        }
        setResultData();
        // An open overlay consumes the first back press, but the result has already been set; a
        // second back press finishes the screen.
        if (mRlShopCarPop.isShown()) {
            mRlShopCarPop.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    //去结算
    private void gotoPayActivity() {
        // Closes the overlay, then rebuilds the cart from the manager keeping only positive
        // amounts, so items left at 0 by list minus do not reach checkout.
        if (mRlShopCarPop.isShown()) {
            mRlShopCarPop.setVisibility(View.GONE);
        }
        ArrayList<RecommendBean> shopCarGoods = StoreGoodsManager.getInstance().getShopCarList();
        mShoppingCarList.clear();
        if(shopCarGoods.size()>0){
            for(int i=0;i<shopCarGoods.size();i++){
                if(shopCarGoods.get(i).getAmount()>0){
                    mShoppingCarList.add(shopCarGoods.get(i));
                }
            }
        }

        float preferentialTotal=0;//商品小计
        boolean isThereAnyActivity = false;//是否有活动
        Intent intent = new Intent(this, ConfirmAnOrderActivity.class);
        List<ConfirmOrderGoogsBean> confirmGoods = new ArrayList<>();
        for (int i = 0; i < mShoppingCarList.size(); i++) {

            RecommendBean goodsBeanList = mShoppingCarList.get(i);
            ConfirmOrderGoogsBean confirmOrderGoogsBean = new ConfirmOrderGoogsBean();
            confirmOrderGoogsBean.setAmount(goodsBeanList.getAmount());
            confirmOrderGoogsBean.setGoodId(goodsBeanList.getGoodId());
            // Each price is rounded to two places HALF_UP before being copied into the order bean.
            BigDecimal bg = new BigDecimal(goodsBeanList.getPrice()).setScale(2,RoundingMode.HALF_UP);
            confirmOrderGoogsBean.setPrice(bg.doubleValue());
            confirmOrderGoogsBean.setThumbnail(goodsBeanList.getThumbnail());
            confirmOrderGoogsBean.setDetaile(goodsBeanList.getDetaile());
            confirmOrderGoogsBean.setSpecification(goodsBeanList.getSpecification());
            confirmOrderGoogsBean.setComment(goodsBeanList.getComment());
            confirmOrderGoogsBean.setCqlszx(goodsBeanList.getCqlszx());
            confirmOrderGoogsBean.setDic_id(goodsBeanList.getDic_id());
            confirmOrderGoogsBean.setElite(goodsBeanList.getElite());
            confirmOrderGoogsBean.setName(goodsBeanList.getName());
            confirmGoods.add(confirmOrderGoogsBean);

            // The subtotal uses unrounded prices before any reduction; 2 × 1.25 + 1 × 3.5 gives
            // 6.0, later formatted and parsed back as 6.00.
            preferentialTotal+= goodsBeanList.getPrice() * goodsBeanList.getAmount();

            // One item with a nonzero `activityId` is enough to mark the order as containing
            // campaign goods.
            if(goodsBeanList.getActivityId()!=0){
                isThereAnyActivity = true;
            }
        }

        String s = String.format("%.2f",preferentialTotal);//格式化小计
        preferentialTotal = Float.valueOf(s);

        Bundle bundle = new Bundle();
        bundle.putInt("store_id",mStoreId);
        // Sent as the string form of the float, without two-place formatting.
        bundle.putString("should_pay_money", "" + mTotalMoney );
        bundle.putBoolean("is_there_any_activity",isThereAnyActivity);//标记本次提交的订单有无活动优惠商品
        // The field itself is rounded here, so the threshold test below uses a value that cannot
        // sit just under the threshold through float drift.
        BigDecimal bg = new BigDecimal(mTotalDiscountMoney).setScale(2,RoundingMode.HALF_UP);
        mTotalDiscountMoney = bg.floatValue();
        if(mTotalDiscountMoney>= mDiscountTotal){
            bundle.putFloat("preferentialTotal",mDiscountReduce);
        }else{
            bundle.putFloat("preferentialTotal",0f);
        }
        bundle.putFloat("subtotal",preferentialTotal);

        // `ArrayList` is `Serializable`, which makes this cast valid for the intent extra.
        intent.putExtra("shopping_car_goods_list", (Serializable) confirmGoods);
        intent.putExtras(bundle);
        startActivity(intent);//跳转
    }

    //设置返回数据
    private void setResultData(){
        // Puts the current totals and banner text as extras and sets the result without finishing;
        // callers decide when to finish.
        Intent intent = new Intent();
        intent.putExtra("sum",mSum);
        intent.putExtra("total_money",mTotalMoney);
        intent.putExtra("total_discount_money",mTotalDiscountMoney);
        intent.putExtra("total_normal_money",mTotalNormalMoney);
        intent.putExtra("discount_info",mTvDiscountInfo.getText().toString());
        intent.putExtra("can_discount_money",mCanDiscountMoney);
        setResult(FROM_FIRST_PAGE_BANNER_RESULT, intent);

    }

    //点击购物车按钮弹出购物车Popup
    private void showShopcarDialog() {
        // `StoreGoodsManager.clearList` runs before the cart is read, and the overlay list is
        // refilled from `getShopCarList` keeping only positive amounts.
        StoreGoodsManager.getInstance().clearList();
        ArrayList<RecommendBean> shopCarGoods = StoreGoodsManager.getInstance().getShopCarList();
        mShoppingCarList.clear();
        if(shopCarGoods.size()>0){
            for(int i=0;i<shopCarGoods.size();i++){
                if(shopCarGoods.get(i).getAmount()>0){
                    mShoppingCarList.add(shopCarGoods.get(i));
                }
            }
            // This covers a manager cart whose entries all have amount 0, which shows the same
            // toast as an empty cart.
            if(mShoppingCarList!=null&&mShoppingCarList.size()>0){
                // Acts as a toggle: hiding restores AppBar scrolling, and showing refreshes rows,
                // pins the AppBar and installs the outside-tap listener.
                if (mRlShopCarPop.getVisibility() == View.VISIBLE) {
                    mRlShopCarPop.setVisibility(View.GONE);
                    slideAllowed();
                } else {
                    mRlShopCarPop.setVisibility(View.VISIBLE);
                    mShopCarRvAdapter.notifyDataSetChanged();
                    slideForbidden();
                    outsideHide();
                }
            }else{
                ToastUtils.show("购物车空空如也，快去选购商品吧！");
            }
        }else{
            ToastUtils.show("购物车空空如也，快去选购商品吧！");
        }
    }

    //允许AppbarLayout滑动
    private void slideAllowed() {
        // Replaces the first AppBar child's layout params with new match-parent/wrap-content
        // params carrying the scroll and exit-until-collapsed flags, so any other params from the
        // layout are not kept.
        View view = mAppbar.getChildAt(0);
        AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        view.setLayoutParams(lp);
    }
    //禁止AppbarLayout滑动
    private void slideForbidden() {
        View view = mAppbar.getChildAt(0);
        AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // Scroll flags of 0 pin the header, so gestures behind the overlay cannot collapse it.
        lp.setScrollFlags(0);
        view.setLayoutParams(lp);
    }

    //购物车列表区域以外任何位置点击，关闭购物车列表
    private void outsideHide(){
        mRlShopCarPop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Treats the list area as the bottom 310 dp of the screen. If `dip2px` gives 930
                // and the screen height is 1920, the boundary is 990, so a touch at y=500 hides
                // the overlay and one at y=1200 does not.
                int popHeight= DensityUtil.dip2px(DiscountForSaleActivity.this,310);
                int screenH = DensityUtil.getScreenHeight(DiscountForSaleActivity.this);
                int distance= screenH-popHeight;
                // `getY` is relative to `mRlShopCarPop`, so the comparison treats that view's top
                // as the screen top.
                int touchY = (int)event.getY();
                if (MotionEvent.ACTION_UP == event.getAction() || event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchY < distance) {
                        mRlShopCarPop.setVisibility(View.GONE);
                        slideAllowed();
                    }
                }
                // Returning true consumes every touch the overlay receives, so nothing beneath it
                // responds while it is visible.
                return true;
            }
        });
    }

    /**
     * The parameter shadows the field but is the same list, which the adapter keeps by reference.
     */
    private void initShoppingCarAdapter(List<RecommendBean> mShoppingCarList) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvShopCar.setLayoutManager(manager);
        mShopCarRvAdapter = new ShoppingCarRvAdapter(R.layout.rv_item_store_shopping_car2, mShoppingCarList);
        mRvShopCar.setAdapter(mShopCarRvAdapter);
        ((DefaultItemAnimator) mRvShopCar.getItemAnimator()).setSupportsChangeAnimations(false);
        setShopCarRvListener();
    }

    //购物车列表Adapter监听
    private void setShopCarRvListener() {
        mShopCarRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_store_plus:
                        // `position` indexes `mShoppingCarList`, the overlay's own list, not
                        // `mGoodsList`.
                        RecommendBean plusBean = mShoppingCarList.get(position);
                        int plusNum = plusBean.getAmount();
                        plusNum++;
                        plusBean.setAmount(plusNum);
                        mShopCarRvAdapter.notifyItemChanged(position);
                        //底部信息更新
                        mSum = mSum+1;
                        int activityId = Integer.valueOf(plusBean.getActivityId());
                        // Campaign items go through `updateBottomPayInfo` for the threshold check;
                        // other items only add to the normal sum and refresh the total and count
                        // directly.
                        if(activityId!=0){
                            mTotalDiscountMoney = (float)(mTotalDiscountMoney+plusBean.getPrice());
                            updateBottomPayInfo(mSum,mTotalDiscountMoney);
                        }else{
                            mTotalNormalMoney=(float)(mTotalNormalMoney+plusBean.getPrice());
                            mTotalMoney = mTotalDiscountMoney + mTotalNormalMoney;
                            udateSumAndTotalMoney();
                            mTvSum.setText("" + mSum);
                        }
                        //列表商品数据更新
                        for (RecommendBean bean :
                                mGoodsList) {
                            // Copies the new amount onto the first list item with the same
                            // `goodId`, since the two lists may hold different bean objects.
                            if(plusBean.getGoodId()==bean.getGoodId()){
                                bean.setAmount(plusBean.getAmount());
                                break;
                            }
                        }
                        mRvAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_store_sub:
                        RecommendBean subBean = mShoppingCarList.get(position);
                        subBean.setAmount(subBean.getAmount()-1);
                        // The manager is updated with the decremented bean before the zero check,
                        // so it sees the final amount.
                        StoreGoodsManager.getInstance().subGoods(subBean.getGoodId(),subBean);
                        if(subBean.getAmount()==0){
                            // Removes by object rather than by index; `notifyDataSetChanged` is
                            // used because the removal can shift later positions.
                            mShoppingCarList.remove(subBean);
                        }
                        mShopCarRvAdapter.notifyDataSetChanged();
                        //更新列表
                        for (RecommendBean bean :
                                mGoodsList) {
                            if(subBean.getGoodId()==bean.getGoodId()){
                                bean.setAmount(subBean.getAmount());
                                break;
                            }
                        }
                        mRvAdapter.notifyDataSetChanged();
                        //更新底部信息
                        int activityId2 = Integer.valueOf(subBean.getActivityId());
                        mSum = mSum-1;
                        if(activityId2!=0){
                            mTotalDiscountMoney = (float)(mTotalDiscountMoney-subBean.getPrice());
                            // Clamped at 0 so the banner never asks for more than the full
                            // threshold.
                            if(mTotalDiscountMoney<=0){
                                mTotalDiscountMoney = 0;
                            }
                            updateBottomPayInfo(mSum,mTotalDiscountMoney);
                        }else{
                            mTotalNormalMoney=(float)(mTotalNormalMoney-subBean.getPrice());
                            mTotalMoney = mTotalDiscountMoney + mTotalNormalMoney;
                            udateSumAndTotalMoney();
                            mTvSum.setText("" + mSum);
                        }
                        break;
                }
            }
        });
    }

    //分享对话框
    private void showShareDialog() {

        // A new `Tencent` instance and listener are created each time the dialog opens;
        // `shareToQQ` and `shareToQzone` use these fields.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mQQShareListener = new QQShareListener();

        mShareDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dynamic_share)
                .fullWidth()
                .setCancelable(true)
                .formBotton(true)
                .show();

        // All five entries route to this activity's `onClick`.
        mShareDialog.setOnClickListener(R.id.ll_wx_friend,this);
        mShareDialog.setOnClickListener(R.id.ll_pyq,this);
        mShareDialog.setOnClickListener(R.id.ll_qq,this);
        mShareDialog.setOnClickListener(R.id.ll_qq_zone,this);
        mShareDialog.setOnClickListener(R.id.tv_cancel_share,this);
    }

    @Override
    public void onClick(View view) {
        // Each target dismisses the dialog before starting its share.
        switch (view.getId()) {
            case R.id.ll_wx_friend://微信好友
                mShareDialog.dismiss();
                shareToWxFriends();
                break;
            case R.id.ll_pyq://朋友圈
                mShareDialog.dismiss();
                shareToWxFriendsCircle();
                break;
            case R.id.ll_qq://qq
                mShareDialog.dismiss();
                shareToQQ();
                break;

            case R.id.ll_qq_zone://qq空间
                mShareDialog.dismiss();
                shareToQQzone();
                break;
            case R.id.tv_cancel_share:
                mShareDialog.dismiss();
                break;
        }

    }

    public void shareToQQ() {
        // One random index picks matching texts: `getTitle` fills the summary and `getDes`, given
        // store name, threshold and reduction, fills the title.
        int ranIndex = ShareRandomUtil.getRan();
        String des = ShareRandomUtil.getTitle(ranIndex);
        String title = ShareRandomUtil.getDes(ranIndex, mStoreName, mDiscountTotal,mDiscountReduce);
        String pic = getGoodListFirstPic(mGoodsList);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", title);
        params.putString("summary", des);
        // The shared link is the campaign share URL followed by `mKey`.
        String url = UrlConfig.storeDiscountShareUrl+mKey;
        params.putString("targetUrl", url);
        String shareOnePic = pic;
        params.putString("imageUrl", shareOnePic);

        params.putString("appName", "邻里示例");

        mTencent.shareToQQ(this, params, mQQShareListener);
    }
    //QQ空间
    public void shareToQQzone() {
        // Same content as the QQ share, except that Qzone takes its image as a string list under
        // "imageUrl".
        int ranIndex = ShareRandomUtil.getRan();
        String des = ShareRandomUtil.getTitle(ranIndex);
        String title = ShareRandomUtil.getDes(ranIndex, mStoreName, mDiscountTotal,mDiscountReduce);
        String pic = getGoodListFirstPic(mGoodsList);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", des);
        String url = UrlConfig.storeDiscountShareUrl+mKey;
        params.putString("targetUrl", url);
        String shareOnePic = pic;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(shareOnePic);
        params.putStringArrayList("imageUrl", arrayList);
        mTencent.shareToQzone(this, params, mQQShareListener);

    }

    private void shareToWxFriendsCircle() {
        //朋友圈
        shareTo(1);
    }

    private void shareToWxFriends() {
        //好友
        shareTo(0);
    }

    private void shareTo(int wxSceneSession) {
        // The thumbnail is downloaded first and the message is built only on success; a download
        // error just shows a toast with its message.
        String pic = getGoodListFirstPic(mGoodsList);
        HttpStreamUtil.sendGetHttp(pic, new HttpStreamUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("分享失败：" + message);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                int ranIndex = ShareRandomUtil.getRan();
                String des = ShareRandomUtil.getTitle(ranIndex);
                String title = ShareRandomUtil.getDes(ranIndex, mStoreName, mDiscountTotal,mDiscountReduce);

                WXWebpageObject webpageObject = new WXWebpageObject();
                String mSharedPageUrl = UrlConfig.storeDiscountShareUrl+mKey;
                webpageObject.webpageUrl = mSharedPageUrl;
                WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                mediaMessage.title = title;
                mediaMessage.description = des;
                mediaMessage.setThumbImage(bitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = mediaMessage;
                req.scene = wxSceneSession;
                // Sends through the app-wide `mWxApi` held by `MyApplication`.
                MyApplication.mWxApi.sendReq(req);
            }
        });

    }

    private String getGoodListFirstPic(List<RecommendBean> mGoodsList) {
        String pic;
        // Uses the first loaded item's thumbnail, falling back to a fixed image when the list or
        // the thumbnail is empty.
        if(mGoodsList!=null&&mGoodsList.size()>0){
            pic = mGoodsList.get(0).getThumbnail();
            if(TextUtils.isEmpty(pic)){
                pic = "http://cdn.example/20190627195312/IPLWIVJN.jpg";
            }
        }else{
            pic = "http://cdn.example/20190627195312/IPLWIVJN.jpg";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(pic).append("?imageView2/0/w/80/h/80");
        return pic;
    }

    /**
     *
     * @param totalAmount 应该消费总额
     * @param reduceAmount 应该减免总额
     * @param type 0-去凑单 1-已满
     */
    private void setDiscountInfo(float totalAmount, float reduceAmount, int type) {
        // Side effect: `mCanDiscountMoney` takes the reduction rounded to two places, whichever
        // type is shown.
        String s1 = String.format("%.2f",totalAmount);
        String s2 = String.format("%.2f",reduceAmount);
        mCanDiscountMoney = Float.valueOf(s2);

        String infoHtml = null;
        // `floatValue` prints whole numbers with one decimal, so type 0 with amounts 20 and 5
        // shows 20.0 and 5.0 in the banner.
        BigDecimal totalBd = new BigDecimal(totalAmount).setScale(2,RoundingMode.HALF_UP);
        BigDecimal reduceBd = new BigDecimal(reduceAmount).setScale(2,RoundingMode.HALF_UP);
        if(type==0){
            infoHtml = "再消费<font color='#ffa400'>"+totalBd.floatValue()+"元</font>可减<font color='#ffa400'>"
                    +reduceBd.floatValue()+"元</font>";

        }else if(type==1){
            infoHtml = "满¥<font color='#ffa400'>"+totalBd.floatValue()+"元</font>已减免¥<font color='#ffa400'>"
                    +reduceBd.floatValue()+"元</font>";
        }
        // API 24 and later use the flags overload of `fromHtml`; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTvDiscountInfo.setText(Html.fromHtml(infoHtml, Html.FROM_HTML_MODE_COMPACT));
        } else {
            mTvDiscountInfo.setText(Html.fromHtml(infoHtml));
        }
    }

    private void initRv(List<RecommendBean> mGoodsList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRvGoods.setLayoutManager(manager);
        // The adapter wraps the same `mGoodsList` instance the class appends pages to.
        mRvAdapter = new StoreDetailRvAdapter2(mGoodsList, this);
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        mRvAdapter.setEmptyView(view);
        mRvAdapter.setLoadMoreView(new CustomLoadMoreView());

        mRvGoods.setAdapter(mRvAdapter);
        ((DefaultItemAnimator) mRvGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        // Routes the row plus, minus and image callbacks to this activity.
        mRvAdapter.setmListener(this);
    }

    private void requestData(boolean isLoadMore) {
        // POSTs the page number and a fixed page size of 10 to the detail URL for this campaign.
        String url = UrlConfig.storeDiscountDetailDataUrl+mKey;
        HashMap<String, String> map = new HashMap<>();
        map.put("page",""+mCurPage);
        map.put("pageSize","10");
        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if(jsonObject!=null){
                        if(jsonObject.getInt("code")==200){
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            // Only the first request fills the header image, the campaign text and
                            // the time range; load-more requests skip them.
                            if(!isLoadMore){
                                String img = dataObj.getString("img");
                                Glide.with(LitePalApplication.getContext())
                                        .load(img)
                                        .into(mIvBg);
                                JSONObject actObj = dataObj.getJSONObject("activity");
                                if(actObj!=null){
                                    String title1 = actObj.getString("detail");
                                    mTvTitle1.setText(title1);
                                    long sTime = actObj.getLong("start_time");
                                    long eTime = actObj.getLong("stop_time");
                                    // The start and stop timestamps are formatted by `DateUtil`
                                    // and joined with "-".
                                    String start = DateUtil.formatCurrentTimeForRecode(sTime);
                                    String end = DateUtil.formatCurrentTimeForRecode(eTime);
                                    StringBuffer sb = new StringBuffer();
                                    sb.append("活动时间").append(start).append("-").append(end);
                                    mTvTitle2.setText(sb.toString());
                                }
                            }

                            JSONArray goodsArr = dataObj.getJSONArray("goodsList");
                            if(goodsArr!=null&&goodsArr.length()>0){
                                for(int i=0;i<goodsArr.length();i++){
                                    JSONObject goodsObj = goodsArr.getJSONObject(i);
                                    RecommendBean bean = new RecommendBean();
                                    bean.setGoodId(goodsObj.getInt("goods_id"));
                                    bean.setPrice((float)goodsObj.getDouble("goods_price"));
                                    bean.setComment(goodsObj.getString("goods_comment"));
                                    bean.setName(goodsObj.getString("goods_name"));
                                    bean.setThumbnail(goodsObj.getString("goods_img"));
                                    // Set to an empty string because `onImageClick` calls
                                    // `contains` on this value.
                                    bean.setSpecificationname("");//当有多规格时，该处放置规格的set更新
                                    bean.setElite(goodsObj.getInt("elite"));
                                    bean.setLabel(goodsObj.getString("label"));
                                    bean.setActivityId(goodsObj.getInt("activity_id"));//activity_id
                                    // Each page is appended, so loaded items accumulate across
                                    // load-more requests.
                                    mGoodsList.add(bean);
                                }
                                //找出购物车中已经存在的数量，更新列表
                                if(mRefreshData!=null&&mRefreshData.size()>0){
                                    for(int i=0;i<mRefreshData.size();i++){
                                        for(int j=0;j<mGoodsList.size();j++){
                                            if(mRefreshData.get(i).getGoodId()==mGoodsList.get(j).getGoodId()){
                                                mGoodsList.get(j).setAmount(mRefreshData.get(i).getAmount());
                                            }
                                        }
                                    }
                                }
                                mRvAdapter.notifyDataSetChanged();
                            }else{
                                // An empty page only ends the refresh; `mCurPage` stays at the
                                // incremented value.
                                mSrlRefresh.finishRefresh();
                            }
                        }else{
                            // For a code other than 200 the server's "msg" is shown; JSON parse
                            // failures are only printed.
                            ToastUtils.show(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPlusClick(StoreDetailRvAdapter2.MyViewHolder holder) {//列表加号
        // The layout position indexes `mGoodsList` directly, which relies on the adapter having no
        // header rows.
        int clickPos = holder.getLayoutPosition();
        RecommendBean goodBean = mGoodsList.get(clickPos);

        // Both branches raise the amount the same way; `isContain` only decides whether
        // `addToList` updates an existing entry or appends.
        if(isContain(goodBean)){
            int sum = goodBean.getAmount();
            sum++;
            goodBean.setAmount(sum);
            addToList(goodBean,true);
        }else{
            int sum = goodBean.getAmount();
            sum++;
            goodBean.setAmount(sum);
            addToList(goodBean,false);
        }

        mRvAdapter.notifyItemChanged(clickPos);
        // Registers the increased bean with the manager so the cart survives this screen.
        StoreGoodsManager.getInstance().addGoods(goodBean.getGoodId(), goodBean,2);
        mSum++;
        // List plus adds the price to the discount-eligible sum for every item on this page; the
        // sum is rounded to two places before the threshold check.
        mTotalDiscountMoney= (float)(mTotalDiscountMoney+goodBean.getPrice());
        String s = String.format("%.2f",mTotalDiscountMoney);
        updateBottomPayInfo(mSum,Float.valueOf(s));
    }

    private void addToList(RecommendBean bean,boolean isContain){
        // An empty cart always takes the bean. A known `goodId` copies the amount onto the
        // existing entry and returns, and anything else is appended.
        if(mShoppingCarList.size()==0){
            mShoppingCarList.add(bean);
        }else if(isContain){
            for (RecommendBean b :
                    mShoppingCarList) {
                if(b.getGoodId()==bean.getGoodId()){
                    b.setAmount(bean.getAmount());
                    return;
                }
            }
        }else{
            mShoppingCarList.add(bean);
        }
    }

    /**
     * Linear scan by `goodId`, so two distinct bean objects with the same id count as contained.
     */
    private boolean isContain(RecommendBean goodBean){
        boolean isContain=false;
        for(RecommendBean b : mShoppingCarList){
            if(b.getGoodId()==goodBean.getGoodId()){
                isContain=true;
                return isContain;
            }
        }
        return isContain;
    }

    @Override
    public void onSubClick(StoreDetailRvAdapter2.MyViewHolder holder) {//列表减号
        // The item stays in `mShoppingCarList` at amount 0; `showShopcarDialog` and
        // `gotoPayActivity` rebuild that list keeping only positive amounts.
        RecommendBean bean = mGoodsList.get(holder.getLayoutPosition());
        int sum = bean.getAmount();
        sum--;
        bean.setAmount(sum);
        StoreGoodsManager.getInstance().subGoods(bean.getGoodId(),bean);
        mRvAdapter.notifyItemChanged(holder.getLayoutPosition());
        mTotalDiscountMoney = (float)(mTotalDiscountMoney-bean.getPrice());
        mSum = mSum-1;
        // Clamped at 0 so float drift from repeated add and subtract cannot push the sum negative.
        if(mTotalDiscountMoney<=0){
            mTotalDiscountMoney = 0;
        }
        String s = String.format("%.2f", mTotalDiscountMoney);
        updateBottomPayInfo(mSum, Float.valueOf(s));

    }

    @Override
    public void onImageClick(StoreDetailRvAdapter2.MyViewHolder holder) {//列表图片
        // The bean and position are captured once, so the dialog's plus and minus keep acting on
        // this row even if the list changes while the dialog is open.
        final RecommendBean bean = mGoodsList.get(holder.getLayoutPosition());
        final int pos = holder.getLayoutPosition();

        mBaseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.pop_show_goods_detail2)
                .formBotton(true).fullWidth()
                .addDefaultAnimation()
                .show();
        Window window = mBaseDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = MATCH_PARENT;
        window.setAttributes(wlp);
        ImageView ivImg = mBaseDialog.getView(R.id.imageView);
        TextView tvName = mBaseDialog.getView(R.id.tv_name);
        TextView tvDetail = mBaseDialog.getView(R.id.tv_detail);
        TextView tvPrice = mBaseDialog.getView(R.id.tv_price);
        TextView tvSize = mBaseDialog.getView(R.id.tv_size);
        ImageView ivPlus = mBaseDialog.getView(R.id.iv_plus);
        final TextView tvNum = mBaseDialog.getView(R.id.tv_num);
        final ImageView ivSub = mBaseDialog.getView(R.id.iv_sub);

        TextView tvDiscount = mBaseDialog.getView(R.id.tv_discount);
        int activityId = Integer.valueOf(bean.getActivityId());
        // The campaign label is shown only for items with a positive `activityId`.
        if(activityId>0){
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(bean.getLabel());
        }else{
            tvDiscount.setVisibility(View.GONE);
        }

        //图片
        Glide.with(LitePalApplication.getContext())
                .load(bean.getThumbnail())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//硬盘缓存
                        .skipMemoryCache(true))//跳过内存缓存
                .into(ivImg);

        //名称
        tvName.setText(bean.getName());
        //价格
        BigDecimal bg = new BigDecimal(bean.getPrice()).setScale(2,RoundingMode.HALF_UP);
        tvPrice.setText("￥ "+bg.floatValue());
        String specText = bean.getSpecificationname();
        // Semicolons and commas in the specification are replaced with three spaces, so "A;B,C"
        // shows as "A   B   C".
        if(specText.contains(";")){
            specText = specText.replace(";","   ");
        }
        if(specText.contains(",")){
            specText = specText.replace(",","   ");
        }
        tvSize.setText(specText);
        if(!TextUtils.isEmpty(bean.getComment())){
            // A literal "null" comment string from the server is shown as empty.
            if("null".equals(bean.getComment())){
                tvDetail.setText("");
            }else{
                tvDetail.setText(bean.getComment());
            }
        }else{
            tvDetail.setText("");
        }


        // Quantity controls are made visible only when the amount is positive; otherwise they keep
        // their layout visibility.
        if(bean.getAmount()>0){
            ivSub.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(""+bean.getAmount());
        }

        //删除按钮点击事件
        mBaseDialog.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared so a later `onImageClick` builds a fresh dialog.
                mBaseDialog.dismiss();
                mBaseDialog = null;
            }
        });
        //+按钮监听
        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors `onPlusClick`, but also updates the dialog's own counter and passes 1
                // instead of 2 to `addGoods`.
                ivSub.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.VISIBLE);

                if(isContain(bean)){
                    int sum = bean.getAmount();
                    sum++;
                    bean.setAmount(sum);
                    tvNum.setText(""+bean.getAmount());
                    addToList(bean,true);
                }else{
                    int sum = bean.getAmount();
                    sum++;
                    bean.setAmount(sum);
                    tvNum.setText(""+bean.getAmount());
                    addToList(bean,false);
                }

                mRvAdapter.notifyItemChanged(pos);
                mSum = mSum+1;
                mTotalDiscountMoney = (float)(mTotalDiscountMoney+bean.getPrice());
                String s = String.format("%.2f", mTotalDiscountMoney);
                updateBottomPayInfo(mSum,Float.valueOf(s));

                StoreGoodsManager.getInstance().addGoods(bean.getGoodId(), bean,1);
            }
        });
        //-按钮监听
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At zero the controls are hidden and the bean leaves the overlay list; unlike
                // list minus, the list entry is removed immediately.
                bean.setAmount(bean.getAmount() - 1);
                tvNum.setText("" + bean.getAmount());
                if (bean.getAmount() == 0) {
                    tvNum.setVisibility(View.GONE);
                    ivSub.setVisibility(View.GONE);
                    bean.setAmount(0);//复原商品数量
                    mShoppingCarList.remove(bean);
                }

                StoreGoodsManager.getInstance().subGoods(bean.getGoodId(),bean);
                mRvAdapter.notifyItemChanged(pos);
                mSum = mSum-1;
                mTotalDiscountMoney = (float)(mTotalDiscountMoney-bean.getPrice());
                if(mTotalDiscountMoney<=0){
                    mTotalDiscountMoney = 0;
                }

                String s = String.format("%.2f", mTotalDiscountMoney);
                updateBottomPayInfo(mSum,Float.valueOf(s));

            }
        });

    }

    private void updateBottomPayInfo(int mSum, float discountAll) {
        // Above 99 the badge shows "99+" in 10sp text, otherwise the exact count in 12sp. The
        // parameter shadows the field, which callers update first.
        if(mSum>99){
            mTvSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mTvSum.setText("99+");
        }else{
            mTvSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTvSum.setText("" + mSum);
        }

        // With threshold 50, reduction 10, a discount sum of 55 and a normal sum of 8, the payable
        // total is 8 + 45 = 53.00.
        if(discountAll>= mDiscountTotal){
            setDiscountInfo(mDiscountTotal,mDiscountReduce,1);
            float payable=discountAll-mDiscountReduce;
            mTotalMoney = mTotalNormalMoney + payable;
            String s = String.format("%.2f", mTotalMoney);
            mTvTotalMoney.setText("合计:¥"+s);
        }else{
            mTotalMoney = mTotalNormalMoney + discountAll;
            String s = String.format("%.2f", mTotalMoney);
            mTvTotalMoney.setText("合计:¥"+s);
            setDiscountInfo(mDiscountTotal-discountAll, mDiscountReduce, 0);
        }
        // Rewrites the total text written above, showing 0.00 for any non-positive amount, and
        // sets the pay button state.
        udateSumAndTotalMoney();//刷新合计与结算按钮状态
    }


    /**
     * The cart cleanup happens only when flag is not 100. The EventBus subscription is always
     * removed when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing here empties only this screen's overlay list; the manager's cart is left as it
        // is.
        if(flag!=100){
            mShoppingCarList.clear();
            mShopCarRvAdapter.notifyDataSetChanged();
        }

        super.onDestroy();
    }

    //清空购物车
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearShoppingCar(CleanShoppingCarEvent event){
        // Runs on the main thread because it updates views. It clears the manager and local cart
        // and zeroes the totals and every loaded quantity, without posting `ClearListEvent` as
        // `clearShopCar` does.
        StoreGoodsManager.getInstance().clearList();
        StoreGoodsManager.getInstance().clearMap();
        mShoppingCarList.clear();
        mShopCarRvAdapter.notifyDataSetChanged();
        resetBottomData();
        //重置列表数量
        if(mGoodsList!=null&&mGoodsList.size()>0){
            for(int i=0;i<mGoodsList.size();i++){
                mGoodsList.get(i).setAmount(0);
            }
            mRvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static nested class, so it holds no reference to the activity; each outcome shows a toast
     * and writes a log line.
     */
    public static class QQShareListener implements IUiListener {

        protected void doComplete(JSONObject values) {
            HttpLogger.i("分享成功");
            ToastUtils.show("分享成功");
        }

        @Override
        public void onComplete(Object response) {
            // QQ delivers a successful result as a `JSONObject`, which is cast and passed to
            // `doComplete`.
            JSONObject complete = (JSONObject) response;
            doComplete(complete);
        }


        @Override
        public void onError(UiError e) {
            ToastUtils.show("分享失败");
            HttpLogger.i("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
            HttpLogger.i("取消分享");
        }
    }
}
