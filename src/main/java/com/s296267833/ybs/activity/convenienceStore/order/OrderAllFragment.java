/*
 * Shows the signed-in user's orders in a pull-to-refresh RecyclerView. The first page is fetched
 * when the fragment becomes visible or the user swipes down, and later pages are fetched on
 * load-more. Each response is parsed into QuerryOrderListBean and given to setAdapter, which
 * builds a fresh OrderAllRvAdapter whose row button picks an action from the order's payment and
 * status. getOrderDec then fetches that order's details and opens checkout, a refund form or the
 * store page (through getShopData), or cancels the order through orderUpdate. NOW_PAGE,
 * TOTAL_PAGE, mBuluoId and the shared customDialog carry state between these steps; the dialog is
 * shown before a request and dismissed in its callbacks.
 */
package com.s296267833.ybs.activity.convenienceStore.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.ApplyRefunkActivity;
import com.s296267833.ybs.activity.convenienceStore.BalanceActivity;
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.adapter.convenienceStore.order.OrderAllRvAdapter;
import com.s296267833.ybs.bean.convenienceStore.OrderDecBean;
import com.s296267833.ybs.bean.convenienceStore.QuerryOrderListBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.bean.find.FindShopMegBean;
import com.s296267833.ybs.config.RequestField;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class OrderAllFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Number of the last page loaded. A successful first-page load resets it to 1; getMoreData
     * raises it before each request and lowers it again when the request fails.
     */
    private int NOW_PAGE = 2;
    /**
     * Page size sent with both the first-page and the load-more requests.
     */
    private int ONE_PAGE_NUM = 10;
    /**
     * Page count reported by the server for the first page. setAdapter checks it to decide whether
     * to attach the load-more listener, and setLoadMoreAfaterData compares it with NOW_PAGE to end
     * loading.
     */
    private int TOTAL_PAGE;
    private List<OrderAllRvItem> data;
    private OrderAllRvAdapter orderAllRvAdapter;
    /**
     * Holds the most recently parsed list response; first-page and load-more responses both
     * overwrite it.
     */
    private QuerryOrderListBean querryOrderListBean;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private List<OrderAllRvItem> mMoreDatas;
    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    private View view;
    /**
     * Beans of the first page. setAdapter hands them to the adapter, and the click handler reads
     * rows from the same list by position.
     */
    private List<QuerryOrderListBean.DataBean.ListBean> list;
    /**
     * Last value passed to setUserVisibleHint.
     */
    private boolean isVisibleToUser = false;
    /**
     * Progress dialog shown while order, detail, cancel and store requests run. It is either
     * supplied by the caller or created in onCreateView.
     */
    private CustomDialog customDialog;

    // 系统重建本页时用的构造，没有传入的dialog，由onCreateView自建
    public OrderAllFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderAllFragment(CustomDialog customDialog) {
        this.customDialog = customDialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // A dialog is created here only when the no-argument constructor was used.
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        }
        view = inflater.inflate(R.layout.fragment_order_all, container, false);

        // The bind must run before the next lines, because mSwipeRefreshLayout is only injected by
        // it.
        unbinder = ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.common_swipe_refresh_circle_color);
        // Swiping down calls onRefresh, which reloads page 1 and rebuilds the adapter.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the page turns visible, the dialog ends up shown in either branch and page 1
        // is requested with loadingMethod true, so a new adapter is built on every visit.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (customDialog.isShowing()) {
                customDialog.show();
            } else {
                customDialog.dismiss();
                customDialog.show();
            }
            getAllOrderData(true);
        }
    }

    /**
     * Requests page 1 for the current user. When loadingMethod is true the adapter is rebuilt
     * through setAdapter; when it is false the existing adapter is only notified. The request goes
     * through HttpUtil and its result arrives in the callback below.
     */
    private void getAllOrderData(final boolean loadingMethod) {
        HttpUtil.sendGetHttp((UrlConfig.querryOrderList + "1/" + MyApplication.getInstanse().getmUid() + "?page=1&pageSize=" + ONE_PAGE_NUM), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {

                //关闭进度
                customDialog.dismiss();
                ToastUtils.show("失败：" + str);
                // The view fields become null once onDestroyView unbinds, so mSwipeRefreshLayout
                // also tells whether any view is left to update.
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // With a null list the adapter has no rows, so the empty layout attached in
                // setAdapter is what the user sees.
                setAdapter(null);
            }

            @Override
            public void onSuccess(Object obj) {
                //关闭进度
                customDialog.dismiss();
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);

                // The response code is compared as the text "200". Any other code stops the
                // refresh spinner and leaves the list as it was.
                querryOrderListBean = JsonUtil.fastBean(obj.toString(), QuerryOrderListBean.class);
                if (querryOrderListBean.getCode().equals("200")) {
                    data = new ArrayList<>();
                    // The page counters are reset here so that a later load-more asks for page 2
                    // of this fresh result.
                    TOTAL_PAGE = querryOrderListBean.getData().getTotalPage();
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
                        //判断是重新设置adapter还是只刷新数据
                        if (loadingMethod) {
                            setAdapter(list);
                        } else {
                            try {
                                orderAllRvAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setAdapter(null);
                    }
                }
            }
        });

    }

    /**
     * Installs a vertical layout manager and a new adapter over the given beans on every call. The
     * listener keeps a reference to the same list, so a tapped position maps to the bean shown in
     * that row.
     */
    private void setAdapter(final List<QuerryOrderListBean.DataBean.ListBean> list) {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderAll.setLayoutManager(manager);

        orderAllRvAdapter = new OrderAllRvAdapter(R.layout.order_all_rv_item, list);
        orderAllRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too quickly after the previous one are dropped, so one action
                // does not start two detail requests.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.btn_one_order_again:
                        QuerryOrderListBean.DataBean.ListBean listBean = list.get(position);
                        QuerryOrderListBean.DataBean.ListBean.OrderBean order = listBean.getOrder();
                        //判断是否已申请客服介入
                        if (list.get(position).getOrder().getHedging() == 1) {
                            ToastUtils.show("已申请客服介入，请耐心等待!");
                            return;
                        }
                        // Concatenating with an empty string turns a null payment into the text
                        // "null", which the next condition treats like zero.
                        String payment = order.getPayment() + "";
                        String orderState = order.getStatus();
                        //未付款状态 操作跳转到 结算界面 继续支付
                        if ((payment == null || payment.equals("0") || payment.equals("null")) && orderState.equals("0")) {
                            getOrderDec(list.get(position).getOrder().getId(), 1);

                            //已付款待接单状态 操作：取消订单 调用后台
                        } else if (orderState.equals("1") || orderState.equals("2")) {

                            getOrderDec(list.get(position).getOrder().getId(), 3);
                            //待配货状态  操作：申请退款 跳转到申请退款界面
                        } else if (orderState.equals("0")) {

                            getOrderDec(list.get(position).getOrder().getId(), 4);
                            //已接单状态 操作：找商家 跳转到商家界面
                        } else if (orderState.equals("3")) {
                            getOrderDec(list.get(position).getOrder().getId(), 2);
                            //配货中状态  不做操作
                        } else if (orderState.equals("4")) {
                            //商家派送中状态 操作：找商家
                        } else if (orderState.equals("5")) {
                            getOrderDec(list.get(position).getOrder().getId(), 2);
                        }

                        break;
                    case R.id.ll_order_all_item:
                        // A tap on the row body opens the order details in view mode, passing the
                        // order id and total as text.
                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrder().getId());
                        intent.putExtra("mMoney", list.get(position).getOrder().getTotal() + "");
                        intent.putExtra("lookDec", true);
                        startActivity(intent);
                        break;
                }
            }
        });
        /**
         * 设置自定义加载布局
         */
        orderAllRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty layout is inflated without a parent and is shown by the adapter whenever it
        // holds no rows.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        orderAllRvAdapter.setEmptyView(view);
        rvOrderAll.setAdapter(orderAllRvAdapter);

        // The load-more listener is attached only when TOTAL_PAGE is not 1, so a single-page
        // result never triggers getMoreData.
        if (TOTAL_PAGE == 1) {

        } else {
            //上拉加载方法和逻辑
            loadMoreData();
        }
    }

    /**
     * 上拉加载方法
     */
    private void loadMoreData() {
        // BaseQuickAdapter calls onLoadMoreRequested when the list is scrolled to its end, and
        // each call fetches the next page.
        orderAllRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();

            }
        });
    }

    /**
     * 获取上拉加载数据
     */
    private void getMoreData() {

        // The page number is incremented before the request and is rolled back on failure, so a
        // failed page is asked for again on the next load-more.
        NOW_PAGE++;
        // Apart from the page number, this is the same URL that getAllOrderData builds.
        HttpUtil.sendGetHttp(UrlConfig.querryOrderList + "1/" + MyApplication.getInstanse().getmUid()
                + "?page=" + NOW_PAGE + "&pageSize=" + ONE_PAGE_NUM, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("失败：" + str);
                NOW_PAGE--;
                // loadMoreFail lets the adapter's load-more view offer a retry, which asks for the
                // same page again because NOW_PAGE was lowered.
                orderAllRvAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object obj) {

                querryOrderListBean = JsonUtil.fastBean(obj.toString(), QuerryOrderListBean.class);
                // A successful response appends its beans to the list. Any other code is treated
                // like a network failure.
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
                    //设置获取数据
                    setLoadMoreAfaterData(listMore);
                } else {
                    // Shows the server's message, then rolls the page number back just as onError
                    // does.
                    ToastUtils.show(querryOrderListBean.getMsg());
                    NOW_PAGE--;
                    orderAllRvAdapter.loadMoreFail();
                }
            }
        });


    }

    /**
     * Tribe id of the store that owns the order most recently fetched by getOrderDec. getShopData
     * compares it with the user's tribe.
     */
    private int mBuluoId;
    /**
     * Goods of the order most recently fetched by getOrderDec. They are passed to BalanceActivity
     * when the user continues a payment.
     */
    private List<RecommendBean> recommendBeans;


    /**
     * Fetches one order's details and acts on them according to type. Type 1 continues payment,
     * type 2 opens the store, type 3 cancels and type 4 requests a refund. The dialog is shown
     * first and is dismissed on error, on a non-200 code, or before the switch runs.
     */
    private void getOrderDec(final String mOrderId, final int type) {

        customDialog.show();
        HttpUtil.sendGetHttp(UrlConfig.querryOrderDec + "1/" + mOrderId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {

                customDialog.dismiss();
                ToastUtils.show("失败：" + str);
            }

            @Override
            public void onSuccess(Object obj) {

                OrderDecBean orderDecBean = JsonUtil.fastBean(obj.toString(), OrderDecBean.class);
                if (orderDecBean.getCode().equals("200")) {

                    OrderDecBean.DataBean data = orderDecBean.getData();
                    List<OrderDecBean.DataBean.DetailListBean> detailList = data.getDetailList();
                    recommendBeans = new ArrayList<>();
                    // Each detail line becomes a RecommendBean holding the product thumbnail,
                    // name, unit price and count, which is the form BalanceActivity receives.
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
                        // Reading the store and parsing times happen inside this try. An exception
                        // is only printed, so the user then gets neither navigation nor a message.
                        mBuluoId = data.getStore().getBuluoId();
                        customDialog.dismiss();
                        switch (type) {
                            case 1:
                                customDialog.dismiss();

                                //未付款状态 操作：继续支付 跳转到结算界面
                                String time = orderDecBean.getData().getOrder().getOrdersTime();
                                Long msMilliscond = DateUtil.getTraMilliscond(time);
                                Date startDate = DateUtil.getTraData(msMilliscond);
                                String nowTime = orderDecBean.getData().getNow_time();
                                Date nowTimeDate = DateUtil.getTraData(DateUtil.getTraMilliscond(nowTime));
                                // All the time checks use the server's now_time rather than the
                                // device clock. Here that time is shifted by -30 minutes, and the
                                // DateUtil.getDiff result between the order time and that point
                                // decides: a positive value opens checkout, otherwise a toast asks
                                // the user to pay before the order times out.
                                Date endDate = DateUtil.addMinutes(nowTimeDate, -30);
                                int minute = DateUtil.getDiff(startDate, endDate);
                                if (minute > 0) {
                                    Intent intent = new Intent(getActivity(), BalanceActivity.class);
                                    Bundle bundle = new Bundle();
                                    // recommendBeans was created above as an ArrayList, so this
                                    // cast holds. The bundle carries the goods,
                                    // currentStateOrderId 1, the order id and the total as text.
                                    bundle.putParcelableArrayList("shopping_car_goods_list", (ArrayList<? extends Parcelable>) recommendBeans);
                                    bundle.putInt("currentStateOrderId", 1);
                                    bundle.putString("mOrderId", mOrderId);
                                    bundle.putString("mMoney", "" + data.getOrder().getTotal());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show("等待您的付款，超时将自动取消订单！");
                                }
                                break;
                            case 2:
                                //已接单和配送中时 操作：找商家 跳转到商家详情界面
                                getShopData();

                                break;
                            case 3:
                                //已付款待接单状态 操作：取消订单 调用后台
                                String time1 = orderDecBean.getData().getOrder().getReceivingTime();
                                /*----------------根据接单时间判断是否超时 做超时操作--------------------*/
                                Long msMilliscond1 = DateUtil.getTraMilliscond(time1);
                                Date startDates = DateUtil.getTraData(msMilliscond1);
                                String nowTime1 = orderDecBean.getData().getNow_time();
                                Date nowTimeDate1 = DateUtil.getTraData(DateUtil.getTraMilliscond(nowTime1));
                                // The shift here is 60 * 12 = 720 minutes, measured from the
                                // order's receiving time rather than its order time.
                                Date endDates = DateUtil.addMinutes(nowTimeDate1, -(60 * 12));
                                int minute1 = DateUtil.getDiff(startDates, endDates);
                                if (minute1 > 0) {
                                    // A positive difference sends the cancel request. Otherwise
                                    // the user is asked to wait and nothing is sent.
                                    orderUpdate(mOrderId);
                                } else {
                                    ToastUtils.show("订单处理中，请耐心等待...");
                                }
                                break;
                            case 4:
                                //待配货状态 操作：申请退款 跳转到申请退款界面
                                customDialog.dismiss();
                                String time2 = orderDecBean.getData().getOrder().getReceivingTime();
                                Long msMilliscond2 = DateUtil.getTraMilliscond(time2);
                                Date startDate2 = DateUtil.getTraData(msMilliscond2);
                                String nowTime2 = orderDecBean.getData().getNow_time();
                                Date nowTimeDate2 = DateUtil.getTraData(DateUtil.getTraMilliscond(nowTime2));
                                // The same 720-minute check as in case 3 decides whether the
                                // refund screen opens.
                                Date endDate2 = DateUtil.addMinutes(nowTimeDate2, -(12 * 60));
                                int minute2 = DateUtil.getDiff(startDate2, endDate2);
                                if (minute2 > 0) {
                                    Intent intent2 = new Intent(getActivity(), ApplyRefunkActivity.class);
                                    // The refund screen receives currentStateOrderId 5 and the
                                    // order id.
                                    intent2.putExtra("currentStateOrderId", 5);
                                    intent2.putExtra("mOrderId", mOrderId);
                                    startActivity(intent2);
                                } else {
                                    ToastUtils.show("订单处理中，请耐心等待...");
                                }
                                break;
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
     * Sends a GET to the order update URL with the order id and the fixed suffix 3. The server's
     * message is shown whether or not the code is 200, and the list is not reloaded afterwards.
     */
    private void orderUpdate(String mOrderId) {
        customDialog.show();
        HttpUtil.sendGetHttp(UrlConfig.orderUpdateUri + "1/" + mOrderId + "/3", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                customDialog.dismiss();
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {
                customDialog.dismiss();
                OrderDecBean orderDecBean = JsonUtil.fastBean(obj.toString(), OrderDecBean.class);
                if (orderDecBean.getCode().equals("200")) {

                    orderDecBean.getData();
                    ToastUtils.show(orderDecBean.getMsg());
                } else {
                    ToastUtils.show(orderDecBean.getMsg());

                }

            }
        });
    }


    /**
     * Store phone passed to StoreDetailActivity; it is set to an empty string when the server
     * sends null, an empty value or the text "null".
     */
    private String phone;

    /**
     * Opens the store that owns the order fetched last. A tribe id of 0 from RequestField ends
     * with an error toast, and a tribe that differs from mBuluoId ends with a not-in-tribe toast.
     * Only when the two match is the store queried by mBuluoId.
     */
    private void getShopData() {
        int tribeId1 = RequestField.getTribeId(getActivity());
        if (tribeId1 != 0) {

            if (mBuluoId != tribeId1) {
                customDialog.dismiss();
                ToastUtils.show("您不在该部落！");

            } else {

                try {
                    String url = UrlConfig.getFindShopMsg + "1" + "?buluo_id=" + mBuluoId;
                    HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                        @Override
                        public void onError(String str) {
                            //关闭进度
                            customDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            //关闭进度
                            customDialog.dismiss();
                            JSONObject resultjson1;
                            try {
                                resultjson1 = new JSONObject(obj.toString());

                                // getJSONArray throws JSONException when "retvalue" is missing,
                                // and the catch below only prints that exception.
                                JSONArray arr = resultjson1.getJSONArray("retvalue");

                                if (arr.length() == 0) {
                                    ToastUtils.show("没有此店铺！");
                                } else {
                                    FindShopMegBean findShopMegBean = JsonUtil.fastBean(obj.toString(), FindShopMegBean.class);
                                    FindShopMegBean.RetvalueBean retvalueBean = findShopMegBean.getRetvalue().get(0);
                                    // The first store is used only when show_status is "1". Then
                                    // ystatus "2" opens the store page, ystatus "1" shows a closed
                                    // toast, and any other ystatus does nothing.
                                    if (retvalueBean.getShow_status().equals("1")) {
                                        if (retvalueBean.getYstatus().equals("2")) {
                                            if (retvalueBean.getPhone() != null && !retvalueBean.getPhone().equals("") && !retvalueBean.getPhone().equals("null")) {
                                                phone = retvalueBean.getPhone();
                                            } else {
                                                phone = "";
                                            }
                                            try {
                                                // A store id that cannot be parsed as an integer
                                                // becomes 0 instead of aborting the navigation.
                                                mCurrentStoreId = Integer.valueOf(retvalueBean.getId());
                                            } catch (Exception e) {
                                                mCurrentStoreId = 0;
                                            }
                                            JSONObject object = (JSONObject) arr.get(0);
                                            Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                                            intent.putExtra("current_store_id", mCurrentStoreId);
                                            // The store name is read from the raw JSON array
                                            // rather than from the bean.
                                            intent.putExtra("storeName", object.getString("name"));
                                            intent.putExtra("currentStateOrderId", 3);
                                            intent.putExtra("phone", phone);
                                            try {
                                                // If reading sendprice from the bean throws, 0 is
                                                // sent as the minimum delivery price instead.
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
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            customDialog.dismiss();

            ToastUtils.show("订单异常，请稍后再试！");
        }
    }

    /**
     * Store id sent to StoreDetailActivity, parsed from the store response in getShopData.
     */
    private Integer mCurrentStoreId;

    /**
     * 加载更多成功后的显示方法
     */
    private void setLoadMoreAfaterData(List<QuerryOrderListBean.DataBean.ListBean> mMorelists) {
        // More results are appended through the adapter to the same bean list that setAdapter
        // received and that the click handlers index by position, so positions keep matching the rows.
        orderAllRvAdapter.addData(mMorelists);

        // Loading stops once the page just added is the last one. With TOTAL_PAGE 3, page 2 ends
        // in loadMoreComplete and page 3 in loadMoreEnd, after which the adapter stops asking for
        // more.
        if (NOW_PAGE == TOTAL_PAGE) {
            //当前界面为最后一个界面
            orderAllRvAdapter.loadMoreEnd();
        } else {
            //未到最后一个界面向下递增加载更多
            orderAllRvAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. Order list callbacks that arrive
        // after this skip the bound views.
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh goes through the same path as becoming visible: page 1 is reloaded and
        // the adapter is rebuilt.
        getAllOrderData(true);
    }
}
