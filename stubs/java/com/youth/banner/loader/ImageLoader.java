// Stand-in for banner 1.4 (com.youth.banner), which no registry serves in this API.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (a URL, file or resource, as the app gives it) into its view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
