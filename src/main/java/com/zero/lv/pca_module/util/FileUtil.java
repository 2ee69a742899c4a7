/*
 * Checks for and reads the local province/city/area JSON file that OkHttpUtil downloads.
 */
package com.zero.lv.pca_module.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地省市区文件（pca.json）。
 */
public class FileUtil {

    /** 文件存在且不为空 */
    public static boolean isPcaFileExist(String path) {
        File file = new File(path);
        // isFile() is false for directories and missing paths. A zero-length file also counts as
        // absent, so an empty download is treated as no file.
        return file.isFile() && file.length() > 0;
    }

    /** 读出文件的全部文字（UTF-8），读不到时为 "" */
    public static String getPcaJsonStr(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                // Decoding the whole buffer at once keeps multi-byte UTF-8 characters whole even
                // when they span two 8192-byte reads.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file and a read error both return "", which a caller cannot tell apart
            // from an empty file.
            return "";
        }
    }
}
