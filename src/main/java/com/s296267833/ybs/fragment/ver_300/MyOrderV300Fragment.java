/*
 * Shows one tab of the user's order list and pages it from the presenter ten orders at a time.
 * Each row can open the order details, start WeChat payment, share the goods, or show a QR consume
 * code. The tab name passed in the arguments picks the order type through
 * OrderHelper.getOrderType. requestData sends uid, type, page size 10 and a cursor order id;
 * requestSuccess parses the reply into mOrderList, the list the adapter displays. A reload starts
 * from cursor 0, and load-more continues from the last order's orid. Paying stores order details
 * on the application singleton, asks the server for payment parameters and hands them to the
 * WeChat API.
 */
package com.s296267833.ybs.fragment.ver_300;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.ui.Version3OrderDecActivity;
import com.s296267833.ybs.adapter.v300.MyOrderV300RvAdapter;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.v300.OrderBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.present.v300.MyOrderPresenter;
import com.s296267833.ybs.surrounding.callback.IOrderCallback;
import com.s296267833.ybs.surrounding.model.AroundOrderModel;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.ShareDialogUtils;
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

public class MyOrderV300Fragment extends BaseFragment<BaseView, MyOrderPresenter> implements BaseView {
    /**
     * Tab name read from the "str" argument. It picks the order type, and while it is null
     * setUserVisibleHint does not load.
     */
    private String mCurFragmentName;
    private int mCurFragmentState;
    /**
     * The adapter is built over this list, so clearing or appending here and then calling
     * notifyDataSetChanged changes what is shown.
     */
    private List<OrderBean> mOrderList;
    private MyOrderV300RvAdapter mAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    //分页起点：为0时从头加载，加载更多时为最后一条订单的orid
    private int mAroundOrderId = 0;
    /**
     * 1 means the next requestData clears mOrderList before asking; 2 keeps the rows so a page is
     * appended. requestSuccess sets it to 2, and onResume and visibility set it back to 1.
     */
    private int flag = 1;
    /**
     * Set to 201 once a response comes back empty, after which load-more finishes at once; a
     * response to a first-page request resets it.
     */
    private int mRefreshFlag;
    /**
     * Kept so disDialog can dismiss the payment dialog from either of its buttons.
     */
    private BaseDialog payDialog;
    /**
     * False until the first onResume, so the load already made in initData is not repeated; every
     * later onResume reloads from the first page.
     */
    private boolean autoRefresh;

    @Override
    protected int provideContentViewId() {
        return R.layout.fr_my_order_v300;
    }

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    protected void initData() {
        autoRefresh = false;
        Bundle bundle = getArg();
        if (null != bundle) {
            mCurFragmentState = bundle.getInt("state");
            mCurFragmentName = bundle.getString("str");
        }
        // The list must exist before initRecyclerView hands it to the adapter, and the adapter
        // must exist before setListener attaches listeners to it.
        mOrderList = new ArrayList<>();
        initRecyclerView();
        // First page: cursor 0 and flag 1.
        requestData(mAroundOrderId, flag);
        setListener();
        initRefreshLayout();
    }

    /**
     * 非首次显示时重新加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        if (autoRefresh) {
            mAroundOrderId = 0;
            flag = 1;
            requestData(mAroundOrderId, flag);
        }
        autoRefresh = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mCurFragmentName is null until initData reads the arguments, so becoming visible before
        // that sends no request; afterwards, each time the tab becomes visible the list restarts
        // from page one.
        if (isVisibleToUser && mCurFragmentName != null) {
            mAroundOrderId = 0;
            flag = 1;
            requestData(mAroundOrderId, flag);
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.getLayout().setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.getLayout().setRefreshFooter(new ClassicsFooter(getContext()));
    }

    private void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_state:
                        // The button's label decides the action, so its text must match one of the
                        // strings compared in executeBtnClick exactly; other non-empty labels do
                        // nothing.
                        String str = ((Button) view).getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            executeBtnClick(str, position);
                        } else {
                            ToastUtils.show("系统发生未知异常，请稍后重试");
                        }
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The details screen receives the order id, and the order type as "status".
                int orderId = mOrderList.get(position).getId();
                Intent intent = new Intent(getActivity(), Version3OrderDecActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("status", mOrderList.get(position).getType());
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 201 means an earlier reply had no orders, so there is nothing more to fetch.
                if (mRefreshFlag == 201) {
                    refreshlayout.finishLoadmore();
                } else {
                    // A list size that is a multiple of 10 means the last page came back full. For
                    // example, 20 rows continue from the orid of row 19, while 17 rows show that
                    // the last page was short, so no request is made.
                    if (mOrderList != null && mOrderList.size() > 0 && mOrderList.size() % 10 == 0) {
                        mAroundOrderId = mOrderList.get(mOrderList.size() - 1).getOrid();
                        requestData(mAroundOrderId, flag);
                        // The footer is closed at once rather than when the reply arrives; new
                        // rows appear later through requestSuccess.
                        refreshlayout.finishLoadmore();
                    } else {
                        //如果不足一页，刷新Footer状态
                        refreshlayout.finishLoadmore();
                    }

                }


            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts from cursor 0 but with flag 2, so the current rows stay until
                // requestSuccess clears them. The header closes after 1500 ms whatever the reply.
                mAroundOrderId = 0;
                flag = 2;
                requestData(mAroundOrderId, flag);
                mRefreshLayout.finishRefresh(1500);
            }
        });
    }

    /**
     * 处理按钮点击事件
     */
    private void executeBtnClick(String str, int position) {
        int orderId = mOrderList.get(position).getId();
        int type = mOrderList.get(position).getType();
        // Type 1 charges getPrice and type 2 getUnitPrice; any other type leaves the price at 0.
        double tPrice = 0;
        //价格
        if (type == 1) {
            tPrice = mOrderList.get(position).getPrice();
        } else if (type == 2) {
            tPrice = mOrderList.get(position).getUnitPrice();
        }
        // Goods id and image come from the order's first goods entry. They are read for every
        // label, so the order's list must hold at least one entry.
        int goodsId = mOrderList.get(position).getList().get(0).getId();
        String goodsImg = mOrderList.get(position).getList().get(0).getShopimg();
        String codeNum = mOrderList.get(position).getConsume();
        String deadTime = mOrderList.get(position).getEndtime();
        if ("立即支付".equals(str)) {
            showPayDialog(orderId, tPrice, type);
        } else if ("邀请好友".equals(str)) {
            showShareDialog(goodsId, goodsImg);
        } else if ("出示消费码".equals(str)) {
            showErCodeDialog(deadTime, codeNum);
        }
    }

    private BaseDialog mShowQrcodeDialog;

    /**
     * 分享
     */
    private void showShareDialog(int goodsId, String goodsImg) {
        // A goods id of 0 only shows a toast; otherwise the share link is share_goods_order with
        // the goods id appended.
        if (goodsId != 0) {
            ShareDialogUtils.showDialog(getActivity(), getResources().getString(R.string.share_spell), goodsImg, UrlConfig.share_goods_order + goodsId, getResources().getString(R.string.share_goods_title));
        } else {
            ToastUtils.show("分享失败，请稍后重试");
        }
    }

    /**
     * 出示消费码
     *
     * @param endTime 失效时间
     * @param consume 消费码
     */
    private void showErCodeDialog(String endTime, String consume) {
        // Each call builds a new dialog and stores it in mShowQrcodeDialog so the close listener
        // can dismiss it.
        mShowQrcodeDialog = new BaseDialog.Builder(getContext(), R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_show_er_code)
                .setCancelable(true)
                .show();
        mShowQrcodeDialog.setText(R.id.tv_yhm, "消费码：" + consume);
        mShowQrcodeDialog.setText(R.id.tv_end_time, "到期时间：" + endTime);
        ImageView imageView = mShowQrcodeDialog.getView(R.id.iv_er_code);
        // The QR code for the consume string is drawn as a square of dp_312 per side.
        int w = (int) getResources().getDimension(R.dimen.dp_312);
        int h = (int) getResources().getDimension(R.dimen.dp_312);
        ComonUtils.createQRcodeImage(imageView, w, h, consume);

        mShowQrcodeDialog.setOnClickListener(R.id.rl_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowQrcodeDialog.dismiss();
            }
        });
    }

    /**
     * 去支付
     */
    private void showPayDialog(final int orderId, final double tPrice, final int type) {
        // Order id, price text and payment source are stored on the application singleton before
        // the dialog opens. Type 1 is tagged order_type_direct and type 2 order_type_spell; other
        // types leave payFrom as it was.
        MyApplication.getInstanse().orderId = orderId;
        MyApplication.getInstanse().buyPrice = String.valueOf(tPrice);
        if (type == 1) {
            MyApplication.getInstanse().payFrom = "order_type_direct";
        } else if (type == 2) {
            MyApplication.getInstanse().payFrom = "order_type_spell";
        }
        payDialog = new BaseDialog.Builder(getContext(), R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_pay_order_around_wx)
                .fullWidth()
                .formBotton(false)
                .show();
        TextView tvPayMoneyNum = payDialog.findViewById(R.id.tv_order_pay_money_num);
        // Concatenating the double gives text such as ￥12.5 or ￥3.0.
        tvPayMoneyNum.setText("￥" + tPrice);

        payDialog.setOnClickListener(R.id.iv_close_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });

        payDialog.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the payment info request starts; after that the outcome
                // shows only as a toast or in the WeChat app.
                disDialog();
                getWxpayInfo(orderId, type);
            }
        });
    }

    /**
     * 获取微信支付信息
     */
    private void getWxpayInfo(int orderId, int type) {
        AroundOrderModel.getWxPayInfo(type, orderId, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(String sucResponse) {
                // An empty reply stops here. A non-empty one is parsed by WxReqHelper, whose
                // request stays unfilled if the reply's code is not 200.
                if (TextUtils.isEmpty(sucResponse)) {
                    ToastUtils.show("获取微信支付信息失败，请稍后重试");
                    return;
                }
                PayReq request = WxReqHelper.getReq(sucResponse);
                // The request is sent only when the WeChat app is installed; otherwise the user is
                // asked to install it.
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                } else {
                    MyApplication.mWxApi.sendReq(request);
                }
            }
        });
    }

    private void disDialog() {
        // Guarded so that a dialog that is null or already closed is left alone.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    private void requestData(int orderId, int flag) {
        int uid = MyApplication.getInstanse().getmUid();
        // The tab name maps to a type. An unknown name gives -1, which shows a toast, sends
        // nothing and leaves the list unchanged.
        int type = OrderHelper.getOrderType(mCurFragmentName);
        if (type == -1) {
            ToastUtils.show("订单状态错误，请稍后重试");
        } else {
            // Only flag 1 clears the list before the request, so rows disappear at once; with flag
            // 2 they remain until the reply arrives.
            if (flag == 1) {
                //加载
                mOrderList.clear();
            }
            // Page size is fixed at 10, matching the multiple-of-10 check in load-more; orderId is
            // the cursor, 0 for the first page.
            mPresenter.getInfo(0, uid, 0, type, 10, orderId);
        }
    }

    private void initRecyclerView() {
        mAdapter = new MyOrderV300RvAdapter(mOrderList);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = view1.findViewById(R.id.iv_empty);
        TextView tvEmpty = view1.findViewById(R.id.tvEmpty);
        // The empty view's icon and text are chosen once, from the network state when the list is
        // set up.
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("暂无订单");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
        mAdapter.setEmptyView(view1);
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String response, String where) {
        // After any reply, later requestData calls append unless a caller sets flag back to 1.
        flag = 2;
        // A cursor of 0 marks this reply as a first page, so old rows are dropped and the
        // end-of-data mark is cleared; later pages are appended.
        if (mAroundOrderId == 0) {
            mOrderList.clear();
            mRefreshFlag = 0;
        }
        // parseJsonData returns an empty list for a non-200 code or bad JSON. That is handled like
        // an empty page and marks the end with 201.
        List<OrderBean> data = OrderHelper.parseJsonData(response);
        if (data.size() > 0) {
            mOrderList.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
            mRefreshFlag = 201;
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
    }

}
