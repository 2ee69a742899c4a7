/*
 * EditText that caps input at numLength characters and keeps a running count string in the form
 * count/limit. Each text change rebuilds that string, hands it to an optional TextChangedI
 * listener and requests a redraw. The constructor also prepares a gray Paint and measures the
 * bounds of the count text. A one-shot layout listener records the view's width and height once it
 * has been laid out.
 */
package com.s296267833.ybs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {

    /**
     * Alias of this view, set in the constructor, so calls through it act on this widget itself.
     */
    private EditText edit;
    private int numLength=200;
    /**
     * 编辑框当前长度
     */
    private String numStr ="0/"+numLength;
    /**
     * 显示长度文字的尺寸
     */
    private int numSize=28;
    /**
     * 编辑框的宽度
     */
    private int editWidth;
    /**
     * 编辑框的高度
     */
    private int editHeight;

    private Rect mBound;
    private Paint mPaint;
    private TextChangedI textChangedI;


    private Context mContext;
    public TextChangedI getTextChangedI() {
        return textChangedI;
    }

    public void setTextChangedI(TextChangedI textChangedI) {
        this.textChangedI = textChangedI;
    }

    public CustomEditText(Context context) {
        this(context,null);
        mContext = context;
    }

    @SuppressLint("ResourceType")
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        edit = this;
        // The filter rejects input past numLength (200) characters, so the counter tops out at
        // 200/200.
        edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(numLength)});
        mPaint = new Paint();

        int colorGray = getResources().getColor(android.R.color.darker_gray);
        mPaint.setColor(colorGray);
        mPaint.setTextSize(numSize);
        mBound = new Rect();
        mPaint.getTextBounds(numStr, 0, numStr.length(), mBound);
        edit.setPadding(0, 0, 0, 0);
        /**
         * 布局监听
         */
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so it runs only once; after that, editWidth keeps its first
                // laid-out value.
                edit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                editWidth = edit.getWidth();
                editHeight = edit.getHeight();
            }
        });

    }
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        editHeight = getHeight();

        // For example, 15 characters gives numStr "15/200".
        int num= text.length();
        numStr = num +"/"+numLength;

        if (textChangedI!=null)
        {
            textChangedI.onTextChanged(numStr);
        }
        postInvalidate();
        invalidate();
    }
    public void setEditHint(String text)
    {
        edit.setHint(text);
        requestLayout();
    }

    public interface TextChangedI
{
    public void onTextChanged(String numstr);
}

}
