/*
 * Shows one convenience-store order and lets the user act on it. The screen loads the order on
 * every start and on pull-to-refresh. getOrderDec maps the order's hedging flag, payment flag and
 * status to one state panel, a numeric state in currentStateOrderId, and the labels and visibility
 * of three buttons. For time-limited states, setCountdown runs a one-second Timer that updates a
 * TextView. When the deadline passes, it swaps in a timeout panel and starts RefreshOrder, which
 * refetches the order every minute. Button clicks read the shared fields (currentStateOrderId,
 * mPhone, datas, mTotal, mBuluoId) to call the merchant, confirm receipt, pay, request a refund or
 * reorder. onDestroy cancels both timers.
 */
package com.s296267833.ybs.activity.convenienceStore.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.ApplyRefunkActivity;
import com.s296267833.ybs.activity.convenienceStore.BalanceActivity;
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.adapter.convenienceStore.OrderDecAdapter;
import com.s296267833.ybs.adapter.convenienceStore.order.OrderListViewAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.convenienceStore.OrderDecBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.bean.find.FindShopMegBean;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.CountdownUtil;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.SystemCallUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;
import com.s296267833.ybs.widget.MyListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 便利商店订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Views in this block are injected by ButterKnife.bind in initUI and are not usable before
     * that call.
     */
    @BindView(R.id.iv_shop_header)
    ImageView ivShopHeader;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    /**
     * Grey "contact merchant" button. It stays hidden until a load succeeds, and it dials mPhone
     * when tapped.
     */
    @BindView(R.id.btn_grey)
    Button btnGrey;
    /**
     * What this button says and does depends on currentStateOrderId. It is visible only in state 2
     * when the order status is "1" or "2".
     */
    @BindView(R.id.btn_bright_one)
    Button btnBrigthOne;
    /**
     * Main action button. Depending on state, it pays, requests a refund or reorders. A countdown
     * expiry hides it.
     */
    @BindView(R.id.btn_bright_two)
    Button btnBrightTwo;
    /**
     * Line items are shown in a ListView inside scrollView, so its height is set from its children
     * in setAdapter.
     */
    @BindView(R.id.rv_show_order_list)
    MyListView rvShowOrderList;
    @BindView(R.id.tv_collection_time)
    TextView tvCollectionTime;
    @BindView(R.id.tv_collection_time_timeout)
    TextView tvCollectionTimeTimeout;
    @BindView(R.id.tv_papply_refunk_time)
    TextView tvPapplyRefunkTime;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_show_pay_time)
    TextView tvShowPayTime;
    @BindView(R.id.tv_payment_time)
    TextView tvPaymentTime;
    @BindView(R.id.tv_show_total_price)
    TextView tvShowTotalPrice;
    @BindView(R.id.tv_show_pay_type)
    TextView tvShowPayType;
    @BindView(R.id.tv_show_order_num)
    TextView tvShowOrderNum;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_show_refunk_money_num)
    TextView tvShowRefunkMoneyNum;
    //下拉刷新布局
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * State panels. hiddenControls hides every one of them, and each load or countdown expiry then
     * shows at most one.
     */
    @BindView(R.id.ll_wait_take_goods)
    LinearLayout llWaitTakeGoods;
    @BindView(R.id.ll_obligation_goods)
    LinearLayout llObligationGoods;
    @BindView(R.id.ll_dispatching_goods)
    LinearLayout llDispatchingGoods;
    @BindView(R.id.ll_transaction_success)
    LinearLayout llTransactionSuccess;
    @BindView(R.id.ll_apply_refunk)
    LinearLayout llApplyRefunk;
    @BindView(R.id.ll_apply_refunk_success)
    LinearLayout llApplyRefunkSuccess;
    //以下是超时等状态布局
    @BindView(R.id.ll_obligation_good_timeout)
    LinearLayout llObligationGoodsTimeout;
    @BindView(R.id.ll_dispatching_goods_timeout)
    LinearLayout llDispatchingGoodsTimeout;
    @BindView(R.id.ll_lockTheSingle)
    LinearLayout llLockTheSingle;
    @BindView(R.id.ll_automatic_refund_timeout)
    LinearLayout llAutomaticRefundTimeout;
    /**
     * Hidden for unpaid orders because no pay type exists yet.
     */
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.ll_note)
    LinearLayout llNote;

    @BindView(R.id.rl_total)
    RelativeLayout rlTotal;

    /**
     * Countdown timer and its task. Each setCountdown replaces them, and stopTimer cancels and
     * nulls both.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    //当前订单状态
    private int currentStateOrderId = -1;
    /**
     * Line items rebuilt on each load. They feed the list adapter and are passed as a parcelable
     * list to BalanceActivity for payment.
     */
    private ArrayList<RecommendBean> datas;
    //订单id
    private String mOrderId;
    //部落id
    private int mBuluoId;
    /**
     * Starts as an empty string so the equals("") checks in the click handlers have a value to
     * test. It is set from the order's phone and may be replaced by the store phone in
     * getShopData.
     */
    private String mPhone = "";
    //总金额
    private String mTotal;
    private OrderDecAdapter orderDecAdapter;
    //加载框
    private CustomDialog customDialog;
    /**
     * Request code that links the CALL_PHONE request in onViewClicked to
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_CALL_PHONE = 1;

    /**
     * Periodic refetch timer started by RefreshOrder after a countdown expires. It is cancelled by
     * stopRefreshOrder.
     */
    private Timer timer;//定时刷新订单
    /**
     * Only index 0 (60 * 1000 = 60000 ms) is read. It serves as both the first delay and the
     * period in RefreshOrder.
     */
    private int[] refreshOrderTime = {60 * 1000, 2 * 60 * 1000};
    int second = 0;
    final Handler handler = new Handler();
    /**
     * Incremented on every periodic refetch in RefreshOrder.
     */
    int refreshCount = 0;//刷新次数标记
    //当前店铺id
    private Integer mCurrentStoreId;
    /**
     * Binds views, registers this screen with the application's orderAppManager (removed again in
     * onDestroy) and reads the "orderId" extra that every request uses. The loading dialog created
     * here is shown and dismissed around each request.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        MyApplication.getInstanse().orderAppManager.addActivity(this);
        //下拉刷新颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        //为控件添加刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        btnGrey.setVisibility(View.GONE);
        mOrderId = getIntent().getStringExtra("orderId");
        customDialog = new CustomDialog(this, R.style.CustomDialog);
    }

    /**
     * Reloads on every start, not only the first. Coming back from the payment, refund or store
     * screens launched here therefore shows the order's current status.
     */
    @Override
    protected void onStart() {
        super.onStart();
        customDialog.show();
        getOrderDec();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests querryOrderDec + "1/" + mOrderId. Both callbacks stop the swipe spinner and dismiss
     * the dialog. On success, the response is parsed into OrderDecBean and a code of "200" drives
     * the whole view. Any other code only toasts the server message. This method is also called
     * from the refresh timer's background thread.
     */
    private void getOrderDec(){
        HttpUtil.sendGetHttp(UrlConfig.querryOrderDec+"1/"+ mOrderId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);
                btnGrey.setVisibility(View.GONE);
                customDialog.dismiss();
                ToastUtils.show("加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object data) {
                mSwipeRefreshLayout.setRefreshing(false);
                // The contact button is made visible on every successful response, before the
                // state branches run.
                btnGrey.setVisibility(View.VISIBLE);
                customDialog.dismiss();
                OrderDecBean orderDecBean = JsonUtil.fastBean(data.toString(), OrderDecBean.class);
                if(orderDecBean.getCode().equals("200")){
                    OrderDecBean.DataBean dataBean = orderDecBean.getData();
                    String orderState = dataBean.getOrder().getStatus();
                    String payment = dataBean.getOrder().getPayment();
                    // Kept for getShopData, which allows a reorder only when this matches the
                    // user's current tribe id.
                    mBuluoId = dataBean.getStore().getBuluoId();
                    mPhone = dataBean.getOrder().getPhone();
                    // Clearing all panels first ensures that a refresh moving the order to a new
                    // status does not leave the old panel showing.
                    hiddenControls();//先隐藏所有控件
                    // The hedging flag overrides status: a value of 1 shows the lock panel and
                    // sets state 6, and the status branches are skipped.
                    if(dataBean.getOrder().getHedging() == 1){
                        llLockTheSingle.setVisibility(View.VISIBLE);
                        currentStateOrderId = 6;
                    }else{
                        // Unpaid means payment is null, "0" or the literal text "null", and status
                        // is "0". This branch must come before the plain status "0" branch below,
                        // which then only ever sees paid orders.
                        if((payment == null||payment.equals("0")||payment.equals("null"))&& orderState.equals("0")) {
                            currentStateOrderId = 1;
                            llObligationGoods.setVisibility(View.VISIBLE);
                            btnBrigthOne.setVisibility(View.GONE);
                            btnBrightTwo.setVisibility(View.VISIBLE);
                            btnBrightTwo.setText("立即付款");
                            btnGrey.setVisibility(View.VISIBLE);
                            llPayType.setVisibility(View.GONE);
                            btnGrey.setText("联系商家");
                            try {
                                String receivingTime = orderDecBean.getData().getOrder().getOrdersTime();
                                String nowTime = orderDecBean.getData().getNow_time();
                                // The payment window is 30 minutes from ordersTime. For example,
                                // ordersTime 10:00:00 gives a deadline of 10:30:00. If any date
                                // field is missing or malformed, the catch hides both bright
                                // buttons.
                                setCountdown(receivingTime,nowTime,30,tvPaymentTime);
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtils.show("订单异常，请稍后再试！");
                                btnBrightTwo.setVisibility(View.GONE);
                                btnBrigthOne.setVisibility(View.GONE);
                            }
                        } else if(orderState.equals("1") || orderState.equals("2")) {
                            currentStateOrderId = 2;
                            llDispatchingGoods.setVisibility(View.VISIBLE);
                            btnBrigthOne.setVisibility(View.VISIBLE);
                            btnBrightTwo.setVisibility(View.VISIBLE);
                            btnGrey.setVisibility(View.VISIBLE);
                            btnBrigthOne.setText("确认收货");
                            btnBrightTwo.setText("申请退款");
                            btnGrey.setText("联系商家");
                            try {
                                String receivingTime = orderDecBean.getData().getOrder().getReceivingTime();
                                String nowTime = orderDecBean.getData().getNow_time();
                                setCountdown(receivingTime,nowTime,720,tvCollectionTime);
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtils.show("订单异常，请稍后再试！");
                                btnBrightTwo.setVisibility(View.GONE);
                                btnBrigthOne.setVisibility(View.GONE);
                            }
                        } else if(orderState.equals("0")) {
                            currentStateOrderId = 2;
                            llWaitTakeGoods.setVisibility(View.VISIBLE);
                            btnBrigthOne.setVisibility(View.GONE);
                            btnBrightTwo.setVisibility(View.VISIBLE);
                            btnGrey.setVisibility(View.VISIBLE);
                            btnBrigthOne.setText("确认收货");
                            btnBrightTwo.setText("申请退款");
                            btnGrey.setText("联系商家");
                            try {
                                String receivingTime = orderDecBean.getData().getOrder().getReceivingTime();
                                String nowTime = orderDecBean.getData().getNow_time();
                                setCountdown(receivingTime,nowTime,720,tvCollectionTimeTimeout);
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtils.show("订单异常，请稍后再试！");
                                btnBrightTwo.setVisibility(View.GONE);
                                btnBrigthOne.setVisibility(View.GONE);
                            }
                        }else if(orderState.equals("3")){
                            currentStateOrderId = 3;
                            llTransactionSuccess.setVisibility(View.VISIBLE);
                            btnBrigthOne.setVisibility(View.GONE);
                            btnBrightTwo.setVisibility(View.GONE);
                            btnBrightTwo.setText("再来一单");
                            btnGrey.setVisibility(View.VISIBLE);
                            btnGrey.setText("联系商家");

                        }else if (orderState.equals("4")) {
                            currentStateOrderId = 4;
                            llApplyRefunk.setVisibility(View.VISIBLE);
                            btnBrigthOne.setVisibility(View.GONE);
                            btnGrey.setVisibility(View.VISIBLE);
                            btnGrey.setText("联系商家");
                            btnBrightTwo.setVisibility(View.GONE);
                            btnBrightTwo.setText("撤销申请");
                            try {
                                String receivingTime = orderDecBean.getData().getTuikuan().getTuikuan_time();
                                String nowTime = orderDecBean.getData().getNow_time();
                                setCountdown(receivingTime,nowTime,720,tvPapplyRefunkTime);
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtils.show("订单异常，请稍后再试！");
                                btnBrightTwo.setVisibility(View.GONE);
                                btnBrigthOne.setVisibility(View.GONE);
                            }
                        } else if (orderState.equals("5")) {
                            currentStateOrderId = 5;
                            llApplyRefunkSuccess.setVisibility(View.VISIBLE);
                            btnBrigthOne.setVisibility(View.GONE);
                            btnBrightTwo.setVisibility(View.GONE);
                            btnBrightTwo.setText("再来一单");
                            btnGrey.setVisibility(View.VISIBLE);
                            btnGrey.setText("联系商家");
                            String mTukuan = orderDecBean.getData().getTuikuan().getTuikuan_price();
                            orderDecBean.getData().getTuikuan().getContent();
                            String mReason = orderDecBean.getData().getTuikuan().getDetail();
                            tvShowRefunkMoneyNum.setText(mTukuan == null?"":mTukuan);
                            tvReason.setText(mReason == null?"":mReason);
                        }
                    }
                    // Built with string concatenation, so whatever getTotal returns is stored as
                    // text for the payment screen.
                    mTotal = ""+dataBean.getOrder().getTotal();
                    tvShowTotalPrice.setText("￥"+dataBean.getOrder().getTotal());
                    ivShopHeader.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ivShopHeader.setAdjustViewBounds(true);
                    // Falls back to the bundled shop_admission image when the store image is null
                    // or empty.
                    if(dataBean.getStore().getImage() != null&&!"".equals(dataBean.getStore().getImage())){
                        Glide.with(OrderDetailsActivity.this).load(dataBean.getStore().getImage()).into(ivShopHeader);
                    }else{
                        Glide.with(OrderDetailsActivity.this).load(R.mipmap.shop_admission).into(ivShopHeader);
                    }
                    tvShopName.setText(dataBean.getStore().getName());
                    tvShowOrderNum.setText(dataBean.getOrder().getCode());
                    // The note row appears only when the comment is non-null, not the text "null"
                    // and not empty.
                    if(dataBean.getOrder().getComment() != null && !dataBean.getOrder().getComment().equals("null") && !dataBean.getOrder().getComment().equals("")){
                        llNote.setVisibility(View.VISIBLE);
                        tvNote.setText(""+dataBean.getOrder().getComment());
                    }else{
                        llNote.setVisibility(View.GONE);
                    }
                    tvShowPayTime.setText(dataBean.getTime());
                    // The pay type label is set only for paid orders (payment "1"). Codes 1–4 map
                    // to a label and null shows "未知". Any other code leaves the previous text
                    // unchanged.
                    if(payment != null && payment.equals("1")){
                        String payType = dataBean.getOrder().getPayType();
                        if(payType != null){
                            if(payType.equals("1")){
                                tvShowPayType.setText("微信支付");
                            }else if (payType.equals("2")) {
                                tvShowPayType.setText("支付宝支付");
                            }else if (payType.equals("3")) {
                                tvShowPayType.setText("银行卡支付");
                            }else if (payType.equals("4")) {
                                tvShowPayType.setText("余额宝支付");
                            }
                        }else{
                            tvShowPayType.setText("未知");
                        }
                    }

                    // Each detail entry becomes a RecommendBean. Thumbnail and name come from
                    // eshopLib, the comment from eshopGoods, and price and count from details. The
                    // list is replaced on every load rather than appended to.
                    List<OrderDecBean.DataBean.DetailListBean> detailList = dataBean.getDetailList();
                    datas = new ArrayList<>();
                    for (int i = 0; i <detailList.size() ; i++) {
                        RecommendBean recommendBean = new RecommendBean();
                        OrderDecBean.DataBean.DetailListBean detailListBean = detailList.get(i);
                        recommendBean.setThumbnail(detailListBean.getEshopLib().getThumbnail());
                        recommendBean.setName(detailListBean.getEshopLib().getName());
                        recommendBean.setComment(detailListBean.getEshopGoods().getComment());
                        recommendBean.setPrice(detailListBean.getDetails().getPrice());
                        recommendBean.setAmount(detailListBean.getDetails().getCount());
                        datas.add(recommendBean);
                    }
                    setAdapter();
                }else{
                    ToastUtils.show(orderDecBean.getMsg());
                }
            }
        });
    }

    /**
     * 隐藏所有的状态
     */

    public void hiddenControls(){
        llObligationGoods.setVisibility(View.GONE);
        llDispatchingGoods.setVisibility(View.GONE);
        llTransactionSuccess.setVisibility(View.GONE);
        llApplyRefunk.setVisibility(View.GONE);
        llApplyRefunkSuccess.setVisibility(View.GONE);
        llWaitTakeGoods.setVisibility(View.GONE);
        llObligationGoodsTimeout.setVisibility(View.GONE);
        llDispatchingGoodsTimeout.setVisibility(View.GONE);
        llLockTheSingle.setVisibility(View.GONE);
        llAutomaticRefundTimeout.setVisibility(View.GONE);
    }

    /**
     * Confirms receipt by requesting orderUpdateUri + "1/" + id + "/3". On a "200" response it
     * closes this screen and sends a broadcast with action "com.ybs.order_manager_activity"
     * carrying currentStateOrderId 3. Any other response only toasts the server message.
     */
    private void orderUpdate(String id){
        customDialog.show();
        HttpUtil.sendGetHttp(UrlConfig.orderUpdateUri+"1"+"/"+id+"/"+"3", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                customDialog.dismiss();
                ToastUtils.show("失败："+error);
            }

            @Override
            public void onSuccess(Object data) {
                customDialog.dismiss();
                OrderDecBean orderDecBean = JsonUtil.fastBean(data.toString(), OrderDecBean.class);
                if(orderDecBean.getCode().equals("200")){
                    orderDecBean.getData();
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("currentStateOrderId",3);
                    intent.setAction("com.ybs.order_manager_activity");
                    sendBroadcast(intent);
                }else{
                    ToastUtils.show(orderDecBean.getMsg());
                }
            }
        });

    }

    /**
     * 设置适配器
     */
    private void setAdapter(){
        // 给ListView绑定数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置Recyclerview的布局方式为竖直排布
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new adapter is created on each load. Measuring the list from its children lets every
        // row show inside the outer ScrollView, which is then scrolled back to the top.
        OrderListViewAdapter orderListViewAdapter = new OrderListViewAdapter(this,datas);
        rvShowOrderList.setAdapter(orderListViewAdapter);
        orderListViewAdapter.setListViewHeightBasedOnChildren(rvShowOrderList);//动态加载listview大小
        //滚动到顶部
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Clicks are ignored while the loading dialog is up, meaning a request is in flight, or when
     * FastClickUtil reports a repeat tap. The action then depends on the button and on
     * currentStateOrderId.
     */
    @OnClick({R.id.btn_grey, R.id.btn_bright_one, R.id.btn_bright_two})
    public void onViewClicked(View view) {
        if(customDialog.isShowing() || FastClickUtil.isFastClick()){
            //防止多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.btn_grey:
                customDialog.dismiss();
                // An empty mPhone only shows a toast. Without the CALL_PHONE permission, the call
                // is postponed until onRequestPermissionsResult grants it.
                if(!mPhone.equals("")){
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_CALL_PHONE);
                    } else {
                        SystemCallUtil.callPhone(this,mPhone);
                    }
                }else{
                    ToastUtils.show("号码为空！");
                }
                break;
            // State 6 blocks every action with a waiting message. In state 2 this button confirms
            // receipt through orderUpdate. Other states do nothing here.
            case R.id.btn_bright_one:
                if(currentStateOrderId == 6){
                    ToastUtils.show("已申请客服介入，请耐心等待!");
                }else{
                    switch (currentStateOrderId) {
                        case 2:
                            //确认收货
                            orderUpdate(mOrderId);
                            break;
                        case 5:
                            Intent intent = new Intent(this,ApplyRefunkActivity.class);
                            intent.putExtra("currentStateOrderId", currentStateOrderId);
                            intent.putExtra("mOrderId", mOrderId);
                            startActivity(intent);
                            break;
                    }
                }
                break;

            // State 1 opens BalanceActivity with the items, order id and total. State 2 opens the
            // refund screen. States 3 and 5 try a reorder through getShopData.
            case R.id.btn_bright_two:
                if(currentStateOrderId == 6){
                    ToastUtils.show("已申请客服介入，请耐心等待!");
                }else{
                    switch (currentStateOrderId) {
                        case 1:
                            //立即付款
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("shopping_car_goods_list", datas);
                            bundle.putInt("currentStateOrderId", currentStateOrderId);
                            bundle.putString("mOrderId", mOrderId);
                            bundle.putString("mMoney", mTotal);
                            startActivity(BalanceActivity.class, bundle);
                            break;
                        case 2:
                            //申请退款
                            Intent intent = new Intent(this,ApplyRefunkActivity.class);
                            intent.putExtra("currentStateOrderId", currentStateOrderId);
                            intent.putExtra("mOrderId", mOrderId);
                            startActivity(intent);
                            break;
                        case 3:
                            //再来一单
                            getShopData();
                            break;
                        case 5:
                            //再来一单
                            getShopData();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Cancels both the periodic refetch and the countdown. Otherwise their timer threads would
     * keep calling getOrderDec or updating views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstanse().orderAppManager.removeActivity(this);
        stopRefreshOrder();
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Retries the call only for this request code, and only if the first result is granted and a
     * phone number is still set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_CALL_PHONE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(!mPhone.equals("")){
                        SystemCallUtil.callPhone(this,mPhone);
                    }

                } else {
                    ToastUtils.show("电话权限获取失败！");
                }
                return;
            }
        }
    }
    /**
     * 设置倒计时时间
     * @param startTime  开始时间
     * @param nowTime    现在时间
     * @param closingTime 倒计时分钟数(加到开始时间上)
     * @param tvTime 显示时间的textView
     */
    private void setCountdown(String startTime,String nowTime,int closingTime,final TextView tvTime) {
        try {
            // Any previous countdown is cancelled first, so a refresh never leaves two timers
            // writing to the views.
            stopTimer();
        }catch (Exception e){
            e.printStackTrace();
        }
        Long startTimeMilliscond = DateUtil.getTraMilliscond(startTime);
        Date startDate = DateUtil.getTraData(startTimeMilliscond);
        Date endDate = DateUtil.addMinutes(startDate, closingTime);//将分钟数加到开始时间上
        String endTime = DateUtil.getFormatDate(endDate);
        int mls =DateUtil.getDiff(endTime, nowTime);//获取时间差(毫秒)
        CountdownUtil countdownUtil = CountdownUtil.getInstance();
        // Already expired: show zero time and the timeout panel for states 1, 2 or 4, hide both
        // bright buttons, and start the one-minute refetch so a server-side status change is
        // picked up.
        if(mls<0) {
            //小于 0 时 说明倒计时结束
            try {
                stopTimer();
            }catch (Exception e){
                e.printStackTrace();
            }
            tvTime.setText("00:00:00");
            switch (currentStateOrderId) {
                case 1:
                    stopTimer();
                    hiddenControls();
                    llObligationGoodsTimeout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    stopTimer();
                    hiddenControls();
                    llDispatchingGoodsTimeout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    stopTimer();
                    hiddenControls();
                    llAutomaticRefundTimeout.setVisibility(View.VISIBLE);
                    break;
            }
            //隐藏按钮
            btnBrightTwo.setVisibility(View.GONE);
            btnBrigthOne.setVisibility(View.GONE);
            RefreshOrder();//开启定时刷新
        }else{
            // The shared CountdownUtil instance is loaded with the remaining milliseconds. The
            // timer then ticks immediately and every 1000 ms on a background thread.
            countdownUtil.initData(mls);
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // While CountdownUtil.secondNotAlready is true, each tick takes the next
                    // formatted text from startCount and posts it to the UI thread. Views may only
                    // be changed there.
                    if (CountdownUtil.secondNotAlready) {
                        final String paymentTime = countdownUtil.startCount();
                        OrderDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvTime.setText(paymentTime);
                            }
                        });
                    } else {
                        //当时间小于0时
                        OrderDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch (currentStateOrderId) {
                                    case 1:
                                        stopTimer();
                                        hiddenControls();
                                        llObligationGoodsTimeout.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        stopTimer();
                                        hiddenControls();
                                        llDispatchingGoodsTimeout.setVisibility(View.VISIBLE);
                                        break;
                                    case 4:
                                        stopTimer();
                                        hiddenControls();
                                        llAutomaticRefundTimeout.setVisibility(View.VISIBLE);
                                        break;
                                }
                                //隐藏按钮
                                btnBrightTwo.setVisibility(View.GONE);
                                btnBrigthOne.setVisibility(View.GONE);
                                tvTime.setText("00:00:00");
                                RefreshOrder();//开启定时刷新
                            }
                        });

                    }
                }
            };
            try {
                //开始
                mTimer.schedule(mTimerTask, 0L, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier refetch timer. The new one waits 60 s, then every 60 s stops the
     * countdown and calls getOrderDec. That reload may call setCountdown, and so RefreshOrder,
     * again, which cancels this timer and starts a fresh one.
     */
    private void RefreshOrder(){
        stopRefreshOrder();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    stopTimer();
                }catch (Exception e){
                    e.printStackTrace();
                }
                refreshCount++;
                getOrderDec();
            }
        },refreshOrderTime[0],refreshOrderTime[0]);
    }

    /**
     * Cancels without nulling the field. A cancelled java.util.Timer cannot schedule again, so
     * RefreshOrder always creates a new one.
     */
    private void stopRefreshOrder(){
        try {
            if(timer != null){
                timer.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancels and nulls both the timer and its task, so repeated calls from the UI thread, the
     * refetch thread or onDestroy do nothing after the first.
     */
    private void stopTimer(){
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
     * 发起请求并跳转到店铺详情
     */
    private void getShopData(){
        final int buluoId = RequestField.getTribeId(this);
        if(buluoId != 0){
            // Both ids are turned into strings before comparing, which gives the same result as
            // comparing the two ints.
            if(!(mBuluoId+"").equals(buluoId+"")){
                customDialog.dismiss();
                ToastUtils.show("您不在该部落！");
            }else{
                try {
                    String url = UrlConfig.getFindShopMsg+"1"+"?buluo_id="+mBuluoId;
                    customDialog.show();
                    HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                        @Override
                        public void onError(String error) {
                            customDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            customDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(data.toString());
                                JSONArray retvalue = jsonObject.getJSONArray("retvalue");
                                // An empty "retvalue" array means no store came back. Only in the
                                // non-empty case is the response parsed into FindShopMegBean and
                                // index 0 read.
                                if(retvalue.length() == 0){
                                    Log.i("FTH", "执行了没有店铺");
                                    ToastUtils.show("店铺信息错误，请稍后再次！");
                                }else{
                                    Log.i("FTH", "执行了有店铺情况");
                                    FindShopMegBean fsmb = JsonUtil.fastBean(data.toString(), FindShopMegBean.class);
                                    FindShopMegBean.RetvalueBean retvalueBean = fsmb.getRetvalue().get(0);
                                    if(retvalueBean.getShow_status().equals("1")){
                                        if(retvalueBean.getYstatus().equals("2")){
                                            //营业
                                            if(retvalueBean.getPhone() != null && !retvalueBean.getPhone().equals("") && !retvalueBean.getPhone().equals("null")){
                                                // Overwrites the order's phone with the store's.
                                                // After a reorder attempt, the contact button dials
                                                // this number, or reports it empty.
                                                mPhone = retvalueBean.getPhone();//获取商家手机号
                                            }else{
                                                mPhone = "";
                                            }
                                            //将json中的原商家id转为当前商家id
                                            try {
                                                mCurrentStoreId = Integer.valueOf(retvalueBean.getId());
                                            }catch (Exception e){
                                                mCurrentStoreId = 0;
                                            }
                                            // The store name is read from the raw JSON element
                                            // rather than the bean, so a missing "name" key throws
                                            // JSONException and is caught below.
                                            JSONObject shopNaneJson = (JSONObject) retvalue.get(0);
                                            Intent intent = new Intent(OrderDetailsActivity.this,StoreDetailActivity.class);
                                            intent.putExtra("currentStateOrderId", 3);
                                            intent.putExtra("storeName", shopNaneJson.getString("name"));
                                            intent.putExtra("current_store_id",mCurrentStoreId);
                                            intent.putExtra("phone",mPhone);
                                            //发送价格
                                            try {
                                                intent.putExtra("sendprice",retvalueBean.getSendprice());
                                            }catch (Exception e){
                                                intent.putExtra("sendprice",0);
                                            }
                                            startActivity(intent);
                                        }else if(retvalueBean.getYstatus().equals("1")){
                                            //打烊
                                            ToastUtils.show("店铺打烊了！");
                                        }
                                    }else{
                                        ToastUtils.show("店铺暂停营业！");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            customDialog.dismiss();
            ToastUtils.show("订单异常，请稍后再试！");
        }
    }

    /**
     * Pull-down refresh simply reloads the order. Both getOrderDec callbacks clear the refreshing
     * spinner.
     */
    @Override
    public void onRefresh() {
        getOrderDec();
    }

}
