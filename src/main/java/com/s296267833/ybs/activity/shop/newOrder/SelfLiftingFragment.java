/*
 * Displays a static page: the fragment inflates fragment_self_lifting without attaching a root and
 * sets up no data or listeners.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.s296267833.ybs.R;

public class SelfLiftingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_lifting, container, false);
    }
}
