// Stand-in for LitePal 1.x (org.litepal): own code, only what the app calls. Stores DataSupport beans in SQLite.
package org.litepal;

import android.app.Application;
import android.content.Context;

/** An Application that LitePal can reach from anywhere through {@link #getContext()}. */
public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        // Gives null while no context is set, where LitePal throws a GlobalException.
        return sContext;
    }
}
