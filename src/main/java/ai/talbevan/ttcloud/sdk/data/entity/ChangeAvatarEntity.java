/*
 * Response with a status code, message and a nested object carrying one URL.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

public class ChangeAvatarEntity {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String url;
    }
}
