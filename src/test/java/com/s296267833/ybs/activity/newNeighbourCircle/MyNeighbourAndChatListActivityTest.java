/*
 * Goes from the circle tab through the "my neighbours" screen to the friend list, and checks that
 * both the list and the search screen open the neighbour's personal card.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import static com.s296267833.ybs.Neighbours.ME;
import static org.junit.Assert.assertTrue;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class MyNeighbourAndChatListActivityTest {

    @Test
    public void neighbourListAndSearchOpenTheNeighbourCard() {
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("我的邻居");
        assertTrue(host.top() instanceof MyNeighbourAndChatListActivity);
        host.tap("rl_look_my_friend");
        assertTrue(host.top() instanceof MyNeighbourFriendListOneActivity);
        // The friend list loads from the server before the neighbour's name can be tapped.
        host.waitMs(500);
        host.tap("吴舍");
        assertTrue(host.top() instanceof PersonalCardActivity);
        host.waitMs(1000);
        // Back returns to the friend list, whose search box opens the search screen.
        host.back();

        host.tap("ed_search");
        assertTrue(host.top() instanceof MyNeighbourFriendsSearchActivity);
        // A single character of the neighbour's name is enough to list them; the short wait lets
        // the results appear.
        host.type("ed_search", "吴");
        host.waitMs(300);
        host.tap("吴舍");
        assertTrue(host.top() instanceof PersonalCardActivity);
    }
}
