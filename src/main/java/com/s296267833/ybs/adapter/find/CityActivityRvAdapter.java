/*
 * Fills a RecyclerView with city activities, binding each item only by loading its image URL with
 * Glide into iv_city_activity. The layout is whatever resource id the caller passes, and it must
 * contain that view.
 */
package com.s296267833.ybs.adapter.find;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.myactivities.activitiesList.CityActivitiesRvItem;

import java.util.List;

public class CityActivityRvAdapter extends BaseQuickAdapter<CityActivitiesRvItem,BaseViewHolder> {
    public CityActivityRvAdapter(int layoutResId, @Nullable List<CityActivitiesRvItem> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CityActivitiesRvItem item) {
        Glide.with(mContext).load(item.getCityActivitiesImg()).into((ImageView)helper.getView(R.id.iv_city_activity));
    }
}
