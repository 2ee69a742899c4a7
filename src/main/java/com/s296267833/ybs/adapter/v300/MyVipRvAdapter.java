/*
 * Binds VipBean items to rows showing the name, the score with a label prefix, and the deadline
 * text, using the layout passed in by the caller.
 */
package com.s296267833.ybs.adapter.v300;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.v300.VipBean;

import java.util.List;

/**
 * 我的会员adapter
 */
public class MyVipRvAdapter extends BaseQuickAdapter<VipBean,BaseViewHolder> {
    public MyVipRvAdapter(int layoutResId, @Nullable List<VipBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_score,"累计积分："+item.getScore());
        // The deadline string is shown as-is, with no label prefix, unlike the score above.
        helper.setText(R.id.tv_deadline,item.getDeadline());
    }
}
