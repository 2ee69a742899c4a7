/*
 * Opens MyActivitiesActivity for user 205 with activitiesType 1 and recreates it. It then checks
 * that each of the five tab fragments the fragment manager restores still holds 1 in
 * mShowActivitiesType.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.R;
import com.s296267833.ybs.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** "我参与的" / "我发布的": the five tabs of the user's activities. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class MyActivitiesActivityTest {

    /** Turning the phone recreates the screen: the tabs the system brings back still list the activities the user joined. */
    @Test
    public void theTabsComeBackWithTheirListWhenTheScreenIsRecreated() {
        SignedIn.as(205);
        ActivityController<MyActivitiesActivity> screen = Robolectric.buildActivity(MyActivitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActivitiesActivity.class).putExtra("activitiesType", 1)).setup();
        screen.recreate();
        for (int i = 0; i < 5; i++) {
            // Each tab is looked up by the pager's fragment tag for positions 0 to 4, and its
            // private field is read by reflection.
            Fragment tab = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + i);
            assertEquals(1, (int) ReflectionHelpers.getField(tab, "mShowActivitiesType"));
        }
    }
}
