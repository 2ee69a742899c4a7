/*
 * Drops ten copies of a picture chosen by a chat phrase down over a view group. showAnim builds a
 * fresh list, and addView creates each ImageView, inserts it into the group at child index i and
 * appends it to that list. showAnim then animates the view it gets back by the same index. Each
 * view falls with acceleration for 2000 ms to the screen height, after which the run's views are
 * removed.
 */
package com.prisanor.www.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbenia.utils.wordtohtml.ScreenUtils;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.ArrayList;
import java.util.Random;

public class ChatAnimUtil {
    /**
     * Holds the views of the latest run. addView appends to it, so showAnim must set it before
     * calling addView.
     */
    public static ArrayList<View> animViews;
    public static ObjectAnimator objectAnimator;
    /**
     * Set at the start of showAnim and cleared when any run's animation ends, so an older run
     * ending can clear it while a newer run still plays.
     */
    public static boolean isPlayAnim = false;


    /**
     * Each call replaces animViews; a listener from an earlier run removes only the views of its
     * own run when it ends.
     */
    public static void showAnim(final Context context, final ViewGroup rootView, String text) {
        final ArrayList<View> runViews = new ArrayList<>();
        animViews = runViews;
        isPlayAnim = true;
        for (int i = 0; i < 10; i++) {
            addView(i, rootView, context, text);
            // Index i is valid only because addView appended exactly one view. The fall starts
            // from a translationY between 0 and 499 and ends at the screen height.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animViews.get(i), "translationY", (float) new Random().nextInt(500),
                    (float) ScreenUtils.getScreenHeight(context));
            objectAnimator.setInterpolator(new AccelerateInterpolator());
            AnimatorSet buyshowAnimatorSet = new AnimatorSet();
            buyshowAnimatorSet.setDuration(2000);
            buyshowAnimatorSet.play(objectAnimator);
            buyshowAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // All ten sets of a run have this listener, so the first to end removes all
                    // ten views of the run and the later ones find them already removed.
                    for (int i = 0; i < 10; i++) {
                        rootView.removeView(runViews.get(i));
                    }
                    isPlayAnim = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            buyshowAnimatorSet.start();
        }

    }

    @SuppressLint("NewApi")
    private static void addView(int i, ViewGroup rootView, Context context, String text) {
        ImageView icon_image = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = null;
        // Text matching no phrase leaves layoutParams null, so the view gets no image and default
        // layout params. The sizes given here are in pixels.
        if ("我爱你".equals(text)) {
            icon_image.setImageResource(UZResourcesIDFinder.getResDrawableID("rose1"));
            layoutParams = new RelativeLayout.LayoutParams(90, 90);
        }
        if ("生日快乐".equals(text)) {
            icon_image.setImageResource(UZResourcesIDFinder.getResDrawableID("cake"));
            layoutParams = new RelativeLayout.LayoutParams(90, 90);
        }
        if ("么么哒".equals(text)) {
            icon_image.setImageResource(UZResourcesIDFinder.getResDrawableID("love_you"));
            layoutParams = new RelativeLayout.LayoutParams(90, 90);
        }
        if ("房团惠".equals(text) || "蚂蚁邻居".equals(text)) {
            Integer res = UZResourcesIDFinder.getResDrawableID("ant_anim");
            Glide.with(context).asGif().load(res)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).into(icon_image);
            layoutParams = new RelativeLayout.LayoutParams(150, 150);
        }
        if ("钱".equals(text)) {
            icon_image.setImageResource(UZResourcesIDFinder.getResDrawableID("gold"));
            layoutParams = new RelativeLayout.LayoutParams(150, 150);
        }
        if ("哈哈".equals(text)) {
            icon_image.setImageResource(UZResourcesIDFinder.getResDrawableID("smile"));
            layoutParams = new RelativeLayout.LayoutParams(90, 90);
        }
        if (layoutParams == null) {
            // Inserting at child index i puts the view among the group's first children. Drawing
            // order then depends mostly on the Z set below.
            rootView.addView(icon_image, i);
        } else {
            rootView.addView(icon_image, i, layoutParams);
        }
        // Places the view up to one screen height above the top. The height must be positive or
        // nextInt throws.
        icon_image.setY(-new Random().nextInt(ScreenUtils.getScreenHeight(context)));
        // X lies between 10 and width minus 11, e.g. 10 to 1069 for a width of 1080. The width
        // must exceed 20 or nextInt throws.
        icon_image.setX(new Random().nextInt(ScreenUtils.getScreenWidth(context) - 20) + 10);
        icon_image.setZ(new Random().nextInt(10) + 10);
        animViews.add(icon_image);
    }

}
