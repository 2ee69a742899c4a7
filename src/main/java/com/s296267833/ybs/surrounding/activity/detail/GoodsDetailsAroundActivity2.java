/*
 * Shows the detail page for one nearby-store goods item and keeps a small shopping cart for it.
 * The goods record is fetched by the "id" Intent extra, then shown as a banner, price, title,
 * description and stacked detail images. Cart state is spread across mGoodsSum, mGoodsTotalPrice,
 * mShopcarList and the texts tvChoosedSum and total, which doPlus and doSub parse back into
 * numbers. EventBus connects the screen to others: a ShoppingCarDataEvent seeds the cart, and
 * onStop posts the totals, this goods' count and the cart lines back out.
 */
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  周边商品详情
 */
public class GoodsDetailsAroundActivity2 extends AppCompatActivity {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_detail_desc)
    TextView tvDetailDesc;
    @BindView(R.id.ll_imgs_layout)
    LinearLayout mLlImages;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_sub)
    TextView ivSub;
    @BindView(R.id.tv_choosed_sum)
    TextView tvChoosedSum;
    @BindView(R.id.iv_plus)
    TextView ivPlus;
    @BindView(R.id.rl_shop_car)
    RelativeLayout rlShopcarIcon;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.lv_user_introduce)
    MyListView myListView;
    @BindView(R.id.iv_look_introduce_dec)
    ImageView ivIntroduceImg;
    @BindView(R.id.tv_look_introduce_dec)
    TextView tvIntroduceSeeMore;
    @BindView(R.id.rv_shop_car)
    RecyclerView rvShoppingCar;
    @BindView(R.id.rl_shopping_car_pop)
    RelativeLayout rlShoppingCarRoot;
    @BindView(R.id.tv_clear_car)
    TextView tvCleanShopcar;
    private Unbinder butter;
    /**
     * Null until the detail request returns code 200 with status 1 or 2. The plus, minus and share
     * handlers do nothing while it is null.
     */
    private GoodsNormalBean mGoodsInfo;
    /**
     * Number of pieces across every cart line, not only this goods. tvChoosedSum shows only this
     * goods' own count.
     */
    private int mGoodsSum;
    /**
     * Running total in currency units. It is adjusted by one unit price per plus or minus click
     * and formatted to two decimals for the total label.
     */
    private double mGoodsTotalPrice;
    private AroundShoppingCarRvAdapter mShopCarRvAdapter;
    //用于保存已选商品的信息。便于带到下个界面中
    private List<GoodsInfoBean> mShopcarList;
    private UsedIntroduceLvAdapter usedIntroduceLvAdapter;
    private List<String> mUsedIntroduceLists;
    /**
     * Goods id from the "id" extra, default 0. Cart lines are matched against it as a string, e.g.
     * 42 matches getGoodsId() "42".
     */
    private int mId;
    private int mEnterFlag; //是从哪个界面进入的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears fullscreen so the window shows the status bar on this page.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_goods_details_around);
        // The bind must run before any @BindView field is touched; every init call below depends
        // on it.
        butter = ButterKnife.bind(this);

        // Settlement starts grey because the cart counts are still zero.
        tvSettlement.setBackgroundColor(Color.parseColor("#9e9e9e"));
        initUserIntroduce();
        initData();
        // Creates mShopcarList, which doPlus, the cart row listener and the event handler all
        // mutate. It must run before those can fire.
        initShopcarRv();
        setShoppingCarListener();
        // Registering here, after the list and adapter exist, lets changeBottomData safely append
        // incoming cart lines.
        EventBus.getDefault().register(this);
        ivRight.setVisibility(View.VISIBLE);
    }

    //商品的使用说明
    private void initUserIntroduce() {
        // Four fixed usage rules. The adapter decides how many of them are visible at a time.
        mUsedIntroduceLists = new ArrayList<>();
        mUsedIntroduceLists.add("1.下单成功后，您到店消费直接出示消费码进行扫描核销。");
        mUsedIntroduceLists.add("2.如您未在订单14天有效期内进行消费，系统将为您自动退款。");
        mUsedIntroduceLists.add("3.如您需申请退款，可在订单中进行申请，系统将为您自动退款。");
        mUsedIntroduceLists.add("4.若您对商品信息有任何疑异，可致电商家进行咨询。");
        usedIntroduceLvAdapter = new UsedIntroduceLvAdapter(GoodsDetailsAroundActivity2.this, mUsedIntroduceLists);
        myListView.setAdapter(usedIntroduceLvAdapter);
    }

    //使用说明的收缩与展开
    private void setUseExplainAllOrApart() {
        // An adapter count of 2 is treated as the collapsed state. Expanding shows all four rules
        // and flips the arrow and label; any other count collapses back to 2.
        if (usedIntroduceLvAdapter.getCount() == 2) {
            usedIntroduceLvAdapter.showAllNumItem(mUsedIntroduceLists.size());
            ivIntroduceImg.setImageResource(R.mipmap.arrow_up);
            tvIntroduceSeeMore.setText("收起");
            usedIntroduceLvAdapter.notifyDataSetChanged();
            usedIntroduceLvAdapter.getCount();
        } else {
            usedIntroduceLvAdapter.showAllNumItem(2);
            ivIntroduceImg.setImageResource(R.mipmap.arrow_down);
            tvIntroduceSeeMore.setText("查看全部");
            usedIntroduceLvAdapter.notifyDataSetChanged();
            usedIntroduceLvAdapter.getCount();
        }
    }

    //初始化购物车列表
    private void initShopcarRv() {
        // The adapter keeps this same list instance, so the popup refreshes by mutating
        // mShopcarList and notifying. Assigning a new list here later would leave the adapter on
        // the old one.
        mShopcarList = new ArrayList<>();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvShoppingCar.setLayoutManager(manager);
        mShopCarRvAdapter = new AroundShoppingCarRvAdapter(R.layout.rv_item_store_shopping_car2, mShopcarList);
        rvShoppingCar.setAdapter(mShopCarRvAdapter);
        //去除更新时闪动的问题
        ((DefaultItemAnimator) rvShoppingCar.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    //设置购物车列表的内容监听
    private void setShoppingCarListener() {
        // Row buttons only adjust lines already in mShopcarList; the position comes from the
        // adapter.
        if (mShopCarRvAdapter != null) {
            mShopCarRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_store_plus://加号
                            // Amounts are stored as strings, so each change parses, adjusts and
                            // writes back, e.g. "2" becomes "3".
                            GoodsInfoBean bean = mShopcarList.get(position);
                            bean.setAmount("" + (Integer.valueOf(bean.getAmount()) + 1));
                            mShopCarRvAdapter.notifyItemChanged(position);
                            // The cart-wide piece count and total each move by one piece at that
                            // line's unit price, parsed from its price string.
                            mGoodsSum = mGoodsSum + 1;
                            String str = bean.getPrice();
                            mGoodsTotalPrice = mGoodsTotalPrice + Double.valueOf(str);
                            setBottomData();
                            // The stepper count on the page follows only when the row is the goods
                            // shown here.
                            if (bean.getGoodsId().equals("" + mId)) {
                                int curSum = Integer.valueOf(tvChoosedSum.getText().toString());
                                tvChoosedSum.setText("" + (curSum + 1));
                            }

                            break;
                        // Minus on a row mirrors plus but can drop the line.
                        case R.id.iv_store_sub://减号
                            GoodsInfoBean b = mShopcarList.get(position);
                            b.setAmount("" + (Integer.valueOf(b.getAmount()) - 1));
                            // A line that reaches 0 is removed. Positions shift after removal, so
                            // the whole list is notified instead of a single item.
                            if (Integer.valueOf(b.getAmount()) == 0) {
                                mShopcarList.remove(b);
                            }
                            mShopCarRvAdapter.notifyDataSetChanged();
                            mGoodsSum = mGoodsSum - 1;
                            // b is still held after removal, so its price is still available to
                            // lower the total.
                            mGoodsTotalPrice = mGoodsTotalPrice - Double.valueOf(b.getPrice());
                            setBottomData();
                            if (b.getGoodsId().equals("" + mId)) {
                                int curSum = Integer.valueOf(tvChoosedSum.getText().toString());
                                // The page stepper is clamped so it never shows below 0.
                                if (curSum > 1) {
                                    tvChoosedSum.setText("" + (curSum - 1));
                                } else {
                                    tvChoosedSum.setText("0");
                                }

                            }


                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // Default 0 if the extra is absent. The same id is used for the request, cart matching and
        // the share link.
        mId = intent.getIntExtra("id", 0);
        // Shown unchanged in tvChoosedSum. doPlus, doSub and onStop later parse that text with
        // Integer.valueOf, so it needs to be a decimal integer string.
        String sum = intent.getStringExtra("goodsSum");


        tvChoosedSum.setText(sum);
        mEnterFlag = intent.getIntExtra("enter_flag", 0);
        // Asynchronous; setData runs inside the success callback once the JSON is parsed.
        AroundSearchModel.requestGoodsDetailById(mId, new ISearchCallback() {
            @Override
            public void success(int curIndex, String sucResponse) {
                Log.e("FTH", "GoodsDetail resp=" + sucResponse);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(sucResponse);
                    // Only code 200 is handled. Any other code leaves mGoodsInfo as it was, and
                    // the page stays empty.
                    if (obj.getInt("code") == 200) {
                        JSONObject dataObj = obj.getJSONObject("data");
                        Gson gson = new Gson();
                        // Status 1 is parsed directly. Status 2 first overwrites the "goods" field
                        // with an empty string before Gson parsing. Other statuses leave
                        // mGoodsInfo unchanged, but setData is still called.
                        if (dataObj.getInt("status") == 1) {
                            mGoodsInfo = gson.fromJson(dataObj.toString(), GoodsNormalBean.class);
                        } else if (dataObj.getInt("status") == 2) {
                            dataObj.put("goods", "");
                            mGoodsInfo = gson.fromJson(dataObj.toString(), GoodsNormalBean.class);
                        }
                        setData();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the page keeps its empty state.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errorMsg) {
                // Request failure only shows the message as a toast.
                ToastUtils.show(errorMsg);
            }
        });
    }

    private void setData() {
        if (mGoodsInfo != null) {
            tvTitle.setText("商品详情");
            setBanners();
            // The "¥" prefix is relied on: the share text and doPay strip the first character with
            // substring(1).
            tvPrice.setText("¥" + mGoodsInfo.getShop().getPrice());
            tvGoodsTitle.setText(mGoodsInfo.getShop().getName());
            tvDetailDesc.setText(mGoodsInfo.getShop().getContent());
            setDetailImgs();
        }
    }

    /**
     * 设置商品详情图片
     */
    private void setDetailImgs() {
        // Each call appends new image views to mLlImages; nothing is removed first.
        List<GoodsNormalBean.DeailmapBean> mDetailImg = mGoodsInfo.getDeailmap();
        if (mDetailImg != null && mDetailImg.size() > 0) {
            //动态添加ImageView
            for (int i = 0; i < mDetailImg.size(); i++) {
                ImageView img = new ImageView(this);
                // Full width with natural height, so every detail image stacks vertically with a
                // 15dp gap below it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                //设置图片的间距
                params.bottomMargin = DensityUtil.dip2px(this, 15);
                img.setLayoutParams(params);
                Glide.with(this).load(mDetailImg.get(i).getImg()).into(img);
                mLlImages.addView(img);
            }
        } else {
            // With no detail images, only a log line is written.
            Log.e("FTH", "没有轮播图，应该有一张默认图片");
        }
    }

    private void setBanners() {
        List<String> images = new ArrayList<>();
        List<GoodsNormalBean.SlideshowBean> bannersList = mGoodsInfo.getSlideshow();

        // The banner is configured and started only when at least one slideshow URL exists.
        // Otherwise it is left untouched.
        if (bannersList != null && bannersList.size() > 0) {
            for (int i = 0; i < bannersList.size(); i++) {
                images.add(bannersList.get(i).getImg());
            }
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
        // Unbinding and unregistering balance the bind and register done in onCreate.
        butter.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_return, R.id.iv_sub, R.id.iv_plus, R.id.iv_right, R.id.tv_look_introduce_dec
            , R.id.tv_settlement, R.id.rl_shop_car, R.id.tv_clear_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_plus://添加到购物车中
                doPlus();

                break;
            case R.id.iv_sub:
                doSub();

                break;
            case R.id.iv_right:
                //分享
                if (mGoodsInfo == null || mGoodsInfo.getSlideshow() == null
                        || mGoodsInfo.getSlideshow().size() == 0) {
                    break;
                }
                // The price label with "¥" stripped goes into the share text, e.g. "¥12.50" gives
                // "12.50".
                StringBuffer sb = new StringBuffer();
                sb.append(tvGoodsTitle.getText().toString()).append("只要【")
                        .append(tvPrice.getText().toString().substring(1)).append("】元了，快来买呦");
                ShareDialogUtils.showDialog(GoodsDetailsAroundActivity2.this, null,
                        mGoodsInfo.getSlideshow().get(0).getImg(), UrlConfig.share_goods + mId, sb.toString());
                break;
            case R.id.tv_look_introduce_dec:
                //查看说明的展开与否
                setUseExplainAllOrApart();
                break;
            case R.id.tv_settlement://结算
                doPay();
                break;
            case R.id.rl_shop_car:
                // This screen keeps its cart in mShopcarList; showShoppingcarPopwindow also checks
                // mGoodsSum.
                if (mShopcarList.size() > 0) {
                    // The popup toggles open or closed on each tap of the cart icon.
                    showShoppingcarPopwindow();
                } else {
                    ToastUtils.show("购物车空空如也，快去选购商品吧");
                }
                break;
            case R.id.tv_clear_car:
                clearShoppingCar();
                break;

            default:
                break;
        }
    }

    /**
     * 清空购物车
     */
    private void clearShoppingCar() {
        // mGoodsSum is zeroed before changeUI because changeUI reads it to hide the popup and grey
        // the button. changeUI also resets mGoodsTotalPrice to 0.
        mGoodsSum = 0;
        changeUI(0, 0);
        //清除单例中的list
        ShopCarListManager.cleanShopCar();
        mShopcarList.clear();
        mShopCarRvAdapter.notifyDataSetChanged();
        mShopCarRvAdapter.notifyDataSetChanged();

        //清空自己购物车列表
        EventBus.getDefault().post(new OrderCleanShopcarEvent());
    }

    /**
     * 购物车列表的展示
     */
    private void showShoppingcarPopwindow() {
        // Opening and closing are a single toggle on the root's visibility.
        if (mGoodsSum > 0) {
            if (rlShoppingCarRoot.getVisibility() == View.VISIBLE) {
                rlShoppingCarRoot.setVisibility(View.GONE);
            } else {
                rlShoppingCarRoot.setVisibility(View.VISIBLE);
                mShopCarRvAdapter.notifyDataSetChanged();
                // The outside-touch listener is installed again each time the popup opens.
                outsideHide();
            }
        } else {
            ToastUtils.show("购物车空空如也，快去选购吧~");
        }

    }

    //点击购物车弹框上方的区域时隐藏弹框
    @SuppressLint("ClickableViewAccessibility")
    private void outsideHide() {
        rlShoppingCarRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The popup is taken as 310dp tall at the bottom of the screen. For example, a
                // 1920px screen at density 3 gives 930px, so distance is 990px.
                int popHeight = DensityUtil.dip2px(GoodsDetailsAroundActivity2.this, 310);
                int screenH = DensityUtil.getScreenHeight(GoodsDetailsAroundActivity2.this);
                int distance = screenH - popHeight;
                int touchY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only a touch-down above that line closes the popup. The y value is read
                    // relative to rlShoppingCarRoot.
                    if (touchY < distance) {
                        rlShoppingCarRoot.setVisibility(View.GONE);
                    }
                }
                // Returning true consumes every touch on the overlay, so views behind it get no
                // events while it shows.
                return true;
            }
        });

    }

    /**
     * 支付
     */
    private void doPay() {
        // Checkout proceeds only when the cart holds pieces. Otherwise the button just stays grey.
        if (mGoodsSum > 0) {
            rlShoppingCarRoot.setVisibility(View.GONE);
            tvSettlement.setBackgroundColor(Color.parseColor("#ff3939"));

            Intent intent = new Intent(GoodsDetailsAroundActivity2.this, ConfirmOrderMultiGoodsActivity.class);
            intent.putExtra("sum", mGoodsSum);
            // The order total is parsed back from the label, e.g. "¥25.00" gives 25.0. The label
            // and mGoodsTotalPrice must agree.
            intent.putExtra("tPrice", Double.valueOf(total.getText().toString().substring(1)));
            // The store id comes from the loaded goods record.
            intent.putExtra("store_id", mGoodsInfo.getShop().getStore_id());
            startActivity(intent);


        } else {
            tvSettlement.setBackgroundColor(Color.parseColor("#9e9e9e"));

        }


    }

    @Override
    protected void onStop() {
        //发送购物车的数据
        EventBus.getDefault().post(new ShoppcarBottomDataEvent(mGoodsSum, mGoodsTotalPrice));
        //发送要刷新列表的数据
        EventBus.getDefault().post(new NotifyListRefreshEvent(mId, Integer.valueOf(tvChoosedSum.getText().toString())));
        //发送购物车详情列表数据
        EventBus.getDefault().post(new OrderListEvent(mShopcarList));
        super.onStop();
    }

    /**
     * 减少动作
     */
    private void doSub() {
        if (mGoodsInfo != null) {
            // The current count and total are read back from the labels rather than from fields.
            String str = tvChoosedSum.getText().toString();
            int sum = Integer.valueOf(str);

            double tPrice = Double.valueOf(total.getText().toString().substring(1));
            // Nothing happens at count 0 or when the total is effectively zero; 0.001 absorbs
            // floating-point residue.
            if (sum != 0 && !(tPrice < 0.001)) {
                sum = sum - 1;
                mGoodsSum = mGoodsSum - 1;
                // For example, a "¥30.00" total with unit price 10 becomes 20.0 before changeUI
                // formats it.
                tPrice = tPrice - mGoodsInfo.getShop().getPrice();
                changeUI(sum, tPrice);

                // Finds this goods' cart line by id, lowers its amount and drops it when the
                // amount reaches "0".
                for (int i = 0; i < mShopcarList.size(); i++) {
                    GoodsInfoBean b = mShopcarList.get(i);
                    if (b.getGoodsId().equals("" + mId)) {
                        b.setAmount("" + (Integer.valueOf(b.getAmount()) - 1));
                        if (b.getAmount().equals("0")) {
                            mShopcarList.remove(b);
                        }
                    }
                }
            }


        }
    }

    /**
     * 增加动作
     */
    private void doPlus() {
        if (mGoodsInfo != null) {
            String str = tvChoosedSum.getText().toString();
            // Uses the same label-reading approach as doSub. The count grows by one and the total
            // by one unit price.
            int sum = Integer.valueOf(str);
            double tPrice = Double.valueOf(total.getText().toString().substring(1));
            sum = sum + 1;
            tPrice = tPrice + mGoodsInfo.getShop().getPrice();
            mGoodsSum = mGoodsSum + 1;
            changeUI(sum, tPrice);

            // On an empty cart a new line is created with the new page count as its amount, plus
            // price, name, id and icon.
            if (mShopcarList.size() == 0) {
                GoodsInfoBean bean = new GoodsInfoBean();
                bean.setAmount("" + sum);
                bean.setPrice(mGoodsInfo.getShop().getPrice() + "");
                bean.setContent(mGoodsInfo.getShop().getName());
                bean.setGoodsId("" + mGoodsInfo.getShop().getId());
                // The first slideshow image, if any, is used as the cart icon.
                if (mGoodsInfo.getSlideshow() != null && mGoodsInfo.getSlideshow().size() > 0) {
                    bean.setIcoUri(mGoodsInfo.getSlideshow().get(0).getImg());
                }

                mShopcarList.add(bean);
            } else {
                // Otherwise only an existing line whose id matches the shop id is incremented.
                for (GoodsInfoBean b : mShopcarList) {
                    if (b.getGoodsId().equals("" + mGoodsInfo.getShop().getId())) {
                        b.setAmount("" + (Integer.valueOf(b.getAmount()) + 1));
                    }
                }
            }
        }
    }

    /**
     * 更改相应的UI
     *
     * @param sum
     * @param tPrice
     */
    private void changeUI(int sum, double tPrice) {
        // Callers must update mGoodsSum first, because the badge, item count text and button color
        // below read it.
        mGoodsTotalPrice = tPrice;
        tvChoosedSum.setText("" + sum);
        // The badge caps at "99+" in a smaller font. For example, 120 pieces shows "99+" at 10sp.
        if (mGoodsSum > 99) {
            tvSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvSum.setText("99+");
        } else {
            tvSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvSum.setText("" + mGoodsSum);
        }
        // Formatted to two decimals and prefixed with "¥", which the parsing in doSub, doPlus and
        // doPay depends on.
        String str = MathUtil.return2PointStr(tPrice);
        total.setText("¥" + str);
        tvContent.setText("共" + mGoodsSum + "件商品");
        if (mGoodsSum > 0) {
            tvSettlement.setBackgroundColor(Color.parseColor("#FF3939"));
        } else {
            // An empty cart also hides the popup so an empty list is never left showing.
            rlShoppingCarRoot.setVisibility(View.GONE);
            tvSettlement.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBottomData(ShoppingCarDataEvent event) {
        if (event != null) {
            // Replaces the piece count outright. When positive, the incoming lines are appended to
            // whatever mShopcarList already holds.
            mGoodsSum = event.getmSum();
            Log.e("FTH", "mGoodsSum========" + mGoodsSum);
            if (mGoodsSum > 0) {
                mGoodsTotalPrice = event.getmTotalPrice();
                mShopcarList.addAll(event.getmShopcarGoodsList());
            } else {
                // A zero or negative sum clears the price but leaves existing cart lines in place.
                mGoodsTotalPrice = 0;
            }
            setBottomData();
        }

    }


    /**
     * Refreshes the bottom bar from the fields. Unlike changeUI, it shows the raw count without
     * the "99+" cap and leaves tvChoosedSum and the popup alone.
     */
    private void setBottomData() {
        tvSum.setText("" + mGoodsSum);
        tvContent.setText("共" + mGoodsSum + "件商品");

        String str = MathUtil.return2PointStr(mGoodsTotalPrice);
        total.setText("¥" + str);

        if (mGoodsSum > 0) {
            tvSettlement.setBackgroundColor(Color.parseColor("#FF3939"));
        } else {
            tvSettlement.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

}
