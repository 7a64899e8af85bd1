// Stand-in for OkGo 3.x (not served): what GET and POST requests share: parameters, cache settings and execution on okhttp3.
package ai.talbevan.okgo.request;

import android.os.Handler;

import ai.talbevan.okgo.OkGo;
import ai.talbevan.okgo.cache.CacheMode;
import ai.talbevan.okgo.cache.ResponseCache;
import ai.talbevan.okgo.callback.StringCallback;
import ai.talbevan.okgo.model.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;

    /**
     * Only the URL is taken here, so no common parameters or headers set on OkGo are merged in. In
     * OkGo, each request starts out with the common ones added through OkGo.getInstance().
     */
    Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Adds every entry; null keys or values are skipped. A key given again replaces its value. */
    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params(entry.getKey(), entry.getValue());
            }
        }
        return self();
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /** Key of the cached answer; the URL with its parameters by default. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** How long (ms) a cached answer stays usable; negative: always. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    /** The URL with the parameters appended as a query. */
    String urlWithParams() {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The okhttp3 request to send; throws IllegalArgumentException for a URL okhttp3 cannot use. */
    abstract okhttp3.Request generateRequest();

    /** Sends the request; the callback's methods then run on the main thread as the cache mode says. */
    public void execute(final StringCallback callback) {
        // The callback gets no onStart before sending and no onFinish after the answer. In OkGo,
        // callbacks hear both on the main thread.
        final Handler delivery = OkGo.getInstance().getDelivery();
        final String key = cacheKey != null ? cacheKey : urlWithParams();
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final String cached = ResponseCache.get(key, cacheTime);
            if (cached != null) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(Response.success(cached));
                    }
                });
            }
        }
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (IllegalArgumentException e) {
            fail(callback, key, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, key, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    fail(callback, key, new IOException("HTTP " + code + " " + response.message()));
                    return;
                }
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(callback, key, e);
                    return;
                } finally {
                    response.close();
                }
                if (cacheMode != CacheMode.NO_CACHE) {
                    ResponseCache.put(key, body);
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(Response.<String>success(body));
                    }
                });
            }
        });
    }

    private void fail(final StringCallback callback, String key, final Throwable e) {
        final String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? ResponseCache.get(key, cacheTime) : null;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (cached != null) {
                    callback.onCacheSuccess(Response.success(cached));
                } else {
                    callback.onError(Response.<String>error(e));
                }
            }
        });
    }
}
