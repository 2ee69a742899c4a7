/*
 * Keeps StoreActivity2's page behaviour and adds a Handler, bound to the looper of the thread that
 * constructs the activity, which turns plus and minus messages into cart updates in
 * StoreGoodsManager.
 */
package com.s296267833.ybs.activity.convenienceStore.store;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.s296267833.ybs.activity.shop.firstAndSearch.StoreActivity2;
import com.s296267833.ybs.activity.shop.firstAndSearch.StoreGoodsManager;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

/**
 * 便利店页的旧名：与 StoreActivity2 是同一个页面，读同样的 extra（current_store_id、sendprice、storeName）。
 * mActivityHandler 把旧商品列表 StoreDetailFragment 的加减商品消息记进购物车。
 */
public class StoreDetailActivity extends StoreActivity2 {

    @SuppressLint("HandlerLeak")
    public Handler mActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message must carry a RecommendBean in obj: the cast runs before what is
            // checked, so any other object throws ClassCastException.
            RecommendBean bean = (RecommendBean) msg.obj;
            if (msg.what == StoreDetailFragment.MESSAGE_PLUS_GOODS) {
                // Adding counts one unit and then updates the bottom bar; the minus branch does
                // the same in reverse.
                StoreGoodsManager.getInstance().addGoods(bean.getGoodId(), bean, 1);
                StoreGoodsManager.getInstance().changeBottomDataPlus(bean);
            } else if (msg.what == StoreDetailFragment.MESSAGE_SUB_GOODS) {
                StoreGoodsManager.getInstance().subGoods(bean.getGoodId(), bean);
                StoreGoodsManager.getInstance().changeBottomDataSub(bean);
            }
        }
    };
}
