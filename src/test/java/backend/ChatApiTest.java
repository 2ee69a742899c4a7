/*
 * Each test connects ChatPeer sockets under user ids and asserts on the frames the server pushes
 * to them. Peers passed through phone() are collected in open and closed after every test, so
 * their connections do not reach the next test's frames.
 */
package backend;

import static com.s296267833.ybs.activity.im.ChatPeer.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.s296267833.ybs.activity.find.myactivities.ActivityRows;
import com.s296267833.ybs.activity.im.ChatPeer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat servers' socket rules (one-to-one chat, the app-wide socket, activity group chats), with
 * the users' phones played by sockets. Run in the tests' sandbox, which holds the running server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatApiTest {

    /**
     * Peers to close in hangUp; only those registered through phone() are included.
     */
    private final List<ChatPeer> open = new ArrayList<>();

    @Before
    public void start() {
        Backend.startIfNeeded();
    }

    @After
    public void hangUp() throws Exception {
        for (ChatPeer p : open) {
            p.close();
        }
    }

    private ChatPeer phone(ChatPeer p) {
        open.add(p);
        return p;
    }

    @Test
    public void theReceiverGetsItsOwnViewLiveAsInHistory() throws Exception {
        ChatPeer receiver = phone(new ChatPeer(604).connect("singlechat"));
        ChatPeer sender = new ChatPeer(605);
        // User 605 sends a type 1 message to 604; the reply's retvalue carries the message's type
        // and msgId.
        JSONObject sent = sender.send(604, 1, "发错了").getJSONObject("retvalue");
        assertEquals(1, sent.getInt("type"));
        sender.recall(sent.getInt("msgId"));
        // The receiver gets two frames in order: the live message first, then the recall notice,
        // whose status must be 0.
        JSONObject live = receiver.next();
        JSONObject recalled = receiver.next();
        assertEquals(0, recalled.getInt("status"));
        JSONArray history = receiver.history(605);
        JSONObject kept = history.getJSONObject(history.length() - 1);
        // The receiver's last history entry has the same type as both live frames. The sender's
        // own history, read below, still shows type 1.
        assertEquals(kept.getInt("type"), live.getInt("type"));
        assertEquals(kept.getInt("type"), recalled.getInt("type"));
        JSONArray own = sender.history(604);
        assertEquals(1, own.getJSONObject(own.length() - 1).getInt("type"));
    }

    @Test
    public void signingInOnAnotherDeviceLogsOutTheOthersButNotTheSameDevice() throws Exception {
        ChatPeer phone = phone(new ChatPeer(600).connectFrom("phone"));
        // A second connection from the same device name "phone" must not log out the first one.
        phone(new ChatPeer(600).connectFrom("phone"));
        ChatPeer tablet = phone(new ChatPeer(600).connectFrom("tablet"));
        // The tablet connection is what sends login_out, with msg "1", to the first phone.
        JSONObject out = phone.next();
        assertEquals("login_out", out.getString("type"));
        assertEquals("1", out.getString("msg"));
        // Waiting 500 ms shows that no second frame, such as another login_out, follows for that
        // phone.
        assertNull(phone.frames.poll(500, TimeUnit.MILLISECONDS));
        assertNull(tablet.frames.poll());
    }

    @Test
    public void aGroupMessageReachesMembersOutsideTheRoomOnTheAppWideSocket() throws Exception {
        // Creates an activity through ActivityRows and returns its id as a string; the same id is
        // later checked as qbid.
        String id = ActivityRows.activity("羽毛球", "2099-05-01 10:00", 0, 1, 2, 600);
        ChatPeer inRoom = phone(new ChatPeer(2).enterGroupChat());
        // User 2 is both inside the group room and on the app-wide socket; the last assertion
        // requires that the app-wide socket then gets nothing.
        ChatPeer inRoomApp = phone(new ChatPeer(2).connectFrom("phone2"));
        ChatPeer away = phone(new ChatPeer(600).connectFrom("phone600"));
        new ChatPeer(1).say(id, "周六见");

        assertEquals("周六见", decode(inRoom.next().getString("content")));
        JSONObject pushed = away.next();
        assertEquals("qunliao", pushed.getString("type"));
        // The pushed frame's msg field holds encoded JSON, which is decoded and then parsed again.
        JSONObject msg = new JSONObject(decode(pushed.getString("msg")));
        assertEquals(Long.parseLong(id), msg.getLong("qbid"));
        assertEquals(0, msg.getInt("status"));
        assertEquals("周六见", decode(msg.getString("content")));
        assertEquals("羽毛球", decode(msg.getString("activity_name")));
        assertNull(inRoomApp.frames.poll(500, TimeUnit.MILLISECONDS));
    }
}
