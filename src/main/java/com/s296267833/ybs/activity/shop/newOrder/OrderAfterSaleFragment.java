/*
 * Lists refund and after-sale orders in a pull-to-refresh RecyclerView, page by page, for the
 * order type chosen in OrdersManagerActivity. Each time the page becomes visible, or the user
 * pulls to refresh, it requests page 1 through ShopRequestUtils.getAllOrderList with status "99";
 * a success rebuilds the adapter from the returned list, and later pages are appended as the user
 * scrolls. Failures and empty results switch to the exception layout. Deletions and refund
 * cancellations, from the adapter or from the detail screen opened with request code 5, update
 * single rows in place.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.util.ToastUtils;

import java.util.List;

/**
 * 退款售后
 */

@SuppressLint({"ValidFragment"})
public class OrderAfterSaleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OrdersManagerActivity.IOridersManager {

    Unbinder unbinder;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.rl_exception)
    RelativeLayout rlException;
    @BindView(R.id.iv_exception)
    ImageView ivException;
    @BindView(R.id.tv_exception)
    TextView tvException;
    // Page to request next; reset to 1 on each visible hint and refresh, and raised only by
    // load-more.
    private int NOW_REQUEST_PAGE = 1;
    private int type;   //订单类型
    // The list handed to the adapter in setRvAdapter; deleteOneItem and onRefresh change it
    // directly, then notify the adapter.
    private List<OrderListRvItem> mLists;
    private OrderListRvAdapter orderListRvAdapter;
    // Total page count from the last successful response; decides whether load-more is wired and
    // when it ends.
    private int TOTAO_PAGE_NUM;
    private Context context;   //上下文对象
    private TotalLoadingDialog totalLoadingDialog;
    private View view;


    // The loading dialog is shared with the host and shown from setUserVisibleHint, so it must
    // exist before the page is swiped to.
    // 系统重建本页时用的构造，没有传入的context和dialog，由onAttach取得
    public OrderAfterSaleFragment() {
    }

    // Context and dialog are taken here only together; if the two-argument constructor supplied a
    // dialog, the context passed there is kept.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (totalLoadingDialog == null) {
            this.context = context;
            totalLoadingDialog = new TotalLoadingDialog(context, R.style.CustomDialog, true);
        }
    }

    public OrderAfterSaleFragment(Context context, TotalLoadingDialog totalLoadingDialog) {
        this.context = context;
        this.totalLoadingDialog = totalLoadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_after_sale, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ffa400);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the type from the activity's static mOrderShowState on every visit, so a type
        // changed elsewhere takes effect the next time this page is shown.
        if (isVisibleToUser) {
            totalLoadingDialog.show();
            NOW_REQUEST_PAGE = 1;
            type = OrdersManagerActivity.mOrderShowState;
            getOrderListData(false);
        }
    }

    private void getOrderListData(final boolean isLoadMore) {
        if (type == 0) {
            //配送
            Log.i("JYRLLLLLLL", "加载配送---退款售后下的数据");
        } else if (type == 1) {
            //自提
            Log.i("JYRLLLLLLL", "加载自提---退款售后下的数据");
        }

        // One callback serves first loads and load-more; isLoadMore decides whether the result
        // replaces the list or is appended.
        ShopRequestUtils.getAllOrderList(context, NOW_REQUEST_PAGE, "99", type, new ShopRequestUtils.OrderControllerI() {
            @Override
            public void orderRequestFail(String errorStr) {
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                // 1.请求失败加载失败布局  errorStr错误提示
                if (isLoadMore) {
                    NOW_REQUEST_PAGE--;
                    orderListRvAdapter.loadMoreFail();
                } else if (errorStr.equals("请检查您的网络设置")) {
                    ShopRequestUtils.setExceptionLayoutShow(1, getActivity(), rvOrderList, rlException, ivException, tvException);
                } else {
                    ShopRequestUtils.setExceptionLayoutShow(2, getActivity(), rvOrderList, rlException, ivException, tvException);
                }
                stopRefresh("刷新失败");
            }

            @Override
            public void orderRequestSuccess(int totalPageNum, List<OrderListRvItem> mDatas) {
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);

                TOTAO_PAGE_NUM = totalPageNum;
                if (isLoadMore) {
                    orderListRvAdapter.addData(mDatas);
                    // Example: with 3 total pages, loading page 2 only completes the load, while
                    // loading page 3 ends paging.
                    if (NOW_REQUEST_PAGE == TOTAO_PAGE_NUM) {
                        orderListRvAdapter.loadMoreEnd();
                    } else {
                        orderListRvAdapter.loadMoreComplete();
                    }
                } else {
                    //控件为空时重新查找，防止空指针
                    if (rvOrderList == null || rlException == null || ivException == null || tvException == null) {
                        rvOrderList = view.findViewById(R.id.rv_order_list);
                        rlException = view.findViewById(R.id.rl_exception);
                        ivException = view.findViewById(R.id.iv_exception);
                        tvException = view.findViewById(R.id.tv_exception);
                    }
                    // A null list is not treated as empty: it takes mode 4 and is handed to the
                    // adapter as null.
                    if (mDatas != null && mDatas.size() == 0) {
                        // 2.加载成功，无数据显示无数据
                        ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
                    } else {
                        ShopRequestUtils.setExceptionLayoutShow(4, getActivity(), rvOrderList, rlException, ivException, tvException);
                    }
                    // A first load replaces the whole adapter, so load-more state and listeners
                    // are set up fresh each time.
                    mLists = mDatas;
                    setRvAdapter();
                }
                stopRefresh("刷新成功");
            }
        });
    }


    // The toast appears only when a pull-to-refresh was running; visibility loads and load-more
    // end silently.
    private void stopRefresh(String toastStr) {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(toastStr);
        }
    }

    private void setRvAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderList.setLayoutManager(manager);
        orderListRvAdapter = new OrderListRvAdapter(R.layout.new_order_item_layout, mLists);
        orderListRvAdapter.setmSetOrderSomeStateI(new OrderListRvAdapter.SetOrderSomeStateI() {
            @Override
            public void cancleOrderSuccess(int pos) {

            }

            @Override
            public void deleteOrderSuccess(int pos) {
                deleteOneItem(pos);
            }

            @Override
            public void payNow(int pos, int payWay, String orderId, TotalLoadingDialog totalLoadingDialog) {


            }

            @Override
            public void getGoodsOkSuccess(int pos) {

            }

            @Override
            public void cancleRefundSuccess(int pos) {
                //取消退款后刷新该条状态
                notifyOneItemState(pos, "1", "0");
            }
        });
        // Load-more is wired only when the total is not exactly one page.
        if (TOTAO_PAGE_NUM != 1) {
            orderListRvAdapter.setLoadMoreView(new CustomLoadMoreView());
            orderListRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page number rises before the request and is lowered again on failure, so a
                    // failed page is retried on the next scroll.
                    NOW_REQUEST_PAGE++;
                    getOrderListData(true);
                }
            });
        }
        rvOrderList.setAdapter(orderListRvAdapter);
        orderListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDecsActivity.class);
                //跳转订单详情，发送订单id、订单类型和列表位置
                intent.putExtra("order_id", orderListRvAdapter.getData().get(position).getOrderId());
                intent.putExtra("order_state", type);
                intent.putExtra("order_show_pos", position);
                // Request code 5 ties this screen to the handling in onActivityResult.
                startActivityForResult(intent, 5);
            }
        });
    }

    // An out-of-range position skips the removal, but the adapter is still notified and the empty
    // check still runs.
    private void deleteOneItem(int postion) {
        if (mLists != null && mLists.size() > postion) {
            mLists.remove(postion);
        }
        orderListRvAdapter.notifyDataSetChanged();
        if (mLists.size() == 0) {
            ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
        }
    }

    /**
     * 刷新某一条item
     */
    private void notifyOneItemState(int position, String payment, String status) {
        // -1 means no row, matching the getIntExtra default used in onActivityResult.
        if (position != -1) {
            OrderListRvItem orderListRvItem = orderListRvAdapter.getData().get(position);
            orderListRvItem.setOrderPayment(payment);
            orderListRvItem.setOrderState(status);
            orderListRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        NOW_REQUEST_PAGE = 1;
        // Clearing the list first empties the visible rows while the page-1 request runs.
        if (mLists != null && mLists.size() != 0) {
            mLists.clear();
            orderListRvAdapter.notifyDataSetChanged();
        }
        getOrderListData(false);
    }

    @Override
    public void requerstOrder(int tag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 5 is handled, and only order_used 4 updates the row, with
        // the same values the refund-cancel callback uses.
        if (requestCode == 5 && resultCode == 1) {
            int deletePos = data.getIntExtra("order_show_pos", -1);
            int orderState = data.getIntExtra("order_used", -1);
            // 详情页返回 4 时刷新该条信息的状态
            if (orderState == 4) {
                if (deletePos != -1) {
                    notifyOneItemState(deletePos, "1", "0");
                }
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views but keeps the root view field, which the null check in
        // orderRequestSuccess falls back on.
        unbinder.unbind();
    }

}
