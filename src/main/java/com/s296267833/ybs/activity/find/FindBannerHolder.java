/*
 * Supplies one ConvenientBanner page: createView makes a single ImageView, and UpdateUI loads the
 * page's URL into that same view with Glide.
 */
package com.s296267833.ybs.activity.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;

/**
 * A page of the banners: the picture at the banner's URL, filling the page.
 */
public class FindBannerHolder implements Holder<String> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        // CENTER_CROP fills the page and crops whatever overflows instead of leaving empty bands.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Relies on createView having run first; if loading fails, ad_default is shown instead.
        Glide.with(context).load(data).apply(new RequestOptions().error(R.mipmap.ad_default)).into(mImageView);
    }
}
