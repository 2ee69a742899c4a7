/*
 * Requests the store by the id from the intent, turns each returned video into a
 * BusinessImageAndVideoBean built from its address and message, and shows them in the grid.
 * Tapping an item opens WatchTheVideoActivity with the whole video list, the tapped position and
 * the store id.
 */
package com.s296267833.ybs.surrounding.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.MediaBaseActivity;
import com.s296267833.ybs.surrounding.adapter.detail.BusinessInfoImageAdapter;
import com.s296267833.ybs.surrounding.bean.detail.BusinessImageAndVideoBean;
import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.presenter.MultimediaPresenter;

import java.util.ArrayList;

/**
 * 商家视频：店铺（extra "mStoreId"）的全部视频，点开在 WatchTheVideoActivity 里播放。
 */
public class BusinessVideoActivity extends MediaBaseActivity {

    private RecyclerView mRvMedia;
    /**
     * Kept in a field because the click handler forwards it to the player screen; it is -1 when
     * the extra is absent.
     */
    private int mStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRvMedia = setGridContentView("商家视频");
        mStoreId = getIntent().getIntExtra("mStoreId", -1);
        new MultimediaPresenter(this, this).getIdStore(mStoreId);
    }

    @Override
    public void getIdStore(StoreInfo storeInfo) {
        // No store or no video list leaves the grid empty.
        if (storeInfo == null || storeInfo.getVideos() == null) {
            return;
        }
        // Declared as ArrayList so it can go through putExtra as a Serializable.
        final ArrayList<BusinessImageAndVideoBean> videos = new ArrayList<>();
        for (StoreInfo.VideosBean video : storeInfo.getVideos()) {
            // Built in the store's video order, so an adapter position equals the index sent as
            // video_subscript.
            videos.add(new BusinessImageAndVideoBean(null, video.getAddress(), video.getMsg()));
        }
        BusinessInfoImageAdapter adapter = new BusinessInfoImageAdapter(1, this, videos, R.layout.item_business_info_video);
        adapter.setOnItemClickListener(new BusinessInfoImageAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                Intent intent = new Intent(BusinessVideoActivity.this, WatchTheVideoActivity.class);
                intent.putExtra("watchthevideoactivity_videos", videos);
                intent.putExtra("video_subscript", position);
                intent.putExtra("mStoreId", mStoreId);
                startActivity(intent);
            }
        });
        mRvMedia.setAdapter(adapter);
    }
}
