/*
 * Opens the phone dialer with the given number filled in.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SystemCallUtil {

    /** 打开拨号界面并填好号码 */
    public static void callPhone(Activity activity, String phoneNum) {
        // ACTION_DIAL only shows the dialer and does not place the call, so no call permission is
        // needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }
}
