// Stand-in for PictureSelector 2.x (com.luck.picture.lib): own code, only what the app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Pictures and videos. */
    public static int ofAll() {
        return 0;
    }

    /** Pictures only. */
    public static int ofImage() {
        return 1;
    }
}
