// Stand-in for bannerlib (com.wikikii.bannerlib), which no registry serves.
package com.wikikii.bannerlib.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wikikii.bannerlib.banner.OnDefaultImageViewLoader;

import java.util.List;

/** Background behind a LoopLayout: shows the background image of the banner's current page. */
public class BannerBgContainer extends FrameLayout {
    private List<?> mBgList;

    public BannerBgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerBackBg(Context context, List<?> bgList) {
        mBgList = bgList;
        removeAllViews();
        for (int i = 0; i < bgList.size(); i++) {
            ImageView bg = new ImageView(context);
            bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(bg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows background index, loading it through the banner's loader the first time. */
    public void show(int index, OnDefaultImageViewLoader loader) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView bg = (ImageView) getChildAt(i);
            bg.setVisibility(i == index ? VISIBLE : GONE);
            if (i == index && bg.getDrawable() == null && loader != null) {
                loader.onLoadImageView(bg, mBgList.get(i));
            }
        }
    }
}
