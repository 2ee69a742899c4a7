/*
 * Holds one comment under a post: its own id, the ids of its author and of the user it is
 * addressed to, both display names, the text, and the type flag that separates a reply from a
 * plain comment. Every field is a string with a plain getter and setter.
 */
package com.s296267833.ybs.listitem.neighborCiecle;

/**
 * 动态下的一条评论。commentType 为 "1" 时是回复（带被回复人名字），"0" 时是评论
 */
public class DynamicCommentRvItem {
    private String commentId;
    private String commentUserId;
    /**
     * Pairs with commentToPeopleName: this is the id and that is the shown name of the user the
     * comment is addressed to.
     */
    private String toUserId;
    private String commentPeopleName;
    private String commentToPeopleName;
    private String commentContent;
    /**
     * Kept as text, so checks must compare with equals against "1" or "0"; null or any other value
     * matches neither case.
     */
    private String commentType;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getCommentPeopleName() {
        return commentPeopleName;
    }

    public void setCommentPeopleName(String commentPeopleName) {
        this.commentPeopleName = commentPeopleName;
    }

    public String getCommentToPeopleName() {
        return commentToPeopleName;
    }

    public void setCommentToPeopleName(String commentToPeopleName) {
        this.commentToPeopleName = commentToPeopleName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }
}
