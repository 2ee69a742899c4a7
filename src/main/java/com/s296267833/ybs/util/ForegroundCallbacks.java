/*
 * Tracks whether any activity of the app is started by counting started and stopped callbacks.
 * Listeners are told when that count rises from zero to one (foreground) and when it falls back to
 * zero (background). init creates one static instance and registers it with the Application once;
 * later calls return that same instance and ignore their argument. Listeners sit in a
 * copy-on-write list, so one may add or remove listeners while being notified without disturbing
 * the loop.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听应用切到前台 / 后台：有页面在前台（started）即为前台。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities between start and stop; never negative, because a stop that arrives at zero is
     * dropped.
     */
    private int startedCount;

    /** 注册到 Application（只注册一次），返回同一个实例 */
    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount == 0) {
            // 注册前已经 started 的页面
            return;
        }
        startedCount--;
        if (startedCount == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
