/*
 * Nested model of a video: a title and a list of sources, each source holding one
 * STANDARD_DEFINITION string under definitions.
 */
package ai.talbevan.ttcloud.sdk.model;

import java.util.List;

public class UrlCallbackEntity {

    public Video video;

    public static class Video {
        public String title;
        public List<Sources> sources;
    }

    public static class Sources {
        public Definitions definitions;
    }


    public static class Definitions {
        public String STANDARD_DEFINITION;
    }


}
