// Stand-in for NineGridView (com.lzy.ninegrid), which no registry serves: own code.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Up to nine pictures in a grid of three columns (one picture: larger; four: two by two). */
public class NineGridView extends ViewGroup {
    private static ImageLoader sImageLoader;
    private NineGridViewAdapter mAdapter;
    private final int mSpacing;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is fixed at 3dp here; the library reads it, the single-image size, the maximum
        // count and the mode from layout attributes.
        mSpacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Pictures past nine are dropped without the "+N" mark the library draws on the last cell.
        for (int i = 0; i < Math.min(9, infos.size()); i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), image, infos.get(i).getThumbnailUrl());
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(image);
        }
    }

    private int columns() {
        return getChildCount() == 1 ? 1 : getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        return getChildCount() == 1 ? width * 2 / 3 : (width - 2 * mSpacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        int rows = (getChildCount() + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(getWidth() - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns()) * (cell + mSpacing);
            int top = getPaddingTop() + (i / columns()) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
