/*
 * Writes a bitmap to a file as JPEG at quality 100, creating the file or overwriting it.
 */
package com.melbenia.utils.view;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /** 把图片以 JPEG 写入 file */
    public static void bitmap2File(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
    }
}
