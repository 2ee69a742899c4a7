/*
 * Drives the one-to-one chat screen as user 600 against the test backend, with a ChatPeer for each
 * other user holding that user's singlechat socket and HTTP calls. It covers text, emoji,
 * stickers, pictures, voice and video going out, messages and recalls coming in, long-press
 * actions, resending after a refusal, and the picture viewer. Each test signs in first; afterwards
 * its peers' sockets are closed and user 600's own are hung up, so no frame leaks into the next
 * test. The video tests install a camera app and the Gallery provider, so the capture round trip
 * runs without a device.
 */
package com.s296267833.ybs.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.newNeighbourCircle.MyNeighbourAndChatListActivity;
import com.s296267833.ybs.util.RecordUtil;
import com.s296267833.ybs.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * One-to-one chat of user 600 (the app) with another user (played by the test against the backend):
 * 601 with a seeded history, the others a fresh one each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class SingleChatActivityTest {

    /**
     * The uid the app is signed in as in every test.
     */
    static final int ME = 600;

    /**
     * Set by openChat or by a launch from the app start; tests tap and read through it.
     */
    private AppConsole host;
    /**
     * Every peer made in a test, closed in tearDown so its socket leaves the server.
     */
    private final List<ChatPeer> peers = new ArrayList<>();

    @Before
    public void signedIn() {
        signedInAs(ME);
    }

    @After
    public void tearDown() throws Exception {
        for (ChatPeer p : peers) {
            // Peers close before hangUp, each waiting until the server has let its socket go.
            p.close();
        }
        ChatPeer.hangUp(ME);
    }

    /** The other user, with the chat socket of their phone open. */
    private ChatPeer peer(int uid) throws Exception {
        // Registered before returning, so tearDown closes it even when the test fails later.
        ChatPeer p = new ChatPeer(uid).connect("singlechat");
        peers.add(p);
        return p;
    }

    /** The seeded user signed in, with the avatar and nickname the profile stores. */
    static void signedInAs(int uid) {
        // SignedIn.as returns the stored profile row; its img and nickname are copied into
        // SPUtils.
        Map<String, Object> u = SignedIn.as(uid);
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_img_url", u.get("img"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_nickname", u.get("nickname"));
    }

    /** The chat with that user, opened with the extras the chat list and the profile card give it. */
    static Intent chatWith(int peerUid, String peerName) {
        Bundle b = new Bundle();
        b.putInt("chat_to_uid", peerUid);
        b.putString("friendName", peerName);
        // The avatar URL is derived from the uid and ends in uid.png.
        b.putString("friendUrl", "http://cdn.example/user/" + peerUid + ".png");
        return new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtras(b);
    }

    private void openChat(int peerUid, String peerName) {
        host = AppConsole.launch(chatWith(peerUid, peerName));
        // The 1.5 s wait lets the history load before the first check.
        host.waitMs(1500);
    }

    /** From the start of the app: the chat is opened from the chat list, where the other user's first message put it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the console draws: the album picture is decoded for real
    public void twoUsersExchangeTextEmojiAndAPictureThenOneRecalls() throws Exception {
        // Preference flags under is_first are written before the app is launched from its start.
        RuntimeEnvironment.getApplication().getSharedPreferences("is_first", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstUse", false).putBoolean("isCleanCache", false).commit();
        host = AppConsole.launch();
        host.waitMs(3000);
        // The peer's socket opens after the app has started, and the peer's first message is what
        // places the chat in the list.
        ChatPeer peer = peer(602);
        peer.send(ME, 1, "你好呀");
        host.waitMs(1000);
        host.tap("邻里圈");
        host.waitMs(500);
        host.tap("我的邻居");
        host.tap("小刚");
        host.waitMs(1500);
        // The screen dump is the failure message, so a failed check shows what was on screen.
        assertTrue(host.screen(), host.screen().contains("你好呀"));

        host.type("et_send_msg", "你好");
        host.tap("send_sms");
        host.waitMs(1000);
        // The peer's frame carries the Base64 content and the sender's uid, here 600.
        JSONObject got = peer.next();
        assertEquals("你好", ChatPeer.decode(got.getString("content")));
        assertEquals(ME, got.getInt("uid"));

        peer.send(ME, 1, "在的");
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("在的"));

        // the other user recalls a message while the chat is open
        peer.recall(peer.send(ME, 1, "说错了").getJSONObject("retvalue").getInt("msgId"));
        host.waitMs(1000);
        // The recalled text must be replaced by the notice, not shown beside it.
        assertTrue(host.screen(), host.screen().contains("对方撤回了一条消息") && !host.screen().contains("说错了"));

        // an emoji from the face panel
        host.tap("image_face");
        host.tap("iv_img_png");
        host.tap("iv_expression");
        host.tap("send_sms");
        host.waitMs(1000);
        // The emoji goes out as its code in brackets: [em_1] for the first face.
        assertEquals("[em_1]", ChatPeer.decode(peer.next().getString("content")));

        // a picture from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        host.tap("image_add");
        host.tap("tv_album");
        host.tap("garden.png");
        host.tap("确定");
        host.waitMs(2000);
        // The picture frame is content_type 2, with the uploaded file's URL as Base64 content.
        JSONObject pic = peer.next();
        assertEquals(2, pic.getInt("content_type"));
        String url = ChatPeer.decode(pic.getString("content"));
        assertTrue(url.startsWith("http://cdn.example/"));

        // leaving updates the conversation row of the chat list
        host.tap("ib_back");
        assertTrue(host.top() instanceof MyNeighbourAndChatListActivity);
        // The list row's last message shows the picture URL just sent.
        assertTrue(host.screen(), host.screen().contains(url));

        // meanwhile the other user sends a message and recalls it
        peer.recall(peer.send(ME, 1, "发错了").getJSONObject("retvalue").getInt("msgId"));
        host.waitMs(1000);

        // reopened: the history from the server
        host.tap("小刚");
        host.waitMs(1500);
        String screen = host.screen();
        assertTrue(screen, screen.contains("[em_1]") && screen.contains("iv_image"));
        assertTrue(screen, screen.contains("对方撤回了一条消息") && !screen.contains("发错了"));
        JSONArray peerSide = peer.history(ME);
        // Seven messages in order: the peer's greeting, the user's reply, the peer's answer, the
        // first recalled message, [em_1], the picture, and the second recalled message. Recalled
        // messages still count, and index 1 is the user's reply.
        assertEquals(7, peerSide.length());
        assertEquals("你好", ChatPeer.decode(peerSide.getJSONObject(1).getString("content")));

        // the picture, just sent, is recalled
        host.hold("iv_image");
        host.tap("撤回");
        host.waitMs(1000);
        // Recalling the picture shows the user's own recall notice and sends the peer a frame with
        // status 0 and the picture's msgId.
        assertTrue(host.screen(), host.screen().contains("你撤回了一条消息"));
        JSONObject recalled = peer.next();
        assertEquals(0, recalled.getInt("status"));
        assertEquals(pic.getInt("msgId"), recalled.getInt("msgId"));
    }

    @Test
    public void longPressCopiesDeletesAndOffersRecallOnlyWithinThreeMinutes() throws Exception {
        // This peer's seeded history holds the user's old message and the peer's reply.
        ChatPeer peer = peer(601);
        openChat(601, "小红");
        // my own message of long ago: copy and delete, no recall
        host.hold("早上好");
        // An old message offers copy and delete but no recall.
        assertNull(host.find("撤回"));
        host.tap("复制");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("早上好", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // the other user's message: deleted from my history only
        host.hold("你早呀");
        assertNull(host.find("撤回"));
        host.tap("删除");
        host.waitMs(1000);
        assertFalse(host.screen(), host.screen().contains("你早呀"));
        // Deleting is one-sided: the peer still has all 3 seeded messages while the user's side
        // has 2. This ChatPeer only makes a history call and opens no socket.
        assertEquals(2, new ChatPeer(ME).history(601).length());
        assertEquals(3, peer.history(ME).length());

        // a message just sent can be recalled
        host.type("et_send_msg", "刚发的");
        host.tap("send_sms");
        // Held right after sending, so the recall entry must be offered.
        host.waitMs(1100);
        host.hold("刚发的");
        assertNotNull(host.find("撤回"));
    }

    @Test
    public void aMessageRefusedByTheServerIsResentFromItsErrorMark() throws Exception {
        ChatPeer peer = peer(603);
        // A block row naming 603 and user 600; the same map is passed to remove later.
        Map<String, Object> block = Store.row("uid", 603, "target", ME);
        Backend.startIfNeeded().store.add("blacklist", block);
        openChat(603, "小丽");
        host.type("et_send_msg", "在吗");
        host.tap("send_sms");
        host.waitMs(1100);
        assertEquals("你将对方加入了黑名单；或者对方将你加入了黑名单", ShadowToast.getTextOfLatestToast());
        // A poll with no timeout: the peer must have nothing queued at all.
        assertNull(peer.frames.poll());

        Backend.startIfNeeded().store.remove("blacklist", block);
        // With the block removed, tapping the error mark resends the same text, and the mark is
        // then gone.
        host.tap("iv_error");
        host.waitMs(1000);
        assertEquals("在吗", ChatPeer.decode(peer.next().getString("content")));
        assertNull(host.find("iv_error"));
    }

    @Test
    public void stickerAndVoiceReachTheOtherUser() throws Exception {
        ChatPeer peer = peer(604);
        openChat(604, "小强");
        host.tap("image_face");
        host.tap("嗯嗯");
        // One tap on the sticker sends it: code bq_3 as content_type 2, shown in the chat as an
        // animated image.
        host.waitMs(1100);
        JSONObject sticker = peer.next();
        assertEquals(2, sticker.getInt("content_type"));
        assertEquals("bq_3", ChatPeer.decode(sticker.getString("content")));
        assertNotNull(host.find("iv_gif"));

        // press to talk for a second (the microphone fills the file the recorder writes)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.tap("iv_voice");
        View talk = host.find("tv_press_to_say");
        // Only ACTION_DOWN here; the recorder's output file then gets 2 KB so the upload has
        // content, and the 1.1 s sleep keeps the press over a second before ACTION_UP.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The screen's recorder is read by reflection to find where the shadow recorder writes.
        RecordUtil recorder = ReflectionHelpers.getField(host.top(), "mRecordUtil");
        try (FileOutputStream out = new FileOutputStream(shadowOf(recorder.getmRecorder()).getOutputPath())) {
            out.write(new byte[2048]);
        }
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        host.waitMs(1500);
        JSONObject voice = peer.next();
        assertEquals(3, voice.getInt("content_type"));
        // A voice message is content_type 3: an .aac URL followed by ;1, as the test expects after
        // a hold of just over one second.
        assertTrue(ChatPeer.decode(voice.getString("content")).matches("http://cdn\\.example/.*\\.aac;1"));
    }

    @Test
    public void aRecordedVideoIsPreviewedSentAndPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatPeer peer = peer(605);
        openChat(605, "小芳");
        // Must run before the take-video entry is tapped, so the capture intent has a handler.
        cameraAppRecords();
        host.tap("image_add");
        host.tap("tv_take_video");
        assertTrue(host.top() instanceof TakeVideoActivity);

        // the camera app records into the media store entry it was handed
        Intent capture = shadowOf(host.top()).getNextStartedActivityForResult().intent;
        // The entry Uri handed to the camera app; mapping it to the written file lets a query on
        // that Uri return the path.
        Uri entry = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        Gallery.files.put(entry, video.getAbsolutePath());
        // The result carries no data intent; settle then lets the screen move on to the preview.
        shadowOf(host.top()).receiveResult(capture, Activity.RESULT_OK, null);
        host.settle();
        assertTrue(host.top() instanceof PreviewVideoActivity);
        host.tap("发送");
        host.waitMs(2000);
        JSONObject sent = peer.next();
        // Video is content_type 4, and the uploaded URL keeps the file name.
        assertEquals(4, sent.getInt("content_type"));
        String url = ChatPeer.decode(sent.getString("content"));
        assertTrue(url, url.startsWith("http://cdn.example/") && url.endsWith("clip.mp4"));

        // Tapping the sent video opens the player, whose first child VideoView gets the same URL.
        host.tap("fl_layout");
        assertTrue(host.top() instanceof PlayingVideoActivity);
        VideoView player = (VideoView) ((ViewGroup) host.find("vpVideo")).getChildAt(0);
        assertEquals(url, shadowOf(player).getVideoPath());
    }

    /** The camera app records in landscape: the recording screen, turned meanwhile, is made anew before the result comes. */
    @Test
    public void aVideoRecordedWhileTheScreenTurnsIsStillPreviewed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openChat(605, "小芳");
        cameraAppRecords();
        host.tap("image_add");
        host.tap("tv_take_video");
        Intent capture = shadowOf(host.top()).getNextStartedActivityForResult().intent;
        File video = new File(Environment.getExternalStorageDirectory(), "turned.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        Gallery.files.put(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), video.getAbsolutePath());

        // A copy of the current configuration turned to landscape, applied through the console's
        // private controller stack, so the top screen is recreated.
        Configuration turned = new Configuration(host.top().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        List<ActivityController<?>> stack = ReflectionHelpers.getField(host, "stack");
        stack.get(stack.size() - 1).configurationChange(turned);
        // The recreated screen must not start the camera a second time.
        assertNull(shadowOf(host.top()).getNextStartedActivityForResult());
        shadowOf(host.top()).receiveResult(capture, Activity.RESULT_OK, null);
        host.settle();
        assertTrue(host.top() instanceof PreviewVideoActivity);
    }

    @Test
    public void aPictureOpensInTheViewerWhichDownloadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openChat(601, "小红");
        host.tap("iv_image");
        assertTrue(host.top() instanceof ShowChatImagesActivity);
        host.tap("下载");
        host.waitMs(1500);
        // The viewer saves under fth/imgs on external storage; the sizes must match the served
        // file's.
        File saved = new File(Environment.getExternalStorageDirectory(), "fth/imgs/garden.png");
        assertTrue(saved.isFile());
        assertEquals(new File("stubs/server/files/chat/garden.png").length(), saved.length());
    }

    /** A camera app is installed that answers the video-capture intent. */
    static void cameraAppRecords() {
        // A resolver entry for ACTION_VIDEO_CAPTURE gives the intent a handler; the package and
        // class names only need to exist in the entry.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.android.camera";
        ri.activityInfo.name = "com.android.camera.VideoCamera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), ri);
        // Gallery is registered under the media store authority, so MediaStore Uris reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The device's media store as the camera app uses it: entries made by insert, each with the file recorded into it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so entries outlive any provider instance; tests put the file path for an entry
         * Uri here.
         */
        static final Map<Uri, String> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column; the row exists only when the Uri was recorded, otherwise the cursor
            // is empty.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            if (files.containsKey(uri)) {
                c.addRow(new Object[]{files.get(uri)});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends size+1 to the given Uri: with nothing recorded yet the first entry ends in
            // /1, and repeated inserts before a put return the same Uri.
            return Uri.withAppendedPath(uri, String.valueOf(files.size() + 1));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
