/*
 * Shows one tab of a paged order list inside OrdersManagerActivity, fetching pages through
 * ShopRequestUtils.getAllOrderList with status "3" and the type read from
 * OrdersManagerActivity.mOrderShowState. Whenever the tab becomes visible, and on pull-to-refresh,
 * it resets to page 1 and rebuilds the adapter from the response; reaching the end of the list
 * raises the page counter and appends the next page instead. NOW_REQUEST_PAGE, TOTAO_PAGE_NUM,
 * mLists and orderListRvAdapter are the state shared by the request callbacks, the adapter
 * listeners and refresh. Failures and empty results swap the list for an exception layout, and
 * tapping an item opens OrderDecsActivity.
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
 * Built through a constructor that takes the context and loading dialog, so the fragment depends
 * on these references instead of arguments restored by the system, hence the lint suppression; a
 * page the system rebuilds takes them in onAttach instead.
 */
@SuppressLint("ValidFragment")
public class OrderComoletedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OrdersManagerActivity.IOridersManager{

    /**
     * 1-based; raised before a load-more request and lowered again if that request fails, so after
     * a failure it points back to the last page shown.
     */
    private int NOW_REQUEST_PAGE = 1;//当前请求的页数,第几页的数据
    /**
     * Overwritten by every successful response; setRvAdapter compares it with 1 to decide whether
     * to enable load-more, and the load-more path compares it with NOW_REQUEST_PAGE to end paging.
     */
    private int TOTAO_PAGE_NUM;//一共有几页
    /**
     * Passed to the adapter in setRvAdapter; onRefresh and deleteOneItem change it and then call
     * notifyDataSetChanged on that adapter.
     */
    private List<OrderListRvItem> mLists;//订单列表的集合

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
    private Context context;
    private View view;
    /**
     * Copied from OrdersManagerActivity.mOrderShowState each time the tab becomes visible, sent
     * with every request and passed on to OrderDecsActivity as "order_state".
     */
    private int type;//区分  配送  自提 --（0/1）
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound views; the success
     * callback re-finds them from view when that has happened.
     */
    Unbinder unbinder;
    private OrderListRvAdapter orderListRvAdapter;
    private TotalLoadingDialog totalLoadingDialog;


    /**
     * Both arguments are kept for the fragment's whole lifetime; the dialog is shown when the tab
     * becomes visible and dismissed on every response.
     */
    // 系统重建本页时用的构造，没有传入的context和dialog，由onAttach取得
    public OrderComoletedFragment() {
    }

    /**
     * Fills context and dialog only when no dialog came through the two-argument constructor, so a
     * dialog passed in is never replaced.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (totalLoadingDialog == null) {
            this.context = context;
            totalLoadingDialog = new TotalLoadingDialog(context, R.style.CustomDialog, true);
        }
    }

    public OrderComoletedFragment(Context context, TotalLoadingDialog totalLoadingDialogrvView) {
        this.context = context;
        this.totalLoadingDialog = totalLoadingDialogrvView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_comoleted, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ffa400);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this tab is shown, paging restarts and page 1 is loaded again, replacing
        // whatever list was shown before.
        if (isVisibleToUser) {
            totalLoadingDialog.show();
            NOW_REQUEST_PAGE = 1;
            type = OrdersManagerActivity.mOrderShowState;
            getOrderListData(false);
        }
    }

    /**
     * 请求已完成的订单列表
     */
    private void getOrderListData(final boolean isLoadMore) {
        // Only logs which type is loading; any other type value logs nothing but still sends the
        // request.
        if (type == 0) {
            Log.i("JYRLLLLLLL", "加载配送---已完成下的数据");
        } else if (type == 1) {
            Log.i("JYRLLLLLLL", "加载自提---已完成下的数据");
        }
        // Requests whatever page NOW_REQUEST_PAGE holds; isLoadMore decides whether the response
        // is appended to the adapter or replaces the list and adapter.
        ShopRequestUtils.getAllOrderList(context, NOW_REQUEST_PAGE, "3", type,
                new ShopRequestUtils.OrderControllerI() {
                    @Override
                    public void orderRequestFail(String errorStr) {
                        TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                        // A failed load-more rolls the counter back so the next scroll retries the
                        // same page, e.g. page 3 fails, the counter returns to 2, and the next
                        // load-more asks for 3 again.
                        if (isLoadMore) {
                            NOW_REQUEST_PAGE--;
                            orderListRvAdapter.loadMoreFail();
                        } else if (errorStr.equals("请检查您的网络设置")) {
                            ShopRequestUtils.setExceptionLayoutShow(1, getActivity(), rvOrderList, rlException,
                                    ivException, tvException);
                        } else {
                            ShopRequestUtils.setExceptionLayoutShow(2, getActivity(), rvOrderList, rlException,
                                    ivException, tvException);
                        }
                        // Toasts only if a swipe-refresh spinner was running, so loads started by
                        // tab visibility report failure only through the exception layout.
                        stopRefresh("刷新失败");
                    }

                    @Override
                    public void orderRequestSuccess(int totalPageNum, List<OrderListRvItem> mDatas) {
                        TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                        TOTAO_PAGE_NUM = totalPageNum;
                        if (isLoadMore) {
                            //上拉加载更多
                            orderListRvAdapter.addData(mDatas);
                            // Paging ends when the page just loaded equals the server total; with
                            // a total of 3, page 2 appends and calls loadMoreComplete, page 3
                            // appends and calls loadMoreEnd.
                            if (NOW_REQUEST_PAGE == TOTAO_PAGE_NUM) {
                                orderListRvAdapter.loadMoreEnd();
                            } else {
                                orderListRvAdapter.loadMoreComplete();
                            }
                        } else { //首次加载数据
                            if (rvOrderList == null || rlException == null || ivException == null || tvException == null) {
                                rvOrderList = view.findViewById(R.id.rv_order_list);
                                rlException = view.findViewById(R.id.rl_exception);
                                ivException = view.findViewById(R.id.iv_exception);
                                tvException = view.findViewById(R.id.tv_exception);
                            }
                            //没有数据
                            if (mDatas != null && mDatas.size() == 0) {
                                ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException,
                                        ivException, tvException);
                            } else {
                                ShopRequestUtils.setExceptionLayoutShow(4, getActivity(), rvOrderList, rlException,
                                        ivException, tvException);
                            }
                            // Each first-page load replaces the list and builds a new adapter with
                            // fresh listeners.
                            mLists = mDatas;
                            setRvAdapter();
                        }
                        stopRefresh("刷新成功");
                    }
                });
    }

    /**
     * 刷新完毕后关闭动画
     */
    private void stopRefresh(String toastStr) {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(toastStr);
        }
    }

    @Override
    public void requerstOrder(int tag) {
    }

    private void setRvAdapter() {
        //构建布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderList.setLayoutManager(manager);
        orderListRvAdapter = new OrderListRvAdapter(R.layout.new_order_item_layout, mLists);
        orderListRvAdapter.setmSetOrderSomeStateI(new OrderListRvAdapter.SetOrderSomeStateI() {
            @Override
            public void cancleOrderSuccess(int pos) {
                //取消订单成功

            }

            @Override
            public void deleteOrderSuccess(int pos) {
                //删除订单成功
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

            }
        });

        // With a total of exactly 1 no load-more footer or listener is installed; any other total
        // installs both.
        if (TOTAO_PAGE_NUM != 1) {
            orderListRvAdapter.setLoadMoreView(new CustomLoadMoreView());
            orderListRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The counter is raised before the request; the failure callback undoes it.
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
                // The order id is read from the adapter's data at the tapped position.
                intent.putExtra("order_id", orderListRvAdapter.getData().get(position).getOrderId());
                intent.putExtra("order_state", type);
                intent.putExtra("order_show_pos", position);

                startActivityForResult(intent, 4);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the shown rows in place before reloading; the success callback then replaces
        // mLists and the adapter.
        NOW_REQUEST_PAGE = 1;
        if (mLists != null && mLists.size() != 0) {
            mLists.clear();
            orderListRvAdapter.notifyDataSetChanged();
        }
        getOrderListData(false);
    }

    /**
     * 删除其中一个item
     */
    private void deleteOneItem(int postion) {

        // Out-of-range positions are skipped, but the adapter is still refreshed and the empty
        // check still runs.
        if (mLists != null && mLists.size() > postion) {
            mLists.remove(postion);
        }
        orderListRvAdapter.notifyDataSetChanged();
        //删除以后判断,当前数据源还有没有
        if (mLists.size() == 0) {
            ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException,
                    ivException, tvException);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a response arriving later re-finds them in the success callback.
        unbinder.unbind();
    }
}
