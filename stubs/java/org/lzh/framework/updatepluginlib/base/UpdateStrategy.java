/* Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.base.UpdateStrategy): which steps ask the user. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {
    /** false: download at once without asking */
    boolean isShowUpdateDialog(Update update);

    boolean isShowDownloadDialog();

    /** true: open the installer as soon as the download is complete */
    boolean isAutoInstall();
}
