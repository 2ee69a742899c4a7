/*
 * Binds one row of the user's comment history: the commenter's avatar, name and time, what kind of
 * comment it was, and a preview of the post it belongs to. Comment type "1" shows Base64-decoded
 * text, "3" shows the text as stored, "2" shows a heart icon instead of text. Post type "1" shows
 * decoded text, "2" the first picture, "3" a video frame with a play icon. Each listed branch sets
 * both alternatives' visibility so a recycled row does not keep the previous item's layout.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.listitem.neighborCiecle.MyCommentRvItem;

import java.util.List;

public class MyCommentRvAdapter  extends BaseQuickAdapter<MyCommentRvItem,BaseViewHolder>{
    public MyCommentRvAdapter(int layoutResId, @Nullable List<MyCommentRvItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,MyCommentRvItem item) {
        ImageView ivPlayVedio = helper.getView(R.id.iv_play_vedio);
        //加载用户头像
        if (item.getmUserImg()!=null&&!item.getmUserImg().replace("\"","").equals("null")){
            Glide.with(mContext).load(item.getmUserImg())
                    .apply(new RequestOptions().circleCrop())
                    .into((ImageView) helper.getView(R.id.iv_comment_people_header));
        }else {
            Glide.with(mContext).load(R.mipmap.icon_img_small).into((ImageView) helper.getView(R.id.iv_comment_people_header));
        }
        if(item.getmUserName()!=null){
            helper.setText(R.id.tv_dynamic_people_nanme,item.getmUserName());
        }else {
            helper.setText(R.id.tv_dynamic_people_nanme,"\u672a\u77e5");
        }
        // Only a non-null time is written to the view.
        if (item.getmConmmentTime()!=null){
            helper.setText(R.id.tv_dynamic_time,item.getmConmmentTime());
        }
        String comnentType = item.getmComnentType();
        if(comnentType.equals("1")){
            helper.getView(R.id.tv_comment_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_comment_heart).setVisibility(View.GONE);
            if (item.getmCommentText()!=null){
                // A fixed marker value marks a deleted comment and is replaced by a fixed notice
                // instead of being Base64-decoded.
                if (item.getmCommentText().equals("\u8be5\u8bc4\u8bba\u5df2\u5220\u9664")) {
                    helper.setText(R.id.tv_comment_text,"\u3010\u8be5\u6761\u8bc4\u8bba\u5df2\u5220\u9664\u3011");
                }else {
                    String content = new String(Base64.decode(item.getmCommentText(), Base64.DEFAULT));
                    helper.setText(R.id.tv_comment_text, content);
                }
            }
        }else if (comnentType.equals("3")){
            helper.getView(R.id.tv_comment_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_comment_heart).setVisibility(View.GONE);
            // Type "3" text is shown as stored, without Base64 decoding.
            helper.setText(R.id.tv_comment_text,item.getmCommentText());
        }else if(comnentType.equals("2")){
            helper.getView(R.id.tv_comment_text).setVisibility(View.GONE);
            helper.getView(R.id.iv_comment_heart).setVisibility(View.VISIBLE);
        }
        String dynamicType = item.getmDynamicType();
        if (dynamicType.equals("1")){
            helper.getView(R.id.tv_dynamic_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_dynamic_img).setVisibility(View.GONE);
            ivPlayVedio.setVisibility(View.GONE);
            // Null, empty and literal "null" text show the fallback; anything else is
            // Base64-decoded before display.
            if (item.getmDynamicText()!=null&&!item.getmDynamicText().equals("")&&!item.getmDynamicText().equals("null")){
                //对动态文本进行解码再显示
                String content = new String(Base64.decode(item.getmDynamicText(), Base64.DEFAULT));
                helper.setText(R.id.tv_dynamic_text,content);
            }else {
                helper.setText(R.id.tv_dynamic_text,"\u672a\u77e5");
            }
        }else if(dynamicType.equals("2")){
            helper.getView(R.id.tv_dynamic_text).setVisibility(View.GONE);
            helper.getView(R.id.iv_dynamic_img).setVisibility(View.VISIBLE);
            ivPlayVedio.setVisibility(View.GONE);
            if (item.getmDynamicPic()!=null){
                //取第一张展示
                String[] picSplit = item.getmDynamicPic().split(",");
                Glide.with(mContext).load(picSplit[0]).into((ImageView) helper.getView(R.id.iv_dynamic_img));
            }

        }else if(dynamicType.equals("3")){
            helper.getView(R.id.tv_dynamic_text).setVisibility(View.GONE);
            helper.getView(R.id.iv_dynamic_img).setVisibility(View.VISIBLE);
            ivPlayVedio.setVisibility(View.VISIBLE);
            if (item.getmDynamicVedioPic()!=null){
                // Loads the video URL with a fixed query suffix appended, showing the small icon
                // while loading and on error.
                Glide.with(mContext).load(item.getmDynamicVedioPic()+"?vframe/png/offset/1")
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_img_small).error(R.mipmap.icon_img_small))
                        .into((ImageView) helper.getView(R.id.iv_dynamic_img));
            }

        }
    }
}
