package com.s296267833.ybs.surrounding.callback;

/**
 * success receives the response text.
 */
public interface IOrderCallback {
    void success(String response);

    void fail(String msg);
}
