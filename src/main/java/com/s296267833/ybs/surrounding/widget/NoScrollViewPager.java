/*
 * Gives this package its own name for the app-wide pager, passing both constructors straight
 * through so it works from code and from XML layouts.
 */
package com.s296267833.ybs.surrounding.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shop detail's pager: a ViewPager that the user cannot swipe, as the app's NoScrollViewPager.
 */
public class NoScrollViewPager extends com.s296267833.ybs.widget.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
