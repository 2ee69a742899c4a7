package com.s296267833.ybs.base;

/**
 * MVP 的 P 层基类，持有 V 层；页面销毁时 detach，之后 getView() 为 null。
 */
public class BasePresent<V> {

    protected V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
