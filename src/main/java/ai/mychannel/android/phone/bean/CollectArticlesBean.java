/*
 * Gson shape of the collected-articles reply: a result code and a data object with two parallel
 * lists, the channels and the collected articles. An article is matched to its channel by
 * comparing CollectionBean.channel_id with ChannelBean.key; nothing here does the pairing. Each
 * article arrives as a JSON string that needs a second Gson pass into
 * ArticleJsonBean.DataBean.ItemsBean before it can be shown.
 */
package ai.mychannel.android.phone.bean;

import java.util.List;

/**
 * Reply of api/v1/wo_article: the channels that have collected articles, and the articles.
 */
public class CollectArticlesBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ChannelBean> channel;
        private List<CollectionBean> collection;

        public List<ChannelBean> getChannel() {
            return channel;
        }

        public void setChannel(List<ChannelBean> channel) {
            this.channel = channel;
        }

        public List<CollectionBean> getCollection() {
            return collection;
        }

        public void setCollection(List<CollectionBean> collection) {
            this.collection = collection;
        }

        /**
         * A class of its own with only id, key and name. It is not a ChannelRecord and not
         * Serializable, so it can't be passed where those are expected.
         */
        public static class ChannelBean {

            private int id;
            private String key;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Each entry holds the article as text rather than as a nested object, so a malformed
         * stored string only fails when that one entry is parsed.
         */
        public static class CollectionBean {

            /**
             * One stored article: the JSON of an ArticleJsonBean.DataBean.ItemsBean.
             */
            private String json;
            /**
             * Key of the article's channel.
             */
            private String channel_id;

            public String getJson() {
                return json;
            }

            public void setJson(String json) {
                this.json = json;
            }

            public String getChannel_id() {
                return channel_id;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }
        }
    }
}
