/*
 * Opens PersonalInfoActivity directly for a signed-in user and edits its rows through their editor
 * screens: nickname, sex, birth date, signature, labels and avatar. The tests check what the
 * screen shows and the fields of the user map. In the first test, a second launch must show the
 * same values, so they must have come from the backend rather than from the first screen's state.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.util.SPUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Edit profile: the rows of PersonalInfoActivity (opened by the "me" tab's avatar) and their editors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h640dp")
public class PersonalInfoActivityTest {

    private static AppConsole open() {
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        // The wait lets the profile load before any row is read or tapped.
        host.waitMs(800);
        return host;
    }

    private static String text(AppConsole host, String id) {
        // Fails if no view matches the id or if the view is not a TextView.
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void nicknameSexAgeAndSignatureAreStoredAndShownAgain() {
        Map<String, Object> user = SignedIn.as(204);
        AppConsole host = open();
        host.tap("rl_nickname");
        host.type("et_nickname", "小周");
        host.tap("完成");
        host.waitMs(800);
        host.tap("rl_sex");
        host.tap("女");
        host.waitMs(500);
        host.tap("rl_birthday");
        // The date picker is confirmed unchanged; the test expects 2005-01-01, which the row then
        // shows as "05后".
        host.tap("确定");
        host.waitMs(500);
        host.tap("rl_sign");
        host.type("et_input_sign", "周末一起打球");
        host.tap("提交");
        host.waitMs(800);
        assertEquals("小周", text(host, "tv_nickname"));
        assertEquals("女", text(host, "tv_sex"));
        assertEquals("05后", text(host, "tv_birth"));
        assertEquals("周末一起打球", text(host, "tv_show_sign"));
        assertEquals("2005-01-01", user.get("birthday"));

        // A second launch reads the profile anew, so the values must have reached the backend.
        AppConsole again = open();
        assertEquals("小周", text(again, "tv_nickname"));
        assertEquals("女", text(again, "tv_sex"));
        assertEquals("05后", text(again, "tv_birth"));
        assertEquals("周末一起打球", text(again, "tv_show_sign"));
    }

    @Test
    public void labelsFromTheServerAndACustomLabel() {
        Map<String, Object> user = SignedIn.as(204);
        AppConsole host = open();
        host.tap("rl_label");
        host.waitMs(800);
        host.tap("旅行");
        host.tap("iv_plus");
        host.type("et_input", "爱猫");
        host.tap("添加");
        host.tap("提交");
        host.waitMs(800);
        assertEquals("旅行", user.get("label"));
        assertEquals("爱猫", user.get("taglib"));
        assertTrue(host.top() instanceof PersonalInfoActivity);
        // The count reads 1 after one label is chosen from the server's list and one custom label
        // is added.
        assertEquals("1", text(host, "tv_show_label_num"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the console draws: the picked picture is decoded for real
    public void avatarFromTheGalleryIsUploadedAndStored() {
        Map<String, Object> user = SignedIn.as(204);
        // Granting storage and camera permissions up front keeps the picker from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppConsole host = open();
        host.tap("rl_img");
        host.tap("从相册选择");
        host.tap("garden.png");
        host.tap("确定");
        host.waitMs(1500);
        String img = String.valueOf(user.get("img"));
        assertTrue(img, img.startsWith("http://cdn.example/"));
        // The file key is what follows the host prefix in the stored url, beginning with its
        // slash.
        assertNotNull(SignedIn.server().files.get(img.substring("http://cdn.example".length())));
        assertEquals(img, SPUtils.get(RuntimeEnvironment.getApplication(), "user_img_url", ""));
    }

    @Test
    public void emptyNicknameIsRefused() {
        Map<String, Object> user = SignedIn.as(204);
        // The nickname is read before the editor opens, to show later that a refused edit leaves
        // it unchanged.
        Object before = user.get("nickname");
        AppConsole host = open();
        host.tap("rl_nickname");
        // Text of only two spaces is refused just like empty text.
        host.type("et_nickname", "  ");
        host.tap("完成");
        host.waitMs(500);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof EditNicknameActivity);
        assertEquals(before, user.get("nickname"));
    }
}
