// Stand-in for Android-PickerView (com.bigkoo.pickerview + com.contrarywind): own code, only what the app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/** Three linked wheels in a dialog; OK hands the chosen positions to the builder's listener. */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int select1, select2, select3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(builder.context);
        // The stub always shows three wheels, and a wheel with no items is left empty. The library
        // instead hides the second or third wheel when setPicker gets null for that level.
        final WheelView w1 = wheel(row), w2 = wheel(row), w3 = wheel(row);
        fill(w1, options1, select1);
        fill(w2, at(options2, w1.getValue()), select2);
        fill(w3, at(at(options3, w1.getValue()), w2.getValue()), select3);
        w1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking a new first option resets the second and third wheels to their first
                // entries.
                fill(w2, at(options2, index), 0);
                fill(w3, at(at(options3, index), 0), 0);
            }
        });
        w2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fill(w3, at(at(options3, w1.getValue()), index), 0);
            }
        });
        // The stub shows the wheels in a plain AlertDialog with its own cancel and confirm
        // buttons. The library uses its own picker layout with a title bar, and the builder's
        // other options shape it.
        new AlertDialog.Builder(builder.context).setTitle(builder.title).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.listener.onOptionsSelect(w1.getValue(), w2.getValue(), w3.getValue(), row);
                    }
                }).show();
    }

    private WheelView wheel(LinearLayout row) {
        WheelView w = new WheelView(builder.context, null);
        w.setCyclic(false);
        w.setTextSize(builder.textSize);
        if (builder.textColorCenter != null) {
            w.setTextColorCenter(builder.textColorCenter);
        }
        row.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    private static void fill(WheelView w, List<?> items, int select) {
        w.setInitPosition(select);
        w.setAdapter(new ArrayWheelAdapter<>(items));
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : Collections.<E>emptyList();
    }
}
