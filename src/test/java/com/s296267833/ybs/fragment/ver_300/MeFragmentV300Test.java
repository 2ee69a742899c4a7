/*
 * Signs in user 201, opens MainActivity and switches to the 我的 tab to check the profile, balance
 * and neighbourhood labels. It then switches neighbourhood and opens the wallet. The money value
 * comes from the map that SignedIn.as returns, so the expected texts follow that user's record and
 * not a fixed number.
 */
package com.s296267833.ybs.fragment.ver_300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.R;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.personalCenter.wallet.WalletActivity;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "me" tab (tab 3 of MainActivity, which the splash and login open for a signed-in user). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class MeFragmentV300Test {

    /**
     * Finds a view by id through AppConsole and reads its text. The view must exist and be a
     * TextView, or the cast fails.
     */
    private static String text(AppConsole host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void profileBalanceAndNeighbourhoodThenSwitchAndWallet() {
        Map<String, Object> user = SignedIn.as(201);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.waitMs(1000);
        host.tap("我的");
        host.waitMs(500);
        double money = ((Number) user.get("money")).doubleValue();
        assertEquals("王小明", text(host, "tv_user_nickname"));
        assertEquals("你好，邻居", text(host, "tv_user_sign"));
        // The balance is shown as ¥, a space, and the double's default string, so 12.5 would read
        // ¥ 12.5.
        assertEquals("¥ " + money, text(host, "tv_total_money"));
        assertEquals("幸福家园", text(host, "tv_labor_name"));

        host.tap("rl_labor_circle");
        host.waitMs(800);
        // Picking 翠湖小区 returns to MainActivity, whose label then shows the new name.
        host.tap("翠湖小区");
        host.waitMs(800);
        assertTrue(host.top() instanceof MainActivity);
        // the other tabs reload for the new neighbourhood behind their loading dialogs
        assertEquals("翠湖小区", ((TextView) host.top().findViewById(R.id.tv_labor_name)).getText().toString());

        host.top().findViewById(R.id.rl_wallet).performClick();
        host.settle();
        assertTrue(host.top() instanceof WalletActivity);
        // The wallet shows the same amount with two decimals in a US locale, so 12.5 becomes 12.50
        // whatever the device's locale.
        assertEquals(String.format(Locale.US, "%.2f", money), text(host, "tv_balance"));
    }
}
