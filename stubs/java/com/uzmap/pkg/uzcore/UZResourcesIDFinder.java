/*
 * Stand-in for the hybrid-app host's resource finder (com.uzmap.pkg.uzcore.UZResourcesIDFinder):
 * looks a resource up by name in the running app's own Resources; 0 when there is none.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

public class UZResourcesIDFinder {

    public static int getResIdID(String name) {
        return find(name, "id");
    }

    public static int getResLayoutID(String name) {
        return find(name, "layout");
    }

    public static int getResDrawableID(String name) {
        return find(name, "drawable");
    }

    private static int find(String name, String type) {
        Context app = application();
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /** The host's code runs inside the app's process: the application that process started. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
