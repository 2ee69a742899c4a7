/*
 * Shows a friend list in which letter-header rows (type 1) are interleaved with user rows (type
 * 2), and supports filtering through Filterable. convert dispatches on the view type; user rows
 * fall back to fixed text or a default avatar when a field is missing. The filter snapshots the
 * list on first use and publishes its result by replacing both its own list and the base adapter's
 * data before a full refresh.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.listitem.neighborCiecle.NeighbourFriendItem;

import java.util.ArrayList;
import java.util.List;

public class FriendListRvAdapter extends BaseMultiItemQuickAdapter<NeighbourFriendItem, BaseViewHolder> implements Filterable {
    private List<NeighbourFriendItem> mDatas;
    /**
     * Snapshot of the full list taken on the first filtering; later filters read from it, so one
     * result never narrows the next filter.
     */
    private ArrayList<NeighbourFriendItem> mOriginalValues;
    private final Object mLock = new Object();
    private Context context;
    private MyFilter myFilter;

    public FriendListRvAdapter(List<NeighbourFriendItem> data) {
        super(data);
        mDatas = data;
        // Each item reports its type through the multi-item base class, and these calls map type 1
        // and type 2 to their layouts.
        addItemType(1, R.layout.first_letter_text);
        addItemType(2, R.layout.letter_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeighbourFriendItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                setFirstLetter(helper, item);
                break;
            case 2:
                setUserList(helper, item);
                break;
        }
    }

    private void setUserList(BaseViewHolder helper, NeighbourFriendItem item) {
        // Null, empty and the literal text "null" all count as missing, so a name serialized as
        // "null" shows the fallback text.
        if (item.getUserName() != null && !item.getUserName().equals("") && !item.getUserName().equals("null")) {
            helper.setText(R.id.tv_user_name, item.getUserName());
        } else {
            helper.setText(R.id.tv_user_name, "\u672a\u77e5");
        }
        if (item.getUserSign() != null && !item.getUserSign().equals("") && !item.getUserSign().equals("null")) {
            helper.setText(R.id.tv_user_sign, item.getUserSign());
        } else {
            helper.setText(R.id.tv_user_sign, "\u8fd9\u4e2a\u4eba\u5f88\u61d2\uff0c\u6682\u65f6\u6ca1\u6709\u7b7e\u540d");
        }
        // Besides the missing-value cases, one fixed marker string also selects the default
        // avatar; both paths crop the image to a circle.
        if (item.getUserImg() != null && !item.getUserImg().equals("") && !item.getUserImg().equals("null") && !item.getUserImg().equals("\u65b0\u7528\u6237")) {
            //加载用户头像
            Glide.with(mContext).load(item.getUserImg())
                    .apply(new RequestOptions().circleCrop())
                    .into((ImageView) helper.getView(R.id.iv_user_img));
        } else {
            Glide.with(mContext).load(R.mipmap.default_img).apply(new RequestOptions().circleCrop())
                    .into((ImageView) helper.getView(R.id.iv_user_img));
        }
    }

    private void setFirstLetter(BaseViewHolder helper, NeighbourFriendItem item) {
        helper.setText(R.id.tv_first_letter, item.getUserNmaeFirstLetter());
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so the snapshot logic runs against one filter
        // instance.
        if(myFilter == null){
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    class MyFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            //第一次过滤，需要给mOriginalValues赋值
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(mDatas);
                }
            }

            // A null or empty prefix returns a fresh copy of the snapshot, restoring the full list
            // without handing out the snapshot itself.
            if (prefix == null || prefix.length() == 0) {
                //当过滤条件为空时，恢复原始的值
                ArrayList<NeighbourFriendItem> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<NeighbourFriendItem> values = mOriginalValues;
                int count = values.size();
                ArrayList<NeighbourFriendItem> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    NeighbourFriendItem item = values.get(i);
                    //do nothing
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering always stores an ArrayList in results.values, so this cast holds.
            mDatas = (List<NeighbourFriendItem>) results.values;
            // The list shows the result, an empty one too.
            mData = mDatas;
            // Full refresh, because the whole backing list has been swapped.
            notifyDataSetChanged();
        }
    }
}
