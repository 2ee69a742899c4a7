/*
 * Stand-in for the update plug-in (org.lzh.framework.updatepluginlib.base.CheckNotifier): builds the
 * dialog that offers a found update; the plug-in shows it. When the user agrees, the dialog calls
 * UpdateBuilder.download(update) on the builder that runs the check.
 */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckNotifier {
    Dialog create(Update update, Activity activity);
}
