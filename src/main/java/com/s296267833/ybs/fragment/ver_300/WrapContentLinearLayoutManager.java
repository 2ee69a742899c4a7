/*
 * Behaves like LinearLayoutManager in every respect except that one layout call is guarded; the
 * constructor passes context, orientation and the reverse flag through unchanged.
 */
package com.s296267833.ybs.fragment.ver_300;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a list changed without a matching notify: RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException is dropped and the layout is redone on the
 * next pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any IndexOutOfBoundsException from the parent layout is caught and only logged, not
            // just the inconsistency case, so the children can stay partly laid out until the next
            // layout pass.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
