/*
 * Renders a vertical timeline of TimeAxisItem rows through BaseQuickAdapter. The first row uses
 * the highlight color and orange dot and has no connector above it. Later rows are grey with a
 * white dot. The last row hides its lower connector, so the line runs only between dots. Text
 * fields are filled only when they hold real text.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

public class TimeAxisRvAdapter extends BaseQuickAdapter<TimeAxisItem, BaseViewHolder> {

    /**
     * The list passed to the constructor, used only to tell which row is last.
     */
    private List<TimeAxisItem> mDatas;
    public TimeAxisRvAdapter(int layoutResId, @Nullable List<TimeAxisItem> data) {
        super(layoutResId, data);
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeAxisItem item) {
        ImageView imageView = helper.getView(R.id.iv_circle);
        TextView tvInfoTitle = helper.getView(R.id.tv_info_title);
        TextView tvInfoContent = helper.getView(R.id.tv_info_content);
        TextView tvInfoTime = helper.getView(R.id.tv_info_time);
        View viewTop = helper.getView(R.id.view_top);
        View viewBottom = helper.getView(R.id.view_bottom);

        // Rows are recycled, so both branches set color, dot and top visibility; otherwise a
        // reused holder would keep the first row's look.
        if (helper.getPosition() == 0) {
            tvInfoTitle.setTextColor(mContext.getResources().getColor(R.color.ffa400));
            tvInfoContent.setTextColor(mContext.getResources().getColor(R.color.ffa400));
            tvInfoTime.setTextColor(mContext.getResources().getColor(R.color.ffa400));
            imageView.setImageResource(R.mipmap.circle_ffa400);
            viewTop.setVisibility(View.INVISIBLE);
        } else {
            tvInfoTitle.setTextColor(mContext.getResources().getColor(R.color.three_9e));
            tvInfoContent.setTextColor(mContext.getResources().getColor(R.color.three_9e));
            tvInfoTime.setTextColor(mContext.getResources().getColor(R.color.three_9e));
            imageView.setImageResource(R.mipmap.circle_white);
            viewTop.setVisibility(View.VISIBLE);
        }
        // Null, empty and the literal text "null" all count as missing. A missing title or time
        // leaves the view's current text in place, while missing content hides its view.
        if (item.getTitle() != null && !item.getTitle().equals("") && !item.getTitle().equals("null")) {
            tvInfoTitle.setText(item.getTitle());
        }

        if (item.getContent() != null && !item.getContent().equals("") && !item.getContent().equals("null")) {
            tvInfoContent.setVisibility(View.VISIBLE);
            tvInfoContent.setText(item.getContent());
        } else {
            tvInfoContent.setVisibility(View.GONE);
        }
        if (item.getTime() != null && !item.getTime().equals("") && !item.getTime().equals("null")) {
            tvInfoTime.setText(item.getTime());
        }

        // Example: with 3 items, position 2 gives 2+1 == 3, so only that row hides the connector
        // below it.
        if ((helper.getPosition()+1) == mDatas.size()) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }


    }
}
