// Stand-in for OkGo 3.x (not served): a GET with the parameters sent in the query.
package ai.talbevan.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(urlWithParams()).get().build();
    }
}
