/*
 * Lets NineGridView load each grid image from its URL into the ImageView through Glide, with the
 * request tied to the passed context.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.NineGridView;

/**
 * 九宫格图片控件（NineGridView）用 Glide 加载图片
 */
public class GlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
