/*
 * Holds a single public integer code, with no other state or behavior.
 */
package ai.talbevan.ttcloud.sdk.model;

public class FeedBackEntity {
    public int code;

}
