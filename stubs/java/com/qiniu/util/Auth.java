/*
 * Stand-in for Qiniu's Java SDK (com.qiniu.util.Auth): the cloud service can't be had here, so the
 * token only names the keys and bucket for the backend replacement, which does not check it.
 */
package com.qiniu.util;

public class Auth {
    private final String accessKey;

    private Auth(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * Ignores secretKey, which Qiniu's Auth signs each token with.
     */
    public static Auth create(String accessKey, String secretKey) {
        return new Auth(accessKey);
    }

    public String uploadToken(String bucket) {
        return accessKey + ":" + bucket;
    }
}
