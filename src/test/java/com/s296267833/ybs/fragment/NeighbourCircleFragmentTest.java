package com.s296267833.ybs.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.util.SPUtils;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "h1600dp")
public class NeighbourCircleFragmentTest {

    @Test
    public void feedShowsNeighbourhoodPosts() {
        AppConsole host = openFeed(501);
        System.out.println(host.screen());
        assertTrue(host.screen().contains("小区门口的梅花开了"));
    }

    @Test
    public void publishTextPostShowsInFeed() {
        AppConsole host = openFeed(501);
        host.tap("float_btn_publish");
        System.out.println(host.screen());
        host.tap("发文字");
        System.out.println(host.screen());
        host.type("et_dynamic_text", "楼下超市今天打折");
        host.tap("tv_right");
        host.waitMs(1500);
        System.out.println(host.screen());
        assertTrue(host.screen().contains("楼下超市今天打折"));
    }

    @Test
    public void publishPicturePostFromAlbumShowsInFeed() {
        AppConsole host = openFeed(502);
        host.tap("float_btn_publish");
        host.tap("从相册选择");
        System.out.println(host.screen());
        host.tap("garden.png");
        host.tap("确定");
        System.out.println(host.screen());
        host.type("et_dynamic_text", "阳台的花");
        host.tap("tv_right");
        host.waitMs(2000);
        System.out.println(host.screen());
        assertTrue(host.screen().contains("阳台的花"));
    }

    static AppConsole openFeed(int uid) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SPUtils.put(app, "User_Id", uid);
        app.setmUid(uid);
        RequestField.setTribeId(app, 1);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AppConsole host = AppConsole.start(new Intent(app, MainActivity.class));
        ((ViewPager) host.top().findViewById(R.id.vp_content)).setCurrentItem(2);
        host.waitMs(1500);
        return host;
    }
}
