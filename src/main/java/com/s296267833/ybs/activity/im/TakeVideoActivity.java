/*
 * Has no screen of its own. initData fires the system camera, and onActivityResult turns the
 * result into a file path, opens PreviewVideoActivity with it and finishes either way. The media
 * store URI is saved with the instance state, so a recreated activity still knows where the video
 * was written. startRecord and recordedPath are static so other screens can reuse the same
 * record-then-resolve pair.
 */
package com.s296267833.ybs.activity.im;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.ToastUtils;

/**
 * 录制短视频：用系统相机录像，录好后交给 PreviewVideoActivity 预览和发送。
 * extra "txt" 为预览页按钮的文字，"flag" 为聊天类型（singleChat / group_chat），原样交给预览页。
 */
public class TakeVideoActivity extends BaseActivity {

    private static final int REQUEST_RECORD = 1;
    private Uri mVideoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the restored URI is already in place before the base class
        // runs.
        if (savedInstanceState != null) {
            mVideoUri = savedInstanceState.getParcelable("video_uri");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("video_uri", mVideoUri);
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
        // A URI here means a recording was started before the activity was recreated. Starting
        // again would insert a second media entry.
        if (mVideoUri != null) {
            return;
        }
        mVideoUri = startRecord(this, REQUEST_RECORD);
        if (mVideoUri == null) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked because this activity starts only one request. A cancelled or
        // failed recording yields null, and the activity simply closes.
        String path = recordedPath(this, mVideoUri, resultCode);
        if (path != null) {
            Intent intent = new Intent(this, PreviewVideoActivity.class);
            intent.putExtra(PreviewVideoActivity.KEY_VIDEO_URL, path);
            intent.putExtra(PreviewVideoActivity.KEY_VIDEO_BUTTON, getIntent().getStringExtra("txt"));
            intent.putExtra(PreviewVideoActivity.KEY_SINGLE_OR_GROUP_CHAT_FLAG, getIntent().getStringExtra("flag"));
            startActivity(intent);
        }
        finish();
    }

    /**
     * 用系统相机录像，视频写入媒体库里新建的条目；返回该条目，没有相机应用时返回 null。
     */
    public static Uri startRecord(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.show("没有可用的相机");
            return null;
        }
        // The empty entry reserves a location that the camera writes into through EXTRA_OUTPUT.
        // The caller must keep the returned URI to resolve or delete it later.
        Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        activity.startActivityForResult(intent.putExtra(MediaStore.EXTRA_OUTPUT, uri), requestCode);
        return uri;
    }

    /**
     * 录好的视频文件路径；没录成（取消或失败）时删掉 startRecord 建的条目并返回 null。
     */
    public static String recordedPath(Context context, Uri uri, int resultCode) {
        String path = null;
        // Only a RESULT_OK with a URI is queried, and only for the DATA column that holds the file
        // path. An empty cursor also leaves path null.
        Cursor c = resultCode == RESULT_OK && uri != null
                ? context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null) : null;
        if (c != null) {
            path = c.moveToFirst() ? c.getString(0) : null;
            c.close();
        }
        // Any null path, whether from a cancel, a failure or an unreadable row, removes the entry
        // startRecord inserted so no empty video stays in the media store.
        if (path == null && uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
        return path;
    }
}
