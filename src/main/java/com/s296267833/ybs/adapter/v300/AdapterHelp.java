/*
 * Turns an order's numeric status and order type into two display strings: index 0 holds the
 * status label and index 1 holds the action-button text. Type 1 orders use status codes 8 to 14.
 * Type 2 (group-buy) orders use codes 1 to 7, plus 14. MyOrderV300RvAdapter calls this for every
 * order row.
 */
package com.s296267833.ybs.adapter.v300;

public class AdapterHelp {
    //订单支付状态
    public static String[] getOrderPayState(int status, int type) {
        // Slots are filled only by a matching case, so an unmapped pair returns a non-null array
        // holding two nulls; for example, type 1 with status 3 gives {null, null}.
        String[] arr = new String[2];//0:状态显示的文字   1:按钮上显示的文字
        switch(type){
            case 1:
                switch(status){
                    case 8:
                        arr[0] = "待支付";
                        arr[1] = "立即支付";
                        break;
                    case 9:
                        arr[0] = "待使用";
                        arr[1] = "出示消费码";
                        break;
                    case 10:
                        arr[0] = "已完成";
                        // "OK" marks a state with no action; MyOrderV300RvAdapter compares against
                        // this exact string to hide the button, so changing the text changes
                        // button visibility.
                        arr[1] = "OK";
                        break;
                    case 11:
                        arr[0] = "退款中";
                        arr[1] = "OK";
                        break;
                    case 12:
                        arr[0] = "退款成功";
                        arr[1] = "OK";
                        break;
                    case 13:
                        arr[0] = "退款失败";
                        arr[1] = "OK";
                        break;
                    case 14:
                        arr[0] = "交易关闭";
                        arr[1] = "OK";
                        break;
                }
                break;
            // The codes here do not line up with type 1 (status 1 here is the same label as status
            // 8 there); only code 14 means the same closed state in both types.
            case 2://拼团商品
                switch(status){
                    case 1:
                        arr[0] = "待支付";
                        arr[1] = "立即支付";
                        break;
                    case 2:
                        arr[0] = "待成团";
                        arr[1] = "邀请好友";
                        break;
                    case 3:
                        arr[0] = "待使用";
                        arr[1] = "出示消费码";
                        break;
                    case 4:
                        arr[0] = "已完成";
                        arr[1] = "OK";
                        break;
                    case 5:
                        arr[0] = "退款中";
                        arr[1] = "OK";
                        break;
                    case 6:
                        arr[0] = "退款成功";
                        arr[1] = "OK";
                        break;
                    case 7:
                        arr[0] = "退款失败";
                        arr[1] = "OK";
                        break;
                    case 14:
                        arr[0] = "交易关闭";
                        arr[1] = "OK";
                        break;
                }
                break;
        }

        return arr;
    }
}
