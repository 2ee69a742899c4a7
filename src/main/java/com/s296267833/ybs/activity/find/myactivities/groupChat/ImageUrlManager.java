/*
 * Collects the decoded image URLs from a list of group chat messages. A single shared instance is
 * created on the first call to getInstance, inside a block synchronized on the class.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat;

import android.util.Base64;

import com.s296267833.ybs.bean.groupchat.GroupChatMsgBean;

import java.util.ArrayList;

public class ImageUrlManager {

    private static ImageUrlManager mManager;

    public static ImageUrlManager getInstance(){
        if (mManager==null){
            synchronized (ImageUrlManager.class){
                if (mManager==null){
                    mManager=new ImageUrlManager();
                }
            }
        }
        return mManager;
    }
    /**
     * Keeps only messages whose content type is 2 and status is 0, Base64-decodes their content,
     * and drops decoded text that starts with "bq". Results keep the message order, and an empty
     * list gives an empty result. Content that is not valid Base64 makes the platform decoder
     * throw.
     */
    public ArrayList<String> getImgUrlsFormMsgList(ArrayList<GroupChatMsgBean> mMsgList) {
        String url;
        ArrayList<String> urls=new ArrayList<>();
        for (int i = 0; i <mMsgList.size() ; i++) {
            int type=mMsgList.get(i).getContent_type();
            int status=mMsgList.get(i).getStatus();
            if (type==2&&status==0) {
                String content=mMsgList.get(i).getContent();
                url = new String(Base64.decode(content, Base64.DEFAULT));
                if (url!=null){
                    if (!url.startsWith("bq")){
                        urls.add(url);
                    }
                }
            }
        }
        return urls;
    }
}
