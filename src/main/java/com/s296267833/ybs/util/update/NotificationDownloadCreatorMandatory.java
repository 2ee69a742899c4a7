/*
 * Builds the download progress display for an update. A forced update gets a horizontal progress
 * box that the user cannot dismiss; it is shown when the download starts and closed when the
 * download ends, whether it succeeds or fails. Any other update is handed to
 * NotificationDownloadCreator.
 */
package com.s296267833.ybs.util.update;

import android.app.Activity;
import android.app.ProgressDialog;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * 启动页用：强制更新时显示不可取消的下载进度框，下载结束后关闭；非强制更新同 NotificationDownloadCreator（通知栏进度）。
 */
public class NotificationDownloadCreatorMandatory implements DownloadNotifier {

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        // Only forced updates reach the dialog below, so non-forced downloads never block the
        // screen.
        if (!update.isForced()) {
            return new NotificationDownloadCreator().create(update, activity);
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载新版本 " + update.getVersionName());
        dialog.setMax(100);
        // With cancelling off, Back cannot close the box, so it stays up until the callback
        // dismisses it on completion or error.
        dialog.setCancelable(false);
        return new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                dialog.show();
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                // A total of zero or less means the length is unknown, so the bar runs
                // indeterminate and keeps its last value. Otherwise it shows a percent against the
                // max of 100: for example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25, computed
                // in long before the int cast.
                dialog.setIndeterminate(total <= 0);
                if (total > 0) {
                    dialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                dialog.dismiss();
            }

            @Override
            public void onDownloadError(Throwable t) {
                dialog.dismiss();
            }
        };
    }
}
