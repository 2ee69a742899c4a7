/*
 * Renders a list of service codes as cells that each show an icon and a label, with
 * BaseQuickAdapter creating and recycling the rows from the layout passed in. For each string
 * item, convert checks it against the six codes "1" to "6", loads a fixed mipmap into the
 * iv_service image through Glide and writes the matching label into tv_service.
 */
package com.s296267833.ybs.surrounding.adapter.detail;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

public class ProviderServiceRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The layout given must contain views with ids iv_service and tv_service, because convert
     * looks both up on every bind.
     */
    public ProviderServiceRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivService = helper.getView(R.id.iv_service);
        TextView tvService = helper.getView(R.id.tv_service);
        // Example: item "3" loads the fth_zb_wifi icon and sets the text WiFi. Matching is by
        // exact string, so "03" or " 3" falls to default, which sets neither view. A null item
        // throws NullPointerException at this switch.
        switch (item) {
            case "1":
                Glide.with(mContext).load(R.mipmap.fth_zb_swiping_card).into(ivService);
                tvService.setText("刷卡");
                break;
            case "2":
                Glide.with(mContext).load(R.mipmap.icon_fapiao).into(ivService);
                tvService.setText("发票");
                break;
            case "3":
                Glide.with(mContext).load(R.mipmap.fth_zb_wifi).into(ivService);
                tvService.setText("WiFi");
                break;
            case "4":
                Glide.with(mContext).load(R.mipmap.icon_baojian).into(ivService);
                tvService.setText("包间");
                break;
            case "5":
                Glide.with(mContext).load(R.mipmap.fth_zb_parking).into(ivService);
                tvService.setText("停车");
                break;
            case "6":
                Glide.with(mContext).load(R.mipmap.icon_baby_car).into(ivService);
                tvService.setText("宝宝椅");
                break;
            default:
                break;
        }

    }
}
