// Stand-in for PictureSelector 2.x (com.luck.picture.lib): own code, only what the app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A chosen picture or video: its file, and the cropped and compressed copies when those were asked for. */
public class LocalMedia implements Serializable {

    private final String path;
    private final String cutPath;
    private final String compressPath;

    /**
     * Holds only three paths; the library's LocalMedia also carries type, duration and size.
     */
    public LocalMedia(String path, String cutPath, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
