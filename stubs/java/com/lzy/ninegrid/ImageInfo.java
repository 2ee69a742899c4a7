// Stand-in for NineGridView (com.lzy.ninegrid), which no registry serves.
package com.lzy.ninegrid;

import java.io.Serializable;

/** One picture of a grid: the small and the big image URL. */
public class ImageInfo implements Serializable {
    /**
     * Only the two URLs; the library's ImageInfo also holds the view's position and size.
     */
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
