/*
 * Builds the album grid, asks MultimediaPresenter for the store whose id came with the intent, and
 * fills the grid when the presenter calls getIdStore back. A tap on any photo opens the whole list
 * in the viewer; the tapped position is not passed along.
 */
package com.s296267833.ybs.surrounding.activity.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.MediaBaseActivity;
import com.s296267833.ybs.surrounding.adapter.StoreInfoSinglePicRvAdapter;
import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.presenter.MultimediaPresenter;

import java.util.List;

/**
 * 商家相册：店铺（extra "mStoreId"）的全部照片，点开大图浏览。
 */
public class BusinessImageActivity extends MediaBaseActivity {

    private RecyclerView mRvMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRvMedia = setGridContentView("商家相册");
        // Without the extra, -1 is sent as the store id; the presenter is not kept in a field.
        new MultimediaPresenter(this, this).getIdStore(getIntent().getIntExtra("mStoreId", -1));
    }

    @Override
    public void getIdStore(StoreInfo storeInfo) {
        // A missing store or photo list leaves the grid empty with no message.
        if (storeInfo == null || storeInfo.getPhotos() == null) {
            return;
        }
        // Final so the click listener can capture the same list the grid shows.
        final List<String> photos = storeInfo.getPhotos();
        StoreInfoSinglePicRvAdapter adapter = new StoreInfoSinglePicRvAdapter(R.layout.item_business_info_video, photos);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lookBigPic(photos);
            }
        });
        mRvMedia.setAdapter(adapter);
    }
}
