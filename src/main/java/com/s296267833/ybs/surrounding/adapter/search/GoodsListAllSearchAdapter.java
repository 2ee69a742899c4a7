/*
 * Binds a list of NeighborhoodSpellGroupInfoBean goods to a plain RecyclerView and shows either
 * the group-buy price block or the ordinary price in each row. Because getItemViewType returns the
 * row position, RecyclerView passes that position to onCreateViewHolder as the view type. The
 * click listener installed there reports the position to the listener held in shopListFramentI.
 * That listener has to be set before rows are created, since it is checked only when each view is
 * made.
 */
package com.s296267833.ybs.surrounding.adapter.search;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.adapter.BusinessInfoAdapter;
import com.s296267833.ybs.surrounding.bean.detail.NeighborhoodSpellGroupInfoBean;
import com.melbenia.view.widget.XCRoundRectImageView;

import java.util.List;

/**
 * 店铺商品
 */

public class GoodsListAllSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The list is held by reference, not copied, so changes the caller makes to it appear after a
     * notify call. A null list makes getItemCount throw.
     */
    private List<NeighborhoodSpellGroupInfoBean> dataList;
    private Context context;
    private int layout;

    public GoodsListAllSearchAdapter(Context context, List<NeighborhoodSpellGroupInfoBean> datas, int layout) {
        this.context = context;
        this.dataList = datas;
        this.layout = layout;
    }

    /**
     * Returning the position gives every row its own view type. Holders are therefore never shared
     * between positions, and onCreateViewHolder learns the position through its viewType argument.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        NeighborhoodSpellGroupInfoBean businessInfoBean = dataList.get(position);

        myViewHolder.tvGoodsName.setText(businessInfoBean.getGoodsName());
        myViewHolder.tvSpellGroupPrice.setText(businessInfoBean.getSpellGroupPrice());
        myViewHolder.tvPrice.setText(businessInfoBean.getPrice());
        myViewHolder.xrivPic.setBackgroundResource(R.mipmap.fth_stores_bg);
        // Paint.setFlags replaces the paint's existing flags rather than adding to them. It runs
        // again on every bind.
        myViewHolder.tvDeleteLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Example: a bean built with the constructor that takes spellGroup true shows ll_group and
        // hides tv_price. The constructor that takes groupGoodsId leaves the flag false, so the
        // plain price shows instead.
        if (businessInfoBean.isSpellGroup()) {
            myViewHolder.llGroup.setVisibility(View.VISIBLE);
            myViewHolder.tvPrice.setVisibility(View.GONE);
        } else {
            myViewHolder.llGroup.setVisibility(View.GONE);
            myViewHolder.tvPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        // Inflating with a null parent means the inflater applies no parent layout params to the
        // item root.
        View view = View.inflate(context, layout, null);

        // The listener is attached only if one is set when the view is created. Setting it later
        // does not reach views that already exist.
        if (shopListFramentI != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopListFramentI.onItemclick(position);
                }
            });
        }
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private XCRoundRectImageView xrivPic;
        private TextView tvGoodsName;
        private TextView tvSpellGroupPrice;
        private TextView tvPrice;
        private TextView tvDeleteLinePrice;
        private LinearLayout llGroup;

        public MyViewHolder(View view) {
            super(view);
            xrivPic = view.findViewById(R.id.xriv_pic);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvSpellGroupPrice = view.findViewById(R.id.tv_spell_group_price);
            tvPrice = view.findViewById(R.id.tv_price);
            tvDeleteLinePrice = view.findViewById(R.id.tv_delete_line_price);
            llGroup = view.findViewById(R.id.ll_group);

        }
    }

    private BusinessInfoAdapter.OnItemClickListener shopListFramentI;

    /**
     * Call this before the list first lays out its rows, because onCreateViewHolder reads the
     * listener only once per created view.
     */
    public void setOnItemClickListener(BusinessInfoAdapter.OnItemClickListener shopListFramentI) {
        this.shopListFramentI = shopListFramentI;
    }

    public interface OnItemClickListener {
        void onItemclick();
    }

}
