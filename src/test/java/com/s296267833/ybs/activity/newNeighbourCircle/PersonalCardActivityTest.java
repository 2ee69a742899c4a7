/*
 * Tests the personal card from both sides. ME opens NEIGHBOUR's card from a feed post, sees the
 * profile text and the post, and sets a remark name that the server must store as note. NEIGHBOUR
 * opens ME's card with explicit extras and starts a chat from it. NEIGHBOUR then blocks ME and
 * checks that ME's posts leave the card and that the server reports the block.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import static com.s296267833.ybs.Neighbours.ME;
import static com.s296267833.ybs.Neighbours.NEIGHBOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.activity.im.SingleChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class PersonalCardActivityTest {

    @Test
    public void cardShowsTheNeighbourPostsAndTakesARemarkName() throws Exception {
        Neighbours.post(NEIGHBOUR, 1, "下周搬家，闲置家具送人");
        AppConsole host = Neighbours.mainTab(ME, 2);
        // tapIn looks for rl_user_info inside the feed row that holds this text, so the card
        // opened belongs to that post's author.
        Neighbours.tapIn(host, "下周搬家，闲置家具送人", "rl_user_info");
        assertTrue(host.top() instanceof PersonalCardActivity);
        host.waitMs(1000);
        // The neighbour's profile text is loaded after the card opens, hence the wait before it.
        assertTrue(host.screen().contains("喜欢跑步"));
        assertTrue(host.screen().contains("下周搬家，闲置家具送人"));

        host.tap("设置备注");
        host.type("et_input_mark", "三栋吴姐");
        host.tap("btn_require_mark_ok");
        host.waitMs(500);
        assertTrue(host.screen().contains("三栋吴姐"));
        // The query uses uid ME and tuid NEIGHBOUR, so it reads the card as ME sees it, where the
        // remark belongs.
        JSONObject card = Neighbours.call("/fth_core/userinfo/query_personal_card_user_info_2_4_8/1?uid=" + ME
                + "&tuid=" + NEIGHBOUR + "&blid=1", null).getJSONObject("retvalue");
        assertEquals("三栋吴姐", card.getString("note"));
    }

    @Test
    public void blockHidesThePostsAndChatOpensWhenNotBlocked() throws Exception {
        Neighbours.post(ME, 1, "谁家的猫在楼道里");
        // look_personal_card carries the target uid as a string, and friend_name_or_mark carries
        // the name the card shows.
        AppConsole host = Neighbours.open(NEIGHBOUR, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                PersonalCardActivity.class).putExtra("look_personal_card", String.valueOf(ME)).putExtra("friend_name_or_mark", "周邻"));
        assertTrue(host.screen().contains("谁家的猫在楼道里"));
        host.tap("发消息");
        assertTrue(host.top() instanceof SingleChatActivity);
        host.back();

        host.tap("iv_person_card_right");
        host.tap("加入黑名单");
        host.waitMs(500);
        assertFalse(host.screen().contains("谁家的猫在楼道里"));
        JSONObject card = Neighbours.call("/fth_core/userinfo/query_personal_card_user_info_2_4_8/1?uid=" + ME
                + "&tuid=" + NEIGHBOUR + "&blid=1", null).getJSONObject("retvalue");
        // After the block the server reports the pair's state as "-1".
        assertEquals("-1", card.getString("state"));
        // This comes after the assertions, so it runs only when they all pass.
        Neighbours.call("/fth_core/user/black/update/1/" + NEIGHBOUR + "/" + ME + "/0", null);
    }
}
