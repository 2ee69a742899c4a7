/*
 * Shows short toasts from any thread through one application context saved by init. Calls on the
 * main thread show at once, and calls from other threads are posted to a main-looper handler,
 * since a toast must be created on a thread with a looper.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局 Toast：MyApplication 中 init 后，任何线程都可调用 show。
 */
public class ToastUtils {

    /** 应用 Context，init 时保存 */
    public static Context context;

    /**
     * Bound to the main looper, so posted toasts run on the UI thread whatever thread called show.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        // Keeps the application context, so no activity is held for the life of the process.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void show(String msg) {
        show(context, msg);
    }

    public static void show(final Context ctx, final String msg) {
        // Comparing loopers checks whether the caller is the main thread without any locking.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
