/*
 * Holds only public string fields about a parent comment, plus a superior comment id.
 */
package ai.talbevan.ttcloud.sdk.model;

public class SubCommEntity {
    public String superiorCommentId;
    public String parentId;
    public String parentNick;
    public String parentIcon;
    public String parentCommentId;
    public String parentCommentContent;
}
