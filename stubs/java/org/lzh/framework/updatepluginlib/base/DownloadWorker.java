/*
 * Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.base.DownloadWorker): downloads
 * the new package to a file. Created like CheckWorker and called off the main thread.
 */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadWorker {
    /** Writes url to target, reporting callback.onDownloadProgress on the way; throws when it fails. */
    void download(String url, File target, DownloadCallback callback) throws Exception;
}
