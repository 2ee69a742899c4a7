/*
 * Binds chat messages to list rows, choosing a row layout from each message's view type and then
 * filling it by kind: text with emoji, image, voice, video thumbnail, bundled GIF, or a one-line
 * notice for recalled and rejected messages. Message content arrives Base64-encoded and is decoded
 * inside convert before use. Each bind also decides whether to show a time header by comparing the
 * message's timestamp with that of the row above, through isOver3 and getSecond. Sender avatars
 * are loaded through commonSetting. Taps and long presses on bubbles and error icons are only
 * registered here; reacting to them is left to the adapter's child click listeners.
 */
package com.s296267833.ybs.adapter.im;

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
import com.s296267833.ybs.bean.im.ChatMsgBean;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.FaceUtil;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Multi-type adapter: the number a ChatMsgBean reports as its item type picks a layout registered
 * in the constructor, and convert switches on that same number.
 */
public class SingleChatRvAdapter extends BaseMultiItemQuickAdapter<ChatMsgBean, BaseViewHolder> {

    /**
     * Used for Glide requests, asset access, emoji spans and the window service lookup.
     */
    private Context mContext;

    public SingleChatRvAdapter(Context context, List<ChatMsgBean> data) {
        super(data);
        mContext = context;

        // Paired ids share one branch in convert; going by layout names, 1, 3, 5, 7 and 10 use
        // send layouts and 2, 4, 6, 8 and 11 use receive layouts. Image and video types share the
        // image layouts and differ only in the play icon and click target.
        addItemType(2, R.layout.rv_item_single_chat_text_rece);
        addItemType(1, R.layout.rv_item_single_chat_text_send);

        addItemType(4, R.layout.rv_item_single_chat_img_rece);
        addItemType(3, R.layout.rv_item_single_chat_img_send);

        addItemType(6, R.layout.rv_item_single_chat_voice_rece);
        addItemType(5, R.layout.rv_item_single_chat_voice_send);

        addItemType(8, R.layout.rv_item_single_chat_img_rece);
        addItemType(7, R.layout.rv_item_single_chat_img_send);

        addItemType(11, R.layout.rv_item_single_chat_gif_rece);
        addItemType(10, R.layout.rv_item_single_chat_gif_send);

        // Every registered layout, including this notice layout, must contain tv_item_chat_date,
        // because convert touches that view before branching.
        addItemType(0, R.layout.rv_item_single_chat_rovoke_msg);
        addItemType(9, R.layout.rv_item_single_chat_rovoke_msg);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBean item) {
        // newaddtime is in seconds, so it is scaled to milliseconds before formatting.
        String time2 = DateUtil.getTime(item.getNewaddtime() * 1000L);
        // The header is shown for the first row and whenever this message was sent at least three
        // minutes after the row above; otherwise it is hidden so recycled rows do not keep a stale
        // date.
        if (isOver3(helper.getAdapterPosition())) {
            helper.getView(R.id.tv_item_chat_date).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_chat_date, time2);
        } else {
            helper.getView(R.id.tv_item_chat_date).setVisibility(View.GONE);
        }
        // Switches on the layout type, while item.getType() inside the branches is a separate
        // field that drives the recall wording and the error icon.
        switch (helper.getItemViewType()) {
            case 0:
                // A getType of 1 or 2 is worded as a recall by this user, and any other value as a
                // recall by the other side.
                if (item.getType() == 1 || item.getType() == 2) {
                    helper.setText(R.id.tv_resend_msg, "你撤回了一条消息");
                } else {
                    helper.setText(R.id.tv_resend_msg, "对方撤回了一条消息");
                }
                break;
            case 1:
            case 2:
                //文字消息
                commonSetting(helper, item);
                String encodedContent = item.getContent();
                if (!TextUtils.isEmpty(encodedContent)) {
                    // Decodes using the platform default charset; FaceUtil then turns the text
                    // into a Spannable with emoji images.
                    String decoded = new String(Base64.decode(encodedContent, Base64.DEFAULT));
                    //根据情况设置表情
                    Spannable span = FaceUtil.getSmiledText(mContext, decoded);
                    helper.setText(R.id.tv_chat_item_content, span);
                    // Error-icon rules, repeated in every media branch: getType 1 hides it; 2
                    // shows it, clickable, only when the message uid equals the logged-in user's
                    // uid; 4 shows it, clickable, for any sender. Any other value leaves the icon
                    // untouched.
                    if (item.getType() == 1) {
                        helper.getView(R.id.iv_error).setVisibility(View.GONE);
                    }
                    if (item.getType() == 2 && item.getUid() == MyApplication.getInstanse().getmUid()) {
                        helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.iv_error);
                    }
                    if (item.getType() == 4) {
                        helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.iv_error);
                    }
                    helper.addOnLongClickListener(R.id.tv_chat_item_content);
                }

                break;
            case 3:
            case 4:
                //图片消息
                commonSetting(helper, item);
                encodedContent = item.getContent();
                if (!TextUtils.isEmpty(encodedContent)) {
                    String decoded = new String(Base64.decode(encodedContent, Base64.DEFAULT));
                    // Only URLs containing "iOS" get a fixed query suffix ending in format/png
                    // appended; all others load unchanged.
                    if (decoded.contains("iOS")) {
                        decoded =  decoded + "?imageView2/1/format/png";
                    }

                    // skipMemoryCache makes each bind fetch again from disk cache or network
                    // rather than memory, and disallowHardwareConfig keeps the bitmap in a
                    // software config.
                    Glide.with(mContext).load(decoded)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .disallowHardwareConfig()
                                    .skipMemoryCache(true))
                            .into((ImageView) helper.getView(R.id.iv_image));
                    // Hidden here because video rows reuse this layout and show the same icon.
                    helper.getView(R.id.iv_play_video_icon).setVisibility(View.GONE);
                    if (item.getType() == 1) {
                        helper.getView(R.id.iv_error).setVisibility(View.GONE);
                    }
                    if (item.getType() == 2 && item.getUid() == MyApplication.getInstanse().getmUid()) {
                        helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.iv_error);
                    }
                    if (item.getType() == 4) {
                        helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.iv_error);
                    }

                    helper.addOnClickListener(R.id.iv_image);
                    helper.addOnLongClickListener(R.id.iv_image);


                }
                break;
            case 5:
            case 6:
                //语音消息
                commonSetting(helper, item);
                // Reads the screen width on every bind to size the voice bubble.
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
                if (!TextUtils.isEmpty(item.getContent())) {
                    String decoded = new String(Base64.decode(item.getContent(), Base64.DEFAULT));
                    // The decoded text must contain at least one ';' with an integer second field,
                    // used as the length and shown with a trailing double quote. A missing field
                    // throws ArrayIndexOutOfBoundsException and a non-integer throws
                    // NumberFormatException; neither is caught.
                    String voiceLen = (decoded.split(";")[1]);
                    helper.setText(R.id.tv_length, voiceLen + "\"");
                    FrameLayout fl = helper.getView(R.id.fl_voice_layout);
                    ViewGroup.LayoutParams params = fl.getLayoutParams();
                    int intLen = Integer.valueOf(voiceLen);
                    // Width grows with the log of the length: on a 1080px screen mMinItemWidth is
                    // 162, so a length of 10 gives 142 × ln(12) ≈ 352px, and a length of 0 gives
                    // 142 × ln(2) ≈ 98px.
                    params.width = (int) ((mMinItemWidth - 20) * Math.log(intLen + 2));
                    fl.setLayoutParams(params);
                    if (item.getType() == 1) {
                        helper.getView(R.id.iv_error).setVisibility(View.GONE);
                    }
                    if (item.getType() == 2 && item.getUid() == MyApplication.getInstanse().getmUid()) {
                        helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.iv_error);
                    }
                    if (item.getType() == 4) {
                        helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.iv_error);
                    }
                    helper.addOnClickListener(R.id.fl_voice_layout);
                    helper.addOnLongClickListener(R.id.fl_voice_layout);
                }
                break;

            case 7:
            case 8:
                //视频消息
                commonSetting(helper, item);
                // The decoded text is a URL loaded into iv_image, with the same "iOS" suffix rule
                // as images.
                encodedContent = item.getContent();
                if (!TextUtils.isEmpty(encodedContent)) {
                    String decoded = new String(Base64.decode(encodedContent, Base64.DEFAULT));
                    if (decoded.contains("iOS")) {
                        decoded =  decoded + "?imageView2/1/format/png";
                    }

                    Glide.with(mContext).load(decoded)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .disallowHardwareConfig()
                                    .skipMemoryCache(true))
                            .into((ImageView) helper.getView(R.id.iv_image));
                    helper.getView(R.id.iv_play_video_icon).setVisibility(View.VISIBLE);
                    if (item.getType() == 1) {
                        helper.getView(R.id.iv_error).setVisibility(View.GONE);
                    }
                    if (item.getType() == 2 && item.getUid() == MyApplication.getInstanse().getmUid()) {
                        helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.iv_error);
                    }
                    if (item.getType() == 4) {
                        helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.iv_error);
                    }
                    // Taps and long presses go to the whole fl_layout frame rather than to the
                    // image view.
                    helper.addOnClickListener(R.id.fl_layout);
                    helper.addOnLongClickListener(R.id.fl_layout);
                }
                break;

            case 9:
                // The rejected notice carries no avatar, so commonSetting is skipped for this
                // type.
                helper.setText(R.id.tv_resend_msg, "你发出了一条消息对方拒收");
                break;

            case 10:
            case 11:
                commonSetting(helper, item);
                if (!TextUtils.isEmpty(item.getContent())) {
                    // The decoded text names a GIF in the app's assets, without the ".gif"
                    // extension.
                    String decoded = new String(Base64.decode(item.getContent(), Base64.DEFAULT));
                    GifDrawable gifDrawable = null;
                    try {
                        if (item.getType() == 1) {
                            helper.getView(R.id.iv_error).setVisibility(View.GONE);
                        }
                        if (item.getType() == 2 && item.getUid() == MyApplication.getInstanse().getmUid()) {
                            helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                            helper.addOnClickListener(R.id.iv_error);
                        }
                        if (item.getType() == 4) {
                            helper.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                            helper.addOnClickListener(R.id.iv_error);
                        }
                        // An IOException, such as a missing asset, is only printed, and iv_gif is
                        // left as it was.
                        gifDrawable = new GifDrawable(mContext.getAssets(), decoded + ".gif");
                        helper.setImageDrawable(R.id.iv_gif, gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Long press is registered even when loading the GIF failed.
                    helper.addOnLongClickListener(R.id.iv_gif);
                }
                break;
        }

    }

    /**
     * Loads the sender avatar into iv_chat_item_avatar for every bubble type.
     */
    private void commonSetting(BaseViewHolder helper, ChatMsgBean item) {
        // getImgUrl must not be null; any value not starting with "http" shows the bundled default
        // icon.
        if (!item.getImgUrl().startsWith("http")) {
            Glide.with(mContext).load(R.mipmap.icon_img_small).into((ImageView) helper.getView(R.id.iv_chat_item_avatar));
        } else {
            String imgUrl = item.getImgUrl();
            if (imgUrl.contains("iOS")) {
                imgUrl =  imgUrl + "?imageView2/1/format/png";
            }
            // Remote avatars are circle-cropped and fall back to the default icon both while
            // loading and on error.
            Glide.with(mContext).load(imgUrl).apply(new RequestOptions()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_img_small)
                    .error(R.mipmap.icon_img_small)
            ).into((ImageView) helper.getView(R.id.iv_chat_item_avatar));

        }

    }

    /**
     * 判断两个消息之间是否大于3分钟
     */
    public boolean isOver3(int currentPosition) {
        // Position 0 always shows a header. getSecond returns each message's age, so preSecond
        // minus curSecond is how much later the current message was sent: ages of 1000 and 900
        // seconds give 100, which hides the header.
        if (currentPosition == 0) {
            return true;
        } else {
            int prePosition = currentPosition - 1;
            int curSecond = getSecond(currentPosition);
            int preSecond = getSecond(prePosition);

            // A gap under 180 seconds hides the header, and so does a negative gap, where the
            // current message is older than the one above; 180 or more shows it.
            if ((preSecond - curSecond) < (60 * 3)) {
                return false;
            }
            return true;
        }
    }

    /**
     * 获取和当前时间的秒数间隔
     */
    public int getSecond(int pos) {
        // Age in seconds between now and the message's send time (newaddtime is in seconds),
        // truncated to int.
        long timeMillis = System.currentTimeMillis() - getItem(pos).getNewaddtime() * 1000L;
        return (int) (timeMillis / 1000L);
    }

}
