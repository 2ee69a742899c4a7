/*
 * Merges the permissions of several groups into one array and checks them against mActivity,
 * asking the system for the whole array if any is missing. The answer arrives in
 * onRequestPermissionsResult, which folds every result into one flag for the registered callback.
 * setPermission must run before applyForPermission, because applyForPermission loops over
 * mPermissions.
 */
package com.melbenia.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请运行时权限的 Activity 基类：
 * setPermission(activity, 权限组...).applyForPermission() 已全部授予时返回 true，否则发起申请并返回 false；
 * 用户答复后把是否全部授予交给 setPermissionsActivityI 设置的回调。
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * Marks the requests made here so that unrelated results are ignored; the value fits in 16
     * bits, as FragmentActivity requires of request codes.
     */
    private static final int REQUEST_CODE = 0x7101;

    private Activity mActivity;
    private String[] mPermissions;
    private PermissionsActivityI mPermissionsActivityI;

    public PermissionsActivity setPermission(Activity activity, String[][] permissionGroups) {
        List<String> list = new ArrayList<>();
        // Groups are flattened in order and duplicates are kept, so a permission listed in two
        // groups appears twice in the request.
        for (String[] group : permissionGroups) {
            for (String permission : group) {
                list.add(permission);
            }
        }
        mActivity = activity;
        mPermissions = list.toArray(new String[0]);
        return this;
    }

    public Boolean applyForPermission() {
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                // As soon as one permission is missing, the whole array is requested, granted ones
                // included, and the method returns false at once.
                ActivityCompat.requestPermissions(mActivity, mPermissions, REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    public void setPermissionsActivityI(PermissionsActivityI permissionsActivityI) {
        mPermissionsActivityI = permissionsActivityI;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system delivers the result to mActivity, so this runs only when mActivity is this
        // activity; if no callback is registered, the answer is dropped.
        if (requestCode == REQUEST_CODE && mPermissionsActivityI != null) {
            // An empty result array, as when the request is interrupted, counts as refused, and a
            // single denial also makes the flag false: GRANTED followed by DENIED gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            mPermissionsActivityI.results(granted);
        }
    }

    public interface PermissionsActivityI {
        void results(boolean b);
    }
}
