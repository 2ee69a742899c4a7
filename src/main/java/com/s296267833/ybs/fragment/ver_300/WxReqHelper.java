/*
 * Builds a WeChat PayReq from a server reply whose data object holds appid, partnerid, prepayid,
 * package, noncestr, timestamp and sign.
 */
package com.s296267833.ybs.fragment.ver_300;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

public class WxReqHelper {
    public static PayReq getReq(String sucResponse) {
        PayReq request = new PayReq();
        try {
            JSONObject obj = new JSONObject(sucResponse);
            // Unless the code is 200, the request comes back with no fields set. A missing key
            // stops the filling at that field, because the JSONException is caught and the partly
            // filled request is returned.
            if (obj.getInt("code") == 200) {
                JSONObject dataJson = obj.getJSONObject("data");
                request.appId = dataJson.getString("appid");
                request.partnerId = dataJson.getString("partnerid");
                request.prepayId = dataJson.getString("prepayid");
                request.packageValue = dataJson.getString("package");
                request.nonceStr = dataJson.getString("noncestr");
                request.timeStamp = dataJson.getString("timestamp");
                request.sign = dataJson.getString("sign");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }
}
