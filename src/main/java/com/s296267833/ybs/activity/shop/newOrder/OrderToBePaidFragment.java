/*
 * Shows the to-be-paid orders for the current delivery or pickup mode, loading page 1 each time
 * the fragment becomes visible to the user and further pages through the adapter's load-more hook.
 * Results from ShopRequestUtils.getAllOrderList either replace mLists and rebuild the adapter
 * (first load, refresh) or are appended (load more); NOW_REQUEST_PAGE and TOTAO_PAGE_NUM are
 * shared between these paths to decide when loading ends. From a row the user can cancel, open the
 * detail page or pay: WeChat Pay goes through a prepay request and a PayReq, and Alipay runs
 * PayTask on a worker thread and posts its result to mHandler. Rows are removed by position after
 * a cancel or an Alipay success, and by order id when the detail page returns or a
 * "wx_pay_success" broadcast arrives. The receiver is registered in onCreateView and unregistered
 * in onDestroyView, so those two calls must stay paired.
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

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当未支付状态下可直接进行的操作有,去支付和取消订单
 */

@SuppressLint("ValidFragment")
public class OrderToBePaidFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OrdersManagerActivity.IOridersManager {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * five bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_exception)
    RelativeLayout rlException;
    @BindView(R.id.iv_exception)
    ImageView ivException;
    @BindView(R.id.tv_exception)
    TextView tvException;

    /**
     * 1-based number of the page last requested; reset to 1 on becoming visible and on refresh,
     * raised before each load-more and stepped back if that load-more fails.
     */
    private int NOW_REQUEST_PAGE = 1;
    /**
     * Page count from the most recent successful response; compared with NOW_REQUEST_PAGE to end
     * load-more, and checked in setRvAdapter to decide whether load-more is enabled at all.
     */
    private int TOTAO_PAGE_NUM;
    /**
     * Holds the list from the last first-page response and is handed to the adapter; removals by
     * position and by order id both act on this list.
     */
    private List<OrderListRvItem> mLists;
    private OrderListRvAdapter orderListRvAdapter;
    private Context context;
    private TotalLoadingDialog totalLoadingDialog;
    /**
     * Copied from OrdersManagerActivity.mOrderShowState each time the page becomes visible, then
     * sent with every list request and passed to the detail page.
     */
    private int type;//当前请求的order列表的类型
    /**
     * Root view kept so the list and exception views can be looked up again with findViewById if
     * the bound fields are null when a response arrives.
     */
    private View view;
    private WxPayOrderSuccessReceivers wxPayOrderSuccessReceivers;

    // 系统重建本页时用的构造，没有传入的context和dialog，由onAttach取得
    public OrderToBePaidFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates a context and dialog only when none came through the two-argument constructor,
        // so an instance built by the empty constructor still has both before show() is called on
        // the dialog.
        if (totalLoadingDialog == null) {
            this.context = context;
            totalLoadingDialog = new TotalLoadingDialog(context, R.style.CustomDialog, true);
        }
    }

    /**
     * Takes the caller's context and a shared loading dialog; onAttach then leaves both untouched
     * because the dialog is non-null.
     */
    public OrderToBePaidFragment(Context context, TotalLoadingDialog totalLoadingDialog) {
        this.context = context;
        this.totalLoadingDialog = totalLoadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_to_be_paid, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A new receiver is made on each view creation; it gets the order id of a completed WeChat
        // payment and removes the matching row.
        wxPayOrderSuccessReceivers = new WxPayOrderSuccessReceivers();
        getActivity().registerReceiver(wxPayOrderSuccessReceivers, new IntentFilter("wx_pay_success"));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ffa400);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * 此处不做处理,数据在fragment对用户可见时加载
     *
     * @param tag 未使用
     */
    @Override
    public void requerstOrder(int tag) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page is shown, state is reset and page 1 is reloaded, so switching back to
        // this page always refreshes from the start.
        if (isVisibleToUser) {//对用户可见的时候请求网络数据
            totalLoadingDialog.show();
            NOW_REQUEST_PAGE = 1;
            type = OrdersManagerActivity.mOrderShowState;
            getOrderListData(false);
        }
    }

    /**
     * 请求网络获取订单列表
     */
    private void getOrderListData(final boolean isLoadMore) {
        // Only logs which mode is loading; the request below is the same for both values.
        if (type == 0) {
            Log.i("JYRLLLLLLL", "加载配送---待支付下的数据");
        } else if (type == 1) {
            Log.i("JYRLLLLLLL", "加载自提---待支付下的数据");
        }
        //type=0代表配送页面,1代表自提页面
        ShopRequestUtils.getAllOrderList(context, NOW_REQUEST_PAGE, "0",type, new ShopRequestUtils.OrderControllerI() {
            @Override
            public void orderRequestFail(String errorStr) {
                // The dialog is dismissed on every failure, whether this was a first load or a
                // load-more.
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                if (isLoadMore) {//加载更多失败时回退页码,并标记加载失败
                    // Stepping the counter back makes the next load-more ask for the same page
                    // again; e.g. a failed request for page 2 leaves the counter at 1, and the
                    // next load-more asks for 2 again.
                    NOW_REQUEST_PAGE -= 1;
                    orderListRvAdapter.loadMoreFail();
                } else if (errorStr.equals("请检查您的网络设置")) {//如果是网络错误
                    ShopRequestUtils.setExceptionLayoutShow(1, getActivity(), rvOrderList, rlException, ivException, tvException);
                } else {//服务器错误
                    ShopRequestUtils.setExceptionLayoutShow(2, getActivity(), rvOrderList, rlException, ivException, tvException);
                }
                // stopRefresh only toasts when the swipe spinner is active, so loads started by
                // becoming visible show no toast.
                stopRefresh("刷新失败");
            }

            @Override
            public void orderRequestSuccess(int totalPageNum, List<OrderListRvItem> mDatas) {
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                // Overwritten on every success, so a count that changes on the server takes effect
                // on the next page check.
                TOTAO_PAGE_NUM = totalPageNum;
                if (isLoadMore) {//如果是加载更多按钮刷新的界面,只需要将mData的值赋值给已经存在的adapter然后通知adapter更新数据就行
                    orderListRvAdapter.addData(mDatas);
                    // E.g. with 3 total pages, the load-more that brings the counter to 3 calls
                    // loadMoreEnd; at 2 it calls loadMoreComplete so loading can trigger again.
                    if (NOW_REQUEST_PAGE == TOTAO_PAGE_NUM) {//如果当前的页面点击加载更多后变得和总的页数相等,那么就显示已经加载完毕
                        orderListRvAdapter.loadMoreEnd();
                    } else {//如果当前的页面点击加载更多后,仍然小于总的页数,那么将加载的状态重置为false
                        orderListRvAdapter.loadMoreComplete();
                    }
                } else {//如果进入这个方法说明不是加载更多,而是当前页面展示的首次刷新
                    // These fields are nulled by unbind in onDestroyView; if a response arrives
                    // after that, they are looked up again from the retained root view.
                    if (rvOrderList == null || rlException == null || ivException == null || tvException == null) {
                        rvOrderList = view.findViewById(R.id.rv_order_list);
                        rlException = view.findViewById(R.id.rl_exception);
                        ivException = view.findViewById(R.id.iv_exception);
                        tvException = view.findViewById(R.id.tv_exception);
                    }
                    // A null list falls through to the style-4 layout and still becomes mLists.
                    if (mDatas != null && mDatas.size() == 0) {
                        ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
                    } else {
                        ShopRequestUtils.setExceptionLayoutShow(4, getActivity(), rvOrderList, rlException, ivException, tvException);
                    }
                    // Every first-page success replaces the list and builds a new adapter, so
                    // listeners on the old adapter go with it.
                    mLists = mDatas;
                    setRvAdapter();
                }
                stopRefresh("刷新成功");
            }
        });
    }

    /**
     * 关闭显示刷新的布局
     *
     * @param toastStr 停止刷新的提示语
     */
    private void stopRefresh(String toastStr) {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(toastStr);
        }
    }

    /**
     * 为rv设置adapter
     */
    private void setRvAdapter() {
        // Builds a fresh layout manager and adapter each time it is called; it relies on mLists
        // and TOTAO_PAGE_NUM already being set by the success callback.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderList.setLayoutManager(manager);
        orderListRvAdapter = new OrderListRvAdapter(R.layout.new_order_item_layout, mLists);
        //监听取消订单、支付等回调
        orderListRvAdapter.setmSetOrderSomeStateI(new OrderListRvAdapter.SetOrderSomeStateI() {
            @Override
            public void cancleOrderSuccess(int pos) {
                // A cancel removes the row by its adapter position without reloading the list.
                deleteOneItem(pos);
            }

            @Override
            public void deleteOrderSuccess(int pos) {

            }

            @Override
            public void payNow(int pos, int payWay, String orderId, TotalLoadingDialog totalLoadingDialog) {
                if (payWay == 1) {//微信支付
                    // Both branches dismiss the dialog handed in by the row before starting their
                    // own payment request.
                    TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                    requestWxPay(orderId);

                } else {//支付宝
                    TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                    requestZfbPay(pos, orderId);
                }
            }

            @Override
            public void getGoodsOkSuccess(int pos) {

            }

            @Override
            public void cancleRefundSuccess(int pos) {

            }
        });
        // A total of exactly 1 gets no load-more view or listener; any other value, including 0
        // for an empty result, enables load-more.
        if (TOTAO_PAGE_NUM != 1) {//总页数为1 的时候不用设置加载更多
            orderListRvAdapter.setLoadMoreView(new CustomLoadMoreView());//加载更多
            orderListRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page counter is advanced before the request and is rolled back if the
                    // load-more request fails.
                    NOW_REQUEST_PAGE += 1;
                    getOrderListData(true);
                }
            });
        }
        rvOrderList.setAdapter(orderListRvAdapter);
        orderListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which includes rows appended by
                // load-more.
                Intent intent = new Intent(getActivity(), OrderDecsActivity.class);
                intent.putExtra("order_id", (orderListRvAdapter.getData().get(position)).getOrderId());
                intent.putExtra("order_state", OrderToBePaidFragment.this.type);//当前查看的订单界面的状态
                intent.putExtra("order_show_pos", position);//当前查看的order的item在列表中所处的位置
                // Request code 1 is the one onActivityResult checks before removing the returned
                // order.
                startActivityForResult(intent, 1);//跳转到订单详情页面,请求码为1
            }
        });
    }

    /**
     * 当取消订单的时候删除一条数据,并且刷新RecyclerView
     *
     * @param postion 要删除的数据的position
     */
    private void deleteOneItem(int postion) {
        // Positions of -1 or past the end remove nothing, but the adapter is still notified and
        // the empty check still runs.
        if (mLists != null && mLists.size() > postion && postion != -1) {
            mLists.remove(postion);
        }
        if (orderListRvAdapter != null) {
            // A full notify is used rather than an item-removed notify, so all rows rebind.
            orderListRvAdapter.notifyDataSetChanged();
        }
        if (mLists != null && mLists.size() == 0) {
            ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
        }
    }

    /**
     * 刷新按钮点击时的回调,清空mLists,重置当前请求的页面,然后再次请求网络数据填充adapter
     */
    @Override
    public void onRefresh() {
        // Refresh shows no dialog; the swipe spinner is the only progress shown.
        NOW_REQUEST_PAGE = 1;
        // mLists is set only just before setRvAdapter, so a non-empty list means the adapter
        // exists.
        if (mLists != null && mLists.size() != 0) {
            mLists.clear();
            orderListRvAdapter.notifyDataSetChanged();
        }
        getOrderListData(false);
    }

    /**
     * 请求支付接口
     *
     * @param orderId 订单id
     */
    private void requestWxPay(String orderId) {

        ShopRequestUtils.requestWxPay(getActivity(), orderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                // State -1 shows backStr as the message and state 1 treats it as JSON payment
                // parameters; other states do nothing, and a parse failure is only printed.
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

    private void requestZfbPay(final int payPos, String orderId) {
        ShopRequestUtils.requestZfbPay(getActivity(), orderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);

                } else if (requestState == 1) {
                    // On success backStr is the signed order string, passed unchanged to PayTask
                    // with status 1.
                    zfbPay(payPos, 1, backStr);
                }
            }
        });
    }

    /**
     * 调起微信支付
     *
     * @param dataJson 支付参数
     */
    private void wxPay(JSONObject dataJson, String payOrderId) {
        if (dataJson != null) {
            // Shared state is set before the request is sent; payOrderId must be a decimal integer
            // string, because Integer.valueOf throws NumberFormatException otherwise and the
            // JSONException catch below does not catch that.
            Constant.FROM_WHERE_PAY = 2;
            MyApplication.getInstanse().orderIdGloba = Integer.valueOf(payOrderId);
            PayReq request = new PayReq();
            try {
                // A missing key throws JSONException before anything is sent, so no payment screen
                // opens.
                request.appId = dataJson.getString("appid");
                request.partnerId = dataJson.getString("partnerid");
                request.prepayId = dataJson.getString("prepayid");
                request.packageValue = dataJson.getString("package");
                request.nonceStr = dataJson.getString("noncestr");
                request.timeStamp = dataJson.getString("timestamp");
                request.sign = dataJson.getString("sign");
                // The install check runs only after every field is read, so bad JSON is reported
                // in the log even when WeChat is not installed.
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                } else {
                    Boolean bl = MyApplication.mWxApi.sendReq(request);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 支付宝支付的执行机制
     */
    public void zfbPay(final int payPos, int status, final String str) {
        // Only status 1 starts a payment; any other value does nothing.
        switch (status) {
            case 1:
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String orderInfo = str;
                        PayTask alipay = new PayTask(getActivity());
                        // payV2 blocks until the user leaves the Alipay flow, which is why it runs
                        // on its own thread; true asks the SDK to show its loading indicator.
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        //添加bundle
                        Bundle bundle = new Bundle();
                        // The row position travels in the message Bundle so the handler removes
                        // the row that was paid.
                        bundle.putInt("payPos", payPos);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            default:
                break;
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogUtils.i("SDK_PAY_FLAG");
                    // msg.obj is the result map from payV2, hence the unchecked cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    LogUtils.i("Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" removes the row and opens the success page; "8000" and "6004"
                    // show the same text, and any unlisted code shows a failure and opens the
                    // failure page.
                    switch (resultStatus) {
                        // 判断resultStatus 为9000则代表支付成功
                        case "9000": {// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            ToastUtils.show("支付成功");
                            // An out-of-range position is ignored by deleteOneItem, so only the
                            // toast and the success page remain.
                            int payPos = msg.getData().getInt("payPos");
                            deleteOneItem(payPos);
                            startActivity(new Intent(getActivity(), PaySuccessXBActivity.class));
                            break;
                        }
                        // 判断resultStatus 为8000则代表正在处理中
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
                        // 判断resultStatus 为6001则代表取消支付
                        case "6001":
                            ToastUtils.show("已支付取消");
                            break;
                        // 判断resultStatus 为6002则代表网络连接出错
                        case "6002":
                            ToastUtils.show("网络连接错误");
                            break;
                        // 判断resultStatus 为6004则代表正在支付处理中
                        case "6004":
                            ToastUtils.show("正在处理中");
                            break;
                        default://代表支付失败
                            ToastUtils.show("支付失败");
                            //支付失败后跳转到失败界面
                            startActivity(new Intent(getActivity(), PaymentFailedXBActivity.class));
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 订单详情页返回时,按返回的订单id删除对应条目
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When both codes are 1 the detail page must return an Intent carrying "order_id"; a null
        // data Intent would throw here.
        if (requestCode == 1 && resultCode == 1) {
            String mDeleteOrderId = data.getStringExtra("order_id");
            deleteOneItemWithOrderId(mDeleteOrderId);
        }
    }

    /**
     * Inner class, so each instance keeps a reference to this fragment until it is unregistered.
     */
    class WxPayOrderSuccessReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId = intent.getStringExtra("orderId");
            deleteOneItemWithOrderId(orderId);
        }
    }

    /**
     * 从mData中删除一条指定的数据,根据外面传递的订单id与已有的订单id作比较,相等则删除这条数据,然后当前adapter的items的数量为0,将布局设置为无数据布局
     *
     * @param mDeleteOrderId 要删除数据的orderId
     */
    private void deleteOneItemWithOrderId(String mDeleteOrderId) {
        // Null, empty and the literal text "null" are all ignored, so nothing is removed and no
        // layout changes.
        if (mDeleteOrderId != null && !mDeleteOrderId.equals("") && !mDeleteOrderId.equals("null")) {
            //传过来的id号有值的时候,将这条订单删除即可
            if (mDeleteOrderId != null && !mDeleteOrderId.equals("") && !mDeleteOrderId.equals("null")) {
                if (orderListRvAdapter != null) {
                    // Only the first matching row is removed; the match is found in the adapter's
                    // data and removed from mLists at the same index.
                    for (int i = 0; i < orderListRvAdapter.getData().size(); i++) {
                        if ((orderListRvAdapter.getData().get(i)).getOrderId().equals(mDeleteOrderId)) {
                            mLists.remove(i);
                            orderListRvAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            // The empty layout is shown only when an adapter exists and now has no rows.
            if (orderListRvAdapter != null && orderListRvAdapter.getData().size() == 0) {
                ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the receiver registered in onCreateView is unregistered
        // here, once per view.
        unbinder.unbind();
        getActivity().unregisterReceiver(wxPayOrderSuccessReceivers);
    }

}
