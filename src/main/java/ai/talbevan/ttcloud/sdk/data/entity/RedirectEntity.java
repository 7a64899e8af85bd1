/*
 * Response with code and message whose data holds its own code and a redirect URL.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

public class RedirectEntity {

    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String code;
        public String redirect_url;
    }
}
