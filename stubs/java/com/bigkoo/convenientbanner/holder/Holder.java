// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner page and fills it with that page's item. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
