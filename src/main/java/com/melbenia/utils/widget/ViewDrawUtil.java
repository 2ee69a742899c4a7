package com.melbenia.utils.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * view 布局参数工具类
 */
public class ViewDrawUtil {
    private static Context mContext;
    public static ViewDrawUtil instance;

    /**
     * Like TextUtil, the Context is stored statically and overwritten on each call.
     */
    public static ViewDrawUtil getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new ViewDrawUtil();
        }
        return instance;
    }

    /**
     * 设置view margin
     * @param viewGroup 组件
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    public void setMargind(ViewGroup viewGroup, int left, int top, int right, int bottom) {
        // Acts only when the view is a LinearLayout itself, cast to ViewGroup.MarginLayoutParams.
        // This assumes its parent supplies margin layout params; other view types are
        // ignored.
        if (viewGroup instanceof LinearLayout) {
            ViewGroup.MarginLayoutParams LayoutParams = (ViewGroup.MarginLayoutParams) ((LinearLayout) viewGroup).getLayoutParams();
            LayoutParams.setMargins(left, top, right, bottom);//4个参数按顺序分别是左上右下
            ((LinearLayout) viewGroup).setLayoutParams(LayoutParams); //使设置好的布局参数应用到控件
        }

    }

}
