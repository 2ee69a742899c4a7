/*
 * Opens the Around tab's search from the main screen as user 401 and checks what a query lists and
 * where a tap on a result leads. An ordinary goods opens GoodsDetailsAroundActivity2, a shop opens
 * BusinessDetailsActivity, and a group-buy goods opens SpellOrderGoodDecActivity. Each search
 * types into the search field and then taps tv_search.
 */
package com.s296267833.ybs.surrounding.activity.search;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.SpellOrderGoodDecActivity;
import com.s296267833.ybs.surrounding.activity.detail.BusinessDetailsActivity;
import com.s296267833.ybs.surrounding.activity.detail.GoodsDetailsAroundActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Around tab's search: goods of the neighbourhood's shops, and the shops. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class SearchAroundActivityTest {

    /** The search screen as the Around tab's search field opens it. */
    private static AppConsole openSearch() {
        SignedIn.as(401);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.waitMs(1500);
        host.tap("周边");
        host.waitMs(800);
        // The id "search" is the tab's search field here, tapped to open the search screen; on
        // that screen the same id names the field typed into.
        host.tap("search");
        assertTrue(host.top() instanceof SearchAroundActivity);
        host.waitMs(800);
        return host;
    }

    @Test
    public void searchGoodsThenShops() {
        AppConsole host = openSearch();
        // 面 matches both 炸酱面 and 牛肉拉面, so one query lists at least two goods.
        host.type("search", "面");
        host.tap("tv_search");
        host.waitMs(800);
        assertNotNull(host.find("炸酱面"));
        host.tap("牛肉拉面");
        host.waitMs(800);
        assertTrue(host.top() instanceof GoodsDetailsAroundActivity2);
        assertEquals("牛肉拉面", text(host, "tv_goods_title"));
        // Back returns to the search screen; 商家 switches the search to shops, and a new query is
        // typed before searching again.
        host.back();

        host.tap("商家");
        host.type("search", "老王");
        host.tap("tv_search");
        host.waitMs(800);
        host.tap("老王面馆");
        host.waitMs(800);
        assertTrue(host.top() instanceof BusinessDetailsActivity);
    }

    @Test
    public void aGroupBuyGoodsFoundOpensItsGroupBuyDetail() {
        AppConsole host = openSearch();
        host.type("search", "鸡蛋");
        host.tap("tv_search");
        host.waitMs(800);
        // The result list uses the half-width yen sign, while the group-buy detail below uses the
        // full-width ￥, so the expected strings differ in that character.
        assertEquals("¥16.00", text(host, "tv_spell_group_price"));
        host.tap("土鸡蛋30枚");
        host.waitMs(800);
        assertTrue(host.top() instanceof SpellOrderGoodDecActivity);
        assertEquals("￥16.00", text(host, "tv_goods_activity_price"));
        assertEquals("￥20.00", text(host, "tv_goods_original_price"));
    }
}
