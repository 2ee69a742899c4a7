/*
 * Drives the plug-in code through an AppConsole built directly, without launch(), so no backend
 * and no launcher screen are started. The page activity owns the module's view and its context,
 * and all later screens are started from it. AppConsole's settle(), find() and tap() turn each
 * started activity into a live screen and look up views by id name.
 */
package com.prisanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisanor.leavewords.LeaveWordsModule;
import com.prisanor.www.entity.FthMsg;
import com.prisanor.www.ui.ImageActivity;
import com.prisanor.www.ui.PlayActivity;
import com.s296267833.ybs.AppConsole;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example: the hybrid-app host's part for the plug-in code of com.prisanor, and no more. The host's
 * page (a plain activity, wrapped by the stand-in's UZWebView) creates LeaveWordsModule and calls its
 * jsmethod_* handlers as the page's script would; then it opens the module's image viewer and video
 * preview with the extras they read, as the host's chat page would. Each screen is printed.
 * Run: mvn -B -q test -Dtest=ModuleHostExampleTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ModuleHostExampleTest {

    @Test
    public void opensTheLeaveWordsBoardTheImageViewerAndTheVideoPreview() throws Exception {
        AppConsole host = new AppConsole();
        Application app = RuntimeEnvironment.getApplication();
        // NEW_TASK is needed because an Application context starts the page; settle() then builds
        // it onto the host's stack.
        app.startActivity(new Intent(app, Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        Activity page = host.top();

        // the page opens the leave-words board; the module answers the page through the call's context
        final List<JSONObject> answers = new ArrayList<>();
        // jsmethod_open reads its settings from this JSON. success is overridden so the module's
        // answers are collected here instead of going to a page script.
        UZModuleContext open = new UZModuleContext(new JSONObject(
                "{msg:{title:'给店家留言',textLength:140,hint:'说点什么吧',btnText:'发送'}}")) {
            @Override
            public void success(JSONObject ret, boolean delete) {
                answers.add(ret);
            }
        };
        LeaveWordsModule module = new LeaveWordsModule(new UZWebView(page));
        module.jsmethod_open(open);
        host.tap("iv_face");
        host.type("et_input", "明天还营业吗");
        System.out.print(host.screen());
        assertEquals("给店家留言", text(host, "tv_title"));
        // Example: the six characters typed of a textLength of 140 show as "6/140".
        assertEquals("6/140", text(host, "tv_input_sum"));
        host.tap("btn_send");
        // The first answer the module sends carries the typed text under msg.
        assertEquals("明天还营业吗", answers.get(0).getString("msg"));
        module.jsmethod_finishActivity(open);
        host.settle();
        // find returns null once no visible view of the board remains.
        assertTrue("the board is closed", host.find("btn_send") == null);

        // the image viewer, on the page's picture messages
        File pic = new File(app.getCacheDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // A real 40x30 PNG is written so the viewer has an image file to decode; native
            // graphics mode makes compress write actual PNG bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Two messages, a text and a picture, where the picture's content is the file path; the
        // viewer gets them as msgData.
        ArrayList<FthMsg> msgs = new Gson().fromJson("[{content:'你好',content_type:1,status:1},"
                + "{content:'" + pic + "',content_type:2,status:1}]", new TypeToken<ArrayList<FthMsg>>() { }.getType());
        page.startActivity(new Intent(page, ImageActivity.class).putExtra("imgPath", pic.toString()).putExtra("msgData", msgs));
        // waitMs lets clock and real time pass, unlike settle(), so that loading of the picture
        // can finish.
        host.waitMs(500);
        System.out.print(host.screen());
        assertTrue(host.top() instanceof ImageActivity);
        assertTrue("the picture is shown", host.find("progressBar") == null);
        host.back();

        // the video preview of a recorded clip
        File clip = new File(app.getCacheDir(), "v1.mp4");
        // An empty file is enough here: the test only asserts that the preview opens and shows
        // tv_send.
        clip.createNewFile();
        page.startActivity(new Intent(page, PlayActivity.class).putExtra(PlayActivity.DATA, clip.toString()));
        host.settle();
        System.out.print(host.screen());
        assertTrue(host.top() instanceof PlayActivity);
        assertTrue(host.find("tv_send") != null);
    }

    /**
     * Casts the found view to TextView; an id that finds nothing or a non-text view makes this
     * throw.
     */
    private static String text(AppConsole host, String id) {
        return String.valueOf(((android.widget.TextView) host.find(id)).getText());
    }
}
