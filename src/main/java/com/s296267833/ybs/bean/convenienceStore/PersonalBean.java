/*
 * Read-only tag pair filled by Gson; a missing id reads as 0 and a missing tname as null.
 */
package com.s296267833.ybs.bean.convenienceStore;

/**
 * 便利店的个性标签（Gson）：标签 id 和名称
 */
public class PersonalBean {
    private int id;
    private String tname;

    public int getId() {
        return id;
    }

    public String getTname() {
        return tname;
    }
}
