/*
 * Binds product rows for a BaseQuickAdapter list. Each convert call wraps the library's
 * BaseViewHolder in a fresh MyViewHolder and fills it from the bean at the row's layout position.
 * It then attaches click handlers that pass that wrapper to the OnClickListener set through
 * setmListener. The wrapper carries the layout position, so the listener can tell which product
 * was tapped. A click is forwarded only when FastClickUtil.isFastClick(300) returns false and a
 * listener is set.
 */
package com.s296267833.ybs.adapter.convenienceStore.store;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.util.FastClickUtil;

import java.util.List;

/**
 * 商店详情的右侧的适配器
 */

public class StoreDetailRvAdapter extends BaseQuickAdapter<RecommendBean,BaseViewHolder> {
    /**
     * The same list handed to the base class; convert reads from it by position instead of using
     * its item argument.
     */
    private List<RecommendBean> mBeans;
    private Context mContext;
    private OnClickListener mListener;

    public void setmListener(OnClickListener mListener) {
        this.mListener = mListener;

    }

    public StoreDetailRvAdapter(@Nullable List<RecommendBean> data, Context context) {
        super(R.layout.rv_item_store_detail, data);
        mBeans = data;
        mContext = context;
    }

    /**
     * Called on every bind, so each call replaces the previous handlers on these views, and the
     * handlers capture the wrapper from the latest bind.
     */
    private void setOnListener(final MyViewHolder holder)
    {
        holder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!FastClickUtil.isFastClick(300)){
                    if(mListener!=null)
                    {
                        mListener.onSubClick(holder);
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
                        mListener.onPlusClick(holder);
                    }
                }

            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!FastClickUtil.isFastClick(300)){
                    if(mListener!=null)
                    {
                        mListener.onImageClick(holder);
                    }
                }

            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        final MyViewHolder holder = new MyViewHolder(helper);
        // Looked up in mBeans by layout position, which relies on mBeans being the very list the
        // base adapter displays.
        RecommendBean recommendBean = mBeans.get(helper.getLayoutPosition());
        holder.setLayoutPosition(helper.getLayoutPosition());

        holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.img.setAdjustViewBounds(true);

        // An empty thumbnail string shows the load_error image; any other value is handed to Glide
        // to load.
        if("".equals(recommendBean.getThumbnail()))
        {
            Glide.with(mContext).load(R.mipmap.load_error).into(holder.img);
        }
        else {
            Glide.with(mContext).load(recommendBean.getThumbnail()).into(holder.img);
        }

        // Only an elite value of exactly 1 shows the recommend badge; every other value sets GONE,
        // which also clears a badge left on a recycled row.
        if(recommendBean.getElite()==1)
        {
            holder.ivRecommend.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ivRecommend.setVisibility(View.GONE);
        }

        holder.title.setText(recommendBean.getName());
        holder.subTitle.setText(recommendBean.getComment());
        holder.price.setText("￥"+recommendBean.getPrice());
        holder.sub.setImageResource(R.mipmap.icon_sub);
        holder.plus.setImageResource(R.mipmap.icon_plus);
        // The amount is turned into a string first, so setText receives text rather than a number.
        holder.sum.setText(recommendBean.getAmount()+"");

        setOnListener(holder);
    }

    /**
     * Each callback receives the wrapper, whose layout position identifies the product and whose
     * public sub, plus and ivRecommend views the caller can reach.
     */
    public interface OnClickListener
    {
        void onImageClick(MyViewHolder holder);
        void onSubClick(MyViewHolder holder);
        void onPlusClick(MyViewHolder holder);

    }

    public class MyViewHolder {
        ImageView img;
        TextView title;
        TextView subTitle;
        TextView price;
        public ImageView sub;
        TextView sum;
        public ImageView plus;
        public ImageView ivRecommend;
        /**
         * Copied from the helper by convert at bind time; it is not updated if the row later
         * moves.
         */
        int layoutPosition;

        public int getLayoutPosition() {
            return layoutPosition;
        }

        public void setLayoutPosition(int layoutPosition) {
            this.layoutPosition = layoutPosition;
        }

        public MyViewHolder(BaseViewHolder helper) {
            img = helper.getView(R.id.iv_goods_img);
            title = helper.getView(R.id.tv_store_title);
            subTitle = helper.getView(R.id.tv_store_subtitle);
            price = helper.getView(R.id.tv_store_price);
            sub = helper.getView(R.id.iv_store_sub);
            sum = helper.getView(R.id.tv_store_sum);
            plus = helper.getView(R.id.iv_store_plus);
            ivRecommend = helper.getView(R.id.iv_recommend);
        }
    }


}
