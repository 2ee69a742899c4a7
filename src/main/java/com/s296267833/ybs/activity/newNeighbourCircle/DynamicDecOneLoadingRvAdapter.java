/*
 * Binds each top-level comment of a post into a list row and builds its replies as TextViews
 * inside a LinearLayout. For every item, convert fills the avatar, name, decoded content, time and
 * like state, then clears the reply container and adds one TextView per reply JSON object, each
 * made of clickable spans from setClickableSpan and setClickableSpanContent. Clicks on names go to
 * DynamicDecClickListener.interPersonalCard, clicks on reply text go to twoloadingOperation, and
 * touches and long presses go to SomeClikeListener; both listeners come from the constructor.
 * Fixed view ids are registered as child-click targets for the base adapter's own click handling.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.R;
import com.s296267833.ybs.util.CustomLinkMovementMethod;
import com.s296267833.ybs.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//动态的评论
public class DynamicDecOneLoadingRvAdapter extends BaseQuickAdapter<DynamicDecLoadingLisrBean, BaseViewHolder> {
    /**
     * Reassigned on every convert call to the current row's reply container, so it refers only to
     * the row bound last.
     */
    private LinearLayout llTwoLoading;
    private RecyclerView rvTwoLoading;
    private DynamicDecClickListener dynamicDecClickListener;
    private SomeClikeListener mSomeClikeListener;

    private List<DynamicDecLoadingLisrBean> mTwoLoadingListData = new ArrayList<>();

    /**
     * Both listeners are called without null checks, so each must be non-null before any row is
     * touched or clicked.
     */
    public DynamicDecOneLoadingRvAdapter(int layoutResId, @Nullable List<DynamicDecLoadingLisrBean> data, DynamicDecClickListener mDynamicDecClickListener, SomeClikeListener someClikeListener) {
        super(layoutResId, data);
        this.dynamicDecClickListener = mDynamicDecClickListener;
        this.mSomeClikeListener = someClikeListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicDecLoadingLisrBean item) {
        // Any exception while binding, such as bad Base64 or a non-numeric like count, is caught
        // here and only printed, leaving the row with whatever was set before the failure.
        try {
//            先赋值一级评论
            if (item.getOneLoadingUserHeader() != null && !item.getOneLoadingUserHeader().equals("") && !item.getOneLoadingUserHeader().equals("null")) {
                // A null, empty or literal "null" avatar address falls back to the bundled default
                // image.
                Glide.with(mContext).load(item.getOneLoadingUserHeader()).into((CircleImageView) helper.getView(R.id.iv_one_comment_user_img));
            } else {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.default_img)).into((CircleImageView) helper.getView(R.id.iv_one_comment_user_img));
            }

            if (item.getOneLoadingUserName() != null && !item.getOneLoadingUserName().equals("") && !item.getOneLoadingUserName().equals("null")) {
                helper.setText(R.id.tv_one_comment_user_name, item.getOneLoadingUserName());
            } else {
                helper.setText(R.id.tv_one_comment_user_name, "未知");
            }

            // Content arrives Base64-encoded and is decoded with the platform default charset;
            // invalid input throws IllegalArgumentException, which the outer handler catches.
            helper.setText(R.id.tv_one_comment_content, new String(Base64.decode(item.getOneLoadingUserContent(), Base64.DEFAULT)));

            helper.getView(R.id.tv_one_comment_content).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so the view's own long-click
                    // and text handling still run after the listener sees it.
                    mSomeClikeListener.touchCopyText(v, event);
                    return false;
                }
            });

            helper.getView(R.id.tv_one_comment_content).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the row's adapter position directly, unlike the reply long press,
                    // which subtracts one.
                    mSomeClikeListener.onLongOnClickCopyTextlevel1(v, helper.getAdapterPosition());
                    return false;
                }
            });

            helper.setText(R.id.tv_one_loading_time, item.getOneLoadingTime());

            ImageView iv_dynamic_like_state = helper.getView(R.id.iv_dynamic_like_state);
            // A null flag throws here and the outer catch skips the rest of the row; any value
            // other than "0" counts as liked.
            if (item.getOneLoadingIfLike().equals("0")) {
                iv_dynamic_like_state.setSelected(false);
            } else {
                iv_dynamic_like_state.setSelected(true);
            }

            String tempLikeSize = item.getOneLoadingLikeSize();
            // Parsed to choose the label: "4" shows 4 and "0" shows the fixed text, while
            // non-numeric input throws NumberFormatException.
            if (Integer.valueOf(tempLikeSize) >= 1) {
                helper.setText(R.id.tv_dynamic_like_num, tempLikeSize);
            } else {
                helper.setText(R.id.tv_dynamic_like_num, "赞");
            }


//        处理一级评论的二级评论

            llTwoLoading = helper.getView(R.id.ll_two_loading);
            List<JSONObject> twoLoadingList = item.getTwoLoadingList();

            // An empty list hides the container; the reply views are rebuilt only when there is
            // something to show.
            if (twoLoadingList.size() != 0) {
                llTwoLoading.setVisibility(View.VISIBLE);
                final int oneLoadingInTotalPos = item.getTwoLoadingInTotalPos();
                try {
                    // Rows are recycled, so the container may still hold reply views from another
                    // comment; clearing first stops them piling up.
                    llTwoLoading.removeAllViews();
                    // i becomes the reply's index, handed to twoloadingOperation as twoLoadingPos.
                    for (int i = 0; i < twoLoadingList.size(); i++) {
                        final JSONObject jsonObject = twoLoadingList.get(i);
                        TextView tvShowLoadding = new TextView(mContext);
                        // Later setMovementMethod calls on this view replace this one, so
                        // CustomLinkMovementMethod ends up handling the span touches.
                        tvShowLoadding.setMovementMethod(new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY));
                        tvShowLoadding.setTextSize(13);
                        tvShowLoadding.setTextColor(0xff686868);

                        String fromUserName = "千万种心动";
                        // JSONObject.getString throws when the key is absent, and the inner catch
                        // then stops this row's remaining replies; a value that is present but
                        // empty or "null" keeps the fixed text set just above.
                        if (jsonObject.getString("username") != null && !jsonObject.getString("username").equals("") && !jsonObject.getString("username").equals("null")) {
                            fromUserName = jsonObject.getString("username");
                        }

                        String toUserName = "98K";
                        if (jsonObject.getString("toname") != null && !jsonObject.getString("toname").equals("") && !jsonObject.getString("toname").equals("null")) {
                            toUserName = jsonObject.getString("toname");
                        }

                        String tempContent = "你四不四傻";
                        if (jsonObject.getString("loading_content") != null && !jsonObject.getString("loading_content").equals("") && !jsonObject.getString("loading_content").equals("null")) {
                            // Reply text, like the top-level content, is Base64 and is decoded
                            // before display.
                            tempContent = new String(Base64.decode(jsonObject.getString("loading_content"), Base64.DEFAULT));
                        }
                        // Builds "from 回复 to : content" with each name and the content as separate
                        // spans: a name opens that user's card, and the content triggers the reply
                        // action.
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(setClickableSpan(fromUserName, jsonObject.getString("uid")));
                        builder.append(" 回复 ");
                        builder.append(setClickableSpan(toUserName, jsonObject.getString("toid")));
                        // The content span carries the top-level position from the bean, this
                        // reply's index, both comment ids and the reply's author, so a click can
                        // target this exact reply.
                        builder.append(" : ").append(setClickableSpanContent(oneLoadingInTotalPos, i, tempContent, item.getOneLoadingId(), jsonObject.getString("loading_id"), jsonObject.getString("uid"), jsonObject.getString("toid"), fromUserName));

                        tvShowLoadding.setText(builder);
                        // The id is the row's adapter position plus 1110, e.g. position 3 gives
                        // 1113, so every reply TextView in one row shares the same id.
                        tvShowLoadding.setId(helper.getAdapterPosition() - 1 + 1111);

                        tvShowLoadding.setMovementMethod(CustomLinkMovementMethod.getInstance());
                        tvShowLoadding.setLinksClickable(true);

            tvShowLoadding.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mSomeClikeListener.touchCopyText(v, event);
                    return false;
                }
            });

            tvShowLoadding.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position minus one is passed here, e.g. adapter position 2 reports 1.
                    mSomeClikeListener.onLongOnClickCopyTextlevel2(v,helper.getAdapterPosition()-1);
                    return false;
                }
            });

                        llTwoLoading.addView(tvShowLoadding);
                        tvShowLoadding.setMovementMethod(CustomLinkMovementMethod.getInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                llTwoLoading.setVisibility(View.GONE);
            }
            Log.i("JYR", "赋值第" + helper.getPosition() + "条");

            //        点击头像
            helper.addOnClickListener(R.id.ll_one_loading);
            helper.addOnClickListener(R.id.iv_one_comment_user_img);

            //        评论时间
            helper.addOnClickListener(R.id.tv_one_loading_time);
            //        点赞的模块
            helper.addOnClickListener(R.id.rl_two_loading_like);
            helper.addOnClickListener(R.id.tv_one_comment_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the whole name in one span, and a click reports the user id together with the shown
     * name to interPersonalCard.
     */
    public SpannableString setClickableSpan(final String s, final String id) {
        SpannableString spanableInfo = new SpannableString(s);
        ClickableSpan clickspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dynamicDecClickListener.interPersonalCard(id, s);
            }

            //         取消下划线，设置颜色
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                // Replaces the default link look with a fixed color resource and no underline.
                ds.setColor(mContext.getResources().getColor(R.color.col_576B95));
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        // Exclusive bounds keep text appended beside the span, such as " 回复 ", out of its
        // clickable range.
        spanableInfo.setSpan(clickspan, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }


    /**
     * Unlike the name spans, this one keeps the normal grey text color, and on click reports the
     * reply's positions, its author id and name, the literal level "2" and both comment ids to
     * twoloadingOperation.
     */
    public SpannableString setClickableSpanContent(final int twoInOnePos, final int twoInTwoListPos, final String loadingContent, final String topLoadingId, final String thisLoadingId, final String laodingUserId, final String loadingToUserId, final String replyUserName) {
        SpannableString spanableInfo = new SpannableString(loadingContent);
        ClickableSpan clickspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dynamicDecClickListener.twoloadingOperation(twoInOnePos, twoInTwoListPos, laodingUserId, replyUserName, "2", topLoadingId, thisLoadingId);
            }

//         取消下划线，设置颜色
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(0xff686868);
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        spanableInfo.setSpan(clickspan, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Callbacks for span clicks: one opens a user's card, the other acts on one reply identified
     * by its positions and ids.
     */
    public interface DynamicDecClickListener {
        void interPersonalCard(String id, String name);

        void twoloadingOperation(int oneLoadingPos, int twoLoadingPos, String loadingUserId, String loadingUserName, String oneOrTwo, String oneLoadingId, String twoLoadingId);
    }

    /**
     * Touch and long-press hooks for copying comment text; level1 serves top-level content and
     * level2 serves reply rows.
     */
    public interface SomeClikeListener {
        void touchCopyText(View view, MotionEvent event);

        void onLongOnClickCopyTextlevel1(View view, int pos);
        void onLongOnClickCopyTextlevel2(View view, int pos);

        void copyText();
    }
}
