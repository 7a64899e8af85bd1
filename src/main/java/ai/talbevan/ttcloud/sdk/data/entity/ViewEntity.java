/*
 * Mirrors an article detail response: data wraps a single Item with text, images, like count and
 * the user's like and collect flags. Item.content holds a JSON array that ViewEntityDataMapper
 * parses into Content entries, one per image page.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

import java.util.List;

public class ViewEntity {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public Item item;
    }

    public static class Item {
        public String mid;
        public String creator;
        public String title;
        public String content;
        public String summary;
        public List<String> images;
        public String imgs;
        public String up_count;
        public boolean user_is_up;
        public boolean user_is_collect;
    }

    public static class Content {
        public String title;
        public String describe;
        public String url;
    }
}
