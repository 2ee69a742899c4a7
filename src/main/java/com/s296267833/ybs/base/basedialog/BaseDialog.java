package com.s296267833.ybs.base.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.s296267833.ybs.R;

/**
 * 通用对话框：由 Builder 设置布局、宽高（dp）、位置和动画后 show()，
 * 再用 getView / setText / setOnClickListener 操作布局里的控件。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public <T extends View> T getView(int viewId) {
        return findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context mContext;
        private final BaseDialog mDialog;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.CENTER;
        private int mAnimation;

        public Builder(Context context, int themeResId) {
            mContext = context;
            mDialog = new BaseDialog(context, themeResId);
        }

        public Builder setContentView(int layoutId) {
            mDialog.setContentView(layoutId);
            return this;
        }

        /** 宽、高，单位 dp */
        public Builder setWidthAndHeight(int width, int height) {
            mWidth = dp(width);
            mHeight = dp(height);
            return this;
        }

        /** 宽，单位 dp */
        public Builder setWidth(int width) {
            mWidth = dp(width);
            return this;
        }

        /** 宽度铺满屏幕 */
        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /** 显示在底部，isAnimation 为 true 时从底部弹出 */
        public Builder formBotton(boolean isAnimation) {
            mGravity = Gravity.BOTTOM;
            if (isAnimation) {
                mAnimation = R.style.dialog_from_bottom_anim;
            }
            return this;
        }

        /** 缩放进出的动画 */
        public Builder addDefaultAnimation() {
            mAnimation = R.style.dialog_scale_anim;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public BaseDialog show() {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(mGravity);
                if (mAnimation != 0) {
                    window.setWindowAnimations(mAnimation);
                }
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                window.setAttributes(params);
            }
            mDialog.show();
            return mDialog;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }
    }
}
