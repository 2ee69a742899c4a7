/* Stand-in for Qiniu's Android SDK (com.qiniu.android.storage.UpProgressHandler): share of the file sent, 0 to 1. */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
