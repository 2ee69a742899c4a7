/*
 * Callback that tells a double click on a view apart from a single click.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.view.View;

public interface OnDoubleClickListener {

    void OnDoubleClick(View v);
    void OnSingleClick(View v);
}
