/*
 * Holds an integer code, a string data payload and a message string.
 */
package ai.talbevan.ttcloud.sdk.model;

public class UpCountEntity {

    public int code;
    public String data;
    public String msg;

}
