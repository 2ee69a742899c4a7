/* Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.base.DownloadCallback): how a download goes; called on the main thread. */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadCallback {
    void onDownloadStart();

    /** @param total -1 when the size is not known */
    void onDownloadProgress(long current, long total);

    void onDownloadComplete(File file);

    void onDownloadError(Throwable t);
}
