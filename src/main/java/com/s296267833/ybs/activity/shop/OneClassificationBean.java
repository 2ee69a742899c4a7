/*
 * Gson target for one top-level category: an id and a name, read-only after parsing.
 */
package com.s296267833.ybs.activity.shop;

/**
 * 商品的一级分类（Gson）
 */
public class OneClassificationBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
