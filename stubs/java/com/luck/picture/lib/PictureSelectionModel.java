// Stand-in for PictureSelector 2.x (com.luck.picture.lib): own code, only what the app calls.
package com.luck.picture.lib;

import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The options of one pick, handed to {@link PictureSelectorActivity} by forResult. */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final Bundle options = new Bundle();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        options.putInt("mimeType", mimeType);
        options.putBoolean("camera", camera);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        options.putInt("max", max);
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        options.putInt("min", min);
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        options.putInt("mode", mode);
        return this;
    }

    /** Crop pictures to the aspect ratio (centre); the copy is LocalMedia.getCutPath. */
    public PictureSelectionModel enableCrop(boolean crop) {
        options.putBoolean("crop", crop);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        options.putInt("aspectX", x);
        options.putInt("aspectY", y);
        return this;
    }

    /** Compress pictures; the copy is LocalMedia.getCompressPath. */
    public PictureSelectionModel compress(boolean compress) {
        options.putBoolean("compress", compress);
        return this;
    }

    /** Pictures under this many KB are not compressed (the compressed path is the file itself). */
    public PictureSelectionModel minimumCompressSize(int kb) {
        options.putInt("minCompressKb", kb);
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        options.putInt("videoMin", seconds);
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        options.putInt("videoMax", seconds);
        return this;
    }

    /** Whether GIF pictures are listed. */
    public PictureSelectionModel isGif(boolean gif) {
        options.putBoolean("gif", gif);
        return this;
    }

    /** The media chosen before, shown checked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia m : selected) {
            paths.add(m.getPath());
        }
        options.putStringArrayList("selected", paths);
        return this;
    }

    // Preview, theme, grid, zoom and crop-frame choices belong to the library's own screens; this
    // plain list has none of them.

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    /**
     * Ignored here: the library's isCamera adds a take-photo cell to the gallery grid.
     */
    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean enable) {
        return this;
    }

    public PictureSelectionModel theme(int themeId) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    /**
     * Ignored here: the library sets the quality of videos recorded from the picker.
     */
    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    /**
     * Ignored here: compression in this stub always runs inside finishWith before the result is
     * returned, while the library lets this choose synchronous or asynchronous compression.
     */
    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    /**
     * Ignored here: the library uses this as the size Glide loads grid thumbnails at.
     */
    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public void forResult(int requestCode) {
        selector.startForResult(new Intent().putExtra(PictureSelectorActivity.EXTRA_OPTIONS, options), requestCode);
    }
}
