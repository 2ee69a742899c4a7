/*
 * Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.UpdateConfig): the app-wide
 * settings (check URL, parser). It also keeps the screen in front, for the plug-in's dialogs.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

import java.lang.ref.WeakReference;

public class UpdateConfig {
    private static UpdateConfig config;
    private Application app;
    private String url;
    private UpdateParser updateParser;
    private WeakReference<Activity> top = new WeakReference<>(null);

    /** The first call is made in the Application's onCreate, before any screen starts. */
    public static synchronized UpdateConfig getConfig() {
        // a new application (a later test in the same JVM) gets its own settings and screen tracking
        if (config == null || config.app != application()) {
            config = new UpdateConfig();
            config.app = application();
            config.track(config.app);
        }
        return config;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    String getUrl() {
        return url;
    }

    UpdateParser getUpdateParser() {
        return updateParser;
    }

    Activity topActivity() {
        return top.get();
    }

    static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    private void track(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                top = new WeakReference<>(a);
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }
}
