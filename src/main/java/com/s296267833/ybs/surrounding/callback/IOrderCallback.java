package com.s296267833.ybs.surrounding.callback;

/**
 * The success tag is a string whose meaning is fixed by each caller.
 */
public interface IOrderCallback {
    void success(String tag);

    void fail(String msg);
}
