/*
 * Each test starts the app as returning user 600 and waits for the main screen. It then checks
 * that the server sees the user on the global socket. After that the server drives that socket
 * with push, close or a ChatPeer connection, and the test checks what the app did: rows in
 * LitePal, broadcasts, notifications, the top screen, preferences and WsManager's status. The
 * server is shared by the whole run, so ChatPeer.hangUp for user 600 runs after every test,
 * whether it passed or failed.
 */
package com.s296267833.ybs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Device;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.im.ChatPeer;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.activity.personalCenter.login.LoginActivity;
import com.s296267833.ybs.broadcast.NetBroadcastReceiver;
import com.s296267833.ybs.listitem.neighborCiecle.NeighborMsgRvItem;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.WsManager;
import com.s296267833.ybs.util.WsStatus;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The app-wide websocket of the main screen (user 600 signed in), with the server pushing over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class MainActivityWebsocketTest {

    /**
     * This user is signed in by SignedIn.as, so the seeded neighbourhood and phone are in place
     * before launch.
     */
    static final int ME = 600;
    static final String WS_GLOBAL = "/fth_socket/overallchat";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend server = SignedIn.server();
    private AppConsole host;

    /** A later start of the app by a user who logged in before. */
    @Before
    public void startSignedIn() {
        // isFirstUse false makes the start skip the guide. commit writes synchronously, so the
        // flags are stored before the launch reads them.
        app.getSharedPreferences("is_first", Context.MODE_PRIVATE).edit().putBoolean("isFirstUse", false).putBoolean("isCleanCache", false).commit();
        SignedIn.as(ME);
        host = AppConsole.launch();
        host.waitMs(3000);
        // When the main screen is not reached, the setup fails at once, with the screen dump as
        // its message.
        assertTrue(host.screen(), host.top() instanceof MainActivity);
        assertTrue(server.online(WS_GLOBAL, "" + ME));
    }

    @After
    public void hangUp() {
        ChatPeer.hangUp(ME);
    }

    /**
     * Server messages are JSON objects with a type and a msg. The 500 ms wait gives the app time
     * to handle one before the caller asserts.
     */
    private void push(String type, String msg) throws Exception {
        server.push(WS_GLOBAL, "" + ME, new JSONObject().put("type", type).put("msg", msg).toString());
        host.waitMs(500);
    }

    @Test
    public void aMessageWhileAwayFromTheChatIsListedNotifiedAndItsNotificationOpensTheChat() throws Exception {
        // Peer 602 sends while MainActivity is on top and the chat with 602 is not open.
        new ChatPeer(602).send(ME, 1, "晚上好");
        host.waitMs(1000);

        // The message list row for the pair (600, 602) counts one message. Its content is stored
        // encoded, so it is compared after ChatPeer.decode.
        List<NeighborMsgRvItem> rows = DataSupport.where("userid = ? and senduid = ?", "" + ME, "602").find(NeighborMsgRvItem.class);
        assertEquals("1", rows.get(0).getMsgNum());
        assertEquals("晚上好", ChatPeer.decode(rows.get(0).getMsgContent()));
        Intent badge = lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE");
        assertEquals(1, badge.getIntExtra("badge_count", 0));
        // Taking get(0) works because this is the only notification posted so far. Its title is
        // the sender's nickname and its text is the plain message.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("小刚", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("晚上好", n.extras.getString(Notification.EXTRA_TEXT));

        // tapped while the main screen is on top: the chat with the sender opens
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The PendingIntent is sent as a tap would send it. settle lets the new activity start,
        // and the wait lets it load the message history.
        n.contentIntent.send();
        host.settle();
        host.waitMs(1500);
        assertTrue(host.top() instanceof SingleChatActivity);
        assertEquals("小刚", ((TextView) host.find("tv_title")).getText().toString());
        assertTrue(host.screen(), host.screen().contains("晚上好"));
    }

    @Test
    public void signingInOnAnotherDeviceSendsTheUserBackToLogin() throws Exception {
        // A login_out push with msg 0 alone does not sign the user out, so main must still be on
        // top.
        push("login_out", "0");
        assertTrue(host.top() instanceof MainActivity);

        // the app's socket says which device it is on: this phone opening another one is no other device
        ChatPeer samePhone = new ChatPeer(ME).connectFrom(Device.ANDROID_ID);
        host.waitMs(500);
        assertTrue(host.top() instanceof MainActivity);

        // A socket from a different device id forces the logout. Both peers are closed before the
        // asserts so that no connection outlives the test. The expected state is the login screen,
        // the toast, User_Id reset to -1, a WsManager status of CONNECT_FAIL, and the server no
        // longer seeing the user.
        ChatPeer otherPhone = new ChatPeer(ME).connectFrom("0123456789abcdef");
        host.waitMs(500);
        samePhone.close();
        otherPhone.close();
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("检测到您的账号已在其他地方登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, SPUtils.get(app, "User_Id", 0));
        assertEquals(WsStatus.CONNECT_FAIL, WsManager.getInstance().getStatus());
        assertFalse(server.online(WS_GLOBAL, "" + ME));
    }

    @Test
    public void noticesLikesAndGroupMessagesAreHandedOn() throws Exception {
        // sys_msg and dianzan pushes are rebroadcast inside the app, each with the msg text as an
        // extra, and read back through lastBroadcast.
        push("sys_msg", "系统维护通知");
        assertEquals("系统维护通知", lastBroadcast("com.prisanor.global_msg_sys").getStringExtra("global_msg_content"));
        push("dianzan", "小刚赞了你的动态");
        assertEquals("小刚赞了你的动态", lastBroadcast("com.prisanor.labor.circle.zan").getStringExtra("global_circle.zan.content"));

        // The text fields content and activity_name are encoded one by one, and the whole JSON is
        // encoded once more as msg. The notification must show both fields decoded, with the
        // activity name as its title.
        JSONObject group = new JSONObject().put("status", 2).put("qbid", 7).put("img", "").put("content", ChatPeer.encode("周六见"))
                .put("addtime", "2024-03-02 19:00").put("activity_name", ChatPeer.encode("读书会")).put("content_type", 1);
        push("qunliao", ChatPeer.encode(group.toString()));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("读书会", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("周六见", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theSocketReconnectsOnResumeAndOnANetworkChange() throws Exception {
        // The server drops the socket, and the app must reconnect through two paths: when main
        // resumes, after coming back from a chat, and when NetBroadcastReceiver gets
        // CONNECTIVITY_ACTION.
        server.close(WS_GLOBAL, "" + ME);
        host.waitMs(500);
        assertFalse(server.online(WS_GLOBAL, "" + ME));
        // back from another screen
        host.top().startActivity(new Intent(app, SingleChatActivity.class).putExtra("chat_to_uid", 602).putExtra("friendName", "小刚"));
        host.settle();
        host.back();
        host.waitMs(1000);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(server.online(WS_GLOBAL, "" + ME));

        // the network comes back: the receiver the manifest registers for it (one made for each
        // broadcast, as Android makes them) tells the main screen
        server.close(WS_GLOBAL, "" + ME);
        host.waitMs(500);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is looked up through the package manager, so the manifest registration is
        // checked as well as the class. onReceive is then called directly on a new instance with
        // the change intent.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(change.setPackage(app.getPackageName()), 0);
        assertEquals(NetBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        ((NetBroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, change);
        host.waitMs(1000);
        assertTrue(server.online(WS_GLOBAL, "" + ME));
    }

    @Test
    public void loggingOutClosesTheSocket() {
        // Logging out through the UI goes 我的, then settings, then 退出登录, then 确定. It must end on
        // the login screen, with the socket at CONNECT_FAIL and the user offline at the server.
        host.tap("我的");
        host.waitMs(500);
        host.tap("tv_setting");
        host.tap("退出登录");
        host.tap("确定");
        host.waitMs(1000);
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals(WsStatus.CONNECT_FAIL, WsManager.getInstance().getStatus());
        assertFalse(server.online(WS_GLOBAL, "" + ME));
    }

    /**
     * Sent intents are scanned from newest to oldest, so the latest broadcast with that action is
     * returned. A missing broadcast throws AssertionError and fails the test.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no broadcast " + action);
    }
}
