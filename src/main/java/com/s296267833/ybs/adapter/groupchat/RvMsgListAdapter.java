package com.s296267833.ybs.adapter.groupchat;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.groupchat.GroupChatMsgListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RvMsgListAdapter extends BaseQuickAdapter<GroupChatMsgListBean, BaseViewHolder> {

    public RvMsgListAdapter(int layoutResId, @Nullable List<GroupChatMsgListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void convert(BaseViewHolder helper, GroupChatMsgListBean item) {
        //设置头像
        if (!TextUtils.isEmpty(item.getImg()) && item.getImg().startsWith("http")) {
            Glide.with(mContext).load(item.getImg()).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()).into(((ImageView)helper.getView(R.id.iv_img)));
        } else {
            Glide.with(mContext).load(R.mipmap.default_img).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()).into(((ImageView)helper.getView(R.id.iv_img)));
        }

        //设置标题
        helper.setText(R.id.tv_nickname, item.getActivity_name());

        /*0:空 1,文本 2附件图片 3附件语音 4附件视频*/
        int type = Integer.valueOf(item.getContent_type());
        //设置最后一个消息信息
        if (type == 0) {
            helper.setText(R.id.tv_last_msg, "");
        } else if (type == 1) {
            String con = new String(Base64.decode(item.getContent(), Base64.DEFAULT));
            helper.setText(R.id.tv_last_msg, con);
        } else if (type == 2) {
            helper.setText(R.id.tv_last_msg, "[图片]");
        } else if (type == 3) {
            helper.setText(R.id.tv_last_msg, "[语音]");
        } else if (type == 4) {
            helper.setText(R.id.tv_last_msg, "[视频]");
        }

        if (type == 0) {
            helper.setText(R.id.tv_time, "");
        } else {
            //时间设置
            if (item.getNewaddtime() != null) {
                try {
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String fromDate = simpleFormat.format(simpleFormat.parse(item.getNewaddtime()));
                    String toDate = simpleFormat.format(new Date());

                    long from = simpleFormat.parse(fromDate).getTime();
                    long to = simpleFormat.parse(toDate).getTime();
                    int days = (int) ((to - from) / (1000 * 60 * 60 * 24));
                    if (days == 0) {
                        int mimutes=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getNewaddtime()).getMinutes();
                        helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getNewaddtime()).getHours() + ":" + (String.valueOf(mimutes).length()>1?mimutes:("0" + String.valueOf(mimutes))));
                    } else if (days == 1) {
                        helper.setText(R.id.tv_time, "昨天");
                    } else {
                        helper.setText(R.id.tv_time, (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getNewaddtime()).getMonth()+1) + "月" + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getNewaddtime()).getDate()) + "日");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        View line = helper.getView(R.id.view_line);
        if ((getItemCount() - 1) == helper.getLayoutPosition()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        //设置未读信息数量
        String num = item.getIsread_size();
        int m = Integer.valueOf(num);
        if (m == 0) {
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
        } else if (m > 0 && m < 100) {
            helper.setText(R.id.tv_num, num);
            helper.getView(R.id.tv_num).setBackgroundResource(R.drawable.bg_circle_red);
        } else {
            helper.setText(R.id.tv_num, "99+");
            helper.getView(R.id.tv_num).setBackgroundResource(R.drawable.bg_oval_circle_red);
        }
    }
}
