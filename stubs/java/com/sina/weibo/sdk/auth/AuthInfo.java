/* Stand-in for the old Weibo SDK (com.sina.weibo.sdk.auth.AuthInfo): the app only declares a field of this type. */
package com.sina.weibo.sdk.auth;

public class AuthInfo {
}
