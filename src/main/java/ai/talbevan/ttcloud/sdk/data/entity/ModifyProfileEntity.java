/*
 * Carries only a status code and message, with no data payload.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

public class ModifyProfileEntity {
    public int code;
    public String msg;
}
