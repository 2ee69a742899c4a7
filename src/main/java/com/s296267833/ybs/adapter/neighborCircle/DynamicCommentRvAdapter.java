/*
 * Renders one comment or reply under a neighbourhood-circle post as a single TextView with
 * clickable name spans, and turns taps into broadcasts or activity launches. convert builds the
 * text: type "0" shows the commenter's name and content, and any other type shows the commenter, a
 * reply separator, the target's name and content, with the content Base64-decoded. Tapping the
 * text sends a Constant.NeighbourCircleComment broadcast: a delete request when the comment is the
 * logged-in user's, a reply request otherwise. Tapping a name opens that user's circle page. A
 * touch listener stores each ACTION_DOWN event so the long-press callback can receive its
 * coordinates.
 */
package com.s296267833.ybs.adapter.neighborCircle;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.MyNeighbourCircleActivity;
import com.s296267833.ybs.activity.neighborCircle.SeeMyFriendNeighbourCircleMsgActivity;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.listitem.neighborCiecle.DynamicCommentRvItem;

import java.util.List;

public class DynamicCommentRvAdapter extends BaseQuickAdapter<DynamicCommentRvItem, BaseViewHolder> {
    private List<DynamicCommentRvItem> mData;
    /**
     * Position of the parent post; both broadcasts send it minus one as the dynamicPos extra.
     */
    private final int pos;
    /**
     * Passed unchanged as the mFromWhere extra of both broadcasts.
     */
    private int mFromWhere;
    /**
     * Sent only in the delete broadcast, as the dynamicId extra.
     */
    private String mDynamicId;
    /**
     * One field shared by every row of this adapter, so it holds the most recent down event from
     * whichever row was touched last.
     */
    MotionEvent event;//长按时的事件，里面记录有绝对坐标值
    //长按回调接口
    private DynamicListRvAdapter.OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick;

    /**
     * The data reference is kept as mData so the reply click can re-read the row's item by its
     * current position.
     */
    public DynamicCommentRvAdapter(int layoutResId, @Nullable List<DynamicCommentRvItem> data, int pos, int fromWhere, String dynamicId) {
        super(layoutResId, data);
        this.pos = pos;
        mFromWhere = fromWhere;
        mDynamicId = dynamicId;
        mData = data;
    }

    public void setOnRecyclerViewItemLongClick(DynamicListRvAdapter.OnRecyclerViewItemLongClick onRecyclerViewItemLongClick) {
        mOnRecyclerViewItemLongClick = onRecyclerViewItemLongClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicCommentRvItem item) {
        final TextView tvShowComment = helper.getView(R.id.tv_show_comment);
        final String commentType = item.getCommentType();
        String commentPeopleNmae = item.getCommentPeopleName();
        String commentToPeopleNmae = item.getCommentToPeopleName();
        String commentContent = item.getCommentContent();
        // Null content is replaced so Base64.decode always receives a string; malformed Base64
        // makes Base64.decode throw IllegalArgumentException.
        if (commentContent == null) {
            commentContent = "";
        }
        //评论内容
        String content = new String(Base64.decode(commentContent, Base64.DEFAULT));
        // The commenter's name length marks where the first clickable span ends and where the
        // reply separator starts.
        int commentPeopleNameLength = commentPeopleNmae.length();
        //在此处获取评论者id
        final String commentUserId = item.getCommentUserId();

        if (commentType.equals("0")) {
            String mComment = commentPeopleNmae + " : " + content;
            SpannableString spannable = new SpannableString(mComment);

            // Only characters 0 to the name length are clickable; the " : " and the content stay
            // plain text.
            spannable.setSpan(new MyClickText(commentUserId, "", true), 0, commentPeopleNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvShowComment.setText(spannable);
            //设置后才能正常监听spannable事件
            tvShowComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvShowComment.setHighlightColor(Color.TRANSPARENT);
        } else {
            String toUserId = item.getToUserId();
            int commentToPeopleNmaeLength = commentToPeopleNmae.length();
            String mReply = commentPeopleNmae + " \u56de\u590d " + commentToPeopleNmae + " : " + content;
            SpannableString spannable = new SpannableString(mReply);
            //监听被点击后被选中的蓝色字体点击事件。
            spannable.setSpan(new MyClickText(commentUserId, "", true), 0, commentPeopleNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The separator is four characters, so with name length n and target length m the span
            // runs from n+3 to n+4+m; e.g. "Ann" and "Bo" give 6 to 9, covering the separator's
            // trailing space and "Bo".
            spannable.setSpan(new MyClickText(commentUserId, toUserId, false), commentPeopleNameLength + 3, commentPeopleNameLength + 4 + commentToPeopleNmaeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvShowComment.setText(spannable);

            tvShowComment.setMovementMethod(LinkMovementMethod.getInstance());
            //设置span被点击时默认的背景颜色改为透明=控件颜色
            tvShowComment.setHighlightColor(Color.TRANSPARENT);
        }

        //设置评论选择监听
        tvShowComment.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The author id was captured when the row was bound, while the reply branch below
                // re-reads mData at the holder's current position.
                if (commentUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                    //如果是自己的评论，删除
                    String commentId = item.getCommentId();
                    // A comment without an id sends no delete broadcast.
                    if (commentId != null) {
                        deleteMyComment(commentId);
                    }
                } else {
                    //如果是别人的评论，回复
                    replyOtherComment(mData.get(helper.getPosition()).getCommentId(),
                            mData.get(helper.getPosition()).getCommentPeopleName(), commentUserId, pos);
                }
            }
        });
        //设置长按监听
        tvShowComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //添加开发者定义的长点击事件监听
                if (mOnRecyclerViewItemLongClick != null) {
                    TextView tvShowComment = view.findViewById(R.id.tv_show_comment);
                    tvShowComment.setBackgroundColor(Color.rgb(200, 200, 200));
                    // Passes the down event recorded by the touch listener, so the callback can
                    // place its dialog at the absolute touch point; the grey background marks the
                    // pressed comment until something resets it.
                    mOnRecyclerViewItemLongClick.onItemLongClick(view, event, helper.getPosition(),tvShowComment);
                    return true;
                }
                // Returning false when no long-press callback is set lets the click listener still run.
                return false;
            }
        });
        //记录触摸事件便于长按时获取绝对坐标
        tvShowComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //处于down状态记录事件
                        event = e;
                        break;
                }
                // Returning false leaves the event to LinkMovementMethod and to the click and
                // long-click listeners.
                return false;
            }
        });
    }

    /**
     * Clickable span for a name: the flag chooses between the commenter's id and the reply
     * target's id, and an id equal to the logged-in user's opens their own circle instead of a
     * friend's.
     */
    class MyClickText extends ClickableSpan {

        private String mCommentUserId;
        private String mToUserId;
        //标记点击的是否是评论姓名
        private boolean mIfEnterCommentCard;

        public MyClickText(String commentUserId, String toUserId, boolean ifEnterCommentCard) {
            mCommentUserId = commentUserId;
            mToUserId = toUserId;
            mIfEnterCommentCard = ifEnterCommentCard;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //设置字体样式
            ds.setColor(mContext.getResources().getColor(R.color.login_line_selected_color));
            //去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (mIfEnterCommentCard) {
                //如果是评论者的主页则
                if (mCommentUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                    lookMyNeighbourCircle();
                } else {
                    lookFriendNeighbourCircle(mCommentUserId);
                }
            } else {
                if (mToUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                    lookMyNeighbourCircle();
                } else {
                    lookFriendNeighbourCircle(mToUserId);
                }
            }

        }
    }

    //回复其他人的评论/动态
    private void replyOtherComment(String commentId, String mCommentPeopleNmae, String replyPeopleId, int pos) {
        Intent intent = new Intent();
        // Both broadcasts share this action; the "used" extra tells them apart, 1 for reply and 0
        // for delete.
        intent.setAction(Constant.NeighbourCircleComment);
        intent.putExtra("commentId", commentId);
        intent.putExtra("mFromWhere", mFromWhere);
        //标识从adapter中调用
        intent.putExtra("used", 1);
        // Sends the post position minus one; e.g. pos 3 sends dynamicPos 2.
        intent.putExtra("dynamicPos", pos - 1);
        //回复人的id
        intent.putExtra("replyPeopleId", replyPeopleId);
        intent.putExtra("commentToPeopleNmae", mCommentPeopleNmae);
        //发广播通知打开评论框
        mContext.sendBroadcast(intent);
    }

    //删除自己的评论
    private void deleteMyComment(String commentId) {
        Intent intent = new Intent();
        intent.setAction(Constant.NeighbourCircleComment);
        intent.putExtra("mFromWhere", mFromWhere);
        //标识从adapter中调用
        intent.putExtra("used", 0);
        // Only the delete request carries the post id; the reply request identifies the post by
        // dynamicPos alone.
        intent.putExtra("dynamicId", mDynamicId);
        intent.putExtra("dynamicPos", pos - 1);
        intent.putExtra("commentId", commentId);
        //发广播通知删除评论
        mContext.sendBroadcast(intent);

    }

    //查看自己的邻里圈
    private void lookMyNeighbourCircle() {
        Intent intent = new Intent(mContext, MyNeighbourCircleActivity.class);
        mContext.startActivity(intent, null);
    }

    //查看好友邻里圈
    private void lookFriendNeighbourCircle(String friendUserId) {
        Intent intentLookFriend = new Intent(mContext, SeeMyFriendNeighbourCircleMsgActivity.class);
        // The friend's id travels under the publishPeopleId key.
        intentLookFriend.putExtra("publishPeopleId", friendUserId);
        mContext.startActivity(intentLookFriend);
    }
    //定义长按后的对话框回调接口
    public interface OnRecyclerViewItemLongClick {
        /**
         * Callback receives the pressed view, the recorded down event (possibly null if no touch
         * was seen), the adapter position and the TextView that was greyed.
         */
        void onItemLongClick(View view, MotionEvent event, int position ,TextView textView);
    }

}
