/*
 * Process-wide bitmap cache with two levels: an in-memory map of soft references and JPEG files in
 * the app's cache directory. getInstance creates the single instance and binds the Context from
 * its first call, which the disk methods need for the cache directory. getFromCache checks memory
 * first, then falls back to getFromLocalSD and puts any decoded bitmap back into memory.
 * addFirstCache stores new bitmaps, and the map's removeEldestEntry hook calls diskCache.
 */
package com.melbenia.utils.buffer.imagebuffer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melbenia.utils.api.MD5Util;
import com.melbenia.utils.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缓存工具类
 */
public class FirstCacheMapUtil {
  private Context context;
  private static FirstCacheMapUtil firstCacheMapUtil = null;
  private int maxCapacity = 20;
  /**
   * Because values are SoftReferences, the collector may clear a bitmap while its key stays
   * mapped, so callers must null-check get(). Each access in this class locks on the map itself.
   */
  public final LinkedHashMap<String, SoftReference<Bitmap>> firstCacheMap =
      new LinkedHashMap<String, SoftReference<Bitmap>>(maxCapacity) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
          if (size() > maxCapacity) {
            return true;
          } else {
            diskCache(eldest.getKey(), eldest.getValue());
            return false;
          }
        }
      };

  /**
   * Later calls return the same instance and ignore their context argument.
   */
  public static FirstCacheMapUtil getInstance(Context context) {
    if (null == firstCacheMapUtil) {
      firstCacheMapUtil = new FirstCacheMapUtil();
      firstCacheMapUtil.context = context;
    }
    return firstCacheMapUtil;
  }

  /**
   * 添加缓存
   * 
   * @param key
   * @param result
   */
  public void addFirstCache(String key, Bitmap result) {
	Logger.i(""+result);
    // A null bitmap is dropped, so a failed decode never replaces an existing entry.
    if (result != null) {
      synchronized (firstCacheMap) {
        firstCacheMap.put(key, new SoftReference<Bitmap>(result));
      }
    }
  }

  /**
   * 获取缓存
   * 
   * @param key
   * @return
   */
  public Bitmap getFromCache(String key) {
    Bitmap result = null;
    synchronized (firstCacheMap) {
      // 优先从缓存中查找
      if (firstCacheMap.get(key) != null) {
        // The referent may already have been cleared; a cleared entry falls through to the disk
        // lookup.
        result = firstCacheMap.get(key).get();
        if (result != null) {
          firstCacheMap.put(key, new SoftReference<Bitmap>(result));
          return result;
        }
      }
    }
    // 缓存中没有则从sd卡中获取
    result = getFromLocalSD(key);
    // 若sd中获取应把此图片加入缓存中
    if (result != null) {
      // This put takes the same lock as the puts above.
      synchronized (firstCacheMap) {
        firstCacheMap.put(key, new SoftReference<Bitmap>(result));
      }
    }
    return result;
  }

  /**
   * 从本地sd中获取缓存
   * 
   * @param key
   * @return
   */
  public Bitmap getFromLocalSD(String key) {
    Bitmap result = null;
    // The file name is MD5Util.encodeString of the key. A missing file is logged and gives null,
    // and BitmapFactory also returns null for data it cannot decode.
    String fileName = MD5Util.encodeString(key);
    if (fileName != null) {
      String sdurl =
          context.getCacheDir().getAbsolutePath() + File.separator + fileName;
      InputStream fis = null;
      try {
        fis = new FileInputStream(new File(sdurl));
        result = BitmapFactory.decodeStream(fis);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } finally {
        try {
          fis.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * 磁盘缓存
   * 
   * @param key
   * @param value
   */
  public void diskCache(String key, SoftReference<Bitmap> value) {
    // FileOutputStream truncates any existing file, so if the soft reference is already cleared an
    // empty file is left behind.
    String fileName = MD5Util.digestBytes(key.getBytes()).toString();
    String urlpath =
        context.getCacheDir().getAbsolutePath() + File.separator + fileName;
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
}
