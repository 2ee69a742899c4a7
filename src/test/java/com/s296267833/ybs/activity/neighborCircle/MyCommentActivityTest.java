/*
 * Checks the inbox of comments and likes on one's own posts. In the first test NEIGHBOUR likes and
 * comments while ME already has the circle tab open. The banner counting new messages then
 * appears, leads to MyCommentActivity with the comment and its author, and from there to the post.
 * The second test opens the inbox directly as NEIGHBOUR, clears it, and confirms on the server
 * that the list is empty.
 */
package com.s296267833.ybs.activity.neighborCircle;

import static com.s296267833.ybs.Neighbours.ME;
import static com.s296267833.ybs.Neighbours.NEIGHBOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.activity.newNeighbourCircle.DynamicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class MyCommentActivityTest {

    @Test
    public void neighbourLikeAndCommentReachTheBannerAndTheInbox() throws Exception {
        String id = Neighbours.post(ME, 1, "明天早上有人拼车吗");
        AppConsole host = Neighbours.mainTab(ME, 2);
        // The like and the comment are sent only after the tab is showing, so the banner can only
        // come from a refresh while the tab is open; the one-second wait allows for it.
        Neighbours.call("/fth_chat/like/set_like/" + NEIGHBOUR + "/" + id + "/1", null);
        Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=1&uid=" + NEIGHBOUR + "&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + Neighbours.b64("我明早七点出发"));
        host.waitMs(1000);
        assertTrue(host.screen().contains("条新消息"));

        host.tap("rl_look_new_msg");
        assertTrue(host.top() instanceof MyCommentActivity);
        host.waitMs(500);
        assertTrue(host.screen().contains("我明早七点出发"));
        // The commenter's display name must appear next to the comment.
        assertTrue(host.screen().contains("吴舍"));
        host.tap("我明早七点出发");
        assertTrue(host.top() instanceof DynamicDetailActivity);
    }

    @Test
    public void clearingTheInboxEmptiesIt() throws Exception {
        String id = Neighbours.post(NEIGHBOUR, 1, "物业电话多少");
        Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=1&uid=" + ME + "&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + Neighbours.b64("前台有贴"));
        // The inbox is opened directly with if_look_new_msg set to false instead of through the
        // banner.
        AppConsole host = Neighbours.open(NEIGHBOUR, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                MyCommentActivity.class).putExtra("if_look_new_msg", false));
        assertTrue(host.screen().contains("前台有贴"));
        host.tap("tv_title_right");
        host.tap("tv_ok_clear");
        host.waitMs(500);
        // An empty first page of ten shows the clear was stored on the server.
        assertEquals(0, Neighbours.call("/fth_chat/isback/newdongtai/" + NEIGHBOUR + "/10/1", null).getJSONArray("list").length());
    }
}
