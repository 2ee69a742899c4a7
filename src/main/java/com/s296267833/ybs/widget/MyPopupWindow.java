/*
 * Shows a one-item "copy" PopupWindow where a long press happened, using the raw screen
 * coordinates given to the constructor. Each initPopWindow call builds the list content and
 * measures it. It then picks a corner and an animation from where the press falls on screen, and
 * shows the window over the activity's decor view. On dismiss it restores the text view's
 * background and deselects the selected view. The two overloads differ only in the extra text and
 * color passed to OptionsAdapter and in the background color restored on dismiss.
 */
package com.s296267833.ybs.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.neighborCircle.OptionsAdapter;
import com.s296267833.ybs.bean.OptionEntity;
import com.s296267833.ybs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/*
*   功能：长按列表项的时候，显示自定义的“复制”PopupWindow
* */
public class MyPopupWindow {
    /**
     * Raw touch coordinates of the long press in screen pixels. Every placement in initPopWindow
     * is computed from them.
     */
    private float mRawX;
    private float mRawY;
    private Activity activity;

    public MyPopupWindow(Activity activity, float mRawX, float mRawY) {
        this.mRawX = mRawX;
        this.mRawY = mRawY;
        this.activity = activity;
    }

    public void initPopWindow(final View selectedView, final TextView textView) {
        //PopupWindow浮动下拉框布局
        List<OptionEntity> optionEntities = new ArrayList<OptionEntity>();
        optionEntities.add(new OptionEntity(0, null, "复制"));
        View mPopContentView = View.inflate(activity, R.layout.item_list_option_pop, null);
        RecyclerView rvOptions = mPopContentView.findViewById(R.id.recyclerview_options);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvOptions.setLayoutManager(linearLayoutManager);

        OptionsAdapter optionsAdapter = new OptionsAdapter(activity, textView);
        optionsAdapter.setOptionEntities(optionEntities);
        rvOptions.setAdapter(optionsAdapter);

        // Measuring with unspecified specs gives the content's natural size before it is shown.
        // The width sizes the window, and both width and height are used to place it.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mPopContentView.measure(w, h);
        int viewWidth = mPopContentView.getMeasuredWidth();
        int viewHeight = mPopContentView.getMeasuredHeight();

        int screenWidth = DensityUtil.getScreenWidth(activity.getWindow().getDecorView().getContext());
        int screenHeight = DensityUtil.getScreenHeight(activity.getWindow().getDecorView().getContext());

        // The last constructor argument makes the window focusable.
        final PopupWindow mPopupWindow = new PopupWindow(mPopContentView, viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        optionsAdapter.setPopupWindow(mPopupWindow);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int offX = 20;// 位置的偏移
        int offY = 20;
        float rawX;
        float rawY;
        // A press in the left half (x up to half the screen width, by integer division) opens the
        // window to the right of the finger, and a press in the right half opens it to the left. A
        // press in the top third puts the window's top at the finger; otherwise the window sits
        // above the finger. Example: screen 1080x1920, press at (300, 1000), content 200x100.
        // Since 300 <= 540, x = 320. Since 1000 >= 640, y = 1000 - 100 - 20 = 880, with the
        // left-bottom animation.
        if (mRawX <= screenWidth / 2) {
            rawX = mRawX + offX;
            if (mRawY < screenHeight / 3) {
                rawY = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_top);// 设置动画
            } else {
                rawY = mRawY - viewHeight - offY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_bottom);
            }
        } else {
            rawX = mRawX - viewWidth - offX;
            if (mRawY < screenHeight / 3) {
                rawY = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_top);
            } else {
                // This lower-right case subtracts only the height, with no offY, so the window's
                // bottom edge is at the finger's y.
                rawY = mRawY - viewHeight;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_bottom);
            }
        }
        // Coordinates are truncated to int; with NO_GRAVITY they are offsets from the top-left
        // corner.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) rawX, (int) rawY);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the window was closed, putting back a white background.
                textView.setBackgroundColor(Color.rgb(255, 255, 255));
                selectedView.setSelected(false);
            }
        });
    }
    /*text和color传给选项适配器；color不为-1时，关闭后文字背景恢复为color*/
    public void initPopWindow(final View selectedView, final TextView textView, String text, final int color) {
        //PopupWindow浮动下拉框布局
        List<OptionEntity> optionEntities = new ArrayList<OptionEntity>();
        optionEntities.add(new OptionEntity(0, null, "复制"));
        View mPopContentView = View.inflate(activity, R.layout.item_list_option_pop, null);
        RecyclerView rvOptions = mPopContentView.findViewById(R.id.recyclerview_options);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvOptions.setLayoutManager(linearLayoutManager);

        // text and color go to the adapter here; the measuring and placement below match the first
        // overload.
        OptionsAdapter optionsAdapter = new OptionsAdapter(activity, textView, text, color);
        optionsAdapter.setOptionEntities(optionEntities);
        rvOptions.setAdapter(optionsAdapter);

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mPopContentView.measure(w, h);
        int viewWidth = mPopContentView.getMeasuredWidth();
        int viewHeight = mPopContentView.getMeasuredHeight();

        int screenWidth = DensityUtil.getScreenWidth(activity.getWindow().getDecorView().getContext());
        int screenHeight = DensityUtil.getScreenHeight(activity.getWindow().getDecorView().getContext());

        final PopupWindow mPopupWindow = new PopupWindow(mPopContentView, viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        optionsAdapter.setPopupWindow(mPopupWindow);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int offX = 20;// 位置的偏移
        int offY = 20;
        float rawX;
        float rawY;
        if (mRawX <= screenWidth / 2) {
            rawX = mRawX + offX;
            if (mRawY < screenHeight / 3) {
                rawY = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_top);// 设置动画
            } else {
                rawY = mRawY - viewHeight - offY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_bottom);
            }
        } else {
            rawX = mRawX - viewWidth - offX;
            if (mRawY < screenHeight / 3) {
                rawY = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_top);
            } else {
                rawY = mRawY - viewHeight;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_bottom);
            }
        }
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) rawX, (int) rawY);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // -1 means no color was given, so the background falls back to white as in the
                // first overload.
                if (color != -1)
                    textView.setBackgroundColor(color);
                else textView.setBackgroundColor(Color.rgb(255, 255, 255));
                selectedView.setSelected(false);
            }
        });
    }
}
