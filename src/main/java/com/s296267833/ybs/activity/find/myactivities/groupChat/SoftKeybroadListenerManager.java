/*
 * Watches the activity window's layout passes and reports the soft keyboard height to a single
 * listener, or 0 when the keyboard is hidden. register and unRegister add and remove this object
 * on the decor view's tree observer, so they must be called in pairs. The listener can be set
 * before or after registering; while it is null, reports are dropped.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.s296267833.ybs.util.ScreenUtils;

public class SoftKeybroadListenerManager implements ViewTreeObserver.OnGlobalLayoutListener {
    private KeyBroadHeightListener mListener;
    private Activity mActivity;
    public void setmListener(KeyBroadHeightListener mListener) {
        this.mListener=mListener;
    }
    public SoftKeybroadListenerManager(Activity mActivity) {
        this.mActivity=mActivity;
    }

    @Override
    public void onGlobalLayout() {
        //获取View可见区域的bottom
        Rect r=new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight=ScreenUtils.getScreenHeight(mActivity);
        // The keyboard counts as shown when the strip below the visible frame is more than a third
        // of the screen. With screenHeight 1920 and r.bottom 1000, the difference of 920 exceeds
        // 640, so 920 is reported; a gap of 100 reports 0.
        int heightDifference=screenHeight-r.bottom;
        boolean isKeyboardShowing = heightDifference > screenHeight/3;

        //监听到键盘弹出和隐藏，并调用自定义接口方法
        if (isKeyboardShowing){

            if (mListener!=null){
               //当键盘弹出时，需要计算键盘高度
               mListener.setHeight(heightDifference);
           }
        }else {
            if (mListener!=null){
                mListener.setHeight(0);
            }
        }
    }

    public void register(){
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    public void unRegister(){
        mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    interface KeyBroadHeightListener{
        void setHeight(int height);
    }
}
