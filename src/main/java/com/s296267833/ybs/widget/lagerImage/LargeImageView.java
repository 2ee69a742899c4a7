/*
 * Loads a picture through a region decoder, decoding the whole area at a power-of-two sample size
 * so the bitmap stays within the size limits, then shows it with the inherited zoom handling.
 */
package com.s296267833.ybs.widget.lagerImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.s296267833.ybs.widget.PinchImageView;
import com.s296267833.ybs.widget.lagerImage.factory.InputStreamBitmapDecoderFactory;

import java.io.IOException;

/**
 * Shows a picture that may be larger than the screen, zoomable like PinchImageView. A picture
 * from a decoder is read at a reduced size: at most twice the screen width and 4096 px a side.
 */
public class LargeImageView extends PinchImageView {

    private static final int MAX_SIDE = 4096;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A ready bitmap is shown as it is, with no size limit applied.
     */
    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(InputStreamBitmapDecoderFactory factory) {
        try {
            BitmapRegionDecoder decoder = factory.made();
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            // The width limit is twice the screen width but never above MAX_SIDE; the height is
            // limited only by MAX_SIDE.
            int maxWidth = Math.min(MAX_SIDE, getResources().getDisplayMetrics().widthPixels * 2);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until both sides fit. For example, a 5000 x 12000 picture on
            // a 1080-wide screen (limit 2160) tries 1, 2 and 4, and stops at 4 with 1250 x 3000.
            while (width / options.inSampleSize > maxWidth || height / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // Decoding the full rectangle with inSampleSize gives the whole picture shrunk, not a
            // tile of it.
            setImageBitmap(decoder.decodeRegion(new Rect(0, 0, width, height), options));
            // The decoder is freed once the bitmap has been made.
            decoder.recycle();
        } catch (IOException e) {
            // An IOException is only logged, and the view keeps whatever picture it had.
            e.printStackTrace();
        }
    }
}
