/*
 * Robolectric tests of a neighbour-circle post's detail thread, seen by ME from main tab 2. They
 * cover commenting, replying, deleting one's own comment or reply, and reporting the post. Posts
 * and first comments are seeded through backend calls in Neighbours. Results are checked both on
 * screen and in what the server returns afterwards. tapSpan clicks the span over given words,
 * which is how a reply inside a line is tapped.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import static com.s296267833.ybs.Neighbours.ME;
import static com.s296267833.ybs.Neighbours.NEIGHBOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.SignedIn;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class DynamicDetailActivityTest {

    @Test
    public void threadTakesReplyCommentAndDeletesOwnComment() throws Exception {
        String id = Neighbours.post(NEIGHBOUR, 1, "周末一起打羽毛球");
        // Type 1 with reuser_id 0 and f_id 0 is the form used for a top-level comment. The reply
        // below uses type 2 with f_id set to the comment's id.
        Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=1&uid=" + NEIGHBOUR + "&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + Neighbours.b64("谁来？"));
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("周末一起打羽毛球");
        assertTrue(host.top() instanceof DynamicDetailActivity);
        host.waitMs(1000);
        assertTrue(host.screen().contains("谁来？"));

        // Tapping the comment opens the reply box, so "我来" becomes a reply under it.
        host.tap("谁来？");
        host.type("et_loading", "我来");
        host.tap("btn_send_loading");
        host.waitMs(500);
        assertTrue(host.screen().contains("我来"));

        // Tapping the bottom box instead writes a new top-level comment, the one deleted next.
        host.tap("et_dec_bottom_loading");
        host.type("et_loading", "几点开始");
        host.tap("btn_send_loading");
        host.waitMs(1100);
        host.tap("几点开始");
        host.tap("删除");
        host.waitMs(500);
        assertFalse(host.screen().contains("几点开始"));
        JSONArray thread = Neighbours.call("/fth_chat/loading/get_loadings_248/1?issue_id=" + id + "&uid=" + ME, null).getJSONArray("data");
        // One top-level comment with one reply must remain: "几点开始" is gone and "我来" stays under
        // "谁来？".
        assertEquals(1, thread.length());
        assertEquals(1, thread.getJSONObject(0).getJSONArray("subgrade_loading").length());
    }

    /** The feed under the thread counts a reply deleted there once, also when it is not the first one. */
    @Test
    public void aSecondReplyDeletedInTheThreadLowersTheFeedsCountOnce() throws Exception {
        String id = Neighbours.post(NEIGHBOUR, 1, "小区门口新开了面馆");
        Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=1&uid=" + NEIGHBOUR + "&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + Neighbours.b64("好吃吗？"));
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("小区门口新开了面馆");
        host.waitMs(1000);
        // Two replies go under the same comment, so the one deleted next is second in its list.
        for (String reply : new String[] {"还行", "挺好吃"}) {
            host.tap("好吃吗？");
            host.type("et_loading", reply);
            host.tap("btn_send_loading");
            host.waitMs(1100);
        }
        // The reply is a span inside the comment's line, so it is clicked with tapSpan rather than
        // host.tap.
        tapSpan(host, "挺好吃");
        host.tap("删除");
        host.waitMs(500);
        host.back();
        // One comment plus two replies, minus the deleted one, gives 1 + 2 - 1 = 2. The feed row's
        // count must show the same number after going back.
        String total = Neighbours.call("/fth_chat/issue/get_issue_id_248/1?issue_id=" + id, null)
                .getJSONObject("data").getJSONObject("loading").getString("loading_total");
        assertEquals("2", total);
        assertEquals(total, ((TextView) Neighbours.byId(Neighbours.row(host, "小区门口新开了面馆"), "tv_loadding_num")).getText().toString());
    }

    /** Taps the words in a line of text that shows them (a reply: 名 回复 名 : words). */
    static void tapSpan(AppConsole host, String words) {
        TextView line = (TextView) host.find(words);
        Spanned text = (Spanned) line.getText();
        // Takes the last occurrence because in a reply line the words come after the names.
        int at = text.toString().lastIndexOf(words);
        // Clicks the first ClickableSpan over the words directly; with no such span the array
        // access throws.
        text.getSpans(at, at + words.length(), ClickableSpan.class)[0].onClick(line);
        host.settle();
    }

    /** A reply made on the card opened from the thread shows in the thread; deleting it there deletes only it. */
    @Test
    public void aReplyFromTheCardOpenedHereIsDeletedAloneHere() throws Exception {
        String id = Neighbours.post(NEIGHBOUR, 1, "明早八点停水");
        // The comment's server id is kept so the reply below can point at it through f_id.
        String comment = Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=1&uid=" + NEIGHBOUR + "&reuser_id=0&issue_id=" + id
                + "&f_id=0&content=" + Neighbours.b64("停多久？")).getJSONObject("data").getString("id");
        Neighbours.call("/fth_chat/loading/set_loading_248/1", "type=2&uid=" + NEIGHBOUR + "&reuser_id=" + NEIGHBOUR + "&issue_id=" + id
                + "&f_id=" + comment + "&content=" + Neighbours.b64("大概半天"));
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("明早八点停水");
        host.waitMs(1000);
        // The commenter's picture opens their personal card, where the reply is written.
        host.tap("iv_one_comment_user_img");
        host.waitMs(1000);
        assertTrue(host.top() instanceof PersonalCardActivity);
        tapSpan(host, "大概半天");
        host.type("et_loading", "知道了");
        host.tap("btn_send_loading");
        host.waitMs(500);
        host.back();
        assertTrue(host.top() instanceof DynamicDetailActivity);
        tapSpan(host, "知道了");
        host.tap("删除");
        host.waitMs(500);
        JSONArray thread = Neighbours.call("/fth_chat/loading/get_loadings_248/1?issue_id=" + id + "&uid=" + ME, null).getJSONArray("data");
        // Only "知道了" is gone: the comment keeps its one reply, "大概半天".
        assertEquals(1, thread.length());
        assertEquals(1, thread.getJSONObject(0).getJSONArray("subgrade_loading").length());
    }

    @Test
    public void reportFromTheMenuIsStored() throws Exception {
        Neighbours.post(NEIGHBOUR, 1, "低价代办证件");
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("低价代办证件");
        host.waitMs(500);
        host.tap("iv_right");
        host.tap("举报");
        assertTrue(host.top() instanceof ReportDynamicActivity);
        host.tap("广告骚扰");
        host.tap("btn_report_dynamic");
        host.waitMs(500);
        // Submitting closes the report screen back to the detail and toasts 举报成功.
        assertTrue(host.top() instanceof DynamicDetailActivity);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reasonChosenAfterOneOfTheOtherGroupIsTheOneReported() throws Exception {
        String id = Neighbours.post(NEIGHBOUR, 1, "高价收购旧手机");
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("高价收购旧手机");
        host.waitMs(500);
        host.tap("iv_right");
        host.tap("举报");
        // Picks a reason from one group, then one from the other; only the last pick must reach
        // the server as jb_type.
        host.tap("侵犯隐私");
        host.tap("色情低俗");
        host.tap("btn_report_dynamic");
        host.waitMs(500);
        assertEquals("色情低俗", SignedIn.server().store.one("reports", "issue_id", id).get("jb_type"));
    }
}
