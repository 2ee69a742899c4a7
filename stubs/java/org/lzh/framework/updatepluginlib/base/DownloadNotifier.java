/*
 * Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.base.DownloadNotifier): shows a
 * download while it runs; the returned callback (may be null) gets its progress.
 */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public interface DownloadNotifier {
    DownloadCallback create(Update update, Activity activity);
}
