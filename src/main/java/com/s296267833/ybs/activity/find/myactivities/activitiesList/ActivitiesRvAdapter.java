/*
 * Binds each activity item to a recycled row view: its texts, a participant count phrase, a strip
 * of round avatars, and a background that cycles by position. Glide loads each avatar into a
 * freshly created ImageView, and uses a bundled default picture when the URL piece is blank.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

public class ActivitiesRvAdapter extends BaseQuickAdapter<ActivitiesListRvItem, BaseViewHolder> {

    public ActivitiesRvAdapter(int layoutResId, @Nullable List<ActivitiesListRvItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesListRvItem item) {
        helper.setText(R.id.tv_activities_name, item.getActivitiesName());
        helper.setText(R.id.tv_activities_type, item.getActivitiesType());
        helper.setText(R.id.tv_activities_state, item.getActivitiesState());
        helper.setText(R.id.tv_activities_start_time, item.getActivitiesStartTime());
        helper.setText(R.id.tv_activities_end_time, item.getActivitiesEndTime());
        helper.setText(R.id.tv_activities_address, item.getActivitiesAddress());
        int people = item.getActivitiesPeopleNum();
        // Counts of four or fewer show the plain number. Above four the number gets a prefix so it
        // reads as an open-ended count, e.g. 7 gives "等7人参加".
        if (people <= 4) {
            helper.setText(R.id.tv_activities_people_num, people + "人参加");
        } else {
            helper.setText(R.id.tv_activities_people_num, "等" + people + "人参加");
        }

        LinearLayout llShowActivitiesUserImg = helper.getView(R.id.ll_show_activities_user_img);
        // The image string must be non-null or split throws. The fragment fills it from the JSON
        // "url" field.
        String[] userImgList = item.getActivitiesPeopleImg().split(",");
        // Rows are recycled, so the avatars from the previous binding are removed before new ones
        // are added.
        llShowActivitiesUserImg.removeAllViews();
        int forLength;
        // With four or fewer participants the last comma piece is skipped. For example, "a,b,c"
        // with people 3 draws two avatars, and with people 6 draws all three. An empty string
        // splits into one piece, so the first case draws no avatars.
        if (people <= 4) {
            forLength = userImgList.length - 1;
        } else {
            forLength = userImgList.length;
        }
        for (int i = 0; i < forLength; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) mContext.getResources()
                    .getDimension(R.dimen.dp_30), (int) mContext.getResources().getDimension(R.dimen.dp_30));
            params.setMargins(0, 0, 5, 0);
            imageView.setLayoutParams(params);

            if (userImgList[i] == null || userImgList[i].equals("") || userImgList[i].equals("null")) {
                Glide.with(mContext).load(R.mipmap.default_img).apply(new RequestOptions().circleCrop()).into(imageView);
            } else {
                Glide.with(mContext).load(userImgList[i]).apply(new RequestOptions().circleCrop()).into(imageView);
            }
            llShowActivitiesUserImg.addView(imageView);
        }

        LinearLayout linearLayout = helper.getView(R.id.ll_total);
        // Backgrounds rotate with position modulo 3: rows 0, 3, 6 share the first image and rows
        // 1, 4, 7 share the second.
        if (helper.getPosition() % 3 == 0) {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.publish_activities_item_one_bg));
        } else if (helper.getPosition() % 3 == 1) {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.publish_activities_item_two_bg));
        } else if (helper.getPosition() % 3 == 2) {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.publish_activities_item_three_bg));
        }
    }
}
