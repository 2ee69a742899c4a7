/*
 * Two-way result callback: success passes a result string, failure an error string.
 */
package com.s296267833.ybs.view;

public interface ICallback {
    void doSuccess(String result);
    void doError(String err);
}
