// Stand-in for OkGo 3.x (not served): entry point for GET/POST requests run on okhttp3, answers delivered on the main thread.
package ai.talbevan.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ai.talbevan.okgo.request.GetRequest;
import ai.talbevan.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Keeps the application; the response cache then lives in files under its cache dir. */
    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
        return this;
    }

    /** The client set with setOkHttpClient, or a default one. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }

    /** The application given to init, or null. */
    public Context getContext() {
        return mContext;
    }

    /** Handler of the main thread, where every callback runs. */
    public Handler getDelivery() {
        return mDelivery;
    }
}
