/*
 * Field-only model of a list response: status, request id, cost and count, plus a list of Data
 * items. Each item nests its newest episode and a list of episodes, and each episode holds sources
 * with a url and a free flag.
 */
package ai.talbevan.ttcloud.sdk.model;

import java.util.List;

public class MovieListEntity {
    public int status;
    public String req_id;
    public int cost;
    public int count;

    public List<Data> data;
    public String md;
    public String apt;

    public static class Data {
        public String picurl;
        public String d_score;
        public String title;
        public String channel;
        public String iid;
        public String url;
        public String pub_time;
        public Newest newest;
        public boolean is_all;
        /**
         * alg is typed Object, so its shape is not fixed here.
         */
        public Object alg;
        public List<Episodes> episodes;
        public List<String> actors;
        public List<String> directors;
        public List<String> types;
        public List<String> areas;
    }

    public static class Newest {
        public String episode;
    }

    public static class Episodes {
        public String episode;
        public List<Sources> sources;
    }

    public static class Sources {
        public String url;
        public boolean is_free;
    }
}
