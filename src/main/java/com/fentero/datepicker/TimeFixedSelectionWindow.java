/*
 * Builds a dialog holding a date picker and, when showTime is set, a 24-hour time picker beneath
 * it, all inside a scroll view. The constructor parses startTime, minTime and maxTime with parse,
 * uses them to seed and bound the pickers, and creates the dialog; show only displays it. The
 * positive button formats the picked values and passes them to SelectPic.getData. The negative
 * button has no listener, so cancelling closes the dialog without calling the callback.
 */
package com.fentero.datepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期和时间的弹窗。确定后回调 "yyyy-MM-dd H:m"（时、分不补零）。
 */
public class TimeFixedSelectionWindow {

    private final AlertDialog mDialog;

    /**
     * @param startTime 初始显示的时间 "yyyy-MM-dd HH:mm"
     * @param minTime   可选的最早时间，null 为不限
     * @param maxTime   可选的最晚时间，null 为不限
     * @param type      未使用（调用方传 -1）
     * @param showTime  是否同时选择时、分
     */
    public TimeFixedSelectionWindow(Activity activity, String startTime, String minTime, String maxTime, int type,
                                    boolean showTime, final SelectPic selectPic) {
        final DatePicker datePicker = new DatePicker(activity);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        // A null or unparsable startTime leaves both pickers at their own defaults instead of
        // failing.
        Calendar start = parse(startTime);
        if (start != null) {
            datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(start.get(Calendar.MINUTE));
        }
        // Only the date picker is bounded: the min and max instants limit the range of days, while
        // hour and minute stay free on every day, the boundary days included.
        Calendar min = parse(minTime);
        if (min != null) {
            datePicker.setMinDate(min.getTimeInMillis());
        }
        Calendar max = parse(maxTime);
        if (max != null) {
            datePicker.setMaxDate(max.getTimeInMillis());
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        if (showTime) {
            layout.addView(timePicker);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);
        mDialog = new AlertDialog.Builder(activity)
                .setView(scrollView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months count from 0, hence the + 1, so month index 0 is
                        // written as "01"; the year is zero-padded to 4 digits and the day to 2.
                        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                        // Hour and minute are appended without padding, so 9:05 becomes "9:5";
                        // with showTime off they are always "0:0", whatever the hidden time picker
                        // holds.
                        selectPic.getData(date + " " + (showTime ? timePicker.getHour() : 0) + ":"
                                + (showTime ? timePicker.getMinute() : 0));
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Returns null for null or unparsable text. DateFormat.parse reads from the start and may
     * ignore trailing text, so a value that also carries seconds still parses to its minute.
     */
    private static Calendar parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public interface SelectPic {
        void getData(String string);
    }
}
