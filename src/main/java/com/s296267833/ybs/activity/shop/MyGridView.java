/*
 * Both constructors only forward to the shared widget MyGridView, so all layout behaviour lives in
 * that parent. XML inflation uses the two-argument one.
 */
package com.s296267833.ybs.activity.shop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The side drawer's category grid: a GridView that shows all its rows.
 */
public class MyGridView extends com.s296267833.ybs.widget.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
