/*
 * Shrinks an image file so it fits within a maximum width and height, then re-encodes it into a
 * new file in the app cache directory. The first decode reads only the bounds to work out the
 * scale; the second decodes the full bitmap, which is then scaled down, never up. The Builder
 * writes the settings straight into the instance it returns, so a built helper keeps the defaults
 * of 720 by 960 and JPEG for any value not set.
 */
package com.s296267833.ybs.util.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按比例缩小到不超过最大宽高，按指定格式重新编码到缓存目录。用 Builder 创建。
 */
public class CompressHelper {

    private final Context mContext;
    private float mMaxWidth = 720f;
    private float mMaxHeight = 960f;
    private Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;

    private CompressHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /** 返回压缩后的新文件；不是图片或写入失败时返回原文件 */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Picks the tighter ratio and never enlarges: 1440x1920 gives min(0.5, 0.5) = 0.5, giving
        // 720x960, while 3000x1000 gives 0.24, giving 720x240.
        float scale = Math.min(1f, Math.min(mMaxWidth / options.outWidth, mMaxHeight / options.outHeight));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that cannot be decoded returns null here, so the scale worked out from its bounds
        // is never used.
        if (bitmap == null) {
            return file;
        }
        if (scale < 1f) {
            // Each side is rounded and kept at 1 or more, because createScaledBitmap rejects a
            // zero size.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // The full-size bitmap is recycled as soon as the scaled copy exists, so only one
            // large bitmap stays in memory.
            bitmap.recycle();
            bitmap = scaled;
        }
        // PNG and JPEG get their own suffixes, and any other format is named .webp.
        String suffix = mFormat == Bitmap.CompressFormat.PNG ? ".png" : mFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        // The timestamp prefix keeps outputs for the same source name apart, and the new suffix is
        // added after the old name, for example "a.png" becomes "..._a.png.jpg".
        File out = new File(mContext.getCacheDir(), System.currentTimeMillis() + "_" + file.getName() + suffix);
        try {
            FileOutputStream os = new FileOutputStream(out);
            try {
                // Quality 80 applies to lossy formats; Bitmap.compress ignores it for PNG.
                bitmap.compress(mFormat, 80, os);
            } finally {
                os.close();
            }
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            // Runs after both success and failure, so the bitmap is always freed once the file is
            // written or given up.
            bitmap.recycle();
        }
    }

    public static class Builder {
        private final CompressHelper mHelper;

        public Builder(Context context) {
            mHelper = new CompressHelper(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            mHelper.mMaxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            mHelper.mMaxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            mHelper.mFormat = format;
            return this;
        }

        public CompressHelper build() {
            return mHelper;
        }
    }
}
