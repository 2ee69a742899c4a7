/*
 * Builds the dialog shown when a newer version is found and links its buttons to the listener and
 * the UpdateBuilder. A forced update gets only the update button and cannot be cancelled; an
 * optional one also gets a later button, and Back closes it. Pressing update reports 1, starts the
 * download through the builder and, for an optional update only, then reports that the page may
 * carry on.
 */
package com.s296267833.ybs.util.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 发现新版本时的提示框。强制更新只有“立即更新”且不能取消；
 * 点击按钮回调 onClick(0 以后再说 / 1 立即更新)，非强制更新开始下载后回调 isNotMandatory()。
 */
public class NotificationUpdateCreator implements CheckNotifier {

    /**
     * The builder that ran the check; its download() is called with the found update when update
     * is pressed.
     */
    private final UpdateBuilder mBuilder;
    private final String mCurVersionName;
    private final int mCurVersionCode;
    private final NotificationUpdateCreatorI mListener;

    /**
     * @param builder        执行本次检查的 UpdateBuilder，确认后由它下载
     * @param curVersionName 当前版本名
     * @param curVersionCode 当前版本号
     */
    public NotificationUpdateCreator(UpdateBuilder builder, String curVersionName, int curVersionCode,
                                     NotificationUpdateCreatorI listener) {
        mBuilder = builder;
        mCurVersionName = curVersionName;
        mCurVersionCode = curVersionCode;
        mListener = listener;
    }

    @Override
    public Dialog create(final Update update, Activity activity) {
        // The message puts the current version name, with its code in parentheses, on the first
        // line and the update's own content text below it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage("当前版本：" + mCurVersionName + "（" + mCurVersionCode + "）\n" + update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must not be null, since it is called on every press; the
                        // click is reported before the download is asked for.
                        mListener.onClick(1);
                        mBuilder.download(update);
                        // Only an optional update calls isNotMandatory, and only after download()
                        // has been called; a forced update never calls it.
                        if (!update.isForced()) {
                            mListener.isNotMandatory();
                        }
                    }
                });
        // The later button exists only for optional updates, which also matches the cancelable
        // setting above.
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only reports 0; the dialog closes and nothing is downloaded.
                    mListener.onClick(0);
                }
            });
        }
        return builder.create();
    }

    public interface NotificationUpdateCreatorI {
        /** 0 以后再说，1 立即更新 */
        void onClick(int button);

        /** 非强制更新：已在后台下载，页面可继续 */
        void isNotMandatory();
    }
}
