/*
 * Caches downloaded images on disk through one DiskLruCache shared by every instance, opened
 * lazily in a "bitmap" folder. writeToCache runs on a background thread: it maps the URL to a
 * digest-based key, opens an editor for it, and streams the HTTP body into the entry. It then
 * commits or aborts and reports the outcome to the optional callback on the main thread. readCache
 * maps the URL the same way and returns the entry's snapshot, or null when nothing is stored. Both
 * paths go through hashKeyForDisk, so their keys match.
 */
package com.s296267833.ybs.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskLruCacheUtil {

    /**
     * Bound to the main looper, so callback methods run on the UI thread whichever thread did the
     * download.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IWriteCacheCallback mCallback;
    /**
     * Static, so every instance reads and writes the same cache files.
     */
    private static DiskLruCache sDiskLruCache;

    /**
     * Locked on the class so that concurrent callers cannot open two caches; a cache that was
     * closed is reopened on its next use.
     */
    private DiskLruCache getSharedDiskLruCache(Context context) {
        synchronized (DiskLruCacheUtil.class) {
            if (sDiskLruCache == null || sDiskLruCache.isClosed()) {
                sDiskLruCache = openDiskLruCache(context, "bitmap");
            }
            return sDiskLruCache;
        }
    }


    public void setmCallback(IWriteCacheCallback callback){
        this.mCallback = callback;
    }

    /**
     * Example: with external storage mounted and uniqueName "bitmap", the result is the external
     * cache dir plus "/bitmap"; otherwise the internal cache dir is used.
     */
    public File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        //这里有个判断，先判断有无SD卡，
        //如果有，拿到SD卡的缓存路径 getExternalCacheDir()
        //如果没有 getCacheDir() --> 得到>>内部存储器的缓存路径
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        Log.e("FTH", "缓存路径" + cachePath + File.separator + uniqueName);
        return new File(cachePath + File.separator + uniqueName);
    }


    /**
     * Falls back to 1 when the package cannot be found. DiskLruCache discards its existing entries
     * when this version differs from the one in its journal, so an app update starts with an empty
     * cache.
     */
    public int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 作用：打开缓存表
     */
    public DiskLruCache openDiskLruCache(Context context, String uniqueName) {

        try {
            File cacheDir = getDiskCacheDir(context, uniqueName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The disk limit is one eighth of the maximum heap size; for example, a 256 MB heap
            // allows 32 MB of cached images.
            long maxSize = Runtime.getRuntime().maxMemory();
            //这里的1是指 value 的个数
            return DiskLruCache.open(cacheDir, getAppVersion(context), 1, maxSize / 8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null on an I/O failure, and getSharedDiskLruCache then hands this null on to its
        // callers.
        return null;
    }


    /**
     * The MD5 digest gives 16 bytes, written as 32 characters. If MD5 is unavailable, the key
     * falls back to the decimal String hashCode of the URL.
     */
    public String hashKeyForDisk(String url) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            cacheKey = byteToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(url.hashCode());
        }

        return cacheKey;
    }


    //先写一个简单的算法转换
    private String byteToHexString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xcd);
            // Padding one-digit results gives each byte exactly two characters, so keys have a
            // fixed length.
            if (hex.length() == 1) {
                //不期望的是一位，补0
                stringBuffer.append("0");
            }
            stringBuffer.append(hex);
        }

        Log.i("FTH", "hex算法后的字符串" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    public void writeToCache(final Context context, final String imgUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //首先根据图片的URL，转换成我们要存储的key
                final String key = hashKeyForDisk(imgUrl);
                //打开缓存表
                DiskLruCache diskLruCache = getSharedDiskLruCache(context);
                OutputStream outputStream = null;
                try {
                    // edit returns null while another editor is open on the same key; then nothing
                    // is written and neither callback fires.
                    DiskLruCache.Editor editor = diskLruCache.edit(key);
                    if (editor != null) {
                        outputStream = editor.newOutputStream(0);
                        // downloadUrlToStream closes the editor's stream before commit or abort is
                        // called.
                        if (downloadUrlToStream(imgUrl, outputStream)) {
                            editor.commit();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(mCallback!=null){
                                        mCallback.onSuc();
                                    }
                                }
                            });
                        } else {
                            editor.abort();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(mCallback!=null){
                                        mCallback.onFail();
                                    }
                                }
                            });
                        }
                    }
                    // Flush writes the pending journal records to disk after either outcome.
                    diskLruCache.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        ).

                start();
    }


    /**
     * 读取缓存中的数据
     */
    public DiskLruCache.Snapshot readCache(Context context, String imgUrl) {

        //首先根据图片的URL，转换成我们要存储的key
        final String key = hashKeyForDisk(imgUrl);
        //打开缓存表
        DiskLruCache diskLruCache = getSharedDiskLruCache(context);
        DiskLruCache.Snapshot snapshot = null;
        try {
            // The returned snapshot holds open input streams; the caller reads value 0 from it and
            // must close it.
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                snapshot = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return snapshot;
    }

    /**
     * 从网络流中获取Bitmap，并且写入缓存的文件当中
     */
    private boolean downloadUrlToStream(String urlString,
                                        OutputStream outputStream) {

        //定义了三个流
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        // Returns true only when the whole body was copied; a malformed URL or any I/O error
        // returns false after cleanup. The copy goes byte by byte, and the two buffers keep it
        // from touching the network or disk for every single byte.
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream());
            out = new BufferedOutputStream(outputStream);
            int b; // 用于记录每次读取的内容
            //逐字节读取，直到返回-1为止
            while ((b = in.read()) != -1) {
                //写到我们的outputStream输出缓存流
                out.write(b);
            }
            return true;
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            try {
                if (out != null) {
                    // Closing out flushes its buffer into the editor's stream, and this finally
                    // block runs before the caller commits, so the entry is complete.
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
    /**
     * @description
     *  回调
     *
     */
    public interface IWriteCacheCallback {
        /**
         * Called on the main thread after a write: onSuc after commit, onFail after abort.
         */
        void onSuc();
        void onFail();
    }
}
