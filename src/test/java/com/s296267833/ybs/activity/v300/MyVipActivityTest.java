/*
 * Launches MyVipActivity for signed-in user 201 and checks that both of that user's cards appear
 * on the first page. It then taps the 美发 tab and checks that page 2 of the ViewPager holds only
 * the matching card. The one-second waits give the screen time to load its cards before any
 * lookup.
 */
package com.s296267833.ybs.activity.v300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.R;
import com.s296267833.ybs.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My VIP cards (the "me" tab's tv_my_vip): a tab per range after "全部", the user's cards per tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class MyVipActivityTest {

    @Test
    public void cardsPerTab() {
        SignedIn.as(201);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), MyVipActivity.class));
        host.waitMs(1000);
        assertNotNull(host.find("楼下面馆会员卡"));
        assertNotNull(host.find("阿美理发会员卡"));
        host.tap("美发");
        host.waitMs(1000);
        ViewPager pager = host.top().findViewById(R.id.viewpager);
        // Tapping 美发 moves the pager to index 2, so that tab is the third page.
        assertEquals(2, pager.getCurrentItem());
        // The adapter's fragment for page 2 is searched on its own view, because each page may
        // hold a view with this same recyclerView id.
        RecyclerView cards = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView()
                .findViewById(R.id.recyclerView);
        assertEquals(1, cards.getChildCount());
        assertEquals("阿美理发会员卡", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
