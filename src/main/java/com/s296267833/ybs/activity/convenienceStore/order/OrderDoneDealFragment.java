/*
 * Shows the current user's orders with status 3 in a swipe-to-refresh list, loaded ten at a time
 * with load-more paging. Becoming visible, resuming while visible, or a pull-to-refresh calls
 * getCustomerServiceData, which fetches page 1, resets NOW_PAGE and TOTAL_PAGE, and hands the rows
 * to setAdapter. When more than one page exists, scrolling down runs getMoreData and
 * setLoadMoreAfaterData to append the next pages. The order-again button chains getOrderDec and
 * then getShopData to open the store screen. The loading dialog is shared across these requests
 * and is dismissed in their callbacks.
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
import android.util.Log;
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
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.adapter.convenienceStore.order.OrderAllRvAdapter;
import com.s296267833.ybs.bean.convenienceStore.OrderDecBean;
import com.s296267833.ybs.bean.convenienceStore.QuerryOrderListBean;
import com.s296267833.ybs.bean.find.FindShopMegBean;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.convenienceStore.OrderAllRvItem;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression is needed because the class has a constructor that takes arguments, which
 * the system never calls when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class OrderDoneDealFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, so it
     * is only usable while the view exists.
     */
    @BindView(R.id.rv_order_customer_service)
    RecyclerView rvOrderCustomerService;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    private Handler handler = new Handler();
    private QuerryOrderListBean querryOrderListBean;
    /**
     * Rows from the latest page-1 response. setAdapter builds each new adapter over this list
     * object.
     */
    private List<QuerryOrderListBean.DataBean.ListBean> list;
    private List<OrderAllRvItem> data;
    private OrderAllRvAdapter orderAllRvAdapter;
    /**
     * Page count reported by the page-1 response. setAdapter compares it with 1 to decide on
     * load-more, and setLoadMoreAfaterData compares it with NOW_PAGE to end paging.
     */
    private int TOTAL_PAGE;
    /**
     * Last page requested. It is reset to 1 after each successful first load and raised by one per
     * load-more request, so the next request is NOW_PAGE + 1.
     */
    private int NOW_PAGE = 2;
    /**
     * Page size sent with both the first-page and the load-more requests.
     */
    private int ONE_PAGE_NUM = 10;
    private List<OrderAllRvItem> mMoreDatas;
    private String phone;
    private int mBuluoId;
    private Integer mCurrentStoreId;
    private String mPhone;
    /**
     * Mirrors the last visibility hint, so onResume reloads only when this tab is the one shown.
     */
    private boolean isVisibleToUser = false;
    /**
     * Loading dialog, shown while requests are in flight. The click handler in setAdapter also
     * reads it as a busy flag.
     */
    private CustomDialog customDialog;


    // 系统重建本页时用的构造，没有传入的dialog，由onCreateView自建
    public OrderDoneDealFragment() {
    }

    /**
     * Takes the dialog shared by the sibling order tabs, so all of them drive the same dialog.
     */
    @SuppressLint("ValidFragment")
    public OrderDoneDealFragment(CustomDialog dialog) {
        this.customDialog = dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument construction path, where no dialog was passed in.
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        }
        View view = inflater.inflate(R.layout.fragment_order_customer, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Leaves the list empty until the first successful or failed load installs an adapter.
        rvOrderCustomerService.setAdapter(null);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when returning to this screen while it is the visible tab, for example after
        // coming back from the detail screen.
        if (isVisibleToUser) {
            getCustomerServiceData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility triggers a first-page load that rebuilds the adapter, as onResume does.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Either branch ends with the dialog shown. When it is not showing, it is dismissed
            // first and then shown.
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
     * Always fetches page 1. Either way a new adapter is built over the fresh list.
     */
    private void getCustomerServiceData(final boolean loadingMethod) {
        // With page size 10, the query string reads "?page=1&pageSize=10&status=3". The same URL
        // is sent on the next line.
        LogUtil.i("已完成：" + UrlConfig.querryOrderList + "1/" + MyApplication.getInstanse().getmUid() + "?page=" + 1 + "&pageSize=" + ONE_PAGE_NUM + "&status=3");
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList + "1/" + MyApplication.getInstanse().getmUid() + "?page=" + 1 + "&pageSize=" + ONE_PAGE_NUM + "&status=3", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                // The dialog is dismissed before the view check because it outlives the fragment's
                // view.
                customDialog.dismiss();
                ToastUtils.show(str);
                // A null bound view means onDestroyView already ran unbind, so no view may be
                // touched.
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // Installs an adapter with no rows, so the empty layout attached in setAdapter is
                // shown.
                setAdapter(null);
            }

            @Override
            public void onSuccess(Object o) {
                customDialog.dismiss();
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                querryOrderListBean = JsonUtil.fastBean(o.toString(), QuerryOrderListBean.class);
                // Only code "200" replaces the list. Any other code shows the server message and
                // keeps the current adapter.
                if (querryOrderListBean.getCode().equals("200")) {
                    data = new ArrayList<>();
                    TOTAL_PAGE = querryOrderListBean.getData().getTotalPage();
                    // Resetting to 1 makes the first load-more request ask for page 2.
                    NOW_PAGE = 1;
                    try {
                        list = querryOrderListBean.getData().getList();
                        // Each row's getOrder() is dereferenced here. A row without an order
                        // throws, and the catch below installs an empty adapter.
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
                        if (loadingMethod) {
                            setAdapter(list);
                        } else {
                            try {
                                // With false, the old adapter still holds the previous list
                                // object, since list was just replaced, so it is rebuilt.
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
                    // The old adapter stays, along with its NOW_PAGE and TOTAL_PAGE.
                    ToastUtils.show(querryOrderListBean.getMsg());
                }
            }
        });
    }

    /**
     * A fresh layout manager and adapter are made on every call. The click listener captures this
     * list parameter, so a position always indexes the rows this adapter was built with.
     */
    private void setAdapter(final List<QuerryOrderListBean.DataBean.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderCustomerService.setLayoutManager(manager);
        orderAllRvAdapter = new OrderAllRvAdapter(R.layout.order_all_rv_item, list);
        orderAllRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                 // Ignores child clicks while a request holds the dialog open, or when
                 // FastClickUtil reports a fast click.
                 if (!customDialog.isShowing() && !FastClickUtil.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.btn_one_order_again:
                            // Type 2 is the only type getOrderDec acts on. It sends the flow on to
                            // getShopData.
                            getOrderDec(list.get(position).getOrder().getId(), 2);
                            break;
                        case R.id.ll_order_all_item:
                            // Tapping the item body opens the order's detail screen with its order
                            // id.
                            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                            intent.putExtra("orderId", list.get(position).getOrder().getId());
                            startActivity(intent);
                    }
                }
            }
        });
        orderAllRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        // The layout is inflated without a parent and is shown whenever the adapter has no rows.
        orderAllRvAdapter.setEmptyView(view);
        rvOrderCustomerService.setAdapter(orderAllRvAdapter);
        // Load-more is registered only when TOTAL_PAGE is not 1. For example, with TOTAL_PAGE 3,
        // pages 2 and 3 are fetched as the user scrolls, and paging ends after page 3.
        if (TOTAL_PAGE != 1) {
            loadMoreData();
        }
    }

    //上拉加载
    private void loadMoreData() {
        // BaseQuickAdapter calls this listener when the list is scrolled to its end, and each call
        // fetches one more page.
        orderAllRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        });
    }


    private void getMoreData() {
        // Incremented before the request and rolled back on failure, so a failed page is asked
        // for again on the next scroll.
        NOW_PAGE++;
        // Right after a page-1 load, NOW_PAGE becomes 2 here, so this requests
        // "?page=2&pageSize=10&status=3".
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList + "1/" + MyApplication.getInstanse().getmUid() + "?page=" + NOW_PAGE + "&pageSize=" + ONE_PAGE_NUM + "&status=3", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show(str);
                NOW_PAGE--;
                // loadMoreFail puts the footer into its failed state, so the same page can be
                // requested again.
                orderAllRvAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object o) {
                // A local bean is used, so the field keeps the page-1 response.
                QuerryOrderListBean querryOrderListBean = JsonUtil.fastBean(o.toString(), QuerryOrderListBean.class);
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
                    }
                    // The raw server rows are appended to the adapter, matching the row type the
                    // adapter was built with.
                    setLoadMoreAfaterData(listMore);
                } else {
                    ToastUtils.show(querryOrderListBean.getMsg());
                    // Rolled back here too, because a non-200 reply means this page was not added.
                    NOW_PAGE--;
                    orderAllRvAdapter.loadMoreFail();
                }
            }
        });
    }


    /**
     * Shows the dialog and fetches the order's detail to learn its store's buluo id. On a 200
     * reply with type 2, getShopData takes over dismissing the dialog.
     */
    private void getOrderDec(String mOrderId, final int type) {
        customDialog.show();
        HttpUtil.sendGetHttp(UrlConfig.querryOrderDec + "1/" + mOrderId, new HttpUtil.HttpRequestCallback() {

            @Override
            public void onError(String str) {
                customDialog.dismiss();
                ToastUtils.show("失败：" + str);
            }

            @Override
            public void onSuccess(Object o) {
                OrderDecBean orderDecBean = JsonUtil.fastBean(o.toString(), OrderDecBean.class);
                if (orderDecBean.getCode().equals("200")) {
                    OrderDecBean.DataBean data = orderDecBean.getData();
                    try {
                        // Stored in a field because getShopData reads it rather than taking it as
                        // a parameter.
                        mBuluoId = data.getStore().getBuluoId();
                        switch (type) {
                            case 2:
                                getShopData();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The dialog is dismissed here only on the non-200 path. On success it is left
                    // open for getShopData.
                    customDialog.dismiss();
                    ToastUtils.show(orderDecBean.getMsg());
                }
            }
        });
    }

    /**
     * Opens the store screen only when the order's store belongs to the tribe stored for this
     * user. A stored tribe id of 0 takes the not-logged-in branch.
     */
    private void getShopData() {
        final int tribeId = RequestField.getTribeId(getActivity());
        if (tribeId != 0) {
            // The ids are compared as strings. For example, mBuluoId 12 and tribeId 12 both give
            // "12" and match.
            if ((mBuluoId + "").equals(tribeId + "")) {
//已登录当前部落
                try {
                    String url = UrlConfig.getFindShopMsg + 1 + "?buluo_id=" + mBuluoId;
                    HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                        @Override
                        public void onError(String str) {
                            // Fails without a message; only the dialog is closed.
                            customDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            customDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(o.toString());
                                // An empty "retvalue" array means no store was found for this
                                // buluo id, so only a toast is shown.
                                JSONArray arr = jsonObject.getJSONArray("retvalue");
                                if (arr.length() == 0) {
//没查到商铺
                                    Log.i("FTH", "执行了没有店铺");
                                    ToastUtils.show("没有此店铺！");
                                } else {
//查到商铺
                                    Log.i("FTH", "执行了有店铺情况");

                                    // The same response body is parsed again into a bean, and only
                                    // its first store is used.
                                    FindShopMegBean findShopMegBean = JsonUtil.fastBean(o.toString(), FindShopMegBean.class);
                                    FindShopMegBean.RetvalueBean retvalueBean = findShopMegBean.getRetvalue().get(0);
                                    // The store screen opens only when show_status is "1" and
                                    // ystatus is "2". ystatus "1" shows a toast, and any other
                                    // ystatus does nothing.
                                    if (retvalueBean.getShow_status().equals("1")) {
//商铺营业
                                        if (retvalueBean.getYstatus().equals("2")) {
                                            // Treats null, an empty string and the literal text
                                            // "null" alike, so the store screen always receives a
                                            // phone extra.
                                            if (retvalueBean.getPhone() != null && !retvalueBean.getPhone().equals("") && !retvalueBean.getPhone().equals("null")) {
                                                phone = retvalueBean.getPhone();
                                            } else {
                                                phone = "";
                                            }

                                            try {
                                                // A store id that cannot be parsed becomes 0 rather
                                                // than stopping the navigation.
                                                mCurrentStoreId = Integer.valueOf(retvalueBean.getId());
                                            } catch (Exception e) {
                                                mCurrentStoreId = 0;
                                            }

                                            // The store name comes from the raw JSON's first
                                            // element, not from the bean.
                                            JSONObject object = (JSONObject) arr.get(0);
                                            Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                                            intent.putExtra("current_store_id", mCurrentStoreId);
                                            intent.putExtra("storeName", object.getString("name"));
                                            // This uses the same key and value, 3, that
                                            // OrderManagerActivity's receiver switches on.
                                            intent.putExtra("currentStateOrderId", 3);
                                            intent.putExtra("phone", phone);
                                            try {
                                                // If reading the send price throws, 0 is sent
                                                // instead.
                                                intent.putExtra("sendprice", retvalueBean.getSendprice());
                                            } catch (Exception e) {
                                                intent.putExtra("sendprice", 0);
                                            }
                                            startActivity(intent);

                                        } else if (retvalueBean.getYstatus().equals("1")) {
//商铺打烊
                                            ToastUtils.show("店铺打烊了！");
                                        }
                                    } else {
                                        ToastUtils.show("店铺暂停营业！");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
//已登录其它部落
                customDialog.dismiss();
                ToastUtils.show("您不在该部落！");
            }
        } else {
//未登录

            customDialog.dismiss();
            ToastUtils.show("订单异常，请稍后再试！");

        }
    }

    /**
     * Appends one page, then either ends load-more or re-arms it. For example, with TOTAL_PAGE 3,
     * page 2 calls loadMoreComplete and page 3 calls loadMoreEnd.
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
        // Clears the bound views; network callbacks arriving afterwards check for the nulled
        // fields.
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        // A refresh passes true, like the visibility hint, and both rebuild the adapter from page
        // 1.
        getCustomerServiceData(true);
    }
}
