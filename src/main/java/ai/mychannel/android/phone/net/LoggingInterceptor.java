/*
 * Records each HTTP exchange that passes through an OkHttp chain as a single text block and hands
 * it to a pluggable Logger. The volatile level sets the detail: NONE forwards the request
 * untouched, BASIC records URL, method, protocol, status, message and elapsed time, HEADERS adds
 * the request headers, and BODY adds the request and response bodies. Bodies are read from copies,
 * a separate buffer for the request and a clone of the buffered response, so the caller can still
 * read the returned response in full.
 */
package ai.mychannel.android.phone.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and the request headers.
         */
        HEADERS,
        /**
         * Logs request and response lines, the request headers and the bodies (if present).
         */
        BODY
    }

    public interface Logger {
        void log(String message);

        /**
         * A {@link LoggingInterceptor.Logger} that discards all output.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
            }
        };
    }

    /**
     * Without a logger argument, output goes to Logger.DEFAULT, which discards every message.
     */
    public LoggingInterceptor() {
        this(LoggingInterceptor.Logger.DEFAULT);
    }

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    private final Logger logger;

    /**
     * Starts at NONE, so a new interceptor only forwards calls until setLevel is used.
     */
    private volatile Level level = Level.NONE;

    /**
     * Set the log level.
     */
    public LoggingInterceptor setLevel(Level level) {
        if (level == null)
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Reading the volatile field once keeps a single call consistent if another thread changes
        // the level midway.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        // BODY implies headers as well, so logBody being true always means logHeaders is true.
        boolean logHeaders = logBody || level == Level.HEADERS;
        StringBuffer sb = new StringBuffer();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        // For an application interceptor, such as the one RetrofitServiceManager adds, OkHttp
        // supplies no connection, so the label falls back to HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        sb.append("接口:").append(request.url()).append("\n");
        sb.append("请求相关:").append("\n")
                .append("\t").append("请求方式:").append(request.method())
                .append("\t").append("请求协议:").append(protocol(protocol))
                .append("\n");
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // The elapsed time covers the rest of the chain up to the returned response, before this
        // interceptor reads any response body.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();

        // A value of -1 means the length is unknown, as with chunked responses.
        long contentLength = responseBody.contentLength();
        if (contentLength != -1) {
            String bodySize = contentLength + "-byte";
        }
        if (logHeaders) {
            Headers requestHeadersString = request.headers();
            if (requestHeadersString.size() > 0) {
                sb.append("请求头内容：").append("\n");
                for (int i = 0, count = requestHeadersString.size(); i < count; i++) {
                    String name = requestHeadersString.name(i);
                    // Content-Type and Content-Length are left out of the listing, matched without
                    // regard to case.
                    if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                        sb.append("\t").append(requestHeadersString.name(i)).append("\t").append(requestHeadersString.value(i)).append("\n");
                    }
                }
            }
            if (logBody && hasRequestBody) {
                // Bodies with a Content-Encoding other than identity, such as gzip, are not
                // printed as text.
                if (!bodyEncoded(request.headers())) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    String t = buffer.readString(charset);
                    // Example: a 1500-character JSON body is logged as the placeholder, while a
                    // 900-character one is printed in full.
                    if (t.length() < 1000) {
                        sb.append("\t").append("请求体内容：").append("\n");
                        sb.append("\t\t").append(t).append("\n");
                    } else {
                        sb.append("\t").append("请求体内容：").append("\n");
                        sb.append("\t\t").append("过长，省略").append("\n");
                    }
                }
            }
        }
        sb.append("响应相关:").append("\n")
                .append("\t").append("结果码").append(response.code())
                .append("\t").append("消息:").append(response.message())
                .append("\t").append("花费的时间:").append(tookMs).append("ms").append("\n");
        if (logHeaders) {
            if (logBody) {
                if (!bodyEncoded(response.headers())) {
                    BufferedSource source = responseBody.source();
                    // request(Long.MAX_VALUE) pulls the whole body into the source's buffer;
                    // reading from a clone below leaves those bytes in place for whoever consumes
                    // the response.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    // A known length of 0 skips the body section; an unknown length of -1 still
                    // logs whatever was buffered.
                    if (contentLength != 0) {
                        String t = buffer.clone().readString(charset);
                        sb.append("\t").append("响应体内容(").append(buffer.size()).append("byte):").append("\n");
                        sb.append("\t\t").append(t).append("\n");
                    }
                }
            }
        }

        logger.log(sb.toString());
        return response;
    }

    /**
     * Returns true if the body is content-encoded with anything other than identity.
     */
    private boolean bodyEncoded(Headers headers) {
        // An absent header or the value identity counts as not encoded.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * HTTP/1.0 and HTTP/1.1 get their conventional labels; any other protocol prints its OkHttp
     * identifier, such as h2.
     */
    private static String protocol(Protocol protocol) {
        if (protocol == Protocol.HTTP_1_0) return "HTTP/1.0";
        if (protocol == Protocol.HTTP_1_1) return "HTTP/1.1";
        return protocol.toString();
    }
}
