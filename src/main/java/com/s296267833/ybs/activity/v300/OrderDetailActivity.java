/*
 * Shows one shop order's detail screen and lets the user act on it: pay, cancel, request or cancel
 * a refund, confirm receipt, or call a phone number. requestOrderDec fetches the order through
 * ShopRequestUtils, maps the returned status fields to a single display state in nowOrderState,
 * and then fills the state header, goods rows, delivery block, order block and refund timeline.
 * The labels written onto the two bottom buttons decide what onViewClicked does, so the state
 * mapping and the click dispatch must use the same strings. A per-second countdown timer and a
 * one-minute polling timer refetch the order when a deadline passes, and both are cancelled in
 * onDestroy.
 */
package com.s296267833.ybs.activity.v300;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.ApplyRefunkActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.activity.shop.confirmAnOrder.PaySuccessXBActivity;
import com.s296267833.ybs.activity.shop.confirmAnOrder.PaymentFailedXBActivity;
import com.s296267833.ybs.activity.shop.newOrder.CancleOrderReasonLvAdapter;
import com.s296267833.ybs.activity.shop.newOrder.OrderListRvItem;
import com.s296267833.ybs.activity.shop.newOrder.ShopRequestUtils;
import com.s296267833.ybs.activity.shop.newOrder.TimeAxisItem;
import com.s296267833.ybs.activity.shop.newOrder.TimeAxisRvAdapter;
import com.s296267833.ybs.adapter.confirmAnOrder.PaymentAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.PayResult;
import com.s296267833.ybs.bean.conFirmAnOrder.PaymentBean;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.util.CountdownUtil;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.SystemCallUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so a pull-to-refresh gesture reruns the same detail request that
 * the first load and the broadcast receiver use.
 */
public class OrderDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    @BindView(R.id.tv_tip_time_down)
    TextView tvTipTimeDown;//顶部 提示倒计时
    @BindView(R.id.rl_show_time_down)
    RelativeLayout rlShowTimeDown;//顶部提示倒计时



    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.ll_order_state)
    LinearLayout llOrderState;

    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;

    /**
     * Read from the "status" intent extra (default -1) and passed back to the detail request; the
     * same value is copied into mType.
     */
    private int orderType;
    private BaseDialog cancleOrderDialog;//取消订单listview
    private String selectCancleOrderReason;
    private String mOrderId;
    /**
     * Defaults to -1 when the caller passes no position, and is returned unchanged in the result
     * intent.
     */
    private int intentPos;//如果有position 就传递过来
    /**
     * Set only after a request succeeds and returned as "order_used" in finishUI, so the calling
     * list can tell which action happened.
     */
    private int mFinishUsed = 0;//0: 1删除 2收货 3取消订单 4取消退款

    @BindView(R.id.rl_get_goods)
    RelativeLayout rlGetGoods;//取货地址
    @BindView(R.id.tv_get_goods_address)
    TextView tvGetGoodsAddress;
    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R.id.tv_tip_address)
    TextView tvTipAddress;

    @BindView(R.id.rl_show_remarks)
    RelativeLayout rlShowRemarks;//备注
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;

    @BindView(R.id.ll_show_goods_info)
    LinearLayout llShowGoodsInfo;//显示商品信息的线性布局
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;//合计的金额


    @BindView(R.id.tv_send_type)
    TextView tvSendType;//配送方式
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;//配送或自提时间

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;//订单编号
    @BindView(R.id.tv_order_down_time)
    TextView tvOrderDownTime;//下单时间
    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;//类型

    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;//整个底部布局

    @BindView(R.id.rv_time_axis)
    RecyclerView rvTimeAxis;//退款申请
    private TimeAxisRvAdapter timeAxisRvAdapter;

    @BindView(R.id.ll_show_tuikuan)
    LinearLayout llShowTuiKuan;
    private BaseDialog orderControlDialog;//取消订单 收货等Dialog
    private BaseDialog payDialog;
    private PaymentAdapter paymentAdapter;
    /**
     * Starts at 1 each time the pay dialog opens; the pay button sends a WeChat request when it is
     * 1 and an Alipay request for any other value.
     */
    private int payWay;//微信或者支付宝支付
    private String mOrderTotalMoney;

    private String statusTip;
    private String paymentTip;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private TimerTask mTimerTask;
    private Timer mTimer;
    private int nowOrderState;//订单目前状态 1退款处理中 2商家拒绝退款 3已申请客服 4退款成功 5待支付 6待商家接单 7待自提 8配送中 9交易成功
    private String tuiKuanStartTime;
    private String waitPayStartTime;
    private String waitGetGoodsStartTime;
    private String payment = "";
    /**
     * Compared as the string "1"; a match takes priority over every status value except an unpaid
     * order.
     */
    private String hedging;//是否申请客服。0：沒有，1：有
    private String nowTime;
    private String storeName;


    private String mPhone = "";
    private int mType;//0配送 1自提

    /**
     * Registered in initData and unregistered in onDestroy; these two calls must stay paired or
     * the receiver leaks or the unregister call throws.
     */
    private BroadcastReceivers broadcastReceivers;
    private int status;
    /**
     * Only the first entry, 60000 ms, is used: RefreshOrder uses it as both the first delay and
     * the repeat period.
     */
    private int[] refreshOrderTime = {1 * 60 * 1000, 2 * 60 * 1000};
    private Timer timer;
    private TotalLoadingDialog totalLoadingDialog;

    @Override
    protected void initUI() {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the inflated view tree.
        setContentView(R.layout.activity_wait_business_deal);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The receiver is registered before the first request so that any
        // "com.ybs.order_manager_activity" broadcast from another screen triggers a refetch.
        broadcastReceivers = new BroadcastReceivers();
        registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.order_manager_activity"));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ffa400);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        MyApplication.getInstanse().orderAppManager.addActivity(this);
        // The order id from the intent is the only key every ShopRequestUtils call receives, so a
        // missing extra leaves all requests with a null id.
        mOrderId = getIntent().getStringExtra("order_id");
        intentPos = getIntent().getIntExtra("order_show_pos", -1);
        orderType = getIntent().getIntExtra("status", -1);
        mType = orderType;
        // First load; the swipe-to-refresh action, the broadcast and each successful action call
        // this same method again.
        requestOrderDec();

    }

    /**
     * Shows the loading dialog, then requests the order detail; both callbacks close the dialog
     * and end a running swipe refresh.
     */
    private void requestOrderDec() {
        showLoadingDialog();
        // Makes the countdown text visible again, because timeDownTpZero hides it once a deadline
        // passes and a later refetch may restart the countdown.
        tvTimeDown.setVisibility(View.VISIBLE);
        ShopRequestUtils.getOrderDecInfoText(this, mOrderId, orderType, new ShopRequestUtils.OrderDecI() {
            @Override
            public void orderDecRequestFail(String errorStr) {
                // A failure during pull-to-refresh gets a fixed "refresh failed" toast; otherwise
                // the server's error text is shown.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtils.show("刷新失败");
                } else {
                    ToastUtils.show(errorStr);
                }
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }

            @Override
            public void orderDecQuestSuccess(HashMap map) {//获取订单的具体信息 顺序 1 状态判断 2商品信息 3配送信息 4订单信息 5退款信息
                //第一块.... state
                String activity_money = (String) map.get("activity_money");//代金券金额
                // The literal string "null" is treated as missing because the map values are
                // strings that may carry it; an empty or missing voucher amount hides the voucher
                // block.
                if (activity_money == null || activity_money.equals("") || activity_money.equals("null")) {//没有使用代金券
                    activityModule.setVisibility(View.GONE);
                } else {//使用的代金券
                    activityModule.setVisibility(View.VISIBLE);
                    String order_total = (String) map.get("order_total");//原订单价格
                    tvXjje.setText("¥"+order_total);
                    tvMjyh.setText("-¥"+activity_money);
                }
                storeName = (String) map.get("storeName");
                payment = (String) map.get("payment");
                // Integer.valueOf throws NumberFormatException when "status" is null or not
                // numeric, so the server must always return a numeric status.
                status = Integer.valueOf((String) map.get("status"));
                hedging = (String) map.get("hedging");
                mPhone = (String) map.get("phone");
                waitPayStartTime = (String) map.get("waitPayStartTime");
                waitGetGoodsStartTime = (String) map.get("waitGetGoodsStartTime");
                tuiKuanStartTime = (String) map.get("tuiKuanStartTime");
                nowTime = (String) map.get("nowTime");
                //根据不同的状态判断，显示订单的不同状态
                if (payment != null && !payment.equals("0") && !payment.equals("null")) {
                    if (hedging != null && hedging.equals("1")) {
                        nowOrderState = 3;
                    } else {
                        if (status == 1 || status == 2) {
                            if (mType == 1) {
                                nowOrderState = 7;
                            } else {
                                nowOrderState = 8;
                            }
                        } else if (status == 0) {
                            nowOrderState = 6;
                        } else if (status == 3) {
                            nowOrderState = 9;
                        } else if (status == 4) {
                            nowOrderState = 1;
                        } else if (status == 5) {
                            nowOrderState = 4;
                        }
                    }
                } else {
                    nowOrderState = 5;
                }
                // The state view is set before the other blocks because it may start the countdown
                // timer, which reads the time fields assigned just above.
                setOrderStateViewShow();
                //第二块 商品信息
                List<OrderListRvItem> mGoodsLists = (List<OrderListRvItem>) map.get("goodsList");
                setGoodsListInfo(mGoodsLists);//商品信息
                //订单总金额
                mOrderTotalMoney = (String) map.get("orderTotalMoney");
                tvTotalMoney.setText("合计：¥" + mOrderTotalMoney);
                //第三块 配送信息
                String senType = (String) map.get("senType");
                String deliveryTime = (String) map.get("deliveryTime");
                String personslTakeTime = (String) map.get("personslTakeTime");
                String address = (String) map.get("address");
                setSendInfo(senType, deliveryTime, address, personslTakeTime);
                //第四块 订单信息
                String code = (String) map.get("code");
                String ordersTime = (String) map.get("ordersTime");
                String payType = (String) map.get("payType");
                String remarks = (String) map.get("remarks");
                setOrderInfo(code, ordersTime, payType, remarks);
                //第五块 申请退款的信息
                List<TimeAxisItem> timeAxisLists = (List<TimeAxisItem>) map.get("tuiKuanList");
                // The refund timeline is hidden for a null or empty list, so orders without a
                // refund history show no empty list.
                if (timeAxisLists == null || timeAxisLists.size() == 0) {
                    llShowTuiKuan.setVisibility(View.GONE);
                } else {
                    llShowTuiKuan.setVisibility(View.VISIBLE);
                    setTimeAxisRvAdapter(timeAxisLists);
                }
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }
        });
    }

    /**
     * Reuses the existing dialog when it exists but is hidden; when there is none, or the current
     * one is already showing, a new dialog is created and stored in the field.
     */
    private void showLoadingDialog() {
        if (totalLoadingDialog != null && !totalLoadingDialog.isShowing()) {

            totalLoadingDialog.show();


        } else {
            totalLoadingDialog = new TotalLoadingDialog(OrderDetailActivity.this, R.style.CustomDialog, true);
            totalLoadingDialog.show();
        }
    }

    /**
     * Each display state sets three visibilities (bottom bar, content text, countdown row), three
     * texts and two button labels. States 1, 5 and 8 also start a countdown from the matching
     * start time plus 720, 30 and 720 units passed to setTimeDown.
     */
    private void setOrderStateViewShow() {
        switch (nowOrderState) {
            case 1:
                setViewVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                setThreeText("等待商家处理", "您已成功发起退款申请，请耐心等待~", "离自动退款");
                setBottonBtnText("联系客服", "取消退款");
                setTimeDown(tuiKuanStartTime, nowTime, 12 * 60);//设置退款倒计时
                break;
            case 2:
                setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                setThreeText("商家拒绝退款", "", "");
                setBottonBtnText("联系客服", "再次申请");
                break;
            case 3:
                setViewVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
                setThreeText("您已申请客服介入", "请保持电话通畅，客服美美将在24小时内向您致电", "");
                setBottonBtnText("", "");
                break;
            case 4:
                setViewVisibility(View.GONE, View.GONE, View.GONE);
                setThreeText("退款成功", "", "");
                setBottonBtnText("", "");
                break;
            case 5:
                setViewVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
                setThreeText("待支付", "", "剩余支付时间");
                setBottonBtnText("取消订单", "立即支付");
                setTimeDown(waitPayStartTime, nowTime, 30);//设置支付倒计时;
                break;
            case 6:
                setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                setThreeText("等待商家接单~~", "~", "");
                setBottonBtnText("申请退款", "");
                break;
            case 7:
                setViewVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
                setThreeText("商家已接单", "请您按时提货哦~", "");
                setBottonBtnText("", "确认收货");
                break;
            case 8:
                setViewVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
                setThreeText("商家正在配送中", "", "离自动收款");
                setBottonBtnText("", "确认收货");
                setTimeDown(waitGetGoodsStartTime, nowTime, 12 * 60);//设置收货倒计时;
                break;
            case 9:
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                // storeName comes from the same response, so this text is correct only because the
                // field is assigned before setOrderStateViewShow runs.
                setThreeText("交易成功", "感谢您在" + storeName + "购物，欢迎您再次光临~", "");
                setBottonBtnText("联系客服", "");
                break;
            default:
                break;
        }
    }

    /**
     * Clears all old rows first so a refresh does not append a second copy of the goods; one
     * inflated row is added per item, in list order.
     */
    private void setGoodsListInfo(List<OrderListRvItem> mGoodsLists) {
        llShowGoodsInfo.removeAllViews();
        for (int i = 0; i < mGoodsLists.size(); i++) {
            OrderListRvItem orderListRvItem = mGoodsLists.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.goods_info_item, null);

            ImageView ivGoosdImg = view.findViewById(R.id.iv_goods_img);
            // An image value that is null, empty or the string "null" falls back to the bundled
            // default image.
            if (orderListRvItem.getGoodsImg() == null || orderListRvItem.getGoodsImg().equals("") || orderListRvItem.getGoodsImg().equals("null")) {
                Glide.with(getApplicationContext()).load(getResources().getDrawable(R.mipmap.default_img)).into(ivGoosdImg);
            } else {
                Glide.with(getApplicationContext()).load(orderListRvItem.getGoodsImg()).into(ivGoosdImg);
            }
            TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvGoodsName.setText(orderListRvItem.getGoodsName());
            TextView tvGoodsIntroduce = view.findViewById(R.id.tv_goods_introduce);
            tvGoodsIntroduce.setText(orderListRvItem.getGoodsDec());
            TextView tvGoodsNum = view.findViewById(R.id.tv_goods_num);
            tvGoodsNum.setText("X" + orderListRvItem.getGoodsNum());
            TextView tvGoodsOnePrice = view.findViewById(R.id.tv_goods_one_price);
            tvGoodsOnePrice.setText("¥" + orderListRvItem.getTotalMoney());
            llShowGoodsInfo.addView(view);
        }
    }

    /**
     * mType picks the delivery branch (0) or the pickup branch (any other value); each branch
     * hides the time row when its time is null or "null", but an empty string is still shown.
     */
    private void setSendInfo(String senType, String deliveryTime, String address, String personslTakeTime) {
        tvSendType.setText(senType);

        if (mType == 0) {//配送时间 存在 则显示配送时间 不存在则不显示
            if (deliveryTime == null || deliveryTime.equals("null")) {
                tvSendTime.setVisibility(View.GONE);
            } else {
                tvSendTime.setVisibility(View.VISIBLE);
                tvSendTime.setText("配送时间  " + deliveryTime);
            }
        } else {//自提时间 存在 则显示自提时间 不存在则不显示
            if (personslTakeTime == null || personslTakeTime.equals("null")) {
                tvSendTime.setVisibility(View.GONE);
            } else {
                tvSendTime.setVisibility(View.VISIBLE);
                tvSendTime.setText("自提时间  " + personslTakeTime);
            }
        }

        // The address row is always shown; only its label changes, to a delivery address label or
        // a pickup phone label.
        rlGetGoods.setVisibility(View.VISIBLE);
        tvGetGoodsAddress.setText(address);
        if (mType == 0) {
            tvTipAddress.setText("收货地址  ");
        } else {
            tvTipAddress.setText("自提电话  ");
        }
    }

    /**
     * payType "1"–"4" map to WeChat, Alipay, bank card and balance; any other, empty or "null"
     * value hides the payment-method row.
     */
    private void setOrderInfo(String code, String ordersTime, String payType, String remarks) {
        tvOrderNum.setText("订单编号  " + code);
        tvOrderDownTime.setText("下单时间  " + ordersTime);
        if (payType == null || payType.equals("") || payType.equals("null")) {
            tvOrderPayType.setVisibility(View.GONE);
        } else {
            if (payType.equals("1")) {
                tvOrderPayType.setVisibility(View.VISIBLE);
                tvOrderPayType.setText("支付方式  微信支付");
            } else if (payType.equals("2")) {
                tvOrderPayType.setVisibility(View.VISIBLE);
                tvOrderPayType.setText("支付方式  支付宝支付");
            } else if (payType.equals("3")) {
                tvOrderPayType.setVisibility(View.VISIBLE);
                tvOrderPayType.setText("支付方式  银行卡支付");
            } else if (payType.equals("4")) {
                tvOrderPayType.setVisibility(View.VISIBLE);
                tvOrderPayType.setText("支付方式  余额支付");
            } else {
                tvOrderPayType.setVisibility(View.GONE);
            }
        }
        // The remarks text is cleared when hidden so that a refresh without remarks leaves no old
        // text behind.
        if (remarks != null && !remarks.equals("") && !remarks.equals("null")) {
            rlShowRemarks.setVisibility(View.VISIBLE);
            tvOrderRemarks.setText(remarks);

        } else {
            rlShowRemarks.setVisibility(View.GONE);
            tvOrderRemarks.setText("");
        }
    }

    /**
     * A new layout manager and adapter are built on every call; nested scrolling is turned off so
     * the list scrolls together with the outer layout.
     */
    private void setTimeAxisRvAdapter(List<TimeAxisItem> timeAxisLists) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeAxis.setLayoutManager(manager);
        rvTimeAxis.setNestedScrollingEnabled(false);
        timeAxisRvAdapter = new TimeAxisRvAdapter(R.layout.rv_item_time_axis, timeAxisLists);
        rvTimeAxis.setAdapter(timeAxisRvAdapter);
    }

    private void setViewVisibility(int bottomLayoutVisible, int tvContentVisible, int rlTimeDownVisible) {
        rlBottom.setVisibility(bottomLayoutVisible);
        tvContent.setVisibility(tvContentVisible);
        rlShowTimeDown.setVisibility(rlTimeDownVisible);
    }

    private void setThreeText(String tvTitleText, String tvContentText, String tvTimeDonwText) {
        tvTitle.setText(tvTitleText);
        tvContent.setText(tvContentText);
        tvTipTimeDown.setText(tvTimeDonwText);
    }

    /**
     * An empty label hides its button, and the label is still written so the text matches the
     * visibility; onViewClicked dispatches on this text.
     */
    private void setBottonBtnText(String leftBtnText, String rightBtnText) {
        if (leftBtnText.equals("")) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setVisibility(View.VISIBLE);
        }

        if (rightBtnText.equals("")) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
        }
        btnLeft.setText(leftBtnText);
        btnRight.setText(rightBtnText);
    }

    /**
     * Both buttons dispatch on their current label, not on the order state, so any label change in
     * setOrderStateViewShow must be mirrored here.
     */
    @OnClick({R.id.btn_left, R.id.btn_right, R.id.iv_back, R.id.iv_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                String btnLeftText = btnLeft.getText().toString();
                if (btnLeftText.equals("取消订单")) {
                    showCancleOrderDialog();
                } else if (btnLeftText.equals("申请退款")) {
                    Intent intent = new Intent(this, ApplyRefunkActivity.class);
                    // Both refund entry points pass the fixed value 5 as "currentStateOrderId";
                    // only this one also passes the list position.
                    intent.putExtra("currentStateOrderId", 5);
                    intent.putExtra("position", intentPos);
                    intent.putExtra("mOrderId", mOrderId);
                    startActivity(intent);
                } else if (btnLeftText.equals("联系客服")) {
                    showTotalOrderControlDialog(4);
                }
                break;
            case R.id.btn_right:
                String btnRightText = btnRight.getText().toString();
                if (btnRightText.equals("立即支付")) {
                    showPayDialog(mOrderTotalMoney);
                } else if (btnRightText.equals("确认收货")) {
                    showTotalOrderControlDialog(2);
                } else if (btnRightText.equals("取消退款")) {
                    showTotalOrderControlDialog(3);
                } else if (btnRightText.equals("再次申请")) {
                    Intent intent = new Intent(this, ApplyRefunkActivity.class);
                    intent.putExtra("currentStateOrderId", 5);
                    intent.putExtra("mOrderId", mOrderId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back://返回按钮
                // Back goes through finishUI so the caller always gets the result intent, the same
                // as the hardware back key.
                finishUI();
                break;
            case R.id.iv_call_phone://拨打电话按钮
                contactService(mPhone);
                break;

        }
    }

    /**
     * On success the action code is recorded as 4 and the order is refetched, so the screen moves
     * to its new state without closing.
     */
    private void requestCancleRefund() {
        ShopRequestUtils.cancleRefund(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {//成功
                    mFinishUsed = 4;
                    ToastUtils.show("取消成功");
                    requestOrderDec();
                } else {
                    ToastUtils.show("取消失败-4");
                }
            }
        });
    }

    /**
     * whereShow picks the prompt text and the confirm action: 1 delete, 2 confirm receipt, 3
     * cancel refund, 4 call customer service. It is read inside the click listener, so it must
     * stay effectively final.
     */
    private void showTotalOrderControlDialog(int whereShow) {//查看是否要执行 删除 取消or收货操作
        orderControlDialog = new BaseDialog.Builder(OrderDetailActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_delete_control)
                .setWidth(282)
                .setCancelable(true)
                .show();
        TextView tvOne = orderControlDialog.findViewById(R.id.tv_one);
        TextView tvTwo = orderControlDialog.findViewById(R.id.tv_two);
        switch (whereShow) {
            case 1:
                tvOne.setText("是否确定删除订单？");
                tvTwo.setText("删除订单将无法再次获取该订单信息");
                break;
            case 2:
                tvOne.setText("是否确定收货？");
                tvTwo.setText("确认商品无异议后再收货哦");
                break;
            case 3:
                tvOne.setText("是否取消退款？");
                tvTwo.setText("取消后将不能再次申请退款");
                break;
            case 4:
                tvOne.setText("确定联系客服吗？");
                tvTwo.setText("客服忙线中，稍后给您回电~");
                break;
        }
        orderControlDialog.setOnClickListener(R.id.tv_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissOrderControlDialog();
            }
        });
        orderControlDialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed here and again by dissmissOrderControlDialog; the second
                // call does nothing because isShowing is then false.
                orderControlDialog.dismiss();
                if (whereShow == 1) {
                    dissmissOrderControlDialog();
                    requestDeleteOrder();
                } else if (whereShow == 2) {
                    dissmissOrderControlDialog();
                    requestGetOrderOk();
                } else if (whereShow == 3) {
                    dissmissOrderControlDialog();
                    requestCancleRefund();
                } else if (whereShow == 4) {
                    dissmissOrderControlDialog();
                    // Customer service is always dialled with this fixed number and not with the
                    // order's phone.
                    contactService("400-000-0000");
                }
            }
        });

    }

    /**
     * Like the other actions, a state of -1 shows the server text, 1 records the code and
     * refetches, and any other state shows a fixed failure toast.
     */
    private void requestDeleteOrder() {//删除订单
        ShopRequestUtils.deleteOrder(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {//成功
                    mFinishUsed = 1;
                    ToastUtils.show("删除成功");
                    requestOrderDec();
                } else {
                    ToastUtils.show("删除失败-4");
                }
            }
        });
    }

    /**
     * Returns result code 0x01 with the position, action code and order id to the caller before
     * closing.
     */
    private void finishUI() {
        Intent intent = new Intent();
        intent.putExtra("order_show_pos", intentPos);
        intent.putExtra("order_used", mFinishUsed);
        intent.putExtra("order_id", mOrderId);
        setResult(0x01, intent);
        // Only the waiting-for-merchant state (6) sends the "wx_pay_success" broadcast with the
        // order id.
        if(nowOrderState==6){//待商家接单状态时发送广播
            Intent networkIntent = new Intent();
            networkIntent.putExtra("orderId", mOrderId);
            networkIntent.setAction("wx_pay_success");
            sendBroadcast(networkIntent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Only ACTION_DOWN of the back key is taken, so finishUI runs once per press; other keys
        // go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishUI();
            b = true;
        } else
            b = super.onKeyDown(keyCode, event);
        return b;
    }

    class BroadcastReceivers extends BroadcastReceiver {//接收广播 刷新等

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refetches the order whenever the registered action is broadcast.
            intent.getIntExtra("position", -1);
            requestOrderDec();


        }
    }

    /**
     * The default reason matches the first list item, which is preselected at index 0, so
     * confirming without touching the list sends "我不想买了".
     */
    private void showCancleOrderDialog() {
        selectCancleOrderReason = "我不想买了";
        cancleOrderDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_cancle_order)
                .setWidth(282)
                .setCancelable(true)
                .show();

        cancleOrderDialog.setOnClickListener(R.id.tv_cancle_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissCancleOrderDialog();
                // Cancelling an order closes the screen through finishUI instead of refetching,
                // with action code 3.
                requestCancleOrder(selectCancleOrderReason);
            }
        });

        MyListView lvCancleOrder = cancleOrderDialog.findViewById(R.id.lv_cancle_order);

        List<PaymentBean> strs = new ArrayList<>();
        strs.add(new PaymentBean("我不想买了", 1));
        strs.add(new PaymentBean("信息填写错误，重新买", 2));
        strs.add(new PaymentBean("卖家缺货", 3));
        strs.add(new PaymentBean("其他原因", 4));
        CancleOrderReasonLvAdapter cancleOrderReasonLvAdapter = new CancleOrderReasonLvAdapter(this, strs, R.layout.item_cancle_order_lv_item);
        cancleOrderReasonLvAdapter.setmSelectedstr(0);
        cancleOrderReasonLvAdapter.setiItem(new PaymentAdapter.IItem() {
            @Override
            public void selected(PaymentBean whoCanSeeBean) {
                selectCancleOrderReason = whoCanSeeBean.getContent();
            }
        });
        lvCancleOrder.setAdapter(cancleOrderReasonLvAdapter);
    }

    /**
     * Only one payment option is listed and it is preselected, so payWay stays at its reset value
     * unless the adapter's selection callback fires.
     */
    private void showPayDialog(String tatalMoney) {
        payWay = 1;
        payDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_pay_order)
                .fullWidth()
                .formBotton(false)
                .show();

        TextView tvPayMoneyNum = payDialog.findViewById(R.id.tv_order_pay_money_num);
        tvPayMoneyNum.setText("¥" + tatalMoney);
        payDialog.setOnClickListener(R.id.iv_close_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmossPayDialog();
            }
        });
        payDialog.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is closed by the pay request callbacks on every result state,
                // not by this dialog.
                showLoadingDialog();
                if (payWay == 1)
                    requestWxPay();
                else
                    requestZfbPay();

            }
        });

        MyListView lvPayment = payDialog.findViewById(R.id.lv_payment);

        List<PaymentBean> strs = new ArrayList<>();
        strs.add(new PaymentBean("微信支付", 1));
        paymentAdapter = new PaymentAdapter(this, strs, R.layout.item_payment);
        paymentAdapter.setmSelectedstr(0);
        paymentAdapter.setiItem(new PaymentAdapter.IItem() {
            @Override
            public void selected(PaymentBean whoCanSeeBean) {
                payWay = whoCanSeeBean.getPayWay();
            }
        });
        lvPayment.setAdapter(paymentAdapter);
    }



    private void requestGetOrderOk() {
        ShopRequestUtils.getGoodsOk(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    mFinishUsed = 2;
                    ToastUtils.show("收货成功");
                    requestOrderDec();
                } else {
                    ToastUtils.show("失败-4");
                }
            }
        });
    }


    /**
     * Any result state other than -1 records action code 3, shows a success toast and finishes the
     * screen.
     */
    private void requestCancleOrder(String selectCancleOrderReason) {
        ShopRequestUtils.cancleOrder(this, mOrderId, selectCancleOrderReason, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else {
                    mFinishUsed = 3;
                    ToastUtils.show("取消成功");
                    finishUI();
                }
            }
        });
    }

    /***************** 拨打电话*******************/

    private final int MY_PERMISSIONS_CALL_PHONE = 1;

    /**
     * An empty number shows a toast. Without CALL_PHONE permission the call is not made here; it
     * is made later in onRequestPermissionsResult.
     */
    private void contactService(String mPhone) {
        if (!mPhone.equals("")) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_CALL_PHONE);
            } else {
                SystemCallUtil.callPhone(this, mPhone);
            }
        } else {
            ToastUtils.show("号码为空！");
        }
    }

    /**
     * After the permission is granted the call uses the field mPhone, the order's phone, and not
     * the number passed to contactService.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_CALL_PHONE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!mPhone.equals("")) {
                        SystemCallUtil.callPhone(this, mPhone);
                    }
                } else {
                    ToastUtils.show("电话权限获取失败！");
                }
                break;
        }
    }


    /******************** 微信支付******************/

    private void requestWxPay() {//请求微信支付的网络请求
        ShopRequestUtils.requestWxPay(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {//请求成功
                    try {
                        JSONObject jsonObject = new JSONObject(backStr);
                        wxPay(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }
        });
    }

    private void requestZfbPay() {//请求支付宝支付的网络请求
        ShopRequestUtils.requestZfbPay(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {//请求成功
                    zfbPay(1, backStr);
                }
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }
        });
    }

    /**
     * Every one of the seven keys must be present, because getString throws JSONException on the
     * first missing key and then no request reaches WeChat.
     */
    private void wxPay(JSONObject dataJson) {
        if (dataJson != null) {
            // The pay source is stored in a shared static before the request is sent, so code that
            // handles the WeChat result elsewhere can read it.
            Constant.FROM_WHERE_PAY = 2;//记录支付来源
            PayReq request = new PayReq();
            try {
                request.appId = dataJson.getString("appid");
                request.partnerId = dataJson.getString("partnerid");
                request.prepayId = dataJson.getString("prepayid");
                request.packageValue = dataJson.getString("package");
                request.nonceStr = dataJson.getString("noncestr");
                request.timeStamp = dataJson.getString("timestamp");
                request.sign = dataJson.getString("sign");
                // If WeChat is not installed, no request is sent and the user is told to install
                // it.
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                } else {
                    Boolean bl = MyApplication.mWxApi.sendReq(request);
                    bl.booleanValue();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Message code that connects the Alipay worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /***************** 支付宝支付 ***************************/
    public void zfbPay(int status, String str) {
        switch (status) {
            case 1:
                final String orderInfo = str;//订单信息
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread and posts its result map back as a message instead of touching
                        // views.
                        PayTask alipay = new PayTask(OrderDetailActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
        }

    }

    /**
     * Created in a field initializer, so it is bound to the main looper and handleMessage may
     * update the UI and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogUtils.i("SDK_PAY_FLAG");
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    LogUtils.i("Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            ToastUtils.show("支付成功");
                            requestOrderDec();
                            startActivity(new Intent(OrderDetailActivity.this, PaySuccessXBActivity.class));
                            break;
                        case "8000":
                            ToastUtils.show("正在处理中");
                            break;
                        case "4000":
                            ToastUtils.show("订单支付失败");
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
                        default:// 其他值判断为支付失败
                            ToastUtils.show("支付失败");
                            startActivity(new Intent(OrderDetailActivity.this, PaymentFailedXBActivity.class));
                            break;
                    }
                }
            }
        }

        ;
    };



    /**
     * Stops any running countdown first so repeated refetches never leave two per-second timers.
     * The deadline is the start time moved forward by DateUtil.addMinutes with the third argument,
     * and the seconds left come from DateUtil.getDiff against the server's nowTime.
     */
    private void setTimeDown(String startTime, String nowTime, int allDowSeconds) {//设置倒计时
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Long tuiKuanQishiTime = DateUtil.getTraMilliscond(startTime);

        Date tuiKuanStartData = DateUtil.getTraData(tuiKuanQishiTime);

        int paymentTime = DateUtil.getDiff(DateUtil.getFormatDate(DateUtil.addMinutes(tuiKuanStartData, allDowSeconds)), nowTime);

        CountdownUtil.getInstance();
        // A negative difference means the deadline has already passed: the countdown is skipped,
        // the expired texts are set and polling starts.
        if (paymentTime < 0) {
            try {
                stopTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeDownTpZero();
            RefreshOrder();
        } else {
            // CountdownUtil holds the remaining count in static state, and this timer reads and
            // advances it once per second.
            CountdownUtil.initData(paymentTime);
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // When CountdownUtil reports that the count has run out, this branch stops the
                    // countdown timer and starts polling through RefreshOrder. RefreshOrder cancels
                    // its own previous timer first, so only one polling timer is ever active.
                    if (CountdownUtil.secondNotAlready) {
                        // startCount runs on the Timer thread; only the TextView update is posted
                        // to the UI thread.
                        final String paymentTime = CountdownUtil.startCount();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvTimeDown.setText(paymentTime);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopTimer();
                                timeDownTpZero();

                                tvContent.setText("订单处理中，请耐心等待...");
                                RefreshOrder();
                            }
                        });

                    }
                }
            };
            try {
                // Zero delay and a 1000 ms period, so the first tick appears at once.
                mTimer.schedule(mTimerTask, 0, 1000);//单位是毫秒
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Hides the countdown digits and puts a per-state expiry message in the tip row; only the
     * unpaid state (5) also hides the bottom buttons, so an expired order cannot be paid or
     * cancelled from here.
     */
    private void timeDownTpZero() {
        tvTimeDown.setVisibility(View.GONE);

        switch (nowOrderState){
            case 1:
                tvTipTimeDown.setText("订单处理中，请耐心等待...");
                break;
            case 8:
                tvTipTimeDown.setText("订单超时已自动收货");
                break;
            case 5:
                tvTipTimeDown.setText("等待您的付款，超时将自动取消订单");
                break;
            default:
                break;
        }

        if(nowOrderState ==5){
            rlBottom.setVisibility(View.GONE);
        }
    }

    int wer = 0;
    /**
     * Cancels any earlier polling timer, then refetches the order every 60000 ms on the UI thread.
     * If the refetched order is still past its deadline, setTimeDown calls this again and the new
     * timer replaces the old one.
     */
    private void RefreshOrder() {
        stopRefreshOrder();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The countdown is stopped before each poll so a tick cannot overwrite
                            // the screen while the new response is loading.
                            stopTimer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        wer++;
                        requestOrderDec();
                    }
                });
            }
        }, refreshOrderTime[0], refreshOrderTime[0]);
    }

    /**
     * The field is not cleared, but calling cancel again on a Timer that is already cancelled has
     * no effect.
     */
    private void stopRefreshOrder() {
        try {
            if (timer != null)
                timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both references are set to null after cancelling, so calling this several times, as
     * setTimeDown and onDestroy do, is harmless.
     */
    private void stopTimer() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dissmissCancleOrderDialog() {
        if (cancleOrderDialog != null) {
            if (cancleOrderDialog.isShowing()) {
                cancleOrderDialog.dismiss();
            }
        }


    }

    private void dissmissOrderControlDialog() {
        if (orderControlDialog != null) {
            if (orderControlDialog.isShowing()) {
                orderControlDialog.dismiss();
            }
        }
    }

    private void dissmossPayDialog() {
        if (payDialog != null) {
            if (payDialog.isShowing()) {
                payDialog.dismiss();
            }

        }
    }

    /**
     * Undoes what initData set up: removes the activity from the order manager, unregisters the
     * receiver and cancels both timers so no callback touches views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstanse().orderAppManager.removeActivity(this);
        unregisterReceiver(broadcastReceivers);
        stopRefreshOrder();
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These voucher views are bound in the same ButterKnife.bind call as the fields above, even
     * though they are declared at the end of the class.
     */
    @BindView(R.id.tv_xjje)
    TextView tvXjje;
    @BindView(R.id.tv_mjyh)
    TextView tvMjyh;
    @BindView(R.id.activity_module)
    LinearLayout activityModule;

    /**
     * Pull-to-refresh reruns the full detail request; its callbacks stop the refresh spinner.
     */
    @Override
    public void onRefresh() {
        requestOrderDec();
    }
}
