/*
 * Renders wallet transaction records. For each record it picks an icon, a reason text and an
 * optional status line from the transactionType code, then fills in the time and amount.
 * Withdrawals (type "4") show their review state, and a failed withdrawal makes the row clickable
 * to open TakeMoneyDetailsActivity with the record id. All of convert runs inside a catch-all, so
 * an exception while binding one row is printed and leaves that row partly filled instead of
 * stopping the list.
 */
package com.s296267833.ybs.adapter.personalCenter.wallet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.personalCenter.wallet.TakeMoneyDetailsActivity;
import com.s296267833.ybs.listitem.personalCenter.wallet.TransactionDecRvItem;

import java.util.List;

public class TransactionDecListRvAdapter extends BaseQuickAdapter<TransactionDecRvItem, BaseViewHolder> {

    /**
     * Both fields are reassigned at the start of every convert, so they refer only to the row
     * currently being bound.
     */
    private TextView tvShowTransactionReason, tvTransactionState;


    public TransactionDecListRvAdapter(int layoutResId, @Nullable List<TransactionDecRvItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TransactionDecRvItem item) {
        try {
            tvShowTransactionReason = helper.getView(R.id.tv_show_transacion_reason);
            tvTransactionState = helper.getView(R.id.tv_show_transaction_state);
            RelativeLayout rlTraItem = helper.getView(R.id.rl_tra_item);
            // The row starts disabled on every bind, so a recycled row from a failed withdrawal
            // does not stay clickable. Only the failed state enables it again.
            rlTraItem.setEnabled(false);

            String detail = item.getDetail(),transactionType = item.getTransactionType();
            Drawable transactionDrawable = null;

            // A null type skips all type handling, so no icon is loaded and the reason and state
            // views are not set here.
            if (transactionType != null) {
                if (transactionType.equals("22")) {
                    // 广告夺金随机红包
                    transactionDrawable = mContext.getResources().getDrawable(R.mipmap.transaction_type_two);
                    tvShowTransactionReason.setText("广告夺金随机红包");
                    tvTransactionState.setVisibility(View.GONE);
                } else if (transactionType.equals("24")) {
                    //广告夺金剩余转入余额
                    transactionDrawable = mContext.getResources().getDrawable(R.mipmap.transaction_type_two);
                    tvShowTransactionReason.setText("广告夺金剩余转入余额");
                    tvTransactionState.setVisibility(View.GONE);
                } else if (transactionType.equals("23") || transactionType.equals("31")) {
                    // 广告夺金收益
                    transactionDrawable = mContext.getResources().getDrawable(R.mipmap.transaction_type_two);
                    tvShowTransactionReason.setText("广告夺金收益");
                    tvTransactionState.setVisibility(View.GONE);
                } else if (transactionType.equals("4")) {
                    // 提现到银行卡
                    transactionDrawable = mContext.getResources().getDrawable(R.mipmap.transaction_type_six);
                    // For withdrawals, the literal string "null" is treated like a missing detail
                    // and shows the default bank-card text. An empty detail is shown as it is.
                    if (detail == null || detail.equals("null")){
                        tvShowTransactionReason.setText("提现到银行卡");
                    }else {
                        tvShowTransactionReason.setText(detail);
                    }
                    tvTransactionState.setVisibility(View.VISIBLE);

                    String takeMoneyState = item.getTakeMoneyState();
                    // A null state, or a code other than 0, 1 or 2, leaves the status text
                    // unchanged while keeping it visible.
                    if (takeMoneyState != null) {
                        if (takeMoneyState.equals("0")) {
                            //审核中
                            tvTransactionState.setText("审核中...");
                        } else if (takeMoneyState.equals("1")) {
                            tvTransactionState.setText("提现失败 查看详情");
                            // State 1 is the failure case. Enabling the row here undoes the reset
                            // above, so a tap can open the details screen.
                            rlTraItem.setEnabled(true);

                            rlTraItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, TakeMoneyDetailsActivity.class);
                                    // The record id is passed to the details screen under the
                                    // extra key traId.
                                    intent.putExtra("traId", item.getId());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else if (takeMoneyState.equals("2")) {
                            //提现成功
                            tvTransactionState.setText("提现成功");
                        }
                    }

                } else if (transactionType.equals("40")) {
                    // 捷水洗车分成收入
                    transactionDrawable = mContext.getResources().getDrawable(R.mipmap.transaction_type_car);
                    // Here, unlike type 4, an empty detail falls back to the default text, while
                    // the string "null" is shown as it is.
                    if (detail==null||detail.equals("")){
                        tvShowTransactionReason.setText("捷水洗车分成收入");
                    }else {
                        tvShowTransactionReason.setText(detail);
                    }
                    tvTransactionState.setVisibility(View.GONE);
                } else {
                    // Unrecognised types use the small generic icon in both branches. Only the
                    // reason text depends on the detail, falling back to the generic "other" label
                    // when it is null or empty.
                    if (detail==null||detail.equals("")){
                        tvShowTransactionReason.setText("其他");
                        transactionDrawable = mContext.getResources().getDrawable(R.mipmap.icon_img_small);
                    }else {
                        transactionDrawable = mContext.getResources().getDrawable(R.mipmap.icon_img_small);
                        tvShowTransactionReason.setText(detail);
                    }
                    tvTransactionState.setVisibility(View.GONE);
                }
            }
            if (transactionDrawable != null) {
                // Glide receives a Drawable already resolved from resources rather than a URL.
                Glide.with(mContext).load(transactionDrawable).into((ImageView)helper.getView(R.id.iv_show_transaction_type));
            }
            // A null time or amount leaves that view unchanged.
            if (item.getTransactionTime() != null) {
                helper.setText(R.id.tv_show_transaction_time, item.getTransactionTime());
            }
            if (item.getTransactionMoney() != null) {
                // The amount string is shown as it is with the yuan suffix appended; for example,
                // "12.50" becomes "12.50元". No sign or number formatting is added here.
                helper.setText(R.id.tv_show_transaction_money, item.getTransactionMoney() + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
