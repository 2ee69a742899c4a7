/*
 * Shows one shop order's detail screen and lets the buyer act on it: pay, cancel, confirm receipt,
 * request or cancel a refund, or phone someone. requestOrderDec loads the order into a map,
 * derives a display state code in nowOrderState, and setOrderStateViewShow turns that code into
 * title texts, button labels and, for timed states, a countdown. Button clicks dispatch on the
 * label text set for the current state, and each successful action stores a code in mFinishUsed
 * and reloads the order. A per-second countdown timer and a one-minute refresh timer share the
 * timer fields and are stopped in onDestroy. finishUI is the exit path for the back icon, the back
 * key and a cancelled order, and it reports what happened through setResult.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.s296267833.ybs.activity.shop.firstAndSearch.StoreGoodsManager;
import com.s296267833.ybs.adapter.confirmAnOrder.PaymentAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.PayResult;
import com.s296267833.ybs.bean.conFirmAnOrder.PaymentBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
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
 * Besides the view bindings, the fields split into order data filled from each reload, dialogs
 * built on demand, and two timers: mTimer/mTimerTask for the visible countdown and timer for the
 * periodic reload.
 */
public class OrderDecsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;
    @BindView(R.id.rl_show_time_down)
    RelativeLayout rlShowTimeDown;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.ll_order_state)
    LinearLayout llOrderState;
    @BindView(R.id.ll_show_goods_info)
    LinearLayout llShowGoodsInfo;
    @BindView(R.id.tv_send_type)
    TextView tvSendType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_get_goods_address)
    TextView tvGetGoodsAddress;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_down_time)
    TextView tvOrderDownTime;
    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;
    @BindView(R.id.rv_time_axis)
    RecyclerView rvTimeAxis;
    @BindView(R.id.rl_show_remarks)
    RelativeLayout rlShowRemarks;
    @BindView(R.id.rl_get_goods)
    RelativeLayout rlGetGoods;
    @BindView(R.id.tv_tip_time_down)
    TextView tvTipTimeDown;
    @BindView(R.id.tv_tip_address)
    TextView tvTipAddress;
    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    private BaseDialog cancleOrderDialog;
    private BaseDialog payDialog;
    private PaymentAdapter paymentAdapter;
    private TotalLoadingDialog totalLoadingDialog;
    private BaseDialog orderControlDialog;
    private TimeAxisRvAdapter timeAxisRvAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.ll_show_tuikuan)
    LinearLayout llShowTuiKuan;
    @BindView(R.id.activity_module)
    LinearLayout activityModule;
    @BindView(R.id.tv_xjje)
    TextView tvXjje;
    @BindView(R.id.tv_mjyh)
    TextView tvMjyh;
    private TimerTask mTimerTask;
    private String mOrderId;
    /**
     * Order type from the launching intent, default 0; 0 selects delivery texts in setSendInfo,
     * and 1 turns accepted orders into the pickup state 7 instead of delivery state 8.
     */
    private int mType;

    private String selectCancleOrderReason;
    /**
     * Display code, 1 to 9: 1 refund requested, 3 customer service involved, 4 refunded, 5
     * awaiting payment, 6 awaiting merchant, 7 accepted for pickup, 8 delivering, 9 completed; 2
     * is handled as refund refused.
     */
    private int nowOrderState;//当前状态
    /**
     * Index 0, one minute in milliseconds, is both the first delay and the period of the reload
     * timer in RefreshOrder.
     */
    private int refreshOrderTime[] = {1 * 60 * 1000, 2 * 60 * 1000};
    private Timer timer;
    private String mPhone = "";
    private String mOrderTotalMoney;
    private String payment = "";
    private String hedging;
    private String storeName;
    private int status;

    private static final int SDK_PAY_FLAG = 1;
    private int payWay;
    private BroadcastReceivers broadcastReceivers;
    /**
     * List position from the caller, default -1, handed back in finishUI and passed on to the
     * refund screen.
     */
    private int intentPos;

    /**
     * Server time strings; each start time plus a fixed number of minutes gives a deadline,
     * measured against nowTime rather than the device clock.
     */
    private String waitPayStartTime;
    private String waitGetGoodsStartTime;
    private String tuiKuanStartTime;
    private String nowTime;

    private String paymentTip;
    private String statusTip;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_wait_business_deal);
        ButterKnife.bind(this);
    }

    /**
     * Registers the receiver before the first load so a broadcast during loading still triggers a
     * reload; the activity is also added to the application's order manager and removed again in
     * onDestroy.
     */
    @Override
    protected void initData() {
        broadcastReceivers = new BroadcastReceivers();
        registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.order_manager_activity"));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ffa400);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        MyApplication.getInstanse().orderAppManager.addActivity(this);
        mOrderId = getIntent().getStringExtra("order_id");
        mType = getIntent().getIntExtra("order_state", 0);
        intentPos = getIntent().getIntExtra("order_show_pos", -1);
        requestOrderDec();

    }

    /**
     * Central reload, used by the first load, pull-to-refresh, the broadcast receiver, the refresh
     * timer and every successful action, so all state-dependent views must be derived from the
     * returned map here.
     */
    private void requestOrderDec() {
        showLoadingDialog();
        // The countdown text is shown again because timeDownTpZero hides it when a deadline
        // passes; a state without a countdown keeps its whole row hidden by setViewVisibility
        // instead.
        tvTimeDown.setVisibility(View.VISIBLE);
        ShopRequestUtils.getOrderDecInfo(this, mOrderId, mType, new ShopRequestUtils.OrderDecI() {
            @Override
            public void orderDecRequestFail(String errorStr) {
                // A failed pull-to-refresh gets a generic toast, while a failed plain load shows
                // the server's message; both paths close the loading dialog.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtils.show("刷新失败");
                } else {
                    ToastUtils.show(errorStr);
                }
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }

            @Override
            public void orderDecQuestSuccess(HashMap map) {
                // The discount block shows only when activity_money is neither null, empty nor the
                // literal "null"; the subtotal and discount are printed as received.
                String activity_money = (String) map.get("activity_money");
                if (null != activity_money && !activity_money.equals("") && !activity_money.equals("null")) {
                    activityModule.setVisibility(View.VISIBLE);
                    String order_total = (String) map.get("order_total");
                    tvXjje.setText("¥" + order_total);
                    tvMjyh.setText("-¥" + activity_money);
                } else {
                    activityModule.setVisibility(View.GONE);
                }
                storeName = (String) map.get("storeName");
                payment = (String) map.get("payment");
                // status must be a numeric string, otherwise Integer.valueOf throws and the
                // remaining views are not filled.
                status = Integer.valueOf((String) map.get("status"));
                hedging = (String) map.get("hedging");
                mPhone = (String) map.get("phone");
                waitPayStartTime = (String) map.get("waitPayStartTime");
                waitGetGoodsStartTime = (String) map.get("waitGetGoodsStartTime");
                tuiKuanStartTime = (String) map.get("tuiKuanStartTime");
                nowTime = (String) map.get("nowTime");
                // Precedence: an unpaid order gives state 5 before anything else, then hedging "1"
                // gives 3, and only then status decides. Example: payment "12.00", hedging "0",
                // status "2", mType 0 gives state 8. A status outside 0 to 5 leaves the previous
                // code in place.
                if (payment == null || payment.equals("0") || payment.equals("null")) {
                    //待支付
                    nowOrderState = 5;
                } else {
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
                            //完成
                            nowOrderState = 9;
                        } else if (status == 4) {
                            //申请退款
                            nowOrderState = 1;
                        } else if (status == 5) {
                            nowOrderState = 4;
                        }
                    }
                }
                // The state views are set before the goods and order rows, so a countdown may
                // start even if a later step fails.
                setOrderStateViewShow();
                List<OrderListRvItem> mGoodsLists = (List<OrderListRvItem>) map.get("goodsList");
                setGoodsListInfo(mGoodsLists);
                mOrderTotalMoney = (String) map.get("orderTotalMoney");
                tvTotalMoney.setText("合计：¥"+mOrderTotalMoney);
                String senType = (String) map.get("senType");
                String deliveryTime = (String) map.get("deliveryTime");
                String personslTakeTime = (String) map.get("personslTakeTime");
                String address = (String) map.get("address");
                // The map keys here must match the keys ShopRequestUtils fills, including the
                // spellings "senType" and "personslTakeTime".
                setSendInfo(senType, deliveryTime, address, personslTakeTime);
                String code = (String) map.get("code");
                String ordersTime = (String) map.get("ordersTime");
                String payType = (String) map.get("payType");
                String remarks = (String) map.get("remarks");
                setOrderInfo(code, ordersTime, payType, remarks);
                List<TimeAxisItem> timeAxisLists = (List<TimeAxisItem>) map.get("tuiKuanList");
                // The refund timeline section shows only for a non-empty list; a null or empty
                // list hides it.
                if (timeAxisLists != null && timeAxisLists.size() != 0) {
                    llShowTuiKuan.setVisibility(View.VISIBLE);
                    setTimeAxisRvAdapter(timeAxisLists);
                } else {
                    llShowTuiKuan.setVisibility(View.GONE);
                }
                // Ends the pull-to-refresh spinner only after every view has been filled, then
                // closes the loading dialog.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }
        });
    }

    /**
     * Reuses the dialog when it exists and is hidden; when it is null or already showing, a new
     * one is built and the field then points to the newest, which is the one the callbacks
     * dismiss.
     */
    private void showLoadingDialog() {
        if (totalLoadingDialog != null && !totalLoadingDialog.isShowing()) {
            totalLoadingDialog.show();
        } else {
            totalLoadingDialog = new TotalLoadingDialog(this, R.style.CustomDialog, true);
            totalLoadingDialog.show();
        }

    }

    /**
     * Each case sets the visibility of the bottom bar, the content text and the countdown row,
     * then the three texts and the two button labels; an empty label hides its button. An unknown
     * code changes nothing.
     */
    private void setOrderStateViewShow() {
        switch (nowOrderState) {
            case 1:
                setViewVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                setThreeText("等待商家处理", "您已成功发起退款申请，请耐心等待~", "离自动退款");
                setBottonBtnText("联系客服", "取消退款");
                // Refund requests count down 720 minutes, 12 hours, from the refund start time.
                setTimeDown(tuiKuanStartTime, nowTime, 720);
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
                // Unpaid orders count down 30 minutes from the payment start time; for example a
                // start of 10:00 gives a deadline of 10:30.
                setTimeDown(waitPayStartTime, nowTime, 30);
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
                // Delivery counts down 720 minutes from the delivery start time before the screen
                // treats the order as received.
                setTimeDown(waitGetGoodsStartTime, nowTime, 720);
                break;
            case 9:
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                setThreeText("交易成功", "感谢您在" + storeName + "购物，欢迎您再次光临~", "");
                setBottonBtnText("联系客服", "");
                break;
            default:

                break;
        }
    }

    /**
     * goodsList must be non-null, since its size is read without a check.
     */
    private void setGoodsListInfo(List<OrderListRvItem> mGoodsLists) {
        // Old rows are removed first so a reload does not append a second copy of the goods.
        llShowGoodsInfo.removeAllViews();
        for (int i = 0; i < mGoodsLists.size(); i++) {
            OrderListRvItem orderListRvItem = mGoodsLists.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.goods_info_item, null);
            ImageView ivGoosdImg = view.findViewById(R.id.iv_goods_img);
            // A missing, empty or literal "null" image URL falls back to the bundled default
            // image.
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
     * For mType 0 the time row shows the delivery time and the address row is labelled as the
     * delivery address; for any other type it shows the pickup time and the same row is labelled
     * as the pickup phone.
     */
    private void setSendInfo(String senType, String deliveryTime, String address, String personslTakeTime) {
        tvSendType.setText(senType);
        if (mType == 0) {
            // The time row is hidden when the value is null or the literal "null".
            if (deliveryTime == null || deliveryTime.equals("null")) {
                tvSendTime.setVisibility(View.GONE);
            } else {
                tvSendTime.setVisibility(View.VISIBLE);
                tvSendTime.setText("配送时间  " + deliveryTime);
            }
        } else {
            if (personslTakeTime == null || personslTakeTime.equals("null")) {
                tvSendTime.setVisibility(View.GONE);
            } else {
                tvSendTime.setVisibility(View.VISIBLE);
                tvSendTime.setText("自提时间  " + personslTakeTime);
            }
        }
        rlGetGoods.setVisibility(View.VISIBLE);

        tvGetGoodsAddress.setText(address);
        if (mType == 0) {
            tvTipAddress.setText("收货地址  ");
        } else {
            tvTipAddress.setText("自提电话  ");
        }
    }

    /**
     * 设置底部一部分信息
     */
    private void setOrderInfo(String code, String ordersTime, String payType, String remarks) {
        tvOrderNum.setText("订单编号  " + code);
        tvOrderDownTime.setText("下单时间  " + ordersTime);
        // Pay type codes: "1" WeChat Pay, "2" Alipay, "3" bank card, "4" balance; any other value,
        // or a blank one, hides the row.
        if (payType != null && !payType.equals("") && !payType.equals("null")) {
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
        } else {
            tvOrderPayType.setVisibility(View.GONE);
        }
        // Blank remarks hide the row and clear the text, so a reload cannot leave old remarks
        // visible.
        if (remarks == null || remarks.equals("") || remarks.equals("null")) {
            rlShowRemarks.setVisibility(View.GONE);
            tvOrderRemarks.setText("");
        } else {
            rlShowRemarks.setVisibility(View.VISIBLE);
            tvOrderRemarks.setText(remarks);
        }
    }

    /**
     * A new layout manager and adapter are built on every reload, replacing the previous list.
     */
    private void setTimeAxisRvAdapter(List<TimeAxisItem> timeAxisLists) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvTimeAxis.setLayoutManager(manager);
        // Nested scrolling is turned off so the timeline does not take part in nested scrolling
        // and moves with the outer page.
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
     * Empty labels hide their button. The labels also act as commands, because onViewClicked
     * compares them against fixed strings.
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

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.iv_back, R.id.iv_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // "取消订单" cancels the order, "申请退款" opens the refund form, and "联系客服" asks before
                // calling the service line.
                String btnLeftText = btnLeft.getText().toString();
                if (btnLeftText.equals("取消订单")) {
                    showCancleOrderDialog();
                } else if (btnLeftText.equals("申请退款")) {
                    Intent intent = new Intent(this, ApplyRefunkActivity.class);
                    intent.putExtra("currentStateOrderId", 5);
                    intent.putExtra("position", intentPos);
                    intent.putExtra("mOrderId", mOrderId);
                    startActivity(intent);
                } else if (btnLeftText.equals("联系客服")) {
                    showTotalOrderControlDialog(4);
                }

                break;
            case R.id.btn_right:
                // "立即支付" opens the payment sheet, "确认收货" confirms receipt, "取消退款" withdraws the
                // refund, and "再次申请" reopens the refund form without a list position.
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
            case R.id.iv_back:
                finishUI();
                break;
            case R.id.iv_call_phone:
                contactService(mPhone);
                break;
        }
    }

    /**
     * 退款取消
     */
    private void requestCancleRefund() {
        // Result codes: -1 shows the server message, 1 means success, and anything else shows a
        // fixed failure toast; the same convention applies in requestDeleteOrder and
        // requestGetOrderOk.
        ShopRequestUtils.cancleRefund(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    // Records the action for finishUI and reloads, so the screen moves to whatever
                    // state the server now reports.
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
     * One confirm dialog serves four actions: 1 delete, 2 confirm receipt, 3 cancel refund, 4 call
     * service. whereShow picks both the texts and the request sent on OK, and a new dialog is
     * built on every call.
     */
    private void showTotalOrderControlDialog(final int whereShow) {
        orderControlDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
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
                    contactService("400-000-0000");
                }
            }
        });
    }

    /**
     * On success the order is reloaded rather than the screen closed, and the result code 1
     * reaches the caller when the user leaves.
     */
    private void requestDeleteOrder() {
        ShopRequestUtils.deleteOrder(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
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
     * 本界面执行过的操作，关闭时返回给上一界面
     */
    private int mFinishUsed = 0;

    /**
     * Single exit path, so the caller always gets the list position, the action code and the order
     * id with result code 1.
     */
    private void finishUI() {
        Intent intent = new Intent();
        intent.putExtra("order_show_pos", intentPos);
        intent.putExtra("order_used", mFinishUsed);
        intent.putExtra("order_id", mOrderId);
        setResult(1, intent);
        // While the order waits for the merchant, leaving also broadcasts "wx_pay_success" with
        // the order id, so receivers registered for that action learn about the paid order.
        if (nowOrderState == 6) {
            Intent intent1 = new Intent();
            intent1.putExtra("orderId", mOrderId);
            intent1.setAction("wx_pay_success");
            sendBroadcast(intent1);
        }
        //清空购物车商品数量
        ArrayList<RecommendBean> list = StoreGoodsManager.getInstance().getShopCarList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setAmount(0);
            }
        }
        finish();
    }

    /**
     * Back presses go through finishUI on key down and are consumed, so the result is always set
     * before the activity closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        //Down 是对应的按下，而UP就是放开，一次按下操作，通常两个动作都会触发
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishUI();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * The default reason matches the row preselected at index 0, so confirming without tapping a
     * row still sends a reason.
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
     * The payment source flag is stored on the application object before the sheet opens.
     */
    private void showPayDialog(String tatalMoney) {
        MyApplication.getInstanse().payFrom = "ORDER_TYPE_convenience_store";
        // payWay starts at 1, matching the single preselected WeChat row; any other value chosen
        // through the adapter sends the request to the Alipay path.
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
                // The loading dialog shown here is closed in the request callback for every result
                // code.
                showLoadingDialog();
                if (payWay == 1) {
                    requestWxPay();
                } else {
                    requestZfbPay();
                }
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

    /**
     * 确认收货
     */
    private void requestGetOrderOk() {
        // On success the order reloads, and the new state normally replaces the "确认收货" button.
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
     * 取消订单
     */
    private void requestCancleOrder(String nweData) {
        // Any result other than -1 is handled as success: the code 3 is stored and the screen
        // closes through finishUI.
        ShopRequestUtils.cancleOrder(this, mOrderId, nweData, new ShopRequestUtils.RequestDataI() {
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


    /**
     * Request code that links the CALL_PHONE permission request to onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_CALL_PHONE = 1;

    /**
     * 拨打电话
     */
    private void contactService(String mPhone) {
        // An empty number only shows a toast. Without permission, the request is made and dialing
        // happens in onRequestPermissionsResult, which dials the mPhone field, not the number
        // passed in here.
        if (!mPhone.equals("")) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_CALL_PHONE);
            } else {
                SystemCallUtil.callPhone(this, mPhone);
            }
        } else {
            ToastUtils.show("号码为空！");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, the order phone is dialed only if one was loaded.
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
     * On success the response body is parsed as JSON and handed to wxPay; a parse error is printed
     * and nothing is sent.
     */
    private void requestWxPay() {
        ShopRequestUtils.requestWxPay(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(backStr);
                        wxPay(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The loading dialog closes for every result code, including the ones that show
                // nothing.
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }
        });
    }

    /**
     * On success the response body is used unchanged as the order string for the Alipay SDK.
     */
    private void requestZfbPay() {
        ShopRequestUtils.requestZfbPay(this, mOrderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    zfbPay(1, backStr);
                }
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }
        });
    }

    /**
     * @param dataJson 微信支付请求
     */
    private void wxPay(JSONObject dataJson) {
        // A null object sends nothing. Each of the seven keys must be present, because the first
        // missing key throws JSONException and skips sending the request.
        if (dataJson != null) {
            //支付来源标识
            Constant.FROM_WHERE_PAY = 2;
            final PayReq request = new PayReq();
            try {
                request.appId = dataJson.getString("appid");
                request.partnerId = dataJson.getString("partnerid");
                request.prepayId = dataJson.getString("prepayid");
                request.packageValue = dataJson.getString("package");
                request.nonceStr = dataJson.getString("noncestr");
                request.timeStamp = dataJson.getString("timestamp");
                request.sign = dataJson.getString("sign");

                // The payment request is sent only when the WeChat app is installed; otherwise a
                // toast explains it.
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                } else {
                    Boolean sendResult = MyApplication.mWxApi.sendReq(request);
                    sendResult.booleanValue();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Only status 1 starts a payment. payV2 runs on a new thread because it blocks until the
     * payment UI returns, and the result map goes back to the main thread through mHandler with
     * SDK_PAY_FLAG.
     */
    public void zfbPay(int status, final String backStr) {

        switch (status) {
            case 1:
                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(OrderDecsActivity.this);
                        String orderInfo = backStr;
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
        }

    }

    /**
     * Created as a field, so it is bound to the main thread that builds the activity, and the
     * result handling below runs on the UI thread.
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
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    LogUtils.i("Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        // 判断resultStatus 为9000则代表支付成功
                        case "9000":
                            ToastUtils.show("支付成功");
                            // A successful payment reloads the order, so it moves out of state 5,
                            // and opens the success screen; the pending and cancel codes only show
                            // toasts.
                            requestOrderDec();
                            Intent intent = new Intent(OrderDecsActivity.this, PaySuccessXBActivity.class);

                            startActivity(intent);

                            break;
                        // 判断resultStatus 为8000 支付结果确认中
                        case "8000":
                            ToastUtils.show("正在处理中");
                            break;
                        // 判断resultStatus 为4000则代表订单支付失败
                        case "4000":
                            ToastUtils.show("订单支付失败");
                            break;
                        // 判断resultStatus 为5000则代表重复请求
                        case "5000":
                            ToastUtils.show("重复请求");
                            break;
                        // 判断resultStatus 为6001则代表用户取消订单
                        case "6001":
                            ToastUtils.show("已支付取消");
                            break;
                        // 判断resultStatus 为6002则代表网络连接错误
                        case "6002":
                            ToastUtils.show("网络连接错误");
                            break;
                        // 判断resultStatus 为6004 支付结果确认中
                        case "6004":
                            ToastUtils.show("正在处理中");
                            break;
                        // 其他值 均表示订单出现其他错误
                        default:

                            ToastUtils.show("支付失败");

                            Intent intent2 = new Intent(OrderDecsActivity.this, PaymentFailedXBActivity.class);

                            startActivity(intent2);

                            break;
                    }
                    break;
                }
            }
        }
    };

    /**
     * Stops any running countdown first, so each reload that reaches a timed state keeps at most
     * one countdown timer.
     */
    private void setTimeDown(String startTime, String nowTime, int downTimeMinutes) {
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deadline = start time plus downTimeMinutes, formatted back to a string so
        // DateUtil.getDiff can compare it with the server's nowTime.
        Long msMilliscond = DateUtil.getTraMilliscond(startTime);
        Date date = DateUtil.getTraData(msMilliscond);
        Date addToDate = DateUtil.addMinutes(date, downTimeMinutes);
        String str = DateUtil.getFormatDate(addToDate);
        int startMilliscond = DateUtil.getDiff(str, nowTime);
        CountdownUtil countdownUtil = CountdownUtil.getInstance();
        // A negative difference means the deadline already passed: the expired texts are shown at
        // once and the periodic reload starts, and no countdown is created.
        if (startMilliscond < 0) {
            try {
                stopTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeDownTpZero();
            RefreshOrder();
        } else {
            // CountdownUtil holds the remaining time in static state, which the tasks below read
            // through secondNotAlready and startCount; the task first runs at once and then every
            // 1000 ms.
            CountdownUtil.initData(startMilliscond);

            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on the Timer thread; every view change is posted to the UI thread.
                    // Once the count is spent, the task cancels itself and posts the expiry
                    // handling and the reload once.
                    if (CountdownUtil.secondNotAlready) {
                        final String paymentTime = CountdownUtil.startCount();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvTimeDown.setText(paymentTime);
                            }
                        });
                    } else {
                        cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                timeDownTpZero();
                                tvContent.setText("订单处理中，请耐心等待...");
                                RefreshOrder();
                            }
                        });
                    }
                }
            };
            try {
                mTimer.schedule(mTimerTask, 0, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the countdown and shows the expiry text for states 1, 5 and 8; other states only lose
     * the countdown text.
     */
    private void timeDownTpZero() {
        tvTimeDown.setVisibility(View.GONE);
        switch (nowOrderState) {
            case 1:
                tvTipTimeDown.setText("订单处理中，请耐心等待...");
                break;
            case 5:
                tvTipTimeDown.setText("等待您的付款，超时将自动取消订单");
                // An expired unpaid order also loses the whole bottom bar, so the pay and cancel
                // buttons go away until the reload reports the new state.
                rlBottom.setVisibility(View.GONE);
                break;
            case 8:
                tvTipTimeDown.setText("订单超时已自动收货");
                break;
        }

    }

    private int wer = 0;

    /**
     * Reloads the order every minute, with the first run after one minute, until the server
     * returns a state with no expired deadline.
     */
    private void RefreshOrder() {
        // Cancels an earlier refresh timer first, so repeated expiries keep a single reload timer.
        stopRefreshOrder();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override

            public void run() {
                try {
                    // Each run also stops the countdown timer before reloading, so the reload can
                    // start a fresh one.
                    stopTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wer++;
                // 刷新会操作界面，需回到主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // requestOrderDec changes views and shows a dialog, so it is posted to the
                        // UI thread rather than called on the timer thread.
                        requestOrderDec();
                    }
                });
            }
        }, refreshOrderTime[0], refreshOrderTime[0]);
    }

    /**
     * Cancels the reload timer without clearing the field; RefreshOrder then replaces it with a
     * new Timer.
     */
    private void stopRefreshOrder() {
        try {
            if (timer != null) {
                timer.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Timer mTimer;

    /**
     * Cancels both the Timer and its task and clears the fields, so a later stopTimer is a no-op
     * and setTimeDown builds fresh ones.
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

    /**
     * Each dismiss helper checks for null and visibility, so it can be called when the dialog was
     * never built or is already closed.
     */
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
     * Unregisters the receiver and stops both timers, so no scheduled task posts view changes or
     * reloads after the activity is gone.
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
     * Pull-to-refresh reuses the normal reload, and the callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        requestOrderDec();
    }


    /**
     * Any broadcast with the action registered in initData reloads the order; the position extra
     * is read and not used further.
     */
    class BroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int orderPos = intent.getIntExtra("position", -1);
            requestOrderDec();
        }
    }
}
