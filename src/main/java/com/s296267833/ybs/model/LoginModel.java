/*
 * Turns a named login or account action into a GET address under UrlConfig, sends it with
 * HttpUtil, and passes the outcome unchanged to the caller's callback. The first sendRequest picks
 * the address by used, reading only the phone, password, code or user id values that action needs.
 * The second sendRequest takes a ready address, and sendPostRequest posts a map. Password values
 * go through encode or Uri.encode before they are joined into the address.
 */
package com.s296267833.ybs.model;

import android.net.Uri;

import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/***************
 *
 * 登录模块Model层
 *
 ***************/

public class LoginModel {

    public static String url = "";

    /**
     * Encodes a query value as UTF-8 form data, so "a b&c" becomes "a+b%26c". Null stays null, and
     * the later concatenation writes it as the text null. If the encoding is refused, the raw
     * value is returned.
     */
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static void sendRequest(final String used, final String mUserPhone, final String mUserPsd, final String mUserNewPsd
            , final String mCheckCode, final String mUserId, final HttpUtil.HttpRequestCallback callback) {

        //传入不同的参数，异步获取数据
        switch (used){
            //验证手机登录和密码登录
            case "login":
                url = UrlConfig.userLogin + "1/" + mUserPhone + "?password=" + encode(mUserPsd);
                break;
            //注册
            case "register":
                // The password is a path segment here, so Uri.encode is used instead; it writes a
                // space as %20 rather than +.
                url = UrlConfig.userRegiet + "1/" + mUserPhone + "/" + Uri.encode(mUserPsd) + "/" + mCheckCode;
                break;
            //判断手机号码是否已经存在
            case "checkPhoneIsExit":
                url = UrlConfig.checkPhoneIsExit + "1/" + mUserPhone ;
                break;
            //获取验证码
            case "getCheckCode":
                url = UrlConfig.getCheckCode + "1/" + mUserPhone;
                break;
            //验证码登录（验证码已经验证完毕）
            case "loginByCheckCode":
                url = UrlConfig.userLoginByCheckCode + "1/" + mUserPhone + "/" + mCheckCode;
                break;

            //修改用户登录密码
            case "resetPsd":
                // The three reset cases share the resetPsd path and differ only in the segment
                // denglu, zhifu or phone. The new value always goes in the newPwd query value.
                url = UrlConfig.resetPsd + "1/" + "denglu" + "/" + mUserId + "?newPwd=" + encode(mUserNewPsd);
                break;

            //修改用户支付密码
            case "resetPayPsd":
                url = UrlConfig.resetPsd + "1/" + "zhifu" + "/" + mUserId + "?newPwd=" + encode(mUserNewPsd);
                break;
            //修改用户手机号
            case "resetPhone":
                url = UrlConfig.resetPsd + "1/" + "phone" + "/" + mUserId + "?newPwd=" + encode(mUserNewPsd);
                break;
            default:
                break;
        }
        //异步获取数据并回调
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                callback.onError(data);
            }
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }


    public static void sendRequest(String url,final HttpUtil.HttpRequestCallback callback){
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                callback.onError(data);
            }
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });

    }


    /**
     * Forwards the outcome the same way as the GET variant, but hands the map to
     * HttpUtil.sendPostHttp together with the address.
     */
    public static void sendPostRequest(String url,Map<String,String> map,final HttpUtil.HttpRequestCallback callback){
        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                callback.onError(data);
            }

            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }
}
