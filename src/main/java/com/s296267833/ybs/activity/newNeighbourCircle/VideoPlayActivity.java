/*
 * Plays a post's video from the URL in the "dynmaic_video_address" extra by first downloading it
 * to a cache file under external storage. Once storage permission is granted, readOrWriteFile
 * either compares the cached file's size with the server's content length or downloads directly.
 * Background threads report percentages through sendProgress to a main-thread handler, which
 * starts local playback at 100. If permission is denied, the video streams straight from the URL.
 * A separate save button downloads the video again through DownloadVideoturesUtil.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.DownloadVideoturesUtil;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.ThreadUtils;
import com.s296267833.ybs.widget.CustomDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, View.OnClickListener{
    @BindView(R.id.vpVideo)
    StandardGSYVideoPlayer vpVideo;
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    @BindView(R.id.tv_load_progressBar)
    TextView tvLoadProgressBar;
    @BindView(R.id.iv_load_first_frame)
    ImageView ivLoadFirstFrame;
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Cache directory ending in "/fth/video/"; mVedioFileName is this plus the file name taken
     * from the URL.
     */
    private String savePath;
    private String mVedioFileName;
    private boolean  fileIsExists;
    /**
     * Content length found by the cached-file check on a worker thread, then read on that same
     * thread.
     */
    private long total;
    private String dynamicVideoAddress;
    private BaseDialog baseDialog;
    private CustomDialog mLoadingDialog;
    /**
     * Last percentage computed by a download loop; the handler gets its own copy in each message.
     */
    private int progress;
    public VideoPlayActivity() {
        // Built when the activity is constructed, before any lifecycle method runs.
        savePath= Environment.getExternalStorageDirectory()+ "/fth/video/" ;
    }
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        mLoadingDialog = new CustomDialog(this,R.style.CustomDialog,true);
        // Back while the loading dialog has focus closes the whole screen. Returning false lets
        // the dialog handle the key too.
        mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    finish();
                }
                return false;
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSavePicDialog();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void initData() {
        if(getIntent()!=null){
            try {
                dynamicVideoAddress = getIntent().getStringExtra("dynmaic_video_address");
                // With no address nothing is downloaded or played. The catch below covers errors
                // while working out the file name.
                if(dynamicVideoAddress!=null){
                    mVedioFileName =savePath+ComonUtils.getFileName(dynamicVideoAddress);
                    fileIsExists=ComonUtils.fileIsExists(mVedioFileName);
                    // fileIsExists must be set before this, because readOrWriteFile chooses its
                    // branch from it.
                    admissPersion();
                }
            }catch (Exception e){
                ToastUtils.show("播放失败");
                finish();
                e.printStackTrace();
            }
        }
    }

    private void admissPersion() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 9 links the reply to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_READ_VEDIO);
        }else {
            readOrWriteFile();
        }
    }

    private void readOrWriteFile() {
        try {
            // With a cached file, the server is queried first so a partial or outdated file can be
            // detected and replaced. Without one, the preview and dialog are shown and a fresh
            // download starts.
            if (fileIsExists){
                try {
                    // Network and file work run on a new thread. UI changes go through
                    // runOnUiThread or the handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(mVedioFileName);
                            HttpEntity entity = null;
                            try {
                                entity = ComonUtils.send(0, dynamicVideoAddress, null);
                                // If the request fails, the cached file is played as it is.
                                total = entity.getContentLength();
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        autoPlayVideo(mVedioFileName);
                                    }
                                });
                                return;
                            }

                            // If the sizes match, progress 100 goes straight to the handler, which
                            // plays the cached file without showing the loading dialog. Otherwise
                            // the file is downloaded again from the entity already fetched.
                            if (file.length()==total){
                                sendProgress(100);
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivLoadFirstFrame.setVisibility(View.VISIBLE);
                                        // The preview image uses the vedio_loading mipmap both
                                        // while loading and on error.
                                        Glide.with(VideoPlayActivity.this).load(dynamicVideoAddress+"?vframe/png/offset/1").apply(new RequestOptions().placeholder(R.mipmap.vedio_loading).error(R.mipmap.vedio_loading)).into(ivLoadFirstFrame);
                                        showLoadingDialog();
                                    }
                                });
                                try {
                                    file = new File(savePath);
                                    if (!file.exists()) {
                                        // mkdir creates only the last level; the video file's
                                        // parent is checked again and made with mkdirs further
                                        // down.
                                        file.mkdir();
                                    }
                                    String videoPath = mVedioFileName;
                                    File videoFile = new File(videoPath);
                                    InputStream is = entity.getContent();
                                    byte[] buf = new byte[1024*100];
                                    int len = 0;
                                    long currentLength = 0;
                                    if (!videoFile.getParentFile().exists()) {
                                        videoFile.getParentFile().mkdirs();
                                    }
                                    // Opening the stream truncates the existing cache file, so the
                                    // old copy is overwritten rather than appended to.
                                    FileOutputStream fos = new FileOutputStream(videoFile);
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                        currentLength += len;
                                        // Example: 512000 of 1024000 bytes gives 0.5, floored to
                                        // 50%. Progress reaches 100 only when every byte has
                                        // arrived; with no content length (0 or less) it stays 0
                                        // and 100 is sent after the loop.
                                        double v = 1.0 * currentLength / total;
                                        double floor = Math.floor(v * 100);
                                        progress = total > 0 ? (int) floor : 0;
                                        sendProgress(progress);
                                    }
                                    fos.flush();
                                    fos.close();
                                    if (total <= 0) {
                                        sendProgress(100);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    // On failure the dialog is hidden and a toast is shown.
                                    // Nothing is played.
                                    onDownloadFailed();
                                }
                            }
                        }
                    }).start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                ivLoadFirstFrame.setVisibility(View.VISIBLE);
                Glide.with(this).load(dynamicVideoAddress+"?vframe/png/offset/1").apply(new RequestOptions().placeholder(R.mipmap.vedio_loading).error(R.mipmap.vedio_loading)).into(ivLoadFirstFrame);
                showLoadingDialog();
                load();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void load() {
        // Each call starts a new thread running the shared downloadRunnable.
        new Thread(downloadRunnable).start();

    }
    private final int MY_PERMISSIONS_READ_VEDIO=9;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_READ_VEDIO: {
                // If the first permission, write, is granted, the normal cache path runs.
                // Otherwise the dialog is reset and the video streams from its URL with no cache
                // file.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readOrWriteFile();
                }else {
                    ToastUtils.show("请打开存储权限，确保APP正常运行！");
                    diamissLoadingDialog();
                    autoPlayVideo(dynamicVideoAddress);
                }
                break;
            }
        }

    }

    private void autoPlayVideo(String vedioPath) {
        // The second argument is the GSY player's cache flag, and the title is empty. The
        // fullscreen, back and title views are hidden before playback starts.
        vpVideo.setUp(vedioPath,true,"");
        vpVideo.getFullscreenButton().setVisibility(View.GONE);
        vpVideo.getBackButton().setVisibility(View.GONE);
        vpVideo.getTitleTextView().setVisibility(View.GONE);
        vpVideo.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GSY player so playback does not outlive the screen.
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
    private void showLoadingDialog(){
        rlDialog.setVisibility(View.VISIBLE);
    }
    private void diamissLoadingDialog(){
        // Resets the bar and label so a later showLoadingDialog starts from 0%.
        pbLoad.setProgress(0);
        tvLoadProgressBar.setText("0%");
        rlDialog.setVisibility(View.GONE);
    }
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                String videoPath = mVedioFileName;
                File videoFile = new File(videoPath);
                HttpEntity entity = ComonUtils.send(0, dynamicVideoAddress, null);
                // This local total shadows the field, so this path never touches the field.
                // Example: a 2048000-byte body read in 102400-byte buffers reports 5, 10 … 100.
                long  total = entity.getContentLength();
                InputStream is = entity.getContent();
                byte[] buf = new byte[1024*100];
                int len = 0;
                long currentLength = 0;
                if (!videoFile.getParentFile().exists()) {
                    videoFile.getParentFile().mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(videoFile);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    currentLength += len;
                    double v = 1.0 * currentLength / total;
                    double floor = Math.floor(v * 100);
                    progress = total > 0 ? (int) floor : 0;
                    sendProgress(progress);
                }
                fos.flush();
                fos.close();
                if (total <= 0) {
                    sendProgress(100);
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any failure, including a missing entity or a storage error, ends with the
                // failure toast and no playback.
                onDownloadFailed();
            }
        }
    };

    /** Posts the download progress (0 to 100) to the handler, which starts playback at 100. */
    private void sendProgress(int progress) {
        // what = 1 is the only case the handler acts on. The percentage travels in the bundle
        // under "progress".
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("progress", progress);
        msg.setData(bundle);
        // Called from worker threads. The handler was created when the activity was constructed,
        // on the main thread, so handleMessage runs there and may touch views.
        handler.sendMessage(msg);
    }

    private void onDownloadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                diamissLoadingDialog();
                ToastUtils.show("播放失败");
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    try {
                        int mProgress = msg.getData().getInt("progress");
                        pbLoad.setProgress(mProgress);
                        tvLoadProgressBar.setText(mProgress+"%");
                        // Only an exact 100 triggers playback. The download loops reach it only
                        // when every expected byte has arrived, or after the loop when the length
                        // is unknown.
                        if(mProgress==100){
                            ivLoadFirstFrame.setVisibility(View.GONE);
                            diamissLoadingDialog();
                            autoPlayVideo(mVedioFileName);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 展示保存视频的底部对话框
     */
    private void showSavePicDialog() {
        // Bottom-anchored, full-width sheet. Both of its buttons route to this activity's onClick.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim).setContentView(R.layout.neigbour_circle_dialog_save_video_).fullWidth().formBotton(true).show();
        baseDialog.setOnClickListener(R.id.btn_save_video,this);
        baseDialog.setOnClickListener(R.id.btn_cancel,this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                baseDialog.dismiss();
                break;
            case R.id.btn_save_video:
                baseDialog.dismiss();
                saveVideo();
                break;
        }
    }

    /**
     * 保存视频
     */
    private void saveVideo() {
        HttpLogger.i("视频URI："+dynamicVideoAddress);
        try {
            // The target name is element [1] of splitFileName on the URL. If that file already
            // exists under DownloadVideoturesUtil.savePath, only a toast is shown.
            File file = new File(DownloadVideoturesUtil.savePath + "/" + DownloadVideoturesUtil.splitFileName(dynamicVideoAddress)[1]);
            if (!file.exists()) {
                DownloadVideoturesUtil downloadVideoturesUtil = new DownloadVideoturesUtil();
                // Start and progress callbacks are only logged. The user sees a result only when
                // finishDownload shows its toast through ThreadUtils.
                downloadVideoturesUtil.download(dynamicVideoAddress, DownloadVideoturesUtil.splitFileName(dynamicVideoAddress)[1], new DownloadVideoturesUtil.DownloadI() {

                    @Override
                    public void startDownload(long mVideoTotal) {
                        LogUtils.i("开始下载：总数=" + mVideoTotal);
                    }

                    @Override
                    public void scheduleMonitoring(final double mVideoProgress) {
                        LogUtils.i("进度条：" + mVideoProgress);
                    }

                    @Override
                    public void finishDownload() {
                        LogUtils.i("结束下载");
                        ThreadUtils.setToast(VideoPlayActivity.this, "视频保存成功");
                    }
                });
            } else {
                ToastUtils.show("视频已保存！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show( "视频保存失败！");
        }

    }

}
