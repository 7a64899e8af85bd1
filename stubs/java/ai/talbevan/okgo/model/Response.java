// Stand-in for OkGo 3.x (not served): the answer handed to a callback.
package ai.talbevan.okgo.model;

public final class Response<T> {

    private final T mBody;
    private final Throwable mException;

    private Response(T body, Throwable exception) {
        mBody = body;
        mException = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    /** The response body; null for a failed request. */
    public T body() {
        return mBody;
    }

    /** Why the request failed; null on success. */
    public Throwable getException() {
        return mException;
    }
}
