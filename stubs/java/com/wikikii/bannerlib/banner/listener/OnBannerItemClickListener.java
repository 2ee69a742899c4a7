// Stand-in for bannerlib (com.wikikii.bannerlib), which no registry serves.
package com.wikikii.bannerlib.banner.listener;

import com.wikikii.bannerlib.banner.bean.BannerInfo;

import java.util.ArrayList;

public interface OnBannerItemClickListener {
    void onBannerClick(int index, ArrayList<BannerInfo> banner);
}
