package com.melbenia.utils.permission;

import android.Manifest;

/**
 * 成组的运行时权限。
 */
public class PermissionUtil {

    /** 读写外部存储 */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
