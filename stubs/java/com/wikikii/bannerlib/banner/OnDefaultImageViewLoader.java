// Stand-in for bannerlib (com.wikikii.bannerlib), which no registry serves.
package com.wikikii.bannerlib.banner;

import android.widget.ImageView;

/** Loads one banner image (the object the app gave) into its view. */
public abstract class OnDefaultImageViewLoader {
    public abstract void onLoadImageView(ImageView view, Object object);
}
