/*
 * Drives a discovery screen made of four parts: a banner carousel, a card for the local
 * convenience store, a two-tab pager of activity lists, and a pop-up menu of activity and
 * group-chat shortcuts. initData registers for EventBus events, for a broadcast and for group-chat
 * callbacks from MainActivity, then loads the banner; the store card and the pager are loaded the
 * first time the fragment becomes visible. getShopData reads the saved tribe id, fetches the store
 * record and shows one of several panels based on its status fields, and the click handler reads
 * the fields it filled. A shared preference flag feeds the red dots on the menu icon and inside
 * the pop-up.
 */
package com.s296267833.ybs.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.activity.event.ReleaseEventActivity;
import com.s296267833.ybs.activity.find.FindBannerHolder;
import com.s296267833.ybs.activity.find.ShopAdmissionActivity;
import com.s296267833.ybs.activity.find.myactivities.activitiesList.ActivitiesViewPager;
import com.s296267833.ybs.activity.find.myactivities.activitiesList.CityFragment;
import com.s296267833.ybs.activity.find.myactivities.activitiesList.CommunityFragment;
import com.s296267833.ybs.activity.find.myactivities.activitiesList.MyActivitiesActivity;
import com.s296267833.ybs.activity.find.myactivities.groupChat.GroupChatMsgListActivity;
import com.s296267833.ybs.activity.h5.H5AdsGoldActivity;
import com.s296267833.ybs.activity.h5.H5BannerActivity;
import com.s296267833.ybs.activity.h5.H5WashingCarActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.SwitchNeighborCircleEvent;
import com.s296267833.ybs.adapter.find.FindVpAdapter;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.bean.find.FindBannerBean;
import com.s296267833.ybs.bean.find.FindShopMegBean;
import com.s296267833.ybs.bean.find.StoreStaus;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.OperateShoppingCarDb;
import com.s296267833.ybs.listitem.FindActivityRvItem;
import com.s296267833.ybs.present.TribePresenter;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;
import com.s296267833.ybs.util.http.ThreadUtils;
import com.s296267833.ybs.view.TribeView;
import com.s296267833.ybs.widget.CustomDialog;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by MainActivity. It takes EventBus neighbourhood-switch events, a broadcast that
 * reloads store and tabs, and new-message callbacks through the MainActivity.IGroupChatNewMsg
 * interface. It also handles clicks on its own views and on the rows of the pop-up menu.
 */
public class FindFragment extends BaseFragment<TribeView, TribePresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, MainActivity.IGroupChatNewMsg {

    /**
     * Request code passed to startActivityForResult for the shop-admission screen.
     * onActivityResult matches it to know when that screen has returned.
     */
    public static final int SHOP_ADMISSION = 9720;   //店铺入驻请求码
    /**
     * Bundle key for the store name that the store-detail click sends. The same bundle is also
     * stored on MyApplication.
     */
    public static final String STORENAME = "storeName";
    /**
     * Bundle key for the minimum delivery price that goes with the store-detail bundle.
     */
    public static final String SENDPRICE = "sendprice";
    @BindView(R.id.iv_three_line)
    ImageView ivThreeLine;
    @BindView(R.id.rl_three_line)
    RelativeLayout rlThreeLine;
    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;
    @BindView(R.id.iv_publish_activity)
    ImageView ivPublishActivity;
    @BindView(R.id.devide_line)
    View devide_line;
    @BindView(R.id.tl_selector)
    TabLayout tlSelector;
    @BindView(R.id.vp_content)
    ActivitiesViewPager vpContent;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;//顶部广告-轮播图
    @BindView(R.id.scrollview_find)
    ScrollView scrollView;

    @BindView(R.id.iv_banner_default)
    ImageView ivBannerDefault;
    @BindView(R.id.btn_apply_settled_shop)
    TextView btnApplySettledShop;
    /*没有超市*/
    @BindView(R.id.ll_advertising_gold)
    LinearLayout llAdvertisingGold;
    @BindView(R.id.ll_wash_car)
    LinearLayout llWashCar;
    @BindView(R.id.ll_group_purchase)
    LinearLayout llGroupPurchase;
    @BindView(R.id.ll_coming_soon)
    LinearLayout llComingSoon;

    /*暂停营业*/
    @BindView(R.id.ll_shop_pause_business)
    LinearLayout llShopPauseBusiness;
    @BindView(R.id.tv_business_time_pause)
    TextView tvBusinessTimePause;

    /*关门营业*/
    @BindView(R.id.ll_shop_close_business)
    LinearLayout llShopCloseBusiness;

    /*正常营业*/
    @BindView(R.id.ll_shop_business_normal)
    LinearLayout llShopBusinessNormal;
    @BindView(R.id.iv_shop_image)
    ImageView ivShopImage;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_is_where)
    TextView tvShopIsWhere;
    @BindView(R.id.tv_shop_distance)
    TextView tvShopDistance;
    @BindView(R.id.tv_business_time_normal)
    TextView tvBusinessTimeNormal;
    @BindView(R.id.tv_shop_normal_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_start_send_money)
    TextView tvStartSendMoney;


    /*加载失败*/
    @BindView(R.id.ll_shop_load_fail)
    LinearLayout llShopLoadFail;

    @BindView(R.id.ll_shop_no)
    LinearLayout llShopNo;


    private   List<FindActivityRvItem> data;
    private List<Fragment> fragmentList = new ArrayList<>();
    private CityFragment cityFragment;
    private CommunityFragment communityFragment;
    private FindVpAdapter vpAdapter;
    /**
     * The menu pop-up currently shown. showPopUpWindw replaces it, the popup's row clicks and the
     * scroll listener dismiss it, and it stays null until the menu first opens.
     */
    PopupWindow window;
    private CustomDialog customDialog;//加载框
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Banner link targets, indexed by the same position as bannerImages. The carousel click
     * handler looks a link up by the clicked page position.
     */
    private String[] bannerUrls;
    /**
     * Store phone, name and delivery price taken from the last store response that reached the
     * normal-business branch. They are read when the store card is clicked.
     */
    private String phone = "",
            mName,
            mSendprice;
    /**
     * Parsed store id, or 0 when the id text is not an integer.
     */
    private int mCurrentStoreId;
    /**
     * Timer behind the animated scroll that runs before the menu opens. It cancels itself in
     * onFinish.
     */
    CountDownTimer countDownTimer;
    private ChangeTribeReceiver changeTribeReceiver;
    /**
     * Cached copy of the saved group-chat flag. judgeIfHaveRedPoint and showPopUpWindw refresh it
     * from SPUtils before they use it.
     */
    private boolean  isHaveNewGroupChatMsg = false;
    private ImageView ivGroupChatRedPoint;
    /**
     * Timestamps in milliseconds used by setUserVisibleHint to limit store reloads. A lastTime of
     * 0 means the store has never been loaded by the visibility logic.
     */
    private long lastTime = 0, curTime = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_find;
    }

    @Override
    protected TribePresenter createPresenter() {
        return new TribePresenter();
    }

    @Override
    protected void initData() {
        // Registers for events here. onDestroyView undoes this, so EventBus delivery stops once
        // the view is torn down.
        EventBus.getDefault().register(this);
        // Installs this fragment as the static receiver of new-message callbacks, so MainActivity
        // can call haveNewMsg.
        MainActivity.mIGroupChatNewMsg = this;
        // The loading dialog must exist before getShopData runs, because that method shows and
        // dismisses it.
        customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        getBannerData();

        //设置广播对象
        changeTribeReceiver = new ChangeTribeReceiver();
        IntentFilter filterChangeTribe = new IntentFilter();
        // Custom broadcast action that triggers ChangeTribeReceiver. The receiver is registered on
        // the host activity and unregistered in onDestroy.
        filterChangeTribe.addAction("com.change..tribe");
        getActivity().registerReceiver(changeTribeReceiver, filterChangeTribe);
        // Closes the menu pop-up whenever the scroll view moves.
        setScrollViewListener();
    }


    /**
     * The scroll-change listener API only exists from API 23 (M). On older devices the pop-up is
     * not dismissed by scrolling.
     */
    private void setScrollViewListener() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The null check covers scrolls that happen before the menu has ever been
                    // opened.
                    if (window != null ) {
                        window.dismiss();
                    }
                }
            });
        }

    }

    /**
     * 注册接收小区转化成功的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNeighbouCircleSuccess(SwitchNeighborCircleEvent event) {
        // A neighbourhood switch always reloads the store card, however recently it was last
        // loaded.
        getShopData();
        // Moves the reload stamp to the last visible time so the ten-minute rule counts from
        // there. If curTime is still 0, lastTime becomes 0 and the next visibility is treated as a
        // first load.
        lastTime = curTime;
    }

    /**
     * 解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded so that a fragment that never registered does not hit EventBus's error for
        // unregistering an unknown subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /*
             *初始化TAB
             */
    private void initActivityVp() {
        // Builds new list fragments on every call. The pager reference and page index are passed
        // to their constructors, so each page can tell the pager its height.
        cityFragment = new CityFragment(vpContent, 0);
        communityFragment = new CommunityFragment(vpContent, 1);
        // The list is cleared first because this method runs on every visibility change and on
        // every tribe broadcast. Without that step the pager would show duplicate pages.
        fragmentList.clear();
        fragmentList.add(cityFragment);
        fragmentList.add(communityFragment);
        tlSelector.setTabTextColors(Color.parseColor("#6D6D6D"), Color.parseColor("#000000"));

        one = tlSelector.getTabAt(0);
        two = tlSelector.getTabAt(1);
        //当前Vp为Fragment的嵌套,此时子fragment调用的是getChildFragmentManager
        vpAdapter = new FindVpAdapter(fragmentList, getChildFragmentManager());
        // A limit of 2 keeps both list pages alive, so switching tabs does not rebuild them.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(vpAdapter);
        tlSelector.setupWithViewPager(vpContent);
        tlSelector.getSelectedTabPosition();
        //VP滑动嵌套，高度需要随子控件高度而变化
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager sits inside a ScrollView, so its height is reset to fit the selected
                // page. Otherwise the pager would keep the height of the previous page.
                vpContent.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sizes the pager for the first tab straight away, because onPageSelected does not fire
        // for the initial page.
        vpContent.resetHeight(0);


    }

    /**
     * 获取焦点检测是否
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // First visible time (lastTime is 0): stamps the time and loads the store, tabs and red
        // dot. Later visible times always rebuild the tabs and red dot, but reload the store only
        // when more than 10*60*1000 = 600000 ms have passed.
        if(lastTime == 0){
            if (isVisibleToUser) {
                lastTime = System.currentTimeMillis();
                getShopData();
                initActivityVp();
                judgeIfHaveRedPoint();
            }
        }else{
            if (isVisibleToUser) {
                judgeIfHaveRedPoint();
                initActivityVp();
                curTime = System.currentTimeMillis();
                // Example: lastTime 1000000 and curTime 1700000 give a gap of 700000, which is
                // more than 600000, so the store is fetched again and the stamp moves. A gap of
                // 300000 skips the fetch and keeps the old stamp.
                if(curTime - lastTime > 10*60*1000){
                    getShopData();
                    lastTime = curTime;
                }
            }
        }
    }

    private void judgeIfHaveRedPoint(){
        // Reads the flag written by haveNewMsg and cleared by the group-chat click. A missing
        // value defaults to false, which hides the dot.
        isHaveNewGroupChatMsg = (boolean) SPUtils.get(getActivity(), "get_if_have_group_chat_msg", false);
        if(isHaveNewGroupChatMsg){
            ivRedPoint.setVisibility(View.VISIBLE);
        }else{
            ivRedPoint.setVisibility(View.GONE);
        }
    }
    /*
   重写生命周期
    */
    @Override
    public void onResume() {
        super.onResume();
        // Retries the banner only while the placeholder is showing, which happens after an empty
        // or failed load, and only with a live connection.
        if (ivBannerDefault.getVisibility() == View.VISIBLE && NetUtils.isConnected(getContext())) {
            getBannerData();
        }

    }

    /*
    判断自己是否提交过申请
     */
    public void getIsHaveApply() {
        String tribeId = (String) SPUtils.get(getActivity(), "user_default_tribe_id_", "");
        // The path is built from the user id, the saved tribe id and a fixed trailing segment. An
        // empty tribe id leaves an empty path segment.
        String url = UrlConfig.checkIsHaveApply + MyApplication.getInstanse().getmUid() + "/" + tribeId + "/" + 1;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object json) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(json.toString());
                    String code = obj.getString("code");
                    // A code of "200" greys out and disables the apply button. This matches the
                    // state onActivityResult sets after a successful application.
                    if (code.equals("200")) {
                        btnApplySettledShop.setBackground(getResources().getDrawable(R.drawable.bank_card_show_no));
                        btnApplySettledShop.setEnabled(false);
                    } else if (code.equals("201")) {
                        btnApplySettledShop.setBackground(getResources().getDrawable(R.drawable.bank_card_delete));
                        btnApplySettledShop.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String json) {
            }
        });
    }


    /*
    获取店铺的信息
     */
    private void getShopData() {

        // The dialog is shown before the tribe check, so every exit path has to dismiss it. Both
        // the empty-id branch and both network callbacks do so.
        customDialog.show();
        try {
            String tribeId = (String) SPUtils.get(getActivity(), "user_default_tribe_id_", "");
            // Without a saved tribe id no request is sent. The user only sees a toast.
            if (tribeId != null && !tribeId.equals("")) {
                String url = UrlConfig.getFindShopMsg + 1
                        + "?buluo_id=" + tribeId;
                OkHttp_FTHUtil.Get(url, false, new OkHttp_FTHUtil.OkHttpsRequest() {
                    @Override
                    public void onFailure(final String e) {
                        // Both callbacks route their view updates through ThreadUtils.setMethod
                        // with the host activity, rather than touching views from the callback
                        // directly.
                        ThreadUtils.setMethod(getActivity(), new ThreadUtils.ThreadUtil() {
                            @Override
                            public void run(Activity activity) throws IllegalAccessException {
                                customDialog.dismiss();
                                ToastUtils.show(e);
                                // On network failure only the load-fail panel is shown. Clicking
                                // it calls getShopData again through onViewClicked.
                                llShopLoadFail.setVisibility(View.VISIBLE);
                                llShopNo.setVisibility(View.GONE);
                                llShopCloseBusiness.setVisibility(View.GONE);
                                llShopPauseBusiness.setVisibility(View.GONE);
                                llShopBusinessNormal.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String action, final String response) {
                        ThreadUtils.setMethod(getActivity(), new ThreadUtils.ThreadUtil() {
                            @Override
                            public void run(Activity activity) throws IllegalAccessException {
                                // Hides the load-fail panel before parsing, so a retry that
                                // succeeds clears the error state.
                                customDialog.dismiss();
                                llShopLoadFail.setVisibility(View.GONE);
                                try {
                                    JSONArray retvalue = new JSONObject(response).getJSONArray("retvalue");
                                    // An empty retvalue array means the tribe has no store. The
                                    // screen shows the no-store panel and then checks whether this
                                    // user has already applied to open one.
                                    if(retvalue.length() == 0){
                                        llShopNo.setVisibility(View.VISIBLE);
                                        llShopCloseBusiness.setVisibility(View.GONE);
                                        llShopPauseBusiness.setVisibility(View.GONE);
                                        llShopBusinessNormal.setVisibility(View.GONE);
                                        // Called only in the no-store case, because the apply
                                        // button lives in that panel.
                                        getIsHaveApply();
                                    }else{
                                        // The response is parsed twice: the bean supplies the null
                                        // checks and the delivery price, and the raw JSONObject
                                        // supplies the other fields. Only the first array element
                                        // is used.
                                        FindShopMegBean findShopMegBean = JsonUtil.fastBean(response, FindShopMegBean.class);
                                        FindShopMegBean.RetvalueBean retvalueBean = findShopMegBean.getRetvalue().get(0);
                                        // Both status fields must be present. If either is null,
                                        // the else branch below shows the load-fail and closed
                                        // panels together.
                                        if(retvalueBean.getShow_status() != null && retvalueBean.getYstatus() != null){
                                            // getString throws when a key is missing. The catch at
                                            // the bottom then turns that into the "-1" toast, and
                                            // the panels stay as they were.
                                            JSONObject object = (JSONObject) retvalue.get(0);
                                            String show_status = object.getString("show_status");
                                            String ystatus = object.getString("ystatus");
                                            String image = object.getString("image");
                                            mName = object.getString("name");
                                            String beginTime = object.getString("beginTime");
                                            String endTime = object.getString("endTime");
                                            phone = object.getString("phone");
                                            String id = object.getString("id");
                                            String sendprice = object.getString("sendprice");
                                            String address = object.getString("address");

                                            // show_status "1" means the store is listed, and
                                            // ystatus then picks normal ("2") or paused ("1"). Any
                                            // other ystatus changes no panel beyond the load-fail
                                            // one already hidden.
                                            if(show_status != null && ystatus != null){
                                                if(show_status.equals("1")){
                                                    //正常营业
                                                    if(ystatus.equals("2")){
                                                        // Normal business: only the detail card is visible,
                                                        // and it is filled from the record fields.
                                                        llShopNo.setVisibility(View.GONE);
                                                        llShopCloseBusiness.setVisibility(View.GONE);
                                                        llShopPauseBusiness.setVisibility(View.GONE);
                                                        llShopBusinessNormal.setVisibility(View.VISIBLE);
                                                        llShopLoadFail.setVisibility(View.GONE);

                                                        // Compares with the literal text "null" because
                                                        // org.json's getString turns a JSON null into that
                                                        // string. In that case the bundled default image is
                                                        // loaded instead.
                                                        if (image != null && !image.equals("") && !image.equals("null")) {
                                                            Glide.with(getActivity()).load(image).into(ivShopImage);
                                                        } else {
                                                            Glide.with(getActivity()).load(getResources().getDrawable(R.mipmap.shop_default)).into(ivShopImage);
                                                        }
                                                        // An empty or "null" name shows a default label
                                                        // instead.
                                                        if (mName != null && !mName.equals("") && !mName.equals("null")) {
                                                            tvShopName.setText(mName);
                                                        } else {
                                                            tvShopName.setText("便利店");
                                                        }
                                                        // getString never returns null, so the time range is
                                                        // always shown and can read "null-null" when the
                                                        // fields are null.
                                                        if (beginTime != null && endTime != null) {
                                                            tvBusinessTimeNormal.setText("营业时间:" + beginTime + "-" + endTime);
                                                        } else {
                                                            tvBusinessTimeNormal.setText("营业时间:未知");
                                                        }
                                                        // Example: id "17" gives 17, while "abc" or "null"
                                                        // throws and gives 0. The value is later sent to the
                                                        // detail screen under "current_store_id".
                                                        try {
                                                            mCurrentStoreId = Integer.valueOf(id);
                                                        } catch (Exception e) {
                                                            mCurrentStoreId = 0;
                                                        }
                                                        mSendprice = sendprice;
                                                        // The field ends up holding the bean's value, which
                                                        // overwrites the raw string assigned just above. The
                                                        // label below still formats the raw string.
                                                        mSendprice = retvalueBean.getSendprice();
                                                        // Example: sendprice "15" shows as "￥15". The text
                                                        // "null" shows "￥0.00", and both branches set the
                                                        // same start icon.
                                                        if (sendprice != null && !sendprice.equals("null")){
                                                            tvStartSendMoney.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ico_start), null, null, null);
                                                            tvStartSendMoney.setText(String.valueOf("￥" + sendprice));
                                                        }else {
                                                            tvStartSendMoney.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ico_start), null, null, null);
                                                            tvStartSendMoney.setText(String.valueOf("￥0.00"));
                                                        }

                                                        // Shows the address only when it is non-empty and
                                                        // not "null". Otherwise a placeholder label is
                                                        // shown.
                                                        if(address!=null&&!address.equals("")&&!address.equals("null")){
                                                            tvShopAddress.setText(String.valueOf(address));
                                                        }else{
                                                            tvShopAddress.setText("地址：未知");
                                                        }

                                                    }else if(ystatus.equals("1")){
                                                        //暂停营业
                                                        llShopNo.setVisibility(View.GONE);
                                                        // Paused business: only the paused panel is visible,
                                                        // with its hours shown as the raw begin-end text.
                                                        llShopCloseBusiness.setVisibility(View.GONE);
                                                        llShopPauseBusiness.setVisibility(View.VISIBLE);
                                                        llShopBusinessNormal.setVisibility(View.GONE);
                                                        llShopLoadFail.setVisibility(View.GONE);
                                                        tvBusinessTimePause.setText("营业时间:" + beginTime + "-" + endTime);
                                                    }

                                                }else{
                                                    //关闭营业
                                                    llShopNo.setVisibility(View.GONE);
                                                    // Any show_status other than "1" counts as closed,
                                                    // and only the closed panel is visible.
                                                    llShopCloseBusiness.setVisibility(View.VISIBLE);
                                                    llShopPauseBusiness.setVisibility(View.GONE);
                                                    llShopBusinessNormal.setVisibility(View.GONE);
                                                    llShopLoadFail.setVisibility(View.GONE);
                                                }

                                            }else{
                                                //关闭营业
                                                llShopNo.setVisibility(View.GONE);
                                                // Reached when getString returned null for a status.
                                                // Like a non-"1" status, it shows the closed panel.
                                                llShopCloseBusiness.setVisibility(View.VISIBLE);
                                                llShopPauseBusiness.setVisibility(View.GONE);
                                                llShopBusinessNormal.setVisibility(View.GONE);
                                                llShopLoadFail.setVisibility(View.GONE);
                                            }
                                        }else{
                                            llShopNo.setVisibility(View.GONE);
                                            llShopLoadFail.setVisibility(View.VISIBLE);
                                            llShopCloseBusiness.setVisibility(View.VISIBLE);
                                            llShopPauseBusiness.setVisibility(View.GONE);
                                            llShopBusinessNormal.setVisibility(View.GONE);
                                        }


                                    }

                                } catch (Exception e) {
                                    // Covers JSON errors and a missing first element. The panels
                                    // keep their state and only the "-1" toast tells the user.
                                    e.printStackTrace();
                                    ToastUtils.show("获取店铺信息失败-1！");
                                }
                            }
                        });
                    }
                });
            } else {
                // The empty-tribe path: shows the "-2" toast and dismisses the dialog that was
                // opened above.
                ToastUtils.show("获取店铺信息失败-2！");
                customDialog.dismiss();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /*
    获取轮播图图片url
     */
    private void getBannerData() {
        // Fetches the banner list. An empty list or a request error both swap the carousel for the
        // static default image, which onResume then retries.
        HttpUtil.sendGetHttp(UrlConfig.getFindBannerImg, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object json) {
                FindBannerBean findBannerBean = JsonUtil.fastBean(json.toString(), FindBannerBean.class);
                List<FindBannerBean.RetvalueBean> retvalue = findBannerBean.getRetvalue();
                // An empty list is treated as no banner. The previous images and links are kept
                // but stay hidden.
                if (retvalue.size() == 0) {
                    convenientBanner.setVisibility(View.GONE);
                    ivBannerDefault.setVisibility(View.VISIBLE);
                } else {
                    convenientBanner.setVisibility(View.VISIBLE);
                    ivBannerDefault.setVisibility(View.GONE);
                    // bannerUrls is replaced and bannerImages is cleared on each load.
                    bannerUrls = new String[retvalue.size()];
                    bannerImages.clear();
                    // Example: three entries fill bannerImages[0..2] with image URLs and
                    // bannerUrls[0..2] with links. Page 1 then opens the link at bannerUrls[1].
                    for (int i = 0; i < retvalue.size(); i++) {
                        String url = retvalue.get(i).getUrl();
                        bannerImages.add(url);
                        bannerUrls[i] = retvalue.get(i).getLink();
                    }
                    // The pages are rebuilt only after both arrays are filled, so every page
                    // position has a matching link.
                    setBannerImg();
                }
            }

            @Override
            public void onError(String json) {
                convenientBanner.setVisibility(View.GONE);
                ivBannerDefault.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setBannerImg() {
        // Each call to setPages hands the carousel the current image list. Pages turn
        // automatically every 3000 ms, and the two indicator drawables mark unselected and
        // selected pages.
        convenientBanner.setPages(
                new CBViewHolderCreator<FindBannerHolder>() {
                    @Override
                    public FindBannerHolder createHolder() {
                        return new FindBannerHolder();
                    }
                }, bannerImages)
                .setPointViewVisible(true)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.mipmap.banner_not_select, R.mipmap.banner_isselect})
                //设置指示器的方向（左、中、右）
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Reads the link from the array filled during the same load as the pages,
                        // so positions line up.
                        String bannerUrl = bannerUrls[position];
                        // Null, empty, the text "null" and "#" mean the banner has no target, so
                        // the click does nothing. Any other value opens in H5BannerActivity.
                        if (bannerUrl != null && !bannerUrl.equals("") && !bannerUrl.equals("null") && !bannerUrl.equals("#")) {
                            Intent intent = new Intent(getActivity(), H5BannerActivity.class);
                            intent.putExtra("bannerUrl", bannerUrl);
                            startActivity(intent);
                        }

                    }
                });

    }


    @Override
    public void haveNewMsg(boolean isNew) {
        // Persists the flag before refreshing the dot, so the pop-up, which reads the same key,
        // agrees with the menu icon.
        SPUtils.put(getActivity(), "get_if_have_group_chat_msg", isNew);
        judgeIfHaveRedPoint();
    }

    /**
     * Inner receiver that reloads the store card and rebuilds the tabs whenever the custom action
     * registered in initData is broadcast.
     */
    public class ChangeTribeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The store reload goes through getShopData, so it still shows the dialog and skips
            // the ten-minute rule.
            FindFragment.this.getShopData();
            FindFragment.this.initActivityVp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registerReceiver call in initData on the same activity.
        getActivity().unregisterReceiver(changeTribeReceiver);
    }

    @OnClick({R.id.btn_apply_settled_shop, R.id.rl_three_line,
            R.id.ll_shop_load_fail, R.id.ll_advertising_gold, R.id.ll_wash_car,
            R.id.ll_group_purchase, R.id.ll_coming_soon, R.id.iv_publish_activity, R.id.ll_shop_business_normal})
    public void onViewClicked(View view) {
        // Clicks that arrive too fast after the previous one, as judged by FastClickUtil, are
        // dropped entirely.
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                // The apply button does not open the form directly. It first asks the server
                // whether the user already owns a store anywhere.
                case R.id.btn_apply_settled_shop:
                    //店铺入住
                    getStoreStatus();
                    break;
                case R.id.iv_publish_activity:
                    startActivity(new Intent(getActivity(), ReleaseEventActivity.class));
                    break;
                case R.id.ll_advertising_gold:
                    //观看广告兑换金币
                    if (NetUtils.isConnected(getContext())) {
                        // Each H5 entry needs a network connection. Offline, the user gets the
                        // disconnect toast instead of a page.
                        startActivity(H5AdsGoldActivity.class, null);
                    } else {
                        ToastUtils.show("当前网络连接已经断开，请检查您的网络设置");
                    }
                    break;
                case R.id.ll_wash_car:
                    //洗车服务
                    if (NetUtils.isConnected(getContext())) {
                        startActivity(H5WashingCarActivity.class, null);
                    } else {
                        ToastUtils.show("当前网络连接已经断开，请检查您的网络设置");
                    }
                    break;
                case R.id.ll_group_purchase:
                    //管家小店
                    if (NetUtils.isConnected(getContext())) {
                        // Both branches of this entry only show a toast.
                        ToastUtils.show("管家小店，敬请期待");
                    } else {
                        ToastUtils.show("当前网络连接已经断开，请检查您的网络设置");
                    }

                    break;
                case R.id.ll_coming_soon:
                    //敬请期待
                    ToastUtils.show("敬请期待");
                    break;
                case R.id.rl_three_line:
                    // Measures how much space sits below the menu icon. If it is less than the
                    // dp_158 dimension, the page is scrolled first so the pop-up has room.
                    int[] location = new int[2];
                    ivThreeLine.getLocationOnScreen(location);
                    int mViewHeight = location[1];
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    //获取屏幕的高度
                    int mWindowHeight = dm.heightPixels;
                    // Half of the distance from the icon's top to the bottom of the screen.
                    // Example: screen 1920 px and icon top 1700 px give 110 px.
                    int maginTopHeight = (mWindowHeight - mViewHeight) / 2;

                    // Example: if dp_158 resolves to 400 px, then v = 400 - 110 = 290. The scroll
                    // target becomes 1700 + 290 plus the dp_50 dimension, and the pop-up opens
                    // once the scroll ends.
                    if (maginTopHeight < getResources().getDimension(R.dimen.dp_158)) {
                        int v = (int) getResources().getDimension(R.dimen.dp_158) - maginTopHeight;
                        setThreadMakeScrollview(mViewHeight + v + (int) getResources().getDimension(R.dimen.dp_50));
                    } else {
                        showPopUpWindw();
                    }

                    break;

                // Retry after a failed store load. It goes through the same dialog and panel
                // logic.
                case R.id.ll_shop_load_fail:
                    //加载失败，重新加载
                    getShopData();
                    break;

                case R.id.ll_shop_business_normal:
                    //点击进入商铺详情
                    OperateShoppingCarDb.deleteShoppingCarTable();
                    // Clears the shopping-cart table before opening the store, so no cart from
                    // another store carries over.
                    Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                    intent.putExtra("phone", phone);
                    Bundle bundle = new Bundle();
                    bundle.putInt("current_store_id", mCurrentStoreId);
                    bundle.putString(SENDPRICE, mSendprice);
                    bundle.putString(STORENAME, mName);
                    intent.putExtras(bundle);
                    // The same bundle goes both into the intent and onto the application object,
                    // so later screens can read the store info without the intent.
                    MyApplication.getInstanse().shopInfopBundle = bundle;
                    getActivity().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    private void setThreadMakeScrollview(int scrollHeight) {
        // Splits the scroll into steps of scrollHeight/100 pixels using integer division. Example:
        // 2290 gives 22 px per step.
        final int i = scrollHeight / 100;
        // Runs for 1000 ms with a tick every 10 ms, so about 100 steps add up to roughly the
        // requested distance over one second.
        countDownTimer = new CountDownTimer(1000, 10) {
            @Override
            public void onTick(long l) {
                scrollView.scrollBy(0, i);
            }

            @Override
            public void onFinish() {
                // Opens the menu only after the animated scroll has ended, so it is placed against
                // the scrolled layout.
                countDownTimer.cancel();
                showPopUpWindw();
            }
        };
        countDownTimer.start();
    }

    /*
    显示PopupWindow
     */
    private void showPopUpWindw() {

        // Inflates a new menu view on every open and replaces the window field. The red-dot view
        // reference is updated to the new pop-up.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.find_activities_opoupwindow, null, false);
        // The pop-up is focusable, which the final true argument sets. Together with the
        // transparent background and outside touch, a tap outside closes it.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background drawable set above is what lets outside touches dismiss the
        // pop-up.
        window.setOutsideTouchable(true);

        //设置popupWindow可触摸
        window.setTouchable(true);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        //PopupWindow显示的位置的x点
        int width = wm.getDefaultDisplay().getWidth();

        // Anchors the pop-up under the divider line and shifts it right to the screen width minus
        // 130 dp. The menu therefore lines up with the right edge.
        window.showAsDropDown(devide_line, width - DisplayUtil.dip2px(getActivity(), 130), DisplayUtil.px2dip(getActivity(), -getResources().getDimension(R.dimen.dp_0)));
        //初始化弹窗内的点击事件
        TextView tvMyPartIn = contentView.findViewById(R.id.tv_my_part_in);
        TextView tvMyPublish = contentView.findViewById(R.id.tv_my_publish);
        RelativeLayout rlGroupChat = contentView.findViewById(R.id.rl_group_chat);
        ivGroupChatRedPoint = contentView.findViewById(R.id.iv_group_chat_red_point);

        // Reads the same preference flag as the menu icon's dot, so the group-chat row shows a dot
        // exactly when the icon does.
        isHaveNewGroupChatMsg = (boolean) SPUtils.get(getActivity(), "get_if_have_group_chat_msg", false);
        if(isHaveNewGroupChatMsg){
            ivGroupChatRedPoint.setVisibility(View.VISIBLE);
        }else{
            ivGroupChatRedPoint.setVisibility(View.GONE);
        }
        // The rows route to this fragment's onClick, which tells them apart by view id.
        tvMyPartIn.setOnClickListener(this);
        tvMyPublish.setOnClickListener(this);
        rlGroupChat.setOnClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row dismisses the pop-up before opening its screen. "activitiesType" is 1 for
            // joined activities and 2 for published ones.
            case R.id.tv_my_part_in:
                //查看已报名的活动
                window.dismiss();
                Intent intentLookActivities = new Intent(getActivity(), MyActivitiesActivity.class);
                intentLookActivities.putExtra("activitiesType", 1);
                startActivity(intentLookActivities);
                break;
            case R.id.tv_my_publish:
                //查看自己发布的活动
                window.dismiss();
                Intent intent = new Intent(getActivity(), MyActivitiesActivity.class);
                intent.putExtra("activitiesType", 2);
                startActivity(intent);
                break;
            case R.id.rl_group_chat:
                //群聊
                window.dismiss();
                // Opening group chat clears both dots and the saved flag, so they stay hidden
                // until haveNewMsg sets the flag again.
                ivGroupChatRedPoint.setVisibility(View.GONE);
                ivRedPoint.setVisibility(View.GONE);
                SPUtils.put(getActivity(), "get_if_have_group_chat_msg", false);
                startActivity(GroupChatMsgListActivity.class, null);

                break;
            default:
                break;

        }
    }

    /*
    查询商家入驻状态
     */
    private void getStoreStatus() {
        // Asks for the user's store status using the user id and the app key.
        String url = UrlConfig.getStoreStatus + "/" + MyApplication.getInstanse().getmUid() + "/" + UrlConfig.appKey;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object json) {

                try {
                    JSONObject obj = new JSONObject(json.toString());
                    StoreStaus storeStaus = StoreStaus.getStoreStatus(obj);
                    String code = obj.getString("code");
                    // Any code other than "200" shows the server's msg text. A JSON error is only
                    // logged.
                    if (code.equals("200")) {
                        // A non-zero size means the user already runs a store in another tribe, so
                        // the application is blocked with a toast.
                        if (storeStaus.getSize() != 0) {
                            ToastUtils.show("当前用户在其它部落已入驻便利店！");
                        } else {
                            //没入住
                            /*
                            1、跳转入住页面
                            2、先删除数据库购物车
                             */
                            OperateShoppingCarDb.deleteShoppingCarTable();
                            // Started for a result so that onActivityResult can lock the apply
                            // button after a successful submission.
                            Intent intent1 = new Intent(getActivity(), ShopAdmissionActivity.class);
                            startActivityForResult(intent1, SHOP_ADMISSION);
                        }
                    } else {
                        ToastUtils.show(obj.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String json) {
            }
        });
    }


    private void washindCar() {
        String userAreaid = (String) SPUtils.get(getContext(), "user_current_area_id", "");
        if (TextUtils.isEmpty(userAreaid)) {
            ToastUtils.show("请求错误，请稍后重试！");
        } else {
            String url = "http://hd.example/index.php?action=test&do=index&xianid=" + userAreaid;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onSuccess(Object json) {
                    llWashCar.setEnabled(true);
                    String s = json.toString();
                    if (!s.startsWith("<!DOCTYPE html>")) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            String code = object.getString("code");
                            if ("1".equals(code)) {
                                ToastUtils.show("您所在的区域暂时没有开通此服务，敬请期待");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }

                @Override
                public void onError(String json) {
                    llWashCar.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the shop-admission result is handled. Other request codes fall through, and a null
        // data intent leaves the button unchanged.
        switch (requestCode) {
            case SHOP_ADMISSION:
                //店铺入驻申请成功后，将按钮设置不可申请
                if (data != null) {
                    // A true "subitApplyIsSuccess" extra applies the same disabled look that a
                    // "200" from getIsHaveApply gives.
                    boolean isDeleteDynamic = data.getBooleanExtra("subitApplyIsSuccess", false);
                    if (isDeleteDynamic) {
                        btnApplySettledShop.setBackground(getResources().getDrawable(R.drawable.bank_card_show_no));
                        btnApplySettledShop.setEnabled(false);
                    }
                }
                break;
        }
    }
}
