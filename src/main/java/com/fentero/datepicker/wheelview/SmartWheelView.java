/*
 * Shows a list of strings on a NumberPicker by mapping indexes 0..size-1 onto the picker's value
 * range and displayed values. setDatas and setSeletion both write the value, and the change
 * listener stores the new index in mSelection and reports the index and its text to the
 * OnWheelSelectedListener.
 */
package com.fentero.datepicker.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择一项文字（基于 NumberPicker），选中项变化时回调 OnWheelSelectedListener。
 */
public class SmartWheelView extends NumberPicker {

    private List<String> mDatas = new ArrayList<>();
    /**
     * Holds the wanted index apart from the picker value, so a selection made before setDatas
     * survives: the picker shows 0 while its max is still 0, and setDatas applies the stored index
     * later.
     */
    private int mSelection;
    private OnWheelSelectedListener mListener;

    public SmartWheelView(Context context) {
        this(context, null);
    }

    public SmartWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelection = newVal;
                // The size check skips the callback for the single blank row shown for an empty
                // list.
                if (mListener != null && newVal < mDatas.size()) {
                    mListener.onSelected(newVal, mDatas.get(newVal));
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        mDatas = datas;
        // Displayed values are cleared first, so the old array never has to cover the new range
        // while min and max change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(datas.size() - 1, 0));
        setDisplayedValues(datas.isEmpty() ? new String[]{""} : datas.toArray(new String[0]));
        // Clamps the kept selection: index 5 with three items selects index 2.
        setValue(Math.min(mSelection, getMaxValue()));
    }

    /** 选中第 position 项（可在 setDatas 之前调用） */
    public void setSeletion(int position) {
        mSelection = position;
        setValue(Math.min(position, getMaxValue()));
    }

    public void setOnWheelSelectedListener(OnWheelSelectedListener listener) {
        mListener = listener;
    }

    public interface OnWheelSelectedListener {
        void onSelected(int selectedIndex, String item);
    }
}
