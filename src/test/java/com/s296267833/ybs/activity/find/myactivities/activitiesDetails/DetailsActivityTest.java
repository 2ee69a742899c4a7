package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class DetailsActivityTest {

    static void login(int uid) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "User_Id", uid);
        MyApplication.getInstanse().setmUid(uid);
        RequestField.setTribeId(RuntimeEnvironment.getApplication(), 701);
    }

    /** 消息中心的活动通知打开详情（extra id），报名后按钮变为“已参加” */
    @Test
    public void neighbourJoinsFromANotice() {
        login(703);
        AppConsole host = AppConsole.start(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("id", "702"));
        host.waitMs(1000);
        System.out.println(host.screen());
        host.tap("立即报名");
        host.waitMs(1000);
        System.out.println(host.screen());
        host.tap("tv_ok");
        host.waitMs(1000);
        System.out.println(host.screen());
        assertTrue(host.screen().contains("已参加"));
    }
}
