/*
 * Sets up the shared OkGo instance for the application with an OkHttpClient. The client logs full
 * request and response bodies at INFO level under "NET_INFO", but only when TtCloudManager.LOG is
 * on.
 */
package ai.talbevan.ttcloud.sdk.util;

import ai.talbevan.okgo.OkGo;
import ai.talbevan.okgo.interceptor.HttpLoggingInterceptor;
import ai.talbevan.ttcloud.api.TtCloudManager;

import android.app.Application;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkHttpManager {

    public static void initOkGo(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("NET_INFO");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);

        if (TtCloudManager.LOG)
            builder.addInterceptor(loggingInterceptor);
        // Call this before any OkGo request, because this line binds the application to OkGo and
        // installs the built client.
        OkGo.getInstance().init(application).setOkHttpClient(builder.build());
    }
}
