/* Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.base.CheckCallback): how a check went; called on the main thread. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {
    void onCheckStart();

    /** the server offers a newer version than the installed one */
    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(Throwable t);
}
