/*
 * Tests the group-buy home tab of the main screen. It covers the banner and the ticker of group
 * starts. It also covers the waiting-orders notice, the goods list and its paging, and the header
 * links that open other screens. home signs in a user and launches MainActivity, then waits so
 * every test starts from a loaded tab. Some tests first create orders through GroupBuyFixture so
 * the tab has them to show.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.neighborCircle.MessageActivity;
import com.s296267833.ybs.activity.shop.firstAndSearch.DiscountForSaleActivity;
import com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class SpellGroupFragmentTest {

    /** Tab 0 of the main screen, which a signed-in user sees first. */
    private static AppConsole home(int uid) {
        GroupBuyFixture.as(uid);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for the tab's backend answers to fill the page before anything is read.
        host.waitMs(1500);
        return host;
    }

    private static int goodsShown(AppConsole host) {
        // Counts adapter items, not laid-out child views, so goods scrolled out of sight still
        // count.
        return ((RecyclerView) host.find("rv_spell_order")).getAdapter().getItemCount();
    }

    @Test
    public void showsBannerTickerWaitingOrdersAndGroupGoods() throws Exception {
        // User 304 starts and pays a group on activity 310, so that group is on the backend before
        // user 303 opens the tab.
        GroupBuyFixture.pay(GroupBuyFixture.placeGroup(304, 310, 0), 2);
        AppConsole host = home(303);
        String screen = host.screen();
        assertTrue(host.find("loop_layout").isShown());
        assertTrue(screen, screen.contains("钱先生刚刚发起了拼团..."));
        assertTrue(screen, screen.contains("您还有1个待消费订单，请及时到店消费"));
        assertTrue(screen, screen.contains("土鸡蛋30枚") && screen.contains("￥16.00") && screen.contains("￥20.00"));
        // The first page holds 10 goods. The paging test below expects one more after loading the
        // next page.
        assertEquals(10, goodsShown(host));
    }

    @Test
    public void dragAtTheEndLoadsTheNextPage() {
        AppConsole host = home(300);
        ((ScrollView) host.find("my_scrollview")).scrollTo(0, 100000);
        View refresh = host.find("rlRefresh");
        long t = SystemClock.uptimeMillis();
        // A made-up drag at x 100 from y 400 up to y 100, sent as down, move at +50 ms and up at
        // +60 ms, pulls past the end to load the next page.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        host.waitMs(1000);
        // 10 goods from the first page plus 1 from the second page make 11.
        assertEquals(11, goodsShown(host));
    }

    @Test
    public void aPushedGroupStartJoinsTheTicker() {
        AppConsole host = home(300);
        // A broadcast with action push_spell_msg carries the pushUserName extra, which the ticker
        // shows with the started-a-group suffix.
        Intent push = new Intent("push_spell_msg");
        push.putExtra("pushUserName", "周大妈");
        host.top().sendBroadcast(push);
        host.waitMs(100);
        assertTrue(host.screen().contains("周大妈刚刚发起了拼团..."));
    }

    @Test
    public void headerEntriesOpenTheirScreens() {
        AppConsole host = home(300);
        host.tap("ll_xfm");
        assertEquals(WaitUsedOrderActivity.class, host.top().getClass());
        host.back();
        // The banner images are found by walking the views, and the first visible one is clicked.
        firstImage(host.find("loop_layout")).performClick();
        host.settle();
        assertEquals(H5CarouselActivity.class, host.top().getClass());
        assertEquals("http://web.example/groupbuy/spring.html", host.top().getIntent().getStringExtra("url"));
        host.back();
        host.tap("有机大米5kg");
        assertEquals(SpellOrderGoodDecActivity.class, host.top().getClass());
        assertEquals(302, host.top().getIntent().getIntExtra("spell_activity_id", 0));
        host.waitMs(800); // the goods arrive before the user goes back
        host.back();
        // The wait lets the tab's full-reduction amounts arrive before they are read.
        host.waitMs(1600);
        assertEquals("30.0", ((TextView) host.find("tv_full_money")).getText().toString());
        assertEquals("5.0", ((TextView) host.find("tv_reduce_money")).getText().toString());
        host.tap("rl_activity_mj");
        assertEquals(DiscountForSaleActivity.class, host.top().getClass());
        // The shop id 401 is passed under the key extra, along with enter_flag 100.
        assertEquals(401, host.top().getIntent().getIntExtra("key", 0));
        assertEquals(100, host.top().getIntent().getIntExtra("enter_flag", 0));
        host.back();
        host.waitMs(1600);
        host.tap("iv_msg_white");
        assertEquals(MessageActivity.class, host.top().getClass());
    }

    /**
     * Searches depth-first in child order and returns the first ImageView that is shown, skipping
     * hidden ones. Returns null when there is none, and the caller's click would then throw.
     */
    private static View firstImage(View v) {
        if (v instanceof ImageView && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstImage(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
