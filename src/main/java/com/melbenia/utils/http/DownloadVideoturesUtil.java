/*
 * Downloads one file over HTTP GET on a background thread into a directory under the public DCIM
 * folder, reports progress to a DownloadI listener, and asks the media scanner to index the
 * result. download stores the URL, target path and listener in instance fields and starts a thread
 * running downloadRunnable, which reads those fields; a second call on the same instance replaces
 * them while the earlier thread still reads them. If a failure occurs after the output file is
 * opened, discardPartial closes and deletes it. send performs the request and splitFileName
 * separates a path into directory and name.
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
 * 视频下载工具类
 */
public class DownloadVideoturesUtil {

    private DownloadI downloadI; // 下载进度监听
    private String uri, saveFileName; // uri 路径  saveFileName 包括后缀全名的全路径
    private Thread downLoadThread; // 线程
    private String fileName;
    public static final int METHOD_GET = 0, METHOD_POST = 1;
    /**
     * Static and shared by all instances; unlike the picture helper there is no method here that
     * sets it.
     */
    public static String savePath = Environment.
            getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).
            getAbsolutePath();

    /**
     * 下载
     */
    public void download(String uri, String fileName, DownloadI downloadI) {
        this.uri = uri;
        this.fileName = this.savePath + fileName;
        // Full target path, for example savePath "/sdcard/DCIM" and "v.mp4" give
        // "/sdcard/DCIM/v.mp4"; discardPartial deletes this same path.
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
            @SuppressWarnings("resource")
            FileOutputStream fos = null;
            try {
                String saveFilePath = saveFileName; // 路径+文件名+扩展名
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File saveFile = new File(saveFilePath);
                // An HTTP status of 400 or above throws here, before the output file exists, so
                // fos is still null and nothing is deleted.
                HttpEntity entity = send(METHOD_GET, uri, null);
                // 下载总大小
                final long max = entity.getContentLength();
                downloadI.startDownload(max);
                InputStream is = entity.getContent();
                // Reads in chunks of up to 102400 bytes, calling the listener once per chunk.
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
                    // Percentage rounded down, for example 512000 of 1024000 bytes gives 50.0.
                    double scheduleMonitoring = Math.floor(((fileOutByte * 1.0) / max) * 100);
                    downloadI.scheduleMonitoring(scheduleMonitoring);
                }
                // 下载结束
                downloadI.finishDownload();

                // Asks the media scanner to index the finished file so it shows up in gallery
                // apps.
                AppUtils.getAppContext().sendBroadcast(
                        new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(saveFileName))));

                fos.flush();
                fos.close();
                // Clearing fos after a successful close marks the file as complete, so
                // discardPartial returns without deleting anything.
                fos = null;

            } catch (IOException e) {
                e.printStackTrace();
                // A non-null fos means the file was opened, so any bytes written so far are
                // removed.
                discardPartial(fos);
                downloadI.finishDownload();
            } catch (Exception e) {
                e.printStackTrace();
                discardPartial(fos);
                downloadI.finishDownload();
            }
        }
    };

    /**
     * 删除未下载完成的文件
     */
    private void discardPartial(FileOutputStream fos) {
        // Null means the output file was never opened or the download already finished, so there
        // is nothing to delete.
        if (fos == null) {
            return;
        }
        try {
            fos.close();
        } catch (IOException ignored) {
        }
        // Deletes by the saveFileName field, which a newer download call on this instance may have
        // replaced.
        new File(saveFileName).delete();
    }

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
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;
        // GET ignores nvps; POST sends them form-encoded as UTF-8.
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
        // Error statuses become an IOException with the code, so the runnable handles them in its
        // catch blocks.
        if (response.getStatusLine().getStatusCode() >= 400) {
            throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
        }
        return response.getEntity();
    }

    /**
     * 下载接口
     */
    public interface DownloadI {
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
        // "x/y.mp4" splits into ["x", "/y.mp4"]; a path without a slash returns itself and an
        // empty name.
        int p = filePath.lastIndexOf("/");
        if (p != -1) {
            path = filePath.substring(0, p);
            fileName = filePath.substring(p);
        }
        return new String[]{path, fileName};
    }


}
