/*
 * Shows chat images in a swipeable pager and saves the one on screen to external storage. initData
 * decodes the Base64 URL of the clicked image, builds a Glide-loaded PinchImageView for each URL,
 * finds the clicked URL's index and opens the pager there; a page listener keeps mCurDownloadPos
 * on the visible page. The download button checks the network and write-storage permission. Where
 * needed it asks through PermissionGen, whose success path calls downLoad and whose failure path
 * offers the app settings page. Tapping an image closes the screen once more than a second has
 * passed since onStart.
 */
package com.s296267833.ybs.activity.im;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.HttpDownUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.PinchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShowChatImagesActivity extends BaseActivity {

    /**
     * Callers put the clicked image's URL Base64-encoded under KEY_CURRENT_CLICKED_IMAGE and all
     * URLs as plain text under KEY_ALL_IMAGE_URLS; after decoding, the first is looked up in the
     * second.
     */
    public static final String KEY_CURRENT_CLICKED_IMAGE = "current_image";
    public static final String KEY_ALL_IMAGE_URLS = "all_images_urls";
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.vp_img)
    ViewPager vpImg;
    private String mCurImgUrl;
    /**
     * mImageViews is built with one view per entry of mImgUrls at the same index, which the
     * adapter and downLoad rely on.
     */
    private ArrayList<String> mImgUrls;
    private ArrayList<ImageView> mImageViews;
    /**
     * mCurItemPos is the starting page; mCurDownloadPos tracks the page on screen and selects the
     * URL that downLoad saves.
     */
    private int mCurItemPos;
    private int mCurDownloadPos;
    /**
     * Time in ms of the latest onStart, read by image taps to decide whether to close; a tap that
     * comes too early sets it to 0.
     */
    private long mEnterAcitivityTime;

    /**
     * 禁止双击屏幕退出
     */

    @Override
    protected void onStart() {
        super.onStart();
        mEnterAcitivityTime = System.currentTimeMillis();
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_single_chat_show_images);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        String url = getIntent().getExtras().getString(KEY_CURRENT_CLICKED_IMAGE);
        // The decoded bytes are turned into a String with the platform default charset.
        mCurImgUrl = new String(Base64.decode(url, Base64.DEFAULT));
        mImgUrls = getIntent().getExtras().getStringArrayList(KEY_ALL_IMAGE_URLS);
        mImageViews = new ArrayList<>();
        // Every image is requested from Glide now, not when its page is first shown.
        for (int i = 0; i < mImgUrls.size(); i++) {

            PinchImageView imageView = new PinchImageView(this);
            Glide.with(this).load(mImgUrls.get(i)).into(imageView);
            mImageViews.add(imageView);
        }
        //获取当前点击图片在所有数据中的pos
        for (int i = 0; i < mImgUrls.size(); i++) {
            // There is no break, so with duplicate URLs the last match wins, and with no match the
            // pager opens at 0; e.g. the list [a, b, a] with a clicked opens page 2.
            if (mCurImgUrl.equals(mImgUrls.get(i))) {
                mCurItemPos = i;
            }
        }
        //vp中点击当前显示的图片时，该pos会随着滑动变化
        vpImg.setAdapter(pagerAdapter);
        vpImg.setCurrentItem(mCurItemPos);
        // The page listener is added only after this call, so the starting index is copied here by
        // hand; otherwise downLoad would use index 0 until the first swipe.
        mCurDownloadPos = mCurItemPos;
        //监听滑动事件
        vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurDownloadPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Checks run in order: network first, then write-storage permission; the runtime request is
     * made only on Android M and later, and downLoad runs at once when permission is already held.
     */
    @OnClick(R.id.tv_download)
    public void onViewClicked() {
        //检查网络
        if (!NetUtils.isConnected(this)) {
            ToastUtils.show("网络连接断开，请检查您的网络设置！");
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initPermission();
            }
        } else {
            downLoad();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which then calls the method annotated for request
        // code 100 with success or failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Code 100 ties this request to doSomething and doFailSomething; their annotations must change
     * along with it.
     */
    private void initPermission() {
        /**
         * 请求动态添加存储写入权限
         */
        PermissionGen.with(this).addRequestCode(100).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 权限请求成功
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        downLoad();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        String msg = "下载需要读写本地存储的权限，请点击【去授权】打开录音权限！";
        showAlert(msg);
    }

    /**
     * The dialog cannot be closed by back or outside taps; the positive button opens this app's
     * system details page, built from a package: URI of its own package name.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void downLoad() {
        // mCurDownloadPos makes the saved image the one currently shown.
        String downUrl = mImgUrls.get(mCurDownloadPos);
        // Saves into the fth/imgs folder at the external storage root, creating it if absent, and
        // passes its absolute path to HttpDownUtil.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/fth" + "/imgs/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 回调监听下载状态
        final String saveDir = file.getAbsolutePath();
        // Toasts go through runOnUiThread so they show on the main thread whichever thread
        // HttpDownUtil reports on; progress calls are ignored.
        HttpDownUtil.getInstance().downloadFile(downUrl, saveDir, new HttpDownUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("下载成功，保存路径：" + path);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                //下载失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("下载失败！");
                    }
                });

            }
        });
    }

    /**
     * 下载图片，并存在本地
     */
    private void downLoadImgAndSaveOnLocal(final String downUrl) {
        // Names the file after the text following the URL's last '/', e.g. .../pics/x.jpg becomes
        // fth/imgs/x.jpg, replacing any file of that name; a null URL does nothing.
        if (downUrl != null) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/fth" + "/imgs/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            String name = downUrl.substring(downUrl.lastIndexOf("/") + 1);
            String savePath = (path + name);
            Log.i("FTH", "savePath=" + savePath);
            final File savedFile = new File(savePath);
            OkHttpClient mOkHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(downUrl)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            // enqueue runs the call off the main thread, so both callbacks post their toasts with
            // runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("下载失败，请稍后重试!");
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Copies the body in 1024-byte chunks until read returns -1, flushes, closes
                    // both streams in finally and then shows the saved path.
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(savedFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("下载成功，图片保存路径" + savedFile.getAbsolutePath());
                            }
                        });


                    }

                }
            });
        }

    }


    /**
     * The pages are the prebuilt views themselves: instantiateItem adds the view at that position
     * to the pager and returns it as the page key, isViewFromObject matches by identity, and
     * destroyItem removes it again.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(mImageViews.get(position));  //添加当前view
                mImageViews.get(position).setOnClickListener(new View.OnClickListener() { //添加事件（链接匿名内类）
                    @Override
                    public void onClick(View v) {
                        // A tap more than 1000 ms after onStart closes the viewer; an earlier one,
                        // say 400 ms in, only zeroes the start time, so the difference then
                        // exceeds 1000 and the next tap closes it.
                        if ((System.currentTimeMillis() - mEnterAcitivityTime) > 1000) {
                            finish();
                        } else {
                            Log.i("FTH", "执行了相差=" + (System.currentTimeMillis() - mEnterAcitivityTime));
                            mEnterAcitivityTime = 0;

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mImageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // An empty URL list gives an empty pager.
            return mImageViews.size();
        }
    };
}
