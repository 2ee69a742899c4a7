/* Stand-in for Qiniu's Android SDK (com.qiniu.android.http.ResponseInfo): how an upload ended. */
package com.qiniu.android.http;

import java.net.HttpURLConnection;

public class ResponseInfo {
    /** HTTP status, or -1 when the request never got an answer, -2 when it was cancelled */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == HttpURLConnection.HTTP_OK && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
