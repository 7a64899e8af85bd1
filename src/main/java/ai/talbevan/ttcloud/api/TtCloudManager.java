/*
 * Static setup and access point for the SDK. init stores the Application context, sets up
 * networking and stamps a session id. When given a TtcClient, it also copies the client's log,
 * debug and style settings and keeps the client for listener lookups. The listener getters return
 * whatever the kept client holds, or null if init never received one. The theme setters save a
 * value in shared preferences and send a local broadcast.
 */
package ai.talbevan.ttcloud.api;

import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.OkHttpManager;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.util.TsdSPUtils;
import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * 提供对外使用的帮助方法
 */
public class TtCloudManager {

    public static String appId;

    private static TtcClient mClient;

    /**
     * 初始化
     *
     * @param context context
     * @param client  client
     */
    public static void init(Application context, TtcClient client) {
        try {
            context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = TtCloudManager.getAppId();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With a null client, mClient, LOG and DEBUG keep their previous values, which start as
        // null and false.
        if (client != null) {
            mClient = client;
            LOG = client.isShowLog();
            DEBUG = client.isDebug();
        }

        // ContextHolder must be set before any method here or in TalbeVanImpl that calls
        // ContextHolder.getContext.
        ContextHolder.initialContext(context);
        OkHttpManager.initOkGo(context);
        // A new session id is taken on every init; before the first init, getSid returns the empty
        // string.
        sid = (TimeUtil.getTimestamp());
        if (client != null) {
            ContextHolder.setType(client.getSdkStyle());
        }
    }

    private static String sid = "";

    public static void init(Application context) {
        init(context, null);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSid() {
        return sid;
    }

    public static void setNotScroll() {
        ContextHolder.setCanScroll(false);
    }


    public static void setLoadingErrorView(int loadingErrorView) {
        ContextHolder.showLoadErrorView(loadingErrorView);
    }

    protected static void setFontSize(int fontSize) {
        ContextHolder.setFont_size(fontSize);
    }

    public static boolean LOG;
    public static boolean DEBUG;

    /**
     * 重新设置appId
     *
     * @param appId appid
     */
    public static void setAppId(String appId) {
        TtCloudManager.appId = appId;
        Log.e("appid_set", String.valueOf(TtCloudManager.appId));
        Log.e("appid_get", String.valueOf(getAppId()));
    }

    /**
     * getVideoFragment and getNewsFragment both call IndexFragment.newInstance(), while
     * getDefaultFragment uses the plain constructor instead.
     */
    public static IndexFragment getVideoFragment() {
        return IndexFragment.newInstance();
    }

    public static IndexFragment getNewsFragment() {
        return IndexFragment.newInstance();
    }

    public static IndexFragment getDefaultFragment() {
        return new IndexFragment();
    }

    /**
     * 设置夜间模式
     */
    public static void setNightTheme() {
        try {
            // Night is stored as 1 and day as 0 under pre_theme, and getCurrentTheme defaults to 0
            // when nothing was stored. Only this setter catches exceptions from the write.
            TsdSPUtils.put(ContextHolder.getContext(),"pre_theme", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The local ttcloudEvent broadcast is sent even when the write above failed, so receivers
        // are notified either way.
        Intent intent = new Intent("ttcloudEvent");
        LocalBroadcastManager.getInstance(ContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * 设置白天模式
     */
    public static void setDayTheme() {
        TsdSPUtils.put(ContextHolder.getContext(),"pre_theme", 0);
        Intent intent = new Intent("ttcloudEvent");
        LocalBroadcastManager.getInstance(ContextHolder.getContext()).sendBroadcast(intent);
    }

    public static int getCurrentTheme() {
        // The stored value is cast to Integer, matching the int written by both theme setters.
        return (Integer) TsdSPUtils.get(ContextHolder.getContext(), "pre_theme", 0);
    }

    /**
     * Each listener getter returns null until init has received a non-null client.
     */
    public static ReadNewsActivityListener getReadNewsActivityListener() {
        if (mClient != null) {
            return mClient.getReadNewsActivityListener();
        }
        return null;
    }

    public static OnMultiPurposeListener getOnMultiPurposeListener() {
        if (mClient != null) {
            return mClient.getMultiPurposeListener();
        }
        return null;
    }

    public static TalbeVanDataSourceInterceptor getTalbeVanDataSourceInterceptor() {
        if (mClient != null) {
            return mClient.getInterceptor();
        }
        return null;
    }

    public static SearchNewsActivityListener getSearchNewsActivityListener() {
        if (mClient != null) {
            return mClient.getSearNewsActivityListener();
        }
        return null;
    }

    public static NewsFragmentListener getNewsFragmentListener() {
        if (mClient != null) {
            return mClient.getNewsFragmentListener();
        }
        return null;
    }
}
