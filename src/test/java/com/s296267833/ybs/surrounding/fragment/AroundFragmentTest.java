/*
 * Opens the main screen as a given user, switches to the 周边 tab and checks the category list, the
 * shops and the store header, then where tapping them leads. The header text depends on the
 * neighbourhood. An open store shows its name and opens StoreActivity2, a closed store shows a
 * message and a toast, and a neighbourhood without a store leads to the store application form. A
 * neighbourhood change is simulated by posting a SwitchNeighborCircleEvent on the default
 * EventBus.
 */
package com.s296267833.ybs.surrounding.fragment;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.text;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.find.ShopAdmissionActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.SwitchNeighborCircleEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.StoreActivity2;
import com.s296267833.ybs.surrounding.activity.detail.BusinessDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tab 1 of the main screen: the neighbourhood's shops by category and its convenience store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class AroundFragmentTest {

    /**
     * Per the assertions below, user 401's neighbourhood has the open store 阳光便利店 and user 402's
     * has no store.
     */
    private static AppConsole aroundTab(int uid) {
        SignedIn.as(uid);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.waitMs(1500);
        host.tap("周边");
        host.waitMs(1000);
        return host;
    }

    @Test
    public void categoriesShopsAndTheStoreHeader() {
        // 餐饮 and 生活服务 are category names and 快洁洗衣 is a shop; all must be on screen at once.
        AppConsole host = aroundTab(401);
        assertNotNull(host.find("餐饮"));
        assertNotNull(host.find("生活服务"));
        assertNotNull(host.find("快洁洗衣"));
        assertEquals("阳光便利店", text(host, "shop_name"));

        host.waitMs(1600);
        host.tap("阳光便利店");
        assertTrue(host.top() instanceof StoreActivity2);
        assertEquals("the store's minimum order price goes along", "20.0", host.top().getIntent().getStringExtra("sendprice"));
        host.back();

        host.tap("老王面馆");
        host.waitMs(1000);
        assertTrue(host.top() instanceof BusinessDetailsActivity);
        assertEquals("老王面馆", text(host, "tv_shop_name"));
    }

    @Test
    public void switchingNeighbourhoodReloadsAClosedStore() {
        AppConsole host = aroundTab(401);
        // After the event, the tab reloads for 翠竹苑, whose store is closed and which has no shops,
        // hence 暂无商家.
        EventBus.getDefault().post(new SwitchNeighborCircleEvent(0, "翠竹苑", 0, 3, ""));
        host.waitMs(1000);
        assertEquals("本店打烊了", text(host, "shop_name"));
        assertNotNull(host.find("暂无商家"));
        host.waitMs(1600);
        // Tapping the closed header answers with the toast checked below.
        host.tap("本店打烊了");
        assertEquals("本店打烊了，明天再来吧", toast());
    }

    @Test
    public void applyToRunTheStoreOfANeighbourhoodWithoutOne() {
        AppConsole host = aroundTab(402);
        assertEquals("本社区暂无便利店", text(host, "shop_name"));
        host.waitMs(1600);
        host.tap("本社区暂无便利店");
        host.waitMs(800);
        assertTrue(host.top() instanceof ShopAdmissionActivity);
        host.type("et_user_real_name", "吴九");
        host.type("et_user_real_phone", "13800000402");
        host.tap("btn_commit");
        host.waitMs(800);
        assertEquals("商店入驻申请成功", toast());
        // The application is checked on the server side too: the backend's shop_applies row for
        // uid 402 must carry the typed name.
        assertEquals("吴九", SignedIn.server().store.one("shop_applies", "uid", 402).get("name"));
    }
}
