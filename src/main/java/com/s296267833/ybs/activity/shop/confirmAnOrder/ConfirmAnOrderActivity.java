/*
 * Runs the checkout screen for a convenience-store cart: it shows the goods passed in the intent,
 * loads the user's default address and the shop's data, lets the user choose delivery or pickup,
 * then saves and pays for the order. A pay click asks ConvenienceBiz for shop data. getshopStatus
 * with status 2 either saves a new order through getSaveOrder, whose saveOrder callback calls
 * payJudge, or goes straight to payJudge for an order that already exists. payJudge either
 * re-checks the discount activity or calls pay, which requests WeChat or Alipay parameters, and
 * the getWxParameter or getZfbParameter callback launches the payment SDK. Much of this hangs on
 * shared state: mOrderId, takeWay, payWay, defaultSite, pickUpByCustomerBean, and the
 * application-wide bundle, orderIdGloba and orderStateGloba. Address edits arrive by a local
 * broadcast, and pickup details arrive by EventBus.
 */
package com.s296267833.ybs.activity.shop.confirmAnOrder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.order.OrderManagerActivity;
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.activity.event.ReleaseEventActivity;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.CleanShoppingCarEvent;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;
import com.s296267833.ybs.activity.shop.newOrder.OrdersManagerActivity;
import com.s296267833.ybs.adapter.confirmAnOrder.PaymentAdapter;
import com.s296267833.ybs.adapter.confirmAnOrder.ViewPagerAdapter;
import com.s296267833.ybs.adapter.convenienceStore.order.ConfimAnOrderGoodsAdapter;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.PayResult;
import com.s296267833.ybs.bean.conFirmAnOrder.AddressBean;
import com.s296267833.ybs.bean.conFirmAnOrder.PaymentBean;
import com.s296267833.ybs.bean.conFirmAnOrder.PickUpByCustomerBean;
import com.s296267833.ybs.bean.conFirmAnOrder.ShopMessageBean;
import com.s296267833.ybs.bean.conFirmAnOrder.WxParameterBean;
import com.s296267833.ybs.bean.convenienceStore.ConfirmOrderGoogsBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.biz.ConfirmAnOrderBiz;
import com.s296267833.ybs.biz.ConvenienceBiz;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.implementation.confirmAnOrder.ConfirmAnOrderViewImp;
import com.s296267833.ybs.implementation.event.ConvenienceViewImp;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.StreamTool;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;
import com.s296267833.ybs.util.keyboardChangeListener;
import com.s296267833.ybs.widget.CustomDialog;
import com.s296267833.ybs.widget.MyListView;
import com.s296267833.ybs.widget.MyTabLayout;
import com.s296267833.ybs.widget.VpSwipeRefreshLayout;
import com.s296267833.ybs.widget.pile.CircleImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class ConfirmAnOrderActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ConfirmAnOrderViewImp, ConvenienceViewImp, keyboardChangeListener.keyboardListener {

    /**
     * Intent extra key for the serializable list of cart goods; getIntentDate reads it and passes
     * it to the goods adapter and to getSaveOrder.
     */
    public static final String KEY_SHOP_CAR_GOODS_LIST = "shopping_car_goods_list";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private VpSwipeRefreshLayout mSwipeRefreshLayout;
    private ScrollView mSl;
    private TabLayout mToolbarTab;
    private ViewPager mMainVpContainer;
    private CircleImageView mIvShopHeader;
    private TextView mTvShopName;
    private MyListView mRvShowOrderList;
    private MyListView mLvPayment;
    private EditText mEtNote;
    private TextView mTvShowTotal;
    private LinearLayout mLlActivity;
    private RelativeLayout mRlPreferential;
    private TextView mTvSubtotal;
    private TextView mTvPreferential;
    private Button mBtnPay;
    /**
     * Where the last touch on the pager went down; ACTION_MOVE compares against this point to tell
     * a horizontal drag from a vertical one.
     */
    private float startX;
    private float startY;
    private float maragin;
    private ConvenienceBiz convenienceBiz;
    /**
     * User id taken from MyApplication in getIntentDate; it is sent as a string in the address and
     * save-order requests.
     */
    private int uid;
    private ShopMessageBean shopMessageBean;
    private CustomDialog customDialog;
    private BroadcastReceivers broadcastReceivers;
    private int tribeId;
    /**
     * Payment method code: pay() treats 1 as WeChat and 2 as Alipay, and onClick refuses to start
     * when it is 0. It defaults to 1 and can be overridden by the "payWay" extra or by picking an
     * item in the payment list.
     */
    private int payWay = 1;
    private BaseDialog baseDialog;
    /**
     * Total to pay from the "should_pay_money" extra, rounded to two decimals; it is only shown in
     * the total label.
     */
    private double strtotal;
    private AddressBean defaultSite;
    /**
     * Note loaded for an existing order through getOrderNote. While it stays null, onRefresh
     * treats the order details as not yet loaded.
     */
    private String orderNote = null;
    private ConfirmAnOrderBiz confirmAnOrderBiz;
    /**
     * Order state from the "currentStateOrderId" extra, -1 when absent. The value 1 makes
     * getshopStatus pay the existing order without checking address or pickup.
     */
    private int currentStateOrderId;
    /**
     * Id of the saved order; 0 means nothing has been saved yet. It comes from the "mOrderId"
     * extra or from saveOrder, and it decides whether back navigation returns a result or opens
     * the order list.
     */
    private int mOrderId;
    /**
     * True while a pull-to-refresh runs, so showDialog and dissmissDialog leave the loading dialog
     * alone and only the swipe spinner shows progress.
     */
    private boolean isRefreshUnder = false;
    /**
     * Passed as the last argument of getShopData. It is true only for the request started by the
     * pay button, and onRestart and onRefresh reset it.
     */
    private boolean isShowGoodsState = false;
    /**
     * Receiving method: 0 is delivery to defaultSite and 1 is pickup using pickUpByCustomerBean.
     * getshopMessage sets it from the shop's options and the tab listener sets it from the tab
     * position.
     */
    private int takeWay = 0;
    private PickUpByCustomerBean pickUpByCustomerBean;
    /**
     * Set by the broadcast receiver before it reloads the default site, so the getshopMessage that
     * follows keeps the current tabs and takeWay instead of rebuilding them; onRefresh clears it.
     */
    boolean selectAddressReturn = false;
    /**
     * Whether the cart has a full-reduction activity, from the "is_there_any_activity" extra; when
     * true, payJudge asks the server to re-check it before paying.
     */
    private boolean isThereAnyActivity;
    /**
     * Discount amount rounded to two decimals; a value above zero makes a vanished activity prompt
     * the user before paying.
     */
    private double preferential = 0;
    /**
     * Store id from the "store_id" extra, -1 when absent; it is sent when a new order is saved.
     */
    private int mCurrentStoreId;
    private keyboardChangeListener keyboardChangeListener;
    private List<ConfirmOrderGoogsBean> mShopCarGoodsList;

    /**
     * Builds the screen and registers this activity with orderAppManager, EventBus, the keyboard
     * listener and an address broadcast receiver, all of which onDestroy undoes except the
     * keyboard listener. It then reads the intent and, for an existing order, loads its details.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_an_order);
        MyApplication.getInstanse().orderAppManager.addActivity(this);
        // Registration is needed for updatePickUpByCustomer to receive pickup time and phone
        // updates.
        EventBus.getDefault().register(this);
        keyboardChangeListener = new keyboardChangeListener(ConfirmAnOrderActivity.this);
        keyboardChangeListener.setKeyboardLisener(this);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        assignViews();
        broadcastReceivers = new BroadcastReceivers();
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from this
        // app reach it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.balance_activity"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.balance_activity"));
        }
        convenienceBiz = new ConvenienceBiz(this, this);
        confirmAnOrderBiz = new ConfirmAnOrderBiz(this, this);
        // Must run after assignViews and after confirmAnOrderBiz is built: it writes into the
        // views, and through setAdapter it immediately calls confirmAnOrderBiz.getDefaultSite.
        getIntentDate();
        // An existing order has its details fetched here; the note comes back through
        // getOrderNote.
        if (mOrderId != 0) {
            confirmAnOrderBiz.getOrderDetails(mOrderId + "");
        }
        // A new order must not reuse the pickup time and phone that an earlier pay() left in the
        // application bundle.
        if (MyApplication.getInstanse().bundle != null && mOrderId == 0) {
            MyApplication.getInstanse().bundle.remove("ztTime");
            MyApplication.getInstanse().bundle.remove("ztPhone");
        }
        if (MyApplication.getInstanse().bundle != null) {
            HttpLogger.i(MyApplication.getInstanse().bundle.getString("ztTime"));
            // A stored, non-empty pickup time means the last payment used pickup, so the pager is
            // asked to show its second page.
            if (MyApplication.getInstanse().bundle.getString("ztTime") != null && !"".equals(MyApplication.getInstanse().bundle.getString("ztTime"))) {
                mMainVpContainer.setCurrentItem(1);
            }
        }
    }

    /**
     * On devices whose brand contains "OPPO", a WeChat result of 200 recorded on the application
     * moves straight to the success page when the screen comes back, and this screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.BRAND.contains("OPPO")) {
            if (MyApplication.getInstanse().wxPayResult == 200) {
                startActivity(new Intent(this, PaySuccessXBActivity.class));
                finish();
            }
        }
    }

    /**
     * Looks up every view, sets the title, and wires the back icon, pull-to-refresh, the note
     * filter and the pay button.
     */
    private void assignViews() {
        this.mIvBack = findViewById(R.id.iv_back);
        this.mTvTitle = findViewById(R.id.tv_title);
        this.mTvRight = findViewById(R.id.tv_right);
        mTvTitle.setText("确认订单");
        mTvRight.setVisibility(View.GONE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved order, the back icon sets a RESULT_OK result carrying
                // isBalancePage and removes this class from orderAppManager; with a saved order,
                // it opens the order list instead.
                if (mOrderId == 0) {
                    boolean softInputShow = KeyBoardUtils.isSoftShowing(ConfirmAnOrderActivity.this);
                    if (softInputShow) {
                        KeyBoardUtils.closeKeybord(mEtNote, ConfirmAnOrderActivity.this);
                    }
                    Intent intent = new Intent(ConfirmAnOrderActivity.this, ReleaseEventActivity.class);
                    intent.putExtra("isBalancePage", true);
                    setResult(RESULT_OK, intent);
                    MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);
                } else {
                    // Both branches open OrdersManagerActivity with the same extras; when
                    // OrderManagerActivity is in the stack, it is first removed from
                    // orderAppManager.
                    boolean isContainsOrderManagerActivity = MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderManagerActivity.class);
                    if (!isContainsOrderManagerActivity) {
                        Intent intentForPayment = new Intent(ConfirmAnOrderActivity.this, OrdersManagerActivity.class);
                        intentForPayment.putExtra("order_state", MyApplication.getInstanse().orderStateGloba);
                        intentForPayment.putExtra("order_show_pos", 1);
                        startActivity(intentForPayment);
                    } else {
                        MyApplication.getInstanse().orderAppManager.removeActivity(OrderManagerActivity.class);
                        Intent intentForPayment = new Intent(ConfirmAnOrderActivity.this, OrdersManagerActivity.class);
                        intentForPayment.putExtra("order_state", MyApplication.getInstanse().orderStateGloba);
                        intentForPayment.putExtra("order_show_pos", 1);
                        startActivity(intentForPayment);
                    }
                    ConfirmAnOrderActivity.this.finish();
                }

            }
        });
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSl = findViewById(R.id.sl);
        mToolbarTab = findViewById(R.id.toolbar_tab);
        mMainVpContainer = findViewById(R.id.main_vp_container);
        mIvShopHeader = findViewById(R.id.iv_shop_header);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mRvShowOrderList = findViewById(R.id.rv_show_order_list);
        mLvPayment = findViewById(R.id.lv_payment);
        mEtNote = findViewById(R.id.et_note);
        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit runs the text through StreamTool.stringFilter2. The equality check
                // matters because setText fires this watcher again; only a changed result is
                // written back, so the second call sees equal strings and stops, and the cursor is
                // put back at the end.
                String editable = mEtNote.getText().toString();
                String filtered = StreamTool.stringFilter2(editable);
                if (!editable.equals(filtered)) {
                    mEtNote.setText(filtered);
                    //设置新的光标所在位置
                    mEtNote.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvShowTotal = findViewById(R.id.tv_show_total);
        mLlActivity = findViewById(R.id.ll_activity);
        mRlPreferential = findViewById(R.id.rl_preferential);
        mTvSubtotal = findViewById(R.id.tv_subtotal);
        mTvPreferential = findViewById(R.id.tv_preferential);
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
    }

    /**
     * Coming back to this screen clears the pay-click flag, so later shop-data requests are not
     * sent as pay-triggered ones.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isShowGoodsState = false;
    }

    /**
     * Receives pickup time and phone on the main thread and keeps them for getshopStatus and pay.
     * An isStick event also scrolls to the top and takes focus off the note.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePickUpByCustomer(PickUpByCustomerBean pickUpByCustomerBean) {
        this.pickUpByCustomerBean = pickUpByCustomerBean;
        if (pickUpByCustomerBean.isStick()) {
            mSl.smoothScrollTo(0, 0);
            mEtNote.clearFocus();
        }
    }

    /**
     * Reads all launch extras into fields and fills the totals and discount rows. The cart list
     * extra is expected, because its size is read at once.
     */
    private void getIntentDate() {
        getIntent().getExtras();
        mShopCarGoodsList = (ArrayList<ConfirmOrderGoogsBean>) getIntent().getSerializableExtra(KEY_SHOP_CAR_GOODS_LIST);
        HttpLogger.i("商品数量" + mShopCarGoodsList.size());
        try {
            // A missing or non-numeric "mOrderId" makes Integer.valueOf throw
            // NumberFormatException, which leaves mOrderId at 0, meaning a new order.
            mOrderId = Integer.valueOf(getIntent().getStringExtra("mOrderId"));
        } catch (Exception e) {
            e.printStackTrace();
            mOrderId = 0;
        }
        HttpLogger.i("订单id：" + mOrderId);
        mCurrentStoreId = getIntent().getIntExtra("store_id", -1);
        HttpLogger.i("店铺id：" + mCurrentStoreId);
        currentStateOrderId = getIntent().getIntExtra("currentStateOrderId", -1);
        HttpLogger.i("当前订单状态id：" + currentStateOrderId);
        tribeId = RequestField.getTribeId(this);
        HttpLogger.i("部落id：" + tribeId);
        uid = MyApplication.getInstanse().getmUid();
        HttpLogger.i("uid：" + uid);
        payWay = getIntent().getIntExtra("payWay", 1);
        HttpLogger.i("支付方式：" + payWay);
        try {
            // Locale.US keeps '.' as the decimal separator so Double.valueOf can parse the result
            // back. For example, "12.3" becomes "12.30" and then 12.3, shown as "合计：¥12.3". A
            // missing or bad value leaves the label without an amount.
            String s = String.format(Locale.US, "%.2f", Double.valueOf(getIntent().getStringExtra("should_pay_money")));
            strtotal = Double.valueOf(s);
            mTvShowTotal.setText("合计：¥" + strtotal);
        } catch (Exception e) {
            mTvShowTotal.setText("合计：");
        }
        isThereAnyActivity = getIntent().getBooleanExtra("is_there_any_activity", false);
        HttpLogger.i("是否有活动：" + isThereAnyActivity);
        if (isThereAnyActivity) {
            // The float extra is turned into an exact BigDecimal and rounded half-up to two
            // places. For example, 2.5f gives 2.50, shown as "-¥2.5" with the row made visible.
            // Zero only sets the text "¥0.0" and leaves the row's visibility as it is.
            float preferentialTotal = getIntent().getFloatExtra("preferentialTotal", -1);
            try {
                BigDecimal bg = new BigDecimal(preferentialTotal).setScale(2, RoundingMode.HALF_UP);
                HttpLogger.i("活动优惠价：" + bg.doubleValue());
                preferential = bg.doubleValue();
                if (bg.doubleValue() == 0) {
                    mTvPreferential.setText("¥" + bg.doubleValue());
                } else {
                    mRlPreferential.setVisibility(View.VISIBLE);
                    mTvPreferential.setText("-¥" + bg.doubleValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The subtotal is formatted with the default locale, unlike the total above.
            float subtotal = getIntent().getFloatExtra("subtotal", -1);
            HttpLogger.i("小计：" + subtotal);
            mLlActivity.setVisibility(View.VISIBLE);
            mTvSubtotal.setText("¥" + String.format("%.2f", subtotal));
        } else {
            mLlActivity.setVisibility(View.GONE);
        }
        setAdapter(mShopCarGoodsList);
        // Scrolls to the top; a ScrollView may otherwise open scrolled to a focused child such as
        // the note field.
        mSl.smoothScrollTo(0, 0);
    }

    /**
     * Wires the pager's touch handling and the goods and payment lists, and starts the load chain
     * by requesting the default address.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setAdapter(List<ConfirmOrderGoogsBean> mShopCarGoodsList) {
        mMainVpContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //手指离开   或当前事件被拦截
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //手指滑动
                        float endY = event.getY();
                        float endX = event.getX();
                        float distanceX = Math.abs((endX - startX));
                        float distanceY = Math.abs((endY - startY));
                        // A mostly horizontal drag turns pull-to-refresh off so swiping between
                        // pager pages is not taken as a refresh; ACTION_UP or ACTION_CANCEL turns
                        // it back on.
                        if (distanceX > distanceY) {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                        break;
                }
                // Returning false lets the pager still handle every event itself.
                return false;
            }
        });
        // The address callback, getDefaultSite, then requests the shop data, so the shop section
        // fills in only after this call answers.
        confirmAnOrderBiz.getDefaultSite(uid + "");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        ConfimAnOrderGoodsAdapter confimAnOrderGoodsAdapter = new ConfimAnOrderGoodsAdapter(this, mShopCarGoodsList);
        mRvShowOrderList.setAdapter(confimAnOrderGoodsAdapter);
        // The goods list sits inside a ScrollView, so its height is set from its children.
        confimAnOrderGoodsAdapter.setListViewHeightBasedOnChildren(mRvShowOrderList);
        List<PaymentBean> strs = new ArrayList<>();
        // Only WeChat is offered, with code 1, even though pay() also handles code 2.
        strs.add(new PaymentBean("微信支付", 1));

        PaymentAdapter paymentAdapter = new PaymentAdapter(this, strs, R.layout.item_payment);
        // The list index is payWay minus one; the default payWay 1 selects index 0, the WeChat
        // item.
        paymentAdapter.setmSelectedstr(payWay - 1);
        paymentAdapter.setiItem(new PaymentAdapter.IItem() {

            @Override
            public void selected(PaymentBean whoCanSeeBean) {
                payWay = whoCanSeeBean.getPayWay();
            }
        });
        mLvPayment.setAdapter(paymentAdapter);

    }

    /**
     * Callback with an existing order's note: it stops the refresh spinner and fills the note
     * field, which passes through the same filter as typed text.
     */
    @Override
    public void getOrderNote(String orderNote) {
        mSwipeRefreshLayout.setRefreshing(false);
        HttpLogger.i("获得订单备注：" + orderNote);
        this.orderNote = orderNote;
        mEtNote.setText(this.orderNote);
    }

    /**
     * Status 1 keeps the address and asks for shop data, using the current isShowGoodsState;
     * status -1 posts null on EventBus. Any exception in this callback is caught and printed.
     */
    @Override
    public void getDefaultSite(int status, AddressBean defaultSite) {
        try {
            HttpLogger.i("获得默认地址：" + defaultSite.toString());
            switch (status) {
                case -1: {
                    EventBus.getDefault().post(null);
                    break;
                }
                case 1: {
                    this.defaultSite = defaultSite;
                    convenienceBiz.getShopData(tribeId, true, isShowGoodsState);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (OkHttp_FTHUtil.errer()) {
            }
        }

    }

    /**
     * Status 1 copies the server's prepay fields into a PayReq and sends it through the shared
     * WeChat API. Status -1 drops StoreDetailActivity, opens the order details unless that screen
     * is already in the stack, and closes this one.
     */
    @Override
    public void getWxParameter(final int status, final WxParameterBean wxParameter) {
        HttpLogger.i("获取微信所需内容：" + wxParameter.toString());
        switch (status) {
            case 1:
                //验证微信是否安装，已安装才去支付
                if (wxParameter != null) {
                    PayReq request = new PayReq();
                    try {
                        request.appId = wxParameter.getAppid();
                        request.partnerId = wxParameter.getPartnerid();
                        request.prepayId = wxParameter.getPrepayid();
                        request.packageValue = wxParameter.getPackageValue();
                        request.nonceStr = wxParameter.getNoncestr();
                        request.timeStamp = wxParameter.getTimestamp();
                        request.sign = wxParameter.getSign();
                        // Without the WeChat client, the user only gets a toast and the request is
                        // not sent.
                        if (!MyApplication.mWxApi.isWXAppInstalled()) {
                            //微信客户端未安装，请重新安装
                            ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                            break;
                        }
                        MyApplication.mWxApi.sendReq(request);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customDialog.dismiss();
                }
                break;
            case -1:
                // The order details screen is opened from orderIdGloba and orderStateGloba, which
                // pay() set before this request.
                MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);
                boolean isContains = MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderDecsActivity.class);
                if (!isContains) {
                    Intent intent = new Intent(this, OrderDecsActivity.class);
                    intent.putExtra("order_id", MyApplication.getInstanse().orderIdGloba + "");
                    intent.putExtra("order_state", MyApplication.getInstanse().orderStateGloba);
                    startActivity(intent);
                }
                finish();
                customDialog.dismiss();
                break;
        }
    }


    /**
     * Status 1 starts Alipay with the order string from the server. payV2 blocks until the user
     * finishes, so it runs on its own thread, and the result map goes back through mHandler.
     * Status -1 only closes the loading dialog.
     */
    @Override
    public void getZfbParameter(final int status, final String zfbParameter) {
        switch (status) {
            case 1:
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(ConfirmAnOrderActivity.this);
                        // 调用支付接口，获取支付结果
                        String orderInfo = zfbParameter;
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The Alipay result cannot touch views from the pay thread, so it is
                        // handed to mHandler to be handled on the main thread.
                        mHandler.sendMessage(msg);
                    }
                };

            /**
             * 必须异步调用
             */
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                customDialog.dismiss();
                break;
            case -1:
                customDialog.dismiss();
                break;
        }
    }

    /**
     * Message code that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread's looper. It turns the Alipay result status into the next screen: 9000 opens
     * the success page, 4000 and any unknown code open the failure page, and the other listed
     * codes only show a toast and leave the user here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogUtils.i("SDK_PAY_FLAG");
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    LogUtils.i("Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    switch (resultStatus) {
                        case "9000":
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            // 判断resultStatus 为9000则代表支付成功
                            ToastUtils.show("支付成功");
                            startActivity(new Intent(ConfirmAnOrderActivity.this, PaySuccessXBActivity.class));
                            finish();
                            break;
                        case "8000":
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            ToastUtils.show("正在处理中");
                            break;
                        case "4000":
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            ToastUtils.show("订单支付失败");
                            ToastUtils.show("支付失败");
                            startActivity(new Intent(ConfirmAnOrderActivity.this, PaymentFailedXBActivity.class));
                            finish();
                            break;
                        case "5000":
                            ToastUtils.show("重复请求");
                            break;
                        case "6001":
                            ToastUtils.show("已支付取消");
                            break;
                        case "6002":
                            ToastUtils.show("网络连接错误");
                            break;
                        case "6004":
                            ToastUtils.show("正在处理中");
                            break;
                        default:
                            // 判断resultStatus 为其他状态码则代表可能支付失败
                            ToastUtils.show("支付失败");
                            startActivity(new Intent(ConfirmAnOrderActivity.this, PaymentFailedXBActivity.class));
                            finish();
                            break;
                    }
                    break;
                }

            }
        }
    };

    /**
     * Shop status 2 means the shop is open and is the only value that goes on to save or pay. 0, 1
     * and 3 show a toast, and any other value does nothing.
     */
    @Override
    public void getshopStatus(int shopStatus) {
        HttpLogger.i("获得商店状态：" + shopStatus);
        switch (shopStatus) {
            case 0: {
                ToastUtils.show("店铺信息错误，请稍后再次！");
                break;
            }
            case 1: {
                ToastUtils.show("店铺暂停营业！");
                break;
            }
            case 2: {
                // An order opened with state 1 already exists, so it is paid without checking the
                // address or pickup. Its id is first stored under "wx_pay_orderid" in SPUtils.
                if (currentStateOrderId == 1) {
                    if (mOrderId != 0) {
                        SPUtils.put(this, "wx_pay_orderid", mOrderId);
                        payJudge();
                    } else {
                        customDialog.dismiss();
                        ToastUtils.show("订单存在问题，请稍后操作！");
                    }
                } else {
                    // With no saved order, the delivery or pickup details are checked and the cart
                    // is saved; saveOrder then continues to payJudge.
                    if (mOrderId == 0) {
                        if (takeWay == 0) {
                            // An address id of -1 counts as no address, the same as a null
                            // defaultSite.
                            if (defaultSite != null && defaultSite.getAddressId() != -1) {
                                confirmAnOrderBiz.getSaveOrder(uid + "", mCurrentStoreId + "",
                                        defaultSite.getAddressId() + "", mShopCarGoodsList, takeWay + "", "", "");
                            } else {
                                ToastUtils.show("请选择配送地址！");
                            }
                        } else {
                            // Pickup needs both a time and a phone; each missing piece gets its
                            // own toast, and nothing is sent.
                            if (pickUpByCustomerBean == null) {
                                ToastUtils.show("请选择自提时间！");
                            } else if (pickUpByCustomerBean.getTime() == null) {
                                ToastUtils.show("请选择自提时间！");
                            } else if (pickUpByCustomerBean.getPhone() == null) {
                                ToastUtils.show("请输入自提电话！");
                            } else {
                                confirmAnOrderBiz.getSaveOrder(uid + "", mCurrentStoreId + "", "", mShopCarGoodsList, takeWay + "", pickUpByCustomerBean.getTime(), pickUpByCustomerBean.getPhone());
                            }
                        }
                    } else {
                        // An order that is already saved goes through the same checks but skips
                        // saving and goes straight to payJudge.
                        if (takeWay == 0) {
                            if (defaultSite != null && defaultSite.getAddressId() != -1) {
                                payJudge();
                            } else {
                                ToastUtils.show("请选择配送地址！");
                            }
                        } else {
                            if (pickUpByCustomerBean == null) {
                                ToastUtils.show("请选择自提时间！");
                            } else if (pickUpByCustomerBean.getTime() == null) {
                                ToastUtils.show("请选择自提时间！");
                            } else if (pickUpByCustomerBean.getPhone() == null) {
                                ToastUtils.show("请输入自提电话！");
                            } else {
                                payJudge();
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                ToastUtils.show("店铺打烊了！");
                break;
            }
        }
    }

    /**
     * With a discount activity, the server is asked first whether it still applies, and
     * getWithReducedActivityStatus then decides; without one, payment starts at once.
     */
    public void payJudge() {
        if (isThereAnyActivity) {
            confirmAnOrderBiz.withReducedActivity(mOrderId);
        } else {
            pay();
        }
    }

    /**
     * Requests payment content for mOrderId with the chosen method. It needs defaultSite for
     * delivery or pickUpByCustomerBean for pickup, which the getshopStatus checks ensure on the
     * paths that reach here.
     */
    public void pay() {

        // The intent's extras become the application bundle, which onCreate later reads for
        // "ztTime".
        MyApplication.getInstanse().bundle = this.getIntent().getExtras();

        // Pickup details are kept in the bundle for a pickup payment and removed for a delivery
        // payment, so a later screen never sees stale pickup data.
        if (takeWay != 0) {
            MyApplication.getInstanse().bundle.putString("ztTime", pickUpByCustomerBean.getTime());
            MyApplication.getInstanse().bundle.putString("ztPhone", pickUpByCustomerBean.getPhone());
        } else {
            MyApplication.getInstanse().bundle.remove("ztTime");
            MyApplication.getInstanse().bundle.remove("ztPhone");
        }
        // These globals are read back by getWxParameter's failure path and by back navigation when
        // they open the order screens.
        MyApplication.getInstanse().orderIdGloba = mOrderId;
        MyApplication.getInstanse().orderStateGloba = takeWay;
        switch (payWay) {
            // Code 0 sends nothing; onClick already blocks that value.
            case 0:
                break;
            case 1:
                if (takeWay == 0) {
                    confirmAnOrderBiz.getWxPayContent(mOrderId + "",
                            defaultSite.getAddressId() + "",
                            mEtNote.getText().toString().trim(),
                            takeWay + "",
                            "",
                            "");
                } else {
                    confirmAnOrderBiz.getWxPayContent(mOrderId + "",
                            "",
                            mEtNote.getText().toString().trim(),
                            takeWay + "",
                            pickUpByCustomerBean.getTime(),
                            pickUpByCustomerBean.getPhone());
                }
                break;
            case 2:
                if (takeWay == 0) {
                    confirmAnOrderBiz.getZfbPayContent(mOrderId + "",
                            defaultSite.getAddressId() + "",
                            mEtNote.getText().toString().trim(),
                            takeWay + "",
                            "",
                            "");
                } else {
                    confirmAnOrderBiz.getZfbPayContent(mOrderId + "",
                            "",
                            mEtNote.getText().toString().trim(),
                            takeWay + "",
                            pickUpByCustomerBean.getTime(),
                            pickUpByCustomerBean.getPhone());
                }
                break;
        }
    }

    /**
     * Shows the shop's name and image and, unless the update follows an address change, rebuilds
     * the receiving-method tabs from the shop's extraction value. It then posts the address and
     * the shop on EventBus and stops the refresh spinner.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getshopMessage(ShopMessageBean shopMessageBean) {
        HttpLogger.i("获取便利店信息：" + shopMessageBean.toString());
        this.shopMessageBean = shopMessageBean;
        mTvShopName.setText(shopMessageBean.getName());

        if (!selectAddressReturn) {
            String[] paymentway = new String[0];
            // Extraction 1 offers delivery only, 2 pickup only, and 3 both, with delivery selected
            // first. Any other value gives no tabs at all.
            switch (shopMessageBean.getExtraction()) {
                case 1: {
                    takeWay = 0;
                    paymentway = new String[]{"配送"};
                    break;
                }
                case 2: {
                    takeWay = 1;
                    paymentway = new String[]{"自提"};
                    break;
                }
                case 3: {
                    takeWay = 0;
                    paymentway = new String[]{"配送", "自提"};
                    break;
                }
            }
            // The tab row is shown only when there are two options.
            if (paymentway.length > 1) {
                mToolbarTab.setVisibility(View.VISIBLE);
            } else {
                mToolbarTab.setVisibility(View.GONE);
            }

            mToolbarTab.removeAllTabs();
            for (int i = 0; i < paymentway.length; i++) {
                MyTabLayout.addView(this, mToolbarTab, paymentway[i]);
            }

            ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, paymentway);
            mMainVpContainer.setAdapter(vpAdapter);
            mMainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mToolbarTab));

            MyTabLayout.setTabSelectedsStyle(this, mToolbarTab, mMainVpContainer, new MyTabLayout.ITabLayout() {
                @Override
                public void getPosition(int position) {
                    // The tab position is used directly as takeWay; with both options, position 0
                    // is delivery (0) and position 1 is pickup (1).
                    takeWay = position;
                    HttpLogger.i("收货方式" + position);
                }
            });

        }
        // Posted after the tabs and pager are rebuilt, for EventBus subscribers of AddressBean.
        EventBus.getDefault().post(defaultSite);
        // A null or empty image URL shows the default shop picture; a failed load falls back to
        // the same picture.
        if (shopMessageBean.getImage() != null && !"".equals(shopMessageBean.getImage())) {
            Glide.with(this).load(shopMessageBean.getImage()).apply(new RequestOptions().error(R.mipmap.shop_admission).circleCrop()).into(mIvShopHeader);
        } else {
            Glide.with(this).load(R.mipmap.shop_admission).into(mIvShopHeader);
        }

        EventBus.getDefault().post(shopMessageBean);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Status 1 keeps the new order id, posts CleanShoppingCarEvent on EventBus, and goes on to
     * payJudge; any other status does nothing.
     */
    @Override
    public void saveOrder(int status, int orderId) {
        switch (status) {
            case 0: {
                break;
            }
            case 1: {
                HttpLogger.i("保存订单：" + orderId);
                mOrderId = orderId;
                EventBus.getDefault().post(new CleanShoppingCarEvent());
                payJudge();
                break;
            }
        }
    }

    /**
     * Tells the user the full-reduction activity has ended and shows the amount from the server.
     * Pay closes the dialog and calls pay(), and cancel only closes it.
     */
    private void showExitLoginDiaLog(String money) {
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();

        TextView tvShowMainMsg = baseDialog.findViewById(R.id.tv_show_main_msg);
        TextView tvCancelClear = baseDialog.findViewById(R.id.tv_cancel_clear);
        TextView tvOkClear = baseDialog.findViewById(R.id.tv_ok_clear);
        tvOkClear.setText("支付");
        tvShowMainMsg.setText("满减活动已下线\n\n付款金额：¥" + money);
        tvCancelClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        tvOkClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                pay();
            }
        });
    }

    /**
     * Only status 1 is acted on. If the activity still applies, or no discount was counted,
     * payment goes ahead. If it has lapsed and preferential was above zero, the user must confirm
     * the new amount first. For example, with preferential 5.0 and activity false, a dialog shows
     * the server's money before pay().
     */
    @Override
    public void getWithReducedActivityStatus(int status, String money, boolean activity) {
        if (status == 1) {
            HttpLogger.i("金额：" + money);
            HttpLogger.i("活动：" + activity);
            if (isThereAnyActivity) {
                if (activity) {
                    pay();
                } else {
                    try {
                        if (preferential > 0) {
                            showExitLoginDiaLog(money);
                        } else {
                            pay();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pay();
                    }
                }
            } else {
                pay();
            }
        }

    }

    /**
     * Left empty; this screen shows no recommended goods.
     */
    @Override
    public void getGoods(List<RecommendBean> recommendBeans) {
    }

    /**
     * Left empty; this screen does not use store labels.
     */
    @Override
    public void getStorePlabelArr(JSONArray jsonArray) {

    }

    /**
     * During a pull-to-refresh, the swipe spinner already shows progress, so the loading dialog is
     * not shown as well.
     */
    @Override
    public void showDialog() {
        if (!isRefreshUnder) {
            customDialog.show();
        }
    }

    @Override
    public void dissmissDialog() {
        if (!isRefreshUnder) {
            customDialog.dismiss();
        }
    }

    /**
     * Starts the payment chain. Clicks do nothing while OkHttp_FTHUtil.errer() returns true, and
     * the cart must not be empty and a payment method must be set.
     */
    @Override
    public void onClick(View v) {
        if (!OkHttp_FTHUtil.errer()) {
            switch (v.getId()) {
                case R.id.btn_pay:
                    if (mShopCarGoodsList != null && mShopCarGoodsList.size() != 0) {
                        if (payWay != 0) {
                            // A pay click is never a refresh, so the loading dialog and dismissals
                            // work again.
                            isRefreshUnder = false;
                            // Rapid repeat clicks are dropped so the same order is not saved or
                            // paid twice.
                            if (!FastClickUtil.isFastClick()) {
                                HttpLogger.i("defaultSite:" + (defaultSite == null));
                                HttpLogger.i("defaultSite:" + (defaultSite == null ? "" : defaultSite.toString()));
                                HttpLogger.i(defaultSite + "");
                                customDialog.show();
                                // Marks this shop-data request as started by the pay button; the
                                // status callback then decides between saving and paying.
                                isShowGoodsState = true;
                                convenienceBiz.getShopData(tribeId, false, isShowGoodsState);
                            } else {
                                HttpLogger.i("频繁点击");
                            }
                        } else {
                            ToastUtils.show("请选择支付方式！");
                        }
                    } else {
                        ToastUtils.show("请选择商品！");
                    }
                    break;
            }
        }
    }

    /**
     * Reloads only what is missing. With no address, the address is reloaded, which then loads the
     * shop. With an address but no shop, the shop is loaded. With everything loaded, the spinner
     * stops at once.
     */
    @Override
    public void onRefresh() {
        selectAddressReturn = false;
        isRefreshUnder = true;
        isShowGoodsState = false;
        if (defaultSite == null) {
            confirmAnOrderBiz.getDefaultSite(MyApplication.getInstanse().getmUid() + "");
        } else if (defaultSite != null && shopMessageBean == null) {
            convenienceBiz.getShopData(tribeId, true, isShowGoodsState);
        }
        if (orderNote != null && defaultSite != null && shopMessageBean != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // A missing note means the order details were never loaded. An existing order fetches them
        // again, and a new order has no note to wait for, so the spinner stops. For example, a new
        // order with address and shop loaded stops right here.
        if (orderNote == null) {
            if (mOrderId != 0) {
                confirmAnOrderBiz.getOrderDetails(mOrderId + "");
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Handles "com.ybs.balance_activity" broadcasts about the delivery address. An empty
     * editAddressId reloads the default address and keeps the current tabs. Otherwise the
     * broadcast's fields become the new defaultSite, which is posted on EventBus. Missing extras
     * or non-numeric sex or id values throw, and the exception is caught and printed.
     */
    class BroadcastReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle MarsBuddle = intent.getExtras();
                String editAddressId = MarsBuddle.getString("editAddressId");
                if (editAddressId.equals("")) {
                    selectAddressReturn = true;
                    confirmAnOrderBiz.getDefaultSite(uid + "");
                } else {
                    String userName = MarsBuddle.getString("userName");
                    String userSex = MarsBuddle.getString("userSex");
                    String userPhone = MarsBuddle.getString("userPhone");
                    String userDecAddress = MarsBuddle.getString("userDecAddress");
                    Integer mAddrId = Integer.valueOf(editAddressId);
                    // userSex is parsed to an int for the AddressBean.
                    defaultSite = new AddressBean(userName, Integer.valueOf(userSex), userPhone, userDecAddress, mAddrId);
                    EventBus.getDefault().post(defaultSite);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes what onCreate registered. The isRegistered check guards EventBus against
     * unregistering a subscriber that is not registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstanse().orderAppManager.removeActivity(this);
        unregisterReceiver(broadcastReceivers);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The hardware back key does the same as the back icon. It returns true on key-down so the
     * system's default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mOrderId == 0) {
                boolean softInputShow = KeyBoardUtils.isSoftShowing(this);
                if (softInputShow) {
                    KeyBoardUtils.closeKeybord(mEtNote, this);
                }
                Intent intent = new Intent(this, ReleaseEventActivity.class);
                intent.putExtra("isBalancePage", true);
                setResult(RESULT_OK, intent);
                MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);
            } else {
                boolean isContainsOrderManagerActivity = MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderManagerActivity.class);
                if (!isContainsOrderManagerActivity) {
                    Intent intentForPayment = new Intent(this, OrdersManagerActivity.class);
                    intentForPayment.putExtra("order_state", MyApplication.getInstanse().orderStateGloba);
                    intentForPayment.putExtra("order_show_pos", 1);
                    startActivity(intentForPayment);
                } else {
                    MyApplication.getInstanse().orderAppManager.removeActivity(OrderManagerActivity.class);
                    Intent intentForPayment = new Intent(this, OrdersManagerActivity.class);
                    intentForPayment.putExtra("order_state", MyApplication.getInstanse().orderStateGloba);
                    intentForPayment.putExtra("order_show_pos", 1);
                    startActivity(intentForPayment);
                }
                this.finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * When the keyboard opens, the scroll to the bottom and the focus on the note are posted to
     * run after the current message, not inline, so the note field stays in view above the
     * keyboard.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        HttpLogger.i("键盘弹出：" + isShow);
        if (isShow) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mSl.fullScroll(ScrollView.FOCUS_DOWN);//滚动到底部
                    mEtNote.requestFocus();
                }
            };
            handler.post(runnable);
        }
    }
}
