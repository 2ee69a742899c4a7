/*
 * Binds the goods rows of a store page: image, recommend badge, name, subtitle, price,
 * specification, quantity with minus and plus buttons, and an activity label. Each convert call
 * wraps the library holder in a MyViewHolder that caches the row's views and its layout position.
 * It then attaches listeners that forward minus, plus and image clicks to the OnClickListener set
 * through setmListener. That listener receives the holder and handles quantity changes. Rapid
 * repeat clicks are filtered out through FastClickUtil.
 */
package com.s296267833.ybs.adapter.store2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.util.FastClickUtil;

import java.util.List;

public class StoreDetailRvAdapter2 extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    /**
     * Receives forwarded clicks; while it is null, clicks reach no handler.
     */
    private OnClickListener mListener;

    /**
     * The same list passed to the superclass; convert reads row data from here by layout position.
     */
    private List<RecommendBean> mBeans;

    private Context mContext;

    public void setmListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    public StoreDetailRvAdapter2(@Nullable List<RecommendBean> data, Context context) {
        super(R.layout.rv_item_store_detail2, data);
        this.mBeans = data;
        this.mContext = context;
    }

    /**
     * 设置监听
     */
    private void setOnListener(final MyViewHolder holder) {
        // Listeners are attached again on every bind and replace the previous ones, so each one
        // captures the MyViewHolder of the current binding.
        holder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if (!FastClickUtil.isFastClick(300)) {
                    if (mListener != null) {
                        mListener.onSubClick(holder);
                    }
                }
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Minus and quantity are made visible before the fast-click check, so even a
                // dropped click reveals them.
                holder.sub.setVisibility(View.VISIBLE);
                holder.sum.setVisibility(View.VISIBLE);

                //防止重复点击
                if (!FastClickUtil.isFastClick(300)) {
                    if (mListener != null) {
                        try {
                            mListener.onPlusClick(holder);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if (!FastClickUtil.isFastClick(300)) {
                    if (mListener != null) {
                        mListener.onImageClick(holder);
                    }
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder h, RecommendBean item) {
        MyViewHolder holder = new MyViewHolder(h);
        // Row data comes from mBeans at the layout position rather than from the item argument,
        // which is used only for the activity label below.
        RecommendBean bean = mBeans.get(h.getLayoutPosition());
        holder.setLayoutPosition(h.getLayoutPosition());

        //商品图片
        holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.img.setAdjustViewBounds(true);
        // An empty thumbnail string loads the error image directly. Otherwise Glide loads the URL
        // with all disk caching enabled and falls back to the default image on error.
        if ("".equals(bean.getThumbnail())) {
            Glide.with(mContext).load(R.mipmap.load_error).into(holder.img);
        } else {
            RequestOptions option = new RequestOptions().disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.default_img)
                    .fitCenter();
            Glide.with(mContext)
                    .load(bean.getThumbnail())
                    .apply(option)
                    .into(holder.img);
        }

        //推荐标志
        if (bean.getElite() == 1) {
            holder.tvRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecommend.setVisibility(View.GONE);
        }

        holder.title.setText(bean.getName());  //商品名称

        // Both a null comment and the literal text "null" give a blank subtitle.
        if (bean.getComment() == null || "null".equals(bean.getComment())) {
            holder.subTitle.setText("");  //商品副标题
        }else {
            holder.subTitle.setText(bean.getComment());  //商品副标题
        }

        // Formats with two decimals in the default locale, so a price of 12.5 shows as ¥12.50.
        String priceFormat = String.format("%.2f", bean.getPrice());
        holder.price.setText("\u00A5"+priceFormat);  //商品价格
        holder.sum.setText(bean.getAmount() + "");  //购买数量
        String str = bean.getSpecificationname();
        if (str.contains(";")) {
            str = str.replace(";", "   ");
            holder.size.setText(str);  //规格
        } else {
            holder.size.setText(str);  //规格
        }
        // The second replace works on the string already stripped of ';', so "500g;Red,Large" ends
        // as "500g   Red   Large", and the last setText wins.
        if (str.contains(",")) {
            str = str.replace(",", "   ");
            holder.size.setText(str);  //规格
        } else {
            holder.size.setText(str);  //规格
        }

        holder.sub.setImageResource(R.mipmap.icon_store_sub);   //减号
        // The quantity is parsed back from the text just set. Zero or less hides minus and count,
        // leaving only the plus button.
        int number = Integer.valueOf(holder.sum.getText().toString()).intValue();    //购买数量
        if (number > 0) {
            holder.sub.setVisibility(View.VISIBLE);
            holder.sum.setVisibility(View.VISIBLE);
        } else {
            holder.sub.setVisibility(View.GONE);
            holder.sum.setVisibility(View.GONE);
        }
        holder.plus.setImageResource(R.mipmap.icon_store_plus);    //加号

        // A non-zero activity id shows the label text; zero hides it.
        if (item.getActivityId()!=0){
            holder.tvDiscountLabel.setVisibility(View.VISIBLE);
            holder.tvDiscountLabel.setText(item.getLabel());
        }else {
            holder.tvDiscountLabel.setVisibility(View.GONE);
        }
        setOnListener(holder);
    }

    public class MyViewHolder {

        ImageView img;
        TextView tvRecommend;
        TextView title;
        TextView subTitle;
        TextView price;
        ImageView sub;
        TextView sum;
        ImageView plus;
        TextView size;
        /**
         * 活动标签
         */
        TextView tvDiscountLabel;

        /**
         * Adapter position at bind time, set in convert, so listeners can tell which row was
         * clicked.
         */
        int layoutPosition;

        public int getLayoutPosition() {
            return layoutPosition;
        }

        public void setLayoutPosition(int layoutPosition) {
            this.layoutPosition = layoutPosition;
        }

        public MyViewHolder(BaseViewHolder holder) {
            img = holder.getView(R.id.iv_goods_img);
            title = holder.getView(R.id.tv_store_title);
            subTitle = holder.getView(R.id.tv_store_subtitle);
            price = holder.getView(R.id.tv_store_price);
            sub = holder.getView(R.id.iv_store_sub);
            sum = holder.getView(R.id.tv_store_sum);
            plus = holder.getView(R.id.iv_store_plus);
            tvRecommend = holder.getView(R.id.tv_recommend);
            size = holder.getView(R.id.tv_size);
            tvDiscountLabel = holder.getView(R.id.tv_discount);
        }
    }

    public interface OnClickListener {

        void onSubClick(MyViewHolder holder);

        void onPlusClick(MyViewHolder holder) throws CloneNotSupportedException;

        void onImageClick(MyViewHolder holder);
    }
}
