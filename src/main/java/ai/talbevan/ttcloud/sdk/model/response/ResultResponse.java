/*
 * Generic response wrapper: an integer code, a message, and a data payload of type T.
 */
package ai.talbevan.ttcloud.sdk.model.response;

public class ResultResponse<T> {
    public int code;
    public String msg;
    public T data;
}
