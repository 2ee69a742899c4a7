package com.melbenia.utils.soket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * SocketThread 的回调
 */
public interface Socketread {

    /** 连接成功时得到 socket；连接失败时为 null */
    void getsckeck(Socket socket);

    /** 连接后可写的输出流 */
    void isconnect(DataOutputStream dos);

    /** 读取输入流（在 socket 线程上运行） */
    void readsckock(DataInputStream dis);
}
