/*
 * Helpers for image files: saving a Bitmap as JPEG, decoding a local image scaled down by a power
 * of two to fit the screen width, detecting an image format from a file's first bytes, and
 * extracting a video frame. Failures are not thrown: IO errors are printed or become null results.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtils {

    /** 保存为 JPEG 文件 */
    public static void bitmapToFile(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. JPEG stores no alpha channel, so
                // transparency is not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 按屏幕宽度缩小采样后解码本地图片 */
    public static Bitmap compressImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int sampleSize = 1;
        // The sample size doubles while the next halving would still be at least the screen width,
        // so the decoded width never drops below the screen's. For a 4000 px image on a 1080 px
        // screen: 4000/2 = 2000 passes, giving 2; 4000/4 = 1000 stops. The result is decoded about
        // 2000 px wide.
        while (options.outWidth / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 图片的类型（"jpeg"、"png"、"gif"、"webp"、"bmp"），按文件头判断；不是图片时为 null */
    public static String getImageType(File file) {
        byte[] h = new byte[12];
        try (FileInputStream in = new FileInputStream(file)) {
            // Files shorter than 12 bytes return null. A short single read is treated the same
            // way.
            if (in.read(h) < h.length) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // ISO-8859-1 maps each byte to one char of the same value, so signatures compare as text
        // and char offsets equal byte offsets.
        String ascii = new String(h, java.nio.charset.StandardCharsets.ISO_8859_1);
        if (ascii.startsWith("\u0089PNG")) {
            return "png";
        } else if ((h[0] & 0xFF) == 0xFF && (h[1] & 0xFF) == 0xD8) {
            return "jpeg";
        } else if (ascii.startsWith("GIF8")) {
            return "gif";
        } else if (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)) {
            return "webp";
        }
        return ascii.startsWith("BM") ? "bmp" : null;
    }

    /** 视频的首帧 */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Released in finally to free the retriever's native resources. An error here is
                // only printed, since the result is already decided.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
