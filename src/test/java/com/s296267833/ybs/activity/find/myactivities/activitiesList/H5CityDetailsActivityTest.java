/*
 * Posts a neighbour-circle entry through the backend's HTTP endpoints with two related items
 * attached, then opens it as user 1 and follows both cards. The city card leads into
 * H5CityDetailsActivity's WebView, whose loaded URL and served page are checked. The activity card
 * leads into DetailsActivity.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.R;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class H5CityDetailsActivityTest {

    /** 邻居圈里一条帖子关联了同城活动和小区活动：点开帖子详情，两张卡片各自打开 */
    @Test
    public void aPostsRelatedContentOpensTheCityPageAndTheActivity() throws Exception {
        // The related list is JSON, encoded as UTF-8 and then Base64, with type 1 for the city
        // item and type 0 for the activity item; it is URL-encoded again when posted.
        String related = Base64.getEncoder().encodeToString(
                "[{\"\":\"701\",\"type\":\"1\",\"title\":\"城市马拉松\"},{\"\":\"702\",\"type\":\"0\",\"title\":\"亲子读书会\"}]".getBytes("UTF-8"));
        SignedIn.server();
        // The created type's id, read from retvalue, becomes the post's type_id.
        String typeId = Neighbours.call("/fth_chat/type/set_type", "type=1&key_id=0&pvAddress=&appkey=1")
                .getJSONObject("retvalue").getString("");
        Neighbours.call("/fth_chat/issue/set_issue_248/1", "uid=2&content=" + Neighbours.b64("周末一起去") + "&label=&status=0"
                + "&visual_range=&type_id=" + typeId + "&reminding_who=&activities_json=" + URLEncoder.encode(related, "UTF-8")
                + "&buluo_id=1");
        // Tab 2 of user 1's main screen lists the post made as user 2.
        AppConsole host = Neighbours.mainTab(1, 2);
        host.tap("周末一起去");
        host.waitMs(1500);
        host.tap("城市马拉松");
        host.waitMs(1000);
        assertTrue(host.top() instanceof H5CityDetailsActivity);
        WebView page = host.top().findViewById(R.id.webview_rob_money);
        // The page URL is built from the city item's id, 701.
        assertEquals("http://static.example/city/701.html", shadowOf(page).getLastLoadedUrl());
        // Fetches the served page itself to prove it exists and names the event, since the WebView
        // shadow only records the URL.
        assertTrue(new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8").contains("城市马拉松"));
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl()); // the page has loaded
        // settle lets the screen react to the load before going back.
        host.settle();
        host.tap("iv_back");
        host.tap("亲子读书会");
        host.waitMs(1500);
        assertTrue(host.top() instanceof DetailsActivity);
        assertTrue(host.screen().contains("一起读书"));
    }
}
