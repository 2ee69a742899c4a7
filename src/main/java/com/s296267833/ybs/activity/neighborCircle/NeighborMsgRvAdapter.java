/*
 * Fills each neighbor-message list row from a NeighborMsgRvItem: the sender's avatar is loaded as
 * a circle with a fallback icon, the name and message text are Base64-decoded into the text views,
 * the send time is shown relative to today, and an unread-count badge is shown or hidden.
 * BaseQuickAdapter calls convert for each row it binds, so every view in the row is set again each
 * time.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.listitem.neighborCiecle.NeighborMsgRvItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NeighborMsgRvAdapter extends BaseQuickAdapter<NeighborMsgRvItem, BaseViewHolder> {


    public NeighborMsgRvAdapter(int layoutResId, @Nullable List<NeighborMsgRvItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeighborMsgRvItem item) {

        Glide.with(mContext).load(item.getUserHeader()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.icon_img_small).
                error(R.mipmap.icon_img_small)).into((ImageView) helper.getView(R.id.iv_neighbor_msg_user_header));

        // Name and content must be valid Base64. The decoded bytes become a String in the platform
        // default charset.
        String name = new String(Base64.decode(item.getUserName(), Base64.DEFAULT));
        helper.setText(R.id.tv_msg_user_name, name);
        String con = new String(Base64.decode(item.getMsgContent(), Base64.DEFAULT));
        helper.setText(R.id.tv_msg_content, con);

        if (item.getMsgTime() != null) {
            try {
                // msgTime must be a decimal count of epoch milliseconds. Only ParseException is
                // caught below.
                Date d = new Date(Long.valueOf(item.getMsgTime()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowTime = sdf.format(d);
                String msgTime = sdf.format(new Date());
                // Both dates are formatted to yyyy-MM-dd and parsed back, which cuts them to local
                // midnight. The difference therefore counts calendar days: a message sent at 23:50
                // yesterday and read at 00:10 today gives days = 1.
                long s = sdf.parse(nowTime).getTime();
                long n = sdf.parse(msgTime).getTime();
                int days = (int) ((n - s) / (1000 * 60 * 60 * 24));//获取相差天数
                if (days == 0) {
                    int mimutes = d.getMinutes();
                    int hour = d.getHours();
                    // Minutes below 10 get a leading zero while the hour is never padded, so 9
                    // hours and 5 minutes shows as 9:05.
                    if (mimutes >= 10) {
                        helper.setText(R.id.tv_show_msg_time, hour + ":" + mimutes);
                    } else {
                        helper.setText(R.id.tv_show_msg_time, hour + ":0" + mimutes);
                    }
                } else if (days == 1) {
                    helper.setText(R.id.tv_show_msg_time, "昨天");
                } else {
                    // Date.getMonth is zero-based, so March gives 2 and is shown as 3月.
                    int month = d.getMonth() + 1;
                    int day = d.getDate();
                    helper.setText(R.id.tv_show_msg_time, month + "月" + day + "日");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        String num = item.getMsgNum();
        // An empty count hides the badge and 0 hides it too. Values 1 to 99 show the number on a
        // round background. Any other value shows "99+" on an oval background. The count must be
        // numeric, because Integer.valueOf throws otherwise.
        if (!num.equals("")) {
            int m = Integer.valueOf(num);
            if (m == 0) {
                helper.getView(R.id.tv_num).setVisibility(View.GONE);
            } else if (m > 0 && m < 100) {
                helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_num, num);
                helper.getView(R.id.tv_num).setBackgroundResource(R.drawable.bg_circle_red);
            } else {
                helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_num, "99+");
                helper.getView(R.id.tv_num).setBackgroundResource(R.drawable.bg_oval_circle_red);
            }
        } else {
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
        }
    }
}
