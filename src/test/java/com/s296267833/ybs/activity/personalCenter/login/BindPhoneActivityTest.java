package com.s296267833.ybs.activity.personalCenter.login;

import static com.s296267833.ybs.activity.personalCenter.login.LoginActivityTest.issuedCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.selectorNeighborCircle.AddNeighborCircleActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class BindPhoneActivityTest {

    private static void await(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50); // network answers arrive meanwhile
        }
    }

    @Test
    public void qqUserBindsANewPhoneThenChoosesANeighbourhood() throws InterruptedException {
        Backend b = Backend.startIfNeeded();
        // what LoginActivity sends when the server does not know the QQ openid yet (204)
        Bundle qq = new Bundle();
        qq.putString("nickname", "QQ用户");
        qq.putString("imgUrl", "");
        qq.putString("openid", "qq-openid-152");
        qq.putString("gender", "男");
        qq.putInt("flag", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("fromQQ", qq);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000152");
        screen.findViewById(R.id.tv_checkcode).performClick();
        await(500);
        ((EditText) screen.findViewById(R.id.et_checkcode)).setText(issuedCode("13900000152"));
        ((CheckBox) screen.findViewById(R.id.cb_checkbox)).setChecked(true);
        screen.findViewById(R.id.btn_submit).performClick();
        await(500);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddNeighborCircleActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> user = b.store.one("users", "tel", "13900000152");
        assertEquals("qq-openid-152", user.get("qq"));
        assertEquals(user.get("id"), (long) next.getIntExtra("phone_id", -1));
    }
}
