/*
 * Holds a list of Content entries, each pairing a js string with a pattern string.
 */
package ai.talbevan.ttcloud.sdk.model;

import java.util.List;

public class InjectJsEntity {
    public static class Content {
        public String js;
        public String pattern;
    }

    public List<Content> content;
}
