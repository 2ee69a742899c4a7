/*
 * Turns dp sizes into one Glide RequestOptions that center-crops, rounds the corners and fixes the
 * decode size.
 */
package com.s296267833.ybs.surrounding.activity.detail;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options shared by the shop, goods and order thumbnails.
 */
public class DetailHelper {

    /**
     * A picture cropped to width x height and drawn with rounded corners of radius; all in dp.
     */
    public static RequestOptions getOptions(Context context, int radius, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        // Each dp value is rounded with +0.5: radius 4 at density 2.75 is 11.5, truncated to 11
        // px. The radius is kept at least 1 px, since Glide's RoundedCorners requires a positive
        // radius.
        return new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(1, (int) (radius * density + 0.5f))))
                .override((int) (width * density + 0.5f), (int) (height * density + 0.5f));
    }
}
