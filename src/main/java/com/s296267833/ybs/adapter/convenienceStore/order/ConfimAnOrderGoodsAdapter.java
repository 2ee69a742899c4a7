/*
 * Binds any list of GoodsLine items to a ListView. Each row shows the thumbnail through Glide, the
 * name, the price after "￥" and the amount after "x". setListViewHeightBasedOnChildren must be
 * called after the adapter is set and again when the goods change, so that the list's fixed height
 * covers every row.
 */
package com.s296267833.ybs.adapter.convenienceStore.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.convenienceStore.GoodsLine;

import java.util.List;

/**
 * Goods of the cart on the checkout (and, through OrderListViewAdapter, of an order's detail):
 * picture, name, price and amount per row.
 */
public class ConfimAnOrderGoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<? extends GoodsLine> mGoods;

    public ConfimAnOrderGoodsAdapter(Context context, List<? extends GoodsLine> goods) {
        this.mContext = context;
        this.mGoods = goods;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mGoods == null ? 0 : mGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, so every view below is set on each call, not only when the row is
            // inflated.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_order_goods, parent, false);
        }
        GoodsLine item = mGoods.get(position);
        // A failed thumbnail load shows the load_error mipmap.
        Glide.with(mContext).load(item.getThumbnail()).apply(new RequestOptions().error(R.mipmap.load_error))
                .into((ImageView) convertView.findViewById(R.id.iv_goods_img));
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText("￥" + item.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_show_goods_num)).setText("x" + item.getAmount());
        return convertView;
    }

    /**
     * The list sits in a ScrollView, so it gets the summed height of all its rows.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null inflates a fresh row each time, so measuring never disturbs the rows on
            // screen.
            View item = adapter.getView(i, null, listView);
            // UNSPECIFIED in both directions lets each row report its natural height rather than
            // one limited by the list.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 =
        // 304, and no rows give 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
