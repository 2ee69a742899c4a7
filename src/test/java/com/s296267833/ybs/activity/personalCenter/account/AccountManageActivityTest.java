/*
 * Tests the account-security screen: changing the login password, the pay password and the login
 * phone, each confirmed with an SMS code. The code is read from the backend's sms table. The
 * changes are checked in the map SignedIn.as returns, which the assertions treat as the user's
 * live row. Other tests check that a wrong code, or a reset the server refuses, keeps the form
 * open and leaves the data as it was.
 */
package com.s296267833.ybs.activity.personalCenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Account security (settings' rl_account): login phone, login password and pay password, each with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class AccountManageActivityTest {

    private static AppConsole open() {
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), AccountManageActivity.class));
        host.waitMs(300);
        return host;
    }

    /** The code the SMS to that phone carried. */
    private static String sms(Object tel) {
        // Reads the single sms row for that phone and returns its code as text; a missing code
        // comes back as "null".
        return String.valueOf(SignedIn.server().store.one("sms", "tel", tel).get("code"));
    }

    @Test
    public void changeTheLoginPassword() {
        Map<String, Object> user = SignedIn.as(205);
        AppConsole host = open();
        host.tap("登录密码");
        host.tap("获取验证码");
        host.waitMs(500);
        host.type("et_checkcode", sms(user.get("tel")));
        host.type("et_new_pwd", "abc123");
        host.type("et_new_pwd_twice", "abc123");
        host.tap("完成");
        host.waitMs(500);
        assertEquals("重置登录密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AccountManageActivity);
        // The user's row must now hold the new password as typed.
        assertEquals("abc123", user.get("password"));
    }

    /** The server refuses the reset in its answer (here: the account is gone there): the screen says so and stays. */
    @Test
    public void aRefusedResetIsNotShownAsDone() {
        Map<String, Object> user = SignedIn.as(205);
        AppConsole host = open();
        host.tap("登录密码");
        host.tap("获取验证码");
        host.waitMs(500);
        host.type("et_checkcode", sms(user.get("tel")));
        host.type("et_new_pwd", "abc789");
        host.type("et_new_pwd_twice", "abc789");
        // With the row's id at 0 the server refuses the reset. The finally block puts the old id
        // back so later tests see the row unchanged.
        Object id = user.put("id", 0);
        try {
            host.tap("完成");
            host.waitMs(500);
        } finally {
            user.put("id", id);
        }
        assertEquals("重置登录密码失败", ShadowToast.getTextOfLatestToast());
        // The form stays on ModifyLoginPwdActivity instead of returning to the account screen.
        assertTrue(host.top() instanceof ModifyLoginPwdActivity);
    }

    @Test
    public void aWrongSmsCodeChangesNothing() {
        Map<String, Object> user = SignedIn.as(205);
        Object before = user.get("paypass");
        AppConsole host = open();
        host.tap("支付密码");
        host.tap("获取验证码");
        host.waitMs(500);
        // Picks a code sure to differ from the real one: "000001" if the real code is "000000",
        // otherwise "000000".
        String wrong = sms(user.get("tel")).equals("000000") ? "000001" : "000000";
        host.type("et_checkcode", wrong);
        host.type("et_new_pwd", "123789");
        host.type("et_new_pwd_twice", "123789");
        host.tap("完成");
        host.waitMs(300);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ModifyPayPwdActivity);
        assertEquals(before, user.get("paypass"));
    }

    @Test
    public void changeThePayPassword() {
        Map<String, Object> user = SignedIn.as(205);
        AppConsole host = open();
        host.tap("支付密码");
        host.tap("获取验证码");
        host.waitMs(500);
        host.type("et_checkcode", sms(user.get("tel")));
        host.type("et_new_pwd", "135790");
        host.type("et_new_pwd_twice", "135790");
        host.tap("完成");
        host.waitMs(500);
        assertEquals("支付密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", user.get("paypass"));
    }

    @Test
    public void changeTheLoginPhoneWithCodesToBothPhones() {
        Map<String, Object> user = SignedIn.as(204);
        AppConsole host = open();
        host.tap("登录手机");
        assertEquals("13900000204", ((TextView) host.find("tv_old_phone")).getText().toString());
        host.tap("tv_get_checkcode");
        host.waitMs(500);
        // Each phone gets its own code: the old number's first, then, after the new number is
        // typed, a second one sent to it.
        host.type("et_checkcode", sms("13900000204"));
        host.type("et_new_phone", "13700000204");
        host.tap("tv_get_checkcode_twice");
        host.waitMs(500);
        host.type("et_checkcode_twice", sms("13700000204"));
        host.tap("完成");
        host.waitMs(500);
        assertEquals("重置登录手机号成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AccountManageActivity);
        // Both the screen and the user's row must show the new phone.
        assertEquals("13700000204", ((TextView) host.find("tv_cur_phone")).getText().toString());
        assertEquals("13700000204", user.get("tel"));
    }
}
