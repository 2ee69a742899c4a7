/*
 * Fills the option list inside a popup opened by long-pressing a TextView, and carries out the
 * chosen option. Callers set the options and the PopupWindow before the list is shown, since
 * binding reads the list and the click dismisses the window. The one option handled copies text to
 * the clipboard, restores the pressed TextView's background, shows a toast and closes the popup.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.OptionEntity;
import com.s296267833.ybs.util.ToastUtils;

import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

    Activity activity;//列表功能所需Activity
    List<OptionEntity> optionEntities;//列表选项数据
    PopupWindow popupWindow;//列表选项窗口
    TextView textView;//长按的区域
    /**
     * -1 means no original colour was given and white is restored; with the two-argument
     * constructor it stays 0 and 0 is applied.
     */
    int color;//本来的背景颜色
    /**
     * Text to copy; when null the TextView's trimmed text is copied instead.
     */
    String text;

    public OptionsAdapter(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    public OptionsAdapter(Activity activity, TextView textView,String text, int color) {
        this.activity = activity;
        this.textView = textView;
        this.text=text;
        this.color = color;
    }

    /**
     * 将数据传入Adapter
     *
     * @param optionEntities
     */
    public void setOptionEntities(List<OptionEntity> optionEntities) {
        this.optionEntities = optionEntities;
    }

    /**
     * 传入PopWindow
     *
     * @param popupWindow
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_list_option, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OptionEntity optionEntity = optionEntities.get(position);
        // Every row but the last shows a divider; with three options, positions 0 and 1 show it
        // and position 2 hides it.
        if (optionEntities != null && optionEntities.size() > 0) {
            int size = optionEntities.size();
            //如果是最后一个Item则隐藏分割线
            if (position == size - 1)
                holder.viewDividerLine.setVisibility(View.GONE);
                //如果是普通的Item则显示分割线
            else
                holder.viewDividerLine.setVisibility(View.VISIBLE);
        }
        holder.tvOptionName.setText(optionEntity.getOptionName());
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //当选择选项时，需要还原长按前的背景颜色
                switch (holder.tvOptionName.getText().toString().trim()) {
                    case "\u590d\u5236":
                        // Any value other than -1, including 0 from the short constructor, is
                        // applied as the background colour as is.
                        if(color!=-1){
                            textView.setBackgroundColor(color);
                        }else {
                            textView.setBackgroundColor(Color.rgb(255,255,255));
                        }
                        //获得剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        //把要复制的内容放到剪贴板里
                        if(text!=null){
                            cmb.setText(text);
                        }else {
                            cmb.setText(textView.getText().toString().trim());
                        }
                        ToastUtils.show("\u5df2\u590d\u5236");
                        //控制列表选择框的消失
                        popupWindow.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so onBindViewHolder is not called before options are
        // set.
        return optionEntities != null && optionEntities.size() > 0 ? optionEntities.size() : 0;
    }

    /**
     * Clicks are handled by the mRl listener set in onBindViewHolder; this holder's own listener
     * on itemView does nothing.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivOptionIcon;
        TextView tvOptionName;
        View viewDividerLine;
        View itemView;
        RelativeLayout mRl;

        public ViewHolder(View itemView) {
            super(itemView);
            mRl=itemView.findViewById(R.id.rl);
            tvOptionName = itemView.findViewById(R.id.textview_option_name);
            viewDividerLine = itemView.findViewById(R.id.view_divider_line);
            this.itemView = itemView;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
        }
    }

}
