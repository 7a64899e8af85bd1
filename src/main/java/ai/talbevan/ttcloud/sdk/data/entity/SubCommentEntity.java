/*
 * Describes one comment as the server sends it; annotated fields are filled from differently named
 * keys such as user_icon and comment_time. SubCommentsEntityDataMapper copies it into a Comment
 * and falls back to a fixed nickname when user_nick is empty.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

import com.google.gson.annotations.SerializedName;

public class SubCommentEntity {
    public String id;
    public String userId;
    public String parentId;
    public String parentCommentId;//回复父评论ID，一级评论为0
    public String superiorCommentId;//顶级评论ID，一级评论等于id

    @SerializedName("user_icon")
    public String userAvatar;
    @SerializedName("user_nick")
    public String userNickName;
    @SerializedName("content")
    public String commentContent;
    @SerializedName("comment_time")
    public String commentTime;
    @SerializedName("comment_num")
    public int subCommentNum;

    public String parentNick;
    /**
     * Filled from the child_comment_content key; the mapper copies it into both the child and the
     * parent comment content of Comment.
     */
    @SerializedName("child_comment_content")
    public String parentCommentContent;

    public LatestsubComment latestsubComment;

    public String child_user_nick;

    public static class LatestsubComment {
        public String userNick;
        public String commentContent;
        public String userIcon;
    }
}
