package com.s296267833.ybs.surrounding.callback;

public interface ISearchCallback {
    /**
     * Along with the response, success reports an int status chosen by the caller.
     */
    void success(int status,String response);

    void fail(String msg);
}
