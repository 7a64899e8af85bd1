// Stand-in for OkGo 3.x (not served): callback receiving the response body as text, always on the main thread.
package ai.talbevan.okgo.callback;

import android.util.Log;

import ai.talbevan.okgo.model.Response;

public abstract class StringCallback {

    /** The server answered (status below 500 and not 404). */
    public abstract void onSuccess(Response<String> response);

    /** The request failed; response.getException() tells why. */
    public void onError(Response<String> response) {
        Log.w("OkGo", "request failed", response.getException());
    }

    /** A cached answer, delivered as the cache mode says. */
    public void onCacheSuccess(Response<String> response) {
    }
}
