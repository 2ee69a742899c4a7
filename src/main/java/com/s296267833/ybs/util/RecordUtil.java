/*
 * Records voice messages to an AAC file and plays voice clips back, keeping one recorder and one
 * player per instance. setFileName must be called before startRecording or cancelRecording,
 * because getFile builds the path from mFileName. startRecording and stopRecording are a pair:
 * stop only acts while a recorder exists and returns the whole seconds that passed since start.
 * Playback always releases the previous player first, so starting a new clip cuts off the one
 * before it.
 */
package com.s296267833.ybs.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息的录音和播放。录音文件：外部存储 /fth/voices/{fileName}.aac。
 */
public class RecordUtil {

    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private String mFileName;
    private long mStartTime;
    /**
     * Set only after the recorder has started and cleared by stopRecording, so a failed start
     * leaves it false.
     */
    private boolean mRecoding;
    private boolean mPlayState;

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    private File getFile() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fth/voices/" + mFileName + ".aac");
    }

    public void startRecording() {
        File file = getFile();
        // Creates the voices folder first, since the recorder writes to this path and does not
        // create missing directories.
        file.getParentFile().mkdirs();
        mRecorder = new MediaRecorder();
        // MediaRecorder requires this order: audio source, then output format, then encoder and
        // output file, then prepare and start.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            mRecoding = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
        }
    }

    public MediaRecorder getmRecorder() {
        return mRecorder;
    }

    public boolean isRecoding() {
        return mRecoding;
    }

    /** 停止录音，返回录音时长（秒）；没在录音时返回 0 */
    public long stopRecording() {
        if (mRecorder == null) {
            return 0;
        }
        // Measured before stop and truncated by integer division, so 1999 ms gives 1 second.
        long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时 stop 会失败
            seconds = 0;
        }
        // Release runs even when stop failed, so the microphone is always freed and the instance
        // can record again.
        mRecorder.release();
        mRecorder = null;
        mRecoding = false;
        return seconds;
    }

    /** 停止录音并删除录音文件 */
    public void cancelRecording() {
        // The recorder is stopped and released before the file is deleted, so no open writer still
        // holds the file.
        stopRecording();
        if (mFileName != null) {
            getFile().delete();
        }
    }

    /** 播放语音（本地路径或网络地址），播完回调 listener */
    public void startPlaying(String url, MediaPlayer.OnCompletionListener listener) {
        // Frees any earlier player first, so only one clip plays at a time.
        stopPlaying();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(listener);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mPlayer.setDataSource(url);
            // Preparing is asynchronous, and playback starts in the onPrepared callback, so
            // mPlayState is already true before any sound plays.
            mPlayer.prepareAsync();
            mPlayState = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A bad source releases the player at once and clears the play state, and the
            // completion listener is not called.
            playingFinish();
        }
    }

    public boolean isPlayState() {
        return mPlayState;
    }

    /** 停止播放（release 在任何状态下都可调用） */
    public void stopPlaying() {
        playingFinish();
    }

    /** 播放结束后调用，释放播放器 */
    public void playingFinish() {
        // Safe to call repeatedly: the null check makes a second call do nothing beyond clearing
        // the flag.
        mPlayState = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
