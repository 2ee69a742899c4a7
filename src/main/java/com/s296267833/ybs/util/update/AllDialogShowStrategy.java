/*
 * Sets the update flow to always show the new-version prompt, always show the download dialog and
 * install the package as soon as it is downloaded.
 */
package com.s296267833.ybs.util.update;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 升级策略：发现新版本和下载时都显示提示，下载完成后自动打开安装。
 */
public class AllDialogShowStrategy implements UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        // Returns true for every update, whatever the Update holds.
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }
}
