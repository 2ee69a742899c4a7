/*
 * Publishes posts through PublishDynamicActivity and reads back what the server stored. The first
 * test adds a custom label, limits who can see the post to one neighbour, reminds that neighbour,
 * and publishes. It then checks the stored status and label, that uid 1 does not get the post as
 * its newest, and that the neighbour has a reminder pointing at it. The second test checks that a
 * sensitive word is removed while the text is typed. latest and latestText read an author's newest
 * post as one viewer gets it, and decode its Base64 fields.
 */
package com.s296267833.ybs.activity.neighborCircle;

import static com.s296267833.ybs.Neighbours.ME;
import static com.s296267833.ybs.Neighbours.NEIGHBOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class PublishDynamicActivityTest {

    @Test
    public void labelVisibilityAndReminderReachTheServer() throws Exception {
        AppConsole host = Neighbours.open(ME, new Intent(RuntimeEnvironment.getApplication(), PublishDynamicActivity.class));
        host.type("et_dynamic_text", "只给吴舍看的消息");
        host.tap("rl_add_label");
        host.type("et", "邻里");
        host.tap("btn_add");
        host.tap("tv_right");
        assertTrue(host.screen().contains("邻里"));

        host.tap("rl_set_who_can_look");
        host.tap("部分可见");
        // The neighbour picker loads its list from the server before a name can be tapped.
        host.waitMs(500);
        host.tap("吴舍");
        host.tap("tv_right");
        host.tap("rl_remind");
        host.waitMs(500);
        host.tap("吴舍");
        host.tap("tv_right");
        host.tap("完成");
        assertTrue(host.screen().contains("部分可见"));
        host.tap("tv_right");
        host.waitMs(1000);

        JSONObject post = latest(ME, NEIGHBOUR);
        // The visibility choice is stored in issue_status; this partial-visibility choice must
        // come back as "3".
        assertEquals("3", post.getString("issue_status"));
        // The label comes back Base64-encoded; the MIME decoder also skips line breaks inside the
        // encoded text.
        assertEquals("邻里", new String(Base64.getMimeDecoder().decode(post.getString("issue_label")), StandardCharsets.UTF_8));
        // Viewer uid 1 is not on the visibility list, so the newest post it gets from ME must be
        // something else.
        assertFalse(latestText(ME, 1).equals("只给吴舍看的消息"));
        // Newest entry in NEIGHBOUR's notice list; its type and its issus.id tie it to this post.
        JSONObject reminder = Neighbours.call("/fth_chat/isback/newdongtai/" + NEIGHBOUR + "/1/1", null).getJSONArray("list").getJSONObject(0);
        assertEquals("3", reminder.getString("type"));
        assertEquals(post.getString("issue_id"), reminder.getJSONObject("issus").getString("id"));

        // A fresh AddTagsActivity still lists the label, so a custom label is kept beyond the
        // publish screen.
        host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), AddTagsActivity.class));
        assertTrue(host.screen().contains("邻里"));
    }

    @Test
    public void sensitiveWordIsTakenOutOfTheText() throws Exception {
        AppConsole host = Neighbours.open(ME, new Intent(RuntimeEnvironment.getApplication(), PublishDynamicActivity.class));
        host.type("et_dynamic_text", "周末赌博吗");
        // The filter acts on typing: "周末赌博吗" loses "赌博" and reads "周末吗" before anything is sent.
        assertEquals("周末吗", ((android.widget.TextView) host.find("et_dynamic_text")).getText().toString());
        host.tap("tv_right");
        host.waitMs(1000);
        assertEquals("周末吗", latestText(ME, ME));
    }

    /** The newest post of an author that a viewer gets. */
    static JSONObject latest(int author, int viewer) throws Exception {
        // pagesize=1 and page=1 ask for just the newest entry; getJSONObject(0) throws a
        // JSONException when the list is empty, which fails the calling test.
        return Neighbours.call("/fth_chat/issue/get_my_issue_248/1", "uid=" + author + "&user_id=" + viewer
                + "&buluo_id=1&pagesize=1&page=1&minid=0").getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    /**
     * Decodes the newest post's issue_content from Base64 into UTF-8 text.
     */
    static String latestText(int author, int viewer) throws Exception {
        return new String(Base64.getMimeDecoder().decode(latest(author, viewer).getString("issue_content")), StandardCharsets.UTF_8);
    }
}
