package ai.talbevan.ttcloud.sdk.model;

/**
 * Ad source tag and ad ids, sent as the JSON "extend" of an ad tracking event.
 */
public class AdEntity {
    public String src;
    public String appid;
    public String nativevideoposid;
}
