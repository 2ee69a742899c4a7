/*
 * Filters a full list of neighbour entries by user name and shows the matches through a
 * BaseQuickAdapter. getFilter hands out one reusable SearchUserFilter. Its performFiltering builds
 * a new match list from the total list, and publishResults copies that list into the displayed
 * list and calls notifyDataSetChanged. convert then binds the name, the signature and the avatar
 * loaded with Glide for each visible item. The total list and the displayed list are both held by
 * reference from the constructor.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.support.annotation.Nullable;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.listitem.neighborCiecle.NeighbourFriendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现 Filterable 接口，内部类 SearchUserFilter 继承 Filter
 * performFiltering(CharSequence constraint) 返回筛选的结果
 * publishResults(CharSequence constraint, FilterResults results) 把结果显示到界面
 */
public class SearchNeighbourRvAdapter extends BaseQuickAdapter<NeighbourFriendItem, BaseViewHolder> implements Filterable {

    /**
     * Set in publishResults to where the query starts and ends inside a matched user name. After a
     * search they hold the values for the last match only.
     */
    int searchStartIndex;
    int searchLastIndex;
    private List<NeighbourFriendItem> mNeighbourFriendItemTotalList = new ArrayList<>();
    private List<NeighbourFriendItem> mSearchNeighbourFriendItemList = new ArrayList<>();
    private SearchUserFilter searchUserFilter;
    private boolean ifNotifyData = false;

    public SearchNeighbourRvAdapter(int layoutResId, @Nullable List<NeighbourFriendItem> searchNeighbourFriendItemList, List<NeighbourFriendItem> totalNeighbourFriendItemList) {
        super(layoutResId, searchNeighbourFriendItemList);
        // The same list object is given to the superclass and kept here, and publishResults
        // refills it in place rather than replacing it.
        this.mSearchNeighbourFriendItemList = searchNeighbourFriendItemList;
        this.mNeighbourFriendItemTotalList = totalNeighbourFriendItemList;

    }

    @Override
    protected void convert(BaseViewHolder helper, NeighbourFriendItem item) {


        try {

            // Both branches bind the same three views, so ifNotifyData does not change what a row
            // shows. Any exception during binding is printed and leaves the row partly filled.
            if (ifNotifyData) {

                helper.setText(R.id.tv_user_name, item.getUserName());
                helper.setText(R.id.tv_user_sign, item.getUserSign());
                Glide.with(mContext).load(item.getUserImg()).into((ImageView) helper.getView(R.id.iv_user_img));

            } else {

                helper.setText(R.id.tv_user_name, item.getUserName());
                helper.setText(R.id.tv_user_sign, item.getUserSign());
                Glide.with(mContext).load(item.getUserImg()).into((ImageView) helper.getView(R.id.iv_user_img));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and reused after that, so repeated searches share
        // one instance.
        if (searchUserFilter == null) {
            searchUserFilter = new SearchUserFilter();
        }
        return searchUserFilter;
    }

    class SearchUserFilter extends Filter {

        //执行筛选                             用户输入的数据        返回筛选的结果
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<NeighbourFriendItem> filteredList = new ArrayList<>();
            // An empty or null query gives an empty result, so clearing the search box empties the
            // list instead of showing everyone.
            if (constraint == null || constraint.length() == 0) {
                //当输入为空时清空结果
                filteredList.clear();
                results.values = filteredList;
                results.count = filteredList.size();
            } else {
                //当输入不为空进行筛选
                //清空
                filteredList.clear();
                //遍历,  用户名包含输入内容就加入结果
                for (NeighbourFriendItem p : mNeighbourFriendItemTotalList) {
                    // Matching is a case-sensitive substring test and needs a non-null user name.
                    // For example, "an" matches "Wang" and "Lan" but not "Anna".
                    if (p.getUserName().contains(constraint)) {
                        filteredList.add(p);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        //把筛选到的值显示出来
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is a new list built in performFiltering; copy it into the shared
            // instance on the UI thread.
            mSearchNeighbourFriendItemList.clear();
            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the displayed list is only touched here.
            mSearchNeighbourFriendItemList.addAll((List<NeighbourFriendItem>) results.values);

            ifNotifyData = true;

            // The loop only runs when there are matches, and matches only exist for a non-empty
            // query, so constraint is never null here. For "Wang" and "an", start is 1 and last is
            // 3.
            for (int i = 0; i < mSearchNeighbourFriendItemList.size(); i++) {
                String userName = mSearchNeighbourFriendItemList.get(i).getUserName();

                searchStartIndex = userName.indexOf(constraint.toString());
                searchLastIndex = searchStartIndex + constraint.length();

            }

            // Everything is redrawn because the whole list contents were replaced.
            notifyDataSetChanged();
        }
    }
}
