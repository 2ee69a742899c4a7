/*
 * Moves work from background threads to an Activity's UI thread through runOnUiThread: a
 * caller-supplied callback, setting text on a view, or showing a toast. Each method returns at
 * once. The posted Runnable runs later on the main thread, or immediately when the caller is
 * already on it.
 */
package com.s296267833.ybs.util.http;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.s296267833.ybs.util.ToastUtils;

/** @describe :主要用于在子线程回调在主线程所使用方法*/
public class ThreadUtils {
    /**
     * 在UI线程执行传入的方法
     * @param activity
     * @param threadUtil
     */
    public static void setMethod(final Activity activity, final ThreadUtil threadUtil){
        // An IllegalAccessException from the callback is caught and logged; unchecked exceptions
        // still propagate on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    threadUtil.run(activity);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 返回UI线程
     * @param activity  传入参数
     * @param view      如：textview或者Edittext
     * @param string    settext显示方法
     */
    public static void setText(final Activity activity,final Object view ,final String string){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // EditText extends TextView, so an EditText passes both checks and setText runs
                // twice with the same string. Objects of any other type are ignored.
                if (view instanceof TextView){
                    ((TextView) view).setText(string);
                }if (view instanceof EditText){
                    ((EditText) view).setText(string);
                }
            }
        });
    }

    /**
     * 返回UI线程toast
     * @param activity
     * @param string
     */
    public static void setToast(final Activity activity, final String string ){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(string);
            }
        });
    }

    //传入参数
    public interface ThreadUtil {
        /**
         * IllegalAccessException is the only checked exception allowed here, and setMethod catches
         * it.
         */
        void run(Activity activity) throws IllegalAccessException;
    }
}
