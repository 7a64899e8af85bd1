/*
 * Holds an integer code and a message string, with no behavior.
 */
package ai.talbevan.ttcloud.sdk.model;

public class PublishCommentEntity {
    public int code;
    public String msg;

}
