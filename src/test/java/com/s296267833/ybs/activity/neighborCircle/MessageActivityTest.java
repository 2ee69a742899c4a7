/*
 * Drives the message centre against the test server. ME posts and NEIGHBOUR comments on that post,
 * so there is a system message to show. The bell on the main tab opens MessageActivity, where an
 * order notice and an activity reminder are followed into their detail screens and back. The test
 * then clears all messages and asks the server whether any are left.
 */
package com.s296267833.ybs.activity.neighborCircle;

import static com.s296267833.ybs.Neighbours.ME;
import static com.s296267833.ybs.Neighbours.NEIGHBOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class MessageActivityTest {

    @Test
    public void noticesOpenWhatTheyNameAndClear() throws Exception {
        String id = Neighbours.post(ME, 1, "借个梯子");
        // This comment is what later shows under the system-message tab; its content goes through
        // Neighbours.b64 like every comment this suite sends.
        Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=1&uid=" + NEIGHBOUR + "&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + Neighbours.b64("我家有"));
        AppConsole host = Neighbours.mainTab(ME, 0);
        host.tap("iv_msg_white");
        assertTrue(host.top() instanceof MessageActivity);
        // The message list loads from the server, so the wait comes before tapping a row in it.
        host.waitMs(500);
        Neighbours.tapIn(host, "订单支付成功", "rl_look_msg_dec");
        assertTrue(host.top() instanceof OrderDecsActivity);
        // The order notice must carry its order id into OrderDecsActivity, here "1".
        assertEquals("1", host.top().getIntent().getStringExtra("order_id"));
        host.waitMs(800);
        host.back();

        host.tap("系统消息");
        assertTrue(host.screen().contains("我家有"));
        Neighbours.tapIn(host, "活动提醒", "rl_look_msg_dec");
        assertTrue(host.top() instanceof DetailsActivity);
        host.waitMs(800);
        host.back();

        host.tap("清空");
        host.tap("tv_ok_clear");
        host.waitMs(500);
        // A page size of 99999 makes one page hold every message, so a length of 0 proves the
        // clear reached the server and did not just empty the view.
        assertEquals(0, Neighbours.call("/fth_chat/sysmsg/get_sysmsg/1/99999/1?uid=" + ME + "&up_type=1", null)
                .getJSONObject("retvalue").getJSONArray("list").length());
    }
}
