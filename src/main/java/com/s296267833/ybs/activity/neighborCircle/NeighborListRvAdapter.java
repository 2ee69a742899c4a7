/*
 * Fills each row of a neighbor list from a NeighborListRvItem: avatar, name, signature, sex icon
 * and a horizontal list of labels. convert treats null, empty and the literal text "null" as
 * missing for most fields, and shows a placeholder image or text in their place. The labels are a
 * comma-separated string. setAdapter splits it into a new list and puts it into the row's nested
 * RecyclerView through a MyNeighbourLabelRvAdapter. The fields rvShowLabel and mDatas are
 * overwritten on every row, and setAdapter depends on convert setting rvShowLabel just before
 * calling it.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.neighborCircle.MyNeighbourLabelRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class NeighborListRvAdapter extends BaseQuickAdapter<NeighborListRvItem,BaseViewHolder>{
    /**
     * Points at the label list of the row being bound; it is valid only within one convert call.
     */
    private RecyclerView rvShowLabel;
    private List<String> mDatas;

    public NeighborListRvAdapter(int layoutResId, @Nullable List<NeighborListRvItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeighborListRvItem item) {
        // A missing avatar loads the small placeholder icon without the circle crop used for real
        // avatars.
        if(item.getUserHeader() == null || item.getUserHeader().equals("null") || item.getUserHeader().equals("")){
            Glide.with(mContext).load(R.mipmap.icon_img_small).into((ImageView) helper.getView(R.id.iv_user_img));
        }else{
            Glide.with(mContext).load(item.getUserHeader()).apply(new RequestOptions().circleCrop()).into((ImageView)helper.getView(R.id.iv_user_img));
        }
        // An empty or null name shows a fixed placeholder, but the text "null" is shown as it
        // stands.
        if(item.getUserName() != null && !item.getUserName().equals("")) {
            helper.setText(R.id.tv_list_user_name, item.getUserName());
        }else{
            helper.setText(R.id.tv_list_user_name, "未知");
        }
        if(item.getUserSignature() != null && !item.getUserSignature().equals("") && !item.getUserSignature().equals("null")){
            helper.setText(R.id.tv_user_sgin,item.getUserSignature());
        }else{
            helper.setText(R.id.tv_user_sgin,"这个人很懒，什么都没写");
        }
        // Only "1", "2" and "0" set an icon. Any other value, or an empty one, leaves the icon
        // empty.
        Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_sex));
        helper.setImageDrawable(R.id.iv_sex, null);
        if(item.getUserSex() != null && !item.getUserSex().equals("")) {
            if (item.getUserSex().equals("1")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.sex_male)).into((ImageView) helper.getView(R.id.iv_sex));
            } else if (item.getUserSex().equals("2")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.sex_female)).into((ImageView) helper.getView(R.id.iv_sex));
            } else if (item.getUserSex().equals("0")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.sex_bm)).into((ImageView) helper.getView(R.id.iv_sex));
            }
        }
        // Must be assigned before setAdapter runs, since that method works on this field.
        rvShowLabel = helper.getView(R.id.rv_show_label);
        // A null label or "null" skips setAdapter and hides the label list.
        if(item.getUserLable() != null && !item.getUserLable().equals("null")){
            setAdapter(item.getUserLable());
        }else{
            rvShowLabel.setVisibility(View.GONE);
        }
    }

    private void setAdapter(String label) {
        // A new horizontal layout manager is set on each bind of the row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShowLabel.setLayoutManager(manager);
        // Split drops trailing empty parts, so "a,b," gives two labels, while "a,,b" keeps an
        // empty middle label.
        String[] separated = label.split(",");
        if(label.equals("")){
            rvShowLabel.setVisibility(View.GONE);
        }else {
            // A new list for each row keeps rows from sharing label data.
            mDatas = new ArrayList<>();
            rvShowLabel.setVisibility(View.VISIBLE);
            for (int i = 0; i < separated.length; i++) {
                mDatas.add(separated[i]);
            }
            // Each bind makes a new inner adapter holding just this row's labels.
            MyNeighbourLabelRvAdapter myNeighbourLabelRvAdapter = new MyNeighbourLabelRvAdapter(R.layout.neighbour_label_item, mDatas);
            rvShowLabel.setAdapter(myNeighbourLabelRvAdapter);
        }
    }
}
