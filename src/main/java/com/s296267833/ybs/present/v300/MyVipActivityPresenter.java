/*
 * Loads the VIP tab list with a GET to the configured tab URL and parses the reply into
 * NetVipTabBean. It then either hands the bean's data to the view or reports a failure message.
 */
package com.s296267833.ybs.present.v300;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.bean.v300.netBean.NetVipTabBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.view.v300.IMyVipView;

public class MyVipActivityPresenter extends BasePresent<IMyVipView> {

    public void getTabList() {
        String url = UrlConfig.myVipTabInfo;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String msg) {
                getView().requestFail(msg, null);
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    NetVipTabBean netVipTabBean = JsonUtil.fastBean(data.toString(), NetVipTabBean.class);
                    // Code 200 is success; any other code reports the server's msg, and a null
                    // parse result reports an empty message.
                    if (netVipTabBean != null && netVipTabBean.getCode() == 200) {
                        getView().setTabList(netVipTabBean.getData());
                    } else if (netVipTabBean != null) {
                        getView().requestFail(netVipTabBean.getMsg(), null);
                    } else {
                        getView().requestFail("", null);
                    }
                } catch (Exception e) {
                    // A parse or view exception is only printed, so the view gets neither
                    // setTabList nor requestFail.
                    e.printStackTrace();
                }
            }
        });
    }

}
