/*
 * Binds neighbourhood feed entries to one of six row layouts chosen by item type: plain text,
 * picture, video, text with picture, text with video, and advertisement. For each row, convert
 * first looks up that row's views into the adapter's shared fields with the init methods, then
 * fills those same fields with setTotalData and the type-specific set methods, so each init call
 * has to come before the set calls for the same holder. Like lists, the preview of the first
 * comment and its reply lines are built from clickable spans, and taps on them are reported
 * through the SomeClikeListener passed to the constructor. Post text and comment text arrive
 * Base64-encoded and are decoded before display; advertisement text is shown as it is.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.s296267833.ybs.activity.neighborCircle.H5RobMoneyActivity;
import com.s296267833.ybs.fragment.FirstFragment;
import com.s296267833.ybs.util.CustomLinkMovementMethod;
import com.s296267833.ybs.widget.CircleImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * The view fields below are scratch state, not per-row state: every convert call overwrites them
 * with the views of the row being bound. A listener that runs later should capture its own final
 * copies rather than read these fields.
 */
public class DynamicFirstPageRvAdapter extends BaseMultiItemQuickAdapter<DynamicFirstPageRvItem, BaseViewHolder> {

    private CircleImageView ivDynamicUserHeader;
    private ImageView ivDynamicZd, ivDynamicTtypejh, ivDynamicPic, ivVideoFirstFrame;
    private ImageView ivDynamicTtypeAdvert;
    private TextView tvDynamicUserName, tvLoaddingNum, tvDynamicLikeNum, tvDynamicTime, tvDynamicContent, tvLookAllText;
    private TextView tvDynamicPicTotalNum;
    private RelativeLayout rlDynamicShare, rlDynamicComment;
    private RelativeLayout rlDynamicLike;
    private ImageView ivDynamicLikeState, ivDynamicTypeActivity;
    private LinearLayout llShowComment, llShowOneLoading, llShowTwoComment;
    private LinearLayout llShowLikeAndComment;
    private RelativeLayout rlShowVideo, rlShowLike;
    private TextView tvOneCommentUserName, tvOneCommentContent, tvShowLikePeople, tvShowOneLoadingSurplusNum;
    private CircleImageView ivOneCommentUserImg;
    private View viewDivisionLikeAndComment;
    /**
     * Every touch, long-press and span callback in this adapter goes through this listener. It is
     * stored as given, so it must be non-null before the first row is bound.
     */
    private SomeClikeListener mSomeClikeListener;
    private RelativeLayout rlUserInfo;

    /**
     * Registers one layout per item type. convert switches on the same constants, so adding a type
     * needs both a layout here and a case there.
     */
    public DynamicFirstPageRvAdapter(List<DynamicFirstPageRvItem> data, SomeClikeListener someClikeListener) {
        super(data);
        mSomeClikeListener = someClikeListener;
        addItemType(DynamicItemType.DYNAMIC_SINGLE_TEXT, R.layout.neighbour_type_single_text);
        addItemType(DynamicItemType.DYNAMIC_SINGLE_PIC, R.layout.neighbour_type_single_pic);
        addItemType(DynamicItemType.DYNAMIC_SINGLE_VEDIO, R.layout.neighbour_type_single_vedio);
        addItemType(DynamicItemType.DYNAMIC_TEXT_AND_PIC, R.layout.neighbour_type_text_and_pic);
        addItemType(DynamicItemType.DYNAMIC_TEXT_AND_VEDIO, R.layout.neighbour_type_text_and_vedio);
        addItemType(DynamicItemType.DYNAMIC_ADVERTISEMENT, R.layout.dynamic_advertisement_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicFirstPageRvItem item) {
        int nowPos = helper.getLayoutPosition();
        switch (helper.getItemViewType()) {
            case DynamicItemType.DYNAMIC_SINGLE_TEXT:
                initTotalView(helper);
                initTotalDynamnicTextView(helper);
                // The index handed on is one less than the layout position: a row at layout
                // position 3 is bound with nowPos 2. The advertisement click handler uses the same
                // minus-one offset when it reads getData().
                setTotalData((helper.getLayoutPosition() - 1), item);
                setTotalTextData(item);
                break;
            case DynamicItemType.DYNAMIC_TEXT_AND_PIC:
                initTotalView(helper);
                initTotalDynamnicTextView(helper);
                initTotalDynamnicPicView(helper);
                setTotalData((helper.getLayoutPosition() - 1), item);
                setTotalTextData(item);
                setTotalPicData(item);
                break;
            case DynamicItemType.DYNAMIC_SINGLE_PIC:
                initTotalView(helper);
                initTotalDynamnicPicView(helper);
                setTotalData((helper.getLayoutPosition() - 1), item);
                setTotalPicData(item);
                break;
            case DynamicItemType.DYNAMIC_SINGLE_VEDIO:
                initTotalView(helper);
                initTotalDynamnicVideoView(helper);
                setTotalData((helper.getLayoutPosition() - 1), item);
                setTotalVideoData(item);
                break;
            case DynamicItemType.DYNAMIC_TEXT_AND_VEDIO:
                initTotalView(helper);
                initTotalDynamnicTextView(helper);
                initTotalDynamnicVideoView(helper);
                setTotalData((helper.getLayoutPosition() - 1), item);
                setTotalTextData(item);
                setTotalVideoData(item);
                break;
            // Advertisement rows skip the init methods because their layout has its own view ids.
            // The shared view fields keep whatever the previous row left in them.
            case DynamicItemType.DYNAMIC_ADVERTISEMENT:
                setAdversemenrData(helper, item);
                break;
            default:
                break;
        }

    }

    /**
     * Looks up the header, action bar, like strip and first-comment views common to all post
     * layouts. setTotalData writes to every field assigned here, so this must run first for the
     * same holder.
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


        // These ids route taps to the adapter's item-child click listener rather than handling
        // them here.
        helper.addOnClickListener(R.id.iv_one_comment_user_img);

        helper.addOnClickListener(R.id.rl_user_info);
        helper.addOnClickListener(R.id.rl_dynamic_share);
        helper.addOnClickListener(R.id.rl_dynamic_comment);
        helper.addOnClickListener(R.id.rl_dynamic_like);
        helper.addOnClickListener(R.id.tv_show_one_loading_surplus_num);


    }

    /**
     * Caches the post body and "look all" views, then decides after layout whether the body is
     * long enough to need the expand link.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTotalDynamnicTextView(BaseViewHolder helper) {
        tvDynamicContent = helper.getView(R.id.tv_dynamic_content);
        tvLookAllText = helper.getView(R.id.tv_look_all_text);
        // Final local copies keep the pre-draw listener tied to this row's views even after the
        // next bind reassigns the fields.
        final TextView contentView = tvDynamicContent;
        final TextView lookAllView = tvLookAllText;
        helper.addOnClickListener(R.id.tv_look_all_text);
        helper.addOnLongClickListener(R.id.tv_dynamic_content);
        helper.addOnClickListener(R.id.tv_dynamic_content);
        // Returns false so the touch still reaches the normal click and long-click handling after
        // the listener has seen it.
        tvDynamicContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mSomeClikeListener.touchCopyText(view, motionEvent);
                return false;
            }
        });
        // The line count is only known once the text has been laid out, so the check runs just
        // before drawing. Fewer than 5 lines hides the link (4 lines gives GONE, 5 gives VISIBLE).
        // The listener removes itself so it runs once per bind, and returning false cancels this
        // draw pass so the frame is redrawn with the new visibility.
        tvDynamicContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int lineCount = contentView.getLineCount();
                if (lineCount < 5) {
                    lookAllView.setVisibility(View.GONE);
                } else {
                    lookAllView.setVisibility(View.VISIBLE);
                }
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

    }

    private void initTotalDynamnicPicView(BaseViewHolder helper) {
        ivDynamicPic = helper.getView(R.id.iv_dynamic_pic);
        tvDynamicPicTotalNum = helper.getView(R.id.tv_dynamic_pic_total_num);
        helper.addOnClickListener(R.id.iv_dynamic_pic);
    }

    private void initTotalDynamnicVideoView(BaseViewHolder helper) {
        rlShowVideo = helper.getView(R.id.rl_show_video);
        ivVideoFirstFrame = helper.getView(R.id.iv_video_first_frame);
        helper.addOnClickListener(R.id.rl_show_video);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTotalData(int nowPos, DynamicFirstPageRvItem item) {
        try {
            // Across this method, null, an empty string and the literal text "null" are all
            // treated as a missing value.
            if (item.getUserImg() == null || item.getUserImg().equals("") || item.getUserImg().equals("null")) {

                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.default_img)).into(ivDynamicUserHeader);
            } else {
                String userImg = item.getUserImg();
                // Avatar URLs that contain "iOS" get an image-processing query appended that asks
                // the server for PNG output before Glide loads them.
                if (userImg.contains("iOS")) {
                    userImg = userImg + "?imageView2/1/format/png";


                }
                Glide.with(mContext).load(userImg).into(ivDynamicUserHeader);


            }

            if (item.getUserName() == null || item.getUserName().equals("") || item.getUserName().equals("null")) {
                tvDynamicUserName.setText("未知");
            } else {
                tvDynamicUserName.setText(item.getUserName());
            }

            if (item.getDynamicPublishTime() == null || item.getDynamicPublishTime().equals("") || item.getDynamicPublishTime().equals("null")) {
                tvDynamicTime.setText("未知时间");
            } else {
                String friendlytime = item.getDynamicPublishTime();
                tvDynamicTime.setText(friendlytime);
            }
            // zdVaule becomes 1 only when the pinned status is "2". In that case the
            // featured-badge block below is skipped entirely, and that badge's visibility is left
            // as it was.
            int zdVaule = 0;
            if (item.getDynamicIsZhiDing() == null || item.getDynamicIsZhiDing().equals("") || item.getDynamicIsZhiDing().equals("null")) {

            } else {
                if (item.getDynamicIsZhiDing().equals("2")) {
                    zdVaule = 1;
                    ivDynamicZd.setVisibility(View.VISIBLE);
                } else {
                    ivDynamicZd.setVisibility(View.GONE);
                }
            }
            if (zdVaule == 0) {
                if (item.getDynamicJingHuaStatus() == null || item.getDynamicJingHuaStatus().equals("") || item.getDynamicJingHuaStatus().equals("null")) {
                } else {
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
            // A LinkMovementMethod is needed for the ClickableSpans built by addClickPart to
            // receive taps.
            tvShowLikePeople.setMovementMethod(LinkMovementMethod.getInstance());

            if (item.getDynamicLikeSize() == null || item.getDynamicLikeSize().equals("") || item.getDynamicLikeSize().equals("null")) {
            } else {
                // The like count is compared as a string. "0" shows the placeholder label and
                // hides the like strip; any other value is shown as the count.
                if (item.getDynamicLikeSize().equals("0")) {
                    tvDynamicLikeNum.setText("赞");
                    viewDivisionLikeAndComment.setVisibility(View.GONE);
                    rlShowLike.setVisibility(View.GONE);
                    ivDynamicLikeState.setSelected(false);
                } else {
                    viewDivisionLikeAndComment.setVisibility(View.VISIBLE);
                    rlShowLike.setVisibility(View.VISIBLE);
                    tvDynamicLikeNum.setText(String.valueOf(item.getDynamicLikeSize()));
                    if (item.getIfThisUserHasLike()) {
                        ivDynamicLikeState.setSelected(true);
                    } else {
                        ivDynamicLikeState.setSelected(false);
                    }

                    if (item.getLikeUserList() != null) {
                        List likeUserList = item.getLikeUserList();
                        // Joins the likers' names into a comma-separated string: names A and B
                        // give "A,B,", and the text is then cut just before its last comma to give
                        // "A,B". An empty list makes lastIndexOf return -1, substring throws, and
                        // the outer catch ends the binding.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < likeUserList.size(); i++) {
                            JSONObject likeObj = (JSONObject) likeUserList.get(i);
                            String s = FirstFragment.mMarkNamesMap.get(likeObj.getString("user_id"));
                            sb.append(likeObj.getString("name") + ",");
                        }

                        final String users = sb.substring(0, sb.lastIndexOf(","));
                        // BufferType.SPANNABLE keeps the per-name spans attached to the displayed
                        // text.
                        tvShowLikePeople.setText(addClickPart(users, likeUserList), TextView.BufferType.SPANNABLE);
                    }
                }
            }
            // A total comment count of "0" hides the whole comment preview and shows the plain
            // comment label in the action bar.
            if (item.getTotalLoadingNum().equals("0")) {
                viewDivisionLikeAndComment.setVisibility(View.GONE);
                llShowComment.setVisibility(View.GONE);
                tvLoaddingNum.setText("评论");
                tvShowOneLoadingSurplusNum.setVisibility(View.GONE);
            } else {
                // A first-comment user id of "0" means there is no comment to preview. The early
                // return also skips the divider check at the end of this method.
                if (item.getOneLoadingUserId().equals("0")) {
                    viewDivisionLikeAndComment.setVisibility(View.VISIBLE);
                    llShowComment.setVisibility(View.GONE);
                    tvLoaddingNum.setText(item.getTotalLoadingNum());
                    tvShowOneLoadingSurplusNum.setVisibility(View.GONE);
                    return;
                } else {
                    viewDivisionLikeAndComment.setVisibility(View.VISIBLE);
                    llShowComment.setVisibility(View.VISIBLE);
                    tvLoaddingNum.setText(item.getTotalLoadingNum());
                    // A non-zero count turns on the link to more top comments; a size of "4" shows
                    // "等4条神评论 >".
                    if (item.getOneLoadingSize().equals("0")) {
                        tvShowOneLoadingSurplusNum.setVisibility(View.GONE);
                    } else {
                        tvShowOneLoadingSurplusNum.setVisibility(View.VISIBLE);
                        tvShowOneLoadingSurplusNum.setText("等" + item.getOneLoadingSize() + "条神评论 >");

                    }

                    if (item.getOneLoadingUserImg() == null || item.getOneLoadingUserImg().equals("") || item.getOneLoadingUserImg().equals("null")) {

                        Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.default_img)).into(ivOneCommentUserImg);
                    } else {
                        Glide.with(mContext).load(item.getOneLoadingUserImg()).into(ivOneCommentUserImg);
                    }

                    if (item.getOneLoadingUserName() == null || item.getOneLoadingUserName().equals("") || item.getOneLoadingUserName().equals("null")) {
                        tvOneCommentUserName.setText("未知");
                    } else {
                        tvOneCommentUserName.setText(item.getOneLoadingUserName());
                    }


                    if (item.getOneLoadingContent() == null || item.getOneLoadingContent().equals("") || item.getOneLoadingContent().equals("null")) {
                        tvOneCommentContent.setText("");
                    } else {
                        // The comment body is Base64-decoded and turned into a String using the
                        // platform default charset.
                        tvOneCommentContent.setText(new String(Base64.decode(item.getOneLoadingContent(), Base64.DEFAULT)));
                    }
                    tvOneCommentContent.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            mSomeClikeListener.touchCopyText(view, motionEvent);
                            return false;
                        }
                    });
                    tvOneCommentContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Reports nowPos + 1, which is the layout position again: layout
                            // position 3 gives nowPos 2, and 3 is reported.
                            mSomeClikeListener.onLongOnClickCopyTextlevel1(view, nowPos + 1);
                            return false;
                        }
                    });

                    // When replies are shown, the container is emptied first because the row is
                    // recycled, and without this it would gather reply lines from earlier binds.
                    if (item.getSubgradeLoadingShowNum() == 0) {
                        llShowTwoComment.setVisibility(View.GONE);
                    } else {
                        llShowTwoComment.setVisibility(View.VISIBLE);
                        llShowTwoComment.removeAllViews();
                        if (item.getSybgradeLoadingList() == null) {

                        } else {
                            for (int i = 0; i < item.getSybgradeLoadingList().size(); i++) {
                                TextView tvShowLoadding = new TextView(mContext);
                                tvShowLoadding.setMovementMethod(new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY));
                                tvShowLoadding.setTextSize(14);
                                tvShowLoadding.setTextColor(0xFF686868);
                                final JSONObject subgradeLoadingObj = item.getSybgradeLoadingList().get(i);
                                String subgradeLoadingUserName = "";
                                // On Android, org.json's getString returns a JSON null as the text
                                // "null", which is why that value is checked. A missing key throws
                                // and ends the binding through the outer catch.
                                if (subgradeLoadingObj.getString("username") == null || subgradeLoadingObj.getString("username").equals("") || subgradeLoadingObj.getString("username").equals("null")) {

                                } else {
                                    subgradeLoadingUserName = subgradeLoadingObj.getString("username");
                                }
                                String subgradeLoaddingToUserName = "";
                                if (subgradeLoadingObj.getString("toname") == null || subgradeLoadingObj.getString("toname").equals("") || subgradeLoadingObj.getString("toname").equals("null")) {

                                } else {
                                    subgradeLoaddingToUserName = subgradeLoadingObj.getString("toname");
                                }
                                String subgradLoadingContent = "";
                                if (subgradeLoadingObj.getString("loading_content") == null || subgradeLoadingObj.getString("loading_content").equals("") || subgradeLoadingObj.getString("loading_content").equals("null")) {

                                } else {

                                    subgradLoadingContent = new String((Base64.decode(subgradeLoadingObj.getString("loading_content"), android.util.Base64.DEFAULT)));

                                }
                                // Builds "sender 回复 recipient : content". Both names open a user
                                // card through setClickableSpan, and the content starts a reply
                                // through setClickableSpanContent.
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(setClickableSpan(subgradeLoadingUserName, subgradeLoadingObj.getString("uid")));
                                builder.append(" 回复 ");
                                builder.append(setClickableSpan(subgradeLoaddingToUserName, subgradeLoadingObj.getString("toid")));
                                builder.append(" : ");
                                // In order, the reply span carries this row's nowPos, the first
                                // comment's id, this reply's uid and username, and this reply's
                                // loading_id.
                                builder.append(setClickableSpanContent(nowPos, subgradLoadingContent, item.getOneLoadingId(), subgradeLoadingObj.getString("uid"), subgradeLoadingObj.getString("username"), subgradeLoadingObj.getString("loading_id")));
                                tvShowLoadding.setText(builder);
                                // Every reply line in a row gets the same id, nowPos - 1 + 1111;
                                // nowPos 2 gives 1112.
                                tvShowLoadding.setId(nowPos - 1 + 1111);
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
                                        // Reports nowPos - 1, so a row at layout position 3
                                        // (nowPos 2) reports 1. This is a different offset from
                                        // the first-comment long press.
                                        mSomeClikeListener.onLongOnClickCopyTextlevel2(view, nowPos - 1);
                                        return false;
                                    }
                                });


                                llShowTwoComment.addView(tvShowLoadding);
                            }
                        }
                        // A non-zero remaining-reply count adds a summary line whose total is that
                        // count plus 3: "5" shows "共8条回复 >". A count that is not a number makes
                        // Integer.valueOf throw, and the outer catch ends the binding.
                        if (item.getSubgradeLoadingSize().equals("0")) {

                        } else {
                            TextView tvShowSurplusLoaddingNum = new TextView(mContext);
                            tvShowSurplusLoaddingNum.setTextSize(14);
                            tvShowSurplusLoaddingNum.setTextColor(mContext.getResources().getColor(R.color.col_576B95));
                            tvShowSurplusLoaddingNum.setText("共" + ((Integer.valueOf(item.getSubgradeLoadingSize())) + 3) + "条回复 >");
                            tvShowSurplusLoaddingNum.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the summary passes nowPos, the layout position minus
                                    // one, to lookDyanmicDec.
                                    mSomeClikeListener.lookDyanmicDec(nowPos);
                                }
                            });
                            llShowTwoComment.addView(tvShowSurplusLoaddingNum);
                        }
                    }

                }
            }

            // The divider between the like strip and the comments stays only when both counts are
            // non-zero. This runs only if the early return above did not happen.
            if (item.getDynamicLikeSize().equals("0") || item.getTotalLoadingNum().equals("0")) {
                viewDivisionLikeAndComment.setVisibility(View.GONE);
            } else {
                viewDivisionLikeAndComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the Base64 post body into the content view. A missing body leaves the recycled
     * view's previous text in place.
     */
    private void setTotalTextData(DynamicFirstPageRvItem item) {
        if (item.getDynamicTextContent() == null || item.getDynamicTextContent().equals("") || item.getDynamicTextContent().equals("null")) {
        } else {
            tvDynamicContent.setText(new String(Base64.decode(item.getDynamicTextContent(), Base64.DEFAULT)));

        }


    }

    /**
     * The picture field is a comma-separated list of addresses, and only the first is loaded.
     * "a,b,c" shows the count badge "3" and loads a, while a single address hides the badge.
     */
    private void setTotalPicData(DynamicFirstPageRvItem item) {
        if (item.getDynamicPicAddress() == null || item.getDynamicPicAddress().equals("") || item.getDynamicPicAddress().equals("null")) {
        } else {

            String[] picAddressArray = item.getDynamicPicAddress().split(",");
            if (picAddressArray.length > 1) {
                tvDynamicPicTotalNum.setVisibility(View.VISIBLE);
                tvDynamicPicTotalNum.setText("" + picAddressArray.length);
            } else {
                tvDynamicPicTotalNum.setVisibility(View.GONE);
            }
            // The same "iOS" rule as for avatars, applied to the first picture only.
            if (picAddressArray[0].contains("iOS")) {
                picAddressArray[0] = picAddressArray[0] + "?imageView2/1/format/png";
            }
            RequestOptions requestOptions = new RequestOptions()
                    //占位图
                    .placeholder(R.mipmap.pic_loading_icon)
                    //错误图
                    .error(R.mipmap.pic_load_error_icon);
            Glide.with(mContext).load(picAddressArray[0]).apply(requestOptions).into(ivDynamicPic);

        }

    }

    /**
     * The video row reuses the picture-address field and asks the server for a PNG frame by
     * appending a frame query to it. Placeholder and error images cover loading and failure.
     */
    private void setTotalVideoData(DynamicFirstPageRvItem item) {
        if (item.getDynamicPicAddress() == null || item.getDynamicPicAddress().equals("") || item.getDynamicPicAddress().equals("null")) {
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    //占位图
                    .placeholder(R.mipmap.video_loading_icon)
                    //错误图
                    .error(R.mipmap.video_load_error_icon);

            Glide.with(mContext).load(item.getDynamicPicAddress() + "?vframe/png/offset/1").apply(requestOptions).into(ivVideoFirstFrame);

        }


    }

    /**
     * Binds an advertisement row through the holder directly instead of the shared fields. Missing
     * values fall back to a default title, a hidden text line or a default image, and tapping the
     * row opens H5RobMoneyActivity.
     */
    private void setAdversemenrData(BaseViewHolder helper, DynamicFirstPageRvItem item) {
        try {
            if (item.getUserName() == null || item.getUserName().equals("") || item.getUserName().equals("null")) {
                helper.setText(R.id.tv_advertisement_name, "广告夺金");

            } else {
                helper.setText(R.id.tv_advertisement_name, item.getUserName());
            }
            TextView tvAdvertisementContent = helper.getView(R.id.tv_advertisement_content);
            if (item.getDynamicTextContent() == null || item.getDynamicTextContent().equals("") || item.getDynamicTextContent().equals("null")) {
                tvAdvertisementContent.setVisibility(View.GONE);

            } else {
                tvAdvertisementContent.setVisibility(View.VISIBLE);
                tvAdvertisementContent.setText(item.getDynamicTextContent());
            }
            // The advertiser avatar is loaded only when non-null, cropped to a circle, with a
            // default image on failure. An empty string is still passed to Glide.
            if (item.getUserImg() != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.ad_default)
                        .circleCrop();
                Glide.with(mContext).load(item.getUserImg()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_advertisement_header));
            }
            ImageView ivShowAdvertisement = helper.getView(R.id.iv_advertisement_img);
            if (item.getAdvertisementImg() == null || item.getAdvertisementImg().equals("") || item.getAdvertisementImg().equals("null")) {
                Glide.with(mContext).load(R.mipmap.ad_dea).into(ivShowAdvertisement);
            } else {
                Glide.with(mContext).load(item.getAdvertisementImg()).into(ivShowAdvertisement);
            }
            helper.addOnClickListener(R.id.ll_adverrusement_item);
            helper.setOnClickListener(R.id.ll_adverrusement_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, H5RobMoneyActivity.class);
                    // The ad id comes from the data entry one below the holder's position, so
                    // position 4 reads entry 3, which gives the same offset convert uses.
                    intent.putExtra("adId", getData().get(helper.getPosition() - 1).getDynamicId());
                    mContext.startActivity(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps each name in the joined liker string in its own span. A tap opens the card of the
     * liker at the same list index, using that entry's user_id and name.
     */
    private SpannableStringBuilder addClickPart(String users, final List likeUserList) {

        SpannableString spanStr = new SpannableString("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);

        ssb.append(users);
        String[] users_array = users.split(",");
        if (users_array.length > 0) {
            for (int i = 0; i < users_array.length; i++) {
                String user_name = users_array[i];
                // The span start is the first place the name appears in the joined string; the
                // empty prefix adds nothing. For duplicate names such as "Li,Li", both spans cover
                // 0 to 2 while keeping their own list indices.
                int start = users.indexOf(user_name) + spanStr.length();
                final int finalI = i;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        try {
                            mSomeClikeListener.lookUserCard(((JSONObject) likeUserList.get(finalI)).getString("user_id"), ((JSONObject) likeUserList.get(finalI)).getString("name"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Names use the col_576B95 link colour with no underline, which overrides
                        // the default ClickableSpan look.
                        ds.setColor(mContext.getResources().getColor(R.color.col_576B95));
                        ds.setUnderlineText(false);
                    }
                }, start, start + user_name.length(), 0);
            }
        }
        return ssb;
    }

    /**
     * Makes the whole name one clickable span that opens that user's card. An empty name gives a
     * span with nothing to tap.
     */
    public SpannableString setClickableSpan(final String userName, final String userId) {
        SpannableString string = new SpannableString(userName);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mSomeClikeListener.lookUserCard(userId, userName);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.col_576B95));
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(span, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Makes the whole reply text one clickable span, drawn in the normal reply grey, that calls
     * replyLoadding with the ids captured when the span was built.
     */
    public SpannableString setClickableSpanContent(final int dynamicPos, String loadingContent, final String oneLoadingId, final String replyUserId, final String replyUserNmae, final String thisLoadingId) {
        SpannableString string = new SpannableString(loadingContent);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mSomeClikeListener.replyLoadding(dynamicPos, oneLoadingId, replyUserId, replyUserNmae, thisLoadingId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF686868);
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(span, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Callbacks the hosting screen implements to handle taps, long presses and text touches raised
     * by the rows. The position arguments carry the offsets computed in setTotalData.
     */
    public interface SomeClikeListener {
        void like();

        void replyLoadding(int dynamicId, String loadingId, String uid, String userName, String loadingContent);

        void lookDyanmicDec(int position);

        void onLongOnClickCopyTextlevel1(View tvOneLoadding, int nowPos);

        void onLongOnClickCopyTextlevel2(View tvOneLoadding, int nowPos);

        void touchCopyText(View v, MotionEvent event);

        void lookUserCard(String uid, String userName);
    }

    class ViewHolder {
        ImageView img;

    }
}
