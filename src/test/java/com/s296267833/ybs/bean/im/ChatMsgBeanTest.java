/*
 * Checks how ChatMsgBean, parsed with JsonUtil.fastBean from one element of a history array,
 * derives its item type from the sender, content type, status and message type. Setup swaps a
 * MyApplication with uid 7 into the static mApp field by reflection. Teardown puts the previous
 * instance back and re-initialises LitePal with the saved context, so later tests see the app as
 * it was before.
 */
package com.s296267833.ybs.bean.im;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.util.JsonUtil;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * History as chat/sel_mess sends it (a bare array of messages), seen by user 7.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatMsgBeanTest {

    private Field appField;
    private Object savedApp;
    private Context savedLitePalContext;

    /** The beans read the logged-in user from MyApplication; its instance is swapped in and back. */
    @Before
    public void loggedInAsSeven() throws Exception {
        // The LitePal context is saved before a new MyApplication is built, so restore can hand it
        // back to LitePal.initialize.
        savedLitePalContext = LitePalApplication.getContext();
        appField = MyApplication.class.getDeclaredField("mApp");
        appField.setAccessible(true);
        // Whatever instance was installed, even null, is kept for restore.
        savedApp = appField.get(null);
        MyApplication app = new MyApplication();
        app.setmUid(7);
        appField.set(null, app);
    }

    @After
    public void restore() throws Exception {
        appField.set(null, savedApp);
        LitePal.initialize(savedLitePalContext);
    }

    /**
     * Builds one message object whose content is the Base64 of the text. toid is 9 when uid is 7
     * and 7 otherwise, so a uid of 7 marks a message sent by the viewer.
     */
    private static String msg(int uid, int contentType, String content, int status, int type) {
        String b64 = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
        return "{\"msgId\":1,\"uid\":" + uid + ",\"toid\":" + (uid == 7 ? 9 : 7) + ",\"content\":\"" + b64
                + "\",\"content_type\":" + contentType + ",\"onlyid\":\"123456\",\"status\":" + status + ",\"type\":" + type
                + ",\"newaddtime\":1700000000,\"addtime\":\"2023-11-14 22:13:20\",\"nickname\":\"\",\"imgUrl\":\"http://a\"}";
    }

    @Test
    public void itemTypeFollowsSenderAndContent() throws Exception {
        String json = "[" + msg(7, 1, "你好", 1, 1) + "," + msg(9, 1, "hi", 1, 1) + ","
                + msg(7, 2, "http://img/1.png", 1, 1) + "," + msg(9, 2, "bq_3", 1, 1) + ","
                + msg(9, 3, "http://v/1.amr;4", 1, 1) + "," + msg(7, 4, "http://v/1.mp4", 1, 1) + ","
                + msg(9, 1, "gone", 0, 1) + "," + msg(7, 1, "refused", 1, 3) + "]";
        JSONArray arr = new JSONArray(json);
        // Read against the messages above: own text gives 1 and another user's text gives 2. Own
        // content type 2 gives 3, and another user's content type 2 with bq_3 gives 11. Another
        // user's type 3 gives 6 and own type 4 gives 7. Status 0 gives 0 and message type 3 gives
        // 9.
        int[] expected = {1, 2, 3, 11, 6, 7, 0, 9};
        for (int i = 0; i < expected.length; i++) {
            // Each element is turned back into its own JSON string and parsed alone, the way a
            // single message is read.
            ChatMsgBean bean = JsonUtil.fastBean(arr.get(i).toString(), ChatMsgBean.class);
            assertEquals("message " + i, expected[i], bean.getItemType());
        }
        assertEquals(1700000000, JsonUtil.fastBean(arr.get(0).toString(), ChatMsgBean.class).getNewaddtime());
    }
}
