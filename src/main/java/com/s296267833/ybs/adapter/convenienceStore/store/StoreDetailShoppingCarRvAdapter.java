/*
 * Lists the cart's products with name, quantity and line total. Taps on the minus and plus icons
 * become position callbacks on the OnClickListener set through setmListener. Each bind recomputes
 * the total from the bean, so once a row is rebound it shows its current amount and total.
 */
package com.s296267833.ybs.adapter.convenienceStore.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.util.FastClickUtil;

import java.util.List;
import java.util.Locale;

/**
 * 商店详情的购物车的适配器
 */

public class StoreDetailShoppingCarRvAdapter extends RecyclerView.Adapter<StoreDetailShoppingCarRvAdapter.MyViewHolder> {
    private List<RecommendBean> mBeans;
    private Context mContext;

    //接口的对象
    private OnClickListener mListener;


    //用来设置监听
    public void setmListener(OnClickListener mListener) {

        this.mListener = mListener;
    }

    public StoreDetailShoppingCarRvAdapter(List<RecommendBean> recommendBeans, Context context) {
        mBeans = recommendBeans;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.rv_item_store_shopping_car,parent,false);
        return new MyViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RecommendBean recommendBean = mBeans.get(position);
        holder.title.setText(recommendBean.getName());
        holder.sum.setText(recommendBean.getAmount()+"");
        double sum2 = recommendBean.getPrice()*recommendBean.getAmount();
        // Rounds to two decimals, for example 3.3000000000000003 to "3.30". Locale.US fixes the
        // decimal mark as a dot so that Double.valueOf can parse the text back; a comma-decimal
        // locale would make that parse throw.
        String str = String.format(Locale.US, "%.2f", sum2);
        // Parsing back drops trailing zeros, so "3.30" becomes 3.3 and shows as ￥3.3, and "7.00"
        // shows as ￥7.0 rather than ￥7.00.
        sum2 = Double.valueOf(str);
        holder.price.setText("￥"+sum2);
        holder.sub.setImageResource(R.mipmap.icon_sub);
        holder.plus.setImageResource(R.mipmap.icon_plus);
        // Both handlers capture the position of this bind and report it only when
        // FastClickUtil.isFastClick(300) returns false and a listener is set.
        holder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!FastClickUtil.isFastClick(300)){
                    if(mListener!=null)
                    {
                        mListener.onSubClick(position);
                    }
                }
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!FastClickUtil.isFastClick(300)){
                    if(mListener!=null)
                    {
                        mListener.onPlusClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mBeans!=null)?mBeans.size():0;
    }

    /**
     * Callbacks receive only the row index captured at bind time, not the holder.
     */
    public interface OnClickListener
    {
        void onSubClick(int position);
        void onPlusClick(int position);
    }

    /**
     * Caches the row's views once, at creation, so binding does not repeat the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView price;
        ImageView sub;
        TextView sum;
        ImageView plus;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_store_title);
            price = itemView.findViewById(R.id.tv_store_price);
            sub = itemView.findViewById(R.id.iv_store_sub);
            sum = itemView.findViewById(R.id.tv_store_sum);
            plus = itemView.findViewById(R.id.iv_store_plus);
        }
    }
}
