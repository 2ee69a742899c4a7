/*
 * Sends broadcasts to the app's receivers the way a push or a notification tap would, then follows
 * what they start. The first test builds a pushed group message and runs the main looper so a
 * notification is posted. It then fakes the running task as MainActivity and fires the
 * notification's content intent to see which chat opens. The second test sends a tap straight to
 * NotificationClickReceiver, checks the read-over broadcast and launches the chat that the tap
 * opens. After each test, ChatPeer.hangUp(600) ends the chat peer for user 600.
 */
package com.s296267833.ybs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.find.myactivities.groupChat.GroupChatActivity;
import com.s296267833.ybs.activity.im.ChatPeer;
import com.s296267833.ybs.broadcast.NotificationClickReceiver;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

/**
 * Chat pushes and notification taps: the receivers the manifest registers, handed what JPush
 * (a stand-in that delivers nothing by itself) and the notifications hand them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void hangUp() {
        ChatPeer.hangUp(600);
    }

    @Test
    public void aPushedGroupMessageIsNotifiedAndItsNotificationOpensTheGroupChat() throws Exception {
        SignedIn.as(600);
        // The inner group payload has status 2 and qbid 7. Its content and activity_name go
        // through ChatPeer.encode, and the notification title later shows activity_name decoded.
        JSONObject group = new JSONObject().put("status", 2).put("qbid", 7).put("img", "").put("content", ChatPeer.encode("周六见"))
                .put("addtime", "2024-03-02 19:00").put("activity_name", ChatPeer.encode("读书会")).put("content_type", 1);
        // The group object is encoded again as msg under type qunliao. That JSON string goes under
        // the key "message extras key" inside EXTRA_EXTRA.
        JSONObject extras = new JSONObject().put("message extras key",
                new JSONObject().put("type", "qunliao").put("msg", ChatPeer.encode(group.toString())).toString());
        // The action, category and package are set so the broadcast reaches the app's own push
        // receiver.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()));
        // Idling the main looper delivers the broadcast before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("读书会", n.extras.getString(Notification.EXTRA_TITLE));

        // tapped while the app shows its main screen
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Both baseActivity and topActivity point at MainActivity, so the task list reports the
        // main screen in front whichever field is read.
        task.baseActivity = task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), opened.getComponent().getClassName());
        // groupId carries qbid as the String "7", and activity_name arrives decoded.
        assertEquals("7", opened.getStringExtra("groupId"));
        assertEquals("读书会", opened.getStringExtra("activity_name"));
    }

    @Test
    public void aChatNotificationTapOpensThatChatAndBackLeadsToTheMainScreen() {
        SignedIn.as(600);
        // The intent carries the peer's uid along with the name and picture that the chat screen
        // will show.
        Intent tap = new Intent(app, NotificationClickReceiver.class).putExtra("chat_to_uid", 601)
                .putExtra("friendName", "小红").putExtra("friendUrl", "http://cdn.example/user/601.png");
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The tap must also send exactly one channel_single_chat_read_over broadcast for toid 601.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "channel_single_chat_read_over".equals(i.getAction()) && i.getIntExtra("toid", 0) == 601).count());

        // The started intent is launched for real so the chat screen loads its history.
        AppConsole host = AppConsole.launch(opened);
        host.waitMs(1000);
        assertEquals("小红", ((TextView) host.find("tv_title")).getText().toString());
        // The screen dump is used as the assert message, so a failure shows what was on screen.
        assertTrue(host.screen(), host.screen().contains("早上好"));
        host.back();
        // Going back from a chat opened by a tap must land on MainActivity.
        assertTrue(host.top() instanceof MainActivity);
    }
}
