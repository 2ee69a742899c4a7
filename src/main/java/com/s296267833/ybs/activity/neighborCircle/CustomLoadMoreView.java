/*
 * Load-more footer for BaseQuickAdapter lists. It names the view_load_more layout and the three
 * child view ids the library shows for loading, failed and ended, so those ids must exist in that
 * layout.
 */
package com.s296267833.ybs.activity.neighborCircle;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.s296267833.ybs.R;

/**
 * The lists' load-more footer: loading, failed (tap to retry) and no-more states.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
