/*
 * Image span for emoji drawables that aligns the image with the bottom of the text line rather
 * than its baseline.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * 表情图片的 ImageSpan，与文字底部对齐
 */
public class ExpandeImageSpanUtil extends ImageSpan {

    public ExpandeImageSpanUtil(Context context, Integer resourceId) {
        super(context, resourceId, ALIGN_BOTTOM);
    }
}
