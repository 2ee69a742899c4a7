/*
 * Shows a bottom-anchored share dialog and sends the chosen target to one ShareUtils built from
 * the share arguments. A single click listener serves all five buttons: it closes the dialog first
 * and then branches on the view id. WeChat friend and moments share one branch, where an existing
 * local image file picks the goods variant. Cancel has no branch, so it only closes the dialog.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.view.View;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.basedialog.BaseDialog;

import java.io.File;

/**
 * 底部分享弹窗：微信好友、朋友圈、QQ、QQ空间。
 */
public class ShareDialogUtils {

    /**
     * @param text  分享描述
     * @param img   缩略图：网络地址或本地文件路径
     * @param url   分享链接
     * @param title 分享标题
     */
    public static void showDialog(Activity activity, String text, final String img, String url, String title) {
        // Built once before the dialog opens and captured by the listener, so every button shares
        // the same link, text, image and title.
        final ShareUtils shareUtils = new ShareUtils(activity, url, text, img, title);
        final BaseDialog dialog = new BaseDialog.Builder(activity, R.style.dialog_scale_anim)
                .setContentView(R.layout.goods_share)
                .fullWidth()
                .setCancelable(true)
                .formBotton(true)
                .show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first for every button, so the dialog is gone even when a share
                // call fails.
                dialog.dismiss();
                int id = v.getId();
                if (id == R.id.ll_wx_friend || id == R.id.ll_pyq) {
                    // true means a friend chat and false means moments, as ll_pyq is the only
                    // other id that reaches here.
                    boolean friend = id == R.id.ll_wx_friend;
                    // A path to an existing file uses share2GoodsToWx; a web address or null does
                    // not exist as a file and falls to share2Wx.
                    if (img != null && new File(img).exists()) {
                        shareUtils.share2GoodsToWx(friend);
                    } else {
                        shareUtils.share2Wx(friend);
                    }
                } else if (id == R.id.ll_qq) {
                    shareUtils.shareGoodsInfoToQQ();
                } else if (id == R.id.ll_qq_zone) {
                    shareUtils.shareToQQSpace();
                }
            }
        };
        dialog.setOnClickListener(R.id.ll_wx_friend, listener);
        dialog.setOnClickListener(R.id.ll_pyq, listener);
        dialog.setOnClickListener(R.id.ll_qq, listener);
        dialog.setOnClickListener(R.id.ll_qq_zone, listener);
        dialog.setOnClickListener(R.id.tv_cancel_share, listener);
    }
}
