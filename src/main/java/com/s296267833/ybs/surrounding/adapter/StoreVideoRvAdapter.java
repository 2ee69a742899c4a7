/*
 * A quick-adapter that shows a thumbnail for each business video. It shows the play icon and loads
 * an image from the video address with a query suffix added. No placeholder or error image is set,
 * so a failed load leaves the view empty.
 */
package com.s296267833.ybs.surrounding.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.bean.BusinessVideoBean;

import java.util.List;

public class StoreVideoRvAdapter extends BaseQuickAdapter<BusinessVideoBean, BaseViewHolder> {
    public StoreVideoRvAdapter(int layoutResId, @Nullable List<BusinessVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessVideoBean item) {
        ((ImageView) helper.getView(R.id.iv_play_video)).setVisibility(View.VISIBLE);
        // The suffix is added as plain text, so a null address produces a URL starting with
        // "null".
        String finalAddress = item.getVideoAddress()+"?vframe/png/offset/1";
        Glide.with(mContext)
                .load(finalAddress)
                .into((ImageView) helper.getView(R.id.xriv_pic));
    }
}
