/*
 * Callback a chat screen registers to receive each incoming websocket text message.
 */
package com.s296267833.ybs.service;

public interface ISingleChatServiceActivityConn {
    void sendMsg(String msg);
}
