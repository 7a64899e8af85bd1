/*
 * Mirrors a recommendation feed response: cost and status fields wrap a data object with feed
 * items, banners, paging cursors and request tags. The outer class and all four nested types
 * implement Serializable. RecommendNewsEntityDataMapper turns Items into Article and Banner into
 * the domain Banner.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecommendNewsEntity implements Serializable {
    public int cost;
    public int code;
    public String msg;
    public Data data;

    public static class Data implements Serializable {

        public List<Items> items;
        public List<Banner> banner;
        public TimeParam time_param;
        public String req_id;
        public String sid;
        public String alg_group;
    }

    public static class Banner implements Serializable {
        public String title;
        public String url;
        /**
         * Numeric link kind kept as text; the mapper parses it with default 1 and treats 3 as an
         * article id to expand into a full URL.
         */
        public String linkType;
        public String linkUrl;
    }

    public static class TimeParam implements Serializable {
        public boolean clean;
        public String load_cursor;
        public String refresh_cursor;
    }

    /**
     * The mapper reads items whose type is "99" as ads and uses only appid, src and adid from
     * them; other items use the remaining fields.
     */
    public static class Items implements Serializable {
        public String adid;
        /**
         * The mapper sets the Article top, hot and necessary flags from tags of those names in
         * this list.
         */
        public List<String> algs;
        public String appid;
        public String src;
        public String cc_count;
        public String creator;
        public Object customContent;
        public Object ext;
        public String iid;
        public List<String> images;
        public String insert_time;
        /**
         * The mapper picks a list item type from layout values "2", "3" and "4"; any other value
         * gets a no-picture type.
         */
        public String layout;
        public String mobile_stream_url;
        public Object nativeAd;
        public Object nativeMediaADData;
        public String nativevideoposid;
        public String pub_time;
        public Object response;
        public String share_count;
        public String source_icon;

        @SerializedName("source_name")
        public String source_name;
        public String source_type;
        public String source_url;
        public String stream_url;
        public String summary;
        public String title;
        public String type;
        public String up_count;
        public String video_length;
        public String view_count;
        public String view_url;
        public boolean showEdit;
        public boolean isChecked;
    }
}
