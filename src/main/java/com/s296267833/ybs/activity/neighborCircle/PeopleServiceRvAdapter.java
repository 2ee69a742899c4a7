/*
 * Binds each message row's time, type and content text, and shows the detail row only for one
 * specific type. Clicks on the delete icon and the detail row are registered as child clicks, so
 * the owner handles them through the adapter's child-click listener rather than the item listener.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

public class PeopleServiceRvAdapter extends BaseQuickAdapter<PeopleServiceRvItem, BaseViewHolder> {

    private List<PeopleServiceRvItem> mDatas;

    public PeopleServiceRvAdapter(int layoutResId, @Nullable List<PeopleServiceRvItem> data) {
        super(layoutResId, data);
        this.mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleServiceRvItem item) {
        LinearLayout view = helper.getView(R.id.ll_show_msg_time);
        TextView tvShowTime = helper.getView(R.id.tv_show_msg_time);
        TextView tvShowMsgType = helper.getView(R.id.tv_msg_type);
        ImageView ivDeleteMsg = helper.getView(R.id.iv_delete_msg);
        TextView tvMsgContent = helper.getView(R.id.tv_msg_content);
        RelativeLayout rlLookDec = helper.getView(R.id.rl_look_msg_dec);



        tvShowTime.setText(item.getMsgTime());
        tvShowMsgType.setText(item.getMsgType());

        // Only the exact type text 提现失败 shows the detail row. Every other type sets it to GONE, so
        // a recycled row never keeps it visible.
        if(item.getMsgType().equals("提现失败")){
            rlLookDec.setVisibility(View.VISIBLE);
        }
        else {
            rlLookDec.setVisibility(View.GONE);
        }

        tvMsgContent.setText(item.getMsgDec());

        // Registers both views for child clicks so the owner can tell a delete tap from a detail
        // tap by view id.
        helper.addOnClickListener(R.id.iv_delete_msg);
        helper.addOnClickListener(R.id.rl_look_msg_dec);

    }
}
