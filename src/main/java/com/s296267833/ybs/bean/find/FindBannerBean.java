/*
 * Gson-filled banner list read from retvalue. Each entry pairs an image url with the link it
 * opens, and the list is null when the key is absent.
 */
package com.s296267833.ybs.bean.find;

import java.util.List;

/**
 * 发现页轮播图（Gson）：每张图的地址和点开的链接
 */
public class FindBannerBean {
    private List<RetvalueBean> retvalue;

    public List<RetvalueBean> getRetvalue() {
        return retvalue;
    }

    public static class RetvalueBean {
        private String url;
        private String link;

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }
    }
}
