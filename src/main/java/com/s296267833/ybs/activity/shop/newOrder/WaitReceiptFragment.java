/*
 * Lists the orders awaiting acceptance (delivery) or awaiting pickup (self-pickup), depending on
 * the activity's static mode. Becoming visible and pull-to-refresh fetch page 1 through
 * ShopRequestUtils.getAllOrderList with status "110". requerstOrder refetches whatever page is
 * current. Scrolling to the end fetches the next page and appends it. A full load replaces mLists
 * and builds a new adapter, or shows an empty or error layout. A broadcast or a result from the
 * detail screen removes one row by position.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * Context and the dialog come in through the constructor; a page the framework recreates with
 * its no-argument constructor takes them in onAttach instead.
 */
@SuppressLint("ValidFragment")
public class WaitReceiptFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OrdersManagerActivity.IOridersManager {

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

    /**
     * Context for requests; it comes from the constructor, or from onAttach when no dialog was
     * passed in.
     */
    private Context context;
    private BroadcastReceivers broadcastReceivers;

    private View view;
    Unbinder unbinder;
    private int type;//本页显示的是配送的订单，还是自提的订单

    //请求
    private int NOW_REQUEST_PAGE = 1;
    /**
     * Page count from the last successful response. It ends load-more once NOW_REQUEST_PAGE
     * reaches it, and setRvAdapter checks it to decide whether to enable load-more.
     */
    private int TOTAO_PAGE_NUM;

    private OrderListRvAdapter orderListRvAdapter;
    private List<OrderListRvItem> mLists;//待接单的数据
    private TotalLoadingDialog totalLoadingDialog;

    // 系统重建本页时用的构造，没有传入的context和dialog，由onAttach取得
    public WaitReceiptFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context is also only taken here when no dialog was passed, so a page built with the
        // two-argument constructor keeps the context it was given.
        if (totalLoadingDialog == null) {
            this.context = context;
            totalLoadingDialog = new TotalLoadingDialog(context, R.style.CustomDialog, true);
        }
    }

    public WaitReceiptFragment(Context context, TotalLoadingDialog totalLoadingDialog) {
        this.context = context;
        this.totalLoadingDialog = totalLoadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_take_by_self, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A receiver is registered on every view creation and removed in onDestroyView, which
        // keeps the two balanced across view rebuilds.
        broadcastReceivers = new BroadcastReceivers();
        getActivity().registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.order_manager_activity"));


        mSwipeRefreshLayout.setColorSchemeResources(R.color.ffa400);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    /**
     * tag is unused, and the page number is not reset, so this reloads NOW_REQUEST_PAGE as a
     * fresh, non-appending load.
     */
    @Override
    public void requerstOrder(int tag) {
        totalLoadingDialog.show();
        type = OrdersManagerActivity.mOrderShowState;
        getOrderListData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it restarts at page 1 and rereads the mode, so a mode
        // switch in the activity takes effect on the next visit.
        if (isVisibleToUser) {
            totalLoadingDialog.show();
            NOW_REQUEST_PAGE = 1;
            type = OrdersManagerActivity.mOrderShowState;
            getOrderListData(false);
        }
    }

    /**
     * isLoadMore selects the outcome: true appends and updates the load-more state, false replaces
     * the whole list. Both outcomes dismiss the dialog and stop the refresh spinner.
     */
    private void getOrderListData(boolean isLoadMore) {

        if (type == 0) {
            Log.i("JYRLLLLLLL", "加载配送---待接单下的数据");
        } else if (type == 1) {
            Log.i("JYRLLLLLLL", "加载自提---待接单下的数据");
        }

        ShopRequestUtils.getAllOrderList(context,NOW_REQUEST_PAGE, "110", type, new ShopRequestUtils.OrderControllerI() {
            @Override
            public void orderRequestFail(String errorStr) {
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                if (isLoadMore) {
                    // Undoes the increment from onLoadMoreRequested, so the next load-more retries
                    // the same page.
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
                    // Example: with 3 pages, appending page 2 calls loadMoreComplete and appending
                    // page 3 calls loadMoreEnd, which marks the end of the list.
                    if (NOW_REQUEST_PAGE == TOTAO_PAGE_NUM) {
                        orderListRvAdapter.loadMoreEnd();
                    } else {
                        orderListRvAdapter.loadMoreComplete();
                    }
                } else {
                    //视图未绑定时重新查找
                    if (rvOrderList == null || rlException == null || ivException == null || tvException == null) {
                        rvOrderList = view.findViewById(R.id.rv_order_list);
                        rlException = view.findViewById(R.id.rl_exception);
                        ivException = view.findViewById(R.id.iv_exception);
                        tvException = view.findViewById(R.id.tv_exception);
                    }

                    // An empty list selects layout 3. A null list falls through to layout 4, as a
                    // non-empty one does.
                    if (mDatas != null && mDatas.size() == 0) {
                        ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
                    } else {
                        ShopRequestUtils.setExceptionLayoutShow(4, getActivity(), rvOrderList, rlException, ivException, tvException);
                    }

                    // mLists is the list given to the new adapter, and deleteOneItem and onRefresh
                    // later change it in place.
                    mLists = mDatas;
                    setRvAdapter();
                }
                stopRefresh("刷新成功");
            }
        });

    }


    /**
     * The toast appears only when a pull-to-refresh was running; other loads end silently.
     */
    private void stopRefresh(String toastStr) {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(toastStr);
        }
    }

    /**
     * Runs on every full load and builds a new adapter, which drops any earlier load-more state.
     */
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
            }

            @Override
            public void payNow(int pos, int payWay, String orderId, TotalLoadingDialog totalLoadingDialog) {
            }

            @Override
            public void getGoodsOkSuccess(int pos) {

            }

            @Override
            public void cancleRefundSuccess(int pos) {

            }
        });

        // Load-more is wired unless the response reported exactly one page. TOTAO_PAGE_NUM is set
        // in the success callback before this runs.
        if (TOTAO_PAGE_NUM != 1) {
            orderListRvAdapter.setLoadMoreView(new CustomLoadMoreView());
            orderListRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page number is advanced before the request, and the failure path steps
                    // it back.
                    NOW_REQUEST_PAGE++;
                    getOrderListData(true);
                }
            });
        }

        rvOrderList.setAdapter(orderListRvAdapter);

        orderListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The detail screen receives the order id, the mode and this row's position.
                // onActivityResult reads the position back to know which row to drop.
                Intent intent = new Intent(getActivity(), OrderDecsActivity.class);
                intent.putExtra("order_id", orderListRvAdapter.getData().get(position).getOrderId()
                );
                intent.putExtra("order_state", type);
                intent.putExtra("order_show_pos", position);
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Removes the row only when postion is in range, and refreshes the whole adapter in either
     * case. Nothing happens before the first load has built the adapter and list.
     */
    private void deleteOneItem(int postion) {
        if (orderListRvAdapter == null || mLists == null) {
            return;
        }
        if (mLists != null && postion >= 0 && mLists.size() > postion) {
            mLists.remove(postion);
        }
        orderListRvAdapter.notifyDataSetChanged();


        // The list has been loaded by now, so mLists is not null here.
        if (mLists.size() == 0) {
            ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
        }
    }

    @Override
    public void onRefresh() {
        NOW_REQUEST_PAGE = 1;
        if (mLists != null && mLists.size() != 0) {
            mLists.clear();
            orderListRvAdapter.notifyDataSetChanged();
        }
        getOrderListData(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A row is deleted only when order_show_pos is present and order_used is neither missing
        // (-1) nor 0.
        if (requestCode == 0 && resultCode == 1) {
            int deletePos = data.getIntExtra("order_show_pos", -1);
            int orderUsed = data.getIntExtra("order_used", -1);

            if (orderUsed != 0 && deletePos != -1) {
                if (orderUsed != -1 && orderUsed != 0) {
                    deleteOneItem(deletePos);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and the receiver from onCreateView is removed so
        // it does not outlive the view.
        unbinder.unbind();
        getActivity().unregisterReceiver(broadcastReceivers);
    }

    class BroadcastReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing position yields -1, which deleteOneItem treats as out of range, so only
            // the adapter refresh happens.
            int position = intent.getIntExtra("position", -1);
            deleteOneItem(position);
        }
    }
}
