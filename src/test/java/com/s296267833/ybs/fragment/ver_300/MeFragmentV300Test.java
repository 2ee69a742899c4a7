package com.s296267833.ybs.fragment.ver_300;

import static org.junit.Assert.assertTrue;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class MeFragmentV300Test {

    @Test
    public void meTab() {
        SignedIn.as(201);
        AppConsole host = AppConsole.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
        host.waitMs(1500);
        System.out.println(host.screen());
        host.tap("我的");
        host.waitMs(1500);
        System.out.println(host.screen());
        assertTrue(host.screen().contains("王小明"));
    }
}
