/*
 * Carries only a status code and message, with no data payload.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

public class LogoutEntity {
    public int code;
    public String msg;
}
