/*
 * Passes the two standard view constructors to FrameLayout, so it can be made in code or inflated
 * from XML, and adds no behaviour of its own.
 */
package com.s296267833.ybs.surrounding.utils.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器的类型，只作 PtrHandler / PtrUIHandler 回调的参数类型；
 * 树中没有布局或代码使用它，所以不含刷新逻辑。
 */
public class PtrFrameLayout extends FrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
