/*
 * Builds the Retrofit used by RequestUtils. It combines an OkHttp client with a 5 second connect
 * timeout, 10 second read and write timeouts and a BODY-level LoggingInterceptor that writes under
 * the -NET- tag, an RxJava2 call adapter, and scalar then Gson converters over ApiConfig.BASE_URL.
 * getInstance returns one lazily built shared instance, while getInstanceIsUrl builds a fresh one
 * on each call; both constructors produce the same configuration.
 */
package ai.mychannel.android.phone.net;

import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitServiceManager {
    private Retrofit mRetrofit;
    private static final int DEFAULT_TIME_OUT = 5;
    /**
     * Applied to both the read and the write timeout, in seconds.
     */
    private static final int DEFAULT_READ_TIME_OUT = 10;

    private RetrofitServiceManager(boolean isUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.addInterceptor(new LoggingInterceptor(new LoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.t("-NET-").d(message);
            }
        }).setLevel(LoggingInterceptor.Level.BODY));
        // 请求使用完整的URL，基础地址只为满足Retrofit对合法baseUrl的要求
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiConfig.BASE_URL)
                .build();
    }

    public static RetrofitServiceManager getInstanceIsUrl() {
        return new RetrofitServiceManager(false);
    }

    private RetrofitServiceManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.addInterceptor(new LoggingInterceptor(new LoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.t("-NET-").d(message);
            }
        }).setLevel(LoggingInterceptor.Level.BODY));
        // Scalars is registered first so String bodies stay raw text; it handles only String and
        // primitive types and passes the rest on to Gson.
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiConfig.BASE_URL)
                .build();
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so every caller shares one instance.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    /**
     * 获取RetrofitServiceManager
     */
    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取对应的Service
     *
     * @param service Service 的 class
     */
    public <T> T create(Class<T> service) {
        // Each call asks Retrofit for a new service proxy; nothing here caches it.
        return mRetrofit.create(service);
    }
}
