package com.s296267833.ybs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenia.utils.http.DownloadPicturesUtil;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.util.compresshelper.CompressHelper;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.ThreadUtils;
import com.s296267833.ybs.widget.lagerImage.LargeImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * ImageBufferUtil is used to reduce the remote image request and
 * reduce the data flow and reduce the time of application display by setting the buffer pool
 */
public class ImageBufferUtil {
    /**
     * Copied from the Builder at construction; the Builder's load methods work on the Builder's
     * own fields, not on these.
     */
    private final ImageView img;
    //Here I defined a custom view
    private final LargeImageView largeImageView;
    private final String uri;
    private final String path;
    private Context context;

    /**
     * Takes a snapshot of the Builder's values; each load method returns one of these right after
     * starting its work.
     */
    private ImageBufferUtil(Builder builder) {
        uri = builder.uri;
        path = builder.path;
        img = builder.img;
        largeImageView = builder.largeImageView;
        context = builder.context;
    }

    /**
     * Collects the request settings. uri, path and the target view must be set before a load
     * method is called, because each load method reads uri and locks on or uses the view without a
     * null check.
     */
    public static final class Builder {
        private String uri;
        private String path;
        private ImageView img;
        private LargeImageView largeImageView;
        private Context context;
        private int maxCapacity;

        /**
         * @param context
         */
        public Builder(Context context) {
            // Every UI update in the load methods casts this context to Activity, so it must be an
            // Activity whenever a load path reaches ThreadUtils.setMethod.
            this.context = context;
        }

        public Builder uri(String val) {
            uri = val;
            return this;
        }

        /**
         * Directory for downloaded files; the cache key is appended to it after a "/".
         */
        public Builder path(String val) {
            path = val;
            return this;
        }

        public Builder img(ImageView val) {
            img = val;
            return this;
        }

        public Builder largeImageView(LargeImageView val) {
            largeImageView = val;
            return this;
        }

        /**
         * @param pbDlog
         * @param rlDialog
         * @return display custom view
         */
        public ImageBufferUtil loadImageView(final TextView pbDlog, final RelativeLayout rlDialog) {
            // Locking on the view serializes overlapping calls for the same LargeImageView; a
            // largeImageView left unset fails here with a NullPointerException.
            synchronized (largeImageView) {
                // A cache hit is shown at once, and nothing is read from disk or the network.
                Bitmap bitmap = MyApplication.getInstanse().firstCacheMapUtil.getFromCache(DownloadPicturesUtil.splitFileName(uri)[1]);
                if (bitmap != null) {
                    largeImageView.setImage(bitmap);
                    HttpLogger.i("缓存中取出显示");
                } else {
                    if (uri.contains("http://")) {
                        try {
                            // The file name is the cache key, so a later call finds the saved file
                            // and skips the download.
                            File file = new File(path + "/" + DownloadPicturesUtil.splitFileName(uri)[1]);
                            if (!file.exists()) {
                                DownloadPicturesUtil downloadPicturesUtil = new DownloadPicturesUtil();
                                downloadPicturesUtil.download(uri, path, DownloadPicturesUtil.splitFileName(uri)[1], new DownloadPicturesUtil.DownloadI() {
                                    @Override
                                    public void startDownload(long max) {
                                        HttpLogger.i("开始下载：总数=" + max);
                                        // Shows the progress overlay once the download reports its
                                        // total size.
                                        ThreadUtils.setMethod((Activity) context, new ThreadUtils.ThreadUtil() {
                                                    @Override
                                                    public void run(Activity activity) {
                                                        rlDialog.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                        );

                                    }

                                    @Override
                                    public void scheduleMonitoring(final double progress) {
                                        HttpLogger.i("进度条：" + progress);
                                        ThreadUtils.setMethod((Activity) context, new ThreadUtils.ThreadUtil() {
                                                    @Override
                                                    public void run(Activity activity) {
                                                        // The progress is truncated to an int, so 42.7 is
                                                        // displayed as 42%.
                                                        pbDlog.setText("加载中" + (int) progress + "%");
                                                    }
                                                }
                                        );
                                    }

                                    @Override
                                    public void finishDownload() {
                                        HttpLogger.i("结束下载");
                                        try {
                                            // The finished file is decoded and cached, and the UI
                                            // callback then reads the bitmap back from the cache
                                            // by the same key instead of capturing it, so the view
                                            // gets whatever the cache holds for that key at that
                                            // moment.
                                            MyApplication.getInstanse().firstCacheMapUtil.addFirstCache(DownloadPicturesUtil.splitFileName(uri)[1], decodeFile(file.getAbsolutePath()));
                                            ThreadUtils.setMethod((Activity) context, new ThreadUtils.ThreadUtil() {
                                                        @Override
                                                        public void run(Activity activity) {
                                                            largeImageView.setImage(MyApplication.getInstanse().firstCacheMapUtil.getFromCache(DownloadPicturesUtil.splitFileName(uri)[1]));
                                                            // The overlay is hidden only in this callback, which
                                                            // is reached only when decodeFile did not throw.
                                                            rlDialog.setVisibility(View.GONE);
                                                        }
                                                    }
                                            );
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                            } else {
                                // The file is already on disk, so it is decoded on the calling
                                // thread and no overlay is shown.
                                HttpLogger.i("视频已保存！");
                                try {
                                    MyApplication.getInstanse().firstCacheMapUtil.addFirstCache(DownloadPicturesUtil.splitFileName(uri)[1], decodeFile(file.getAbsolutePath()));
                                    ThreadUtils.setMethod((Activity) context, new ThreadUtils.ThreadUtil() {
                                                @Override
                                                public void run(Activity activity) {
                                                    largeImageView.setImage(MyApplication.getInstanse().firstCacheMapUtil.getFromCache(DownloadPicturesUtil.splitFileName(uri)[1]));
                                                }
                                            }
                                    );
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Any other exception in this block, including a ClassCastException
                            // from the Activity cast in the saved-file branch, is only logged, and
                            // the view keeps its current content.
                            e.printStackTrace();
                            HttpLogger.i("视频保存失败！");
                        }
                    }

                }
            }
            // Returns as soon as the work has been started; the view may still change later
            // through the download callbacks.
            return new ImageBufferUtil(this);
        }

        // 压缩图片
        private File compressImge(File file) {
            // Produces a JPEG limited to 2440 by 4560 through CompressHelper and returns the file
            // that CompressHelper writes.
            File thumbnailFile = new CompressHelper.Builder(context).setMaxWidth(2440f) // 2440
                    .setMaxHeight(4560f) // 4560
                    .setCompressFormat(Bitmap.CompressFormat.JPEG).build().compressToFile(file);
            return thumbnailFile;
        }

        /**
         * @param drawable
         * @return display ImageView
         */

        public ImageBufferUtil loadImage(final Drawable drawable) {
            // Follows the same cache, disk, download order as loadImageView but without a progress
            // overlay; a null img throws here.
            synchronized (img) {
                Bitmap bitmap = MyApplication.getInstanse().firstCacheMapUtil.getFromCache(DownloadPicturesUtil.splitFileName(uri)[1]);
                if (bitmap != null) {
                    img.setImageBitmap(bitmap);
                    HttpLogger.i("缓存中取出显示");
                } else {
                    // On a miss, the placeholder is set as the background, and the bitmap is later
                    // set as the image over it.
                    img.setBackgroundDrawable(drawable);
                    HttpLogger.i("视频URI：" + uri);
                    if (uri.contains("http://")) {
                        try {
                            String pathstr;
                            // For a uri containing "iOS", the download URL gets the imageView2
                            // query appended, while the file name and cache key still come from
                            // the bare uri.
                            if (uri.contains("iOS")) {
                                pathstr = uri + "?imageView2/1/format/png";

                            } else {
                                pathstr = uri;
                            }
                            // Built from the bare uri, so a file saved from the modified URL is
                            // still found under the plain key on the next call.
                            File file = new File(path + "/" + DownloadPicturesUtil.splitFileName(uri)[1]);

                            if (!file.exists()) {
                                DownloadPicturesUtil downloadPicturesUtil = new DownloadPicturesUtil();
                                downloadPicturesUtil.download(pathstr, path, DownloadPicturesUtil.splitFileName(uri)[1], new DownloadPicturesUtil.DownloadI() {
                                    @Override
                                    public void startDownload(long max) {
                                        HttpLogger.i("开始下载：总数=" + max);
                                    }

                                    @Override
                                    public void scheduleMonitoring(final double progress) {
                                        HttpLogger.i("进度条：" + progress);
                                    }

                                    @Override
                                    public void finishDownload() {
                                        HttpLogger.i("结束下载");
                                        try {
                                            MyApplication.getInstanse().firstCacheMapUtil.addFirstCache(DownloadPicturesUtil.splitFileName(uri)[1], decodeFile(file.getAbsolutePath()));

                                            // The cache is read again inside the UI callback, as
                                            // in loadImageView, rather than the decoded bitmap
                                            // being passed along.
                                            ThreadUtils.setMethod((Activity) context, new ThreadUtils.ThreadUtil() {
                                                        @Override
                                                        public void run(Activity activity) {
                                                            img.setImageBitmap(MyApplication.getInstanse().firstCacheMapUtil.getFromCache(DownloadPicturesUtil.splitFileName(uri)[1]));
                                                        }
                                                    }
                                            );
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                            } else {
                                HttpLogger.i("视频已保存！");
                                try {
                                    MyApplication.getInstanse().firstCacheMapUtil.addFirstCache(DownloadPicturesUtil.splitFileName(uri)[1], decodeFile(file.getAbsolutePath()));
                                    ThreadUtils.setMethod((Activity) context, new ThreadUtils.ThreadUtil() {
                                                @Override
                                                public void run(Activity activity) {
                                                    img.setImageBitmap(MyApplication.getInstanse().firstCacheMapUtil.getFromCache(DownloadPicturesUtil.splitFileName(uri)[1]));
                                                }
                                            }
                                    );
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HttpLogger.i("视频保存失败！");
                            // The placeholder is applied again through the UI helper after a
                            // failure.
                            ThreadUtils.setMethod((Activity) context, new ThreadUtils.ThreadUtil() {
                                        @Override
                                        public void run(Activity activity) {
                                            img.setBackgroundDrawable(drawable);
                                        }
                                    }
                            );
                        }
                    }
                }
            }
            return new ImageBufferUtil(this);
        }

        /**
         * @param drawable
         * @param type     type是 pic为图片；video为视频截图
         * @return
         */
        public ImageBufferUtil loadImagelist(final Drawable drawable, final String type) {
            // Each call creates a new MyTask. The arguments are positional and must match the
            // order doInBackground reads them: view, uri, path, type, drawable.
            ImageBufferUtil.Builder.MyTask t1 = new ImageBufferUtil.Builder.MyTask();
            t1.execute(img, uri, path, type, drawable);
            return new ImageBufferUtil(this);
        }

        /**
         * Inner, non-static class, so in onPostExecute the name uri refers to the Builder's uri,
         * the same value that was passed as params[1].
         */
        public class MyTask extends AsyncTask<Object, Integer, Object> {
            ImageView img;
            Drawable drawable;

            //耗时的操作
            @Override
            protected Object doInBackground(final Object... params) {
                img = (ImageView) params[0];
                String uri = (String) params[1];
                String path = (String) params[2];
                String type = (String) params[3];
                drawable = (Drawable) params[4];
                // The view is tagged with its uri, and every later step compares against this tag,
                // so a reused view now tagged with another uri is not overwritten.
                img.setTag(uri);
                // The cache key swaps ".mp4" for ".png", so a video entry and its frame image
                // share a png name; for example, clip.mp4 becomes clip.png.
                Bitmap bitmap = MyApplication.getInstanse().firstCacheMapUtil.getFromCache
                        (DownloadPicturesUtil.splitFileName(uri)[1].replace(".mp4",
                                ".png"));
                if (bitmap != null) {
                    // A cache hit is returned only while the tag still matches; otherwise control
                    // falls through to return null.
                    if (img.getTag().equals(uri)) {
                        HttpLogger.i("缓存中取出显示");
                        return bitmap;
                    }
                } else {
                    HttpLogger.i("视频URI：" + uri);
                    if (uri.contains("http://")) {
                        try {
                            final File file = new File(path + "/" + DownloadPicturesUtil
                                    .splitFileName(uri)[1]
                                    .replace(".mp4", ".png"));
                            if (!file.exists()) {
                                String pathstr;
                                // The download URL depends on type: "pic" fetches the uri itself,
                                // with the imageView2 query added when the uri contains "iOS". Any
                                // other type fetches the uri with the vframe query appended. type
                                // must not be null, or equals throws.
                                if (type.equals("pic")) {
                                    if (uri.contains("iOS")) {
                                        pathstr = uri + "?imageView2/1/format/png";

                                    } else {
                                        pathstr = uri;
                                    }
                                } else {
                                    pathstr = uri + "?vframe/png/offset/1";
                                }
                                HttpLogger.i("dfdsdfd=============" + pathstr);
                                DownloadPicturesUtil downloadPicturesUtil = new
                                        DownloadPicturesUtil();
                                downloadPicturesUtil.download(pathstr, path,
                                        DownloadPicturesUtil.splitFileName(uri)[1].replace(".mp4",
                                                ".png"), new DownloadPicturesUtil.DownloadI() {
                                    @Override
                                    public void startDownload(long max) {
                                        HttpLogger.i("开始下载：总数=" + max);
                                    }

                                    @Override
                                    public void scheduleMonitoring(final double progress) {
                                        HttpLogger.i("进度条：" + progress);
                                    }

                                    @Override
                                    public void finishDownload() {
                                        HttpLogger.i("结束下载");
                                        // A one-element array lets the worker thread hand the
                                        // bitmap to the Handler, because captured locals must be
                                        // effectively final.
                                        final Bitmap[] bitmap = new Bitmap[1];
                                        // Decoding runs on a new thread started from the callback,
                                        // and the result reaches the UI through a Handler instead
                                        // of through onPostExecute.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                //需要执行的子线程操作代码
                                                Message msg = new Message();
                                                try {
                                                    MyApplication.getInstanse()
                                                            .firstCacheMapUtil
                                                            .addFirstCache
                                                                    (DownloadPicturesUtil
                                                                            .splitFileName
                                                                                    (uri)[1]
                                                                            .replace(".mp4", ".png"),
                                                                            decodeFile(file.getAbsolutePath()));
                                                    bitmap[0] = MyApplication.getInstanse()
                                                            .firstCacheMapUtil
                                                            .getFromCache(DownloadPicturesUtil
                                                                    .splitFileName
                                                                            (uri)[1]
                                                                    .replace(".mp4", ".png"));
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // 回到主线程更新控件
                                                Handler h = new Handler(Looper.getMainLooper()) {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        // A null bitmap here means the decode failed or
                                                        // returned nothing, so the placeholder is shown. A
                                                        // view since tagged with another URI is left as is.
                                                        if (!uri.equals(img.getTag())) {
                                                            return;
                                                        }
                                                        if (bitmap[0] != null) {
                                                            img.setImageBitmap(bitmap[0]);
                                                        } else {
                                                            img.setBackgroundDrawable(drawable);
                                                        }
                                                    }
                                                };
                                                // The Message carries no data; it only triggers
                                                // handleMessage, which reads bitmap[0] as written
                                                // before the send.
                                                h.sendMessage(msg);
                                            }
                                        }.start();

                                    }
                                });


                            } else {
                                HttpLogger.i("视频已保存！");
                                HttpLogger.i("图片  控件" + uri);
                                // For a file already on disk, the file is decoded inside
                                // doInBackground, but only while the view still carries this uri;
                                // a mismatch skips the decode and returns null.
                                if (img.getTag().equals(uri)) {
                                    HttpLogger.i("图片  控件" + uri);
                                    MyApplication.getInstanse().firstCacheMapUtil.addFirstCache
                                            (DownloadPicturesUtil.splitFileName(uri)[1]
                                                            .replace(".mp4", ".png"),
                                                    decodeFile(file.getAbsolutePath()));

                                    Bitmap bitmapone = MyApplication.getInstanse()
                                            .firstCacheMapUtil
                                            .getFromCache(DownloadPicturesUtil.splitFileName
                                                    (uri)[1]
                                                    .replace(".mp4", ".png"));
                                    // A null from the cache falls through to return null, and
                                    // onPostExecute then shows the placeholder.
                                    if (bitmapone != null) {
                                        return bitmapone;
                                    }
                                } else {
                                    HttpLogger.i("图片  控件不匹配");
                                }

                            }

                        } catch (Exception e) {
                            // Any failure, including an IOException from decodeFile in the
                            // saved-file branch, is logged, and the task returns null.
                            e.printStackTrace();
                            HttpLogger.i("视频保存失败！");
                        }
                    }
                }

                // Null here covers a mismatched tag, a non-http uri, a started download and a
                // failure. In the download case, onPostExecute sets the placeholder background and
                // the Handler later sets the image bitmap, so both end up applied.
                return null;
            }

            //onPostExecute方法用于在执行完后台任务后更新UI,显示结果

            @Override
            protected void onPostExecute(Object result) {
                // Runs on the UI thread and touches the view only if it is still tagged with this
                // uri; a reused view keeps what it already shows.
                if (img.getTag().equals(uri)) {
                    if (result != null) {
                        Bitmap bitmap = (Bitmap) result;
                        img.setImageBitmap(bitmap);
                    } else {
                        img.setBackgroundDrawable(drawable);
                    }
                } else {
                    HttpLogger.i("图片  控件不匹配");
                }

            }
        }

        /**
         * Decodes in two passes. The first pass reads only the bounds, and the second decodes with
         * a power-of-two inSampleSize when the height exceeds 7000 or the width exceeds 3500. A
         * missing file throws FileNotFoundException. BitmapFactory returns null for data it cannot
         * decode.
         */
        public static Bitmap decodeFile(String filePath) throws IOException {
            int IMAGE_MAX_SIZE_W = 3500;
            int IMAGE_MAX_SIZE_H = 7000;
            Bitmap bitmap;

            File file = new File(filePath);
            if (file == null) {
                bitmap = null;
            } else {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The bounds-only pass allocates no pixels and only fills outWidth and outHeight.
                o.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(file);
                BitmapFactory.decodeStream(fis, null, o);
                fis.close();

                int scale = 1;
                if (o.outHeight > IMAGE_MAX_SIZE_H || o.outWidth > IMAGE_MAX_SIZE_W) {
                    // The ratio always uses the width limit 3500 over the larger side, then rounds
                    // its log base 0.5. For 3000x8000: 3500/8000 = 0.4375, log base 0.5 ≈ 1.19,
                    // which rounds to 1, so scale is 2 and the image decodes at 1500x4000. For
                    // 4000x2000: 3500/4000 = 0.875, ≈ 0.19, which rounds to 0, so scale is 1 and
                    // the image decodes at full size.
                    scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE_W / (double) Math
                            .max(o.outHeight, o.outWidth)) / Math.log(0.5)));
                }

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                // BitmapFactory divides each side by this sample size.
                o2.inSampleSize = scale;
                // A new stream is needed because the bounds pass consumed and closed the first
                // one.
                fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis, null, o2);
                fis.close();
            }
            return bitmap;
        }
    }

}
