/*
 * Exercises the login screen and provides the helpers the other login tests import. openLogin gets
 * past the splash to LoginActivity, issuedCode reads the SMS code the backend stored for a phone,
 * and passwordLogin fills and submits the password form. Each test drives views by id or text
 * through AppConsole and waits for replies. It then checks the top activity, the latest toast or
 * the stored user id. issuedCode is called only after tapping tv_checkcode and waiting, so the
 * backend already holds the row it reads.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.AddNeighborCircleActivity;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class LoginActivityTest {

    /** A later run (guide seen) with nobody stored: the splash sends the user to the login screen. */
    static AppConsole openLogin() {
        // Marks the guide as seen before launching; commit writes synchronously, so the splash
        // reads these values when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("is_first", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstUse", false).putBoolean("isCleanCache", false).commit();
        AppConsole host = AppConsole.launch();
        assertTrue(host.top() instanceof LoginActivity);
        return host;
    }

    /** The code the server texted to that phone. */
    static String issuedCode(String tel) {
        // String.valueOf turns the stored code, numeric or not, into the text that is typed into
        // et_checkcode.
        return String.valueOf(Backend.startIfNeeded().store.one("sms", "tel", tel).get("code"));
    }

    public static void passwordLogin(AppConsole host, String tel, String pwd) {
        host.tap("btn_change_bg");
        host.waitMs(1100); // the password form counts once its reveal animation has ended
        host.type("et_phone", tel);
        host.type("et_pwd", pwd);
        host.tap("cb_checkbox");
        host.tap("btn_login2");
        // The final wait covers the login request and the screen that follows, so callers can
        // check the top activity at once.
        host.waitMs(1100);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginStoresUserAndOpensMain() {
        AppConsole host = openLogin();
        passwordLogin(host, "13800000001", "123456");
        assertTrue(host.top() instanceof MainActivity);
        // User_Id is read with -1 as the default, so a missing value fails the check instead of
        // matching.
        assertEquals(1, SPUtils.get(host.top(), "User_Id", -1));
        assertEquals(1, RequestField.getTribeId(host.top()));
    }

    @Test
    public void smsCodeLoginOpensMain() {
        AppConsole host = openLogin();
        host.type("et_phone", "13800000002");
        host.tap("tv_checkcode");
        host.waitMs(500);
        host.type("et_checkcode", issuedCode("13800000002"));
        host.tap("cb_checkbox");
        host.tap("btn_login2");
        host.waitMs(1000);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(2, SPUtils.get(host.top(), "User_Id", -1));
    }

    @Test
    public void passwordRules() {
        AppConsole host = openLogin();
        passwordLogin(host, "13800000001", "000000");
        assertEquals("密码错误", toast());
        // Only the password is cleared, and the toast is checked with no wait, so the
        // empty-password refusal comes before any request.
        host.type("et_pwd", "");
        host.tap("btn_login2");
        assertEquals("请输入密码", toast());
        host.waitMs(1100);
        host.type("et_phone", "13800000005");
        host.type("et_pwd", "123456");
        host.tap("btn_login2");
        host.waitMs(1100);
        assertEquals("您的账号未设置密码，请选择第三方登录方式", toast());
        // Only the phone changes here; the password field still holds 123456 from the step before.
        host.type("et_phone", "13800000004");
        host.tap("btn_login2");
        host.waitMs(1100);
        assertEquals("您的账号已被禁用,请更换其他手机号登陆", toast());
        assertTrue(host.top() instanceof LoginActivity);
        // An unregistered phone is not simply refused; it is sent on to RegisterActivity.
        host.type("et_phone", "13700000000");
        host.tap("btn_login2");
        host.waitMs(500);
        assertEquals("您的手机号未注册，正在为您跳转到注册界面！", toast());
        assertTrue(host.top() instanceof RegisterActivity);
    }

    @Test
    public void smsCodeRules() {
        Store store = Backend.startIfNeeded().store;
        store.add("users", Store.row("tel", "13800000150", "password", "123456", "nickname", "新人", "status", "1"));
        AppConsole host = openLogin();
        host.type("et_phone", "13800000150");
        host.tap("cb_checkbox");
        host.tap("btn_login2");
        // Tapping login with no code typed gives the prompt at once, with no wait.
        assertEquals("请输入验证码", toast());
        host.tap("tv_checkcode");
        host.waitMs(500);
        String code = issuedCode("13800000150");
        // Picks a code sure to differ from the issued one: if the backend sent 000000 the test
        // types 111111, otherwise it types 000000.
        host.type("et_checkcode", code.equals("000000") ? "111111" : "000000");
        host.waitMs(1100);
        host.tap("btn_login2");
        assertEquals("您输入的验证码有误，请重新输入", toast());
        // a user who has not chosen a neighbourhood yet is sent to choose one
        host.type("et_checkcode", code);
        host.waitMs(1100);
        host.tap("btn_login2");
        host.waitMs(500);
        assertTrue(host.top() instanceof AddNeighborCircleActivity);
    }

    @Test
    public void qqAndWeChatEndOnTheLoginScreen() {
        AppConsole host = openLogin();
        // Neither WeChat nor QQ is installed in the test environment, so both buttons end in a
        // toast and the screen stays on LoginActivity.
        host.tap("iv_login_wx");
        assertEquals("您还没有安装微信客户端,请选择其他登录方式", toast());
        host.tap("iv_login_qq");
        assertEquals("错误信息为:QQ not installed", toast());
        assertTrue(host.top() instanceof LoginActivity);
    }
}
