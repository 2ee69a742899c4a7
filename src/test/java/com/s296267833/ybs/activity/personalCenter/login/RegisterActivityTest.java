/*
 * Covers registration started from the login screen. fillRegister opens the form, requests an SMS
 * code and types it back with the password, leaving the submit tap to each test. A successful
 * registration leads to choosing a neighbourhood and then to MainActivity. The checks compare the
 * backend's user and user_estates rows with the id and tribe the app stored locally, and a
 * separate test checks that the agreement link loads UrlConfig.registerDeal in a WebView.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import static com.s296267833.ybs.activity.personalCenter.login.LoginActivityTest.issuedCode;
import static com.s296267833.ybs.activity.personalCenter.login.LoginActivityTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.AddNeighborCircleActivity;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.SPUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class RegisterActivityTest {

    /** From the login screen: the register form filled in with the code the server texted. */
    private static AppConsole fillRegister(String tel, String pwd) {
        AppConsole host = openLogin();
        host.tap("rl_goto_reg");
        host.type("et_phone", tel);
        host.tap("tv_checkcode");
        host.waitMs(500);
        host.type("et_checkcode", issuedCode(tel));
        host.type("et_pwd", pwd);
        host.tap("cb_checkbox");
        return host;
    }

    @Test
    public void registerThenChooseNeighbourhoodOpensMain() {
        AppConsole host = fillRegister("13900000001", "112233");
        host.tap("btn_reg");
        host.waitMs(500);
        assertTrue(host.top() instanceof AddNeighborCircleActivity);
        host.tap("rl_search");
        host.waitMs(500); // the province/city/area file is fetched and read
        host.tap("tv_addr");
        host.tap("确定"); // the area picker: 广东省 深圳市 南山区
        host.waitMs(500);
        // Taps the estate by its shown name among the search results for the picked area.
        host.tap("海景湾");
        host.tap("tv_ok");
        host.waitMs(1000);
        assertTrue(host.top() instanceof MainActivity);
        Store store = Backend.startIfNeeded().store;
        Map<String, Object> user = store.one("users", "tel", "13900000001");
        assertEquals("112233", user.get("password"));
        // The estate picked by name is expected to have id 2; String.valueOf accepts either a
        // numeric or a text estateid.
        assertEquals("2", String.valueOf(store.one("user_estates", "userid", user.get("id")).get("estateid")));
        // SPUtils returns an Integer while the stored id is compared as a Long. It is converted
        // first because assertEquals would otherwise fail on the differing boxed types.
        assertEquals(user.get("id"), Long.valueOf((Integer) SPUtils.get(host.top(), "User_Id", -1)));
        // The tribe id kept by the app equals the chosen estate.
        assertEquals(2, RequestField.getTribeId(host.top()));
    }

    @Test
    public void registerRules() {
        AppConsole host = fillRegister("13800000003", "11223");
        host.tap("btn_reg");
        // The five-digit password is refused at once, with no wait, while the typed code is still
        // the right one.
        assertEquals("密码必须为6位", ShadowToast.getTextOfLatestToast());
        String code = issuedCode("13800000003");
        host.type("et_pwd", "112233");
        // Types a code sure to differ from the issued one, chosen the same way as in the login
        // tests.
        host.type("et_checkcode", code.equals("000000") ? "111111" : "000000");
        host.waitMs(1100);
        host.tap("btn_reg");
        assertEquals("验证码输入错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        // a phone that has an account goes back to log in
        host.type("et_checkcode", code);
        host.waitMs(1100);
        host.tap("btn_reg");
        host.waitMs(500);
        assertEquals("该账号已存在,请直接登录", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void agreementPageOpensTheAgreement() {
        AppConsole host = openLogin();
        host.tap("rl_detail");
        assertTrue(host.top() instanceof RegisterDealActivity);
        WebView web = (WebView) host.find("webview_rob_money");
        assertEquals(UrlConfig.registerDeal, shadowOf(web).getLastLoadedUrl());
    }
}
