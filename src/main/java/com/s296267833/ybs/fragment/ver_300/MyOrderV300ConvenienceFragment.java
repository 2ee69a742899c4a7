/*
 * Shows one tab of convenience-store orders as a paged list, for either regular orders (state 1)
 * or self-pickup orders (state 2), and lets the user act on each order. initData reads the state
 * and name from the arguments, derives the status string, builds the adapter over the shared
 * mOrdersList, requests page 1, then configures the refresh control and wires the listeners.
 * requestOrderList fetches a page through ShopRequestUtils; on success it replaces the list when
 * the page counter is 1, otherwise appends, and then advances the counter. Pull-to-refresh and
 * later resumes restart at page 1, while load-more asks for the next page. Adapter callbacks
 * remove or update single rows in place, or fetch payment parameters and send a WeChat pay
 * request.
 */
package com.s296267833.ybs.fragment.ver_300;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;
import com.s296267833.ybs.activity.shop.newOrder.OrderListRvAdapter;
import com.s296267833.ybs.activity.shop.newOrder.OrderListRvItem;
import com.s296267833.ybs.activity.shop.newOrder.ShopRequestUtils;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.present.v300.MyOrderPresenter;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderV300ConvenienceFragment extends BaseFragment<BaseView, MyOrderPresenter> implements BaseView {
    /**
     * Derived once in initData from state and name, then passed unchanged to every list request.
     */
    private String mStatus;  //请求网络的状态参数
    /**
     * Only 1 and 2 are handled: they choose type 0 or 1 for the list request, and with any other
     * value requestData sends nothing. It is also sent, minus one, as order_state to the detail
     * screen.
     */
    private int mCurFragmentState;   //当前fragment的state
    private String mCurFragmentName;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.rl_exception)
    RelativeLayout rlException;
    @BindView(R.id.iv_exception)
    ImageView ivException;
    @BindView(R.id.tv_exception)
    TextView tvException;
    /**
     * The same instance is handed to the adapter in setRvAdapter, so changes made here appear
     * after notifyDataSetChanged; it must exist before setRvAdapter runs.
     */
    private List<OrderListRvItem> mOrdersList;
    private OrderListRvAdapter mOrderListRvAdapter;
    /**
     * Next page to fetch. requestData and onResume reset it to 1, and each successful response
     * adds one; the success handler reads it to decide whether to clear the list first.
     */
    private int NOW_REQUEST_PAGE = 1;
    /**
     * Stays false for the first onResume, so only later resumes reload page 1.
     */
    private boolean autoRefresh;  //首次onResume不刷新

    private int type;
    private TotalLoadingDialog mLoadingDialog;


    @Override
    protected int provideContentViewId() {
        return R.layout.fr_my_order_v300;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArg();
        if (bundle != null) {
            mCurFragmentState = bundle.getInt("state");
            mCurFragmentName = bundle.getString("str");
            Log.e("FTH", "便利店 state=" + mCurFragmentState + "name=" + mCurFragmentName);
            mStatus = OrderHelper.getStatus(mCurFragmentState, mCurFragmentName);
            Log.e("FTH", "mStatus=" + mStatus);
        }
        // Order matters: the list must exist before the adapter is built, and the adapter must
        // exist before setListener registers callbacks on it.
        mOrdersList = new ArrayList<>();
        setRvAdapter();
        requestData();
        initRefreshLayout();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (autoRefresh) {
            NOW_REQUEST_PAGE = 1;
            requestData();
        }
        autoRefresh = true;

    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        mRefreshLayout.getLayout().setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.getLayout().setRefreshFooter(new ClassicsFooter(getContext()));
    }

    /**
     * 设置监听
     */
    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData();
                // The spinner closes after a fixed 1500 ms, whether or not the request has
                // returned.
                mRefreshLayout.finishRefresh(1500);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (mOrdersList != null && mOrdersList.size() > 0) {
                    //不是10的整数倍说明没有更多数据
                    if (mOrdersList.size() % 10 != 0) {
                        // Example: with 15 rows loaded, 15 % 10 is 5, so paging stops here; with
                        // 20 rows, the next page (3 after pages 1 and 2) is requested.
                        refreshlayout.finishLoadmore();
                        return;
                    } else {
                        // Maps state 1 to type 0 and state 2 to type 1, the same mapping
                        // requestData uses.
                        type = 0;
                        if (mCurFragmentState == 1) {
                            type = 0;
                        } else if (mCurFragmentState == 2) {
                            type = 1;
                        }
                        requestOrderList(NOW_REQUEST_PAGE, mStatus, type);
                        refreshlayout.finishLoadmore();
                    }
                } else {
                    refreshlayout.finishLoadmore();
                }
            }
        });
        mOrderListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDecsActivity.class);
                intent.putExtra("order_id", mOrdersList.get(position).getOrderId());
                // The detail screen receives 0 for state 1 and 1 for state 2.
                intent.putExtra("order_state", mCurFragmentState - 1);
                intent.putExtra("order_show_pos", position);
                startActivity(intent);
            }
        });
        mOrderListRvAdapter.setmSetOrderSomeStateI(new OrderListRvAdapter.SetOrderSomeStateI() {
            @Override
            public void cancleOrderSuccess(int pos) {
                deleteOneItem(pos);
            }

            @Override
            public void deleteOrderSuccess(int pos) {
                deleteOneItem(pos);
            }

            @Override
            public void payNow(int pos, int canAccountPay, String orderId, TotalLoadingDialog totalLoadingDialog) {
                // Closes the adapter's loading dialog before requesting payment parameters.
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);//关闭万能的dialog
                requestWxPay(orderId);
            }

            @Override
            public void getGoodsOkSuccess(int pos) {
                // Updates the row in place, with payment "1" and state "3", instead of reloading
                // the list.
                notifyOneItemState(pos, "1", "3");
            }


            @Override
            public void cancleRefundSuccess(int pos) {
                notifyOneItemState(pos, "1", "0");
            }
        });
    }

    /**
     * @param position 这个表明是第几个需要进行操作的,找到操作的第几个
     * @param payment  支付状态
     * @param state    订单状态
     */
    private void notifyOneItemState(int position, String payment, String state) {
        // -1 means there is no row to update; any other position must lie within the adapter's
        // data.
        if (position != -1) {
            OrderListRvItem orderListRvItem = mOrderListRvAdapter.getData().get(position);
            orderListRvItem.setOrderPayment(payment);
            orderListRvItem.setOrderState(state);
            mOrderListRvAdapter.notifyDataSetChanged();
        }
    }

    private void deleteOneItem(int position) {
        // A position past the end skips the removal but still refreshes. Once the list is empty,
        // exception layout 3 replaces the list.
        if (mOrdersList != null && mOrdersList.size() > position) {
            mOrdersList.remove(position);
        }
        mOrderListRvAdapter.notifyDataSetChanged();
        if (mOrdersList.size() == 0) {
            ShopRequestUtils.setExceptionLayoutShow(3,
                    getActivity(), recyclerView, rlException, ivException, tvException);
        }
    }


    /**
     * 请求网络获得微信支付的实体
     *
     * @param orderId
     */
    private void requestWxPay(final String orderId) {
        ShopRequestUtils.requestWxPay(getActivity(), orderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                // -1 shows backStr as a toast, 1 parses backStr as the payment JSON, and other
                // states are ignored. A parse failure, or a non-numeric orderId in wxPay, is
                // caught below and only logged.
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

    /**
     * 利用微信支付
     *
     * @param dataJson
     */
    private void wxPay(JSONObject dataJson, String payOrderId) {
        if (dataJson != null) {
            // Records the pay origin (2) and the numeric order id in global state before the
            // request is sent.
            Constant.FROM_WHERE_PAY = 2;
            MyApplication.getInstanse().orderIdGloba = Integer.valueOf(payOrderId);
            PayReq request = new PayReq();
            try {
                // All seven keys are required; a missing key throws JSONException, which is caught
                // below, so no request is sent.
                request.appId = dataJson.getString("appid");
                request.partnerId = dataJson.getString("partnerid");
                request.prepayId = dataJson.getString("prepayid");
                request.packageValue = dataJson.getString("package");
                request.nonceStr = dataJson.getString("noncestr");
                request.timeStamp = dataJson.getString("timestamp");
                request.sign = dataJson.getString("sign");
                //　判断是否已经安装微信客户端
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    com.s296267833.ybs.util.ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                } else {
                    // Sends the filled request to the installed WeChat client through the shared
                    // API instance.
                    Boolean bl = MyApplication.mWxApi.sendReq(request);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求网络
     */
    private void requestData() {
        // Each handled state first resets the page to 1, so the success handler replaces the list
        // rather than appending to it.
        switch (mCurFragmentState) {
            case 1:    //便利店
                NOW_REQUEST_PAGE = 1;
                requestOrderList(NOW_REQUEST_PAGE, mStatus, 0);
                break;
            case 2:     //便利店自提
                NOW_REQUEST_PAGE = 1;
                Log.e("FTH", "执行便利店自提 mCurFragmentState=" + mCurFragmentState);
                requestOrderList(NOW_REQUEST_PAGE, mStatus, 1);
                break;
        }
    }

    /**
     * 联网请求订单的集合数据
     *
     * @param mStatus      订单状态
     * @param nowRequestPage 当前请求的页码
     */
    private void requestOrderList(int nowRequestPage, String mStatus, int type) {
        ShopRequestUtils.getAllOrderList(getContext(), nowRequestPage, mStatus,
                type, new ShopRequestUtils.OrderControllerI() {
                    @Override
                    public void orderRequestFail(String errorStr) {
                        com.s296267833.ybs.util.ToastUtils.show(errorStr);
                    }

                    @Override
                    public void orderRequestSuccess(int totalPageNum, List<OrderListRvItem> mDatas) {
                        // The counter is 1 only for a first-page request, so a refresh replaces
                        // the rows while load-more appends.
                        if (NOW_REQUEST_PAGE == 1) {   //已经刷新获加载第一页
                            mOrdersList.clear();//清空,重新添加数据
                        }
                        mOrdersList.addAll(mDatas);
                        mOrderListRvAdapter.notifyDataSetChanged();
                        // Advances the counter only on success, so a failed load-more retries the
                        // same page.
                        NOW_REQUEST_PAGE += 1;
                    }
                });
    }

    /**
     * 设置Rv
     */
    private void setRvAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mOrderListRvAdapter = new OrderListRvAdapter(R.layout.new_order_item_layout, mOrdersList);
        recyclerView.setAdapter(mOrderListRvAdapter);
        // The empty view is chosen once, at setup, from network availability at that moment: "no
        // orders" when online, "no network" when offline.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = view1.findViewById(R.id.iv_empty);
        TextView tvEmpty = view1.findViewById(R.id.tvEmpty);
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("暂无订单");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
        mOrderListRvAdapter.setEmptyView(view1);
    }

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    public void requestSuccess(String response, String where) {

    }

    @Override
    public void requestFail(String errorMsg, String where) {
        Log.e("FTH", "MyOrderFragment errorMsg=" + errorMsg);
    }

    @Override
    public void showProgress() {
        // Each call creates and shows a new dialog.
        mLoadingDialog = new TotalLoadingDialog(getContext(), R.style.CustomDialog, true);
        mLoadingDialog.show();
    }

    @Override
    public void hideProgress() {
        // Expects showProgress to have run first. The field is set to null once the dialog is
        // dismissed.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
