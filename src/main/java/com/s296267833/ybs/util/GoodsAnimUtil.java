/*
 * Plays an add-to-cart animation. A red 16 dp dot is added to the window's decor view at the
 * tapped view's position and slides with acceleration to endLocation over 500 ms. The dot is then
 * removed and the listener is notified. The listener is held in a static field shared by all
 * calls, so the last one set receives every end event until it is replaced.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车的动画：一个红点从点击的控件飞到购物车（endLocation，屏幕坐标），结束后回调。
 */
public class GoodsAnimUtil {

    public interface OnEndAnimListener {
        void onEndAnim();
    }

    /**
     * Static, so it keeps a reference to whatever was set, possibly outliving the activity that
     * set it, until replaced with another listener or null.
     */
    private static OnEndAnimListener onEndAnimListener;

    public static void setOnEndAnimListener(OnEndAnimListener listener) {
        onEndAnimListener = listener;
    }

    public static void setAnim(Activity activity, View startView, int[] endLocation) {
        // The decor view is a FrameLayout subclass, so the FrameLayout.LayoutParams margins below
        // position the dot.
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        int[] startLocation = new int[2];
        // Window coordinates are the decor view's own coordinates, so they serve directly as the
        // dot's left and top margins.
        startView.getLocationInWindow(startLocation);
        int size = DensityUtils.dp2px(activity, 16);

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xffff4c4c);
        final ImageView ball = new ImageView(activity);
        ball.setImageDrawable(dot);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = startLocation[0];
        params.topMargin = startLocation[1];
        rootView.addView(ball, params);

        // The deltas are relative to the dot's start, so end minus start lands it on endLocation.
        // For example, start (100, 800) and end (600, 150) give dx 500 and dy -650. endLocation
        // must be in the same window coordinates.
        TranslateAnimation animation = new TranslateAnimation(0, endLocation[0] - startLocation[0],
                0, endLocation[1] - startLocation[1]);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted instead of done inline, so the parent is not modified from
                // inside the animation callback while it is drawing.
                ball.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(ball);
                    }
                });
                // The listener is called at once, before the posted removal has run.
                if (onEndAnimListener != null) {
                    onEndAnimListener.onEndAnim();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ball.startAnimation(animation);
    }
}
