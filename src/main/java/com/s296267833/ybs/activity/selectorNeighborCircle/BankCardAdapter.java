/*
 * Shows each bank card in BankPopup's list as its card name followed by the last four characters
 * of its card number in parentheses.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.listitem.personalCenter.wallet.BankCardShowRvItem;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCardShowRvItem, BaseViewHolder> {
    private List<BankCardShowRvItem> data;

    public BankCardAdapter(int layoutResId, @Nullable List<BankCardShowRvItem> data) {
        super(layoutResId, data);
        this.data = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, BankCardShowRvItem item) {
        // Example: card name X with card number 6222001234 renders as X(1234). The number must
        // have at least four characters, or substring throws.
        helper.setText(R.id.tv_name, item.getCardName() + "(" + item.getCardNum().substring(item.getCardNum().length() - 4) + ")");
    }
}
