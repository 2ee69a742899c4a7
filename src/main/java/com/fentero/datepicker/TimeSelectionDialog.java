/*
 * Builds a bottom-anchored dialog that splits a business-hours range into one-hour slots and lets
 * the user pick one on a wheel. initView parses the begin and end times, fills a list of slot
 * strings such as "09:30 - 10:30", and hands it to the SmartWheelView. It then wires three
 * listeners through viewListener: wheel selection updates the pending result, OK sends it to the
 * ITimeSelection callback and closes, and the exit button just closes. initView must run before
 * show, because it installs the content view and the listeners.
 */
package com.fentero.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fentero.datepicker.wheelview.SmartWheelView;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectionDialog extends Dialog{
    private TextView tv_exit, tv_ok;
    private SmartWheelView smartWheelView;
    private ITimeSelection iTimeSelection;
    /**
     * timeOne holds the first slot built by initView; time holds the value OK will report,
     * starting as timeOne and replaced by each wheel selection.
     */
    private String timeOne,time;

    public TimeSelectionDialog(@NonNull Context context) {
        super(context);
    }

    public TimeSelectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TimeSelectionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Begin and end are expected as "HH:mm" strings. An hour or minute part that is not a number
     * throws NumberFormatException from Integer.valueOf.
     */
    public void initView(String beginTime, String endTime, ITimeSelection iTimeSelection) {
        setiTimeSelection(iTimeSelection);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(getOwnerActivity().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_time_selection,null);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_exit = view.findViewById(R.id.tv_exit);
        smartWheelView = view.findViewById(R.id.swv_time);


        List<String> datas = new ArrayList<>();
        // With a null or empty bound no slots are built and the wheel gets an empty list.
        if (beginTime!=null&&endTime!=null&&!beginTime.equals("")&&!endTime.equals("")){

            String[] begintime = beginTime.split(":");
            String[] endtime = endTime.split(":");
            int begin = Integer.valueOf(begintime[0]).intValue();
            int end = Integer.valueOf(endtime[0]).intValue();
            int beginF = Integer.valueOf(begintime[1]).intValue();
            int endF = Integer.valueOf(endtime[1]).intValue();
            // The range is accepted only when the end hour is at least two above the begin hour.
            // Otherwise a short toast is shown, the callback receives "", and the dialog is
            // dismissed.
            boolean booleanS = (begin < end) ? true : false;
            datas.clear();
            if (booleanS) {
                 if (end - begin > 2) {
                    timeOne = beginTime+" - "+(begin+1<10?("0"+(begin+1)):(begin+1))+":"+begintime[1];
                     datas.add(timeOne);
                } else if (end - begin > 1) {
                     timeOne = beginTime+" - "+(begin+1<10?("0"+(begin+1)):(begin+1))+":"+endtime[1];
                     datas.add(timeOne);
                 }
                else {
                    Toast.makeText(getContext(),"营业时间必须大于1小时!",Toast.LENGTH_SHORT).show();
                    iTimeSelection.getTime("");
                    dismiss();
                }
            } else {
                Toast.makeText(getContext(),"营业时间必须大于1小时!",Toast.LENGTH_SHORT).show();
                iTimeSelection.getTime("");
                dismiss();
            }

            // Adds one slot per remaining hour, and the last one ends on the end minutes. For
            // "09:30" to "12:00", the list becomes "09:30 - 10:30", "10:30 - 11:30", "11:30 -
            // 12:00". Hours and begin minutes are zero-padded to two digits.
            for (int i=begin+1; i<end; i++){
                boolean  bool1 = (i < end) ? true : false;
                if (!bool1) {
                    return;
                }
                if (end-i>2){
                    String tim = (i<10?("0"+i):i)+":"+(beginF<10?("0"+beginF):beginF)+" - "+(i+1<10?("0"+(i+1)):(i+1))+":"+begintime[1];
                    datas.add(tim);
                }else if (end-i>1||end-i==1){
                    if (end-i>1) {
                        String tim = (i<10?("0"+i):i)+":"+(beginF<10?("0"+beginF):beginF)+" - "+(i+1<10?("0"+(i+1)):(i+1))+":"+begintime[1];
                        datas.add(tim);
                    }
                    else {
                        String tim = (i<10?("0"+i):i)+":"+(beginF<10?("0"+beginF):beginF)+" - "+(i+1<10?("0"+(i+1)):(i+1))+":"+endtime[1];
                        datas.add(tim);
                    }
                }else if (end-i<=0){
                    return;
                }

            }
        }


        // The first slot is preselected and stored in time, so pressing OK without a selection
        // callback reports that slot.
        smartWheelView.setSeletion(0);
        time = timeOne;
        smartWheelView.setDatas(datas);

        viewListener();




        // After the content is set, the window is pinned to the screen bottom at full width, with
        // height fitted to the layout.
        setContentView(view);
        Window window =getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

    }

    public void setiTimeSelection(ITimeSelection iTimeSelection) {
        this.iTimeSelection = iTimeSelection;
    }
    @Override
    public void show(){
        super.show();
    }

    private void viewListener() {
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        smartWheelView.setOnWheelSelectedListener(new SmartWheelView.OnWheelSelectedListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                time = item;
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iTimeSelection.getTime(time);
                dismiss();
            }
        });
    }

    /**
     * Receives either the chosen slot text or "" when the range was rejected.
     */
    public interface ITimeSelection{
        void getTime(String time);
    }
}
