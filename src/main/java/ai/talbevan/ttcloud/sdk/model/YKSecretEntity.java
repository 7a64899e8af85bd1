/*
 * Holds a status string and a Data block with clientId and clientSecret strings.
 */
package ai.talbevan.ttcloud.sdk.model;

public class YKSecretEntity {
    public String status;
    public Data data;

    public static class Data {
        public String clientId;
        public String clientSecret;
    }
}
