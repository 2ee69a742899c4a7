/*
 * Binds each order row of a shop order list: shop image and name, a state label, a count-and-total
 * line, a horizontal strip of goods images, and up to two action buttons whose meaning depends on
 * the order's payment and state. While binding, the adapter records each row's action codes in a
 * map keyed by layout position. Button clicks read that map to open a confirm dialog, the
 * cancel-reason dialog or the payment dialog, or to start the refund screen. Confirmed actions
 * call ShopRequestUtils, and successful results go back to the host through SetOrderSomeStateI.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.ApplyRefunkActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.adapter.confirmAnOrder.PaymentAdapter;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.conFirmAnOrder.PaymentBean;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CircleImageView;
import com.s296267833.ybs.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row views live in shared fields that are reassigned at the start of each bind, so the button
 * helpers always act on the row currently being bound.
 */
public class OrderListRvAdapter extends BaseQuickAdapter<OrderListRvItem, BaseViewHolder> {
    /**
     * 按条目位置记录左右按钮的点击类型
     */
    private Map<Integer, int[]> mBtnSaveMaps = new HashMap<>();
    /**
     * 两个按钮的 列表
     */
    private LinearLayout llTwoBtn;
    /**
     * Assigned in convert before setTwoBtnVisible and setTwoBtnText use it; this and the two
     * fields around it belong to the most recently bound row.
     */
    private Button btnLeft;
    private Button btnRight;
    /**
     * Reassigned per bind and read by setOrderListAdapter, so it must be set before that call.
     */
    private RecyclerView rvGoodsList;
    private BaseDialog orderControlDialog;
    private BaseDialog cancleOrderDialog;
    private BaseDialog payDialog;
    /**
     * Starts as the first reason each time the cancel dialog opens, is updated by the reason
     * list's selection callback, and is read when the user confirms.
     */
    private String selectCancleOrderReason;
    private TotalLoadingDialog totalLoadingDialog;
    /**
     * Receives the outcome of every action; the request callbacks dereference it on success, so
     * the host should set it before any action can complete.
     */
    private SetOrderSomeStateI mSetOrderSomeStateI;
    private PaymentAdapter paymentAdapter;
    /**
     * 1 or 2, reset to 1 each time the pay dialog opens and overwritten by the payment list's
     * selection; the pay click reads it.
     */
    private int payWay;


    /**
     * Registers the host that performs payment and updates the list after a cancel, delete,
     * receipt confirmation or refund cancel succeeds.
     */
    public void setmSetOrderSomeStateI(SetOrderSomeStateI mSetOrderSomeStateI) {
        this.mSetOrderSomeStateI = mSetOrderSomeStateI;
    }

    /**
     * Each row uses the given layout resource, and data is the initial list of orders.
     */
    public OrderListRvAdapter(int layoutResId, @Nullable List<OrderListRvItem> data) {
        super(layoutResId, data);
    }

    /**
     * Fills one row and decides its buttons. Position-keyed action codes are written here so that
     * later clicks know what each visible button means.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final OrderListRvItem item) {
        //设置头像
        CircleImageView ivShopImg = helper.getView(R.id.iv_shop_img);
        Glide.with(mContext).load(item.getShopImg()).into(ivShopImg);
        //设置卖家
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        tvShopName.setText(item.getShopName());
        //订单状态
        final TextView tvOrderState = helper.getView(R.id.tv_order_state);
        //两个按钮的列表
        llTwoBtn = helper.getView(R.id.ll_two_btn);
        //左边的按钮
        btnLeft = helper.getView(R.id.btn_grey);
        //右边的按钮
        btnRight = helper.getView(R.id.btn_ffa);

        // The payment flag is checked before the state, so an unpaid order shows as awaiting
        // payment whatever its state value is.
        String orderPayment = item.getOrderPayment();
        String orderState = item.getOrderState();

        // The literal text "null" counts as unpaid, the same as a null reference or "0".
        if (orderPayment == null || orderPayment.equals("0") || orderPayment.equals("null")) {
            //订单状态为待付款
            tvOrderState.setText("待支付");
            // Code pairs are {left, right}. Left: 1 cancel order, 2 delete confirm, 3 refund
            // screen. Right: 1 pay, 2 confirm receipt, 3 cancel refund. A 0 marks a hidden button.
            // For example, an unpaid order stores {1, 1}.
            mBtnSaveMaps.put(helper.getLayoutPosition(), new int[]{1, 1});
            setTwoBtnVisible(View.VISIBLE, View.VISIBLE);
            setTwoBtnText("取消订单", "立即支付");
        } else if (orderState.equals("1") || orderState.equals("2")) {
            //订单状态为待收货
            tvOrderState.setText("待收货");
            // States "1" and "2" both map to awaiting receipt, with only the right button shown.
            mBtnSaveMaps.put(helper.getLayoutPosition(), new int[]{0, 2});
            setTwoBtnVisible(View.GONE, View.VISIBLE);
            setTwoBtnText("", "确认收货");
        } else if (orderState.equals("0")) {
            //待接单
            tvOrderState.setText("待接单");
            // State "0" shows only a refund button on the left, stored as left code 3.
            mBtnSaveMaps.put(helper.getLayoutPosition(), new int[]{3, 0});
            setTwoBtnVisible(View.VISIBLE, View.GONE);
            setTwoBtnText("申请退款", "");
        } else if (orderState.equals("3")) {
            tvOrderState.setText("已完成");
            mBtnSaveMaps.put(helper.getLayoutPosition(), new int[]{2, 0});
            setTwoBtnVisible(View.VISIBLE, View.GONE);
            setTwoBtnText("删除订单", "");
        } else if (orderState.equals("4")) {
            //退款中
            tvOrderState.setText("退款中");
            mBtnSaveMaps.put(helper.getLayoutPosition(), new int[]{0, 3});
            setTwoBtnVisible(View.GONE, View.VISIBLE);
            setTwoBtnText("", "取消退款");
        } else if (orderState.equals("5")) {
            tvOrderState.setText("退款成功");
            mBtnSaveMaps.put(helper.getLayoutPosition(), new int[]{2, 0});
            setTwoBtnVisible(View.VISIBLE, View.GONE);
            setTwoBtnText("删除订单", "");
        }


        //设置订单信息
        TextView tvOrderInfo = helper.getView(R.id.tv_order_info);
        // For 3 goods at 25.5 this renders 共3件商品 总价：¥25.5, with the total used exactly as the item
        // supplies it.
        tvOrderInfo.setText("共" + item.getGoodsNum() + "件商品 总价：¥" + item.getTotalMoney());
        rvGoodsList = helper.getView(R.id.rv_goods_list);
        //设置商品列表
        List<String> goosdList = item.getGoosdList();
        // A new horizontal adapter is built on every bind, so recycled rows never keep the
        // previous order's images.
        setOrderListAdapter(goosdList);

        // The listeners capture this row's holder and item. The position is read from the holder
        // at click time, not at bind time.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据0 1 2 3进行切换
                setLeftBtnClick(helper, item);
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据0 1 2 3进行切换
                setRigthClick(helper, item);
            }
        });

    }

    /**
     * Looks up the left code stored for the holder's current layout position and runs the matching
     * action; code 0 matches no case, so nothing happens.
     */
    private void setLeftBtnClick(BaseViewHolder helper, OrderListRvItem item) {
        switch (mBtnSaveMaps.get(helper.getLayoutPosition())[0]) {
            case 1:
                //取消订单
                showCancleOrderDialog(helper.getLayoutPosition(), item.getOrderId());
                break;
            case 2:
                //显示订单简单控制按钮
                showTotalOrderControlDialog(1, helper.getLayoutPosition(), item.getOrderId());
                break;
            case 3:
                //申请退款
                //打开退款界面
                Intent intent = new Intent(mContext, ApplyRefunkActivity.class);
                // Passes the fixed value 5 under "currentStateOrderId", together with the order id
                // and the row position, to the refund screen.
                intent.putExtra("currentStateOrderId", 5);
                intent.putExtra("mOrderId", item.getOrderId());
                intent.putExtra("position", helper.getLayoutPosition());
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Same lookup as the left button but uses index 1 of the stored pair, choosing pay, confirm
     * receipt or cancel refund.
     */
    private void setRigthClick(BaseViewHolder helper, OrderListRvItem item) {
        switch (mBtnSaveMaps.get(helper.getLayoutPosition())[1]) {
            case 1:
                //立即支付
                showPayDialog(helper.getLayoutPosition(), item.getOrderId(), item.getTotalMoney());
                break;
            case 2:
                //确认收货
                showTotalOrderControlDialog(2, helper.getLayoutPosition(), item.getOrderId());
                break;
            case 3:
                //取消退款
                showTotalOrderControlDialog(3, helper.getLayoutPosition(), item.getOrderId());
                break;
        }

    }

    /**
     * 确认对话框：1 删除订单，2 确认收货，3 取消退款
     */
    private void showTotalOrderControlDialog(final int whereShow, final int postion, final String orderId) {
        // Builds a 282-wide cancelable dialog. whereShow picks both the two text lines and, on OK,
        // which request runs: 1 delete, 2 confirm receipt, 3 cancel refund.
        orderControlDialog = new BaseDialog.Builder(mContext, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_delete_control)
                .setWidth(282)
                .setCancelable(true)
                .show();
        TextView tvOne = orderControlDialog.findViewById(R.id.tv_one);
        TextView tvTwo = orderControlDialog.findViewById(R.id.tv_two);
        switch (whereShow) {
            case 1:
                //删除订单的样式
                tvOne.setText("是否确定删除订单？");
                tvTwo.setText("删除订单将无法再次获取该订单信息");
                break;
            case 2:
                //确认收货的样式
                tvOne.setText("是否确定收货？");
                tvTwo.setText("确认商品无异议后再收货哦");
                break;
            case 3:
                //取消退款的样式
                tvOne.setText("是否取消退款？");
                tvTwo.setText("取消后将不能再次申请退款");
                break;
        }

        orderControlDialog.setOnClickListener(R.id.tv_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissOrderControlDialog();
            }
        });
        orderControlDialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the request starts, so a repeated tap cannot send
                // a second request through this dialog.
                orderControlDialog.dismiss();
                if (whereShow == 1) {
                    dissmissOrderControlDialog();
                    requestDeleteOrder(postion, orderId);
                } else if (whereShow == 2) {
                    dissmissOrderControlDialog();
                    requestGetOrderOk(postion, orderId);
                } else if (whereShow == 3) {
                    dissmissOrderControlDialog();
                    requestCancleRefund(postion, orderId);
                }
            }
        });
    }

    /**
     * Asks the server to cancel the refund. State -1 shows the server's message, 1 reports success
     * with the row position, and any other state shows a failure toast.
     */
    private void requestCancleRefund(final int postion, String orderId) {
        ShopRequestUtils.cancleRefund(mContext, orderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    ToastUtils.show("取消成功");
                    mSetOrderSomeStateI.cancleRefundSuccess(postion);
                } else {
                    ToastUtils.show("取消失败-4");
                }
            }
        });
    }

    /**
     * Deletes the order using the same three-way result handling: -1 shows the returned text, 1
     * tells the host to drop the row, and anything else shows a failure toast.
     */
    private void requestDeleteOrder(final int postion, String orderId) {
        ShopRequestUtils.deleteOrder(mContext, orderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    ToastUtils.show("删除成功");
                    mSetOrderSomeStateI.deleteOrderSuccess(postion);
                } else {
                    ToastUtils.show("删除失败-4");
                }
            }
        });
    }

    /**
     * Confirms receipt. Only state 1 calls getGoodsOkSuccess; state -1 shows the returned message.
     */
    private void requestGetOrderOk(final int postion, String orderId) {
        ShopRequestUtils.getGoodsOk(mContext, orderId, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else if (requestState == 1) {
                    ToastUtils.show("收货成功");
                    mSetOrderSomeStateI.getGoodsOkSuccess(postion);
                } else {
                    ToastUtils.show("失败-4");
                }
            }
        });
    }

    /**
     * Unlike the other requests, every state except -1 is treated as a successful cancel and
     * reported to the host.
     */
    private void requestCancleOrder(final int postion, String orderId, String selectCancleOrderReason) {
        ShopRequestUtils.cancleOrder(mContext, orderId, selectCancleOrderReason, new ShopRequestUtils.RequestDataI() {
            @Override
            public void requestResult(int requestState, String backStr) {
                if (requestState == -1) {
                    ToastUtils.show(backStr);
                } else {
                    ToastUtils.show("取消成功");
                    mSetOrderSomeStateI.cancleOrderSuccess(postion);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void showCancleOrderDialog(final int postion, final String orderId) {
        // Reset to the first option so that it matches the list's preselected index 0 below;
        // without this, a reason from an earlier dialog would carry over.
        selectCancleOrderReason = "我不想买了";
        cancleOrderDialog = new BaseDialog.Builder(mContext, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_cancle_order)
                .setWidth(282)
                .setCancelable(true)
                .show();
        cancleOrderDialog.setOnClickListener(R.id.tv_cancle_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the request sends whichever reason is selected at
                // the moment of the click.
                dissmissCancleOrderDialog();
                requestCancleOrder(postion, orderId, selectCancleOrderReason);
            }
        });
        MyListView lvCancleOrder = cancleOrderDialog.findViewById(R.id.lv_cancle_order);
        //设置取消原因列表
        List<PaymentBean> strs = new ArrayList<>();
        strs.add(new PaymentBean("我不想买了", 1));
        strs.add(new PaymentBean("信息填写错误，重新买", 2));
        strs.add(new PaymentBean("卖家缺货", 3));
        strs.add(new PaymentBean("其他原因", 4));
        CancleOrderReasonLvAdapter cancleOrderReasonLvAdapter = new CancleOrderReasonLvAdapter(mContext, strs, R.layout.item_cancle_order_lv_item);
        // Index 0 is the first entry, 我不想买了, which matches the default set above.
        cancleOrderReasonLvAdapter.setmSelectedstr(0);
        cancleOrderReasonLvAdapter.setiItem(new PaymentAdapter.IItem() {
            @Override
            public void selected(PaymentBean whoCanSeeBean) {
                // Stores the chosen entry's text, not its number, because the cancel request sends
                // the reason text.
                selectCancleOrderReason = whoCanSeeBean.getContent();

            }
        });
        lvCancleOrder.setAdapter(cancleOrderReasonLvAdapter);


    }

    /**
     * 显示支付列表
     */
    private void showPayDialog(final int postion, final String orderId, String tatalMoney) {
        // Starts as 1, matching the single preselected entry 微信支付 whose payWay is 1.
        payWay = 1;
        payDialog = new BaseDialog.Builder(mContext, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_pay_order)
                .fullWidth()
                .formBotton(false)
                .show();
        //设置总金额
        TextView tvPayMoneyNum = payDialog.findViewById(R.id.tv_order_pay_money_num);
        tvPayMoneyNum.setText("¥" + tatalMoney);
        //设置关闭付款界面
        payDialog.setOnClickListener(R.id.iv_close_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmossPayDialog();
            }
        });
        Button btnPay = payDialog.findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is created once and reused; it is passed to payNow so the
                // host can close it when payment finishes.
                if (totalLoadingDialog == null) {
                    totalLoadingDialog = new TotalLoadingDialog(mContext, R.style.CustomDialog, true);
                }
                totalLoadingDialog.show();
                // Value 1 is passed as the WeChat channel and value 2 as Alipay.
                if (payWay == 1) {
                    //微信支付
                    mSetOrderSomeStateI.payNow(postion, 1, orderId, totalLoadingDialog);
                } else if (payWay == 2) {
                    //支付宝
                    mSetOrderSomeStateI.payNow(postion, 2, orderId, totalLoadingDialog);
                }
                // The pay dialog closes as soon as payment is handed to the host; the loading
                // dialog stays up.
                payDialog.dismiss();
            }
        });
        MyListView lvPayment = payDialog.findViewById(R.id.lv_payment);
        List<PaymentBean> strs = new ArrayList<>();
        strs.add(new PaymentBean("微信支付", 1));
        paymentAdapter = new PaymentAdapter(mContext, strs, R.layout.item_payment);
        // Preselects the first and only entry, so payWay already holds 1 when Pay is tapped
        // without any selection.
        paymentAdapter.setmSelectedstr(0);
        paymentAdapter.setiItem(new PaymentAdapter.IItem() {
            @Override
            public void selected(PaymentBean whoCanSeeBean) {
                // Copies the numeric payment channel of the tapped entry.
                payWay = whoCanSeeBean.getPayWay();
            }
        });
        lvPayment.setAdapter(paymentAdapter);
    }

    /**
     * Dismisses only when the dialog exists and is showing, so it is harmless to call more than
     * once.
     */
    private void dissmissOrderControlDialog() {
        if (orderControlDialog != null) {
            if (orderControlDialog.isShowing()) {
                orderControlDialog.dismiss();
            }
        }
    }

    private void dissmissCancleOrderDialog() {
        if (cancleOrderDialog != null) {
            if (cancleOrderDialog.isShowing()) {
                cancleOrderDialog.dismiss();
            }
        }
    }

    private void dissmossPayDialog() {

        if (payDialog != null) {
            if (payDialog.isShowing()) {
                payDialog.dismiss();
            }
        }
    }

    private void setTwoBtnVisible(int leftVisible, int rightVisible) {
        // The whole button bar is hidden only when both buttons are GONE; if either is visible,
        // the bar is shown.
        if (leftVisible == View.GONE && rightVisible == View.GONE) {
            llTwoBtn.setVisibility(View.GONE);
        } else {
            llTwoBtn.setVisibility(View.VISIBLE);
        }
        btnLeft.setVisibility(leftVisible);
        btnRight.setVisibility(rightVisible);
    }

    private void setTwoBtnText(String leftBtnText, String rightBtnText) {

        btnLeft.setText(leftBtnText);
        btnRight.setText(rightBtnText);
    }


    /**
     * 设置订单列表图片
     */
    private void setOrderListAdapter(List<String> goosdList) {
        // A horizontal layout manager lays the goods images out in one scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoodsList.setLayoutManager(manager);
        GoodsListRvAdapter goodsListRvAdapter = new GoodsListRvAdapter(R.layout.goods_list_rv_item, goosdList);
        rvGoodsList.setAdapter(goodsListRvAdapter);

    }

    /**
     * Callbacks to the host. Every position is the row's layout position, captured when the dialog
     * opened or when the pay button was tapped.
     */
    public interface SetOrderSomeStateI {
        /**
         * where is the payment channel (1 WeChat, 2 Alipay), and loadingDialog is already showing
         * when this is called.
         */
        void payNow(int postion, int where, String orderId, TotalLoadingDialog loadingDialog);

        void cancleOrderSuccess(int postion);

        void deleteOrderSuccess(int position);

        void cancleRefundSuccess(int postion);

        void getGoodsOkSuccess(int postion);
    }

}
