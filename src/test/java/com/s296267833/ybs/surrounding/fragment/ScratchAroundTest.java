package com.s296267833.ybs.surrounding.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.shop.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class ScratchAroundTest {
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            setTheme(com.s296267833.ybs.R.style.AppTheme);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AroundFragment()).commitNow();
        }
    }
    @Test
    public void explore() throws Exception {
        ShopTestSupport.login(401, 1);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), Host.class));
        host.waitMs(1500);
        host.tap("阳光便利店"); host.waitMs(1000); System.out.println(host.top().getIntent().getExtras());
        host.back(); host.waitMs(500);
        host.tap("老王面馆"); host.waitMs(2000);
        com.s296267833.ybs.activity.shop.ShopTestSupport.tapInRow(host, "牛肉拉面", "iv_store_plus"); host.waitMs(400);
        com.s296267833.ybs.activity.shop.ShopTestSupport.tapInRow(host, "牛肉拉面", "iv_store_plus"); host.waitMs(400);
        System.out.println(host.screen());
        host.tap("tv_settlement"); host.waitMs(1500); System.out.println(host.screen());
    }
}
