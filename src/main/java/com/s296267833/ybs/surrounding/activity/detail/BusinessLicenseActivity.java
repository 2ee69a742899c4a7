/*
 * Fills the qualifications grid straight from the StoreInfo passed in the intent, with no request:
 * licence pictures first, then certificate pictures when present. The same combined list feeds
 * both the grid and the picture viewer.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 营业资质：extra "storeInfo" 里的营业执照和资质证书图片，点开大图浏览。
 */
public class BusinessLicenseActivity extends MediaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rvMedia = setGridContentView("营业资质");
        // Requires the extra and a non-null licence list; if either is missing, the next line
        // throws NullPointerException.
        StoreInfo storeInfo = (StoreInfo) getIntent().getSerializableExtra("storeInfo");
        // A new list, so adding certificates leaves the StoreInfo's own licence list unchanged.
        final List<String> pics = new ArrayList<>(storeInfo.getBusiness_license());
        if (storeInfo.getCertificate_img() != null) {
            pics.addAll(storeInfo.getCertificate_img());
        }
        StoreInfoSinglePicRvAdapter adapter = new StoreInfoSinglePicRvAdapter(R.layout.item_business_info_video, pics);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the full list whichever picture was tapped.
                lookBigPic(pics);
            }
        });
        rvMedia.setAdapter(adapter);
    }
}
