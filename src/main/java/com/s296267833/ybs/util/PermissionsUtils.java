/*
 * Base activity for runtime permissions. checkPermissions reports true below API 23 or when every
 * permission is granted. The result callback calls permissionSuccess only when no permission was
 * denied.
 */
package com.s296267833.ybs.util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.s296267833.ybs.base.BaseActivity;

/**
 * 带运行时权限处理的 Activity 基类：权限全部授予时回调 permissionSuccess(requestCode)。
 */
public abstract class PermissionsUtils extends BaseActivity {

    /** 权限是否都已授予（6.0 以下不需要动态申请） */
    public boolean checkPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // Returns at the first permission not granted, so the remaining ones are not
                // checked.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /** 申请的权限全部授予后调用，子类按 requestCode 处理 */
    public void permissionSuccess(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial returns silently, with no denial callback. An empty grantResults array contains
        // no denial, so permissionSuccess is still called.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        permissionSuccess(requestCode);
    }
}
