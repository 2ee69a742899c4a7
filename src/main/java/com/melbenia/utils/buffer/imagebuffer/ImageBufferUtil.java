/*
 * Shows an image in an ImageView, taking it from the shared bitmap cache, from a file already
 * downloaded, from a fresh download, or from a local path. Callers set uri, path and img on
 * Builder and then call loadImage, which does all the work and returns an ImageBufferUtil holding
 * those values. Every cache access goes through ImageBuffer.getfirstCacheMap, so ImageBuffer.init
 * must run first. Every cache key is the second element of
 * DownloadPicturesUtil.splitFileName(uri). Network results reach the view through
 * ThreadUtils.setMethod, which needs the builder's Context cast to an Activity.
 */
package com.melbenia.utils.buffer.imagebuffer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.melbenia.utils.api.MD5Util;
import com.melbenia.utils.http.DownloadPicturesUtil;
import com.melbenia.utils.log.Logger;
import com.s296267833.ybs.util.http.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 快照缓存工具类
 */
public class ImageBufferUtil {
  private Context context;
  private final String uri;
  private final String path;
  private final ImageView img;

  private ImageBufferUtil(Builder builder) {
    this.uri = builder.uri;
    this.path = builder.path;
    this.img = builder.img;
    this.context = builder.context;
  }

  public static final class Builder {
    private Context context;
    private String uri;
    private String path;
    private ImageView img;
    private int maxCapacity;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder uri(String val) {
      uri = val;
      return this;
    }

    public Builder path(String val) {
      path = val;
      return this;
    }

    public Builder img(ImageView val) {
      img = val;
      return this;
    }

    /**
     * 磁盘缓存
     * 
     * @param key
     * @param value
     */
    private void diskCache(String key, SoftReference<Bitmap> value) {
      String fileName = MD5Util.digestBytes(key.getBytes()).toString();
      String urlpath =
          context.getCacheDir().getAbsolutePath() + File.separator
              + fileName;
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(new File(urlpath));
        if (value.get() != null) {
          value.get().compress(Bitmap.CompressFormat.JPEG, 60, fos);
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } finally {
        try {
          if (fos != null) {
            fos.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    public ImageBufferUtil loadImage(final Drawable drawable) {
      // Locking on the view serializes loadImage calls for the same ImageView. img must be set
      // first, since synchronizing on null throws NullPointerException.
      synchronized (img) {
        // 首先查找缓存，若缓存存在则显示
        Bitmap bitmap =
            ImageBuffer.getfirstCacheMap().getFromCache(
                DownloadPicturesUtil.splitFileName(uri)[1]);
        if (bitmap != null) {
          img.setImageBitmap(bitmap);
          Logger.i("缓存中取出显示");
        } else {
          // 否则查找下载
          img.setBackgroundDrawable(drawable);
          Logger.i("视频URI：" + uri);
          // 判断是网络视频还是本地视频
          if (uri.contains("http://") || uri.contains("https://")) {
            try {
              // 若图片存在，直接放入缓存中，显示图片
              final File file =
                  new File(path + "/"
                      + DownloadPicturesUtil.splitFileName(uri)[1]);
              // The file lives under path, named by the cache key, so a file saved earlier skips
              // the download.
              if (!file.exists()) {
                new DownloadPicturesUtil().download(uri, path,
                    DownloadPicturesUtil.splitFileName(uri)[1],
                    new DownloadPicturesUtil.DownloadI() {
                      /**
                       * 准备下载的同时，传递总大小，传递给进度条
                       */
                      @Override
                      public void startDownload(long size) {
                        Logger.i("开始下载：总数=" + size);
                      }

                      /**
                       * 下载的过程中，传递已下载的进度条，传递给进度条
                       */
                      @Override
                      public void scheduleMonitoring(double total) {
                        Logger.i("进度条：" + total);
                      }

                      /**
                       * 下载完毕后，加入缓存并显示图片
                       */
                      @Override
                      public void finishDownload() {
                        Logger.i("结束下载");
                        // The downscaled bitmap from decodeFile is cached first. The view update
                        // then reads it back through getFromCache, which falls back to the disk
                        // cache if the soft reference has been cleared by then.
                        try {
                          // 加入图片缓存
                          ImageBuffer
                              .getfirstCacheMap()
                              .addFirstCache(DownloadPicturesUtil.splitFileName(uri)[1],
                                      decodeFile(file.getAbsolutePath()));
                          // This cast throws ClassCastException unless the builder's Context is an
                          // Activity.
                          ThreadUtils.setMethod((Activity) context,
                              new ThreadUtils.ThreadUtil() {
                                @Override
                                public void run(Activity activity)
                                    throws IllegalAccessException {
                                  img.setImageBitmap(ImageBuffer
                                      .getfirstCacheMap()
                                      .getFromCache(
                                          DownloadPicturesUtil
                                              .splitFileName(uri)[1]));

                                }
                              });
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                      }
                    });
              } else {
                // The file is already on disk, so the decode, cache and display steps of
                // finishDownload run at once.
                Logger.i("视频已保存！");
                try {
                  // 加入图片缓存
                  ImageBuffer
                      .getfirstCacheMap()
                      .addFirstCache(DownloadPicturesUtil.splitFileName(uri)[1],
                              decodeFile(file.getAbsolutePath()));
                  ThreadUtils.setMethod((Activity) context, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity)
                        throws IllegalAccessException {
                      img.setImageBitmap(ImageBuffer.getfirstCacheMap()
                          .getFromCache(
                              DownloadPicturesUtil.splitFileName(uri)[1]));
                    }
                  });
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
            } catch (Exception e) {
              // Exceptions in the network branch are logged here and leave the placeholder
              // showing. One example is the ClassCastException from a non-Activity context in the
              // already-downloaded case.
              e.printStackTrace();
              Logger.i("视频保存失败！");
            }
          } else {
            try {
              // 本地图片直接解码，加入缓存并显示
              bitmap = decodeFile(uri);
              ImageBuffer.getfirstCacheMap().addFirstCache(
                  DownloadPicturesUtil.splitFileName(uri)[1], bitmap);
              img.setImageBitmap(bitmap);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
      // A new ImageBufferUtil is returned on every call, whether the cache hit or missed.
      return new ImageBufferUtil(this);
    }

    /**
     * 按最大尺寸压缩解码图片文件
     */
    public Bitmap decodeFile(String path) throws IOException {
      // This limit caps the longer side only through power-of-two sampling, so the result is
      // approximate.
      int IMAGE_MAX_SIZE = 600;// 最大尺寸，根据该值计算压缩的宽高，避免图片太大容易OOM
      // A missing file makes the FileInputStream below throw FileNotFoundException. It leaves this
      // method as an IOException, which callers catch.
      File file = new File(path);
      if (file == null) {
        return null;
      }
      // Decode image size
      BitmapFactory.Options o = new BitmapFactory.Options();
      // This first pass fills only outWidth and outHeight without allocating pixels, so the file
      // is opened and read twice.
      o.inJustDecodeBounds = true;
      // 打开文件流
      FileInputStream fis = new FileInputStream(file);
      // 得到长比宽
      BitmapFactory.decodeStream(fis, null, o);
      fis.close();

      int scale = 1;
      if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
        // scale is 2 raised to round(log2(longerSide / 600)). A 2400-pixel side gives 600/2400 =
        // 0.25, exponent 2, scale 4 and a 600-pixel result. A 1000-pixel side gives exponent about
        // 0.74, which rounds to 1, so scale 2 and 500 pixels. Sides under about 849 round to 0 and
        // keep scale 1, so a result can exceed 600.
        scale =
            (int) Math.pow(
                2,
                (int) Math.round(Math.log(IMAGE_MAX_SIZE
                    / (double) Math.max(o.outHeight, o.outWidth))
                    / Math.log(0.5)));
      }

      // Decode with inSampleSize
      BitmapFactory.Options o2 = new BitmapFactory.Options();
      // inSampleSize keeps every scale-th pixel in each direction, so memory drops by about scale
      // squared. Scale 4 needs about one sixteenth.
      o2.inSampleSize = scale;
      fis = new FileInputStream(file);
      Bitmap bm = BitmapFactory.decodeStream(fis, null, o2);
      fis.close();
      // 得到bitmap
      return bm;
    }
  }
}
