/*
 * Shows a list of AddrBean addresses in a RecyclerView, inflating one row per list entry that
 * shows the area text, the home text and a checkbox. The adapter keeps the list reference it was
 * given and reads from it at bind time.
 */
package com.s296267833.ybs.adapter.personalCenter.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.personalCenter.personal.AddrBean;

import java.util.List;

public class AddressManagerRvAdapter extends RecyclerView.Adapter<AddressManagerRvAdapter.MyViewHolder> {

    private List<AddrBean> mAddrs;
    private Context mContext;

    public AddressManagerRvAdapter(List<AddrBean> addrs, Context context){
        mAddrs = addrs;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_address_manager, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder. addr.setText(mAddrs.get(position).getmArea());
        holder.home.setText(mAddrs.get(position).getmHome());
        // The checkbox is set to unchecked on every bind, so a recycled row never carries a
        // checked state over from another position.
        holder.isCurrent.setChecked(false);
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list's size at the time of the call.
        return mAddrs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView addr;
        private TextView home;
        private CheckBox isCurrent;

        /**
         * The three row views are looked up once per holder, so binding only sets their values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            addr = itemView.findViewById(R.id.tv_area);
            home = itemView.findViewById(R.id.tv_home);
            isCurrent = itemView.findViewById(R.id.cb_checkbox);
        }
    }
}
