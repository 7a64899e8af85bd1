/*
 * Field-only model of a recommendation response: a code, message and tips, a clean flag, load-more
 * and refresh cursors, a list of Data sections and a list of Banner links. Each Data section
 * carries a flag, style and name, one Data2 item, a list of lighter Datas items and a More link.
 * Data2 and the Newest, Episodes and Sources types it refers to implement Serializable;
 * RecommendEntity itself and its other nested types do not.
 */
package ai.talbevan.ttcloud.sdk.model;

import java.io.Serializable;
import java.util.List;

public class RecommendEntity {
    public int code;
    public String msg;
    public String tips;
    public boolean clean;
    public String loadMoreCursor;
    public String refreshCursor;
    public List<Data> data;
    public List<Banner> banner;

    public static class Data {
        public String flag;
        public String style;
        public String name;
        public Data2 data;

        /**
         * customContent is typed Object, so nothing here checks what is stored in it.
         */
        public Object customContent;


        public More more;
        public String type;
        public List<Datas> datas;
    }

    public static class More {
        public String action;
        public String name;
    }

    public static class Banner {
        public String linkUrl;
        public String linkType;
        public String url;
        public String title;
    }

    /**
     * Data2 is Serializable, but its Object fields must hold serializable values when it is
     * written, or Java serialization throws NotSerializableException at runtime.
     */
    public static class Data2 implements Serializable {

        public boolean has_read = false;

        public String des;
        public String[] images;
        public String view_img_type;
        public String nativevideoposid;
        /**
         * These three ad slots are typed Object so any ad class fits; readers must cast them back
         * to the class that was stored.
         */
        public Object nativeMediaADData;
        public Object nativeAd;
        public Object response;

        public boolean loaded_ad = false;
        public boolean isContainYouKu = false;


        public String title;
        public String appid;
        public String vid;
        public String iid;
        public String cover_url;
        public String picurl;
        public String d_score;
        public String channel;
        public String layout;
        public String type;
        public String pic_url;
        public String left_up;
        public String right_down;
        public String left_down;
        public String src;
        public String summary;
        public String present_str;
        public boolean ad;

        public boolean is_all;
        public Object alg;
        public String pub_time;
        /**
         * Newest and Episodes here resolve to RecommendEntity's own Serializable types, not the
         * same-named classes in MovieListEntity.
         */
        public Newest newest;
        public List<String> types;
        public List<String> areas;
        public List<Episodes> episodes;
        public List<String> actors;
        public List<String> directors;
        public String url;
    }

    public static class Datas {
        public String channel;
        public String pic_url;
        public String iid;
        public String type;
        public String left_down;
        public String right_down;
        public Object alg;
        public List<TvUrls> tv_urls;
        public List<MovieUrls> movie_urls;
        public String first_line;
        public String second_line;
    }

    public static class TvUrls {
        public List<Sources> sources;
        public String episode;

        /**
         * Inside TvUrls a bare Sources means this nested type, not the outer Serializable
         * RecommendEntity.Sources.
         */
        public static class Sources {
            public String url;
            public boolean is_free;
        }
    }

    public static class MovieUrls {
        /**
         * Here sources is a single string, not a list like the other source fields.
         */
        public String sources;
    }

    public static class Newest implements Serializable {
        public String episode;
    }

    public static class Episodes implements Serializable {
        public String episode;
        public List<Sources> sources;
    }

    public static class Sources implements Serializable {
        public String url;
        public boolean is_free;
    }


}
