/*
 * Shows the orders waiting to be received in a swipe-to-refresh list that loads page by page. Each
 * time the page becomes visible, it reads the order mode from
 * OrdersManagerActivity.mOrderShowState, resets to page 1 and calls
 * ShopRequestUtils.getAllOrderList. The callback either replaces the list and builds a new
 * adapter, or appends one page to the adapter. NOW_REQUEST_PAGE, TOTAO_PAGE_NUM and mLists are
 * shared by the request, load-more, refresh and row-removal paths. A row leaves the list when the
 * adapter reports goods received, or when the detail page returns a result for request code 3.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
 * The context and dialog arrive through a constructor with arguments; a page the system rebuilds
 * takes them in onAttach instead.
 */
@SuppressLint("ValidFragment")
public class OrderGoodToBeReceivedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        OrdersManagerActivity.IOridersManager {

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
    Unbinder unbinder;

    private View view;
    private List<OrderListRvItem> mLists;
    /**
     * Total page count from the last successful response. It is compared with NOW_REQUEST_PAGE to
     * end paging, and setRvAdapter checks it to decide whether to add load-more.
     */
    private int TOTAO_PAGE_NUM;
    /**
     * Page to request, counted from 1. It is reset to 1 when the page becomes visible and on swipe
     * refresh.
     */
    private int NOW_REQUEST_PAGE = 1;
    private OrderListRvAdapter orderListRvAdapter;
    private Context context;
    /**
     * Order mode copied from the activity; the logs name 0 as delivery and 1 as self-pickup. It is
     * passed to the request and to the detail page as "order_state".
     */
    private int type;
    private TotalLoadingDialog totalLoadingDialog;

    // 系统重建本页时用的构造，没有传入的context和dialog，由onAttach取得
    public OrderGoodToBeReceivedFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the no-argument constructor path reaches here without a dialog, so both the context
        // and the dialog come from onAttach.
        if (totalLoadingDialog == null) {
            this.context = context;
            totalLoadingDialog = new TotalLoadingDialog(context, R.style.CustomDialog, true);
        }
    }

    public OrderGoodToBeReceivedFragment(Context context, TotalLoadingDialog totalLoadingDialog) {
        super();
        this.context = context;
        this.totalLoadingDialog = totalLoadingDialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_good_to_be_received, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ffa400);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void requerstOrder(int tag) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible, it shows the dialog and reloads from page 1 with
        // the activity's current mode.
        if(isVisibleToUser) {
            totalLoadingDialog.show();
            NOW_REQUEST_PAGE = 1;
            type = OrdersManagerActivity.mOrderShowState;
            //加载该状态下的订单列表
            getOrderListData(false);
        }

    }



    private void getOrderListData(final boolean isLoadMore) {
        if(type == 0){
            Log.i("JYRLLLLLLL","加载配送---待收货下的数据");
        }else if (type == 1){
            Log.i("JYRLLLLLLL","加载自提---待收货下的数据");
        }
        // Both branches give "2", so the mode reaches the request only through the separate type
        // argument.
        String orderShowType;
        if(type == 0){
            orderShowType = "2";
        }else {
            orderShowType = "2";
        }
        ShopRequestUtils.getAllOrderList(context,NOW_REQUEST_PAGE,orderShowType, type, new ShopRequestUtils.OrderControllerI() {
            @Override
            public void orderRequestFail(String remark) {
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                // Undoes the increment made in onLoadMoreRequested so the same page is asked for
                // again. For example, if page 3 fails, the counter goes back to 2 and the next
                // scroll asks for 3 again.
                if(isLoadMore){
                    NOW_REQUEST_PAGE--;
                    orderListRvAdapter.loadMoreFail();
                }else if(remark.equals("请检查您的网络设置")){
                    ShopRequestUtils.setExceptionLayoutShow(1,getActivity(),rvOrderList,rlException,ivException,tvException);
                }else{
                    ShopRequestUtils.setExceptionLayoutShow(2,getActivity(),rvOrderList,rlException,ivException,tvException);
                }
                stopRefresh("刷新失败");
            }

            @Override
            public void orderRequestSuccess(int totalNum, List<OrderListRvItem> mDatas) {
                TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
                TOTAO_PAGE_NUM = totalNum;
                if(isLoadMore) {
                    //刷新界面并修改标志为
                    orderListRvAdapter.addData(mDatas);
                    // With 3 total pages, arriving page 3 calls loadMoreEnd and stops further
                    // requests; pages 1 and 2 call loadMoreComplete and allow the next scroll.
                    if(NOW_REQUEST_PAGE == TOTAO_PAGE_NUM){
                        orderListRvAdapter.loadMoreEnd();
                    }else {
                        orderListRvAdapter.loadMoreComplete();
                    }
                }else {
                    // unbind sets these fields to null. A response that arrives after
                    // onDestroyView therefore looks the views up again in the saved root view.
                    if(rvOrderList == null || rlException==null || ivException==null || tvException==null) {
                        rvOrderList = view.findViewById(R.id.rv_order_list);
                        rlException = view.findViewById(R.id.rl_exception);
                        ivException = view.findViewById(R.id.iv_exception);
                        tvException = view.findViewById(R.id.tv_exception);
                    }
                    // An empty list shows layout 3; a non-empty or null list shows layout 4.
                    if(mDatas != null && mDatas.size() == 0){
                        ShopRequestUtils.setExceptionLayoutShow(3,getActivity(),rvOrderList,rlException,ivException,tvException);
                    }else {
                        ShopRequestUtils.setExceptionLayoutShow(4,getActivity(),rvOrderList,rlException,ivException,tvException);
                    }
                    // mLists is handed to the new adapter and is the list that deleteOneItem and
                    // onRefresh later change.
                    mLists = mDatas;
                    setRvAdapter();
                }
                stopRefresh("刷新成功");
            }

        });
    }

    private void stopRefresh(String remark) {
        // A toast appears only when a swipe refresh was running, so loads started by visibility or
        // by load-more end without one.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(remark);
        }
    }


    /**
     * Every full load builds a new layout manager and adapter, replacing the old ones along with
     * their listeners.
     */
    private void setRvAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvOrderList.setLayoutManager(manager);
        orderListRvAdapter = new OrderListRvAdapter(R.layout.new_order_item_layout,mLists);



        orderListRvAdapter.setmSetOrderSomeStateI(new OrderListRvAdapter.SetOrderSomeStateI() {
            @Override
            public void cancleOrderSuccess(int pos) {
            }

            @Override
            public void deleteOrderSuccess(int pos) {
            }

            @Override
            public void payNow(int pos, int type, String orderId, TotalLoadingDialog totalLoadingDialog) {
            }

            // Of the adapter's callbacks, only confirming receipt has an effect here: it removes
            // that row.
            @Override
            public void getGoodsOkSuccess(int pos) {
                deleteOneItem(pos);
            }

            @Override
            public void cancleRefundSuccess(int pos) {
            }
        });

        //添加加载更多逻辑
        if(TOTAO_PAGE_NUM != 1) {
            // Load-more is set up whenever the total is not exactly 1, so a total of 0 also
            // installs it.
            orderListRvAdapter.setLoadMoreView(new CustomLoadMoreView());
            orderListRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page number goes up before the request starts and is lowered again
                    // if the request fails.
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
                // The position indexes the adapter's current data, including pages added by
                // load-more.
                intent.putExtra("order_id",orderListRvAdapter.getData().get(position).getOrderId());
                intent.putExtra("order_state",type);
                intent.putExtra("order_show_pos", position);
                // Request code 3 is the one onActivityResult matches.
                OrderGoodToBeReceivedFragment.this.startActivityForResult(intent,3);
            }
        });
    }

    //点击特定下面的选项的时候删除
    private void deleteOneItem(int postion) {
        // An out-of-range position removes nothing, but the adapter is still notified and the
        // empty state is still checked.
        if(mLists != null && mLists.size() > postion) {
            mLists.remove(postion);
        }
        orderListRvAdapter.notifyDataSetChanged();
        if(mLists.size()==0) {
            ShopRequestUtils.setExceptionLayoutShow(3, getActivity(), rvOrderList, rlException, ivException, tvException);
        }
    }


    @Override
    public void onRefresh() {
        // Clears the list the adapter holds before reloading, so old rows do not stay visible
        // during the request.
        NOW_REQUEST_PAGE = 1;
        if(mLists != null && mLists.size() != 0) {
            mLists.clear();
            orderListRvAdapter.notifyDataSetChanged();
        }
        getOrderListData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the detail page counts. The row is removed when order_show_pos
        // is present and order_used is neither 0 nor missing (-1). For example, pos 2 with used 1
        // removes row 2.
        if(requestCode == 3 && resultCode == 1){
            int deletePos = data.getIntExtra("order_show_pos", -1);
            int orderUsed = data.getIntExtra("order_used",-1);
            if(orderUsed==0 || deletePos==-1 || orderUsed==-1 ||orderUsed==0){
                return;
            }
            deleteOneItem(deletePos);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; late request callbacks rely on the lookup in
        // orderRequestSuccess to get them back.
        unbinder.unbind();
    }

}
