/*
 * Maps order tab names to the codes that order requests use, and turns an order-list reply into
 * OrderBean objects. getStatus picks one of two name tables by flag. getOrderType gives the
 * numeric type used by MyOrderV300Fragment. parseJsonData reads data.list from a reply whose code
 * is 200.
 */
package com.s296267833.ybs.fragment.ver_300;

import com.google.gson.Gson;
import com.s296267833.ybs.bean.v300.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHelper {
    /**
     * Flag 1 uses the table with 待收货 and flag 2 the one with 待自提, both mapping to "88". Any other
     * flag, or a name in neither table, returns null.
     */
    public static String getStatus(int flag, String pageName) {
        String str = null;
        switch (flag) {
            case 1:
                str = doSend(pageName);
                break;
            case 2:
                str = doDIY(pageName);
                break;
        }
        return str;
    }

    private static String doDIY(String pageName) {
        if ("全部".equals(pageName)) {
            return "";
        } else if ("待付款".equals(pageName)) {
            return "0";
        } else if ("待自提".equals(pageName)) {
            return "88";
        } else if ("退款".equals(pageName)) {
            return "99";
        }
        return null;
    }

    private static String doSend(String pageName) {
        if ("全部".equals(pageName)) {
            return "";
        } else if ("待付款".equals(pageName)) {
            return "0";
        } else if ("待收货".equals(pageName)) {
            return "88";
        } else if ("退款".equals(pageName)) {
            return "99";
        }
        return null;
    }

    /**
     * For example, 待使用 gives 2 and 退款 gives 4. A null or unknown name gives -1, which requestData
     * treats as an error.
     */
    public static int getOrderType(String mCurFragmentName) {
        if ("全部".equals(mCurFragmentName))
            return 0;
        else if ("待付款".equals(mCurFragmentName))
            return 1;
        else if ("待使用".equals(mCurFragmentName))
            return 2;
        else if ("退款".equals(mCurFragmentName))
            return 4;

        return -1;
    }

    /**
     * Returns an empty list rather than null for a non-200 code, missing keys or bad JSON, because
     * JSONException is caught and the list built so far is returned.
     */
    public static List<OrderBean> parseJsonData(String response) {
        List<OrderBean> mOrderList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getInt("code") == 200) {
                JSONArray listArr = obj.getJSONObject("data").getJSONArray("list");
                if (listArr != null && listArr.length() > 0) {
                    Gson gson = new Gson();
                    for (int i = 0; i < listArr.length(); i++) {
                        // Each array element is turned back into text and mapped by Gson into an
                        // OrderBean.
                        OrderBean bean = gson.fromJson(listArr.get(i).toString(), OrderBean.class);
                        mOrderList.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mOrderList;
    }
}
