/* Stand-in for Qiniu's Android SDK (com.qiniu.android.storage.UpCancellationSignal): asked while sending whether to stop. */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
