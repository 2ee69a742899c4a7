/*
 * Pages a list of image paths or URLs in a ViewPager, with one LargeImageView per page. In local
 * mode, each page compresses its file on a worker thread, opens a stream on the result and hands
 * it to the view on the main thread. Otherwise, ImageBufferUtil loads the URI through the app
 * cache directory and drives the page's loading views. Taps and long taps on any page go to the
 * listener given to the constructor. decodeFile is a separate helper that decodes a file with a
 * power-of-two sample size.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.util.ImageBufferUtil;
import com.s296267833.ybs.util.compresshelper.CompressHelper;
import com.s296267833.ybs.widget.CustomDialog;
import com.s296267833.ybs.widget.lagerImage.LargeImageView;
import com.s296267833.ybs.widget.lagerImage.factory.InputStreamBitmapDecoderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NineGridViewVpAdapter extends PagerAdapter {
    private Activity mContext;
    private List<String> mData;
    private NineGridViewItemCLickListener nineGridViewItemCLickListener;
    private CustomDialog mLoadingDialog;
    /**
     * Not used by the pages; each local page keeps its own stream while it loads.
     */
    InputStream inputStream = null;
    /**
     * Stays false when the three-argument constructor is used, which sends every page through
     * ImageBufferUtil.
     */
    private boolean imgBigPicLocal = false;// 大图是否本地
    public NineGridViewVpAdapter(Activity context, List<String> mData, NineGridViewItemCLickListener nineGridViewItemCLickListener) {
        this.mContext = context;
        this.mData = mData;
        this.nineGridViewItemCLickListener = nineGridViewItemCLickListener;
    }

    public NineGridViewVpAdapter(Activity context, List<String> mData, NineGridViewItemCLickListener nineGridViewItemCLickListener, boolean imgBigPicLocal) {
        this.mContext = context;
        this.mData = mData;
        this.nineGridViewItemCLickListener = nineGridViewItemCLickListener;
        this.imgBigPicLocal = imgBigPicLocal;
    }

    @Override
    public int getCount() {
        // One page is created for each entry in mData.
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated without a parent and is attached to the container at the end of
        // this method.
        View view = View.inflate(mContext, R.layout.neighbour_big_pic_vp_item, null);
        final LargeImageView largeImageView = view.findViewById(R.id.liv_big_pic_vp_item);
        final RelativeLayout rlDialog = view.findViewById(R.id.rl_dialog);
        TextView tvLoadDialog = view.findViewById(R.id.tv_load_dialog);


        if (imgBigPicLocal) {
            try {
                // This try only covers creating and starting the thread. Exceptions thrown inside
                // run are not caught here.
                new Thread(){
                    public void run()
                    {
                        InputStream stream = null;
                        try {
                            // If the file is missing, the stream stays null and that is what gets
                            // passed to the decoder.
                            stream = new FileInputStream(compressImge(new File(mData.get(position))));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The lambda-like anonymous Handler can only capture effectively final
                        // locals, and stream is reassigned, so a final copy is taken.
                        final InputStream pageStream = stream;
                        Message msg=new Message();

                        // The Handler is bound to the main looper, so setImage runs on the UI
                        // thread. The empty message only triggers handleMessage.
                        Handler h=new Handler(Looper.getMainLooper())
                        {
                            public void handleMessage(Message msg)
                            {
                                largeImageView.setImage(new InputStreamBitmapDecoderFactory(pageStream));
                                largeImageView.setVisibility(View.VISIBLE);
                            }
                        };
                        h.sendMessage(msg);
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Remote images are loaded into the same view, with the page's text and layout used to
            // show loading progress.
            new ImageBufferUtil.Builder(mContext)
                    .largeImageView(largeImageView)
                    .uri(mData.get(position))
                    .path(mContext.getCacheDir().getAbsolutePath())
                    .loadImageView(tvLoadDialog, rlDialog);
        }
        largeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nineGridViewItemCLickListener.ItemClick();
            }
        });

        largeImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                nineGridViewItemCLickListener.ItemLongClick(mData.get(position));
                // Returning false leaves the long press unconsumed after the listener is told
                // which image was pressed.
                return false;
            }
        });
        container.addView(view);
        return view;
    }




    /**
     * Writes a JPEG copy of the file capped at 2440 wide by 4560 high, and returns the file
     * CompressHelper produces.
     */
    private File compressImge(File file) {
        return new CompressHelper.Builder(mContext)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setMaxHeight(4560)
                .setMaxWidth(2440)
                .build()
                .compressToFile(file);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages leave the container here. Any stream handed to the view is not closed by this
        // adapter.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, the object returned from instantiateItem.
        return view == object;
    }

    interface NineGridViewItemCLickListener {
        void ItemClick();

        void ItemLongClick(String img);
    }

    /**
     * The file is opened twice: once to read only the image bounds, and once to decode it with the
     * chosen sample size.
     */
    public Bitmap decodeFile(String path) throws IOException {
        Bitmap b = null;
        int IMAGE_MAX_SIZE_W = 3500;
        int IMAGE_MAX_SIZE_H = 7000;
        File f = new File(path);
        if (f == null) {
            return b;
        }
        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and returns
        // no bitmap.
        o.inJustDecodeBounds = true;
        FileInputStream fis = new FileInputStream(f);
        BitmapFactory.decodeStream(fis, null, o);
        fis.close();
        int scale = 1;
        // Scaling only starts when the height is over 7000 or the width is over 3500.
        if (o.outHeight > IMAGE_MAX_SIZE_H || o.outWidth > IMAGE_MAX_SIZE_W) {
            // The larger side is compared to 3500 and the power of two is rounded. For 8000 by
            // 2000, log(3500/8000)/log(0.5) is about 1.19, which rounds to 1 and gives scale 2.
            // For a 4000-wide image, the result is about 0.19, which rounds to 0 and gives scale
            // 1.
            scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE_W / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
        }
        //Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // BitmapFactory decodes every scale-th pixel, so scale 2 halves both sides.
        o2.inSampleSize = scale;
        fis = new FileInputStream(f);
        b = BitmapFactory.decodeStream(fis, null, o2);
        fis.close();
        return b;
    }
}
