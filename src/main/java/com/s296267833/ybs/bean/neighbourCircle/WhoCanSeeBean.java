package com.s296267833.ybs.bean.neighbourCircle;

/**
 * “谁可以看”里的一个选项
 */
public class WhoCanSeeBean {
    private String title;

    public WhoCanSeeBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
