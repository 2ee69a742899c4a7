/*
 * Builds order data from goods lists, using two stateless static helpers. One serializes goods ids
 * and quantities into a bracketed text list for the order request. The other sums quantity times
 * unit price over order rows and returns the formatted total.
 */
package com.s296267833.ybs.surrounding.activity.order;

import android.util.Log;

import com.s296267833.ybs.activity.shop.firstAndSearch.MathUtil;
import com.s296267833.ybs.activity.shop.newOrder.OrderListRvItem;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;

import java.util.List;

public class OrderHelper {

    /**
     * 命令商品信息的集合转为格式为 json的字符串  例如：[{id:1,count:1},{id:2,count:2}]
     * @param mGoodsList 商品信息的集合
     * @return json的字符串
     */
    public static String converseListToJson(List<GoodsInfoBean> mGoodsList){
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for(int i =0;i<mGoodsList.size();i++){
            GoodsInfoBean goods = mGoodsList.get(i);
            sb.append("{id:").append(goods.getGoodsId()).append(",")
                    .append("count:").append(goods.getAmount()).append("},");
        }
        // Each item appends "{id:N,count:M},". For ids 1 and 2 with counts 2 and 4, the buffer
        // holds [{id:1,count:2},{id:2,count:4}, and cutting the last character removes the
        // trailing comma.
        StringBuffer rlt = new StringBuffer(sb.substring(0,sb.length()-1));
        rlt.append("]");
        rlt.toString();
        Log.e("FTH", "订单参数：" + rlt.toString() );
        return rlt.toString();
    }

    /**
     * 订单界面基础信息的refresh封装--->所需数据源的处理
     * @param mProductList 需要购买的商品的信息
     * @return 若集合不为空       则格式化价格的集合
     *         若为空             则为空
     */
    public static String getGoodsListTotalMoney(List<OrderListRvItem> mProductList){
        String priceStr=null;
        // Null or empty input returns null instead of a price string.
        if(mProductList==null||mProductList.size()==0){
            return null;
        }
        double tPrice = 0;//总价格
        for(int i=0;i<mProductList.size();i++) {
            // Quantity and price are parsed from strings, so a non-numeric value throws
            // NumberFormatException. For example, 2 at 3.5 plus 1 at 4 gives 11.0 before
            // formatting.
            int sum = Integer.valueOf(mProductList.get(i).getGoodsNum());//数量
            double price = Double.valueOf(mProductList.get(i).getGoodsPrice());//商品单价
            tPrice+=sum*price;
        }
        priceStr = MathUtil.return2PointStr(tPrice);//根据商品个数和单价计算 总价格
        return priceStr;
    }


}
