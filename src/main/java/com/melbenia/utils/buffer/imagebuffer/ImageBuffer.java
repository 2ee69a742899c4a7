package com.melbenia.utils.buffer.imagebuffer;

import android.content.Context;

/**
 * 快照缓存类最外层
 * 
 * @使用说明 1、使用之前需要调用 init 对其初始化 2、在更改快照时使用
 *       ImageBufferUtil 的 loadImage 方法
 */
public class ImageBuffer {
  /**
   * Holds the single cache shared by all image loads; init must run before getfirstCacheMap
   * returns anything but null.
   */
  private static FirstCacheMapUtil firstCacheMapUtil;
  private static Context mContext;

  public static void init(Context context) {
    mContext = context;
    firstCacheMapUtil = FirstCacheMapUtil.getInstance(context);
  }

  public static FirstCacheMapUtil getfirstCacheMap() {
    return firstCacheMapUtil;
  }
}
