/*
 * Lists the three states WsManager reports for its socket: open, closed or failed, and connecting.
 */
package com.s296267833.ybs.util;

/**
 * WebSocket 连接状态。
 */
public enum WsStatus {
    CONNECT_SUCCESS,
    CONNECT_FAIL,
    CONNECTING
}
