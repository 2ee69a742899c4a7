/*
 * Logs in as store user 419, builds OrderManagerActivity and recreates it as a rotation would. It
 * then checks that the fragment restored for the fifth page is the customer-service list and that
 * its list has an adapter once the backend goes quiet.
 */
package com.s296267833.ybs.activity.convenienceStore.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.shop.ShopTestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The store's order pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class OrderManagerActivityTest {

    /** Turning the phone recreates the screen: the pages the system brings back still load their orders. */
    @Test
    public void thePagesComeBackAndLoadWhenTheScreenIsRecreated() throws Exception {
        ShopTestSupport.login(419, 1);
        ActivityController<OrderManagerActivity> screen = Robolectric.buildActivity(OrderManagerActivity.class).setup();
        screen.recreate();
        ViewPager pages = screen.get().findViewById(R.id.vp_content);
        pages.setCurrentItem(4);
        // Advances the main looper in 50 ms steps, sleeping as long so background requests can
        // finish. It runs at least 500 ms, then stops once Backend.quiet(400) holds, and gives up
        // after 5000 ms.
        for (int t = 0; t < 5000 && (t < 500 || !Backend.quiet(400)); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // FragmentPagerAdapter tags a page's fragment with the pager id and position, so this
        // finds the fragment the system restored for position 4.
        Fragment service = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":4");
        assertEquals(OrderCustomerServiceFragment.class, service.getClass());
        RecyclerView list = service.getView().findViewById(R.id.rv_order_customer_service);
        assertNotNull(list.getAdapter());
    }
}
