/*
 * Gson shape of the discover reply: a result code and a data object with two lists. The tui list
 * holds the recommended channels as TuiBean. The channel list holds ChannelBean, which is a
 * ChannelRecord that also carries the articles found in it as FindBean entries. Each FindBean
 * points back to its channel through channel_key and to its article through article_id, and also
 * carries its own url. The nested entries are Serializable, so they can travel in an Intent or
 * Bundle. Missing lists are left null by Gson.
 */
package ai.mychannel.android.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/v1/find: the recommended channels and the channels with their articles.
 */
public class DiscoverBean {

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

        /**
         * Either list may be null when the reply leaves it out; check before iterating.
         */
        private List<TuiBean> tui;
        private List<ChannelBean> channel;

        public List<TuiBean> getTui() {
            return tui;
        }

        public void setTui(List<TuiBean> tui) {
            this.tui = tui;
        }

        public List<ChannelBean> getChannel() {
            return channel;
        }

        public void setChannel(List<ChannelBean> channel) {
            this.channel = channel;
        }

        /**
         * Has the same fields as ChannelRecord except is_collection, but it does not extend it.
         * Code that takes a ChannelRecord needs these values copied over field by field.
         */
        public static class TuiBean implements Serializable {

            private int id;
            private String key;
            private String name;
            private String secret_key;
            private String photo_url;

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

            public String getSecret_key() {
                return secret_key;
            }

            public void setSecret_key(String secret_key) {
                this.secret_key = secret_key;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }
        }

        public static class ChannelBean extends ChannelRecord {

            /**
             * Null when a channel has no find array in the reply.
             */
            private List<FindBean> find;

            public List<FindBean> getFind() {
                return find;
            }

            public void setFind(List<FindBean> find) {
                this.find = find;
            }

            /**
             * One article teaser. It carries its channel's key and its own article id as text,
             * plus a direct url, and holds no other link to ArticleJsonBean.
             */
            public static class FindBean implements Serializable {

                private String title;
                private String photo_url;
                /**
                 * Text that is compared with ChannelRecord.getKey() to find the owning channel
                 * when the entry is handled outside its parent ChannelBean.
                 */
                private String channel_key;
                private String article_id;
                private String url;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPhoto_url() {
                    return photo_url;
                }

                public void setPhoto_url(String photo_url) {
                    this.photo_url = photo_url;
                }

                public String getChannel_key() {
                    return channel_key;
                }

                public void setChannel_key(String channel_key) {
                    this.channel_key = channel_key;
                }

                public String getArticle_id() {
                    return article_id;
                }

                public void setArticle_id(String article_id) {
                    this.article_id = article_id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
