/*
 * Renders each neighbor-circle row with the circle's image cropped to a circle, its name and its
 * address. It also registers the row's tv_data child for child clicks, so the hosting screen can
 * handle that button apart from taps on the whole row.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.listitem.neighborCiecle.ChooseNeighborCircleRvItem;

import java.util.List;

public class NeighborCirclesAdapter extends BaseQuickAdapter<ChooseNeighborCircleRvItem, BaseViewHolder> {

    private List<ChooseNeighborCircleRvItem> mDatas;

    public NeighborCirclesAdapter(int layoutResId, @Nullable List<ChooseNeighborCircleRvItem> data) {
        super(layoutResId, data);
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseNeighborCircleRvItem item) {
        // mContext comes from BaseQuickAdapter. The same small icon is shown while the image loads
        // and when loading fails.
        Glide.with(mContext).load(item.getCircleImg())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_img_small)
                        .error(R.mipmap.icon_img_small)
                        .circleCrop()).into((ImageView) helper.getView(R.id.iv_neighbor_circle_img));
        helper.setText(R.id.tv_name, item.getCircleName());
        helper.setText(R.id.tv_address, item.getCircleAddress());
        // Taps on this view reach the adapter's OnItemChildClickListener, not its
        // OnItemClickListener.
        helper.addOnClickListener(R.id.tv_data);
    }

}
