/*
 * Settings holder for an app id and a display style. Each setter returns this so calls can be
 * chained, and Serializable lets it go into an Intent or Bundle extra.
 */
package ai.talbevan.ttcloud.api;

import java.io.Serializable;

public class NewsListConfig implements Serializable {

    /**
     * appid
     */
    private String mAppId;

    /**
     * 展示样式
     */
    private int mStyle;

    /**
     * The only named style value here; mStyle stays 0 when setStyle is never called.
     */
    public static final int STYLE_MP4_VIDEO_LIST = 0x001;

    public NewsListConfig setAppId(String AppId) {
        mAppId = AppId;
        return this;
    }

    public NewsListConfig setStyle(int style) {
        mStyle = style;
        return this;
    }

    public String getAppId() {
        return mAppId;
    }

    public int getStyle() {
        return mStyle;
    }

}
