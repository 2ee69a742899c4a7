// Stand-in for progressview (com.white.progressview), which no registry serves:
// the framework's horizontal ProgressBar.
package com.white.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal bar of a progress from 0 to 100. */
public class HorizontalProgressView extends ProgressBar {
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        // Reads framework ProgressBar attributes only, not the library's own.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
