/*
 * Shows the current user's orders from the list query with status=88 in a pull-to-refresh list,
 * and fetches further pages on demand. A load starts when the fragment becomes visible, on resume
 * while it is visible, and on swipe refresh. Each successful first-page load resets the page
 * counter and rebuilds the adapter, and later pages are appended to it. A row button sends its
 * order through getOrderDec, which fetches the order detail and checks its receiving time against
 * the server time. It then either opens the refund screen or calls orderUpdate, which removes the
 * row and broadcasts the change. customDialog is the loading indicator shared by every request.
 */
package com.s296267833.ybs.activity.convenienceStore.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.stetho.common.LogUtil;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.ApplyRefunkActivity;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.adapter.convenienceStore.order.OrderAllRvAdapter;
import com.s296267833.ybs.bean.convenienceStore.OrderDecBean;
import com.s296267833.ybs.bean.convenienceStore.QuerryOrderListBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.convenienceStore.OrderAllRvItem;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//待收货
@SuppressLint("ValidFragment")
public class OrderWaitReceivedFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Bound by ButterKnife in onCreateView and set to null again in onDestroyView.
     */
    @BindView(R.id.rv_order_wait_receive)
    RecyclerView rvOrderWaitReceive;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * The parsed reply of the last first-page load.
     */
    private QuerryOrderListBean querryOrderListBean;
    /**
     * The orders of the last first-page load; getOrderDec and the refund branch read order ids
     * from it by row position.
     */
    private List<QuerryOrderListBean.DataBean.ListBean> list;
    /**
     * Row items built from each first-page reply, one per order.
     */
    private List<OrderAllRvItem> data;
    private OrderAllRvAdapter orderAllRvAdapter;

    /**
     * Row items built from each later-page reply.
     */
    private List<OrderAllRvItem> mMoreDatas;
    /**
     * The total page count from the first-page reply; a value of 1 means no load-more listener is
     * attached.
     */
    private int TOTAL_PAGE;
    /**
     * Set from the store of the last order detail that getOrderDec parsed.
     */
    private int mBuluoId;

    /**
     * The last page loaded. It starts at 2, but each successful first-page load sets it to 1, and
     * getMoreData raises it before each request.
     */
    private int NOW_PAGE = 2;
    /**
     * The page size for getMoreData only; the first-page URL writes 10 inline, so the two stay in
     * step only while this is 10.
     */
    private int ONE_PAGE_NUM = 10;

    /**
     * Holds the last value given to setUserVisibleHint, so onResume reloads only while the page is
     * visible.
     */
    private boolean isVisibleToUser = false;

    private Handler handler = new Handler();

    /**
     * The loading dialog shown during requests; it is passed in by the caller or created in
     * onCreateView.
     */
    private CustomDialog customDialog;

    // 系统重建本页时用的构造，没有传入的dialog，由onCreateView自建
    public OrderWaitReceivedFragment() {
    }

    /**
     * The dialog is passed in instead of through arguments, so a fragment the system rebuilds with
     * no arguments does not have it and creates its own; hence the lint suppression.
     */
    @SuppressLint("ValidFragment")
    public OrderWaitReceivedFragment(CustomDialog customDialog) {
        this.customDialog = customDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        }
        View view = inflater.inflate(R.layout.fragment_order_wait_received, container, false);
        unbinder = ButterKnife.bind(this, view);
        // No adapter is set until the first successful load builds one.
        rvOrderWaitReceive.setAdapter(null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload and rebuild the adapter over the new list.
        if (isVisibleToUser) {
            // Passing false makes the list callback swallow exceptions from setAdapter itself.
            getWaitReceivedOrderData(false);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Both branches leave the dialog showing before the load starts.
        if (isVisibleToUser) {
            if (customDialog.isShowing()) {
                customDialog.show();
            } else {
                customDialog.dismiss();
                customDialog.show();
            }
            getWaitReceivedOrderData(true);
        }
    }

    /**
     * Loads page 1 of the wait-receive orders (status=88). Either way the adapter is rebuilt over
     * the new list.
     */
    private void getWaitReceivedOrderData(final boolean loadingMethod) {
        // Logs the same URL that is requested on the next line: page 1, ten rows, status 88, for
        // the current user id.
        LogUtil.i("待收货：" + UrlConfig.querryOrderList +
                "1/" +
                MyApplication.getInstanse().getmUid() + "?page=1&pageSize=10&status=88");
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList +
                "1/" +
                MyApplication.getInstanse().getmUid() + "?page=1&pageSize=10&status=88", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                customDialog.dismiss();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                // The dialog is closed before the view check, so it also closes when the reply
                // arrives after the view has been destroyed.
                customDialog.dismiss();
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                querryOrderListBean = JsonUtil.fastBean(response.toString(),
                        QuerryOrderListBean.class);
                // On a code other than 200, only the server message is shown; the adapter and the
                // page counters keep their old values.
                if (querryOrderListBean.getCode().equals("200")) {
                    data = new ArrayList<>();
                    TOTAL_PAGE = querryOrderListBean.getData().getTotalPage();
                    // Page 1 is now loaded, so the next getMoreData call asks for page 2.
                    NOW_PAGE = 1;
                    try {
                        list = querryOrderListBean.getData().getList();
                        for (int i = 0; i < list.size(); i++) {
                            QuerryOrderListBean.DataBean.ListBean listBean = list.get(i);
                            OrderAllRvItem orderAllRvItem = new OrderAllRvItem();
                            orderAllRvItem.setOrderDec(listBean.getOrder_detail());
                            orderAllRvItem.setShopImg(listBean.getStore_img());
                            orderAllRvItem.setShopName(listBean.getStore_name());
                            orderAllRvItem.setOrderTime(listBean.getTime());
                            orderAllRvItem.setOrderTotalPrice(listBean.getOrder().getTotal());
                            orderAllRvItem.setOrderState(listBean.getOrder().getStatus());
                            orderAllRvItem.setOrderPayment(listBean.getOrder().getPayment());
                            data.add(orderAllRvItem);
                        }
                        // The flag only decides where a setAdapter failure lands. With true it
                        // reaches the outer catch, which rebuilds the adapter over null; with
                        // false it is caught and logged here.
                        if (loadingMethod) {
                            setAdapter(list);
                        } else {
                            try {
                                setAdapter(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while reading the list ends with an adapter built over a
                        // null list.
                        setAdapter(null);
                    }
                } else {
                    ToastUtils.show(querryOrderListBean.getMsg());
                }
            }
        });
    }

    /**
     * Fetches one order's detail, then runs the action chosen by type once the time check passes:
     * 1 opens ApplyRefunkActivity for the order at position in list, and 2 calls orderUpdate.
     * position indexes both list and the adapter's rows.
     */
    private void getOrderDec(String mOrderId, final int position, final int type) {
        customDialog.show();
        HttpUtil.sendGetHttp(UrlConfig.querryOrderDec + "1/" +
                mOrderId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                customDialog.dismiss();
                ToastUtils.show("失败：" + message);
            }

            @Override
            public void onSuccess(Object response) {
                OrderDecBean orderDecBean = JsonUtil.fastBean(response.toString(),
                        OrderDecBean.class);
                if (orderDecBean.getCode().equals("200")) {
                    OrderDecBean.DataBean data = orderDecBean.getData();
                    data.getDetailList();
                    try {
                        mBuluoId = data.getStore().getBuluoId();
                        String time = orderDecBean.getData().getOrder().getReceivingTime();
                        Long msMilliscond = DateUtil.getTraMilliscond(time);
                        Date startDate = DateUtil.getTraData(msMilliscond);
                        String nowTime = orderDecBean.getData().getNow_time();
                        // The server's now_time is moved back by 24*60/2 = 720 minutes; for
                        // example, a now_time of 20:00 gives 08:00 the same day.
                        Date endDate = DateUtil.addMinutes(DateUtil.getTraData(DateUtil.getTraMilliscond(nowTime)), -(24 * 60 / 2));

                        // The action runs only when DateUtil.getDiff of the receiving time and
                        // that moment is positive; otherwise a wait message is shown.
                        int minute = DateUtil.getDiff(startDate, endDate);
                        // When an exception is thrown, the dialog shown at the start of getOrderDec stays on screen.
                        if (minute > 0) {
                            switch (type) {
                                case 1:
                                    customDialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ApplyRefunkActivity.class);
                                    intent.putExtra("currentStateOrderId", 5);
                                    intent.putExtra("mOrderId", list.get(position).getOrder().getId());
                                    startActivity(intent);
                                    break;
                                case 2:
                                    // This branch does not dismiss the dialog, because orderUpdate
                                    // shows it and closes it when its reply arrives.
                                    orderUpdate(mOrderId, position);
                                    break;
                            }
                        } else {
                            customDialog.dismiss();
                            ToastUtils.show("订单处理中，请耐心等待...！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    customDialog.dismiss();
                    ToastUtils.show(orderDecBean.getMsg());
                }
            }
        });
    }

    /**
     * Sends the update request for the order with a trailing /3. On a 200 reply it drops the row
     * at position from the adapter and broadcasts the action com.ybs.order_manager_activity with
     * currentStateOrderId 3.
     */
    private void orderUpdate(final String mOrderId, final int position) {
        customDialog.show();
        HttpUtil.sendGetHttp(UrlConfig.orderUpdateUri + "1/" +
                mOrderId + "/3", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                customDialog.dismiss();
                ToastUtils.show(message);
                // Rebuilds the adapter with a null list in place of the orders.
                setAdapter(null);
            }

            @Override
            public void onSuccess(Object response) {
                customDialog.dismiss();
                OrderDecBean orderDecBean = JsonUtil.fastBean(response.toString(),
                        OrderDecBean.class);
                if (orderDecBean.getCode().equals("200")) {
                    ToastUtils.show(orderDecBean.getMsg());
                    // Removes the item from the list the adapter shows.
                    orderAllRvAdapter.getData().remove(position);
                    orderAllRvAdapter.notifyDataSetChanged();
                    Intent networkIntent = new Intent();
                    networkIntent.putExtra("currentStateOrderId", 3);
                    networkIntent.setAction("com.ybs.order_manager_activity");
                    getActivity().sendBroadcast(networkIntent);
                } else {
                    customDialog.dismiss();
                    ToastUtils.show(orderDecBean.getMsg());
                }
            }
        });
    }

    /**
     * Each call creates a new layout manager and adapter over the given list and wires in the row
     * clicks, the load-more view and the empty view. The load-more listener is attached only when
     * TOTAL_PAGE is not 1. Row clicks read the list captured here, not the field.
     */
    private void setAdapter(final List<QuerryOrderListBean.DataBean.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderWaitReceive.setLayoutManager(manager);
        orderAllRvAdapter = new OrderAllRvAdapter(R.layout.order_all_rv_item, list);
        orderAllRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are handled only when FastClickUtil.isFastClick returns false.
                if (!FastClickUtil.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.ll_order_all_item:
                            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                            intent.putExtra("orderId", list.get(position).getOrder().getId());
                            startActivity(intent);
                            break;
                        case R.id.btn_one_order_again:
                            // A hedging value of 1 only shows a message, and no request is sent.
                            if (list.get(position).getOrder().getHedging() == 1) {
                                ToastUtils.show("已申请客服介入，请耐心等待!");
                            } else {
                                QuerryOrderListBean.DataBean.ListBean listBean = list.get(position);
                                QuerryOrderListBean.DataBean.ListBean.OrderBean order = listBean.getOrder();
                                // String concatenation turns payment into text, so a null value
                                // reads as "null", and the check below treats it like "0".
                                String payment = order.getPayment() + "";
                                String orderState = order.getStatus();
                                // For example, payment 0 with status "0" does nothing, payment 12
                                // with status "0" takes type 1 (refund), and status "1" or "2"
                                // takes type 2 (update). Other statuses pass this check but match
                                // neither branch.
                                if ((payment != null && !payment.equals("0") && !payment.equals("null")) ||
                                        !orderState.equals("0")) {

                                    if (orderState.equals("1") || orderState.equals("2")) {
                                        getOrderDec(list.get(position).getOrder().getId(), position, 2);
                                    } else if (orderState.equals("0")) {
                                        getOrderDec(list.get(position).getOrder().getId(), position, 1);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        });
        orderAllRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        orderAllRvAdapter.setEmptyView(view);
        rvOrderWaitReceive.setAdapter(orderAllRvAdapter);
        // For example, TOTAL_PAGE 1 leaves the list at a single page, while 0 or 3 attaches the
        // listener.
        if (TOTAL_PAGE != 1) {
            loadMoreData();
        }
    }

    /**
     * Registers getMoreData as the callback the adapter runs when it asks for more rows.
     */
    private void loadMoreData() {
        orderAllRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        });
    }

    /**
     * The page number is raised before the request and is rolled back on failure, so a failed
     * page is asked for again next time.
     */
    private void getMoreData() {
        NOW_PAGE++;
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList +
                "1/" +
                MyApplication.getInstanse().getmUid() + "?page=" +
                NOW_PAGE + "&pageSize=" +
                ONE_PAGE_NUM + "&status=88", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
                NOW_PAGE--;
                orderAllRvAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object response) {
                QuerryOrderListBean querryOrderListBean = JsonUtil.fastBean(response.toString(),
                        QuerryOrderListBean.class);
                if (querryOrderListBean.getCode().equals("200")) {
                    mMoreDatas = new ArrayList<>();
                    List<QuerryOrderListBean.DataBean.ListBean> listMore = querryOrderListBean.getData().getList();
                    for (int i = 0; i < listMore.size(); i++) {
                        QuerryOrderListBean.DataBean.ListBean listBean = listMore.get(i);
                        OrderAllRvItem orderAllRvItem = new OrderAllRvItem();
                        orderAllRvItem.setOrderDec(listBean.getOrder_detail());
                        orderAllRvItem.setShopImg(listBean.getStore_img());
                        orderAllRvItem.setShopName(listBean.getStore_name());
                        orderAllRvItem.setOrderTime(listBean.getTime());
                        orderAllRvItem.setOrderTotalPrice(listBean.getOrder().getTotal());
                        orderAllRvItem.setOrderState(listBean.getOrder().getStatus());
                        orderAllRvItem.setOrderPayment(listBean.getOrder().getPayment());
                        mMoreDatas.add(orderAllRvItem);
                    }
                    // The adapter receives the server beans, which is the type it was built with.
                    setLoadMoreAfaterData(listMore);
                } else {
                    NOW_PAGE--;
                    orderAllRvAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * For example, with TOTAL_PAGE 3, page 2 ends in loadMoreComplete and page 3 ends in
     * loadMoreEnd, which stops further requests.
     */
    private void setLoadMoreAfaterData(List<QuerryOrderListBean.DataBean.ListBean> mMoreDatas) {
        orderAllRvAdapter.addData(mMoreDatas);
        if (NOW_PAGE == TOTAL_PAGE) {
            orderAllRvAdapter.loadMoreEnd();
        } else {
            orderAllRvAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields; list callbacks that arrive later skip the null
        // views.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reloads page 1 and rebuilds the adapter.
        getWaitReceivedOrderData(true);
    }
}
