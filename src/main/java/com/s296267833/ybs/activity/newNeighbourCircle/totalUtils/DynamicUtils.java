/*
 * Wraps the dynamic-related server calls behind one callback shape: liking and unliking a dynamic,
 * adding, deleting and liking loadings, deleting and reporting a dynamic, and the black-list call.
 * Each method first checks connectivity; when offline it shows a toast and returns without calling
 * the callback. Otherwise it builds a URL from a base in UrlConfig, the current user id from
 * MyApplication and its arguments, sends the request through HttpUtil and maps the JSON reply. The
 * callback gets dynamicResult(1, payload) when code is "200" and dynamicResult(-1, message)
 * otherwise.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.totalUtils;

import android.content.Context;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class DynamicUtils {
    private CustomDialog loadingDialog;
    /**
     * Sets a like from the current user on a dynamic. On success the callback receives the reply's
     * retvalue object rendered as a JSON string.
     */
    public void setDynamicLike(Context context, String dyanmicId, final DynamicControllerI dynamicControllerI){
        // The offline path ends here with a toast and no callback, so a caller that resets its own
        // state only inside dynamicResult never hears back.
        if(!NetUtils.isConnected(context)){
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
            return;
        }
        // Path order is uid, then dynamic id, then a trailing 1. For uid 7 and id "42" this gives
        // chatIp + like/set_like/7/42/1. The id is concatenated raw, with no URL encoding.
        String setDyanmicLike_url = UrlConfig.chatIp+"like/set_like/"+String.valueOf(MyApplication.getInstanse().getmUid())+"/"+dyanmicId+"/1";
        HttpUtil.sendGetHttp(setDyanmicLike_url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    JSONObject json = new JSONObject(message.toString());
                    // code is read as a string and compared with "200". A reply without a code key
                    // makes getString throw, which lands in the catch below.
                    if(json.getString("code").equals("200")){
                        // getJSONObject also throws when retvalue is absent or not an object, so
                        // even a 200 reply can end in the -2 failure message.
                        dynamicControllerI.dynamicResult(1,json.getJSONObject("retvalue").toString());
                    }else {
                        dynamicControllerI.dynamicResult(-1,json.getString("errdes"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dynamicControllerI.dynamicResult(-1,"点赞失败-2");
                }
            }

            @Override
            public void onError(String error) {
                // The error text HttpUtil supplies is dropped; the caller sees only the fixed -1
                // message.
                dynamicControllerI.dynamicResult(-1,"点赞失败-1");
            }
        });
}
    /**
     * Removes the current user's like from a dynamic, using the same reply keys and -1/-2 failure
     * scheme as setDynamicLike.
     */
    public void cancleDynamicLike(Context context, String dyanmicId, final DynamicControllerI dynamicControllerI){
        if(!NetUtils.isConnected(context)){
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
            return;
        }

        // Here the dynamic id comes before the uid, the reverse of setDynamicLike: for uid 7 and
        // id "42" the path is like/del_like/42/7/1.
        String cancleDyanmicLike_url = UrlConfig.chatIp+"like/del_like/"+dyanmicId+"/"+String.valueOf(MyApplication.getInstanse().getmUid())+"/1";
        HttpUtil.sendGetHttp(cancleDyanmicLike_url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    JSONObject json = new JSONObject(message.toString());
                    if(json.getString("code").equals("200")){
                        dynamicControllerI.dynamicResult(1,json.getJSONObject("retvalue").toString());
                    }else {
                        dynamicControllerI.dynamicResult(-1,json.getString("errdes"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dynamicControllerI.dynamicResult(-1,"取消失败-2");
                }
            }

            @Override
            public void onError(String error) {
                dynamicControllerI.dynamicResult(-1,"取消失败-1");
            }
        });
    }

    /**
     * Posts a new loading with addLodingMap as the form data. The map is passed to HttpUtil
     * without any keys added here, such as the user id, so the caller must supply everything the
     * endpoint needs.
     */
    public void addLoading(Context context, HashMap addLodingMap, final DynamicControllerI dynamicControllerI){
        if(!NetUtils.isConnected(context)){
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
            return;
        }

        String addLoding_url = UrlConfig.chatIp+"loading/set_loading_248/1";
        HttpUtil.sendPostHttp(addLoding_url, addLodingMap, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    JSONObject json = new JSONObject(message.toString());
                    // This endpoint puts the success payload under data and the failure text under
                    // msg, not retvalue and errdes as the like calls do. Reading the wrong key
                    // would throw and yield the -2 message.
                    if(json.getString("code").equals("200")){
                        dynamicControllerI.dynamicResult(1,json.getJSONObject("data").toString());
                    }else {
                        dynamicControllerI.dynamicResult(-1,json.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dynamicControllerI.dynamicResult(-1,"评论失败-2");
                }
            }

            @Override
            public void onError(String error) {
                dynamicControllerI.dynamicResult(-1,"评论失败-1");
            }
        });
    }

    /**
     * Deletes one loading by id. On success the callback gets a fixed success text instead of any
     * server payload, so callers cannot read reply fields from it.
     */
    public void deleteLoading(Context context, String loadingId, final DynamicControllerI dynamicControllerI){
        if(!NetUtils.isConnected(context)){
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
            return;
        }
        String deleteLoding_url = UrlConfig.chatIp+"loading/del_loading/"+loadingId+"/1";
        HttpUtil.sendGetHttp(deleteLoding_url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    JSONObject json = new JSONObject(message.toString());
                    if(json.getString("code").equals("200")){
                        dynamicControllerI.dynamicResult(1,"删除成功");
                    }else {
                        dynamicControllerI.dynamicResult(-1,json.getString("errdes"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dynamicControllerI.dynamicResult(-1,"删除失败-2");
                }
            }

            @Override
            public void onError(String error) {
                dynamicControllerI.dynamicResult(-1,"删除失败-1");
            }
        });
    }

    /**
     * Likes a loading for the current user. type is passed through unchanged and is interpreted by
     * the server; success delivers an empty string.
     */
    public void setOneLoadingLike(Context context, String Id, String type, final DynamicControllerI dynamicControllerI){
        if(!NetUtils.isConnected(context)){
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
            return;
        }

        // Parameters go in a query string here: for Id "5", uid 7 and type "1" the URL ends
        // set_loading_like_248/1?loading_id=5&uid=7&type=1. No value is URL-encoded.
        String oneLoadingLike_url = UrlConfig.chatIp+"loading/set_loading_like_248/1?loading_id="+Id+"&uid="+String.valueOf(MyApplication.getInstanse().getmUid())+"&type="+type;
        HttpUtil.sendGetHttp(oneLoadingLike_url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    JSONObject json = new JSONObject(message.toString());
                    if(json.getString("code").equals("200")){
                        dynamicControllerI.dynamicResult(1,"");
                    }else {
                        // Failure text comes from msg for this endpoint, not errdes.
                        dynamicControllerI.dynamicResult(-1,json.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dynamicControllerI.dynamicResult(-1,"失败-2");
                }
            }

            @Override
            public void onError(String error) {
                dynamicControllerI.dynamicResult(-1,"失败-1");
            }
        });
    }

    /**
     * Deletes a whole dynamic by id. Success delivers an empty string; failure delivers the
     * server's errdes or a fixed -1 or -2 message.
     */
    public void deleteDynamic(Context context, String dynamicId, final DynamicControllerI dynamicControllerI){
        if(!NetUtils.isConnected(context)){
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
            return;
        }
        String deleteDynamic_url = UrlConfig.chatIp+"issue/del_issue/"+dynamicId+"/1";
        HttpUtil.sendGetHttp(deleteDynamic_url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    JSONObject json = new JSONObject(message.toString());
                    if(json.getString("code").equals("200")){
                        dynamicControllerI.dynamicResult(1,"");
                    }else {
                        dynamicControllerI.dynamicResult(-1,json.getString("errdes"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dynamicControllerI.dynamicResult(-1,"删除失败-2");
                }
            }

            @Override
            public void onError(String error) {
                dynamicControllerI.dynamicResult(-1,"删除失败-1");
            }
        });
    }

    /**
     * Reports a dynamic, sending the caller's reportMap as the POST body. As with addLoading,
     * success yields data as a JSON string and failure yields msg.
     */
    public void reportDynamic(Context context, HashMap reportMap, final DynamicControllerI dynamicControllerI){
        if(!NetUtils.isConnected(context)){
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
            return;
        }
        // The base comes from UrlConfig.reportDynamic rather than chatIp, with 1 appended
        // directly, so that base must end where a path segment can follow.
        String reportDynamic_url = UrlConfig.reportDynamic+"1";
        HttpUtil.sendPostHttp(reportDynamic_url, reportMap, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    JSONObject json = new JSONObject(message.toString());
                    if(json.getString("code").equals("200")){
                        dynamicControllerI.dynamicResult(1,json.getJSONObject("data").toString());
                    }else {
                        dynamicControllerI.dynamicResult(-1,json.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dynamicControllerI.dynamicResult(-1,"举报失败-2");
                }
            }

            @Override
            public void onError(String error) {
                dynamicControllerI.dynamicResult(-1,"举报失败-1");
            }
        });
    }
    /**
     * Makes the black-list call between the current user and friendId. The int type goes last in
     * the path and is interpreted by the server.
     */
    public void blackList(Context context, int type, String friendId, final DynamicControllerI dynamicControllerI){
        if(!NetUtils.isConnected(context)){
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
            return;
        }

        // For uid 7, friendId "99" and type 1 the URL is blackListOperation + 1/7/99/1. The reply
        // mixes keys: data on success, errdes on failure.
        String blackList_url = UrlConfig.blackListOperation+"1/"+ MyApplication.getInstanse().getmUid()+"/"+friendId+"/"+type;
        HttpUtil.sendGetHttp(blackList_url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    JSONObject json = new JSONObject(message.toString());
                    if(json.getString("code").equals("200")){
                        dynamicControllerI.dynamicResult(1,json.getJSONObject("data").toString());
                    }else {
                        dynamicControllerI.dynamicResult(-1,json.getString("errdes"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dynamicControllerI.dynamicResult(-1,"拉黑失败-2");
                }
            }

            @Override
            public void onError(String error) {
                dynamicControllerI.dynamicResult(-1,"拉黑失败-1");
            }
        });
    }
    /**
     * Single callback shape shared by every call here. code is 1 on success and -1 on failure.
     * result holds a payload JSON string, an empty or fixed text, or an error message. It is never
     * invoked when the device is offline.
     */
    public interface DynamicControllerI{
        void dynamicResult(int code,String result);
    }
}
