/*
 * Stores one string value per key as a file in a fixed local directory, stamped with the date it
 * was written, and reads it back with a ten-day expiry. An instance is built through Builder with
 * a key and value. save() writes the date and then the value as two length-prefixed UTF strings,
 * and getValue() reads them in that same order, so the two methods must keep the layout in step.
 */
package com.melbenia.utils.buffer;

import com.melbenia.utils.api.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class BufferKeyValueUtil implements Serializable {

    private static final long serialVersionUID = 7172649826282703560L;

    /** 有效时间(天) */
    private final int expire = 10;

    /** 存储本地路径 */
    private static final String path = "/Users/example_user/Desktop/";

    /** key */
    private final String key;

    /** value */
    private final String value;

    /**
     * 保存数据
     * 
     * @return
     */
    public boolean save() {
        boolean bool = false;
        try {
            // A null or empty value writes nothing, and save returns false.
            if (value != null && !value.equals("")) {
                // 新建写入文件
                RandomAccessFile raf = new RandomAccessFile(path + key, "rw");
                // 得到当前时间
                String date = DateUtils.getCurrentDate();
                // writeUTF puts a two-byte length before the modified UTF-8 bytes, so a shorter
                // save over a longer file leaves stale trailing bytes that readUTF never reaches.
                // An encoding over 65535 bytes throws UTFDataFormatException, which is caught
                // below, and save returns false.
                raf.writeUTF(date);
                // 得到缓存数据
                raf.writeUTF(value);
                raf.seek(0L);
                raf.close();
                bool = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bool;
    }

    /***
     * 得到值
     * 
     * @return
     */
    public String getValue() {
        try {
            // Mode rw creates the file if it is absent, so for a key that was never saved the
            // first readUTF hits end of file and throws EOFException, which is caught as
            // IOException, and getValue returns null.
            RandomAccessFile raf = new RandomAccessFile(path + key, "rw");
            String date = raf.readUTF();
            String value = raf.readUTF();
            raf.close();
            // 若缓存文件过期，则删除文件
            long l = DateUtils.getIntervalDays(date, DateUtils.getCurrentDate());
            // With expire at 10, an interval of exactly 10 days keeps the file. At 11 the file is
            // deleted, but the value already read is still returned, so only the next call for
            // that key gets null.
            if (l > expire) {
                File file = new File(path + key);
                if (file.exists()) {
                    file.delete();
                    return value;
                } else {
                    return value;
                }
            } else {
                return value;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 删除
     */
    private void delete() {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    private BufferKeyValueUtil(Builder builder) {
        key = builder.key;
        value = builder.value;
    }

    public static final class Builder {
        private String key;
        private String value;
        private int expire;
        private int gmtModify;

        public Builder() {

        }

        public Builder key(String val) {
            key = val;
            return this;
        }

        public Builder value(String val) {
            value = val;
            return this;
        }


        public BufferKeyValueUtil build() {
            return new BufferKeyValueUtil(this);
        }
    }
}
