/*
 * Process-wide holder for two friend lists, one of selected friends and one of neighbour friends.
 * Any screen can set them or read them through the public static fields.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.totalUtils;

import com.s296267833.ybs.bean.event.NeighborFriends;

import java.util.List;

public class DataSave {
    /**
     * Public and static: the value lives until it is overwritten or the process ends, and it is
     * null until a setter runs.
     */
    public static List<NeighborFriends> mSelectedFriendslist;
    public static List<NeighborFriends> mNeighborFriends;

    public static void setSelectedFriendsList(List<NeighborFriends> selectedFriendsList) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list are visible here.
        DataSave.mSelectedFriendslist = selectedFriendsList;
    }

    public static void setNeighborFriends(List<NeighborFriends> neighborFriends) {
        DataSave.mNeighborFriends = neighborFriends;
    }
}
