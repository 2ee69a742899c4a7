/*
 * Plain holder for one second-level goods category: an int id, a display name, and a selection
 * flag that starts false and changes only through setSelect.
 */
package com.s296267833.ybs.activity.shop;

/**
 * 商品的二级分类，select 为当前选中
 */
public class TwoClassificationBean {
    private int id;
    private String name;
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
