/*
 * Opens an activity's details screen straight from an intent carrying its id, over activities
 * seeded with ActivityRows. Each action from the menus and buttons is checked against both the
 * screen and the backend store: joining, refusals when full or past the deadline, quitting,
 * sharing, reporting and disbanding. Each test picks the signed-in user with SignedIn.as before
 * opening, since the menu offered depends on whether that user published the activity.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

import static com.s296267833.ybs.activity.find.myactivities.ActivityRows.activity;
import static com.s296267833.ybs.activity.find.myactivities.ActivityRows.member;
import static com.s296267833.ybs.activity.find.myactivities.ActivityRows.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class DetailsActivityTest {

    /** 消息中心的活动通知打开详情（extra id），同 SystemMsgFragment */
    private static AppConsole open(String id) {
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("id", id));
        // The 1.5 s wait gives the screen time to load the activity before any check.
        host.waitMs(1500);
        return host;
    }

    @Test
    public void neighbourJoins() {
        // Published by user 1 with acount 0; user 3 is not yet a member, so one sign-up shows and
        // joining is open.
        String id = activity("亲子读书会", "2099-05-01 10:00", 0, 1);
        SignedIn.as(3);
        AppConsole host = open(id);
        assertTrue(host.screen().contains("已有1人报名"));
        host.tap("立即报名");
        host.waitMs(1000);
        assertTrue(host.screen().contains("报名成功"));
        host.tap("tv_ok");
        host.waitMs(1000);
        assertTrue(host.screen().contains("已参加"));
        // After confirming, the count rises from 1 to 2 and the backend holds user 3's member row.
        assertTrue(host.screen().contains("已有2人报名"));
        assertTrue(member(id, 3));
    }

    /** 人数已满不能报名；报名截止后报名被拒 */
    @Test
    public void signUpLimitAndClosedActivities() {
        // acount 2 with members 1 and 2 makes the first activity full; the second is not full but
        // its deadline has already passed.
        String full = activity("双人羽毛球", "2099-05-01 10:00", 2, 1, 2);
        String closed = activity("晨跑", "2019-05-01 10:00", 0, 1);
        SignedIn.as(3);
        AppConsole host = open(full);
        assertTrue(host.screen().contains("人数已满"));
        // Tapping the full-state button must not add a member row.
        host.tap("人数已满");
        host.waitMs(500);
        assertFalse(member(full, 3));

        host = open(closed);
        host.tap("立即报名");
        host.waitMs(1000);
        // The past deadline is refused, shown only as a toast, and leaves no member row.
        assertEquals("报名失败", ShadowToast.getTextOfLatestToast());
        assertFalse(member(closed, 3));
    }

    @Test
    public void memberQuits() {
        String id = activity("插花课", "2099-05-01 10:00", 0, 1, 3);
        SignedIn.as(3);
        AppConsole host = open(id);
        host.tap("iv_right");
        host.tap("退出活动");
        host.tap("tv_sure");
        host.waitMs(1000);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // A null top means the details screen closed itself after quitting.
        assertNull(host.top());
        assertFalse(member(id, 3));
    }

    /** 分享到 QQ：这里没有装 QQ（替身），提示分享失败；发布者在活动开始后的菜单（只有分享）也一样 */
    @Test
    public void sharesToQQ() {
        String id = activity("书法展", "2099-05-01 10:00", 0, 1);
        SignedIn.as(3);
        AppConsole host = open(id);
        host.tap("iv_right");
        host.tap("分享");
        host.tap("QQ");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // Here user 3 is the publisher and the deadline has passed, so the menu differs, yet
        // sharing ends in the same failure toast.
        String running = activity("夜跑", "2019-05-01 10:00", 0, 3);
        host = open(running);
        host.tap("iv_right");
        host.tap("分享");
        host.tap("QQ");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** 别人的活动菜单里是“举报”（没有“解散活动”）；举报要选原因、写说明，后端记下 */
    @Test
    public void neighbourReports() {
        String id = activity("免费体检", "2099-05-01 10:00", 0, 1);
        SignedIn.as(3);
        AppConsole host = open(id);
        host.tap("iv_right");
        // find gives null when no view shows that text, proving the disband entry is absent for
        // someone who did not publish.
        assertNull(host.find("解散活动"));
        host.tap("举报");
        assertTrue(host.top() instanceof ReportingCauseActivity);
        host.type("et_report", "其实是推销");
        host.tap("btn_report");
        // Written text alone is not enough: a report without a chosen type is refused with this
        // toast.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        host.tap("虚假信息");
        host.tap("btn_report");
        host.waitMs(1000);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> r = store().one("activity_reports", "activity_id", id);
        assertEquals("虚假信息", r.get("type"));
        assertEquals("其实是推销", r.get("content"));
    }

    /** 发布者的菜单里有“解散活动”；解散要写原因 */
    @Test
    public void publisherDisbands() {
        String id = activity("烧烤聚会", "2099-05-01 10:00", 0, 1, 3);
        SignedIn.as(1);
        AppConsole host = open(id);
        host.tap("iv_right");
        host.tap("解散活动");
        assertTrue(host.top() instanceof DisbandageCauseActivity);
        host.tap("btn_disbandage");
        assertEquals("请输入解散原因", ShadowToast.getTextOfLatestToast());
        host.type("et_disbandage", "下雨改期");
        host.tap("btn_disbandage");
        host.waitMs(1000);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        // dissolved is stored as a boolean and the reason under the key dissvloe_content.
        assertEquals(Boolean.TRUE, store().one("activities", "id", id).get("dissolved"));
        assertEquals("下雨改期", store().one("activities", "id", id).get("dissvloe_content"));
    }
}
