/*
 * Builds outgoing message beans for a one-to-one chat or a group chat, filling sender fields from
 * the application's current uid and the nickname stored under user_nickname in SPUtils. Both
 * builders turn the caller's unique code into a numeric id and fall back to a fixed avatar when no
 * image URL is given.
 */
package com.s296267833.ybs.activity.im;

import android.content.Context;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.bean.groupchat.GroupChatMsgBean;
import com.s296267833.ybs.bean.im.ChatMsgBean;
import com.s296267833.ybs.util.SPUtils;

import java.util.ArrayList;

public class SingleChatUtil {
  public static ChatMsgBean generateMsgBean(Context context, int msgType, int chatToid, String con, String UniCode, String sendUserImgurl) {
    ChatMsgBean msg=new ChatMsgBean();
    // Seconds since the epoch, narrowed to int, unlike the millisecond string used for group
    // messages.
    int currTime= (int) (System.currentTimeMillis()/1000);
    msg.setNewaddtime(currTime);
    // The unique code must be a decimal integer string, or this throws NumberFormatException; for
    // example "5000" gives message id 5100, and a value within 100 of Integer.MAX_VALUE wraps
    // negative.
    msg.setMsgId(Integer.valueOf(UniCode)+100);
    // fall back to a default avatar when no sender image is given
    if(sendUserImgurl!=null){
      msg.setImgUrl(sendUserImgurl);
    }else{
      msg.setImgUrl("http://images.example/201851714542220455.57402410931");
    }
    msg.setContent_type(msgType);
    msg.setContent(con);
    msg.setStatus(1);
    msg.setNickname(SPUtils.getStr(context, "user_nickname",""));
    msg.setToid(chatToid);
    msg.setUid(MyApplication.getInstanse().getmUid());
    msg.setAddtime("2018-11-15");
    msg.setType(1);
    msg.setIs_du(0);
    msg.setUiddel(1);
    // The unchanged code string is kept as the message's unique key alongside the offset numeric
    // id.
    msg.setOnlyid(UniCode);
    return msg;
  }


  public static GroupChatMsgBean generateGroupMsgBean(Context context, int mGroupId, String con, int msgType, String mUniCode, String imgUrl) {
    GroupChatMsgBean msg=new GroupChatMsgBean();
    // Here the id is the unique code itself with no offset, so "5000" gives id 5000; the same
    // numeric-string rule applies.
    msg.setId(Integer.valueOf(mUniCode));
    msg.setQbid(mGroupId);
    msg.setUid(MyApplication.getInstanse().getmUid());
    msg.setContent(con);
    msg.setContent_type(msgType);
    msg.setStatus(0);
    msg.setNewaddtime(System.currentTimeMillis()+"");
    msg.setAddtime("2018-11-16 10:25");
    msg.setNickname(SPUtils.getStr(context, "user_nickname",""));
    if(imgUrl!=null){
      msg.setImg(imgUrl);
    }else{
      msg.setImg("http://images.example/201851714542220455.57402410931");
    }
    // Starts with an empty recipient list rather than null.
    msg.setToids(new ArrayList<String>());
    msg.setOnlyid(mUniCode);
    return msg;
  }
}
