/*
 * Single-choice list adapter for cancel-order reasons: each row shows a PaymentBean's content and
 * a check image visible only on the chosen row. The choice is one index starting at -1 for none; a
 * row click stores its position, redraws the whole list so the old check disappears, then passes
 * the bean to the listener set through setiItem, if any.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.confirmAnOrder.PaymentAdapter;
import com.s296267833.ybs.bean.conFirmAnOrder.PaymentBean;

import java.util.List;

/**
 * 取消订单理由
 */

public class CancleOrderReasonLvAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentBean> strs;
    private int layout;
    /**
     * Chosen row index; -1 means none, and setmSelectedstr lets callers preselect or reset it.
     */
    private int mSelectedstr = -1;
    private PaymentAdapter.IItem iItem ;

    public CancleOrderReasonLvAdapter(Context context, List<PaymentBean> strs, int layout) {
        this.context = context;
        this.strs = strs;
        this.layout = layout;
    }

    public int getmSelectedstr() {
        return mSelectedstr;
    }

    public void setmSelectedstr(int mSelectedstr) {
        this.mSelectedstr = mSelectedstr;
    }

    public PaymentAdapter.IItem getiItem() {
        return iItem;
    }

    public void setiItem(PaymentAdapter.IItem iItem) {
        this.iItem = iItem;
    }

    @Override
    public int getCount() {
        return strs.size();
    }

    @Override
    public Object getItem(int position) {
        return strs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; the layout's root must be a LinearLayout
        // containing cancle_content and iv_select.
        LinearLayout view = (LinearLayout) View.inflate(context, layout, null);
        TextView tvCancleContent = view.findViewById(R.id.cancle_content);
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        tvCancleContent.setText(strs.get(position).getContent());

        if(mSelectedstr != -1 && mSelectedstr == position){
            ivSelect.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the image's space, so the row layout is the same whether checked or
            // not.
            ivSelect.setVisibility(View.INVISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is set before the redraw so it already shows the new choice.
                mSelectedstr = position;
                notifyDataSetChanged();
                if(iItem!=null){
                    iItem.selected(strs.get(position));
                }
            }
        });
        return view;
    }

    public interface IItem {
        void selected(PaymentBean name);
    }
}
