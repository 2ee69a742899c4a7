/*
 * Shows each saved search term with a delete icon. Both views are registered as child clicks, so
 * the listener set on the adapter can tell a tap on the term from a tap on delete by view id.
 */
package com.s296267833.ybs.adapter.store2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.database.store2.HistorySearchBean;

import java.util.List;

/**
 * 商店搜索历史适配器
 */
public class StoreSearchHistoryAdapter extends BaseQuickAdapter<HistorySearchBean, BaseViewHolder> {

    public StoreSearchHistoryAdapter(int layoutResId, List<HistorySearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistorySearchBean item) {

        //搜索词
        helper.setText(R.id.tv_content, item.getmSearchName());
        //删除icon
        helper.setImageResource(R.id.iv_delete, R.mipmap.address_delete);
        //点击事件
        helper.addOnClickListener(R.id.tv_content);  //搜索词的点击事件
        // With BaseQuickAdapter, a child view only reports clicks through the adapter's
        // child-click listener once its id is registered here.
        helper.addOnClickListener(R.id.iv_delete);  //删除按钮的点击事件
    }
}
