/*
 * Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.UpdateBuilder): one update run.
 * check() fetches UpdateConfig's URL through the check worker, hands the body to the UpdateParser
 * and compares the offered version code with the installed one. A newer version is offered through
 * the check notifier's dialog (or downloaded at once, as the strategy says); download() fetches it
 * through the download worker and, if the strategy says so, opens the installer. The callbacks and
 * notifiers are called on the main thread.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadWorker;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class UpdateBuilder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;
    private Class<? extends CheckWorker> checkWorker;
    private Class<? extends DownloadWorker> downloadWorker;
    private UpdateStrategy updateStrategy;
    private CheckNotifier checkNotifier;
    private DownloadNotifier downloadNotifier;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    /**
     * Whatever is not set on the builder stays null here; the plug-in falls back to the defaults
     * held in UpdateConfig, which has no such settings in this stub.
     */
    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder setDownloadWorker(Class<? extends DownloadWorker> downloadWorker) {
        this.downloadWorker = downloadWorker;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }

    public void check() {
        final UpdateConfig config = UpdateConfig.getConfig();
        if (checkCallback != null) {
            checkCallback.onCheckStart();
        }
        new Thread(() -> {
            try {
                Update update = config.getUpdateParser().parse(checkWorker.newInstance().check(config.getUrl()));
                main.post(() -> found(update, config.topActivity()));
            } catch (Exception e) {
                main.post(() -> {
                    if (checkCallback != null) {
                        checkCallback.onCheckError(e);
                    }
                });
            }
        }).start();
    }

    private void found(Update update, Activity activity) {
        int installed;
        try {
            Application app = UpdateConfig.application();
            installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            if (checkCallback != null) {
                checkCallback.onCheckError(e);
            }
            return;
        }
        if (update.getVersionCode() <= installed) {
            if (checkCallback != null) {
                checkCallback.noUpdate();
            }
            return;
        }
        if (checkCallback != null) {
            checkCallback.hasUpdate(update);
        }
        if (updateStrategy.isShowUpdateDialog(update) && checkNotifier != null && activity != null) {
            Dialog dialog = checkNotifier.create(update, activity);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            download(update);
        }
    }

    /** Downloads the offered package; the check notifier's dialog calls this when the user agrees. */
    public void download(final Update update) {
        final Application app = UpdateConfig.application();
        Activity activity = UpdateConfig.getConfig().topActivity();
        final List<DownloadCallback> targets = new ArrayList<>();
        if (downloadCallback != null) {
            targets.add(downloadCallback);
        }
        if (updateStrategy.isShowDownloadDialog() && downloadNotifier != null && activity != null) {
            DownloadCallback shown = downloadNotifier.create(update, activity);
            if (shown != null) {
                targets.add(shown);
            }
        }
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        final File file = new File(dir, "update_" + update.getVersionCode() + ".apk");
        // hands every event to the targets on the main thread
        final DownloadCallback all = new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                each(c -> c.onDownloadStart());
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                each(c -> c.onDownloadProgress(current, total));
            }

            @Override
            public void onDownloadComplete(File f) {
                each(c -> c.onDownloadComplete(f));
                if (updateStrategy.isAutoInstall()) {
                    main.post(() -> app.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
                }
            }

            @Override
            public void onDownloadError(Throwable t) {
                each(c -> c.onDownloadError(t));
            }

            private void each(Consumer<DownloadCallback> event) {
                main.post(() -> {
                    for (DownloadCallback c : targets) {
                        event.accept(c);
                    }
                });
            }
        };
        all.onDownloadStart();
        new Thread(() -> {
            try {
                downloadWorker.newInstance().download(update.getUpdateUrl(), file, all);
                all.onDownloadComplete(file);
            } catch (Exception e) {
                all.onDownloadError(e);
            }
        }).start();
    }
}
