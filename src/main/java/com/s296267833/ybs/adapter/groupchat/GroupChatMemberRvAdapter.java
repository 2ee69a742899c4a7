/*
 * Shows group-chat members as a nickname plus an avatar. Avatars are circle-cropped at 200x200
 * pixels, cached on disk but not in memory, with icon_img shown on failure. Avatar taps are
 * registered as child clicks, so they reach the adapter's item-child-click listener and not a
 * plain item click.
 */
package com.s296267833.ybs.adapter.groupchat;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.groupchat.GroupMemberBean;

import java.util.List;

public class GroupChatMemberRvAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {
    public GroupChatMemberRvAdapter(int layoutResId, @Nullable List<GroupMemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
    helper.setText(R.id.tv_nickname,item.getNickname());
        // A new options object is built for every bind; override(200, 200) asks for a fixed decode
        // size whatever the view's size.
        RequestOptions mRequestOptions = new RequestOptions()
                .circleCrop()//转成圆型
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_img)
                .override(200, 200)
                .skipMemoryCache(true);
    Glide.with(mContext).load(item.getImgUrl()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.iv_img));
    helper.addOnClickListener(R.id.iv_img);//通常是setOnClickListener，表示给当前item添加点击事件
    }
}
