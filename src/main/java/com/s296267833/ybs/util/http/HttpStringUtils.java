/*
 * Joins a request address and a parameter buffer into one URL for logging.
 */
package com.s296267833.ybs.util.http;

/**
 * @describe : 拼接请求地址与参数（用于日志）
 */
public class HttpStringUtils {

    /**
     * @param uri 请求地址
     * @param sb  "key=value&" 形式的参数
     * @return 拼好的地址；uri 为空时返回 null
     */
    public static String UriAndParameterDispose(String uri, StringBuffer sb) {
        if (uri == null) {
            return null;
        }
        String parameter = sb == null ? "" : sb.toString();
        // Only one trailing "&" is removed, matching the "key=value&" form in which parameters are
        // built.
        if (parameter.endsWith("&")) {
            parameter = parameter.substring(0, parameter.length() - 1);
        }
        if (parameter.isEmpty()) {
            return uri;
        }
        return uri + (uri.contains("?") ? "&" : "?") + parameter;
    }
}
