/*
 * Only checks the current grant of RECORD_AUDIO and never asks the user, so requesting the
 * permission is left to the caller.
 */
package com.s296267833.ybs.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 录音权限检查
 */
public class CheckAudioPermission {

    /** 是否已有录音权限 */
    public static boolean isHasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
