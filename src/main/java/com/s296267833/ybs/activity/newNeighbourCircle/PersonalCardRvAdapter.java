/*
 * Binds a RecyclerView of neighbourhood posts to multi-type row layouts and sends user actions to
 * a SomeClikeListener. For each row, convert picks the sections the row's type needs: the shared
 * header, like and comment area, plus text, picture or video parts. It first looks up views into
 * the adapter's fields and then fills them from the item. The views live in shared fields that
 * each bind overwrites, so every init step must run before the matching set step in the same
 * convert call. Likes, replies and comment bodies become clickable spans that call back with user
 * ids, comment ids and the row position.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.util.CustomLinkMovementMethod;
import com.s296267833.ybs.widget.CircleImageView;

import java.util.List;

import org.json.JSONObject;

public class PersonalCardRvAdapter extends BaseMultiItemQuickAdapter<DynamicFirstPageRvItem, BaseViewHolder> {

    //总布局
    private RelativeLayout rlUserInfo;
    /**
     * These view fields are shared by all rows and hold the views of whichever holder was bound
     * most recently, so they are only valid during the current convert call.
     */
    private CircleImageView ivDynamicUserHeader;
    private TextView tvDynamicUserName;
    private TextView tvDynamicTime;
    private ImageView ivDynamicTypeActivity;
    private ImageView ivDynamicTtypeAdvert;
    private ImageView ivDynamicTtypejh;
    private ImageView ivDynamicZd;

    private RelativeLayout rlDynamicShare;

    private RelativeLayout rlDynamicComment;
    private TextView tvLoaddingNum;

    private RelativeLayout rlDynamicLike;
    private ImageView ivDynamicLikeState;
    private TextView tvDynamicLikeNum;

    private LinearLayout llShowLikeAndComment;
    private LinearLayout llShowComment;
    private RelativeLayout rlShowLike;
    private TextView tvShowLikePeople;
    private View viewDivisionLikeAndComment;

    private LinearLayout llShowOneLoading;
    private CircleImageView ivOneCommentUserImg;
    private TextView tvOneCommentUserName;
    private TextView tvOneCommentContent;
    private LinearLayout llShowTwoComment;
    private TextView tvShowOneLoadingSurplusNum;

    //文字布局
    private TextView tvDynamicContent;
    private TextView tvLookAllText;

    //图片布局
    private ImageView ivDynamicPic;
    private TextView tvDynamicPicTotalNum;

    //视频布局
    private ImageView ivVideoFirstFrame;

    private RelativeLayout rlShowVideo;

    /**
     * Receives every callback from this adapter and is used without a null check, so the
     * constructor must get a non-null listener.
     */
    private SomeClikeListener mSomeClikeListener;


    /**
     * Callbacks the adapter fires from touches, long presses and clickable spans inside a row.
     */
    public interface SomeClikeListener {
        void touchCopyText(View view, MotionEvent motionEvent);

        void onLongOnClickCopyTextlevel1(View view, int dynamicPos);//主评论

        void onLongOnClickCopyTextlevel2(View view, int dynamicPos);//二级评论

        void copyText();

        void like();

        void lookDyanmicDec(int nowPos);

        /**
         * Fired by tapping a liker's name or a reply's author or target name, with the id and name
         * taken from the row's JSON data.
         */
        void lookUserCard(String userId, String userName);

        /**
         * Arguments arrive as: the row position, the first-level comment id, then the reply's uid,
         * raw username and loading_id from that reply's JSON object.
         */
        void replyLoadding(int dynamicPos, String oneLoaddingId, String replyUserId, String replyUserName,String toLoaddingId);
    }

    /**
     * Registers one layout per item type, so every item must report one of these six type
     * constants.
     */
    public PersonalCardRvAdapter(List<DynamicFirstPageRvItem> data, SomeClikeListener someClikeListener) {
        super(data);
        mSomeClikeListener = someClikeListener;
        addItemType(DynamicItemType.DYNAMIC_SINGLE_TEXT, R.layout.neighbour_type_single_text);
        addItemType(DynamicItemType.DYNAMIC_SINGLE_PIC, R.layout.neighbour_type_single_pic);
        addItemType(DynamicItemType.DYNAMIC_SINGLE_VEDIO, R.layout.neighbour_type_single_vedio);
        addItemType(DynamicItemType.DYNAMIC_TEXT_AND_PIC, R.layout.neighbour_type_text_and_pic);
        addItemType(DynamicItemType.DYNAMIC_TEXT_AND_VEDIO, R.layout.neighbour_type_text_and_vedio);
        addItemType(DynamicItemType.DYNAMIC_ADVERTISEMENT, R.layout.neighbour_type_advertisement);
    }


    /**
     * Binds one row by running the view lookups for its type and then the data setters. The
     * position passed on is the layout position minus one; for example, layout position 5 gives
     * nowPos 4.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicFirstPageRvItem item) {
        helper.getLayoutPosition();
        // Advertisement rows get their layout inflated but fall into the default branch, so
        // nothing in them is bound.
        switch (helper.getItemViewType()) {
            case DynamicItemType.DYNAMIC_SINGLE_TEXT:
                initTotalView(helper);
                initTotalDynamnicTextView(helper);
                setTotalData(helper.getLayoutPosition() - 1,item);
                setTotalTextData(item);
                break;
            case DynamicItemType.DYNAMIC_TEXT_AND_PIC:
                initTotalView(helper);
                initTotalDynamnicTextView(helper);
                initTotalDynamnicPicView(helper);
                setTotalData(helper.getLayoutPosition() - 1,item);
                setTotalTextData(item);
                setTotalPicData(item);
                break;
            case DynamicItemType.DYNAMIC_SINGLE_PIC:
                initTotalView(helper);
                initTotalDynamnicPicView(helper);
                setTotalData(helper.getLayoutPosition() - 1,item);
                setTotalPicData(item);
                break;
            case DynamicItemType.DYNAMIC_SINGLE_VEDIO:
                initTotalView(helper);
                initTotalDynamnicVideoView(helper);
                setTotalData(helper.getLayoutPosition() - 1,item);
                setTotalVideoData(item);
                break;
            case DynamicItemType.DYNAMIC_TEXT_AND_VEDIO:
                initTotalView(helper);
                initTotalDynamnicTextView(helper);
                initTotalDynamnicVideoView(helper);
                setTotalData(helper.getLayoutPosition() - 1,item);
                setTotalTextData(item);
                setTotalVideoData(item);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the header, share, comment and like views that all content layouts contain. It also
     * registers child ids whose taps the library routes to the adapter's item-child click
     * listener.
     */
    private void initTotalView(BaseViewHolder helper) {
        rlUserInfo = helper.getView(R.id.rl_user_info);
        ivDynamicUserHeader = helper.getView(R.id.iv_dynamic_user_header);
        tvDynamicUserName = helper.getView(R.id.tv_dynamic_user_name);
        tvDynamicTime = helper.getView(R.id.tv_dynamic_time);
        ivDynamicTypeActivity = helper.getView(R.id.iv_dynamic_type_activity);
        ivDynamicTtypeAdvert = helper.getView(R.id.iv_dynamic_type_advert);
        ivDynamicTtypejh = helper.getView(R.id.iv_dynamic_type_jh);
        ivDynamicZd = helper.getView(R.id.iv_dynamic_type_zd);

        rlDynamicShare = helper.getView(R.id.rl_dynamic_share);

        rlDynamicComment = helper.getView(R.id.rl_dynamic_comment);
        tvLoaddingNum = helper.getView(R.id.tv_loadding_num);

        rlDynamicLike = helper.getView(R.id.rl_dynamic_like);
        ivDynamicLikeState = helper.getView(R.id.iv_dynamic_like_state);
        tvDynamicLikeNum = helper.getView(R.id.tv_dynamic_like_num);


        llShowLikeAndComment = helper.getView(R.id.ll_show_like_and_comment);
        rlShowLike = helper.getView(R.id.rl_show_like);
        tvShowLikePeople = helper.getView(R.id.tv_show_like_people);
        viewDivisionLikeAndComment = helper.getView(R.id.view_division_like_and_comment);
        llShowComment = helper.getView(R.id.ll_show_comment);
        llShowOneLoading = helper.getView(R.id.ll_show_one_loading);
        ivOneCommentUserImg = helper.getView(R.id.iv_one_comment_user_img);
        tvOneCommentUserName = helper.getView(R.id.tv_one_comment_user_name);
        tvOneCommentContent = helper.getView(R.id.tv_one_comment_content);
        llShowTwoComment = helper.getView(R.id.ll_show_two_comment);
        tvShowOneLoadingSurplusNum = helper.getView(R.id.tv_show_one_loading_surplus_num);


        // Only these ids report through the item-child click listener; other views in the row use
        // the direct listeners set in setTotalData.
        helper.addOnClickListener(R.id.iv_one_comment_user_img);
        helper.addOnClickListener(R.id.rl_user_info);
        helper.addOnClickListener(R.id.rl_dynamic_share);
        helper.addOnClickListener(R.id.rl_dynamic_comment);
        helper.addOnClickListener(R.id.rl_dynamic_like);
        helper.addOnClickListener(R.id.tv_show_one_loading_surplus_num);
    }

    /**
     * Looks up the post text and the "look all" link, and decides after layout whether the link is
     * shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTotalDynamnicTextView(BaseViewHolder helper) {
        tvDynamicContent = helper.getView(R.id.tv_dynamic_content);
        tvLookAllText = helper.getView(R.id.tv_look_all_text);

        // Sends the raw touch to touchCopyText and returns false, so the click and long-click
        // registered just below still receive the gesture.
        tvDynamicContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mSomeClikeListener.touchCopyText(view, motionEvent);
                return false;
            }
        });

        helper.addOnClickListener(R.id.tv_dynamic_content);
        helper.addOnLongClickListener(R.id.tv_dynamic_content);
        helper.addOnClickListener(R.id.tv_look_all_text);


        // The view is copied to final locals because the pre-draw callback runs later, after other
        // rows may have overwritten the shared fields.
        final TextView contentView = tvDynamicContent;
        final TextView lookAllView = tvLookAllText;
        // The line count is only known once the text has been laid out, which happens after
        // setTotalTextData sets it, so the check waits for the first pre-draw.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // With 4 lines of content the link is hidden, and with 5 or more it is shown.
                if (contentView.getLineCount() < 5) {
                    lookAllView.setVisibility(View.GONE);
                } else {
                    lookAllView.setVisibility(View.VISIBLE);
                }
                // The listener removes itself so it runs once per bind and does not pile up on
                // recycled views.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this draw pass, so the next frame is drawn with the
                // updated link visibility.
                return false;
            }
        });

    }

    /**
     * Only the first picture's view and the count badge are used; the whole picture counts as one
     * child click target.
     */
    private void initTotalDynamnicPicView(BaseViewHolder helper) {
        ivDynamicPic = helper.getView(R.id.iv_dynamic_pic);
        tvDynamicPicTotalNum = helper.getView(R.id.tv_dynamic_pic_total_num);

        helper.addOnClickListener(R.id.iv_dynamic_pic);
    }

    /**
     * The whole video area is one child click target; playback is left to the click listener.
     */
    private void initTotalDynamnicVideoView(BaseViewHolder helper) {
        rlShowVideo = helper.getView(R.id.rl_show_video);
        ivVideoFirstFrame = helper.getView(R.id.iv_video_first_frame);

        helper.addOnClickListener(R.id.rl_show_video);
    }


    /**
     * Fills the header, like row, first-level comment and reply list. The whole body sits in one
     * try, so any exception stops the rest of this bind and only prints a stack trace. An empty
     * like list or a non-numeric count is one such case. Views not yet set then keep what the
     * recycled holder showed before.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTotalData(final int nowPos, final DynamicFirstPageRvItem item) {
        try {
            // Every text field is treated as missing when it is null, empty, or the literal text
            // "null".
            if (item.getUserImg() != null && !item.getUserImg().equals("") && !item.getUserImg().equals("null")) {
                String userImg = item.getUserImg();
                // Avatar addresses that contain "iOS" get a fixed image-format query appended
                // before loading.
                if (userImg.contains("iOS")) {
                    userImg = userImg + "?imageView2/1/format/png";
                }
                Glide.with(mContext).load(userImg).into(ivDynamicUserHeader);
            } else {
                // A missing avatar loads the bundled default image instead.
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.default_img)).into(ivDynamicUserHeader);
            }
            if (item.getUserName() != null && !item.getUserName().equals("") && !item.getUserName().equals("null")) {
                tvDynamicUserName.setText(item.getUserName());
            } else {
                tvDynamicUserName.setText("未知");
            }
            if (item.getDynamicPublishTime() != null && !item.getDynamicPublishTime().equals("") && !item.getDynamicPublishTime().equals("null")) {
                tvDynamicTime.setText(item.getDynamicPublishTime());
            } else {
                tvDynamicTime.setText("未知时间");
            }
            // Set to 1 when the post is pinned (status "2"). The featured-badge block below is
            // then skipped, so only one of the two badges is decided per bind.
            int zdVaule = 0;
            if (item.getDynamicIsZhiDing() != null && !item.getDynamicIsZhiDing().equals("") && !item.getDynamicIsZhiDing().equals("null")) {
                if (item.getDynamicIsZhiDing().equals("2")) {
                    zdVaule = 1;
                    ivDynamicZd.setVisibility(View.VISIBLE);
                } else {
                    ivDynamicZd.setVisibility(View.GONE);
                }
            }

            if (zdVaule == 0) {
                // A missing featured status leaves the badge's visibility untouched.
                if (item.getDynamicJingHuaStatus() != null && !item.getDynamicJingHuaStatus().equals("") && !item.getDynamicJingHuaStatus().equals("null")) {
                    if (item.getDynamicJingHuaStatus().equals("2")) {
                        ivDynamicTtypejh.setVisibility(View.VISIBLE);
                    } else {
                        ivDynamicTtypejh.setVisibility(View.GONE);
                    }
                }
            }

            tvShowLikePeople.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvShowLikePeople.setMovementMethod(LinkMovementMethod.getInstance());
                }
            });
            // LinkMovementMethod is what sends taps on the ClickableSpans built by addClickPart to
            // their onClick.
            tvShowLikePeople.setMovementMethod(LinkMovementMethod.getInstance());

            // A like count of "0" shows the plain label and hides the liker row. Any other value
            // is shown as the count, and the liker names are listed.
            if (item.getDynamicLikeSize() != null && !item.getDynamicLikeSize().equals("") && !item.getDynamicLikeSize().equals("null")) {
                if (item.getDynamicLikeSize().equals("0")) {
                    tvDynamicLikeNum.setText("赞");
                    viewDivisionLikeAndComment.setVisibility(View.GONE);
                    rlShowLike.setVisibility(View.GONE);
                    ivDynamicLikeState.setSelected(false);
                } else {
                    viewDivisionLikeAndComment.setVisibility(View.VISIBLE);
                    rlShowLike.setVisibility(View.VISIBLE);
                    tvDynamicLikeNum.setText(String.valueOf(item.getDynamicLikeSize()));
                    // The like icon's selected state reflects whether the current user has liked
                    // the post.
                    if (item.getIfThisUserHasLike()) {
                        ivDynamicLikeState.setSelected(true);
                    } else {
                        ivDynamicLikeState.setSelected(false);
                    }

                    if (item.getLikeUserList() != null) {
                        List likeUserList = item.getLikeUserList();
                        StringBuilder sb = new StringBuilder();
                        // Builds "a,b,c," from each liker's name; the substring then cuts at the
                        // last comma to give "a,b,c". An empty list makes lastIndexOf return -1,
                        // substring throws, and the outer catch ends the bind.
                        for (int i = 0; i < likeUserList.size(); i++) {
                            JSONObject likeObj = (JSONObject) likeUserList.get(i);
                            sb.append(likeObj.getString("name") + ",");
                        }
                        String users = sb.substring(0, sb.lastIndexOf(","));

                        // SPANNABLE lets the text view keep the ClickableSpans that make each name
                        // tappable.
                        tvShowLikePeople.setText(addClickPart(users, likeUserList), TextView.BufferType.SPANNABLE);
                    }
                }
            }

            // Three cases follow: no comments at all, comments that are only replies with no
            // first-level author, and a first-level comment shown with its replies.
            if (item.getTotalLoadingNum().equals("0")) {
                viewDivisionLikeAndComment.setVisibility(View.GONE);
                llShowComment.setVisibility(View.GONE);

                tvLoaddingNum.setText("评论");
                tvShowOneLoadingSurplusNum.setVisibility(View.GONE);
            } else {
                //只有二级评论的情况
                if (item.getOneLoadingUserId().equals("0")) {
                    viewDivisionLikeAndComment.setVisibility(View.VISIBLE);
                    llShowComment.setVisibility(View.GONE);
                    tvLoaddingNum.setText(item.getTotalLoadingNum());
                    tvShowOneLoadingSurplusNum.setVisibility(View.GONE);
                    // This early return skips the final divider check, so the divider stays
                    // visible for this case even when there are no likes.
                    return;
                } else {
                    viewDivisionLikeAndComment.setVisibility(View.VISIBLE);
                    llShowComment.setVisibility(View.VISIBLE);
                    tvLoaddingNum.setText(item.getTotalLoadingNum());
                    // The "more comments" link appears only when the remaining first-level count
                    // is not "0", and it shows that count in the text.
                    if (item.getOneLoadingSize().equals("0")) {
                        tvShowOneLoadingSurplusNum.setVisibility(View.GONE);
                    } else {
                        tvShowOneLoadingSurplusNum.setVisibility(View.VISIBLE);
                        tvShowOneLoadingSurplusNum.setText("等" + item.getOneLoadingSize() + "条神评论 >");
                    }

                    if (item.getOneLoadingUserImg() != null && !item.getOneLoadingUserImg().equals("") && !item.getOneLoadingUserImg().equals("null")) {
                        Glide.with(mContext).load(item.getOneLoadingUserImg()).into(ivOneCommentUserImg);
                    } else {
                        Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.default_img)).into(ivOneCommentUserImg);
                    }

                    if (item.getOneLoadingUserName() != null && !item.getOneLoadingUserName().equals("") && !item.getOneLoadingUserName().equals("null")) {
                        tvOneCommentUserName.setText(item.getOneLoadingUserName());
                    } else {
                        tvOneCommentUserName.setText("未知");
                    }


                    if (item.getOneLoadingContent() != null && !item.getOneLoadingContent().equals("") && !item.getOneLoadingContent().equals("null")) {
                        // Comment bodies are Base64 text, decoded and turned into a string with
                        // the platform's default charset.
                        tvOneCommentContent.setText(new String(Base64.decode(item.getOneLoadingContent(), Base64.DEFAULT)));
                    } else {
                        tvOneCommentContent.setText("");
                    }
                    tvOneCommentContent.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            mSomeClikeListener.touchCopyText(view, motionEvent);
                            return false;
                        }
                    });
                    // Reports nowPos + 1, which is the layout position again; for layout position
                    // 5 that is 5. Returning false leaves the long press unconsumed.
                    tvOneCommentContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            mSomeClikeListener.onLongOnClickCopyTextlevel1(view, nowPos + 1);
                            return false;
                        }
                    });


                    // Replies are drawn only when the item's show count is non-zero, but the loop
                    // itself runs over the full reply list.
                    if (item.getSubgradeLoadingShowNum() != 0) {
                        llShowTwoComment.setVisibility(View.VISIBLE);
                        // Recycled holders still hold reply views from an earlier row, and without
                        // this clear they would pile up.
                        llShowTwoComment.removeAllViews();
                        for (int i = 0; i < item.getSybgradeLoadingList().size(); i++) {
                            TextView tvShowLoadding = new TextView(mContext);
                            tvShowLoadding.setMovementMethod(new CircleMovementMethod(Color.LTGRAY,Color.LTGRAY));
                            tvShowLoadding.setTextSize(14);
                            tvShowLoadding.setTextColor(-9934744);
                            JSONObject subgradeLoadingObj = item.getSybgradeLoadingList().get(i);
                            String subgradeLoadingUserName = "";
                            // org.json getString throws on a missing key, which the outer catch
                            // handles, and gives back a JSON null as the text "null". Those cases
                            // and empty values fall back to fixed placeholder text.
                            if (subgradeLoadingObj.getString("username") != null && !subgradeLoadingObj.getString("username").equals("") && !subgradeLoadingObj.getString("username").equals("null")) {
                                subgradeLoadingUserName = subgradeLoadingObj.getString("username");
                            } else {
                                subgradeLoadingUserName = "千万种心动";
                            }
                            String subgradeLoaddingToUserName = "";
                            if (subgradeLoadingObj.getString("toname") != null && !subgradeLoadingObj.getString("toname").equals("") && !subgradeLoadingObj.getString("toname").equals("null")) {
                                subgradeLoaddingToUserName = subgradeLoadingObj.getString("toname");
                            } else {
                                subgradeLoaddingToUserName = "98K";
                            }
                            String subgradLoadingContent = "";
                            if (subgradeLoadingObj.getString("loading_content") != null && !subgradeLoadingObj.getString("loading_content").equals("") && !subgradeLoadingObj.getString("loading_content").equals("null")) {
                                subgradLoadingContent = new String(Base64.decode(subgradeLoadingObj.getString("loading_content"), Base64.DEFAULT));
                            } else {
                                subgradLoadingContent = "你四不四傻";
                            }

                            // Builds "author, separator, target, colon, content", where each name
                            // is a span that opens that user's card. The content is a span that
                            // starts a reply to this reply.
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(setClickableSpan(subgradeLoadingUserName, subgradeLoadingObj.getString("uid")));
                            builder.append(" 回复 ");
                            builder.append(setClickableSpan(subgradeLoaddingToUserName, subgradeLoadingObj.getString("toid")));
                            builder.append(" : ");
                            // The reply span gets the raw username from the JSON object, not the
                            // placeholder shown when the name is missing.
                            builder.append(setClickableSpanContent(nowPos,subgradLoadingContent, item.getOneLoadingId(), subgradeLoadingObj.getString("uid"),subgradeLoadingObj.getString("username"),subgradeLoadingObj.getString("loading_id")));
                            tvShowLoadding.setText(builder);
                            // Every reply view in a row gets the same id, worked from nowPos; for
                            // nowPos 4 the id is 1114.
                            tvShowLoadding.setId(nowPos - 1 + 1111);
                            // This replaces the movement method set when the view was created, so
                            // CustomLinkMovementMethod is the one that sends span clicks.
                            tvShowLoadding.setMovementMethod(CustomLinkMovementMethod.getInstance());
                            tvShowLoadding.setLinksClickable(true);
                            tvShowLoadding.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    mSomeClikeListener.touchCopyText(view, motionEvent);
                                    return false;
                                }
                            });
                            tvShowLoadding.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    // Reports nowPos - 1, which is two below the layout position;
                                    // for layout position 5 that is 3.
                                    mSomeClikeListener.onLongOnClickCopyTextlevel2(view, nowPos - 1);
                                    return false;
                                }
                            });
                            llShowTwoComment.addView(tvShowLoadding);
                        }

                        // When more replies exist than are listed, a footer shows the remaining
                        // count plus 3. A size of "2" displays 5, and tapping it opens the post
                        // with nowPos.
                        if (!item.getSubgradeLoadingSize().equals("0")) {
                            TextView tvShowSurplusLoaddingNum = new TextView(mContext);
                            tvShowSurplusLoaddingNum.setTextSize(14);
                            tvShowSurplusLoaddingNum.setTextColor(mContext.getResources().getColor(R.color.col_576B95));
                            tvShowSurplusLoaddingNum.setText("共" + (Integer.valueOf(item.getSubgradeLoadingSize()) + 3) + "条回复 >");
                            tvShowSurplusLoaddingNum.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //查看具体动态
                                    mSomeClikeListener.lookDyanmicDec(nowPos);
                                }
                            });
                            llShowTwoComment.addView(tvShowSurplusLoaddingNum);
                        }
                    } else {
                        llShowTwoComment.setVisibility(View.GONE);
                    }
                }
            }

            //判断分割线显示
            if (!item.getDynamicLikeSize().equals("0") && !item.getTotalLoadingNum().equals("0")) {
                viewDivisionLikeAndComment.setVisibility(View.VISIBLE);
            } else {
                viewDivisionLikeAndComment.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the Base64 post text. When it is missing the text view is not updated, so it keeps
     * the recycled view's text.
     */
    private void setTotalTextData(DynamicFirstPageRvItem item) {
        if (item.getDynamicTextContent() != null && !item.getDynamicTextContent().equals("") && !item.getDynamicTextContent().equals("null"))
            tvDynamicContent.setText(new String(Base64.decode(item.getDynamicTextContent(), Base64.DEFAULT)));
    }

    /**
     * The address field is a comma-separated list. For "a,b,c" the badge shows 3 and only "a" is
     * loaded; a single address hides the badge.
     */
    private void setTotalPicData(DynamicFirstPageRvItem item) {
        if (item.getDynamicPicAddress() != null && !item.getDynamicPicAddress().equals("") && !item.getDynamicPicAddress().equals("null")) {
            String[] picAddressArray = item.getDynamicPicAddress().split(",");
            if (picAddressArray.length > 1) {
                tvDynamicPicTotalNum.setVisibility(View.VISIBLE);
                tvDynamicPicTotalNum.setText("" + picAddressArray.length);
            } else {
                tvDynamicPicTotalNum.setVisibility(View.GONE);
            }
            // As with avatars, addresses containing "iOS" get the image-format query appended.
            if (picAddressArray[0].contains("iOS")) {
                picAddressArray[0] = picAddressArray[0] + "?imageView2/1/format/png";
            }
            Glide.with(mContext).load(picAddressArray[0]).apply(new RequestOptions().placeholder(R.mipmap.pic_loading_icon).error(R.mipmap.pic_load_error_icon)).into(ivDynamicPic);
        }
    }

    /**
     * The video address is read from the same picture-address field. A fixed query suffix is
     * appended, and the result is loaded as the first-frame image with video placeholder icons.
     */
    private void setTotalVideoData(DynamicFirstPageRvItem item) {
        if (item.getDynamicPicAddress() != null && !item.getDynamicPicAddress().equals("") && !item.getDynamicPicAddress().equals("null")) {
            Glide.with(mContext).load(item.getDynamicPicAddress() + "?vframe/png/offset/1").apply(new RequestOptions().placeholder(R.mipmap.video_loading_icon).error(R.mipmap.video_load_error_icon)).into(ivVideoFirstFrame);
        }
    }

    //给少部分文字添加click事件
    private SpannableStringBuilder addClickPart(String users, final List likeUserList) {
        // Returns the joined liker names with one ClickableSpan per name. Span i calls
        // lookUserCard with entry i of likeUserList, so the split order must match the list order.
        SpannableString spanStr = new SpannableString("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        ssb.append(users);
        final String[] users_array = users.split(",");
        if (users_array.length > 0) {
            for (int i = 0; i < users_array.length; i++) {
                final String user_name = users_array[i];
                // indexOf finds the first match, so duplicate names, or a name that begins an
                // earlier one, put their span over that earlier text. For "Anna,Ann" the span for
                // "Ann" covers the first three letters of "Anna". spanStr is empty, so it adds 0.
                int start = users.indexOf(user_name) + spanStr.length();
                final int finalI = i;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            //查看用户详细资料
                            mSomeClikeListener.lookUserCard(((JSONObject) likeUserList.get(finalI)).getString("user_id"), ((JSONObject) likeUserList.get(finalI)).getString("name"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Names are drawn in the link colour with no underline, so they do not
                        // look like web links.
                        ds.setColor(mContext.getResources().getColor(R.color.col_576B95));
                        ds.setUnderlineText(false);
                    }
                }, start, start + user_name.length(), 0);
            }
        }
        return ssb;
    }

    //List 对item部分字段进行click事件
    public SpannableString setClickableSpan(final String userName, final String userId) {
        // Wraps a name in one span over its whole length that opens that user's card when tapped.
        SpannableString string = new SpannableString(userName);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //查看用户详细资料
                mSomeClikeListener.lookUserCard(userId, userName);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.col_576B95));
                ds.setUnderlineText(false);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text added right before or after the name out of the span, so
        // the separators the caller appends stay plain.
        string.setSpan(span, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    //List 对item部分字段进行click事件
    public SpannableString setClickableSpanContent(final int dynamicPos ,final String loadingContent, final String oneLoadingId, final String replyUserId, final String replyUserNmae,final String thisLoadingId) {
        // Wraps a reply's decoded content in a span that calls replyLoadding with the row
        // position, the first-level comment id, and the reply's author and own id.
        SpannableString string = new SpannableString(loadingContent);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //评论item的点击事件
                mSomeClikeListener.replyLoadding(dynamicPos,oneLoadingId, replyUserId, replyUserNmae,thisLoadingId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The content is drawn in the same fixed colour as the reply text views, with the
                // underline removed.
                ds.setColor(-9934744);
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(span, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
}
