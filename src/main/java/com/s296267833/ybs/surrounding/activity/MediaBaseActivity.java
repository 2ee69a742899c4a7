/*
 * Gives subclasses a ready screen: setGridContentView sets the layout, makes the back button
 * finish the activity and returns the three-column list for the subclass to fill. The
 * MultimediaContract.View callbacks do nothing by default apart from the loading dialog, so a
 * subclass overrides only the one its presenter answers. lookBigPic hands a picture list to
 * LookBigPicActivity.
 */
package com.s296267833.ybs.surrounding.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.LookBigPicActivity;
import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.event.business.VideoInfo;
import com.s296267833.ybs.surrounding.view.MultimediaContract;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.List;

/**
 * 商户媒体页（视频、相册、营业资质）的基类：MultimediaContract.View 回调的默认实现（加载框，其余为空），
 * 以及带标题栏的三列列表布局和大图浏览。
 */
public class MediaBaseActivity extends AppCompatActivity implements MultimediaContract.View {

    private LoadingDialog mLoadingDialog;

    /** 设置标题栏加三列列表的布局，返回列表 */
    protected RecyclerView setGridContentView(String title) {
        // Replaces the whole content view, so a subclass must call this before its own
        // findViewById calls.
        setContentView(R.layout.activity_business_media);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvMedia = findViewById(R.id.rv_media);
        rvMedia.setLayoutManager(new GridLayoutManager(this, 3));
        return rvMedia;
    }

    /** 大图浏览这些图片（可保存） */
    protected void lookBigPic(List<String> pics) {
        Intent intent = new Intent(this, LookBigPicActivity.class);
        // The URLs travel as one comma-joined string; an empty list sends an empty string.
        intent.putExtra("look_img_big", TextUtils.join(",", pics));
        intent.putExtra("img_big_pic_save", true);
        startActivity(intent);
    }

    @Override
    public void showDialog() {
        // Created on first use and reused, so repeated showDialog calls show the same dialog
        // instead of stacking new ones.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.showLoading();
    }

    @Override
    public void concealDialog() {
        // Before any showDialog call there is no dialog, and this does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoading();
        }
    }

    /**
     * Empty defaults; each subclass overrides the callback its own request produces.
     */
    @Override
    public void getIdStore(StoreInfo storeInfo) {
    }

    @Override
    public void selectelectronics(int storeId) {
    }

    @Override
    public void getVideo(int state, List<VideoInfo> videoInfos) {
    }
}
