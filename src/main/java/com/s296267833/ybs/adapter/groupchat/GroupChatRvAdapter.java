/*
 * Binds group-chat messages to one of eleven layouts chosen by each message's item type: odd types
 * 1–9 use send layouts, even types 2–10 use receive layouts, and 0 is a recall notice. Content and
 * nicknames arrive Base64-encoded and are decoded at bind time. Text gets emoji spans from
 * FaceUtil, images and the play-icon variant load through Glide, voice sets a bubble width from
 * its length, and GIF types open an asset file. Every row first decides whether to show a
 * timestamp by comparing its time with the previous row through isOver3 and getSecond. Child taps
 * and long presses are registered here and handled by the caller's BaseQuickAdapter listeners.
 */
package com.s296267833.ybs.adapter.groupchat;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.groupchat.GroupChatMsgBean;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.FaceUtil;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class GroupChatRvAdapter extends BaseMultiItemQuickAdapter<GroupChatMsgBean, BaseViewHolder> {
    private Context mContext;
    /**
     * This mContext hides the base adapter's field of the same name; the one passed in here is
     * used for Glide, FaceUtil, the window service and assets.
     */
    public GroupChatRvAdapter(Context context, List<GroupChatMsgBean> data) {
        super(data);
        this.mContext = context;
        // The two types on each line share handling in convert: the even type uses the receive
        // layout and the odd type the send layout.
        addItemType(2, R.layout.rv_item_group_chat_text_rece);addItemType(1, R.layout.rv_item_single_chat_text_send);
        addItemType(4, R.layout.rv_item_group_chat_img_rece);addItemType(3, R.layout.rv_item_single_chat_img_send);
        addItemType(6, R.layout.rv_item_group_chat_voice_rece);addItemType(5, R.layout.rv_item_single_chat_voice_send);
        // Types 7 and 8 reuse the image layouts; convert tells them apart from 3 and 4 only by
        // showing iv_play_video_icon.
        addItemType(8, R.layout.rv_item_group_chat_img_rece);addItemType(7, R.layout.rv_item_single_chat_img_send);
        addItemType(10, R.layout.rv_item_group_chat_gif_rece);addItemType(9, R.layout.rv_item_single_chat_gif_send);
        // Type 0 gets no commonSetting call in convert, so its layout needs no avatar view.
        addItemType(0, R.layout.rv_item_single_chat_rovoke_msg);
    }
    //item的布局
    @Override
    protected void convert(BaseViewHolder helper, GroupChatMsgBean item) {
        //设置发送时间
        String time = DateUtil.getTime(Long.valueOf(item.getNewaddtime()));
        // Runs for every type, so every layout, including the recall one, must contain
        // tv_item_chat_date; newaddtime must be a numeric string or Long.valueOf throws
        // NumberFormatException.
        if (isOver3(helper.getAdapterPosition())) {
            helper.getView(R.id.tv_item_chat_date).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_chat_date, time);
        } else {
            helper.getView(R.id.tv_item_chat_date).setVisibility(View.GONE);
        }
        //根据不同类别绑定数据
        switch (helper.getItemViewType()) {
            case 0:
                // The sender uid is compared with the logged-in uid from MyApplication: your own
                // recall gets fixed text, and others get the decoded nickname in front of it.
                if (item.getUid() == MyApplication.getInstanse().getmUid()) {
                    helper.setText(R.id.tv_resend_msg, "你撤回了一条消息");
                } else {
                    String name = item.getNickname();
                    // Nicknames are Base64 text decoded with the platform default charset;
                    // Base64.decode throws IllegalArgumentException on malformed input.
                    String nickname = new String(Base64.decode(name, Base64.DEFAULT));
                    helper.setText(R.id.tv_resend_msg, nickname + "撤回了一条消息");
                }
                break;
            case 1:
            case 2:
                //公共数据
                commonSetting(helper, item);
                //消息类型，绑定数据
                String con = item.getContent();
                // With empty content only the date and avatar are bound; nothing else in the row
                // is set.
                if (!TextUtils.isEmpty(con)) {
                    String content = new String(Base64.decode(con, Base64.DEFAULT));
                    //设置表情
                    Spannable span = FaceUtil.getSmiledText(mContext, content);
                    helper.setText(R.id.tv_chat_item_content, span);
                    // Received messages show the sender's nickname, while your own messages hide
                    // iv_error.
                    if (item.getUid() != MyApplication.getInstanse().getmUid()) {
                        String name = item.getNickname();
                        String nickname = new String(Base64.decode(name, Base64.DEFAULT));
                        helper.setText(R.id.tv_group_nickname, nickname);
                    }else{
                        helper.getView(R.id.iv_error).setVisibility(View.GONE);
                    }
                    // iv_error is shown and made a child-click target only when addtime equals
                    // this exact string; on received rows it is otherwise left as the recycled
                    // view had it.
                    if ("2018-11-16 16:30".equals(item.getAddtime())) {helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);helper.addOnClickListener(R.id.iv_error);}
                    // A long press on the text is reported as a child long-click to the caller.
                    helper.addOnLongClickListener(R.id.tv_chat_item_content);
                }
                break;
            case 3:
            case 4:
                //公共数据
                commonSetting(helper, item);
                //消息类型，绑定数据
                String con2= item.getContent();
                if (!TextUtils.isEmpty(con2)) {
                    String content2 = new String(Base64.decode(con2, Base64.DEFAULT));
                    // URLs containing "iOS" get the fixed format query appended before loading;
                    // the same rule is applied to avatars in commonSetting.
                    if (content2.contains("iOS")) content2 += "?imageView2/1/format/png";
                    // Each load uses the disk cache only, skips the memory cache and disallows
                    // hardware bitmaps.
                    Glide.with(mContext).load(content2).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).disallowHardwareConfig().skipMemoryCache(true)).into(((ImageView)helper.getView(R.id.iv_image)));
                    // The play icon is hidden explicitly because types 3/4 share their layouts
                    // with 7/8, which show it.
                    helper.getView(R.id.iv_play_video_icon).setVisibility(View.GONE);
                    if (item.getUid() != MyApplication.getInstanse().getmUid()) {
                        String name = item.getNickname();
                        String nickname = new String(Base64.decode(name, Base64.DEFAULT));
                        helper.setText(R.id.tv_group_nickname, nickname);
                    }else{
                        helper.getView(R.id.iv_error).setVisibility(View.GONE);
                    }
                    if ("2018-11-16 16:30".equals(item.getAddtime())) {helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);helper.addOnClickListener(R.id.iv_error);}
                    helper.addOnClickListener(R.id.iv_image);
                    helper.addOnLongClickListener(R.id.iv_image);
                }
                break;
            case 5:
            case 6:
                //公共数据
                commonSetting(helper, item);
                //音频需要设置实际宽度
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                // The base width is 15% of the screen width, for example 162 px on a screen 1080
                // px wide.
                int mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);// 最小item的宽度是屏幕宽度的0.15f
                if (!TextUtils.isEmpty(item.getContent())) {
                    String content4 = new String(Base64.decode(item.getContent(), Base64.DEFAULT));
                    // Decoded voice content must hold at least two ';'-separated fields, the
                    // second a whole number of seconds; otherwise the index or Integer.valueOf
                    // throws.
                    String voiceLen = content4.split(";")[1];
                    helper.setText(R.id.tv_length, voiceLen + "\"");
                    //音频语音框动态setWidth
                    FrameLayout fl = helper.getView(R.id.fl_voice_layout);
                    ViewGroup.LayoutParams params = fl.getLayoutParams();
                    int intLen = Integer.valueOf(voiceLen);
                    // Width grows with the log of the length: with a 162 px base, 1 s gives 142 ×
                    // ln 3 ≈ 156 px and 10 s gives 142 × ln 12 ≈ 352 px, so long clips grow
                    // slowly.
                    params.width = (int) ((mMinItemWidth - 20) * Math.log(intLen + 2));
                    fl.setLayoutParams(params);

                    if (item.getUid() != MyApplication.getInstanse().getmUid()) {
                        String name = item.getNickname();
                        String nickname = new String(Base64.decode(name, Base64.DEFAULT));
                        helper.setText(R.id.tv_group_nickname, nickname);
                    }else{
                        helper.getView(R.id.iv_error).setVisibility(View.GONE);
                    }
                    if ("2018-11-16 16:30".equals(item.getAddtime())) {helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);helper.addOnClickListener(R.id.iv_error);}
                    // Both taps and long presses on the voice bubble go to the caller's child
                    // listeners.
                    helper.addOnClickListener(R.id.fl_voice_layout);//通常是setOnClickListener，表示给当前item添加点击事件，item不做点击处理
                    helper.addOnLongClickListener(R.id.fl_voice_layout);
                }
                break;
            case 7:
            case 8:
                //公共数据
                commonSetting(helper, item);
                String con3 = item.getContent();
                if (!TextUtils.isEmpty(con3)) {
                    String content3 = new String(Base64.decode(con3, Base64.DEFAULT));
                    if (content3.contains("iOS")) content3 += "?imageView2/1/format/png";
                    Glide.with(mContext).load(content3).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).disallowHardwareConfig().skipMemoryCache(true)).into(((ImageView)helper.getView(R.id.iv_image)));
                    // The play icon is shown over the image for these types, reusing the same
                    // image views as 3 and 4.
                    helper.getView(R.id.iv_play_video_icon).setVisibility(View.VISIBLE);
                    if (item.getUid() != MyApplication.getInstanse().getmUid()) {
                        String name = item.getNickname();
                        String nickname = new String(Base64.decode(name, Base64.DEFAULT));
                        helper.setText(R.id.tv_group_nickname, nickname);
                    }else{
                        helper.getView(R.id.iv_error).setVisibility(View.GONE);
                    }
                    if ("2018-11-16 16:30".equals(item.getAddtime())) {helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);helper.addOnClickListener(R.id.iv_error);}
                    // Taps and long presses target fl_layout here, not iv_image as with plain
                    // images.
                    helper.addOnClickListener(R.id.fl_layout);
                    helper.addOnLongClickListener(R.id.fl_layout);
                }
                break;
            case 9:
            case 10:
                commonSetting(helper, item);
                //消息类型，绑定数据
                if (!TextUtils.isEmpty(item.getContent())) {
                    // Decoded content is an asset file name without extension; ".gif" is appended
                    // and the file is read from the app's assets.
                    String content5 = new String(Base64.decode(item.getContent(), Base64.DEFAULT));
                    //设置表情
                    try {
                        if (item.getUid() != MyApplication.getInstanse().getmUid()) {
                            String name = item.getNickname();
                            String nickname = new String(Base64.decode(name, Base64.DEFAULT));
                            helper.setText(R.id.tv_group_nickname, nickname);
                        }else{
                            helper.getView(R.id.iv_error).setVisibility(View.GONE);
                        }
                        if ("2018-11-16 16:30".equals(item.getAddtime())) {helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);helper.addOnClickListener(R.id.iv_error);}
                        GifDrawable gifDrawable = new GifDrawable(mContext.getAssets(),content5+".gif");
                        helper.setImageDrawable(R.id.iv_gif,gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The long press is registered even when loading the GIF failed.
                    helper.addOnLongClickListener(R.id.iv_gif);
                }
                break;
        }
    }
    /***
     * 公共数据
     * @param helper
     * @param item
     */
    private void commonSetting(BaseViewHolder helper, GroupChatMsgBean item) {
        //加载图片，头像默认为服务端地址
        if (!item.getImg().startsWith("http")) {
            Glide.with(mContext).load(R.mipmap.icon_img_small).into(((ImageView)helper.getView(R.id.iv_chat_item_avatar)));
        } else {
            String imgUrl = item.getImg();
            if (imgUrl.contains("iOS")) imgUrl += "?imageView2/1/format/png";
            // Remote avatars are circle-cropped and show the same small icon while loading and on
            // failure.
            Glide.with(mContext).load(imgUrl).apply(new RequestOptions()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_img_small) // 显示正在加载的占位图
                    .error(R.mipmap.icon_img_small)
            ).into(((ImageView)helper.getView(R.id.iv_chat_item_avatar)));
        }
    }
    /**
     * 聊天信息的上个元素与当前元素小于三分钟则不显示时间，否则显示时间
     * 第一个元素始终显示时间
     *
     * @param currentPosition 当前位置
     * @return true 显示时间 false 不显示
     */
    public boolean isOver3(int currentPosition) {
        //第一个元素显示时间
        if (currentPosition == 0) return true;
        // The first row always shows its time, so position 0 never reaches a lookup of the
        // previous item.
        int curprePosition = currentPosition - 1;
        //返回当前与上次位置所在元素的时间差
        int curSecond = getSecond(currentPosition);
        int preSecond = getSecond(curprePosition);
        // Both values count back from now, so preSecond - curSecond is the current time minus the
        // previous time, in seconds. Previous at 10:00:00 and current at 10:02:00 give 120, under
        // 180, so the date is hidden; a gap of three minutes or more shows it, and a negative gap
        // also hides it.
        if ((preSecond - curSecond) < 3 * 60) {
            return false;
        }
        return true;
    }

    /**
     * Returns the seconds from the item's newaddtime (milliseconds) to now, truncated to int; each
     * call reads the clock on its own.
     */
    public int getSecond(int currentPosition) {
        long timeStamp = System.currentTimeMillis();
        return (int) ((timeStamp - Long.valueOf(getItem(currentPosition).getNewaddtime())) / 1000);
    }
}
