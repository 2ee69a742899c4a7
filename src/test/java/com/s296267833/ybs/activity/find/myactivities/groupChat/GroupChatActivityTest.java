/*
 * Drives the activity group chat as user 1, entered from the details screen's group icon, against
 * the test backend. It covers history and live text, small emoji and animated faces, album
 * pictures, the member list, a message arriving while the main screen is on another tab, and a
 * push broadcast that switches the open room. Other members speak through the backend's send
 * endpoint. Results are checked on the screen and in the group_messages rows, which hold content
 * Base64-encoded. The hangUp after each test closes user 1's sockets on the server, so one test's
 * screens do not receive the next test's messages.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat;

import static com.s296267833.ybs.activity.find.myactivities.ActivityRows.activity;
import static com.s296267833.ybs.activity.find.myactivities.ActivityRows.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.im.ChatPeer;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class GroupChatActivityTest {

    /** 各测试的页面不关闭，它们的 socket 在服务端挂断，免得收下一个测试的消息 */
    @After
    public void hangUp() {
        // Closes user 1's sockets on the server on all three chat paths: single, overall and
        // group.
        ChatPeer.hangUp(1);
    }

    /** 详情页右上的群聊图标进入群聊，同 DetailsActivity */
    private static AppConsole chat(String id) {
        // The group icon is tapped only after the details screen has loaded, hence the first wait.
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("id", id));
        host.waitMs(1500);
        host.tap("iv_img_ren");
        host.waitMs(1500);
        return host;
    }

    /**
     * NO_WRAP yields a single-line value, the same form that is given to the send endpoint and
     * compared against stored rows.
     */
    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    /** 另一位成员（李四）从自己的手机发言：直接调后端的发送接口 */
    private static void post(String id, int uid, String words) throws Exception {
        // The query names the group (qid), the speaker and content_type 1 for text; the body
        // carries the Base64 words URL-encoded, and only a 200 answer passes.
        HttpURLConnection c = (HttpURLConnection) new URL("http://web.service.example/fth-activity/groupchat/send/1?qid="
                + id + "&uid=" + uid + "&content_type=1").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("content=" + URLEncoder.encode(b64(words), "UTF-8") + "&onlyid=123456").getBytes());
        assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
    }

    private static List<Map<String, Object>> messages(String id) {
        // Rows are matched on qbid, the activity id; callers take the newest as the last element.
        return store().all("group_messages", "qbid", id);
    }

    @Test
    public void historyTextAndLiveMessages() throws Exception {
        String id = activity("周末徒步", "2099-05-01 10:00", 0, 1, 2);
        // A stored history message from user 2, so the opened chat shows another member's name and
        // saved text.
        store().add("group_messages", Store.row("qbid", Long.valueOf(id), "uid", 2, "content", b64("明天见"),
                "content_type", 1, "status", 0, "newaddtime", "1556700000000", "addtime", "2019-05-01 16:40:00"));
        SignedIn.as(1);
        AppConsole host = chat(id);
        assertTrue(host.top() instanceof GroupChatActivity);
        assertTrue(host.screen().contains("周末徒步"));
        assertTrue(host.screen().contains("李四"));
        assertTrue(host.screen().contains("明天见"));

        host.type("et_send_msg", "大家好");
        host.tap("send_sms");
        host.waitMs(1000);
        // The message just sent is the last row; its uid must be the signed-in user 1.
        Map<String, Object> mine = messages(id).get(messages(id).size() - 1);
        assertEquals(b64("大家好"), mine.get("content"));
        assertEquals(1L, Store.num(mine.get("uid")));

        // Sent as user 2 from outside the app; it must appear on the open screen within 1.5 s
        // without the test reloading anything.
        post(id, 2, "我带水");
        host.waitMs(1500);
        assertTrue(host.screen().contains("我带水"));
    }

    /** 表情：小表情插进输入框随文字发出，动图表情作为图片消息（内容为表情名）发出 */
    @Test
    public void emojiAndAnimatedFaces() {
        String id = activity("游泳", "2099-05-01 10:00", 0, 1, 2);
        SignedIn.as(1);
        AppConsole host = chat(id);
        host.tap("image_face");
        // Clicking position 0 of the animated grid sends at once, with no send button.
        AdapterView<?> gifs = (AdapterView<?>) host.find("gv_gif");
        gifs.performItemClick(gifs.getChildAt(0), 0, 0);
        host.waitMs(1000);
        Map<String, Object> gif = messages(id).get(messages(id).size() - 1);
        // An animated face goes out as content_type 2, with its name as content.
        assertEquals(2L, Store.num(gif.get("content_type")));
        assertEquals(b64("bq_1"), gif.get("content"));

        // The small emoji is only inserted into the input, so send_sms is still needed after
        // picking it.
        host.waitMs(1100);
        host.tap("iv_img_png");
        AdapterView<?> faces = (AdapterView<?>) host.find("gridview");
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        host.tap("send_sms");
        host.waitMs(1000);
        Map<String, Object> face = messages(id).get(messages(id).size() - 1);
        assertEquals(1L, Store.num(face.get("content_type")));
        // The decoded text only has to contain the emoji name, since it travels inside the typed
        // text.
        assertTrue(new String(Base64.decode((String) face.get("content"), Base64.DEFAULT)).contains("em_1"));
    }

    /** 相册里挑一张图：上传后作为图片消息发出 */
    @Test
    public void picturesFromTheAlbum() throws Exception {
        String id = activity("摄影", "2099-05-01 10:00", 0, 1, 2);
        SignedIn.as(1);
        // Album access needs read permission, granted before the album is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppConsole host = chat(id);
        host.tap("image_add");
        host.tap("tv_album");
        host.tap("garden.png");
        host.tap("确定");
        host.waitMs(2000);
        Map<String, Object> picture = messages(id).get(messages(id).size() - 1);
        assertEquals(2L, Store.num(picture.get("content_type")));
        // The stored content is the Base64 of the uploaded file's URL; reading one byte proves the
        // backend serves the file.
        String url = new String(Base64.decode((String) picture.get("content"), Base64.DEFAULT));
        assertTrue(new URL(url).openStream().read() != -1);
        assertTrue(host.top() instanceof GroupChatActivity);
    }

    @Test
    public void membersOfTheGroup() {
        String id = activity("读书会", "2099-05-01 10:00", 0, 1, 2);
        SignedIn.as(1);
        AppConsole host = chat(id);
        host.tap("ib_icon");
        host.waitMs(1000);
        assertTrue(host.top() instanceof GroupChatMemberActivity);
        assertTrue(host.screen().contains("参加活动成员（2人）"));
        assertTrue(host.screen().contains("李四"));
    }

    /** 成员在主页的另一个标签上（不在群聊里）：别人的发言推到全局 socket，邻里圈标签出现红点，并有通知 */
    @Test
    public void aMessageWhileOnAnotherTabBadgesTheNeighbourCircleTab() throws Exception {
        String id = activity("爬山", "2099-05-01 10:00", 0, 1, 2);
        // Preference flags under is_first are written before the app is launched from its start.
        RuntimeEnvironment.getApplication().getSharedPreferences("is_first", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstUse", false).putBoolean("isCleanCache", false).commit();
        SignedIn.as(1);
        AppConsole host = AppConsole.launch();
        host.waitMs(3000);
        host.tap("我的");
        View tab = host.find("邻里圈");
        // The tab's private mNotify field is its red dot; read by reflection, it starts false.
        assertFalse(ReflectionHelpers.<Boolean>getField(tab, "mNotify"));

        post(id, 2, "几点出发");
        host.waitMs(1000);
        assertTrue(host.top() instanceof MainActivity);
        // With no chat open, the message must both set the dot and post a notification titled with
        // the activity name and holding the decoded text.
        assertTrue(ReflectionHelpers.<Boolean>getField(tab, "mNotify"));
        Notification n = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("爬山", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("几点出发", n.extras.getString(Notification.EXTRA_TEXT));
    }

    /** 群聊页在前台时点开另一群的推送：MyReceiver 发广播，页面换成那个群 */
    @Test
    public void pushOfAnotherGroupSwitchesTheRoom() throws Exception {
        String first = activity("篮球", "2099-05-01 10:00", 0, 1, 2);
        String other = activity("下棋", "2099-05-01 10:00", 0, 1, 2);
        // The other group gets a message first, so after switching its history shows it.
        post(other, 2, "车马炮");
        SignedIn.as(1);
        AppConsole host = chat(first);
        Bundle b = new Bundle();
        b.putString("groupId", other);
        b.putString("activity_name", "下棋");
        // The broadcast's action and its groupId and activity_name extras make the open chat
        // replace its room.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ybs.messageBarGroupChat").putExtras(b));
        host.waitMs(1500);
        assertTrue(host.screen().contains("下棋"));
        assertTrue(host.screen().contains("车马炮"));
    }
}
