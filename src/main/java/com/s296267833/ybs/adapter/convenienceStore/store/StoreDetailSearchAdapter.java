/*
 * Backs a RecyclerView of search results that reuse the store product row layout.
 * onCreateViewHolder inflates a row and caches its views in MyViewHolder. onBindViewHolder fills
 * those views from the bean at the given position and reattaches minus and plus handlers. The
 * handlers hand the holder to the OnClickListener set via setmListener. Unlike
 * StoreDetailRvAdapter, the subtitle comes from getDetaile, clicks have no fast-click check, the
 * image has no handler and there is no recommend badge.
 */
package com.s296267833.ybs.adapter.convenienceStore.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.List;

/**
 * 搜索的适配器
 */

public class StoreDetailSearchAdapter extends RecyclerView.Adapter<StoreDetailSearchAdapter.MyViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<RecommendBean> mBeans;
    private Context mContext;
    private OnClickListener mListener;

    public void setmListener(OnClickListener mListener) {

        this.mListener = mListener;
    }

    public StoreDetailSearchAdapter(List<RecommendBean> recommendBeans, Context context) {
        mBeans = recommendBeans;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.rv_item_store_detail,parent,false);
        return new MyViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RecommendBean recommendBean = mBeans.get(position);
        holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.img.setAdjustViewBounds(true);
        // An empty thumbnail string falls back to the load_error image; any other value is passed
        // to Glide.
        if("".equals(recommendBean.getThumbnail()))
        {
            Glide.with(mContext).load(R.mipmap.load_error).into(holder.img);
        }
        else {
            Glide.with(mContext).load(recommendBean.getThumbnail()).into(holder.img);
        }
        holder.title.setText(recommendBean.getName());
        // Shows the detail text, not the comment text used by the store list.
        holder.subTitle.setText(recommendBean.getDetaile());
        holder.price.setText("￥"+recommendBean.getPrice());
        holder.sub.setImageResource(R.mipmap.icon_sub);
        holder.plus.setImageResource(R.mipmap.icon_plus);

        holder.sum.setText(recommendBean.getAmount()+"");

        setOnListener(holder);
    }

    /**
     * Runs on each bind and replaces the handlers left by this holder's previous bind; a click
     * while no listener is set does nothing.
     */
    private void setOnListener(final MyViewHolder holder)
    {
        holder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mListener!=null)
                {
                    mListener.onSubClick(holder);
                }
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mListener!=null)
                {
                    mListener.onPlusClick(holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mBeans!=null)?mBeans.size():0;
    }

    public interface OnClickListener
    {
        void onSubClick(MyViewHolder holder);
        void onPlusClick(MyViewHolder holder);
    }

    /**
     * Finds the row's views once, at creation; sub and plus are public, while the other fields are
     * visible only inside this package.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView title;
        TextView subTitle;
        TextView price;
        public ImageView sub;
        TextView sum;
        public ImageView plus;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_goods_img);
            title = itemView.findViewById(R.id.tv_store_title);
            subTitle = itemView.findViewById(R.id.tv_store_subtitle);
            price = itemView.findViewById(R.id.tv_store_price);
            sub = itemView.findViewById(R.id.iv_store_sub);
            sum = itemView.findViewById(R.id.tv_store_sum);
            plus = itemView.findViewById(R.id.iv_store_plus);
        }
    }
}
