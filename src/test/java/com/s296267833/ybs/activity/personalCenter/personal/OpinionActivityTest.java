/*
 * Sends feedback from the settings screen and checks the backend's feedback rows for user 206. It
 * then checks the two refusals: an emoji typed into the field, and a submit with nothing typed.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Feedback (settings' rl_opinion): the typed text reaches the server; emoji are filtered out while typing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class OpinionActivityTest {

    @Test
    public void sendFeedback() {
        SignedIn.as(206);
        AppConsole host = SettingActivityTest.openSettings();
        host.tap("投诉建议");
        host.type("tv_opinion", "希望增加夜间模式");
        host.tap("提交");
        host.waitMs(800);
        assertTrue(host.top() instanceof SettingActivity);
        List<Map<String, Object>> sent = SignedIn.server().store.all("feedback", "uid", 206);
        // The last row is taken because the list can also hold rows from other sends by the same
        // user.
        assertEquals("希望增加夜间模式", sent.get(sent.size() - 1).get("yj"));
    }

    @Test
    public void emojiAndEmptyTextAreRefused() {
        SignedIn.as(206);
        AppConsole host = SettingActivityTest.openSettings();
        host.tap("投诉建议");
        // A surrogate pair forming one emoji character; since it is filtered out, the field is
        // empty when 提交 is tapped next.
        host.type("tv_opinion", "\uD83D\uDE00");
        assertEquals("不能输入表情", ShadowToast.getTextOfLatestToast());
        host.tap("提交");
        assertEquals("您还没有输入意见哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof OpinionActivity);
    }
}
