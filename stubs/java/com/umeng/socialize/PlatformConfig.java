// Stand-in for Umeng share's platform keys (not served): the stand-in sign-in and share need no keys.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
