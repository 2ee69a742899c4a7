/*
 * Drives the wallet screens for several backend users. It covers withdrawal behind a pay password,
 * the transaction list and a failed withdrawal's reason, real-name entry before the card list, and
 * adding and removing bank cards with an SMS code. openWallet starts WalletActivity with the
 * user's balance as the "money" extra, and addCard runs the add-card steps from the card list.
 * Balance and name changes are checked in the user map, and card changes in the backend's
 * bank_cards rows.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.selectorNeighborCircle.WithdrawDepositActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The wallet (the "me" tab's rl_wallet, with the balance as extra "money") and the screens it chains. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class WalletActivityTest {

    static AppConsole openWallet(Map<String, Object> user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class);
        // The balance is read as any Number and passed as a double; a user without "money" would
        // fail here.
        intent.putExtra("money", ((Number) user.get("money")).doubleValue());
        AppConsole host = AppConsole.launch(intent);
        host.waitMs(300);
        return host;
    }

    @Test
    public void withdrawToWeChatThenTheRecordIsListed() {
        Map<String, Object> user = SignedIn.as(201);
        // The balance is captured before the withdrawal so the later checks can subtract 20 from
        // it.
        double before = ((Number) user.get("money")).doubleValue();
        AppConsole host = openWallet(user);
        host.tap("rl_take_money");
        host.waitMs(500);
        // The pay password is asked for twice: once to enter the withdraw screen and again to
        // confirm the amount.
        host.type("et_pay_psd", "654321");
        host.tap("下一步");
        host.waitMs(500);
        assertTrue(host.top() instanceof WithdrawDepositActivity);
        host.type("et_take_money_num", "20");
        host.tap("btn_take_money");
        host.waitMs(500);
        host.type("et_pay_psd", "654321");
        host.tap("确定");
        host.waitMs(800);
        assertTrue(host.top() instanceof TakeMoneyCompleteActivity);
        assertEquals("20元", ((TextView) host.find("tv_take_money_num")).getText().toString());
        // The 0.001 tolerance absorbs double rounding in the balance.
        assertEquals(before - 20, ((Number) user.get("money")).doubleValue(), 0.001);

        host.tap("完成");
        host.waitMs(500);
        // Locale.US keeps a dot as the decimal mark whatever the default locale is; a balance of
        // 100 would be expected to read 80.00.
        assertEquals(String.format(java.util.Locale.US, "%.2f", before - 20),
                ((TextView) host.find("tv_balance")).getText().toString());
        host.tap("交易明细");
        host.waitMs(800);
        assertNotNull(host.find("审核中..."));
    }

    @Test
    public void wrongPayPasswordIsRefusedOnBothScreens() {
        Map<String, Object> user = SignedIn.as(201);
        AppConsole host = openWallet(user);
        host.tap("rl_take_money");
        host.waitMs(500);
        host.type("et_pay_psd", "000000");
        host.tap("下一步");
        host.waitMs(500);
        assertEquals("支付密码错误，请重试！", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the user on InPutPayPsdActivity, so the right one can be typed on
        // the same screen.
        assertTrue(host.top() instanceof InPutPayPsdActivity);

        host.type("et_pay_psd", "654321");
        host.tap("下一步");
        host.waitMs(500);
        // The balance is read just before the refused confirmation, so it must still equal this
        // value afterwards.
        double before = ((Number) user.get("money")).doubleValue();
        host.type("et_take_money_num", "5");
        host.tap("btn_take_money");
        host.waitMs(500);
        host.type("et_pay_psd", "000000");
        host.tap("确定");
        host.waitMs(800);
        // On the confirm step, the refusal is checked by tv_pwd_r becoming visible.
        assertEquals(View.VISIBLE, host.find("tv_pwd_r").getVisibility());
        assertEquals(before, ((Number) user.get("money")).doubleValue(), 0.001);
    }

    @Test
    public void realNameBeforeTheBankCards() {
        Map<String, Object> user = SignedIn.as(205);
        AppConsole host = openWallet(user);
        host.tap("rl_bank_card");
        host.waitMs(500);
        assertTrue(host.top() instanceof RealNameAuthenticationActivity);
        host.type("et_id_numer", "110105198501011234");
        host.tap("提交");
        // An ID number alone is not enough; the missing name is reported at once, with no wait.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        host.type("et_user_name", "吴刚");
        host.tap("提交");
        host.waitMs(800);
        assertTrue(host.top() instanceof MyBankCardActivity);
        // User 205 has no card yet, so the card list shows its empty state.
        assertEquals(View.VISIBLE, host.find("rl_no_bank_card").getVisibility());
        assertEquals("吴刚", user.get("realname"));
    }

    @Test
    public void deleteABankCard() {
        SignedIn.as(208);
        AppConsole host = openWallet(SignedIn.server().store.one("users", "id", 208));
        host.tap("rl_bank_card");
        host.waitMs(800);
        host.tap("建设银行");
        // Only the last four digits of the stored card number are shown.
        assertEquals("**** **** **** 0122", ((TextView) host.find("tv_bank_num")).getText().toString());
        host.tap("解除绑定");
        host.tap("确定");
        host.waitMs(800);
        host.tap("ll_bottom");
        host.waitMs(800);
        assertTrue(host.top() instanceof MyBankCardActivity);
        assertNull(host.find("建设银行"));
        assertEquals(View.VISIBLE, host.find("rl_no_bank_card").getVisibility());
        // The backend's bank_cards rows for user 208 are gone, not just the list entry.
        assertTrue(SignedIn.server().store.all("bank_cards", "uid", 208).isEmpty());
    }

    @Test
    public void failedWithdrawalDetails() {
        Map<String, Object> user = SignedIn.as(201);
        AppConsole host = openWallet(user);
        host.tap("交易明细");
        host.waitMs(800);
        host.tap("提现失败 查看详情");
        host.waitMs(800);
        assertTrue(host.top() instanceof TakeMoneyDetailsActivity);
        assertEquals("微信账户未实名", ((TextView) host.find("tv_reason")).getText().toString());
    }

    /** From the card list: bank (the wheel's first), number and holder, then the phone and its SMS code. */
    private static void addCard(AppConsole host, String number, String holder, String tel) {
        host.tap("iv_title_right");
        host.tap("ll_select_card_type");
        host.waitMs(500);
        host.tap("确定");
        host.type("et_card_num", number);
        host.type("et_card_name", holder);
        host.tap("下一步");
        host.type("et_phone_num", tel);
        host.tap("获取验证码");
        host.waitMs(500);
        // Reads the code the backend stored for tel, in the same way as
        // LoginActivityTest.issuedCode.
        host.type("et_verification_code", String.valueOf(SignedIn.server().store.one("sms", "tel", tel).get("code")));
        host.tap("提交");
        // Callers check the toast and the top activity right after, so this wait covers the submit
        // request.
        host.waitMs(800);
    }

    @Test
    public void addABankCardWithAnSmsCode() {
        Map<String, Object> user = SignedIn.as(201);
        AppConsole host = openWallet(user);
        host.tap("rl_bank_card");
        host.waitMs(800);
        addCard(host, "6212260000000000018", "王小明", "13900000201");
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MyBankCardActivity);
        host.waitMs(500);
        // The new card is shown masked to its last four digits, here 0018.
        assertNotNull(host.find("**** **** **** 0018"));
        List<Map<String, Object>> cards = SignedIn.server().store.all("bank_cards", "uid", 201);
        // The last row is the new card; its bank is the wheel's first entry, as addCard leaves it.
        assertEquals("工商银行", cards.get(cards.size() - 1).get("bankOpen"));
    }

    @Test
    public void theSameCardTwiceIsRefused() {
        Map<String, Object> user = SignedIn.as(201);
        int before = SignedIn.server().store.all("bank_cards", "uid", 201).size();
        AppConsole host = openWallet(user);
        host.tap("rl_bank_card");
        host.waitMs(800);
        // The toast shows this number matches a card user 201 already holds, so the backend
        // refuses it and the screen stays on the last step.
        addCard(host, "6222020000000000000", "王小明", "13900000201");
        assertEquals("请勿绑定相同银行卡", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AddBankCardStepThreeActivity);
        assertEquals(before, SignedIn.server().store.all("bank_cards", "uid", 201).size());
    }
}
