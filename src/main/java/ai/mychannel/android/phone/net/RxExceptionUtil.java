/*
 * Maps a Throwable to a Chinese message by checking its type in order. A timeout comes first, then
 * a connection failure or unknown host, then an HTTP error with its status, then a JSON parse
 * error. Anything else, including null, gives the last message.
 */
package ai.mychannel.android.phone.net;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns the error of a request into the message shown to the user.
 */
public class RxExceptionUtil {

    public static String exceptionHandler(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请检查您的网络状态，稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接异常，请检查您的网络状态，稍后重试";
        } else if (e instanceof HttpException) {
            // Puts the HTTP status in the message. A 404 reply, for example, gives the text with
            // （404） inside.
            return "网络异常（" + ((HttpException) e).code() + "），请稍后重试";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "未知错误";
    }
}
