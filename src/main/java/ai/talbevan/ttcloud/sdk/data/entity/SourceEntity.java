/*
 * Response with code and message whose data holds a single source_id string.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

public class SourceEntity {

    public int code;
    public String msg;
    public Data data;


    public static class Data{
        public String source_id;
    }
}
