/*
 * Binds each NoVisibilePeopleBean to a row with a round avatar loaded by Glide and a user name.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.widget.CircleImageView;

import java.util.List;

public class NoVisiblePersonRvAdapter extends BaseQuickAdapter<NoVisibilePeopleBean, BaseViewHolder> {
    public NoVisiblePersonRvAdapter(int layoutResId, @Nullable List<NoVisibilePeopleBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NoVisibilePeopleBean item) {

        // A null avatar, an empty string or the literal text "null" all fall back to the bundled
        // default image.
        if(item.getUserImg()==null || item.getUserImg().equals("") || item.getUserImg().equals("null")){
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.default_img)).into((CircleImageView) helper.getView(R.id.cv_no_visible_user_img));
        }else {
            Glide.with(mContext).load(item.getUserImg()).into((CircleImageView) helper.getView(R.id.cv_no_visible_user_img));
        }
        // The same three empty cases show "未知" instead of a name.
        if (item.getUserName()==null || item.getUserName().equals("") || item.getUserName().equals("null")){
            helper.setText(R.id.tv_no_visible_user_name,"未知");
        }else {
            helper.setText(R.id.tv_no_visible_user_name,item.getUserName());
        }
    }
}
