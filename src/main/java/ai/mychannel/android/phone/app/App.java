/*
 * The application. It keeps the one instance for getApp(), reads the version name and the
 * distribution channel that every form request sends, and starts the news SDK with the app's
 * reader listener and data-source interceptor, the logger, the address data and Umeng.
 */
package ai.mychannel.android.phone.app;

import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.api.TtcClient;
import ai.mychannel.android.phone.listener.MyReadNewsActivityListener;
import ai.mychannel.android.phone.listener.MyTalbeVanDataSourceInterceptor;
import ai.mychannel.android.phone.manager.DataManager;
import ai.mychannel.android.phone.sharedpreference.LoginData;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class App extends Application {

    private static App app;

    /**
     * Sent as "edition" and "qudao" with the app backend's forms; never null.
     */
    public static String versionName = "";
    public static String qudao = "";

    // The WeChat and QQ platform keys of the app; the real ones are not part of this tree.
    private static final String WX_APP_ID = "";
    private static final String WX_APP_SECRET = "";
    private static final String QQ_APP_ID = "";
    private static final String QQ_APP_KEY = "";

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        versionName = readVersionName();
        qudao = readChannel();

        // DataManager logs through Logger once the area data is read.
        Logger.addLogAdapter(new AndroidLogAdapter());

        TtcClient client = new TtcClient.Builder()
                .setReadNewsActivityListener(new MyReadNewsActivityListener())
                .setTalbeVanDataSourceInterceptor(new MyTalbeVanDataSourceInterceptor())
                .build();
        TtCloudManager.init(this, client);
        // A user signed in from an earlier run is signed in to the SDK again at every start.
        if (!"".equals(LoginData.getInstances().getUserId())) {
            MyReadNewsActivityListener.login();
        }

        DataManager.initDate();

        // The app key comes from the manifest's UMENG_APPKEY meta-data.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET);
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
    }

    /**
     * Points the news SDK at a channel: appId is the channel key. Nothing reads appKey.
     */
    public void config(String appId, String appKey) {
        TtCloudManager.setAppId(appId);
    }

    private String readVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The distribution channel from the manifest's UMENG_CHANNEL meta-data, or "" without one.
     */
    private String readChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
