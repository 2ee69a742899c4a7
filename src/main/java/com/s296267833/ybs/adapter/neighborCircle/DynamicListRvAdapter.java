/*
 * Binds a RecyclerView of neighbourhood-circle posts and advertisement rows, and runs the like,
 * comment and comment-delete requests started from those rows. convert picks the row layout by
 * view type. For a post, setDynamicData first stores the row's views in shared fields and then
 * calls helpers that work through those fields, so each helper acts on whichever row was bound
 * last and must run after the lookups. Like and comment changes are sent over HTTP and written
 * into the item's own like or comment JSON list. The row is then redrawn with notifyItemChanged at
 * the data index plus one, and unless mFromWhere is 1 the change is broadcast so other screens can
 * mirror it. Long presses on post text and on nested comments all go to one registered
 * OnRecyclerViewItemLongClick.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.H5RobMoneyActivity;
import com.s296267833.ybs.activity.neighborCircle.LabelRvAdapter;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.neighborCiecle.DynamicCommentRvItem;
import com.s296267833.ybs.listitem.neighborCiecle.DynamicListRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SerializableMap;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomPopWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情列表
 */

public class DynamicListRvAdapter extends BaseMultiItemQuickAdapter<DynamicListRvItem, BaseViewHolder> {

    /**
     * Row views looked up in setDynamicData on every bind. They hold only the row bound most
     * recently, so the helpers that use them (setDynamicType, setLikePeopleAndNum, setComment and
     * the rest) act on the right row only when called inside that same bind, after the lookups.
     */
    private NineGridView nineGridView;
    /**
     * Image list handed to the nine-picture grid adapter. setDynamicPic replaces it with a fresh
     * list before setDynamicPicAdapter appends, so one post's images never carry into the next
     * row.
     */
    private ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    private RecyclerView rvShowLabel;
    private RecyclerView rvShowCommentDec;
    private TextView tvShowCommentNum;
    private TextView tvShowHeartNum;
    private TextView tvShowHeartPeople;
    private RelativeLayout rlShowHeart;
    private LinearLayout llHeart;
    private ImageView ivShowHeartState;
    private List<Boolean> mHeartList = new ArrayList<>();

    /**
     * Comment items built by setComment for the row being bound and passed to the nested comment
     * adapter in setConmentAdapter; rebuilt from scratch for each row that has comments.
     */
    private List<DynamicCommentRvItem> conmentDatas;
    private View viewDivision;
    private DynamicCommentRvAdapter dynamicCommentRvAdapter;
    private LinearLayout llHaveLabel;
    /**
     * Video address of the row bound last; setDynamicVedio sets it and derives the frame-image
     * address from it.
     */
    private String dynamicVideoAddress;
    private ImageView ivShowVedio;
    private RelativeLayout rlShowVideo;
    /**
     * Collects the id of each post as it is bound; setDynamicData appends on every bind without
     * checking for an existing entry.
     */
    private List<String> mDynamicIdLists = new ArrayList<>();


    private TextView tvShowDynamicContent;
    /**
     * Caller's screen code. Value 1 stops the like and comment broadcasts and lets comment
     * callbacks bring back the floating button; value 4 makes those callbacks show the start-chat
     * button.
     */
    private int mFromWhere;
    private ImageView dynamicTypeJh;
    private List<DynamicListRvItem> mData;

    /**
     * Registers the two row kinds: item type 1 uses the post layout and item type 2 the
     * advertisement layout. The base adapter picks between them by each item's type, and convert
     * dispatches on the same two numbers.
     */
    public DynamicListRvAdapter(List<DynamicListRvItem> data, int fromWhere) {
        super(data);
        addItemType(1, R.layout.dynamic_rv_item);
        addItemType(2, R.layout.dynamic_advertisement_item);
        mFromWhere = fromWhere;
        mData = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DynamicListRvItem item) {
        // Any view type other than 1 or 2 binds nothing, leaving the row as inflated or recycled.
        switch (helper.getItemViewType()) {
            case 1:
                setDynamicData(helper, item);
                break;
            case 2:
                setAdversemenrData(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Fills an advertisement row. Name, text and image each treat null, the empty string and the
     * literal text "null" as missing: the name falls back to a fixed title, the text view is
     * hidden, and the image falls back to a bundled picture. Any exception while binding is
     * printed, and the row keeps whatever was set before it.
     */
    private void setAdversemenrData(final BaseViewHolder helper, DynamicListRvItem item) {
        try {
            //广告内容，头像，名字，广告图片
            item.getDynamicId();
            if (item.getUserNickName() != null && !item.getUserNickName().equals("") && !item.getUserNickName().equals("null")) {
                helper.setText(R.id.tv_advertisement_name, item.getUserNickName());//名字

            } else {
                helper.setText(R.id.tv_advertisement_name, "广告夺金");

            }
            TextView tvAdvertisementContent = helper.getView(R.id.tv_advertisement_content);
            if (item.getDynamicTextContent() != null && !item.getDynamicTextContent().equals("") && !item.getDynamicTextContent().equals("null")) {
                tvAdvertisementContent.setVisibility(View.VISIBLE);
                tvAdvertisementContent.setText(item.getDynamicTextContent());//广告内容

            } else {
                tvAdvertisementContent.setVisibility(View.GONE);
            }
            // Only a null header address skips loading; an empty or unreachable address is still
            // loaded and Glide shows the ad_default error image, cropped to a circle.
            if (item.getUserHeader() != null) {
                //用户头像
                Glide.with(mContext)
                        .load(item.getUserHeader())
                        .apply(new RequestOptions()
                                .error(R.mipmap.ad_default)
                                .circleCrop()
                        )
                        .into(((ImageView) helper.getView(R.id.iv_advertisement_header)));
            }
            ImageView ivShowAdvertisement = helper.getView(R.id.iv_advertisement_img);
            if (item.getAdvertisementImg() != null && !item.getAdvertisementImg().equals("") && !item.getAdvertisementImg().equals("null")) {
                Glide.with(mContext)
                        .load(item.getAdvertisementImg())
                        .into(ivShowAdvertisement);

            } else {
                Glide.with(mContext)
                        .load(R.mipmap.ad_dea)
                        .into(ivShowAdvertisement);

            }


            helper.addOnClickListener(R.id.ll_adverrusement_item);
            helper.setOnClickListener(R.id.ll_adverrusement_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去广告抢红包页面
                    Intent intent = new Intent(mContext, H5RobMoneyActivity.class);

                    // Subtracting one turns the adapter position back into a data index, matching
                    // the plus-one used with notifyItemChanged elsewhere in this adapter. The
                    // position is read at click time rather than bind time, so it follows later
                    // inserts and removals.
                    intent.putExtra("adId", getData().get(helper.getPosition() - 1).getDynamicId());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Single receiver for long presses on post text and on nested comments; while it is null, a
     * long press on post text does nothing and nothing is reported.
     */
    private OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick;

    public void setOnRecyclerViewItemLongClick(OnRecyclerViewItemLongClick onRecyclerViewItemLongClick) {
        this.mOnRecyclerViewItemLongClick = onRecyclerViewItemLongClick;
    }

    /**
     * Last ACTION_DOWN seen on any post's text view, recorded by the touch listener so the
     * long-click listener, which receives no event of its own, can pass one on.
     */
    MotionEvent event;

    @SuppressLint("ClickableViewAccessibility")
    private void setDynamicData(final BaseViewHolder helper, DynamicListRvItem item) {
        try {
            // Layout position at bind time; handed to setDynamicType and, through setComment, to
            // the nested comment adapter.
            final int pos = helper.getLayoutPosition();
            dynamicTypeJh = helper.getView(R.id.dynamic_type_jh);

            tvShowDynamicContent = helper.getView(R.id.tv_show_dynamic_content);
            nineGridView = helper.getView(R.id.nine_grid_view);
            rlShowVideo = helper.getView(R.id.rl_show_video);
            ivShowVedio = helper.getView(R.id.iv_show_video_first_frame);
            llHaveLabel = helper.getView(R.id.ll_have_label);
            viewDivision = helper.getView(R.id.view_division);
            tvShowHeartPeople = helper.getView(R.id.tv_show_heart_people);
            rlShowHeart = helper.getView(R.id.rl_show_heart);
            tvShowHeartNum = helper.getView(R.id.tv_show_heart_num);
            ivShowHeartState = helper.getView(R.id.iv_show_heart_state);
            tvShowCommentNum = helper.getView(R.id.tv_show_comment_num);
            rvShowCommentDec = helper.getView(R.id.rv_show_comment_dec);
            llHeart = helper.getView(R.id.ll_heart);

            // A value of "1" hides the dynamic_type_jh marker; any other value shows it.
            if (item.getIsJhState().equals("1")) {
                dynamicTypeJh.setVisibility(View.GONE);
            } else {
                dynamicTypeJh.setVisibility(View.VISIBLE);
            }
            //添加到当前动态列表的所有动态的id
            if (item.getDynamicId() != null) {
                mDynamicIdLists.add(item.getDynamicId());
            }
            // A null type leaves the text, picture and video views with the visibility they
            // already had.
            if (item.getDinamicType() != null) {
                setDynamicType(item.getDinamicType(), item.getDynamicTextContent(), item.getImgOrVedioAddress(), pos);
            }
            //动态头像
            if (item.getUserHeader() != null) {
                Glide.with(mContext)
                        .load(item.getUserHeader())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_img_small)
                                .error(R.mipmap.icon_img_small)
                                .circleCrop()
                        )
                        .into(((ImageView) helper.getView(R.id.iv_dynamic_user_header)));

            }
            //动态 用户名
            if (item.getUserNickName() != null) {
                helper.setText(R.id.iv_dynamic_user_name, item.getUserNickName());
            }
            //动态 发表时间
            if (item.getDynamicPublishTime() != null) {
                // Computes whole days between the publish date and today. Both sides are re-parsed
                // with the date-only pattern, which reads just the leading year-month-day and
                // drops the clock time, so both become midnight and the difference divides evenly
                // into 86,400,000 ms days. A post from 23:59 yesterday checked at 00:01 today
                // gives 1, not 0.
                try {
                    //yyyy-MM-dd HH:mm:ss
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String fromDate = simpleFormat.format(simpleFormat.parse(item.getDynamicPublishTime()));
                    String toDate = simpleFormat.format(new Date());
                    long from = simpleFormat.parse(fromDate).getTime();
                    long to = simpleFormat.parse(toDate).getTime();
                    int days = (int) ((to - from) / (1000 * 60 * 60 * 24));
                    // Same day: shows hour and minute from the full timestamp. Minutes are
                    // zero-padded by checking their length and hours are not, so 9 hours 5 minutes
                    // reads "9:05" and 14 hours 30 reads "14:30".
                    if (days == 0) {
                        int mimutes = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getDynamicPublishTime()).getMinutes();
                        helper.setText(R.id.tv_dynamic_release_time, new StringBuilder().append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getDynamicPublishTime()).getHours()).append(":").append(String.valueOf(mimutes).length() > 1 ? mimutes : "0" + String.valueOf(mimutes)).toString());
                    } else if (days == 1) {
                        helper.setText(R.id.tv_dynamic_release_time, "昨天");
                    } else {
                        helper.setText(R.id.tv_dynamic_release_time, (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getDynamicPublishTime()).getMonth() + 1) + "月" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getDynamicPublishTime()).getDate() + "日");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            //标签
            rvShowLabel = helper.getView(R.id.rv_show_label);
            // Labels arrive as one Base64-encoded, comma-separated string; null, empty and the
            // text "null" hide the label strip.
            if (item.getDynamicLable() != null && !item.getDynamicLable().equals("") && !item.getDynamicLable().equals("null")) {
                llHaveLabel.setVisibility(View.VISIBLE);
                // Decodes with the platform default charset, the same way the post text is
                // decoded.
                String label = new String(Base64.decode(item.getDynamicLable(), Base64.DEFAULT));
                setLabelAdapter(label);
            } else {
                llHaveLabel.setVisibility(View.GONE);
            }
            //本人赞过赞动态状态
            boolean thisUserIsHeart = item.isThisUserIsHeart();
            if (thisUserIsHeart)
                ivShowHeartState.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.comment_heart));
            else
                ivShowHeartState.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.dynamic_no_heart));
            //赞人和赞数
            List<JSONObject> like = item.getLike();
            // When the like list is null, setLikePeopleAndNum is not run, so the heart count,
            // liker names and liskSize stay as the last bind left them.
            if (like != null) {
                setLikePeopleAndNum(like, tvShowHeartNum, tvShowHeartPeople);

            }
            //评论信息
            List<JSONObject> loadingBeans = item.getmLoadingList();
            // Runs after the like section because it decides the divider's visibility from
            // liskSize.
            setComment(loadingBeans, pos, item.getDynamicId());

            // These ids are reported to the base adapter's child-click listener, which the owning
            // screen sets; this adapter handles none of these clicks itself.
            helper.addOnClickListener(R.id.tv_show_dynamic_content);
            helper.addOnClickListener(R.id.iv_share);
            helper.addOnClickListener(R.id.iv_dynamic_user_header);
            helper.addOnClickListener(R.id.ll_user_base_msg);
            helper.addOnClickListener(R.id.ll_dynamic_item);
            helper.addOnClickListener(R.id.ll_heart);
            helper.addOnClickListener(R.id.tv_show_comment_num);
            helper.addOnClickListener(R.id.iv_show_video_first_frame);
            // A long press greys the text and hands the view, the stored ACTION_DOWN event and the
            // adapter position to the registered listener. Returning false leaves the long press
            // unconsumed.
            tvShowDynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //设置长按
                    if (mOnRecyclerViewItemLongClick != null) {
                        // view is already the text view, and findViewById also matches the view it
                        // is called on, so this yields that same view.
                        TextView tvShowDynamicContent = view.findViewById(R.id.tv_show_dynamic_content);
                        tvShowDynamicContent.setBackgroundColor(Color.rgb(200, 200, 200));
                        mOnRecyclerViewItemLongClick.onItemLongClick(view, event, helper.getPosition(), tvShowDynamicContent);
                    }
                    return false;
                }
            });
            // Records only ACTION_DOWN and returns false, so normal click and long-click handling
            // still run; the recorded event is what the long-click listener forwards.
            tvShowDynamicContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            event = e;
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //根据不同类型的动态展示不同的动态内容
    private void setDynamicType(String dynamicType, String dynamicContent, String dynamicPicOrVedioAddress, int position) {
        // Chooses which of the text, picture grid and video block a post shows from its type code:
        // "1" text, "2" text and pictures, "3" pictures, "4" video, "5" text and video. Any other
        // code changes nothing. The same address argument carries picture addresses for types 2
        // and 3 and a video address for 4 and 5.
        try {
            if (dynamicType.equals("1")) {
                setDynamicTypeShowAndHide(View.VISIBLE, View.GONE, View.GONE);
                setTvDynmaicContent(dynamicContent);

            } else if (dynamicType.equals("2")) {
                setDynamicTypeShowAndHide(View.VISIBLE, View.VISIBLE, View.GONE);
                setTvDynmaicContent(dynamicContent);
                setDynamicPic(dynamicPicOrVedioAddress);

            } else if (dynamicType.equals("3")) {
                setDynamicTypeShowAndHide(View.GONE, View.VISIBLE, View.GONE);
                setDynamicPic(dynamicPicOrVedioAddress);

            } else if (dynamicType.equals("4")) {
                setDynamicTypeShowAndHide(View.GONE, View.GONE, View.VISIBLE);
                setDynamicVedio(dynamicPicOrVedioAddress, position);

            } else if (dynamicType.equals("5")) {
                setDynamicTypeShowAndHide(View.VISIBLE, View.GONE, View.VISIBLE);
                setTvDynmaicContent(dynamicContent);
                setDynamicVedio(dynamicPicOrVedioAddress, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //根据类型动态展示文字 视频 图片 文字+视频 文字+图片
    private void setDynamicTypeShowAndHide(int tvVisible, int picVisible, int vedioVisible) {
        try {
            // Argument order is text view, nine-picture grid, video block, all on the currently
            // bound row's views.
            tvShowDynamicContent.setVisibility(tvVisible);
            nineGridView.setVisibility(picVisible);
            rlShowVideo.setVisibility(vedioVisible);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //文字内容
    private void setTvDynmaicContent(String dynamicContent) {
        try {
            // Post text is stored Base64-encoded; input that is not valid Base64 makes decode
            // throw IllegalArgumentException, which is caught and leaves the previous text in the
            // view.
            byte[] dynamicCon = Base64.decode(dynamicContent, Base64.DEFAULT);
            String content = new String(dynamicCon);
            tvShowDynamicContent.setText(content);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //动态图片
    private void setDynamicPic(String dynamicPicAddress) {
        try {
            // A fresh list per post; setDynamicPicAdapter only appends, so reusing the old list
            // would mix in earlier rows' images.
            imageInfo = new ArrayList<>();
            List<String> dynamicImgs = new ArrayList<String>();
            String picAllAddress = dynamicPicAddress;
            // Splits on commas, one image per entry: "a.jpg,b.jpg,c.jpg" gives three grid images.
            String[] picAddress = picAllAddress.split(",");
            for (int i = 0; i < picAddress.length; i++) {
                dynamicImgs.add(picAddress[i]);
            }
            setDynamicPicAdapter(dynamicImgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //动态视频
    private void setDynamicVedio(String vedioAddress, int position) {
        try {
            dynamicVideoAddress = vedioAddress;
            // Loads a still image for the video by appending the "?vframe/png/offset/1" query to
            // the video address, with the loading picture as both placeholder and error image.
            Glide.with(mContext)
                    .load(dynamicVideoAddress + "?vframe/png/offset/1")
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.vedio_loading)
                            .error(R.mipmap.vedio_loading)

                    )
                    .into(ivShowVedio);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //标签Adapter
    private void setLabelAdapter(String label) {
        try {
            // Each comma-separated label becomes one entry in a horizontal list, so "a,b" shows
            // two items. A new layout manager and adapter are created on every bind.
            String[] dynamicLable = label.split(",");
            List<String> dynamicList = new ArrayList<String>();
            for (int i = 0; i < dynamicLable.length; i++) {
                dynamicList.add(dynamicLable[i]);
            }
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShowLabel.setLayoutManager(manager);
            LabelRvAdapter labelRvAdapter = new LabelRvAdapter(R.layout.rv_label_item, dynamicList);
            rvShowLabel.setAdapter(labelRvAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Like count of the row most recently passed through setLikePeopleAndNum; setComment reads it
     * to decide whether the divider between likes and comments shows.
     */
    int liskSize = 0;

    //赞的人和赞的数量
    private void setLikePeopleAndNum(List<JSONObject> likeList, TextView tvShowHeartNum, TextView tvShowHeartPeople) {
        try {

            liskSize = likeList.size();
            // Zero likes shows the word for like instead of 0 and hides the divider.
            if (liskSize == 0) {
                tvShowHeartNum.setText("赞");
                viewDivision.setVisibility(View.GONE);
            } else {
                tvShowHeartNum.setText("" + liskSize);
                viewDivision.setVisibility(View.VISIBLE);
            }

            if (likeList != null) {
                // Joins liker names with "、": names A and B build "A、B、", then the last character
                // is cut to give "A、B". An entry without a name still adds a separator, so [A,
                // unnamed, B] shows "A、、B". An empty list leaves the buffer empty and hides the
                // liker row.
                StringBuffer buffer = new StringBuffer();
                for (JSONObject object : likeList) {
                    try {
                        buffer.append(object.getString("name"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    buffer.append("、");
                }
                if (buffer.toString().length() > 0) {
                    rlShowHeart.setVisibility(View.VISIBLE);
                    String str = buffer.toString().substring(0, buffer.toString().length() - 1);
                    tvShowHeartPeople.setText(str);
                } else {
                    rlShowHeart.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //设置本用户赞与不赞
    public void setThisUserLikeState(LinearLayout llHeart, String dynamicId, boolean nowLikeState, int changePosition) {
        // Entry point for the heart tap. The heart layout is disabled until the request's callback
        // re-enables it, so repeated taps cannot send overlapping requests. nowLikeState true
        // means the user already likes the post, so the like is cancelled; otherwise it is added.
        // changePosition is the data index, not the adapter position.
        try {
            llHeart.setEnabled(false);
            //true 已赞 false 未赞
            if (nowLikeState) {
                //调用取消
                cancleDynamicLike(llHeart, dynamicId, changePosition);

            } else {
                //调用赞
                setDynamicLike(llHeart, dynamicId, changePosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setDynamicLike(final LinearLayout llHeart, final String dynamicId, final int changePosition) {
        try {
            // The like path is base, user id, post id, then 1; the cancel path puts the post id
            // before the user id.
            HttpUtil.sendGetHttp(
                    UrlConfig.setDynamicLike + MyApplication.getInstanse().getmUid() + "/" + dynamicId + "/" + 1,
                    new HttpUtil.HttpRequestCallback() {
                        @Override
                        public void onError(String message) {
                            // Offline and server failure differ only in the message; either way
                            // the heart is re-enabled.
                            boolean connected = NetUtils.isConnected(mContext);
                            if (!connected) {
                                ToastUtils.show("请检查您的网络设置");
                            } else {
                                ToastUtils.show("服务器出小差了，请稍后哦");
                            }
                            llHeart.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // Re-enabled before parsing, so a reply that is not JSON still frees
                            // the heart.
                            llHeart.setEnabled(true);
                            try {
                                JSONObject jsonObject = new JSONObject(obj.toString());
                                // Code 200 records the like locally rather than reloading, using
                                // the name the server returns. Code 201 means the post is gone,
                                // and nothing local changes.
                                if (jsonObject.getString("code").equals("200")) {
                                    String userName = jsonObject.getJSONObject("retvalue").getString("name");

                                    // changePosition indexes the data list directly, while
                                    // notifyItemChanged below needs the adapter position, one
                                    // higher.
                                    DynamicListRvItem dynamicListRvItem = getData().get(changePosition);
                                    dynamicListRvItem.setThisUserIsHeart(true);
                                    List<JSONObject> like = dynamicListRvItem.getLike();
                                    JSONObject likeNewJsonObject = new JSONObject();
                                    likeNewJsonObject.put("user_id", "" + MyApplication.getInstanse().getmUid());
                                    likeNewJsonObject.put("name", userName);
                                    like.add(likeNewJsonObject);
                                    notifyItemChanged(changePosition + 1);
                                    // Listeners for Constant.DynamicLike receive the screen code
                                    // and, under "likeMap", a SerializableMap with the new state,
                                    // the post id and the user's name; screen code 1 sends no
                                    // broadcast.
                                    if (mFromWhere != 1) {
                                        Intent intent = new Intent();
                                        intent.setAction(Constant.DynamicLike);
                                        intent.putExtra("mFromWhere", mFromWhere);
                                        SerializableMap myMap = new SerializableMap();
                                        Map<String, Object> likeMap = new HashMap<>();
                                        likeMap.put("isLike", true);
                                        likeMap.put("likeDynamicId", dynamicId);
                                        likeMap.put("mLikeUserName", userName);
                                        myMap.setMap(likeMap);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("likeMap", myMap);
                                        intent.putExtras(bundle);
                                        mContext.sendBroadcast(intent);
                                    }

                                } else if (jsonObject.getString("code").equals("201")) {
                                    ToastUtils.show("主人动态已删除");
                                } else {
                                    ToastUtils.show("服务器出小差了，请稍后哦");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the user's like. On code 200 it clears the flag, drops the first like entry whose
     * trimmed user_id matches the current user id as text, redraws the row, and, unless the screen
     * code is 1, broadcasts isLike false with an empty userName.
     */
    private void cancleDynamicLike(final LinearLayout llHeart, final String dynamicId, final int changePosition) {
        try {
            HttpUtil.sendGetHttp(
                    UrlConfig.cancleDynamicLike + dynamicId + "/" + MyApplication.getInstanse().getmUid() + "/" + 1,
                    new HttpUtil.HttpRequestCallback() {
                        @Override
                        public void onError(String message) {
                            //操作结束
                            llHeart.setEnabled(true);
                            boolean connected = NetUtils.isConnected(mContext);
                            if (!connected) {
                                ToastUtils.show("请检查您的网络设置");
                            } else {
                                ToastUtils.show("服务器出小差了，请稍后哦");
                            }
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            llHeart.setEnabled(true);
                            try {
                                JSONObject jsonObject = new JSONObject(obj.toString());
                                if (jsonObject.getString("code").equals("200")) {
                                    DynamicListRvItem dynamicListRvItem = getData().get(changePosition);
                                    dynamicListRvItem.setThisUserIsHeart(false);
                                    List<JSONObject> like = dynamicListRvItem.getLike();
                                    // break follows the remove at once, so the for-each never
                                    // advances its iterator after the list changes and no
                                    // ConcurrentModificationException occurs; at most one entry is
                                    // removed even if the user appears twice.
                                    for (JSONObject it : like) {
                                        if (it.getString("user_id").trim().equals(MyApplication.getInstanse().getmUid() + "".trim())) {
                                            like.remove(it);
                                            break;
                                        }
                                    }
                                    notifyItemChanged(changePosition + 1);
                                    if (mFromWhere != 1) {
                                        Intent intent = new Intent();
                                        intent.setAction(Constant.DynamicLike);
                                        intent.putExtra("mFromWhere", mFromWhere);
                                        SerializableMap myMap = new SerializableMap();
                                        Map<String, Object> likeMap = new HashMap<>();
                                        likeMap.put("isLike", false);
                                        likeMap.put("likeDynamicId", dynamicId);
                                        likeMap.put("userName", "");
                                        myMap.setMap(likeMap);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("likeMap", myMap);
                                        intent.putExtras(bundle);
                                        mContext.sendBroadcast(intent);
                                    }

                                } else {
                                    ToastUtils.show("服务器出小差了，请稍后哦");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the row's comment JSON objects into DynamicCommentRvItem entries for the nested list.
     * Zero comments hides the divider and the list and shows the word for comment. Otherwise the
     * count is shown, and the divider appears only when the post also has likes, per liskSize. A
     * comment whose JSON lacks any key read here throws JSONException and is left out, while the
     * shown count still includes it.
     */
    private void setComment(List<JSONObject> loadingBeans, int pos, String dynamicId) {
        try {
            int dynamicCommentSize = loadingBeans.size();
            if (dynamicCommentSize == 0) {
                viewDivision.setVisibility(View.GONE);
                tvShowCommentNum.setText("评论");
                rvShowCommentDec.setVisibility(View.GONE);
            } else {
                if (liskSize == 0) {
                    viewDivision.setVisibility(View.GONE);
                } else {
                    viewDivision.setVisibility(View.VISIBLE);
                }
                tvShowCommentNum.setText("" + dynamicCommentSize);
                rvShowCommentDec.setVisibility(View.VISIBLE);
                conmentDatas = new ArrayList<>();
                for (int i = 0; i < dynamicCommentSize; i++) {
                    DynamicCommentRvItem dynamicCommentRvItem = new DynamicCommentRvItem();
                    JSONObject loadingBean = loadingBeans.get(i);
                    try {
                        dynamicCommentRvItem.setCommentPeopleName(loadingBean.getString("username"));
                        // A reply-target name that is present and not empty or "null" makes the
                        // entry a reply (type "1"); otherwise it is a plain comment (type "0").
                        if (loadingBean.getString("toname") != null && !loadingBean.getString("toname").equals("") && !loadingBean.getString("toname").equals("null")) {
                            dynamicCommentRvItem.setCommentType("1");
                            dynamicCommentRvItem.setCommentToPeopleName(loadingBean.getString("toname"));

                        } else {
                            dynamicCommentRvItem.setCommentType("0");

                        }
                        dynamicCommentRvItem.setCommentContent(loadingBean.getString("content"));
                        // Ids come from the nested loadingEntity object, the same shape
                        // commentDynamic builds for new comments.
                        JSONObject loadingEntity = loadingBean.getJSONObject("loadingEntity");
                        dynamicCommentRvItem.setCommentUserId(loadingEntity.getString("user_id"));
                        dynamicCommentRvItem.setToUserId(loadingEntity.getString("reuser_id"));
                        dynamicCommentRvItem.setCommentId(loadingEntity.getString("id"));
                        conmentDatas.add(dynamicCommentRvItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setConmentAdapter(pos, dynamicId);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the box, shows the input layer and focuses the field before asking for the keyboard,
     * so the keyboard opens against this field.
     */
    public void showInputLayout(EditText etComment, View inputLayer) {
        try {
            etComment.setText("");
            inputLayer.setVisibility(View.VISIBLE);
            etComment.requestFocus();
            KeyBoardUtils.openKeybord(etComment, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the input layer and closes the keyboard; the text stays until the next showInputLayout
     * clears it.
     */
    public void hideInputLayout(EditText etComment, View inputLayer) {
        try {
            inputLayer.setVisibility(View.GONE);
            KeyBoardUtils.closeKeybord(etComment, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Checks the typed text before posting. The send button is disabled at once and re-enabled
     * either on rejection here or by the request callbacks. Text that is blank after trimming, or
     * 200 characters or longer, is rejected, so 199 characters pass. replyCommentId and
     * replyPeopleId name a reply target, and commentPosition is the post's data index.
     */
    public void sendComment(Button btnSendComment, String replyCommentId, int commentPosition, String dynamicId, String replyPeopleId, String mContent, RelativeLayout inputLayer, EditText etComment, FloatingActionButton btnFloat, Button btnStartChat) {
        try {
            btnSendComment.setEnabled(false);
            if (mContent.trim().equals("")) {
                ToastUtils.show("您还没有输入");
                btnSendComment.setEnabled(true);
            } else if (mContent.length() >= 200) {
                ToastUtils.show("您输入的内容过长");
                btnSendComment.setEnabled(true);
            } else {
                // With a null post id nothing is sent.
                if (dynamicId != null) {
                    //进行评论
                    commentDynamic(btnSendComment, replyCommentId, commentPosition, dynamicId, mContent, replyPeopleId, etComment, inputLayer, btnFloat, btnStartChat);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //评论
    private void commentDynamic(final Button btnSendComment, final String replyCommentId, final int commentPosition, final String dynamicId, final String mContent, final String mCommentedPeopleId, final EditText etComment, final View inputLayer, final FloatingActionButton btnFloat, final Button btnStartChat) {
        try {
            // Text is Base64-encoded from the platform-default byte encoding and sent as the
            // content form field; the local entry keeps this same encoded string.
            final String contentText = new String(Base64.encode(mContent.getBytes(), Base64.DEFAULT));
            Map map = new HashMap<>();
            map.put("content", contentText);

            // A missing or empty reply id becomes "0" in the path. Path order is reply id, 0, post
            // id, user id, replied-to user id, then 1.
            String s = (replyCommentId == null || replyCommentId.equals("")) ? "0" : replyCommentId;
            HttpUtil.sendPostHttp(UrlConfig.addComment + s + "/" + 0 + "/" + dynamicId + "/" + MyApplication.getInstanse().getmUid() + "/" + mCommentedPeopleId + "/" + 1, map, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    //请求结束
                    boolean connected = NetUtils.isConnected(mContext);
                    if (!connected) {
                        ToastUtils.show("请检查您的网络设置");
                    } else {
                        ToastUtils.show("服务器出小差了，请稍后哦");
                    }
                    if (mFromWhere == 1) {
                        if (inputLayer.getVisibility() == View.GONE)
                            btnFloat.setVisibility(View.VISIBLE);
                    }

                    if (mFromWhere == 4) {
                        btnStartChat.setVisibility(View.VISIBLE);
                    }

                    btnSendComment.setEnabled(true);
                }

                @Override
                public void onSuccess(Object obj) {
                    // Buttons are restored before parsing, so they recover even when the reply is
                    // not JSON.
                    btnSendComment.setEnabled(true);
                    if (mFromWhere == 1) {
                        if (inputLayer.getVisibility() == View.GONE)
                            btnFloat.setVisibility(View.VISIBLE);
                    }

                    if (mFromWhere == 4) {
                        btnStartChat.setVisibility(View.VISIBLE);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        // Closes the input once any JSON reply arrives, whatever its code; a reply
                        // that is not JSON throws first and leaves the input open.
                        hideInputLayout(etComment, inputLayer);

                        if (jsonObject.getString("code").equals("200")) {
                            DynamicListRvItem dynamicListRvItem = getData().get(commentPosition);
                            List<JSONObject> loadingBeanLists = dynamicListRvItem.getmLoadingList();
                            // All four fields come from retvalue; if any is missing, the catch
                            // below skips the whole local update.
                            final String commentUserName = jsonObject.getJSONObject("retvalue").getString("name");
                            final String toUserName = jsonObject.getJSONObject("retvalue").getString("to_name");
                            final String toUserId = jsonObject.getJSONObject("retvalue").getString("reuser_id");
                            final String commentId = jsonObject.getJSONObject("retvalue").getString("id");

                            JSONObject loadingBean = new JSONObject();

                            loadingBean.put("username", commentUserName);
                            loadingBean.put("toname", toUserName);
                            loadingBean.put("content", contentText);
                            JSONObject loadingEntityObject = new JSONObject();
                            loadingEntityObject.put("user_id", String.valueOf(MyApplication.getInstanse().getmUid()));
                            loadingEntityObject.put("reuser_id", toUserId);
                            loadingEntityObject.put("id", commentId);
                            loadingBean.put("loadingEntity", loadingEntityObject);

                            // Mutates the item's own list, so the redraw rebuilds the nested
                            // comment list with the new entry included.
                            loadingBeanLists.add(loadingBean);


                            notifyItemChanged(commentPosition + 1);
                            // The broadcast carries the plain text (mContent) rather than the
                            // Base64 form, plus the ids and names from the server; dynamicPos is
                            // sent empty.
                            if (mFromWhere != 1) {
                                Intent intent = new Intent();
                                intent.setAction(Constant.DynamicComment);
                                intent.putExtra("mFromWhere", mFromWhere);
                                SerializableMap myMap = new SerializableMap();
                                Map<String, Object> changeCommentMap = new HashMap<>();
                                changeCommentMap.put("isAddComment", true);
                                changeCommentMap.put("commentDynamicId", dynamicId);
                                changeCommentMap.put("commentUserName", commentUserName);
                                changeCommentMap.put("toUserName", toUserName);
                                changeCommentMap.put("toUserId", toUserId);
                                changeCommentMap.put("commentContent", mContent);
                                changeCommentMap.put("commentId", commentId);
                                changeCommentMap.put("dynamicPos", "");
                                myMap.setMap(changeCommentMap);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("commentMap", myMap);
                                intent.putExtras(bundle);
                                mContext.sendBroadcast(intent);
                            }

                        } else if (jsonObject.getString("code").equals("201")) {
                            ToastUtils.show("主人动态已删除");
                        } else {
                            ToastUtils.show("服务器出小差了，请稍后哦");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showDeleteMyCommentDialog(final int dynamicPos, final String commentId, final String dynamicId) {
        // Shows a bottom pop-up offering delete and cancel, with the third button hidden. The
        // freshly inflated layout only serves as the parent view for showAtLocation. Delete
        // dismisses the pop-up before starting the request.
        try {
            final CustomPopWindow pop = new CustomPopWindow(mContext);
            pop.setmItem1("删除");
            pop.setmItem2("取消");
            pop.setMarginTop(mContext, 20);
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.fragment_first, null);
            pop.setBtnItem3Gone();
            pop.showAtLocation(view1, Gravity.BOTTOM, 0, 0);
            pop.setmListener(new CustomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_item1:
                            pop.dismiss();
                            deleteMyComment(dynamicPos, commentId, dynamicId);
                            break;
                        case R.id.btn_item2:
                            pop.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes a comment by id. On code 200 it removes the first local entry whose trimmed
     * loadingEntity id equals commentId and redraws the row at dynamicPos plus one, since
     * dynamicPos is a data index. Unless the screen code is 1, it then broadcasts isAddComment
     * false with the post and comment ids and empty name and content fields.
     */
    private void deleteMyComment(final int dynamicPos, final String commentId, final String dynamicId) {
        try {
            HttpUtil.sendGetHttp(UrlConfig.deleteComment + commentId + "/" + 1, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    //操作结束
                    boolean connected = NetUtils.isConnected(mContext);
                    if (!connected) {
                        ToastUtils.show("请检查您的网络设置");
                    } else {
                        ToastUtils.show("服务器出小差了，请稍后哦");
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            List<JSONObject> loadingBeans = getData().get(dynamicPos).getmLoadingList();
                            // break right after remove keeps the for-each from touching its
                            // iterator once the list has changed.
                            for (JSONObject it : loadingBeans) {
                                if (it.getJSONObject("loadingEntity").getString("id").trim().equals(commentId)) {
                                    loadingBeans.remove(it);
                                    break;
                                }

                            }
                            notifyItemChanged(dynamicPos + 1);

                            if (mFromWhere != 1) {
                                Intent intent = new Intent();
                                intent.setAction(Constant.DynamicComment);
                                intent.putExtra("mFromWhere", mFromWhere);
                                SerializableMap myMap = new SerializableMap();
                                Map<String, Object> changeCommentMap = new HashMap<>();
                                changeCommentMap.put("isAddComment", false);
                                changeCommentMap.put("commentDynamicId", dynamicId);
                                changeCommentMap.put("commentUserName", "");
                                changeCommentMap.put("toUserName", "");
                                changeCommentMap.put("toUserId", "");
                                changeCommentMap.put("commentContent", "");
                                changeCommentMap.put("commentId", commentId);
                                myMap.setMap(changeCommentMap);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("commentMap", myMap);
                                intent.putExtras(bundle);
                                mContext.sendBroadcast(intent);
                            }
                        } else {
                            ToastUtils.show("服务器出小差了，请稍后哦");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new nested comment adapter from conmentDatas for this row, passing along the row
     * position, screen code and post id. Nested scrolling is off so the inner list lays out fully
     * inside the row and the outer list does the scrolling.
     */
    private void setConmentAdapter(int pos, String dynamicId) {
        try {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvShowCommentDec.setLayoutManager(manager);
            rvShowCommentDec.setHasFixedSize(true);
            rvShowCommentDec.setNestedScrollingEnabled(false);
            dynamicCommentRvAdapter = new DynamicCommentRvAdapter(R.layout.dynamic_comment_rv_item, conmentDatas, pos, mFromWhere, dynamicId);
            rvShowCommentDec.setAdapter(dynamicCommentRvAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Comment long presses are forwarded unchanged to the outer listener, so one handler
        // serves both post text and comments.
        dynamicCommentRvAdapter.setOnRecyclerViewItemLongClick(new OnRecyclerViewItemLongClick() {
            @Override
            public void onItemLongClick(View childView, MotionEvent event, int position, TextView textView) {
                if (mOnRecyclerViewItemLongClick != null) {
                    mOnRecyclerViewItemLongClick.onItemLongClick(childView, event, position, textView);
                }
            }
        });

    }


    //动态图片Adapter
    private void setDynamicPicAdapter(List<String> dynamicImgs) {
        // Adds one ImageInfo per address to imageInfo, using the address as both thumbnail and
        // full image, then gives the grid a click adapter built on that list.
        try {
            if (dynamicImgs != null) {
                for (String imageDetail : dynamicImgs) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(imageDetail);
                    info.setBigImageUrl(imageDetail);
                    imageInfo.add(info);
                }
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Callback for long presses on post or comment text: the pressed view, the last recorded down
     * event, the adapter position, and the text view to highlight.
     */
    public interface OnRecyclerViewItemLongClick {
        void onItemLongClick(View childView, MotionEvent event, int position, TextView textView);
    }

}
