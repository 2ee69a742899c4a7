/*
 * Downloads one file over HTTP GET on a background thread into a directory under the public
 * Pictures folder by default, reports progress to a DownloadI listener, and asks the media scanner
 * to index the finished file. Each download call stores the URL, target path and listener in
 * instance fields and then starts a new thread running downloadRunnable, which reads those same
 * fields; a second call on the same instance while a thread is running replaces the values that
 * thread still reads. The static send helper performs the request and returns the response entity,
 * and splitFileName separates a path string into directory and name.
 */
package com.melbenia.utils.http;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.melbenia.utils.app.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片下载工具类
 */
public class DownloadPicturesUtil {

    private DownloadI downloadI; // 下载进度监听
    private String uri, saveFileName; // uri 路径  saveFileName 包括后缀全名的全路径
    private Thread downLoadThread; // 线程
    private String fileName;
    public static final int METHOD_GET = 0, METHOD_POST = 1;
    /**
     * Static, so it is shared by every instance; the four-argument download overwrites it and
     * changes the default directory for every later call.
     */
    public static String savePath =  Environment.
            getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).
            getAbsolutePath();

    /**
     * 下载
     */
    public void download(String uri, String fileName, DownloadI downloadI) {
        this.uri = uri;
        this.fileName = this.savePath + fileName;
        // Full target path, for example savePath "/sdcard/Pictures" and fileName "a.jpg" give
        // "/sdcard/Pictures/a.jpg"; the runnable writes to this path and passes it to the media
        // scanner.
        this.saveFileName = this.savePath + "/" + fileName;
        this.downloadI = downloadI;
        // 开启线程下载
        downLoadThread = new Thread(downloadRunnable);
        // The call returns at once; the result arrives only through the listener callbacks on the
        // new thread.
        downLoadThread.start();
    }

    /**
     * 下载
     */
    public void download(String uri,String savePath, String fileName, DownloadI downloadI) {
        this.uri = uri;
        // Assigns the static field, so this directory stays in effect for the three-argument
        // download and for other instances afterwards.
        this.savePath = savePath;
        this.fileName = this.savePath + fileName;
        this.saveFileName = this.savePath + "/" + fileName;
        this.downloadI = downloadI;
        // 开启线程下载
        downLoadThread = new Thread(downloadRunnable);
        downLoadThread.start();
    }

    /**
     * 下载线程
     */
    private Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            InputStream is = null;
            @SuppressWarnings("resource")
            FileOutputStream fos = null;
            try {
                // Snapshot of the target path taken when the thread begins running; the broadcast
                // below reads the field again.
                String saveFilePath = saveFileName; // 路径+文件名+扩展名
                File file = new File(savePath);
                // mkdir creates only the last path element; the parent check further down uses
                // mkdirs to create the whole chain.
                if (!file.exists()) {
                    file.mkdir();
                }
                File saveFile = new File(saveFilePath);
                // Throws IOException for HTTP status 400 and above, which is caught below, so
                // startDownload is not called for such responses.
                HttpEntity entity = send(METHOD_GET, uri, null);
                // 下载总大小
                final long max = entity.getContentLength();
                // max is the Content-Length from the entity, the divisor for every progress value
                // below.
                downloadI.startDownload(max);
                is = entity.getContent();
                // Reads in chunks of up to 102400 bytes, so the listener is called at most once
                // per chunk rather than per byte.
                byte[] buff = new byte[1024 * 100];
                long fileOutByte = 0;
                if (!saveFile.getParentFile().exists()) {
                    saveFile.getParentFile().mkdirs();
                }
                fos = new FileOutputStream(saveFile);
                int read = 0;
                while ((read = is.read(buff)) != -1) {
                    fos.write(buff, 0, read);
                    fileOutByte = fileOutByte + read;
                    // Percentage rounded down: with max 204800, after 51200 bytes this gives
                    // floor(0.25 * 100) = 25.0, and 100.0 once every byte has arrived.
                    double scheduleMonitoring = Math.floor(((fileOutByte * 1.0) / max) * 100);
                    downloadI.scheduleMonitoring(scheduleMonitoring);
                }
                // 下载结束
                downloadI.finishDownload();

                // Broadcasting the file URI asks the media scanner to index the new file so it
                // appears in gallery apps; it needs the application context from AppUtils.
                AppUtils.getAppContext().sendBroadcast(
                        new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(saveFileName))));

                // The stream is closed here on success and again in finally; a second close on a
                // FileOutputStream has no further effect.
                fos.flush();
                fos.close();

            } catch (IOException e) {
                // The listener receives finishDownload on failure as well as on success, so it
                // cannot tell the two apart from this callback alone.
                e.printStackTrace();
                downloadI.finishDownload();
            } catch (Exception e) {
                e.printStackTrace();
                downloadI.finishDownload();
            } finally {
                // Runs on every path, closing whichever streams were opened before a failure.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 发送请求
     *
     * @param method 请求方式(get、post)
     * @param uri    请求地址
     * @param nvps   请求参数集合
     * @return 响应实体
     * @throws IOException
     */
    public static HttpEntity send(int method, String uri, List<NameValuePair> nvps)
            throws IOException {
        // A new client is created per call, so no connection or cookie state is shared between
        // requests.
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;
        // GET ignores nvps; POST form-encodes nvps as UTF-8 and sets the form content type.
        switch (method) {
            case METHOD_GET:
                HttpGet get = new HttpGet(uri);
                response = httpClient.execute(get);
                break;
            case METHOD_POST:
                HttpPost post = new HttpPost(uri);
                UrlEncodedFormEntity uef = new UrlEncodedFormEntity(nvps, "utf-8");
                post.setEntity(uef);
                post.setHeader("Content-Type", "application/x-www-form-urlencoded");
                response = httpClient.execute(post);
                break;
            default:
                break;
        }
        // Any client or server error status is turned into an IOException carrying the code, so
        // callers only receive entities from responses below 400.
        if (response.getStatusLine().getStatusCode() >= 400) {
            throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
        }
        return response.getEntity();
    }

    /**
     * 下载接口
     */
    public interface DownloadI {
        /**
         * Called once before any bytes are read, with the Content-Length value that later progress
         * percentages are computed against.
         */
        void startDownload(long max);// 开始下载

        void scheduleMonitoring(double scheduleMonitoring);// 进度

        void finishDownload();// 结束下载
    }

    /**
     * 拆分文件路径与文件名
     *
     * @param filePath 文件路径(带有文件名)
     * @return 拆分后的字符串数组(下标0为文件路径,下标1为以"/"开头的文件名带后缀;无"/"时下标0为原字符串,下标1为空)
     */
    public static String[] splitFileName(String filePath) {
        String path = filePath;
        String fileName = "";
        // The last slash decides the split, so "a/b/c.jpg" becomes ["a/b", "/c.jpg"] with the
        // slash kept on the name.
        int p = filePath.lastIndexOf("/");
        if (p != -1) {
            path = filePath.substring(0, p);
            // With no slash, for example "c.jpg", this branch is skipped and the result is
            // ["c.jpg", ""].
            fileName = filePath.substring(p);
        }
        return new String[]{path, fileName};
    }


}
