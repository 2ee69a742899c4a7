/*
 * Offers photo, video, album, text-only and cancel. Photos and album picks go through
 * PictureSelector, and video goes through TakeVideoActivity.startRecord, whose URI is kept in
 * mVideoUri until the result arrives. onActivityResult turns each result into a flag and a Bundle,
 * then either opens PublishDynamicActivity or returns the Bundle to the caller, depending on
 * enter_flag, and finishes. Cancelled or empty results return early and leave this screen open.
 */
package com.s296267833.ybs.activity.neighborCircle.publishCircle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.im.TakeVideoActivity;
import com.s296267833.ybs.activity.neighborCircle.PublishDynamicActivity;
import com.s296267833.ybs.base.BaseActivity;

import java.util.ArrayList;

/**
 * 发动态前拍照、录像或从相册选择。extra "enter_flag"：
 * 1 从邻居圈发布按钮进入，选好后打开 PublishDynamicActivity（flag 2 imgUrl / 1 videoUrl / 3 imgs_Url，只发文字时不带 flag）；
 * 2 发布页已有图片（只能再加图片）、3 发布页拍摄，选好后返回结果码 200（imgUrl）/ 300（videoUrl）/ 203（imgs_Url），
 * 数据放在 extra "bundle" 里。
 */
public class TakePhotoOrVideoActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_ALBUM = 3;

    private int mEnterFlag;
    private Uri mVideoUri;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_take_photo_or_video);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_take_video).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_text_only).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra counts as 1, the publish-button mode.
        mEnterFlag = getIntent().getIntExtra("enter_flag", 1);
        findViewById(R.id.tv_take_video).setVisibility(mEnterFlag == 2 ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_text_only).setVisibility(mEnterFlag == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_photo:
                PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(REQUEST_PHOTO);
                break;
            case R.id.tv_take_video:
                mVideoUri = TakeVideoActivity.startRecord(this, REQUEST_VIDEO);
                break;
            case R.id.tv_album:
                // Mode 2 limits the gallery to images; otherwise images and videos may be mixed,
                // up to 9 items.
                PictureSelector.create(this)
                        .openGallery(mEnterFlag == 2 ? PictureMimeType.ofImage() : PictureMimeType.ofAll())
                        .maxSelectNum(9)
                        .forResult(REQUEST_ALBUM);
                break;
            case R.id.tv_text_only:
                // Text only sends an empty Bundle, with no flag key.
                startActivity(PublishDynamicActivity.class, new Bundle());
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = new Bundle();
        int flag;
        // Video is checked before resultCode because recordedPath itself deletes the media entry
        // on a cancel or failure. A null path leaves this screen open.
        if (requestCode == REQUEST_VIDEO) {
            String path = TakeVideoActivity.recordedPath(this, mVideoUri, resultCode);
            if (path == null) {
                return;
            }
            flag = 1;
            bundle.putString("videoUrl", path);
        } else if (resultCode == RESULT_OK) {
            ArrayList<String> paths = new ArrayList<>();
            // Each LocalMedia adds its path in selection order. If nothing is selected, the method
            // returns without closing.
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                paths.add(media.getPath());
            }
            if (paths.isEmpty()) {
                return;
            }
            // A camera shot keeps only the first path, while album picks keep the whole list. For
            // example, three images become imgs_Url with flag 3.
            if (requestCode == REQUEST_PHOTO) {
                flag = 2;
                bundle.putString("imgUrl", paths.get(0));
            } else {
                flag = 3;
                bundle.putStringArrayList("imgs_Url", paths);
            }
        } else {
            return;
        }
        if (mEnterFlag == 1) {
            bundle.putInt("flag", flag);
            startActivity(PublishDynamicActivity.class, bundle);
        } else {
            Intent intent = new Intent();
            intent.putExtra("bundle", bundle);
            // Maps flag to the result codes in the class comment: video 1 gives 300, photo 2 gives
            // 200 and album 3 gives 203, with the Bundle under "bundle".
            setResult(flag == 1 ? 300 : flag == 2 ? 200 : 203, intent);
        }
        finish();
    }
}
