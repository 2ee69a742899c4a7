/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifDrawable), whose native decoder can't
 * load here: the GIF is decoded with Android's own ImageDecoder (animated where the platform
 * animates it, else its first frame).
 */
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.DrawableWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GifDrawable extends DrawableWrapper {

    /**
     * Needs Android 9 (API 28) for ImageDecoder; the library's GifDrawable decodes with its own
     * native code on older versions too.
     */
    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(read(assets.open(assetName))))));
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
