// Stand-in for BottomBarLayout (com.chaychan.library), which no registry serves: own code.
package com.chaychan.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Row of BottomBarItem tabs (its children in the layout), kept in step with a ViewPager. */
public class BottomBarLayout extends LinearLayout {
    private ViewPager mViewPager;
    private boolean mSmoothScroll;
    private int mCurrentItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null && position != mCurrentItem) {
                        mViewPager.setCurrentItem(position, mSmoothScroll);
                    } else {
                        select(position);
                    }
                }
            });
        }
        // The first tab is shown selected right after inflation. If a listener is set later, it
        // does not hear about this first selection. A later setViewPager selects the pager's
        // current page again.
        select(0);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        int previous = mCurrentItem;
        mCurrentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(getBottomItem(position), previous, position);
        }
    }

    private BottomBarItem getBottomItem(int position) {
        return (BottomBarItem) getChildAt(position);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setUnread(int position, int unreadNum) {
        getBottomItem(position).setUnreadNum(unreadNum);
    }

    /** Shows the notice dot of a tab. */
    public void showNotify(int position) {
        getBottomItem(position).setNotify(true);
    }

    /** Hides the notice of a tab. */
    public void hideMsg(int position) {
        getBottomItem(position).setNotify(false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }
}
