/*
 * Covers publishing an activity by republishing one of user 1's completed activities. republish
 * seeds an activity with an end time, signs in user 1, opens its details and taps 再次发布. The tests
 * then fill the form's subpages, accept the three time pickers and publish with tv_right. They
 * read back the newest row of the activities table. Two more tests check that an empty title
 * blocks publishing and that a neighbour with an empty nickname does not break the neighbour list.
 */
package com.s296267833.ybs.activity.event;

import static com.s296267833.ybs.activity.find.myactivities.ActivityRows.activity;
import static com.s296267833.ybs.activity.find.myactivities.ActivityRows.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class ReleaseEventActivityTest {

    /** 自己已完成的活动详情里点“再次发布”，同 DetailsActivity */
    private static AppConsole republish(String title) {
        String id = activity(title, "2019-05-01 10:00", 0, 1);
        // The end time, on the same past day as the start, makes the seeded activity a completed
        // one.
        store().one("activities", "id", id).put("end", "2019-05-01 12:00");
        SignedIn.as(1);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("id", id));
        host.waitMs(1500);
        host.tap("再次发布");
        return host;
    }

    /**
     * Deadline, start time and finish time are taken in that order. Each row is tapped after a
     * pause, and its picker is accepted unchanged with 确定.
     */
    private static void pickTimes(AppConsole host) {
        for (String row : new String[]{"ll_deadline", "ll_event_starttime", "ll_event_finish_time"}) {
            host.waitMs(1100);
            host.tap(row);
            host.tap("确定");
        }
    }

    /**
     * The newest row is the last entry of the table, which is the activity just published.
     */
    private static Map<String, Object> last() {
        return store().table("activities").get(store().table("activities").size() - 1);
    }

    @Test
    public void republishesACompletedActivity() throws Exception {
        AppConsole host = republish("周末羽毛球");
        assertTrue(host.top() instanceof ReleaseEventActivity);
        // The area text is filled in from the activity being republished.
        assertTrue(host.screen().contains("广东省深圳市南山区"));
        host.type("ed_title", "周末羽毛球第二场");
        pickTimes(host);
        host.tap("tv_right");
        host.waitMs(1000);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof DetailsActivity);
        Map<String, Object> a = last();
        assertEquals("周末羽毛球第二场", a.get("title"));
        // The area id and the encoded content are carried over from the republished activity. Only
        // the title was changed.
        assertEquals("440305", a.get("areaid"));
        assertEquals("5LiA6LW3", a.get("content"));

        // 发帖时“关联内容”列出的小区活动（NeighbourhoodBiz 的请求）里有它
        String list = Neighbours.call("/fth-activity/api/community/get_activity_list/1?lastid=0&1/2",
                "lastid=0&blid=1&uid=2&page=1&pagesize=99999").getJSONObject("retvalue").toString();
        assertTrue(list.contains("周末羽毛球第二场"));
    }

    /** 描述、地址、谁可以看（部分可见，挑一位邻居）各自的页面填好后发布 */
    @Test
    public void describesPlacesAndLimitsWhoSees() {
        // The describe page, the address page (a detail plus ll_address) and the permissions page
        // are each opened and confirmed. For permissions, 部分可见 is chosen and then neighbour 李四,
        // and the two 确定 taps close the neighbour page and then the permissions page.
        AppConsole host = republish("夜跑");
        host.waitMs(1100);
        host.tap("ll_event_describe");
        host.type("et_describe", "绕湖两圈");
        host.tap("确定");
        host.waitMs(1100);
        host.tap("ll_event_address");
        host.waitMs(1100);
        host.type("et_details_address", "湖边南门");
        host.tap("ll_address");
        host.tap("确定");
        host.tap("tv_right");
        host.waitMs(1100);
        host.tap("ll_permissions");
        host.tap("ll_portion");
        host.waitMs(1000);
        host.tap("李四");
        host.tap("确定");
        host.tap("确定");
        assertTrue(host.screen().contains("部分可见"));
        pickTimes(host);
        host.tap("tv_right");
        host.waitMs(1000);
        Map<String, Object> a = last();
        assertEquals("湖边南门", a.get("address"));
        // Content is stored Base64-encoded, so it is decoded before the compare. The partial
        // visibility is stored as visible 1, with the user list "2,1".
        assertEquals("绕湖两圈", new String(android.util.Base64.decode((String) a.get("content"), android.util.Base64.DEFAULT)));
        assertEquals(1L, backend.Store.num(a.get("visible")));
        assertEquals("2,1", a.get("users"));
    }

    /** 近邻名单里有位邻居的昵称为空，名单照常列出 */
    @Test
    public void aNeighbourWithAnEmptyNicknameDoesNotStopTheList() {
        // User 4's nickname is blanked in the shared store. put returns the old value, and the
        // finally block puts it back so later tests see the seeded data.
        Map<String, Object> u = store().one("users", "id", 4);
        Object nickname = u.put("nickname", "");
        try {
            SignedIn.as(1);
            AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), EventNeighborFriendsActivity.class)
                    .putExtra("permissions", "部分可见"));
            host.waitMs(1000);
            // The other neighbours, 李四 among them, are still listed.
            assertTrue(host.screen().contains("李四"));
        } finally {
            u.put("nickname", nickname);
        }
    }

    /** 必填项为空时不发布 */
    @Test
    public void anEmptyTitleIsNotPublished() {
        AppConsole host = republish("瑜伽");
        // The row count is taken before publishing, so an unchanged size proves that no row was
        // added.
        int before = store().table("activities").size();
        host.type("ed_title", "");
        pickTimes(host);
        host.tap("tv_right");
        host.waitMs(500);
        assertEquals("请输入活动标题！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store().table("activities").size());
    }
}
