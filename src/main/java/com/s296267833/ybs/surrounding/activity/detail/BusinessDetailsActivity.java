/*
 * Shows one store's detail screen: a scrolling header with logo, hours and points, a strip that
 * holds either group-buy goods or store videos, and a two-page pager with the shop fragment first
 * and the merchant fragment second. onCreate reads the store id, wires the views and asks the
 * presenter whether the store's electronic shop is open. The selectelectronics callback then
 * requests store info, and getIdStore fills the header and tells whichever fragment is on screen
 * which status to show. The bottom cart bar and its popup read items and totals from the shared
 * ShopCarListManager and stay in step with other screens through EventBus events. Scroll position
 * switches the title bar's look, and layout changes resize the pager.
 */
package com.s296267833.ybs.surrounding.activity.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.shop.firstAndSearch.MathUtil;
import com.s296267833.ybs.activity.spellGroupModule.ui.SpellOrderGoodDecActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.activity.VstoreInfoActivity;
import com.s296267833.ybs.surrounding.activity.order.ConfirmOrderMultiGoodsActivity;
import com.s296267833.ybs.surrounding.adapter.StoreVideoRvAdapter;
import com.s296267833.ybs.surrounding.adapter.detail.AroundShoppingCarRvAdapter;
import com.s296267833.ybs.surrounding.adapter.detail.BusinessInfoImageAdapter;
import com.s296267833.ybs.surrounding.adapter.detail.ComFragmentAdapter;
import com.s296267833.ybs.surrounding.adapter.detail.NeighborhoodSpellGroupAdapter;
import com.s296267833.ybs.surrounding.bean.BusinessVideoBean;
import com.s296267833.ybs.surrounding.bean.detail.BusinessImageAndVideoBean;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.surrounding.bean.detail.NeighborhoodSpellGroupInfoBean;
import com.s296267833.ybs.surrounding.event.GoodsOperateEvent;
import com.s296267833.ybs.surrounding.event.NotifyListRefreshEvent;
import com.s296267833.ybs.surrounding.event.OrderCleanShopcarEvent;
import com.s296267833.ybs.surrounding.event.OrderCleanShopcarForSuccessEvent;
import com.s296267833.ybs.surrounding.event.ShoppcarBottomDataEvent;
import com.s296267833.ybs.surrounding.event.ShoppingCarDataEvent;
import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.event.business.VideoInfo;
import com.s296267833.ybs.surrounding.fragment.detail.MerchantsDetailsFrament;
import com.s296267833.ybs.surrounding.fragment.detail.ShopCarListManager;
import com.s296267833.ybs.surrounding.fragment.detail.ShopDetailsFrament;
import com.s296267833.ybs.surrounding.model.MStoreInfo;
import com.s296267833.ybs.surrounding.presenter.MultimediaPresenter;
import com.s296267833.ybs.surrounding.utils.DensityUtil;
import com.s296267833.ybs.surrounding.utils.ScreenUtil;
import com.s296267833.ybs.surrounding.utils.StatusBarDetailsUtil;
import com.s296267833.ybs.surrounding.utils.SystemUtil;
import com.s296267833.ybs.surrounding.view.MultimediaContract;
import com.s296267833.ybs.surrounding.widget.JudgeNestedScrollView;
import com.s296267833.ybs.surrounding.widget.MyRoundRectImageView;
import com.s296267833.ybs.surrounding.widget.NoScrollViewPager;
import com.s296267833.ybs.surrounding.widget.horizontal.CYStickyNavLayouts;
import com.s296267833.ybs.util.ShareDialogUtils;
import com.s296267833.ybs.util.SystemCallUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.HttpNetworkUtil;
import com.s296267833.ybs.util.http.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melbenia.utils.permission.PermissionUtil;
import com.melbenia.utils.permission.PermissionsActivity;
import com.melbenia.utils.view.BitmapUtil;
import com.melbenia.utils.view.WindowUtil;
import com.melbenia.view.tablayout.SlidingTabZoomLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺详情界面
 */
public class BusinessDetailsActivity extends VstoreInfoActivity implements View.OnClickListener, MultimediaContract.View, ViewTreeObserver.OnGlobalLayoutListener {

    public static List<BusinessVideoBean> mBusinessVideoLists=new ArrayList<>();
    private RecyclerView rvShoppingCar;
    private TextView tvCleanShopcar;
    private MerchantsDetailsFrament merchantsDetailsFrament;
    private ShopDetailsFrament shopDetailsFrament;
    public static final String TAG = BusinessDetailsActivity.class.getSimpleName();
    private NoScrollViewPager viewPager;
    private List<NeighborhoodSpellGroupInfoBean> spellGroupInfoBeanList = new ArrayList<>();
    /**
     * Screen-y threshold for the sticky tab strip, copied from the toolbar height inside
     * dealWithViewPager. It stays 0 until that runs, so before then the strip appears only once
     * the hours text has scrolled above the top of the screen.
     */
    int toolBarPositionY = 0;
    private JudgeNestedScrollView scrollView;
    private RecyclerView rlNeighborhoodSpellGroup;
    private SlidingTabZoomLayout tabLayout_4;
    private SlidingTabZoomLayout mStzl;
    private TextView headTitle,tvShopName;
    private MagicIndicator magicIndicator;
    private TextView tvTotalPrice, tvToPay, tvSum, tvTotalNum;
    private RelativeLayout mRlAhoppingCarBottom;//购物车栏
    private RelativeLayout layout,rlShopcar;//购物车图标
    private RelativeLayout rlShoppingCarRoot;//购物车弹窗容器

    /**
     * Tab labels; their order must match the fragment order in getFragments and the case numbers
     * in onPageSelected.
     */
    private String[] mTitles = {"店铺", "商家"};
    private NeighborhoodSpellGroupAdapter neighborhoodSpellGroupAdapter;
    private StoreVideoRvAdapter storeVideoRvAdapter;
    private ArrayList<BusinessImageAndVideoBean> businessInfoBeans = new ArrayList<>();
    private ArrayList<BusinessImageAndVideoBean> businessInfoBeans5 = new ArrayList<>();
    /**
     * Pager height applied last. dealWithViewPager compares against it so the same height is never
     * set twice.
     */
    private int slideValveDefault = 0;
    /**
     * Pager height requested by the current page or layout pass; not applied until passed to
     * dealWithViewPager.
     */
    private int slideValve = 0;
    /**
     * Usable window height worked out in onGlobalLayout and read later by the posted runnables
     * that size the pager.
     */
    private int layoutHeiht = 0;
    private MultimediaPresenter multimediaPresenter;
    private LinearLayout mLlNeighborhoodSpellGroup;
    private Toolbar toolbar;
    private MyRoundRectImageView mIvLogo, mIvLogoOne;
    private TextView mTvTime, mTvIntegral;
    private FrameLayout mFlTitle;
    private ImageView mIvReturn, mIvPhone, mIvShare;
    /**
     * Index of the selected pager page, 0 for the shop page and 1 for the merchant page. The
     * scroll listener, pull-to-refresh, getIdStore and onGlobalLayout all branch on it.
     */
    private int page = 0;
    private TextView mTvEmpty;  //空白提示TextView
    private SmartRefreshLayout rlRefresh;
    private String mStoreId;
    private MStoreInfo mStoreInfo;
    private StoreInfo storeInfo;
    /**
     * 店铺logo，标题，手机号
     */
    private String mStoreImg, mStoreName, mPhone;

    /**
     * Set by selectelectronics, true only when the presenter reports state 1; it gates the cart
     * bar and the shop fragment's status 7 on page 0.
     */
    private boolean electronicsShopsWhetherOpening = false; //电子商店
    /**
     * Request code that onRequestPermissionsResult matches to resume a phone call.
     */
    private final int MY_PERMISSIONS_CALL_PHONE = 1;

    /**
     * Last group-buy list passed to setShopSpellGoods. It is null until the first delivery, and
     * switching back to page 0 re-renders from it instead of waiting.
     */
    private List<NeighborhoodSpellGroupInfoBean> mShopSpellGoodLists;
    private int mTotalSum;  //购物车中商品总数
    private double mTotalPrice;  //购物车中商品总价
    /**
     * The same list object the cart adapter was built with, so the code clears and refills it in
     * place instead of replacing it; a new list would leave the adapter showing stale rows.
     */
    private List<GoodsInfoBean> mGoodsList; //购物车中商品
    private AroundShoppingCarRvAdapter mShopCarRvAdapter;

    /**
     * Startup order matters. getData must run before anything parses mStoreId, and assignViews
     * must run before initView and initShopcarRv touch views. The presenter and MStoreInfo must
     * exist before the refresh listener can fire. Integer.valueOf throws NumberFormatException
     * when the store_id extra is missing or not numeric, so the screen expects a numeric id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //始终隐藏软键盘，弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_business_detailsa);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getData();
        assignViews();
        initView();
        multimediaPresenter = new MultimediaPresenter(this, this);
        // The cart bar starts hidden and is shown only after the store-info callback confirms the
        // electronic shop is open.
        shoppingCartDisplay(false);
        // Starts the load chain: the selectelectronics callback records the shop state and then
        // requests store info.
        multimediaPresenter.selectelectronics( Integer.valueOf(mStoreId));
        mStoreInfo = new MStoreInfo(this);
        mStoreInfo.getShopSpellList(mStoreId);
        // Must come before setShoppingCarListener, which attaches the plus/minus handler only when
        // mShopCarRvAdapter is already non-null; in the other order the popup buttons would get no
        // handler.
        initShopcarRv(); //初始化购物车
        setShoppingCarListener();  //设置购物车监听事件
        //初始化刷新组件
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The group-buy list is reloaded only while the shop page is showing. Both pages
                // re-run the electronic-shop check, which chains into the store-info reload that
                // ends the refresh spinner.
                if (page==0){
                    mStoreInfo.getShopSpellList(mStoreId);
                }
                shoppingCartDisplay(false);
                multimediaPresenter.selectelectronics( Integer.valueOf(mStoreId));
            }
        });
        // Registers the @Subscribe handlers below on the main thread; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the store id as a string; it stays null when the extra is absent.
     */
    private void getData() {
        mStoreId = getIntent().getStringExtra("store_id");
    }

    /**
     * Looks up every view once and makes this activity the click handler for the ids that onClick
     * switches on. The settlement button starts in the same grey that changeBottomData uses for an
     * empty cart.
     */
    private void assignViews() {
        HttpLogger.i("初始化");
        mLlNeighborhoodSpellGroup = findViewById(R.id.ll_neighborhood_spell_group);
        mRlAhoppingCarBottom = findViewById(R.id.rl_shopping_car_bottom);
        tvSum = findViewById(R.id.tv_sum);  //商品数量
        tvTotalPrice = findViewById(R.id.total);
        tvTotalNum = findViewById(R.id.tv_content);
        tvToPay = findViewById(R.id.tv_settlement);
        tvToPay.setBackgroundColor(Color.parseColor("#cccccc"));
        tvToPay.setOnClickListener(this);
        rlShopcar = findViewById(R.id.rl_shop_car);
        rlShopcar.setOnClickListener(this);
        rlShoppingCarRoot = findViewById(R.id.rl_shopping_car_pop);
        rvShoppingCar = findViewById(R.id.rv_shop_car);   //弹窗中的recycleview
        tvCleanShopcar = findViewById(R.id.tv_clear_car);
        tvCleanShopcar.setOnClickListener(this);
        mFlTitle = findViewById(R.id.fl_title);
        mIvReturn = findViewById(R.id.iv_return);
        mIvReturn.setOnClickListener(this);
        mStzl = findViewById(R.id.stzl);
        mIvPhone = findViewById(R.id.iv_phone);
        mIvPhone.setOnClickListener(this);
        mIvShare = findViewById(R.id.iv_share);
        mIvShare.setOnClickListener(this);
        layout = findViewById(R.id.fl_activity);
        rlRefresh = findViewById(R.id.rlRefresh);  //刷新
        mIvLogo = findViewById(R.id.logo);
        mIvLogo.setType(1);
        mIvLogo.setRoundRadius(15);
        mIvLogo.setImageResource(R.mipmap.shop_nomal_icon_gp);
        mIvLogoOne = findViewById(R.id.logo_one);
        mIvLogoOne.setType(1);
        mIvLogoOne.setRoundRadius(15);
        mTvTime = findViewById(R.id.tv_time);
        mTvIntegral = findViewById(R.id.tv_integral);
        mTvEmpty = findViewById(R.id.tv_empty);
        // Hidden until a data callback decides whether the strip has anything to show.
        mTvEmpty.setVisibility(View.GONE);
        tvShopName = findViewById(R.id.tv_shop_name);
        headTitle = findViewById(R.id.head_title);
        viewPager = findViewById(R.id.view_pager);
        tabLayout_4 = findViewById(R.id.tl_4);
        rlNeighborhoodSpellGroup = findViewById(R.id.rl_neighborhood_spell_group);   //放置滑动
        magicIndicator = findViewById(R.id.magic_indicator);
        scrollView = findViewById(R.id.scrollView);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * 透明状态栏  滚动布局标题栏渐隐渐显
     */
    private void initView() {
        StatusBarDetailsUtil.immersive(this);   //设置界面全屏
        StatusBarDetailsUtil.setHeightAndPadding(this, mFlTitle);

        // Each scroll event does three independent things. It locks outer scrolling via
        // setNeedScroll(false) once the indicator's top comes within 60 dp of the screen top, and
        // re-enables it otherwise. It shows the sticky tab strip with a white title bar once the
        // hours text passes toolBarPositionY. It swaps the header icons to their black versions
        // past 130 dp.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            // Icon-swap threshold in pixels; at density 3 this is 390 px.
            int h = DensityUtil.dp2px(130);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                magicIndicator.getLocationOnScreen(location);
                int yPosition = location[1];
                HttpLogger.i("yPosition:" + yPosition);
                HttpLogger.i("toolBarPositionY:" + DensityUtil.dp2px(50));
                // Example at density 3: 60 dp is 180 px, so the indicator at screen y 170 locks
                // outer scrolling, and on the shop page the points text is hidden too.
                if (yPosition < DensityUtil.dp2px(60)) {
                    if (page == 0) {
                        mTvIntegral.setVisibility(View.GONE);
                    }
                    scrollView.setNeedScroll(false);
                } else {
                    mTvIntegral.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(true);
                }

                int[] locationOne = new int[2];
                mTvTime.getLocationOnScreen(locationOne);
                int yPositionOne = locationOne[1];

                if (yPositionOne < toolBarPositionY) {
                    mStzl.setVisibility(View.VISIBLE);
                    mFlTitle.setBackgroundColor(Color.WHITE);
                } else {
                    mStzl.setVisibility(View.GONE);
                    mFlTitle.setBackgroundColor(Color.TRANSPARENT);
                }
                // Compares the previous event's scrollY, not the current one, so the swap trails
                // by one event. Example with h = 390: scrolling from 380 to 400 still shows the
                // light icons, and the next event switches them.
                if (lastScrollY < h) {
                    mIvReturn.setImageResource(R.mipmap.fth_zb_return);
                    mIvPhone.setImageResource(R.mipmap.fth_zb_phone);
                    mIvShare.setImageResource(R.mipmap.fth_zb_share);
                } else {
                    mIvReturn.setImageResource(R.mipmap.fth_zb_return_black);
                    mIvPhone.setImageResource(R.mipmap.fth_zb_phone_black);
                    mIvShare.setImageResource(R.mipmap.fth_zb_share_black);
                }
                lastScrollY = scrollY;
            }
        });
        //放置Fragment 的集合
        viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), getFragments()));

        //添加页面改变监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change first hides the cart bar; only the shop page shows it again,
                // and only when the electronic shop is open.
                shoppingCartDisplay(false);
                switch (position) {
                    case 0:
                        page = 0;
                        scrollView.setNeedScroll(true);
                        headTitle.setVisibility(View.VISIBLE);
                        mLlNeighborhoodSpellGroup.setVisibility(View.VISIBLE);
                        // Shop-page height is screen height minus status bar and 25 dp. Example: a
                        // 1920 px screen with a 72 px status bar at density 3 gives 1920 - (72 +
                        // 75) = 1773 px.
                        slideValve = ScreenUtil.getScreenHeightPx(getApplicationContext()) - (WindowUtil.getStatusBarHeight(getContext()) + DensityUtil.dp2px(25));
                        dealWithViewPager(slideValve);
                        //请求 邻里拼团
                        mStoreInfo.getShopSpellList(mStoreId);
                        // With nothing cached, it re-runs the electronic-shop check, which in turn
                        // reloads store info and redraws the page.
                        if (mShopSpellGoodLists == null) {
                            multimediaPresenter.selectelectronics( Integer.valueOf(mStoreId));
                        } else {
                            setShopSpellGoods(mShopSpellGoodLists);
                        }
                        headTitle.setText("邻里拼团");
                        if (electronicsShopsWhetherOpening) {
                            shoppingCartDisplay(true);
                        }
                        break;
                    case 1:
                        page = 1;
                        headTitle.setText("商家视频");
                        // A yellow_pages value other than 1 keeps the strip title visible; value 1
                        // or no store info yet empties the video list and hides the title.
                        if (storeInfo != null && storeInfo.getYellow_pages() != 1) {
                            headTitle.setVisibility(View.VISIBLE);
                        } else {
                            businessInfoBeans.clear();
                            headTitle.setVisibility(View.INVISIBLE);
                        }
                        // The merchant page uses the full screen height, so switching pages always
                        // changes the height and dealWithViewPager applies it.
                        slideValve = ScreenUtil.getScreenHeightPx(getApplicationContext());
                        dealWithViewPager(slideValve);
                        if (businessInfoBeans == null) {
                            multimediaPresenter.getIdStore( Integer.valueOf(mStoreId));
                        } else {
                            setVideoAdapter();
                        }
                        // Hides the empty hint while there is no store info or yellow_pages is 1,
                        // the cases where the title is hidden too.
                        if (storeInfo == null || storeInfo.getYellow_pages() == 1) {
                            mTvEmpty.setVisibility(View.GONE);
                        }
                        if (storeInfo != null) {
                            // Only yellow_pages 2 keeps videos and passes store info to the
                            // merchant fragment's description; any other value clears the videos
                            // and shows status 3.
                            if (storeInfo.getYellow_pages() == 2) {
                                headTitle.setVisibility(View.VISIBLE);
                                merchantsDetailsFrament.emptyStoreStatusDisplay(4);
                                merchantsDetailsFrament.theRefreshNoRequest(storeInfo);  //简介备注标签
                            } else {
                                businessInfoBeans.clear();
                                headTitle.setVisibility(View.INVISIBLE);
                                merchantsDetailsFrament.emptyStoreStatusDisplay(3);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both tab strips are bound to the same pager so a tap on either one moves the other.
        // mStzl is the copy the scroll listener shows as a sticky header. Both start on the first
        // tab.
        tabLayout_4.setViewPager(viewPager, mTitles);
        tabLayout_4.onPageSelected(0);
        mStzl.setViewPager(viewPager, mTitles);
        mStzl.onPageSelected(0);
        CYStickyNavLayouts mCysVideo = findViewById(R.id.cys_video);
        // When the video strip's listener fires, opens the full video list for this store, passing
        // the id as an Integer.
        mCysVideo.setOnStartActivity(new CYStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStart() {
                Intent intent = new Intent(BusinessDetailsActivity.this, BusinessVideoActivity.class);
                intent.putExtra("mStoreId", Integer.valueOf(mStoreId));
                startActivity(intent);
            }
        });

    }

    /**
     * On tap it asks for storage permission. When applyForPermission returns true, the player
     * opens at once; the registered results callback opens the same player when it reports true.
     * The full video list is passed even when the strip shows only five items. Positions still
     * match because the first five items are the same objects in the same order.
     */
    private void itemclick(BusinessInfoImageAdapter videoAdapter) {
        videoAdapter.setOnItemClickListener(new BusinessInfoImageAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
               Boolean isget=setPermission(BusinessDetailsActivity.this, new String[][]{PermissionUtil.STORAGE}).applyForPermission();
                setPermissionsActivityI(new PermissionsActivity.PermissionsActivityI() {
                    @Override
                    public void results(boolean b) {
                        if (b){
                            Intent lookBigPicIntent = new Intent(mContext, WatchTheVideoActivity.class);
                            lookBigPicIntent.putExtra("watchthevideoactivity_videos",businessInfoBeans);
                            lookBigPicIntent.putExtra("video_subscript", position);
                            lookBigPicIntent.putExtra("mStoreId", Integer.valueOf(mStoreId));
                            startActivity(lookBigPicIntent);
                        }
                    }
                });
               if (isget){
                   Intent lookBigPicIntent = new Intent(mContext, WatchTheVideoActivity.class);
                   lookBigPicIntent.putExtra("watchthevideoactivity_videos",businessInfoBeans);
                   lookBigPicIntent.putExtra("video_subscript", position);
                   lookBigPicIntent.putExtra("mStoreId", Integer.valueOf(mStoreId));
                   startActivity(lookBigPicIntent);
               }
            }
        });
    }

    /**
     * 滚动Viewpager 解决数据量不同造成的显示问题
     *
     * @param slideValve
     */
    private void dealWithViewPager(int slideValve) {
        // Skips everything when the height is unchanged, so repeated global-layout passes do not
        // trigger new layout requests. It also refreshes toolBarPositionY, which stays 0 if the
        // toolbar has not been measured yet.
        if (slideValveDefault != slideValve) {
            slideValveDefault = slideValve;
            toolBarPositionY = toolbar.getHeight();
            //动态修改ViewPager高度
            ViewGroup.LayoutParams param = viewPager.getLayoutParams();
            param.height = slideValve;
            HttpLogger.e("qwertyuio" + "----------" + slideValve);
            viewPager.setLayoutParams(param);
        }
    }

    // 放置Fragment 的集合
    private List<Fragment> getFragments() {
        // Builds both fragments once, when the pager is set up. storeInfo is still null then
        // because no store-info callback has run, so the merchant fragment receives store data
        // later through theRefreshNoRequest.
        List<Fragment> fragments = new ArrayList<>();
        shopDetailsFrament=new ShopDetailsFrament(mStoreId);
        merchantsDetailsFrament = new MerchantsDetailsFrament(Integer.valueOf(mStoreId), storeInfo);
        fragments.add(shopDetailsFrament);
        fragments.add(merchantsDetailsFrament);
        return fragments;
    }

    /**
     * 设置邻里拼团数据
     *
     * @param goods
     */
    @Override
    public void setShopSpellGoods(final List<NeighborhoodSpellGroupInfoBean> goods) {
        // Caches the list and rebuilds a three-column grid and a new adapter on every call. The
        // same RecyclerView also shows videos, and setVideoAdapter swaps in a horizontal layout,
        // so whichever ran last decides what the strip shows. A null or empty list shows the
        // no-group-buy hint.
        mShopSpellGoodLists = goods;
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rlNeighborhoodSpellGroup.setLayoutManager(manager);
        NeighborhoodSpellGroupAdapter neighborhoodSpellGroupAdapter = new NeighborhoodSpellGroupAdapter(this, goods, R.layout.item_neighborhood_spell_group);
        rlNeighborhoodSpellGroup.setAdapter(neighborhoodSpellGroupAdapter);
        neighborhoodSpellGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转拼团详情
                Intent intent = new Intent(BusinessDetailsActivity.this, SpellOrderGoodDecActivity.class);
                // position indexes the same list the adapter was built from. The group-goods id
                // goes out as an int and the goods id as a string.
                int id = goods.get(position).getGoodsId();
                int activityID = goods.get(position).getGroupGoodsId();
                intent.putExtra("spell_activity_id", activityID);
                intent.putExtra("spell_goods_id", id + "");
                startActivity(intent);
            }
        });
        if (goods != null && goods.size() > 0) {
            mTvEmpty.setVisibility(View.GONE);
        } else {
            mTvEmpty.setText("暂无邻里拼团");
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards to the base activity's loading indicator; concealDialog below hides it.
     */
    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void concealDialog() {
        hideLoading();
    }

    @Override
    public void getVideo(int returnsState, List<VideoInfo> videoInfos) {

    }

    /**
     * Fills the header, then rebuilds businessInfoBeans from the store's videos with no image, the
     * video address and its message. It ends the refresh spinner, re-runs the layout sizing
     * directly and restores the current page. On the shop page, Ystatus_num 1 gives status 7 with
     * the cart when the electronic shop is open and status 4 when it is not; 2 and 3 pass through
     * as statuses; any other value leaves the fragment as it was.
     */
    @Override
    public void getIdStore(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
        if (storeInfo != null) {
            mPhone = storeInfo.getPhone();
            mStoreImg = storeInfo.getStore_img();
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.shop_nomal_icon_gp).error(R.mipmap.shop_nomal_icon_gp);
            Glide.with(this).load(storeInfo.getStore_img()).apply(requestOptions).into(mIvLogoOne);
            tvShopName.setText(storeInfo.getName());
            mTvTime.setText(storeInfo.getYytime());
            mTvIntegral.setText("累计积分：" + storeInfo.getVip_num());
            businessInfoBeans.clear();
            for (int i = 0; i < storeInfo.getVideos().size(); i++) {
                StoreInfo.VideosBean videoInfo = storeInfo.getVideos().get(i);
                businessInfoBeans.add(new BusinessImageAndVideoBean(null, videoInfo.getAddress(), videoInfo.getMsg()));
            }
        }
        // Called before the branches below so the spinner stops even on the early return for the
        // merchant page.
        rlRefresh.finishRefresh();
        // Invoked directly, not only as a layout listener, so the pager height is recomputed as
        // soon as the header has data.
        onGlobalLayout();
        // Re-selects the current page; ViewPager does not fire onPageSelected for the item already
        // shown, so the branches below do that page's work.
        viewPager.setCurrentItem(page);
        if (page == 0) {
            if (storeInfo != null) {
                if (storeInfo.getYstatus_num() == 1) {
                    if (electronicsShopsWhetherOpening) {
                        shopDetailsFrament.emptyStoreStatusDisplay(7);
                        shoppingCartDisplay(true);
                        shopDetailsFrament.theRefresh();
                    } else {
                        shopDetailsFrament.emptyStoreStatusDisplay(4);
                        HttpLogger.i("未开通");
                    }
                } else if (storeInfo.getYstatus_num() == 2) {
                    shopDetailsFrament.emptyStoreStatusDisplay(2);  //2代表商家下班
                } else if (storeInfo.getYstatus_num() == 3) {
                    shopDetailsFrament.emptyStoreStatusDisplay(3);  //3代表商家休息
                }
            } else {
                shopDetailsFrament.theRefresh();
            }
        } else {
            // On the merchant page, yellow_pages 2 shows videos. Any other value clears them,
            // shows status 3, refreshes with the description and returns before the network check.
            if (storeInfo != null) {
                if (storeInfo.getYellow_pages() == 2) {
                    headTitle.setVisibility(View.VISIBLE);
                    merchantsDetailsFrament.emptyStoreStatusDisplay(4);
                    setVideoAdapter();
                    merchantsDetailsFrament.theRefresh();
                } else {
                    businessInfoBeans.clear();
                    headTitle.setVisibility(View.INVISIBLE);
                    setVideoAdapter();
                    mTvEmpty.setVisibility(View.GONE);
                    merchantsDetailsFrament.emptyStoreStatusDisplay(3);  //3代表店主休息
                    merchantsDetailsFrament.theRefresh();
                    merchantsDetailsFrament.theRefreshNoRequest(storeInfo);//简介备注标签
                    return;
                }
            }
            // Reached only with null store info or yellow_pages 2. Network state 0 empties the
            // strip and shows status 1; otherwise the videos are drawn.
            if (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == 0) {
                businessInfoBeans.clear();
                headTitle.setVisibility(View.INVISIBLE);
                setVideoAdapter();
                mTvEmpty.setVisibility(View.GONE);
                merchantsDetailsFrament.emptyStoreStatusDisplay(1);  //1代表网络
            } else {
                setVideoAdapter();
            }
            merchantsDetailsFrament.theRefresh();
            merchantsDetailsFrament.theRefreshNoRequest(storeInfo);//简介备注标签
        }
    }

    /**
     * Records whether the electronic shop is open and only then requests store info, so getIdStore
     * always reads an updated flag. Example: state 0 sets the flag false, so a store with
     * Ystatus_num 1 on the shop page shows status 4 and no cart bar.
     */
    @Override
    public void selectelectronics(int State) {
        electronicsShopsWhetherOpening = (State == 1);
        multimediaPresenter.getIdStore( Integer.valueOf(mStoreId));
    }

    /**
     * Shows videos as a single horizontal row. More than five videos are cut to the first five by
     * copying them into businessInfoBeans5; five or fewer use the full list. Example: seven videos
     * show indices 0 to 4, while exactly five show all five. An empty list shows the no-video
     * hint.
     */
    private void setVideoAdapter() {
        GridLayoutManager managerVideo = new GridLayoutManager(this, 1);
        managerVideo.setOrientation(GridLayoutManager.HORIZONTAL);
        rlNeighborhoodSpellGroup.setLayoutManager(managerVideo);
        BusinessInfoImageAdapter videoAdapter;
        if (businessInfoBeans.size() > 5) {
            businessInfoBeans5.clear();
            businessInfoBeans5.add(businessInfoBeans.get(0));
            businessInfoBeans5.add(businessInfoBeans.get(1));
            businessInfoBeans5.add(businessInfoBeans.get(2));
            businessInfoBeans5.add(businessInfoBeans.get(3));
            businessInfoBeans5.add(businessInfoBeans.get(4));
            videoAdapter = new BusinessInfoImageAdapter(1, this, businessInfoBeans5, R.layout.item_business_info_video);
        } else {
            videoAdapter = new BusinessInfoImageAdapter(1, this, businessInfoBeans, R.layout.item_business_info_video);
        }
        rlNeighborhoodSpellGroup.setAdapter(videoAdapter);
        itemclick(videoAdapter);
        if (businessInfoBeans != null && businessInfoBeans.size() > 0) {
            mTvEmpty.setVisibility(View.GONE);
        } else {
            mTvEmpty.setText("暂无商家视频");
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null number means store info never loaded, so the user is told to pull to refresh; an
     * empty string gets its own message. With CALL_PHONE already granted it dials at once;
     * otherwise it requests the permission and onRequestPermissionsResult finishes the call.
     */
    private void contactService(String phone) {
        if (phone != null) {
            if (!phone.equals("")) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_CALL_PHONE);
                } else {
                    SystemCallUtil.callPhone(this, phone);
                }
            } else {
                ToastUtils.show("号码为空！");
            }

        } else {
            ToastUtils.show("电话加载失败，请下拉刷新后重试");
        }
    }

    /**
     * On a grant it dials mPhone, the same value onClick passed to contactService. A denial, or an
     * empty result array from a cancelled dialog, shows the failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!mPhone.equals("")) {
                        SystemCallUtil.callPhone(this, mPhone);
                    }
                } else {
                    ToastUtils.show("电话权限获取失败！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The layout listener is attached only while the screen is in the foreground; onPause removes
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //监听整个界面的布局变化
        try {
            if (layout != null) {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //移除界面View布局改变的监听
        try {
            if (layout != null) {
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the pager for the shop page. On a device with a navigation bar, the height is layout
     * height minus nav-bar height plus status-bar height, less 35 dp. Example at density 3: 1800 -
     * 144 + 72 = 1728, then 1728 - 105 = 1623 px. With no navigation bar it uses screen height
     * minus 25 dp. The work is posted to the toolbar so it runs after the current layout pass, and
     * any exception is dropped.
     */
    @Override
    public void onGlobalLayout() {
        try {
            if (SystemUtil.hasNavBar(this)) {
                if (isNavigationBarShow(this)) {
                    if (layoutHeiht != layout.getHeight() - SystemUtil.getNavigationBarHeight(this)) {
                        layoutHeiht = layout.getHeight() - SystemUtil.getNavigationBarHeight(this)+WindowUtil.getStatusBarHeight(getContext());
                        HttpLogger.i("显示：" + SystemUtil.getNavigationBarHeight(this));
                      if (page == 0) {
                          toolbar.post(new Runnable() {
                              @Override
                              public void run() {
                                  slideValve = layoutHeiht - DensityUtil.dp2px(35);
                                  dealWithViewPager(slideValve);
                              }
                          });
                      }
                    }
                } else {
                    if(layout != null) {
                        layoutHeiht = layout.getHeight() - SystemUtil.getNavigationBarHeight(this)+WindowUtil.getStatusBarHeight(getContext());
                            if (page == 0) {
                                toolbar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        slideValve = layoutHeiht - DensityUtil.dp2px(35);
                                        dealWithViewPager(slideValve);
                                    }
                                });
                            }
                        HttpLogger.i("隐藏：" + layoutHeiht);
                    }
                }
            } else {
                toolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page == 0) {
                            slideValve = ScreenUtil.getScreenHeightPx(getApplicationContext()) - DensityUtil.dp2px(25);
                            dealWithViewPager(slideValve);
                        }
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    /**
     * On API 17 and up, it compares the full display height with the height apps may use; a gap
     * means an on-screen bar takes space. Example: 1920 real against 1776 usable gives true. Older
     * devices count as having an on-screen bar when they lack both a hardware menu key and a back
     * key.
     */
    public boolean isNavigationBarShow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    //*************************购物车相关方法
    private void shoppingCartDisplay(boolean tvk) {
        if (tvk) {
            mRlAhoppingCarBottom.setVisibility(View.VISIBLE);
        } else {
            mRlAhoppingCarBottom.setVisibility(View.GONE);
        }
    }

    /**
     * The plus button adds the row's bean to the shared cart and redraws. The minus button also
     * reloads mGoodsList from the manager, because removing the last unit may drop the row. Both
     * recompute the bar and post NotifyListRefreshEvent, flag 1 for add and 0 for remove, with the
     * goods id so other goods lists can update their counts.
     */
    private void setShoppingCarListener() {
        if (mShopCarRvAdapter != null) {
            mShopCarRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_store_plus:
                            GoodsInfoBean bean = mGoodsList.get(position);
                            ShopCarListManager.addGoodsToList(bean);
                            mShopCarRvAdapter.notifyDataSetChanged();
                            changeBottomData();
                            EventBus.getDefault().post(new NotifyListRefreshEvent(1, Integer.valueOf(bean.getGoodsId())));  //1代表增加
                            break;
                        case R.id.iv_store_sub:
                            GoodsInfoBean b = mGoodsList.get(position);
                            ShopCarListManager.subGoodsFromList(b);
                            mGoodsList.clear();
                            mGoodsList.addAll(ShopCarListManager.getShoppingCarList());
                            mShopCarRvAdapter.notifyDataSetChanged();
                            changeBottomData();
                            EventBus.getDefault().post(new NotifyListRefreshEvent(0, Integer.valueOf(b.getGoodsId())));  //0代表减少
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The cast assumes RecyclerView's default animator. Turning off change animations stops rows
     * from cross-fading on each quantity update.
     */
    private void initShopcarRv() {
        mGoodsList = new ArrayList<>();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvShoppingCar.setLayoutManager(manager);
        mShopCarRvAdapter = new AroundShoppingCarRvAdapter(R.layout.rv_item_store_shopping_car2, mGoodsList);
        rvShoppingCar.setAdapter(mShopCarRvAdapter);
        ((DefaultItemAnimator) rvShoppingCar.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    //显示购物车弹窗
    private void showShoppingcarPopwindow() {
        // Toggles the popup. Opening it reloads the rows from the shared cart and installs the
        // outside-tap handler.
        if (rlShoppingCarRoot.getVisibility() == View.VISIBLE) {
            rlShoppingCarRoot.setVisibility(View.GONE);
        } else {
            rlShoppingCarRoot.setVisibility(View.VISIBLE);
            mGoodsList.clear();
            mGoodsList.addAll(ShopCarListManager.getShoppingCarList());
            mShopCarRvAdapter.notifyDataSetChanged();
            outsideHide();  //点击空白地方隐藏
        }
    }

    /**
     * 点击购物车弹窗空白区域隐藏弹窗
     */
    @SuppressLint("ClickableViewAccessibility")
    private void outsideHide() {
        // Treats the popup as the bottom 310 dp of the screen. A press above that line closes it.
        // Example at density 3 on a 1920 px screen: 1920 - 930 = 990, so a touch at y 500 closes
        // it and one at y 1200 does not. Returning true consumes every touch, so views behind the
        // overlay never receive them.
        rlShoppingCarRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int popHeight = com.s296267833.ybs.util.DensityUtil.dip2px(BusinessDetailsActivity.this, 310);
                int screenH = com.s296267833.ybs.util.DensityUtil.getScreenHeight(BusinessDetailsActivity.this);
                int distance = screenH - popHeight;
                int touchY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchY < distance) {
                    rlShoppingCarRoot.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    /**
     * 结算
     */
    private void gotoPay() {
        // mTotalSum and mTotalPrice are whatever changeBottomData last computed, so settlement
        // uses the totals the bar is showing. The store id is passed as an Integer.
        if (mTotalSum > 0) {
            Intent intent = new Intent(this, ConfirmOrderMultiGoodsActivity.class);
            intent.putExtra("sum", mTotalSum);
            intent.putExtra("tPrice", mTotalPrice);
            intent.putExtra("store_id", Integer.valueOf(mStoreId));
            startActivity(intent);
        } else {
            ToastUtils.show("您还没有选购商品");
        }
    }

    /**
     * Any bottom-data event just recomputes the bar from the shared cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBottom(ShoppcarBottomDataEvent event) {
        changeBottomData();
    }

    /**
     * 根据事件操作更新底部购物车相关数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateGoods(GoodsOperateEvent event) {
        if (event.getFlag() == 1) {  //添加商品
            changeBottomData();
        } else if (event.getFlag() == 2){  //删除
            changeBottomData();
        }
    }

    /**
     * 清空购物车
     */
    private void cleanShoppingCar() {
        // Empties the shared cart and the popup list, then posts OrderCleanShopcarEvent so other
        // screens reset their counts. The payment-success handler below does the same local reset
        // without posting it.
        ShopCarListManager.cleanShopCar();
        mGoodsList.clear();
        mShopCarRvAdapter.notifyDataSetChanged();
        changeBottomData();
        EventBus.getDefault().post(new OrderCleanShopcarEvent());
    }

    /**
     * 订单支付成功之后需要清空一次购物车相关
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderCleanShopcarForSuccessEvent(OrderCleanShopcarForSuccessEvent event) {
        Log.e("FTH","收到清空的事件BusinessDetailsActivity======");
        ShopCarListManager.cleanShopCar();//全局控制类的购物车集合清空
        //更新购物车那个栏，弹出的那个也更新
        mGoodsList.clear();
        mShopCarRvAdapter.notifyDataSetChanged();
        changeBottomData();
    }

    /**
     * Reads the totals from the manager's map. It expects an Integer under "sum" and a double
     * under "price"; a missing key fails on unboxing. Example: 3 items worth 25.5 show "3",
     * "共3件商品" and "¥" plus the two-decimal text. A zero count also closes the popup and greys the
     * settlement button.
     */
    private void changeBottomData() {
        HashMap<String, Object> map = ShopCarListManager.getTotalSum();
        mTotalSum = (Integer) map.get("sum");
        mTotalPrice = (double) map.get("price");
        tvSum.setText(mTotalSum + "");
        tvTotalNum.setText("共" + mTotalSum + "件商品");
        String str = MathUtil.return2PointStr(mTotalPrice);
        tvTotalPrice.setText("¥" + str);
        if (mTotalSum > 0) {
            tvToPay.setBackgroundColor(Color.parseColor("#FF3939"));
        } else {
            rlShoppingCarRoot.setVisibility(View.GONE);  //清零之后发现弹窗还在显示
            tvToPay.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen stops, it sends the current count, price and the live item list so
        // other screens can show the same cart.
        EventBus.getDefault().post(new ShoppingCarDataEvent(mTotalSum, mTotalPrice, mGoodsList));
        //事件传递 购物车数量与价格
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back key discards the shared cart, the same as the return icon in
        // onClick.
        super.onBackPressed();
        ShopCarListManager.cleanShopCarAndSetNull();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                contactService(mPhone);
                break;
            case R.id.iv_return:
                //点击返回键清空购物车
                ShopCarListManager.cleanShopCarAndSetNull();
                finish();
                break;
            case R.id.iv_share:
                //分享店铺
                if (!TextUtils.isEmpty(mStoreId)) {
                    if (storeInfo == null || storeInfo.getStore_img()==null ||storeInfo.getStore_img().equals("")){
                        try {
                            //设置 没有  在SD卡中创建图片
                            Drawable drawable = getResources().getDrawable(R.mipmap.shop_nomal_icon_gp);
                            BitmapDrawable b=(BitmapDrawable)drawable;
                            Bitmap bitmap=b.getBitmap();
                            File  imageFile=createPublicImageFile();
                            BitmapUtil.bitmap2File(bitmap,imageFile);
                            ShareDialogUtils.showDialog(this, getResources().getString(R.string.share_merchants_shop), imageFile.getAbsolutePath(), UrlConfig.share_store + mStoreId, tvShopName.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ShareDialogUtils.showDialog(this, getResources().getString(R.string.share_merchants_shop), storeInfo.getStore_img(), UrlConfig.share_store + mStoreId, tvShopName.getText().toString());
                    }
                } else {
                    ToastUtils.show("店铺不存在");
                }
                break;
            case R.id.rl_shop_car:
                //点击弹出购物车popupwindow
                if (ShopCarListManager.getShoppingCarList() != null && ShopCarListManager.getShoppingCarList().size() > 0) {
                    showShoppingcarPopwindow();
                } else {
                    ToastUtils.show("购物车空空如也，快去选购商品吧");
                }
                break;
            case R.id.tv_clear_car:
                //清空购物车
                cleanShoppingCar();
                break;

            case R.id.tv_settlement:
                //去结算
                rlShoppingCarRoot.setVisibility(View.GONE);
                gotoPay();
                break;
            default:
                break;
        }
    }
    /**
     * Converts dp to pixels with the display metrics and truncates. Example: 10 dp at density 3
     * gives 30 px, and 10.5 dp at density 1.5 gives 15 px.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
    /**
     * 内置内存路径，作为分享缓存图片可用 内置内存卡路径
     */
    public  File createPublicImageFile() {
        // Makes the "fth" folder under the external storage root if it is missing, one level only
        // and with the result ignored, then names the file after the current milliseconds. Only
        // the path is returned; the file itself is created by whoever writes to it.
        File   appDir = new File(Environment.getExternalStorageDirectory()+"/fth");
        if(!appDir.exists()){
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        return new  File(appDir,fileName);
    }
}
