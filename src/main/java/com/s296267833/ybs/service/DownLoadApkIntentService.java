/*
 * Intent-driven background service whose handler currently does nothing; the no-argument
 * constructor names its worker thread "MyThread".
 */
package com.s296267833.ybs.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class DownLoadApkIntentService extends IntentService {

    public DownLoadApkIntentService() {
        this("MyThread");
    }

    public DownLoadApkIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
