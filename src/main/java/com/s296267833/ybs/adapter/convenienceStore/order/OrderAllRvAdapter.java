/*
 * Binds each order in an order list: store name and logo, a status label and action button chosen
 * from the order's status code and payment, the order time and total, and up to four rows
 * summarising the goods. The goods rows are built by inflating one row layout per detail into a
 * LinearLayout inside the item. Text past the fourth row is hidden, and the fourth row is replaced
 * by an ellipsis. Taps on the whole item and on the action button are not handled here; they are
 * registered as child clicks so the listener the owner sets on the adapter receives them.
 */
package com.s296267833.ybs.adapter.convenienceStore.order;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.QuerryOrderListBean;

import java.util.List;

public class OrderAllRvAdapter extends BaseQuickAdapter<QuerryOrderListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Reassigned on each bind to the current item's goods RecyclerView and read by setAdapter; as
     * a single field it only ever refers to the most recently bound item's view.
     */
    private RecyclerView rvShowGoodsMessage;

    public OrderAllRvAdapter(int layoutResId, @Nullable List<QuerryOrderListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuerryOrderListBean.DataBean.ListBean item) {
        // Keeps RecyclerView from recycling this holder for another order, so the goods rows and
        // visibility changes made below are not carried into a different order's row.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_shop_name, item.getStore_name());
        String orderState = item.getOrder().getStatus();
        // Payment becomes a String by concatenation, so a null payment turns into the text "null"
        // and a numeric 0 into "0"; the check below counts both as unpaid.
        String orderPayment = "" + item.getOrder().getPayment();
        ImageView ivShowCompleteOrder = helper.getView(R.id.iv_has_complete_order);
        TextView tvShowOrderState = helper.getView(R.id.tv_show_order_state);
        Button btnOneOrderAgain = helper.getView(R.id.btn_one_order_again);
        LinearLayout llShowGoodsMessage = helper.getView(R.id.ll_show_goods_message);
        ImageView ivShopHeader = helper.getView(R.id.iv_shop_header);
        ivShopHeader.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivShopHeader.setAdjustViewBounds(true);
        // Only an empty image string falls back to the bundled shop placeholder; any other value
        // is handed to Glide to load.
        if (("").equals(item.getStore_img())) {
            Glide.with(mContext).load(R.mipmap.shop_admission).into(ivShopHeader);
        } else {
            Glide.with(mContext).load(item.getStore_img()).into(ivShopHeader);
        }
        // Status "0" splits on payment: with payment 0 or null the order is awaiting payment and
        // the button offers to pay. Status "0" with any other payment, for example 12.5, falls
        // through to the awaiting-acceptance branch below.
        if ((orderPayment == null || orderPayment.equals("0") || orderPayment.equals("null")) && orderState.equals("0")) {
            //待付款
            ivShowCompleteOrder.setVisibility(View.GONE);
            tvShowOrderState.setVisibility(View.VISIBLE);
            tvShowOrderState.setText("待付款");
            btnOneOrderAgain.setTextColor(mContext.getResources().getColor(R.color.update_complete));
            btnOneOrderAgain.setBackground(mContext.getResources().getDrawable(R.drawable.colour_frame));
            btnOneOrderAgain.setText("立即支付");
        } else {
            // Statuses 1 and 2 share the awaiting-receipt label and a confirm-receipt button.
            if (orderState.equals("1") || orderState.equals("2")) {
                //待收货
                ivShowCompleteOrder.setVisibility(View.GONE);
                tvShowOrderState.setVisibility(View.VISIBLE);
                tvShowOrderState.setText("待收货");
                btnOneOrderAgain.setText("确认收货");
                btnOneOrderAgain.setTextColor(mContext.getResources().getColor(R.color.update_complete));
                btnOneOrderAgain.setBackground(mContext.getResources().getDrawable(R.drawable.colour_frame));
            } else {
                if (orderState.equals("0")) {
                    //待接单
                    ivShowCompleteOrder.setVisibility(View.GONE);
                    tvShowOrderState.setVisibility(View.VISIBLE);
                    tvShowOrderState.setText("待接单");
                    btnOneOrderAgain.setText("申请退款");
                    btnOneOrderAgain.setTextColor(mContext.getResources().getColor(R.color.update_complete));
                    btnOneOrderAgain.setBackground(mContext.getResources().getDrawable(R.drawable.colour_frame));

                } else {
                    // A completed order swaps the status text for the completed image; the button
                    // text and style are still set even though the button is hidden.
                    if (orderState.equals("3")) {
                        //再来一单
                        ivShowCompleteOrder.setVisibility(View.VISIBLE);
                        tvShowOrderState.setVisibility(View.GONE);
                        btnOneOrderAgain.setVisibility(View.GONE);
                        btnOneOrderAgain.setText("再来一单");
                        btnOneOrderAgain.setTextColor(mContext.getResources().getColor(R.color.update_complete));
                        btnOneOrderAgain.setBackground(mContext.getResources().getDrawable(R.drawable.colour_frame));
                    } else {
                        // Refund in progress uses the grey frame and cancel colour for the button,
                        // then hides it.
                        if (orderState.equals("4")) {
                            //退款中
                            ivShowCompleteOrder.setVisibility(View.GONE);
                            tvShowOrderState.setVisibility(View.VISIBLE);
                            tvShowOrderState.setText("退款中");
                            btnOneOrderAgain.setText("取消退款");
                            btnOneOrderAgain.setTextColor(mContext.getResources().getColor(R.color.cancel_refund));
                            btnOneOrderAgain.setBackground(mContext.getResources().getDrawable(R.drawable.grey_frame));
                            btnOneOrderAgain.setVisibility(View.GONE);
                        } else {
                            // A status outside 0 to 5 matches no branch, so the image, label and
                            // button keep whatever the inflated layout or an earlier bind left
                            // them with.
                            if (orderState.equals("5")) {
                                //退款成功
                                ivShowCompleteOrder.setVisibility(View.GONE);
                                tvShowOrderState.setVisibility(View.VISIBLE);
                                tvShowOrderState.setText("退款成功");
                                btnOneOrderAgain.setText("再来一单");
                                btnOneOrderAgain.setVisibility(View.GONE);
                                btnOneOrderAgain.setTextColor(mContext.getResources().getColor(R.color.update_complete));
                                btnOneOrderAgain.setBackground(mContext.getResources().getDrawable(R.drawable.colour_frame));
                            }
                        }
                    }
                }
            }
        }

        helper.setText(R.id.tv_order_time, "下单时间：" + item.getOrder().getOrdersTime());
        // The total is appended as-is after the currency sign, with no formatting of decimals.
        helper.setText(R.id.tv_order_total_price, "共￥" + item.getOrder().getTotal());
        rvShowGoodsMessage = helper.getView(R.id.rv_show_goods_message);
        List<QuerryOrderListBean.DataBean.ListBean.OrderDetailBean> order_detail = item.getOrder_detail();
        if (order_detail.size() != 0) {
            Log.e("aaa", order_detail + "");
            // Clearing first stops the same LinearLayout from keeping rows from an earlier bind
            // and listing the goods twice.
            llShowGoodsMessage.removeAllViews();
            for (int i = 0; i < order_detail.size(); i++) {
                View rvShowGoodsMessageItem = View.inflate(mContext, R.layout.rv_order_goods_item, null);
                TextView tvGoodsName = rvShowGoodsMessageItem.findViewById(R.id.tv_goods_name);
                TextView tvGoodsNum = rvShowGoodsMessageItem.findViewById(R.id.tv_goods_num);
                llShowGoodsMessage.addView(rvShowGoodsMessageItem);
                // A detail without product info is shown as offline; one without count info keeps
                // the layout's default count text.
                if (order_detail.get(i).getEshopLib() != null) {
                    tvGoodsName.setText(order_detail.get(i).getEshopLib().getName());
                } else {
                    tvGoodsName.setText("已下线");
                }
                if (order_detail.get(i).getDetails() != null) {
                    tvGoodsNum.setText("x " + order_detail.get(i).getDetails().getCount());
                }
                // With 6 details: rows 0 to 2 show name and count, row 3 shows only "......", and
                // rows 4 and 5 are still added but their texts are hidden, so at most three goods
                // are listed by name.
                if (i == 3) {
                    tvGoodsName.setText("......");
                    tvGoodsNum.setText("");
                }
                if (i > 3) {
                    tvGoodsName.setVisibility(View.GONE);
                    tvGoodsNum.setVisibility(View.GONE);
                }
            }
        }
        // These register child clicks; BaseQuickAdapter delivers them to its item-child click
        // listener along with the view and position.
        helper.addOnClickListener(R.id.ll_order_all_item);
        helper.addOnClickListener(R.id.btn_one_order_again);
    }

    /**
     * Shows goods through a nested RecyclerView and OrderGoodsRvAdapter instead of inflated rows;
     * it depends on rvShowGoodsMessage having been set by an earlier convert call.
     */
    private void setAdapter(List<QuerryOrderListBean.DataBean.ListBean.OrderDetailBean> order_details) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowGoodsMessage.setLayoutManager(manager);
        OrderGoodsRvAdapter orderGoodsRvAdapter = new OrderGoodsRvAdapter(R.layout.rv_order_goods_item, order_details);
        rvShowGoodsMessage.setAdapter(orderGoodsRvAdapter);
    }

}
