package com.melbenia.utils.view;

/**
 * view 用到的常量
 */
public class ViewConstant {

    /**
     * Plain mutable ints, not final, so any code can reassign these values at runtime.
     */
    public static int color = 0;
    public static int xml = 1;
    public static int textColor = 2;//自定义所有textview的颜色
    public static int textHintColor = 3;//自定义所有textview Hint的颜色

}
