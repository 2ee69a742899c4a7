/*
 * Declares event view callbacks: show and dismiss a dialog, receive a default address and a
 * neighbor friends list, and get a boolean outcome for launching an event.
 */
package com.s296267833.ybs.implementation.event;

import com.s296267833.ybs.bean.event.DefaultAddress;
import com.s296267833.ybs.bean.event.NeighborFriends;

import java.util.List;

public interface EventViewImp {
    void showDialog();



    void getDefaultAddress(DefaultAddress defaultAddress);

    void getNeighborFriends(List<NeighborFriends> neighborFriendses);

    void launchEvent(boolean success);

    void dissmissDialog();


}
