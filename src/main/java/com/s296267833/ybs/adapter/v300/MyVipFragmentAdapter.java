/*
 * Binds member records to rows showing the name, accumulated points and expiry time, and gives
 * each row one of three background images, chosen by its position.
 */
package com.s296267833.ybs.adapter.v300;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.v300.netBean.NetUserMemberBean;

import java.util.List;

public class MyVipFragmentAdapter extends BaseQuickAdapter<NetUserMemberBean.DataBean,BaseViewHolder> {


    /**
     * The backgrounds repeat in this order; adding or removing entries changes the cycle length
     * used below.
     */
    private int[] backGroundResources = new int[]{
            R.mipmap.bg_item_vip_yellow,
            R.mipmap.bg_item_vip_blue,
            R.mipmap.bg_item_vip_red
    };

    public MyVipFragmentAdapter(int layoutResId, @Nullable List<NetUserMemberBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetUserMemberBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_score,"累计积分："+item.getIntegral());
        helper.setText(R.id.tv_deadline,"到期时间："+item.getEndTime());
        View rootView = helper.getConvertView();
        int position = helper.getAdapterPosition();
        // The modulo cycles the backgrounds: positions 0, 1, 2 and 3 get yellow, blue, red and
        // yellow again.
        rootView.setBackgroundResource(backGroundResources[position%backGroundResources.length]);
    }
}
