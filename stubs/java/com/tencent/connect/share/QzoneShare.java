/* Stand-in for the QQ SDK (com.tencent.connect.share.QzoneShare): the keys of a Qzone share request. */
package com.tencent.connect.share;

public class QzoneShare extends QQShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QZONE_KEY_IMAGE_URL = "imageUrl";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
}
