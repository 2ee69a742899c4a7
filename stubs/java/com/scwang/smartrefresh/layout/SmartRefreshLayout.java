// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which no registry serves:
// own code on the support library's SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Pull-to-refresh container of one content view: pulling down at the top shows the spinner and
 * calls the refresh listener; pulling up at the bottom calls the load-more listener. Each stays
 * busy until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnLoadmoreListener mLoadmoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;
    private RefreshHeader mRefreshHeader;
    private boolean mLoadingMore;
    private boolean mPulling;
    private float mDownY;
    private final int mTouchSlop;
    private final int mHeaderHeight;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout getLayout() {
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        mRefreshHeader = header;
        return this;
    }

    /** Kept for the API: this layout shows no footer, the list shows its own load-more row. */
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        return this;
    }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * success is ignored here; the library's classic header shows whether the refresh succeeded or
     * failed before it closes.
     */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }

    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore() {
        mLoadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Child 0 is SwipeRefreshLayout's spinner; the content is the next one.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (content == null || isRefreshing()) {
                    break;
                }
                if (dy > 0 && mMultiPurposeListener != null && isEnabled() && !content.canScrollVertically(-1)) {
                    mPulling = true;
                    int offset = (int) (dy / 2);
                    mMultiPurposeListener.onHeaderPulling(mRefreshHeader, offset / (float) mHeaderHeight, offset,
                            mHeaderHeight, mHeaderHeight);
                } else if (dy < -mTouchSlop && mLoadmoreListener != null && !mLoadingMore
                        && !content.canScrollVertically(1)) {
                    mLoadingMore = true;
                    mLoadmoreListener.onLoadmore(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Called once with offset 0 when the finger lifts, whereas the library reports
                    // each step of the header sliding back.
                    mMultiPurposeListener.onHeaderReleasing(mRefreshHeader, 0f, 0, mHeaderHeight, mHeaderHeight);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
