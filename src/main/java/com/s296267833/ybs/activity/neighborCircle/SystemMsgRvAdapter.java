/*
 * Turns each MsgRvItem into one list row: the time, the title, a details area shown only when
 * ifHaveMsgDec is "1", and a stack of detail lines built in code. The detail lines come from the
 * item's two matching lists of titles and JSON objects. Each object's "type" picks a layout: "2"
 * gives a centred heading from its content, "0" puts the title and content side by side, and "1"
 * puts the title above a large content line; other types add nothing. Clicks on the details area
 * are registered here and handled in SystemMsgFragment.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;

import java.util.List;

import org.json.JSONObject;

public class SystemMsgRvAdapter extends BaseQuickAdapter<MsgRvItem, BaseViewHolder> {
    public SystemMsgRvAdapter(int layoutResId, @Nullable List<MsgRvItem> data) {
        super(layoutResId, data);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder helper, MsgRvItem item) {

        // Registering the click in each bound row is what passes it to the fragment's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.rl_look_msg_dec);

        helper.setText(R.id.tv_show_msg_time,item.getMsgTime());
        helper.setText(R.id.tv_msg_title,item.getMsgTitle());

        RelativeLayout rlLookMsgDec = helper.getView(R.id.rl_look_msg_dec);

        // Anything other than "1", including null, hides the area with GONE, so it takes up no
        // space.
        if(item.getIfHaveMsgDec() != null && item.getIfHaveMsgDec().equals("1"))
            rlLookMsgDec.setVisibility(View.VISIBLE);
        else rlLookMsgDec.setVisibility(View.GONE);


        //开始向RV中添加内容数据
        List<String> msgContentTitle = item.getMsgContentTitle();
        List<JSONObject> msgDec = item.getMsgDec();
        LinearLayout llMsgDec = helper.getView(R.id.ll_msg_dec);
        // Rows are recycled, so old dynamic views are removed before adding this item's lines,
        // also for an item with no detail objects.
        llMsgDec.removeAllViews();
        // A null or empty detail list leaves the container empty after it has been cleared.
        if(msgDec == null || msgDec.size() == 0)
            return;

        // One try covers the whole loop. A missing "type" or "content", or a title list shorter
        // than the detail list, stops at that line and keeps the lines already added.
        try {
            for(int i = 0; i < msgDec.size(); i++){

                // Titles and objects are matched by index, in the order the fragment built them.
                String title = msgContentTitle.get(i);

                JSONObject object = msgDec.get(i);
                String type = object.getString("type");
                if(type.equals("2")){

                    //标题行显示模板
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;

                    TextView tv1 = newView(object.getString("content"), mContext.getResources().getColor(R.color.three_2f), 16);
                    tv1.setPadding(28,16,24,16);
                    tv1.setLayoutParams(lp);
                    tv1.setGravity(Gravity.CENTER);
                    llMsgDec.addView(tv1);

                }else if(type.equals("0")){

                    //左右排列显示模板
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setPadding(0,12,0,0);
                    // The title column has a fixed width of 160 pixels, so the content text starts
                    // at the same x position in every row.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(160, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView tv2 = newView(title, mContext.getResources().getColor(R.color.three_9e), 14);
                    tv2.setLayoutParams(lp);
                    linearLayout.addView(tv2);

                    TextView tv3 = newView(object.getString("content"), mContext.getResources().getColor(R.color.three_2f), 14);
                    tv3.setPadding(12,0,0,0);
                    linearLayout.addView(tv3);

                    llMsgDec.addView(linearLayout);

                }else if(type.equals("1")){

                    //两行排列显示模板
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;

                    TextView tv4 = newView(title, mContext.getResources().getColor(R.color.three_9e), 14);
                    tv4.setPadding(8,0,8,4);
                    tv4.setLayoutParams(lp);
                    llMsgDec.addView(tv4);

                    // The content is drawn at size 30 against 14 for its title; both views share
                    // the same centred layout params.
                    TextView tv5 = newView(object.getString("content"), mContext.getResources().getColor(R.color.three_2f), 30);
                    tv5.setPadding(8,8,8,8);
                    tv5.setLayoutParams(lp);
                    llMsgDec.addView(tv5);

                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }








    }

    //创建textview
    private TextView newView(String tvShowStr, int tvColor, int textsize){
        TextView textView = new TextView(mContext);
        textView.setText(tvShowStr);
        textView.setTextColor(tvColor);
        textView.setTextSize(textsize);
        return textView;
    }



}
