/*
 * Holds one comment or reply as plain fields behind getters and setters. No constructor sets
 * anything, so every String is null and commentNum is 0 until a setter runs. The class is
 * Serializable with a fixed serialVersionUID, so an instance can be written out and read back
 * through Java serialization. The two nick/content pairs below are separate fields that this class
 * never links or checks against each other.
 */
package ai.talbevan.ttcloud.sdk.domain;

import java.io.Serializable;

/**
 * One comment or reply. commentTime is epoch milliseconds as text.
 */
public class Comment implements Serializable {

    /**
     * Fixed rather than computed from the class shape, so adding a field does not by itself make
     * earlier serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String userNick;
    private String userIcon;
    private String content;
    /**
     * Kept as text: nothing here parses or validates it, so an empty or non-numeric value is
     * stored as given.
     */
    private String commentTime;
    private int commentNum;
    /**
     * Nick and text of the comment this one answers.
     */
    private String childUserNick;
    private String childCommentContent;
    /**
     * Independent of the child pair above; either pair may be set while the other stays null.
     */
    private String parentNick;
    private String parentCommentContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getChildUserNick() {
        return childUserNick;
    }

    public void setChildUserNick(String childUserNick) {
        this.childUserNick = childUserNick;
    }

    public String getChildCommentContent() {
        return childCommentContent;
    }

    public void setChildCommentContent(String childCommentContent) {
        this.childCommentContent = childCommentContent;
    }

    public String getParentNick() {
        return parentNick;
    }

    public void setParentNick(String parentNick) {
        this.parentNick = parentNick;
    }

    public String getParentCommentContent() {
        return parentCommentContent;
    }

    public void setParentCommentContent(String parentCommentContent) {
        this.parentCommentContent = parentCommentContent;
    }
}
