/*
 * A RecyclerView adapter that shows one row per business: a rounded logo, name, opening time,
 * address and an "entered" tag. Each position is given its own view type, so onCreateViewHolder
 * receives the position as its type argument. The click listener that reports that position is
 * attached when the view is created. For this reason setOnItemClickListener must be called before
 * the RecyclerView first creates its views, or those rows get no click handler.
 */
package com.s296267833.ybs.surrounding.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.bean.BusinessInfoBean;
import com.s296267833.ybs.surrounding.widget.MyRoundRectImageView;

import java.util.List;

public class BusinessInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The row-click callback. It is read only in onCreateViewHolder, so setting it later has no
     * effect on rows already created.
     */
    private OnItemClickListener shopListFramentI;


    class MyViewHolder extends RecyclerView.ViewHolder {
        private MyRoundRectImageView logo;
        private TextView shopName;
        private TextView time;
        private TextView site;
        private TextView tvEnterMerchant;

        public MyViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.xciv_logo);
            // Sets up the rounded-corner logo once per holder: type 1 with a radius of 15, as that
            // custom view interprets them.
            logo.setType(1);
            logo.setRoundRadius(15);
            shopName = view.findViewById(R.id.shop_name);
            time = view.findViewById(R.id.time);
            site = view.findViewById(R.id.site);
            tvEnterMerchant = view.findViewById(R.id.tv_enter_merchant);
        }
    }

    private Context context;
    private List<BusinessInfoBean> dataList;
    private int layout;

    public BusinessInfoAdapter(Context context, List<BusinessInfoBean> datas, int layout) {
        this.context = context;
        this.dataList = datas;
        this.layout = layout;
    }

    // Each position gets its own view type so the click listener can bind to it
    public int getItemViewType(int position) {
        // RecyclerView reuses a holder only for the same view type. Here that means the same
        // position, so the position captured in onCreateViewHolder stays correct for that holder.
        return position;
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        BusinessInfoBean businessInfoBean = this.dataList.get(position);
        RequestOptions options1 = new RequestOptions()
                .error(R.mipmap.no_nomal_iocn_fang_gp)
                .placeholder(R.mipmap.no_nomal_iocn_fang_gp);
        // With a null image URL the load is skipped entirely, so the logo keeps whatever the view
        // already shows and gets no placeholder.
        if (businessInfoBean.getStoreImg() != null) {
            Glide.with(this.context)
                    .load(businessInfoBean.getStoreImg())
                    .apply(options1)
                    .into(myViewHolder.logo);
        }
        myViewHolder.shopName.setText(businessInfoBean.getStoreName());
        myViewHolder.time.setText(businessInfoBean.getStoreOpenTime());
        // A null or empty address falls back to a fixed placeholder text, so the address line is
        // never left blank.
        if ((businessInfoBean.getStoreAddress() != null) && (!businessInfoBean.getStoreAddress().equals(""))) {
            myViewHolder.site.setText(businessInfoBean.getStoreAddress());
        } else {
            myViewHolder.site.setText("商家暂未完善详细地址");
        }
        // The tag is set both ways on each bind, so the view never keeps a state from an earlier
        // bind.
        if (businessInfoBean.isEnterStore()) {
            myViewHolder.tvEnterMerchant.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tvEnterMerchant.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = View.inflate(this.context, this.layout, null);
        if (this.shopListFramentI != null)
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BusinessInfoAdapter.this.shopListFramentI.onItemclick(position);
                }
            });
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener callBack) {
        this.shopListFramentI = callBack;
    }

    public static interface OnItemClickListener {
        public abstract void onItemclick(int position);
    }
}
