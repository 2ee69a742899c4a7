/*
 * Picks a random share title and builds a matching full-reduction promotion text for a store.
 * getRan returns an index into the two-entry title array, and that same index is meant for
 * getTitle and getDes so that the title and the text pair up.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.text.TextUtils;
import android.util.Log;

import java.util.Random;

public class ShareRandomUtil {
    private static String[] mTitles = new String[]{"快来看看吧！", "真心回馈，时间有限，等你哟！"};

    /**
     * 随机 title
     */
    public static int getRan(){
        int sum = mTitles.length;
        return new Random().nextInt(sum);
    }

    /**
     * 根据 rad 获取 title
     */
    public static String getTitle(int rad){
        String title = mTitles[0];
        // An empty title falls back to the first one; an index outside 0..1 throws instead.
        if(!TextUtils.isEmpty(mTitles[rad])){
            title = mTitles[rad];
        }
        return title;
    }

    /**
     * 根据 rad 生成满减分享描述
     */
    public static String getDes(int rad,String storeName,float full,float reduce){
        // The casts truncate, so full 29.9 and reduce 5.5 appear as "满29减5".
        int a = (int)full;
        int b = (int)reduce;
        Log.e("FTH","a="+a+"b="+b);
        String des = "";
        StringBuffer sb= new StringBuffer();
        // Any rad other than 0 or 1 leaves des as the empty string.
        switch (rad) {
            case 0:
                sb.append("社区的亲们，").append(storeName).append("全场满").append(a).append("减").append(b).append("啦，不买要后悔哟！");
                des = sb.toString();
                break;
            case 1:
                sb.append("亲爱的，满减啦！").append(storeName).append("满").append(a).append("减").append(b).append("让利活动来袭！");
                des = sb.toString();
                break;
        }

        return des;
    }
}
