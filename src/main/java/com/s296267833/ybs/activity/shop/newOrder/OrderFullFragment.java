/*
 * Shows one page-by-page list of orders for the delivery or pickup mode read from
 * OrdersManagerActivity.mOrderShowState, requested with an empty status filter. Page 1 is loaded
 * each time the fragment becomes visible or is pulled to refresh, and later pages are appended
 * through the adapter's load-more callback. Adapter callbacks, the two broadcast receivers,
 * results from the detail screen and payment results all end in deleteOneItem or
 * notifyOneItemState, which edit rows in place and redraw. WeChat payment is sent through
 * MyApplication.mWxApi; Alipay runs PayTask on a worker thread and posts its result to mHandler on
 * the main thread.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.activity.shop.confirmAnOrder.PaySuccessXBActivity;
import com.s296267833.ybs.activity.shop.confirmAnOrder.PaymentFailedXBActivity;
import com.s296267833.ybs.bean.PayResult;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two-argument constructor below is not the default one, which lint would reject for a
 * Fragment; when the system recreates the fragment only the no-argument constructor runs, so
 * onAttach has to supply the dialog.
 */
@SuppressLint("ValidFragment")
public class OrderFullFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OrdersManagerActivity.IOridersManager {

    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.rl_exception)
    RelativeLayout rlException;
    @BindView(R.id.iv_exception)
    ImageView ivException;
    @BindView(R.id.tv_exception)
    TextView tvException;
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Context context;
    private View view;
    private OrderListRvAdapter orderListRvAdapter;
    private List<OrderListRvItem> mLists = new ArrayList<>();
    /**
     * NOW_REQUEST_PAGE is the 1-based page last requested; TOTAO_PAGE_NUM is the total page count
     * from the latest successful response and decides when load-more ends.
     */
    private int NOW_REQUEST_PAGE = 1, TOTAO_PAGE_NUM;
    /**
     * Mode code copied from the activity on every visibility change; by the log messages 0 is
     * delivery and 1 is self pickup.
     */
    private int type;
    private BroadcastReceivers broadcastReceivers;
    private boolean isFirstLoad = true;
    public static int tags = -1;
    private TotalLoadingDialog totalLoadingDialog;
    private WxPayOrderSuccessReceivers wxPayOrderSuccessReceivers;

    // 系统重建本页时用的构造，没有传入的context和dialog，由onAttach取得
    public OrderFullFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (totalLoadingDialog == null) {
            this.context = context;
            totalLoadingDialog = new TotalLoadingDialog(context, R.style.CustomDialog, true);
        }
    }

    /**
     * Lets the host share its own context and loading dialog with this page instead of creating
     * new ones.
     */
    public OrderFullFragment(Context context, TotalLoadingDialog totalLoadingDialog) {
        this.context = context;
        this.totalLoadingDialog = totalLoadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_full, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both receivers are registered on every onCreateView and unregistered in onDestroyView,
        // so each registration is paired with one removal.
        broadcastReceivers = new BroadcastReceivers();
        getActivity().registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.order_manager_activity"));
        wxPayOrderSuccessReceivers = new WxPayOrderSuccessReceivers();
        getActivity().registerReceiver(wxPayOrderSuccessReceivers, new IntentFilter("wx_pay_success"));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ffa400);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }


    @Override
    public void requerstOrder(int tag) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                totalLoadingDialog.show();
                NOW_REQUEST_PAGE = 1;
                type = OrdersManagerActivity.mOrderShowState;
                getOrderListData(false);
            } catch (Exception e) {
                e.printStackTrace();
                totalLoadingDialog.dismiss();
            }
        }
    }


    /**
     * isLoadMore picks between appending the response to the adapter and replacing the whole list
     * with a new adapter.
     */
    private void getOrderListData(final boolean isLoadMore) {
        if (type == 0) {
            Log.i("FTH", "加载配送---全部下的数据");

        } else if (type == 1) {
            Log.i("FTH", "加载自提---全部下的数据");

        }

        // The current page, an empty filter string and the mode are sent; the callbacks below run
        // once the request finishes.
        ShopRequestUtils.getAllOrderList(context, NOW_REQUEST_PAGE, "", type, new ShopRequestUtils.OrderControllerI() {
            @Override
            public void orderRequestFail(String errorStr) {
                // A failed load-more rolls the page counter back so the next scroll retries the
                // same page, e.g. page 2 fails, counter returns to 1, next scroll asks for 2
                // again.
                if (isLoadMore) {
                    NOW_REQUEST_PAGE--;
                    orderListRvAdapter.loadMoreFail();
                } else if (errorStr.equals("请检查您的网络设置")) {
                    ShopRequestUtils.setExceptionLayoutShow(1, getActivity(), rvOrderList, rlException, ivException, tvException);
                } else {
                    ShopRequestUtils.setExceptionLayoutShow(2, getActivity(), rvOrderList, rlException, ivException, tvException);
                }
                ToastUtils.show(errorStr);
                stopRefresh("刷新失败");
                //加载对话框消失
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }

            @Override
            public void orderRequestSuccess(int totalPageNum, List<OrderListRvItem> mDatas) {
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                // Stored both for the end-of-list check below and for setRvAdapter's choice of
                // whether to enable load-more at all.
                TOTAO_PAGE_NUM = totalPageNum;
                //判断是否是加载更多的请求
                if (isLoadMore) {
                    orderListRvAdapter.addData(mDatas);
                    // With 3 pages in total, appending page 3 calls loadMoreEnd and stops further
                    // requests; pages 1 and 2 call loadMoreComplete so the next scroll can ask
                    // again.
                    if (NOW_REQUEST_PAGE == TOTAO_PAGE_NUM) {
                        orderListRvAdapter.loadMoreEnd();
                    } else {
                        orderListRvAdapter.loadMoreComplete();
                    }
                } else {
                    // ButterKnife's unbind clears the bound fields, so they are looked up again in
                    // the last inflated view before the layout is switched.
                    if (rvOrderList == null || rlException == null || ivException == null || tvException == null) {
                        rvOrderList = view.findViewById(R.id.rv_order_list);
                        rlException = view.findViewById(R.id.rl_exception);
                        ivException = view.findViewById(R.id.iv_exception);
                        tvException = view.findViewById(R.id.tv_exception);
                    }
                    // An empty list shows state 3; a null or non-empty list shows state 4.
                    if (mDatas != null && mDatas.size() == 0) {
                        ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
                    } else {
                        ShopRequestUtils.setExceptionLayoutShow(4, getActivity(), rvOrderList, rlException, ivException, tvException);
                    }
                    // The response list becomes mLists and the adapter is rebuilt over it, so
                    // deleteOneItem and onRefresh then work on the list the adapter was given.
                    mLists = mDatas;
                    setRvAdapter();
                }
                stopRefresh("刷新成功");
                //加载对话框消失
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
            }
        });
    }

    /**
     * 下拉刷新停止
     */
    private void stopRefresh(String toastStr) {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(toastStr);
        }
    }

    /**
     * 设置列表适配器
     */
    private void setRvAdapter() {
        // Runs on every first-page load, so each refresh discards the previous adapter and its
        // listeners.
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvOrderList.setLayoutManager(manager);
        orderListRvAdapter = new OrderListRvAdapter(R.layout.new_order_item_layout, mLists);
        //取消订单或者删除订单成功处理
        orderListRvAdapter.setmSetOrderSomeStateI(new OrderListRvAdapter.SetOrderSomeStateI() {
            @Override
            public void cancleOrderSuccess(int pos) {
                //取消订单成功，删除指定的订单
                deleteOneItem(pos);
            }

            @Override
            public void deleteOrderSuccess(int pos) {
                //删除订单成功，删除指定订单
                deleteOneItem(pos);
            }

            @Override
            public void payNow(int pos, int payWay, String orderId, TotalLoadingDialog totalLoadingDialog) {
                // payWay 1 goes to WeChat and any other value to Alipay; the adapter's dialog is
                // closed before the payment request starts.
                if (payWay == 1) {
                    TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                    requestWxPay(orderId);
                } else {
                    //2.支付宝
                    TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                    requestZfbPay(pos, orderId);
                }
            }

            /**
             * 确认收货成功
             * @param pos
             */
            @Override
            public void getGoodsOkSuccess(int pos) {
                //订单状态，和支付状态也改变
                notifyOneItemState(pos, "1", "3");
            }

            @Override
            public void cancleRefundSuccess(int pos) {
                // A cancelled refund sets payment to "1" and status back to "0", the same values
                // used after a successful payment.
                notifyOneItemState(pos, "1", "0");
            }

        });
        // Load-more is attached for any total other than 1, including 0; a single-page result gets
        // none.
        if (TOTAO_PAGE_NUM != 1) {
            orderListRvAdapter.setLoadMoreView(new CustomLoadMoreView());
            orderListRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The counter is increased before the request; the failure branch of
                    // getOrderListData undoes it.
                    NOW_REQUEST_PAGE++;
                    getOrderListData(true);
                }
            });
        }

        orderListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position travels to the detail screen and returns as order_show_pos in
                // onActivityResult, where it selects the row to change.
                Intent intent = new Intent(getActivity(), OrderDecsActivity.class);
                intent.putExtra("order_id", orderListRvAdapter.getData().get(position).getOrderId());
                intent.putExtra("order_state", type);
                intent.putExtra("order_show_pos", position);
                // Request code 0 is the only one onActivityResult handles.
                startActivityForResult(intent, 0);
            }
        });
        rvOrderList.setAdapter(orderListRvAdapter);
    }

    /**
     * 删除当前订单列表里的某一项
     */
    private void deleteOneItem(int postion) {
        // An out-of-range position leaves the list unchanged, but the adapter is still redrawn and
        // the empty-list check still runs.
        if (mLists != null && mLists.size() > postion) {
            mLists.remove(postion);
        }
        orderListRvAdapter.notifyDataSetChanged();
        // Removing the last row switches to the empty layout, state 3.
        if (mLists.size() == 0) {
            ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
        }
    }

    /**
     * 通过订单ID 取改变订单支付状态和订单状态
     *
     * @param mDeleteOrderId
     */
    private void notifyOneItemStateWithOrderId(String mDeleteOrderId) {
        // Null, empty and the literal text "null" are all treated as a missing order id.
        if (mDeleteOrderId == null || mDeleteOrderId.equals("") || mDeleteOrderId.equals("null")) {
            return;

        }
        if (mDeleteOrderId != null && !mDeleteOrderId.equals("") && !mDeleteOrderId.equals("null")
                && orderListRvAdapter != null) {
            // Linear scan by order id; only the first matching row is marked paid with status "0",
            // and no match leaves the list as it was.
            for (int i = 0; i < orderListRvAdapter.getData().size(); i++) {
                if (orderListRvAdapter.getData().get(i).getOrderId().equals(mDeleteOrderId)) {
                    notifyOneItemState(i, "1", "0");
                    break;
                }
            }

        }
        // Re-checks emptiness so a list with no rows shows the empty layout, state 3.
        if (orderListRvAdapter != null && orderListRvAdapter.getData().size() == 0) {
            ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
        }

    }


    private void notifyOneItemState(int position, String payment, String status) {
        // Positions outside the current data, such as the -1 default from missing intent extras,
        // are ignored; otherwise the row's payment and status strings are overwritten and the
        // whole list redrawn.
        if (position >= 0 && orderListRvAdapter != null && position < orderListRvAdapter.getData().size()) {
            OrderListRvItem orderListRvItem = orderListRvAdapter.getData().get(position);
            orderListRvItem.setOrderPayment(payment);
            orderListRvItem.setOrderState(status);
            orderListRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh empties the shown list at once and reloads from page 1; stopRefresh ends
        // the spinner when the response arrives.
        NOW_REQUEST_PAGE = 1;
        if (mLists != null && mLists.size() != 0) {
            mLists.clear();
            orderListRvAdapter.notifyDataSetChanged();
        }
        getOrderListData(false);
    }


    //微信支付
    private void requestWxPay(final String orderId) {
        // State -1 toasts the message, state 1 parses the reply as JSON for wxPay, and other
        // states do nothing; a parse or number error is only printed by the catch below.
        ShopRequestUtils.requestWxPay(getActivity(), orderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(backStr);
                        wxPay(jsonObject, orderId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //支付宝支付


    /**
     * 请求支付宝支付
     *
     * @param payPos
     * @param orderId
     */
    private void requestZfbPay(final int payPos, String orderId) {
        // On state 1 the reply text is the order string handed unchanged to the Alipay SDK,
        // together with the row position for the later update.
        ShopRequestUtils.requestZfbPay(getActivity(), orderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    zfbPay(payPos, 1, backStr);
                }
            }
        });
    }


    /**
     * 微信支付处理
     *
     * @param dataJson
     */
    private void wxPay(JSONObject dataJson, String payOrderId) {
        if (dataJson != null) {
            // Global payment source and order id are set before the request is sent; a non-numeric
            // order id makes Integer.valueOf throw, which reaches the catch in requestWxPay.
            Constant.FROM_WHERE_PAY = 2;
            MyApplication.getInstanse().orderIdGloba = Integer.valueOf(payOrderId);
            PayReq request = new PayReq();
            try {
                // Every PayReq field is copied from a fixed JSON key; a missing key throws
                // JSONException, which is printed and no request is sent.
                request.appId = dataJson.getString("appid");
                request.partnerId = dataJson.getString("partnerid");
                request.prepayId = dataJson.getString("prepayid");
                request.packageValue = dataJson.getString("package");
                request.nonceStr = dataJson.getString("noncestr");
                request.timeStamp = dataJson.getString("timestamp");
                request.sign = dataJson.getString("sign");
                // Without the WeChat client only a toast is shown and nothing is sent.
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                } else {
                    Boolean sent = MyApplication.mWxApi.sendReq(request);
                    boolean empty = sent;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void zfbPay(final int payPos, int status, final String payInfo) {
        // Only status 1 starts a payment; other values do nothing.
        switch (status) {
            case 1:
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String orderInfo = payInfo;
                        PayTask alipay = new PayTask(getActivity());
                        // payV2 blocks until the user leaves the Alipay flow, which is why it runs
                        // on a new thread and hands the result map and row position to mHandler.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos", payPos);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                };
                // 在子线程中发起支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            default:
        }

    }


    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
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
                        case "9000":
                            ToastUtils.show("支付成功");
                            // The row position was put into the message bundle by zfbPay's worker
                            // thread.
                            int payPos = msg.getData().getInt("pos");
                            //1.修改订单状态
                            notifyOneItemState(payPos, "1", "0");
                            //2.转向支付成功界面
                            startActivity(new Intent(getActivity(), PaySuccessXBActivity.class));
                            break;
                        case "8000":
                            ToastUtils.show("正在处理中");
                            // 判断resultStatus 为"8000"则代表支付结果确认中
                            break;
                        case "4000":
                            ToastUtils.show("订单支付失败");
                            break;
                        case "5000":
                            ToastUtils.show("重复请求");
                            break;
                        case "6001":
                            ToastUtils.show("已支付取消");
                            // 用户中途取消
                            break;
                        case "6002":
                            ToastUtils.show("网络连接错误");
                            // 网络连接出错
                            break;
                        case "6004":
                            ToastUtils.show("正在处理中");
                            // 该笔订单可能已经支付完成
                            break;
                        default:
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            ToastUtils.show("支付失败");
                            startActivity(new Intent(getActivity(), PaymentFailedXBActivity.class));
                            break;
                    }

                }
                break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the detail screen: order_used 2 marks the row done with status "3", 4
        // resets it to "0", and any other value except -1 and 0 removes the row, e.g. order_used 3
        // with position 5 deletes row 5.
        if (requestCode == 0) {
            if (resultCode == 1) {//返回
                int deletePos = data.getIntExtra("order_show_pos", -1);
                int orderUsed = data.getIntExtra("order_used", -1);
                if (orderUsed == 2) {
                    //处理成已经完成
                    notifyOneItemState(deletePos, "1", "3");
                } else if (orderUsed == 4) {
                    //处理退款成功
                    notifyOneItemState(deletePos, "1", "0");
                } else {
                    //删除掉当前的订单
                    if (deletePos != -1 && orderUsed != -1 && orderUsed != 0) {
                        deleteOneItem(deletePos);
                    }

                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields, which is why the success callback looks views up
        // again; both receivers are removed to match onCreateView.
        unbinder.unbind();
        getActivity().unregisterReceiver(broadcastReceivers);
        getActivity().unregisterReceiver(wxPayOrderSuccessReceivers);
    }


    /**
     * Handles the "wx_pay_success" broadcast and finds the paid row by its orderId extra, since
     * the row position is not carried.
     */
    class WxPayOrderSuccessReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId = intent.getStringExtra("orderId");
            notifyOneItemStateWithOrderId(orderId);
        }
    }

    /**
     * Handles the "com.ybs.order_manager_activity" broadcast and sets the row at its position
     * extra to status "4"; a missing extra gives -1 and is ignored.
     */
    class BroadcastReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("position", -1);
            notifyOneItemState(position, "1", "4");
        }
    }


}
