// Stand-in for bannerlib (com.wikikii.bannerlib), which no registry serves:
// own code on the support ViewPager.
package com.wikikii.bannerlib.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wikikii.bannerlib.banner.bean.BannerInfo;
import com.wikikii.bannerlib.banner.listener.OnBannerItemClickListener;
import com.wikikii.bannerlib.banner.view.BannerBgContainer;

import java.util.ArrayList;

/** Looping image banner: initializeData builds it, setLoopData fills it, startLoop turns its pages. */
public class LoopLayout extends RelativeLayout {
    private ViewPager mPager;
    private LinearLayout mIndicator;
    private int mLoopMs = 3000;
    private boolean mScaleAnimation;
    private OnDefaultImageViewLoader mImageLoader;
    private OnBannerItemClickListener mOnBannerItemClickListener;
    private BannerBgContainer mBgContainer;
    private ArrayList<BannerInfo> mData = new ArrayList<>();

    private final Runnable mLooper = new Runnable() {
        @Override
        public void run() {
            if (mPager != null && mData.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
            }
            postDelayed(this, mLoopMs);
        }
    };

    public LoopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop_ms(int loopMs) {
        mLoopMs = loopMs;
    }

    /** Kept for the API: the ViewPager turns pages at its own speed. */
    public void setLoop_duration(int loopDuration) {
    }

    /** Kept for the API: Empty, the only style used, is the plain slide. */
    public void setLoop_style(LoopStyle loopStyle) {
    }

    /** Pages shrink a little while they slide. */
    public void setScaleAnimation(boolean scaleAnimation) {
        mScaleAnimation = scaleAnimation;
    }

    /** The dots sit at the bottom centre (Center is the only location used). */
    public void setIndicatorLocation(IndicatorLocation location) {
    }

    /** Builds the pager and the dots; called again after removeAllViews. */
    public void initializeData(Context context) {
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mIndicator, lp);
        if (mScaleAnimation) {
            mPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float scale = 1f - Math.min(1f, Math.abs(position)) * 0.1f;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        }
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setOnLoadImageViewListener(OnDefaultImageViewLoader loader) {
        mImageLoader = loader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    public void setLoopData(ArrayList<BannerInfo> data) {
        mData = data;
        mIndicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFFFFFFF);
            dot.setBackgroundDrawable(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mIndicator.addView(dot, lp);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mImageLoader != null) {
                    mImageLoader.onLoadImageView(page, mData.get(position).url);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerItemClickListener != null) {
                            mOnBannerItemClickListener.onBannerClick(position, mData);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showPage(0);
    }

    /** The background container follows the banner's page. */
    public void setBannerBgContainer(BannerBgContainer container) {
        mBgContainer = container;
        showPage(mPager.getCurrentItem());
    }

    private void showPage(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
        if (mBgContainer != null) {
            mBgContainer.show(position, mImageLoader);
        }
    }

    public void startLoop() {
        removeCallbacks(mLooper);
        postDelayed(mLooper, mLoopMs);
    }
}
