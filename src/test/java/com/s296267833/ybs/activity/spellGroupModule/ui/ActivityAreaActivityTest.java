/*
 * Checks that the group-buy area screen, opened for seed user 300, lists the seeded eggs at their
 * group price and that tapping them opens the goods detail of activity 301.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class ActivityAreaActivityTest {

    @Test
    public void listsTheNeighbourhoodsGroupGoodsAndOpensOne() {
        GroupBuyFixture.as(300);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityAreaActivity.class));
        // The wait gives the backend's answer time to fill the list before the screen text is
        // read.
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("土鸡蛋30枚") && host.screen().contains("￥16.00"));
        host.tap("土鸡蛋30枚");
        assertEquals(SpellOrderGoodDecActivity.class, host.top().getClass());
        assertEquals(301, host.top().getIntent().getIntExtra("spell_activity_id", 0));
    }
}
