/*
 * Fetches the user's membership entries by uid and type. It builds one DataBean per element of the
 * reply's data array from name, endTime and integral, and passes the list to the view. A non-200
 * code shows a toast instead.
 */
package com.s296267833.ybs.present.v300;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.bean.v300.netBean.NetUserMemberBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonParseUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.v300.IMyVipFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVipFragmentPresenter extends BasePresent<IMyVipFragmentView> {

    public void getUserMemberInfo(int uid, int type) {
        // The parameters are appended straight onto the base URL, so uid 12 and type 3 give base +
        // "uid=12&type=3"; the base supplies any separator before uid.
        String url = UrlConfig.myVipInfo + "uid=" + uid + "&" + "type=" + type;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String msg) {
                getView().requestFail(msg, null);
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    List<NetUserMemberBean.DataBean> vipList = new ArrayList<>();
                    JSONObject object = new JSONObject(data.toString());
                    if (object.getInt("code") == 200) {
                        // The data value is read as a string and parsed again, so an empty array
                        // still reaches the view as an empty list.
                        JSONArray jsonArray = new JSONArray(object.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = new JSONObject(jsonArray.get(i).toString());
                            NetUserMemberBean.DataBean dataBean = new NetUserMemberBean.DataBean
                                    (JsonParseUtil.getStr(json, "name"), JsonParseUtil.getStr(json, "endTime"),
                                            JsonParseUtil.getInt(json, "integral"));
                            vipList.add(dataBean);
                        }
                        getView().setUserMember(vipList);
                    } else {
                        // On a non-200 code the view gets no callback; only the toast is shown.
                        ToastUtils.show("请求失败");
                    }
                } catch (JSONException e) {
                    // A JSONException, such as a missing code or data key, is printed and the view
                    // is not told.
                    e.printStackTrace();
                }
            }
        });
    }
}
