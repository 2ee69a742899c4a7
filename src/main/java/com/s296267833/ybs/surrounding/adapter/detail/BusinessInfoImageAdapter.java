/*
 * A RecyclerView adapter that shows business video thumbnails. Each row loads the video URI with a
 * frame query suffix as a bitmap. As in the other adapters here, each position is its own view
 * type, so the position passed to onCreateViewHolder is the one the click listener reports. The
 * listener must therefore be set before the views are created.
 */
package com.s296267833.ybs.surrounding.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.bean.detail.BusinessImageAndVideoBean;
import com.melbenia.view.widget.XCRoundRectImageView;

import java.util.List;

public class BusinessInfoImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener shopListFramentI;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private XCRoundRectImageView xrivPic;
        private ImageView mIvPlayVideo;

        public MyViewHolder(View view) {
            super(view);
            xrivPic = view.findViewById(R.id.xriv_pic);
            mIvPlayVideo = view.findViewById(R.id.iv_play_video);
        }
    }

    private Context context;
    private List<BusinessImageAndVideoBean> dataList;
    private int layout;
    /**
     * The play icon is shown only when where is 1. Other values leave the icon at its layout
     * default.
     */
    int where;

    public BusinessInfoImageAdapter(int where, Context context, List<BusinessImageAndVideoBean> datas, int layout) {
        this.where = where;
        this.context = context;
        this.dataList = datas;
        this.layout = layout;
    }

    public int getItemViewType(int position) {
        return position;
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        BusinessImageAndVideoBean imageOrVideoAddress = this.dataList.get(position);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.goods_default_gp)
                .error(R.mipmap.goods_default_gp);
        // The video URI is always used, even for items that may carry an image URI. A null video
        // URI produces a URL starting with "null".
        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(imageOrVideoAddress.getVideoUri() + "?vframe/jpg/offset/0")
                .into(myViewHolder.xrivPic);
        if (where == 1) {
            myViewHolder.mIvPlayVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = View.inflate(this.context, this.layout, null);
        if (this.shopListFramentI != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BusinessInfoImageAdapter.this.shopListFramentI.onItemclick(position);
                }
            });
        }
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener callBack) {
        this.shopListFramentI = callBack;
    }

    public static interface OnItemClickListener {
        public abstract void onItemclick(int position);
    }
}
