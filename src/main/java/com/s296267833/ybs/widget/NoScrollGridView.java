/*
 * A full-height grid with a helper that toggles a grid open or shut and turns an arrow to match.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A GridView that shows all its rows, folded open and shut under a header whose arrow turns with
 * it (the event types of the release screen).
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the grid when it is shut and shuts it when it is open; the arrow points up while open.
     */
    public void optionAnimation(Context context, NoScrollGridView gridView, ImageView arrow) {
        // Acts on the grid passed in, not on this view. Any state other than VISIBLE (GONE or
        // INVISIBLE) counts as shut, and shutting uses GONE so the grid gives up its space. The
        // rotation is absolute, so repeated taps swing the arrow between 0 and 180 degrees over
        // 200 ms instead of adding up.
        boolean open = gridView.getVisibility() != View.VISIBLE;
        gridView.setVisibility(open ? View.VISIBLE : View.GONE);
        arrow.animate().rotation(open ? 180 : 0).setDuration(200).start();
    }
}
