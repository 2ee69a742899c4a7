/*
 * Feeds a RecyclerView with one avatar image for each friend in the contacts list, loaded from its
 * icon URL or from a default image. The list is held by reference and can be swapped with
 * setContacts. Of the inflated layout, only the iv_header view is bound.
 */
package com.s296267833.ybs.adapter.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.event.NeighborFriends;
import com.s296267833.ybs.util.LogUtils;

import java.util.List;

/**
 * 邻里好友列表的适配器
 */
public class HListEventNeighborFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    //数据源
    private List<NeighborFriends> contacts;
    private int layout; //item的资源

    public static interface ItemRbI {
        public void itemOnclick(int position, boolean select);
    }

    private ItemRbI itemRbI;

    public ItemRbI getItemRbI() {
        return itemRbI;
    }

    public void setItemRbI(ItemRbI itemRbI) {
        this.itemRbI = itemRbI;
    }

    public HListEventNeighborFriendAdapter(Context context, List<NeighborFriends> contacts, int layout) {
        this.context = context;
        this.contacts = contacts;
        this.layout = layout;
    }


    public List<NeighborFriends> getContacts() {
        return contacts;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must trigger a refresh
     * for the change to show.
     */
    public void setContacts(List<NeighborFriends> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position as the view type gives every row its own type, so RecyclerView
        // does not hand a holder made for one position to another, and onCreateViewHolder runs for
        // each new position.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建一个view，将item的布局放进去
        View view = View.inflate(context, layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final NeighborFriends c = contacts.get(position);
        ImageView ivHeader = myViewHolder.itemView.findViewById(R.id.iv_header);
        // A null or empty icon URL shows the default image without a crop, and a failed load shows
        // it as well; loaded URLs are also written to the log.
        if (c.getIco() != null && !"".equals(c.getIco())) {
            Glide.with(context)
                    .load(c.getIco())
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_img)
                            .circleCrop()
                    ).into(ivHeader);
            LogUtils.i(c.getIco());
        } else {
            Glide.with(context)
                    .load(R.mipmap.default_img)
                    .into(ivHeader);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Holds only the item view; child views are looked up with findViewById on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
