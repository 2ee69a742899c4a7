package com.s296267833.ybs.bean.v300;

/**
 * 会员卡的一个分类标签（Gson）
 */
public class VipTabBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
