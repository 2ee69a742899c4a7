/*
 * Lists payment options for an adapter-backed list view, each row showing an icon and the label
 * from its PaymentBean. Tapping a row stores its index as the selected one, tells the list to
 * redraw, and passes the chosen bean to the IItem callback if one is set. Callers can also read or
 * set the selected index directly.
 */
package com.s296267833.ybs.adapter.confirmAnOrder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.conFirmAnOrder.PaymentBean;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentBean> strs;
    private int layout;
    private IItem iItem;
    /**
     * -1 means no option has been chosen yet. A tap replaces it with that row's index.
     */
    private int mSelectedstr = -1;

    public PaymentAdapter(Context context, List<PaymentBean> strs, int layout) {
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

    public IItem getiItem() {
        return iItem;
    }

    public void setiItem(IItem iItem) {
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
        //适配器必须有getView方法，就是将布局文件转成View对象

        LinearLayout view = (LinearLayout) View.inflate(context, layout, null);
        ImageView iv = view.findViewById(R.id.iv);
        TextView content = view.findViewById(R.id.content);
        // Only the two known payment labels set an icon. Any other label keeps whatever image the
        // layout already provides.
        switch (strs.get(position).getContent()) {
            case "微信支付":
                iv.setImageResource(R.mipmap.pay_wx);
                break;
            case "支付宝":
                iv.setImageResource(R.mipmap.pay_zfb);
                break;
        }
        content.setText(strs.get(position).getContent());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before notifyDataSetChanged so that the redraw sees the new
                // selection. The callback then receives the bean at that row.
                mSelectedstr = position;
                notifyDataSetChanged();
                if (iItem != null) {
                    iItem.selected(strs.get(position));
                }
            }
        });
        return view;
    }

    public interface IItem {
        void selected(PaymentBean strs);
    }
}
