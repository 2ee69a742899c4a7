/*
 * Shows the delivery-address part of an order confirmation screen and switches between an
 * add-address prompt and the chosen address. The fragment registers on the default EventBus when
 * its view is created and unregisters in onDestroy. Each AddressBean posted on the bus reaches
 * setPSWidgetAssignment on the main thread, which stores it in defaultSite and redraws the rows.
 * Taps open either the new-address screen or the address manager, which receives the current
 * address id.
 */
package com.s296267833.ybs.fragment.conFirmAnOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.goodsaddress.AddNewAddressActivity;
import com.s296267833.ybs.activity.convenienceStore.goodsaddress.AddressManagerActivity;
import com.s296267833.ybs.bean.conFirmAnOrder.AddressBean;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DistributionFrament extends Fragment implements View.OnClickListener {


    private LinearLayout mLLAdd;
    private LinearLayout mLLSite;
    private TextView mTvSite;
    private TextView mTvReserved;
    private LinearLayout mLLReserved;
    private View view;
    /**
     * Last address received; it stays null until the first AddressBean arrives, and onClick reads
     * its id when the address row is tapped.
     */
    private AddressBean defaultSite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_distribution_qrdj, null);
        // The isRegistered check stops a second onCreateView on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        assignViews();
        return view;
    }

    private void assignViews() {
        mLLAdd = view.findViewById(R.id.ll_add);
        mLLSite = view.findViewById(R.id.ll_site);
        mLLReserved = view.findViewById(R.id.ll_reserved);
        mLLAdd.setOnClickListener(this);
        mLLSite.setOnClickListener(this);
        mTvSite = view.findViewById(R.id.tv_site);
        mTvReserved = view.findViewById(R.id.tv_reserved);
        // This must run after the views are found, because the handler writes to them. A rebuilt
        // view shows the last stored address again, and on first creation the stored value is
        // null, so the add-address row shows.
        setPSWidgetAssignment(defaultSite);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPSWidgetAssignment(AddressBean defaultSite) {
        this.defaultSite = defaultSite;
        // An address id of -1 is treated the same as no address, so only the add row stays
        // visible.
        if (defaultSite == null || defaultSite.getAddressId() == -1) {
            mLLAdd.setVisibility(View.VISIBLE);
            mLLSite.setVisibility(View.GONE);
            mLLReserved.setVisibility(View.GONE);
        } else {
            mLLAdd.setVisibility(View.GONE);
            mLLSite.setVisibility(View.VISIBLE);
            mLLReserved.setVisibility(View.VISIBLE);
            if (defaultSite != null) {
                mTvSite.setText(defaultSite.getAddress());
                // The sex code decides what goes between name and phone. With 0 they are joined
                // with nothing between. With 1, " 先生 " (Mr.) is inserted, and with 2, " 女士 "
                // (Ms.). Any other code leaves the previous reserved text unchanged.
                switch (defaultSite.getSex()) {
                    case 0:
                        mTvReserved.setText(defaultSite.getName() + defaultSite.getPhone());
                        break;
                    case 1:
                        mTvReserved.setText(defaultSite.getName() + " 先生 " + defaultSite.getPhone());
                        break;
                    case 2:
                        mTvReserved.setText(defaultSite.getName() + " 女士 " + defaultSite.getPhone());
                        break;
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Both taps are ignored while OkHttp_FTHUtil.errer() returns true.
        if (!OkHttp_FTHUtil.errer()) {
            switch (v.getId()) {
                // This row is only visible when no usable address has been received.
                case R.id.ll_add:
                    startActivity(new Intent(getActivity(), AddNewAddressActivity.class));
                    break;
                case R.id.ll_site:
                    Bundle bundle = new Bundle();
                    // The id is sent as a string, so an id of 15 becomes "15". The row is only
                    // visible when defaultSite is non-null and its id is not -1.
                    bundle.putString("mAddrId", "" + defaultSite.getAddressId());
                    Intent intent = new Intent(getActivity(), AddressManagerActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreateView, so the bus stops calling
        // into this fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
