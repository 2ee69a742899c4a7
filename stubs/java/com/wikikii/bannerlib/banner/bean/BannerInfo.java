// Stand-in for bannerlib (com.wikikii.bannerlib), which no registry serves.
package com.wikikii.bannerlib.banner.bean;

/** One banner page: its image (what the image loader is given) and title. */
public class BannerInfo {
    public final Object url;
    public final String title;

    public BannerInfo(Object url, String title) {
        this.url = url;
        this.title = title;
    }
}
