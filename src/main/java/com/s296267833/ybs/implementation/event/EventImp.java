/*
 * Declares an event model as setter and getter pairs: a String result goes in, and a
 * DefaultAddress or a NeighborFriends list comes out.
 */
package com.s296267833.ybs.implementation.event;

import com.s296267833.ybs.bean.event.DefaultAddress;
import com.s296267833.ybs.bean.event.NeighborFriends;

import java.util.List;

public interface EventImp {
    void setDefaultAddress(String result);

    DefaultAddress getDefaultAddress();

    void setContacts(String result, int userId);

    List<NeighborFriends> getContacts();
}
