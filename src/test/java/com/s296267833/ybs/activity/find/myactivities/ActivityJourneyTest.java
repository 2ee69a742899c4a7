/*
 * Runs one story across two signed-in users against the test backend. User 1 republishes an
 * activity from a message-centre notice with a new title and dates. User 2 opens it from his own
 * notice, signs up and posts in its group chat, and user 1 then sees the sign-up count, the
 * message and the member list. A raw WebSocket on the group path stands in for user 1's second
 * device, so the pushed frame can be checked field by field. The steps must keep this order, since
 * the frame must carry the new activity's id, read from the store after publishing.
 */
package com.s296267833.ybs.activity.find.myactivities;

import static com.s296267833.ybs.activity.find.myactivities.ActivityRows.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.Neighbours;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;
import com.s296267833.ybs.activity.find.myactivities.groupChat.GroupChatActivity;
import com.s296267833.ybs.activity.find.myactivities.groupChat.GroupChatMemberActivity;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 张三 publishes an activity again from a notice, 李四 reaches the new activity from his notice, signs up
 * and writes in its group chat, and 张三 gets the message on the group socket and sees the new member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class ActivityJourneyTest {

    /** The message centre (tab 0's message icon), its system notices, then the notice that shows the text. */
    private static AppConsole notice(int uid, String text) {
        // Tab 0 of that user's main screen is the starting point; each 1.5 s wait lets the message
        // list and then the details screen load before the next tap or check. Callers rely on
        // DetailsActivity being on top when this returns.
        AppConsole host = Neighbours.mainTab(uid, 0);
        host.tap("iv_msg_white");
        host.waitMs(1500);
        host.tap("rl_xtxx");
        Neighbours.tapIn(host, text, "rl_look_msg_dec");
        host.waitMs(1500);
        assertTrue(host.top() instanceof DetailsActivity);
        return host;
    }

    /** 张三's other phone, listening on the group socket as the group chat screen does. */
    private static BlockingQueue<String> groupSocket(int uid) throws Exception {
        // Frames are queued from the socket's own thread and taken by the test with a timeout;
        // open, close and error are ignored, so a dropped connection shows only as a missing
        // frame.
        final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocketClient ws = new WebSocketClient(new URI("ws://web.service.example/fth-groupsocket/group?userid=" + uid), new Draft_17()) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                frames.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // Blocks until the handshake ends; a false result fails the test here rather than at the
        // later poll.
        assertTrue(ws.connectBlocking());
        return frames;
    }

    private static String b64(String s) {
        // NO_WRAP gives one line with no breaks, the form the frame fields are compared in.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void publishJoinAndChat() throws Exception {
        AppConsole one = notice(1, "周末羽毛球");
        one.tap("再次发布");
        one.type("ed_title", "周末羽毛球第二场");
        // Each date row opens a picker that is confirmed with its preset value; the 1.1 s wait
        // comes before each row's tap.
        for (String row : new String[]{"ll_deadline", "ll_event_starttime", "ll_event_finish_time"}) {
            one.waitMs(1100);
            one.tap(row);
            one.tap("确定");
        }
        one.tap("tv_right");
        one.waitMs(1000);
        // The republished activity is taken to be the last row of the activities table; its id is
        // kept for the frame check below.
        List<Map<String, Object>> all = store().table("activities");
        String id = String.valueOf(all.get(all.size() - 1).get("id"));
        assertEquals("周末羽毛球第二场", all.get(all.size() - 1).get("title"));

        // Opened before user 2 acts, so the frame for the later message is queued, not missed.
        BlockingQueue<String> onesSocket = groupSocket(1);
        AppConsole two = notice(2, "周末羽毛球第二场");
        two.tap("立即报名");
        two.waitMs(1000);
        two.tap("tv_ok");
        two.waitMs(1000);
        two.tap("iv_img_ren");
        two.waitMs(1500);
        assertTrue(two.top() instanceof GroupChatActivity);
        two.type("et_send_msg", "我报名了，带球拍");
        two.tap("send_sms");
        // If nothing arrives within 5 s, poll returns null and parsing it fails the test instead
        // of hanging.
        JSONObject frame = new JSONObject(onesSocket.poll(5, TimeUnit.SECONDS));
        assertEquals(id, String.valueOf(frame.getInt("qbid")));
        // Line breaks in content are dropped first, so a wrapped Base64 value still equals the
        // NO_WRAP form.
        assertEquals(b64("我报名了，带球拍"), frame.getString("content").replace("\n", ""));
        assertEquals(b64("李四"), frame.getString("nickname"));

        // A fresh console for user 1 reopens the same activity through the sign-up notice; two
        // sign-ups means the publisher plus user 2.
        one = notice(1, "有邻居报名了你的活动");
        assertTrue(one.screen().contains("已有2人报名"));
        one.tap("iv_img_ren");
        one.waitMs(1500);
        assertTrue(one.screen().contains("我报名了，带球拍"));
        assertTrue(one.screen().contains("李四"));
        one.tap("ib_icon");
        one.waitMs(1000);
        assertTrue(one.top() instanceof GroupChatMemberActivity);
        assertTrue(one.screen().contains("参加活动成员（2人）"));
        assertTrue(one.screen().contains("李四"));
    }
}
