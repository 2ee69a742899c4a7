package com.s296267833.ybs.activity.find.myactivities.groupChat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.util.SPUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class GroupChatActivityTest {

    static void login(int uid) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "User_Id", uid);
        MyApplication.getInstanse().setmUid(uid);
        RequestField.setTribeId(RuntimeEnvironment.getApplication(), 701);
    }

    /** 详情页的群聊入口：读历史、发文字，别人发的消息从 websocket 到达 */
    @Test
    public void historyTextAndLiveMessages() throws Exception {
        login(701);
        Bundle b = new Bundle();
        b.putString("groupId", "701");
        b.putString("activity_name", "周末羽毛球");
        AppConsole host = AppConsole.start(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtras(b));
        host.waitMs(1500);
        System.out.println(host.screen());
        host.type("et_send_msg", "大家好");
        host.tap("send_sms");
        host.waitMs(1000);
        System.out.println(host.screen());
        HttpURLConnection c = (HttpURLConnection) new URL("http://web.service.example/fth-activity/groupchat/send/1?qid=701&uid=702&content_type=1").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("content=5LiA6LW3&onlyid=654321".getBytes());
        System.out.println(c.getResponseCode() + " online " + backend.Backend.startIfNeeded().online("/fth-groupsocket/group", "701"));
        host.waitMs(1500);
        System.out.println(host.screen());
        assertTrue(host.screen().contains("一起"));
    }
}
