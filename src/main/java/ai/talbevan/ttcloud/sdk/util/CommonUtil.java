/*
 * Stores and reads ad settings through TsdSPUtils under fixed keys: whether ads load, the app id,
 * the native video position id and a second app id. Each getter passes a default to TsdSPUtils.get
 * and casts the result, so each key must keep the type its setter writes.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.content.Context;

public class CommonUtil {

    public static final String PREF_IS_LOAD_AD = "pref_is_load_ad";
    public static final String PREF_APPID = "pref_appid";
    public static final String PREF_NATIVEVIDEOOPOSID = "pref_nativevideoposid";
    public static final String PREF_360_APPID = "pref_360_appid";

    public static void setIsLoadAd(Context context,boolean isLoadAd) {
        TsdSPUtils.put(context,PREF_IS_LOAD_AD, isLoadAd);
    }

    /**
     * Defaults to false, so ads stay off until setIsLoadAd(true) is called.
     */
    public static boolean getIsLoadAd(Context context) {
        return (boolean) TsdSPUtils.get(context,PREF_IS_LOAD_AD,false);
    }

    public static void setAppId(Context context,String appId){
        TsdSPUtils.put(context, PREF_APPID,appId);
    }
    public static String getAppId(Context context){
        return (String) TsdSPUtils.get(context,PREF_APPID,"YOUR_QQ_APP_ID");
    }

    public static void setNativevideoposid(Context context,String nativevideoposid) {
        TsdSPUtils.put(context,PREF_NATIVEVIDEOOPOSID, nativevideoposid);
    }

    public static String getNativevideoposid(Context context) {
        return (String) TsdSPUtils.get(context,PREF_NATIVEVIDEOOPOSID,"YOUR_NATIVE_VIDEO_POS_ID");
    }
    /**
     * Removes only the app id and the video position id; the load flag and the 360 app id stay
     * stored.
     */
    public static void clearAppidQ(Context context){
        TsdSPUtils.remove(context,PREF_APPID);
        TsdSPUtils.remove(context,PREF_NATIVEVIDEOOPOSID);
    }

    public static String get360AppId(Context context){
        return (String) TsdSPUtils.get(context,PREF_360_APPID,"YOUR_360_APP_ID");
    }

    public static void set360AppId(Context context,String appId){
        TsdSPUtils.put(context, PREF_360_APPID,appId);
    }
}
