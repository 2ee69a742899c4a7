/*
 * Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.base.CheckWorker): fetches the
 * configured check URL. The app names its class; the plug-in creates it (public no-argument
 * constructor) and calls it off the main thread.
 */
package org.lzh.framework.updatepluginlib.base;

public interface CheckWorker {
    /** @return the answer's body */
    String check(String url) throws Exception;
}
