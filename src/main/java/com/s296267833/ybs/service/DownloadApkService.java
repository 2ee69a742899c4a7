/*
 * Downloads a file from a given URL into a local file and reports progress to the client that
 * bound the service. The binding intent supplies both the result receiver and the target path in
 * onBind, so binding must happen before the binder's loadNewApk is called. loadNewApk checks the
 * URL and the network, then download fetches the body asynchronously with OkHttp. The response is
 * streamed into the file, with a progress message for each chunk and a final end message.
 */
package com.s296267833.ybs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadApkService extends Service {

    /**
     * Set in onBind. It receives code 100 with progress and total extras per chunk, and code 200
     * once the download ends, whether it succeeded or failed.
     */
    private ResultReceiver mResultReceiver;
    /**
     * Download destination; FileOutputStream opens it without append, so each download overwrites
     * it.
     */
    private File mFile;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binding intent must carry the "receiver" and "filepath" extras; download uses both
        // fields.
        mResultReceiver = intent.getParcelableExtra("receiver");
        String filePath = intent.getStringExtra("filepath");
        mFile = new File(filePath);
        return new MyBinder();
    }

    public class MyBinder extends Binder{


        /**
         * An empty or null url does nothing. With no connection only a toast is shown. On mobile
         * data a toast warns, but the download still starts.
         */
        public void loadNewApk(Context context, String url){
            if(!TextUtils.isEmpty(url)){
                if(NetUtils.isConnected(context)){
                    if(NetUtils.isWifi(context)){
                        download(url);
                    }else {
                        ToastUtils.show("当前正在使用数据流量下载");
                        download(url);
                    }
                }else {
                    ToastUtils.show("当前网络已经断开，请检查网络设置");
                }
            }
        }

    }

    public DownloadApkService() {
    }

    private void download(String url){
        Request request = new Request.Builder().url(url).build();
        // A new client is created per download; enqueue runs the callbacks on an OkHttp worker
        // thread.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("FTH","下载错误,请稍后重试");
                // 与下载中途出错时一样，告知下载已结束
                mResultReceiver.send(200,new Bundle());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.e("FTH","请求下载的数据返回的结果" + Thread.currentThread().getId());
                InputStream is = null;
                byte[] buf = new byte[1024];
                int ch;
                FileOutputStream fos = null;
                long currentSize = 0;
                try {
                    is = response.body().byteStream();
                    // Whole mebibytes, truncated: 5,500,000 bytes gives 5,371 after the first
                    // division and 5 after the second. An unknown length of -1 gives 0.
                    long total = response.body().contentLength() / 1024 / 1024;
                    Log.e("FTH","文件的大小："+ total);
                    if(is != null){
                        fos = new FileOutputStream(mFile);
                        while ((ch = is.read(buf)) != -1) {
                            currentSize += ch;
                            // Uses the same units as total, so p only grows every 1 MiB; after
                            // 3,000,000 bytes p is 2. A bundle is sent for every read of up to
                            // 1024 bytes.
                            int p = (int)(currentSize / 1024 / 1024);
                            //进度
                            Bundle bundle = new Bundle();
                            bundle.putInt("progress",p);
                            bundle.putInt("total",(int)total);
                            mResultReceiver.send(100,bundle);
                            fos.write(buf, 0, ch);
                        }
                    }
                    fos.flush();
                    is.close();
                    fos.close();
                } catch (IOException e) {
                    Log.d("FTH", e.toString());
                } finally {
                    // Runs after an IOException as well, so the receiver always gets code 200 at
                    // the end.
                    Bundle bundle = new Bundle();
                    mResultReceiver.send(200,bundle);
                }
            }
        });
    }
}
