/*
 * Background thread that opens a TCP connection and hands each stage to a Socketread callback on
 * this thread: the connected socket, then the output stream, then the input stream to read from.
 * Any exception during connecting or reading passes null to getsckeck instead. The static
 * ondestroy only removes the stored runnable from the stored handler when both are set.
 */
package com.melbenia.utils.soket;

import android.os.Handler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketThread extends Thread {
    private String ip;
    private int port;
    private Socket socket;
    private Socketread socketread;
    private static Handler handler;
    private static Runnable runnable;

    /**
     * @param ip         ip地址
     * @param port       端口号
     * @param socketread socket回调
     */
    public SocketThread(String ip, int port, Socketread socketread) {
        this.ip = ip;
        this.port = port;
        this.socketread = socketread;
    }

    public void run() {

        super.run();
        try {
            Socket socket = new Socket();
            // SO_REUSEADDR must be set before the socket is bound, and connect binds it
            // implicitly, so this call has to come first.
            socket.setReuseAddress(true);
            SocketAddress remoteAddr = new InetSocketAddress(ip, port);
            // Blocks for at most 5000 ms while connecting, then throws and falls into the catch
            // block.
            socket.connect(remoteAddr, 5000);
            socketread.getsckeck(socket);
            DataInputStream dis = new DataInputStream(socket.getInputStream());
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            socketread.isconnect(dos);

            // Runs on this thread, so the thread stays alive for as long as this call keeps
            // reading.
            socketread.readsckock(dis);
        } catch (Exception e) {
            e.printStackTrace();
            // If the failure happens after connecting, getsckeck has already received the live
            // socket, so the callback sees both the socket and this null.
            socketread.getsckeck(null);
        }
    }

    public static void ondestroy() {

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }

}
