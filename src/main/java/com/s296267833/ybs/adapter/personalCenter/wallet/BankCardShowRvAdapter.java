/*
 * Binds bank card items to rows showing the card name, an explanation and a masked number that
 * keeps only the last four digits. The first row gets a distinct background and light text
 * colours.
 */
package com.s296267833.ybs.adapter.personalCenter.wallet;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.listitem.personalCenter.wallet.BankCardShowRvItem;

import java.util.List;

public class BankCardShowRvAdapter extends BaseQuickAdapter<BankCardShowRvItem, BaseViewHolder> {

    public BankCardShowRvAdapter(int layoutResId, @Nullable List<BankCardShowRvItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardShowRvItem item) {
        TextView tvCardName=helper.getView(R.id.tv_card_name);
        TextView tvCardExplain=helper.getView(R.id.tv_card_explain);
        TextView tvCardNum=helper.getView(R.id.tv_card_num);

        tvCardName.setText(item.getCardName());
        tvCardExplain.setText(item.getCardExplain());
        // Numbers shorter than four characters leave tv_card_num untouched. For example,
        // 1234567890123456 is shown as **** **** **** 3456.
        if (item.getCardNum().length()>=4){
            tvCardNum.setText("**** **** **** "+ item.getCardNum().substring(item.getCardNum().length()-4));
        }

        // Only the row at position 0 gets the bank_card_delete background and the white text
        // colours; other rows are not restyled here.
        if (helper.getPosition()==0){
            helper.getView(R.id.rl_bank_card_item).setBackground(mContext.getResources().getDrawable(R.drawable.bank_card_delete));
            tvCardName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvCardExplain.setTextColor(mContext.getResources().getColor(R.color.shallow_white));
            tvCardNum.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
