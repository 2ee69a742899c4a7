package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * int日期
 *
 */
public class IntWheelAdapter extends AbstractWheelTextAdapter {

	/**
	 * The default min value
	 */
	private static final int DEFAULT_MIN_VALUE = 0;

	/**
	 * The default max value
	 */
	public static final int DEFAULT_MAX_VALUE = 9;

	/**
	 * Optional String.format pattern applied to each value; null means plain Integer.toString.
	 */
	private String format;
    //单位
    private String label = "";
	// Values
    private int[] ints;

	/**
	 * Constructor
	 * @param context the current context
	 */
	public IntWheelAdapter(Context context, int[] ints) {
		this(context, ints, null);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param ints the wheel values
	 * @param format the format string
	 */
	public IntWheelAdapter(Context context, int[] ints, String format) {
		super(context);
		this.ints = ints;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		// A bad index or a format that does not fit an int is caught and gives null, which getItem
		// shows as empty text.
		String text = null;
		try {
            int value = ints[index];

				text = format != null ? String.format(format, value) : Integer
						.toString(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	@Override
	public int getItemsCount() {
		return ints.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = getView(itemResourceId, parent);
			}
			TextView textView = getTextView(convertView, itemTextResourceId);
			if (textView != null) {
				CharSequence text = getItemText(index);
				if (text == null) {
					text = "";
				}
                // Single-character text gets a leading zero, so 5 shows as "05". The label is
                // appended as is; an unset label adds nothing.
                if (text.length()>1){
                    textView.setText(text + label);
                }else {
                    textView.setText("0"+text + label);
                }

				if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
					configureTextView(textView);
				}
			}
			return convertView;
		}
		// Indexes outside 0..count-1 give no view.
		return null;
	}
    public void setLabel(String label){
        this.label=label;
    }
}
