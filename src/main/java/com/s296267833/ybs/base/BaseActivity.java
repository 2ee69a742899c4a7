package com.s296267833.ybs.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.s296267833.ybs.broadcast.NetBroadcastReceiver;
import com.s296267833.ybs.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类：onCreate 依次调用 initUI()（设置布局、绑定控件）和 initData()，
 * 并记录打开着的页面，供 removeActivity / finishAll 关闭。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** 网络变化的监听，NetBroadcastReceiver 创建时读取 */
    public static NetBroadcastReceiver.INetEvent mBaseEvent;

    /** 打开着的页面（按打开顺序） */
    private static final List<Activity> sActivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        // 在 initUI/initData 之后才登记，removeActivity(本类) 只关闭之前打开的同类页面
        sActivities.add(this);
    }

    /** 设置布局、找控件 */
    protected abstract void initUI();

    /** 填数据、设监听、发请求 */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        super.onDestroy();
    }

    /** 打开页面，bundle 可为 null */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** 打开页面并等待结果，bundle 可为 null */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** 关闭所有打开着的该类页面 */
    public void removeActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass() == cls) {
                sActivities.remove(activity);
                activity.finish();
            }
        }
    }

    /** 关闭所有页面 */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }

    /** 防止快速重复点击 */
    public boolean isFastClick() {
        return FastClickUtil.isFastClick();
    }
}
