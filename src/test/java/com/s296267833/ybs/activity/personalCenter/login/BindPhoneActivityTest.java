/*
 * Drives the bind-phone screen the way a QQ sign-in reaches it: a bundle of QQ profile data
 * arrives under the "fromQQ" extra, and no phone is bound yet. The test types a phone, requests an
 * SMS code, reads the code the backend stored, and submits. It then checks both the next screen
 * and the user row the backend created.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import static com.s296267833.ybs.activity.personalCenter.login.LoginActivityTest.issuedCode;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.selectorNeighborCircle.AddNeighborCircleActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class BindPhoneActivityTest {

    @Test
    public void qqUserBindsANewPhoneThenChoosesANeighbourhood() {
        Backend b = Backend.startIfNeeded();
        // what LoginActivity sends when the server does not know the QQ openid yet (204)
        Bundle qq = new Bundle();
        qq.putString("nickname", "QQ用户");
        qq.putString("imgUrl", "");
        qq.putString("openid", "qq-openid-152");
        qq.putString("gender", "女");
        qq.putInt("flag", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("fromQQ", qq);
        AppConsole host = AppConsole.launch(intent);
        host.type("et_phone", "13900000152");
        host.tap("tv_checkcode");
        host.waitMs(500);
        host.type("et_checkcode", issuedCode("13900000152"));
        host.tap("cb_checkbox");
        host.tap("btn_submit");
        host.waitMs(500);
        // The top activity's intent is the one the submit step started; its component and its
        // "phone_id" extra are both checked against the new user row.
        Intent next = host.top().getIntent();
        assertEquals(AddNeighborCircleActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> user = b.store.one("users", "tel", "13900000152");
        assertEquals("qq-openid-152", user.get("qq"));
        // The gender "女" from the bundle is expected to be stored as sex 2; reading it as a Number
        // covers whichever numeric type the store holds.
        assertEquals(2, ((Number) user.get("sex")).intValue());
        // getIntExtra gives an int (or -1 if the extra is absent), so it is cast to long to box as
        // a Long and compare equal to the stored id.
        assertEquals(user.get("id"), (long) next.getIntExtra("phone_id", -1));
    }
}
