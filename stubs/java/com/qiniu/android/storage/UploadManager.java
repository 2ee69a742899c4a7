/*
 * Stand-in for Qiniu's Android SDK (com.qiniu.android.storage.UploadManager): Qiniu's cloud can't be
 * had here, so put() sends the file to the backend replacement instead: POST
 * http://cdn.example/upload?key=<key>&token=<token> with the file's bytes as the body. The backend
 * stores them under the key and serves them back at http://cdn.example/<key>. The handlers are
 * called on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadManager {
    private static final String UPLOAD_URL = "http://cdn.example/upload";
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Sends the whole file in one POST whatever its size and makes a single attempt, where Qiniu's
     * SDK uploads large files block by block and retries failed requests.
     */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    File file = new File(filePath);
                    // A null key makes URLEncoder.encode throw, which ends as status -1 here;
                    // Qiniu's SDK takes a null key and lets the server name the file.
                    HttpURLConnection c = (HttpURLConnection) new URL(UPLOAD_URL + "?key=" + URLEncoder.encode(key, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
                    c.setDoOutput(true);
                    c.setRequestMethod("POST");
                    c.setFixedLengthStreamingMode(file.length());
                    c.setRequestProperty("Content-Type", options != null && options.mimeType != null
                            ? options.mimeType : "application/octet-stream");
                    if (send(file, c.getOutputStream(), key, options)) {
                        c.disconnect();
                        info = new ResponseInfo(-2, "cancelled by user");
                    } else {
                        int status = c.getResponseCode();
                        String body = read(status < HttpURLConnection.HTTP_BAD_REQUEST ? c.getInputStream() : c.getErrorStream());
                        info = new ResponseInfo(status, status == HttpURLConnection.HTTP_OK ? null : body);
                        response = status == HttpURLConnection.HTTP_OK ? new JSONObject(body) : null;
                    }
                } catch (Exception e) {
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                final ResponseInfo done = info;
                final JSONObject res = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, done, res);
                    }
                });
            }
        }).start();
    }

    /** Copies the file to the request, reporting progress; true when cancelled on the way. */
    private boolean send(File file, OutputStream out, final String key, UploadOptions options) throws Exception {
        long total = Math.max(file.length(), 1), sent = 0;
        byte[] buf = new byte[16 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    return true;
                }
                out.write(buf, 0, n);
                sent += n;
                if (options != null && options.progressHandler != null) {
                    final UpProgressHandler h = options.progressHandler;
                    final double percent = (double) sent / total;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            h.progress(key, percent);
                        }
                    });
                }
            }
        }
        out.close();
        return false;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) != -1; ) {
            b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }
}
