/*
 * Shows one store's goods split by top-level category, with a cart that follows the user's picks.
 * The category list is fetched over HTTP; it fills the side-drawer grid first, then one
 * CommodityFragment per category inside a ViewPager with custom tabs. The cart state is
 * mGoodsBeanList, the mSum count and the mMoney total. It changes through mHandler messages (272
 * adds, 288 removes), through the minus button in the cart popup, and through the clear button.
 * The add, remove and minus paths end in showTotalMsg, which refreshes the bottom bar. initUI
 * binds views and listeners before initData starts the category request.
 */
package com.s296267833.ybs.activity.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * @description: 商品二级列表页
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initUI and are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.iv_back)          ImageView      iv_back;
    @BindView(R.id.iv_more)          ImageView      iv_more;
    @BindView(R.id.drawer_layout)    DrawerLayout   drawer_layout;   // 侧拉
    @BindView(R.id.nav_view)         NavigationView nav_view;        // item点击
    @BindView(R.id.rl_search)        RelativeLayout rl_search;       // 搜索按钮
    @BindView(R.id.iv_shop_car)      ImageView      iv_shop_car;     // 购物车布局
    @BindView(R.id.tv_count)         TextView       tv_count;        // 数量
    @BindView(R.id.tv_present_price) TextView       tv_present_price;// 合计
    @BindView(R.id.btn_settlement)   TextView       btn_settlement;  // 结算
    @BindView(R.id.ll_order)         LinearLayout   ll_order;        // 下单须知
    @BindView(R.id.tl_selector)      TabLayout      tl_selector;
    @BindView(R.id.vp_content)       ViewPager      vp_content;

    @BindView(R.id.rl_pop)
    RelativeLayout rlPopWindow;
    @BindView(R.id.rl_popwindow)
    RelativeLayout rlPopWindowRoot;
    @BindView(R.id.rv_shop_car)     // 购物车Rv
    RecyclerView rv_shop_car;
    @BindView(R.id.tv_clear_car)    // 清空
    TextView tv_clear_car;

    @BindView(R.id.rl_bottom)       // 底部栏
    RelativeLayout rl_bottom;

    /**
     * 侧拉菜单ImageView
     */
    private ImageView iv_right;
    /**
     * 侧拉GridView布局
     */
    private GridView gv_two;

    /**
     * 适配器
     */
    private List<Fragment>            fragmentList = new ArrayList<>();
    private ShopClassificationAdapter shopClassificationAdapter;
    private SelectCommodityAdapter    mShopCarRvAdapter;    // 购物车适配器
    private CommodityFragment         memberCommodityFragment;
    private OneClassificationAdapter  oneClassificationAdapter;
    /**
     * Both are built from list in the same order, so index i of mTitles, name, list and the tabs
     * all refer to the same category.
     */
    private String[]                  mTitles;
    private List<String>              name;
    /**
     * Replaced by the parsed server response in getOneClassification's success callback.
     */
    private List<OneClassificationBean> list = new ArrayList<>();
    private float mSendFreePrice = (float) 0.01;  // 起送金额
    /**
     * Running cart total, rounded to two decimals after every change, so small float errors don't
     * build up.
     */
    private float                   mMoney;

    private       GradientDrawable gradientDrawable;
    /**
     * The same set instance is handed to every CommodityFragment, so all categories share it.
     */
    private Set<Integer>           set     = new HashSet<>();
    /**
     * Item count shown in tv_count; each add message raises it by one, and each remove message or
     * minus tap lowers it by one.
     */
    private int                    mSum;
    /**
     * One entry per distinct goods id. The popup adapter is given this same list object, so
     * clearing it or removing from it changes the popup rows after a notify.
     */
    private List<CommunityBean>    mGoodsBeanList = new ArrayList<>();
    /**
     * Store id that is appended to the category request URL.
     */
    private int                    mStoreId = 68;

    /**
     * Window position of the red dot, filled in initData.
     */
    private int[] mRedDotloc;

    // 设置数据显示
    private void showTotalMsg() {
        // The button background is cached here because clearCar reuses it to grey the button out.
        gradientDrawable = (GradientDrawable) btn_settlement.getBackground();
        // A positive count enables the settle button in orange, and a zero count disables it in
        // grey.
        if (mSum > 0) {
            btn_settlement.setEnabled(true);
            gradientDrawable.setColor(Color.parseColor("#ffa400"));
        } else if (mSum == 0) {
            btn_settlement.setEnabled(false);
            gradientDrawable.setColor(Color.parseColor("#9e9e9e"));
        } else if (mSum >= 99) {
            ToastUtils.show("已到上限");
        }

        tv_count.setText("" + mSum);

        // 设置合计
        tv_present_price.setText("合计: ¥" + mMoney + "元");
    }

    /**
     * Created on the thread that builds the activity, so messages sent to it from elsewhere run on
     * that thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj must be a CommunityBean. If its id is already listed, hasBean copies the
                // incoming amount onto the stored entry instead of adding a duplicate. The price
                // is added once per message, whatever the amount.
                case 272:   // 添加商品
                    CommunityBean bean = (CommunityBean) msg.obj;

                    // 增加到商品列表之中
                    // 判断集合是否已经有该订单
                    if (mGoodsBeanList.size() > 0) {
                        boolean hasBean = hasBean(bean);
                        if (!hasBean) {
                            mGoodsBeanList.add(bean);
                        }
                    } else {
                        mGoodsBeanList.add(bean);
                    }
                    // 数量加1
                    mSum++;
                    // Example: a total of 3.35 plus a price of 2.5 gives 5.85.
                    mMoney = (float) (mMoney + bean.getPrice());
                    // 将金额保留两位小数
                    String str = String.format(Locale.US, "%.2f", mMoney);
                    // Formatting with Locale.US keeps '.' as the decimal separator, so
                    // Float.valueOf can parse the string back on any device locale.
                    mMoney = Float.valueOf(str);

                    if (mGoodsBeanList.size() > 0) {
                        // 更新购物车中商品的数量和价格
                        showTotalMsg();
                    }
                    break;
                // The incoming bean's amount counts as the new amount for that id: zero removes
                // the entry, and any other value is copied onto it.
                case 288:   // 减少商品
                    CommunityBean beanSub = (CommunityBean) msg.obj;
                    for (CommunityBean goodsBean : mGoodsBeanList) {
                        if (goodsBean.getId() == beanSub.getId()) {
                            int sum = beanSub.getAmount();
                            if (sum == 0) {
                                // The break right after remove matters, because going on with the
                                // for-each loop after changing the list would throw
                                // ConcurrentModificationException.
                                mGoodsBeanList.remove(goodsBean);
                                break;
                            } else {
                                goodsBean.setAmount(sum);
                            }
                        }
                    }
                    // 数量减1
                    mSum--;
                    mMoney = (float) (mMoney - beanSub.getPrice());
                    // 将金额保留两位小数
                    String sub = String.format(Locale.US, "%.2f", mMoney);
                    mMoney = Float.valueOf(sub);

                    showTotalMsg();
                    break;
            }
        }
    };

    /**
     * 初始化方法
     */
    @Override
    protected void initUI() {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);

        initListener();
        initRightMenuData();
    }

    // 初始化侧拉菜单数据
    private void initRightMenuData() {
        // Header view 0 of the navigation drawer holds the close icon and the category grid; the
        // grid gets its adapter later, in getinitData.
        View view = nav_view.getHeaderView(0);
        iv_right = view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        gv_two = view.findViewById(R.id.gv_two);
    }

    // 初始化监听
    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        rl_bottom.setOnClickListener(this);
        tv_clear_car.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 动态获取一级
        getOneClassification();

        // 购物车中红点坐标
        mRedDotloc = new int[2];
        // getLocationInWindow fills [x, y]; then x is overwritten with 50dp converted to pixels,
        // and only y keeps the measured value.
        tv_count.getLocationInWindow(mRedDotloc);
        mRedDotloc[0] = DensityUtils.dp2px(ShopActivity.this, 50);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // iv_more and iv_right do the same thing: they toggle the drawer on the END side.
        switch (v.getId()) {
            case R.id.iv_back:      // 返回
                finish();
                break;
            case R.id.iv_more:      // 更多
                if (drawer_layout.isDrawerOpen(Gravity.END)){
                    drawer_layout.closeDrawer(Gravity.END);
                } else {
                    drawer_layout.openDrawer(Gravity.END);
                }
                break;
            case R.id.iv_right:     // 内容
                if (drawer_layout.isDrawerOpen(Gravity.END)){
                    drawer_layout.closeDrawer(Gravity.END);
                } else {
                    drawer_layout.openDrawer(Gravity.END);
                }
                break;
            // Tapping the bottom bar toggles the cart popup.
            case R.id.rl_bottom:
                showCommodityPopup(mGoodsBeanList);
                break;
            // 清空
            case R.id.tv_clear_car:
                // isFastClick drops rapid repeat taps. mShopCarRvAdapter exists only after the
                // popup has been opened once. Labels are reset in clearCar, and the counters are
                // zeroed after it without calling showTotalMsg.
                if (!FastClickUtil.isFastClick()){
                    mGoodsBeanList.clear();
                    // 点击清空购物车
                    clearCar();
                    // 刷新列表数据
                    mShopCarRvAdapter.notifyDataSetChanged();
                    mMoney = 0;
                    mSum = 0;
                }
                break;
        }
    }
    // 显示已点餐品
    private void showCommodityPopup(List<CommunityBean> commodityBeans) {
        // An empty cart opens nothing.
        if (commodityBeans.size() == 0) {
            return;
        }
        // Each opening builds a new layout manager, adapter and listeners; otherwise both layers
        // are hidden with the out animation.
        if (!rlPopWindowRoot.isShown()) {
            rlPopWindowRoot.setVisibility(View.VISIBLE);
            rlPopWindow.setVisibility(View.VISIBLE);
            rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(ShopActivity.this,
                    R.anim.pop_in_anim));
            // 初始化Rv
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            rv_shop_car.setLayoutManager(layoutManager);

            ViewGroup.LayoutParams layoutParams = rv_shop_car.getLayoutParams();
            // Rows are 70dp tall, and the height is capped at three rows so longer carts scroll;
            // for example, two items give 140dp and five items give 210dp.
            if (commodityBeans.size() >= 3) {
                layoutParams.height = DensityUtil.dp2px(210);
            } else {
                layoutParams.height = DensityUtil.dp2px(commodityBeans.size() * 70);
            }
            rv_shop_car.setLayoutParams(layoutParams);

            // The adapter wraps the caller's list itself, so edits to mGoodsBeanList appear here
            // after notifyDataSetChanged.
            mShopCarRvAdapter = new SelectCommodityAdapter(R.layout.rv_item_store_shopping_car,
                    commodityBeans);
            rv_shop_car.setAdapter(mShopCarRvAdapter);

            // Both listeners are attached each time the popup opens, and outsideHide needs the
            // root to be already visible.
            outsideHide();
            setListener(commodityBeans);
        } else {
            rlPopWindowRoot.setVisibility(View.GONE);
            rlPopWindow.setVisibility(View.GONE);
            rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(ShopActivity.this,
                    R.anim.pop_out_anim));
        }
    }
    private void setListener(final List<CommunityBean> commodityBeans) {
        // 监听购物车条目中的加减点击
        mShopCarRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's current amount is read before the switch; the plus button only shows a
                // toast and changes no state.
                int sum = commodityBeans.get(position).getAmount();

                @SuppressWarnings("ConstantConditions")
                TextView tv = ((RelativeLayout) view.getParent()).findViewById(R.id.tv_store_sum);
                switch (view.getId()) {
                    case R.id.iv_store_plus:
                        ToastUtils.show("点击了加号");
                        break;
                    case R.id.iv_store_sub:
                        ToastUtils.show("点击了减号");

                        // Example: an amount of 2 is stored as 1; an amount of 1 falls to 0 and
                        // the row at that position is removed. The price is subtracted once either
                        // way.
                        sum--;
                        // 数量减1
                        mSum--;
                        // The per-row minus button lowers the counters and the row amount, drops
                        // the row once it reaches zero and refreshes the labels.
                        mMoney = (float) (mMoney - commodityBeans.get(position).getPrice());
                        mMoney = Float.valueOf(String.format(Locale.US, "%.2f", mMoney));
                        if (sum <= 0) {
                            commodityBeans.remove(position);
                        } else {
                            commodityBeans.get(position).setAmount(sum);
                        }
                        // A full rebind is used because a removal shifts the positions of every
                        // later row.
                        mShopCarRvAdapter.notifyDataSetChanged();
                        showTotalMsg();
                        break;
                }
            }
        });
    }
    // 清空
    private void clearCar() {
        // The labels are written directly here rather than through showTotalMsg, and both popup
        // layers are hidden.
        tv_count.setText( "0");
        tv_present_price.setText("合计:¥0.0元");

        rlPopWindowRoot.setVisibility(View.GONE);
        rlPopWindow.setVisibility(View.GONE);
        // 底部按钮变灰
        gradientDrawable.setColor(Color.parseColor("#9e9e9e"));

    }
    // 点击外部隐藏
    @SuppressLint("ClickableViewAccessibility")
    private void outsideHide() {
        // Touch y is relative to the root, so any touch above the popup panel's top edge counts as
        // outside. ACTION_DOWN there hides the root and disables the cart icon, and ACTION_UP
        // there enables it again. Returning true consumes every touch on the root, so views
        // underneath get none.
        if (rlPopWindowRoot.isShown()) {
            rlPopWindowRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int popHeight = rlPopWindow.getTop();
                    int touchY = (int) event.getY();
                    if (MotionEvent.ACTION_UP == event.getAction() && touchY < popHeight) {
                        iv_shop_car.setEnabled(true);
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN && touchY < popHeight) {
                        rlPopWindowRoot.setVisibility(View.GONE);
                        rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(ShopActivity.this,
                                R.anim.pop_out_anim));
                        iv_shop_car.setEnabled(false);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when no drawer is open.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    public void getOneClassification() {
        // The path is the category endpoint, then the app key, then the store id, separated by
        // slashes.
        String url = UrlConfig.storeTopCategory + "/" + UrlConfig.appKey + "/" + mStoreId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                Log.d("error", str);
            }

            @Override
            public void onSuccess(Object object) {
                // Any exception, such as a parse failure, is only printed; the grid and tabs are
                // then not built.
                try {
                    Type type = new TypeToken<List<OneClassificationBean>>() {}.getType();
                    list = (List<OneClassificationBean>) JsonUtil.parseJsonToList(object.toString(), type);
                    // getinitData must run first, because getTabData builds its titles from the
                    // name list filled there.
                    getinitData();
                    getTabData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getinitData() {
        name = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            name.add(list.get(i).getName());
        }

        oneClassificationAdapter = new OneClassificationAdapter(this, name);
        gv_two.setAdapter(oneClassificationAdapter);
    }

    // 动态加载一级分类
    public void getTabData() {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Fragment i gets the name and id of list entry i, and all of them receive the shared set.
        mTitles = name.toArray(new String[name.size()]);
        for (int i = 0; i < mTitles.length; i++) {
            memberCommodityFragment = new CommodityFragment(list.get(i).getName(), list.get(i).getId(), set);
            fragmentList.add(memberCommodityFragment);
        }
        // tablayout 的效果
        tab();
    }

    public void tab() {
        // The later call, made after the adapter is set, is the one that creates tabs from the
        // adapter's pages; custom views can only be applied after it.
        tl_selector.setupWithViewPager(vp_content);

        tl_selector.getSelectedTabPosition();

        shopClassificationAdapter = new ShopClassificationAdapter(fragmentList, mTitles
                , getSupportFragmentManager(), this);
        vp_content.setAdapter(shopClassificationAdapter);
        vp_content.setCurrentItem(0);
        tl_selector.setupWithViewPager(vp_content);

        //通过自定义布局来设置 TabLayout 的样式
        for (int i = 0; i < tl_selector.getTabCount(); i++) {
            TabLayout.Tab tab = tl_selector.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(shopClassificationAdapter.getTabView(i));
            }
        }

        //设置Tab初始化时的选中状态和样式
        TabLayout.Tab tab = tl_selector.getTabAt(0);
        vp_content.setCurrentItem(tab.getPosition());

        // 拿到第一个 tab 的view
        View firstTabView = tab.getCustomView();
        // The first tab is styled as selected here, because the selection listener is added
        // afterwards and does not fire for the initial tab.
        if (firstTabView != null && firstTabView instanceof TextView) {
            ((TextView) firstTabView).setTextSize(20);

            ((TextView) firstTabView).setTextColor(ContextCompat.getColor(this, R.color.three_2f));
            ((TextView) firstTabView).setTextAppearance(this, R.style.TabLayoutTextStyle);
        }

        //给ViewPager添加页面改变mOnPageChangeListeners监听事件
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl_selector));
        //给TabLayout中的Tab(标签)设置选中，未选中等的事件监听
        tl_selector.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab gets 20sp text in three_2f, an unselected tab gets 14sp in
                // three_6d, and both then apply TabLayoutTextStyle.
                vp_content.setCurrentItem(tab.getPosition(), true);

                View view = tab.getCustomView();
                //将此处的TextView与适配器里面的进行统一
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTextSize(20);

                    ((TextView) view).setTextColor(ContextCompat.getColor(ShopActivity.this, R.color.three_2f));
                    ((TextView) view).setTextAppearance(ShopActivity.this, R.style.TabLayoutTextStyle);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                //将此处的TextView与适配器里面的进行统一
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTextSize(14);

                    ((TextView) view).setTextColor(ContextCompat.getColor(ShopActivity.this, R.color.three_6d));
                    ((TextView) view).setTextAppearance(ShopActivity.this, R.style.TabLayoutTextStyle);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    // 集合中是否有此商品
    private boolean hasBean(CommunityBean bean) {
        for (CommunityBean goodsBean : mGoodsBeanList) {
            if (goodsBean.getId() == bean.getId()) {
                int sum = bean.getAmount();
                goodsBean.setAmount(sum);
                return true;
            }
        }
        return false;
    }
}
