/*
 * Checks that the to-use orders list for seed user 303 shows a seeded paid order and that tapping
 * its use button reveals the consume code from the seed.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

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
public class WaitUsedOrderActivityTest {

    @Test
    public void listsPaidOrdersAndShowsTheirConsumeCode() {
        GroupBuyFixture.as(303);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), WaitUsedOrderActivity.class));
        // Waits for the list to load from the backend before the screen is read.
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("阳光生鲜店") && host.screen().contains("有机大米5kg"));
        host.tap("立即使用");
        assertTrue(host.screen(), host.screen().contains("消费码：301302303304"));
    }
}
