/*
 * Shows a pull-to-refresh, paged list of the orders the server returns for status 0 and the
 * current uid, and lets a row's button start payment for that order. Page one is fetched when the
 * tab becomes visible, on resume while visible, and on swipe; setAdapter then builds a fresh
 * adapter over the returned list. When TOTAL_PAGE is not 1, scrolling to the end fetches later
 * pages through getMoreData and appends them. NOW_PAGE and TOTAL_PAGE are shared by both paths,
 * and each first-page load resets NOW_PAGE to 1. The pay button fetches the order detail and opens
 * BalanceActivity only when a time check passes.
 */
package com.s296267833.ybs.activity.convenienceStore.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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
import com.s296267833.ybs.activity.convenienceStore.BalanceActivity;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.adapter.convenienceStore.order.OrderAllRvAdapter;
import com.s296267833.ybs.bean.convenienceStore.OrderDecBean;
import com.s296267833.ybs.bean.convenienceStore.QuerryOrderListBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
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

/**
 * Lint's ValidFragment check flags fragments with a constructor that takes arguments, as the
 * dialog constructor below does.
 */
@SuppressLint({"ValidFragment", "ValidFragment"})
public class OrderObligationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_order_customer_service)
    RecyclerView rvOrderCustomerService;
    // Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding nulls both
    // bound view fields.
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private List<OrderAllRvItem> mMoreDatas;
    // Number of the last page loaded; any successful first-page load sets it to 1, so the starting
    // value is replaced before load-more can use it.
    private int NOW_PAGE = 2;
    private OrderAllRvAdapter orderAllRvAdapter;
    private List<OrderAllRvItem> data;
    private List<QuerryOrderListBean.DataBean.ListBean> list;
    private QuerryOrderListBean querryOrderListBean;
    // Page count reported by the first-page response; compared with NOW_PAGE to decide when
    // load-more stops.
    private int TOTAL_PAGE;
    // Page size sent with each load-more request; the first-page URL carries pageSize=10 written
    // out.
    private int ONE_PAGE_NUM = 10;
    // Cached from setUserVisibleHint so that onResume reloads only the tab that is on screen.
    private boolean isVisibleToUser = false;
    private Handler handler = new Handler();
    // Loading dialog shared by the list request and the order-detail request; each callback
    // dismisses it.
    private CustomDialog customDialog;
    // Goods from the last order-detail response, handed to BalanceActivity.
    private List<RecommendBean> recommendBeans;

    // 系统重建本页时用的构造，没有传入的dialog，由onCreateView自建
    public OrderObligationFragment() {
    }

    // Uses the host's dialog; if the system recreates the fragment through the no-arg constructor,
    // onCreateView creates one instead.
    public OrderObligationFragment(CustomDialog customDialog) {
        this.customDialog = customDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        }
        View view = inflater.inflate(R.layout.fragment_order_customer, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The list starts with no adapter; the first response installs one through setAdapter.
        rvOrderCustomerService.setAdapter(null);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when this tab is showing, and rebuilds the adapter over the new list.
        if (isVisibleToUser) {
            getCustomerServiceData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Both branches end with the dialog showing; the request's callback dismisses it.
            if (customDialog.isShowing()) {
                customDialog.show();
            } else {
                customDialog.dismiss();
                customDialog.show();
            }
            getCustomerServiceData(true);
        }
    }

    /**
     * @param loadingMethod true：重新设置适配器
     *                      false：页面恢复时，同样重新设置适配器
     */
    private void getCustomerServiceData(final boolean loadingMethod) {
        // Because the left side is already a String, "+ 1" appends the character 1 to the URL; it
        // is not an addition.
        LogUtil.i("待付款：" + UrlConfig.querryOrderList + 1 + "/" +
                MyApplication.getInstanse().getmUid() + "?page=1&pageSize=10&status=0");
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList + 1 + "/" +
                MyApplication.getInstanse().getmUid() + "?page=1&pageSize=10&status=0", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                // The dialog is dismissed before the view check, so it closes even after the view
                // is gone.
                customDialog.dismiss();
                // After onDestroyView, unbind has set the bound views to null, so a late response
                // stops here instead of touching a destroyed view.
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtils.show(message);
                setAdapter(null);
            }

            @Override
            public void onSuccess(Object response) {
                customDialog.dismiss();
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                querryOrderListBean = JsonUtil.fastBean(response.toString(), QuerryOrderListBean.class);
                // The code is compared as the string "200"; any other code shows the server
                // message and keeps the adapter already shown.
                if (querryOrderListBean.getCode().equals("200")) {
                    data = new ArrayList<>();
                    TOTAL_PAGE = querryOrderListBean.getData().getTotalPage();
                    // Resets paging so the next load-more asks for page 2.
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
                        // The adapter is given list, not data. The false branch rebuilds it too,
                        // so the rows and the click handler read the new list.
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
                        setAdapter(null);
                    }
                } else {
                    ToastUtils.show(querryOrderListBean.getMsg());
                }
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param mOrderId 订单号
     */
    private void getOrderDec(final String mOrderId) {
        // Shown here and dismissed in both callbacks, so taps during the request are covered by
        // the dialog.
        customDialog.show();
        HttpUtil.sendGetHttp(UrlConfig.querryOrderDec + 1 + "/" + mOrderId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                customDialog.dismiss();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                customDialog.dismiss();
                OrderDecBean orderDecBean = JsonUtil.fastBean(response.toString(), OrderDecBean.class);
                // Each detail entry becomes one RecommendBean with thumbnail, name, price and
                // count, in the server's order.
                if (orderDecBean.getCode().equals("200")) {
                    OrderDecBean.DataBean data = orderDecBean.getData();
                    List<OrderDecBean.DataBean.DetailListBean> detailList = data.getDetailList();
                    recommendBeans = new ArrayList<>();
                    for (int i = 0; i < detailList.size(); i++) {
                        RecommendBean recommendBean = new RecommendBean();
                        OrderDecBean.DataBean.DetailListBean detailListBean = detailList.get(i);
                        recommendBean.setThumbnail(detailListBean.getEshopLib().getThumbnail());
                        recommendBean.setName(detailListBean.getEshopLib().getName());
                        recommendBean.setPrice(detailListBean.getDetails().getPrice());
                        recommendBean.setAmount(detailListBean.getDetails().getCount());
                        recommendBeans.add(recommendBean);
                    }
                    try {
                        String ordersTime = orderDecBean.getData().getOrder().getOrdersTime();
                        Long msMilliscond = DateUtil.getTraMilliscond(ordersTime);
                        Date startDate = DateUtil.getTraData(msMilliscond);
                        // Both times come from the response, so the check uses the server's clock,
                        // not the device's.
                        String nowTime = orderDecBean.getData().getNow_time();
                        Long milliscond = DateUtil.getTraMilliscond(nowTime);
                        Date nowTimeDate = DateUtil.getTraData(milliscond);
                        //当前时间往前推30分钟
                        Date endDate = DateUtil.addMinutes(nowTimeDate, -30);
                        // The result of DateUtil.getDiff between the order time and a point 30
                        // minutes before server now; only a positive result opens the payment
                        // screen, and any other value shows a toast.
                        int minute = DateUtil.getDiff(startDate, endDate);
                        if (minute > 0) {
                            Intent intent = new Intent(getActivity(), BalanceActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("shopping_car_goods_list", (ArrayList<? extends Parcelable>) recommendBeans);
                            bundle.putInt("currentStateOrderId", 1);
                            // mMoney goes on the intent directly and the rest in the bundle;
                            // putExtras merges the bundle into the intent, so BalanceActivity
                            // receives all of them.
                            intent.putExtra("mMoney", "" + data.getOrder().getTotal());
                            bundle.putString("mOrderId", mOrderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("等待您的付款，超时将自动取消订单！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(orderDecBean.getMsg());
                }
            }
        });
    }

    // Every call replaces the layout manager, adapter, click listener, empty view and load-more
    // listener, so each first-page load starts with fresh load-more state.
    private void setAdapter(final List<QuerryOrderListBean.DataBean.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderCustomerService.setLayoutManager(manager);
        orderAllRvAdapter = new OrderAllRvAdapter(R.layout.order_all_rv_item, list);
        orderAllRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // When FastClickUtil reports a fast click, the tap is ignored.
                if (!FastClickUtil.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.ll_order_all_item:
                            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                            // position indexes the list captured by this listener, the one passed
                            // to this call of setAdapter.
                            intent.putExtra("orderId", list.get(position).getOrder().getId());
                            intent.putExtra("mMoney", "" + list.get(position).getOrder().getTotal());
                            startActivity(intent);
                            break;
                        case R.id.btn_one_order_again:
                            // A hedging value of 1 shows a message instead of fetching the order
                            // detail; any other value continues to the payment check.
                            if (list.get(position).getOrder().getHedging() == 1) {
                                ToastUtils.show("已申请客服介入，请耐心等待!");
                            } else {
                                getOrderDec(list.get(position).getOrder().getId());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        orderAllRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        orderAllRvAdapter.setEmptyView(view);
        rvOrderCustomerService.setAdapter(orderAllRvAdapter);
        // With one page no load-more listener is registered, so scrolling to the end sends no
        // request.
        if (TOTAL_PAGE != 1) {
            loadMoreData();
        }
    }

    //------------------------加载更多------------------------
    private void loadMoreData() {
        // The adapter calls this when the list is scrolled to its end, until loadMoreEnd is
        // called.
        orderAllRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        });
    }

    private void getMoreData() {
        // Incremented before the request and rolled back on failure, so a failed page is asked
        // for again on the next request.
        NOW_PAGE += 1;
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList + 1 + "/" +
                MyApplication.getInstanse().getmUid() + "?page=" + NOW_PAGE +
                "&pageSize=" + ONE_PAGE_NUM + "&status=0", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
                NOW_PAGE--;
                orderAllRvAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object response) {
                // This local shadows the field, so the field keeps the first-page response.
                QuerryOrderListBean querryOrderListBean = JsonUtil.fastBean(response.toString(), QuerryOrderListBean.class);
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
                    setLoadMoreAfaterData(listMore);
                } else {
                    ToastUtils.show(querryOrderListBean.getMsg());
                    NOW_PAGE--;
                    orderAllRvAdapter.loadMoreFail();
                }
            }
        });
    }

    // The parameter shadows the mMoreDatas field; the rows appended are the raw list entries.
    private void setLoadMoreAfaterData(List<QuerryOrderListBean.DataBean.ListBean> mMoreDatas) {
        // Appends through the adapter to the list it holds, so the new rows are shown.
        orderAllRvAdapter.addData(mMoreDatas);
        // Example: with TOTAL_PAGE 3, the first load sets NOW_PAGE to 1, the next request loads
        // page 2 and calls loadMoreComplete, and page 3 matches TOTAL_PAGE and calls loadMoreEnd,
        // which stops further requests.
        if (NOW_PAGE == TOTAL_PAGE) {
            orderAllRvAdapter.loadMoreEnd();
        } else {
            orderAllRvAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views; the list callbacks check mSwipeRefreshLayout for null for this
        // reason.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A swipe reloads page one through the same path used when the tab becomes visible,
        // without showing the dialog first.
        getCustomerServiceData(true);
    }
}
