/*
 * Binds each cart entry to a row showing name, quantity, optional label, specification text and
 * line total. It registers the minus and plus buttons as child clicks, which go to whatever
 * item-child-click listener is set on the adapter.
 */
package com.s296267833.ybs.adapter.store2;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.List;
import java.util.Locale;

public class ShoppingCarRvAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    public ShoppingCarRvAdapter(int layoutResId, @Nullable List<RecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        helper.setText(R.id.tv_store_title, item.getName());  //商品名称

        helper.setText(R.id.tv_store_sum, item.getAmount() + "");  //购买数量

        // An empty or null label hides the discount view. Rows are recycled, so the other branch
        // must set it visible again.
        if (TextUtils.isEmpty(item.getLabel())){
            //没有标签时不显示
            helper.getView(R.id.tv_discount).setVisibility(View.GONE);

        }else {
            //显示折扣
            helper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_discount, item.getLabel() );
        }



        //规格
        String str = item.getSpecificationname();
        // Both separators become three spaces, so "Red;XL,Cotton" shows as "Red   XL   Cotton".
        if (str.contains(";")) {
            str = str.replace(";", "   ");
        }
        if (str.contains(",")) {
            str = str.replace(",", "   ");
        }
        helper.setText(R.id.tv_size, str);  //规格


    // The line total is rounded to two decimals through a Locale.US string, so Double.valueOf can
    // parse the dot: 3.5 × 3 gives "10.50", which is parsed back to 10.5 and shown as ¥10.5.
    double sum2 = item.getPrice()*item.getAmount();
    String sumFormat = String.format(Locale.US, "%.2f", sum2);
    double sum = Double.valueOf(sumFormat);
        helper.setText(R.id.tv_store_price,"\u00A5"+sum);
        //点击事件
        helper.addOnClickListener(R.id.iv_store_sub);  // 减少
        helper.addOnClickListener(R.id.iv_store_plus);   // 增加
    }
}
