/*
 * Robolectric tests of the neighbour-circle feed, opened on tab 2 of the main screen as ME or
 * NEIGHBOUR through the Neighbours helpers. Posts are created and read back through the stub
 * server's HTTP paths. Tests check both what the screen shows and what the server stored after a
 * tap, such as likes, comments, picture addresses and the album background. Failures are made by
 * editing Backend store rows or by adding a banned word, and each change is undone in a finally
 * block. The page helper fetches the URL a web view loaded, to check what the server serves there.
 */
package com.s296267833.ybs.fragment;

import static com.s296267833.ybs.Neighbours.ME;
import static com.s296267833.ybs.Neighbours.NEIGHBOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.activity.h5.H5OfficalShopActivity;
import com.s296267833.ybs.activity.h5.H5WashingCarActivity;
import com.s296267833.ybs.activity.neighborCircle.H5RobMoneyActivity;
import com.s296267833.ybs.activity.neighborCircle.PublishDynamicActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.MyNeighbourAndChatListActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.ActivityAreaActivity;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class NeighbourCircleFragmentTest {

    @Test
    public void feedShowsNeighbourPostAndTakesLikeAndComment() throws Exception {
        // post returns the new post's id, which the later server queries use.
        String id = Neighbours.post(NEIGHBOUR, 1, "今晚七点楼下停电");
        AppConsole host = Neighbours.mainTab(ME, 2);
        assertTrue(host.screen().contains("吴舍"));

        Neighbours.tapIn(host, "今晚七点楼下停电", "rl_dynamic_like");
        // The wait lets the like request answer before the count is read from the row.
        host.waitMs(1100);
        assertEquals("1", ((TextView) Neighbours.byId(Neighbours.row(host, "今晚七点楼下停电"), "tv_dynamic_like_num")).getText().toString());
        // The post is read back from the server to prove the like was stored under ME's user id
        // and not only drawn.
        JSONObject issue = Neighbours.call("/fth_chat/issue/get_issue_id_248/1?issue_id=" + id, null).getJSONObject("data");
        assertEquals(String.valueOf(ME), issue.getJSONArray("like_user").getJSONObject(0).getString("user_id"));

        Neighbours.tapIn(host, "今晚七点楼下停电", "rl_dynamic_comment");
        host.type("et_loading", "我家也收到通知了");
        host.tap("btn_send_loading");
        host.waitMs(500);
        assertTrue(host.screen().contains("我家也收到通知了"));
        issue = Neighbours.call("/fth_chat/issue/get_issue_id_248/1?issue_id=" + id, null).getJSONObject("data");
        // loading_total is the server's comment count for the post.
        assertEquals("1", issue.getJSONObject("loading").getString("loading_total"));

        Neighbours.tapIn(host, "今晚七点楼下停电", "rl_dynamic_share");
        assertTrue(host.screen().contains("微信好友"));
        // Tapping the cancel text must close the share sheet.
        host.tap("取消");
        assertFalse(host.screen().contains("微信好友"));
    }

    @Test
    public void publishTextPostShowsInFeed() {
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("float_btn_publish");
        host.tap("发文字");
        host.type("et_dynamic_text", "楼下超市今天打折");
        // tv_right is the send action of the publish screen.
        host.tap("tv_right");
        host.waitMs(1500);
        assertTrue(host.screen().contains("楼下超市今天打折"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the console draws: the picked pictures are decoded for real
    public void publishPicturePostFromAlbumShowsInFeed() throws Exception {
        AppConsole host = Neighbours.mainTab(NEIGHBOUR, 2);
        host.tap("float_btn_publish");
        host.tap("从相册选择");
        // Two pictures are picked, so the stored post has issue_type 2 and two addresses in
        // issue_imgaddress.
        host.tap("garden.png");
        host.tap("user.png");
        host.tap("确定");
        host.type("et_dynamic_text", "阳台的花");
        host.tap("tv_right");
        host.waitMs(2000);
        assertTrue(host.screen().contains("阳台的花"));
        // NEIGHBOUR's posts are read with a page size of 1, so the first item is the newest post.
        JSONObject first = Neighbours.call("/fth_chat/issue/get_my_issue_248/1", "uid=" + NEIGHBOUR + "&user_id=" + ME
                + "&buluo_id=1&pagesize=1&page=1&minid=0").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(2, first.getInt("issue_type"));
        // Each uploaded picture becomes one CDN address, and the two are joined by a single comma.
        assertTrue(first.getString("issue_imgaddress").matches("http://cdn\\.example/[^,]+,http://cdn\\.example/[^,]+"));
    }

    @Test
    public void failedPublishShowsRetryAndKeepsTheDraft() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        // A copy is made in the cache so that deleting it leaves the shared stub file in place.
        Files.copy(new File("stubs/server/files/feed/garden.png").toPath(), pic.toPath());
        AppConsole host = Neighbours.mainTab(ME, 2);
        android.os.Bundle picked = new android.os.Bundle();
        picked.putInt("flag", 2);
        picked.putString("imgUrl", pic.getPath());
        // The extras hand the picture path straight to the publish screen instead of going through
        // the album.
        host.top().startActivity(new android.content.Intent(host.top(), PublishDynamicActivity.class).putExtras(picked));
        host.settle();
        host.type("et_dynamic_text", "这张图没传上去");
        // Deleting the picture after it is picked makes the upload fail only when the post is
        // sent.
        assertTrue(pic.delete());
        host.tap("tv_right");
        host.waitMs(1500);
        assertTrue(host.find("rl_publish_fail") != null);

        // Tapping publish again must reopen the editor with the unsent text kept.
        host.tap("float_btn_publish");
        assertTrue(host.top() instanceof PublishDynamicActivity);
        assertTrue(host.screen().contains("这张图没传上去"));
    }

    @Test
    public void neighbourhoodWithoutPostsShowsNoDeletedPost() throws Exception {
        String id = Neighbours.post(ME, 7, "只有这一条");
        // Passing 7 to both post and mainTab puts this post in the same place as the opened feed,
        // away from the 1 that the other tests use.
        AppConsole host = Neighbours.mainTab(ME, 7, 2);
        assertTrue(host.screen().contains("只有这一条"));
        Neighbours.call("/fth_chat/issue/del_issue/" + id + "/1", null);
        // The old screen is closed before a fresh feed loads, so the check below reads a new load.
        host.back();
        host = Neighbours.mainTab(ME, 7, 2);
        assertFalse(host.screen().contains("只有这一条"));
    }

    @Test
    public void likeOfADeletedPostAndAnEmptyCommentAreTurnedDown() throws Exception {
        String id = Neighbours.post(NEIGHBOUR, 1, "这条马上就删");
        AppConsole host = Neighbours.mainTab(ME, 2);
        Neighbours.tapIn(host, "这条马上就删", "rl_dynamic_comment");
        // Text made only of spaces counts as empty.
        host.type("et_loading", "   ");
        host.tap("btn_send_loading");
        assertEquals("您还没有输入", ShadowToast.getTextOfLatestToast());
        host.back();
        host.waitMs(1100);

        // The post is deleted on the server while its row is still shown, so the like request hits
        // a deleted post.
        Neighbours.call("/fth_chat/issue/del_issue/" + id + "/1", null);
        Neighbours.tapIn(host, "这条马上就删", "rl_dynamic_like");
        host.waitMs(500);
        assertEquals("主人动态已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshBringsNewPostsAndLoadMoreTheOlderOnes() throws Exception {
        for (int i = 1; i <= 11; i++) {
            Neighbours.post(NEIGHBOUR, 1, "翻页第" + i + "条");
        }
        AppConsole host = Neighbours.mainTab(ME, 2);
        RecyclerView list = (RecyclerView) host.find("recycler_view");
        // Scrolling to the last row makes the feed load the older posts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.waitMs(1000);
        // Position 11 brings the oldest loaded post into view.
        list.scrollToPosition(11);
        host.waitMs(500);
        assertTrue(host.screen().contains("翻页第1条"));

        Neighbours.post(NEIGHBOUR, 1, "刚刚发的新鲜事");
        list.scrollToPosition(0);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) host.find("refreshLayout");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        host.waitMs(1500);
        assertTrue(host.screen().contains("刚刚发的新鲜事"));
    }

    @Test
    public void adsShowAmongThePostsAndOpenTheirPage() throws Exception {
        // Five posts are made so the feed holds enough rows to show the ad among them.
        for (int i = 1; i <= 5; i++) {
            Neighbours.post(NEIGHBOUR, 1, "凑够五条第" + i + "条");
        }
        AppConsole host = Neighbours.mainTab(ME, 2);
        assertTrue(host.screen().contains("新鲜水果到店"));
        host.tap("新鲜水果到店");
        assertTrue(host.top() instanceof H5RobMoneyActivity);
        assertEquals("1", host.top().getIntent().getStringExtra("adId"));
        assertTrue(page(host, "webview_rob_money").contains("新鲜水果到店"));
    }

    /** The page the screen's web view loaded, as the server answers it: a web page's type, then its text. */
    private static String page(AppConsole host, String webViewId) throws Exception {
        // The shadow gives the last URL the web view loaded, and the page is fetched from that URL
        // again.
        URLConnection c = new URL(shadowOf((WebView) host.find(webViewId)).getLastLoadedUrl()).openConnection();
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // The content type is the failure message, so a wrong type shows up in the test report.
        assertTrue(c.getContentType(), c.getContentType().startsWith("text/html"));
        return body;
    }

    @Test
    public void albumBackgroundFromTheGalleryIsStored() throws Exception {
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("view_change_album_bg");
        host.tap("从手机相册选择");
        host.tap("garden.png");
        host.tap("确定");
        host.waitMs(1500);
        // The stored background is read from the user's personal card on the server.
        String bg = Neighbours.call("/fth_core/userinfo/query_personal_card_user_info_2_4_8/1?uid=" + ME + "&tuid=" + ME + "&blid=1", null)
                .getJSONObject("retvalue").getString("bg_img");
        assertTrue(bg.startsWith("http://cdn.example/"));
        assertFalse(host.find("tv_tip_change_ablum_bg") != null);
    }

    /** The server refuses the new background: the screen says so and is not left behind the loading dialog. */
    @Test
    public void aRefusedAlbumBackgroundLeavesNoLoadingDialog() throws Exception {
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("view_change_album_bg");
        host.tap("从手机相册选择");
        host.tap("garden.png");
        Map<String, Object> me = Backend.startIfNeeded().store.one("users", "id", ME);
        // With the user row's id set to 0, the server refuses the change with code 201.
        Object id = me.put("id", 0);
        try {
            host.tap("确定");
            host.waitMs(1500);
        } finally {
            me.put("id", id);
        }
        assertEquals("修改失败201", ShadowToast.getTextOfLatestToast());
        // The top activity's own window must be the current one, so no loading dialog is left over
        // it.
        assertEquals(host.top().getWindow().getDecorView(), host.window());
    }

    /** The server refuses a post (a word it has since banned): the feed shows the failed post to send again. */
    @Test
    public void aPostTheServerRefusesShowsAsFailed() {
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("float_btn_publish");
        host.tap("发文字");
        host.type("et_dynamic_text", "楼下车位出租");
        Map<String, Object> word = new HashMap<>();
        word.put("word", "出租");
        // The banned word is part of the post text, so the server turns the post down.
        Backend.startIfNeeded().store.add("sensitive_words", word);
        try {
            host.tap("tv_right");
            host.waitMs(1500);
        } finally {
            // The same map instance is removed, which takes out exactly the row added above.
            Backend.startIfNeeded().store.remove("sensitive_words", word);
        }
        assertTrue(host.find("rl_publish_fail") != null);
    }

    @Test
    public void headerEntriesOpenTheirScreens() throws Exception {
        AppConsole host = Neighbours.mainTab(ME, 2);
        host.tap("官方商城");
        assertTrue(host.top() instanceof H5OfficalShopActivity);
        // The official shop page loads in a web view with the same id as the ad page.
        assertTrue(page(host, "webview_rob_money").contains("官方商城"));
        host.back();
        host.tap("活动专区");
        assertTrue(host.top() instanceof ActivityAreaActivity);
        host.back();
        host.tap("洗车");
        assertTrue(host.top() instanceof H5WashingCarActivity);
        assertTrue(page(host, "webView").contains("洗车"));
        // Each back returns to the feed, so the next header entry is tapped there.
        host.back();
        host.tap("我的邻居");
        assertTrue(host.top() instanceof MyNeighbourAndChatListActivity);
    }
}
