package com.s296267833.ybs.surrounding.activity.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.shop.firstAndSearch.MathUtil;
import com.s296267833.ybs.activity.spellGroupModule.adapter.UsedIntroduceLvAdapter;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.activity.order.ConfirmOrderMultiGoodsActivity;
import com.s296267833.ybs.surrounding.adapter.detail.AroundShoppingCarRvAdapter;
import com.s296267833.ybs.surrounding.bean.GoodsNormalBean;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.surrounding.event.NotifyListRefreshEvent;
import com.s296267833.ybs.surrounding.event.OrderCleanShopcarEvent;
import com.s296267833.ybs.surrounding.event.OrderListEvent;
import com.s296267833.ybs.surrounding.event.ShoppcarBottomDataEvent;
import com.s296267833.ybs.surrounding.event.ShoppingCarDataEvent;
import com.s296267833.ybs.surrounding.fragment.detail.ShopCarListManager;
import com.s296267833.ybs.surrounding.model.AroundSearchModel;
import com.s296267833.ybs.surrounding.utils.GlideImageLoader;
import com.s296267833.ybs.util.DensityUtil;
import com.s296267833.ybs.util.ShareDialogUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.MyListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailsAroundActivity extends AppCompatActivity {

    /** 返回 */
    @BindView(R.id.iv_return) ImageView ivReturn;
    /** 标题 */
    @BindView(R.id.tv_title) TextView tvTitle;
    /** 分享 */
    @BindView(R.id.iv_right) ImageView ivRight;
    /** 轮播 */
    @BindView(R.id.banner) Banner mBanner;
    /** 商品名 */
    @BindView(R.id.tv_goods_title) TextView tvGoodsTitle;
    /** 商品价格 */
    @BindView(R.id.tv_price) TextView tvPrice;
    /** 商品详情描述 */
    @BindView(R.id.tv_detail_desc) TextView tvDetailDesc;
    /** 详情图片们（通过代码动态添加到这里面） */
    @BindView(R.id.ll_imgs_layout) LinearLayout mLlImages;
    /** 绑定资源 */
    private Unbinder butter;
    /** 购物车角标 */
    @BindView(R.id.tv_sum) TextView tvSum;
    /** 总计 */
    @BindView(R.id.total) TextView total;
    /** 商品件数 */
    @BindView(R.id.tv_content) TextView tvContent;
    /** 结算 */
    @BindView(R.id.tv_settlement) TextView tvSettlement;
    /** 购物车ICON */
    @BindView(R.id.iv_shop_car) ImageView ivShopCar;
    /** 清空购物车 */
    @BindView(R.id.tv_clear_car) TextView tvCleanShopcar;
    /** 购物车图标 */
    @BindView(R.id.rl_shop_car) RelativeLayout rlShopcarIcon;
    /** 购物车列表 */
    @BindView(R.id.rv_shop_car) RecyclerView rvShoppingCar;
    /** 减号 */
    @BindView(R.id.iv_sub) TextView ivSub;
    /** 数量 */
    @BindView(R.id.tv_choosed_sum) TextView tvChoosedSum;
    /** 加号 */
    @BindView(R.id.iv_plus) TextView ivPlus;
    //购物车弹出的整个布局
    @BindView(R.id.rl_shopping_car_pop) RelativeLayout rlShoppingCarRoot;
    /** 购物车项Adapter */
    private AroundShoppingCarRvAdapter mShopCarRvAdapter;
    /** 从网络请求过来的商品信息 */
    private GoodsNormalBean mGoodsInfo;
    /** 购物车中的商品 */
    private List<GoodsInfoBean> mShopcarList;
    /** 商品id */
    private int mId;
    /** 用户须知 */
    @BindView(R.id.lv_user_introduce) MyListView myListView;
    /** 展开/收起箭头 */
    @BindView(R.id.iv_look_introduce_dec) ImageView ivIntroduceImg;
    /** 查看更多 */
    @BindView(R.id.tv_look_introduce_dec) TextView tvIntroduceSeeMore;
    /** 用户须知内容 */
    private List<String> mUsedIntroduceLists;
    /** 用户须知Adapter */
    private UsedIntroduceLvAdapter usedIntroduceLvAdapter;
    /** 进入来源标志 */
    private int mEnterFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_goods_details_around);
        // Binding has to happen before any view field is touched; the Unbinder it returns is
        // released in onDestroy.
        butter = ButterKnife.bind(this);
        // The settlement button starts grey; doPay and changeUI recolour it later as the cart
        // total changes.
        tvSettlement.setBackgroundColor(Color.parseColor("#9e9e9e"));
        // The call order matters: initData only starts the asynchronous detail request, and
        // initShopcarRv must run before setShoppingCarListener, which attaches nothing while the
        // adapter is still null.
        initUserIntroduce();
        initData();
        initShopcarRv();
        setShoppingCarListener();
        // Registration comes last and is undone in onDestroy; while registered, changeBottomData
        // reacts to ShoppingCarDataEvent.
        EventBus.getDefault().register(this);
        // The share icon is shown at once, but onViewClicked ignores taps on it until a detail
        // response with slideshow images has been parsed.
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * 用户须知
     */
    private void initUserIntroduce() {
        mUsedIntroduceLists = new ArrayList<>();
        // Four fixed notice lines; the toggle below switches the list between two visible rows and
        // all of them.
        mUsedIntroduceLists.add("1.下单成功后，您到店消费直接出示消费码进行扫描核销。");
        mUsedIntroduceLists.add("2.如您未在订单14天有效期内进行消费，系统将为您自动退款。");
        mUsedIntroduceLists.add("3.如您需申请退款，可在订单中进行申请，系统将为您自动退款。");
        mUsedIntroduceLists.add("4.若您对商品信息有任何疑异，可致电商家进行咨询。");
        // The adapter is given the same list instance that setUseExplainAllOrApart later measures
        // with size().
        usedIntroduceLvAdapter = new UsedIntroduceLvAdapter(this, mUsedIntroduceLists);
        myListView.setAdapter(usedIntroduceLvAdapter);
    }

    /**
     * 设置是展开 还是 收起 说明说明
     */
    private void setUseExplainAllOrApart() {
        // The current row count decides the direction: exactly 2 rows means collapsed, so it
        // expands to all 4; any other count collapses back to 2.
        if (usedIntroduceLvAdapter.getCount() == 2) {
            //展开
            usedIntroduceLvAdapter.showAllNumItem(mUsedIntroduceLists.size());
            ivIntroduceImg.setImageResource(R.mipmap.arrow_up);
            tvIntroduceSeeMore.setText("收起");
            usedIntroduceLvAdapter.notifyDataSetChanged();
            int count = usedIntroduceLvAdapter.getCount();
        } else {
            //收起
            usedIntroduceLvAdapter.showAllNumItem(2);
            ivIntroduceImg.setImageResource(R.mipmap.arrow_down);
            tvIntroduceSeeMore.setText("查看全部");
            usedIntroduceLvAdapter.notifyDataSetChanged();
            int count = usedIntroduceLvAdapter.getCount();
        }
    }

    /**
     * 初始化购物车
     */
    private void initShopcarRv() {
        // This list instance is handed to the adapter, so clearing or refilling it in place and
        // then calling notifyDataSetChanged is how the cart rows get updated.
        mShopcarList = new ArrayList<>();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvShoppingCar.setLayoutManager(manager);
        mShopCarRvAdapter = new AroundShoppingCarRvAdapter(R.layout.rv_item_store_shopping_car2, mShopcarList);
        // Change animations are turned off next so that the frequent notifyDataSetChanged calls
        // after quantity taps don't cross-fade the rows.
        rvShoppingCar.setAdapter(mShopCarRvAdapter);
        ((DefaultItemAnimator) rvShoppingCar.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 商品项加减监听
     */
    private void setShoppingCarListener() {
        // The null check means no listener is attached if this runs before initShopcarRv has
        // created the adapter.
        if (mShopCarRvAdapter != null) {
            mShopCarRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // position indexes mShopcarList, which is the list backing the adapter, so
                        // the tapped row and the goods id always match.
                        case R.id.iv_store_plus:
                            /** 加号 */
                            String id = mShopcarList.get(position).getGoodsId();
                            // The cart totals live in ShopCarListManager; after changing them, the
                            // list is redrawn and changeUI recomputes the badge, total price and
                            // counter.
                            ShopCarListManager.addGoodsToListById(id);
                            mShopCarRvAdapter.notifyDataSetChanged();
                            changeUI();

                            break;
                        case R.id.iv_store_sub:
                            /** 减号 */
                            String id2 = mShopcarList.get(position).getGoodsId();
                            ShopCarListManager.subGoodsFromListById(id2);
                            mShopCarRvAdapter.notifyDataSetChanged();
                            changeUI();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 一堆初始化和获取数据
     */
    private void initData() {
        // With no "id" extra the goods id is 0, and that 0 is also used as the key for this page's
        // counter in changeUI.
        mId = getIntent().getIntExtra("id", 0);
        // The caller's count is shown as-is until the first changeUI call replaces it with the
        // manager's count for mId.
        String sum = getIntent().getStringExtra("goodsSum");
        tvChoosedSum.setText(sum);
        // Only the values 100 (refill the cart list when it opens) and 101 (send the cart list on
        // stop) change behaviour further down.
        mEnterFlag = getIntent().getIntExtra("enter_flag", 0);
        AroundSearchModel.requestGoodsDetailById(mId, new ISearchCallback() {
            @Override
            public void fail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(int curIndex, String sucResponse) {
                Log.e("FTH", "GoodsDetail resp=" + sucResponse);
                try {
                    JSONObject obj = new JSONObject(sucResponse);
                    // Any code other than 200 is dropped silently, leaving mGoodsInfo null, so
                    // doPlus, doSub, doPay and sharing all stay inactive.
                    if (obj.getInt("code") == 200) {
                        JSONObject dataObj = obj.getJSONObject("data");
                        Gson gson = new Gson();
                        // A status other than 1 or 2 parses nothing, and setData below then finds
                        // mGoodsInfo still unset.
                        if (dataObj.getInt("status") == 1) {
                            mGoodsInfo = gson.fromJson(dataObj.toString(), GoodsNormalBean.class);
                        } else if (dataObj.getInt("status") == 2) {
                            // For status 2 the "goods" field is overwritten with an empty string
                            // before Gson maps the object.
                            dataObj.put("goods", "");
                            mGoodsInfo = gson.fromJson(dataObj.toString(), GoodsNormalBean.class);
                        }
                        setData();
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed; no message is shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置显示的数据
     */
    private void setData() {
        if (mGoodsInfo != null) {
            tvTitle.setText("商品详情");
            setBanners();
            // The "¥" prefix is load-bearing: the share text removes it with substring(1).
            tvPrice.setText("¥" + mGoodsInfo.getShop().getPrice());
            tvGoodsTitle.setText(mGoodsInfo.getShop().getName());
            tvDetailDesc.setText(mGoodsInfo.getShop().getContent());
            setDetailImgs();
        }
    }

    /**
     * 设置详情图片
     */
    private void setDetailImgs() {
        List<GoodsNormalBean.DeailmapBean> mDetailImg = mGoodsInfo.getDeailmap();
        if (mDetailImg != null && mDetailImg.size() > 0) {
            // Each detail image gets a full-width, wrap-height ImageView with a 15dp bottom margin
            // and is loaded by Glide from its img URL.
            for (int i = 0; i < mDetailImg.size(); i++) {
                ImageView img = new ImageView(this);
                //宽度充满，高度自适应
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //每张图片设置15dp的下边距
                params.bottomMargin = DensityUtil.dip2px(this, 15);
                img.setLayoutParams(params);
                Glide.with(this).load(mDetailImg.get(i).getImg()).into(img);
                // Views are only ever appended, so each call adds another full set of images under
                // the existing ones.
                mLlImages.addView(img);
            }
        } else {
            Log.e("FTH", "没有轮播图，应该有一张默认图片");
        }

    }

    /**
     * 设置轮播图
     */
    private void setBanners() {
        // The banner receives only the img URLs; with an empty or missing slideshow it is never
        // started.
        List<String> images = new ArrayList<>();
        List<GoodsNormalBean.SlideshowBean> bannersList = mGoodsInfo.getSlideshow();
        if (bannersList != null && bannersList.size() > 0) {
            for (int i = 0; i < bannersList.size(); i++) {
                images.add(bannersList.get(i).getImg());
            }
            // The loader and image list are set before start(), so the banner has its pictures
            // when it begins auto-playing.
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.isAutoPlay(true);
            mBanner.setImages(images);
            mBanner.start();
        } else {
            Log.e("FTH", "没有轮播图，应该有一张默认图片");
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding and unregistering here pair with the bind and register calls in onCreate.
        butter.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One ButterKnife handler serves every clickable control; the branch is chosen by the view id.
     */
    @OnClick({R.id.iv_plus, R.id.iv_return, R.id.tv_settlement, R.id.rl_shop_car, R.id.iv_right, R.id.tv_clear_car, R.id.tv_look_introduce_dec, R.id.iv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_plus:
                doPlus();
                break;
            case R.id.iv_sub:
                doSub();
                break;
            case R.id.tv_settlement:
                doPay();
                break;
            case R.id.rl_shop_car:
                // The cart panel opens only when the manager holds goods; otherwise a toast says
                // the cart is empty.
                if (ShopCarListManager.getShoppingCarList() != null && ShopCarListManager.getShoppingCarList().size() > 0) {
                    showShoppingcarPopwindow();
                } else {
                    ToastUtils.show("购物车空空如也，快去选购商品吧");
                }
                break;
            case R.id.iv_right:
                // Sharing needs the first slideshow image as its picture, so it does nothing
                // without one.
                if (mGoodsInfo == null || mGoodsInfo.getSlideshow() == null || mGoodsInfo.getSlideshow().isEmpty()) {
                    break;
                }
                // For a title "A" and a price text "¥9.9", the message becomes "A只要【9.9】元了，快来买呦".
                StringBuffer sb = new StringBuffer();
                sb.append(tvGoodsTitle.getText().toString()).append("只要【")
                        .append(tvPrice.getText().toString().substring(1))
                        .append("】元了，快来买呦");
                // The shared link is UrlConfig.share_goods with the goods id from the intent
                // appended.
                ShareDialogUtils.showDialog(this, null, mGoodsInfo.getSlideshow().get(0).getImg(), UrlConfig.share_goods + mId, sb.toString());
                break;
            case R.id.tv_clear_car:
                clearShoppingCar();
                break;
            case R.id.tv_look_introduce_dec:
                setUseExplainAllOrApart();
                break;
        }
    }

    /**
     * 清空购物车
     */
    private void clearShoppingCar() {
        // The manager and the local list are both cleared, so the adapter and the totals read in
        // changeUI agree.
        ShopCarListManager.cleanShopCar();
        mShopcarList.clear();
        mShopCarRvAdapter.notifyDataSetChanged();
        // changeUI runs after the clear, so the badge, the price and the popup visibility are
        // recomputed from the emptied manager.
        changeUI();
        //清空购物车后发送通知
        EventBus.getDefault().post(new OrderCleanShopcarEvent());
    }

    /**
     * 显示或隐藏购物车列表
     */
    private void showShoppingcarPopwindow() {
        // Each tap on the cart icon toggles the panel: a visible panel is hidden, a hidden one is
        // shown.
        if (rlShoppingCarRoot.getVisibility() == View.VISIBLE) {
            rlShoppingCarRoot.setVisibility(View.GONE);
        } else {
            rlShoppingCarRoot.setVisibility(View.VISIBLE);
            //标志为100时，用购物车中的全部商品刷新列表
            if (mEnterFlag == 100) {
                // Only with flag 100 is the list refilled from the manager; for any other flag it
                // keeps whatever it already held, which starts empty.
                mShopcarList.clear();
                mShopcarList.addAll(ShopCarListManager.getShoppingCarList());
            }
            mShopCarRvAdapter.notifyDataSetChanged();
            // The outside-touch listener is attached again on every opening, replacing the
            // previous one.
            outsideHide();
        }
    }

    /**
     * 购物车弹窗 点击其他区域隐藏购物车列表
     */
    @SuppressLint("ClickableViewAccessibility")
    private void outsideHide() {

        rlShoppingCarRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel is taken to be the bottom 310dp of the screen. For example, on a
                // 1920px screen at density 3, popHeight is 930 and distance is 990, so a touch at
                // y=500 hides the panel.
                int popHeight = DensityUtil.dip2px(GoodsDetailsAroundActivity.this, 310);
                int screenH = DensityUtil.getScreenHeight(GoodsDetailsAroundActivity.this);
                int distance = screenH - popHeight;
                int touchY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchY < distance) {
                    rlShoppingCarRoot.setVisibility(View.GONE);
                }
                // Returning true consumes every touch on the overlay, including ones inside the
                // list area, so views underneath never receive them.
                return true;
            }
        });
    }


    /**
     * 确认订单
     */
    private void doPay() {
        if (mGoodsInfo == null) {
            return;
        }
        //角标超过99时显示"99+"，所以数量从购物车中取
        int totalSum = (int) ShopCarListManager.getTotalSum().get("sum");
        // The count comes from the manager rather than the badge text, because the badge may show
        // "99+".
        if (totalSum > 0) {
            rlShoppingCarRoot.setVisibility(View.GONE);
            tvSettlement.setBackgroundColor(Color.parseColor("#ff3939"));
            Intent intent = new Intent(this, ConfirmOrderMultiGoodsActivity.class);
            intent.putExtra("sum", Integer.valueOf(totalSum));
            // The total text must start with "¥"; for example, "¥12.50" becomes 12.5 after
            // substring(1).
            intent.putExtra("tPrice",Double.valueOf(total.getText().toString().substring(1)));
            // The store id comes from the loaded detail, which the null check above guarantees is
            // present.
            intent.putExtra("store_id", mGoodsInfo.getShop().getStore_id());
            startActivity(intent);
        } else {
            tvSettlement.setBackgroundColor(Color.parseColor("#9e9e9e"));
        }
    }

    @Override
    protected void onStop() {
        // On leaving, the totals and this item's count are broadcast so the screens underneath can
        // refresh their bottom bars and list rows.
        HashMap<String, Object> map = ShopCarListManager.getTotalSum();
        int mTotalSum = (int) map.get("sum");
        double mTotalPrice = (double) map.get("price");
        EventBus.getDefault().post(new ShoppcarBottomDataEvent(mTotalSum, mTotalPrice));
        // The displayed counter text is parsed as an int and sent along with mId as this item's
        // quantity.
        EventBus.getDefault().post(new NotifyListRefreshEvent(mId, Integer.valueOf(tvChoosedSum.getText().toString())));
        // Only for flag 101 is the cart list itself sent, wrapped in an OrderListEvent.
        if (mEnterFlag == 101) {
            EventBus.getDefault().post(new OrderListEvent(mShopcarList));
        }
        super.onStop();
    }

    /**
     * 减号
     */
    private void doSub() {
        if (mGoodsInfo != null) {
            // Subtraction keys on the intent id mId, while doPlus keys on the shop id from the
            // parsed detail.
            ShopCarListManager.subGoodsFromListById(mId + "");
            changeUI();
        }
    }

    /**
     * 加号
     */
    private void doPlus() {
        if (mGoodsInfo != null) {
            // The shop id is turned into a string because the manager looks goods up by string id.
            ShopCarListManager.addGoodsToListById(mGoodsInfo.getShop().getId() + "");
            changeUI();
        }
    }

    /**
     * 改变UI
     */
    private void changeUI() {
        HashMap<String, Object> map = ShopCarListManager.getTotalSum();
        int mTotalSum = (int) map.get("sum");
        double mTotalPrice = (double) map.get("price");

        // Counts above 99 are capped in the badge: 150 shows "99+" at 10sp, while 42 shows "42" at
        // 12sp.
        if (mTotalSum > 99) {
            tvSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvSum.setText("99+");
        } else {
            tvSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvSum.setText(mTotalSum + "");
        }
        // The on-page counter shows only this goods' quantity, looked up by mId, not the cart
        // total.
        tvChoosedSum.setText(ShopCarListManager.getGoodsSumById(mId + "") + "");
        // The total price is formatted by MathUtil.return2PointStr and prefixed with "¥", the
        // format doPay later parses.
        final String str = MathUtil.return2PointStr(mTotalPrice);
        total.setText("¥" + str);
        tvContent.setText("共" + mTotalSum + "件商品");
        // A positive total turns the button red; zero hides the cart panel and greys the button
        // with #cccccc, a different grey from the #9e9e9e set in onCreate.
        if (mTotalSum > 0) {
            tvSettlement.setBackgroundColor(Color.parseColor("#FF3939"));
        } else {
            rlShoppingCarRoot.setVisibility(View.GONE);
            tvSettlement.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * 购物车数据变化时刷新底部数据
     *
     * @param event 购物车数据变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBottomData(ShoppingCarDataEvent event) {
        // Delivery is on the main thread, so changeUI can update views directly; a null event is
        // ignored.
        if (event != null) {
            changeUI();
        }
    }
}
