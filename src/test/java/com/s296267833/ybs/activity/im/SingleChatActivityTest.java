package com.s296267833.ybs.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.listitem.neighborCiecle.NeighborMsgRvItem;
import com.s296267833.ybs.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * One-to-one chat between user 600 (the app) and user 601 (played by the test against the backend).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppConsole.BindingShadow.class)
public class SingleChatActivityTest {

    static final int ME = 600;
    static final int PEER = 601;

    private AppConsole host;
    private ChatPeer peer;

    @Before
    public void setUp() throws Exception {
        host = AppConsole.launch();
        for (int i = 0; i < 50 && !(host.top() instanceof com.s296267833.ybs.activity.personalCenter.login.LoginActivity); i++) {
            host.waitMs(200);
        }
        loggedInAs(ME);
        peer = new ChatPeer(PEER).connect("singlechat");
    }

    @After
    public void tearDown() throws Exception {
        peer.close();
    }

    /** The user as the login screen stores it. */
    static void loggedInAs(int uid) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "User_Id", uid);
        SPUtils.put(app, "user_img_url", "http://cdn.example/user/" + uid + ".png");
        SPUtils.put(app, "user_nickname", "小明");
        MyApplication.getInstanse().setmUid(uid);
    }

    /** Opens the chat with the peer the way the chat list and the profile card do. */
    static void openChat(AppConsole host, int peerUid, String peerName) {
        Bundle b = new Bundle();
        b.putInt("chat_to_uid", peerUid);
        b.putString("friendName", peerName);
        b.putString("friendUrl", "http://cdn.example/user/" + peerUid + ".png");
        host.top().startActivity(new Intent(host.top(), SingleChatActivity.class).putExtras(b));
        host.settle();
        host.waitMs(1500);
    }

    @Test
    public void twoUsersExchangeTextEmojiAndAPictureThenOneRecalls() throws Exception {
        openChat(host, PEER, "小红");
        // the seeded history
        assertTrue(host.screen(), host.screen().contains("早上好"));

        host.type("et_send_msg", "你好");
        host.tap("send_sms");
        host.waitMs(1000);
        JSONObject got = peer.next();
        assertEquals("你好", ChatPeer.decode(got.getString("content")));
        assertEquals(ME, got.getInt("uid"));

        peer.send(ME, 1, "在的");
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("在的"));

        // an emoji from the face panel
        host.tap("image_face");
        host.tap("iv_img_png");
        ViewPager pager = (ViewPager) host.find("vPager");
        GridView grid = (GridView) pager.getChildAt(0).findViewById(com.s296267833.ybs.R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.tap("send_sms");
        host.waitMs(1000);
        assertEquals("[em_1]", ChatPeer.decode(peer.next().getString("content")));

        // a picture from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        galleryHolds(picture());
        host.tap("image_add");
        host.tap("tv_album");
        host.tap("pic.png");
        host.tap("确定");
        host.waitMs(2000);
        JSONObject pic = peer.next();
        assertEquals(2, pic.getInt("content_type"));
        assertTrue(ChatPeer.decode(pic.getString("content")).startsWith("http://cdn.example/"));

        // leaving updates the conversation row of the chat list
        host.tap("ib_back");
        List<NeighborMsgRvItem> rows = DataSupport.where("userid = ? and senduid = ?", "" + ME, "" + PEER).find(NeighborMsgRvItem.class);
        assertEquals(1, rows.size());
        assertTrue(ChatPeer.decode(rows.get(0).getMsgContent()).startsWith("http://cdn.example/"));

        // reopened: the history from the server
        openChat(host, PEER, "小红");
        String screen = host.screen();
        assertTrue(screen, screen.contains("你好") && screen.contains("在的") && screen.contains("[em_1]"));
        JSONArray peerSide = peer.history(ME);
        assertEquals("在的", ChatPeer.decode(peerSide.getJSONObject(peerSide.length() - 2).getString("content")));

        // the picture, just sent, is recalled
        host.find("iv_image").performLongClick();
        host.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.s296267833.ybs.R.id.menu_item3).performClick();
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("你撤回了一条消息"));
        JSONObject recalled = peer.next();
        assertEquals(0, recalled.getInt("status"));
        assertEquals(pic.getInt("msgId"), recalled.getInt("msgId"));
    }

    static File picture() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "pic.png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The device's gallery (MediaStore) lists this picture. */
    static void galleryHolds(File f) {
        Gallery.pictures.add(f.getAbsolutePath());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: the pictures put in it. */
    public static class Gallery extends ContentProvider {
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE});
            for (String p : pictures) {
                c.addRow(new Object[]{p, "image/png"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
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
