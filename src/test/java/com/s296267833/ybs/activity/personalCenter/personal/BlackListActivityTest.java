/*
 * Opens the blacklist from the settings screen for user 206 and checks that two blocked names are
 * listed. It then swipes the first row left to reveal its remove action and taps it. Finally it
 * checks that the backend kept one blacklist row for that user, and that the removed name is still
 * absent after leaving and reopening the list.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.R;
import com.s296267833.ybs.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Blacklist (settings' rl_black_list): blocked users listed, swipe a row to unblock it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class BlackListActivityTest {

    /** A finger drawn from right to left across the first row. */
    private static void swipeLeft(View list) {
        // The list must already be laid out with at least one child; the row's vertical middle is
        // used for every event.
        View row = ((ViewGroup) list).getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Six points 50 px apart: the finger moves from x 300 to 50 (250 px to the left) one step
        // every 100 ms, and lifts at t + 600 ms.
        int[] xs = {300, 250, 200, 150, 100, 50};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + xs.length * 100, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
    }

    @Test
    public void swipeToUnblock() {
        SignedIn.as(206);
        AppConsole host = SettingActivityTest.openSettings();
        host.tap("通讯录黑名单");
        host.waitMs(800);
        assertNotNull(host.find("何平"));
        assertNotNull(host.find("许静"));
        swipeLeft(host.top().findViewById(R.id.rv_blacklist));
        host.waitMs(500);
        host.tap("移除");
        host.waitMs(800);
        assertEquals(1, SignedIn.server().store.all("blacklist", "uid", 206).size());
        assertNull(host.find("何平"));

        host.back();
        host.tap("通讯录黑名单");
        host.waitMs(800);
        assertNull(host.find("何平"));
        assertNotNull(host.find("许静"));
    }
}
