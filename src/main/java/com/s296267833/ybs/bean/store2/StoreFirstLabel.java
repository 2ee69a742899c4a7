package com.s296267833.ybs.bean.store2;

/**
 * 便利店的一级分类
 */
public class StoreFirstLabel {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
