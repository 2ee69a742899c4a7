/*
 * Extends the new-version dialog for the start screen so that it also reports when the dialog is
 * cancelled. The parent builds the dialog unchanged, and this class only adds a cancel listener
 * that calls isCancel(true).
 */
package com.s296267833.ybs.util.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 启动页用的新版本提示框：同 NotificationUpdateCreator，另外在用户按返回键取消（仅非强制更新）时回调 isCancel(true)。
 */
public class NotificationUpdateCreatorMandatory extends NotificationUpdateCreator {

    /**
     * A second reference to the same listener, typed as the extended interface so that isCancel
     * can be called. The parent keeps its own copy private and typed as the base interface.
     */
    private final NotificationUpdateCreatorI mListener;

    public NotificationUpdateCreatorMandatory(UpdateBuilder builder, String curVersionName, int curVersionCode,
                                              NotificationUpdateCreatorI listener) {
        super(builder, curVersionName, curVersionCode, listener);
        mListener = listener;
    }

    @Override
    public Dialog create(Update update, Activity activity) {
        Dialog dialog = super.create(update, activity);
        // Button presses dismiss the dialog rather than cancel it, so this fires only on a cancel
        // such as Back, which the parent allows just for optional updates.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mListener.isCancel(true);
            }
        });
        return dialog;
    }

    public interface NotificationUpdateCreatorI extends NotificationUpdateCreator.NotificationUpdateCreatorI {
        void isCancel(boolean isCancel);
    }
}
