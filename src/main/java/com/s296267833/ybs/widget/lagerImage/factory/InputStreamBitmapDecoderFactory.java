/*
 * Holds a stream and makes a region decoder over it when asked.
 */
package com.s296267833.ybs.widget.lagerImage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Makes a region decoder over a picture given as a stream (a local picture of the big-picture
 * pager).
 */
public class InputStreamBitmapDecoderFactory {

    private InputStream mInputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.mInputStream = inputStream;
    }

    public BitmapRegionDecoder made() throws IOException {
        // The stream is read in making the decoder; passing false as isShareable lets the decoder
        // keep its own copy of the data.
        return BitmapRegionDecoder.newInstance(mInputStream, false);
    }
}
