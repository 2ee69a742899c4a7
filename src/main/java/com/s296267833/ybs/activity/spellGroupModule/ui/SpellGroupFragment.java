/*
 * Drives the group-buy home page: a banner carousel, a scrolling ticker of "just started a group"
 * lines, a pending-order count, a full-reduction activity panel and a two-column grid of group
 * goods. initData wires pull-to-refresh, EventBus and a broadcast receiver, then startRequestData
 * asks an MSpellGroupFirstPage, built with this fragment as its view, to fetch each section. The
 * VSpellGroupFirstPage methods implemented here are the entry points that fill each section. Store
 * info and the discount map saved by two of them are read later when the activity panel is
 * clicked. Switching neighbour circle saves a new province/city/area and reruns the whole request
 * sequence.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.MessageActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.SwitchNeighborCircleEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.DiscountForSaleActivity;
import com.s296267833.ybs.activity.spellGroupModule.adapter.SpellOrderRvAdapter;
import com.s296267833.ybs.activity.spellGroupModule.bean.AssembleListBean;
import com.s296267833.ybs.activity.spellGroupModule.bean.SpellGroupBannerPicBean;
import com.s296267833.ybs.activity.spellGroupModule.bean.SpellOrderRvBean;
import com.s296267833.ybs.activity.spellGroupModule.bean.VerticalTextViewBean;
import com.s296267833.ybs.activity.spellGroupModule.model.MSpellGroupFirstPage;
import com.s296267833.ybs.activity.spellGroupModule.myview.MyScrollView;
import com.s296267833.ybs.activity.spellGroupModule.myview.VerticalPlayTextView;
import com.s296267833.ybs.activity.spellGroupModule.presenter.PSpellGroupFirstPage;
import com.s296267833.ybs.activity.spellGroupModule.view.VSpellGroupFirstPage;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.surrounding.activity.search.SearchHelper;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.surrounding.model.AroundSearchModel;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wikikii.bannerlib.banner.IndicatorLocation;
import com.wikikii.bannerlib.banner.LoopLayout;
import com.wikikii.bannerlib.banner.LoopStyle;
import com.wikikii.bannerlib.banner.OnDefaultImageViewLoader;
import com.wikikii.bannerlib.banner.bean.BannerInfo;
import com.wikikii.bannerlib.banner.listener.OnBannerItemClickListener;
import com.wikikii.bannerlib.banner.view.BannerBgContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 拼团首页
 */
public class SpellGroupFragment extends BaseFragment<VSpellGroupFirstPage, PSpellGroupFirstPage> implements VSpellGroupFirstPage {
    @BindView(R.id.iv_all_ui_loading)
    ImageView            ivAllUiLoading;
    @BindView(R.id.loop_layout)
    LoopLayout           loopLayout;
    @BindView(R.id.tv_reduce_money)
    TextView             tvReduceMoney;
    @BindView(R.id.tv_full_money)
    TextView             tvFullMoney;
    @BindView(R.id.iv_no_banner)
    ImageView            ivNoBanner;
    @BindView(R.id.rl_banner)
    RelativeLayout       rlBanner;
    @BindView(R.id.tv_play_text)
    VerticalPlayTextView tvPlayText;
    @BindView(R.id.banner_bg_container)
    BannerBgContainer    bannerBgContainer;
    @BindView(R.id.tv_wait_use_order_num)
    TextView             tvWaitUseOrderNum;
    @BindView(R.id.rv_spell_order)
    RecyclerView         rvSpellOrder;
    @BindView(R.id.ll_wait_use_xfm)
    LinearLayout         llWaitUseXfm;
    @BindView(R.id.iv_activity_mj)
    ImageView            ivActivityMj;
    @BindView(R.id.rl_activity_mj)
    RelativeLayout       rlActivityMj;
    @BindView(R.id.ll_show_reduce_money)
    LinearLayout         llShowReduceMoney;
    @BindView(R.id.rl_er_code)
    RelativeLayout       rlErCode;
    @BindView(R.id.rl_title_white)
    RelativeLayout       rlTitleWhite;
    @BindView(R.id.my_scrollview)
    MyScrollView         myScrollview;
    @BindView(R.id.tv_first_page)
    TextView             tvFirstPage;
    @BindView(R.id.ll_tabTopView)
    LinearLayout         llTabTopView;
    @BindView(R.id.ll_content)
    LinearLayout         llContent;
    @BindView(R.id.ll_top_layout)
    LinearLayout         llTopLayout;
    @BindView(R.id.ll_xfm)
    LinearLayout         llXfm;
    @BindView(R.id.ll_all)
    LinearLayout         llAll;
    @BindView(R.id.iv_msg_white)
    ImageView            ivMsgWhite;

    /**
     * Ticker entries shared by setWheelText, which appends, and the broadcast receiver, which
     * inserts at the front; the whole list is handed to tvPlayText after each change.
     */
    private List<VerticalTextViewBean>                      mPalyTextLists                     = new ArrayList<>();
    private List<SpellOrderRvBean>                          mSpellOrderLists                   = new ArrayList<>();
    /**
     * Province/city/area ids read from shared preferences; null or a zero first element means they
     * are not yet known.
     */
    private int[]                                           mPca;
    private String                                          mConvenienceStorexId;
    private String                                          mConvenienceStorexName;
    private String                                          mConvenienceStorexMinSendPrice;
    private MSpellGroupFirstPage                            mSpellGroupFirstPage;
    private SpellOrderRvAdapter                             spellOrderRvAdapter;
    /**
     * Height of llTopLayout, measured once after the first layout; scroll offsets from 0 up to
     * this value drive the title-bar fade.
     */
    private int                                             llTopLayoutHeight;
    private SmartRefreshLayout                              rlRefresh;
    /**
     * Null until setShopActivity runs; goToDiscountActivity checks it before building its intent.
     */
    private HashMap                                         mDiscountMap;
    private PushSpellMsgBroadCastReceiver pushSpellMsgBroadCastReceiver;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_spell_group;
    }

    @Override
    protected PSpellGroupFirstPage createPresenter() {
        return new PSpellGroupFirstPage();
    }

    @Override
    protected void initData() {
        // The refresh layout lives in the host activity's layout, so it is found through
        // getActivity(); it must be set before startRequestData, which calls finishRefresh on it.
        rlRefresh = getActivity().findViewById(R.id.rlRefresh);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        setScrollListener();
        startRequestData();
        // Receives the "push_spell_msg" action and puts the pushed user name at the head of the
        // ticker; unregistered in onDestroyView.
        pushSpellMsgBroadCastReceiver = new PushSpellMsgBroadCastReceiver();
        getActivity().registerReceiver(pushSpellMsgBroadCastReceiver, new IntentFilter("push_spell_msg"));
        loopLayout.startLoop();
        // Pull-to-refresh reruns the full request sequence, including page 1 of the goods list.
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startRequestData();
            }
        });
        // Load-more asks the model for more goods; notifyAdapter and setErrorMsg are the methods
        // here that end the load-more state.
        rlRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mSpellGroupFirstPage.getModeSpellGoodslist(getActivity());
            }
        });


    }

    /**
     * Creates the model lazily on first use so refreshes reuse it. When no province/city/area is
     * saved it asks for one first, and setPCA then requests the banner; otherwise the banner is
     * requested directly with the saved ids. The other four requests run in either case.
     * finishRefresh is called right after the requests are issued, not when they complete.
     */
    private void startRequestData() {
        if (mSpellGroupFirstPage == null) mSpellGroupFirstPage = new MSpellGroupFirstPage(this);
        mPca = SearchHelper.getPcaFromSp(getContext());
        if (mPca == null || mPca[0] == 0) {
            mSpellGroupFirstPage.getProvinceCityArea(getContext());
        } else {
            mSpellGroupFirstPage.getBannerPic(mPca);
        }

        mSpellGroupFirstPage.getDefaultShopId(getActivity());
        mSpellGroupFirstPage.getWaitUsedPrder();
        mSpellGroupFirstPage.getWheelText();
        mSpellGroupFirstPage.getSpellGoodsList(getActivity(), 1);
        rlRefresh.finishRefresh();
    }


    @Override
    public void setPCA(int[] pca) {
        // A null result requests nothing, so the banner keeps whatever it showed before.
        if (pca != null)
            mSpellGroupFirstPage.getBannerPic(pca);
    }

    @Override
    public void setErrorMsg() {
        // Ends both refresh and load-more states so neither spinner stays visible after a failure.
        rlRefresh.finishLoadmore();
        rlRefresh.finishRefresh();
        // Vertical scrolling is turned off so the grid lays out at full height and the enclosing
        // MyScrollView does the scrolling.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvSpellOrder.setLayoutManager(manager);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = view1.findViewById(R.id.iv_empty);
        TextView tvEmpty = view1.findViewById(R.id.tvEmpty);
        // The empty view tells apart "no data" and "no network" by checking connectivity at the
        // moment of the failure.
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("暂无数据");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
        // A null data list leaves the adapter empty, so the empty view set on the next line is
        // what the grid shows.
        spellOrderRvAdapter = new SpellOrderRvAdapter(R.layout.spell_order_rv_item, null);
        spellOrderRvAdapter.setEmptyView(view1);
        rvSpellOrder.setAdapter(spellOrderRvAdapter);
    }

    @Override
    public void setBannerPic(final List<SpellGroupBannerPicBean> list) {
        if (list == null || list.size() == 0) {
            rlBanner.setVisibility(View.GONE);
            ivNoBanner.setVisibility(View.VISIBLE);
            ivNoBanner.setImageResource(R.mipmap.album_bg_beatiful);
            return;
        }
        try {
            rlBanner.setVisibility(View.VISIBLE);
            ivNoBanner.setVisibility(View.GONE);
            loopLayout.removeAllViews();
            rlBanner.setBackgroundResource(0);
            loopLayout.setBackgroundResource(0);
            loopLayout.setLoop_ms(3000);
            loopLayout.setLoop_duration(800);
            loopLayout.setScaleAnimation(true);
            loopLayout.setLoop_style(LoopStyle.Empty);
            loopLayout.setIndicatorLocation(IndicatorLocation.Center);
            loopLayout.initializeData(getActivity());
            ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
            final List<Object> bgList = new ArrayList<>();

            // Each banner adds one foreground image and one background image at the same index, so
            // bgList stays aligned with bannerInfos for the background container.
            for (int i = 0; i < list.size(); i++) {
                bannerInfos.add(new BannerInfo(list.get(i).getVistaimg(), "first"));
                bgList.add(list.get(i).getBackgroundimg());
            }
            loopLayout.setOnLoadImageViewListener(new OnDefaultImageViewLoader() {
                @Override
                public void onLoadImageView(ImageView view, Object object) {
                    // Glide loads whatever object the loop layout passes, here the image value
                    // taken from each banner.
                    Glide.with(view.getContext())
                            .load(object)
                            .into(view);
                }
            });
            loopLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onBannerClick(int index, ArrayList<BannerInfo> banner) {
                    if (Mutils.isNetworkAvailable()) {
                        // The clicked index reads back into the original list; only type 1 banners
                        // open a page, passing their content as the url extra, and other types do
                        // nothing.
                        if (list.get(index).getType() == 1) {
                            Intent intent = new Intent(getActivity(), H5CarouselActivity.class);
                            intent.putExtra("url", list.get(index).getContent());
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.show("当前网络已经断开,请检查您的网络设置");
                    }
                }
            });
            if (bannerInfos.size() != 0) {
                loopLayout.setLoopData(bannerInfos);
                bannerBgContainer.setBannerBackBg(getActivity(), bgList);
                loopLayout.setBannerBgContainer(bannerBgContainer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setConvenienceInfo(HashMap hashMap) {
        // A null or empty map keeps the previously stored store id, name and minimum send price;
        // goToDiscountActivity parses these strings later.
        if (hashMap != null && hashMap.size() > 0) {
            mConvenienceStorexId = (String) hashMap.get("shop_id");
            mConvenienceStorexName = (String) hashMap.get("name");
            mConvenienceStorexMinSendPrice = (String) hashMap.get("sendprice");
        }
    }

    @Override
    public void setShopActivity(HashMap map) {

        // Stored before the try block, so the map is kept even if drawing the panel fails; a null
        // map is stored too, and the get call below then throws and is caught.
        mDiscountMap = map;
        try {
            // The outer container is shown in every case; only the inner panel is hidden when the
            // activity has ended.
            llShowReduceMoney.setVisibility(View.VISIBLE);
            ivActivityMj.setBackgroundResource(0);
            Glide.with(getActivity())
                    .load(getActivity().getResources().getDrawable(R.mipmap.app_icon_group_bg))
                    .into(ivActivityMj);
            if (map.get("id").equals("0")) {
                //活动已经结束
                rlActivityMj.setVisibility(View.GONE);
            } else {
                rlActivityMj.setVisibility(View.VISIBLE);
                tvFullMoney.setText(ComonUtils.judgeStringIfNull((String) map.get("full"), "xx"));
                tvReduceMoney.setText(ComonUtils.judgeStringIfNull((String) map.get("reduce"), "xx"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWaitUsedOrder(JSONArray list) {
        try {
            int length = list.length();
            if (length == 0) {
                tvWaitUseOrderNum.setText("暂无消费订单");
            } else {
                tvWaitUseOrderNum.setText("您还有" + length + "个待消费订单，请及时到店消费");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setWheelText(JSONArray wheelTextArray) {
        try {
            tvPlayText.setBackgroundColor(0);
            if (wheelTextArray.length() <= 0) {
                for (int x = 0; x < 5; x++) {
                    mPalyTextLists.add(new VerticalTextViewBean(ComonUtils.getRedomNickname() + "刚刚发起了拼团...", "", "1"));
                }
            } else {
                for (int i = 0; i < wheelTextArray.length(); i++) {
                    mPalyTextLists.add(new VerticalTextViewBean(wheelTextArray.get(i).toString() + "刚刚发起了拼团...", "", "1"));
                    mPalyTextLists.add(new VerticalTextViewBean(ComonUtils.getRedomNickname() + "刚刚发起了拼团...", "", "1"));
                    mPalyTextLists.add(new VerticalTextViewBean(ComonUtils.getRedomNickname() + "刚刚发起了拼团...", "", "1"));
                    mPalyTextLists.add(new VerticalTextViewBean(ComonUtils.getRedomNickname() + "刚刚发起了拼团...", "", "1"));
                }

            }
            tvPlayText.setmTexts(mPalyTextLists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSpellGoodsList(final List<AssembleListBean.DataBean.ListBean> bean) {
        ivAllUiLoading.setVisibility(View.GONE);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvSpellOrder.setLayoutManager(manager);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = view1.findViewById(R.id.iv_empty);
        TextView tvEmpty = view1.findViewById(R.id.tvEmpty);
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("暂无数据");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }

        spellOrderRvAdapter = new SpellOrderRvAdapter(R.layout.spell_order_rv_item, bean);
        spellOrderRvAdapter.setEmptyView(view1);
        rvSpellOrder.setAdapter(spellOrderRvAdapter);
        spellOrderRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapte, View view, int position) {
                // Opening detail requires a connection; the click position indexes the same list
                // the adapter was built with.
                if (Mutils.isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), SpellOrderGoodDecActivity.class);
                    intent.putExtra("spell_activity_id", bean.get(position).getId());
                    intent.putExtra("spell_goods_id", bean.get(position).getGoods_id());
                    startActivity(intent);
                } else {
                    ToastUtils.show("当前网络状态已断开,请检查您的网络设置");
                }

            }
        });
    }

    @Override
    public void notifyAdapter() {
        spellOrderRvAdapter.notifyDataSetChanged();
        rlRefresh.finishLoadmore();
    }

    /**
     * 设置滑动渐变色
     */
    private void setScrollListener() {
        try {
            ViewTreeObserver vto = llTopLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removed at once so the height is read and the scroll listener installed only
                    // on the first layout pass.
                    llTopLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    llTopLayoutHeight = llTopLayout.getHeight();


                    myScrollview.setOnScrollListener(new MyScrollView.OnScrollListener() {
                        @Override
                        public void onScroll(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                            // At or above the top, the bar and title text are fully transparent
                            // and the white message icon is used.
                            if (y <= 0) {
                                rlTitleWhite.setBackgroundColor(Color.argb(0, 255, 255, 255));
                                tvFirstPage.setVisibility(View.VISIBLE);
                                tvFirstPage.setTextColor(Color.argb(0, 255, 255, 255));
                                tvFirstPage.setText("首页");
                                ivMsgWhite.setWillNotDraw(true);
                                ivMsgWhite.setBackground(getResources().getDrawable(R.mipmap.msg_white));
                            } else if (y > 0 && y <= llTopLayoutHeight) {
                                // Alpha grows linearly with scroll offset; for example, with a
                                // height of 400 and y = 100, scale is 0.25, alpha is 63.75 and the
                                // cast gives 63.
                                float scale = (float) y / llTopLayoutHeight;
                                float alpha = (255 * scale);
                                // 只是layout背景透明
                                rlTitleWhite.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                                tvFirstPage.setVisibility(View.VISIBLE);
                                tvFirstPage.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                                tvFirstPage.setText("首页");
                                ivMsgWhite.setWillNotDraw(true);
                                ivMsgWhite.setBackground(getResources().getDrawable(R.mipmap.msg_white));

                            } else {
                                // Past the top layout, the bar is opaque white, the title turns
                                // black and reads "邻里拼团", and the grey message icon replaces the
                                // white one.
                                rlTitleWhite.setBackgroundColor(Color.argb(255, 255, 255, 255));
                                tvFirstPage.setVisibility(View.VISIBLE);
                                tvFirstPage.setTextColor(Color.argb(255, 0, 0, 0));
                                tvFirstPage.setText("邻里拼团");
                                ivMsgWhite.setWillNotDraw(true);
                                ivMsgWhite.setBackground(getResources().getDrawable(R.mipmap.msg_grey));
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * These four interface callbacks do nothing here; loading is shown by ivAllUiLoading, which
     * setSpellGoodsList hides.
     */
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

    @OnClick({R.id.iv_msg_white, R.id.ll_xfm, R.id.rl_activity_mj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_msg_white:
                if (!FastClickUtil.isFastClick(1500)) {
                    Intent intent1 = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_xfm:
                if (!FastClickUtil.isFastClick(1500)) {
                    Intent intent4 = new Intent(getActivity(), WaitUsedOrderActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.rl_activity_mj:
                if (!FastClickUtil.isFastClick(1500)) {
                    goToDiscountActivity();
                }
                break;
        }
    }

    /**
     * 进入优惠活动界面
     */
    private void goToDiscountActivity() {
        if (mDiscountMap == null) {
            ToastUtils.show("获取满减活动数据异常，请刷新后重试");
        } else {
            Intent intent = new Intent(getActivity(), DiscountForSaleActivity.class);
            intent.putExtra("store_name", mConvenienceStorexName);
            intent.putExtra("store_id", Integer.valueOf(mConvenienceStorexId));
            intent.putExtra("min_free_send", Float.valueOf(mConvenienceStorexMinSendPrice));
            intent.putExtra("key", Integer.valueOf((String) mDiscountMap.get("id")));
            // The cart totals are sent as zero from this page, and enter_flag carries 100.
            intent.putExtra("sum", 0);
            intent.putExtra("total_money", 0f);
            intent.putExtra("can_discount_money", 0f);
            intent.putExtra("total_discount_money", 0f);
            intent.putExtra("total_normal_money", 0f);
            intent.putExtra("total", Float.valueOf((String) mDiscountMap.get("full")));
            intent.putExtra("reduce", Float.valueOf((String) mDiscountMap.get("reduce")));
            intent.putExtra("enter_flag", 100);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNeighbouCircle(SwitchNeighborCircleEvent event) {
        RequestField.setTribeId(getActivity(), event.getEstateid());
        saveId();
    }

    private void saveId() {
        AroundSearchModel.getCurPCA(MyApplication.getInstanse().getmUid(), new ISearchCallback() {
            @Override
            public void fail(String errorMsg) {
                ToastUtils.show("省市区id获取失败");
            }

            @Override
            public void success(int curIndex, String sucResponse) {
                // The parsed ids are saved first because startRequestData reads them back from
                // shared preferences instead of taking them as an argument.
                int[] pca = SearchHelper.parsePCA(sucResponse);
                SearchHelper.saveToSp(getActivity(), pca);
                startRequestData();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations made in initData so no events or broadcasts reach the fragment
        // after its views are gone.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(pushSpellMsgBroadCastReceiver);
    }

    /**
     * Puts each pushed name at index 0 so it is the first ticker entry; a missing extra becomes
     * the text "null" through string concatenation.
     */
    class PushSpellMsgBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            tvPlayText.setBackgroundColor(0);
            final String pushUserName = intent.getStringExtra("pushUserName");
            mPalyTextLists.add(0, new VerticalTextViewBean(pushUserName + "刚刚发起了拼团...", "", "1"));
            tvPlayText.setmTexts(mPalyTextLists);
        }
    }
}
