/*
 * Shows past search entries as rows, each with the goods name and a delete icon. Pressing the icon
 * reports the row's position to the ItemDeleteI callback set by the caller. Removing the entry and
 * refreshing the list are left to that callback, because the adapter itself never changes the
 * list.
 */
package com.s296267833.ybs.adapter.convenienceStore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.store2.SearchGoodsBean;

import java.util.List;

public class SearchGoodsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<SearchGoodsBean> contacts;
    private int layout;
    private ItemDeleteI itemRbI;

    public SearchGoodsHistoryAdapter.ItemDeleteI getItemDeleteI() {
        return itemRbI;
    }

    public void setItemDeleteI(SearchGoodsHistoryAdapter.ItemDeleteI itemRbI) {
        this.itemRbI = itemRbI;
    }

    public SearchGoodsHistoryAdapter(Context context, List<SearchGoodsBean> contacts, int layout) {
        this.context = context;
        this.contacts = contacts;
        this.layout = layout;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView therefore reuses
        // a holder only for the same position and never moves one to a different row.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_ attributes on the layout file's
        // root do not take effect.
        View view = View.inflate(context, layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        SearchGoodsBean c = contacts.get(position);
        TextView mTvContent=holder.itemView.findViewById(R.id.tv_content);
        ImageView mIvDelete=holder.itemView.findViewById(R.id.iv_delete);
        mTvContent.setText(c.getGoodsName());
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRbI != null) {
                    // The position is the one captured when the row was last bound. Nothing
                    // happens if no callback has been set.
                    itemRbI.itemOnclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemDeleteI {
        void itemOnclick(int pos);
    }
}
