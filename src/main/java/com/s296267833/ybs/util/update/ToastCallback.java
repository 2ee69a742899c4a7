/*
 * Turns check outcomes into calls on the page's listener and download outcomes into toasts. Every
 * listener call carries FLAG_CHECK. A found version goes to succeed, while no update and a failed
 * check both go to Failure; a failed check is also shown as a toast.
 */
package com.s296267833.ybs.util.update;

import android.app.Activity;

import com.s296267833.ybs.util.ToastUtils;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * 检查更新和下载的回调。检查结果交给页面：succeed 发现新版本，Failure 已是最新版本或检查失败
 * （页面据此继续）；下载的结果只用 Toast 提示。
 */
public class ToastCallback implements CheckCallback, DownloadCallback {

    /**
     * The only flag value used here, passed as the first argument of every listener call.
     */
    public static final int FLAG_CHECK = 0;

    private final Activity mActivity;
    private final ToastCallbackI mCallback;

    public ToastCallback(Activity activity, ToastCallbackI callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public void onCheckStart() {
    }

    @Override
    public void hasUpdate(Update update) {
        // Only the new version's name is passed on, not the Update itself.
        mCallback.succeed(FLAG_CHECK, update.getVersionName());
    }

    @Override
    public void noUpdate() {
        mCallback.Failure(FLAG_CHECK, "已是最新版本");
    }

    @Override
    public void onCheckError(Throwable t) {
        ToastUtils.show(mActivity, "检查更新失败");
        // String.valueOf turns a null message into the text "null", so Failure never receives
        // null.
        mCallback.Failure(FLAG_CHECK, String.valueOf(t.getMessage()));
    }

    /**
     * Start and progress are ignored; only the end of a download is shown.
     */
    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadProgress(long current, long total) {
    }

    @Override
    public void onDownloadComplete(File file) {
        ToastUtils.show(mActivity, "新版本下载完成");
    }

    @Override
    public void onDownloadError(Throwable t) {
        ToastUtils.show(mActivity, "下载新版本失败");
    }

    public interface ToastCallbackI {
        void succeed(int flag, String msg);

        void Failure(int flag, String msg);
    }
}
