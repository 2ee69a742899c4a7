/*
 * Drives the neighbour-circle message screen as ME on a 1600dp-tall screen. A neighbour's comment
 * on ME's post becomes a system message, notices open the order or activity they name, and
 * clearing empties the server's list. A second test seeds an extra notice and deletes the comment
 * notice. It then checks that the row the seeded notice moves into keeps none of the deleted
 * notice's detail lines.
 */
package com.s296267833.ybs.activity.neighborCircle;

import static com.s296267833.ybs.Neighbours.ME;
import static com.s296267833.ybs.Neighbours.NEIGHBOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class MessageActivityTest {

    @Test
    public void noticesOpenWhatTheyNameAndClear() throws Exception {
        String id = Neighbours.post(ME, 1, "借个梯子");
        // NEIGHBOUR posts a type-1 comment on ME's new post, with its content passed through b64;
        // that comment is what later shows under 系统消息.
        Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=1&uid=" + NEIGHBOUR + "&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + Neighbours.b64("我家有"));
        AppConsole host = Neighbours.mainTab(ME, 0);
        host.tap("iv_msg_white");
        assertTrue(host.top() instanceof MessageActivity);
        host.waitMs(500);
        Neighbours.tapIn(host, "订单支付成功", "rl_look_msg_dec");
        assertTrue(host.top() instanceof OrderDecsActivity);
        // The order notice must hand order_id "1" to the order detail screen.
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
        // After clearing, the server's list for ME with up_type 1, asked for with page size 99999,
        // must be empty.
        assertEquals(0, Neighbours.call("/fth_chat/sysmsg/get_sysmsg/1/99999/1?uid=" + ME + "&up_type=1", null)
                .getJSONObject("retvalue").getJSONArray("list").length());
    }

    /** A notice deleted from the list leaves none of its lines on the notice that moves into its row. */
    @Test
    public void aDeletedNoticeLeavesNoLinesOnTheNextOne() throws Exception {
        // Seeds a second notice whose detail has onclick 0 and an empty datajson, so it brings no
        // detail lines of its own.
        Backend.startIfNeeded().store.add("notices", Store.row("uid", String.valueOf(ME), "up_type", "1", "mkey", "0",
                "title", "欢迎加入邻居圈", "addtime", "2026-01-01 08:00:00",
                "detail", "{\"onclick\":\"0\",\"onclick_type\":\"\",\"datajson\":{}}", "read", false));
        String id = Neighbours.post(ME, 1, "谁家有电钻");
        Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=1&uid=" + NEIGHBOUR + "&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + Neighbours.b64("我家有一把"));
        AppConsole host = Neighbours.mainTab(ME, 0);
        host.tap("iv_msg_white");
        host.waitMs(500);
        host.tap("系统消息");
        // Holding the comment's text brings up the delete prompt that tv_ok_clear confirms.
        host.hold("我家有一把");
        host.tap("tv_ok_clear");
        host.waitMs(500);
        assertFalse(host.screen().contains("我家有一把"));
        // ll_msg_dec in the seeded notice's row must have no children; any there would be left
        // from the deleted notice.
        assertEquals(0, ((ViewGroup) Neighbours.byId(Neighbours.row(host, "欢迎加入邻居圈"), "ll_msg_dec")).getChildCount());
    }
}
