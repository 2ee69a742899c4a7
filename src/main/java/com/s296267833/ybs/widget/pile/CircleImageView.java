/*
 * Re-exposes the round clip of the widget package's CircleImageView under this package; it adds no
 * drawing of its own.
 */
package com.s296267833.ybs.widget.pile;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round head used in piled heads (the shop's head on the checkout); drawn like the app's
 * other round heads.
 */
public class CircleImageView extends com.s296267833.ybs.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
