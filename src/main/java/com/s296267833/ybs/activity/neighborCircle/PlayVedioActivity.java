/*
 * Plays a video named by the "dynamicVideoAddress" intent extra from a local copy kept under
 * savePath. initData builds the local file name, then storage permission is checked or requested.
 * Once it is granted, readOrWriteFile either compares an existing copy's size with the server's
 * content length or starts a fresh download on a background thread. When the download completes, a
 * message with what 1 goes to the main-thread handler, which hides the loading dialog and plays
 * the local file. A failed download deletes the partial file; a denied permission streams from the
 * remote address instead.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.LoadingDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class PlayVedioActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    /**
     * Filled by PlayVedioActivity_ViewBinding when ButterKnife.bind runs in initUI, so it is null
     * before initUI.
     */
    @BindView(R.id.vpVideo)
    StandardGSYVideoPlayer vpVideo;
    private LoadingDialog mLoadingDialog;
    private String dynamicVideoAddress;
    /**
     * Set once in initData; true sends readOrWriteFile down the size-check path instead of a
     * straight download.
     */
    private boolean fileIsExists;
    /**
     * Evaluated when the activity object is built; it ends with a slash so appending a file name
     * gives the full path.
     */
    private String savePath = Environment.getExternalStorageDirectory() + "/fth/video/";
    private String mVedioFileName;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_READ_VEDIO = 9;
    /**
     * Whole-number percent written by whichever download thread is running; it is only read back
     * there for logging and the check against 100.
     */
    private int progress;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_play_vedio);
        ButterKnife.bind(this);


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void initData() {
        if (getIntent() != null) {
            try {
                dynamicVideoAddress = getIntent().getStringExtra("dynamicVideoAddress");
                if (dynamicVideoAddress != null) {
                    // mVedioFileName is the local copy used by every later step: size check,
                    // download target, playback and deletion on failure.
                    mVedioFileName = savePath + ComonUtils.getFileName(dynamicVideoAddress);
                    fileIsExists = ComonUtils.fileIsExists(mVedioFileName);
                    // Reached only with a non-null address; a missing extra leaves the screen with
                    // nothing loaded.
                    admissPersion();
                }
            } catch (Exception e) {
                ToastUtils.show("播放失败");
                finish();
                e.printStackTrace();
            }

        }
    }

    /**
     * 申请内存读写权限
     */
    private void admissPersion() {
        // Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are asked for
        // together; the answer arrives later in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(PlayVedioActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PlayVedioActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_READ_VEDIO);

        } else {
            // Already granted, so the file work starts at once on the calling thread.
            readOrWriteFile();
        }
    }

    /**
     * 判断文件是否存在，是否需要下载
     */
    private void readOrWriteFile() {
        // An existing copy may be partial, so its size is checked against the server first; that
        // check is a network call, hence the thread.
        if (fileIsExists) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpEntity entity = null;
                        File file = new File(mVedioFileName);
                        try {
                            // A failure leaves entity null, and the thread then ends below with no
                            // dialog, toast or playback.
                            entity = ComonUtils.send(0, dynamicVideoAddress, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (entity == null) {
                            return;
                        }
                        long total = entity.getContentLength();
                        // A byte count equal to the reported content length is taken as a complete
                        // copy and played without downloading.
                        if (file.length() == total) {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            // This code runs on the worker, so the dialog is created on the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoadingDialog();
                                }
                            });
                            String videoPath = null;
                            try {
                                File file0 = new File(savePath);
                                if (!file0.exists()) {
                                    file0.mkdir();
                                }

                                videoPath = mVedioFileName;
                                File videoFile = new File(videoPath);

                                InputStream is = entity.getContent();

                                byte[] buffer = new byte[1024 * 100];
                                int length = 0;
                                long currentLength = 0;
                                if (!videoFile.getParentFile().exists()) {
                                    videoFile.getParentFile().mkdirs();
                                }

                                // Opening the stream truncates the existing partial copy, so the
                                // download restarts from byte zero.
                                FileOutputStream fos = new FileOutputStream(videoFile);
                                while ((length = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, length);
                                    currentLength = currentLength + length;
                                    // Example: total 1,000,000 bytes read in 102,400-byte chunks
                                    // gives 92.16, floored to 92, after nine chunks. The tenth
                                    // chunk of 78,400 bytes brings currentLength to 1,000,000 and
                                    // progress to exactly 100, which sends the play message.
                                    double progress0 = 1.0 * currentLength / total * 100;
                                    progress = (int) Math.floor(progress0);
                                    Log.e("progress", "当前进度为" + progress);
                                    if (progress == 100) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    }
                                }
                                fos.flush();
                                fos.close();
                                // With no content length the progress never reaches 100, so play
                                // once the whole body is here.
                                if (total <= 0) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                // I/O errors also end here, and the copy is deleted so a later
                                // open downloads again instead of size-checking a broken file.
                                e.printStackTrace();
                                onDownloadFailed();
                            }
                        }

                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Runs on the main thread (initData or the permission callback), so the dialog is
            // shown directly before the worker starts.
            showLoadingDialog();
            load();

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        diamissLoadingDialog();
                        // Plays the local copy, not the remote address.
                        autoPlayVideo(mVedioFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    };
    /**
     * Same download loop as the mismatch branch of readOrWriteFile, used when no local copy
     * existed; a null entity throws at getContentLength and is handled by onDownloadFailed.
     */
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String videoPath = null;
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }

                videoPath = mVedioFileName;
                File videoFile = new File(videoPath);

                HttpEntity entity = ComonUtils.send(0, dynamicVideoAddress, null);

                long total = entity.getContentLength();
                InputStream is = entity.getContent();

                byte[] buffer = new byte[1024 * 100];
                int length = 0;
                long currentLength = 0;
                if (!videoFile.getParentFile().exists()) {
                    videoFile.getParentFile().mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(videoFile);
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    currentLength = currentLength + length;
                    double progress1 = 1.0 * currentLength / total * 100;
                    progress = (int) Math.floor(progress1);
                    Log.e("progress", "当前进度为" + progress);
                    if (progress == 100) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
                fos.flush();
                fos.close();
                // A content length of -1 makes every progress value negative, so 100 is never hit
                // and playback is triggered here after the stream ends.
                if (total <= 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onDownloadFailed();
            }
        }
    };

    /**
     * 异步下载视频
     */
    private void load() {
        final Thread thread = new Thread(downloadRunnable);
        thread.start();
    }

    private void onDownloadFailed() {
        // Removes the partial file so fileIsExists is false next time and the download starts
        // over.
        new File(mVedioFileName).delete();
        // Called from worker threads, so the UI work is posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                diamissLoadingDialog();
                ToastUtils.show("播放失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_READ_VEDIO:
                // grantResults[0] is WRITE_EXTERNAL_STORAGE, the first entry in the requested
                // array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readOrWriteFile();
                } else {
                    ToastUtils.show("请打开存储权限，确保APP正常运行！");
                    // Without storage access nothing is saved, so the player is given the remote
                    // address directly.
                    autoPlayVideo(dynamicVideoAddress);
                }
                break;
        }
    }

    /**
     * 播放视频文件
     *
     * @param vedioPath
     */
    private void autoPlayVideo(String vedioPath) {
        // Takes either a local file path or the remote address, depending on the caller.
        vpVideo.setUp(vedioPath, true, "");
        vpVideo.getFullscreenButton().setVisibility(View.GONE);
        vpVideo.getBackButton().setVisibility(View.GONE);
        vpVideo.getTitleTextView().setVisibility(View.GONE);
        vpVideo.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the library's players when the screen goes away, including the one started
        // here.
        GSYVideoManager.releaseAllVideos();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * 显示加载等待框
     */
    private void showLoadingDialog() {
        try {
            //弹出对话框
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁加载等待框
     */
    private void diamissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
                // Clearing the field means a second call does nothing, and the next
                // showLoadingDialog builds a fresh dialog.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
