/*
 * Builds a vertical list of rounded images from an array of URLs inside a given LinearLayout. Each
 * image view is added at once with wrap-content height. It is then resized to the full screen
 * width, keeping the bitmap's aspect ratio, when Glide delivers the bitmap asynchronously. A 15dp
 * spacer view follows every image. View ids are offset from a fixed base so that a click handler
 * can recover an image's index.
 */
package com.s296267833.ybs.surrounding.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.s296267833.ybs.surrounding.widget.MyRoundRectImageView;
import com.melbenia.utils.wordtohtml.ScreenUtils;

public class PicPuzzleUtil {

    /**
     * Ids run 1000, 1001, 1002… in array order, so subtracting this base from a view id gives the
     * picture's index.
     */
    public static final int DYNAMIC_DEC_LOADING_LIST_CLICK_POS_MARK = 1000; //图片控件 id 的起始值

    /**
     * 加载图片列表
     *
     * @param context           上下文
     * @param llDynamicPic      动态图片容器
     * @param pic               图片地址
     */
    public static void loadPic(Context context, LinearLayout llDynamicPic, String[] pic) {
        // Clearing first makes a repeated call replace the list instead of appending to it. Ids
        // then restart at the base value.
        llDynamicPic.removeAllViews();
        // An empty array leaves the container empty. A null array throws at this length check.
        if (pic.length > 0) {
            for (int i = 0; i < pic.length; i++) {
                final MyRoundRectImageView imageView = new MyRoundRectImageView(context);
                imageView.setType(1);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setRoundRadius(15);//设置图片的圆角半径
                imageView.setId(i + DYNAMIC_DEC_LOADING_LIST_CLICK_POS_MARK);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT));
                String picAds = pic[i];
                // Only URLs containing "iOS" get this query suffix. Every other URL is loaded
                // unchanged.
                if (picAds.contains("iOS")) {
                    picAds = picAds + "?imageView2/1/format/png";
                }
                // Loading is asynchronous. The view is already attached with wrap-content height,
                // and this callback later fixes its size from the decoded bitmap.
                Glide.with(context)
                        .asBitmap()
                        .load(picAds)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();
                                // The height scales to the screen width. For example, a 800x600
                                // bitmap on a 1080px-wide screen gives 1080*600/800 = 810px.
                                // Multiplying before dividing avoids losing precision to integer
                                // division.
                                int height = ScreenUtils.getScreenWidth(context) * imageHeight / imageWidth;
                                ViewGroup.LayoutParams para = imageView.getLayoutParams();
                                para.height = height;
                                para.width = ScreenUtils.getScreenWidth(context);
                                imageView.setImageBitmap(resource);
                            }
                        });
                if (i == 0) {
                    imageView.setPadding(0,0,0,0);
                } else {
                    imageView.setPadding(0,0,0,0);
                }
                // The spacer is added after every image, including the last one, so the list
                // always ends with a 15dp gap.
                View view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(15)));
                llDynamicPic.addView(imageView);//加载图片
                llDynamicPic.addView(view);
            }
        }
    }
}
