/*
 * Shows a list of strings as clickable rows, one TextView each, with one fixed drawable on the
 * left and another on the right. A click on the text is passed on with its position to the
 * listener set through setmListener, if there is one.
 */
package com.s296267833.ybs.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.util.DensityUtils;

import java.util.List;

public class MeFragmentAdapter extends RecyclerView.Adapter<MeFragmentAdapter.MeViewHolder> {
    private List<String> mData;
    private Context mContext;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public MeFragmentAdapter(List<String> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public MeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_me_recyclerview, viewGroup, false));
    }

    /**
     * Needs API 21 because it uses the getDrawable overload that takes a theme, here passed as
     * null.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(MeViewHolder holder, final int position) {
        holder.textView.setText(mData.get(position));
        // DensityUtils converts the 6 dp gap between the text and its drawables to pixels for the
        // current screen density.
        holder.textView.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 6));
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_circle_yellow_pressed, null), null, mContext.getResources().getDrawable(R.mipmap.icon_go, null), null);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. Clicks made before any
                // listener is set are dropped.
                if (mListener != null)
                    mListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MeViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public MeViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
        }
    }
}
