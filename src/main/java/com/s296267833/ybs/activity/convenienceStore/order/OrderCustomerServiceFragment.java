/*
 * Shows the current user's orders (requested with status 99) as a pull-to-refresh, paged list, and
 * lets each row open its order details or start a reorder that checks the order's store first.
 * Becoming visible, resuming while visible, or pulling to refresh all call getCustomerServiceData,
 * which loads page one and hands the raw bean list to setAdapter. setAdapter builds a fresh
 * adapter and turns on load-more unless there is exactly one page. getMoreData then advances
 * NOW_PAGE and appends each new page into that same list. The reorder button chains getOrderDec,
 * then getShopData, then StoreDetailActivity, with customDialog shown at the start.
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
 * Implements OnRefreshListener so the swipe layout's pull gesture calls onRefresh directly, which
 * reloads page one.
 */
@SuppressLint("ValidFragment")
public class OrderCustomerServiceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.rv_order_customer_service)
    RecyclerView rvOrderCustomerService;
    /**
     * Row items built from each page-one response; the adapter is constructed over list, not over
     * this.
     */
    private List<OrderAllRvItem> data;
    Unbinder unbinder;
    private OrderAllRvAdapter orderAllRvAdapter;
    /**
     * Starts at 2 but is reset to 1 after every successful page-one load; getMoreData increments
     * it before requesting, so the first load-more asks for page 2.
     */
    private int NOW_PAGE = 2;
    /**
     * Page count reported by the server; setAdapter compares it with 1, and setLoadMoreAfaterData
     * compares it with NOW_PAGE to stop loading.
     */
    private int TOTAL_PAGE;
    /**
     * Used only by load-more requests; the page-one URL writes pageSize=10 directly.
     */
    private int ONE_PAGE_NUM = 10;
    /**
     * Raw order beans the adapter displays; load-more appends into this same object, so adapter
     * rows and click positions stay aligned.
     */
    private List<QuerryOrderListBean.DataBean.ListBean> list;
    private List<OrderAllRvItem> mMoreDatas;
    private QuerryOrderListBean querryOrderListBean;
    private boolean mIsFirstRequest = true;
    private Handler handler = new Handler();
    /**
     * Written by getOrderDec just before getShopData reads it to compare with the locally stored
     * tribe id.
     */
    private int mBuluoId;
    private String mPhone;
    private String phone;
    /**
     * Parsed from the shop response, or 0 if parsing fails, and passed on to StoreDetailActivity.
     */
    private Integer mCurrentStoreId;
    /**
     * Mirrors the last setUserVisibleHint value so onResume reloads only the page currently shown.
     */
    private boolean isVisibleToUser = false;
    /**
     * Loading dialog shared by every request here; supplied by the constructor or created in
     * onCreateView.
     */
    private CustomDialog customDialog;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    // 系统重建本页时用的构造，没有传入的dialog，由onCreateView自建
    public OrderCustomerServiceFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderCustomerServiceFragment(CustomDialog customDialog) {
        this.customDialog = customDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        }

        // Binding fills rvOrderCustomerService and mSwipeRefreshLayout, which the next lines and
        // all callbacks rely on.
        View view = inflater.inflate(R.layout.fragment_order_customer, container, false);
        unbinder = ButterKnife.bind(this, view);

        // 给下拉刷新swipelayout设置监听事件
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //清除适配器
        rvOrderCustomerService.setAdapter(null);
        // 设置下拉刷新圆圈的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_swipe_refresh_circle_color);

        mIsFirstRequest = false;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when this page is the visible one; the adapter is rebuilt over the new
        // list.
        if (isVisibleToUser){
            getCustomerServiceData(false);
        }
    }

    /**
     * Either branch below ends with the dialog showing; then page one is requested.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Dismiss-then-show runs only when the dialog is not already showing.
            if (customDialog.isShowing()){
                customDialog.show();
            }else {
                customDialog.dismiss();
                customDialog.show();
            }
            getCustomerServiceData(true);
        }
    }

    //通过网络获取数据
    private void getCustomerServiceData(final boolean loadingMethod) {
        // Always requests page one with ten rows, so a refresh drops every loaded page and
        // restarts numbering; for user id 42 the query is "1/42?page=1&pageSize=10&status=99".
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList + 1 + "/" + MyApplication.getInstanse().getmUid() + "?page=1&pageSize=10&status=99", new HttpUtil.HttpRequestCallback() { @Override
        public void onError(String message) {
            customDialog.dismiss();
            ToastUtils.show(message);
            if (mSwipeRefreshLayout == null) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(false);
            // A null list gives the adapter no rows, so the empty layout set in setAdapter is what
            // appears.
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
                // The code is compared as a string; on any other value the current adapter is left
                // as it is and only the server message is shown.
                if (querryOrderListBean.getCode().equals("200")) {
                    data = new ArrayList<>();
                    list = querryOrderListBean.getData().getList();
                    // Must be set before setAdapter runs, since setAdapter reads it to decide
                    // whether to enable load-more.
                    TOTAL_PAGE = querryOrderListBean.getData().getTotalPage();
                    // Resets paging so the next load-more request asks for page 2.
                    NOW_PAGE = 1;
                    try {
                        list = querryOrderListBean.getData().getList();
                        for (int i = 0; i < list.size(); i++) {
                            QuerryOrderListBean.DataBean.ListBean item = list.get(i);
                            OrderAllRvItem orderAllRvItem = new OrderAllRvItem();
                            orderAllRvItem.setOrderDec(item.getOrder_detail());
                            orderAllRvItem.setShopImg(item.getStore_img());
                            orderAllRvItem.setShopName(item.getStore_name());
                            orderAllRvItem.setOrderTime(item.getTime());
                            // Each item must carry an order object; a null one throws here and
                            // falls to the catch below.
                            orderAllRvItem.setOrderTotalPrice(item.getOrder().getTotal());
                            orderAllRvItem.setOrderState(item.getOrder().getStatus());
                            orderAllRvItem.setOrderPayment(item.getOrder().getPayment());

                            data.add(orderAllRvItem);
                        }
                        // Either way a new adapter is built over the new list, so the rows and
                        // the click handler read the same list.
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
                        // On any conversion failure the list is replaced by an empty one showing
                        // the empty layout.
                        setAdapter(null);
                    }

                } else {
                    customDialog.dismiss();
                    ToastUtils.show(querryOrderListBean.getMsg());
                }

            }
        });

    }

    //设置适配器
    private void setAdapter(final List<QuerryOrderListBean.DataBean.ListBean> list) {
        // A new layout manager and adapter are created on every call, replacing any previous
        // scroll state.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderCustomerService.setLayoutManager(manager);

        // The adapter holds this list itself, so rows appended to it later by
        // setLoadMoreAfaterData appear after notifyDataSetChanged.
        orderAllRvAdapter = new OrderAllRvAdapter(R.layout.order_all_rv_item, list);
        orderAllRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that FastClickUtil treats as too quick after the previous one.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.ll_order_all_item:
                    {
                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        // The position indexes the same list the adapter shows, so it stays valid
                        // for rows added by load-more.
                        intent.putExtra("orderId", list.get(position).getOrder().getId());
                        startActivity(intent);
                        break;
                    }

                    case R.id.btn_one_order_again:
                        // Type 2 makes getOrderDec continue into getShopData once the order's
                        // store is known.
                        getOrderDec(list.get(position).getOrder().getId(), 2);
                        break;
                }

            }
        });
        //加载更多的样子
        orderAllRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Inflated without a parent; the adapter shows it whenever the list has no rows.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        orderAllRvAdapter.setEmptyView(view);

        rvOrderCustomerService.setAdapter(orderAllRvAdapter);
        // With TOTAL_PAGE 1 no load-more listener is registered, so no further page is ever
        // requested; any other value, 0 included, enables it.
        if (TOTAL_PAGE != 1) {
            loadMoreData();
        }

    }

    //上拉加载更多
    private void loadMoreData() {
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of the list.
        orderAllRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                getMoreData();

            }
        });
    }

    //通过网络访问获取刷新后的更多数据
    private void getMoreData() {
        // Incremented before the request; on error it is rolled back, so the failed page is
        // requested again next time.
        NOW_PAGE++;
        // For the second load-more, after page one, NOW_PAGE is 3, giving
        // "?page=3&pageSize=10&status=99".
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList + 1 + "/" + MyApplication.getInstanse().getmUid() + "?page=" + NOW_PAGE + "&pageSize=" + ONE_PAGE_NUM + "&status=99", new HttpUtil.HttpRequestCallback() { @Override
        public void onError(String message) {
            // Undoes the increment and lets the adapter show its retry state.
            NOW_PAGE--;
            orderAllRvAdapter.loadMoreFail();
            ToastUtils.show(message);
        }

            @Override
            public void onSuccess(Object response) {
                QuerryOrderListBean querryOrderListBean = JsonUtil.fastBean(response.toString(), QuerryOrderListBean.class);
                if (querryOrderListBean.getCode().equals("200")) {
                    mMoreDatas = new ArrayList<>();
                    List<QuerryOrderListBean.DataBean.ListBean> listMore = querryOrderListBean.getData().getList();
                    for (int i = 0; i < listMore.size(); i++) {
                        QuerryOrderListBean.DataBean.ListBean item = listMore.get(i);
                        OrderAllRvItem orderAllRvItem = new OrderAllRvItem();
                        orderAllRvItem.setOrderDec(item.getOrder_detail());
                        orderAllRvItem.setShopImg(item.getStore_img());
                        orderAllRvItem.setShopName(item.getStore_name());
                        orderAllRvItem.setOrderTime(item.getTime());
                        orderAllRvItem.setOrderTotalPrice(item.getOrder().getTotal());
                        orderAllRvItem.setOrderState(item.getOrder().getStatus());
                        orderAllRvItem.setOrderPayment(item.getOrder().getPayment());

                        mMoreDatas.add(orderAllRvItem);
                    }
                    // Only the raw beans are appended; mMoreDatas is built but not passed on.
                    setLoadMoreAfaterData(listMore);
                } else {
                    ToastUtils.show(querryOrderListBean.getMsg());
                    // Same rollback as onError, so a non-200 reply also leaves the page to be
                    // retried.
                    NOW_PAGE--;
                    orderAllRvAdapter.loadMoreFail();
                }

            }
        });
    }

    /**
     * Fetches one order's detail to learn its store's tribe id, then for type 2 goes on to
     * getShopData; the dialog shown here is dismissed on error, on a non-200 reply, or by
     * getShopData.
     */
    private void getOrderDec(String mOrderId, final int type){
        customDialog.show();

        HttpUtil.sendGetHttp(UrlConfig.querryOrderDec + "1/" + mOrderId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                customDialog.dismiss();
                ToastUtils.show("失败：" + message);

            }

            @Override
            public void onSuccess(Object response) {
                OrderDecBean orderDecBean = JsonUtil.fastBean(response.toString(), OrderDecBean.class);
                if (orderDecBean.getCode().equals("200")){
                    OrderDecBean.DataBean data = orderDecBean.getData();
                    try {
                        // A missing store throws here and is only logged, so getShopData is not
                        // reached.
                        mBuluoId = data.getStore().getBuluoId();
                        switch (type){
                            case 2:
                                getShopData();
                                break;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    customDialog.dismiss();
                    ToastUtils.show(orderDecBean.getMsg());
                }

            }
        });
    }

    /**
     * Refuses to continue when the store's tribe differs from the tribe stored for this user; when
     * the stored id is 0, no request is sent at all.
     */
    private void getShopData() {
        //预先判断部落是否正确
        int tribeId = RequestField.getTribeId(getActivity());
        if (tribeId != 0) {
            // Both ids become decimal strings, so this matches an int comparison: 5 and 5 give "5"
            // equals "5".
            if (!(mBuluoId + "").equals(tribeId + "")) {
                customDialog.dismiss();
                ToastUtils.show("您不在该部落！");
            } else {//能开始正式的请求网络了
                try {
                    String url = UrlConfig.getFindShopMsg + "1" + "?buluo_id=" + mBuluoId;
                    HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                        @Override
                        public void onError(String message) {
                            customDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Object response) {
                            customDialog.dismiss();
                            Log.i("FTH", "获取店铺信息" + response.toString());

                            try {
                                JSONObject object2 = new JSONObject(response.toString());
                                JSONArray arr = object2.getJSONArray("retvalue");
                                // An empty retvalue array means the tribe has no shop, and only a
                                // toast is shown.
                                if (arr.length() == 0) {
                                    Log.i("FTH", "执行了没有店铺");
                                    //没有店铺
                                    ToastUtils.show("没有此店铺！");
                                } else {
                                    Log.i("FTH", "执行了有店铺情况");
                                    //有店铺情况
                                    FindShopMegBean findShopMegBean = JsonUtil.fastBean(response.toString(), FindShopMegBean.class);
                                    FindShopMegBean.RetvalueBean retvalueBean = findShopMegBean.getRetvalue().get(0);
                                    //判断营业是否暂停
                                    if (retvalueBean.getShow_status().equals("1")) {
                                        if (retvalueBean.getYstatus().equals("2")) {

                                            // Null, empty and the literal text "null" all become
                                            // an empty phone string.
                                            if (retvalueBean.getPhone() == null || retvalueBean.getPhone().equals("") || retvalueBean.getPhone().equals("null")) {
                                                phone = "";
                                            } else {
                                                phone = retvalueBean.getPhone();
                                            }

                                            //解析店铺id，失败时记为0
                                            try {
                                                mCurrentStoreId = Integer.valueOf(retvalueBean.getId());
                                            } catch (Exception e) {
                                                mCurrentStoreId = 0;
                                            }

                                            // The store name is read from the raw JSON's first
                                            // element, while the other extras come from the parsed
                                            // bean of that same element.
                                            JSONObject object = (JSONObject) arr.get(0);
                                            Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                                            intent.putExtra("current_store_id", mCurrentStoreId);
                                            intent.putExtra("storeName", object.getString("name"));
                                            intent.putExtra("currentStateOrderId", 3);
                                            intent.putExtra("phone", phone);
                                            try {
                                                // Falls back to 0 if reading the send price throws.
                                                intent.putExtra("sendprice", retvalueBean.getSendprice());
                                            } catch (Exception e) {
                                                intent.putExtra("sendprice", 0);
                                            }
                                            startActivity(intent);
                                        } else if (retvalueBean.getYstatus().equals("1")) {
                                            ToastUtils.show("店铺打烊了！");

                                        }
                                    } else {
                                        ToastUtils.show("店铺暂停营业！");

                                    }

                                }
                            } catch (JSONException e) {
                                // A malformed response is only logged; the dialog was already
                                // dismissed above.
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failure while building the request closes the dialog and shows a generic
                    // order error.
                    e.printStackTrace();
                    customDialog.dismiss();
                    ToastUtils.show("订单异常，请稍后再试！");
                }
            }
        }

    }


    /**
     * Appends into the list the adapter holds, then ends load-more when the last page has arrived.
     */
    private void setLoadMoreAfaterData(List<QuerryOrderListBean.DataBean.ListBean> listMore) {
        list.addAll(listMore);
        orderAllRvAdapter.notifyDataSetChanged();
        // With TOTAL_PAGE 3, page 2 calls loadMoreComplete so scrolling can ask again, and page 3
        // calls loadMoreEnd, which stops further requests.
        if (NOW_PAGE == TOTAL_PAGE) {
            orderAllRvAdapter.loadMoreEnd();
        } else {
            orderAllRvAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; list callbacks still pending after this skip the null views.
        unbinder.unbind();
    }


    /**
     * Reloads page one through the same path as becoming visible, discarding any appended pages.
     */
    @Override
    public void onRefresh() {
        getCustomerServiceData(true);
    }
}
